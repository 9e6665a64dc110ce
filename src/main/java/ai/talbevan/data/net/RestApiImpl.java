/*
 * Wraps each backend endpoint the app uses as a single OkGo request that is built, given its
 * parameters and executed at once, with the response string delivered asynchronously to the
 * caller's StringCallback. Most URLs are Urls.SERVER plus a fixed path; a few use absolute hosts
 * or a URL the caller passes in. GET methods send the caller's map as query parameters. POST
 * methods send it as a JSON body, built with JSONObject or GsonUtil, and many also attach the same
 * map as request parameters. Identity values come from LoginUtil and AndroidIdUtil at the moment
 * of each call, and the class keeps no mutable state of its own, so calls may happen in any order.
 */
package ai.talbevan.data.net;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.entity.ConfigEntity;
import ai.talbevan.data.util.AndroidIdUtil;
import ai.talbevan.data.util.GsonUtil;
import ai.talbevan.data.util.Urls;

import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Instance methods read no instance fields, so every RestApiImpl behaves alike; the static helpers
 * can be called without an instance.
 */
public class RestApiImpl implements RestApi {

    private static final String KEY_BASE_URL = "baseUrl";

    private static final String KEY_BASE_URL_NETS_LIST = "baseUrlNewsList"; //资讯列表

    /**文章内容*/
    private static final String KEY_BASE_URL_ARTICLE_INFO = "baseUrlArticleInfo";

    private static  final String KEY_BASE_URL_POST_AVATAR = "baseUrlPostAvatar";

    @Override
    public void coldStartHttp(String baseUrl, String url) {

    }

    @Override
    public void dislikeArticle(Map<String, String> params, StringCallback callback) {
        // Goes to a fixed absolute host instead of Urls.SERVER, so changing Urls.SERVER does not
        // move this request.
        OkGo.<String>get("https://api.newsfeed.example/behavior/v1/YOUR_APP_ID/dislike")//
                .params(params)//
                .execute(callback);
    }

    @Override
    public void feedBack(Map<String, String> postParams, StringCallback callback) {
        // The same map is sent twice here: JSONObject turns it into the JSON body, and params
        // attaches it again as request parameters. logout, modifyProfile, retrievePwd, register,
        // login, loginLK and bindMobile repeat this same three-step build.
        PostRequest<String> postRequest    = OkGo.<String>post(Urls.SERVER + "/meta/v1/YOUR_APP_ID/feedback/save");
        JSONObject          jsonObject     = new JSONObject(postParams);
        postRequest.upJson(jsonObject);
        postRequest.params(postParams);
        postRequest.execute(callback);
    }

    @Override
    public void haikeFeedBack(Map<String, String> postParams, StringCallback callback) {
        // A GET to a fixed absolute host, with the map sent as query parameters even though the
        // argument is named postParams.
        OkGo.<String>get("http://api.partner.example/meta/v1/YOUR_APP_ID/feedback/log")//
                .params(postParams)//
                .execute(callback);
    }

    @Override
    public void modifyProfile(Map<String, String> postParams, StringCallback callback) {
        PostRequest<String> postRequest    = OkGo.<String>post(Urls.SERVER + "/meta/v1/YOUR_APP_ID/user/modify");
        JSONObject          jsonObject     = new JSONObject(postParams);
        postRequest.upJson(jsonObject);
        postRequest.params(postParams);
        postRequest.execute(callback);
    }

    @Override
    public void subCommentListNew(Map<String, String> params, StringCallback callback) {
        OkGo.<String>get(Urls.SERVER + "/comment/v2/YOUR_APP_ID/comment/list")//
                .params(params)//
                .execute(callback);
    }


    @Override
    public void likeArticle(Map<String, String> params, StringCallback callback) {
        OkGo.<String>get(Urls.SERVER + "/behavior/v1/YOUR_APP_ID/up/")//
                .params(params)//
                .execute(callback);
    }

