/*
 * Value object for display width and height in pixels plus density, with field-wise equality and
 * hashing.
 */
package com.solraren.core.util.functions;

public final class DisplayInfo {
    public final int widthPx;
    public final int heightPx;
    public final float density;

    /**
     * Note the parameter order: density comes first, before width and height.
     */
    public DisplayInfo(float density, int widthPx, int heightPx) {
        this.widthPx = widthPx;
        this.heightPx = heightPx;
        this.density = density;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DisplayInfo)) {
            return false;
        }
        DisplayInfo displayInfo = (DisplayInfo) obj;
        if (this.widthPx != displayInfo.widthPx) {
            return false;
        }
        if (this.heightPx != displayInfo.heightPx) {
            return false;
        }
        // Float.compare treats two NaN densities as equal and 0.0f and -0.0f as different, which
        // keeps equals consistent with Float.hashCode.
        return Float.compare(this.density, displayInfo.density) == 0;
    }

    public final int hashCode() {
        // Equals ((widthPx * 31) + heightPx) * 31 + Float.hashCode(density); for 2x3 at density
        // 1.0 that is 2015 + 1065353216 = 1065355231.
        return Float.hashCode(this.density) + (Integer.hashCode(this.widthPx) * 31 + this.heightPx) * 31;
    }

    public final String toString() {
        // Produces "DisplayInfo(widthPx=W, heightPx=H, density=".
        StringBuilder builder = new StringBuilder("DisplayInfo(widthPx=").append(this.widthPx).append(", heightPx=").append(this.heightPx).append(", density=");
        builder.append(this.density);
        // Closes the text, e.g. DisplayInfo(widthPx=1080, heightPx=1920, density=2.0).
        builder.append(")");
        return builder.toString();
    }
}
