/*
 * Declares the backend endpoints as Retrofit methods whose relative paths resolve against the base
 * URL that RetrofitClient supplies. Most methods are form-encoded POSTs that take two string maps,
 * the first sent as URL query parameters and the second as form fields, and return a Call of
 * Result, the wrapper that ResponseCallback unwraps and checks by code. The three @Url methods
 * post to an address the caller gives instead of a relative path. The two multipart methods send
 * an image part together with plain string parts.
 */
package com.SYVIVIO.callback;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.SYVIVIO.request.Result;
import com.SYVIVIO.account.model.AccountInfo;
import com.SYVIVIO.account.model.Country;
import com.SYVIVIO.account.model.PersonalInfo;
import com.SYVIVIO.model.card.CardDetails;
import com.SYVIVIO.model.card.CardImageInfo;
import com.SYVIVIO.model.card.MobileInfo;
import com.SYVIVIO.model.card.MobileRegistrationRequest;
import com.SYVIVIO.model.card.StatusResponse;
import com.SYVIVIO.models.response.CardListResponse;
import com.SYVIVIO.contact.model.ContactList;
import com.SYVIVIO.contact.model.FriendInfo;
import com.SYVIVIO.contact.model.PointBalance;
import com.SYVIVIO.contact.model.UserProfile;
import com.SYVIVIO.models.offer.Offer;
import com.SYVIVIO.model.conversion.program.ConversionField;
import com.SYVIVIO.merchant.model.MerchantInfo;
import com.SYVIVIO.model.favorite.MerchantItem;
import com.SYVIVIO.model.favorite.PromotionItem;
import com.SYVIVIO.model.settings.NotificationSetting;
import com.SYVIVIO.link.model.LinkItem;
import com.SYVIVIO.login.model.LoginResponse;
import com.SYVIVIO.request.MerchantDetails;
import com.SYVIVIO.message.model.MessagePage;
import com.SYVIVIO.paging.PagedResponse;
import com.SYVIVIO.promo.model.PromoCodeRequest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * Service API for backend call
 */

public interface ApiService {

    @FormUrlEncoded
    @POST("member/friend/all")
    Call<Result<ArrayList<UserProfile>>> getFriends(@QueryMap Map<String, String> header, @FieldMap Map<String, String> body);

    /**
     * addFriendByMobile, addFriendByEmail and sendFriendRequest share one signature and differ
     * only in path (addbymobile, addbyemail, addbycustno), so the field map alone carries the
     * identifier sent.
     */
    @FormUrlEncoded
    @POST("member/friend/addbymobile")
    Call<Result<String>> addFriendByMobile(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body);

    @FormUrlEncoded
    @POST("member/friend/addbyemail")
    Call<Result<String>> addFriendByEmail(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body);

    @FormUrlEncoded
    @POST("member/friend/addbycustno")
    Call<Result<String>> sendFriendRequest(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body);

    @FormUrlEncoded
    @POST("member/friend/import")
    Call<Result<ContactList>> fetchContactMatches(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body);

    @FormUrlEncoded
    @POST("member/friend/invite")
    Call<Result<String>> inviteContacts(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body);

    @FormUrlEncoded
    @POST("member/friend/request")
    Call<Result<ArrayList<FriendInfo>>> getFriendRequests(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body);

    /**
     * Approve and reject share the same form shape and differ only in path; both reply with a
     * string result.
     */
    @FormUrlEncoded
    @POST("member/friend/approve")
    Call<Result<String>> acceptFriendRequest(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body);

    @FormUrlEncoded
    @POST("member/friend/reject")
    Call<Result<String>> rejectFriendRequest(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body);

    @FormUrlEncoded
    @POST("member/friend/delete")
    Call<Result<String>> removeFriend(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body);

    /**
     * Sends its form to member/friend/privacy and expects only a string result.
     */
    @FormUrlEncoded
    @POST("member/friend/privacy")
    Call<Result<String>> updateViewPoint(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body);

    @FormUrlEncoded
    @POST("member/friend/rewards")
    Call<Result<PointBalance>> getFriendPointBalance(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body);

    @FormUrlEncoded
    @POST("member/friend/transfer")
    Call<Result<String>> transferPoints(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body);

    /**
     * getPromotions, getFeaturedPromotions, fetchMerchants and fetchFilterCategories return raw
     * Gson JsonArray data, and getPromotionDetails an untyped JsonElement, so callers map the
     * items to their own types.
     */
    @FormUrlEncoded
    @POST("member/promotion/all")
    Call<Result<JsonArray>> getPromotions(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body);

