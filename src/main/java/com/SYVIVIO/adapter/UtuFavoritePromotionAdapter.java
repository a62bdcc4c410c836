/*
 * Builds favorite-promotion rows for a list widget from a list of PromotionItem, one per position.
 * getView reuses the recycled row and its tagged ViewHolder, then fills the name, description and
 * formatted expiry. It wires the save toggle to the shared listener, tagged with the promo id, and
 * loads the promotion image with Picasso. It then rebuilds two icon strips from lookups keyed by
 * that promo id: one icon per TaskRecord and one profile picture per FriendCompleteTaskDao.
 */
package com.SYVIVIO.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SYVIVIO.R;
import com.SYVIVIO.data.FriendCompleteTaskDao;
import com.SYVIVIO.data.TaskRecord;
import com.SYVIVIO.image.BitmapBorderTransformation;
import com.SYVIVIO.image.CropSquareTransformation;
import com.SYVIVIO.model.favorite.PromotionItem;
import com.SYVIVIO.utilities.AppUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class UtuFavoritePromotionAdapter extends BaseAdapter {
    private List<PromotionItem> promotions;
    /**
     * Shared by every row's save toggle; getView tags each toggle with its promotion id so the
     * listener can read which promotion changed.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener;


    private Context context;

    public UtuFavoritePromotionAdapter(Context context, List<PromotionItem> promotions, CompoundButton.OnCheckedChangeListener listener) {
        this.context         = context;
        this.promotions      = promotions;
        this.checkedListener = listener;
    }

    @Override
    public int getCount() {
        return promotions.size();
    }

    @Override
    public Object getItem(int position) {
        return promotions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means nothing to recycle; otherwise the recycled row's tag must hold
        // the ViewHolder set here.
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_favorite_promotion, parent, false);
            viewHolder  = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PromotionItem promotion = promotions.get(position);
        // A null entry skips all binding, and the recycled row is returned as it was.
        if(promotion != null) {
            viewHolder.tv_item_favorite_promotion_name.setText(promotion.getName());
            viewHolder.tv_item_favorite_promotion_description.setText(promotion.getDescription());
            viewHolder.tv_item_favorite_promotion_expire.setText(AppUtils.formatDate(promotion.getExpireDate()));

            // Both are reassigned on every bind because the toggle is reused across promotions, so
            // the tag must always carry the currently shown promo id.
            viewHolder.tbtn_item_favorite_promotion_save.setOnCheckedChangeListener(checkedListener);
            viewHolder.tbtn_item_favorite_promotion_save.setTag(promotion.getPromoId());

            if(!TextUtils.isEmpty(promotion.getImage())) {

                Picasso.with(context)
                        .load(Uri.parse(promotion.getImage()))
                        .into(viewHolder.iv_item_favorite_promotion_promotion_icon);
            } else {
                // Cancelling first stops an earlier load for this reused view from landing after
                // the icon is cleared.
                Picasso.with(context).cancelRequest(viewHolder.iv_item_favorite_promotion_promotion_icon);
                viewHolder.iv_item_favorite_promotion_promotion_icon.setImageDrawable(null);
            }

            // Rows are recycled, so task icons from the promotion shown before must be removed
            // first, or new icons would pile up on top of them.
            viewHolder.ll_item_favorite_promotion_task_container.removeAllViews();
            // Only "true", in any case, shows the new badge; null or any other value hides it.
            if(("true".equalsIgnoreCase(promotion.getIsNew()))) {
                viewHolder.iv_item_favorite_promotion_promotion_new.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_item_favorite_promotion_promotion_new.setVisibility(View.GONE);
            }

            // Tasks are looked up again on every getView call, keyed by the promo id.
            List<TaskRecord> tasks = TaskRecord.loadTasks(promotion.getPromoId());

            if(tasks.isEmpty()) {
                // INVISIBLE rather than GONE keeps the container's space in the row when there are
                // no tasks.
                viewHolder.fl_item_favorite_promotion_task_container.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.fl_item_favorite_promotion_task_container.setVisibility(View.VISIBLE);
                for (int i = 0; i < tasks.size(); i++) {
                    TaskRecord    task     = tasks.get(i);
                    ImageView     taskIcon = new ImageView(context);
                    LinearLayout.LayoutParams lp =
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Padding is in pixels, and the dimension resource is returned in pixels and
                    // truncated to int for the width and height.
                    taskIcon.setPadding(5, 5, 5, 5);
                    float iconSize = context.getResources()
                            .getDimension(R.dimen.item_standard_promotion_task_icon_size);
                    lp.width  = (int) iconSize;
                    lp.height = (int) iconSize;

                    // Completed tasks are placed at their own index, incomplete ones at the front
                    if("true".equalsIgnoreCase(task.getCompletion())) {
                        taskIcon.setImageResource(R.drawable.icon_task_complete);
                        viewHolder.ll_item_favorite_promotion_task_container.addView(taskIcon, i, lp);
                    } else {
                        taskIcon.setImageResource(R.drawable.icon_task_incomplete);
                        // Each incomplete icon goes in front of everything already added, so
                        // incomplete icons appear in reverse of their task order.
                        viewHolder.ll_item_favorite_promotion_task_container.addView(taskIcon, 0, lp);
                    }
                }
            }

            // Friend icons and their caption are cleared for the same reason as the task icons
            // above.
            viewHolder.ll_item_favorite_promotion_friends.removeAllViews();
            // The caption stays empty unless at least one friend entry follows.
            viewHolder.tv_item_favorite_promotion_friends.setText(null);
            // Friend entries are fetched on every bind by promo id, and each one is prepended, so
            // they display in reverse of the returned order.
            for (FriendCompleteTaskDao dao : FriendCompleteTaskDao.getByPromoId(
                    promotion.getPromoId())) {
                ImageView friendIcon = new ImageView(context);
                LinearLayout.LayoutParams lp =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                friendIcon.setPadding(5, 5, 5, 5);
                float iconSize = context.getResources()
                        .getDimension(R.dimen.item_standard_promotion_task_icon_size);
                lp.width  = (int) iconSize;
                lp.height = (int) iconSize;
                if(!TextUtils.isEmpty(dao.getFriendProfileImage())) {
                    Picasso.with(context).load(Uri.parse(dao.getFriendProfileImage()))
                            .placeholder(R.drawable.icon_profile_image)
                            .transform(new CropSquareTransformation())
                            .transform(new BitmapBorderTransformation(1, 2, Color.parseColor("#DDDDDD")))
                            .into(friendIcon);
                } else {
                    // Without a profile URL the placeholder drawable itself is loaded, so it gets
                    // the same square crop and border as a real photo.
                    Picasso.with(context).load(R.drawable.icon_profile_image).placeholder(
                            R.drawable.icon_profile_image).transform(new CropSquareTransformation())
                            .transform(new BitmapBorderTransformation(1, 2, Color.parseColor("#DDDDDD")))
                            .into(friendIcon);
                }
                viewHolder.ll_item_favorite_promotion_friends.addView(friendIcon, 0, lp);
                // Set inside the loop, so the caption shows once there is at least one friend;
                // repeating it for later friends changes nothing.
                viewHolder.tv_item_favorite_promotion_friends.setText(R.string.PRM002);
            }
        }

        return convertView;
    }

    /**
     * Inner (non-static) class, so each holder also keeps a reference to the adapter; its fields
     * come from ButterKnife.bind in the constructor.
     */
    class ViewHolder {
        @BindView(R.id.tv_item_favorite_promotion_name)
        TextView                 tv_item_favorite_promotion_name;
        @BindView(R.id.tv_item_favorite_promotion_description)
        TextView                 tv_item_favorite_promotion_description;
        @BindView(R.id.tv_item_favorite_promotion_expire)
        TextView                 tv_item_favorite_promotion_expire;
        @BindView(R.id.tv_item_favorite_promotion_friends)
        TextView                 tv_item_favorite_promotion_friends;
        @BindView(R.id.iv_item_favorite_promotion_promotion_icon)
        ImageView                iv_item_favorite_promotion_promotion_icon;
        @BindView(R.id.iv_item_favorite_promotion_promotion_new)
        ImageView                iv_item_favorite_promotion_promotion_new;
        @BindView(R.id.ll_item_favorite_promotion_friends)
        LinearLayout             ll_item_favorite_promotion_friends;
        @BindView(R.id.ll_item_favorite_promotion_task_container)
        LinearLayout             ll_item_favorite_promotion_task_container;
        @BindView(R.id.tbtn_item_favorite_promotion_save)
        ToggleButton             tbtn_item_favorite_promotion_save;
        @BindView(R.id.fl_item_favorite_promotion_task_container)
        LinearLayout             fl_item_favorite_promotion_task_container;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
