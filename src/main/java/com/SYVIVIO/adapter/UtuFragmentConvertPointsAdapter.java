/*
 * Feeds a ListView of reward offers that can be converted from points. Each row shows the offer
 * image, merchant name, details and a convert button, plus a points figure computed from the
 * offer's rate and an exchange rate set from outside. Rows are recycled through a tagged
 * ViewHolder. The button's tag remembers which offer a row shows, so setExchangeRate() redraws
 * only the points and the button state. setItems() replaces the list, and the one shared click
 * listener gets the offer from the button's tag.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SYVIVIO.R;
import com.SYVIVIO.image.BitmapBorderTransformation;
import com.SYVIVIO.image.CropSquareTransformation;
import com.SYVIVIO.models.offer.Offer;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class UtuFragmentConvertPointsAdapter extends BaseAdapter {

    private Context context;
    private List<Offer> items;
    private View.OnClickListener clickListener;
    /**
     * Starts at 0 until setExchangeRate() is called. The value -1 means no rate is known: the
     * points text is cleared and the button is disabled.
     */
    private long exchangeRate;

    public UtuFragmentConvertPointsAdapter(Context context, List<Offer> items, View.OnClickListener clickListener) {
        this.context = context;
        this.items = items;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for a null or empty list. For a non-empty list, an index outside it throws
        // from List.get.
        return (items != null && !items.isEmpty()) ? items.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            // Only fresh rows are inflated. A recycled row keeps its holder in the view tag, so
            // the lookups are not repeated.
            view = LayoutInflater.from(context).inflate(R.layout.item_fragment_convert_points, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        Offer offer = items.get(i);
        if (null != offer) {
            // Image, name, details and button tag are written only when the row does not already
            // show this offer (its button tag holds the offer shown), so a rate change that redraws
            // the same rows does not reload the images.
            if (viewHolder.btn_item_fragment_convert_points_convert.getTag() != offer) {
                if (!TextUtils.isEmpty(offer.getImage())) {
                    Picasso.with(context).load(Uri.parse(offer.getImage()))
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .networkPolicy(NetworkPolicy.NO_CACHE)
                            .transform(new CropSquareTransformation())
                            .transform(new BitmapBorderTransformation(1, 2, Color.parseColor("#DDDDDD")))
                            .into(viewHolder.iv_item_fragment_convert_points_icon);
                }
                viewHolder.tv_item_fragment_convert_points_name.setText(offer.getMerchantName());
                viewHolder.tv_item_fragment_convert_points_equal_points.setText(offer.getDetails());
                viewHolder.btn_item_fragment_convert_points_convert.setOnClickListener(clickListener);
                // The offer goes on the button so the shared click listener can tell which offer
                // was clicked. It also serves as the identity checked above, which compares
                // references, so a new but equal Offer object after setItems() still redraws the
                // row.
                viewHolder.btn_item_fragment_convert_points_convert.setTag(offer);
            }
            if (exchangeRate == -1) {
                viewHolder.tv_item_fragment_convert_points.setText(null);
                setConvertButtonState(false, viewHolder);
            } else {
                try {
                    // Anything thrown here, such as a rate string that does not parse, is only
                    // printed. The points text and button state then stay as the recycled row last
                    // had them.
                    float rate = Float.parseFloat(offer.getRate());
                    // The product is rounded down to whole points, e.g. rate "0.5" with exchange
                    // rate 7 gives 3.5, floored to 3.0 and shown as "3".
                    double finalPoints = Math.floor(rate * exchangeRate);
                    String points = String.format("%.0f", finalPoints);
                    viewHolder.tv_item_fragment_convert_points.setText(points);
                    // Rounding down can give zero, e.g. rate "0.05" with rate 10 gives 0.5 then
                    // "0", and a zero result disables converting.
                    if ("0".equalsIgnoreCase(viewHolder.tv_item_fragment_convert_points.getText().toString())) {
                        setConvertButtonState(false, viewHolder);
                    } else {
                        setConvertButtonState(true, viewHolder);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return view;
    }

    /**
     * Sets enabled state, background and text colour together, so a recycled row never keeps the
     * look of its previous state.
     */
    private void setConvertButtonState(boolean enabled, ViewHolder viewHolder) {
        viewHolder.btn_item_fragment_convert_points_convert.setEnabled(enabled);
        if (enabled) {
            viewHolder.btn_item_fragment_convert_points_convert.setBackgroundResource(R.drawable.utu_button_selected);
            viewHolder.btn_item_fragment_convert_points_convert.setTextColor(Color.WHITE);
        } else {
            viewHolder.btn_item_fragment_convert_points_convert.setBackgroundResource(R.drawable.utu_button_disable);
            viewHolder.btn_item_fragment_convert_points_convert.setTextColor(context.getResources().getColor(R.color.heavy_medium_gray));
        }
    }

    public void setExchangeRate(long exchangeRate) {
        this.exchangeRate = exchangeRate;
        // All rows are redrawn. The tag check in getView means only the points and button state
        // change.
        notifyDataSetChanged();
    }

    public void setItems(List<Offer> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Static holder for one row's views, filled by ButterKnife through the binding class.
     */
    static class ViewHolder {
        @BindView(R.id.iv_item_fragment_convert_points_icon)
        ImageView iv_item_fragment_convert_points_icon;
        @BindView(R.id.tv_item_fragment_convert_points_name)
        TextView tv_item_fragment_convert_points_name;
        @BindView(R.id.tv_item_fragment_convert_points_equal_points)
        TextView tv_item_fragment_convert_points_equal_points;
        @BindView(R.id.tv_item_fragment_convert_points)
        TextView tv_item_fragment_convert_points;
        @BindView(R.id.btn_item_fragment_convert_points_convert)
        Button btn_item_fragment_convert_points_convert;
        @BindView(R.id.tv_item_fragment_convert_points_program_unit)
        TextView tv_item_fragment_convert_points_program_unit;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
