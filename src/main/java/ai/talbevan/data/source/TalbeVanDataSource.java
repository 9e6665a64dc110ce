/*
 * Declares the data-access contract for the app: account actions, feeds and articles, comments,
 * search, uploads, locations, and follow/fan lists. Most operations take a String parameter map
 * plus a nested callback interface and return nothing, so each result comes back through that
 * callback's success or failure method. A few members answer directly instead: getUserInfo(),
 * getSearchHistory() and isUpArticle(). clickEvent and dislikeArticle take no callback at all, so
 * the caller never learns their outcome. Several callback types are shared by more than one
 * method, so one listener shape can serve related calls.
 */
package ai.talbevan.data.source;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.Banner;
import ai.talbevan.data.domain.Comment;
import ai.talbevan.data.domain.Config;
import ai.talbevan.data.domain.ContentTag;
import ai.talbevan.data.domain.DrivenEntity;
import ai.talbevan.data.domain.Fans;
import ai.talbevan.data.domain.Judge;
import ai.talbevan.data.domain.Location;
import ai.talbevan.data.domain.TimeParam;
import ai.talbevan.data.domain.User;

import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Callers depend on this type rather than a concrete class, so any implementation that follows
 * these callback contracts can be swapped in.
 */
public interface TalbeVanDataSource {
    /**
     * Fields in an interface are implicitly public static final, so this is a compile-time
     * constant that any implementer or caller can read.
     */
    String USER_INFO = "user_info";

    /**
     * All three login forms report through the same LoginCallback: either a User on success or a
     * failure message.
     */
    void login(Map<String, String> params, LoginCallback loginCallback);
    void loginLK(Map<String, String> params, LoginCallback loginCallback);
    void loginSDK(Map<String, String> params, LoginCallback loginCallback);

    void logout(Map<String, String> params, LogoutCallback logoutCallback);
    /**
     * Along with the params, an avatar upload sends a File, and a file id string comes back on
     * success. changeName reuses this callback type, so its success method also receives a String
     * argument.
     */
    void changeAvatar(Map<String, String> params, File photos, ChangeAvatarCallback callback);
    void changeName(Map<String, String> params, ChangeAvatarCallback callback);
    void changeUserInfo(Map<String,String> params, changeUserInfoCallback callback);
    /**
     * This overload takes no arguments and returns a User directly. The overload further down
     * takes params and reports through UserInfoCallback.
     */
    User getUserInfo();
    /**
     * Feed loaders take a Config plus params, and LoadNewsCallback hands back the articles,
     * banners and a TimeParam together.
     */
    void getWatchList(Config config, Map<String, String> params, LoadNewsCallback callback);
    void getRecNews(Config config, Map<String, String> params, LoadNewsCallback callback);
    void register(Map<String, String> params, RegisterCallback callback);
    void modifyProfile(Map<String, String> params, ModifyProfileCallback callback);
    void retrievePwd(Map<String,String> params, RetrievePwdCallback callback);
    void captchaLK(Map<String,String> params, CaptchaLKCallback callback);
    void bindMobile(Map<String, String> params, BindMobileCallback callback);

