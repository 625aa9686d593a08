// Stand-in for PictureSelector 2.2's PictureMimeType: the image media kind and the PNG suffix.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static final String PNG = ".png";

    public static int ofImage() {
        return 1;
    }
}
