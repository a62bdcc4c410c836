/*
 * Binds a list of cashback records into RecyclerView rows inflated from cashback_item, hiding each
 * text view whose value is blank or the literal text "null" in any case. onCreateViewHolder and
 * onBindViewHolder hand off to public helpers, and bindItemFields reads the record at the position
 * to fill card number, currency conversion, date, descriptions and a status label. Binding the row
 * at the last position calls the OnLastItemListener. addItems appends to the same list the
 * constructor received and redraws every row.
 */
package com.SYVIVIO.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.SYVIVIO.R;
import com.SYVIVIO.models.response.CashbackItem;

import java.util.ArrayList;

public class CashbackAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference, so addItems also grows the caller's list; getItemCount treats null as
     * empty, but binding and addItems read it directly.
     */
    private ArrayList<CashbackItem> items;
    /**
     * Invoked from bindItemFields without a null check whenever the last position is bound.
     */
    private OnLastItemListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns CashbackViewHolder
        // instances.
        bindViewHolder((CashbackViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Rows can be rebound while scrolling, so this may fire more than once for the same end of
     * list.
     */
    public interface OnLastItemListener {
        void onLastItemReached();
    }

    public CashbackAdapter(Context context, ArrayList<CashbackItem> items, OnLastItemListener listener) {
        this.context = context;
        this.items= items;
        this.listener=listener;
    }

    /**
     * Adds after the existing rows, then redraws all of them; an empty argument adds nothing but
     * still triggers the full refresh.
     */
    public void addItems(ArrayList<CashbackItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public CashbackViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Not attached to the parent here, because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cashback_item, parent, false);
        return new CashbackViewHolder(v);
    }

    public void bindViewHolder(CashbackViewHolder holder, int position) {
        bindItemFields(holder, position);
    }


    @Override
    public long getItemId(int position){
        // Ids are just positions, so they do not follow a record when rows are added.
        return position;
    }
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Every field sets its visibility in both branches, because a recycled holder still shows
     * whatever the previous row left in it.
     */
    private void bindItemFields(CashbackViewHolder holder, final int position) {
        // Card number falls back to the alternate card number: cardNo "null" with altCardNo "1234"
        // shows "1234", and if both are blank or "null" the view is hidden.
        if (TextUtils.isEmpty(items.get(position).getCardNo()) || "null".equalsIgnoreCase(items.get(position).getCardNo())) {
            if (TextUtils.isEmpty(items.get(position).getAltCardNo()) || "null".equalsIgnoreCase(items.get(position).getAltCardNo())) {
                holder.cardNoView.setVisibility(View.GONE);
            } else {
                holder.cardNoView.setText(items.get(position).getAltCardNo());
                holder.cardNoView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.cardNoView.setText(items.get(position).getCardNo());
            holder.cardNoView.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(items.get(position).getConversionAmount()) || "null".equalsIgnoreCase(items.get(position).getConversionAmount())) {
            holder.conversionView.setVisibility(View.GONE);
        } else {
            holder.conversionView.setVisibility(View.VISIBLE);
            // Only the amount is checked; the currency is prefixed with one space, e.g. "USD" and
            // "10.00" show "USD 10.00".
            holder.conversionView.setText(String.format("%s %s", items.get(position).getCurrency(), items.get(position).getConversionAmount()));
        }
        if (TextUtils.isEmpty(items.get(position).getDateTime()) || "null".equalsIgnoreCase(items.get(position).getDateTime())) {
            holder.dateTimeView.setVisibility(View.GONE);
        } else {
            holder.dateTimeView.setText(items.get(position).getDateTime());
            holder.dateTimeView.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(items.get(position).getDescription()) || "null".equalsIgnoreCase(items.get(position).getDescription())) {
            holder.descriptionView.setVisibility(View.GONE);
        } else {
            holder.descriptionView.setText(items.get(position).getDescription());
            holder.descriptionView.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(items.get(position).getSubDescription()) || "null".equalsIgnoreCase(items.get(position).getSubDescription())) {
            holder.subDescView.setVisibility(View.GONE);
        } else {
            holder.subDescView.setText(items.get(position).getSubDescription());
            holder.subDescView.setVisibility(View.VISIBLE);
        }

        //earned
        holder.earnedView.setVisibility(View.GONE);
        // Resets the status label to empty text in the default color, so a blank or "null" status,
        // or an unmatched code, leaves no label from a recycled row.
        holder.redeemedView.setText(null);
        holder.redeemedView.setTextColor(context.getResources().getColor(R.color.chic_black));
        if (TextUtils.isEmpty(items.get(position).getStatus()) || "null".equalsIgnoreCase(items.get(position).getStatus())) {
            //ignore
        } else {
            //redeemed
            if("S".equalsIgnoreCase(items.get(position).getStatus())){
                // S shows Success only when a status detail exists. Otherwise it shows a dash in
                // the default text color.
                if(!TextUtils.isEmpty(items.get(position).getStatusDetail())) {
                    holder.earnedView.setVisibility(View.GONE);
                    holder.redeemedView.setText("Success");
                    holder.redeemedView.setTextColor(context.getResources().getColor(R.color.Green));
                }else{
                    // S without a status detail shows a dash and keeps the default color set
                    // above.
                    holder.redeemedView.setText(R.string.dash);
                }
            }else if("P".equalsIgnoreCase(items.get(position).getStatus())){
                holder.earnedView.setVisibility(View.GONE);
                holder.redeemedView.setText("Pending");
                holder.redeemedView.setTextColor(context.getResources().getColor(R.color.medium_gray));
                // Pending also hides the card number, overriding the card-number check at the top
                // of this method.
                holder.cardNoView.setVisibility(View.GONE);
            }else if("F".equalsIgnoreCase(items.get(position).getStatus())){
                holder.earnedView.setVisibility(View.GONE);
                // Failed is shown in red; codes other than S, P and F keep the empty label set
                // above.
                holder.redeemedView.setText("Failed");
                holder.redeemedView.setTextColor(context.getResources().getColor(R.color.red));
            }else if("S".equalsIgnoreCase(items.get(position).getStatus())){
                holder.earnedView.setVisibility(View.GONE);
                holder.redeemedView.setText("Success");
                holder.redeemedView.setTextColor(context.getResources().getColor(R.color.Green));
            }
        }
        // With 5 items, binding position 4 calls the listener because 4 >= 5 - 1; it runs after
        // all fields of that row are set.
        if(position >= getItemCount()-1){
            listener.onLastItemReached();
        }
    }

    /**
     * Looks up the row's text views once per inflated row so each later bind reuses them.
     */
    static class CashbackViewHolder extends RecyclerView.ViewHolder {
        private TextView dateTimeView;
        protected TextView cardNoView;
        private TextView conversionView;
        private TextView descriptionView;
        private TextView earnedView;
        private TextView redeemedView;
        private TextView subDescView;

        public CashbackViewHolder(View itemView) {
            super(itemView);
            dateTimeView = itemView.findViewById(R.id.tvDateTime);
            cardNoView = itemView.findViewById(R.id.tvCardNo);
            conversionView = itemView.findViewById(R.id.tvCurrencyConversion);
            descriptionView= itemView.findViewById(R.id.tvDes);
            earnedView = itemView.findViewById(R.id.tvEarned);
            redeemedView = itemView.findViewById(R.id.tvRedeemed);
            dateTimeView = itemView.findViewById(R.id.tvDateTime);
            subDescView = itemView.findViewById(R.id.tvSubDesc);
        }
    }
}
