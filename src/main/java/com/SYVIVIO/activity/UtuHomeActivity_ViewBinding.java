/*
 * Connects UtuHomeActivity's annotated view fields to views under a root. The constructor looks up
 * each id in source and casts it to the field's type, and unbind sets the same fields back to
 * null. The lookups are optional, so a missing id leaves its field null instead of failing. A view
 * of the wrong type raises an error that quotes the field description string. ButterKnife.bind in
 * the activity's onCreate creates this object, and the activity keeps it as its Unbinder until
 * onDestroy.
 */
package com.SYVIVIO.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SYVIVIO.R;

public class UtuHomeActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; null marks the bindings as already
     * cleared.
     */
    private UtuHomeActivity target;

    /**
     * source is the root searched for each id; binding an activity passes its window's decor view.
     */
    public UtuHomeActivity_ViewBinding(UtuHomeActivity target, View source) {
        this.target = target;

        // Each lookup searches the whole source tree by id, so binding has to follow
        // setContentView, as it does in onCreate.
        target.ll_activity_home_tab = Utils.findOptionalViewAsType(source, R.id.ll_activity_home_tab, "field 'll_activity_home_tab'", LinearLayout.class);
        target.iv_activity_home_tab_dashboard_button = Utils.findOptionalViewAsType(source, R.id.iv_activity_home_tab_dashboard_button, "field 'iv_activity_home_tab_dashboard_button'", ImageView.class);
        target.iv_activity_home_tab_promotion_button = Utils.findOptionalViewAsType(source, R.id.iv_activity_home_tab_promotion_button, "field 'iv_activity_home_tab_promotion_button'", ImageView.class);
        target.iv_activity_home_tab_redeem_button = Utils.findOptionalViewAsType(source, R.id.iv_activity_home_tab_redeem_button, "field 'iv_activity_home_tab_redeem_button'", ImageView.class);
        target.iv_activity_home_tab_more_button = Utils.findOptionalViewAsType(source, R.id.iv_activity_home_tab_more_button, "field 'iv_activity_home_tab_more_button'", ImageView.class);
        target.tv_activity_home_tab_dashboard = Utils.findOptionalViewAsType(source, R.id.tv_activity_home_tab_dashboard, "field 'tv_activity_home_tab_dashboard'", TextView.class);
        target.tv_activity_home_tab_promotion = Utils.findOptionalViewAsType(source, R.id.tv_activity_home_tab_promotion, "field 'tv_activity_home_tab_promotion'", TextView.class);
        target.tv_activity_home_tab_rewards = Utils.findOptionalViewAsType(source, R.id.tv_activity_home_tab_rewards, "field 'tv_activity_home_tab_rewards'", TextView.class);
        target.tv_activity_home_tab_more = Utils.findOptionalViewAsType(source, R.id.tv_activity_home_tab_more, "field 'tv_activity_home_tab_more'", TextView.class);
        target.ll_activity_home_dashboard = Utils.findOptionalViewAsType(source, R.id.ll_activity_home_dashboard, "field 'll_activity_home_dashboard'", FrameLayout.class);
        target.ll_activity_home_promotions = Utils.findOptionalViewAsType(source, R.id.ll_activity_home_promotions, "field 'll_activity_home_promotions'", FrameLayout.class);
        target.ll_activity_home_earn_redeem = Utils.findOptionalViewAsType(source, R.id.ll_activity_home_earn_redeem, "field 'll_activity_home_earn_redeem'", FrameLayout.class);
        target.ll_activity_home_more = Utils.findOptionalViewAsType(source, R.id.ll_activity_home_more, "field 'll_activity_home_more'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        UtuHomeActivity target = this.target;
        // target is cleared before the fields, so a second call throws here instead of repeating
        // the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once the fields are null, only activity code that checks for null, such as
        // setTabBarHidden, can still touch these views without a NullPointerException.
        target.ll_activity_home_tab = null;
        target.iv_activity_home_tab_dashboard_button = null;
        target.iv_activity_home_tab_promotion_button = null;
        target.iv_activity_home_tab_redeem_button = null;
        target.iv_activity_home_tab_more_button = null;
        target.tv_activity_home_tab_dashboard = null;
        target.tv_activity_home_tab_promotion = null;
        target.tv_activity_home_tab_rewards = null;
        target.tv_activity_home_tab_more = null;
        target.ll_activity_home_dashboard = null;
        target.ll_activity_home_promotions = null;
        target.ll_activity_home_earn_redeem = null;
        target.ll_activity_home_more = null;
    }
}
