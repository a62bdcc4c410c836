/*
 * Lists a merchant's outlets, each row showing its title, its address, its distance from a saved
 * user position, and a call area. The constructor reads that position once from the Latitude and
 * Longitude preferences, and getView measures each outlet against it with SphericalUtil. A single
 * click listener from the caller serves both the row container and the call area. These carry the
 * Outlet and the phone string in their tags, so the listener can tell what was tapped.
 */
package com.SYVIVIO.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SYVIVIO.R;
import com.SYVIVIO.data.Outlet;
import com.SYVIVIO.request.MerchantDetails;
import com.SYVIVIO.utilities.AppUtils;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

import java.util.List;

public class UtuDlgOutletListAdapter extends BaseAdapter {
    private List<MerchantDetails> outlets;
    private View.OnClickListener clickListener;
    private Context context;
    /**
     * Saved user position. It stays null when either preference is absent or not a number, and
     * then every row shows the unit_M text.
     */
    private LatLng location;

    public UtuDlgOutletListAdapter(Context context, List<MerchantDetails> list, View.OnClickListener clickListener) {
        this.context = context;
        this.outlets = list;
        this.clickListener = clickListener;

        String latitude = AppUtils.getPreference(String.class, "Latitude");
        String longitude = AppUtils.getPreference(String.class, "Longitude");
        // Double.parseDouble throws NullPointerException for a null preference and
        // NumberFormatException for malformed text, and the catch takes both.
        try {
            location = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return outlets.size();
    }

    @Override
    public Object getItem(int position) {
        return outlets.get(position);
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
            convertView = inflater.inflate(R.layout.item_dlg_outlet_list, parent, false);
            holder = new ViewHolder(convertView);
            // The listener is attached once, when the row is created. Reused rows keep it, and
            // only their tags change per bind.
            holder.ll_dlg_outlet_list_container.setOnClickListener(clickListener);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (!outlets.isEmpty()) {
            // Each MerchantDetails must be non-null. A null outlet inside it leaves the recycled
            // row with its earlier content.
            Outlet itemOutlet = outlets.get(position).getOutlet();
            if (itemOutlet != null) {
                // With no phone, the call icon and text turn grey and the dialer area loses the
                // listener, so taps there reach no handler.
                if (TextUtils.isEmpty(itemOutlet.getPhone())) {
                    holder.ivCall.setImageResource(R.drawable.icon_call2);
                    holder.tvCall.setTextColor(context.getResources().getColorStateList(R.color.medium_gray));
                    holder.ll_dlg_outlet_list_dialer.setOnClickListener(null);
                } else {
                    holder.ivCall.setImageResource(R.drawable.icon_call);
                    holder.tvCall.setTextColor(context.getResources().getColorStateList(R.color.fresh_teal));
                    holder.ll_dlg_outlet_list_dialer.setOnClickListener(clickListener);
                }
                // The phone string goes into the tag even when it is empty, so the listener reads
                // the number from the view it receives.
                holder.ll_dlg_outlet_list_dialer.setTag(itemOutlet.getPhone());


                // The tag is refreshed on every bind, so a reused row reports the outlet it shows
                // now, not the one it was created for.
                holder.ll_dlg_outlet_list_container.setTag(itemOutlet);

                holder.tv_dlg_outlet_title.setText(itemOutlet.getTitle());

                holder.tv_dlg_outlet_address.setText(itemOutlet.getAddress());

                String latitude = itemOutlet.getLatitude();
                String longitude = itemOutlet.getLongitude();
                // Like the preference values, a null or malformed outlet coordinate is swallowed
                // and the row shows the unit_M text instead of a distance.
                LatLng outletLocation = null;
                try {
                    outletLocation = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (location != null && outletLocation != null) {
                    // distance in metres, shown in kilometres
                    double distance = SphericalUtil.computeDistanceBetween(location, outletLocation);
                    // For example, 1234.5 metres becomes 1.2345 after the float division, formats
                    // as 1.23, and has the unit_KM string appended with no space. String.format
                    // uses the default locale, so the decimal separator may be a comma.
                    holder.tv_dlg_outlet_distance.setText(String.format("%.2f", (float) distance / 1000) + context.getResources().getString(R.string.unit_KM));
                } else {
                    holder.tv_dlg_outlet_distance.setText(R.string.unit_M);
                }
            }
        }

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.ll_dlg_outlet_list_dialer)
        LinearLayout ll_dlg_outlet_list_dialer;
        @BindView(R.id.ll_dlg_outlet_list_container)
        LinearLayout ll_dlg_outlet_list_container;

        @BindView(R.id.tv_dlg_outlet_title)
        TextView tv_dlg_outlet_title;
        @BindView(R.id.tv_dlg_outlet_address)
        TextView tv_dlg_outlet_address;
        @BindView(R.id.tv_dlg_outlet_distance)
        TextView tv_dlg_outlet_distance;

        @BindView(R.id.tvCall)
        TextView tvCall;
        @BindView(R.id.ivCall)
        ImageView ivCall;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