    @FormUrlEncoded
    @POST("member/promotion/featured")
    Call<Result<JsonArray>> getFeaturedPromotions(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body);

    /**
     * Saving and unsaving promotions use the favorite paths, as do following and unfollowing
     * merchants; the saved promotions and followed merchants come back from favorite/promo and
     * favorite/merchant as typed lists.
     */
    @FormUrlEncoded
    @POST("member/favorite/save")
    Call<Result<String>> savePromotion(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body);

    @FormUrlEncoded
    @POST("member/favorite/unsave")
    Call<Result<String>> unsavePromotion(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body);

    @FormUrlEncoded
    @POST("member/favorite/promo")
    Call<Result<ArrayList<PromotionItem>>> fetchSavedPromotions(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body);

    @FormUrlEncoded
    @POST("member/promotion/details")
    Call<Result<JsonElement>> getPromotionDetails(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body);

    @FormUrlEncoded
    @POST("member/promotion/completetask")
    Call<Result<String>> completeTask(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body);

    @FormUrlEncoded
    @POST("member/merchant/all")
    Call<Result<JsonArray>> fetchMerchants(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body);

    @FormUrlEncoded
    @POST("member/merchant/category")
    Call<Result<JsonArray>> fetchFilterCategories(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body);

    /**
     * Unlike the merchant list, the detail call is typed and returns a MerchantDetails object.
     */
    @FormUrlEncoded
    @POST("member/merchant/details")
    Call<Result<MerchantDetails>> getMerchantDetail(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body);

    @FormUrlEncoded
    @POST("member/favorite/follow")
    Call<Result<String>> saveFavoriteMerchant(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body);

    @FormUrlEncoded
    @POST("member/favorite/unfollow")
    Call<Result<String>> removeFavoriteMerchant(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body);

    @FormUrlEncoded
    @POST("member/favorite/merchant")
    Call<Result<ArrayList<MerchantItem>>> fetchFollowedMerchants(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body);

    /**
     * These three post to a full URL and differ in the type of the third argument. The first two
     * return StatusResponse rather than Result, so ResponseCallback, which is typed for Result
     * responses, cannot handle them.
     */
    @POST
    Call<StatusResponse> addWallet(@Url String url, @QueryMap Map<String, String> header, @Body MobileRegistrationRequest mobileRegistrationRequest);

    @POST
    Call<StatusResponse> verifyMobile(@Url String url, @QueryMap Map<String, String> header, @Body MobileInfo mobileInfo);

    /**
     * Unlike the other two, this one returns Result<String>, so it fits
     * ResponseCallback<String>.
     */
    @POST
    Call<Result<String>> redeemPromoCode(@Url String url, @QueryMap Map<String, String> header, @Body PromoCodeRequest promoCodeRequest);

    @POST("user/lookup/help")
    Call<Result<ArrayList<LinkItem>>> fetchLinks(@QueryMap Map<String, String> header);

    /**
     * The customer number and session key go as separate values named CUSTNO and SESSIONKEY next
     * to the image, not in a body map. uploadWallpaperImage uses the same names, so a rename must be
     * made in both.
     */
    @POST("member/updateprofileimage")
    @Multipart
    Call<Result<JsonObject>> uploadProfileImage(
            @QueryMap Map<String, String> header,
            @Part("CUSTNO") RequestBody custNo,
            @Part("SESSIONKEY") RequestBody sessionKey,
            @Part MultipartBody.Part image
            );

    /**
     * signUp posts to user/precheck, while verifyOtp posts to user/register.
     */
    @FormUrlEncoded
    @POST("user/precheck")
    Call<Result<String>> signUp(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body);

    /**
     * Accepting and rejecting an accumulate payout share one form shape and differ only in path.
     */
    @FormUrlEncoded
    @POST("member/payout/accumulate")
    Call<Result<String>> acceptAccumulate(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body);

    @FormUrlEncoded
    @POST("member/payout/reject")
    Call<Result<String>> rejectAccumulate(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body);

    @FormUrlEncoded
    @POST("member/card/select")
    Call<Result<String>> selectCard(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body);

    /**
     * Same parts as uploadProfileImage. Both replies are Gson JsonObject, not the org.json
     * JSONObject that RetrofitClient's adapter fills for verifyOtp, updateProfile and addCard.
     */
    @POST("member/updatewallpaper")
    @Multipart
    Call<Result<JsonObject>> uploadWallpaperImage(
            @QueryMap Map<String, String> header,
            @Part("CUSTNO") RequestBody custNo,
            @Part("SESSIONKEY") RequestBody sessionKey,
            @Part MultipartBody.Part image
    );

