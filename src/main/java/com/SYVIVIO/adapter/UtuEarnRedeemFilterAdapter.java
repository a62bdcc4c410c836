/*
 * Feeds filter-category rows to a list widget, one row per FilterDao at the same position. getView
 * reuses a recycled row and the ViewHolder kept in its tag, then sets the label to the category
 * text. It picks fixed drawables for the localized "all" and "near me" labels and for "points" and
 * "new", and otherwise loads the item's image URL with Picasso. setItems replaces the list and
 * triggers a redraw.
 */
package com.SYVIVIO.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SYVIVIO.R;
import com.SYVIVIO.data.FilterDao;
import com.squareup.picasso.Picasso;

import java.util.List;

public class UtuEarnRedeemFilterAdapter extends BaseAdapter {
    /**
     * Read by reference and indexed directly by getCount, getItem and getView, so it must not be
     * null.
     */
    private List<FilterDao> items;

    private Context context;

    public UtuEarnRedeemFilterAdapter(Context context, List<FilterDao> items) {
        this.context = context;
        this.items   = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever setItems swaps in a different list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A null convertView means there is nothing to recycle, while a recycled row must carry
        // the ViewHolder that was set in its tag here.
        if(convertView == null) {
            convertView = LayoutInflater.from(context)
                           .inflate(R.layout.item_earn_redeem_filter, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if(!items.isEmpty()) {
            FilterDao item = items.get(position);
            String category = item.getCategoryDesc();
            String image    = item.getImage();

            // Matching ignores case, and a null category matches none of the four names, so it
            // falls through to the remote image.
            if(context.getResources().getString(R.string.merchant_filter_adapter_all)
                    .equalsIgnoreCase(category)) {
                viewHolder.iv_item_earn_redeem_filter.setImageResource(R.drawable.icon_all);
            } else if(context.getResources().getString(R.string.merchant_filter_adapter_near_me)
                    .equalsIgnoreCase(category)) {
                viewHolder.iv_item_earn_redeem_filter.setImageResource(R.drawable.icon_near_me);
            } else if("points".equalsIgnoreCase(category)) {
                viewHolder.iv_item_earn_redeem_filter.setImageResource(R.drawable.icon_utu_points);
            } else if("new".equalsIgnoreCase(category)) {
                viewHolder.iv_item_earn_redeem_filter.setImageResource(R.drawable.icon_category_new);
            } else {
                // With no image URL nothing is loaded, so a recycled row keeps the icon it last
                // showed.
                if(!TextUtils.isEmpty(image)) {
                    Picasso.with(context)
                            .load(image)
                            .into(viewHolder.iv_item_earn_redeem_filter);
                }
            }
        }

        // The label is the raw category description, so it shows as stored, whatever its case.
        viewHolder.tv_item_earn_redeem_filter.setText(items.get(position).getCategoryDesc());
        return convertView;
    }

    /**
     * Swaps the list by reference, and notifyDataSetChanged makes the attached list call getCount
     * and getView again.
     */
    public void setItems(List<FilterDao> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Inner class whose two fields are filled by ButterKnife.bind from the inflated row when it is
     * constructed.
     */
    class ViewHolder {
        @BindView(R.id.iv_item_earn_redeem_filter)
        ImageView iv_item_earn_redeem_filter;
        @BindView(R.id.tv_item_earn_redeem_filter)
        TextView  tv_item_earn_redeem_filter;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }

    }

}
