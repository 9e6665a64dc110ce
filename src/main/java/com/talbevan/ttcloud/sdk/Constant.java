/*
 * Defines shared constants for the feed SDK: preference keys, intent extra keys, content and
 * action type strings, and paging and timing values. Most are literals fixed at compile time. The
 * server base address is chosen once, when the class is first initialized, from
 * TtCloudManager.DEBUG. The script address is then built from that base.
 */
package com.talbevan.ttcloud.sdk;

import com.talbevan.ttcloud.api.TtCloudManager;

public class Constant {

    /**
     * Not a compile-time constant, so it is set only in the static block below.
     */
    private static final String BASE_URL;
    public static final String TYPE_ARTICLE = "article";
    public static final String TYPE_VIDEO = "video";

    public static final String FEED_TYPE = "arg_type_video";

    public static final String PREF_IS_FIRST_LAUNCH = "pref_is_first_launcher";
    public static final String PREF_CHANNEL = "pref_channel";
    public static final String PREF_RECOMMENDED_HOME = "pref_recommended_Home";
    public static final String PREF_TIP_PART1 = "pref_tip_part1";
    public static final String PREF_TIP_PART2 = "pref_tip_part2";
    public static final String PREF_GRAPHIC = "pref_graphic";
    public static final String TYPE_QQ = "qq.e";
    public static final String TYPE_360 = "360";

    public static final int REFRESH_FIRSTLOAD = 0;
    /**
     * Evaluates to 1, so the two refresh modes stay distinct from each other.
     */
    public static final int REFRESH_LOADMORE = REFRESH_FIRSTLOAD + 1;

    public static final int REQUEST_COUNT_CONTENT_LIST = 6;
    /**
     * Tied to REQUEST_COUNT_CONTENT_LIST, so both read 6, and changing one value changes both.
     */
    public static final int ONCE_HTTP_COUNT = REQUEST_COUNT_CONTENT_LIST;

    public static final String PRE_LOADMORECURSOR = "pre_loadmorecursor";
    public static final String PRE_REFRESHCURSOR = "pre_refreshcursor";
    public static final String PRE_THEME = "pre_theme";
    public static final String PRE_USER_AVATAR = "pre_user_avatar";
    public static final String PRE_USER_NICK_NAME = "pre_user_nick_name";
    public static final String PRE_USER_NAME = "pre_user_name";
    public static final String PRE_TYPE = "pre_type";
    public static final String PRE_LIKE_STATUS = "pre_like_status";
    public static final String PRE_CURRENT_TOTALTIME = "PRE_CURRENT_TOTALTIME";
    public static final String PRE_USER_ID = "pre_user_id";

    public static final String ACTION = "ttcloudEvent";
    public static final String STR_ZERO = "0";
    public static final String ACTION_CLICK = "click";
    public static final String ACTION_DISLIKE = "dislike";
    public static final String ACTION_AD_ERROR = "aderror";

    /**
     * Reading this field initializes Constant, which reads TtCloudManager.DEBUG at that moment.
     */
    public static final String URL_JS;

    public static final String EXTRA_MANAGER_URL = "extra_manager_url";
    public static final String EXTRA_VIDEO_URL = "extra_video_url";
    public static final String EXTRA_MW_INTO = "extra_mw_into";
    public static final String EXTRA_DATA = "extra_data";
    public static final String EXTRA_ITEMS = "extra_items";
    public static final String EXTRA_VIEW_URL = "extra_view_url";
    public static final String EXTRA_DATA_ARTICLE = "extra_data_article";
    public static final String EXTRA_DATA_COMMENT = "extra_data_comment";
    public static final String EXTRA_SUMMARY = "extra_summary";
    public static final String EXTRA_COLUMN_ID = "extra_column_id";
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_IID = "extra_iid";
    public static final String PARAM_PLATFORM = "android";
    public static final String HTTP_COUNT = "count";
    public static final String HTTP_GET = "get";
    /**
     * 5 * 60 * 1000 = 300000 milliseconds, which is five minutes, provided the caller treats it as
     * milliseconds.
     */
    public static final long CHECK_NEW_WATCH = 5 * 60 * 1000;
    public static final int CROSSFADEDURATION = 50;

    static {
        // BASE_URL has to be assigned first, because the next line concatenates it; the test host
        // is used only when DEBUG is true.
        BASE_URL = TtCloudManager.DEBUG ? "http://test.feedcloud.example" : "https://feedcloud.example";
        // Appends the fixed script path to whichever base was chosen, so the debug and release
        // script addresses differ only in host.
        URL_JS = BASE_URL + "/inject/h5_video_player_inject.js";
    }
}
