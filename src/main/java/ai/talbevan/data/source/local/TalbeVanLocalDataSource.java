/*
 * Serves as the process-wide local TalbeVanDataSource, handed out as one lazily built instance
 * through getInstance. Only the search-history methods do real work, and they pass straight
 * through to the static SearchRecordHelper, so history state lives there rather than in this
 * object. register schedules a delayed no-op on the calling thread. Every other operation returns
 * at once with a constant (null or false) or nothing, so no data flows back through any callback.
 */
package ai.talbevan.data.source.local;

import ai.talbevan.data.db.SearchRecordHelper;
import ai.talbevan.data.domain.Config;
import ai.talbevan.data.domain.User;
import ai.talbevan.data.source.TalbeVanDataSource;

import android.os.Handler;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Local implementation of TalbeVanDataSource. Apart from register, every callback-taking method
 * here returns without touching its arguments, so no callback is ever invoked and callers waiting
 * on one get no result or error.
 */
public class TalbeVanLocalDataSource implements TalbeVanDataSource {

    /**
     * Holds the single instance returned by getInstance; stays null until the first call creates
     * it.
     */
    private static TalbeVanLocalDataSource INSTANCE;

    /**
     * Creates the instance only when the field is still null, so the first caller builds it and
     * every later caller gets that same object back.
     */
    public static TalbeVanLocalDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new TalbeVanLocalDataSource();
        }
        return INSTANCE;
    }

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private TalbeVanLocalDataSource() {
    }

    @Override
    public void register(Map<String, String> params, RegisterCallback callback) {
        // The no-argument Handler binds to the calling thread's Looper, so register must be called
        // from a thread that has one (such as the main thread), or Android throws a
        // RuntimeException here. About 1000 ms later the Runnable runs on that thread, does
        // nothing and leaves the callback uninvoked.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 1000);
    }

    /**
     * Like most overrides below, the body is empty: params and callback are never read, so callers
     * must not wait for onSuccess or onError from this source.
     */
    @Override
    public void login(Map<String, String> params, LoginCallback callback) {

    }

    @Override
    public void loadArticlesBySourceId(Map<String, String> params, LoadNewsCallback callback) {

    }

    @Override
    public void addSource(String sourceId, Map<String, String> extraInfo, LoadCallback callback) {
    }

    @Override
    public void addContentInfo(String contentId, Map<String, Object> params, LoadCallback callback) {

    }

    /**
     * localConfig is ignored here, as in getTimeNews, getWatchList and loadNewsListByTopic.
     */
    @Override
    public void getRecNews(Config localConfig, Map<String, String> params, LoadNewsCallback callback) {

    }

    @Override
    public void getTimeNews(Config localConfig, Map<String, String> params, LoadNewsCallback callback) {

    }

    @Override
    public void getWatchList(Config localConfig, Map<String, String> params, LoadNewsCallback callback) {

    }

    @Override
    public void getNewsBySource(Map<String, String> params, LoadNewsBySourceIdCallback callback) {

    }

    @Override
    public void searchNews(Map<String, String> params, LoadSearchResultCallback callback) {

    }

    @Override
    public void getRelatedList(Map<String, String> params, LoadRelatedListCallback callback) {

    }

    @Override
    public void getHotSearch(LoadHotSearchCallback callback) {

    }

    @Override
    public void getCircleList(Map<String, String> params, LoadNewsCallback callback) {

    }

    @Override
    public void getUserInfo(Map<String, String> params, UserInfoCallback callback) {

    }

    @Override
    public void modifyProfile(Map<String, String> params, ModifyProfileCallback callback) {
    }

    @Override
    public void changeAvatar(Map<String, String> params, File imageFile, ChangeAvatarCallback callback) {

    }

    @Override
    public void changeName(Map<String, String> params, ChangeAvatarCallback callback) {

    }

    @Override
    public void getContentTag(Map<String, String> params, final LoadTagListCallback callback) {

    }

    @Override
    public void logout(Map<String, String> params, LogoutCallback callback) {

    }

    @Override
    public void postArticle(Map map, final PostArticleCallback callback) {

    }

    @Override
    public void postComment(Map<String, String> params, PostCommentCallback callback) {

    }

    @Override
    public void getCommentList1(Map<String, String> params, final GetCommentListCallback callback) {

    }

    @Override
    public void getCommentList2(Map<String, String> params, GetCommentListCallback callback) {

    }

    @Override
    public void collectArticle(Map<String, String> params, CollectArticleCallback callback) {

    }

    @Override
    public void getHotDataList(Map<String, String> params, LoadHotCallback callback) {

    }

    @Override
    public void getPoiList(Map<String, String> params, LoadPoiListCallback callback) {

    }

    @Override
    public void getPicList(Map<String, String> params, LoadPicCallback callback) {

    }

    @Override
    public void downArticle(Map<String, String> params, downArticleCallback callback) {

    }

    @Override
    public void unCollectArticle(Map<String, String> params, CollectArticleCallback callback) {

    }

    @Override
    public void getArticleInfo(Map<String, String> params, GetArticleCallback callback) {

    }

    @Override
    public void getCollectNews(Map<String, String> params, GetCollectArticleCallback callback) {

    }

    @Override
    public void deleteCollectArticles(Map<String, String> params, DeleteCollectArticlesCallback callback) {

    }


    /**
     * One of three config entry points, alongside getConfigNew and the Map-based getConfig at the
     * end; none of them reads its arguments or reports back.
     */
    @Override
    public void getConfig(LoadConfigCallback callback) {

    }

    @Override
    public void feedback(Map<String, String> params, FeedBackCallback callback) {

    }

    @Override
    public void haikefeedback(Map<String, String> params,FeedBackCallback callback ){

    }

    @Override
    public void postPic(Map<String, String> params, PostPicsClallback clallback) {

    }

    @Override
    public void getKs3Key(Ks3KeyCallback callback) {

    }

    @Override
    public void upFile(Map<String, String> params, List<File> list, UploadFileCallback callback) {

    }

    @Override
    public void upArticle(Map<String, String> params, upArticleCallback callback) {

    }

    /**
     * Takes no callback, so, as with clickEvent, a caller has no means of telling whether anything
     * happened.
     */
    @Override
    public void dislikeArticle(Map<String, String> params) {

    }

    @Override
    public void drive(Map<String, String> params, DriveCallback callback) {

    }

    @Override
    public void judge(Map<String, String> params, JudgeCallback callback) {

    }

    @Override
    public void getDrivenList(Map<String, String> params, LoadDriveCallback callback) {

    }

    @Override
    public void getTlManagerUrl(Map<String, String> params, GetTlManagerUrlCallback callback) {

    }

    /**
     * Ignores articleId and always answers false, so every article looks not yet uploaded to
     * callers.
     */
    @Override
    public boolean isUpArticle(String articleId) {
        return false;
    }

    @Override
    public void clickEvent(Map<String, String> params) {

    }

    @Override
    public void getNearbyPOI(Map<String, String> params, NearbyPOICallback callback) {

    }

    @Override
    public void attention(Map<String, String> params, AttentionCallback callback) {

    }

    @Override
    public void loadFansOrAttention(Map<String, String> params, int loadType, loadFansOrAttentionCallback callback) {

    }

    @Override
    public void changeUserInfo(Map<String, String> params, changeUserInfoCallback callback) {

    }

    @Override
    public void bindMobile(Map<String, String> params, BindMobileCallback callback) {

    }

    @Override
    public void getVerifyCode(Map<String, String> params, GetVerifyCodeCallback callback) {

    }

    /**
     * Receives the user id, code and password as separate strings instead of a params map; none of
     * them is read.
     */
    @Override
    public void resetPwd(String userId, String verifyCode, String password, ResetPwdCallback callback) {

    }

    @Override
    public void retrievePwd(Map<String, String> params, RetrievePwdCallback callback) {

    }

    @Override
    public void loadNewsListByTopic(Config localConfig, Map<String, String> params, LoadNewsCallback callback) {

    }

    @Override
    public void getConfigNew(String configName, LoadConfigCallback callback) {

    }

    @Override
    public void loginSDK(Map<String, String> params, LoginCallback callback) {

    }

    @Override
    public void captchaForRetsetPwd(String mobile, CaptchaLKCallback callback) {

    }

    @Override
    public void searchFans(Map<String, String> params, SearchFansListCallback callback) {

    }

    @Override
    public void captchaLK(Map<String, String> params, CaptchaLKCallback callback) {

    }

    @Override
    public void loadRecommendFans(Map<String, String> params, loadRecommendFansCallback callback) {

    }

    @Override
    public void loginLK(Map<String, String> params, LoginCallback callback) {

    }

    /**
     * This no-argument overload, unlike the callback version above, returns a value, and it is
     * always null, so callers must null-check before using the User.
     */
    @Override
    public User getUserInfo() {
        return null;
    }

    /**
     * Search history is kept by SearchRecordHelper (the last 10 keywords, newest first).
     */
    @Override
    public List<String> getSearchHistory() {
        // Returns whatever list the helper returns, with no copy or filtering in this class; the
        // stored state lives in the helper, not in this instance.
        return SearchRecordHelper.getSearchHistory();
    }

    @Override
    public void clearSearchHistory() {
        // Delegates to the helper, so the removal reaches the same storage that getSearchHistory
        // reads.
        SearchRecordHelper.clear();
    }

    /**
     * Unlike clearSearchHistory, this does nothing, so stored keywords survive a call to it.
     */
    @Override
    public void deleteSearchHistory() {

    }

    @Override
    public void saveSearchHistory(String keyword) {
        // Passes the keyword unchanged; any handling of null, blank or repeated keywords is left
        // entirely to the helper.
        SearchRecordHelper.saveSearchHistory(keyword);
    }


    /**
     * Overload taking a raw Map and a config key; neither the key nor the callback is used.
     */
    @Override
    public void getConfig(Map params, String configKey, final LoadConfigCallback callback) {

    }

    /**
     * Raw Map parameter like the overload above; it returns immediately without invoking the
     * callback.
     */
    @Override
    public void getConfigArticle(Map params, LoadConfigCallback callback) {

    }

}
