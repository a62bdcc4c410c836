/*
 * Robolectric tests that run each friends feature end to end. They cover the friends and requests
 * tabs, accepting and rejecting requests, and adding friends by email, by phone and from device
 * contacts. They also cover the friend detail screen with its points-sharing switch, gifting
 * points, and removing a friend. setUp starts the test backend before each test, so every test
 * begins from the fixture friends, requests and balances it asserts on. A test that changes one
 * account checks the effect by signing in as the other account through FriendsKit.openFriends.
 * Server replies are awaited with waitFor on a condition, mostly the text of the latest toast.
 */
package com.SYVIVIO.friends;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.SYVIVIO.R;
import com.SYVIVIO.TestBackend;
import com.SYVIVIO.activity.UtuHomeActivity;
import com.SYVIVIO.utilities.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static com.SYVIVIO.TestBackend.waitFor;
import static com.SYVIVIO.friends.FriendsKit.addBy;
import static com.SYVIVIO.friends.FriendsKit.clickRow;
import static com.SYVIVIO.friends.FriendsKit.confirm;
import static com.SYVIVIO.friends.FriendsKit.friends;
import static com.SYVIVIO.friends.FriendsKit.openFriends;
import static com.SYVIVIO.friends.FriendsKit.requestsAre;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The friends jobs, each from the dashboard's friends tile against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /**
     * Only the most recent toast is compared, so the wanted text has to be the last toast shown.
     */
    private static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static ListView list(UtuHomeActivity home, int id) {
        return home.findViewById(id);
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void tabsShowFriendsAndRequests_acceptingMovesTheRequestToFriends_lettersJump() {
        UtuHomeActivity home = openFriends("alice@example.com", "Password1");
        // At the start, the signed-in account has one friend and one incoming request.
        assertEquals(Collections.singletonList("Bob Lim"), friends(home));
        requestsAre(home, "Dan Kumar");
        // The friend list is GONE at this point, and it becomes VISIBLE again once the accept
        // reloads it.
        assertEquals(View.GONE, list(home, R.id.lv_fragment_friend_list).getVisibility());

        ListView requestList = list(home, R.id.lv_fragment_friend_request);
        // getView with a null convertView builds a fresh row from the adapter, so its accept
        // button can be clicked without the list being laid out.
        requestList.getAdapter().getView(0, null, requestList).findViewById(R.id.fl_item_friend_request_accept).performClick();
        waitFor(() -> friends(home).size() == 2);
        // The accepted requester is added after the existing friend.
        assertEquals(Arrays.asList("Bob Lim", "Dan Kumar"), friends(home));
        assertEquals(View.VISIBLE, list(home, R.id.lv_fragment_friend_list).getVisibility());

        // the reload after the accept keeps one strip
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.side_index)).getChildCount());
        ViewGroup strip = (ViewGroup) ((ViewGroup) home.findViewById(R.id.side_index)).getChildAt(0);
        // Child 3 of the strip is the letter D. Tapping it selects position 1, the first friend
        // listed under that letter.
        assertEquals("D", ((TextView) strip.getChildAt(3)).getText().toString());
        strip.getChildAt(3).performClick();
        assertEquals(1, list(home, R.id.lv_fragment_friend_list).getSelectedItemPosition());
        // The accepted request no longer appears under requests.
        requestsAre(home);
    }

    @Test
    public void rejectingARequestEmptiesRequestsAndKeepsFriends() {
        UtuHomeActivity home = openFriends("alice@example.com", "Password1");
        requestsAre(home, "Dan Kumar");
        ListView requestList = list(home, R.id.lv_fragment_friend_request);
        requestList.getAdapter().getView(0, null, requestList).findViewById(R.id.fl_item_friend_request_cancel).performClick();
        requestsAre(home);
        // With no requests left, the empty background shows the FRI011 title, and the friend list
        // is untouched.
        assertEquals(View.VISIBLE, home.findViewById(R.id.fl_fragment_friend_empty_bg).getVisibility());
        assertEquals(home.getString(R.string.FRI011), ((TextView) home.findViewById(R.id.tv_fragment_friend_empty_bg_title)).getText().toString());
        assertEquals(Collections.singletonList("Bob Lim"), friends(home));
    }

    @Test
    public void rejectingOneOfTwoRequestsWithNoFriendsKeepsTheOtherInSight() throws Exception {
        // Alice drops Bob, who asks again: no friends, two requests
        UtuHomeActivity home = openFriends("alice@example.com", "Password1");
        // Removing the only friend, and then having that friend send a request again from their
        // own session, leaves this account with no friends and two requests.
        clickRow(list(home, R.id.lv_fragment_friend_list), 0);
        home.findViewById(R.id.btn_fragment_friend_detail_remove).performClick();
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        waitFor(() -> friends(home).isEmpty());
        AlertDialog email = addBy(openFriends("bob@example.com", "Password2"), R.id.tv_by_email_address);
        ((EditText) email.findViewById(R.id.et_fragment_add_friend_email)).setText("alice@example.com");
        confirm(email);
        waitForToast("Your friend request has been sent to Alice Tan.");

        UtuHomeActivity alice = openFriends("alice@example.com", "Password1");
        // The request that already existed is listed before the new one.
        requestsAre(alice, "Dan Kumar", "Bob Lim");
        ListView requestList = list(alice, R.id.lv_fragment_friend_request);
        requestList.getAdapter().getView(0, null, requestList).findViewById(R.id.fl_item_friend_request_cancel).performClick();
        waitFor(() -> requestList.getAdapter().getCount() == 1);
        // The sleep and the idle give any late UI update time to run. The one request that remains
        // must keep the empty background INVISIBLE even though the friend list is empty.
        Thread.sleep(500);
        TestBackend.idleFor(100);
        assertEquals(View.INVISIBLE, alice.findViewById(R.id.fl_fragment_friend_empty_bg).getVisibility());
    }

    @Test
    public void addByEmailReachesTheMember_addByPhoneUsesThePickedDialCode() {
        UtuHomeActivity home = openFriends("dan@example.com", "Password4");
        AlertDialog email = addBy(home, R.id.tv_by_email_address);
        ((EditText) email.findViewById(R.id.et_fragment_add_friend_email)).setText("bob@example.com");
        confirm(email);
        waitForToast("Your friend request has been sent to Bob Lim.");

        AlertDialog phone = addBy(home, R.id.tv_by_phone_number);
        EditText code = phone.findViewById(R.id.et_fragment_add_friend_country_code);
        // The dial-code field opens its picker on a touch-up, not on a click, so a single
        // ACTION_UP event is dispatched to it.
        code.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(R.id.input_search_query)).setText("singa");
        ((ListView) picker.findViewById(R.id.list)).performItemClick(null, 0, 0);
        assertEquals("+65", code.getText().toString());
        ((EditText) phone.findViewById(R.id.et_fragment_add_friend_mobile_number)).setText("91234567");
        confirm(phone);
        // Alice (65 91234567) has a request from Dan waiting: the server says so.
        waitForToast("A friend request to Alice Tan is already pending.");

        home = openFriends("bob@example.com", "Password2");
        // The email request sent earlier is checked from the side of the member who received it.
        requestsAre(home, "Dan Kumar");
    }

    @Test
    public void addByContactsSendsRequestsToMembersAndInvitesTheOthers() {
        // This class's setUp does not clear AppConfig.contactInfo, so it is nulled here so that
        // the contacts installed below are the ones read.
        AppConfig.contactInfo = null;
        // One contact's email belongs to a member. The other two, one with a phone number and one
        // with an email, match no member and go to the invite list.
        FriendsKit.Contacts.install(new String[]{"Bobby", "bob@example.com"}, new String[]{"Zed", "81112222"}, new String[]{"Amy", "amy@example.org"});
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        UtuHomeActivity home = openFriends("dan@example.com", "Password4");
        // These are the steps openContacts takes in FriendsRulesTest, written out: the plus button
        // opens the choice of ways to add, and then the contacts option is picked.
        home.findViewById(R.id.fl_fragment_add_friend_plus).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_by_contacts).performClick();
        TestBackend.idleFor(500);

        RecyclerView members = home.findViewById(R.id.lv_fragment_contact_list_utu_member);
        waitFor(() -> members.getAdapter().getItemCount() == 1);
        TestBackend.idleFor(500);
        assertEquals("Bob Lim", ((TextView) members.getChildAt(0).findViewById(R.id.tv_member_friend_name)).getText().toString());
        // Ticking the one member row and sending asks for confirmation, and the toast for a single
        // request follows the confirm.
        members.getChildAt(0).performClick();
        TestBackend.idleFor(300);
        home.findViewById(R.id.tv_fragment_add_friend_send).performClick();
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        waitForToast("Your friend request has been sent.");

        home.findViewById(R.id.btn_fragment_contact_list_non_member).performClick();
        RecyclerView others = home.findViewById(R.id.lv_fragment_contact_list_non_member);
        waitFor(() -> others.getAdapter().getItemCount() == 2);
        TestBackend.idleFor(500);
        // The contact installed last is row 0, so the invite list does not follow install order.
        assertEquals("Amy", ((TextView) others.getChildAt(0).findViewById(R.id.tv_non_utu_member_name)).getText().toString());
        others.getChildAt(0).performClick();
        // Both rows are ticked, so a single send carries two invites and the toast counts them.
        others.getChildAt(1).performClick();
        TestBackend.idleFor(300);
        home.findViewById(R.id.tv_fragment_add_friend_send).performClick();
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        waitForToast("2 invitations have been sent.");

        home = openFriends("bob@example.com", "Password2");
        requestsAre(home, "Dan Kumar");
    }

    @Test
    public void friendDetailShowsTheFriendAndTheSwitchSharesMyPoints() {
        UtuHomeActivity home = openFriends("bob@example.com", "Password2");
        clickRow(list(home, R.id.lv_fragment_friend_list), 0);
        // From this side, the detail shows the friend's 2500 points because that friend shares
        // them; the points arrive with a reply and are waited for.
        waitFor(() -> "2500".equals(((TextView) home.findViewById(R.id.tv_fragment_friend_detail_points)).getText().toString()));
        assertEquals("Alice Tan", ((TextView) home.findViewById(R.id.tv_fragment_friend_detail_name)).getText().toString());
        assertEquals("Singapore", ((TextView) home.findViewById(R.id.tv_fragment_friend_detail_location)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_fragment_friend_detail_points).getVisibility());
        // The icon is set right away, while the background image arrives later and has to be
        // waited for.
        assertNotNull(((android.widget.ImageView) home.findViewById(R.id.iv_fragment_friend_details_icon)).getDrawable());
        waitFor(() -> ((android.widget.ImageView) home.findViewById(R.id.iv_fragment_friend_detail_background)).getDrawable() != null);
        Switch share = home.findViewById(R.id.sw_fragment_friend_detail_view_points);
        assertFalse(share.isChecked());
        // Turning the switch on saves the setting through a call, behind a dialog that closes when
        // the call ends.
        share.performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // reopened from the list, the friend shows the switch as saved
        home.onBackPressed();
        TestBackend.idleFor(500);
        clickRow(list(home, R.id.lv_fragment_friend_list), 0);
        // After the detail is reopened, the switch is still checked, so its state comes back from
        // the saved setting.
        assertTrue(((Switch) home.findViewById(R.id.sw_fragment_friend_detail_view_points)).isChecked());

        UtuHomeActivity alice = openFriends("alice@example.com", "Password1");
        clickRow(list(alice, R.id.lv_fragment_friend_list), 0);
        // From the friend's side, the points row is visible and shows this account's 800 points,
        // and the switch also reads checked.
        waitFor(() -> "800".equals(((TextView) alice.findViewById(R.id.tv_fragment_friend_detail_points)).getText().toString()));
        assertEquals(View.VISIBLE, alice.findViewById(R.id.ll_fragment_friend_detail_points).getVisibility());
        assertTrue(((Switch) alice.findViewById(R.id.sw_fragment_friend_detail_view_points)).isChecked());
    }

    @Test
    public void giftPointsPreviewsAtTheFriendsRateAndMovesBothBalances() {
        UtuHomeActivity home = openFriends("alice@example.com", "Password1");
        clickRow(list(home, R.id.lv_fragment_friend_list), 0);
        // Bob keeps his points from Alice: the reply shows none, and brings the rate.
        waitFor(() -> "0".equals(((TextView) home.findViewById(R.id.tv_fragment_friend_detail_points)).getText().toString()));
        // A friend who does not share shows 0 points, and the points row is INVISIBLE rather than
        // GONE.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.ll_fragment_friend_detail_points).getVisibility());
        home.findViewById(R.id.fl_fragment_friend_detail_gift_points).performClick();
        Dialog gift = ShadowDialog.getLatestDialog();
        ((EditText) gift.findViewById(R.id.et_dlg_gift_point_amount)).setText("100");
        // Alice's UTU points are worth twice Bob's PLUS points.
        assertEquals(home.getString(R.string.FRI008, "200"), ((TextView) gift.findViewById(R.id.tvInfo)).getText().toString());
        gift.findViewById(R.id.btn_dlg_gift_point_ok).performClick();
        waitForToast("You have sent 100 points to Bob Lim.");
        // The dialog closes after a successful gift.
        assertFalse(gift.isShowing());

        UtuHomeActivity bob = openFriends("bob@example.com", "Password2");
        // The receiver's balance goes from 800 to 800 + 100 × 2 = 1000. The giver's shared points,
        // seen from the receiver's side, drop from 2500 to 2400, because the 100 leave the giver's
        // balance unconverted.
        waitFor(() -> "1000".equals(((TextView) bob.findViewById(R.id.tv_fragment_dashboard_points)).getText().toString()));
        clickRow(list(bob, R.id.lv_fragment_friend_list), 0);
        waitFor(() -> "2400".equals(((TextView) bob.findViewById(R.id.tv_fragment_friend_detail_points)).getText().toString()));
    }

    @Test
    public void removingAFriendAfterConfirmTakesThemOffTheList() {
        UtuHomeActivity home = openFriends("alice@example.com", "Password1");
        clickRow(list(home, R.id.lv_fragment_friend_list), 0);
        home.findViewById(R.id.btn_fragment_friend_detail_remove).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation message is filled with the friend's first name only.
        assertEquals(home.getString(R.string.FRI002, "Bob"), ((TextView) dialog.findViewById(R.id.tv_dlg_message)).getText().toString());
        confirm(dialog);
        waitFor(() -> friends(home).isEmpty());
        assertEquals(View.VISIBLE, home.findViewById(R.id.fl_fragment_friend_empty_bg).getVisibility());
        // Once the removal succeeds, the detail fragment is no longer in the fragment manager.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("UtuFriendDetailFragment") == null);
    }
}
