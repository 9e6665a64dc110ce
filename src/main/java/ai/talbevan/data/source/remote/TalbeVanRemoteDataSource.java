/*
 * Fetches and posts app data over HTTP through RestApiImpl and turns each JSON reply into calls on
 * the caller's callback interfaces. A typical method hands RestApiImpl an OkGo StringCallback
 * whose onSuccess parses the body with GsonUtil, usually branches on the code field, maps entities
 * to domain objects with a mapper and then calls the callback. Its onError either reports the
 * transport failure or only calls super, depending on the method. Feed requests share
 * MyStringCall, which sends both network and cached bodies through onSuccessNews2, and that in
 * turn stores paging cursors per Config id via saveCursor2. A lazily built singleton and a
 * main-looper Handler are the outer class's only fields.
 */
package ai.talbevan.data.source.remote;

import ai.talbevan.data.DataManager;
import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.Banner;
import ai.talbevan.data.domain.Comment;
import ai.talbevan.data.domain.Config;
import ai.talbevan.data.domain.DrivenEntity;
import ai.talbevan.data.domain.Fans;
import ai.talbevan.data.domain.Location;
import ai.talbevan.data.domain.NewrLocation;
import ai.talbevan.data.domain.TimeParam;
import ai.talbevan.data.domain.User;
import ai.talbevan.data.entity.ChangeAvatarEntity;
import ai.talbevan.data.entity.ConfigEntity;
import ai.talbevan.data.entity.HotEntity;
import ai.talbevan.data.entity.LKCommentEntity;
import ai.talbevan.data.entity.NewsListEntity;
import ai.talbevan.data.entity.PicScrollEntity;
import ai.talbevan.data.entity.UpCountEntity;
import ai.talbevan.data.entity.UserEntity;
import ai.talbevan.data.entity.mapper.CommentsEntityDataMapper;
import ai.talbevan.data.entity.mapper.ConfigEntityDataMapper;
import ai.talbevan.data.entity.mapper.HotEntityMapper;
import ai.talbevan.data.entity.mapper.LocationEntityDataMapper;
import ai.talbevan.data.entity.mapper.LoginEntityDataMapper;
import ai.talbevan.data.entity.mapper.NewsListEntityDataMapper;
import ai.talbevan.data.entity.mapper.PicScrollEntityMapper;
import ai.talbevan.data.entity.mapper.UserEntityDataMapper;
import ai.talbevan.data.entity.response.ArticleInfoResponse;
import ai.talbevan.data.entity.response.ConfigResponse;
import ai.talbevan.data.entity.response.ContentTagResponse;
import ai.talbevan.data.entity.response.DrivenUsersResponse;
import ai.talbevan.data.entity.response.FansResponse;
import ai.talbevan.data.entity.response.HotResponse;
import ai.talbevan.data.entity.response.JudgeResponse;
import ai.talbevan.data.entity.response.LKCommentsResponse;
import ai.talbevan.data.entity.response.LoginLKResponse;
import ai.talbevan.data.entity.response.NearLocationResponse;
import ai.talbevan.data.entity.response.NewsListResponse;
import ai.talbevan.data.entity.response.PicScrollResponse;
import ai.talbevan.data.entity.response.PoiResponse;
import ai.talbevan.data.entity.response.PostArticleResponse;
import ai.talbevan.data.entity.response.RelatedResponse;
import ai.talbevan.data.entity.response.ResultResponse;
import ai.talbevan.data.entity.response.TokenResponse;
import ai.talbevan.data.entity.response.UserInfoResponse;
import ai.talbevan.data.net.RestApiImpl;
import ai.talbevan.data.source.TalbeVanDataSource;
import ai.talbevan.data.util.ACache;
import ai.talbevan.data.util.GsonUtil;
import ai.talbevan.data.util.TsdSPUtils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Remote implementation of TalbeVanDataSource. Each call goes through RestApiImpl and unwraps a
 * JSON envelope of code, msg and data, where code 0 means success. Parse exceptions are caught in
 * the handlers, so they never propagate to the caller.
 */
public class TalbeVanRemoteDataSource implements TalbeVanDataSource {

    /**
     * Single shared instance, created lazily by getInstance. Requests keep their state in the
     * anonymous callbacks they create, not in this object, so every caller can share it.
     */
    private static TalbeVanRemoteDataSource INSTANCE;

