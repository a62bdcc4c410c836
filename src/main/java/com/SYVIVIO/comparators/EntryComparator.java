/*
 * Sorts MerchantDetails entries so the one with the smaller AppUtils.distanceToPlace value for its
 * outlet comes first. The raw compare casts both arguments and hands them to compareDistances.
 */
package com.SYVIVIO.comparators;

import com.SYVIVIO.data.OutletRecord;
import com.SYVIVIO.request.MerchantDetails;
import com.SYVIVIO.utilities.AppUtils;

import java.util.Comparator;

public class EntryComparator implements Comparator {

	@Override
	public int compare(Object o1, Object o2) {
		// An argument that is not a MerchantDetails throws ClassCastException here.
		return compareDistances((MerchantDetails) o1, (MerchantDetails) o2);
	}

	public int compareDistances(MerchantDetails merchant1, MerchantDetails merchant2) {
		OutletRecord outlet1 = merchant1.getOutlet();
		OutletRecord outlet2 = merchant2.getOutlet();
		// A missing outlet on either side makes the pair compare as equal.
		if (outlet1 == null || outlet2 == null)
			return 0;
		double distance1 = AppUtils.distanceToPlace(outlet1);
		// Double.compare gives the sign of the difference for a gap of any size, so 2.4 against
		// 2.9 returns -1.
		double distance2 = AppUtils.distanceToPlace(outlet2);
		// Double.compare keeps gaps under 1 unit apart, so the order stays consistent.
		return Double.compare(distance1, distance2);
	}
}
