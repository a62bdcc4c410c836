/*
 * Shows rows of point-balance history from a list of PagedItem and asks for more data when the
 * last row is bound. onBindViewHolder goes through bindHolder to populateRow, which fills each
 * field and hides it when the value is missing. When the row at the end of the list is bound,
 * populateRow calls the listener's onLastItemReached, and the caller is expected to answer through
 * appendItems. appendItems adds to the same list the constructor received and redraws all rows.
 */
package com.SYVIVIO.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.SYVIVIO.R;
import com.SYVIVIO.paging.PagedItem;

import java.util.ArrayList;

public class PointBalanceAdapter extends RecyclerView.Adapter {

    /**
     * Called from populateRow each time the row at the end of the list is bound, which can happen
     * more than once for the same page.
     */
    public interface LoadMoreListener {
        void onLastItemReached();
    }

    /**
     * Held by reference from the constructor, so appendItems adds to the caller's list.
     * getItemCount allows null, but appendItems and populateRow read it directly.
     */
    private ArrayList<PagedItem> items;
    private LoadMoreListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder(((BalanceViewHolder) holder), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public PointBalanceAdapter(ArrayList<PagedItem> items, LoadMoreListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * Adds the new page after the existing rows, then redraws all rows rather than only the
     * inserted range.
     */
    public void appendItems(ArrayList<PagedItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public BalanceViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.point_balance_item, parent, false);
        return new BalanceViewHolder(v);
    }

    public void bindHolder(final BalanceViewHolder holder, int index) {
        populateRow(holder, index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the view stays empty.
        return items == null ? 0 : items.size();
    }

    static class BalanceViewHolder extends RecyclerView.ViewHolder {
        private TextView dateTimeView, merchantNameView, descView, earnedView, redeemedView, subDescView;
        protected TextView cardNoView;

        public BalanceViewHolder(View view) {
            super(view);
            dateTimeView = view.findViewById(R.id.tvDateTime);
            cardNoView = view.findViewById(R.id.tvCardNo);
            merchantNameView = view.findViewById(R.id.tvMerchantName);
            descView = view.findViewById(R.id.tvDes);
            earnedView = view.findViewById(R.id.tvEarned);
            redeemedView = view.findViewById(R.id.tvRedeemed);
            dateTimeView = view.findViewById(R.id.tvDateTime);
            subDescView = view.findViewById(R.id.tvSubDesc);

        }
    }

    /**
     * Text fields appear only when the value is non-empty and not the literal string "null" in any
     * letter case. Otherwise the view is set to GONE.
     */
    private void populateRow(BalanceViewHolder holder, int position) {

        if (!TextUtils.isEmpty(items.get(position).getMerchantName()) && !"null".equalsIgnoreCase(items.get(position).getMerchantName())) {
            holder.merchantNameView.setText(items.get(position).getMerchantName());
            holder.merchantNameView.setVisibility(View.VISIBLE);
        } else {
            holder.merchantNameView.setVisibility(View.GONE);
        }
        // The primary card number takes priority and the secondary is the fallback. For example,
        // an empty card number with a secondary of "1234" shows "1234", and if both are missing
        // the view is hidden.
        if (!TextUtils.isEmpty(items.get(position).getCardNo()) && !"null".equalsIgnoreCase(items.get(position).getCardNo())) {
            holder.cardNoView.setText(items.get(position).getCardNo());
            holder.cardNoView.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(items.get(position).getSecondaryCardNo()) && !"null".equalsIgnoreCase(items.get(position).getSecondaryCardNo())) {
            holder.cardNoView.setText(items.get(position).getSecondaryCardNo());
            holder.cardNoView.setVisibility(View.VISIBLE);
        } else {
            holder.cardNoView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(items.get(position).getDateTime()) && !"null".equalsIgnoreCase(items.get(position).getDateTime())) {
            holder.dateTimeView.setText(items.get(position).getDateTime());
            holder.dateTimeView.setVisibility(View.VISIBLE);
        } else
            holder.dateTimeView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(items.get(position).getDescription()) && !"null".equalsIgnoreCase(items.get(position).getDescription())) {
            holder.descView.setText(items.get(position).getDescription());
            holder.descView.setVisibility(View.VISIBLE);
        } else {
            holder.descView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(items.get(position).getSubDescription()) && !"null".equalsIgnoreCase(items.get(position).getSubDescription())) {
            holder.subDescView.setText(items.get(position).getSubDescription());
            holder.subDescView.setVisibility(View.VISIBLE);
        } else {
            holder.subDescView.setVisibility(View.GONE);
        }
        // Points are parsed as float and then truncated toward zero, so "12.7" shows as 12 and
        // "-3.9" as -3. A non-numeric string throws NumberFormatException out of the bind.
        if (!TextUtils.isEmpty(items.get(position).getEarnedPoints()) && !"null".equalsIgnoreCase(items.get(position).getEarnedPoints())) {
            int value = (int) Float.parseFloat(items.get(position).getEarnedPoints());
            holder.earnedView.setText(Integer.toString(value));
        } else {
            holder.earnedView.setText(R.string.dash);
        }
        // The earned column stays visible even when empty, showing a dash so the row layout holds
        // its shape.
        holder.earnedView.setVisibility(View.VISIBLE);
        // Redeemed points use the same truncation and dash fallback as earned points.
        if (!TextUtils.isEmpty(items.get(position).getRedeemedPoints()) && !"null".equalsIgnoreCase(items.get(position).getRedeemedPoints())) {
            int value = (int) Float.parseFloat(items.get(position).getRedeemedPoints());
            holder.redeemedView.setText(String.format("%d", value));
        } else {
            holder.redeemedView.setText(R.string.dash);
        }

        // Binding the last row asks the listener to load the next page
        if (position >= getItemCount() - 1) listener.onLastItemReached();
    }
}
