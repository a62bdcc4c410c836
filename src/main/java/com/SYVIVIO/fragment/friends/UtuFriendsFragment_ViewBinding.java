/*
 * Binds twelve views of a UtuFriendsFragment, looked up by id in a given root view, to its fields,
 * and unbind clears the same twelve fields. Each lookup is optional, so an id absent from the
 * layout leaves its field null instead of failing.
 */
package com.SYVIVIO.fragment.friends;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SYVIVIO.R;

public class UtuFriendsFragment_ViewBinding implements Unbinder {
  private UtuFriendsFragment target;

  /**
   * The fragment must null-check each field, since findOptionalViewAsType returns null for a
   * missing id; a view of the wrong type fails instead, with a message built from the third
   * argument.
   */
  public UtuFriendsFragment_ViewBinding(UtuFriendsFragment target, View source) {
    this.target = target;

    target.fl_fragment_friend_empty_bg = Utils.findOptionalViewAsType(source, R.id.fl_fragment_friend_empty_bg, "field 'fl_fragment_friend_empty_bg'", FrameLayout.class);
    target.tv_fragment_friend_empty_bg_title = Utils.findOptionalViewAsType(source, R.id.tv_fragment_friend_empty_bg_title, "field 'tv_fragment_friend_empty_bg_title'", TextView.class);
    target.lv_fragment_friend_list = Utils.findOptionalViewAsType(source, R.id.lv_fragment_friend_list, "field 'lv_fragment_friend_list'", ListView.class);
    target.lv_fragment_friend_request = Utils.findOptionalViewAsType(source, R.id.lv_fragment_friend_request, "field 'lv_fragment_friend_request'", ListView.class);
    target.btn_fragment_friends_friend = Utils.findOptionalViewAsType(source, R.id.btn_fragment_friends_friend, "field 'btn_fragment_friends_friend'", Button.class);
    target.btn_fragment_friends_request = Utils.findOptionalViewAsType(source, R.id.btn_fragment_friends_request, "field 'btn_fragment_friends_request'", Button.class);
    target.fl_fragment_add_friend_plus = Utils.findOptionalViewAsType(source, R.id.fl_fragment_add_friend_plus, "field 'fl_fragment_add_friend_plus'", FrameLayout.class);
    target.fl_fragment_add_friend_back = Utils.findOptionalViewAsType(source, R.id.fl_fragment_add_friend_back, "field 'fl_fragment_add_friend_back'", FrameLayout.class);
    // Bound as a TextView, so the view under this id must be a TextView or a subclass.
    target.iv_fragment_add_friend_first_note = Utils.findOptionalViewAsType(source, R.id.iv_fragment_add_friend_first_note, "field 'iv_fragment_add_friend_first_note'", TextView.class);
    target.empty_friends = Utils.findOptionalViewAsType(source, R.id.empty_friends, "field 'empty_friends'", ImageView.class);
    target.addLabel = Utils.findOptionalViewAsType(source, R.id.addLabel, "field 'addLabel'", TextView.class);
    target.side_index = Utils.findOptionalViewAsType(source, R.id.side_index, "field 'side_index'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UtuFriendsFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each reference lets the view tree be collected; after this the fragment sees null
    // in all twelve fields.
    target.fl_fragment_friend_empty_bg = null;
    target.tv_fragment_friend_empty_bg_title = null;
    target.lv_fragment_friend_list = null;
    target.lv_fragment_friend_request = null;
    target.btn_fragment_friends_friend = null;
    target.btn_fragment_friends_request = null;
    target.fl_fragment_add_friend_plus = null;
    target.fl_fragment_add_friend_back = null;
    target.iv_fragment_add_friend_first_note = null;
    target.empty_friends = null;
    target.addLabel = null;
    target.side_index = null;
  }
}
