/*
 * Stand-in for TakePhoto 4.x: only the members this app calls.
 */
package com.jph.takephoto.model;

/**
 * The result handed to the TakeResultListener; a failed result has no image.
 */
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
