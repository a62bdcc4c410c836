// Stand-in for Answers (com.crashlytics.android.answers), which no registry serves: events go to android.util.Log.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final String TAG = "Answers";
    private static final Answers instance = new Answers();

    public static Answers getInstance() {
        return instance;
    }

    public void logCustom(CustomEvent event) {
        // Events only reach logcat here, while real Answers sends them to its service.
        Log.d(TAG, "Logged custom event: " + event);
    }

    public void logLogin(LoginEvent event) {
        Log.d(TAG, "Logged predefined event: " + event);
    }

    public void logSignUp(SignUpEvent event) {
        Log.d(TAG, "Logged predefined event: " + event);
    }
}
