/*
 * Binds a list of NotificationMessage rows into a RecyclerView. onCreateViewHolder and
 * onBindViewHolder forward to createHolder and bindHolder, which inflate item_notification and
 * fill a NotificationViewHolder from the item at that index. Rows with a non-empty action type get
 * an action area. Clicks on that row, its cancel control and its approve control all go to the
 * abstract onItemAction with a confirm flag, so a subclass decides what each action does.
 * loadAvatar chooses the icon source for each row, and setItems swaps in a new list and redraws
 * every row.
 */
package com.SYVIVIO.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SYVIVIO.R;
import com.SYVIVIO.image.BitmapBorderTransformation;
import com.SYVIVIO.image.CropSquareTransformation;
import com.SYVIVIO.message.model.NotificationMessage;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public abstract class NotificationAdapter extends RecyclerView.Adapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only produces holders through createHolder,
        // which returns a NotificationViewHolder.
        bindHolder(((NotificationViewHolder) holder), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public interface ActionListener {

    }

    private ActionListener listener;
    private Activity activity;

    /**
     * Starts empty, so getItemCount is 0 until setItems is called. setItems then replaces this
     * reference rather than copying into it.
     */
    private ArrayList<NotificationMessage> items = new ArrayList<>();

    protected NotificationAdapter(Activity activity, ActionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * pos comes from getAdapterPosition at click time, so it can be RecyclerView.NO_POSITION if
     * the row is gone. confirm is true only when the approve control is clicked, and false for a
     * row click or cancel.
     */
    public abstract void onItemAction(int pos, boolean confirm);

    public NotificationViewHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the parent's layout params are applied while RecyclerView
        // itself attaches the view.
        View v = LayoutInflater.from(activity).inflate(R.layout.item_notification, parent, false);
        return new NotificationViewHolder(v);
    }

    /**
     * Every visual property is set on both sides of each branch, because holders are recycled and
     * would otherwise keep the previous row's state.
     */
    public void bindHolder(final NotificationViewHolder holder, int index) {
        NotificationMessage model = items.get(index);
        if (model != null) {
            if (!TextUtils.isEmpty(model.getActionType())) {
                holder.acceptRejectLayout.setVisibility(View.VISIBLE);
                // These action types are answered with the accept/reject buttons
                switch (model.getActionType()) {
                    case "FRQ":
                    case "PYT":
                        holder.acceptRejectButtons.setVisibility(View.VISIBLE);
                        holder.nextArrow.setVisibility(View.GONE);
                        break;
                    // Any other non-empty action type shows the next arrow instead, so a tap on
                    // the row is the only way to act on it.
                    default:
                        holder.acceptRejectButtons.setVisibility(View.GONE);
                        holder.nextArrow.setVisibility(View.VISIBLE);
                        break;
                }
                // The position is read when the click happens rather than captured from index, so
                // it stays correct after rows are inserted or moved without a rebind.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemAction(holder.getAdapterPosition(), false);
                    }
                });
            } else {
                holder.acceptRejectLayout.setVisibility(View.GONE);
                // Clearing the listener stops a recycled holder, last used for an action row, from
                // still reporting clicks.
                holder.itemView.setOnClickListener(null);
            }
            // Only FRQ and PYT rows show the accept/reject buttons.
            loadAvatar(model, holder);
            // Cancel reports confirm false and approve reports confirm true. Both listeners are
            // attached on every bind, whatever the action type.
            holder.cancelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemAction(holder.getAdapterPosition(), false);
                }
            });
            holder.approveLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemAction(holder.getAdapterPosition(), true);
                }
            });

            holder.messageView.setText(model.getText());
            String date = model.getSendTime();
            if (!TextUtils.isEmpty(date)) {
                holder.dateView.setVisibility(View.VISIBLE);
                // Input is parsed as year-month-day with a 24-hour time, and shown as day, full
                // month name and year. Locale.US keeps parsing and month names independent of the
                // device locale.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
                SimpleDateFormat inDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                try {
                    Date requestDate = inDate.parse(date);
                    holder.dateView.setText(dateFormat.format(requestDate));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                holder.dateView.setVisibility(View.GONE);
            }
            // Selected rows invert to a teal background with white text. Unselected rows go back
            // to a white background with dark text.
            if (model.isSelected()) {
                holder.container.setBackgroundResource(R.color.fresh_teal);
                holder.messageView.setTextColor(activity.getResources().getColor(R.color.white));
            } else {
                holder.container.setBackgroundResource(R.color.white);
                holder.messageView.setTextColor(activity.getResources().getColor(R.color.chic_black));
            }
        }
    }

    /**
     * Looks up each child view once, so binding does not repeat findViewById.
     */
    class NotificationViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        private LinearLayout acceptRejectButtons;
        private FrameLayout acceptRejectLayout;
        private ImageView nextArrow;
        private FrameLayout cancelLayout;
        private FrameLayout approveLayout;
        private ImageView icon;
        private TextView messageView;
        private TextView dateView;

        public NotificationViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.ll_item_notification_container);
            acceptRejectButtons = view.findViewById(R.id.acceptReject);
            acceptRejectLayout = view.findViewById(R.id.acceptRejectLayout);
            nextArrow = view.findViewById(R.id.nextHolder);
            cancelLayout = view.findViewById(R.id.fl_item_notification_friend_cancel);
            approveLayout = view.findViewById(R.id.fl_item_notification_friend_approve);
            icon = view.findViewById(R.id.iv_item_notification_icon);
            messageView = view.findViewById(R.id.tv_item_notification_friend_message);
            dateView = view.findViewById(R.id.tv_item_notification_friend_date);
        }
    }

    // Loads the notification icon; an image value of "null" falls back to the default drawable
    private void loadAvatar(NotificationMessage record, NotificationViewHolder holder) {
        // FRQ rows get the profile style: a square crop with a thin grey border. Both memory and
        // network caching are off, so every bind fetches the image again.
        if ("FRQ".equalsIgnoreCase(record.getActionType())) {
            try {
                if (!TextUtils.isEmpty(record.getImage())) {
                    // A literal string "null" in any letter case is treated as a missing image,
                    // the same as an empty one.
                    if(record.getImage().equalsIgnoreCase("null")){
                        Picasso.with(activity)
                                .load(R.drawable.icon_profile_default)
                                .placeholder(R.drawable.icon_profile_default)
                                .transform(new CropSquareTransformation())
                                .transform(new BitmapBorderTransformation(1, 2, Color.parseColor("#DDDDDD")))
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                .into(holder.icon);
                    }
                    else {
                        Picasso.with(activity)
                                .load(record.getImage())
                                .placeholder(R.drawable.icon_profile_default)
                                .transform(new CropSquareTransformation())
                                .transform(new BitmapBorderTransformation(1, 2, Color.parseColor("#DDDDDD")))
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                .into(holder.icon);
                    }
                }
                else {
                    Picasso.with(activity)
                            .load(R.drawable.icon_profile_default)
                            .placeholder(R.drawable.icon_profile_image)
                            .transform(new CropSquareTransformation())
                            .transform(new BitmapBorderTransformation(1, 2, Color.parseColor("#DDDDDD")))
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .networkPolicy(NetworkPolicy.NO_CACHE)
                            .into(holder.icon);
                }
            } catch (Exception ex) {
                Picasso.with(activity)
                        .load(R.drawable.icon_profile_default)
                        .placeholder(R.drawable.icon_profile_image)
                        .transform(new CropSquareTransformation())
                        .transform(new BitmapBorderTransformation(1, 2, Color.parseColor("#DDDDDD")))
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .into(holder.icon);

                ex.printStackTrace();
            }
        } else {

            // Rows of every other type use the app's icon as the default and a white placeholder,
            // with no crop, border or cache policy.
            try {
                if (!TextUtils.isEmpty(record.getImage())) {
                    if(record.getImage().equalsIgnoreCase("null")){
                        Picasso.with(activity)
                                .load(R.drawable.icon_utu)
                                .placeholder(R.drawable.icon_background_white)
                                .into(holder.icon);
                    } else {
                        // An image URL containing "/icon-linkcard.png" is swapped for a bundled
                        // card drawable instead of being downloaded.
                        if (record.getImage().contains("/icon-linkcard.png")) {
                            Picasso.with(activity)
                                    .load(R.drawable.icon_notification_card)
                                    .placeholder(R.drawable.icon_background_white)
                                    .into(holder.icon);
                        } else {
                            Picasso.with(activity)
                                    .load(record.getImage())
                                    .placeholder(R.drawable.icon_background_white)
                                    .into(holder.icon);
                        }
                    }
                }
                else {
                    Picasso.with(activity)
                            .load(R.drawable.icon_utu)
                            .placeholder(R.drawable.icon_background_white)
                            .into(holder.icon);
                }
            }
            catch (Exception ex)
            {
                Picasso.with(activity)
                        .load(R.drawable.icon_utu)
                        .placeholder(R.drawable.icon_background_white)
                        .into(holder.icon);

                ex.printStackTrace();
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever the rows above it change.
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The adapter keeps the caller's list itself, so later changes to it show up on the next bind.
     */
    public void setItems(ArrayList<NotificationMessage> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
