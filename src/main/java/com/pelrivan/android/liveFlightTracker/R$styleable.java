/*
 * Attribute id arrays for two styleables, each entry a resource attribute id.
 */
package com.pelrivan.android.liveFlightTracker;

public abstract class R$styleable {
    public final static int[] AdViewLayout = new int[] {
      		0x7f04002a
    };
    public final static int[] CheckableGroup = new int[] {
    		0x010100c4, 0x01010148
    };
}
