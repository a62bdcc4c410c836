/*
 * Connects the fragment's eight bound fields to views under the inflated layout and clears them
 * again. The constructor looks each one up by id under source. All but viewSticky go through
 * findOptionalViewAsType, which also casts to the field's type and takes a field description for
 * its error message, while viewSticky uses a plain findViewById. unbind sets every field to null,
 * so fragment code that runs afterwards sees null views.
 */
package com.SYVIVIO.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SYVIVIO.R;

public class UtuPromotionsFragment_ViewBinding implements Unbinder {
    /**
     * Held from construction until unbind.
     */
    private UtuPromotionsFragment target;

    public UtuPromotionsFragment_ViewBinding(UtuPromotionsFragment target, View source) {
        this.target = target;

        target.fl_fragment_promotions_toolbar_location = Utils.findOptionalViewAsType(source, R.id.fl_fragment_promotions_toolbar_location, "field 'fl_fragment_promotions_toolbar_location'", FrameLayout.class);
        target.lv_standard_promotions = Utils.findOptionalViewAsType(source, R.id.lv_standard_promotions, "field 'lv_standard_promotions'", ListView.class);
        target.btn_fragment_promotions_whathot = Utils.findOptionalViewAsType(source, R.id.btn_fragment_promotions_whathot, "field 'btn_fragment_promotions_whathot'", Button.class);
        target.btn_fragment_promotions_recommended = Utils.findOptionalViewAsType(source, R.id.btn_fragment_promotions_recommended, "field 'btn_fragment_promotions_recommended'", Button.class);
        target.viewSticky = source.findViewById(R.id.view_fragment_promotions_placeholder_sticky);
        target.srl_fragment_promotions = Utils.findOptionalViewAsType(source, R.id.srl_fragment_promotions, "field 'srl_fragment_promotions'", SwipeRefreshLayout.class);
        target.fl_fragment_promotion_empty_bg = Utils.findOptionalViewAsType(source, R.id.fl_fragment_promotion_empty_bg, "field 'fl_fragment_promotion_empty_bg'", FrameLayout.class);
        target.fl_fragment_promotion_back = Utils.findOptionalViewAsType(source, R.id.fl_fragment_promotion_back, "field 'fl_fragment_promotion_back'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        UtuPromotionsFragment fragment = this.target;
        // target is set to null before the fields are cleared, so a second unbind throws
        // IllegalStateException here.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        fragment.fl_fragment_promotions_toolbar_location = null;
        fragment.lv_standard_promotions = null;
        fragment.btn_fragment_promotions_whathot = null;
        fragment.btn_fragment_promotions_recommended = null;
        fragment.viewSticky = null;
        fragment.srl_fragment_promotions = null;
        fragment.fl_fragment_promotion_empty_bg = null;
        fragment.fl_fragment_promotion_back = null;
    }
}
