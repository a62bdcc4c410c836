/*
 * Provides static helpers for a connectivity check and for loading the bundled dial-code country
 * list into AppConfig.
 */
package com.SYVIVIO.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.SYVIVIO.activity.Application;
import com.SYVIVIO.request.Country;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and the lack of an active network both result in false.
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Reads the dial-code countries (name, code, abbrevation, image) from assets/countries.json
     * into AppConfig.countries, replacing what was there.
     */
    public static void loadCountries(Context context) {
        // try-with-resources closes the reader, and with it the asset stream, on success and on
        // failure alike.
        try (Reader reader = new InputStreamReader(context.getAssets().open("countries.json"), "UTF-8")) {
            // The TypeToken keeps the generic element type, so Gson builds Country objects instead
            // of maps.
            ArrayList<Country> countries = Application.getGson().fromJson(reader, new TypeToken<ArrayList<Country>>() {}.getType());
            // Clearing happens only after parsing returns, so an IOException while opening or
            // reading leaves the previous list untouched.
            AppConfig.countries.clear();
            AppConfig.countries.addAll(countries);
        } catch (IOException e) {
            // The failure is only logged, and the caller gets no signal that the list was not
            // loaded.
            Logger.logError(NetworkUtils.class, e.getMessage());
        }
    }
}
