/*
 * Callback that hands the chosen MerchantRecord to its implementer.
 */
package com.SYVIVIO.listeners;

import com.SYVIVIO.data.MerchantRecord;

public interface MerchantSelectionListener {
    void onMerchantSelected(MerchantRecord merchantRecord);
}
