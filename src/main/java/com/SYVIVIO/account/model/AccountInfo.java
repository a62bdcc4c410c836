/*
 * Holds an account summary that Gson fills from a JSON response, mapping each lowercase key in
 * @SerializedName onto a private field that only a getter exposes. Values are kept as delivered:
 * most are Strings, even numeric-looking ones such as balance and card count, while the favorites,
 * friends and badge counts are ints. Nothing is changed after parsing, so callers see exactly what
 * the response held.
 */
package com.SYVIVIO.account.model;

import com.SYVIVIO.request.FriendEntry;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AccountInfo {

    /**
     * Kept as a String, so any arithmetic needs the caller to parse it first; a missing key leaves
     * it null.
     */
    @SerializedName("balance")
    private String balance;

    @SerializedName("pointcode")
    private String pointCode;

    @SerializedName("name")
    private String name;

    @SerializedName("surname")
    private String surname;

    @SerializedName("profileimage")
    private String profileImage;

    @SerializedName("wallpaperimage")
    private String wallpaperImage;

    @SerializedName("cardcount")
    private String cardCount;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("mobilecountrycode")
    private String mobileCountryCode;

    /**
     * Read from its own key, mobilecountrycoden, separate from mobilecountrycode above; the two
     * are stored independently.
     */
    @SerializedName("mobilecountrycoden")
    private String mobileCountryCodeN;

    @SerializedName("pointtype")
    private String pointType;

    @SerializedName("currencycode")
    private String currencyCode;

    @SerializedName("mobilecontentcountry")
    private String mobileContentCountry;

    @SerializedName("ptpayout")
    private String ptPayout;

    @SerializedName("minpayoutpts")
    private String minPayoutPts;

    /**
     * A missing key leaves this int at 0, so an absent count cannot be told apart from a real
     * zero.
     */
    @SerializedName("favoritescount")
    private int favoritesCount;

    /**
     * Null when the key is absent; otherwise Gson builds each element as a FriendEntry.
     */
    @SerializedName("friends")
    private ArrayList<FriendEntry> friends;

    @SerializedName("friendscount")
    private int friendsCount;

    @SerializedName("badgecount")
    private int badgeCount;

    @SerializedName("inquirymail")
    private String inquiryMail;

    public String getBalance() {
        return balance;
    }

    public String getPointCode() {
        return pointCode;
    }

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getWallpaperImage() {
        return wallpaperImage;
    }

    public String getCardCount() {
        return cardCount;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMobileCountryCode() {
        return mobileCountryCode;
    }

    public String getMobileCountryCodeN() {
        return mobileCountryCodeN;
    }

    public String getPointType() {
        return pointType;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getMobileContentCountry() {
        return mobileContentCountry;
    }

    public String getPtPayout() {
        return ptPayout;
    }

    public String getMinPayoutPts() {
        return minPayoutPts;
    }

    public int getFavoritesCount() {
        return favoritesCount;
    }

    /**
     * Returns the stored list itself, so changes a caller makes are seen by later callers; may be
     * null.
     */
    public ArrayList<FriendEntry> getFriends() {
        return friends;
    }

    public int getFriendsCount() {
        return friendsCount;
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public String getInquiryMail() { return inquiryMail; }
}
