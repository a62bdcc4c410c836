/*
 * Receives Firebase instance ID token refreshes, fetches the current token, saves it as a
 * preference under the key "key GCM register ID" and writes it to the debug log.
 */
package com.SYVIVIO.firebase;

import android.util.Log;

import com.SYVIVIO.utilities.AppUtils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class UTUFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = UTUFirebaseInstanceIDService.class.getSimpleName();

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        storeToken(refreshedToken);
        Log.d(TAG, refreshedToken);
    }

    private void storeToken(String token) {
        AppUtils.savePreference("key GCM register ID", token);
    }
}
