// Stand-in for com.amazon.device.ads.AdError of Amazon Publisher Services (not served by the
// registry): why no bid came.
package com.amazon.device.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
