package ai.talbevan.data.util;

import android.os.Build;

import java.util.UUID;

/**
 * The device's pseudo id ("guid"): a UUID made from the build fields, the same on every start.
 */
public class AndroidIdUtil {

    public static String getUniquePsuedoID() {
        String devIDShort = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.DEVICE.length() % 10
                + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10;
        String serial = Build.FINGERPRINT == null ? "serial" : Build.FINGERPRINT;
        return new UUID(devIDShort.hashCode(), serial.hashCode()).toString();
    }
}
