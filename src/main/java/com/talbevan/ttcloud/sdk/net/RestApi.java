/*
 * Declares the app's network operations grouped by area, with their endpoint path constants. Most
 * operations take a parameter map and deliver the response to an OkGo StringCallback. Most
 * constants are relative paths, many sharing one value. API_URL_SEARCH_VIDEOS, API_URL_UB,
 * API_URL_AD_CLICK and API_URL_GET_COLLECT_ARTICLE are instead absolute, built on Urls.SERVER.
 */
package com.talbevan.ttcloud.sdk.net;

import ai.talbevan.data.util.Urls;

import com.lzy.okgo.callback.StringCallback;

import java.io.File;
import java.util.Map;

public interface RestApi {


    //--------------------------------资讯相关--------------------------------------

    String API_URL_CONFIG_ARTICLE = "/config/v1/";

    String API_URL_SEARCH_VIDEOS = Urls.SERVER + "/v3/v/search";

    /**
     * Same relative path as API_URL_GET_FEED_LIST.
     */
    String API_URL_SEARCH_NEWS = "/rec/v1/";

    /**
     * Search parameters travel as a String-to-String map, and the response reaches the
     * StringCallback as raw text.
     */
    void searchNews(Map<String, String> params, StringCallback callback);

    /**
     * Takes no callback, so no result comes back through this interface.
     */
    void coldStartHttp(String userId, String tags);

    void getConfig(StringCallback callback);

    //--------------------------------登录相关--------------------------------------

    String API_URL_LOGIN = "/meta/v1/";
    /**
     * Holds "/meta/v1/" like API_URL_LOGIN, as do the password, feedback, manager URL, captcha,
     * profile and comment-list constants.
     */
    String API_URL_LOGINOUT = "/meta/v1/";

    void register(Map<String, String> params, StringCallback callback);

    void login(Map<String, String> params, StringCallback callback);

    void loginSdk(Map<String, String> params, StringCallback callback);

    void logout(Map<String, String> params, StringCallback callback);
    //--------------------------------用户相关--------------------------------------

    /**
     * 忘记密码/修改密码
     */
    String API_URL_POST_RETRIEVEPWD = "/meta/v1/";

    void retrievePwd(Map<String, String> params, StringCallback callback);


    /**
     * 更换用户头像
     */
    String API_URL_POST_UPLOAD_AVATAR = "/t/api/";

    /**
     * The only operation here that takes a File, sent alongside the form parameters.
     */
    void changeAvatar(Map<String, String> params, File file, StringCallback callback);

    /**
     * 提交反馈意见
     */
    String API_URL_POST_FEED_BACK = "/meta/v1/";

    void feedBack(Map<String, String> params, StringCallback callback);

    /**
     * 获取TL管理器后台URL
     */
    String API_URL_POST_TLMANAGERURL = "/meta/v1/";

    void getTlManagerUrl(Map<String, String> params, StringCallback callback);

    /**
     * 获取验证码
     */
    String API_URL_CAPTCHA = "/meta/v1/";

    void getCaptcha(Map<String, String> params, StringCallback callback);

    /**
     * 修改信息
     */
    String API_URL_POST_MODIFY_PROFILE = "/meta/v1/";

    void modifyProfile(Map<String, String> params, StringCallback callback);


    /**
     * 添加来源订阅
     */
    void addSource(String type, Map<String, String> params, StringCallback callback);

    /**
     * 获取内容订阅列表
     */
    void getDriveList(Map<String, String> params, StringCallback callback);

    /**
     * 获取回忆列表
     */
    void getWatchList(Map<String, String> params, StringCallback callback);


    //----------------------------------首页相关----------------------------

    //获取资讯列表
    String API_URL_GET_FEED_LIST = "/rec/v1/";

    void feedList(Map<String, String> params, StringCallback callback);

    void getRelatedList(Map<String, String> params, StringCallback callback);

    //上传资讯排序商标
    void feedListTime(Map<String, String> params, StringCallback callback);

    //点赞
    String API_URL_GET_LIKE = "/behavior/v1/";

    /**
     * Like and dislike share /behavior/v1/ with comment posting and article collecting.
     */
    void likeArticle(Map<String, String> params, StringCallback callback);

    //点踩
    String API_URL_GET_DISLIKE_ARTICLE = "/behavior/v1/";

    void dislikeArticle(Map<String, String> params, StringCallback callback);

    //获取资讯
    String API_URL_GET_ARTICLE = "/view/v2/";

    /**
     * The only constant on the /view/v2/ path.
     */
    void getArticle(Map<String, String> params, StringCallback callback);

    //获取评论列表
    String API_URL_GET_COMMENT_LIST = "/meta/v1/";

    void commentList(Map<String, String> params, StringCallback callback);

    //子评论列表
    void subCommentListNew(Map<String, String> params, StringCallback callback);


    //获取资讯操作配置表
    void getArticleConfig(Map params, StringCallback callback);


    void getNewsBySource(Map<String, String> params, StringCallback callback);

    //----------------------------------用户行为相关-----------------------------

    // 添加事件埋点
    String API_URL_UB = Urls.SERVER + "/v3/ub/";

    void eventClick(Map<String, String> params, StringCallback callback);

    // 搜索关键字
    void searchGet(StringCallback callback);

    //----------------------------------作者相关-----------------------------

    //添加作者或类型
    void addContentInfo(String contentId, Map<String, Object> object, StringCallback callback);

    //哈课意见反馈
    void haikeFeedBack(Map<String, String> params, StringCallback callback);


    //----------------------------------广告相关-----------------------------

    //广告点击上报
    String API_URL_AD_CLICK = Urls.SERVER + "/v3/ad/ub/adclick";

    //----------------------------评论-----------------------------------
    //发表评论
    String API_URL_POST_COMMENT = "/behavior/v1/";

    /**
     * Posting a comment goes to /behavior/v1/, while the comment list is read from /meta/v1/.
     */
    void postComment(Map<String, String> params, StringCallback callback);

    //---------------------------------资讯收藏-----------------------------

    //收藏文章
    String API_URL_GET_COLLECT_ARTICLE_SECOND = "/behavior/v1/";

    /**
     * Collecting uses the relative /behavior/v1/ path, but the collected list is read from an
     * absolute /meta/v1/ URL.
     */
    void collectArticle(Map<String, String> params, StringCallback callback);

    //获取收藏资讯列表
    String API_URL_GET_COLLECT_ARTICLE = Urls.SERVER + "/meta/v1/";

    void getCollectArticle(Map<String, String> params, StringCallback callback);

    //删除收藏资讯
    void deleteCollectArticles(Map<String, String> params, StringCallback callback);

}
