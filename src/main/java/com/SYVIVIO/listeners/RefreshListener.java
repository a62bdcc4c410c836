/*
 * Callback with no arguments that implementers handle as a refresh request.
 */
package com.SYVIVIO.listeners;

public interface RefreshListener {
    void onRefresh();
}
