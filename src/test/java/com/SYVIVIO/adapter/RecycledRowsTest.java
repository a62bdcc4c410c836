/*
 * Tests that recycled rows in the app's list adapters show only the state of the item they were
 * last bound to. Most cases first bind a view or holder to an item that has a picture or extra
 * data. They wait with loaded() until the pictures arrive, then rebind the same view to a plain
 * item. After that they check that the picture, texts, visibility or tags were cleared or reset.
 * Items are parsed from single-quoted JSON by json(), and database rows are inserted with every
 * column present by records().
 */
package com.SYVIVIO.adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.SYVIVIO.R;
import com.SYVIVIO.TestBackend;
import com.SYVIVIO.contact.model.ContactProfile;
import com.SYVIVIO.contact.model.FriendInfo;
import com.SYVIVIO.contact.model.DeviceContact;
import com.SYVIVIO.contact.model.UserProfile;
import com.SYVIVIO.data.FriendsImageDao;
import com.SYVIVIO.data.MerchantRecord;
import com.SYVIVIO.data.OutletRecord;
import com.SYVIVIO.data.PromotionRecord;
import com.SYVIVIO.fragment.friends.UtuAddFriendsByContactFragment;
import com.SYVIVIO.merchant.model.MerchantInfo;
import com.SYVIVIO.message.model.NotificationMessage;
import com.SYVIVIO.model.card.CardDetails;
import com.SYVIVIO.model.favorite.MerchantItem;
import com.SYVIVIO.model.favorite.PromotionItem;
import com.SYVIVIO.models.offer.Offer;
import com.SYVIVIO.models.response.CashbackItem;
import com.SYVIVIO.request.MerchantDetails;
import com.SYVIVIO.request.QuestionOption;
import com.SYVIVIO.utilities.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rows that the lists recycle: a view or holder that showed one item and is bound to another shows
 * only the other item's state.
 */
@RunWith(RobolectricTestRunner.class)
public class RecycledRowsTest {
    private static final Gson GSON = new Gson();
    private Activity activity;
    private FrameLayout parent;

    @Before
    public void setUp() {
        TestBackend.start();
        // A plain activity serves only as the context; the parent layout is never attached to it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(activity);
    }

    private static <T> T json(String json, Class<T> type) {
        // Single quotes are swapped for double quotes so that the JSON can be written without
        // escapes; an apostrophe inside a value would be swapped too.
        return GSON.fromJson(json.replace('\'', '"'), type);
    }

    /** Records as the backend sends them, every column present (JSON null where empty). */
    private static JsonArray records(String text) {
        // Every row must be a JSON object. A column that is missing is added as JSON null; for
        // example, {'promoid':'S2'} gains merchantid, title and the rest, all set to null.
        JsonArray rows = json(text, JsonArray.class);
        for (JsonElement row : rows) {
            for (String column : ("categorydesc category image coverpicture merchantname merchantid rewardsdesc rewardslistingdesc tel "
                    + "newmerchant outletid title longitude latitude publisheddate details promoid save promotype pointtype startdate "
                    + "termandcond actiontype ruletype enddate maximumcount remainingcount newpromo friendscount completion").split(" ")) {
                if (!row.getAsJsonObject().has(column)) {
                    row.getAsJsonObject().add(column, JsonNull.INSTANCE);
                }
            }
        }
        return rows;
    }

    private static String picture(String name) {
        // Built from the app.server property, so it must be called after TestBackend.start() has
        // set that property.
        return System.getProperty("app.server") + "img/" + name + ".png";
    }

    /** Waits until Picasso has put the loaded picture (no resource) into each icon. */
    private static void loaded(ImageView... icons) {
        // Each check first advances the looper 200 ms. It passes only when every icon has a
        // drawable and none of them was made from a resource, that is, once the placeholders have
        // been replaced.
        TestBackend.waitFor(() -> {
            TestBackend.idleFor(200);
            for (ImageView icon : icons) {
                if (icon.getDrawable() == null || shadowOf(icon.getDrawable()).getCreatedFromResId() > 0) {
                    return false;
                }
            }
            return true;
        });
    }

    private static int resourceOf(ImageView icon) {
        // The icon must have a drawable; the result is 0 when the drawable was not made from a
        // resource.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void notificationRows() {
        final List<Integer> actions = new ArrayList<>();
        // The override records the position of every reported action, so the list shows whether a
        // click reached the listener.
        NotificationAdapter adapter = new NotificationAdapter(activity, null) {
            @Override
            public void onItemAction(int pos, boolean confirm) {
                actions.add(pos);
            }
        };
        adapter.setItems(new ArrayList<>(Arrays.asList(
                json("{'text':'Welcome'}", NotificationMessage.class),
                json("{'text':'Dan asks','actiontype':'FRQ','image':'null','sendtime':'2024-05-01 10:00:00'}", NotificationMessage.class))));
        // One holder is bound to row 0, then to row 1, then back to row 0, to check recycling in
        // both directions.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.acceptRejectLayout).getVisibility());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.acceptReject).getVisibility());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.tv_item_notification_friend_date).getVisibility());
        // The send time is shown as day, short month name and year.
        assertEquals("01 May 2024", text(holder.itemView, R.id.tv_item_notification_friend_date));

        adapter.onBindViewHolder(holder, 0);
        holder.itemView.performClick();
        // After the holder returns to row 0, a click must report nothing, so the action bound for
        // row 1 does not carry over.
        assertEquals("a row without action type reports no action", Collections.emptyList(), actions);
    }

