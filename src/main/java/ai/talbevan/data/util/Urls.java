/*
 * Builds the full address of every server endpoint the app calls, once, when the class is first
 * loaded. setServer picks a base address from the environment code in ROM, local may rewrite its
 * host, and the result is stored in SERVER. Nearly every other field is SERVER plus a fixed path,
 * while the map-service, train and update addresses keep their own hosts and go through local
 * alone. Static initializers run in textual order, so ROM must be assigned above SERVER, and the
 * railwifi.server property must be set before the class is first touched; later changes to either
 * leave the built strings as they were.
 */
package ai.talbevan.data.util;

/**
 * 请求url.
 */
public class Urls {
    /**
     * Environment code matched against the four constants below; 2 selects PRODUCT. It is not
     * final, so reassigning it after class load changes what isProductEnv returns but not SERVER
     * or any URL already built.
     */
    private static int ROM = 2;
    private static final int DEV = 0;
    private static final int TEST = 1;
    public static final int PRODUCT = 2;
    private static final int QUASI_PRODUCT = 3;

    public static final String EM_POI_SEARCH = local("http://lcs.emapgo.com.cn/api/poi/search");
    public static final String URL_EM_BATCH = local("http://lcs.emapgo.cn/lcsservice/batch");

    public static final String SERVER = local(setServer());
    public static final String URL_GET_CODE = SERVER + "/auth/v1/APPOS/captcha";
    /**
     * Holds the same string as URL_GET_CODE, but it is a separate field, so editing one path does
     * not change the other.
     */
    public static final String URL_GET_CODE_FOR_RESET_PWD = SERVER + "/auth/v1/APPOS/captcha";
    public static final String URL_SUBSCRIBE = SERVER + "/rec/v1/APPOS/subscribe";

    /**
     * Ends with uid= so a caller can append the user id directly. The fields from here through
     * URL_START_LABEL_SAVE, and the URL_REDPACKET_ group further down, are not final, so any code
     * can reassign them at run time; the final fields cannot change after class load.
     */
    public static String URL_PERSON_HOME = SERVER + "/view/h5/v1/APPOS/personal" + "?plt=android&uid=";
    public static String URL_CHOICEST_PIC = SERVER + "/start/v1/APPOS/get";
    /**
     * Already carries a query string, so any extra parameter must be joined with & rather than ?.
     */
    public static String URL_GET_DELETE_ARTICLE = SERVER + "/meta/v1/APPOS/del?type=1";
    public static String URL_GET_CHANGE_PERSON_INFO = SERVER + "/user/v1/APPOS/update";
    public static String URL_GET_COLLECTS = SERVER + "/rec/v2/APPOS/collect";
    public static String URL_COLLECT_ARTICLE = SERVER + "/behavior/v1/APPOS/collect";
    public static String URL_GET_IMG = SERVER + "/finedraw/v1/APPOS/img/app_get";
    public static String URL_GET_HAS_NEW_ARTICLE = SERVER + "/meta/v1/APPOS/viewTime/isHasNewArticle";
    public static String URL_GET_VIEW_TIME = SERVER + "/behavior/v1/APPOS/view_time";
    public static String URL_GET_ATTENTION_POI = SERVER + "/source/v1/APPOS/subsource/palce/list";
    public static String URL_GET_UP_ME = SERVER + "/updown/v2/APPOS/upme";
    public static String URL_GET_MY_UP = SERVER + "/updown/v2/APPOS/myup";
    public static String URL_READ_DOT_CANCEL_COMMENTS = SERVER + "/comment/v1/APPOS/comment/cancel";
    public static String URL_READ_DOT_CANCEL_WATCH = SERVER + "/source/v1/APPOS/subsource/cancel";
    public static String URL_GET_WATCH_LIST = SERVER + "/source/v1/APPOS/subsource/getAttention";
    public static String URL_POST_LOGIN = SERVER + "/auth/v2/APPOS/login";
    public static String URL_READ_DOT_CANCEL_UP = SERVER + "/updown/v1/APPOS/nopoint";
    public static String URL_GET_COMMENT = SERVER + "/comment/v2/APPOS/comment/query/list";
    public static String URL_CHILD_COMMENT = SERVER + "/comment/v2/APPOS/comment/childList";
    public static String URL_POST_COMMENT = SERVER + "/behavior/v2/APPOS/comment";
    public static String URL_POST_LOGOUT = SERVER + "/auth/v1/APPOS/logout";
    public static String URL_GET_TOKEN = SERVER + "/auth/v1/APPOS/token/refresh";
    public static String URL_GET_SYSTEM_NEWS = SERVER + "/notice/v1/APPOS/notice/get_news";
    public static String URL_DELETE_SYSTEM_NEWS = SERVER + "/notice/v1/APPOS/notice/del_news";
    public static String URL_DELETE_MY_COMMENT = SERVER + "/behavior/v2/APPOS/comment";
    public static String URL_GET_USER_INFO = SERVER + "/user/v1/APPOS/info";
    public static String URL_SUBSOURCE = SERVER + "/behavior/v2/APPOS/subsource";
    public static String URL_START_LABEL = SERVER + "/config/v1/APPOS/get_start_label";
    public static String URL_NEWS_BANNER = SERVER + "/base/v1/APPOS/app/common/banners";
    public static String URL_START_LABEL_SAVE = SERVER + "/user/v1/APPOS/guid/update";
    /**
     * The query already holds plt=android, so any further parameter would need &.
     */
    public static final String URL_AGREEMENT = SERVER + "/view/h5/v1/APPOS/protocol" + "?plt=android";
    public static final String URL_GET_POI_INFO = SERVER + "/finedraw/v1/APPOS/poi/getPOIInfo";
    /**
     * Same string as URL_SUBSOURCE, but declared final.
     */
    public static final String URL_SUBSOURCE_POI = SERVER + "/behavior/v2/APPOS/subsource";
    public static final String URL_WATCH_MES_NOTIFY = SERVER + "/source/v1/APPOS/subsource/getSubMsg";
    public static final String URL_SUBSOURCE_MSG_DEL = SERVER + "/source/v1/APPOS/subsource/msg/del";
    public static final String URL_GETALLUGC = SERVER + "/finedraw//v1/APPOS/getallugc";
    public static final String URL_RELATION = SERVER + "/source/v1/APPOS/subsource/search/relation";

