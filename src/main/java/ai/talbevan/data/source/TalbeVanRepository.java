/*
 * Sends the app's data requests to one of two data sources held by a single shared object. Calls
 * that take parameters and a callback go unchanged to the remote source, while search history, the
 * stored user and the per-article up check are answered at once by the local source. No method
 * here transforms, caches or merges data; results and errors reach the caller only through what
 * the chosen source does with the callback. getInstance must run before any use, since both
 * sources are fixed when the object is built.
 */
package ai.talbevan.data.source;

import ai.talbevan.data.domain.Config;
import ai.talbevan.data.domain.User;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Holds no state besides the two sources, so one instance can be shared by every caller; both
 * fields are final and are not replaced after construction.
 */
public class TalbeVanRepository implements TalbeVanDataSource {
    /**
     * Set by the first getInstance call and not reset anywhere in this class, so the object lives
     * for the rest of the process.
     */
    private static TalbeVanRepository INSTANCE = null;

    /**
     * Target of every asynchronous call: the callback passed in is handed straight to this source,
     * so how success and failure are reported is decided there.
     */
    private final TalbeVanDataSource mTalbeVanRemoteDataSource;// 只提供网络的MVP数据

    /**
     * Serves six synchronous methods: reading, saving, deleting and clearing search history, the
     * no-argument getUserInfo, and isUpArticle.
     */
    private final TalbeVanDataSource mTalbeVanLocalDataSource;// 只提供本地的MVP数据

    /**
     * 数据来源
     */
    private TalbeVanRepository(TalbeVanDataSource talbeVanRemoteDataSource,
                               TalbeVanDataSource talbeVanLocalDataSource) {
        // Stored as given with no null check; a null source would only show up as a
        // NullPointerException on the first method that delegates to it.
        mTalbeVanRemoteDataSource = talbeVanRemoteDataSource;
        mTalbeVanLocalDataSource = talbeVanLocalDataSource;
    }

    /**
     * Returns the single instance of this class, creating it if necessary.
     *
     * @param talbeVanRemoteDataSource the backend data source
     * @param talbeVanLocalDataSource  the device storage data source
     * @return the {@link TalbeVanRepository} instance
     */
    public static TalbeVanRepository getInstance(TalbeVanDataSource talbeVanRemoteDataSource,
                                                 TalbeVanDataSource talbeVanLocalDataSource) {
        // Only the first call's arguments are used. For example, getInstance(a, b) followed by
        // getInstance(c, d) returns the repository backed by a and b both times.
        if (INSTANCE == null) {
            INSTANCE = new TalbeVanRepository(talbeVanRemoteDataSource, talbeVanLocalDataSource);
        }
        return INSTANCE;
    }

    /**
     * Both comment list variants share one callback type but reach separate remote methods, so
     * whatever tells them apart lives entirely in the remote source.
     */
    @Override
    public void getCommentList1(Map<String, String> params, GetCommentListCallback callback) {
        mTalbeVanRemoteDataSource.getCommentList1(params, callback);
    }

    @Override
    public void getCommentList2(Map<String, String> params, GetCommentListCallback callback) {
        mTalbeVanRemoteDataSource.getCommentList2(params, callback);
    }

    /**
     * The Config travels untouched alongside params; this class neither reads nor checks it.
     */
    @Override
    public void getRecNews(Config config, Map<String, String> params, LoadNewsCallback callback) {
        mTalbeVanRemoteDataSource.getRecNews(config, params, callback);
    }

    @Override
    public void loadNewsListByTopic(Config config, Map<String, String> params, LoadNewsCallback callback) {
        mTalbeVanRemoteDataSource.loadNewsListByTopic(config, params, callback);
    }

    @Override
    public void getTimeNews(Config config, Map<String, String> params, LoadNewsCallback callback) {
        mTalbeVanRemoteDataSource.getTimeNews(config, params, callback);
    }

    @Override
    public void downArticle(Map<String, String> params, downArticleCallback callback) {

    }

    /**
     * Has no callback, so the caller gets no success or failure signal on this path; the raw Map
     * type lets any key and value types compile.
     */
    @Override
    public void dislikeArticle(Map params) {
        mTalbeVanRemoteDataSource.dislikeArticle(params);
    }

