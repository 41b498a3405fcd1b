// Stand-in for com.google.android.gms.ads.admanager.AdManagerAdRequest of the Google Mobile Ads
// SDK (not served by the registry in the version the app needs): keeps the request's targeting.
package com.google.android.gms.ads.admanager;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdManagerAdRequest {
    public final Map<String, String> customTargeting;
    public final String publisherProvidedId;

    AdManagerAdRequest(Builder builder) {
        customTargeting = builder.customTargeting;
        publisherProvidedId = builder.publisherProvidedId;
    }

    public static class Builder {
        final Map<String, String> customTargeting = new LinkedHashMap<>();
        String publisherProvidedId;

        public Builder addCustomTargeting(String key, String value) {
            customTargeting.put(key, value);
            return this;
        }

        public Builder setPublisherProvidedId(String id) {
            publisherProvidedId = id;
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(this);
        }
    }
}