    @Override
    public void logout(Map<String, String> postParams, StringCallback callback) {
        PostRequest<String> postRequest    = OkGo.<String>post(Urls.SERVER + "/meta/v1/YOUR_APP_ID/user/logout");
        JSONObject          jsonObject     = new JSONObject(postParams);
        postRequest.upJson(jsonObject);
        postRequest.params(postParams);
        postRequest.execute(callback);
    }

    @Override
    public void changeAvatar(Map<String, String> params, File file, StringCallback callback) {
        // Adding a File parameter makes OkGo send a multipart body; the image travels under the
        // part name "file" next to the caller's fields.
        OkGo.<String>post(Urls.SERVER+"/meta/v1/YOUR_APP_ID/files/img/upload")//
                .params(params)//
                .params("file", file)//
                .execute(callback);
    }

    @Override
    public void getArticleConfig(Map map, StringCallback callback) {
        // The query is fixed in the URL. REQUEST_FAILED_READ_CACHE tries the network first and
        // hands back a cached response only when that request fails.
        OkGo.<String>get(Urls.SERVER + "/config/v1/YOUR_APP_ID?type=01&plt=android")//
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(callback);
    }

    @Override
    public void feedList(Map<String, String> params, StringCallback callback) {
        OkGo.<String>get(Urls.SERVER + "/rec/v2/YOUR_APP_ID/feed/")//
                .params(params)//
                .execute(callback);
    }

    @Override
    public void getWatchList(Map<String, String> params, StringCallback callback) {
        OkGo.<String>get(Urls.SERVER + "/rec/v2/YOUR_APP_ID/subscribe")//
                .params(params)//
                .execute(callback);
    }

    /**
     * Static, unlike the neighbouring interface methods, so callers reach it through the class
     * name.
     */
    public static void loadNewsByTopic(Map<String, String> params, StringCallback callback) {
        OkGo.<String>get(Urls.SERVER + "/rec/v2/YOUR_APP_ID/topic")//
                .params(params)//
                .execute(callback);
    }

    /**
     * 车友圈
     */
    @Override
    public void getDriveList(Map<String, String> params, StringCallback callback) {
        OkGo.<String>get(Urls.SERVER + "/meta/v1/YOUR_APP_ID/driven/users/")//
                .params(params)//
                .execute(callback);
    }

    public void getCircleList(Map<String,String> params,StringCallback callback) {
        OkGo.<String>get(Urls.SERVER + "/rec/v2/YOUR_APP_ID/position")//
                .params(params)//
                .execute(callback);
    }

    public void getHotData(Map<String,String> params,StringCallback callback) {
        OkGo.<String>get(Urls.SERVER + "/meta/v1/YOUR_APP_ID/related/hot/place")//
                .params(params)//
                .execute(callback);
    }

    public void getPicScrollData(Map<String,String> params,StringCallback callback) {
        OkGo.<String>get(Urls.SERVER + "/meta/v1/YOUR_APP_ID/related/hot/banner")//
                .params(params)//
                .execute(callback);
    }

    public static void getUserInfo(Map<String, String> params, StringCallback callback) {
        OkGo.<String>get(Urls.SERVER + "/user/v1/YOUR_APP_ID/info")//
                .params(params)//
                .execute(callback);
    }

    public static void searchFans(Map<String, String> params, StringCallback callback) {
        OkGo.<String>get(Urls.SERVER + "/source/v1/YOUR_APP_ID/subsource/search")//
                .params(params)//
                .execute(callback);
    }

    public static void loadRecommendFans(Map<String, String> params, StringCallback callback) {
        OkGo.<String>get("")//
                .params(params)//
                .execute(callback);
    }

    public static void drive(Map<String, String> params, StringCallback callback) {
        OkGo.<String>get(Urls.SERVER + "/behavior/v1/YOUR_APP_ID/drive")//
                .params(params)//
                .execute(callback);
    }

    public static void loadFansOrAttention(Map<String, String> params,
                                           int type, StringCallback callback) {
        String url;
        // Only type 1 selects the attention list; any other value, including 0 or negative
        // numbers, falls through to the fans endpoint.
        if (type == 1) {
            url = Urls.SERVER + "/source/v1/YOUR_APP_ID/subsource/getAttention";
        } else url = Urls.SERVER + "/source/v1/YOUR_APP_ID/subsource/getFans";
        OkGo.<String>get(url)//
                .params(params)//
                .execute(callback);
    }

