// Stand-in for PictureSelector 2.2's LocalMedia: one picked picture as a readable file path, plus
// the path of its compressed copy (empty when it was not compressed).
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;
    private final String compressPath;

    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
