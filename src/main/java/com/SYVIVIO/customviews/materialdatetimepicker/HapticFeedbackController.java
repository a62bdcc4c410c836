package com.SYVIVIO.customviews.materialdatetimepicker;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;

/**
 * Vibrates for touch feedback while the system haptic feedback setting is on.
 */
public class HapticFeedbackController {
    private final ContentObserver settingsObserver;
    private final Context context;
    private long lastVibrateTime;
    private Vibrator vibrator;
    private boolean vibrationEnabled;

    public HapticFeedbackController(Context context) {
        this.context = context;

        // Setup a listener for changes in the haptic feedback system setting.
        settingsObserver = new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                // Keeps vibrationEnabled in step with the system setting while registered.
                vibrationEnabled = isHapticEnabled(HapticFeedbackController.this.context);
            }
        };
    }

    private static boolean isHapticEnabled(Context context) {
        // A missing setting reads as 0, meaning disabled.
        return (
                Settings.System.getInt(
                        context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) == 1);
    }

    /**
     * Call to setup the controller.
     */
    public void register() {
        // Until register is called, vibrator is null and vibrate does nothing.
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrationEnabled = isHapticEnabled(context);

        Uri uri = Settings.System.getUriFor(Settings.System.HAPTIC_FEEDBACK_ENABLED);
        context.getContentResolver().registerContentObserver(uri, false, settingsObserver);
    }

    /**
     * Called to tear down the controller.
     */
    public void unregister() {
        // Unregister the observer.
        vibrator = null;
        // Nulling vibrator first makes later vibrate calls no-ops.
        context.getContentResolver().unregisterContentObserver(settingsObserver);
    }

    public void vibrate() {
        // Debounce the vibrations so they don't come too fast to perceive.
        if (vibrator != null && vibrationEnabled) {
            final long now = SystemClock.uptimeMillis();
            // At most one 5 ms buzz per 125 ms. Calls arriving sooner are dropped, not queued.
            if (now - lastVibrateTime >= 125) {
                vibrator.vibrate(5);
                lastVibrateTime = now;
            }
        }
    }
}