    @FormUrlEncoded
    @POST("user/otp")
    Call<Result<String>> sendOtp(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body );

    /**
     * verifyOtp, updateProfile and addCard return Result<JSONObject> rather than a model
     * class, so callers read its fields by key (RetrofitClient's Gson fills JSONObject).
     */
    @FormUrlEncoded
    @POST("user/register")
    Call<Result<JSONObject>> verifyOtp(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body );

    /**
     * login is typed as LoginResponse, while logout, under member/ rather than user/, returns only
     * a string.
     */
    @FormUrlEncoded
    @POST("user/login")
    Call<Result<LoginResponse>> login(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body );

    @FormUrlEncoded
    @POST("member/logout")
    Call<Result<String>> logout(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body );

    @FormUrlEncoded
    @POST("user/forgotpassword")
    Call<Result<String>> forgotPassword(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body );

    /**
     * Reward history returns a PagedResponse, while the cashback history under the same rewards
     * path returns a CardListResponse.
     */
    @FormUrlEncoded
    @POST("member/rewards/history")
    Call<Result<PagedResponse>> getTransactions(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body );

    @FormUrlEncoded
    @POST("member/rewards/cashback")
    Call<Result<CardListResponse>> getCashbackTransactions(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body );

    /**
     * Settings are read as a NotificationSetting list; updateNotificationSetting writes through a
     * separate path and returns only a string.
     */
    @FormUrlEncoded
    @POST("member/notificationsetting")
    Call<Result<ArrayList<NotificationSetting>>> getNotificationSettings(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body );

    @FormUrlEncoded
    @POST("member/updatenotificationsetting")
    Call<Result<String>> updateNotificationSetting(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body );

    @FormUrlEncoded
    @POST("member/changepassword")
    Call<Result<String>> changePassword(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body );

    /**
     * Card calls: getCards lists CardDetails, deleteCard and selectCard return strings, addCard
     * returns a JSONObject and getCardBin returns CardImageInfo.
     */
    @FormUrlEncoded
    @POST("member/card/all")
    Call<Result<ArrayList<CardDetails>>> getCards(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body );

    @FormUrlEncoded
    @POST("member/card/delete")
    Call<Result<String>> deleteCard(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body );

    @FormUrlEncoded
    @POST("member/card/add")
    Call<Result<JSONObject>> addCard(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body );

    @FormUrlEncoded
    @POST("member/card/bin")
    Call<Result<CardImageInfo>> getCardBin(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body );

    @FormUrlEncoded
    @POST("member/notification")
    Call<Result<MessagePage>> getNotifications(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body );

    /**
     * getProfile reads member/details as PersonalInfo while getAccountInfo reads member/profile as
     * AccountInfo, so the path and method names do not line up.
     */
    @FormUrlEncoded
    @POST("member/details")
    Call<Result<PersonalInfo>> getProfile(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body );

    @FormUrlEncoded
    @POST("member/updatedetails")
    Call<Result<JSONObject>> updateProfile(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body );

    @FormUrlEncoded
    @POST("member/profile")
    Call<Result<AccountInfo>> getAccountInfo(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body );

    @FormUrlEncoded
    @POST("member/countries")
    Call<Result<ArrayList<Country>>> getContentCountries(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body );

    @FormUrlEncoded
    @POST("member/switchcountry")
    Call<Result<String>> setContentCountry(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body );

    /**
     * Conversion calls: getConversionPrograms reads member/conversion/program as MerchantInfo
     * items, getMerchants reads conversion/all as Offer items, getConversionProgramFields returns
     * ConversionField definitions, and submitConversionFields posts to conversion/add.
     */
    @FormUrlEncoded
    @POST("member/conversion/program")
    Call<Result<ArrayList<MerchantInfo>>> getConversionPrograms(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body );

    @FormUrlEncoded
    @POST("member/conversion/all")
    Call<Result<ArrayList<Offer>>> getMerchants(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body );

    @FormUrlEncoded
    @POST("member/conversion/convert")
    Call<Result<String>> convertPoints(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body );

    @FormUrlEncoded
    @POST("member/conversion/add")
    Call<Result<String>> submitConversionFields(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body );

    @FormUrlEncoded
    @POST("member/conversion/fields")
    Call<Result<ArrayList<ConversionField>>> getConversionProgramFields(@QueryMap Map<String, String> header, @FieldMap Map<String,String> body );
}
