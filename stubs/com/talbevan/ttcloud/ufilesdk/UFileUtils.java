// Stand-in for the UCloud UFile client (ufilesdk): key encoding for object urls
package com.talbevan.ttcloud.ufilesdk;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UFileUtils {

    public static String urlEncode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
