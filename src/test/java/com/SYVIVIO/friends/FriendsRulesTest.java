/*
 * Robolectric tests of the rules behind adding friends: the input checks in the add-by-email and
 * add-by-phone dialogs, the points preview in the gift dialog, and how device contacts are split
 * into members to send requests to and non-members to invite. setUp starts the test backend and
 * clears AppConfig.contactInfo before every test. The contact tests share openContacts, which
 * grants READ_CONTACTS, opens the friends screen and picks the contacts option. They also share
 * names, which reads the rows a RecyclerView has laid out. Signing in, opening the add dialogs and
 * confirming them go through the static FriendsKit helpers.
 */
package com.SYVIVIO.friends;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.SYVIVIO.R;
import com.SYVIVIO.TestBackend;
import com.SYVIVIO.activity.UtuHomeActivity;
import com.SYVIVIO.customviews.GiftPointsDialog;
import com.SYVIVIO.utilities.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.SYVIVIO.TestBackend.waitFor;
import static com.SYVIVIO.friends.FriendsKit.addBy;
import static com.SYVIVIO.friends.FriendsKit.confirm;
import static com.SYVIVIO.friends.FriendsKit.openFriends;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The checks and rules the friends jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class FriendsRulesTest {

    @Before
    public void setUp() {
        TestBackend.start();
        // AppConfig.contactInfo is a static field that outlives each test, so it is nulled before
        // any test builds a contact list.
        AppConfig.contactInfo = null;
    }

    @Test
    public void addDialogsCheckEmailFormLengthAndNumberLength_serverRefusalIsShown() {
        UtuHomeActivity home = openFriends("dan@example.com", "Password4");
        AlertDialog email = addBy(home, R.id.tv_by_email_address);
        EditText address = email.findViewById(R.id.et_fragment_add_friend_email);
        Button ok = email.getButton(AlertDialog.BUTTON_POSITIVE);
        // An address with no dot after the @ fails the form check as it is typed, so the positive
        // button stays disabled and nothing can be sent.
        address.setText("bob@example");
        assertFalse(ok.isEnabled());
        // This address is 52 characters long. It passes the form check, so the button enables, but
        // confirming it hits the 50-character limit, and a toast reports the limit instead of
        // sending a request.
        address.setText("a-very-long-name-for-a-mailbox-somewhere@example.com");
        assertTrue(ok.isEnabled());
        confirm(email);
        assertEquals(home.getString(R.string.toast_word_length_fn_ln_email, "email address", "50"), ShadowToast.getTextOfLatestToast());

        // A well-formed address that matches no member gets past both checks and reaches the
        // server, and the server's refusal text becomes the toast.
        email = addBy(home, R.id.tv_by_email_address);
        ((EditText) email.findViewById(R.id.et_fragment_add_friend_email)).setText("nobody@example.com");
        confirm(email);
        waitFor(() -> "No member was found with these details.".equals(ShadowToast.getTextOfLatestToast()));

        AlertDialog phone = addBy(home, R.id.tv_by_phone_number);
        EditText code = phone.findViewById(R.id.et_fragment_add_friend_country_code);
        EditText number = phone.findViewById(R.id.et_fragment_add_friend_mobile_number);
        ok = phone.getButton(AlertDialog.BUTTON_POSITIVE);
        // With the dial code still empty, even a number of valid length keeps the button disabled.
        number.setText("9876543");
        assertFalse("no dial code yet", ok.isEnabled());
        code.setText("+65");
        // Six digits are below the 7-digit minimum, so the button stays off.
        number.setText("987654");
        assertFalse("six digits", ok.isEnabled());
        // This number has 21 digits. The live check lets it through and the button enables, but
        // confirming shows the 7-to-20 length toast, so the upper bound is enforced on confirm
        // rather than while typing.
        number.setText("987654321098765432101");
        assertTrue(ok.isEnabled());
        confirm(phone);
        assertEquals(home.getString(R.string.toast_card_number_pass_length, " mobile number", "7", "20"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void giftDialogPreviewsFlooredAtTheRateAndKeepsToTheBalance() {
        // A bare Activity is enough to host GiftPointsDialog. The 1.5 passed in is the rate that
        // multiplies the typed amount in the preview.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // AppConfig.balance, held as a string, caps the amount that can be typed; here the cap is
        // 50.
        AppConfig.balance = "50";
        GiftPointsDialog dialog = new GiftPointsDialog(activity, 1.5f, null);
        dialog.show();
        EditText amount = dialog.findViewById(R.id.et_dlg_gift_point_amount);
        TextView info = dialog.findViewById(R.id.tvInfo);
        View ok = dialog.findViewById(R.id.btn_dlg_gift_point_ok);
        // With nothing typed, the preview reads 0 and OK is disabled.
        assertEquals(activity.getString(R.string.FRI008, "0"), info.getText().toString());
        assertFalse(ok.isEnabled());

        amount.setText("3");
        // The preview is floored: 3 × 1.5 = 4.5 is shown as 4.
        assertEquals(activity.getString(R.string.FRI008, "4"), info.getText().toString());
        assertTrue(ok.isEnabled());
        amount.setText("0");
        // Zero is not kept as an amount; the field is cleared instead.
        assertEquals("", amount.getText().toString());
        amount.setText("50");
        // The whole balance is allowed: 50 × 1.5 = 75.
        assertEquals(activity.getString(R.string.FRI008, "75"), info.getText().toString());
        amount.setText("51");
        // One point over the balance shows the FRI013 toast, clears the field and resets the
        // dialog to its empty state, with the preview at 0 and OK disabled.
        assertEquals(activity.getString(R.string.FRI013), ShadowToast.getTextOfLatestToast());
        assertEquals("", amount.getText().toString());
        assertEquals(activity.getString(R.string.FRI008, "0"), info.getText().toString());
        assertFalse(ok.isEnabled());
    }

    private static UtuHomeActivity openContacts(String email, String password) {
        // The permission is granted before the friends screen opens, so the contacts option starts
        // with READ_CONTACTS already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        UtuHomeActivity home = openFriends(email, password);
        addBy(home, R.id.tv_by_contacts);
        TestBackend.idleFor(500);
        return home;
    }

    /**
     * Only the rows the RecyclerView has laid out as children are read, so a long list gives back
     * just its visible part. The idle runs first so those rows are laid out before they are read.
     */
    private static List<String> names(RecyclerView list, int nameId) {
        TestBackend.idleFor(300);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(nameId)).getText().toString());
        }
        return out;
    }

    @Test
    public void contactsAreMatchedByEmailAndPhone_friendsAndUngroupedContactsLeftOut() {
        // The first contact's email belongs to a member who is already the signed-in account's
        // friend. The second contact's phone belongs to a member who is not a friend yet. The
        // third contact's email matches no member. The fourth contact is added with false as its
        // last argument and is expected in neither list.
        FriendsKit.Contacts.install(new String[]{"Bob", "bob@example.com"}, new String[]{"Dan", "90001111"}, new String[]{"Carol", "carol@example.com"});
        FriendsKit.Contacts.add(4, "Eve", "81110000", false);
        UtuHomeActivity home = openContacts("alice@example.com", "Password1");
        RecyclerView members = home.findViewById(R.id.lv_fragment_contact_list_utu_member);
        waitFor(() -> members.getAdapter().getItemCount() > 0);
        // Only the member found by phone is offered; the member found by email is left out because
        // that member is already a friend.
        assertEquals(java.util.Collections.singletonList("Dan Kumar"), names(members, R.id.tv_member_friend_name));

        home.findViewById(R.id.btn_fragment_contact_list_non_member).performClick();
        RecyclerView others = home.findViewById(R.id.lv_fragment_contact_list_non_member);
        waitFor(() -> others.getAdapter().getItemCount() > 0);
        // The invite row shows the contact's email in the contact field.
        assertEquals(java.util.Collections.singletonList("carol@example.com"), names(others, R.id.tv_non_utu_member_contact));
    }

    @Test
    public void contactsThatAreAllMembersAreListedToAdd() {
        // The only contact is a member who is not yet a friend, so the member list must fill even
        // though nothing is left to invite.
        FriendsKit.Contacts.install(new String[]{"Dan", "90001111"});
        UtuHomeActivity home = openContacts("alice@example.com", "Password1");
        RecyclerView members = home.findViewById(R.id.lv_fragment_contact_list_utu_member);
        waitFor(() -> members.getAdapter().getItemCount() > 0);
        assertEquals(java.util.Collections.singletonList("Dan Kumar"), names(members, R.id.tv_member_friend_name));
    }

    @Test
    public void oneConfirmSendsTheRequestsAndTheInvitesAndClearsTheTicks() {
        FriendsKit.Contacts.install(new String[]{"Bobby", "bob@example.com"}, new String[]{"Amy", "amy@example.org"});
        UtuHomeActivity home = openContacts("dan@example.com", "Password4");
        RecyclerView members = home.findViewById(R.id.lv_fragment_contact_list_utu_member);
        // getChildAt needs rows that are laid out, so the test idles after the adapter count is
        // reached and before it clicks.
        waitFor(() -> members.getAdapter().getItemCount() == 1);
        TestBackend.idleFor(500);
        // One member row and one non-member row are ticked, and then a single send and a single
        // confirm must cover both the request and the invite.
        members.getChildAt(0).performClick();
        home.findViewById(R.id.btn_fragment_contact_list_non_member).performClick();
        RecyclerView others = home.findViewById(R.id.lv_fragment_contact_list_non_member);
        waitFor(() -> others.getAdapter().getItemCount() == 1);
        TestBackend.idleFor(500);
        others.getChildAt(0).performClick();
        TestBackend.idleFor(300);
        View send = home.findViewById(R.id.tv_fragment_add_friend_send);
        send.performClick();
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        TestBackend.idleFor(300);
        // After the send, the send control is INVISIBLE and the invite row's tick is GONE.
        assertEquals(View.INVISIBLE, send.getVisibility());
        assertEquals(View.GONE, others.getChildAt(0).findViewById(R.id.iv_non_utu_member_selected).getVisibility());
        // The request reached the member: signing in as that member shows the sender among the
        // requests.
        FriendsKit.requestsAre(openFriends("bob@example.com", "Password2"), "Dan Kumar");
    }

    @Test
    public void nonMembersArePagedByAHundred() {
        String[][] contacts = new String[230][];
        for (int i = 0; i < contacts.length; i++) {
            // Each contact gets a distinct 8-digit number, from 80000000 to 80000229. Names are
            // zero-padded, so string order matches index order.
            contacts[i] = new String[]{String.format("Person %03d", i), String.valueOf(80000000 + i)};
        }
        FriendsKit.Contacts.install(contacts);
        UtuHomeActivity home = openContacts("dan@example.com", "Password4");
        RecyclerView others = home.findViewById(R.id.lv_fragment_contact_list_non_member);
        // No contact is a member, so the invite list is shown at once.
        waitFor(() -> others.getAdapter().getItemCount() == 100);
        assertEquals(View.VISIBLE, others.getVisibility());
        assertTrue(others.isShown());
        // Tapping the non-member tab again must not load another page; the count stays at 100.
        home.findViewById(R.id.btn_fragment_contact_list_non_member).performClick();
        TestBackend.idleFor(1000);
        assertEquals(100, others.getAdapter().getItemCount());

        // Scrolling to the last loaded row asks for the next page. Two more pages take the count
        // from 100 to 200 and then to 230, the last page holding the remaining 30.
        others.scrollToPosition(99);
        waitFor(() -> others.getAdapter().getItemCount() == 200);
        others.scrollToPosition(199);
        waitFor(() -> others.getAdapter().getItemCount() == 230);
        // Scrolling to the end of all 230 rows loads nothing further.
        others.scrollToPosition(229);
        TestBackend.idleFor(1000);
        assertEquals(230, others.getAdapter().getItemCount());
        // The last row holds the last contact, so the pages were appended in order.
        assertEquals("Person 229", ((TextView) others.findViewHolderForAdapterPosition(229).itemView.findViewById(R.id.tv_non_utu_member_name)).getText().toString());
    }
}
