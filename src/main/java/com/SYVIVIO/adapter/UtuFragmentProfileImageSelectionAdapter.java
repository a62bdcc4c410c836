/*
 * Feeds a grid of local image files the user can pick a profile picture from. Each cell loads its
 * file path with Picasso, downsized and cropped to a square thumbnail. Cells are recycled through
 * a tagged ViewHolder, and a null path list shows no cells.
 */
package com.SYVIVIO.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SYVIVIO.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class UtuFragmentProfileImageSelectionAdapter extends BaseAdapter {

    private Context context;
    private List<String> paths;

    public UtuFragmentProfileImageSelectionAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return (paths == null) ? 0 : paths.size();
    }

    @Override
    public Object getItem(int i) {
        // Null list gives null, and otherwise an out-of-range index throws from List.get.
        return (paths == null) ? null : paths.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_fragment_profile_image_selection, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        String imagePath = paths.get(i);
        // An empty path starts no load, so a recycled cell keeps its previous image.
        if (!TextUtils.isEmpty(imagePath)) {
            // The raw path becomes a file URI. RGB_565 uses two bytes per pixel instead of four,
            // and 200x200 with centerCrop fills the square cell without stretching.
            Picasso.with(context).load("file://" + imagePath).config(Bitmap.Config.RGB_565).resize(200, 200).centerCrop().into(viewHolder.iv_image);
        }

        return view;
    }

    class ViewHolder {
        @BindView(R.id.iv_image)
        ImageView iv_image;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
