/*
 * Callback that reports a tap on an item's image, with its adapter, image view and position.
 */
package com.SYVIVIO.listeners;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

public interface ItemImageListener {
    void onItemImageClick(RecyclerView.Adapter adapter, ImageView imageView, int position);
}
