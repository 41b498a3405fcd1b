/*
 * Fills a table, once at class load, that maps positions in the value list from values(31) to case
 * numbers 1 through 11. Every position not written below stays 0, and positions are matched to
 * cases only through this table.
 */
package io.heap.core.api.event.mapping;

import androidx.constraintlayout.core.SolverVariable$Type$EnumUnboxingSharedUtility;

public abstract class CoreSdkMessageEventMappingKt$WhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sizing the array from the value list gives every position a slot, so lookups by position
        // stay in bounds.
        int[] mapping = new int[SolverVariable$Type$EnumUnboxingSharedUtility.values(31).length];
        try {
            // Each write has its own try, so a caught NoSuchFieldError skips only that entry; for
            // example position 29 maps to case 1 and position 2 to case 2.
            mapping[29] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[24] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[20] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[21] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[22] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[28] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[27] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[23] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[26] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[25] = 11;
        } catch (NoSuchFieldError e) {}
        // The table is published only after all entries are written.
        $EnumSwitchMapping$0 = mapping;
    }
}
