/*
 * Stand-in for TakePhoto 4.x: only the members this app calls.
 */
package com.jph.takephoto.compress;

/**
 * Compression settings; kept, not applied (see TakePhotoImpl).
 */
public class CompressConfig {
    /**
     * These limits start at zero here, whereas TakePhoto's CompressConfig defaults to 100 KB and
     * 1200 pixels.
     */
    private int maxSize;
    private int maxPixel;
    private boolean reserveRaw;
    private boolean qualityCompress = true;
    private boolean pixelCompress = true;

    private CompressConfig() {
    }

    public void enableQualityCompress(boolean enable) {
        this.qualityCompress = enable;
    }

    public void enablePixelCompress(boolean enable) {
        this.pixelCompress = enable;
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public Builder enableReserveRaw(boolean reserveRaw) {
            config.reserveRaw = reserveRaw;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
