/*
 * Base class for the app's fragments. It supplies a Retrofit-built ApiService, turns request
 * objects into form-field maps with Gson, and reports backend errors. The navigation helpers
 * always hide the keyboard first and record each transaction on the back stack under its tag. For
 * permissions, checkPermissions asks for the whole set whenever any permission is missing, and
 * onRequestPermissionsResult folds the answers into one of two overridable hooks. Sharing keeps
 * its title and text in fields, so they are still there after the permission round trip and are
 * read by launchShareIntent. onDestroyView releases the Butter Knife bindings that subclasses
 * store in unbinder.
 */
package com.SYVIVIO.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.SYVIVIO.activity.Application;
import com.SYVIVIO.activity.IntroductionActivity;
import com.SYVIVIO.activity.UtuHomeActivity;
import com.SYVIVIO.callback.ApiService;
import com.SYVIVIO.callback.RetrofitClient;
import com.SYVIVIO.customviews.WaitDialog;
import com.SYVIVIO.listeners.PositionListener;
import com.SYVIVIO.utilities.AppUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import butterknife.Unbinder;

/**
 * Base of the app's screens: backend access, fragment navigation, keyboard, progress, runtime
 * permissions and sharing.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set by subclasses that bind views with Butter Knife, then unbound and nulled in
     * onDestroyView.
     */
    protected Unbinder unbinder;

    /**
     * These hold the share text between shareContent and launchShareIntent, across a permission
     * request; deleteSharedImage resets both to null.
     */
    private String shareTitle;
    private String shareText;

    public ApiService getService() {
        // Every call builds a new ApiService proxy from the Retrofit instance that RetrofitClient
        // returns.
        return RetrofitClient.getRetrofit().create(ApiService.class);
    }

    /**
     * The request's fields as form fields, keyed by their serialized names; null fields are left
     * out.
     */
    public Map<String, String> convertToMap(Object request) {
        Gson gson = new Gson();
        // The request makes a round trip through JSON into a string map. Gson leaves out null
        // fields by default, keys follow the serialized names, and a numeric field holding 3 comes
        // back as the string "3".
        Map<String, String> map = gson.fromJson(gson.toJson(request), new TypeToken<HashMap<String, String>>() {
        }.getType());
        // A null request serializes to "null", which reads back as a null map, so the caller gets
        // an empty map instead.
        return map != null ? map : new HashMap<String, String>();
    }

    /**
     * A backend reply with an error code: its description is shown, and a screen that listens
     * for result codes gets the code.
     */
    public void handleError(int code, String description) {
        // The toast needs an attached context and a description, but the listener below still gets
        // the code when either is missing.
        if (getContext() != null && description != null) {
            Toast.makeText(getContext(), description, Toast.LENGTH_LONG).show();
        }
        // onPositionSelected is reused here to carry the error code, not a list position.
        if (this instanceof PositionListener) {
            ((PositionListener) this).onPositionSelected(code);
        }
    }

    public void addFragment(int containerViewId, Fragment fragment, String tag) {
        hideKeyboard();
        // getActivity must be non-null, so the fragment has to be attached. The tag names the
        // back-stack entry, so Back undoes the add. commit runs asynchronously.
        getActivity().getSupportFragmentManager().beginTransaction().add(containerViewId, fragment, tag)
                .addToBackStack(tag).commit();
    }

    public void replaceFragment(int containerViewId, Fragment fragment, String tag) {
        // replace removes the fragments in the container, and Back restores them from the
        // back-stack entry.
        hideKeyboard();
        getActivity().getSupportFragmentManager().beginTransaction().replace(containerViewId, fragment, tag)
                .addToBackStack(tag).commit();
    }

    public void popBackStack() {
        hideKeyboard();
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Passed on to the home screen's tab bar: true hides it, false shows it.
     */
    public void setNavigationHidden(boolean hide) {
        if (getActivity() instanceof UtuHomeActivity) {
            ((UtuHomeActivity) getActivity()).setTabBarHidden(hide);
        }
    }

    public void hideKeyboard() {
        // With no focused view there is no window token, so there is nothing to hide.
        View view = getActivity() != null ? getActivity().getCurrentFocus() : null;
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 hides the keyboard however it was shown.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showKeyboard(EditText editText) {
        // The input method shows the keyboard for the focused view, so focus must move to the
        // field before showSoftInput.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void showProgress() {
        if (getContext() != null) {
            // hideProgress needs no context to dismiss, so only the show is guarded.
            WaitDialog.showWaitDialog(getContext());
        }
    }

    public void hideProgress() {
        WaitDialog.dismissWaitDialog();
    }

    public void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public float getDensity() {
        // Screen pixels per dp: at a density of 2.0, a 10dp size is 20px.
        return getResources().getDisplayMetrics().density;
    }

    /**
     * True when the permission is held; otherwise it is asked for and the answer arrives in
     * onPermissionsGranted or onPermissionsDenied with the same request code.
     */
    public boolean checkPermission(String permission, int requestCode) {
        return checkPermissions(new String[]{permission}, requestCode);
    }

    public boolean checkPermissions(String[] permissions, int requestCode) {
        // The first missing permission triggers a request for the whole array, so the result
        // callback sees all of them. The false return tells the caller to wait for that callback.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permissions, requestCode);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, as when the request is cancelled, starts from false and counts as
        // denied. Each result is ANDed in, so {GRANTED, DENIED} gives false and goes to
        // onPermissionsDenied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            onPermissionsGranted(permissions, requestCode);
        } else {
            onPermissionsDenied(requestCode);
        }
    }

    /**
     * Both hooks are empty here; subclasses override the ones they need and tell requests apart by
     * their code.
     */
    public void onPermissionsGranted(String[] permissions, int requestCode) {
    }

    public void onPermissionsDenied(int requestCode) {
    }

    /**
     * Shares a title and text; with the storage permission the shared image goes along.
     */
    public void shareContent(String title, String text, String imageUrl) {
        shareTitle = title;
        shareText = text;
        // With the permission already held, the share starts at once. When it must first be asked
        // for, nothing is shared here, and the share goes on only if a subclass handles code 105
        // in onPermissionsGranted.
        if (checkPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, 105)) {
            shareImage(title);
        }
    }

    public void shareImage(String title) {
        shareTitle = title;
        launchShareIntent();
    }

    public void launchShareIntent() {
        // A plain-text send, with the title as subject and as the chooser's heading and the stored
        // text as the body.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        startActivity(Intent.createChooser(intent, shareTitle));
    }

    public void deleteSharedImage() {
        shareTitle = null;
        shareText = null;
    }

    /**
     * Ends the session on this device: the stored preferences and the member's cached pictures are
     * cleared and the app returns to the introduction.
     */
    public void logout() {
        // Preferences and the cached profile and wallpaper images are removed before the new
        // screen starts.
        AppUtils.clearPreferences();
        Application.getInstance().getImageCache().remove("profile_image");
        Application.getInstance().getImageCache().remove("wallpaper");
        Intent intent = new Intent(getActivity(), IntroductionActivity.class);
        // NEW_TASK with CLEAR_TASK empties the current task, so Back cannot return to screens of
        // the ended session; finish closes the calling activity as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Not every subclass binds views, hence the null check. Nulling the field stops a second
        // unbind, which the generated bindings reject by throwing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
