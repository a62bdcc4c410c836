/*
 * Fills a list of cards, one item_card row per CardDetails, on top of ArrayAdapter. getView reuses
 * rows through a ViewHolder stored in the view's tag. It then sets the number text, the delete
 * icon's visibility, a status badge chosen from the verified and payout flags, and the card
 * picture loaded by Picasso. The showDelete flag is fixed at construction and decides for every
 * row whether the delete icon shows.
 */
package com.SYVIVIO.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SYVIVIO.R;
import com.SYVIVIO.image.RoundedTransformation;
import com.SYVIVIO.model.card.CardDetails;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class UtuCardAdapter extends ArrayAdapter<CardDetails> {
    private final Activity activity;
    /**
     * This is the same list object passed to the superclass, and getView reads positions from it
     * directly.
     */
    private final ArrayList<CardDetails> cards;
    private boolean editable = false;

    public UtuCardAdapter(Activity activity, ArrayList<CardDetails> cards, boolean showDelete) {
        super(activity, R.layout.item_card, cards);
        this.activity = activity;
        this.cards = cards;
        this.editable = showDelete;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            view = inflater.inflate(R.layout.item_card, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        CardDetails cardDetails = cards.get(position);
        // A null entry leaves the recycled row showing whatever it last held.
        if (cardDetails != null) {
            if (cardDetails.getCardType().equalsIgnoreCase("airpay")) {
                // Entries whose type equals airpay in any case show the phone instead of a masked
                // number; country code 65 and mobile 91234567 give "+65 91234567".
                holder.tvCardNo.setText(String.format("+%s %s", cardDetails.getCountryCode(), cardDetails.getMobile()));
            } else {
                holder.tvCardNo.setText(cardDetails.getMaskedCardNo());
            }

            // Every bind sets the icon's id to iv_delete_card. The holder keeps its reference, so
            // later binds of a reused row still reach the icon, though a lookup by imgDelete would
            // no longer find it.
            holder.imgDelete.setId(R.id.iv_delete_card);
            if (editable) {
                holder.imgDelete.setVisibility(View.VISIBLE);
            } else {
                holder.imgDelete.setVisibility(View.GONE);
            }

            // Verified must be exactly uppercase Y, while the payout flags below accept any case.
            // Any other value, null included, falls to the unverified badge.
            if ("Y".equals(cardDetails.getVerified())) {
                if ("Y".equalsIgnoreCase(cardDetails.getPayoutEligible())) {
                    Picasso.with(activity)
                        .load(R.drawable.icon_card_cashback)
                        .transform(new RoundedTransformation(2, 1))
                        .into(holder.imgCardStatus);
                    holder.imgCardStatus.setVisibility(View.VISIBLE);

                    // For the default payout card, this second request for the same ImageView
                    // replaces the rounded cashback one, so the unrounded default badge is what
                    // shows.
                    if ("Y".equalsIgnoreCase(cardDetails.getDefaultPayout())) {
                        Picasso.with(activity)
                            .load(R.drawable.icon_card_default_cashback)
                            .into(holder.imgCardStatus);
                        holder.imgCardStatus.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.imgCardStatus.setVisibility(View.GONE);
                }
            } else {
                Picasso.with(activity)
                    .load(R.drawable.icon_card_unverified)
                    .into(holder.imgCardStatus);
                holder.imgCardStatus.setVisibility(View.VISIBLE);
            }

            // An empty or null image URL leaves imgCard untouched, so a reused row keeps its
            // earlier picture.
            if (!TextUtils.isEmpty(cardDetails.getImage())) {
                Picasso.with(activity)
                    .load(cardDetails.getImage())
                    .into(holder.imgCard);
            }
        }

        return view;
    }

    class ViewHolder {
        @BindView(R.id.imgDelete)
        ImageView imgDelete;
        @BindView(R.id.imgCard)
        ImageView imgCard;
        @BindView(R.id.tvCardNo)
        TextView tvCardNo;
        @BindView(R.id.imgCardStatus)
        ImageView imgCardStatus;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
