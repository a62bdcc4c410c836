/*
 * Holds mutable static fields that any screen reads or writes directly, with no synchronisation or
 * change notification. Everything resets to Java defaults when the process restarts.
 */
package com.SYVIVIO.utilities;

import com.SYVIVIO.request.ContactInfo;
import com.SYVIVIO.request.Country;

import java.util.ArrayList;

/**
 * Session state shared between screens, held in memory for the life of the process. The
 * dashboard fills most of it from the member profile; nothing here is persisted.
 */
public class AppConfig {

    // campaign source and medium of the install referrer
    public static String utmSource;
    public static String utmMedium;

    // content country (ISO code) the promotions, merchants and conversions are fetched for
    public static String mobileContentCountry;

    // from the member profile
    public static String balance;
    public static String pointType;
    public static String pointCode;
    public static String currencyCode;
    public static String profileName;
    public static String mobile;
    public static String mobileCountryCodeN;
    public static String contactEmail;
    /**
     * CardsFragment sets this after every successful card load.
     */
    public static int cardCount;
    public static int favoritesCount;
    public static int badgeCount;

    // whether the mobile number was sent to the wallet check, and whether it was valid
    public static boolean pointsInfoSent;
    public static boolean pointsInfoValid;

    public static boolean openCardsScreen;
    public static boolean webContentLoaded;

    // phone numbers and e-mails read from the address book for the friend import
    public static ContactInfo contactInfo;

    // dial-code countries shipped with the app, filled by NetworkUtils.loadCountries
    public static ArrayList<Country> countries = new ArrayList<>();
}