    /**
     * Returns the one instance, building it on the first call; every later call returns that same
     * object.
     */
    public static TalbeVanRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new TalbeVanRemoteDataSource();
        }
        return INSTANCE;
    }

    /**
     * Handler bound to the main looper, so whatever thread calls deleteCollectArticles, its
     * delayed reply is posted onto the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void getConfig(LoadConfigCallback callback) {
    }

    /**
     * Sends the config request with the map as parameters. On a network reply, GsonToBean
     * returning null makes the data read throw, and the catch then reports onConfigNotAvailable,
     * as a transport error does. A cached reply is parsed and its column names gathered, with
     * nothing passed to the callback and failures only printed. catch_tag is not read in this
     * method.
     */
    @Override
    public void getConfig(Map map, final String catch_tag, final LoadConfigCallback callback) {
        new RestApiImpl().getArticleConfig(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    ConfigEntity config = GsonUtil.GsonToBean(body, ConfigResponse.class).data;

                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onConfigNotAvailable();
                }
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                String body = response.body();
                try {
                    ConfigResponse configResponse = GsonUtil.GsonToBean(body, ConfigResponse.class);

                    List<String>config_tag = new ArrayList<>();

                    List<ConfigEntity.Columns> columns = configResponse.data.columns;

                    // A reply with no column list, or an empty one, ends the cached handler before
                    // any names are gathered.
                    if(columns == null || columns.size() ==0){

                        return;
                    }

                    for (int i = 0 ;i< columns.size();i++){
                        String name = columns.get(i).name;

                        config_tag.add(name);

                    }

                    ConfigEntity config = configResponse.data;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onConfigNotAvailable();
            }
        });
    }

    /**
     * Unlike the overload above, both the network reply and the cached reply map data through
     * ConfigEntityDataMapper and call onConfigLoaded. One request can therefore deliver configs
     * twice, first from cache and then from the network. A reply whose data is null calls nothing.
     */
    @Override
    public void getConfigArticle(Map map, final LoadConfigCallback callback) {
        new RestApiImpl().getArticleConfig(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    ConfigEntity config = GsonUtil.GsonToBean(body, ConfigResponse.class).data;
                    if (config != null) {
                        List<Config> configs = ConfigEntityDataMapper.newInstance().transform(config);
                        callback.onConfigLoaded(configs);
                    }
                } catch (Exception e) {
                    // onConfigLoaded runs inside the try, so an exception thrown by the callback
                    // itself also ends up here and is followed by onConfigNotAvailable.
                    e.printStackTrace();
                    callback.onConfigNotAvailable();
                }
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                String body = response.body();
                try {
                    ConfigEntity config = GsonUtil.GsonToBean(body, ConfigResponse.class).data;
                    if (config != null) {
                        List<Config> configs = ConfigEntityDataMapper.newInstance().transform(config);
                        callback.onConfigLoaded(configs);
                    }
                } catch (Exception e) {
                    // Cache parse failures are only printed, leaving the network reply or onError
                    // to report the outcome to the caller.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onConfigNotAvailable();
            }
        });
    }

    /**
     * Passes config to MyStringCall so the page's cursors are stored under config.id. getTimeNews
     * follows the same path, but against RestApiImpl.feedListTime.
     */
    @Override
    public void getRecNews(final Config config, Map<String, String> map, final LoadNewsCallback callback) {
        new RestApiImpl().feedList(map, new MyStringCall(config, callback));
    }

    @Override
    public void getTimeNews(final Config config, Map<String, String> map, final LoadNewsCallback callback) {
        new RestApiImpl().feedListTime(map, new MyStringCall(config, callback));
    }

    @Override
    public void getHotSearch(LoadHotSearchCallback callback) {

    }

    /**
     * Only code 0 maps the hot entities to Article.HotTopic and calls onSuccess. A null parse or
     * any other code returns with no callback at all, while exceptions, including one thrown by
     * onSuccess, and transport errors call onFail.
     */
    @Override
    public void getHotDataList(Map<String, String> map, final LoadHotCallback callback) {
        new RestApiImpl().getHotData(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    String body = response.body();
                    HotResponse hotResponse = GsonUtil.GsonToBean(body, HotResponse.class);
                    if (hotResponse == null) {
                        return;
                    }
                    if (hotResponse.code == 0) {
                        List<HotEntity> entities = hotResponse.data;
                        List<Article.HotTopic> hots = HotEntityMapper.newInstance().transform(entities);
                        callback.onSuccess(hots);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFail();
            }
        });
    }

    @Override
    public void saveSearchHistory(String keyword) {

    }

    @Override
    public List<String> getSearchHistory() {
        return null;
    }

    @Override
    public void deleteSearchHistory() {

    }

    @Override
    public void clearSearchHistory() {

    }

    @Override
    public void getNewsBySource(Map<String, String> map, LoadNewsBySourceIdCallback loadNewsCallback) {

    }

    /**
     * With a null Config, saveCursor2 throws on config.id inside its own try and prints it, so no
     * cursors are stored for this request.
     */
    @Override
    public void loadArticlesBySourceId(Map<String, String> map, final LoadNewsCallback callback) {
        new RestApiImpl().getNewsBySource(map, new MyStringCall(null, callback));
    }

    @Override
    public void loadNewsListByTopic(final Config config, Map<String, String> map, final LoadNewsCallback callback) {
        RestApiImpl.loadNewsByTopic(map, new MyStringCall(config, callback));
    }

    /**
     * Adapts the feed callback to a search callback. Only the article list is forwarded, banners
     * and the time parameter are dropped, and every feed failure, transport or parse, becomes
     * onErrorNewsList.
     */
    @Override
    public void searchNews(Map<String, String> map, final LoadSearchResultCallback loadNewsCallback) {
        new RestApiImpl().searchNews(map, new MyStringCall(null, new LoadNewsCallback() {
            @Override
            public void onNewsLoaded(List<Article> articles, List<Banner> banners, TimeParam timeParam) {
                loadNewsCallback.onLoadedNewsList(articles);
            }

            @Override
            public void onDataNotAvailable() {
                loadNewsCallback.onErrorNewsList();
            }
        }));
    }

    /**
     * Code 0 calls onSuccess, and any other code passes the server msg to onFail. A body that
     * parses to null, or a parse exception, calls neither method; only transport errors send the
     * fixed network message.
     */
    @Override
    public void attention(Map<String, String> map, final AttentionCallback callback) {
        new RestApiImpl().attention(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                String body = response.body();
                try {
                    ResultResponse resultResponse = GsonUtil.GsonToBean(body, ResultResponse.class);
                    if (resultResponse == null) {
                        return;
                    }
                    if (resultResponse.code == 0) {

                        callback.onSuccess();
                    } else {
                        String msg = resultResponse.msg;
                        callback.onFail(msg);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFail("网络异常");
            }

        });
    }

    /**
     * Same code handling as attention, except that a parse exception here also calls onFail with
     * the fixed network message, so the caller always hears back unless the body parses to null.
     */
    @Override
    public void drive(Map<String, String> map, final DriveCallback callback) {
        RestApiImpl.drive(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    ResultResponse resultResponse = GsonUtil.GsonToBean(body, ResultResponse.class);
                    if (resultResponse == null) {
                        return;
                    }
                    if (resultResponse.code == 0) {
                        callback.onSuccess();
                    } else {
                        callback.onFail(resultResponse.msg);

                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    callback.onFail("网络异常");

                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFail("网络异常");

            }
        });
    }

    @Override
    public void login(Map<String, String> map, LoginCallback callback) {

    }

    /**
     * On code 0 the login data is mapped to a User, stored through LoginUtil, and then tokens are
     * requested. getToken only starts a request, so onLoginSuccess runs before the access and
     * refresh tokens are saved, and callers must not expect them to be present yet. A null body
     * calls nothing.
     */
    @Override
    public void loginLK(Map<String, String> map, final LoginCallback callback) {
        RestApiImpl.loginLK(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (body != null) {
                    try {
                        LoginLKResponse loginLKResponse = GsonUtil.GsonToBean(body, LoginLKResponse.class);
                        if (loginLKResponse == null) {
                            return;
                        }
                        if (loginLKResponse.code == 0) {
                            // The user is saved before getToken and the callback, so it is already
                            // stored when onLoginSuccess runs, even if the token request later
                            // fails.
                            User user = LoginEntityDataMapper.transform2(loginLKResponse.data);

                            LoginUtil.saveUserInfo(user);

                            //异步请求token
                            getToken();

                            callback.onLoginSuccess(user);

                        } else {
                            String msg = loginLKResponse.msg;

                            callback.onFail(msg);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        callback.onFail("网络异常");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

                callback.onFail("网络异常");
            }

        });

    }

    /**
     * Fetches tokens and, on code 0, stores the access token and then the refresh token through
     * LoginUtil. Every failure, including a null data block that makes the field reads throw, is
     * printed or ignored, and no caller is told the outcome.
     */
    private void getToken() {
        RestApiImpl.getToken(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (body != null) {
                    try {
                        TokenResponse tokenResponse = GsonUtil.GsonToBean(body, TokenResponse.class);
                        if (tokenResponse == null) {
                            return;
                        }
                        if (tokenResponse.code == 0) {
                            TokenResponse.Data data = tokenResponse.data;

                            String token = data.token;
                            String refresh_token = data.refresh_token;

                            LoginUtil.saveAccessToken(token);
                            LoginUtil.saveRefreshToken(refresh_token);


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Code 0 calls onSuccess, and other codes pass the server msg to onFail; a parse exception
     * sends the fixed network message. Transport errors go to onNetError with the raw OkGo
     * response so the caller can inspect it. A null body calls nothing.
     */
    @Override
    public void captchaLK(Map<String, String> map, final CaptchaLKCallback callback) {
        RestApiImpl.captchaLK(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (body != null) {
                    try {
                        ResultResponse resultResponse = GsonUtil.GsonToBean(body, ResultResponse.class);

                        if (resultResponse != null) {
                            int code = resultResponse.code;
                            if (code == 0) {
                                if (callback != null)
                                    callback.onSuccess();
                            } else {
                                if (callback != null)
                                    callback.onFail(resultResponse.msg);
                            }
                        } else {
                            if (callback != null)
                                callback.onFail(resultResponse.msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null)
                            callback.onFail("网络异常");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onNetError(response);
            }
        });
    }

    @Override
    public void loadRecommendFans(Map<String, String> map, final loadRecommendFansCallback callback) {

        RestApiImpl.loadRecommendFans(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFail("网络异常!");
            }
        });

    }

    /**
     * type is handed to RestApiImpl unchanged alongside the map. Code 0 delivers the parsed Fans
     * list as it is, with no mapper step; other codes and null parses call nothing, while
     * exceptions and transport errors call onFail.
     */
    @Override
    public void loadFansOrAttention(Map<String, String> map, int type, final loadFansOrAttentionCallback callback) {
        RestApiImpl.loadFansOrAttention(map, type, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    FansResponse fansResponse = GsonUtil.GsonToBean(body, FansResponse.class);
                    if (fansResponse == null) {
                        return;
                    }
                    int code = fansResponse.code;
                    if (code == 0) {
                        List<Fans> data = fansResponse.data;
                        callback.onSuccess(data);

                    }
                } catch (Exception e) {
                    callback.onFail("网络异常!");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFail("网络异常!");
            }
        });
    }

    /**
     * Same parsing as loadFansOrAttention, but a parse exception here is caught with no callback,
     * so only transport errors reach onFail.
     */
    @Override
    public void searchFans(Map<String, String> map, final SearchFansListCallback callback) {
        RestApiImpl.searchFans(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    FansResponse fansResponse = GsonUtil.GsonToBean(body, FansResponse.class);
                    if (fansResponse == null) {
                        return;
                    }
                    int code = fansResponse.code;
                    if (code == 0) {
                        List<Fans> data = fansResponse.data;
                        callback.onSuccess(data);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFail("网络异常!");

            }
        });
    }

    /**
     * Follows the captcha pattern: code 0 calls onSuccess, other codes send the server msg to
     * onFail, exceptions send the fixed network message, and transport errors go to onNetError
     * with the raw response.
     */
    @Override
    public void bindMobile(Map<String, String> map, final BindMobileCallback callback) {
        RestApiImpl.bindMobile(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (body != null) {
                    try {
                        ResultResponse resultResponse = GsonUtil.GsonToBean(body, ResultResponse.class);

                        if (resultResponse != null) {
                            int code = resultResponse.code;

                            if (code == 0) {
                                callback.onSuccess();
                            } else {
                                callback.onFail(resultResponse.msg);

                            }
                        } else {
                            callback.onFail(resultResponse.msg);
                        }
                    } catch (Exception e) {
                        callback.onFail("网络异常");
                    }
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onNetError(response);
            }
        });
    }

    /**
     * Code 0 passes JudgeResponse.data to onSuccess. Unlike the captcha and bind calls, transport
     * errors go to onFail with the fixed message instead of onNetError.
     */
    @Override
    public void judge(Map<String, String> map, final JudgeCallback callback) {
        RestApiImpl.judge(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (body != null) {
                    try {
                        JudgeResponse judgeResponse = GsonUtil.GsonToBean(body, JudgeResponse.class);

                        if (judgeResponse != null) {
                            int code = judgeResponse.code;

                            if (code == 0) {
                                callback.onSuccess(judgeResponse.data);
                            } else {
                                callback.onFail(judgeResponse.msg);

                            }
                        } else {
                            callback.onFail(judgeResponse.msg);
                        }
                    } catch (Exception e) {
                        callback.onFail("网络异常");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFail("网络异常");

            }
        });
    }

    @Override
    public void upFile(Map<String, String> map, List<File> files, final UploadFileCallback callback) {
        RestApiImpl.httpUploadFile(map, files, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFail("网络异常");
            }
        });


    }

    /**
     * Sends only the mobile ciphertext. Result handling matches bindMobile, including onNetError
     * for transport failures and silence for a null body.
     */
    @Override
    public void captchaForRetsetPwd(String mobile_ciphertext, final CaptchaLKCallback callback) {
        RestApiImpl.captchaForResetPwd(mobile_ciphertext, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (body != null) {
                    try {
                        ResultResponse resultResponse = GsonUtil.GsonToBean(body, ResultResponse.class);

                        if (resultResponse != null) {
                            int code = resultResponse.code;

                            if (code == 0) {
                                callback.onSuccess();
                            } else {
                                callback.onFail(resultResponse.msg);
                            }
                        } else {
                            callback.onFail(resultResponse.msg);
                        }
                    } catch (Exception e) {
                        callback.onFail("网络异常");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onNetError(response);
            }
        });
    }

    /**
     * Forwards the ciphertext, captcha and new password to RestApiImpl.modifyPwd; the reply is
     * handled exactly as in bindMobile.
     */
    @Override
    public void resetPwd(String mobile_ciphertext, String captcha, String password, final ResetPwdCallback callback) {
        RestApiImpl.modifyPwd(mobile_ciphertext, captcha, password, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (body != null) {
                    try {
                        ResultResponse resultResponse = GsonUtil.GsonToBean(body, ResultResponse.class);

                        if (resultResponse != null) {
                            int code = resultResponse.code;

                            if (code == 0) {
                                callback.onSuccess();
                            } else {
                                callback.onFail(resultResponse.msg);

                            }
                        } else {
                            callback.onFail(resultResponse.msg);
                        }
                    } catch (Exception e) {
                        callback.onFail("网络异常");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onNetError(response);
            }
        });
    }

    /**
     * Code 0 maps the entries with PicScrollEntityMapper and calls onSuccess. Non-zero codes, null
     * parses and exceptions end without a callback, so the caller hears onFail only for transport
     * errors.
     */
    @Override
    public void getPicList(Map<String, String> map, final LoadPicCallback callback) {
        new RestApiImpl().getPicScrollData(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                String body = response.body();
                try {
                    PicScrollResponse picScrollResponse = GsonUtil.GsonToBean(body, PicScrollResponse.class);

                    if (picScrollResponse == null) {
                        return;
                    }
                    if (picScrollResponse.code == 0) {
                        List<PicScrollEntity> data = picScrollResponse.data;

                        List<Article.Pic> pics = PicScrollEntityMapper.newInstance().transform(data);

                        callback.onSuccess(pics);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFail();

            }
        });
    }

    /**
     * On code 0 the list comes from data.drivens. If data is absent the read throws and the catch
     * reports onFail with the fixed message, as transport errors do; other codes pass the server
     * msg.
     */
    @Override
    public void getDrivenList(Map<String, String> map, final LoadDriveCallback callback) {

        new RestApiImpl().getDriveList(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    DrivenUsersResponse drivenUsersResponse = GsonUtil.GsonToBean(body, DrivenUsersResponse.class);
                    if (drivenUsersResponse != null) {
                        if (drivenUsersResponse.code == 0) {
                            List<DrivenEntity> drivens = drivenUsersResponse.data.drivens;

                            callback.onSuccess(drivens);
                        } else {
                            String msg = drivenUsersResponse.msg;
                            callback.onFail(msg);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    callback.onFail("网络异常");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFail("网络异常");
            }
        });
    }

    /**
     * The User passed to onLoginSuccess is built from the request map keys uid, user_name and
     * icon, not from the reply. A null parse or any non-zero code calls onFail, using the fixed
     * message when there is no parsed msg to show.
     */
    @Override
    public void loginSDK(final Map<String, String> map, final LoginCallback callback) {
        new RestApiImpl().loginSdk(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResultResponse result = GsonUtil.GsonToBean(response.body(), ResultResponse.class);
                if (result == null || result.code != 0) {
                    callback.onFail(result == null ? "网络异常" : result.msg);
                    return;
                }
                // the host's user, kept where isLogin() looks for it
                User user = new User();
                user.uid = map.get("uid");
                user.name = map.get("user_name");
                user.avatar_url = map.get("icon");
                // The user is cached in ACache under USER_INFO before onLoginSuccess, so it is
                // already stored when the callback runs.
                ACache.get(DataManager.getContext()).put(USER_INFO, user);
                callback.onLoginSuccess(user);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFail("网络异常");
            }
        });
    }

    @Override
    public void changeName(Map<String, String> map, ChangeAvatarCallback callback) {

    }

    @Override
    public void modifyProfile(Map<String, String> map, ModifyProfileCallback callback) {

    }

    @Override
    public void register(Map<String, String> map, RegisterCallback callback) {

    }

    @Override
    public void retrievePwd(Map<String, String> map, RetrievePwdCallback callback) {

    }

    @Override
    public void logout(Map<String, String> map, LogoutCallback callback) {

    }

    /**
     * On code 0 with a data block, the new avatar url goes to onSuccess; code 0 without data calls
     * nothing. Other codes pass the server msg, and exceptions and transport errors send the fixed
     * retry message.
     */
    @Override
    public void changeAvatar(Map<String, String> map, File file, final ChangeAvatarCallback callback) {
        new RestApiImpl().changeAvatar(map, file, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                String body = response.body();
                if (body != null) {
                    try {
                        ChangeAvatarEntity changeAvatarEntity = GsonUtil.GsonToBean(body, ChangeAvatarEntity.class);
                        if (changeAvatarEntity != null) {
                            if(changeAvatarEntity.code ==0){
                                ChangeAvatarEntity.Data data = changeAvatarEntity.data;
                                if (data != null) {
                                    String url = data.url;

                                    callback.onSuccess(url);
                                }
                            }else{
                                callback.onFail(changeAvatarEntity.msg);

                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        callback.onFail("网络异常，请您稍后重试!");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

                callback.onFail("网络异常，请您稍后重试!");
            }
        });
    }

    @Override
    public void changeUserInfo(Map<String, String> map, changeUserInfoCallback callback) {

    }

    /**
     * The captcha request starts 1000 ms after this call, through a Handler bound to the calling
     * thread's Looper. The caller must therefore be on a thread that has a Looper, since new
     * Handler() throws otherwise. Any reply that reaches onSuccess counts as success whatever its
     * body, and transport errors are not reported.
     */
    @Override
    public void getVerifyCode(final Map<String, String> map, final GetVerifyCodeCallback callback) {


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {


                new RestApiImpl().getCaptcha(map, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        callback.onGetCodeSucce();


                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                    }
                });
            }
        }, 1000);

    }

    /**
     * Only a parsed reply with code 0 is mapped through UserEntityDataMapper and delivered. Every
     * other result, including transport errors, leaves the callback uncalled.
     */
    @Override
    public void getUserInfo(Map<String, String> map, final UserInfoCallback callback) {
        RestApiImpl.getUserInfo(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    UserInfoResponse userInfoResponse = GsonUtil.GsonToBean(body, UserInfoResponse.class);
                    if (userInfoResponse != null && userInfoResponse.code == 0) {
                        UserEntity data = userInfoResponse.data;
                        User user = UserEntityDataMapper.newInstance().transform(data);
                        callback.onSuccess(user);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    @Override
    public User getUserInfo() {
        return null;
    }

    /**
     * A parsed reply reports the like result as a boolean: code 0 gives onLikeArticleLoaded(true),
     * and any other code gives false. A null body, a null parse, an exception or a transport error
     * calls upArticleFail instead.
     */
    @Override
    public void upArticle(final Map<String, String> map, final upArticleCallback callback) {

        new RestApiImpl().likeArticle(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    if (body != null) {
                        UpCountEntity upCountEntity = GsonUtil.GsonToBean(body, UpCountEntity.class);
                        if (upCountEntity != null) {
                            int code = upCountEntity.code;

                            if (code == 0) {

                                callback.onLikeArticleLoaded(true);

                                String iid = map.get("iid");

                            } else {

                                callback.onLikeArticleLoaded(false);
                            }
                        } else {
                            callback.upArticleFail();
                        }
                    } else {
                        callback.upArticleFail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.upArticleFail();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.upArticleFail();
            }
        });
    }

    @Override
    public void downArticle(Map<String, String> map, downArticleCallback callback) {

    }

    /**
     * Success is the default here. onSuccess runs unless the reply parses with a non-zero code,
     * which passes msg to onFail, or parsing throws; a body that parses to null therefore counts
     * as success.
     */
    @Override
    public void collectArticle(Map<String, String> map, final CollectArticleCallback callback) {
        new RestApiImpl().collectArticle(map, new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    ResultResponse resultResponse = GsonUtil.GsonToBean(response.body(), ResultResponse.class);
                    if (resultResponse != null && resultResponse.code != 0) {
                        callback.onFail(resultResponse.msg);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail("网络错误，稍后重试!");
                    return;
                }

                // Reached only when the reply parsed to null or had code 0; the early returns
                // above keep a failure from also reporting success.
                callback.onSuccess();

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFail("网络错误，稍后重试!");
            }
        });
    }


    /**
     * Only a non-null body is parsed. Code 0 maps data.item with NewsListEntityDataMapper into one
     * Article, and code 1 passes the server msg to onGetArticleInfoFail. Exceptions pass their
     * toString text as the failure message.
     */
    @Override
    public void getArticleInfo(Map map, final GetArticleCallback callback) {

        new RestApiImpl().getArticle(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                String body = response.body();
                if (body != null) {
                    try {
                        ArticleInfoResponse articleInfoResponse = GsonUtil.GsonToBean(body, ArticleInfoResponse.class);

                        if (articleInfoResponse != null) {
                            int code = articleInfoResponse.code;

                            // Only codes 0 and 1 are handled. Any other code leaves the callback
                            // uncalled.
                            if (code == 0) {
                                // If data is missing, this read throws and the catch reports
                                // onGetArticleInfoFail with the exception text.
                                NewsListEntity.Items items = articleInfoResponse.data.item;

                                Article article = NewsListEntityDataMapper.newInstance().transform(items);
                                callback.onArticleLoaded(article);
                            } else if (code == 1) {
                                callback.onGetArticleInfoFail(articleInfoResponse.msg);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onGetArticleInfoFail(e.toString());
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The transport exception's text becomes the failure message; when there is no
                // exception, the message is the empty string.
                Throwable exception = response.getException();
                String msg = "";
                if (exception != null) {
                    msg = exception.toString();
                }

                callback.onGetArticleInfoFail(msg);
            }
        });
    }

    @Override
    public boolean isUpArticle(String iid) {
        return false;
    }

    @Override
    public void postComment(Map<String, String> map, PostCommentCallback callback) {
    }

    /**
     * No code check happens here. Any parsed reply is read as data.comments, mapped with
     * CommentsEntityDataMapper and delivered with the total length and direct_count. If data is
     * missing, the read throws and onDataNotAvailable is called.
     */
    @Override
    public void getCommentList1(Map<String, String> map, final GetCommentListCallback callback) {
        new RestApiImpl().subCommentListNew(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                String body = response.body();
                if (body != null) {
                    try {
                        LKCommentsResponse lkCommentsResponse = GsonUtil.GsonToBean(body, LKCommentsResponse.class);

                        if (lkCommentsResponse != null) {
                            LKCommentEntity lkCommentEntity = lkCommentsResponse.data;

                            List<LKCommentEntity.Comments> comments_entity = lkCommentEntity.comments;

                            List<Comment> comments = CommentsEntityDataMapper.newInstance().transform(comments_entity);

                            callback.onCommentListLoaded(comments, lkCommentEntity.length, lkCommentEntity.direct_count);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        callback.onDataNotAvailable();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onDataNotAvailable();
            }
        });


    }

    @Override
    public void getCommentList2(Map<String, String> map, final GetCommentListCallback callback) {
        new RestApiImpl().subCommentListNew(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onDataNotAvailable();
            }
        });
    }

    /**
     * Sends the event map and ignores the reply; there is no callback, and transport errors go to
     * the default OkGo handling.
     */
    @Override
    public void clickEvent(Map<String, String> event) {
        new RestApiImpl().eventClick(event, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

            }
        });

    }

    /**
     * Items are mapped through transform1 instead of the feed transform. A body that parses to
     * null returns with no callback.
     */
    @Override
    public void getRelatedList(Map<String, String> map, final LoadRelatedListCallback callback) {
        new RestApiImpl().getRelatedList(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    RelatedResponse relatedResponse = GsonUtil.GsonToBean(body, RelatedResponse.class);
                    if (relatedResponse == null) {
                        return;
                    }
                    int code = relatedResponse.code;
                    // A non-zero code or a thrown exception reports onRelatedListFail.
                    if (code != 0) {
                        callback.onRelatedListFail();
                        return;
                    }
                    // A code-0 reply with no data block throws on this read, and the catch reports
                    // onRelatedListFail.
                    List<NewsListEntity.Items> items = relatedResponse.data.items;
                    List<Article> articles = NewsListEntityDataMapper.newInstance().transform1(items);
                    callback.onRelatedListLoaded(articles);

                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onRelatedListFail();

                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onRelatedListFail();
            }
        });
    }

    /**
     * Code 0 maps data with LocationEntityDataMapper.transform, other codes pass msg to onFail,
     * and exceptions send the fixed message. Transport errors only reach super, so the callback
     * hears nothing in that case.
     */
    @Override
    public void getNearbyPOI(Map<String, String> map, final NearbyPOICallback callback) {

        new RestApiImpl().getNearbyPOI(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    NearLocationResponse nearLocationResponse = GsonUtil.GsonToBean(body, NearLocationResponse.class);
                    if (nearLocationResponse != null) {

                        if (nearLocationResponse.code == 0) {
                            List<NewrLocation> data = nearLocationResponse.data;
                            List<Location> locations = LocationEntityDataMapper.newInstance().transform(data);
                            callback.onSuccess(locations);
                        } else {
                            callback.onFail(nearLocationResponse.msg);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail("网络异常");
                }
            }

            @Override
            public void onError(Response<String> response) {

                super.onError(response);
            }
        });

    }

    @Override
    public void getTlManagerUrl(Map<String, String> map, GetTlManagerUrlCallback callback) {
    }

    @Override
    public void getCollectNews(Map<String, String> map, final GetCollectArticleCallback callback) {

    }

    /**
     * No request is made. Whatever ids holds, onCancelSuccess runs on the main thread 2000 ms
     * later through mHandler.
     */
    @Override
    public void deleteCollectArticles(Map<String, String> ids, final DeleteCollectArticlesCallback callback) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                callback.onCancelSuccess();

            }
        }, 2000);

    }

    @Override
    public void unCollectArticle(Map<String, String> map, CollectArticleCallback callback) {

    }

    @Override
    public void postPic(Map<String, String> map, PostPicsClallback clallback) {
    }

    /**
     * The raw reply body is handed to onSuccess unparsed and with no code check; a null body and
     * transport errors call nothing.
     */
    @Override
    public void getKs3Key(final Ks3KeyCallback callback) {
        new RestApiImpl().getKs3Key(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (body != null) {
                    callback.onSuccess(body);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Network and cached replies take the same path, so a cached reply can deliver tag data before
     * the network reply delivers it again. Code 0 passes data unmapped, other codes pass msg,
     * exceptions send the fixed message, and transport errors call onFail.
     */
    @Override
    public void getContentTag(Map<String, String> map, final LoadTagListCallback callback) {
        new RestApiImpl().getContentTag(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    ContentTagResponse contentTagResponse = GsonUtil.GsonToBean(body, ContentTagResponse.class);
                    if (contentTagResponse != null) {

                        int code = contentTagResponse.code;

                        if (code == 0) {
                            callback.onSuccess(contentTagResponse.data);

                        } else {
                            callback.onFail(contentTagResponse.msg);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail("网络异常");
                }
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                String body = response.body();
                try {
                    ContentTagResponse contentTagResponse = GsonUtil.GsonToBean(body, ContentTagResponse.class);
                    if (contentTagResponse != null) {

                        int code = contentTagResponse.code;

                        if (code == 0) {
                            callback.onSuccess(contentTagResponse.data);

                        } else {
                            callback.onFail(contentTagResponse.msg);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail("网络异常");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFail("网络异常!");
            }
        });

    }

    /**
     * Parses with org.json instead of Gson. getInt throws JSONException when code is missing or
     * cannot be read as a number, and the catch prints it. Only code 0 calls onSuccess; every
     * other outcome, including transport errors, is silent.
     */
    @Override
    public void addContentInfo(String userId, Map<String, Object> map, final LoadCallback callback) {
        RestApiImpl rts = new RestApiImpl();
        rts.addContentInfo(userId, map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (body != null) try {
                    JSONObject jsonObject = new JSONObject(body);
                    int code = jsonObject.getInt("code");

                    if (code == 0) {
                        callback.onSuccess();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    @Override
    public void addSource(String userId, Map<String, String> map, LoadCallback loadCallback) {

    }

    /**
     * The boolean in onFail marks server code 5: it is true for code 5 and false for any other
     * failure. The full OkGo response is passed so the caller can read it. A body that parses to
     * null returns with no callback.
     */
    @Override
    public void postArticle(Map body, final PostArticleCallback callback) {
        new RestApiImpl().PostArticle(body, new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {

                String body = response.body();
                try {
                    PostArticleResponse postArticleResponse = GsonUtil.GsonToBean(body, PostArticleResponse.class);

                    if (postArticleResponse == null) return;

                    int code = postArticleResponse.code;

                    if (code == 0) {
                        callback.onSuccess(postArticleResponse.data);

                    } else {

                        if (code == 5) {
                            callback.onFail(response, true);
                        } else {
                            callback.onFail(response,false);

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(response,false);

                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

                // A transport error may still carry a JSON body, so it is read from the raw OkHttp
                // response, and code 5 there is flagged true as in onSuccess. optInt yields 0 when
                // code is absent, so such a body falls through to the false report below.
                okhttp3.Response rawResponse = response.getRawResponse();
                if (rawResponse != null) {
                    ResponseBody responseBody = rawResponse.body();
                    if (responseBody != null) {
                        try {
                            // ResponseBody.bytes reads the whole body once, and the bytes become a
                            // String in the platform default charset before JSON parsing. IO and
                            // JSON failures are printed and fall through to onFail with false.
                            byte[] bytes = responseBody.bytes();
                            String s = new String(bytes);
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.optInt("code");

                            if (code == 5) {
                                callback.onFail(response, true);
                                return;
                            }


                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                //失败
                callback.onFail(response,false);

            }
        });
    }


    /**
     * The watchCallBack map is sent as the request parameters. Replies go through MyStringCall
     * with config so cursors are saved, whereas getCircleList passes no Config.
     */
    @Override
    public void getWatchList(final Config config, final Map<String, String> watchCallBack, final LoadNewsCallback callback) {
        new RestApiImpl().getWatchList(watchCallBack, new MyStringCall(config, callback));

    }

    @Override
    public void getCircleList(Map<String, String> watchCallBack, final LoadNewsCallback callback) {
        new RestApiImpl().getCircleList(watchCallBack, new MyStringCall(null, callback));
    }

    /**
     * Code 0 maps data with LocationEntityDataMapper.transform2 and calls onSuccess, and other
     * codes pass msg to onFail. Exceptions and transport errors call nothing.
     */
    @Override
    public void getPoiList(Map<String, String> poi, final LoadPoiListCallback poiCallBack) {
        new RestApiImpl().getPoiList(poi, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    PoiResponse poiResponse = GsonUtil.GsonToBean(body, PoiResponse.class);
                    if (poiResponse != null) {
                        if (poiResponse.code == 0) {
                            List<Location> locations = LocationEntityDataMapper.newInstance().transform2(poiResponse.data);
                            poiCallBack.onSuccess(locations);

                        } else {
                            poiCallBack.onFail(poiResponse.msg);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

            }
        });
    }

    @Override
    public void getConfigNew(String type, LoadConfigCallback callback) {

    }

    /**
     * Code 0 calls onFeedBackSuccess. Every other outcome except a null body, whether another
     * code, a null parse, an exception or a transport error, calls onFeedbackFail.
     */
    @Override
    public void haikefeedback(Map<String, String> map, final FeedBackCallback callback) {
        new RestApiImpl().haikeFeedBack(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                String body = response.body();
                if (body != null) {
                    try {
                        ResultResponse resultResponse = GsonUtil.GsonToBean(body, ResultResponse.class);
                        if (resultResponse != null) {
                            int code = resultResponse.code;
                            if (code == 0) {
                                callback.onFeedBackSuccess();
                            } else {

                                callback.onFeedbackFail();

                            }
                        } else {
                            callback.onFeedbackFail();
                        }
                    } catch (Exception e) {
                        callback.onFeedbackFail();

                    }
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFeedbackFail();

            }
        });

    }

    /**
     * Same handling as haikefeedback, but posted through RestApiImpl.feedBack.
     */
    @Override
    public void feedback(Map<String, String> map, final FeedBackCallback callback) {

        new RestApiImpl().feedBack(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (body != null) {
                    try {
                        ResultResponse resultResponse = GsonUtil.GsonToBean(body, ResultResponse.class);
                        if (resultResponse != null) {
                            int code = resultResponse.code;
                            if (code == 0) {
                                callback.onFeedBackSuccess();
                            } else {

                                callback.onFeedbackFail();

                            }
                        } else {
                            callback.onFeedbackFail();
                        }
                    } catch (Exception e) {
                        callback.onFeedbackFail();

                    }
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFeedbackFail();

            }
        });

    }

    /**
     * Sends the map and ignores the reply, like clickEvent; there is no callback to notify.
     */
    @Override
    public void dislikeArticle(Map<String, String> map) {
        new RestApiImpl().dislikeArticle(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

            }
        });
    }

    /**
     * OkGo callback shared by every feed-style request. It holds the Config whose id keys the
     * saved cursors; this may be null, as in searchNews and getCircleList. Both network and cached
     * bodies are routed into onSuccessNews2, so one request can call onNewsLoaded twice. Transport
     * errors map to onDataNotAvailable.
     */
    public class MyStringCall extends StringCallback {

        private Config mConfig;
        private final LoadNewsCallback mNewsCallback;

        public MyStringCall(Config config, LoadNewsCallback callback) {
            mNewsCallback = callback;
            mConfig = config;
        }

        @Override
        public void onError(Response<String> response) {
            super.onError(response);
            mNewsCallback.onDataNotAvailable();
        }

        @Override
        public void onSuccess(Response<String> response) {
            String body = response.body();
            onSuccessNews2(mConfig, body, mNewsCallback);
        }

        @Override
        public void onCacheSuccess(Response<String> response) {
            super.onCacheSuccess(response);
            String body = response.body();
            onSuccessNews2(mConfig, body, mNewsCallback);
        }
    }

    /**
     * Turns a news-list body into articles. A null body, a null parse or null data returns with no
     * callback; code 1 reports onDataNotAvailable, and any other code is treated as data. Because
     * onNewsLoaded runs inside the try, an exception thrown by the callback itself also triggers
     * onDataNotAvailable afterwards.
     */
    private void onSuccessNews2(Config config, String body, LoadNewsCallback callback) {
        if (body == null) {
            return;
        }

        try {
            NewsListResponse newsListResponse = GsonUtil.GsonToBean(body, NewsListResponse.class);

            if (newsListResponse == null) {
                return;
            }

            int code = newsListResponse.code;

            // Only code 1 is treated as no data. For example, code 2 with a data block still goes
            // on to parse and deliver its items.
            if (code == 1) {
                callback.onDataNotAvailable();
                return;
            }

            NewsListEntity articleList = newsListResponse.data;

            if (articleList == null) {
                return;
            }

            List<NewsListEntity.Items> items = articleList.items;

            List<NewsListEntity.Banner> banner = articleList.banner;

            String req_id = articleList.req_id;
            // Cursors are saved only for a non-empty page, so an empty page keeps the previously
            // stored cursors for this Config.
            if (items != null && items.size() > 0) {
                saveCursor2(newsListResponse.data, config);
            }

            // A null items list calls nothing, while an empty list still reaches onNewsLoaded, so
            // callers see an empty page rather than silence.
            if (items != null) {
                NewsListEntityDataMapper newsListEntityDataMapper = NewsListEntityDataMapper.newInstance();

                TimeParam timeParam = newsListEntityDataMapper.transform(articleList.time_param);

                List<Article> articles = newsListEntityDataMapper.transform(items, config, req_id);
                // The mapper receives only the items, config and req_id, so every mapped article
                // is stamped here with the page-level alg_group and scene.
                for (Article article : articles) {
                    article.alg_group = articleList.alg_group;
                    article.scene_id = articleList.scene;
                }

                callback.onNewsLoaded(articles, newsListEntityDataMapper.transform(banner), timeParam);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onDataNotAvailable();
        }

    }

    /**
     * Stores the refresh and load-more cursors in TsdSPUtils under keys ending in config.id; for
     * id 7 they are "pre_refreshcursor7" and "pre_loadmorecursor7". Both must be non-empty or
     * neither is written, which keeps the stored pair in step. A missing time_param writes
     * nothing, and a null config throws on config.id and is caught here.
     */
    private void saveCursor2(NewsListEntity newsListEntity, Config config) {
        if (newsListEntity == null) return;
        try {
            NewsListEntity.TimeParam time_param = newsListEntity.time_param;

            if (time_param == null) {
                return;
            }
            String load_cursor = time_param.load_cursor;
            String refresh_cursor = time_param.refresh_cursor;

            int tag_id = config.id;

            if (!TextUtils.isEmpty(load_cursor) && !TextUtils.isEmpty(refresh_cursor)) {

                TsdSPUtils.put(DataManager.getContext(), ("pre_refreshcursor" + String.valueOf(tag_id)), String.valueOf(refresh_cursor));
                TsdSPUtils.put(DataManager.getContext(), ("pre_loadmorecursor" + String.valueOf(tag_id)), String.valueOf(load_cursor));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
