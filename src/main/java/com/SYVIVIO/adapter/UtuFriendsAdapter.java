/*
 * Feeds a ListView of friend profiles with avatar, full name and country. Avatars are loaded by
 * Picasso with both caches skipped and are cropped and bordered, or replaced by a default icon
 * when there is no URL. Rows are recycled through a tagged ViewHolder. getFriend() gives callers
 * the profile at a position, and setFriends() swaps the list and redraws.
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
import com.SYVIVIO.contact.model.UserProfile;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class UtuFriendsAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<UserProfile> friends;

    public UtuFriendsAdapter(Context context, ArrayList<UserProfile> friends) {
        this.context = context;
        this.friends = friends;
    }

    @Override
    public int getCount() {
        return (friends == null) ? 0 : friends.size();
    }

    @Override
    public Object getItem(int i) {
        return getFriend(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (null == friends || friends.isEmpty()) {
            // With no friends the passed view comes back unbound. getCount() is then 0, so the
            // list does not normally ask for rows.
            return view;
        }
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_add_friends, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        UserProfile friend = friends.get(i);
        if (null != friend) {
            // Without an image URL the default avatar is shown.
            if (!TextUtils.isEmpty(friend.getProfileImage())) {
                Picasso.with(context).load(friend.getProfileImage())
                        .placeholder(R.drawable.icon_user_default)
                        .transform(new CropSquareTransformation())
                        .transform(new BitmapBorderTransformation(1, 2, Color.parseColor("#DDDDDD")))
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .into(viewHolder.iv_item_friend_icon);
            } else {
                // Cancelling matters for recycled rows: a load still pending for an earlier friend
                // would otherwise replace the default icon.
                Picasso.with(context).cancelRequest(viewHolder.iv_item_friend_icon);
                viewHolder.iv_item_friend_icon.setImageResource(R.drawable.icon_user_default);
            }
            // Name and location are shown only when both name and surname are non-empty. Otherwise
            // both texts are cleared.
            if (!TextUtils.isEmpty(friend.getName()) && !TextUtils.isEmpty(friend.getSurname())) {
                viewHolder.tv_item_friend_name.setText(String.format("%s %s", friend.getName(), friend.getSurname()));
                viewHolder.tv_item_friend_location.setText(friend.getCountryName());
            } else {
                viewHolder.tv_item_friend_name.setText(null);
                viewHolder.tv_item_friend_location.setText(null);
            }
        }

        return view;
    }

    public UserProfile getFriend(int i) {
        // Null for a null list. Otherwise an index outside the list throws, so callers must pass a
        // valid position.
        return (friends == null) ? null : friends.get(i);
    }

    public void setFriends(ArrayList<UserProfile> friends) {
        this.friends = friends;
        notifyDataSetChanged();
    }

    class ViewHolder {
        @BindView(R.id.iv_item_friend_icon)
        ImageView iv_item_friend_icon;
        @BindView(R.id.tv_item_friend_name)
        TextView tv_item_friend_name;
        @BindView(R.id.tv_item_friend_location)
        TextView tv_item_friend_location;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
