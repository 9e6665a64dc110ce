/*
 * Converts an amount in fen to a yuan string with two decimals, e.g. "12345" gives 123.45 and "5"
 * gives "0.05".
 */
package com.talbevan.ttcloud.sdk.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class RedPacketUtils {

    /**
     * 分转元
     */
    public static String changeF2Y(String moneyPoint) {
        if (!TextUtils.isEmpty(moneyPoint)) {
            // Null or empty input returns "0.00". Non-integer text makes Long.valueOf throw
            // NumberFormatException.
            String money = Long.valueOf(moneyPoint) + "";
            BigDecimal data1 = BigDecimal.valueOf(Long.valueOf(money));
            BigDecimal data2 = new BigDecimal(100);
            String money2 = data1.divide(data2).toString();
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            return decimalFormat.format(Double.parseDouble(money2));
        }
        return "0.00";
    }
}