    public static final String URL_SYSTEM_DOT = SERVER + "/notice/v1/APPOS/notice/hav_news";
    public static final String URL_BUCKET = SERVER + "/finedraw/v1/APPOS/meta/getMate";
    public static final String URL_AROUND_DOT = SERVER + "/rec/v1/APPOS/point";
    public static final String URL_AROUND__UPDATE_DOT = SERVER + "/rec/v1/APPOS/update";

    public static final String URL_GET_REPORT = SERVER + "/prosecute/v1/set/find/type";
    public static final String URL_SEND_REPORT = SERVER + "/prosecute/v1/info/insert";

    public static final String URL_FOOTPRINT_LIST_ARTICLES = SERVER + "/footprint/v2/list_articles";//路书列表
    public static final String URL_FOOTPRINT_POST = SERVER + "/footprint/v1/post";//创建路书
    public static final String URL_FOOTPRINT_DETAILS = SERVER + "/footprint/v2/details";//路书详情
    public static final String URL_FOOTPRINT_CHECK_CACHE = SERVER + "/footprint/v1/check_cache";

    /**
     * Ends with #/, so whatever a caller appends becomes part of the URL fragment, and browsers do
     * not send the fragment to the server.
     */
    public static final String listDetailsUrl = SERVER + "/view/lk_fp/index.html#/";

    public static final String URL_ALBUM_DETAILS = SERVER + "/footprint/v2/albumDetails"; // 影集详情接口

    public static final String URL_PUSH_INIT = SERVER + "/push/v1/app/push/init";

    public static final String URL_REDPACKAGE_HELP = SERVER + "/view/redpackage/index.html";
    public static final String URL_REDPACKAGE_GET_PRE_INFO = SERVER + "/red/v1/getpreinfo";
    public static final String URL_REDPACKAGE_GET_ARTICLES = SERVER + "/red/v2/getarticles";