    @Test
    public void friendRows() {
        UtuFriendsAdapter friends = new UtuFriendsAdapter(activity, new ArrayList<>(Arrays.asList(
                json("{'name':'Bob','surname':'Lee','countryname':'Singapore','profileimage':'" + picture("bob") + "'}", UserProfile.class),
                json("{'name':'Cat','countryname':'Malaysia'}", UserProfile.class))));
        // In every adapter below, item 0 has a picture and item 1 has none; the same view or
        // holder is later reused for item 1.
        View friendRow = friends.getView(0, null, parent);

        UtuFriendsRequestAdapter requests = new UtuFriendsRequestAdapter(activity, null);
        requests.setRequests(new ArrayList<>(Arrays.asList(
                json("{'custno':'1','name':'Dan','surname':'Kumar','profileimage':'" + picture("dan") + "'}", FriendInfo.class),
                json("{'custno':'2','name':'Eve','surname':'Tan'}", FriendInfo.class))));
        View requestRow = requests.getView(0, null, parent);

        UtuMemberFriendAdapter members = new UtuMemberFriendAdapter(activity, new ArrayList<>(Arrays.asList(
                json("{'name':'Fay','profileimage':'" + picture("fay") + "'}", ContactProfile.class),
                json("{'name':'Gus'}", ContactProfile.class))), null);
        UtuMemberFriendAdapter.ViewHolder member = members.onCreateViewHolder(parent, 0);
        members.onBindViewHolder(member, 0);

        DeviceContact hal = new DeviceContact();
        hal.setLabel("Hal");
        hal.setDescription("+65 9123 4567");
        hal.setUri(Uri.parse(picture("hal")));
        DeviceContact unnamed = new DeviceContact();
        unnamed.setDescription("+65 9876 5432");
        UtuNonUTUMemberAdapter contacts = new UtuNonUTUMemberAdapter(activity, new UtuAddFriendsByContactFragment());
        contacts.setContacts(new ArrayList<>(Arrays.asList(hal, unnamed)));
        UtuNonUTUMemberAdapter.ViewHolder contact = contacts.onCreateViewHolder(parent, 0);
        contacts.onBindViewHolder(contact, 0);

        ImageView friendIcon = friendRow.findViewById(R.id.iv_item_friend_icon);
        ImageView requestIcon = requestRow.findViewById(R.id.iv_item_friend_request_icon);
        // All four pictures are loaded first, so the checks after rebinding see the cleared state
        // rather than a load still pending.
        loaded(friendIcon, requestIcon, member.iv_member_friend_icon, contact.iv_non_utu_member_icon);

        // The convert view passed in is returned for reuse; after reuse the name and location
        // texts read empty.
        assertSame(friendRow, friends.getView(1, friendRow, parent));
        assertEquals(R.drawable.icon_user_default, resourceOf(friendIcon));
        assertEquals("", text(friendRow, R.id.tv_item_friend_name));
        assertEquals("", text(friendRow, R.id.tv_item_friend_location));
        requests.getView(1, requestRow, parent);
        assertEquals(R.drawable.icon_user_default, resourceOf(requestIcon));
        members.onBindViewHolder(member, 1);
        assertEquals(R.drawable.icon_user_default, resourceOf(member.iv_member_friend_icon));
        contacts.onBindViewHolder(contact, 1);
        assertEquals(R.drawable.icon_user_default, resourceOf(contact.iv_non_utu_member_icon));
        assertEquals("", contact.tv_non_utu_member_name.getText().toString());

        // the dashboard strip: the "+N" cell reused for an avatar slot shows the avatar again
        UtuFragmentDashboardFriendsAdapter strip = new UtuFragmentDashboardFriendsAdapter(activity,
                Collections.<FriendsImageDao>nCopies(12, null));
        // With 12 entries the cell at position 9 reads "+3", which is 12 − 9.
        View cell = strip.getView(9, null, parent);
        assertEquals("+3", text(cell, R.id.tv_item_fragment_dashboard_friend_icon));
        // Reused for position 0, the cell must show its image again and hide the count text.
        strip.getView(0, cell, parent);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.iv_item_fragment_dashboard_friend_icon).getVisibility());
        assertEquals(View.GONE, cell.findViewById(R.id.tv_item_fragment_dashboard_friend_icon).getVisibility());
    }

    @Test
    public void merchantRows() {
        MerchantRecord.insertAll(records("[{'merchantid':'T1','merchantname':'Tea House','image':'" + picture("tea") + "',"
                + "'rewardslistingdesc':'2 points per $1','outlets':[]},{'merchantid':'T2','merchantname':'Bookshop',"
                + "'rewardslistingdesc':'1 point per $1','outlets':[]}]"));
        // Outlet O2 has a latitude that does not parse as a number.
        OutletRecord.insertAll(records("[{'merchantid':'T1','outletid':'O1','title':'Tea Raffles','latitude':'1.30','longitude':'103.85'},"
                + "{'merchantid':'T1','outletid':'O2','title':'Tea Annex','latitude':'abc','longitude':'103.86'}]"));
        List<MerchantRecord> merchants = new ArrayList<>(MerchantRecord.findAll());
        // findAll's order is not assumed; the index of T1 is looked up.
        int tea = merchants.get(0).getMerchantId().equals("T1") ? 0 : 1;
        MerchantAdapter adapter = new MerchantAdapter(activity, merchants, true, null);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, tea);
        UtuFavoriteMerchantAdapter favorites = new UtuFavoriteMerchantAdapter(activity, Arrays.asList(
                json("{'merchantid':'T1','name':'Tea House','image':'" + picture("tea") + "'}", MerchantItem.class),
                json("{'merchantid':'T2','name':'Bookshop'}", MerchantItem.class)));
        View favorite = favorites.getView(0, null, parent);
        ImageView icon = holder.itemView.findViewById(R.id.iv_item_earn_redeem_merchant_icon);
        ImageView favoriteIcon = favorite.findViewById(R.id.iv_item_favorite_merchant_icon);
        loaded(icon, favoriteIcon);
        // T1 has an outlet, so it shows a distance in km. After rebinding to T2, the distance is
        // empty and the icon is back to the white background resource.
        assertTrue(text(holder.itemView, R.id.tv_item_earn_redeem_merchant_distance).endsWith("km"));
        adapter.onBindViewHolder(holder, 1 - tea);
        assertEquals("", text(holder.itemView, R.id.tv_item_earn_redeem_merchant_distance));
        assertEquals(R.drawable.icon_background_white, resourceOf(icon));
        favorites.getView(1, favorite, parent);
        assertNull(favoriteIcon.getDrawable());

        // the outlet dialog lists an outlet whose coordinates do not parse
        AppUtils.savePreference("Latitude", "1.29");
        AppUtils.savePreference("Longitude", "103.85");
        List<MerchantDetails> outlets = new ArrayList<>();
        for (OutletRecord record : OutletRecord.findByMerchantId("T1")) {
            MerchantDetails details = new MerchantDetails();
            details.setOutlet(record);
            outlets.add(details);
        }
        UtuDlgOutletListAdapter dialog = new UtuDlgOutletListAdapter(activity, outlets, null);
        for (int i = 0; i < outlets.size(); i++) {
            View row = dialog.getView(i, null, parent);
            boolean malformed = "Tea Annex".equals(text(row, R.id.tv_dlg_outlet_title));
            // The outlet that parses lies 0.01° of latitude north of the saved position, about 111
            // km per degree × 0.01, which gives 1.11km. The malformed one shows only the unit "m".
            assertEquals(malformed ? "m" : "1.11km", text(row, R.id.tv_dlg_outlet_distance));
        }
    }

    @Test
    public void promotionRows() {
        // S1 has a picture and a friend who completed it, S2 neither
        PromotionRecord.insertAll(records("[{'promoid':'S1','coverpicture':'" + picture("spa") + "','tasks':[],"
                + "'friends':[{'friendcustno':'100002','friendprofileimage':''}]},{'promoid':'S2','tasks':[],'friends':[]}]"));
        UtuFavoritePromotionAdapter favorites = new UtuFavoritePromotionAdapter(activity, Arrays.asList(
                json("{'promoid':'S1','name':'Spa','image':'" + picture("spa") + "'}", PromotionItem.class),
                json("{'promoid':'S2','name':'Cake'}", PromotionItem.class)), null);
        View favorite = favorites.getView(0, null, parent);

        UtuStandardPromotionAdapter standard = new UtuStandardPromotionAdapter(activity,
                Arrays.asList(PromotionRecord.findById("S1"), PromotionRecord.findById("S2")), null);
        View promotion = standard.getView(0, null, parent);

        ImageView favoriteIcon = favorite.findViewById(R.id.iv_item_favorite_promotion_promotion_icon);
        ImageView promotionIcon = promotion.findViewById(R.id.iv_item_standard_promotion_promotion_icon);
        loaded(favoriteIcon, promotionIcon);
        // S1 has one friend who completed it, so the label shows; rebound to S2, which has no
        // friends, the label is cleared.
        assertEquals("Friends who completed this", text(promotion, R.id.tv_item_standard_promotion_friends));
        favorites.getView(1, favorite, parent);
        assertNull(favoriteIcon.getDrawable());
        assertEquals("", text(favorite, R.id.tv_item_favorite_promotion_friends));
        standard.getView(1, promotion, parent);
        assertNull(promotionIcon.getDrawable());
        assertEquals("", text(promotion, R.id.tv_item_standard_promotion_friends));

        // a survey question's options replaced by a longer list
        OptionArrayAdapter survey = new OptionArrayAdapter(activity, options("Yes", "No"));
        // After setOptions, both the count and the rows follow the new three-item list rather than
        // the first two-item one.
        survey.setOptions(options("Under $30K", "$30k - $49k", "$50k - $99k"));
        assertEquals(3, survey.getCount());
        assertEquals("$50k - $99k", text(survey.getView(2, null, parent), R.id.tvOption));
    }

    private static List<QuestionOption> options(String... texts) {
        List<QuestionOption> options = new ArrayList<>();
        for (String text : texts) {
            QuestionOption option = new QuestionOption();
            // Only the option text is set; the adapter is tested on that text alone.
            option.setOption(text);
            options.add(option);
        }
        return options;
    }

    @Test
    public void pointsRows() {
        UtuConvertPointsProgramListAdapter programs = new UtuConvertPointsProgramListAdapter(activity, Arrays.asList(
                json("{'merchantname':'Air Miles','details':'1 mile','image':'" + picture("miles") + "'}", MerchantInfo.class),
                json("{'merchantname':'Hotel Club','details':'2 nights'}", MerchantInfo.class)));
        View program = programs.getView(0, null, parent);
        ImageView programIcon = program.findViewById(R.id.iv_item_convert_points_program_list_icon);
        loaded(programIcon);
        // The program view is reused for an item without an image: both texts follow the new item,
        // and the icon is cleared to null.
        programs.getView(1, program, parent);
        assertEquals("Hotel Club", text(program, R.id.tv_item_convert_points_program_list_name));
        assertEquals("2 nights", text(program, R.id.tv_item_convert_points_program_list_points));
        assertNull(programIcon.getDrawable());

        List<Offer> offers = Arrays.asList(json("{'merchantname':'Air Miles','rate':'2'}", Offer.class),
                json("{'merchantname':'Hotel Club','rate':'3'}", Offer.class));
        UtuFragmentConvertPointsAdapter convert = new UtuFragmentConvertPointsAdapter(activity, offers, null);
        convert.setExchangeRate(10);
        View offer = convert.getView(0, null, parent);
        // The view is bound to offers 0, 1 and 0 again, and the convert button's tag must then
        // hold offer 0's own object.
        convert.getView(1, offer, parent);
        convert.getView(0, offer, parent);
        assertEquals("Air Miles", text(offer, R.id.tv_item_fragment_convert_points_name));
        assertSame(offers.get(0), offer.findViewById(R.id.btn_item_fragment_convert_points_convert).getTag());

        CashbackAdapter cashback = new CashbackAdapter(activity, new ArrayList<>(Arrays.asList(
                json("{'status':'F'}", CashbackItem.class), json("{'status':''}", CashbackItem.class))), () -> { });
        RecyclerView.ViewHolder history = cashback.onCreateViewHolder(parent, 0);
        cashback.onBindViewHolder(history, 0);
        // Status "F" shows "Failed". An empty status clears the text and resets its colour to
        // chic_black, so the earlier row's text and colour do not stay.
        assertEquals("Failed", text(history.itemView, R.id.tvRedeemed));
        cashback.onBindViewHolder(history, 1);
        assertEquals("", text(history.itemView, R.id.tvRedeemed));
        assertEquals(activity.getResources().getColor(R.color.chic_black),
                ((TextView) history.itemView.findViewById(R.id.tvRedeemed)).getCurrentTextColor());

        UtuCardAdapter cards = new UtuCardAdapter(activity, new ArrayList<>(Arrays.asList(
                json("{'cardtype':'visa','verified':'N'}", CardDetails.class),
                json("{'cardtype':'visa','verified':'Y','payouteligible':'N'}", CardDetails.class))), false);
        View card = cards.getView(0, null, parent);
        // The first card is unverified and shows the status image; the reused view for the second
        // card, verified with payouteligible "N", hides it.
        assertEquals(View.VISIBLE, card.findViewById(R.id.imgCardStatus).getVisibility());
        cards.getView(1, card, parent);
        assertEquals(View.GONE, card.findViewById(R.id.imgCardStatus).getVisibility());
    }
}
