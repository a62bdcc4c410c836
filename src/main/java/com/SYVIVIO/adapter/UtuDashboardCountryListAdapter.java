/*
 * Shows a list of countries, each row holding a rounded flag, the country name and a mark that
 * appears only on selected entries. Rows are reused through a ViewHolder in the view tag, and the
 * flag drawable is found by name and loaded through Picasso. Selection is read from each Country's
 * isSelected at bind time, so the adapter keeps no selection state of its own.
 */
package com.SYVIVIO.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SYVIVIO.R;
import com.SYVIVIO.image.RoundedTransformation;
import com.SYVIVIO.account.model.Country;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class UtuDashboardCountryListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor always replaces this empty initial list with its argument.
     */
    private ArrayList<Country> countries = new ArrayList<>();

    public UtuDashboardCountryListAdapter(Context context, ArrayList<Country> countries) {
        this.context = context;
        this.countries = countries;
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for an empty list instead of indexing into it.
        return countries.isEmpty() ? null : countries.get(position);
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
            convertView = inflater.inflate(R.layout.fragment_dashboard_country_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // With an empty list nothing is bound, and the recycled row is returned as it is.
        if (!countries.isEmpty()) {
            Country item = countries.get(position);
            holder.tv_item_fragment_dashboard_country_list.setText(item.getCountryName());

            // The drawable is resolved by name in the app package, and Picasso receives the
            // resulting resource id.
            Picasso.with(context)
                .load(context.getResources().getIdentifier(item.getImage(), "drawable", context.getPackageName()))
                .transform(new RoundedTransformation(4, 1))
                .into(holder.iv_item_fragment_dashboard_country_list);

            if (item.isSelected()) {
                holder.iv_item_fragment_dashboard_country_list_select.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE, unlike GONE, keeps the mark's space, so the row layout doesn't shift
                // between selected and unselected rows.
                holder.iv_item_fragment_dashboard_country_list_select.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.iv_item_fragment_dashboard_country_list)
        ImageView iv_item_fragment_dashboard_country_list;
        @BindView(R.id.tv_item_fragment_dashboard_country_list)
        TextView tv_item_fragment_dashboard_country_list;
        @BindView(R.id.iv_item_fragment_dashboard_country_list_select)
        ImageView iv_item_fragment_dashboard_country_list_select;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