	public static String URL_REDPACKET_MY_SENT_REDPACKETS = SERVER + "/red/v1/my_sent_redpackets";
	public static String URL_REDPACKET_RECEIVELIST = SERVER + "/red/v1/APPOS/app/redreceive/receivelist";
	public static String URL_REDPACKET_RED_DETAIL_OWN = SERVER + "/red/v2/APPOS/app/redreceive/reddetail_own";
    public static String URL_REDPACKET_RED_DETAIL = SERVER + "/red/v2/APPOS/app/redreceive/reddetail";
    public static String URL_REDPACKET_GET_SHARE_LIST = SERVER + "/red/v2/get_share_list";
    public static String URL_REDPACKET_UPLOAD_SHARE_RESULT = SERVER + "/red/v1/task_callback";
    public static String URL_REDPACKET_ACCOUNT_BALANCE = SERVER + "/account/v1/APPOS/app/account/balance";
    public static String URL_REDPACKET_GET_CASH = SERVER + "/account/v1/APPOS/app/account_draw/draw";
    public static String URL_REDPACKET_ACCOUNT_BINDING_LIST = SERVER + "/account/v1/APPOS/app/account_draw/binding_list";
    public static String URL_REDPACKET_ACCOUNT_DRAW_BINDING = SERVER + "/account/v1/APPOS/app/account_draw/binding";
    public static String URL_REDPACKET_GET_RECEIVED_RECORDS = SERVER + "/red/v1/get_received_records";
    public static String URL_REDPACKET_GET_SENT_RECORDS = SERVER + "/red/v1/get_sent_records";
    public static String URL_REDPACKET_ACCOUNT_DRAW_VIEW = SERVER + "/account/v1/APPOS/app/account_draw/view";

    public static final String URL_REDPACKAGE_POST_SEND = SERVER + "/red/v2/send";
    /**
     * Same string as URL_REDPACKET_ACCOUNT_BALANCE, but declared final.
     */
    public static final String URL_REDPACKAGE_GET_BALANCE = SERVER + "/account/v1/APPOS/app/account/balance";
    public static final String URL_REDPACKAGE_GET_HOME_RED = SERVER + "/red/v2/APPOS/app/redreceive/home_red";
    public static final String URL_REDPACKAGE_GET_HOME_DIRECT_RED = SERVER + "/red/v1/APPOS/app/redreceive/home_direct_red";
    public static final String URL_REDPACKAGE_GET_HOME_DIRECT_RED_LIST = SERVER + "/red/v1/APPOS/app/redreceive/home_direct_red_list";
    public static final String URL_REDPACKAGE_GET_IS_RECEIVED = SERVER + "/red/v2/APPOS/app/redreceive/is_received";
    public static final String URL_REDPACKAGE_POST_RECEIVE = SERVER + "/red/v2/APPOS/app/redreceive/receive";

    public static final String URL_WXPAY_PARAMS = SERVER + "/pay/v1/APPOS/wxpay/get_signKey";

    public static final String URL_MAPACTIVITY = SERVER + "/activity/v1/gethomeicon";
    public static final String URL_USERPOI_SAVE = SERVER + "/particle/v1/APPOS/app/userPoi/save";
    public static final String URL_USERPOI_LIST = SERVER + "/particle/v1/APPOS/app/userPoi/list";
    public static final String URL_IM_MY_ARTICLE_LIST = SERVER + "/im/v2/APPOS/app/articles/retrieve-my";
    public static final String URL_IM_MY_COLLECT_LIST = SERVER + "/im/v2/APPOS/app/articles/retrieve-my-collected";
    public static final String URL_USER_MARKNAME_LIST = SERVER + "/im/v1/APPOS/app/userLink/listName";
    public static final String URL_IM_RED_PRE = SERVER + "/red/v1/APPOS/app/redreceive/redPreIm";
    public static final String URL_CHECK_USER_STATE = SERVER + "/base/v1/APPOS/app/user/info";
    public static final String URL_USER_SETTING = SERVER + "/im/v1/APPOS/app/userSetting/query";
    public static final String URL_USER_UPDATE_SETTING = SERVER + "/im/v1/APPOS/app/userSetting/update";
    public static final String URL_USER_RELATION_CRUD = SERVER + "/im/v1/APPOS/app/user-relations/crud";
    public static final String URL_USER_BLACK_LIST = SERVER + "/im/v1/APPOS/app/user-relations/retrieve";
    public static final String URL_REPOTRT = SERVER + "/view/lk_report/index.html";
    public static final String URL_EDIT_LINK_NAME = SERVER + "/im/v1/APPOS/app/user-relations/link-name";
    public static final String URL_BLACK_STATUS = SERVER + "/im/v1/APPOS/app/user-relations/black-status";
    public static final String URL_PARTNER_STATUS = SERVER + "/im/v1/APPOS/app/user-relations/partner-type";
    public static final String URL_USER_MSG_BADGE = SERVER + "/im/v1/APPOS/app/common/againMsg";
    public static final String URL_FUNCTION_DATA = SERVER + "/base/v1/APPOS/app/dict/getFunctionData";

