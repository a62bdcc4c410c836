/*
 * Drives the app from a cold start to each home tab in one Robolectric run and saves a numbered
 * PNG of every screen it reaches. run() moves from screen to screen with next(), which takes the
 * intent the current activity started and builds that activity with it. Between steps it advances
 * the main looper so that delayed posts and backend replies land before the next action. shot()
 * names each image from a shared step counter, the activity class and its visible fragments, then
 * draws the window into a bitmap. TestBackend.start() must run first so that the app talks to the
 * local server.
 */
package com.SYVIVIO;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.SYVIVIO.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, as the launcher starts it: splash, intro pages, the welcome
 * screen, sign in against the stand-in backend, then the home tabs. Each screen reached is saved
 * as a PNG in target/screens and named by its activity and fragments. Run it with
 * `mvn test -Dtest=AppRun` (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {
    /**
     * A relative path, so the images land under the working directory; run() creates the folder
     * before the first shot.
     */
    private final File dir = new File("target/screens");
    /**
     * Increased before each name is built, so the first image is 01 and the files sort in the
     * order the screens were visited.
     */
    private int step;

    @Test
    public void run() throws Exception {
        TestBackend.start();
        dir.mkdirs();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shot(splash);
        // The splash starts its next screen only after a delay, so 1500 ms of looper time must
        // pass before next() can find a started intent.
        TestBackend.idleFor(1500);
        Activity intro = next(splash);
        ViewPager pager = intro.findViewById(R.id.viewPager);
        // One shot per intro page; the count comes from the pager's adapter, so an adapter with
        // three pages gives three shots before the forward button is pressed.
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page);
            TestBackend.idleFor(1000);
            shot(intro);
        }
        intro.findViewById(R.id.forwardButton).performClick();
        TestBackend.idleFor(1000);
        shot(intro);
        intro.findViewById(R.id.btn_login).performClick();
        Activity login = next(intro);
        shot(login);
        ((EditText) login.findViewById(R.id.et_email)).setText("alice@example.com");
        ((EditText) login.findViewById(R.id.et_password)).setText("Password1");
        login.findViewById(R.id.btn_fragment_login).performClick();
        final Activity from = login;
        // The sign-in reply comes back from the network on another thread, so this polls instead
        // of advancing a fixed time; peek leaves the intent in place for next() to take.
        TestBackend.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Activity home = next(login);
        int[] tabs = {R.id.ll_activity_home_promotions, R.id.ll_activity_home_earn_redeem, R.id.ll_activity_home_more, R.id.ll_activity_home_dashboard};
        TestBackend.idleFor(2000);
        shot(home);
        // Each tab gets 2 s of looper time after its click so that its content and any replies are
        // drawn before the shot.
        for (int tab : tabs) {
            home.findViewById(tab).performClick();
            TestBackend.idleFor(2000);
            shot(home);
        }
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a second call on the same activity
     * without a new start gets null and fails on getComponent. The class is loaded by the name in
     * the intent's component.
     */
    private Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        TestBackend.idleFor(500);
        return activity;
    }

    private void shot(Activity activity) throws Exception {
        List<String> shown = new ArrayList<>();
        if (activity instanceof AppCompatActivity) {
            // Only support-library fragments are listed, and only the visible ones; for any other
            // activity the name is just the class.
            for (Fragment f : ((AppCompatActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) {
                    shown.add(f.getClass().getSimpleName());
                }
            }
        }
        // For example, the third shot on an intro screen with no visible fragment gives
        // 03-IntroductionActivity, and a login screen showing one fragment gives something like
        // 04-RegisterLoginActivity-UtuLoginFragment.
        String name = String.format("%02d-%s%s", ++step, activity.getClass().getSimpleName(),
                shown.isEmpty() ? "" : "-" + String.join("-", shown));
        View root = activity.getWindow().getDecorView();
        // Uses the laid-out size of the decor view after setup(); createBitmap throws if either
        // side is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + name);
    }
}
