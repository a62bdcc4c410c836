/*
 * Shows a randomly picked logo for 1.5 seconds and then routes onward. A stored non-empty session
 * key leads to the home screen. Otherwise it goes to the introduction, with IS_SPLASH set to the
 * opposite of the stored first-launch flag. The delay is posted on each resume and removed on
 * pause and destroy, so leaving the screen early cancels the navigation.
 */
package com.SYVIVIO.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.SYVIVIO.R;
import com.SYVIVIO.utilities.AppUtils;

import java.util.Random;

public class SplashActivity extends UtuBaseActivity {
    private Handler handler;
    private Runnable navigateRunnable;
    /**
     * Stays false unless the preference holds a value.
     */
    boolean isFirstLaunch;
    private final int[] splashLogos = {R.drawable.splashlogo1, R.drawable.splashlogo2, R.drawable.splashlogo3, R.drawable.splashlogo4, R.drawable.splashlogo5};
    Random random = new Random();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The preference can be absent, which returns null. Checking first avoids unboxing null
        // into the boolean field.
        if (AppUtils.getPreference(Boolean.class, "key is_first_launch") != null) {
            isFirstLaunch = AppUtils.getPreference(Boolean.class, "key is_first_launch");
        }
        setRandomLogo((ImageView) findViewById(R.id.splash_image));
    }

    private void setRandomLogo(final ImageView v) {
        // nextInt(5) yields an index from 0 to 4, one per logo.
        int i = random.nextInt(splashLogos.length);
        v.setImageResource(splashLogos[i]);
    }

    @Override
    protected void onResume() {

        super.onResume();
        // The session key is read on each resume and captured by the runnable, so a login made
        // elsewhere counts by the next resume.
        final String sessionKey = AppUtils.getPreference(String.class, "key sessionkey");
        handler = new Handler();
        navigateRunnable = new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(sessionKey)) {
                    final Intent intent = new Intent(SplashActivity.this, UtuHomeActivity.class);
                    startActivity(intent);
                } else {
                    Intent splashIntent = new Intent(SplashActivity.this, IntroductionActivity.class);
                    // When it is not a first launch, IS_SPLASH is true and IntroductionActivity
                    // skips placing the home fragment.
                    if (!isFirstLaunch) {
                        splashIntent.putExtra("IS_SPLASH", true);
                    } else {
                        splashIntent.putExtra("IS_SPLASH", false);
                    }
                    startActivity(splashIntent);
                }

                //Add pending transition and finish here.
                overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                finish();
            }

        };
        handler.postDelayed(navigateRunnable, 1500L);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A pause drops the pending navigation; the next resume posts it again.
        handler.removeCallbacks(navigateRunnable);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // handler is null if the activity is destroyed before onResume ever ran.
        if (handler != null && navigateRunnable != null) {
            handler.removeCallbacks(navigateRunnable);
            handler = null;
        }
    }
}
