/*
 * Binds the three point-balance views of UtuFriendDetailFragment. The constructor looks each id up
 * in source with the optional lookup, which leaves a field null when its id is absent. unbind
 * nulls the fields again.
 */
package com.SYVIVIO.fragment.friends;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SYVIVIO.R;

public class UtuFriendDetailFragment_ViewBinding implements Unbinder {
  private UtuFriendDetailFragment target;

  public UtuFriendDetailFragment_ViewBinding(UtuFriendDetailFragment target, View source) {
    this.target = target;

    target.tv_fragment_friend_detail_points  = Utils.findOptionalViewAsType(source, R.id.tv_fragment_friend_detail_points, "field 'tv_fragment_friend_detail_points'", TextView.class);
    target.tv_fragment_friend_detail_points_unit = Utils.findOptionalViewAsType(source, R.id.tv_fragment_friend_detail_points_unit, "field 'tv_fragment_friend_detail_points_unit'", TextView.class);
    target.ll_fragment_friend_detail_points = Utils.findOptionalViewAsType(source, R.id.ll_fragment_friend_detail_points, "field 'll_fragment_friend_detail_points'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UtuFriendDetailFragment target = this.target;
    // The first unbind clears target, so a second call throws here instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_fragment_friend_detail_points = null;
    target.tv_fragment_friend_detail_points_unit = null;
    target.ll_fragment_friend_detail_points = null;
  }
}
