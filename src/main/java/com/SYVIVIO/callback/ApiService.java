package com.SYVIVIO.callback;

import b.ab;
import b.w;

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
import com.SYVIVIO.model.conversion.detail.ConversionField;
import com.SYVIVIO.merchant.model.MerchantInfo;
import com.SYVIVIO.model.favorite.MerchantItem;
import com.SYVIVIO.model.favorite.PromotionItem;
import com.SYVIVIO.model.keyvalue.NotificationSetting;
import com.SYVIVIO.link.model.LinkItem;
import com.SYVIVIO.model.login.LoginResponse;
import com.SYVIVIO.request.MerchantDetails;
import com.SYVIVIO.message.model.MessagePage;
import com.SYVIVIO.paging.PagedResponse;
import com.SYVIVIO.promo.model.PromoCodeRequest;

import com.google.a.g;
import com.google.a.j;
import com.google.a.m;

import d.b.d_2;
import d.b.e;
import d.b.l;
import d.b.o;
import d.b.q;
import d.b.u;
import d.b.x;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * Service API for backend call
 */

public interface ApiService {

    /**
     * Every call takes the header map first. Values in both maps are strings, so the caller must
     * turn numbers and flags into text. Paths have no leading slash because they resolve against a
     * base URL ending in /v1/ or /ws/; a leading slash would replace that segment instead of
     * appending to it.
     */
    @e
    @o(a = "member/friend/all")
    d.b_2<Result<ArrayList<UserProfile>>> getFriends(@u Map<String, String> header, @d_2 Map<String, String> body);

    @e
    @o(a = "member/friend/addbymobile")
    d.b_2<Result<String>> addFriendByMobile(@u Map<String, String> header, @d_2 Map<String,String> body);

    @e
    @o(a = "member/friend/addbyemail")
    d.b_2<Result<String>> addFriendByEmail(@u Map<String, String> header, @d_2 Map<String,String> body);

    @e
    @o(a = "member/friend/addbycustno")
    d.b_2<Result<String>> addFriendByCustNo(@u Map<String, String> header, @d_2 Map<String,String> body);

    @e
    @o(a = "member/friend/import")
    d.b_2<Result<ContactList>> importFriends(@u Map<String, String> header, @d_2 Map<String,String> body);

    @e
    @o(a = "member/friend/invite")
    d.b_2<Result<String>> inviteFriend(@u Map<String, String> header, @d_2 Map<String,String> body);

    /**
     * Friend requests come back as FriendInfo items, while getFriends returns UserProfile items,
     * so the two lists use different models.
     */
    @e
    @o(a = "member/friend/request")
    d.b_2<Result<ArrayList<FriendInfo>>> getFriendRequests(@u Map<String, String> header, @d_2 Map<String,String> body);

    @e
    @o(a = "member/friend/approve")
    d.b_2<Result<String>> approveFriend(@u Map<String, String> header, @d_2 Map<String,String> body);

    @e
    @o(a = "member/friend/reject")
    d.b_2<Result<String>> rejectFriend(@u Map<String, String> header, @d_2 Map<String,String> body);

    @e
    @o(a = "member/friend/delete")
    d.b_2<Result<String>> deleteFriend(@u Map<String, String> header, @d_2 Map<String,String> body);

    @e
    @o(a = "member/friend/privacy")
    d.b_2<Result<String>> updateFriendPrivacy(@u Map<String, String> header, @d_2 Map<String,String> body);

    @e
    @o(a = "member/friend/rewards")
    d.b_2<Result<PointBalance>> getFriendRewards(@u Map<String, String> header, @d_2 Map<String,String> body);

    @e
    @o(a = "member/friend/transfer")
    d.b_2<Result<String>> transferFriend(@u Map<String, String> header, @d_2 Map<String,String> body);

    @e
    @o(a = "member/promotion/all")
    d.b_2<Result<g>> getPromotions(@u Map<String, String> header, @d_2 Map<String,String> body);

    @e
    @o(a = "member/promotion/featured")
    d.b_2<Result<g>> getFeaturedPromotions(@u Map<String, String> header, @d_2 Map<String,String> body);

    @e
    @o(a = "member/favorite/save")
    d.b_2<Result<String>> saveFavorite(@u Map<String, String> header, @d_2 Map<String,String> body);

    @e
    @o(a = "member/favorite/unsave")
    d.b_2<Result<String>> unsaveFavorite(@u Map<String, String> header, @d_2 Map<String,String> body);

