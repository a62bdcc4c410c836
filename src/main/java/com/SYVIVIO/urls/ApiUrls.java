/*
 * Builds the endpoint URLs the app calls. Wallet endpoints use AppConfig.server() when it is set,
 * and otherwise pick a fixed host by AppConfig.environment. Help pages and authentication are
 * built on RetrofitClient's API base, and icon images on its web base. The methods read these
 * settings on every call, while conversionHelpUrl is computed once, when the class is first
 * loaded.
 */
package com.SYVIVIO.urls;

import com.SYVIVIO.AppConfig;
import com.SYVIVIO.callback.RetrofitClient;
import com.SYVIVIO.utilities.AppUtils;

public class ApiUrls {

    public static String promoCodeRedeemUrl() {
        // A non-null server value gets the path appended with no separator, so the value has to
        // end with its own slash.
        if (AppConfig.server() != null) return AppConfig.server() + "walletapi/v1/promocode/redeem";
        String promoCodeRedeemUrl;
        // Every environment except production gets the sandbox host here. The two wallet methods
        // below switch only on staging.
        if (AppConfig.environment != AppConfig.Environment.production) {
            promoCodeRedeemUrl = "https://sandboxapi.wallet.example/walletapi/service/promocode/redeem";
        } else {
            promoCodeRedeemUrl = "https://api.wallet.example/walletapi/v1/promocode/redeem";
        }
        return promoCodeRedeemUrl;
    }

    public static String addWalletUrl() {
        if (AppConfig.server() != null) return AppConfig.server() + "walletapi/v1/airpay/addWallet/";
        String addWalletUrl;
        // Only staging gets the dev host; every other environment, production included, uses the
        // api host.
        if (AppConfig.environment == AppConfig.Environment.staging) {
            addWalletUrl = "https://devmerchant.wallet.example:8080/walletapi/service/airpay/addWallet/";
        } else {
            addWalletUrl = "https://api.wallet.example/walletapi/v1/airpay/addWallet/";
        }
        return addWalletUrl;
    }

    public static String walletVerificationUrl() {
        if (AppConfig.server() != null) return AppConfig.server() + "walletapi/v1/airpay/walletVerification/";
        String walletVerificationUrl;
        // Follows the same rule as addWalletUrl: only staging uses the dev host.
        if (AppConfig.environment == AppConfig.Environment.staging) {
            walletVerificationUrl = "http://devportal.wallet.example:8080/walletapi/service/airpay/walletVerification/";
        } else {
            walletVerificationUrl = "https://api.wallet.example/walletapi/v1/airpay/walletVerification/";
        }
        return walletVerificationUrl;
    }
    /**
     * A fixed address that does not follow RetrofitClient's base URL, unlike the help URLs below
     * (except when app.server is set: then it is on the API base).
     */
    public static String conversionHelpUrl = AppConfig.server() != null ? RetrofitClient.getBaseUrl() + "helps/conversion" : "https://api.wallet.example/v1/helps/conversion";

    /**
     * The base URL is read on each call, so a change to RetrofitClient's base shows up in the next
     * URL.
     */
    public static String eligibleHelpUrl() {
        return RetrofitClient.getBaseUrl() + "helps/eligible";
    }

    public static String privacyHelpUrl() {
        return RetrofitClient.getBaseUrl() + "helps/privacy";
    }

    public static String securityHelpUrl() {
        return RetrofitClient.getBaseUrl() +"helps/security";
    }

    public static String termsHelpUrl() {
        return RetrofitClient.getBaseUrl() + "helps/terms";
    }

    /**
     * The image URLs use the web base, not the API base used by the help pages.
     */
    public static String cardsSupportIconUrl() {
        return RetrofitClient.getWebBaseUrl() + "img/resources/action/icon-cardswesupport.png";
    }

    public static String verificationIconUrl() {
        return RetrofitClient.getWebBaseUrl() + "img/resources/action/icon-verfication.png";
    }

    public static String utuCardsIconUrl() {
        return RetrofitClient.getWebBaseUrl() + "img/resources/action/icon-walletcards.png";
    }

    public static String authenticateUrl() {
        // Example: if getAppVersion returns 2.1 and getLocale returns en, the URL ends in
        // authenticate?DEVICETYPE=A&VER=2.1&LANG=en.
        return RetrofitClient.getBaseUrl() + "member/card/authenticate?" + buildQueryParams();
    }

    /**
     * The version and locale are inserted as the AppUtils calls return them, after the fixed
     * DEVICETYPE pair.
     */
    private static String buildQueryParams() {
        return "DEVICETYPE=A&VER="+ AppUtils.getAppVersion() + "&LANG=" + AppUtils.getLocale();
    }
}
