/*
 * Stand-in for TakePhoto 4.x: only the members this app calls.
 */
package com.jph.takephoto.model;

/**
 * One photo taken or picked. Compression is not applied, so the compressed path is the photo's own
 * path.
 */
public class TImage {
    private final String compressPath;

    public TImage(String path) {
        this.compressPath = path;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
