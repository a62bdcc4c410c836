/*
 * Shows help link titles as a list. The LinkItem list comes from the constructor or setItems, and
 * getView reuses row views through a ViewHolder kept in each view's tag, writing the item's title
 * into the one text view.
 */
package com.SYVIVIO.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SYVIVIO.R;
import com.SYVIVIO.link.model.LinkItem;

import java.util.ArrayList;
import java.util.List;

public class UtuHelpAdapter extends BaseAdapter {

    private Context context;
    /**
     * The empty default is replaced by the constructor's argument, which may be null.
     */
    private List<LinkItem> items = new ArrayList<>();

    public UtuHelpAdapter(Context context, List<LinkItem> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items == null ? null : items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        if(view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_help, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Rows are filled only when there is data; an empty title leaves the reused row's text as
        // it was.
        if(!items.isEmpty()) {
            LinkItem item = items.get(i);

            if(!TextUtils.isEmpty(item.getTitle()))
                viewHolder.tv_help.setText(item.getTitle());
        }

        return view;
    }

    /**
     * Keeps the list by reference and asks the widget to redraw every row.
     */
    public void setItems(List<LinkItem> items) {
        this.items = items;

        notifyDataSetChanged();
    }

    class ViewHolder {
        @BindView(R.id.tv_help) TextView tv_help;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
