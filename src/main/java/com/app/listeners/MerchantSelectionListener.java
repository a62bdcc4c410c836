package com.app.listeners;

import com.SYVIVIO.data.model.MerchantRecord;

/**
 * Hands the chosen merchant record to the listener.
 */
public interface MerchantSelectionListener {
    void onMerchantSelected(MerchantRecord merchantRecord);
}
