package com.qq.e.ads.nativ;

/**
 * Stand-in for the GDT SDK's ADSize (outside SDK, not served by any registry): the requested
 * width and height of an express ad.
 */
public class ADSize {
    public final int width;
    public final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
