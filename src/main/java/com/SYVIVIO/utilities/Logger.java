package com.SYVIVIO.utilities;

// Logging hooks; every method is a no-op.
public class Logger {

    /**
     * None of the arguments is read, so callers may pass null anywhere.
     */
    public static void logScreen(Class klas, String screen) {
    }

    public static void logEvent(String label, String eventName) {
    }

    public static void logError(Class klas, String msg) {
    }

    public static void logWarning(Class klas, String msg) {
    }
}
