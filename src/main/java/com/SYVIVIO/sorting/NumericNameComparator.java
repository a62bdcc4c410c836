package com.SYVIVIO.sorting;

import android.text.TextUtils;

import com.SYVIVIO.data.MerchantRecord;

import java.util.Comparator;

/**
 * Orders merchants by the number found in their rewards listing description, highest first.
 */
public class NumericNameComparator implements Comparator {

    @Override
    public int compare(Object sourceLhs, Object sourceRhs) {
        return compareByNumber((MerchantRecord) sourceLhs, (MerchantRecord) sourceRhs);
    }

    public int compareByNumber(MerchantRecord sourceLhs, MerchantRecord sourceRhs) {
        // Keeps only the digits, so "5x up to 20" becomes "520" and the digits of separate
        // numbers run together. An empty description has no digits.
        String lhs = TextUtils.isEmpty(sourceLhs.getRewardsListingDesc()) ? "" : sourceLhs.getRewardsListingDesc().replaceAll("[^0-9]", "");
        String rhs = TextUtils.isEmpty(sourceRhs.getRewardsListingDesc()) ? "" : sourceRhs.getRewardsListingDesc().replaceAll("[^0-9]", "");
        if (!lhs.isEmpty() && !rhs.isEmpty()) {
            try {
                int lhsNumber = Integer.parseInt(lhs);
                int rhsNumber = Integer.parseInt(rhs);
                // Subtracting in reverse order puts the highest number first.
                return rhsNumber - lhsNumber;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Entries with no digits go after those with digits; a number past int range compares as
        // equal to the other numbers.
        return Boolean.compare(lhs.isEmpty(), rhs.isEmpty());
    }
}
