// Stand-in for Umeng's UMImage: a picture to share, from a URL or a drawable resource. Nothing is
// shared in this build, so it keeps nothing.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resId) {
    }

    public void setThumb(UMImage thumb) {
    }
}
