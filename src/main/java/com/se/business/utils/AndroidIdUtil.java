package com.se.business.utils;

/**
 * The map module's device id: the same pseudo id ("guid") the rest of the SDK sends.
 */
public class AndroidIdUtil {

    public static String getUniquePsuedoID() {
        return ai.talbevan.data.util.AndroidIdUtil.getUniquePsuedoID();
    }
}