    @Override
    public void feedListTime(Map<String, String> params, StringCallback callback) {
        OkGo.<String>get(Urls.SERVER + "/rec/v2/YOUR_APP_ID/time/")//
                .params(params)//
                .execute(callback);
    }

    @Override
    public void getNewsBySource(Map<String, String> params, StringCallback callback) {
        OkGo.<String>get(Urls.SERVER + "/rec/v2/YOUR_APP_ID/source")//
                .params(params)//
                .execute(callback);
    }

    @Override
    public void eventClick(Map<String, String> params, StringCallback callback) {
        OkGo.<String>get(Urls.SERVER + "/behavior/v1/YOUR_APP_ID/click")//
                .params(params)//
                .execute(callback);
    }

    @Override
    public void getRelatedList(Map<String, String> params, StringCallback callback) {
        OkGo.<String>get(Urls.SERVER + "/rec/v2/YOUR_APP_ID/related")//
                .params(params)//
                .execute(callback);
    }

    @Override
    public void postComment(Map<String, String> params, StringCallback callback) {
        // A comment is posted with a GET, so all of its fields, including the text, travel as
        // query parameters.
        OkGo.<String>get(Urls.SERVER + "/behavior/v2/YOUR_APP_ID/comment")//
                .params(params)//
                .execute(callback);
    }

    @Override
    public void collectArticle(Map<String, String> params, StringCallback callback) {
        OkGo.<String>get(Urls.SERVER + "/behavior/v1/YOUR_APP_ID/collect")//
                .params(params)//
                .execute(callback);
    }

    @Override
    public void addSource(String action, Map<String, String> postParams, StringCallback callback) {
        //手动添加json数据
        String content = GsonUtil.GsonString(postParams);
        PostRequest<String> postRequest = OkGo.<String>post(action);
        postRequest.upJson(content);
        postRequest.execute(callback);
    }

    @Override
    public void addContentInfo(String url, Map<String, Object> postParams, StringCallback callback) {
        // Same as addSource, but the map's values are Objects, so nested values are serialised by
        // Gson along with the rest of the body.
        String content = GsonUtil.GsonString(postParams);
        PostRequest<String> postRequest = OkGo.<String>post(url);
        postRequest.upJson(content);
        postRequest.execute(callback);
    }

    @Override
    public void searchGet(StringCallback callback) {
        // cacheKey fixes the cache slot to "searchGet". FIRST_CACHE_THEN_REQUEST hands any cached
        // copy to the callback first, then asks the network, so the callback can fire twice.
        // cacheTime 1000 * 60 * 60 ms is one hour of cache validity.
        OkGo.<String>get(Urls.SERVER + "/config/v1/YOUR_APP_ID")//
                .cacheKey("searchGet")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheTime(1000 * 60 * 60)
                .execute(callback);
    }

    @Override
    public void commentList(Map<String, String> params, StringCallback callback) {
        OkGo.<String>get(Urls.SERVER + "/meta/v1/YOUR_APP_ID/comment/list")//
                .params(params)//
                .execute(callback);
    }

    @Override
    public void searchNews(Map<String, String> params, StringCallback callback) {
        OkGo.<String>get(Urls.SERVER + "/rec/v1/YOUR_APP_ID/search/")//
                .params(params)//
                .execute(callback);
    }

    @Override
    public void getTlManagerUrl(Map<String, String> postParams, StringCallback callback) {
        // Unlike the other JSONObject posts, this sends the map only as the JSON body and adds no
        // request parameters.
        PostRequest<String> postRequest    = OkGo.<String>post(Urls.SERVER + "/meta/v1/YOUR_APP_ID/user/getRedirectUrl");
        JSONObject          jsonObject     = new JSONObject(postParams);
        postRequest.upJson(jsonObject);
        postRequest.execute(callback);
    }

