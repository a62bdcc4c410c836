/*
 * Shared base for the app's screens. It wraps support-library fragment transactions so that each
 * add or replace first hides the soft keyboard of whatever view has focus, then commits.
 * Subclasses call these helpers from their own lifecycle and click code. replaceFragment decides
 * at call time whether back can undo the swap, while replaceFragmentWithBackStack always records
 * an entry named by the tag. Destroying a subclass calls WaitDialog.dismissWaitDialog.
 */
package com.SYVIVIO.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.SYVIVIO.customviews.WaitDialog;

public abstract class UtuBaseActivity extends AppCompatActivity {

    /**
     * The framework calls this overload only for activities declared to persist across reboots;
     * ordinary starts call onCreate(Bundle), which the subclasses override.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    /**
     * Records the replace under tag, so back pops it and restores the fragment that was there
     * before.
     */
    public void replaceFragmentWithBackStack(int containerViewId, Fragment fragment, String tag) {
        hideSoftKeyboard();
        // commit only queues the transaction to run later on the main thread, and it throws
        // IllegalStateException if called after the activity state is saved.
        getSupportFragmentManager().beginTransaction().replace(containerViewId, fragment, tag).addToBackStack(tag).commit();
    }

    public void replaceFragment(int containerViewId, Fragment fragment, String tag, boolean addToBackStack) {
        hideSoftKeyboard();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (addToBackStack) {
            fragmentTransaction.replace(containerViewId, fragment, tag).addToBackStack(tag).commit();
        } else {
            fragmentTransaction.replace(containerViewId, fragment, tag).commit();
        }
    }

    /**
     * Adds alongside any existing fragments with no back stack entry; screens use it for their
     * first fragment.
     */
    public void addFragment(int containerViewId, Fragment fragment) {
        hideSoftKeyboard();
        getSupportFragmentManager().beginTransaction().add(containerViewId, fragment).commit();
    }

    /**
     * The window token comes from the focused view, so nothing is hidden when no view holds focus.
     */
    public void hideSoftKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            keyboard.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Uses the caller's view instead of the focused one; a view not attached to a window has no
     * token to hide with.
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WaitDialog.dismissWaitDialog();
    }
}
