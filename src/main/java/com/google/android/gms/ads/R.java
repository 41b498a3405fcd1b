package com.google.android.gms.ads;

public final class R {

    public static final class attr {
        public static final int adSize = 2130968619;
        public static final int adSizes = 2130968620;
        public static final int adUnitId = 2130968621;
    }

    public static final class id {
        public static final int layout = 2131296915;
    }

    public static final class layout {
        public static final int admob_empty_layout = 2131492901;
    }

    public static final class style {
        public static final int Theme_IAPTheme = 2131952375;
    }

    public static final class styleable {
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] AdsAttrs = { 2130968619, 2130968620, 2130968621 };
    }
}
