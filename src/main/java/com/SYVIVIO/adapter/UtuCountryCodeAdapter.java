/*
 * Lists Country entries as rows showing a flag, the country name and a code, reusing rows through
 * a static ViewHolder kept in each view's tag. The flag is looked up by drawable name at bind
 * time. setCountries replaces the whole list before asking the list view to redraw.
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
import com.SYVIVIO.request.Country;

import java.util.List;

public class UtuCountryCodeAdapter extends BaseAdapter {
    private List<Country> countries;
    private Context context;

    public UtuCountryCodeAdapter(Context context, List<Country> countries) {
        this.context = context;
        this.countries = countries;
    }

    @Override
    public int getCount() {
        // Needs a non-null list, here and in getView alike.
        return countries.size();
    }

    @Override
    public Object getItem(int position) {
        return countries.get(position);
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
            convertView = inflater.inflate(R.layout.adapter_country_code, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Country item = countries.get(position);
        holder.tv_item_country_name.setText(item.getName());
        // Joins the plus string resource and the code with no separator, so code 65 shows as that
        // resource text followed directly by 65.
        holder.tv_item_country_code.setText(String.format("%s%s", context.getResources().getString(R.string.plus), item.getCode()));

        // getIdentifier looks the image name up as a drawable in the app's own package, and
        // returns 0 when no drawable matches.
        holder.iv_item_country.setImageResource(context.getResources().getIdentifier(item.getImage(), "drawable", context.getPackageName()));

        return convertView;
    }

    public void setCountries(List<Country> countries) {
        this.countries = countries;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @BindView(R.id.iv_item_country)
        ImageView iv_item_country;
        @BindView(R.id.tv_item_country_name)
        TextView tv_item_country_name;
        @BindView(R.id.tv_item_country_code)
        TextView tv_item_country_code;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
