/*
 * Shows a ten-slot grid of a user's friends on the dashboard. The first nine slots show avatars
 * and the last slot shows how many friends remain. A stored preference decides the avatar source:
 * UiUtils.loadAvatar when the friends are not yet cached, or otherwise a bitmap disk cache keyed
 * by the customer number plus slot position. Rows are recycled through a tagged ViewHolder, and
 * setFriends() swaps the list and redraws.
 */
package com.SYVIVIO.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SYVIVIO.R;
import com.SYVIVIO.activity.Application;
import com.SYVIVIO.cache.BitmapDiskCache;
import com.SYVIVIO.data.FriendsImageDao;
import com.SYVIVIO.utilities.AppUtils;
import com.SYVIVIO.utilities.UiUtils;
import com.crashlytics.android.Crashlytics;

import java.util.List;

public class UtuFragmentDashboardFriendsAdapter extends BaseAdapter {

    private Context context;
    private Activity activity;
    private List<FriendsImageDao> friends;
    /**
     * Taken from the Application singleton so that every adapter instance reads the same disk
     * cache.
     */
    private BitmapDiskCache imageCache;

    public UtuFragmentDashboardFriendsAdapter(Activity activity, List<FriendsImageDao> friends) {
        this.activity = activity;
        // Layouts and strings use the application context. The activity is kept only to pass to
        // UiUtils.loadAvatar.
        this.context = activity.getApplicationContext();
        this.friends = friends;
        imageCache = Application.getInstance().getImageCache();

    }

    @Override
    public int getCount() {
        // Caps the grid at ten slots, e.g. 25 friends give 10 slots and 4 friends give 4.
        return (friends.size() <= 10) ? friends.size() : 10;
    }

    @Override
    public Object getItem(int i) {
        return friends.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_fragment_dashboard_friends, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        try {
            // The first nine slots show avatars; the tenth shows how many friends are left.
            if (i < 9) {
                viewHolder.iv_item_fragment_dashboard_friend_icon.setVisibility(View.VISIBLE);
                viewHolder.tv_item_fragment_dashboard_friend_icon.setVisibility(View.GONE);
                // Read on every bind, so a change to the preference between binds switches the
                // source for the slots drawn after it.
                boolean isFriendsCached = AppUtils.getPreference(Boolean.class, "is_friends_cached");
                if (!isFriendsCached) {
                    FriendsImageDao friend = friends.get(i);
                    if (friend != null) {
                        // Marks the last avatar slot that will be bound: the last friend when
                        // there are fewer than nine, e.g. index 4 of 5, and otherwise index 8.
                        boolean isLastBind;
                        if (friends.size() < 9) {
                            isLastBind = (i == friends.size() - 1);
                        } else {
                            isLastBind = (i == 8);
                        }
                        UiUtils.loadAvatar(activity, friend, viewHolder.iv_item_fragment_dashboard_friend_icon, i, isLastBind);
                    }
                } else {
                    loadCachedIcon(viewHolder.iv_item_fragment_dashboard_friend_icon, i);
                }
            } else {
                // INVISIBLE rather than GONE keeps the image's space, so the count text sits in a
                // slot the same size as the avatars.
                viewHolder.iv_item_fragment_dashboard_friend_icon.setVisibility(View.INVISIBLE);
                viewHolder.tv_item_fragment_dashboard_friend_icon.setVisibility(View.VISIBLE);
                // The count shows friends beyond the nine avatars, e.g. 12 friends give the plus
                // string followed by 3.
                viewHolder.tv_item_fragment_dashboard_friend_icon.setText(String.format("%s%d", context.getResources().getString(R.string.plus), friends.size() - 9));
            }
        } catch (Exception e) {
            // Any failure while binding is logged to Crashlytics with tag "FriendsAdapter", and
            // the row is returned as it is.
            Crashlytics.log(1, "FriendsAdapter", e.getMessage());
        }

        return view;
    }

    /**
     * Builds the key by putting the customer number directly before the slot position, e.g.
     * customer "123" at slot 4 gives "1234". When the key is absent, nothing is set and the view
     * keeps whatever it showed before.
     */
    private void loadCachedIcon(ImageView iv_item_fragment_dashboard_friend_icon, int position) {
        String customerNo = AppUtils.getPreference(String.class, "key customer no");
        String key = String.format("%1$s%2$s", customerNo, String.valueOf(position));
        if (imageCache.contains(key)) {
            Bitmap bitmap = imageCache.get(key);
            iv_item_fragment_dashboard_friend_icon.setImageBitmap(bitmap);
        }
    }

    public void setFriends(List<FriendsImageDao> friends) {
        this.friends = friends;
        notifyDataSetChanged();
    }

    class ViewHolder {
        @BindView(R.id.iv_item_fragment_dashboard_friend_icon)
        ImageView iv_item_fragment_dashboard_friend_icon;

        @BindView(R.id.tv_item_fragment_dashboard_friend_icon)
        TextView tv_item_fragment_dashboard_friend_icon;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
