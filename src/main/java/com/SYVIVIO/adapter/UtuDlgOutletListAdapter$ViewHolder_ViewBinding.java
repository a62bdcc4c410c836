/*
 * Binds the seven views of an outlet row to the holder during ButterKnife.bind: the dialer and
 * container layouts, the title, address and distance texts, and the call label and icon. It sets
 * them back to null on unbind.
 */
package com.SYVIVIO.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SYVIVIO.R;

public class UtuDlgOutletListAdapter$ViewHolder_ViewBinding implements Unbinder {

    private UtuDlgOutletListAdapter.ViewHolder target;

    public UtuDlgOutletListAdapter$ViewHolder_ViewBinding(UtuDlgOutletListAdapter.ViewHolder holder, View source) {
        // Kept so that unbind can reach the holder's fields later.
        this.target = holder;
        // findOptionalViewAsType casts any found view to the class given, here LinearLayout, and
        // returns null for an id the layout lacks.
        holder.ll_dlg_outlet_list_dialer = Utils.findOptionalViewAsType(source, R.id.ll_dlg_outlet_list_dialer, "field \'ll_dlg_outlet_list_dialer\'", LinearLayout.class);
        holder.ll_dlg_outlet_list_container = Utils.findOptionalViewAsType(source, R.id.ll_dlg_outlet_list_container, "field \'ll_dlg_outlet_list_container\'", LinearLayout.class);
        holder.tv_dlg_outlet_title = Utils.findOptionalViewAsType(source, R.id.tv_dlg_outlet_title, "field \'tv_dlg_outlet_title\'", TextView.class);
        holder.tv_dlg_outlet_address = Utils.findOptionalViewAsType(source, R.id.tv_dlg_outlet_address, "field \'tv_dlg_outlet_address\'", TextView.class);
        holder.tv_dlg_outlet_distance = Utils.findOptionalViewAsType(source, R.id.tv_dlg_outlet_distance, "field \'tv_dlg_outlet_distance\'", TextView.class);
        holder.tvCall = Utils.findOptionalViewAsType(source, R.id.tvCall, "field \'tvCall\'", TextView.class);
        holder.ivCall = Utils.findOptionalViewAsType(source, R.id.ivCall, "field \'ivCall\'", ImageView.class);
    }

    @Override
    public void unbind() {
        UtuDlgOutletListAdapter.ViewHolder viewHolder = target;
        if (viewHolder == null) {
            // A repeat unbind throws, because the first call nulled target before clearing the
            // fields, so each binding object unbinds once.
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        viewHolder.ll_dlg_outlet_list_dialer = null;
        viewHolder.ll_dlg_outlet_list_container = null;
        viewHolder.tv_dlg_outlet_title = null;
        viewHolder.tv_dlg_outlet_address = null;
        viewHolder.tv_dlg_outlet_distance = null;
        viewHolder.tvCall = null;
        viewHolder.ivCall = null;
    }
}
