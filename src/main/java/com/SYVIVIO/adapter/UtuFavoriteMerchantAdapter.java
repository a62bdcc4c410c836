/*
 * Turns a list of MerchantItem into favorite-merchant rows for a list widget, one row per
 * position. getView reuses a recycled row and its tagged ViewHolder when it can. It then fills the
 * name, category, follower count, logo, points and featured badge from the item at that position.
 * Logos load through Picasso, cropped square and then bordered in light gray.
 */
package com.SYVIVIO.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.SYVIVIO.image.BitmapBorderTransformation;
import com.SYVIVIO.image.CropSquareTransformation;
import com.SYVIVIO.model.favorite.MerchantItem;
import com.squareup.picasso.Picasso;

import java.util.List;

public class UtuFavoriteMerchantAdapter extends BaseAdapter {
    /**
     * Read by reference and must not be null, but individual entries may be null.
     */
    private List<MerchantItem> merchants;

    private Context context;

    public UtuFavoriteMerchantAdapter(Context context, List<MerchantItem> merchants) {
        this.context   = context;
        this.merchants = merchants;
    }

    @Override
    public int getCount() {
        return merchants.size();
    }

    @Override
    public Object getItem(int position) {
        return merchants.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means nothing can be recycled; otherwise the holder stored in the
        // recycled row's tag is reused.
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_favorite_merchant, parent, false);
            viewHolder  = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MerchantItem merchant = merchants.get(position);
        // A null entry skips all binding, and the recycled view is returned as it was.
        if(merchant != null) {
            // Name, category and followers are set only when non-empty, so an empty value leaves a
            // recycled row's earlier text in place.
            if(!TextUtils.isEmpty(merchant.getName())) {
                viewHolder.tv_item_favorite_merchant_name.setText(merchant.getName());
            }

            if(!TextUtils.isEmpty(merchant.getCategory())) {
                viewHolder.tv_item_favorite_merchant_category.setText(merchant.getCategory());
            }

            // Joins the count and the localized suffix with one space, so "120" is followed by a
            // space and the followers string.
            if(!TextUtils.isEmpty(merchant.getFollowers())) {
                viewHolder.tv_item_favorite_merchant_followers.setText(
                        String.format("%s %s", merchant.getFollowers(), context.getString(R.string.followers)));
            }

            // This runs after the category step, so a non-empty subcategory overwrites the
            // category text in the same view.
            if(!TextUtils.isEmpty(merchant.getSubCategory())){
                viewHolder.tv_item_favorite_merchant_category.setText(merchant.getSubCategory());
            }
            // Transformations run in the order they are added: the image is cropped square first,
            // then given the #DDDDDD border.
            if(!TextUtils.isEmpty(merchant.getImage())) {
                Picasso.with(context)
                        .load(merchant.getImage())
                        .transform(new CropSquareTransformation())
                        .transform(new BitmapBorderTransformation(1, 2, Color.parseColor("#DDDDDD")))
                        .into(viewHolder.iv_item_favorite_merchant_icon);
            } else {
                // Cancelling any pending load for this reused view first stops a late result for
                // an earlier merchant from filling the icon after it is cleared.
                Picasso.with(context).cancelRequest(viewHolder.iv_item_favorite_merchant_icon);
                viewHolder.iv_item_favorite_merchant_icon.setImageDrawable(null);
            }
            // Points are hidden when they are null, empty or the literal text "null" in any case;
            // otherwise they are shown as given.
            if (!TextUtils.isEmpty(merchant.getPoints())&& !(merchant.getPoints().equalsIgnoreCase("null")))
            {
                viewHolder.tv_item_merchant_points.setText(merchant.getPoints());
                viewHolder.tv_item_merchant_points.setVisibility(View.VISIBLE);
            }
            else
            {
                viewHolder.tv_item_merchant_points.setVisibility(View.GONE);
            }
            // Only "true", in any case, shows the badge; null or any other value hides it.
            if (("true".equalsIgnoreCase(merchant.getIsNewFeatured())))
            {
                viewHolder.newFeaturedPromoIconMerchant.setVisibility(View.VISIBLE);
            }
            else
            {
                viewHolder.newFeaturedPromoIconMerchant.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter; its fields are bound from the row in
     * the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.iv_item_favorite_merchant_icon)
        ImageView iv_item_favorite_merchant_icon;
        @BindView(R.id.tv_item_favorite_merchant_name)
        TextView  tv_item_favorite_merchant_name;
        @BindView(R.id.tv_item_favorite_merchant_category)
        TextView  tv_item_favorite_merchant_category;
        @BindView(R.id.tv_item_favorite_merchant_followers)
        TextView  tv_item_favorite_merchant_followers;
        @BindView(R.id.tv_item_merchant_points)
        TextView  tv_item_merchant_points;

         @BindView(R.id.newFeaturedPromoIconMerchant)
          ImageView newFeaturedPromoIconMerchant;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
