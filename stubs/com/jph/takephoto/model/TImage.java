package com.jph.takephoto.model;

/** Stand-in for TakePhoto's result image (not served): the cropped file and its compressed copy. */
public class TImage {

    private final String originalPath;
    private final String compressPath;

    public TImage(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    /** Null when compression was not enabled. */
    public String getCompressPath() {
        return compressPath;
    }
}