    @Override
    public void getCollectNews(Map<String, String> params, GetCollectArticleCallback callback) {
        mTalbeVanRemoteDataSource.getCollectNews(params, callback);
    }

    @Override
    public void deleteCollectArticles(Map<String, String> params, DeleteCollectArticlesCallback callback) {
        mTalbeVanRemoteDataSource.deleteCollectArticles(params, callback);
    }

    @Override
    public void getArticleInfo(Map<String, String> params, GetArticleCallback callback) {
        mTalbeVanRemoteDataSource.getArticleInfo(params, callback);
    }

    @Override
    public void feedback(Map<String, String> params, FeedBackCallback callback) {
        mTalbeVanRemoteDataSource.feedback(params, callback);
    }

    @Override
    public void haikefeedback(Map<String, String> params, FeedBackCallback callback) {
        mTalbeVanRemoteDataSource.haikefeedback(params, callback);
    }

    @Override
    public void postPic(Map<String, String> params, PostPicsClallback clallback) {

    }

    /**
     * Returns synchronously from local storage; whether the list can be null or empty is up to the
     * local source.
     */
    @Override
    public List<String> getSearchHistory() {
        return mTalbeVanLocalDataSource.getSearchHistory();
    }

    @Override
    public void saveSearchHistory(String content) {
        mTalbeVanLocalDataSource.saveSearchHistory(content);
    }

    @Override
    public void deleteSearchHistory() {
        mTalbeVanLocalDataSource.deleteSearchHistory();
    }

    @Override
    public void searchNews(Map<String, String> params, LoadSearchResultCallback callback) {
        mTalbeVanRemoteDataSource.searchNews(params, callback);
    }

    @Override
    public void getHotSearch(LoadHotSearchCallback callback) {
        mTalbeVanRemoteDataSource.getHotSearch(callback);
    }

    /**
     * Separate from deleteSearchHistory above; each maps to its own local method, so any
     * difference in effect comes only from the local source.
     */
    @Override
    public void clearSearchHistory() {
        mTalbeVanLocalDataSource.clearSearchHistory();
    }

    @Override
    public void login(Map<String, String> params, LoginCallback callback) {
        mTalbeVanRemoteDataSource.login(params, callback);
    }

    /**
     * login, loginLK and loginSDK all report through the same LoginCallback type but reach three
     * different remote methods.
     */
    @Override
    public void loginLK(Map<String, String> params, LoginCallback callback) {
        mTalbeVanRemoteDataSource.loginLK(params, callback);
    }

    @Override
    public void captchaLK(Map<String, String> params, CaptchaLKCallback callback) {
        mTalbeVanRemoteDataSource.captchaLK(params, callback);
    }

    @Override
    public void bindMobile(Map<String, String> params, BindMobileCallback callback) {
        mTalbeVanRemoteDataSource.bindMobile(params, callback);
    }

    @Override
    public void judge(Map<String, String> params, JudgeCallback callback) {
        mTalbeVanRemoteDataSource.judge(params, callback);
    }

    @Override
    public void changeUserInfo(Map<String, String> params, changeUserInfoCallback callback) {
        mTalbeVanRemoteDataSource.changeUserInfo(params, callback);
    }

    /**
     * Files travel alongside params in one call; nothing here checks that the list is non-empty or
     * that the files exist.
     */
    @Override
    public void upFile(Map<String, String> params, List<File> files, UploadFileCallback callback) {
        mTalbeVanRemoteDataSource.upFile(params, files, callback);
    }

    /**
     * Reuses the CaptchaLKCallback type from captchaLK but takes a bare phone string instead of a
     * params map.
     */
    @Override
    public void captchaForRetsetPwd(String phone, CaptchaLKCallback callback) {
        mTalbeVanRemoteDataSource.captchaForRetsetPwd(phone, callback);
    }

    /**
     * Takes the username, code and new password as separate strings instead of a map; they reach
     * the remote source in the same order.
     */
    @Override
    public void resetPwd(String username, String verifyCode, String password, ResetPwdCallback callback) {
        mTalbeVanRemoteDataSource.resetPwd(username, verifyCode, password, callback);
    }

    @Override
    public void loginSDK(Map<String, String> params, LoginCallback callback) {
        mTalbeVanRemoteDataSource.loginSDK(params, callback);
    }