    @Override
    public void getCaptcha(Map<String, String> params, StringCallback callback) {
        OkGo.<String>get(Urls.SERVER + "/meta/v1/YOUR_APP_ID/user/captcha")//
                .params(params)//
                .execute(callback);
    }

    @Override
    public void retrievePwd(Map<String, String> postParams, StringCallback callback) {
        PostRequest<String> postRequest    = OkGo.<String>post(Urls.SERVER + "/meta/v1/YOUR_APP_ID/user/retrievePwd");
        JSONObject          jsonObject     = new JSONObject(postParams);
        postRequest.upJson(jsonObject);
        postRequest.params(postParams);
        postRequest.execute(callback);
    }

    public static void loginLK(Map<String, String> postParams, StringCallback callback) {
        // The same endpoint and request build as login, but static.
        PostRequest<String> postRequest    = OkGo.<String>post(Urls.SERVER + "/auth/v2/YOUR_APP_ID/login");
        JSONObject          jsonObject     = new JSONObject(postParams);
        postRequest.upJson(jsonObject);
        postRequest.params(postParams);
        postRequest.execute(callback);
    }

    @Override
    public void login(Map<String, String> postParams, StringCallback callback) {
        PostRequest<String> postRequest    = OkGo.<String>post(Urls.SERVER + "/auth/v2/YOUR_APP_ID/login");
        JSONObject          jsonObject     = new JSONObject(postParams);
        postRequest.upJson(jsonObject);
        postRequest.params(postParams);
        postRequest.execute(callback);
    }

    @Override
    public void loginSdk(Map<String, String> params, StringCallback callback) {
        // The URL goes through Urls.local before the GET is built, so the final address depends on
        // that helper.
        OkGo.<String>get(Urls.local("https://api.newsfeed.example/behavior/v1/YOUR_APP_ID/login"))//
                .params(params)//
                .execute(callback);
    }

    @Override
    public void register(Map<String, String> postParams, StringCallback callback) {
        PostRequest<String> postRequest    = OkGo.<String>post(Urls.SERVER + "/meta/v1/YOUR_APP_ID/user/register");
        JSONObject          jsonObject     = new JSONObject(postParams);
        postRequest.upJson(jsonObject);
        postRequest.params(postParams);
        postRequest.execute(callback);
    }

    @Override
    public void getArticle(Map<String, String> params, StringCallback callback) {
        // The article id is read from the map and placed in the path: mid "a1" gives
        // ".../article/a1.json". The whole map, mid included, is still sent as query parameters.
        // If mid is absent, string concatenation puts the literal text null into the path.
        String mid = params.get("mid");
        OkGo.<String>get(Urls.SERVER + "/view/v3/YOUR_APP_ID/article/"+mid+".json")//
                .params(params)//
                .execute(callback);
    }

    @Override
    public void deleteCollectArticles(Map<String, String> params, StringCallback callback) {
        // Same path as collectArticle. The extra type=1 parameter is added after the caller's map
        // and is what sets this request apart from a plain collect.
        OkGo.<String>get(Urls.SERVER + "/behavior/v1/YOUR_APP_ID/collect")
                .params(params)
                .params("type", "1")
                .execute(callback);
    }

