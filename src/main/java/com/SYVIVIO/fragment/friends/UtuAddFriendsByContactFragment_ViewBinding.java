/*
 * Connects the add-friends-by-contact fragment to its layout. The constructor looks up nine views
 * in the source view by id and assigns each to a field of the fragment. unbind later nulls those
 * same fields and refuses a second call. Two fields take a different name from their ids:
 * contactListLayout and nonContactListLayout.
 */
package com.SYVIVIO.fragment.friends;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SYVIVIO.R;

/**
 * This is the Add Friend By Contact fragment Binding
 */
public class UtuAddFriendsByContactFragment_ViewBinding implements Unbinder {
    /**
     * Kept until unbind so that it knows which fragment's fields to clear. It becomes null
     * afterwards, which marks the binding as used up.
     */
    private UtuAddFriendsByContactFragment target;

    /**
     * Every lookup is the optional variant, so an id missing from source leaves that field null
     * rather than failing. A view of the wrong class still throws. The quoted field names only
     * appear in the library's error messages.
     */
    public UtuAddFriendsByContactFragment_ViewBinding(UtuAddFriendsByContactFragment target,
                                                      View source) {
        this.target = target;

        target.tv_fragment_add_friend_send = Utils
                .findOptionalViewAsType(source, R.id.tv_fragment_add_friend_send,
                        "field 'tv_fragment_add_friend_send'", TextView.class);
        target.lv_fragment_contact_list_utu_member = Utils
                .findOptionalViewAsType(source, R.id.lv_fragment_contact_list_utu_member,
                        "field 'lv_fragment_contact_list_utu_member'", RecyclerView.class);
        target.lv_fragment_contact_list_non_member = Utils
                .findOptionalViewAsType(source, R.id.lv_fragment_contact_list_non_member,
                        "field 'lv_fragment_contact_list_non_member'", RecyclerView.class);
        target.btn_fragment_contact_list_utu_member = Utils
                .findOptionalViewAsType(source, R.id.btn_fragment_contact_list_utu_member,
                        "field 'btn_fragment_contact_list_utu_member'", Button.class);
        target.btn_fragment_contact_list_non_member = Utils
                .findOptionalViewAsType(source, R.id.btn_fragment_contact_list_non_member,
                        "field 'btn_fragment_contact_list_non_member'", Button.class);
        target.fl_fragment_contact_list_back =
                Utils.findOptionalViewAsType(source, R.id.fl_fragment_contact_list_back,
                        "field 'fl_fragment_contact_list_back'", FrameLayout.class);
        target.fl_fragment_friend_empty_bg =
                Utils.findOptionalViewAsType(source, R.id.fl_fragment_friend_empty_bg,
                        "field 'fl_fragment_friend_empty_bg'", FrameLayout.class);
        // Here the field and id names differ: contactListLayout is filled from the
        // contactListContainer id.
        target.contactListLayout =
                Utils.findOptionalViewAsType(source, R.id.contactListContainer,
                        "field 'contactListLayout'", RelativeLayout.class);
        target.nonContactListLayout =
                Utils.findOptionalViewAsType(source, R.id.nonContactListContainer,
                        "field 'nonContactListLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        UtuAddFriendsByContactFragment target = this.target;
        // A repeat call throws here, because the first call already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Each view field is nulled so the fragment keeps no references to the old views, and any
        // use of them after unbind sees null.
        target.tv_fragment_add_friend_send = null;
        target.lv_fragment_contact_list_utu_member = null;
        target.lv_fragment_contact_list_non_member = null;
        target.btn_fragment_contact_list_utu_member = null;
        target.btn_fragment_contact_list_non_member = null;
        target.fl_fragment_contact_list_back = null;
        target.fl_fragment_friend_empty_bg = null;
        target.contactListLayout = null;
        target.nonContactListLayout = null;
    }
}
