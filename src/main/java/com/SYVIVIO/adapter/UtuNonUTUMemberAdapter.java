/*
 * Shows device contacts with description, label, avatar and check mark. setContacts installs the
 * list and rebinds everything, and toggleSelection flips one contact's flag and rebinds only that
 * row. Binding reads the flag to show or hide the mark. Each click is passed to the fragment with
 * this adapter, the mark view and the row's current position. The fragment is also called every
 * time the last row is bound.
 */
package com.SYVIVIO.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SYVIVIO.R;
import com.SYVIVIO.contact.model.DeviceContact;
import com.SYVIVIO.fragment.friends.UtuAddFriendsByContactFragment;
import com.SYVIVIO.image.CropSquareTransformation;
import com.SYVIVIO.image.RoundedTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Adapter for device contacts that are not yet members. Selection is stored on each DeviceContact,
 * and clicks and reaching the end of the list are reported to the fragment.
 */
public class UtuNonUTUMemberAdapter extends RecyclerView.Adapter<UtuNonUTUMemberAdapter.ViewHolder> {

    private Context context;
    /**
     * Starts empty so getItemCount works before setContacts; a null passed to setContacts would
     * make getItemCount throw.
     */
    private ArrayList<DeviceContact> contacts = new ArrayList<>();
    private UtuAddFriendsByContactFragment fragment;

    public UtuNonUTUMemberAdapter(Context context, UtuAddFriendsByContactFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public UtuNonUTUMemberAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context, not the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.item_non_utu_member, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final UtuNonUTUMemberAdapter.ViewHolder holder, final int position) {
        // Any exception while binding is printed and swallowed, so a failing row is left partly
        // filled rather than stopping the list.
        try {
            DeviceContact contact = contacts.get(position);
            String deviceContact = contact.getDescription();
            holder.tv_non_utu_member_contact.setText(deviceContact);

            // An empty label clears the name. The description above is always set, even when
            // null.
            String contactName = contact.getLabel();
            if(!TextUtils.isEmpty(contactName))
                holder.tv_non_utu_member_name.setText(contactName);
            else
                holder.tv_non_utu_member_name.setText(null);

            Uri profileImage = contact.getUri();
            // A null or empty Uri shows the default icon.
            if (profileImage != null && !TextUtils.isEmpty(profileImage.toString())) {
                Picasso.with(context)
                        .load(profileImage)
                        .placeholder(R.drawable.icon_user_default)
                        .transform(new CropSquareTransformation())
                        .transform(new RoundedTransformation(12, 0))
                        .into(holder.iv_non_utu_member_icon);
            } else {
                // Cancelling a pending load keeps an earlier row's image from landing on this
                // reused view after the default icon is set.
                Picasso.with(context).cancelRequest(holder.iv_non_utu_member_icon);
                holder.iv_non_utu_member_icon.setImageResource(R.drawable.icon_user_default);
            }

            // GONE removes the mark's space entirely when the contact is not selected.
            holder.iv_non_utu_member_selected.setVisibility(contact.isSelected() ? View.VISIBLE : View.GONE);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragment.onItemImageClick(UtuNonUTUMemberAdapter.this, holder.iv_non_utu_member_selected, holder.getAdapterPosition());
                }
            });

            // With 20 contacts this fires when position 19 is bound. That includes each rebind of
            // the last row, such as after toggleSelection(19), so the fragment can be called more
            // than once.
            if(position >= getItemCount() - 1){
                fragment.onLastItemReached();
            }
        } catch (Exception e) {e.printStackTrace();}
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    /**
     * Flips the contact's own flag, so the selection travels with the DeviceContact object. A pos
     * outside the list throws IndexOutOfBoundsException.
     */
    public void toggleSelection(int pos) {
        if (!contacts.get(pos).isSelected())
            contacts.get(pos).setSelected(true);
        else {
            contacts.get(pos).setSelected(false);
        }

        notifyItemChanged(pos);
    }

    /**
     * Keeps the list by reference; selection flags already set on these contacts show up on the
     * next bind.
     */
    public void setContacts(ArrayList<DeviceContact> contacts) {
        this.contacts = contacts;

        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_non_utu_member_icon) ImageView iv_non_utu_member_icon;
        @BindView(R.id.tv_non_utu_member_name) TextView tv_non_utu_member_name;
        @BindView(R.id.tv_non_utu_member_contact) TextView tv_non_utu_member_contact;
        @BindView(R.id.iv_non_utu_member_selected) ImageView iv_non_utu_member_selected;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
