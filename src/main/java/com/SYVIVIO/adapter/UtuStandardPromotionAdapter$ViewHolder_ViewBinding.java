/*
 * Connects a UtuStandardPromotionAdapter.ViewHolder to the views of an inflated row and later
 * disconnects it, under ButterKnife's Unbinder contract. The constructor looks up each id in the
 * source view and stores the view, cast to the field's type, in the holder's matching field.
 * unbind sets every one of those fields back to null. An instance can be unbound once; a second
 * call throws.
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

public class UtuStandardPromotionAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind, which clears it; null marks the binding as already released.
   */
  private UtuStandardPromotionAdapter.ViewHolder target;

  public UtuStandardPromotionAdapter$ViewHolder_ViewBinding(UtuStandardPromotionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findOptionalViewAsType returns null when the id is absent instead of throwing, and casts a
    // found view to the given class; the quoted field description is used only in the error raised
    // when that cast fails.
    target.tv_item_standard_promotion_title = Utils.findOptionalViewAsType(source, R.id.tv_item_standard_promotion_title, "field 'tv_item_standard_promotion_title'", TextView.class);
    target.tv_item_standard_promotion_promotion_description = Utils.findOptionalViewAsType(source, R.id.tv_item_standard_promotion_promotion_description, "field 'tv_item_standard_promotion_promotion_description'", TextView.class);
    target.tv_item_standard_promotion_expire = Utils.findOptionalViewAsType(source, R.id.tv_item_standard_promotion_expire, "field 'tv_item_standard_promotion_expire'", TextView.class);
    target.tv_item_standard_promotion_friends = Utils.findOptionalViewAsType(source, R.id.tv_item_standard_promotion_friends, "field 'tv_item_standard_promotion_friends'", TextView.class);
    target.iv_item_standard_promotion_promotion_new = Utils.findOptionalViewAsType(source, R.id.iv_item_standard_promotion_promotion_new, "field 'iv_item_standard_promotion_promotion_new'", ImageView.class);
    target.iv_item_standard_promotion_task_icon_1 = Utils.findOptionalViewAsType(source, R.id.iv_item_standard_promotion_task_icon_1, "field 'iv_item_standard_promotion_task_icon_1'", ImageView.class);
    target.iv_item_standard_promotion_task_icon_2 = Utils.findOptionalViewAsType(source, R.id.iv_item_standard_promotion_task_icon_2, "field 'iv_item_standard_promotion_task_icon_2'", ImageView.class);
    target.iv_item_standard_promotion_task_icon_3 = Utils.findOptionalViewAsType(source, R.id.iv_item_standard_promotion_task_icon_3, "field 'iv_item_standard_promotion_task_icon_3'", ImageView.class);
    target.iv_item_standard_promotion_promotion_icon = Utils.findOptionalViewAsType(source, R.id.iv_item_standard_promotion_promotion_icon, "field 'iv_item_standard_promotion_promotion_icon'", ImageView.class);
    // The save toggle is bound as a ToggleButton, which the adapter uses as a CompoundButton for
    // checked-change events.
    target.tbtn_item_standard_promotion_save = Utils.findOptionalViewAsType(source, R.id.tbtn_item_standard_promotion_save, "field 'tbtn_item_standard_promotion_save'", ToggleButton.class);
    // Both container ids are bound as LinearLayout, so the layout must declare them as
    // LinearLayout or a subclass for the cast to succeed.
    target.fl_item_standard_promotion_task_container = Utils.findOptionalViewAsType(source, R.id.fl_item_standard_promotion_task_container, "field 'fl_item_standard_promotion_task_container'", LinearLayout.class);
    target.ll_item_standard_promotion_task_container = Utils.findOptionalViewAsType(source, R.id.ll_item_standard_promotion_task_container, "field 'll_item_standard_promotion_task_container'", LinearLayout.class);
    target.ll_item_standard_promotion_friends = Utils.findOptionalViewAsType(source, R.id.ll_item_standard_promotion_friends, "field 'll_item_standard_promotion_friends'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UtuStandardPromotionAdapter.ViewHolder target = this.target;
    // Throws on a second call, since the first one already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is cleared first; the local copy is then used to null the
    // holder's fields.
    this.target = null;

    // Nulling every view field drops the holder's references to the row's views until the holder
    // is bound again.
    target.tv_item_standard_promotion_title = null;
    target.tv_item_standard_promotion_promotion_description = null;
    target.tv_item_standard_promotion_expire = null;
    target.tv_item_standard_promotion_friends = null;
    target.iv_item_standard_promotion_promotion_new = null;
    target.iv_item_standard_promotion_task_icon_1 = null;
    target.iv_item_standard_promotion_task_icon_2 = null;
    target.iv_item_standard_promotion_task_icon_3 = null;
    target.iv_item_standard_promotion_promotion_icon = null;
    target.tbtn_item_standard_promotion_save = null;
    target.fl_item_standard_promotion_task_container = null;
    target.ll_item_standard_promotion_task_container = null;
    target.ll_item_standard_promotion_friends = null;
  }
}
