// Stand-in for FirebaseInstanceId (com.google.firebase.iid); this host has no Firebase server, so the token
// is this process's locally made instance id.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    private final String id = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        // Never null, unlike the real getToken before registration completes.
        return id;
    }
}
