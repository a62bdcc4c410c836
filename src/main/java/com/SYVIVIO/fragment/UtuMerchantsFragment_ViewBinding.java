/*
 * Connects each view field of UtuMerchantsFragment to its view in the inflated layout by id, and
 * releases the fields again. The constructor runs when ButterKnife.bind is called in the
 * fragment's onCreateView and assigns fourteen fields. unbind sets the same fields back to null
 * and can run only once per binding.
 */
package com.SYVIVIO.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SYVIVIO.R;

public class UtuMerchantsFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null here marks the bindings as already cleared.
     */
    private UtuMerchantsFragment target;

    public UtuMerchantsFragment_ViewBinding(UtuMerchantsFragment target, View source) {
        this.target = target;

        // findOptionalViewAsType returns null when the id is absent from the layout, so a missing
        // view leaves its field null instead of failing here. A view of the wrong type fails with
        // a message naming the field.
        target.tv_fragment_earn_redeem_title = Utils.findOptionalViewAsType(source, R.id.tv_fragment_earn_redeem_title, "field 'tv_fragment_earn_redeem_title'", TextView.class);
        target.lv_fragment_earn_redeem = Utils.findOptionalViewAsType(source, R.id.lv_fragment_earn_redeem, "field 'lv_fragment_earn_redeem'", RecyclerView.class);
        target.lv_fragment_redeem = Utils.findOptionalViewAsType(source, R.id.lv_fragment_redeem, "field 'lv_fragment_redeem'", RecyclerView.class);
        target.fl_fragment_earn_redeem_filter = Utils.findOptionalViewAsType(source, R.id.fl_fragment_earn_redeem_filter, "field 'fl_fragment_earn_redeem_filter'", FrameLayout.class);
        target.fl_fragment_earn_redeem_location = Utils.findOptionalViewAsType(source, R.id.fl_fragment_earn_redeem_location, "field 'fl_fragment_earn_redeem_location'", FrameLayout.class);
        target.srl_fragment_earn_redeem = Utils.findOptionalViewAsType(source, R.id.srl_fragment_earn_redeem, "field 'srl_fragment_earn_redeem'", SwipeRefreshLayout.class);
        target.srl_fragment_earn_redeem2 = Utils.findOptionalViewAsType(source, R.id.srl_fragment_earn_redeem2, "field 'srl_fragment_earn_redeem2'", SwipeRefreshLayout.class);
        target.fl_fragment_earn_redeem_empty_bg = Utils.findOptionalViewAsType(source, R.id.fl_fragment_earn_redeem_empty_bg, "field 'fl_fragment_earn_redeem_empty_bg'", FrameLayout.class);
        target.btn_fragment_earn = Utils.findOptionalViewAsType(source, R.id.btn_fragment_earn, "field 'btn_fragment_earn'", Button.class);
        target.btn_fragment_redeem = Utils.findOptionalViewAsType(source, R.id.btn_fragment_redeem, "field 'btn_fragment_redeem'", Button.class);
        target.earnLayout = Utils.findOptionalViewAsType(source, R.id.earnRedeemContainer, "field 'earnLayout'", RelativeLayout.class);
        target.redeemLayout = Utils.findOptionalViewAsType(source, R.id.redeemContainer, "field 'redeemLayout'", RelativeLayout.class);
        target.earnAlphaTrack = Utils.findOptionalViewAsType(source, R.id.earnAlphaTrack, "field 'earnAlphaTrack'", LinearLayout.class);
        target.redeemAlphaTrack = Utils.findOptionalViewAsType(source, R.id.redeemAlphaTrack, "field 'redeemAlphaTrack'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        UtuMerchantsFragment target = this.target;
        // A second call throws because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the fragment's references to these views, so they are not held
        // past the binding's lifetime.
        target.tv_fragment_earn_redeem_title = null;
        target.lv_fragment_earn_redeem = null;
        target.lv_fragment_redeem = null;
        target.fl_fragment_earn_redeem_filter = null;
        target.fl_fragment_earn_redeem_location = null;
        target.srl_fragment_earn_redeem = null;
        target.srl_fragment_earn_redeem2 = null;
        target.fl_fragment_earn_redeem_empty_bg = null;
        target.btn_fragment_earn = null;
        target.btn_fragment_redeem = null;
        target.earnLayout = null;
        target.redeemLayout = null;
        target.earnAlphaTrack = null;
        target.redeemAlphaTrack = null;
    }
}
