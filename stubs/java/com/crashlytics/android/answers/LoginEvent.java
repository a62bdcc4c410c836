// Stand-in for Answers' LoginEvent (com.crashlytics.android.answers), which no registry serves: the predefined log-in event.
package com.crashlytics.android.answers;

/**
 * Has no putMethod or putSuccess, unlike real LoginEvent.
 */
public class LoginEvent {
    @Override
    public String toString() {
        return "{type:\"login\"}";
    }
}
