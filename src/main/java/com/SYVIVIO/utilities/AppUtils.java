/*
 * Static helpers shared across the app, built around a private SharedPreferences file named
 * UTU_PREFS that backs savePreference and getPreference. Most other methods read from that file,
 * such as the stored latitude and longitude that the nearest-outlet searches and distanceToPlace
 * measure from, and the customer number and session key that the request maps carry.
 * getCommonParams and getAppVersion cache their results in static fields on first use, so later
 * changes to the locale or preferences do not reach them. The rest map codes to enums, resource
 * ids, countries and event names, format dates, read device contacts and the SIM country, and
 * drive small view effects.
 */
package com.SYVIVIO.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.TextView;

import com.SYVIVIO.R;
import com.SYVIVIO.activity.Application;
import com.SYVIVIO.analytics.AnalyticsTracker;
import com.SYVIVIO.constants.Constants;
import com.SYVIVIO.urls.AnalyticsEvents.EventType;
import com.SYVIVIO.constants.Constants.TaskType;
import com.SYVIVIO.country.CountryCodes;
import com.SYVIVIO.data.OutletRecord;
import com.SYVIVIO.request.ContactInfo;
import com.SYVIVIO.request.Country;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

public class AppUtils {

    /**
     * Read once when the class loads, as the string form of the system configuration's locale,
     * such as en_US; a later change of device locale is not picked up.
     */
    private static String systemLocale = "" + Resources.getSystem().getConfiguration().locale;
    private static HashMap<String, String> commonParams = new HashMap<>();
    private static String cachedVersion;

    /**
     * The check below is case-sensitive and matches TH anywhere in the string, so the upper-case
     * country part of a tag such as th_TH triggers it, not only the language.
     */
    public static String getLocale() {
        String locale = systemLocale;

        // Thai locales are reported as TH-SG
        if (locale.contains("TH"))
            locale = "TH-SG";

        return locale;
    }

    /**
     * Turns the event type into the event name sent to the app tracker, passing label and category
     * through unchanged; a constant with no case here is sent with an empty name.
     */
    public static void trackEvent(String label, EventType eventType, String category) {
        String eventName = "";
        switch (eventType) {
            case SAVE:
                eventName = "Save";
                break;
            case UNSAVE:
                eventName = "Unsave";
                break;
            case CALL:
                eventName = "Clicked Call";
                break;
            case LOCATION:
                eventName = "Clicked Location";
                break;
            case ACTION:
                eventName = "Clicked Action";
                break;
            case VIEW_DETAILS:
                eventName = "View Details";
                break;
            case SIGN_UP:
                eventName = "Sign Up";
                break;
            case JOIN_US:
                eventName = "Join Us";
                break;
            case REGISTER:
                eventName = "Register";
                break;
            case DASHBOARD:
                eventName = "Dashboard";
                break;
            case ADD_CARD:
                eventName = "Add Card";
                break;
            case VERIFY_SUCCESS:
                eventName = "Verify Success";
                break;
            case VERIFY_FAILED:
                eventName = "Verify Failed";
                break;
            case DEFAULT_YES:
                eventName = "Default Yes";
                break;
            case DEFAULT:
                eventName = "Default";
                break;
        }
        AnalyticsTracker.getInstance().trackEvent(Application.TrackerType.APP_TRACKER, category, eventName, label);
    }

