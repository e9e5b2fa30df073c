package com.jph.takephoto.model;

/** Stand-in for TakePhoto's result (not served): the image taken, null when taking it failed. */
public class TResult {

    private final TImage image;

    private TResult(TImage image) {
        this.image = image;
    }

    public static TResult of(TImage image) {
        return new TResult(image);
    }

    public TImage getImage() {
        return image;
    }
}