    @e
    @o(a = "member/favorite/promo")
    d.b_2<Result<ArrayList<PromotionItem>>> getFavoritePromotions(@u Map<String, String> header, @d_2 Map<String,String> body);

    @e
    @o(a = "member/promotion/details")
    d.b_2<Result<j>> getPromotionDetails(@u Map<String, String> header, @d_2 Map<String,String> body);

    @e
    @o(a = "member/promotion/completetask")
    d.b_2<Result<String>> completePromotionTask(@u Map<String, String> header, @d_2 Map<String,String> body);

    @e
    @o(a = "member/merchant/all")
    d.b_2<Result<g>> getMerchants(@u Map<String, String> header, @d_2 Map<String,String> body);

    @e
    @o(a = "member/merchant/category")
    d.b_2<Result<g>> getMerchantsByCategory(@u Map<String, String> header, @d_2 Map<String,String> body);

    @e
    @o(a = "member/merchant/details")
    d.b_2<Result<MerchantDetails>> getMerchantDetails(@u Map<String, String> header, @d_2 Map<String,String> body);

    @e
    @o(a = "member/favorite/follow")
    d.b_2<Result<String>> followMerchant(@u Map<String, String> header, @d_2 Map<String,String> body);

    @e
    @o(a = "member/favorite/unfollow")
    d.b_2<Result<String>> unfollowMerchant(@u Map<String, String> header, @d_2 Map<String,String> body);

    @e
    @o(a = "member/favorite/merchant")
    d.b_2<Result<ArrayList<MerchantItem>>> getFavoriteMerchants(@u Map<String, String> header, @d_2 Map<String,String> body);

    /**
     * The three postToUrl overloads differ only in the type of the third argument. Java picks one
     * by its compile-time type, so a null literal there is ambiguous and will not compile. The
     * first two return StatusResponse rather than Result, so ResponseCallback, which is typed for
     * Result responses, cannot handle them.
     */
    @o
    d.b_2<StatusResponse> postToUrl(@x String url, @u Map<String, String> header, @d.b.a_2 MobileRegistrationRequest mobileRegistrationRequest);

    @o
    d.b_2<StatusResponse> postToUrl(@x String url, @u Map<String, String> header, @d.b.a_2 MobileInfo mobileInfo);

    /**
     * Unlike the other two overloads, this one returns Result<String>, so it fits
     * ResponseCallback<String>.
     */
    @o
    d.b_2<Result<String>> postToUrl(@x String url, @u Map<String, String> header, @d.b.a_2 PromoCodeRequest promoCodeService);

    /**
     * Sends only the header map, with no body parameter.
     */
    @o(a = "user/lookup/help")
    d.b_2<Result<ArrayList<LinkItem>>> getLookupHelp(@u Map<String, String> header);

    /**
     * The customer number and session key go as separate values named CUSTNO and SESSIONKEY next
     * to the image, not in a body map. updateWallpaper uses the same names, so a rename must be
     * made in both.
     */
    @o(a = "member/updateprofileimage")
    @l
    d.b_2<Result<m>> updateProfileImage(
            @u Map<String, String> header,
            @q(a = "CUSTNO") ab custNo,
            @q(a = "SESSIONKEY") ab sessionKey,
            @q w.b_2 image
            );

    @e
    @o(a = "user/precheck")
    d.b_2<Result<String>> precheckUser(@u Map<String, String> header, @d_2 Map<String,String> body);

    @e
    @o(a = "member/payout/accumulate")
    d.b_2<Result<String>> accumulatePayout(@u Map<String, String> header, @d_2 Map<String,String> body);

    @e
    @o(a = "member/payout/reject")
    d.b_2<Result<String>> rejectPayout(@u Map<String, String> header, @d_2 Map<String,String> body);

    @e
    @o(a = "member/card/select")
    d.b_2<Result<String>> selectCard(@u Map<String, String> header, @d_2 Map<String,String> body);

    @o(a = "member/updatewallpaper")
    @l
    d.b_2<Result<m>> updateWallpaper(
            @u Map<String, String> header,
            @q(a = "CUSTNO") ab custNo,
            @q(a = "SESSIONKEY") ab sessionKey,
            @q w.b_2 image
    );

    @e
    @o(a = "user/otp")
    d.b_2<Result<String>> requestOtp(@u Map<String, String> header, @d_2 Map<String,String> body );