    public static final String BARCODE_LOGIN_PRE = SERVER + "/home/v1/APPOS/app/QRCode/preCheck";
    public static final String BARCODE_LOGIN_OK = SERVER + "/home/v1/APPOS/app/QRCode/data";
    public static final String BARCODE_LOGIN_CANCEL= SERVER + "/home/v1/APPOS/app/QRCode/cancel";

    public static final String URL_SEARCH_RESULT_CATEGORY = SERVER + "/base/v1/APPOS/app/common/poicategory";
    public static final String URL_AREA_INFO = SERVER + "/base/v1/APPOS/app/common/area_all";
    public static final String URL_SEARCH_RESULT = SERVER + "/base/v1/APPOS/app/common/poilist";
    /**
     * Same path as URL_SEARCH_RESULT with v2 in place of v1; both strings are built and kept.
     */
    public static final String URL_SEARCH_RESULT_NEW = SERVER + "/base/v2/APPOS/app/common/poilist";
    public static final String URL_SKIN_CHANGE = SERVER + "/home/v1/APPOS/app/skin/data";

    public static final String URL_TASK_COMPLETE = SERVER + "/base/v1/APPOS/app/task/complete";
    public static final String URL_TASK_ASYNC_COMPLETE = SERVER + "/base/v1/APPOS/app/task/async/complete";

    public static final String URL_INVITATION_FRIEND = SERVER + "/base/v1/APPOS/app/invitation/recordList";
    public static final String URL_TASK_ACTIVITYINFO = SERVER + "/base/v1/APPOS/app/task/activityinfo";
    public static final String URL_TASK_USERINIT = SERVER + "/base/v1/APPOS/app/task/userInit";
    public static final String URL_VERIFY_USERBIND = SERVER + "/auth/v1/APPOS/verifyUserBind";
    public static final String URL_RN_CHECK_UPDATE = SERVER + "/base/v1/APPOS/app/rnOnLine/updateInfo";
    /**
     * Built with local alone rather than from SERVER, so these two keep their own hosts whatever
     * ROM is; the railwifi.server property still replaces their host when set.
     */
    public static final String URL_ON_TRAIN = local("https://train.server.example/te/api/v1/onTrain");
    public static final String URL_UPDATE = local("https://download.server.example/download/updateInterface/versionJson.do"); //下载接口

    public static final String URL_ACTIVITY_AREA_LIST = SERVER + "/activity/v1/list";
    public static final String URL_ACTIVITY_AREA_DETAIL = SERVER + "/rec/v2/APPOS/activity";

    /**
     * Maps ROM to one of four base addresses. Switch case labels must be compile-time constants,
     * and DEV, TEST, PRODUCT and QUASI_PRODUCT qualify because they are final with constant
     * values. A ROM outside 0 to 3 matches no case, so the method returns null.
     */
    private static String setServer() {
        String url = null;
        switch (ROM){
            case TEST:
                url = "https://test.server.example";
                break;
            case DEV: // 开发环境
                url = "https://dev.server.example";
                break;
            case PRODUCT: // 生产环境
                url = "https://server.example";
                break;
            case QUASI_PRODUCT:
                url = "https://beta.server.example";
                break;
        }
        return url;
    }

    /**
     * The system property railwifi.server (e.g. http://127.0.0.1:8080), when set, takes the place of the URL's host;
     * unset, the URL stays as it is.
     */
    public static String local(String url) {
        // The property is read on every call, but the URL fields call this only during class
        // initialization, so setting the property afterwards does not change them.
        String server = System.getProperty("railwifi.server");
        return server == null ? url : server + url.replaceFirst("^\\w+://[^/]+", "");
    }

    /**
     * Treats both PRODUCT and QUASI_PRODUCT as production, so with ROM at 2 this returns true. ROM
     * is read on each call, so after a later reassignment the result can disagree with the
     * environment SERVER was built for.
     */
    public static boolean isProductEnv() {
        return ROM == PRODUCT || ROM == QUASI_PRODUCT;
    }
}