    void getTimeNews(Config config, Map<String, String> params, LoadNewsCallback callback);
    /**
     * Every config fetch reports through LoadConfigCallback. The raw Map parameters in the next
     * two lines mean the compiler checks neither key nor value types for them.
     */
    void getConfig(LoadConfigCallback callback);
    void getConfigArticle(Map params, LoadConfigCallback callback);
    void getConfig(Map params, String time, LoadConfigCallback callback);
    void getConfigNew(String time, LoadConfigCallback callback);
    void getArticleInfo(Map<String, String> params, GetArticleCallback callback);
    void getCollectNews(Map<String, String> params, GetCollectArticleCallback callback);
    /**
     * With no callback, the caller gets neither success nor failure back from this call.
     */
    void clickEvent(Map<String, String> params);
    void collectArticle(Map<String,String> params, CollectArticleCallback callback);
    void unCollectArticle(Map<String,String> params, CollectArticleCallback callback);
    void deleteCollectArticles(Map<String, String> params, DeleteCollectArticlesCallback callback);
    /**
     * Ks3KeyCallback has only a success method, so a failed fetch gives the caller no signal.
     */
    void getKs3Key(Ks3KeyCallback callback);
    /**
     * Both comment-list methods share GetCommentListCallback, which delivers the list together
     * with a total count and an int type.
     */
    void getCommentList1(Map<String, String> params, GetCommentListCallback callback);
    void getCommentList2(Map<String, String> params, GetCommentListCallback callback);
    void getRelatedList(Map<String, String> params, LoadRelatedListCallback callback);
    void getHotDataList(Map<String, String> params, LoadHotCallback callback);
    void getPicList(Map<String, String> params, LoadPicCallback callback);
    void postComment(Map<String, String> params, PostCommentCallback callback);
    void feedback(Map<String, String> params, FeedBackCallback callback);
    void haikefeedback(Map<String, String> params, FeedBackCallback callback);
    void getVerifyCode(Map<String, String> params, GetVerifyCodeCallback callback);
    void getTlManagerUrl(Map<String, String> params, GetTlManagerUrlCallback callback);
    void getNewsBySource(Map<String, String> params, LoadNewsBySourceIdCallback callback);
    void searchNews(Map<String, String> params, LoadSearchResultCallback callback);
    /**
     * Search history is read and changed synchronously: reading returns a list, and the three
     * changing methods return nothing.
     */
    List<String> getSearchHistory();
    void saveSearchHistory(String newKeyword);
    void deleteSearchHistory();
    void clearSearchHistory();
    void getHotSearch(LoadHotSearchCallback callback);
    /**
     * The source id is passed apart from the params map, and the outcome comes back through the
     * generic LoadCallback.
     */
    void addSource(String sourceId, Map<String, String> params,LoadCallback callback);
    /**
     * Unlike changeAvatar, this upload takes a list of files, and a failure carries an error
     * string.
     */
    void upFile(Map<String,String> params, List<File> files, UploadFileCallback callback);
    void postPic(Map<String, String> params, PostPicsClallback callback);
    void downArticle(Map<String,String> params, downArticleCallback callback);
    void getPoiList(Map<String, String> params, LoadPoiListCallback callback);
    void upArticle(Map<String,String> params, upArticleCallback callback);
    /**
     * The answer is a synchronous boolean for a single post id, with no network callback involved.
     */
    boolean isUpArticle(String postId);
    /**
     * The raw Map type leaves the param key and value types unchecked here.
     */
    void postArticle(Map params, PostArticleCallback callback);
    void attention(Map<String, String> params, AttentionCallback attetionCallback);
    void getNearbyPOI(Map<String, String> params, NearbyPOICallback callback);
    void loadNewsListByTopic(Config config, Map<String, String> params, LoadNewsCallback callback);
    void getContentTag(Map<String, String> params, LoadTagListCallback callback);
    /**
     * Unlike most methods, the params map here holds Object values, so values other than strings
     * can be passed.
     */
    void addContentInfo(String postId, Map<String, Object> params, LoadCallback callback);
    void judge(Map<String, String> params, JudgeCallback judgeCallback);
    void getUserInfo(Map<String, String> params, UserInfoCallback userInfoCallback);
    void drive(Map<String, String> params, DriveCallback driveCallback);
    void getDrivenList(Map<String, String> params, LoadDriveCallback driveCallback);
    /**
     * An extra int type is passed alongside the params map. Fans and attention results come back
     * as the same List of Fans.
     */
    void loadFansOrAttention(Map<String, String> params, int type, loadFansOrAttentionCallback fansCallback);
    void loadRecommendFans(Map<String, String> params, loadRecommendFansCallback callback);
    void searchFans(Map<String, String> params, SearchFansListCallback callback);
    /**
     * Unlike most methods, this takes the mobile, code and password as separate strings instead of
     * a params map.
     */
    void resetPwd(String mobile, String code, String password, ResetPwdCallback callback);
    void dislikeArticle(Map<String, String> params);
    void getCircleList(Map<String, String> params, LoadNewsCallback callback);
    void loadArticlesBySourceId(Map<String, String> params, LoadNewsCallback callback);
    /**
     * This reports through CaptchaLKCallback, so a network failure arrives as a raw Response on
     * onNetError.
     */
    void captchaForRetsetPwd(String mobile, CaptchaLKCallback captchaForRetsetPwdCallback);

    /**
     * On success, a boolean isExcellent is returned instead of no data.
     */
    interface upArticleCallback{
        void upArticleFail();
        /**
         * The boolean comes from the like result and lets the receiver react to the article's
         * excellent flag.
         */
        void onLikeArticleLoaded(boolean isExcellent);
    }

    interface downArticleCallback{
        void onDownArticlesuccess();
    }

    interface UploadFileCallback{
        void onSuccess();
        void onFail(String error);
    }

    interface LoadNewsBySourceIdCallback{
        void onFail();
        void onNewsBySourceId(List<Article> articles);
    }
    interface LoadSearchResultCallback{
        void onErrorNewsList();
        void onLoadedNewsList(List<Article> articles);
    }

    interface LoadHotSearchCallback{
        void onDataNotAvailable();
        void onHotSearchLoaded(List<String> keywords);
    }

    interface LoadPicCallback{
        void onFail();
        void onSuccess(List<Article.Pic> pics);
    }

    interface LoadHotCallback{
        void onFail();
        void onSuccess(List<Article.HotTopic> hotTopics);
    }

    interface PostCommentCallback{
        void onPostFail(String msg);
        void onPostCommentSuccess();
    }

    /**
     * collectArticle and unCollectArticle both report through this callback.
     */
    interface CollectArticleCallback{
        void onFail(String msg);
        void onSuccess();
    }

    interface DeleteCollectArticlesCallback{
        void onCancelSuccess();
        void onFail(String msg);
    }

    /**
     * This callback has three outcomes: plain success, a failure with a message, and a network
     * error that hands back the OkGo Response<String> so the receiver can inspect it.
     */
    interface CaptchaLKCallback{

        void onSuccess();

        void onFail(String msg);

        void onNetError(Response<String> response);
    }

