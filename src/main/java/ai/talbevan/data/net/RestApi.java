/*
 * Declares the network operations of the data layer and the endpoint strings they use. The
 * constants fall into relative paths, absolute base values, and full URLs built on Urls.SERVER.
 * Interface fields are implicitly public static final, so each one is computed once when RestApi
 * is initialized. Every method except coldStartHttp reports back through an OkGo StringCallback,
 * so callers receive the reply as raw text rather than a typed response object. coldStartHttp has
 * no callback and gives its caller no result.
 */
package ai.talbevan.data.net;

import ai.talbevan.data.util.Urls;

import com.lzy.okgo.callback.StringCallback;

import java.io.File;
import java.util.Map;

public interface RestApi {

    /**
     * These are relative paths, and several share an identical value, as the three meta/v1 entries
     * here do, so a constant alone does not identify which operation it serves.
     */
    String API_URL_LOGIN = "/meta/v1/";

    String API_URL_LOGINOUT = "/meta/v1/";
    String API_URL_POST_RETRIEVEPWD = "/meta/v1/";
    String API_URL_GET_ARTICLE = "/view/v2/";
    String API_URL_GET_FEED_LIST = "/rec/v1/";         //推荐数据
    String API_URL_POST_TLMANAGERURL = "/meta/v1/";
    String API_URL_POST_FEED_BACK = "/meta/v1/";
    String API_URL_GET_COLLECT_ARTICLE_SECOND = "/behavior/v1/";
    String API_URL_POST_MODIFY_PROFILE = "/meta/v1/";
    String API_URL_POST_UPLOAD_AVATAR = "/t/api/";
    String API_URL_SEARCH_NEWS = "/rec/v1/";
    String API_URL_GET_DISLIKE_ARTICLE = "/behavior/v1/";
    String API_URL_GET_COMMENT_LIST = "/meta/v1/";
    String API_URL_POST_COMMENT = "/behavior/v1/";
    String API_URL_CONFIG_ARTICLE = "/config/v1/";
    String API_URL_GET_LIKE = "/behavior/v1/";
    String API_URL_CAPTCHA = "/meta/v1/";

    /**
     * Unlike the paths above, these values already carry a scheme and host.
     */
    String API_BASE_URL_BEHAVIOR = "https://api.talbevan.ai";
    String API_BUCKET_URL = "https://demobucket.cn-bj.ufileos.com";
    String APP_ID = "LUOKUANGOS";

    /**
     * These are full URLs. Urls.SERVER is concatenated when the interface is initialized, so
     * changing it afterwards does not change these strings.
     */
    String API_URL_GET_COLLECT_ARTICLE = Urls.SERVER + "/meta/v1/";
    String API_URL_SEARCH_VIDEOS = Urls.SERVER + "/v3/v/search";
    String API_URL_GET_TOKEN = Urls.SERVER + "/auth/v1/LUOKUANGOS/token/get";
    String API_URL_AD_CLICK = Urls.SERVER + "/v3/ad/ub/adclick";
    String API_URL_GET_RESET_PWD = Urls.SERVER + "/auth/v1/LUOKUANGOS/captcha";
    String API_URL_GET_MODIFY_PWD = Urls.SERVER + "/auth/v1/LUOKUANGOS/retrievePwd";
    String API_URL_UB = Urls.SERVER + "/v3/ub/";


    /**
     * 第一次启动app 上传本地用户浏览历史
     *
     * @param params
     * @param jsonArray
     */
    void coldStartHttp(String params, String jsonArray);


    /**
     * 推荐
     *
     * @param params    参数
     * @param callback  回调
     */
    void feedList(Map<String, String> params, StringCallback callback);

    /**
     * 发送时间请求  不滤重
     *
     * @param params
     * @param callback
     */
    void feedListTime(Map<String, String> params, StringCallback callback);

    /**
     * 搜索列表 不滤重
     *
     * @param params
     * @param callback
     */
    void searchNews(Map<String, String> params, StringCallback callback);


    /**
     * 获取文章
     *
     * @param params    参数
     * @param callback  回调
     */
    void getArticle(Map<String, String> params, StringCallback callback);

    /**
     * 获取文章详情配置
     */
    void getArticleConfig(Map params, StringCallback callback);

    //引用文章列表
    void getRelatedList(Map<String, String> params, StringCallback callback);

    /**
     * 观察者 推荐
     */
    void getWatchList(Map<String, String> params, StringCallback callback);

    /**
     * 推荐添加 list
     */
    void addContentInfo(String body, Map<String, Object> params, StringCallback callback);

    //获取tlmanagerurl
    void getTlManagerUrl(Map<String, String> params, StringCallback callback);

    //反馈
    void feedBack(Map<String, String> params, StringCallback callback);

    /**
     * 反馈
     */

    void haikeFeedBack(Map<String, String> params, StringCallback callback);

    /**
     * 获取收藏文章
     *
     * @param params
     * @param callback
     */
    void getCollectArticle(Map<String, String> params, StringCallback callback);

    /**
     * Like most methods here, these four take only a String-to-String params map, so the type does
     * not enforce which keys a call needs.
     */
    void collectArticle(Map<String, String> params, StringCallback callback);

    void deleteCollectArticles(Map<String, String> params, StringCallback callback);

    void getNewsBySource(Map<String, String> params, StringCallback callback);

    void dislikeArticle(Map<String, String> params, StringCallback callback);


    /**
     * 修改个人资料
     *
     * @param params
     * @param callback
     */
    void modifyProfile(Map<String, String> params, StringCallback callback);

    /**
     * 更换头像
     *
     * @param params
     * @param callback
     * @param file
     */
    void changeAvatar(Map<String, String> params, File file, StringCallback callback);

    /**
     * Takes only a callback, so no caller-supplied parameters reach the request.
     */
    void searchGet(StringCallback callback);

    //查询对应文章的评判结果
    void getDriveList(Map<String, String> params, StringCallback callback);

    void eventClick(Map<String,String> params,StringCallback callback);


    //注册
    void register(Map<String, String> params, StringCallback callback);

    //发送验证码
    void getCaptcha(Map<String, String> params, StringCallback callback);

    //重置密码
    void retrievePwd(Map<String, String> params, StringCallback callback);

    //登录
    void login(Map<String, String> params, StringCallback callback);

    //登出
    void logout(Map<String, String> params, StringCallback callback);

    //仅sdk登录
    void loginSdk(Map<String, String> params, StringCallback callback);

    //文章详情适配
    void getConfig(StringCallback callback);


    /**
     * Like addContentInfo, this takes a raw String body next to the params map, but here the map
     * values are Strings rather than Objects.
     */
    void addSource(String body, Map<String, String> params, StringCallback callback);

    /**
     * Each of these comment and like calls takes a String params map and a StringCallback, and the
     * caller must parse the text reply itself.
     */
    void likeArticle(Map<String, String> params, StringCallback callback);


    void postComment(Map<String, String> params, StringCallback callback);

    void commentList(Map<String, String> params, StringCallback callback);

    void subCommentListNew(Map<String, String> params, StringCallback callback);


}
