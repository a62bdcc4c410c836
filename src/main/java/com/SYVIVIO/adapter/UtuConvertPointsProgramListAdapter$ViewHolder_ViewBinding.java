/*
 * Links the icon, name and points views of a points-program row to its holder when
 * ButterKnife.bind runs in the holder's constructor. It nulls them again on unbind, so the holder
 * no longer references that row's views.
 */
package com.SYVIVIO.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SYVIVIO.R;

public class UtuConvertPointsProgramListAdapter$ViewHolder_ViewBinding implements Unbinder {

    private UtuConvertPointsProgramListAdapter.ViewHolder target;

    public UtuConvertPointsProgramListAdapter$ViewHolder_ViewBinding(UtuConvertPointsProgramListAdapter.ViewHolder holder, View source) {
        this.target = holder;
        // Each lookup casts the found view to the named type, and returns null rather than failing
        // when the layout lacks that id.
        holder.iv_item_convert_points_program_list_icon = Utils.findOptionalViewAsType(source, R.id.iv_item_convert_points_program_list_icon, "field \'iv_item_convert_points_program_list_icon\'", ImageView.class);
        holder.tv_item_convert_points_program_list_name = Utils.findOptionalViewAsType(source, R.id.tv_item_convert_points_program_list_name, "field \'tv_item_convert_points_program_list_name\'", TextView.class);
        holder.tv_item_convert_points_program_list_points = Utils.findOptionalViewAsType(source, R.id.tv_item_convert_points_program_list_points, "field \'tv_item_convert_points_program_list_points\'", TextView.class);
    }

    @Override
    public void unbind() {
        UtuConvertPointsProgramListAdapter.ViewHolder viewHolder = target;
        // Unbinding twice throws: target is cleared first, so the second call finds it null.
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        viewHolder.iv_item_convert_points_program_list_icon = null;
        viewHolder.tv_item_convert_points_program_list_name = null;
        viewHolder.tv_item_convert_points_program_list_points = null;
    }
}