    /**
     * registerUser, updateMemberDetails and addCard return Result<JSONObject> rather than a model
     * class, so callers read its fields by key.
     */
    @e
    @o(a = "user/register")
    d.b_2<Result<JSONObject>> registerUser(@u Map<String, String> header, @d_2 Map<String,String> body );

    @e
    @o(a = "user/login")
    d.b_2<Result<LoginResponse>> loginUser(@u Map<String, String> header, @d_2 Map<String,String> body );

    @e
    @o(a = "member/logout")
    d.b_2<Result<String>> logoutMember(@u Map<String, String> header, @d_2 Map<String,String> body );

    @e
    @o(a = "user/forgotpassword")
    d.b_2<Result<String>> forgotPassword(@u Map<String, String> header, @d_2 Map<String,String> body );

    @e
    @o(a = "member/rewards/history")
    d.b_2<Result<PagedResponse>> getRewardsHistory(@u Map<String, String> header, @d_2 Map<String,String> body );

    @e
    @o(a = "member/rewards/cashback")
    d.b_2<Result<CardListResponse>> getCashbackRewards(@u Map<String, String> header, @d_2 Map<String,String> body );

    @e
    @o(a = "member/notificationsetting")
    d.b_2<Result<ArrayList<NotificationSetting>>> getNotificationSettings(@u Map<String, String> header, @d_2 Map<String,String> body );

    @e
    @o(a = "member/updatenotificationsetting")
    d.b_2<Result<String>> updateNotificationSettings(@u Map<String, String> header, @d_2 Map<String,String> body );

    @e
    @o(a = "member/changepassword")
    d.b_2<Result<String>> changePassword(@u Map<String, String> header, @d_2 Map<String,String> body );

    @e
    @o(a = "member/card/all")
    d.b_2<Result<ArrayList<CardDetails>>> getCards(@u Map<String, String> header, @d_2 Map<String,String> body );

    @e
    @o(a = "member/card/delete")
    d.b_2<Result<String>> deleteCard(@u Map<String, String> header, @d_2 Map<String,String> body );

    @e
    @o(a = "member/card/add")
    d.b_2<Result<JSONObject>> addCard(@u Map<String, String> header, @d_2 Map<String,String> body );

    @e
    @o(a = "member/card/bin")
    d.b_2<Result<CardImageInfo>> getCardBin(@u Map<String, String> header, @d_2 Map<String,String> body );

    @e
    @o(a = "member/notification")
    d.b_2<Result<MessagePage>> getNotifications(@u Map<String, String> header, @d_2 Map<String,String> body );

    @e
    @o(a = "member/details")
    d.b_2<Result<PersonalInfo>> getMemberDetails(@u Map<String, String> header, @d_2 Map<String,String> body );

    @e
    @o(a = "member/updatedetails")
    d.b_2<Result<JSONObject>> updateMemberDetails(@u Map<String, String> header, @d_2 Map<String,String> body );

    @e
    @o(a = "member/profile")
    d.b_2<Result<AccountInfo>> getMemberProfile(@u Map<String, String> header, @d_2 Map<String,String> body );

    @e
    @o(a = "member/countries")
    d.b_2<Result<ArrayList<Country>>> getCountries(@u Map<String, String> header, @d_2 Map<String,String> body );

    @e
    @o(a = "member/switchcountry")
    d.b_2<Result<String>> switchCountry(@u Map<String, String> header, @d_2 Map<String,String> body );

    @e
    @o(a = "member/conversion/program")
    d.b_2<Result<ArrayList<Offer>>> getConversionPrograms(@u Map<String, String> header, @d_2 Map<String,String> body );

    @e
    @o(a = "member/conversion/all")
    d.b_2<Result<ArrayList<MerchantInfo>>> getConversions(@u Map<String, String> header, @d_2 Map<String,String> body );

    @e
    @o(a = "member/conversion/convert")
    d.b_2<Result<String>> convertPoints(@u Map<String, String> header, @d_2 Map<String,String> body );

    @e
    @o(a = "member/conversion/add")
    d.b_2<Result<String>> addConversion(@u Map<String, String> header, @d_2 Map<String,String> body );

    @e
    @o(a = "member/conversion/fields")
    d.b_2<Result<ArrayList<ConversionField>>> getConversionFields(@u Map<String, String> header, @d_2 Map<String,String> body );
}
