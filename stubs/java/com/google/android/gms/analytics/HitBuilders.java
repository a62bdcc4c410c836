// Stand-in for Google Analytics' HitBuilders (com.google.android.gms.analytics); the impl artifact holding it is not served.
// Builders produce the hit parameter map, as the real ones do.
package com.google.android.gms.analytics;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    protected static class HitBuilder<T extends HitBuilder> {
        private final Map<String, String> map = new HashMap<String, String>();

        public final T set(String paramName, String paramValue) {
            if (paramName != null) {
                map.put(paramName, paramValue);
            }
            return (T) this;
        }

        /**
         * Reads utm_* parameters of a campaign URL or query string.
         */
        public T setCampaignParamsFromUrl(String utmParams) {
            // Only the five utm_* fields are read here, while the real builder also copies click
            // identifiers such as gclid and dclid.
            Uri uri = Uri.parse(utmParams.contains("?") || utmParams.contains("://") ? utmParams : "http://campaign/?" + utmParams);
            set("&cn", uri.getQueryParameter("utm_campaign"));
            set("&cs", uri.getQueryParameter("utm_source"));
            set("&cm", uri.getQueryParameter("utm_medium"));
            set("&ck", uri.getQueryParameter("utm_term"));
            set("&cc", uri.getQueryParameter("utm_content"));
            return (T) this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(map);
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            set("&t", "screenview");
        }
    }

    /**
     * Unlike the real EventBuilder, this one has no setValue for the event value.
     */
    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            set("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            return set("&ec", category);
        }

        public EventBuilder setAction(String action) {
            return set("&ea", action);
        }

        public EventBuilder setLabel(String label) {
            return set("&el", label);
        }
    }
}
