/*
 * Names and interprets the app's persisted settings, storing each one through TsdSPUtils in a
 * single shared preferences file. Each getter passes a typed default whose type decides which read
 * is used, so a key must be written with the same type as its getter's default. Switches are
 * stored as ints, channel id lists as one comma-joined string, and per-version or per-id entries
 * under a base key with a suffix appended. The version check reads preferences once per process
 * and caches the answer in static fields.
 */
package ai.talbevan.data.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class SettingSPUtils {
    private static final String PRIVATE_MSG_SWITCH_KEY = "private_msg_switch_key";
    private static final String PUSH_TIME_SWITCH_KEY = "push_time_switch_key";
    private static final String PUSH_START_TIME_KEY = "push_start_time_key";
    private static final String PUSH_END_TIME_KEY = "push_end_time_key";
    private static final String PRIVACY_AGREEMENT_VALUE = "privacy_agreement_value";
    private static final String RN_HOT_UPDATE_BUNDLE_MD5 = "rn_hot_update_bundle_md5";
    private static final String RN_LATEST_APP_VERSION = "rn_latest_app_version";
    private static final String NEWS_TAB_CONFIG_CHANNEL_IDS = "news_tab_config_channel_ids";
    private static final String NEWS_CACHE_DB_START_ID = "news_cache_db_start_id";
    /**
     * Set on the first isNewVersionApp call, so the stored version is compared and overwritten
     * only once per process. isNewAppVersion keeps that first answer.
     */
    private static boolean hasInitVersion;
    private static boolean isNewAppVersion;

    /**
     * 私信
     *
     * @return 0：开启 != 0：关闭
     */
    public static boolean getPrivateMsgSwitch(Context context) {
        // A stored 0, which is also the default when the key was never set, means enabled, so a
        // fresh install reports true.
        int switchFlag = (int) TsdSPUtils.get(context, PRIVATE_MSG_SWITCH_KEY, 0);
        return switchFlag == 0;
    }

    public static void setPrivateMsgSwitch(Context context, int privateMsgSwitch) {
        TsdSPUtils.put(context, PRIVATE_MSG_SWITCH_KEY, privateMsgSwitch);
    }

    /**
     * 定时推送
     *
     * @return 1：开启 != 1：关闭
     */
    public static boolean getPushTimeSwitch(Context context) {
        // Unlike the private message switch, only the value 1 means enabled, and the default 0
        // reports false.
        int switchFlag = (int) TsdSPUtils.get(context, PUSH_TIME_SWITCH_KEY, 0);
        return switchFlag == 1;
    }

    public static void setPushTimeSwitch(Context context, int pushTimeSwitch) {
        TsdSPUtils.put(context, PUSH_TIME_SWITCH_KEY, pushTimeSwitch);
    }

    public static String getPushStartTime(Context context) {
        return (String) TsdSPUtils.get(context, PUSH_START_TIME_KEY, "");
    }

    public static void setPushStartTime(Context context, String pushStartTime) {
        TsdSPUtils.put(context, PUSH_START_TIME_KEY, pushStartTime);
    }

    public static String getPushEndTime(Context context) {
        return (String) TsdSPUtils.get(context, PUSH_END_TIME_KEY, "");
    }

    public static void setPushEndTime(Context context, String pushEndTime) {
        TsdSPUtils.put(context, PUSH_END_TIME_KEY, pushEndTime);
    }


    public static void setPrivacyAgreementValue(Context context, boolean agreement) {
        TsdSPUtils.put(context, PRIVACY_AGREEMENT_VALUE, agreement);
    }

    public static boolean getPrivacyAgreementValue(Context context) {
        return (boolean) TsdSPUtils.get(context, PRIVACY_AGREEMENT_VALUE, false);
    }

    //rn-bundle包的md5
    public static void setRnHotUpdateBundleMd5(Context context, String versionName, String md5) {
        // Appending "&V" and the version name keeps one hash per version, so hashes saved under
        // other versions are neither read nor replaced.
        TsdSPUtils.put(context, RN_HOT_UPDATE_BUNDLE_MD5 + "&V" + versionName, md5);
    }

    //rn-bundle包的md5
    public static String getRnHotUpdateBundleMd5(Context context, String versionName) {
        return (String) TsdSPUtils.get(context, RN_HOT_UPDATE_BUNDLE_MD5 + "&V" + versionName, "");
    }

    public static void removeRnHotUpdateBundleMd5(Context context, String versionName) {
        TsdSPUtils.remove(context, RN_HOT_UPDATE_BUNDLE_MD5 + "&V" + versionName);
    }

    //判断当前版本是否是新版本
    public static synchronized boolean isNewVersionApp(Context context) {
        // The flag is set before initVersion runs, so if that call throws, later calls return the
        // cached false instead of retrying.
        if (!hasInitVersion) {
            hasInitVersion = true;
            isNewAppVersion = initVersion(context);
        }
        return isNewAppVersion;
    }


    /**
     * Compares the stored version with the fixed "1.0". With nothing stored, the default ""
     * differs, so the first run writes "1.0" and returns true; any later process finds "1.0" and
     * returns false.
     */
    private static boolean initVersion(Context context) {
        String localNativeVersion = "1.0";
        String oldNativeVersion = getLatestVersion(context);
        if(!oldNativeVersion.equals(localNativeVersion)) {
            //保存最新版本号
            setLatestVersion(context, localNativeVersion);
            return true;
        }

        return false;
    }

    private static void setLatestVersion(Context context, String version) {
        TsdSPUtils.put(context, RN_LATEST_APP_VERSION, version);
    }
    private static String getLatestVersion(Context context) {
        return (String) TsdSPUtils.get(context, RN_LATEST_APP_VERSION,"");
    }

    /**
     * 保存最新的频道信息，用于比较
     * @param context
     * @param ids
     */
    public static void setNewsTabChannelIds(Context context, String[] ids) {
        // A null or empty array returns early and leaves the previously stored list untouched.
        // Example: {"a","b","c"} is stored as "a,b,c", with no comma after the last id.
        if(ids == null || ids.length == 0) return ;


        StringBuilder result = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            if(i != ids.length -1){
                result.append(ids[i]).append(",");
            }else{
                result.append(ids[i]);
            }
        }
        TsdSPUtils.put(context, NEWS_TAB_CONFIG_CHANNEL_IDS, result.toString());
    }

    /**
     * 从缓存中获取需要新增的频道
     * @param context
     * @param ids
     * @return
     */
    public static String[] getNewNewsTab(Context context, String[] ids){
        // Returns null for null or empty input. When no list is stored yet, every id is skipped
        // and an empty array comes back rather than all the ids. Example: stored "1,12" with ids
        // {"1","2"} gives {"2"}, because ",1,12," contains ",1," but not ",2,".
        if(ids == null || ids.length == 0) return null;

        String oldChannel =  (String) TsdSPUtils.get(context, NEWS_TAB_CONFIG_CHANNEL_IDS, "");
        List<String > newChannelList = new ArrayList<>();
        for (String id : ids) {
            // An id counts as already stored only if it matches a whole entry in the
            // comma-joined string.
            if(!TextUtils.isEmpty(oldChannel) && !("," + oldChannel + ",").contains("," + id + ",")) {
                newChannelList.add(id);
            }
        }
        return newChannelList.toArray(new String[0]);
    }

    /**
     * Splits the stored comma-joined string back into ids, or returns null when nothing is stored.
     */
    public static String[] getNewsTabChannelIds(Context context) {
        String oldChannel =  (String) TsdSPUtils.get(context, NEWS_TAB_CONFIG_CHANNEL_IDS, "");
        if(!TextUtils.isEmpty(oldChannel)) {
            return oldChannel.split(",");
        }
        return null;
    }

    public static void setNewsCacheDBStartId(Context context, String id, long startId) {
        TsdSPUtils.put(context, NEWS_TAB_CONFIG_CHANNEL_IDS + id, startId);
    }

    /**
     * 注意：获取的值是 从10000开始
     * @param context
     * @param id
     * @return
     */
    public static long getNewsCacheDBStartId(Context context, String id) {
        // The cast to Long requires the key to have been written as a long, which
        // setNewsCacheDBStartId does by boxing its long argument. An id that was never set yields
        // 10000.
        return (Long) TsdSPUtils.get(context, NEWS_TAB_CONFIG_CHANNEL_IDS + id, 10000L);
    }
}
