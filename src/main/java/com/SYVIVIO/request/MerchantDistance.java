/*
 * Pairs a merchant with a distance so that a list of them can be sorted in ascending distance.
 * compareTo casts its argument and defers to compareDistance, which applies Double.compare to the
 * two distances.
 */
package com.SYVIVIO.request;

import com.SYVIVIO.data.MerchantRecord;
import com.google.gson.annotations.SerializedName;

public class MerchantDistance implements Comparable {
    @SerializedName("merchant")
    private MerchantRecord merchant;
    @SerializedName("distance")
    private double distance;

    @Override
    public int compareTo(Object o) {
        return compareDistance((MerchantDistance) o);
    }

    public MerchantDistance(MerchantRecord merchant, double distance) {
        this.merchant = merchant;
        this.distance = distance;
    }

    public MerchantRecord getMerchant() {
        return merchant;
    }

    private double getDistance() {
        return distance;
    }

    public int compareDistance(MerchantDistance merchantDistance) {
        return Double.compare(this.getDistance(), merchantDistance.getDistance());
    }
}