    @Override
    public void logout(Map<String, String> params, LogoutCallback callback) {
        mTalbeVanRemoteDataSource.logout(params, callback);
    }

    @Override
    public void register(Map<String, String> params, RegisterCallback callback) {
        mTalbeVanRemoteDataSource.register(params, callback);
    }

    @Override
    public void changeAvatar(Map<String, String> params, File file, ChangeAvatarCallback callback) {
        mTalbeVanRemoteDataSource.changeAvatar(params, file, callback);
    }

    @Override
    public void changeName(Map<String, String> params, ChangeAvatarCallback callback) {
        mTalbeVanRemoteDataSource.changeName(params, callback);
    }

    /**
     * This no-argument overload reads the stored user locally and returns at once, whereas
     * getUserInfo(params, callback) at the end of the class asks the remote source asynchronously;
     * nothing here keeps the two in step.
     */
    @Override
    public User getUserInfo() {
        return mTalbeVanLocalDataSource.getUserInfo();
    }

    @Override
    public void getVerifyCode(Map<String, String> params, GetVerifyCodeCallback callback) {
        mTalbeVanRemoteDataSource.getVerifyCode(params, callback);
    }

    @Override
    public void retrievePwd(Map<String, String> params, RetrievePwdCallback callback) {
        mTalbeVanRemoteDataSource.retrievePwd(params, callback);
    }

    @Override
    public void modifyProfile(Map<String, String> params, ModifyProfileCallback callback) {
        mTalbeVanRemoteDataSource.modifyProfile(params, callback);
    }

    @Override
    public void getTlManagerUrl(Map<String, String> params, GetTlManagerUrlCallback callback) {
        mTalbeVanRemoteDataSource.getTlManagerUrl(params, callback);
    }

    @Override
    public void postComment(Map<String, String> params, PostCommentCallback callback) {
        mTalbeVanRemoteDataSource.postComment(params, callback);
    }

    @Override
    public void upArticle(Map<String, String> params, upArticleCallback callback) {
        mTalbeVanRemoteDataSource.upArticle(params, callback);
    }

    /**
     * Answered locally and synchronously, while upArticle above goes to the remote source; nothing
     * in this class records a successful upArticle locally, so any link between the two lives in
     * the sources.
     */
    @Override
    public boolean isUpArticle(String articleId) {
        return mTalbeVanLocalDataSource.isUpArticle(articleId);
    }

    @Override
    public void collectArticle(Map<String, String> params, CollectArticleCallback callback) {
        mTalbeVanRemoteDataSource.collectArticle(params, callback);
    }

    @Override
    public void unCollectArticle(Map<String, String> params, CollectArticleCallback callback) {
        mTalbeVanRemoteDataSource.unCollectArticle(params, callback);
    }

    /**
     * Three config loaders share LoadConfigCallback: one with no arguments, one with an alg
     * string, and one with params plus alg; each reaches the remote method of the same signature.
     */
    @Override
    public void getConfig(LoadConfigCallback callback) {
        mTalbeVanRemoteDataSource.getConfig(callback);
    }

    @Override
    public void getConfigNew(String alg, LoadConfigCallback callback) {
        mTalbeVanRemoteDataSource.getConfigNew(alg, callback);
    }

    @Override
    public void getConfig(Map params, String alg, LoadConfigCallback callback) {
        mTalbeVanRemoteDataSource.getConfig(params, alg, callback);
    }

    /**
     * Takes a raw Map like the third getConfig overload, so parameter types are not checked at
     * compile time.
     */
    @Override
    public void getConfigArticle(Map params, LoadConfigCallback callback) {
        mTalbeVanRemoteDataSource.getConfigArticle(params, callback);
    }

    @Override
    public void addSource(String sourceId, Map<String, String> params, LoadCallback callback) {
        mTalbeVanRemoteDataSource.addSource(sourceId, params, callback);
    }

    /**
     * The only method taking Map<String, Object>, so params may carry values that are not strings;
     * whichInterface is passed through as is.
     */
    @Override
    public void addContentInfo(String whichInterface, Map<String, Object> params, LoadCallback callback) {
        mTalbeVanRemoteDataSource.addContentInfo(whichInterface, params, callback);
    }

