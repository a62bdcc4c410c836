/*
 * Shows a list of selectable gender items as one text row each, reusing the row views that the
 * list widget hands back.
 */
package com.SYVIVIO.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.SYVIVIO.R;
import com.SYVIVIO.request.SelectableItem;

import java.util.List;

/**
 * Gender choices, one name per row. A null list reads as zero rows.
 */
public class UtuGenderListAdapter extends BaseAdapter {

    private Context context;
    private List<SelectableItem> genders;

    public UtuGenderListAdapter(Context context, List<SelectableItem> genders) {
        this.context = context;
        this.genders = genders;
    }

    @Override
    public int getCount() {
        return genders == null ? 0 : genders.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions run from 0 to getCount minus 1, and the list is read directly with no null
        // check.
        return genders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is given; otherwise only its text is
            // replaced.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gender, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_item_gender)).setText(genders.get(position).getName());
        return convertView;
    }
}
