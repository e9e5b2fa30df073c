package com.jph.takephoto.model;

import java.io.Serializable;

/**
 * Stand-in for TakePhoto's crop settings (not served): the aspect of the crop. The stand-in always
 * crops in process, centred, so the own-crop flag changes nothing.
 */
public class CropOptions implements Serializable {

    private int aspectX;
    private int aspectY;

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public static class Builder {
        private final CropOptions options = new CropOptions();

        public Builder setAspectX(int aspectX) {
            options.aspectX = aspectX;
            return this;
        }

        public Builder setAspectY(int aspectY) {
            options.aspectY = aspectY;
            return this;
        }

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
