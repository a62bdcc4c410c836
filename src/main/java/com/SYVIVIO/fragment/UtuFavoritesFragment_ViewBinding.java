/*
 * Fills the favourites fragment's view fields from its inflated layout and clears them again on
 * unbind. Every lookup is optional, so an id missing from the layout leaves its field null. The
 * fragment's onViewCreated calls methods on these fields without checking, so its layout must
 * contain each id. Unbind clears the stored fragment first, so a second call throws
 * IllegalStateException.
 */
package com.SYVIVIO.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SYVIVIO.R;

public class UtuFavoritesFragment_ViewBinding implements Unbinder {
  private UtuFavoritesFragment target;

  public UtuFavoritesFragment_ViewBinding(UtuFavoritesFragment target, View source) {
    this.target = target;

    target.tv_fragment_favourites_popup = Utils.findOptionalViewAsType(source, R.id.tv_fragment_favourites_popup, "field 'tv_fragment_favourites_popup'", TextView.class);
    target.tv_fragment_favorite_empty_title = Utils.findOptionalViewAsType(source, R.id.tv_fragment_favorite_empty_title, "field 'tv_fragment_favorite_empty_title'", TextView.class);
    target.btn_fragment_favorites_saved_promotions = Utils.findOptionalViewAsType(source, R.id.btn_fragment_favorites_saved_promotions, "field 'btn_fragment_favorites_saved_promotions'", Button.class);
    // The following button is found under the btn_fragment_favorites_brands id, so the field name
    // and the id differ.
    target.btn_fragment_favorites_following = Utils.findOptionalViewAsType(source, R.id.btn_fragment_favorites_brands, "field 'btn_fragment_favorites_following'", Button.class);
    target.lv_fragment_favourites = Utils.findOptionalViewAsType(source, R.id.lv_fragment_favourites, "field 'lv_fragment_favourites'", ListView.class);
    target.fl_fragment_favorite_listview_promotion_bg = Utils.findOptionalViewAsType(source, R.id.fl_fragment_favorite_listview_promotion_bg, "field 'fl_fragment_favorite_listview_promotion_bg'", FrameLayout.class);
    target.fl_fragment_favorite_default_promotion_bg = Utils.findOptionalViewAsType(source, R.id.fl_fragment_favorite_default_promotion_bg, "field 'fl_fragment_favorite_default_promotion_bg'", FrameLayout.class);
    target.fl_fragment_favorite_back = Utils.findOptionalViewAsType(source, R.id.fl_fragment_favorite_back, "field 'fl_fragment_favorite_back'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    UtuFavoritesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is cleared here, so the fragment no longer holds the old
    // views.
    target.tv_fragment_favourites_popup = null;
    target.tv_fragment_favorite_empty_title = null;
    target.btn_fragment_favorites_saved_promotions = null;
    target.btn_fragment_favorites_following = null;
    target.lv_fragment_favourites = null;
    target.fl_fragment_favorite_listview_promotion_bg = null;
    target.fl_fragment_favorite_default_promotion_bg = null;
    target.fl_fragment_favorite_back = null;
  }
}
