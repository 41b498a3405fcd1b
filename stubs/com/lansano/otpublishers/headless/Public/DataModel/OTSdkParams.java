// Stand-in for OTSdkParams of the consent SDK (com.lansano.otpublishers.headless, not a registry
// package): the app builds it with no options set, so it holds nothing.
package com.lansano.otpublishers.headless.Public.DataModel;

public final class OTSdkParams {
    private OTSdkParams() {}

    public static final class SdkParamsBuilder {
        private SdkParamsBuilder() {}

        public static SdkParamsBuilder newInstance() {
            return new SdkParamsBuilder();
        }

        public OTSdkParams build() {
            return new OTSdkParams();
        }
    }
}
