/*
 * Builds HTTP requests for a content backend's meta, behavior, recommendation, config, auth and
 * view endpoints with the OkGo library and hands each response string to the caller's
 * StringCallback. Most methods follow one pattern: pick a base URL, append a version path, an app
 * id segment and an endpoint path, attach the caller's map as parameters, then call execute, which
 * sends the request asynchronously so the method returns before the callback fires. Base URLs come
 * from PropertiesUtil entries, with Urls.SERVER used whenever an entry is empty or when a method
 * skips the properties. Several POSTs also send the same map as a JSON body, and the feed and
 * config reads use OkGo's response cache with a one-hour lifetime. No instance state is shared, so
 * the static methods can be called without an object.
 */
package com.talbevan.ttcloud.sdk.net;

import ai.talbevan.data.entity.ConfigEntity;
import ai.talbevan.data.util.Urls;

import android.text.TextUtils;

import com.talbevan.ttcloud.api.TtCloudManager;
import com.talbevan.ttcloud.sdk.util.FireDataManager;
import com.talbevan.ttcloud.sdk.util.GsonUtil;
import com.talbevan.ttcloud.sdk.util.PropertiesUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

public class RestApiImpl implements RestApi {

    /**
     * Each key is also the name of the PropertiesUtil entry that getBaseUrl reads for it, so a
     * different base URL can be configured per endpoint group without changing this code.
     */
    private static final String KEY_BASE_URL = "baseUrl";
    private static final String KEY_BASE_URL_NETS_LIST = "baseUrlNewsList";
    private static final String KEY_BASE_URL_POST_AVATAR = "baseUrlPostAvatar";
    private static final String KEY_BASE_URL_ARTICLE_INFO = "baseUrlArticleInfo";

    /**
     * Resolves a key to its configured base URL, falling back to Urls.SERVER when the entry is
     * null or empty. For example, getBaseUrl(KEY_BASE_URL_NETS_LIST) with no "baseUrlNewsList"
     * property returns Urls.SERVER. The key must not be null, because equals is called on it.
     */
    private String getBaseUrl(String keyBaseUrl) {
        String s = null;
        if (keyBaseUrl.equals(KEY_BASE_URL)) {
            s = PropertiesUtil.load("baseUrl");
            if (TextUtils.isEmpty(s)) {
                s = Urls.SERVER;
            }
        } else if (keyBaseUrl.equals(KEY_BASE_URL_NETS_LIST)) {
            s = PropertiesUtil.load("baseUrlNewsList");
            if (TextUtils.isEmpty(s)) {
                s = Urls.SERVER;
            }
        } else if (keyBaseUrl.equals(KEY_BASE_URL_POST_AVATAR)) {
            s = PropertiesUtil.load("baseUrlPostAvatar");
            if (TextUtils.isEmpty(s)) {
                s = Urls.SERVER;
            }
        } else if (keyBaseUrl.equals(KEY_BASE_URL_ARTICLE_INFO)) {
            s = PropertiesUtil.load("baseUrlArticleInfo");
            if (TextUtils.isEmpty(s)) {
                s = Urls.SERVER;
            }
        }
        // Covers a key that matches none of the four branches: s is still null there, so the
        // result is Urls.SERVER rather than null.
        if (TextUtils.isEmpty(s)) {
            s = Urls.SERVER;
        }
        return s;
    }

    @Override
    public void changeAvatar(Map<String, String> params, File f, StringCallback callback) {
        // the configured avatar base url is read, with Urls.SERVER as the fallback
        String s = null;
        s = PropertiesUtil.load("baseUrlPostAvatar");
        if (TextUtils.isEmpty(s)) {
            s = Urls.SERVER;
        }

        // The result has the form base + "/meta/v1/" + app id segment + "/files/img/upload", with
        // the app id written into the string instead of read from TtCloudManager.
        String url = s + "/meta/v1/" + "YOUR_APP_ID" + "/files/img/upload";
        // The caller's map is attached first and the File is then added under the parameter name
        // "file", so the map should not use that name.
        PostRequest<String> request = OkGo.post(url);
        PostRequest<String> params1 = request.params(params);
        PostRequest<String> file = params1.params("file", f);
        file.execute(callback);
    }

