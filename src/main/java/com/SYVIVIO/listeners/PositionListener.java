/*
 * Callback that reports a selected position as an int.
 */
package com.SYVIVIO.listeners;

public interface PositionListener {
    void onPositionSelected(int position);
}
