/*
 * Connects the flag image and the country name and code text views of a country row to its holder
 * during ButterKnife.bind, and clears them on unbind.
 */
package com.SYVIVIO.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SYVIVIO.R;

public class UtuCountryCodeAdapter$ViewHolder_ViewBinding implements Unbinder {

    private UtuCountryCodeAdapter.ViewHolder target;

    public UtuCountryCodeAdapter$ViewHolder_ViewBinding(UtuCountryCodeAdapter.ViewHolder holder, View source) {
        this.target = holder;
        // A missing id yields a null field rather than an exception.
        holder.iv_item_country = Utils.findOptionalViewAsType(source, R.id.iv_item_country, "field \'iv_item_country\'", ImageView.class);
        holder.tv_item_country_name = Utils.findOptionalViewAsType(source, R.id.tv_item_country_name, "field \'tv_item_country_name\'", TextView.class);
        holder.tv_item_country_code = Utils.findOptionalViewAsType(source, R.id.tv_item_country_code, "field \'tv_item_country_code\'", TextView.class);
    }

    @Override
    public void unbind() {
        UtuCountryCodeAdapter.ViewHolder viewHolder = target;
        // Guards against a second unbind. target is nulled before the fields, so a repeat call has
        // nothing to clear.
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        viewHolder.iv_item_country = null;
        viewHolder.tv_item_country_name = null;
        viewHolder.tv_item_country_code = null;
    }
}
