/*
 * Holds the set of analytics event types in a nested enum.
 */
package com.SYVIVIO.urls;

public class AnalyticsEvents {

    /**
     * Analytics events; AppUtils.trackEvent sends each under its event name.
     */
    public enum EventType {
        SAVE, UNSAVE, CALL, LOCATION, ACTION, VIEW_DETAILS, SIGN_UP, JOIN_US, REGISTER, DASHBOARD, ADD_CARD,
        VERIFY_SUCCESS, VERIFY_FAILED, DEFAULT_YES, DEFAULT
    }
}
