// Stand-in for com.amazon.device.ads.DTBAdSize of Amazon Publisher Services (not served by the
// registry): a slot size.
package com.amazon.device.ads;

public class DTBAdSize {
    private final int width;
    private final int height;

    /**
     * The slot UUID is dropped here, while APS keeps it with the size.
     */
    public DTBAdSize(int width, int height, String slotUUID) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
