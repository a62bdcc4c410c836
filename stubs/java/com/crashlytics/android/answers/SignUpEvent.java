// Stand-in for Answers' SignUpEvent (com.crashlytics.android.answers), which no registry serves: the predefined sign-up event.
package com.crashlytics.android.answers;

/**
 * Has no putMethod or putSuccess, unlike real SignUpEvent.
 */
public class SignUpEvent {
    @Override
    public String toString() {
        return "{type:\"signUp\"}";
    }
}