    /**
     * Reads a public static int field named country_ plus the lower-cased argument from
     * CountryCodes by reflection, so SG reads country_sg. Any failure, including a missing field
     * or a null argument, prints the stack trace and returns -1.
     */
    public static int getCountryId(String countryLocale) {
        int id = -1;
        Class countryCodeClass = CountryCodes.class;
        Field countryCodeField = null;
        try {
            countryCodeField = countryCodeClass.getField("country_" + countryLocale.toLowerCase());
            id = countryCodeField.getInt(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Empty input is rejected before the pattern is run.
     */
    public static boolean isValidEmail(String email) {
        return !email.isEmpty() && Constants.EMAIL_PATTERN.matcher(email).matches();
    }

    /**
     * Writes through the editor method for the runtime type of value; any other type, null
     * included, writes nothing, although apply is still called. apply commits to disk
     * asynchronously.
     */
    public static void savePreference(String key, Object value) {
        SharedPreferences.Editor editor = Application.getAppContext().getSharedPreferences("UTU_PREFS", Context.MODE_PRIVATE).edit();

        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        }
        editor.apply();
    }

    /**
     * Missing keys give fixed defaults: empty string, 0, false or -0.0f. Only String, Integer,
     * Boolean and Float are read; any other type, Long included, returns null even when
     * savePreference stored that key.
     */
    public static <T> T getPreference(Class<T> type, String key) {
        SharedPreferences sharedPreferences = Application.getAppContext().getSharedPreferences("UTU_PREFS",
                Context.MODE_PRIVATE);
        T val = null;
        if (type.equals(String.class)) {
            val = (T) sharedPreferences.getString(key, "");
        } else if (type.equals(Integer.class)) {
            val = (T) (Integer) sharedPreferences.getInt(key, 0);
        } else if (type.equals(Boolean.class)) {
            val = (T) (Boolean) sharedPreferences.getBoolean(key, false);
        } else if (type.equals(Float.class)) {
            val = (T) (Float) sharedPreferences.getFloat(key, -0.0f);
        }
        return val;
    }

    /**
     * This removes every key, including the customer number and session key. The map already
     * cached by getCommonParams keeps its old values.
     */
    public static void clearPreferences() {
        Application.getAppContext()
                .getSharedPreferences("UTU_PREFS", Context.MODE_PRIVATE)
                .edit()
                .clear()
                .apply();
    }

    /**
     * Maps the two-letter task code to a TaskType; null and unknown codes fall back to LearnFact,
     * the same result as LF.
     */
    public static TaskType getTaskType(String taskCode) {
        TaskType id = TaskType.LearnFact;
        if ("LF".equals(taskCode)) {
            id = TaskType.LearnFact;
        } else if ("SS".equals(taskCode)) {
            id = TaskType.Share;
        } else if ("WV".equals(taskCode)) {
            id = TaskType.WatchVideo;
        } else if ("PC".equals(taskCode)) {
            id = TaskType.PromoCode;
        }
        return id;
    }

    /**
     * Same code table as getTaskType, but to the view id of that task's icon, with iv_task_learn
     * as the fallback for null and unknown codes.
     */
    public static int getTaskIconId(String taskCode) {
        int id = R.id.iv_task_learn;
        if ("LF".equals(taskCode)) {
            id = R.id.iv_task_learn;
        } else if ("SS".equals(taskCode)) {
            id = R.id.iv_task_share;
        } else if ("WV".equals(taskCode)) {
            id = R.id.iv_task_watch;
        } else if ("PC".equals(taskCode)) {
            id = R.id.iv_task_enter_code;
        }
        return id;
    }

    /**
     * Parses a timestamp in yyyy-MM-dd HH:mm:ss form and rewrites it as day, full month name and
     * year in US English. Null input and text that fails to parse both give an empty string. The
     * formatters are created per call because SimpleDateFormat is not thread-safe.
     */
    public static String formatDate(String date) {
        if (date != null) {
            final SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            final SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
            try {
                Date dateFromString = inputFormat.parse(date);
                return outputFormat.format(dateFromString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Takes a raw list and measures only OutletRecord entries, skipping everything else; it
     * returns the outlet id of the closest one, or -1 as a string when no entry gives parsable
     * coordinates.
     */
    public static String findNearestLocationId(List list) {
        LatLng currentLatLng;
        double distance = 0;
        boolean seeded = false;
        String id = "-1";

        // use last location or the location of Singapore if not set yet
        String currentLat = AppUtils.getPreference(String.class, "Latitude");
        String currentLng = AppUtils.getPreference(String.class, "Longitude");
        // An empty stored value falls back to the default point; a non-empty value that is not a
        // number throws at the parse below, which is outside the catch.
        currentLat = android.text.TextUtils.isEmpty(currentLat) ? "1.2931" : currentLat;
        currentLng = android.text.TextUtils.isEmpty(currentLng) ? "103.8558" : currentLng;
        currentLatLng = new LatLng(Double.parseDouble(currentLat), Double.parseDouble(currentLng));

        for (int index = 0; index < list.size(); index++) {
            Object outlet = list.get(index);
            if (outlet instanceof OutletRecord) {
                OutletRecord outletRecord = (OutletRecord) outlet;
                try {
                    LatLng place = new LatLng(Double.parseDouble(outletRecord.getLatitude()), Double.parseDouble(outletRecord.getLongitude()));
                    // Great-circle distance in meters from the current point to the outlet.
                    double newDistance = SphericalUtil.computeDistanceBetween(currentLatLng, place);
                    // The first entry that parses seeds the running minimum.
                    if (!seeded) {
                        seeded = true;
                        distance = newDistance;
                        id = outletRecord.getOutletId();
                    }
                    // The strict comparison keeps the earlier entry on ties, so with distances
                    // 500, 200 and 200 the second entry wins.
                    if (distance > newDistance) {
                        distance = newDistance;

                        id = outletRecord.getOutletId();

                    }
                } catch (Exception e) {
                    // An entry with missing or non-numeric coordinates is logged and skipped
                    // without touching the running minimum, and it does not seed it either.
                    e.printStackTrace();
                }
            }
        }
        return id;
    }

    /**
     * Same search as findNearestLocationId, but it returns the record. It gives null for an empty
     * list or when no entry parses. A null entry is caught like a parse failure.
     */
    public static OutletRecord findNearestLocation(List<OutletRecord> list) {
        LatLng currentLatLng;
        double distance = 0;
        OutletRecord mostNearestRecord = null;
        boolean seeded = false;

        // use last location or the location of Singapore if not set yet
        String currentLat = AppUtils.getPreference(String.class, "Latitude");
        String currentLng = AppUtils.getPreference(String.class, "Longitude");
        currentLat = android.text.TextUtils.isEmpty(currentLat) ? "1.2931" : currentLat;
        currentLng = android.text.TextUtils.isEmpty(currentLng) ? "103.8558" : currentLng;
        currentLatLng = new LatLng(Double.parseDouble(currentLat), Double.parseDouble(currentLng));

        for (int index = 0; index < list.size(); index++) {
            OutletRecord outlet = list.get(index);
            try {
                LatLng place = new LatLng(Double.parseDouble(outlet.getLatitude()), Double.parseDouble(outlet.getLongitude()));
                double newDistance = SphericalUtil.computeDistanceBetween(currentLatLng, place);
                if (!seeded) {
                    seeded = true;
                    mostNearestRecord = list.get(index);
                    distance = newDistance;
                }
                // As in findNearestLocationId, a later entry at an equal distance does not replace
                // the current record.
                if (distance > newDistance) {
                    distance = newDistance;
                    mostNearestRecord = outlet;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mostNearestRecord;
    }

    /**
     * Returns the smallest distance in meters. It gives 0 for an empty list or when no entry
     * parses, which cannot be told apart from an outlet at the current position.
     */
    public static double findNearestDistance(List<OutletRecord> list) {
        LatLng currentLatLng;
        double distance = 0;
        boolean seeded = false;

        // use last location or the location of Singapore if not set yet
        String currentLat = AppUtils.getPreference(String.class, "Latitude");
        String currentLng = AppUtils.getPreference(String.class, "Longitude");
        currentLat = android.text.TextUtils.isEmpty(currentLat) ? "1.2931" : currentLat;
        currentLng = android.text.TextUtils.isEmpty(currentLng) ? "103.8558" : currentLng;
        currentLatLng = new LatLng(Double.parseDouble(currentLat), Double.parseDouble(currentLng));

        for (int index = 0; index < list.size(); index++) {
            OutletRecord outlet = list.get(index);
            try {
                LatLng place = new LatLng(Double.parseDouble(outlet.getLatitude()), Double.parseDouble(outlet.getLongitude()));
                double newDistance = SphericalUtil.computeDistanceBetween(currentLatLng, place);
                if (!seeded) {
                    seeded = true;
                    distance = newDistance;
                }
                // Only the distance is tracked, so the caller cannot tell which outlet it belongs
                // to; findNearestLocation runs the same comparison to get the record.
                if (distance > newDistance) {
                    distance = newDistance;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return distance;
    }

    /**
     * Hides the view, then shows it at full opacity at once through a zero-length fade-in, holds
     * it for 1000 ms, fades it out over 3000 ms and sets it GONE in the end listener, so about
     * four seconds pass before it leaves the layout.
     */
    public static void fadeInOut(final View view) {
        view.setVisibility(View.INVISIBLE);

        Animation startAnimation = new AlphaAnimation(0.0f, 1.0f);
        startAnimation.setInterpolator(new DecelerateInterpolator());
        startAnimation.setDuration(0);

        Animation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setInterpolator(new AccelerateInterpolator());
        fadeOutAnimation.setStartOffset(1000);
        fadeOutAnimation.setDuration(3000);

        // false lets each child animation keep its own interpolator instead of sharing one from
        // the set.
        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(startAnimation);
        animation.addAnimation(fadeOutAnimation);
        // setAnimation only attaches the set to the view; it plays when the view is next drawn
        // rather than being started here.
        view.setAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE rather than INVISIBLE, so the view stops taking space once it has faded
                // out.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Great-circle distance in meters between any two points.
     */
    private static double distanceBetween(LatLng from, LatLng to) {
        return SphericalUtil.computeDistanceBetween(from, to);
    }

    /**
     * Unlike the nearest-outlet searches there is no fallback point: if a stored coordinate is
     * empty or any value fails to parse, the exception is caught and 0 is returned.
     */
    public static double distanceToPlace(OutletRecord outlet) {
        double distanceBetween = 0;

        String currentLat = AppUtils.getPreference(String.class, "Latitude");
        String currentLng = AppUtils.getPreference(String.class, "Longitude");
        try {
            distanceBetween = AppUtils.distanceBetween(new LatLng(Double.parseDouble(currentLat), Double.parseDouble(currentLng)), new LatLng(Double.parseDouble(outlet.getLatitude()), Double.parseDouble(outlet.getLongitude())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return distanceBetween;
    }

    /**
     * Runs two queries on the contacts data table. The first collects the distinct raw contact ids
     * that have a group membership row; the second reads the MIME type and first data column of
     * every row for those ids, ordered by display name. Phone numbers and email addresses go into
     * two comma-separated strings on the returned ContactInfo, and a field is left unset when
     * there are no memberships or no rows of that kind.
     */
    public static ContactInfo loadContacts(Context context) {
        long startTime = System.currentTimeMillis();
        ContactInfo contactInfo = new ContactInfo();
        final StringBuilder phoneNumberBuilder = new StringBuilder();
        final StringBuilder emailBuilder = new StringBuilder();
        final HashSet<Long> rawContactIds = new HashSet<>();

        // Raw contacts that belong to any group
        String selectedGroup = ContactsContract.CommonDataKinds.GroupMembership.MIMETYPE + " = '"
                + ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE + "'";
        // Get the raw contact ID of every group membership row.
        String[] projectionGroup = new String[]{ContactsContract.Data.RAW_CONTACT_ID};
        Cursor cursorGroup = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                projectionGroup, selectedGroup, null, null);
        final int count = cursorGroup.getCount();
        System.out.println("---> contact cursor: " + count);
        if (count != 0) {
            // Builds a selection such as raw_contact_id IN (12,40,57); the HashSet keeps an id
            // that belongs to several groups from being listed twice.
            StringBuilder concatBuilder = new StringBuilder(ContactsContract.Data.RAW_CONTACT_ID + " IN (");
            cursorGroup.moveToFirst();
            while (!cursorGroup.isAfterLast()) {
                long rawContactId = cursorGroup.getLong(cursorGroup.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));
                if (!rawContactIds.contains(rawContactId)) {
                    rawContactIds.add(rawContactId);
                    concatBuilder.append(rawContactId) //Add the ID to the selection
                            .append(',');
                }
                cursorGroup.moveToNext();
            }

            // Drops the trailing comma before closing the bracket; count is non-zero here, so at
            // least one id and comma were appended.
            String concat = concatBuilder.substring(0, concatBuilder.length() - 1).concat(")");
            System.out.println("---> concat: " + concat);
            // Get a cursor with the data rows of those raw contacts
            final Uri phoneUri = ContactsContract.Data.CONTENT_URI;
            final String[] projection = new String[]{ContactsContract.Data.MIMETYPE, ContactsContract.Data.DATA1};

            final Cursor cursor = context.getContentResolver().query(phoneUri,
                    projection,
                    concat,
                    null,
                    ContactsContract.Contacts.DISPLAY_NAME + " ASC");

            final int mimeTypeIdx =
                    cursor.getColumnIndex(ContactsContract.Data.MIMETYPE);
            final int dataIdx =
                    cursor.getColumnIndex(ContactsContract.Data.DATA1);
            // Both cursors are closed in finally, so a failure while reading rows still releases
            // them and keeps whatever was appended up to that point.
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String mimeType = cursor.getString(mimeTypeIdx);

                    if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(mimeType)) {
                        phoneNumberBuilder.append(cursor.getString(dataIdx)).append(",");
                    }

                    if (ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE.equals(mimeType)) {
                        emailBuilder.append(cursor.getString(dataIdx)).append(",");
                    }

                    cursor.moveToNext();
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursorGroup.close();
                cursor.close();
                long duration = System.currentTimeMillis() - startTime;
                System.out.println("---> duration: " + (duration / 1000f));
                System.out.println("---> phone: " + phoneNumberBuilder.toString());
                System.out.println("---> email: " + emailBuilder.toString());
            }

            // Each builder ends with a comma after its last value, which is cut off here, so two
            // numbers give a value like 111,222.
            if (!TextUtils.isEmpty(phoneNumberBuilder)) {
                contactInfo.setPhones(phoneNumberBuilder.substring(0, phoneNumberBuilder.length() - 1));
            }
            if (!TextUtils.isEmpty(emailBuilder)) {
                contactInfo.setEmails(emailBuilder.substring(0, emailBuilder.length() - 1));
            }
        }
        return contactInfo;
    }

    /**
     * Does nothing while the field is empty. Otherwise it swaps between masked and plain text and
     * sets the toggle label to the action the next tap performs: the hide_cap string while the
     * text is visible, the show string while it is masked.
     */
    public static void togglePasswordVisibility(EditText edtText, TextView tvToggleView) {
        String currentString = edtText.getText().toString();
        if (!TextUtils.isEmpty(currentString)) {
            if (edtText.getTransformationMethod() instanceof PasswordTransformationMethod) {
                edtText.setTransformationMethod(null);
                tvToggleView.setText(R.string.hide_cap);
            } else {
                edtText.setTransformationMethod(new PasswordTransformationMethod());
                tvToggleView.setText(R.string.show);
            }
            // Puts the cursor back at the end of the text after the transformation method changes.
            edtText.setSelection(edtText.length());
        }
    }

    /**
     * Prefers the SIM's country code, then the network's unless the phone is CDMA, where the
     * network value is not consulted. Only two-letter values count, and they are returned
     * lower-cased; null means neither source gave one or the lookup threw.
     */
    public static String getSimCountryIso(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            String simCountry = telephonyManager.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                return simCountry.toLowerCase(Locale.US);
            } else if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // not a CDMA phone
                String networkCountry = telephonyManager.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    return networkCountry.toLowerCase(Locale.US);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A fresh map is built on every call, so the current customer number and session key are
     * always read.
     */
    public static Map<String, String> getAuthHeaders() {
        Map<String, String> authParams = new HashMap<>();
        if (authParams.size() == 0) {
            authParams.put("Cust-No", getPreference(String.class, "key customer no"));
            authParams.put("Session-Key", getPreference(String.class, "key sessionkey"));
        }
        return authParams;
    }

    /**
     * Same customer number and session key as getAuthHeaders, but under the request parameter
     * names CUSTNO and SESSIONKEY, and also built fresh on each call.
     */
    public static Map<String, String> getCustomerParams() {
        Map<String, String> params = new HashMap<>();
        if (params.size() == 0) {
            params.put("CUSTNO", getPreference(String.class, "key customer no"));
            params.put("SESSIONKEY", getPreference(String.class, "key sessionkey"));
        }
        return params;
    }

    /**
     * Fills the shared static map on the first call only and returns that same instance, so
     * version and language are fixed afterwards, and any change a caller makes to the returned map
     * is seen by every later caller.
     */
    public static Map<String,String> getCommonParams(){
        if (commonParams.size() == 0){
            commonParams.put("DEVICETYPE", "A");
            commonParams.put("VER", getAppVersion());
            commonParams.put("LANG", getLocale());
        }
        return commonParams;
    }

    /**
     * Reads the installed versionName once and removes a -debug marker from it. If the package
     * lookup fails, the field stays null and the lookup is tried again on the next call.
     */
    public static String getAppVersion(){
        if (cachedVersion == null){
            try {
                cachedVersion = Application.getAppContext().getPackageManager().getPackageInfo(Application.getAppContext().getPackageName(), 0).versionName;
                if (cachedVersion.contains("-debug"))
                    cachedVersion = cachedVersion.replace("-debug","");
            }
            catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return cachedVersion;
    }

    /**
     * Case-insensitive match of the code against each country's abbreviation in
     * AppConfig.countries, returning the first match; empty input or the text null in any case
     * returns null without searching.
     */
    public static Country findCountryByCode(String code) {
        if (!TextUtils.isEmpty(code) && !"null".equalsIgnoreCase(code)) {
            for (Country country : AppConfig.countries) {
                if (code.equalsIgnoreCase(country.getAbbreviation()))
                    return country;
            }
        }
        return null;
    }

    /**
     * Same search as findCountryByCode, but it compares the argument with each country's getCode
     * value instead of its abbreviation.
     */
    public static Country findCountryByName(String countryName) {
        if (!TextUtils.isEmpty(countryName) && !"null".equalsIgnoreCase(countryName)) {
            for (Country country : AppConfig.countries) {
                if (countryName.equalsIgnoreCase(country.getCode()))
                    return country;
            }
        }
        return null;
    }

    public static void setBadgeCount(Context context, int count) {
        // Sets the number shown on the launcher icon badge through ShortcutBadger.
        ShortcutBadger.applyCount(context, count);
    }
}
