/*
 * Parses text into a float, double or int, returning the caller's default for null, empty or
 * unparsable input instead of throwing.
 */
package ai.talbevan.data.util;

import android.text.TextUtils;

public class ConvertUtil {
    public static float convertToFloat(String value, float defaultValue) {
        if(TextUtils.isEmpty(value)) return defaultValue;
        try{
            return Float.parseFloat(value);
        }
        catch (Exception ex){
            return defaultValue;
        }
    }

    public static double convertToDouble(String value,double defaultValue) {
        if(TextUtils.isEmpty(value)) return defaultValue;
        try{
            return Double.parseDouble(value);
        }
        catch (Exception ex){
            return defaultValue;
        }

    }

    /**
     * Integer.parseInt accepts no decimal point or surrounding spaces, so "3.5" or " 7" yields
     * defaultValue. The float and double versions ignore leading and trailing whitespace.
     */
    public static int convertToInt(String value,int defaultValue) {
        if(TextUtils.isEmpty(value)) return defaultValue;
        try{
            return Integer.parseInt(value);
        }
        catch (Exception ex){
            return defaultValue;
        }

    }
}
