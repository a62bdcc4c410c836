/*
 * Signs in at the test server over HTTP and posts URL-encoded forms, so a test can change server
 * state beside the running app. post always puts the customer number and session key first, read
 * from the same preferences that signIn and the app's own login write. The base URL comes from the
 * app.server system property, and the path is appended to it as it is. A non-2xx reply makes
 * getInputStream throw.
 */
package com.SYVIVIO.home;

import com.SYVIVIO.utilities.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * Calls the stand-in as another device of the signed-in member would (form post with its session).
 */
final class Backend {
    private Backend() {
    }

    /** Signs in at the stand-in and stores the session as the login screen does. */
    static void signIn(String email, String password) throws Exception {
        // The values go into the form without URL encoding, so they must not contain & or =. The
        // reply's DATALIST object carries sessionkey and custno.
        JsonObject data = new Gson().fromJson(post("v1/user/login", "ID=" + email + "&PASSWORD=" + password), JsonObject.class)
                .getAsJsonObject("DATALIST");
        AppUtils.savePreference("key sessionkey", data.get("sessionkey").getAsString());
        AppUtils.savePreference("key customer no", data.get("custno").getAsString());
    }

    static String post(String path, String form) throws Exception {
        String session = "CUSTNO=" + AppUtils.getPreference(String.class, "key customer no")
                + "&SESSIONKEY=" + AppUtils.getPreference(String.class, "key sessionkey");
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("app.server") + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write((session + "&" + form).getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // With the \A delimiter, next returns the whole body as one token. An empty body
            // throws NoSuchElementException.
            return s.useDelimiter("\\A").next();
        }
    }
}
