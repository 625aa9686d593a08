// Stand-in for Umeng's UMWeb: a web link to share, with title, description and thumbnail. Nothing is
// shared in this build, so it keeps nothing.
package com.umeng.socialize.media;

public class UMWeb {
    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
