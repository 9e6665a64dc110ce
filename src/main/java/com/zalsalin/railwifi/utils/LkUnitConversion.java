/*
 * Shortens a count to text with at most one decimal and a K, M or G suffix.
 */
package com.zalsalin.railwifi.utils;

import java.text.DecimalFormat;

public class LkUnitConversion {
	
	public static String getlkCount(Long lkCount) {
		DecimalFormat decimalFormat = new DecimalFormat("###.#");
		double dLkCount = lkCount.longValue();

		if (lkCount < 1000) {
			return "" + lkCount;
		}
		else if (lkCount < 1000000) {
			// For example 1500 gives 1.5K and 2000 gives 2K, because the pattern drops a zero
			// decimal.
			return decimalFormat.format(dLkCount/1000) + "K";
		}
		else if (lkCount < (long)1000*1000*1000) {
			return decimalFormat.format(dLkCount/1000000) + "M";
		}
		else {
			return decimalFormat.format(dLkCount/(1000000000)) + "G";
		}
	}
}
