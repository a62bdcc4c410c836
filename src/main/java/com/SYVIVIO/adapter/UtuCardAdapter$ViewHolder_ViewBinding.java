/*
 * Connects the four row views of a card list item to the holder's fields when ButterKnife.bind
 * runs in the holder's constructor, and clears them again on unbind. ButterKnife.bind finds this
 * class by the holder's class name with the _ViewBinding suffix.
 */
package com.SYVIVIO.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SYVIVIO.R;

public class UtuCardAdapter$ViewHolder_ViewBinding implements Unbinder {

    private UtuCardAdapter.ViewHolder target;

    public UtuCardAdapter$ViewHolder_ViewBinding(UtuCardAdapter.ViewHolder holder, View source) {
        this.target = holder;
        // findOptionalViewAsType leaves a field null instead of throwing when the inflated layout
        // has no view with that id.
        holder.imgDelete = Utils.findOptionalViewAsType(source, R.id.imgDelete, "field \'imgDelete\'", ImageView.class);
        holder.imgCard = Utils.findOptionalViewAsType(source, R.id.imgCard, "field \'imgCard\'", ImageView.class);
        holder.tvCardNo = Utils.findOptionalViewAsType(source, R.id.tvCardNo, "field \'tvCardNo\'", TextView.class);
        holder.imgCardStatus = Utils.findOptionalViewAsType(source, R.id.imgCardStatus, "field \'imgCardStatus\'", ImageView.class);
    }

    @Override
    public void unbind() {
        UtuCardAdapter.ViewHolder viewHolder = target;
        if (viewHolder == null) {
            // A second unbind fails here, because the first call nulls target before it clears the
            // fields.
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        viewHolder.imgDelete = null;
        viewHolder.imgCard = null;
        viewHolder.tvCardNo = null;
        viewHolder.imgCardStatus = null;
    }
}
