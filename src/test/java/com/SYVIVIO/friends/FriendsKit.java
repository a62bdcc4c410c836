/*
 * Helpers for the friends UI tests. They sign in through TestBackend and open Friends, then read
 * list rows by rendering each adapter view. They also click rows and dialog buttons, calling
 * TestBackend.idleFor for a fixed span after each click. Contacts stands in for the device's
 * contacts provider with an in-memory SQLite database of three tables, registered under the
 * contacts authority. Its database sits in a static field that onCreate sets, so install must run
 * before add.
 */
package com.SYVIVIO.friends;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.SYVIVIO.R;
import com.SYVIVIO.TestBackend;
import com.SYVIVIO.activity.UtuHomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Ways into the friends screens for the tests, and a contacts provider the tests fill. */
final class FriendsKit {
    private FriendsKit() {
    }

    /** Signs in and opens Friends from the dashboard's tile, once both lists have answered. */
    static UtuHomeActivity openFriends(String email, String password) {
        UtuHomeActivity home = TestBackend.signIn(email, password);
        // The click alone does not finish loading. The wait ends once the friend list has rows or
        // the empty background is visible, so an account with no friends still gets through.
        home.findViewById(R.id.fl_fragment_dashboard_my_utu_friends).performClick();
        TestBackend.idleFor(500);
        TestBackend.waitFor(() -> !friends(home).isEmpty() || home.findViewById(R.id.fl_fragment_friend_empty_bg).getVisibility() == View.VISIBLE);
        return home;
    }

    /** The name texts of a list's rows, as its adapter draws them. */
    static List<String> rows(UtuHomeActivity home, int listId, int nameId) {
        ListView list = home.findViewById(listId);
        Adapter adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is rendered through getView with no recycled view, so the names come from
            // the adapter even for rows not on screen.
            out.add(((TextView) adapter.getView(i, null, list).findViewById(nameId)).getText().toString());
        }
        return out;
    }

    static List<String> friends(UtuHomeActivity home) {
        return rows(home, R.id.lv_fragment_friend_list, R.id.tv_item_friend_name);
    }

    /** Waits until the requests tab shows these names. */
    static void requestsAre(UtuHomeActivity home, String... names) {
        // Each check clicks the requests tab again and rereads the list. The lists are compared
        // with equals, so names must match in order and count.
        TestBackend.waitFor(() -> Arrays.asList(names).equals(requests(home)));
    }

    static List<String> requests(UtuHomeActivity home) {
        // Reading the requests also switches the screen to the requests tab, as a side effect of
        // this click.
        home.findViewById(R.id.btn_fragment_friends_request).performClick();
        return rows(home, R.id.lv_fragment_friend_request, R.id.tv_item_friend_request_name);
    }

    /** "+" and then one of the add dialog's rows; returns the dialog that row opens. */
    static AlertDialog addBy(UtuHomeActivity home, int rowId) {
        home.findViewById(R.id.fl_fragment_add_friend_plus).performClick();
        // The latest dialog at this point is the add menu opened by "+".
        ShadowAlertDialog.getLatestAlertDialog().findViewById(rowId).performClick();
        TestBackend.idleFor(300);
        // After the row click and the idle, the latest dialog is the one that row opened, not the
        // add menu.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void clickRow(ListView list, int position) {
        // The position also serves as the item id, and the view passed is a freshly rendered row,
        // not the one shown on screen.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        TestBackend.idleFor(500);
    }

    static void confirm(Dialog dialog) {
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestBackend.idleFor(100);
    }

    /** Stands in for the phone's contacts provider: one group member per contact, one e-mail or phone each. */
    public static class Contacts extends ContentProvider {
        /**
         * Static so that install and add can reach the database the provider instance created in
         * onCreate.
         */
        private static SQLiteDatabase db;

        static void install(String[]... contacts) {
            // Registers the provider under the real contacts authority, so the app's contacts
            // queries land on these tables.
            Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
            for (int i = 0; i < contacts.length; i++) {
                // Ids are numbered from 1 in argument order, and every installed contact is
                // grouped; only add can create an ungrouped one.
                add(i + 1, contacts[i][0], contacts[i][1], true);
            }
        }

        /** A contact with a name and an e-mail address or phone number; grouped ones are the ones the app reads. */
        static void add(int id, String name, String value, boolean grouped) {
            // Any value containing "@" is stored as an e-mail and anything else as a phone number,
            // for example "ann@x" as Email and "9123" as Phone.
            String mime = value.contains("@") ? ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE : ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;
            insert("data", "raw_contact_id", id, "mimetype", mime, "data1", value, "display_name", name);
            if (grouped) {
                // This membership row, with data1 "1", is the only difference between a grouped
                // and an ungrouped contact; both get the value row.
                insert("data", "raw_contact_id", id, "mimetype", ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE, "data1", "1", "display_name", name);
            }
            insert("raw_contacts", "_id", id, "display_name", name);
            insert("contacts", "_id", id, "name_raw_contact_id", id);
        }

        private static void insert(String table, Object... pairs) {
            ContentValues values = new ContentValues();
            for (int i = 0; i < pairs.length; i += 2) {
                // Arguments alternate column name and value, and every value, the int ids
                // included, is stored in its string form.
                values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
            }
            db.insert(table, null, values);
        }

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE data(raw_contact_id INTEGER, mimetype TEXT, data1 TEXT, display_name TEXT)");
            db.execSQL("CREATE TABLE raw_contacts(_id INTEGER, display_name TEXT)");
            db.execSQL("CREATE TABLE contacts(_id INTEGER, name_raw_contact_id INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The URI's last path segment picks the table, so only URIs ending in data,
            // raw_contacts or contacts find one; grouping and having are always null.
            return db.query(uri.getLastPathSegment(), projection, selection, args, null, null, sort);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes through a resolver store nothing; the tables are filled only through add.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
