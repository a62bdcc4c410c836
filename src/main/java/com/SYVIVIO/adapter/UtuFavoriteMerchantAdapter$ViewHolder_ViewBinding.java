/*
 * Looks up the six views of a favorite-merchant row (logo, name, category, followers, points and
 * featured badge) and stores them in the matching ViewHolder fields. unbind nulls them all so the
 * holder no longer references the row's views. The lookups are optional, so an id missing from the
 * layout leaves its field null instead of throwing.
 */
package com.SYVIVIO.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SYVIVIO.R;

public class UtuFavoriteMerchantAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UtuFavoriteMerchantAdapter.ViewHolder target;

  public UtuFavoriteMerchantAdapter$ViewHolder_ViewBinding(UtuFavoriteMerchantAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field description is used only in the error raised when the view found under this
    // id has the wrong type.
    target.iv_item_favorite_merchant_icon = Utils.findOptionalViewAsType(source, R.id.iv_item_favorite_merchant_icon, "field 'iv_item_favorite_merchant_icon'", ImageView.class);
    target.tv_item_favorite_merchant_name = Utils.findOptionalViewAsType(source, R.id.tv_item_favorite_merchant_name, "field 'tv_item_favorite_merchant_name'", TextView.class);
    target.tv_item_favorite_merchant_category = Utils.findOptionalViewAsType(source, R.id.tv_item_favorite_merchant_category, "field 'tv_item_favorite_merchant_category'", TextView.class);
    target.tv_item_favorite_merchant_followers = Utils.findOptionalViewAsType(source, R.id.tv_item_favorite_merchant_followers, "field 'tv_item_favorite_merchant_followers'", TextView.class);
    target.tv_item_merchant_points = Utils.findOptionalViewAsType(source, R.id.tv_item_merchant_points, "field 'tv_item_merchant_points'", TextView.class);
    target.newFeaturedPromoIconMerchant = Utils.findOptionalViewAsType(source, R.id.newFeaturedPromoIconMerchant, "field 'newFeaturedPromoIconMerchant'", ImageView.class);
  }

  @Override
  public void unbind() {
    UtuFavoriteMerchantAdapter.ViewHolder target = this.target;
    // target doubles as the bound flag: it is read into a local and nulled before the fields are
    // cleared, so a second unbind throws IllegalStateException instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_item_favorite_merchant_icon = null;
    target.tv_item_favorite_merchant_name = null;
    target.tv_item_favorite_merchant_category = null;
    target.tv_item_favorite_merchant_followers = null;
    target.tv_item_merchant_points = null;
    target.newFeaturedPromoIconMerchant = null;
  }
}
