/*
 * Looks up the row's icon and label views and assigns them to the holder's fields, then nulls both
 * fields on unbind so the holder stops referencing the row. The lookups are optional, so a missing
 * id leaves its field null instead of throwing.
 */
package com.SYVIVIO.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SYVIVIO.R;

public class UtuEarnRedeemFilterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UtuEarnRedeemFilterAdapter.ViewHolder target;

  public UtuEarnRedeemFilterAdapter$ViewHolder_ViewBinding(UtuEarnRedeemFilterAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iv_item_earn_redeem_filter = Utils.findOptionalViewAsType(source, R.id.iv_item_earn_redeem_filter, "field 'iv_item_earn_redeem_filter'", ImageView.class);
    target.tv_item_earn_redeem_filter = Utils.findOptionalViewAsType(source, R.id.tv_item_earn_redeem_filter, "field 'tv_item_earn_redeem_filter'", TextView.class);
  }

  @Override
  public void unbind() {
    UtuEarnRedeemFilterAdapter.ViewHolder target = this.target;
    // Nulling target marks the binding as cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_item_earn_redeem_filter = null;
    target.tv_item_earn_redeem_filter = null;
  }
}
