/*
 * Feeds a list of pending friend requests to a ListView-style widget. setRequests swaps in the
 * data and asks for a redraw, and getView reuses row views through a ViewHolder stored in the
 * view's tag and fills in avatar, full name and date. The cancel and accept buttons of every row
 * share the one listener given to the constructor and carry the request's getCustNo() value as
 * their tag, so that listener must tell the buttons apart by the clicked view and read the request
 * from its tag.
 */
package com.SYVIVIO.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SYVIVIO.R;
import com.SYVIVIO.contact.model.FriendInfo;
import com.SYVIVIO.image.BitmapBorderTransformation;
import com.SYVIVIO.image.CropSquareTransformation;
import com.SYVIVIO.utilities.AppUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class UtuFriendsRequestAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty, but setRequests may store null, which getCount reports as zero rows and
     * getItem as a null item.
     */
    private ArrayList<FriendInfo> requests = new ArrayList<>();

    /**
     * Single listener attached to both buttons of every row; it is set once and never replaced.
     */
    private View.OnClickListener clickListener;

    public UtuFriendsRequestAdapter(Context context, View.OnClickListener listener){
        this.context = context;
        this.clickListener = listener;
    }

    @Override
    public int getCount() {
        return requests == null ? 0 : requests.size();
    }

    @Override
    public Object getItem(int i) {
        // A non-null list still throws for an index outside 0..size-1, as ArrayList.get does.
        return requests == null ? null : requests.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids move with the data after each setRequests.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // With null or empty data nothing is inflated or bound, and the incoming view, possibly
        // null, is returned unchanged.
        if(requests != null && !requests.isEmpty()) {
            ViewHolder viewHolder;

            // A new row is inflated only when no recycled view is offered; a recycled view already
            // holds its ViewHolder in its tag.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_friend_request, viewGroup, false);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            FriendInfo friendRequest = requests.get(i);

            if(!TextUtils.isEmpty(friendRequest.getProfileImage())) {
                Picasso.with(context)
                        .load(friendRequest.getProfileImage())
                        .placeholder(R.drawable.icon_user_default)
                        .transform(new CropSquareTransformation())
                        .transform(new BitmapBorderTransformation(1, 2, Color.parseColor("#DDDDDD")))
                        .into(viewHolder.iv_item_friend_request_icon);
            } else {
                // Cancelling first keeps an image load started for an earlier row from later
                // overwriting the default icon on this reused view.
                Picasso.with(context).cancelRequest(viewHolder.iv_item_friend_request_icon);
                viewHolder.iv_item_friend_request_icon.setImageResource(R.drawable.icon_user_default);
            }
            // Null parts are formatted as the text "null", e.g. name "Ann" with no surname shows
            // "Ann null".
            viewHolder.tv_item_friend_request_name.setText(String.format("%s %s", friendRequest.getName(), friendRequest.getSurname()));
            // An empty create date leaves the time text as it was.
            if(!TextUtils.isEmpty(friendRequest.getCreateDate()))
                viewHolder.tv_item_friend_request_time.setText(AppUtils.formatDate(friendRequest.getCreateDate()));

            // Tags are set on every bind, so a recycled row's buttons always carry the request
            // currently shown.
            viewHolder.fl_item_friend_request_cancel.setTag(friendRequest.getCustNo());
            viewHolder.fl_item_friend_request_accept.setTag(friendRequest.getCustNo());
            viewHolder.fl_item_friend_request_cancel.setOnClickListener(clickListener);
            viewHolder.fl_item_friend_request_accept.setOnClickListener(clickListener);
        }

        return view;
    }

    /**
     * The list is kept by reference and the widget is told to redraw every row.
     */
    public void setRequests(ArrayList<FriendInfo> requests) {
        this.requests = requests;

        notifyDataSetChanged();
    }

    /**
     * Row view cache; its fields are filled by ButterKnife.bind when the row is first inflated.
     */
    class ViewHolder {
        @BindView(R.id.iv_item_friend_request_icon) ImageView iv_item_friend_request_icon;
        @BindView(R.id.fl_item_friend_request_cancel) FrameLayout fl_item_friend_request_cancel;
        @BindView(R.id.fl_item_friend_request_accept) FrameLayout fl_item_friend_request_accept;
        @BindView(R.id.tv_item_friend_request_name) TextView tv_item_friend_request_name;
        @BindView(R.id.tv_item_friend_request_time) TextView tv_item_friend_request_time;



        public ViewHolder(View view) { ButterKnife.bind(this, view);  }
    }
}
