/*
 * Adapts a list of MerchantInfo programs to rows showing an icon, the merchant name and detail
 * text. Rows are reused through a ViewHolder kept in the view tag. Icons load through Picasso,
 * cropped square and then bordered. setPrograms swaps in a new list and asks the list view to
 * redraw. The list may be null, and a null list counts as empty.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SYVIVIO.R;
import com.SYVIVIO.image.BitmapBorderTransformation;
import com.SYVIVIO.image.CropSquareTransformation;
import com.SYVIVIO.merchant.model.MerchantInfo;
import com.squareup.picasso.Picasso;

import java.util.List;

public class UtuConvertPointsProgramListAdapter extends BaseAdapter {
    private List<MerchantInfo> programs;
    private Context context;

    public UtuConvertPointsProgramListAdapter(Context context, List<MerchantInfo> programs) {
        this.context = context;
        this.programs = programs;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view asks for no positions and getView never
        // indexes it.
        return programs == null ? 0 : programs.size();
    }

    @Override
    public Object getItem(int position) {
        return programs == null ? null : programs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_convert_points_program_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MerchantInfo item = programs.get(position);
        if (item != null) {
            if (!TextUtils.isEmpty(item.getImage())) {
                // Picasso runs the transformations in the order they were added, so the bitmap is
                // cropped to a square before the border transformation with color #DDDDDD is
                // applied.
                Picasso.with(context)
                    .load(Uri.parse(item.getImage()))
                    .transform(new CropSquareTransformation())
                    .transform(new BitmapBorderTransformation(1, 2, Color.parseColor("#DDDDDD")))
                    .into(holder.iv_item_convert_points_program_list_icon);

                // Drops any background the layout or an earlier bind left on the icon.
                holder.iv_item_convert_points_program_list_icon.setBackground(null);
            } else {
                // Cancelling matters for reused rows. A request still pending from the item this
                // view showed before would otherwise finish after the clear and show the wrong
                // icon.
                Picasso.with(context).cancelRequest(holder.iv_item_convert_points_program_list_icon);
                holder.iv_item_convert_points_program_list_icon.setImageDrawable(null);
            }
            holder.tv_item_convert_points_program_list_name.setText(item.getMerchantName());
            holder.tv_item_convert_points_program_list_points.setText(item.getDetails());
        }

        return convertView;
    }

    /**
     * Keeps the caller's list itself without copying it; passing null empties the list view.
     */
    public void setPrograms(List<MerchantInfo> programs) {
        this.programs = programs;
        notifyDataSetChanged();
    }

    class ViewHolder {
        @BindView(R.id.iv_item_convert_points_program_list_icon)
        ImageView iv_item_convert_points_program_list_icon;
        @BindView(R.id.tv_item_convert_points_program_list_name)
        TextView tv_item_convert_points_program_list_name;
        @BindView(R.id.tv_item_convert_points_program_list_points)
        TextView tv_item_convert_points_program_list_points;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