    @Override
    public void getConfig(StringCallback callback) {
        // Fixed sid, uid and platform parameters go out on every call. The network is tried first,
        // and on failure a cached copy up to one hour old (1000 * 60 * 60 ms) is used.
        OkGo.<String>get(Urls.SERVER + "/config/v1/YOUR_APP_ID")//
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)//
                .cacheTime(1000 * 60 * 60)
                .params("sid","test")
                .params("uid","uid")
                .params("platform","android")
                .execute(callback);


    }

    /**
     * Builds a column id from a tab and one of its sub-columns. With id "10" and sub-column i
     * having id "3", the result is "10_3". If the child id equals the tab id, or there are no
     * sub-columns, the result is just "10". i must be a valid index whenever subColumns is
     * non-empty, and data.id must not be null, because equals is called on it.
     */
    private String getColumnid(ConfigEntity.Columns data, int i) {
        String    tabid    = data.id;
        String childid = "";
        if (data.subColumns != null && data.subColumns.size() > 0) {
            childid = data.subColumns.get(i).id;
        }
        if (tabid.equals(childid)) return tabid;
        if (TextUtils.isEmpty(childid)) return tabid;
        return tabid + "_" + childid;
    }

    @Override
    public void getCollectArticle(Map<String, String> params, StringCallback callback) {
        // The host and path prefix come from API_URL_GET_COLLECT_ARTICLE, and only the query
        // segment is appended here.
        OkGo.<String>get(API_URL_GET_COLLECT_ARTICLE+"YOUR_APP_ID/collect/query")//
                .params(params)//
                .execute(callback);
    }

    /**
     * 获取KS3接口
     */
    public void getKs3Key(StringCallback callback) {
        // No parameters and no cache: each call goes straight to the fixed absolute host.
        OkGo.<String>get("http://api.partner.example/ks3/init?plt=android")//
                .execute(callback);
    }

    /*发现页面POI地点搜索*/
    public void getPoiList(Map<String, String> params, StringCallback callback) {
        OkGo.<String>get(Urls.SERVER + "/meta/v1/YOUR_APP_ID/position/search")//
                .params(params)//
                .execute(callback);

    }

    public void getContentTag(Map<String, String> params, StringCallback callback) {
        // IF_NONE_CACHE_REQUEST under key "contentTag" returns a cached response without touching
        // the network while one under an hour old exists; otherwise it requests. Because the key
        // is fixed, different params share one cache entry.
        OkGo.<String>get(Urls.SERVER + "/meta/v1/YOUR_APP_ID/topic/open")//
                .params(params)//
                .cacheKey("contentTag")
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                .cacheTime(1000 * 60 * 60)
                .execute(callback);
    }

    public void getNearbyPOI(Map<String, String> params, StringCallback callback) {
        OkGo.<String>get(Urls.SERVER + "/meta/v1/YOUR_APP_ID/poi/getNearbyPOI")//
                .params(params)//
                .execute(callback);
    }

    //v2接口发布稿件
    public void PostArticle(Map params, StringCallback callback) {
        // Token and uid are read once for the query string, and the token is read again for the
        // body and for the parameters, so all three reflect LoginUtil at call time.
        String url = Urls.SERVER + "/meta/v2/YOUR_APP_ID/particle/put"+"?access_token="+LoginUtil.getAccessToken()+"&uid="+LoginUtil.getUid();
        // Puts the token into the caller's map, which the caller will see afterwards. It has to
        // happen before the JSONObject is built, or the JSON body would lack access_token.
        params.put("access_token",LoginUtil.getAccessToken());
        JSONObject          jsonObject     = new JSONObject(params);
        PostRequest<String> postRequest    = OkGo.<String>post(url).upJson(jsonObject);
        postRequest.params("access_token",LoginUtil.getAccessToken());
        postRequest.execute(callback);
    }

    //关注/取消关注接口
    public void attention(Map<String,String> params,StringCallback callback){
        String url = Urls.SERVER + "/behavior/v2/YOUR_APP_ID/subsource";
        // Also changes the caller's map: is_sync is forced to 1, overwriting any value the caller
        // set.
        params.put("is_sync","1");//同步页面传1
        OkGo.<String>get(url).params(params)
                .execute(callback);
    }
    //登录验证码接口
    public static void captchaLK(Map<String, String> pamar,StringCallback callback) {
        OkGo.<String>get(Urls.SERVER + "/auth/v1/YOUR_APP_ID/captcha")//
                .params(pamar)//
                .execute(callback);
    }

    public static void captchaForResetPwd(String phone,StringCallback callback) {
        // The reset-password code request carries uid and guid from addCommonParams, then the
        // phone number and the fixed type modify_pwd, all as query parameters.
        GetRequest<String> getRequest = OkGo.<String>get(API_URL_GET_RESET_PWD);
        addCommonParams(getRequest);
        getRequest.params( "mobile",phone);
        getRequest.params( "type","modify_pwd");
        getRequest.execute(callback);
    }

    public static void modifyPwd(String mobile,String verifyCode,String pwd,StringCallback callback) {
        // The common uid and guid go out as request parameters, while the JSON body below repeats
        // them together with the new password data.
        PostRequest<String> postRequest = OkGo.<String>post(API_URL_GET_MODIFY_PWD);
        addCommonParams(postRequest);
        // Despite the variable name, this map becomes the JSON body, not HTTP headers. The access
        // token is sent under the key sign.
        Map headers = new HashMap();
        headers.put("uid", LoginUtil.getUid());
        headers.put("guid", AndroidIdUtil.getUniquePsuedoID());
        headers.put("pwd", pwd);
        headers.put("verify_code", verifyCode);
        headers.put("mobile", mobile);
        headers.put("sign", LoginUtil.getAccessToken());
        postRequest.upJson(new JSONObject(headers));
        postRequest.execute(callback);
    }

    //判断是否绑定手机
    public static void judge(Map<String, String> params,StringCallback callback){
        // judge and loadPoiInfo go through httpGet, which is the same GET-with-query-params build
        // that most methods write out inline.
        httpGet(Urls.SERVER + "/meta/v1/YOUR_APP_ID/user/midInfo", params, callback);
    }

    //绑定/修改手机号
    public static void bindMobile(Map<String, String> postParams, StringCallback callback) {
        PostRequest<String> postRequest    = OkGo.<String>post(Urls.SERVER + "/auth/v1/YOUR_APP_ID/modify");
        JSONObject          jsonObject     = new JSONObject(postParams);
        postRequest.upJson(jsonObject);
        postRequest.params(postParams);
        postRequest.execute(callback);
    }

    /**
     * 查询POI信息
     */
    public static void loadPoiInfo(Map<String, String> params, StringCallback callback) {
        httpGet(Urls.SERVER + "/meta/v1/YOUR_APP_ID/poi/getPOIInfo", params, callback);
    }

    /**
     * get请求 json格式返回
     *
     * @param url      请求链接
     * @param params   请求的参数
     * @param callback 回调
     */
    private static void httpGet(String url, Map<String, String> params, StringCallback callback) {
        // Sends the map as query parameters and returns at once; the response arrives later
        // through the callback.
        OkGo.<String>get(url).params(params).execute(callback);
    }

    //上传文件
    public static void httpUploadFile(Map<String, String> params, List<File> mFiles, StringCallback callback) {
        // Uploads to a fixed absolute storage host rather than Urls.SERVER, as a multipart request
        // because files are attached.
        PostRequest<String> postRequest = OkGo.<String>post("https://bucket.storage.example/meta/v1/YOUR_APP_ID/files/img/upload");
        postRequest.params(params);
        // Every file is added under the same part name FileName. An empty list still sends the
        // request with only the params.
        for (File file : mFiles) {
            postRequest.params("FileName",file);
        }
        postRequest.execute(callback);
    }


    /**
     * 获取发布token
     */
    public static void getToken(StringCallback callback) {
        // The JSON body holds only uid and guid, read from LoginUtil and AndroidIdUtil when the
        // call is made.
        Map headers = new HashMap();
        PostRequest<String> postRequest = OkGo.<String>post(API_URL_GET_TOKEN);
        headers.put("uid", LoginUtil.getUid());
        headers.put("guid", AndroidIdUtil.getUniquePsuedoID());
        postRequest.upJson(new JSONObject(headers));
        postRequest.execute(callback);
    }

    /**
     * Two overloads exist because GetRequest and PostRequest are separate types. Both add the same
     * uid and guid pair, read fresh on each call.
     */
    private static void addCommonParams(GetRequest<String> getRequest) {
        getRequest.params( "uid", LoginUtil.getUid());
        getRequest.params( "guid", AndroidIdUtil.getUniquePsuedoID());
    }
    private static void addCommonParams(PostRequest<String> postRequest) {
        postRequest.params( "uid", LoginUtil.getUid());
        postRequest.params( "guid", AndroidIdUtil.getUniquePsuedoID());
    }


}
