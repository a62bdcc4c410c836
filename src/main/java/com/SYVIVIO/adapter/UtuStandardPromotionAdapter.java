/*
 * Backs a list of promotions, building rows from item_standard_promotion and reusing them through
 * a ViewHolder kept in each row's tag. For each PromotionRecord, getView loads its image with
 * Picasso, wires the save toggle to the shared checked listener with the promo id as its tag, and
 * fills title, description, reformatted expiry and the new badge. It then rebuilds two icon strips
 * from scratch: one icon per task from TaskRecord.loadTasks, with incomplete tasks ahead of
 * complete ones, and one profile icon per friend from FriendCompleteTaskDao.getByPromoId.
 * ButterKnife fills the ViewHolder's fields through the binding class beside it.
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
import com.SYVIVIO.data.PromotionRecord;
import com.SYVIVIO.data.TaskRecord;
import com.SYVIVIO.image.BitmapBorderTransformation;
import com.SYVIVIO.image.CropSquareTransformation;
import com.SYVIVIO.image.RoundedTransformation;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UtuStandardPromotionAdapter extends BaseAdapter {

    private Context context;
    private List<PromotionRecord> promotions;
    /**
     * Shared by every row's save toggle; the toggle's tag carries the promo id so the listener can
     * tell which promotion changed.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener;

    public UtuStandardPromotionAdapter(Context context, List<PromotionRecord> promotions, CompoundButton.OnCheckedChangeListener checkedListener) {
        this.context = context;
        this.promotions = promotions;
        this.checkedListener = checkedListener;
    }

    @Override
    public int getCount() {
        // Reads the size directly, so the list given to the constructor must not be null.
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
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        View promotionView;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            promotionView = inflater.inflate(R.layout.item_standard_promotion, parent, false);
            viewHolder = new ViewHolder(promotionView);
            // Keeping the holder in the tag lets a recycled row skip the id lookups.
            promotionView.setTag(viewHolder);
        } else {
            promotionView = convertView;
            viewHolder = (ViewHolder)promotionView.getTag();
        }

        final PromotionRecord promotion = promotions.get(position);
        if (promotion != null) {
            if (!TextUtils.isEmpty(promotion.getImageUrl())) {
                Picasso.with(context).load(promotion.getImageUrl()).into(viewHolder.iv_item_standard_promotion_promotion_icon);
            } else {
                // With no URL, the pending load is cancelled and the image cleared, so a recycled
                // row cannot show another promotion's image.
                Picasso.with(context).cancelRequest(viewHolder.iv_item_standard_promotion_promotion_icon);
                viewHolder.iv_item_standard_promotion_promotion_icon.setImageDrawable(null);
            }
            // The listener is attached before setChecked, so restoring the saved state calls
            // checkedListener whenever it differs from the toggle's current state.
            viewHolder.tbtn_item_standard_promotion_save.setOnCheckedChangeListener(checkedListener);
            viewHolder.tbtn_item_standard_promotion_save.setTag(promotion.getPromoId());
            // Only the string "true" in any case counts as saved; anything else, including null,
            // unchecks.
            viewHolder.tbtn_item_standard_promotion_save.setChecked("true".equalsIgnoreCase(promotion.getSaved()));
            viewHolder.tv_item_standard_promotion_title.setText(promotion.getTitle());
            viewHolder.tv_item_standard_promotion_promotion_description.setText(promotion.getDescription());
            // Turns expiry text in yyyy-MM-dd HH:mm:ss form into day, full month name and year;
            // the formats are built on each call with the default locale.
            SimpleDateFormat outputDateFormat = new SimpleDateFormat("dd MMMM yyyy");
            SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = inputDateFormat.parse(promotion.getExpiryDate());
                viewHolder.tv_item_standard_promotion_expire.setText(outputDateFormat.format(date));
            } catch (Exception e) {
                e.printStackTrace();
            }
            viewHolder.iv_item_standard_promotion_promotion_new.setVisibility("true".equalsIgnoreCase(promotion.getNewPromotion()) ? View.VISIBLE : View.GONE);
            // Cleared before rebuilding, because a recycled row still holds the previous
            // promotion's task icons.
            viewHolder.ll_item_standard_promotion_task_container.removeAllViews();

            List<TaskRecord> tasks = TaskRecord.loadTasks(promotion.getPromoId());
            if (tasks.isEmpty()) {
                // INVISIBLE keeps the container's space in the layout when the promotion has no
                // tasks.
                viewHolder.fl_item_standard_promotion_task_container.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.fl_item_standard_promotion_task_container.setVisibility(View.VISIBLE);
                for (int i = 0; i < tasks.size(); ++i) {
                    TaskRecord task = tasks.get(i);
                    ImageView iconImage = new ImageView(context);
                    int padding = 5;
                    iconImage.setPadding(padding, padding, padding, padding);
                    // The icon size comes from a dimension resource and is truncated to whole
                    // pixels for the layout params.
                    float sizeCheckIcon = context.getResources()
                            .getDimension(R.dimen.item_standard_promotion_task_icon_size);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) sizeCheckIcon,
                            (int) sizeCheckIcon);
                    
                    // Complete icons are appended at index i, which always equals the current
                    // child count, while incomplete ones go to the front; tasks complete,
                    // incomplete, complete end up as incomplete, complete, complete.
                    if ("true".equalsIgnoreCase(task.getCompletion())) {
                        iconImage.setImageResource(R.drawable.icon_task_complete);
                        viewHolder.ll_item_standard_promotion_task_container.addView(iconImage, i, layoutParams);
                    } else {
                        iconImage.setImageResource(R.drawable.icon_task_incomplete);
                        viewHolder.ll_item_standard_promotion_task_container.addView(iconImage, 0, layoutParams);
                    }
                }
            }

            // Friend Complete Task
            viewHolder.ll_item_standard_promotion_friends.removeAllViews();
            // The label is cleared first and set only inside the loop, so it stays empty when no
            // friend is returned.
            viewHolder.tv_item_standard_promotion_friends.setText(null);
            for (FriendCompleteTaskDao friend : FriendCompleteTaskDao.getByPromoId(promotion.getPromoId())) {
                ImageView iconImage = new ImageView(context);
                int padding = 5;
                iconImage.setPadding(padding, padding, padding, padding);
                float sizeCheckIcon = context.getResources()
                        .getDimension(R.dimen.item_standard_promotion_task_icon_size);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) sizeCheckIcon,
                        (int) sizeCheckIcon);
                
                if (!TextUtils.isEmpty(friend.getFriendProfileImage())) {
                    // A friend's image is cropped square, then bordered, with the default profile
                    // icon shown while loading.
                    Picasso.with(context).load(Uri.parse(friend.getFriendProfileImage()))
                            .placeholder(R.drawable.icon_profile_image)
                            .transform(new CropSquareTransformation())
                            .transform(new BitmapBorderTransformation(1, 2, Color.parseColor("#DDDDDD"))).into(iconImage);
                } else {
                    // Without a friend image, the default profile icon is loaded through
                    // RoundedTransformation.
                    Picasso.with(context).load(R.drawable.icon_profile_image)
                            .transform(new RoundedTransformation(4, 1)).into(iconImage);
                }
                // Each friend icon is inserted at the front, so icons appear in the reverse of the
                // returned order.
                viewHolder.ll_item_standard_promotion_friends.addView(iconImage, 0, layoutParams);
                viewHolder.tv_item_standard_promotion_friends.setText(R.string.PRM002);
            }
        }
        return promotionView;
    }

    /**
     * Fields are package-private so the binding class in the same package can assign and clear
     * them.
     */
    static class ViewHolder {
        @BindView(R.id.iv_item_standard_promotion_promotion_icon)
        ImageView iv_item_standard_promotion_promotion_icon;
        @BindView(R.id.tbtn_item_standard_promotion_save)
        ToggleButton tbtn_item_standard_promotion_save;

        @BindView(R.id.iv_item_standard_promotion_promotion_new)
        ImageView iv_item_standard_promotion_promotion_new;
        @BindView(R.id.tv_item_standard_promotion_title)
        TextView tv_item_standard_promotion_title;
        @BindView(R.id.tv_item_standard_promotion_promotion_description)
        TextView tv_item_standard_promotion_promotion_description;
        @BindView(R.id.tv_item_standard_promotion_expire)
        TextView tv_item_standard_promotion_expire;
        @BindView(R.id.fl_item_standard_promotion_task_container)
        LinearLayout fl_item_standard_promotion_task_container;
        @BindView(R.id.ll_item_standard_promotion_task_container)
        LinearLayout ll_item_standard_promotion_task_container;
        @BindView(R.id.iv_item_standard_promotion_task_icon_1)
        ImageView iv_item_standard_promotion_task_icon_1;
        @BindView(R.id.iv_item_standard_promotion_task_icon_2)
        ImageView iv_item_standard_promotion_task_icon_2;
        @BindView(R.id.iv_item_standard_promotion_task_icon_3)
        ImageView iv_item_standard_promotion_task_icon_3;
        @BindView(R.id.tv_item_standard_promotion_friends)
        TextView tv_item_standard_promotion_friends;
        @BindView(R.id.ll_item_standard_promotion_friends)
        LinearLayout ll_item_standard_promotion_friends;

        public ViewHolder(View view) {
            // ButterKnife.bind finds the binding class for this holder and fills its annotated
            // fields from the given view.
            ButterKnife.bind(this, view);
        }
    }
}
