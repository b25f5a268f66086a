/*
 * Stand-in for TakePhoto 4.x: only the members this app calls.
 */
package com.jph.takephoto.model;

/**
 * Photo settings; kept, not applied (see TakePhotoImpl).
 */
public class TakePhotoOptions {
    private boolean correctImage;

    private TakePhotoOptions() {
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
