/*
 * Connects the fields of UtuFeaturedPromotionsFragment to views inside the inflated layout, and
 * later clears them. The constructor finds each id under the source view with an optional lookup,
 * so a missing id leaves its field null instead of failing. If an id belongs to a view of the
 * wrong type, the lookup throws, and the quoted description is used in that error. unbind drops
 * every reference so the fragment no longer holds views, and it may run only once per binding.
 */
package com.SYVIVIO.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SYVIVIO.R;

public class UtuFeaturedPromotionsFragment_ViewBinding implements Unbinder {
  private UtuFeaturedPromotionsFragment target;

  public UtuFeaturedPromotionsFragment_ViewBinding(UtuFeaturedPromotionsFragment target, View source) {
    this.target = target;

    target.iv_fragment_featured_promotion_wallpaper = Utils.findOptionalViewAsType(source, R.id.iv_fragment_featured_promotion_wallpaper, "field 'iv_fragment_featured_promotion_wallpaper'", ImageView.class);
    target.iv_fragment_featured_promotion_icon = Utils.findOptionalViewAsType(source, R.id.iv_fragment_featured_promotion_icon, "field 'iv_fragment_featured_promotion_icon'", ImageView.class);
    target.tv_fragment_featured_promotion_title = Utils.findOptionalViewAsType(source, R.id.tv_fragment_featured_promotion_title, "field 'tv_fragment_featured_promotion_title'", TextView.class);
    target.tv_fragment_featured_promotion_description = Utils.findOptionalViewAsType(source, R.id.tv_fragment_featured_promotion_description, "field 'tv_fragment_featured_promotion_description'", TextView.class);
    target.fl_fragment_featured_promotion_wallpaper = Utils.findOptionalViewAsType(source, R.id.fl_fragment_featured_promotion_wallpaper, "field 'fl_fragment_featured_promotion_wallpaper'", FrameLayout.class);
    target.newFeaturedPromoIcon = Utils.findOptionalViewAsType(source, R.id.newFeaturedPromoIcon, "field 'newFeaturedPromoIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    UtuFeaturedPromotionsFragment target = this.target;
    // A second unbind finds target already null and throws rather than clearing nothing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released before its fields are cleared, so the binding itself keeps no
    // reference to the fragment.
    this.target = null;

    target.iv_fragment_featured_promotion_wallpaper = null;
    target.iv_fragment_featured_promotion_icon = null;
    target.tv_fragment_featured_promotion_title = null;
    target.tv_fragment_featured_promotion_description = null;
    target.fl_fragment_featured_promotion_wallpaper = null;
    target.newFeaturedPromoIcon = null;
  }
}
