/*
 * Binds the ten views of a favorite-promotion row to the matching fields of
 * UtuFavoritePromotionAdapter.ViewHolder: the name, description, expiry and friends texts, the
 * promotion and new icons, two icon containers, the save toggle and an outer task container.
 * unbind later nulls every one of them. Each lookup is optional, so an id absent from the layout
 * leaves its field null, while a view found with the wrong type still throws during binding.
 */
package com.SYVIVIO.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SYVIVIO.R;

public class UtuFavoritePromotionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UtuFavoritePromotionAdapter.ViewHolder target;

  public UtuFavoritePromotionAdapter$ViewHolder_ViewBinding(UtuFavoritePromotionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field description only names the field in the error raised on a type mismatch.
    target.tv_item_favorite_promotion_name = Utils.findOptionalViewAsType(source, R.id.tv_item_favorite_promotion_name, "field 'tv_item_favorite_promotion_name'", TextView.class);
    target.tv_item_favorite_promotion_description = Utils.findOptionalViewAsType(source, R.id.tv_item_favorite_promotion_description, "field 'tv_item_favorite_promotion_description'", TextView.class);
    target.tv_item_favorite_promotion_expire = Utils.findOptionalViewAsType(source, R.id.tv_item_favorite_promotion_expire, "field 'tv_item_favorite_promotion_expire'", TextView.class);
    target.tv_item_favorite_promotion_friends = Utils.findOptionalViewAsType(source, R.id.tv_item_favorite_promotion_friends, "field 'tv_item_favorite_promotion_friends'", TextView.class);
    target.iv_item_favorite_promotion_promotion_icon = Utils.findOptionalViewAsType(source, R.id.iv_item_favorite_promotion_promotion_icon, "field 'iv_item_favorite_promotion_promotion_icon'", ImageView.class);
    target.iv_item_favorite_promotion_promotion_new = Utils.findOptionalViewAsType(source, R.id.iv_item_favorite_promotion_promotion_new, "field 'iv_item_favorite_promotion_promotion_new'", ImageView.class);
    target.ll_item_favorite_promotion_friends = Utils.findOptionalViewAsType(source, R.id.ll_item_favorite_promotion_friends, "field 'll_item_favorite_promotion_friends'", LinearLayout.class);
    target.ll_item_favorite_promotion_task_container = Utils.findOptionalViewAsType(source, R.id.ll_item_favorite_promotion_task_container, "field 'll_item_favorite_promotion_task_container'", LinearLayout.class);
    target.tbtn_item_favorite_promotion_save = Utils.findOptionalViewAsType(source, R.id.tbtn_item_favorite_promotion_save, "field 'tbtn_item_favorite_promotion_save'", ToggleButton.class);
    // The fl_ id is cast to LinearLayout as well, so the view under that id in the row layout must
    // be a LinearLayout or binding throws.
    target.fl_item_favorite_promotion_task_container = Utils.findOptionalViewAsType(source, R.id.fl_item_favorite_promotion_task_container, "field 'fl_item_favorite_promotion_task_container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UtuFavoritePromotionAdapter.ViewHolder target = this.target;
    // The stored target is the only record of being bound. Reading it into a local, rejecting null
    // and then nulling the field lets unbind succeed once and throw on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any code that reads these holder fields gets null.
    target.tv_item_favorite_promotion_name = null;
    target.tv_item_favorite_promotion_description = null;
    target.tv_item_favorite_promotion_expire = null;
    target.tv_item_favorite_promotion_friends = null;
    target.iv_item_favorite_promotion_promotion_icon = null;
    target.iv_item_favorite_promotion_promotion_new = null;
    target.ll_item_favorite_promotion_friends = null;
    target.ll_item_favorite_promotion_task_container = null;
    target.tbtn_item_favorite_promotion_save = null;
    target.fl_item_favorite_promotion_task_container = null;
  }
}
