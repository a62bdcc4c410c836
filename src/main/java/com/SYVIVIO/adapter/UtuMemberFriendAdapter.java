/*
 * RecyclerView adapter for contacts, showing name, country, avatar and a selection mark. The
 * adapter does not decide selection. A row click hands the ItemImageListener this adapter, the
 * row's mark view and the row's current position. updateSelection then takes a set of selected
 * positions from the caller and rebinds only the row it names. setMembers replaces the whole list
 * and rebinds every row.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SYVIVIO.R;
import com.SYVIVIO.contact.model.ContactProfile;
import com.SYVIVIO.image.BitmapBorderTransformation;
import com.SYVIVIO.image.CropSquareTransformation;
import com.SYVIVIO.listeners.ItemImageListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashSet;

public class UtuMemberFriendAdapter extends RecyclerView.Adapter<UtuMemberFriendAdapter.ViewHolder> {

    private Context context;
    private ArrayList<ContactProfile> members;
    private ItemImageListener listener;

    /**
     * Selected rows by adapter position, not by contact; the set is replaced by reference in
     * updateSelection, so later changes the caller makes to it are seen on the next bind.
     */
    private HashSet<Integer> selectedPositions = new HashSet<>();

    public UtuMemberFriendAdapter(Context context, ArrayList<ContactProfile> members, ItemImageListener listener){
        this.context = context;
        this.members = members;
        this.listener = listener;
    }

    @Override
    public UtuMemberFriendAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_member_friend, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final UtuMemberFriendAdapter.ViewHolder holder, final int position) {

        final ContactProfile contact = members.get(position);
        // Name "Ann" with surname "Lee" shows "Ann Lee", and without a surname just "Ann". An
        // empty name leaves the reused row's previous text.
        if(!TextUtils.isEmpty(contact.getName())){
            if(!TextUtils.isEmpty(contact.getSurname()))
                holder.tv_member_friend_name.setText(String.format("%s %s", contact.getName(), contact.getSurname()));
            else
                holder.tv_member_friend_name.setText(contact.getName());
        }
        holder.tv_member_friend_country.setText(contact.getCountryName());

        if(!TextUtils.isEmpty(contact.getProfileImage())) {
            Picasso.with(context)
                    .load(contact.getProfileImage())
                    .transform(new CropSquareTransformation())
                    .transform(new BitmapBorderTransformation(1, 2, Color.parseColor("#DDDDDD")))
                    .into(holder.iv_member_friend_icon);
            // The background is cleared only on this path; the default-icon path leaves it
            // unchanged.
            holder.iv_member_friend_icon.setBackground(null);
        } else {
            Picasso.with(context).cancelRequest(holder.iv_member_friend_icon);
            holder.iv_member_friend_icon.setImageResource(R.drawable.icon_user_default);
        }

        // INVISIBLE keeps the mark's space, so rows keep the same layout whether selected or not.
        holder.iv_item_member_friend_selected.setVisibility(selectedPositions.contains(position) ? View.VISIBLE : View.INVISIBLE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read at click time because the bound position can be out
                // of date after items move. It returns NO_POSITION (-1) while layout changes are
                // pending.
                listener.onItemImageClick(UtuMemberFriendAdapter.this, holder.iv_item_member_friend_selected, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemCount() {
        // Reads the list on every call, so it must not be null.
        return members.size();
    }

    /**
     * Only selectedPos is rebound. Another row whose membership in the new set differs keeps its
     * old mark until it is rebound for some other reason.
     */
    public void updateSelection(HashSet<Integer> selectedPositions, int selectedPos) {
        this.selectedPositions = selectedPositions;

        notifyItemChanged(selectedPos);
    }

    /**
     * Replaces the list by reference and rebinds every visible row. The selection set is left as
     * it is, so its positions now point into the new list.
     */
    public void setMembers(ArrayList<ContactProfile> members) {
        this.members = members;

        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_member_friend_icon) ImageView iv_member_friend_icon;
        @BindView(R.id.iv_item_member_friend_selected) ImageView iv_item_member_friend_selected;
        @BindView(R.id.tv_member_friend_name) TextView tv_member_friend_name;
        @BindView(R.id.tv_member_friend_country) TextView tv_member_friend_country;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