    /**
     * This callback has the same three-way split as CaptchaLKCallback: success, message failure,
     * and a raw network Response.
     */
    interface BindMobileCallback{
        void onSuccess();
        void onFail(String msg);
        void onNetError(Response<String> response);
    }

    /**
     * Password reset results split into success, a message failure and a raw network Response, in
     * the same way as the captcha callbacks.
     */
    interface ResetPwdCallback{
        void onSuccess();
        void onFail(String msg);
        void onNetError(Response<String> response);
    }

    interface Ks3KeyCallback{
        void onSuccess(String keyStr);
    }

    interface GetTlManagerUrlCallback{
        void onSuccess(String url);
        void onFail(String msg);
    }

    interface JudgeCallback{
        void onSuccess(Judge judge);
        void onFail(String msg);
    }


    interface AttentionCallback{
        void onFail(String msg);
        void onSuccess();
    }

    interface UserInfoCallback{
        void onSuccess(User user);
        void onFail(String msg);
    }

    interface captchaForRetsetPwdCallback{
        void onSuccess();
        void onFail(String msg);
    }

    interface LoginLKCallback{
        void onLoginSuccess(User user);
        void onFail(String msg);
    }

    interface loadRecommendFansCallback{
        void onSuccess(List<Fans> fans);
        void onFail(String msg);
    }

    interface changeUserInfoCallback{
        void onSuccess();
        void onFail(String msg);
    }

    interface LoginCallback{
        void onLoginSuccess(User user);
        void onFail(String msg);
    }

    interface DriveCallback{
        void onSuccess();
        void onFail(String msg);
    }

    interface LoadDriveCallback{
        void onSuccess(List<DrivenEntity> drivenEntities);
        void onFail(String msg);
    }

    interface loadFansOrAttentionCallback{
        void onSuccess(List<Fans> fans);
        void onFail(String msg);
    }

    interface SearchFansListCallback{
        void onSuccess(List<Fans> fans);
        void onFail(String msg);
    }



    interface LogoutCallback{
        void onLogoutSuccess();
        void onFail(String error);
    }

    /**
     * This is a generic success/fail callback, shared by addSource and addContentInfo.
     */
    interface LoadCallback {
        void onSuccess();
        void onFail(String error);
    }

    /**
     * changeAvatar and changeName both use this callback, so both get a String on success.
     */
    interface ChangeAvatarCallback{
        void onSuccess(String avatarFileId);
        void onFail(String error);
    }

    interface RegisterCallback{
        void onRegisterSuccess(User user);
        void onFail(String error);
    }

    interface ModifyProfileCallback{
        void onSuccess();
        void onFail(String error);
    }

    interface RetrievePwdCallback{
        void onRetrievePwdSucce(String userName, String userId);
        void onFail(String error);
    }

    interface GetVerifyCodeCallback{
        void onGetCodeSucce();
        void onFail(String error);
    }

    interface NearbyPOICallback{
        void onFail(String msg);
        void onSuccess(List<Location> locations);
    }

    interface LoadTagListCallback{
        void onFail(String msg);
        void onSuccess(List<ContentTag> tagList);
    }

    interface LoadPoiListCallback{
        void onFail(String msg);
        void onSuccess(List<Location> location);
    }

    interface LoadRelatedListCallback {
        void onRelatedListLoaded(List<Article> list);
        void onRelatedListFail();
    }

    /**
     * This is shared by feedback and haikefeedback, and its failure method carries no message.
     */
    interface  FeedBackCallback{
        void onFeedBackSuccess();
        void onFeedbackFail();
    }

    /**
     * A failure carries both the raw Response and an isSaveSuccess flag, so the receiver can tell
     * these failure cases apart. A success returns the new entity id.
     */
    interface PostArticleCallback {
        void onSuccess(String entityId);
        void onFail(Response<String> response, boolean isSaveSuccess);
    }

    interface GetCollectArticleCallback {
        void onNewsLoaded(List<Article> articles);
        void onDataNotAvailable();
    }

    /**
     * The comment count and int type arrive with the list, so the receiver does not need to count
     * comments itself.
     */
    interface GetCommentListCallback {
        void onCommentListLoaded(List<Comment> comments, int commentCount, int type);
        void onDataNotAvailable();
    }

    /**
     * Six loaders share this callback: getWatchList, getRecNews, getTimeNews, loadNewsListByTopic,
     * getCircleList and loadArticlesBySourceId.
     */
    interface LoadNewsCallback {
        void onNewsLoaded(List<Article> articles, List<Banner> banners, TimeParam timeParam);
        void onDataNotAvailable();
    }

    interface PostPicsClallback{
        void postPicsFail(String error);
        void postPicsSuccess();
    }


    /**
     * A failed lookup hands back a fileId string instead of an error message.
     */
    interface GetArticleCallback {
        void onArticleLoaded(Article article);
        void onGetArticleInfoFail(String fileId);
    }

    /**
     * Both getConfig overloads, getConfigArticle and getConfigNew deliver their results through
     * this callback.
     */
    interface LoadConfigCallback {
        void onConfigLoaded(List<Config> configList);
        void onConfigNotAvailable();
    }

}