    @Override
    public void feedBack(Map<String, String> params, StringCallback callback) {
        // The same map goes out twice: it is copied into a JSONObject that becomes the body
        // through upJson, and it is also added as request parameters.
        String url = getBaseUrl(KEY_BASE_URL) + "/meta/v1/" + TtCloudManager.getAppId() + "/feedback/save";
        JSONObject jsonObject = new JSONObject(params);
        PostRequest<String> request = OkGo.<String>post(url).upJson(jsonObject);
        PostRequest<String> request1 = request.params(params);
        request1.execute(callback);
    }

    @Override
    public void haikeFeedBack(Map<String, String> params, StringCallback callback) {
        // The host is written out in full here instead of coming from getBaseUrl, so the baseUrl
        // properties do not redirect this request.
        String url = "http://api.news-portal.example/" + "meta/v1/" + TtCloudManager.getAppId() + "/feedback/log";
        GetRequest<String> request = OkGo.get(url);
        GetRequest<String> request1 = request.params(params);
        request1.execute(callback);
    }

    @Override
    public void modifyProfile(Map<String, String> params, StringCallback callback) {
        String url = getBaseUrl(KEY_BASE_URL) + "/meta/v1/" + TtCloudManager.getAppId() + "/user/modify";
        JSONObject jsonObject = new JSONObject(params);
        PostRequest<String> request = OkGo.<String>post(url).upJson(jsonObject);
        PostRequest<String> request1 = request.params(params);
        request1.execute(callback);
    }

    @Override
    public void collectArticle(Map<String, String> params, StringCallback callback) {
        // Urls.SERVER is used directly, so the "baseUrl" property has no effect on this endpoint.
        String url = Urls.SERVER + "/behavior/v1/YOUR_APP_ID/collect";
        GetRequest<String> request = OkGo.get(url);
        GetRequest<String> request1 = request.params(params);
        request1.execute(callback);
    }

    @Override
    public void postComment(Map<String, String> params, StringCallback callback) {
        String url = Urls.SERVER + "/behavior/v2/YOUR_APP_ID/comment/saveUpdate";
        JSONObject jsonObject = new JSONObject(params);
        PostRequest<String> request = OkGo.<String>post(url).upJson(jsonObject);
        PostRequest<String> request1 = request.params(params);
        request1.execute(callback);
    }

    @Override
    public void subCommentListNew(Map<String, String> params, StringCallback callback) {
        String url = getBaseUrl(KEY_BASE_URL) + "/meta/v1/" + TtCloudManager.getAppId() + "/comment/list";
        // Targets the same "/comment/list" path as commentList and also passes the caller's map
        // straight through as query parameters.
        GetRequest<String> request = OkGo.<String>get(url).params(params);
        request.execute(callback);
    }

    @Override
    public void getWatchList(Map<String, String> params, StringCallback callback) {
        // Like the other read endpoints built on Urls.SERVER, this one has no caching, so every
        // call goes to the network.
        String url = Urls.SERVER + "/rec/v1/" + "YOUR_APP_ID" + "/subscribe";
        GetRequest<String> request = OkGo.get(url);
        GetRequest<String> request1 = request.params(params);

        request1.execute(callback);
    }

    @Override
    public void getDriveList(Map<String, String> params, StringCallback callback) {
        String url = Urls.SERVER + "/meta/v1/" + "YOUR_APP_ID" + "/driven/users/";
        GetRequest<String> request = OkGo.get(url);
        GetRequest<String> request1 = request.params(params);
        request1.execute(callback);
    }


    public void getCircleList(Map<String, String> params, StringCallback callback) {
        // Only the path segment "/position" separates this from the other "/rec/v1/" reads; the
        // map is passed through unchanged.
        String url = Urls.SERVER + "/rec/v1/" + "YOUR_APP_ID" + "/position";
        GetRequest<String> request = OkGo.get(url);
        GetRequest<String> request1 = request.params(params);
        request1.execute(callback);
    }



