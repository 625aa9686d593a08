// Stand-in for Matisse's MimeType: the picture kinds a Filter can constrain.
package com.zhihu.matisse;

public enum MimeType {
    GIF("image/gif");

    private final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }
}
