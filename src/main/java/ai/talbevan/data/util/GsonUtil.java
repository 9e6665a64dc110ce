package ai.talbevan.data.util;

import java.util.List;
import java.util.Map;

/**
 * The data layer's name for the SDK's Json helper; every call goes to com.talbevan.ttcloud.sdk.util.GsonUtil.
 */
public class GsonUtil {

    private GsonUtil() {
    }

    public static String GsonString(Object object) {
        return com.talbevan.ttcloud.sdk.util.GsonUtil.GsonString(object);
    }

    public static <T> T GsonToBean(String json, Class<T> clazz) {
        return com.talbevan.ttcloud.sdk.util.GsonUtil.GsonToBean(json, clazz);
    }

    public static <T> List<T> GsonToList(String json, Class<T> clazz) {
        return com.talbevan.ttcloud.sdk.util.GsonUtil.GsonToList(json, clazz);
    }

    public static <T> Map<String, T> GsonToMaps(String json) {
        return com.talbevan.ttcloud.sdk.util.GsonUtil.GsonToMaps(json);
    }
}
