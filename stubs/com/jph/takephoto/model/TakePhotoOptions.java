package com.jph.takephoto.model;

import java.io.Serializable;

/** Stand-in for TakePhoto's options (not served): whether the picture is turned upright by its EXIF. */
public class TakePhotoOptions implements Serializable {

    private boolean correctImage;

    public boolean isCorrectImage() {
        return correctImage;
    }

    public static class Builder {
        private final TakePhotoOptions options = new TakePhotoOptions();

        public Builder setCorrectImage(boolean correctImage) {
            options.correctImage = correctImage;
            return this;
        }

        public TakePhotoOptions create() {
            return options;
        }
    }
}
