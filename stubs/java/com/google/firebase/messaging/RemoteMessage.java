// Stand-in for RemoteMessage (com.google.firebase.messaging): built from the message Bundle as the real one is;
// notification fields are the "gcm.notification.*" keys, data is every other key.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<String, String>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                    && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    public Notification getNotification() {
        if (bundle.containsKey("gcm.notification.body") || bundle.containsKey("gcm.notification.title")) {
            return new Notification(bundle);
        }
        return null;
    }

    public static class Notification {
        /**
         * Only the body is kept, whereas the real Notification also exposes the title, icon and
         * other fields.
         */
        private final String body;

        Notification(Bundle bundle) {
            this.body = bundle.getString("gcm.notification.body");
        }

        public String getBody() {
            return body;
        }
    }
}
