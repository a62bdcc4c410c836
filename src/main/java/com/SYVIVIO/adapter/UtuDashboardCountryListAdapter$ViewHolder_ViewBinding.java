/*
 * Attaches the flag, country-name and selection-mark views of a dashboard country row to its
 * holder when ButterKnife.bind runs. It releases them on unbind, so the holder stops referencing
 * that row.
 */
package com.SYVIVIO.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SYVIVIO.R;

public class UtuDashboardCountryListAdapter$ViewHolder_ViewBinding implements Unbinder {

    private UtuDashboardCountryListAdapter.ViewHolder target;

    public UtuDashboardCountryListAdapter$ViewHolder_ViewBinding(UtuDashboardCountryListAdapter.ViewHolder holder, View source) {
        this.target = holder;
        // Each optional lookup leaves its field null, instead of throwing, when the inflated
        // layout has no view with that id.
        holder.iv_item_fragment_dashboard_country_list = Utils.findOptionalViewAsType(source, R.id.iv_item_fragment_dashboard_country_list, "field \'iv_item_fragment_dashboard_country_list\'", ImageView.class);
        holder.tv_item_fragment_dashboard_country_list = Utils.findOptionalViewAsType(source, R.id.tv_item_fragment_dashboard_country_list, "field \'tv_item_fragment_dashboard_country_list\'", TextView.class);
        holder.iv_item_fragment_dashboard_country_list_select = Utils.findOptionalViewAsType(source, R.id.iv_item_fragment_dashboard_country_list_select, "field \'iv_item_fragment_dashboard_country_list_select\'", ImageView.class);
    }

    @Override
    public void unbind() {
        UtuDashboardCountryListAdapter.ViewHolder viewHolder = target;
        // Calling unbind after the bindings are cleared throws, because the first call set target
        // to null.
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        viewHolder.iv_item_fragment_dashboard_country_list = null;
        viewHolder.tv_item_fragment_dashboard_country_list = null;
        viewHolder.iv_item_fragment_dashboard_country_list_select = null;
    }
}
