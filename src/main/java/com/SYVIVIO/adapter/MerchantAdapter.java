/*
 * Shows merchant records as RecyclerView rows built from item_earn_redeem, each with a logo loaded
 * through Picasso, a new-brand badge, rewards text, name, category and the distance to the nearest
 * outlet. bindMerchantView reads the record at the position, fetches its outlets with
 * OutletRecord.findByMerchantId and formats the nearest one from AppUtils.findNearestDistance.
 * Tapping a row passes its record to the MerchantSelectionListener. setMerchants swaps in a new
 * list and redraws every row, while setShowDistance only changes a flag read by rows bound
 * afterwards.
 */
package com.SYVIVIO.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.SYVIVIO.R;
import com.SYVIVIO.data.MerchantRecord;
import com.SYVIVIO.data.OutletRecord;
import com.SYVIVIO.image.BitmapBorderTransformation;
import com.SYVIVIO.image.CropSquareTransformation;
import com.SYVIVIO.listeners.MerchantSelectionListener;
import com.SYVIVIO.utilities.AppUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MerchantAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The empty list is replaced by the constructor with the caller's list, held by reference;
     * getMerchants and getMerchantList both return that same list.
     */
    private List<MerchantRecord> merchants = new ArrayList<>();
    /**
     * Decides whether the rewards text view is shown when a rewards description exists; the
     * distance view's visibility does not read it.
     */
    private boolean showDistance = true;
    private MerchantSelectionListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns MerchantViewHolder instances.
        bindMerchantView((MerchantViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMerchantViewHolder(parent, viewType);
    }

    public MerchantAdapter(Context context, List<MerchantRecord> merchants, boolean showDistance, MerchantSelectionListener listener) {
        this.context = context;
        this.merchants = merchants;
        this.showDistance = showDistance;
        this.listener = listener;
    }

    public List<MerchantRecord> getMerchants() {
        return merchants;
    }

    public MerchantViewHolder createMerchantViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the adapter's context and not attached, because RecyclerView attaches the
        // row itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_earn_redeem, parent, false);
        return new MerchantViewHolder(v);
    }

    public void bindMerchantView(MerchantViewHolder holder, final int position) {
        // With an empty list nothing is bound and no click listener is set.
        if (!merchants.isEmpty()) {
            final MerchantRecord merchant = merchants.get(position);
            // A null record leaves the recycled views as they were, yet the click listener below
            // is still set and passes null.
            if (merchant != null) {

                if (!TextUtils.isEmpty(merchant.getImage())) {
                    // Transformations run in order: crop to a square first, then a border in the
                    // color parsed from #DDDDDD, with the white placeholder shown while loading.
                    Picasso.with(this.context)
                            .load(merchant.getImage())
                            .placeholder(R.drawable.icon_background_white)
                            .transform(new CropSquareTransformation())
                            .transform(new BitmapBorderTransformation(1, 2, Color.parseColor("#DDDDDD")))
                            .into(holder.iconView);
                } else {
                    // Cancels any load still pending for this recycled view, so an earlier row's
                    // image cannot replace the placeholder.
                    Picasso.with(this.context).cancelRequest(holder.iconView);
                    holder.iconView.setImageResource(R.drawable.icon_background_white);
                }
                // new brand
                if(Boolean.valueOf(merchant.getNewMerchant())){
                   holder.newBrandIconView.setVisibility(View.VISIBLE);
                }else{
                    holder.newBrandIconView.setVisibility(View.GONE);
                }
                // Without a rewards description both the rewards and distance views are hidden;
                // otherwise the distance view shows and the rewards view follows showDistance.
                if (TextUtils.isEmpty(merchant.getRewardsListingDesc())){
                    holder.pointsView.setVisibility(View.GONE);
                    holder.distanceView.setVisibility(View.GONE);
                }
                else{
                    holder.distanceView.setVisibility(View.VISIBLE);
                    holder.pointsView.setVisibility(showDistance ? View.VISIBLE : View.GONE);
                    holder.pointsView.setText(merchant.getRewardsListingDesc());
                }
                // A blank name keeps whatever text the recycled view already had.
                if (!TextUtils.isEmpty(merchant.getMerchantName()))
                    holder.nameView.setText(merchant.getMerchantName());

                holder.categoryView.setText(merchant.getCategoryDesc());

                List<OutletRecord> outlets = OutletRecord.findByMerchantId(merchant.getMerchantId());
                if (!outlets.isEmpty()) {
                    double distance = AppUtils.findNearestDistance(outlets);
                    // The distance is divided by 1000 and printed with two decimals after a dash,
                    // e.g. 2345.6 gives " - 2.35" followed by the unit_KM string.
                    holder.distanceView.setText(String.format(" - %s%s",
                            String.format("%.2f", (float) distance / 1000),
                            this.context.getResources().getString(R.string.unit_KM)));
                } else {
                    // No outlets clears the distance text.
                    holder.distanceView.setText(null);
                }
            }
            // Replaced on every bind so a recycled row reports the record it now shows; merchant
            // is final so the listener can capture it.
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    listener.onMerchantSelected(merchant);
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Reads the size directly, so the list must not be null.
        return merchants.size();
    }

    public void setShowDistance(boolean showDistance) {
        // Rows already on screen change only when they are next bound.
        this.showDistance = showDistance;
    }

    public void setMerchants(List<MerchantRecord> merchants) {
        this.merchants = merchants;
        // Replaces the list reference, then redraws all rows.
        this.notifyDataSetChanged();
    }

    public List<MerchantRecord> getMerchantList() {
        return merchants;
    }

    /**
     * Looks up the row's views once per inflated row so each later bind reuses them.
     */
    class MerchantViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView pointsView;
        private TextView nameView;
        private TextView categoryView;
        private TextView distanceView;
        private ImageView newBrandIconView;

        public MerchantViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_item_earn_redeem_merchant_icon);
            pointsView = itemView.findViewById(R.id.tv_item_earn_redeem_merchant_points);
            nameView = itemView.findViewById(R.id.tv_item_earn_redeem_merchant_name);
            categoryView = itemView.findViewById(R.id.tv_item_earn_redeem_merchant_category);
            distanceView = itemView.findViewById(R.id.tv_item_earn_redeem_merchant_distance);
            newBrandIconView = itemView.findViewById(R.id.newBrandIcon);

        }
    }
}