    @Override
    public void getNewsBySource(Map<String, String> params, final LoadNewsBySourceIdCallback callback) {
        mTalbeVanRemoteDataSource.getNewsBySource(params, callback);
    }


    /**
     * Takes no request parameters; whatever the remote source produces reaches the caller only
     * through the callback.
     */
    @Override
    public void getKs3Key(Ks3KeyCallback callback) {
        mTalbeVanRemoteDataSource.getKs3Key(callback);
    }


    /**
     * Like dislikeArticle, this has no callback, so the caller cannot observe whether the event
     * was delivered.
     */
    @Override
    public void clickEvent(Map<String, String> params) {
        mTalbeVanRemoteDataSource.clickEvent(params);
    }

    @Override
    public void getRelatedList(Map<String, String> params, LoadRelatedListCallback callback) {
        mTalbeVanRemoteDataSource.getRelatedList(params, callback);
    }

    /**
     * Has the same shape as getRecNews with a Config, while getCircleList below takes only params
     * yet reports through the same LoadNewsCallback.
     */
    @Override
    public void getWatchList(Config config, Map<String, String> params, LoadNewsCallback callback) {
        mTalbeVanRemoteDataSource.getWatchList(config, params, callback);
    }

    @Override
    public void getCircleList(Map<String, String> params, LoadNewsCallback callback) {
        mTalbeVanRemoteDataSource.getCircleList(params, callback);
    }

    @Override
    public void getHotDataList(Map<String, String> params, LoadHotCallback callback) {
        mTalbeVanRemoteDataSource.getHotDataList(params, callback);
    }

    @Override
    public void getPicList(Map<String, String> params, LoadPicCallback callback) {
        mTalbeVanRemoteDataSource.getPicList(params, callback);
    }

    @Override
    public void getDrivenList(Map<String, String> params, LoadDriveCallback callback) {
        mTalbeVanRemoteDataSource.getDrivenList(params, callback);
    }

    @Override
    public void getPoiList(Map<String, String> params, LoadPoiListCallback callback) {
        mTalbeVanRemoteDataSource.getPoiList(params, callback);
    }

    @Override
    public void getContentTag(Map<String, String> params, LoadTagListCallback callback) {
        mTalbeVanRemoteDataSource.getContentTag(params, callback);
    }

    @Override
    public void getNearbyPOI(Map<String, String> params, NearbyPOICallback callback) {
        mTalbeVanRemoteDataSource.getNearbyPOI(params, callback);
    }

    /**
     * Another raw Map parameter, unlike the typed maps used by most methods here.
     */
    @Override
    public void postArticle(Map params, PostArticleCallback callback) {
        mTalbeVanRemoteDataSource.postArticle(params, callback);
    }

    @Override
    public void attention(Map<String, String> params, AttentionCallback callback) {
        mTalbeVanRemoteDataSource.attention(params, callback);
    }

    @Override
    public void searchFans(Map<String, String> params, SearchFansListCallback callback) {
        mTalbeVanRemoteDataSource.searchFans(params, callback);
    }

    @Override
    public void loadRecommendFans(Map<String, String> params, loadRecommendFansCallback callback) {
        mTalbeVanRemoteDataSource.loadRecommendFans(params, callback);
    }

    /**
     * The int selector is forwarded without any range check; the meaning of its values is defined
     * by the remote source.
     */
    @Override
    public void loadFansOrAttention(Map<String, String> params, int FansOrAttention, loadFansOrAttentionCallback callback) {
        mTalbeVanRemoteDataSource.loadFansOrAttention(params, FansOrAttention, callback);
    }

    @Override
    public void loadArticlesBySourceId(Map<String, String> params, LoadNewsCallback callback) {
        mTalbeVanRemoteDataSource.loadArticlesBySourceId(params, callback);
    }

    @Override
    public void drive(Map<String, String> params, DriveCallback callback) {
        mTalbeVanRemoteDataSource.drive(params, callback);
    }

    /**
     * Remote counterpart of the local getUserInfo(); its result arrives later through
     * UserInfoCallback rather than as a return value.
     */
    @Override
    public void getUserInfo(Map<String, String> params, UserInfoCallback callback) {
        mTalbeVanRemoteDataSource.getUserInfo(params, callback);
    }
}