    /**
     * Static, so callers reach it through the class rather than through a RestApi instance.
     */
    public static void loadNewsByTopic(Map<String, String> params, StringCallback callback) {
        String url = Urls.SERVER + "/rec/v1/" + "YOUR_APP_ID" + "/topic";
        GetRequest<String> request = OkGo.get(url);
        GetRequest<String> request1 = request.params(params);
        request1.execute(callback);
    }

    @Override
    public void eventClick(Map<String, String> params, StringCallback callback) {
        // Repeats what getBaseUrl(KEY_BASE_URL) does inline: the property first, then Urls.SERVER
        // if it is empty.
        String baseUrl = PropertiesUtil.load(KEY_BASE_URL);
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = Urls.SERVER;
        }
        String url = baseUrl + "/behavior/v1/" + TtCloudManager.getAppId() + "/click";
        GetRequest<String> request = OkGo.get(url);
        GetRequest<String> request1 = request.params(params);
        request1.execute(callback);
    }

    @Override
    public void dislikeArticle(Map<String, String> params, StringCallback callback) {
        // Built on Urls.SERVER, but the app id comes from TtCloudManager at call time, as it does
        // for likeArticle.
        String url = Urls.SERVER + "/behavior/v1/" + TtCloudManager.getAppId() + "/dislike";
        GetRequest<String> request = OkGo.get(url);
        GetRequest<String> request1 = request.params(params);
        request1.execute(callback);
    }

    @Override
    public void likeArticle(Map<String, String> params, StringCallback callback) {
        // The path ends in "/up/" with a trailing slash, so the full URL is Urls.SERVER +
        // "/behavior/v1/" + appId + "/up/".
        String url = Urls.SERVER + "/behavior/v1/" + TtCloudManager.getAppId() + "/up/";
        GetRequest<String> request = OkGo.get(url);
        GetRequest<String> request1 = request.params(params);
        request1.execute(callback);
    }

    @Override
    public void getRelatedList(Map<String, String> params, StringCallback callback) {
        String url = Urls.SERVER + "/rec/v1/" + "YOUR_APP_ID" + "/related";
        GetRequest<String> request = OkGo.get(url);
        GetRequest<String> request1 = request.params(params);
        request1.execute(callback);
    }


    @Override
    public void getArticleConfig(Map params, StringCallback callback) {
        // Uses the same "/config/v1/" + appId URL as getConfig but reads the property inline and
        // adds no sid, uid or platform parameters.
        String baseUrl = PropertiesUtil.load("baseUrl");
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = Urls.SERVER;
        }
        String url = baseUrl
                + "/config/v1/" + TtCloudManager.getAppId();
        GetRequest<String> request = OkGo.get(url);
        // REQUEST_FAILED_READ_CACHE tries the network first and falls back to the stored response
        // only if the request fails.
        GetRequest<String> request2 = request.cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE);
        // 60 * 60 * 1000 = 3,600,000 milliseconds, so a cached copy older than one hour is not
        // used.
        GetRequest<String> request1 = request2.cacheTime(60 * 60 * 1000);
        request1.execute(callback);
    }

    @Override
    public void getConfig(StringCallback callback) {
        String url = getBaseUrl(KEY_BASE_URL) + "/config/v1/"+TtCloudManager.getAppId();
        GetRequest<String> request = OkGo.get(url);
        // Same cache policy as getArticleConfig: network first, with the cached copy only as a
        // fallback on failure.
        GetRequest<String> request1 = request.cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE);
        GetRequest<String> request2 = request1.cacheTime(60 * 60 * 1000);
        // sid, uid and platform are added as query parameters on every config fetch; the sid and
        // guid are read from their managers each time the method is called.
        GetRequest<String> request3 = request2.params("sid", TtCloudManager.getSid());
        GetRequest<String> request4 = request3.params("uid", FireDataManager.getGuid());
        GetRequest<String> params = request4.params("platform", "android");
        params.execute(callback);
    }

    @Override
    public void feedList(Map<String, String> params, StringCallback callback) {
        // The news-list base URL is used here, so "baseUrlNewsList" can point the feed at a
        // different host than the other calls.
        String baseUrl = PropertiesUtil.load(KEY_BASE_URL_NETS_LIST);
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = Urls.SERVER;
        }
        String url = baseUrl + "/rec/v1/" + TtCloudManager.getAppId() + "/feed/";
        GetRequest<String> request = OkGo.get(url);
        // The cache key uses only column_id, so pages or other parameters for one column share a
        // single cached entry. For example, column_id "12" gives "feed12". If the map has no
        // column_id, the key becomes "feednull", because Java turns a null String into "null" when
        // concatenating. params must not be null.
        String columnId = params.get("column_id");
        GetRequest<String> request2 = request.cacheKey("feed" + columnId);
        // On a network failure the last stored response for this column, if it is under an hour
        // old, is returned instead.
        GetRequest<String> request3 = request2.cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE);
        GetRequest<String> request4 = request3.cacheTime(60 * 60 * 1000);
        GetRequest<String> request1 = request4.params(params);
        request1.execute(callback);
    }

    @Override
    public void feedListTime(Map<String, String> params, StringCallback callback) {
        String baseUrl = PropertiesUtil.load(KEY_BASE_URL_NETS_LIST);
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = Urls.SERVER;
        }
        String url = baseUrl + "/rec/v1/" + TtCloudManager.getAppId() + "/time/";
        GetRequest<String> request = OkGo.get(url);
        String columnId = params.get("column_id");
        // Uses a "time" + column_id scheme, so a time list and a feed list for the same column
        // keep separate cache entries.
        GetRequest<String> request2 = request.cacheKey("time" + columnId);
        GetRequest<String> request3 = request2.cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE);
        GetRequest<String> request4 = request3.cacheTime(60 * 60 * 1000);
        GetRequest<String> request1 = request4.params(params);
        request1.execute(callback);
    }

    @Override
    public void getNewsBySource(Map<String, String> params, StringCallback callback) {
        // Resolved like feedList, from the news-list property with Urls.SERVER as the fallback,
        // but the request is sent without any caching.
        String baseUrl = PropertiesUtil.load(KEY_BASE_URL_NETS_LIST);
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = Urls.SERVER;
        }
        String url = baseUrl + "/rec/v1/" + TtCloudManager.getAppId() + "/source";
        GetRequest<String> request = OkGo.get(url);
        GetRequest<String> request1 = request.params(params);
        request1.execute(callback);
    }

    public void getHotData(Map<String, String> params, StringCallback callback) {
        // Shares the "/meta/v1/.../related/hot/" prefix with getPicScrollData and differs only in
        // the last segment, "place" versus "banner".
        String url = Urls.SERVER + "/meta/v1/" + "YOUR_APP_ID" + "/related/hot/place";
        GetRequest<String> request = OkGo.get(url);
        GetRequest<String> request1 = request.params(params);
        request1.execute(callback);
    }

    public void getPicScrollData(Map<String, String> params, StringCallback callback) {
        String url = Urls.SERVER + "/meta/v1/" + "YOUR_APP_ID" + "/related/hot/banner";
        GetRequest<String> request = OkGo.get(url);
        GetRequest<String> request1 = request.params(params);
        request1.execute(callback);
    }

    @Override
    public void getCollectArticle(Map<String, String> params, StringCallback callback) {
        // The prefix comes from the API_URL_GET_COLLECT_ARTICLE constant, followed directly by the
        // app id, so none of the properties-based base URLs apply.
        String url = API_URL_GET_COLLECT_ARTICLE + TtCloudManager.getAppId() + "/collect/query";
        GetRequest<String> request = OkGo.get(url);
        GetRequest<String> request1 = request.params(params);
        request1.execute(callback);

    }

    @Override
    public void deleteCollectArticles(Map<String, String> params, StringCallback callback) {
        // Targets the same collect path as collectArticle, but reads the app id from
        // TtCloudManager and adds type "1" after the caller's parameters.
        String url = Urls.SERVER + "/behavior/v1/" + TtCloudManager.getAppId() + "/collect";
        GetRequest<String> request = OkGo.get(url);
        GetRequest<String> request1 = request.params(params).params("type", "1");
        request1.execute(callback);
    }

    @Override
    public void addSource(String ks3Key, Map<String, String> params, StringCallback callback) {
        // ks3Key is used as the complete request URL. The map is turned into a JSON string with
        // GsonUtil and sent only as the body, with no request parameters.
        String json = GsonUtil.GsonString(params);
        PostRequest<String> stringPostRequest = OkGo.post(ks3Key);
        PostRequest<String> stringPostRequest1 = stringPostRequest.upJson(json);
        stringPostRequest1.execute(callback);
    }

    @Override
    public void addContentInfo(String ks3Key, Map<String, Object> params, StringCallback callback) {
        // Same as addSource, except the values are Objects, so Gson also serializes nested values
        // into the JSON body.
        String json = GsonUtil.GsonString(params);
        PostRequest<String> stringPostRequest = OkGo.post(ks3Key);
        PostRequest<String> stringPostRequest1 = stringPostRequest.upJson(json);
        stringPostRequest1.execute(callback);
    }


    @Override
    public void searchGet(StringCallback callback) {
        // Uses the config URL again, but under the fixed cache key "searchGet" with
        // FIRST_CACHE_THEN_REQUEST. A stored copy under an hour old is delivered first and the
        // network response follows, so the callback can run for both.
        String url = getBaseUrl(KEY_BASE_URL) + "/config/v1/" + TtCloudManager.getAppId();
        GetRequest<String> request = OkGo.<String>get(url).cacheKey("searchGet");
        GetRequest<String> request1 = request.cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
        GetRequest<String> request2 = request1.cacheTime(60 * 60 * 1000);
        request2.execute(callback);
    }


    @Override
    public void commentList(Map<String, String> params, StringCallback callback) {
        // Resolved from "baseUrl"; the caller's map goes out as query parameters with no caching.
        String url = getBaseUrl(KEY_BASE_URL) + "/meta/v1/" + TtCloudManager.getAppId() + "/comment/list";
        GetRequest<String> request = OkGo.get(url);
        GetRequest<String> request1 = request.params(params);
        request1.execute(callback);
    }

    @Override
    public void searchNews(Map<String, String> params, StringCallback callback) {
        // Search requests use the news-list base URL rather than "baseUrl", matching the feed
        // endpoints.
        String url = getBaseUrl(KEY_BASE_URL_NETS_LIST) + "/rec/v1/" + TtCloudManager.getAppId() + "/search/";
        GetRequest<String> request = OkGo.get(url);
        GetRequest<String> request1 = request.params(params);
        request1.execute(callback);
    }

    @Override
    public void getTlManagerUrl(Map<String, String> params, StringCallback callback) {
        // Unlike the other user POSTs, the map is sent only as the JSON body; params1 simply names
        // the same request, and params is never called on it.
        String url = getBaseUrl(KEY_BASE_URL) + "/meta/v1/" + TtCloudManager.getAppId() + "/user/getRedirectUrl";
        JSONObject jsonObject = new JSONObject(params);
        PostRequest<String> stringPostRequest = OkGo.post(url);
        PostRequest<String> stringPostRequest1 = stringPostRequest.upJson(jsonObject);
        PostRequest<String> params1 = stringPostRequest1;
        params1.execute(callback);
    }

    @Override
    public void getCaptcha(Map<String, String> params, StringCallback callback) {
        // A GET under "/meta/v1/.../user/captcha"; captchaLK is a separate request that goes to
        // "/auth/v1/.../captcha".
        String url = getBaseUrl(KEY_BASE_URL) + "/meta/v1/" + TtCloudManager.getAppId() + "/user/captcha";
        GetRequest<String> request = OkGo.get(url);
        GetRequest<String> request1 = request.params(params);
        request1.execute(callback);
    }

    @Override
    public void retrievePwd(Map<String, String> params, StringCallback callback) {
        String url = getBaseUrl(KEY_BASE_URL) + "/meta/v1/" + TtCloudManager.getAppId() + "/user/retrievePwd";
        JSONObject jsonObject = new JSONObject(params);
        PostRequest<String> request = OkGo.<String>post(url).upJson(jsonObject);
        PostRequest<String> request1 = request.params(params);

        request1.execute(callback);
    }

    @Override
    public void register(Map<String, String> params, StringCallback callback) {
        // Register, retrievePwd and modifyProfile share one shape: POST to a "/meta/v1/.../user/"
        // path with the map as both the JSON body and the request parameters.
        String url = getBaseUrl(KEY_BASE_URL) + "/meta/v1/" + TtCloudManager.getAppId() + "/user/register";
        JSONObject jsonObject = new JSONObject(params);
        PostRequest<String> request = OkGo.<String>post(url).upJson(jsonObject);
        PostRequest<String> request1 = request.params(params);
        request1.execute(callback);
    }

    @Override
    public void login(Map<String, String> params, StringCallback callback) {
        // Login goes to the "/auth/v2/" path rather than "/meta/v1/", with the map as both the
        // JSON body and the parameters.
        String url = getBaseUrl(KEY_BASE_URL) + "/auth/v2/" + TtCloudManager.getAppId() + "/login";
        JSONObject jsonObject = new JSONObject(params);
        PostRequest<String> stringPostRequest = OkGo.post(url);
        PostRequest<String> stringPostRequest1 = stringPostRequest.upJson(jsonObject);
        PostRequest<String> request = stringPostRequest1.params(params);
        request.execute(callback);
    }

    @Override
    public void loginSdk(Map<String, String> params, StringCallback callback) {
        // A separate GET under "/behavior/v1/" on Urls.SERVER, so it is sent independently of
        // login and does not depend on the "baseUrl" property.
        String url = Urls.SERVER + "/behavior/v1/" + TtCloudManager.getAppId() + "/login";
        GetRequest<String> request = OkGo.get(url);
        GetRequest<String> request1 = request.params(params);
        request1.execute(callback);
    }

    @Override
    public void logout(Map<String, String> params, StringCallback callback) {
        // Inline base URL lookup equal to getBaseUrl(KEY_BASE_URL), followed by a POST with the
        // map as both the JSON body and the parameters.
        String baseUrl = PropertiesUtil.load(KEY_BASE_URL);
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = Urls.SERVER;
        }
        String url = baseUrl + "/meta/v1/" + TtCloudManager.getAppId() + "/user/logout";
        JSONObject jsonObject = new JSONObject(params);
        PostRequest<String> stringPostRequest = OkGo.post(url);
        PostRequest<String> params1 = stringPostRequest.upJson(jsonObject);
        PostRequest<String> params2 = params1.params(params);

        params2.execute(callback);
    }

    @Override
    public void getArticle(Map<String, String> params, StringCallback callback) {
        // The mid value becomes part of the path and is still sent as a query parameter below. For
        // example, mid "a1" gives articleBase + "/view/v2/" + appId + "/article/a1.json". A
        // missing mid puts "null.json" in the path.
        String mid = params.get("mid");
        String url = getBaseUrl(KEY_BASE_URL_ARTICLE_INFO) + "/view/v2/"+TtCloudManager.getAppId()+"/article/"+mid+".json";
        GetRequest<String> request = OkGo.get(url);
        GetRequest<String> request1 = request.params(params);
        request1.execute(callback);
    }

    /**
     * Static call to the API_URL_SEARCH_VIDEOS constant. It sends appid, md "search", sid, uid, st
     * taken from post, ct fixed at 10, kw taken from KEYWORDS, and platform "android". sid and
     * guid are read from their managers on each call.
     */
    public static void searchVideo(StringCallback callback, final String KEYWORDS, String post) {
        GetRequest<String> request = OkGo.get(API_URL_SEARCH_VIDEOS);
        GetRequest<String> stringGetRequest = request.params("appid", TtCloudManager.getAppId());
        GetRequest<String> stringGetRequest1 = stringGetRequest.params("md", "search");
        GetRequest<String> stringGetRequest2 = stringGetRequest1.params("sid", TtCloudManager.getSid());
        GetRequest<String> stringGetRequest3 = stringGetRequest2.params("uid", FireDataManager.getGuid());

        GetRequest<String> stringGetRequest4 = stringGetRequest3.params("st", post);
        GetRequest<String> stringGetRequest5 = stringGetRequest4.params("ct", 10);
        GetRequest<String> k = stringGetRequest5.params("kw", KEYWORDS);
        GetRequest<String> stringGetRequest6 = k.params("platform", "android");
        stringGetRequest6.execute(callback);
    }

    /**
     * Joins a column id and the sub-column id at position with "_". For id "5": no sub-columns
     * gives "5", sub id "5" gives "5", sub id "7" gives "5_7". A null or empty sub id also gives
     * "5", because equals(null) is false and TextUtils.isEmpty(null) is true. columns.id must not
     * be null, and position must be a valid index when sub-columns exist.
     */
    private String getColumnid(ConfigEntity.Columns columns, int position) {
        String columnId = columns.id;
        String subColumnId;
        if (columns.subColumns != null && columns.subColumns.size() > 0) {
            subColumnId = columns.subColumns.get(position).id;
        } else {
            subColumnId = "";
        }
        if (columnId.equals(subColumnId)) {
            return columnId;
        }
        if (TextUtils.isEmpty(subColumnId)) {
            return columnId;
        }
        return columnId + "_" + subColumnId;
    }

    public static void loadFansOrAttention(Map<String, String> params, int isAttention, StringCallback callback) {
        String url;
        // Only the value 1 selects "getAttention"; 0 or any other value sends the request to
        // "getFans".
        if (isAttention == 1) {
            url = Urls.SERVER + "/meta/v1/" + "YOUR_APP_ID" + "/subsource/getAttention";
        } else {
            url = Urls.SERVER + "/meta/v1/" + "YOUR_APP_ID" + "/subsource/getFans";
        }
        GetRequest<String> request = OkGo.get(url);
        GetRequest<String> request1 = request.params(params);
        request1.execute(callback);
    }

    public static void drive(Map<String, String> params, StringCallback callback) {
        // A GET to "/behavior/v1/.../drive" on Urls.SERVER, with the caller's map as the only
        // parameters.
        String driveUrl = Urls.SERVER + "/behavior/v1/" + "YOUR_APP_ID" + "/drive";
        GetRequest<String> request = OkGo.get(driveUrl);
        GetRequest<String> request1 = request.params(params);
        request1.execute(callback);
    }

    public static void loadRecommendFans(Map<String, String> params, StringCallback callback) {
        GetRequest<String> request = OkGo.get("");
        GetRequest<String> request1 = request.params(params);
        request1.execute(callback);
    }

    public static void searchFans(Map<String, String> params, StringCallback callback) {
        // Shares the "/meta/v1/.../subsource/" prefix with loadFansOrAttention; only the last
        // segment "search" differs.
        String searchFansUrl = Urls.SERVER + "/meta/v1/" + "YOUR_APP_ID" + "/subsource/search";
        GetRequest<String> request = OkGo.get(searchFansUrl);
        GetRequest<String> request1 = request.params(params);
        request1.execute(callback);
    }

    public static void getUserInfo(Map<String, String> params, StringCallback callback) {
        // Uses the "/user/v1/" path on Urls.SERVER with the caller's map as query parameters and
        // no caching.
        String driveUrl = Urls.SERVER + "/user/v1/" + "YOUR_APP_ID" + "/info";
        GetRequest<String> request = OkGo.get(driveUrl);
        GetRequest<String> request1 = request.params(params);
        request1.execute(callback);
    }


    public void getKs3Key(StringCallback callback) {
        // The only query value is already written into the URL string, so no parameters are added
        // before execute.
        String ks3 = "http://api.news-portal.example/ks3/init?plt=android";
        GetRequest<String> request = OkGo.get(ks3);
        request.execute(callback);
    }

    @Override
    public void coldStartHttp(final String cmdType, String payload) {

    }

    public void getPoiList(Map<String, String> params, StringCallback callback) {
        // Follows the same GET pattern as getNearbyPOI, but under "/position/search" instead of
        // "/poi/getNearbyPOI".
        String poiUrl = Urls.SERVER + "/meta/v1/" + "YOUR_APP_ID" + "/position/search";
        GetRequest<String> request = OkGo.get(poiUrl);
        GetRequest<String> request1 = request.params(params);
        request1.execute(callback);
    }

    public void getContentTag(Map<String,String> params, StringCallback callback) {
        // A GET to "/topic/open" with the map passed through unchanged.
        String tagUrl = Urls.SERVER+"/meta/v1/"+"YOUR_APP_ID"+"/topic/open";
        GetRequest<String> request = OkGo.get(tagUrl);
        GetRequest<String> request1 = request.params(params);
        request1.execute(callback);
    }


    public void getNearbyPOI(Map<String,String > params, StringCallback callback) {
        String poiUrl =Urls.SERVER+"/meta/v1/"+"YOUR_APP_ID"+"/poi/getNearbyPOI";
        GetRequest<String> request = OkGo.get(poiUrl);
        GetRequest<String> request1 = request.params(params);
        request1.execute(callback);

    }

    public void PostArticle(Map params, StringCallback callback) {
        // Posts under "/meta/v2/" with the map only as the JSON body. The raw Map type lets
        // callers pass values that are not strings, which JSONObject copies into the body.
        String articleUrlUrl =Urls.SERVER +"/meta/v2/"+"YOUR_APP_ID"+"/particle/put";
        JSONObject jsonObject = new JSONObject(params);
        PostRequest<String> stringPostRequest = OkGo.post(articleUrlUrl);
        PostRequest<String> stringPostRequest1 = stringPostRequest.upJson(jsonObject);
        stringPostRequest1.execute(callback);

    }

    public void attention(Map<String, String> params, StringCallback callback) {
        // The subscribe action is a GET to "/behavior/v1/.../subsource"; every detail the server
        // needs travels in the caller's map.
        String attentionUrl =Urls.SERVER +"/behavior/v1/"+"YOUR_APP_ID"+"/subsource";
        GetRequest<String> request = OkGo.get(attentionUrl);
        GetRequest<String> request1 = request.params(params);
        request1.execute(callback);

    }

    public static void captchaLK(Map<String, String> params, StringCallback callback) {
        // Captcha request under "/auth/v1/", a separate request from getCaptcha's
        // "/meta/v1/.../user/captcha".
        String capUrl = Urls.SERVER + "/auth/v1/"+"YOUR_APP_ID"+ "/captcha";
        GetRequest<String> request = OkGo.get(capUrl);
        GetRequest<String> request1 = request.params(params);
        request1.execute(callback);
    }

    public static void bindMobile(Map<String, String> params, StringCallback callback) {
        // Always uses Urls.SERVER with the app id from TtCloudManager, and sends the map both as
        // the JSON body and as the parameters.
        String url = Urls.SERVER+"/auth/v1/"+TtCloudManager.getAppId()+"/modify";
        JSONObject jsonObject = new JSONObject(params);
        PostRequest<String> stringPostRequest = OkGo.post(url);
        PostRequest<String> stringPostRequest1 = stringPostRequest.upJson(jsonObject);
        PostRequest<String> params1 = stringPostRequest1.params(params);
        params1.execute(callback);
    }

}
