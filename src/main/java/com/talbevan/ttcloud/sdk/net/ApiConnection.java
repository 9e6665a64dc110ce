/*
 * Builds HTTP requests with OkGo for the endpoints listed in Urls, plus a few absolute addresses,
 * and hands each response to a callback the caller supplies. Most methods fill a parameter map,
 * often starting with addDefaultParams (device id, platform, timestamp, uid, version), then send
 * it either as GET query parameters or as a JSON POST body. Session state lives in LoginUtil: the
 * login methods store tokens through MyLoginJsonCallback, getaccess_token replaces them, and most
 * other requests read the uid or access token from it at call time. Several red-packet and task
 * calls add a random nonce and a ServerSignUtils signature computed from the same values they
 * send. The map searches are signed with a key and secret that getBucket saves into SPManager.
 */
package com.talbevan.ttcloud.sdk.net;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.Fans;
import ai.talbevan.data.domain.Location;
import ai.talbevan.data.entity.AccountBalanceEntity;
import ai.talbevan.data.entity.AccountBindingListEntity;
import ai.talbevan.data.entity.ActivityAreaEntity;
import ai.talbevan.data.entity.AlbumEntity;
import ai.talbevan.data.entity.AllUgcEntity;
import ai.talbevan.data.entity.AroundDotEntity;
import ai.talbevan.data.entity.AttentionEntity;
import ai.talbevan.data.entity.AttentionPoiEntity;
import ai.talbevan.data.entity.BucketEntity;
import ai.talbevan.data.entity.CashAnyRecordEntity;
import ai.talbevan.data.entity.CheckUserStateEntity;
import ai.talbevan.data.entity.ChoicenessEntity;
import ai.talbevan.data.entity.EmHotPoiEntity;
import ai.talbevan.data.entity.FootPrintEntity;
import ai.talbevan.data.entity.GetCashRecordEntity;
import ai.talbevan.data.entity.IMRedPreEntity;
import ai.talbevan.data.entity.InvitationFriendEntity;
import ai.talbevan.data.entity.LKCommentEntity;
import ai.talbevan.data.entity.LoginEntityNew;
import ai.talbevan.data.entity.MapActivityInfoArrayEntity;
import ai.talbevan.data.entity.MarkNameEnitiy;
import ai.talbevan.data.entity.NewsListEntity;
import ai.talbevan.data.entity.NotifyCommentsEntity;
import ai.talbevan.data.entity.PoiInfoEntity;
import ai.talbevan.data.entity.PushSettingEntity;
import ai.talbevan.data.entity.RedECashEntity;
import ai.talbevan.data.entity.RedEnvelopeEntity;
import ai.talbevan.data.entity.RedPackageArrayArticlesEntity;
import ai.talbevan.data.entity.RedPackageDirectionalEntity;
import ai.talbevan.data.entity.RedPackageHomeDirectRedEntity;
import ai.talbevan.data.entity.RedPackageHomeRedEntity;
import ai.talbevan.data.entity.RedPackageIsReceivedEntity;
import ai.talbevan.data.entity.RedPackagePreInfoEntity;
import ai.talbevan.data.entity.RedPackageReceiveEntity;
import ai.talbevan.data.entity.RedPackageSendEntity;
import ai.talbevan.data.entity.RedPackageSendRequestParam;
import ai.talbevan.data.entity.RedPackageUserBalanceEntity;
import ai.talbevan.data.entity.RelationEntity;
import ai.talbevan.data.entity.ReportEntity;
import ai.talbevan.data.entity.SentRedEInfoEntity;
import ai.talbevan.data.entity.ShareRedEInfoEntity;
import ai.talbevan.data.entity.ShareRedEResultEntity;
import ai.talbevan.data.entity.SkinChangeEntity;
import ai.talbevan.data.entity.SubMsgEntity;
import ai.talbevan.data.entity.SystemNewsEntity;
import ai.talbevan.data.entity.SystemNotifyDotEntity;
import ai.talbevan.data.entity.TaskActivityInfoEntity;
import ai.talbevan.data.entity.TaskCompleteEntity;
import ai.talbevan.data.entity.TokenEntity;
import ai.talbevan.data.entity.TrainEntity;
import ai.talbevan.data.entity.UpMeListEntity;
import ai.talbevan.data.entity.UserEntity;
import ai.talbevan.data.entity.UserPoiListEntity;
import ai.talbevan.data.entity.UserPoiSaveEntity;
import ai.talbevan.data.entity.VerifyUserBindEntity;
import ai.talbevan.data.entity.WXBindingResultEntity;
import ai.talbevan.data.entity.WXPayParamsEntity;
import ai.talbevan.data.entity.mapper.EmHotPoiEntityMapper;
import ai.talbevan.data.entity.response.EmHotPoiResponse;
import ai.talbevan.data.entity.response.FootPrintArrayEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;
import ai.talbevan.data.util.AndroidIdUtil;
import ai.talbevan.data.util.GsonUtil;
import ai.talbevan.data.util.TsdSPUtils;
import ai.talbevan.data.util.Urls;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.talbevan.ttcloud.sdk.data.AreaBean;
import com.talbevan.ttcloud.sdk.data.NewsBanner;
import com.talbevan.ttcloud.sdk.data.SearchResultBean;
import com.talbevan.ttcloud.sdk.data.SearchResultCategoryDataBean;
import com.talbevan.ttcloud.sdk.data.entity.event.AroundDotEvent;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.HttpParamsManager;
import com.talbevan.ttcloud.sdk.util.LogUtil;
import com.talbevan.ttcloud.sdk.util.MainfestMetaDataUtils;
import com.talbevan.ttcloud.sdk.util.MobclickManager;
import com.talbevan.ttcloud.sdk.util.SPManager;
import com.talbevan.ttcloud.sdk.util.ServerSignUtils;
import com.talbevan.ttcloud.sdk.util.SignUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.se.semapsdk.geometry.LatLng;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Holds no fields of its own, and every member is static. Each request reads shared state from
 * LoginUtil, ContextHolder and SPManager at the moment it is built, so a value changed between two
 * calls affects only the later request.
 */
public class ApiConnection {

    /**
     * No parameters are attached, not even the defaults. The response type is whatever the
     * caller's JsonCallback is declared for.
     */
    public static void getSearchResultCategory(final JsonCallback<SearchResultCategoryDataBean> jsonCallback) {
        OkGo.<SearchResultCategoryDataBean>get(Urls.URL_SEARCH_RESULT_CATEGORY).execute(jsonCallback);

    }

    /**
     * Same bare GET shape as getSearchResultCategory. Only the endpoint and the expected bean type
     * differ.
     */
    public static void getAreaList(final JsonCallback<AreaBean> jsonCallback) {
        OkGo.<AreaBean>get(Urls.URL_AREA_INFO).execute(jsonCallback);
    }

    /**
     * The endpoint is chosen at call time from ContextHolder.use_new_poi_search, so changing that
     * flag redirects every later search without touching callers. latLng must be non-null because
     * its coordinates are read directly. For example, category 3 at lon 116.4, lat 39.9, page 1,
     * size 20 sends catetory_id=3, lon=116.4, lat=39.9, page=1, page_size=20 and the keyword.
     */
    public static void getSearchResult(int category_id, LatLng latLng, int page, int page_size, String keyword,
                                       final JsonCallback<SearchResultBean> jsonCallback) {
        GetRequest r = OkGo.<SearchResultBean>get(ContextHolder.use_new_poi_search ? Urls.URL_SEARCH_RESULT_NEW : Urls
                .URL_SEARCH_RESULT)
                .params("catetory_id", category_id)
                .params("lon", latLng.getLongitude())
                .params("lat", latLng.getLatitude())
                .params("page", page)
                .params("page_size", page_size)
                .params("keyword", keyword);
        r.execute(jsonCallback);
    }

    /**
     * Same as the overload above, using the same flag-based endpoint choice, plus area set to
     * area_id.
     */
    public static void getSearchResult(int category_id, LatLng latLng, int page, int page_size, String keyword,
                                       long area_id,
                                       final JsonCallback<SearchResultBean> jsonCallback) {
        GetRequest r = OkGo.<SearchResultBean>get(ContextHolder.use_new_poi_search ? Urls.URL_SEARCH_RESULT_NEW : Urls
                .URL_SEARCH_RESULT)
                .params("catetory_id", category_id)
                .params("lon", latLng.getLongitude())
                .params("lat", latLng.getLatitude())
                .params("page", page)
                .params("page_size", page_size)
                .params("keyword", keyword)
                .params("area", area_id);
        r.execute(jsonCallback);
    }

    /**
     * 更换头像
     */
    public static void changeAvatar(String url, final JsonCallback<LzyResponse<UserEntity>> jsonCallback) {
        // The access token and uid are joined into the URL query string by concatenation rather
        // than added as params. A null token or uid therefore appears in the URL as the text null.
        // Only the icon value goes through params.
        GetRequest r = OkGo.get(Urls.URL_GET_CHANGE_PERSON_INFO + "?access_token=" + LoginUtil.getAccessToken() + "&uid=" + LoginUtil.getUid())
                .params("icon", url);
        r.execute(jsonCallback);
    }

    /**
     * 更换个人中心背景图
     */
    public static void changeCover(String url, final JsonCallback<LzyResponse<UserEntity>> jsonCallback) {
        // Uses the same endpoint and the same URL-embedded credentials as changeAvatar. The only
        // difference is the parameter name: cover instead of icon.
        GetRequest r = OkGo.get(Urls.URL_GET_CHANGE_PERSON_INFO + "?access_token=" + LoginUtil.getAccessToken() +
                "&uid=" + LoginUtil.getUid())
                .params("cover", url);
        r.execute(jsonCallback);
    }

    /**
     * st and ct are forwarded unchanged, and the uid is read from LoginUtil when the call is made.
     */
    public static void getCollects(int st, int ct, final JsonCallback<LzyResponse<NewsListEntity>> jsonCallback) {
        GetRequest r = OkGo.get(Urls.URL_GET_COLLECTS)
                .params("st", st)
                .params("ct", ct)
                .params("uid", LoginUtil.getUid());
        r.execute(jsonCallback);
    }

    /**
     * 取消收藏
     */
    public static void cancelCollect(String articleId, final JsonCallback<LzyResponse> jsonCallback) {
        // type is fixed at 1, and the article id travels as iid next to the stored uid. Nothing
        // else varies between calls.
        GetRequest r = OkGo.get(Urls.URL_COLLECT_ARTICLE).params("uid", LoginUtil.getUid()).params("iid",
                articleId).params("type", "1");
        r.execute(jsonCallback);

    }

    /**
     * 获取图集
     */
    public static void getImages(String potionId, final int pageNum, final JsonCallback<LzyResponse<ChoicenessEntity>>
            jsonCallback) {

        // The page length pl is fixed at 10, so only potion_id and the page number change from
        // call to call.
        GetRequest r = OkGo.get(Urls.URL_GET_IMG)
                .params("potion_id", potionId)
                .params("pn", pageNum)
                .params("pl", "10");
        r.execute(jsonCallback);
    }

    /**
     * 是否有新文章
     */
    public static void hasNewArticle(final JsonCallback<LzyResponse<Integer>> jsonCallback) {
        // Without a stored uid the method returns before building any request, and the callback is
        // never invoked. A caller must not wait on it while logged out.
        if (TextUtils.isEmpty(LoginUtil.getUid()))
            return;
        GetRequest r = OkGo.get(Urls.URL_GET_HAS_NEW_ARTICLE).params("uid", LoginUtil.getUid());
        r.execute(jsonCallback);
    }

    /**
     * 存入时间
     */
    public static void viewTime() {
        // Sends the current time in milliseconds as dt. The anonymous callback's onSuccess is
        // empty, so the result is discarded and nothing reaches a caller.
        final GetRequest getRequest = OkGo.get(Urls.URL_GET_VIEW_TIME)
                .params("uid", LoginUtil.getUid())
                .params("dt", String.valueOf(System.currentTimeMillis()));
        getRequest.execute(new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
            }
        });
    }

    /**
     * 我的订阅 poi
     */
    public static void getAttentionPoi(final String keyword, final JsonCallback<LzyResponse<List<AttentionPoiEntity>>>
            jsonCallback) {
        // A null keyword is sent as an empty string, so the keyword key is always present.
        GetRequest r = OkGo.get(Urls.URL_GET_ATTENTION_POI).params("uid", LoginUtil.getUid())
                .params("keyword", keyword == null ? "" :
                        keyword);
        r.execute(jsonCallback);
    }

    /**
     * 我关注的
     */
    public static void getMyUp(int pn, int pl, final JsonCallback<LzyResponse<List<UpMeListEntity>>> jsonCallback) {
        // pn and pl are passed through as given, and ver is a fixed string rather than the
        // installed app version.
        GetRequest r = OkGo.get(Urls.URL_GET_MY_UP)
                .params("pn", pn)
                .params("uid", LoginUtil.getUid())
                .params("pl", pl)
                .params("ver", "4.6.4");

        r.execute(jsonCallback);
    }

    /**
     * 关注我的
     */
    public static void getUpMe(int pn, int pl, final JsonCallback<LzyResponse<List<UpMeListEntity>>> jsonCallback) {
        // Mirrors getMyUp with the same pn, pl and fixed ver values; only the endpoint differs.
        GetRequest r = OkGo.get(Urls.URL_GET_UP_ME).params("uid", LoginUtil.getUid())
                .params("pn", pn)
                .params("pl", pl)
                .params("ver", "4.6.4");

        r.execute(jsonCallback);
    }

    /**
     * 取消评论红点（看过）
     */
    public static void cancelRedDotComment(){

        // Fire-and-forget: only dt and uid are sent, and the empty onSuccess drops the reply. The
        // three cancelRedDot methods share this shape and differ only in endpoint.
        GetRequest r = OkGo.get(Urls.URL_READ_DOT_CANCEL_COMMENTS)
                .params("dt", String.valueOf(System.currentTimeMillis()))
                .params("uid", LoginUtil.getUid());
        r.execute(new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
            }
        });
    }

    /**
     * 取消我关注的（看过）
     */
    public static void cancelRedDotWatch(){
        // Same shape as cancelRedDotComment, aimed at the watch endpoint.
        GetRequest r = OkGo.get(Urls.URL_READ_DOT_CANCEL_WATCH)
                .params("uid", LoginUtil.getUid()).params("dt", String.valueOf(System.currentTimeMillis()));
        r.execute(new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
            }
        });
    }


    /**
     * 取消关注我的（看过）
     */
    public static void cancelRedDotUp(){
        // Same shape as cancelRedDotComment, aimed at the up endpoint.
        GetRequest r = OkGo.get(Urls.URL_READ_DOT_CANCEL_UP)
                .params("uid", LoginUtil.getUid())
                .params("dt", String.valueOf(System.currentTimeMillis()));
        r.execute(new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
            }
        });
    }


    /**
     * 拉取用户关注列表
     */
    public static void loadWatchList(String other_uid, String scribeTime, final
                                    JsonCallback<LzyResponse<List<Fans>>> jsonCallback) {

        // other_uid picks whose list is fetched, independent of the logged-in user; no stored uid
        // is added. scribeTime goes out as subscribe_time.
        GetRequest r = OkGo.get(Urls.URL_GET_WATCH_LIST).params("other_uid", other_uid)
                .params("subscribe_time", scribeTime);

        r.execute(jsonCallback);
    }


    //登录

    /**
     * 快捷登录
     */
    public static void loginQuick(LoginType type, String mobile, String code, final JsonCallback<LzyResponse<LoginEntityNew>> jsonCallback) {
        // Passes only mobile and code. login reads them only for QUICK_LOGIN, so any other type
        // sends neither field.
        login(type, null, mobile, null, code, jsonCallback);
    }

    /**
     * 密码登录
     */
    public static void loginPwd(LoginType type, String id, String pwd, final JsonCallback<LzyResponse<LoginEntityNew>> jsonCallback) {
        // mobileOrId carries the id here. login reads pwd and id only when type is PWD.
        login(type, null, id, pwd, null, jsonCallback);
    }

    /**
     * qq 微信  微博登录
     */
    public static void thirdLogin(LoginType type, String union_id, final JsonCallback<LzyResponse<LoginEntityNew>> jsonCallback) {
        // union_id is sent only for QQ, SINA and WEIXIN. Under QUICK_LOGIN or PWD it is dropped,
        // and the other credential fields go out as null.
        login(type, union_id, null, null, null, jsonCallback);

    }


    /**
     * Wraps the caller's callback so the session is stored before the caller runs. On success it
     * writes the access token, uid, refresh token and IM credentials into LoginUtil, then forwards
     * the same response. login, loginQQ and loginWX all execute through it, so the caller's
     * onSuccess can already read the new token.
     */
    static class MyLoginJsonCallback extends JsonCallback<LzyResponse<LoginEntityNew>> {
        /**
         * The caller's callback. It must be non-null, because both overrides call it without
         * checking.
         */
        JsonCallback<LzyResponse<LoginEntityNew>> callback;

        MyLoginJsonCallback(JsonCallback<LzyResponse<LoginEntityNew>> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(Response<LzyResponse<LoginEntityNew>> response) {
            // When data is null nothing is saved, yet the caller is still notified. Credentials
            // stored by an earlier login stay untouched in that case.
            LoginEntityNew loginEntityNew = response.body().data;
            if (loginEntityNew != null) {
                LoginUtil.saveAccessToken(loginEntityNew.access_token);
                LoginUtil.saveUid(loginEntityNew.uid);
                LoginUtil.saveRefreshToken(loginEntityNew.refresh_token);
                // Empty IM credentials are stored as the placeholders no_account and no_token
                // rather than as empty strings, so later readers always get a non-empty value.
                LoginUtil.saveAccount(TextUtils.isEmpty(loginEntityNew.netease_yunxin_accid) ? "no_account" :
                        loginEntityNew.netease_yunxin_accid);
                LoginUtil.saveImToken(TextUtils.isEmpty(loginEntityNew.netease_yunxin_token) ? "no_token" :
                        loginEntityNew.netease_yunxin_token);
                // Only a true flag is written. A false is_first_login leaves whatever bind-phone
                // flag was stored earlier.
                if (loginEntityNew.is_first_login) {
                    LoginUtil.setBindPhone(loginEntityNew.is_first_login);
                }
            }
            callback.onSuccess(response);
        }

        @Override
        public void onError(Response<LzyResponse<LoginEntityNew>> response) {
            // The inherited onError runs first, then the caller's onError receives the same
            // response object.
            super.onError(response);
            callback.onError(response);
        }
    }

    /**
     * Builds one parameter map for all five LoginType values and posts it. The type branch sets
     * both the type code and which credential keys appear: QUICK_LOGIN sends verify_code and
     * mobile, PWD sends pwd and id, and the three third-party types send union_id. A null type
     * matches no branch, so the request goes out with no type or credential keys.
     */
    private static void login(LoginType type, String union_id, String mobileOrId, String pwd, String code, final
                              JsonCallback<LzyResponse<LoginEntityNew>> jsonCallback) {
        // Starts from the map supplied by HttpParamsManager and layers specific fields on top. A
        // later put replaces an earlier one with the same key.
        Map<String, String> params = HttpParamsManager.getParameters();

        if (type == LoginType.QQ) {
            params.put("type", "7");
            params.put("union_id", union_id);
        } else if (type == LoginType.SINA) {
            params.put("type", "6");
            params.put("union_id", union_id);
        } else if (type == LoginType.WEIXIN) {
            params.put("type", "2");
            params.put("union_id", union_id);
        } else if (type == LoginType.QUICK_LOGIN) {
            params.put("type", "8");
            params.put("verify_code", code);
            params.put("mobile", mobileOrId);
        } else if (type == LoginType.PWD) {
            params.put("type", "1");
            params.put("pwd", pwd);
            params.put("id", mobileOrId);
        }

        // device_token is added only when a push token is already known; otherwise the key is
        // simply left out.
        if (!TextUtils.isEmpty(ContextHolder.getUmDeviceToken())) {
            params.put("device_token", ContextHolder.getUmDeviceToken());
        }

        //手机型号
        params.put("phone_version", "4.6.4");
        // phone_model is brand and model separated by a space, e.g. a brand Acme with model X1
        // gives Acme X1. The OS release is sent separately below.
        params.put("phone_model", Build.BRAND + " " + Build.MODEL);

        // Runs after the type and device fields and overwrites any guid, plt, dt, uid or ver
        // already in the map, including values from HttpParamsManager. Those five keys therefore
        // always carry the default values. Before the first login, uid here is an empty string.
        addDefaultParams(params);

        params.put("original_os_version", Build.VERSION.RELEASE);

        // Each location field is copied only when non-empty, and lon is sent under the key lng.
        // With no Location stored, none of the five keys is sent.
        Location location = ContextHolder.getLocation();
        if (location != null) {
            if (!TextUtils.isEmpty(location.province_code)) params.put("province_code", location.province_code);
            if (!TextUtils.isEmpty(location.city_code)) params.put("city_code", location.city_code);
            if (!TextUtils.isEmpty(location.area_code)) params.put("area_code", location.area_code);
            if (!TextUtils.isEmpty(location.lon)) params.put("lng", location.lon);
            if (!TextUtils.isEmpty(location.lat)) params.put("lat", location.lat);
        }

        // The same map becomes the JSON body and is also attached to the request through params.
        JSONObject jsonObject = new JSONObject(params);
        PostRequest request = OkGo.<LzyResponse<LoginEntityNew>>post(Urls.URL_POST_LOGIN).upJson(jsonObject);
        request.params(params);

        MyLoginJsonCallback myLoginJsonCallback = new MyLoginJsonCallback(jsonCallback);
        request.execute(myLoginJsonCallback);
    }

    /**
     * Posts to the same endpoint as login with type 7, carrying qq_token instead of union_id, and
     * otherwise assembles the map in the same order. guid is put explicitly and then written again
     * by addDefaultParams from the same AndroidIdUtil source.
     */
    public static void loginQQ(String qq_token, final JsonCallback<LzyResponse<LoginEntityNew>> jsonCallback) {
        Map<String, String> params = HttpParamsManager.getParameters();

        params.put("type", "7");
        params.put("guid", AndroidIdUtil.getUniquePsuedoID());
        params.put("qq_token", qq_token);
        if (!TextUtils.isEmpty(ContextHolder.getUmDeviceToken())) {
            params.put("device_token", ContextHolder.getUmDeviceToken());
        }

        //手机型号
        params.put("phone_version", "4.6.4");
        params.put("phone_model", Build.BRAND + " " + Build.MODEL);

        addDefaultParams(params);

        params.put("original_os_version", Build.VERSION.RELEASE);

        Location location = ContextHolder.getLocation();
        if (location != null) {
            if (!TextUtils.isEmpty(location.province_code)) params.put("province_code", location.province_code);
            if (!TextUtils.isEmpty(location.city_code)) params.put("city_code", location.city_code);
            if (!TextUtils.isEmpty(location.area_code)) params.put("area_code", location.area_code);
            if (!TextUtils.isEmpty(location.lon)) params.put("lng", location.lon);
            if (!TextUtils.isEmpty(location.lat)) params.put("lat", location.lat);
        }

        JSONObject jsonObject = new JSONObject(params);
        PostRequest request = OkGo.<LzyResponse<LoginEntityNew>>post(Urls.URL_POST_LOGIN).upJson(jsonObject);
        request.params(params);

        MyLoginJsonCallback myLoginJsonCallback = new MyLoginJsonCallback(jsonCallback);
        request.execute(myLoginJsonCallback);
    }


    /**
     * Same assembly as loginQQ with type 2 and wechat_code. Like every login path here, it runs
     * through MyLoginJsonCallback, so the tokens are saved before the caller's callback runs.
     */
    public static void loginWX(String wechat_code, final JsonCallback<LzyResponse<LoginEntityNew>> jsonCallback) {
        Map<String, String> params = HttpParamsManager.getParameters();

        params.put("type", "2");
        params.put("guid", AndroidIdUtil.getUniquePsuedoID());
        params.put("wechat_code", wechat_code);
        if (!TextUtils.isEmpty(ContextHolder.getUmDeviceToken())) {
            params.put("device_token", ContextHolder.getUmDeviceToken());
        }

        //手机型号
        params.put("phone_version", "4.6.4");
        params.put("phone_model", Build.BRAND + " " + Build.MODEL);

        addDefaultParams(params);

        params.put("original_os_version", Build.VERSION.RELEASE);

        Location location = ContextHolder.getLocation();
        if (location != null) {
            if (!TextUtils.isEmpty(location.province_code)) params.put("province_code", location.province_code);
            if (!TextUtils.isEmpty(location.city_code)) params.put("city_code", location.city_code);
            if (!TextUtils.isEmpty(location.area_code)) params.put("area_code", location.area_code);
            if (!TextUtils.isEmpty(location.lon)) params.put("lng", location.lon);
            if (!TextUtils.isEmpty(location.lat)) params.put("lat", location.lat);
        }

        JSONObject jsonObject = new JSONObject(params);
        PostRequest request = OkGo.<LzyResponse<LoginEntityNew>>post(Urls.URL_POST_LOGIN).upJson(jsonObject);
        request.params(params);

        MyLoginJsonCallback myLoginJsonCallback = new MyLoginJsonCallback(jsonCallback);
        request.execute(myLoginJsonCallback);
    }

    /**
     * 获取验证码
     */
    public static void getCaptcha(String mobile, final
                                  JsonCallback<LzyResponse> jsonCallback) {
        // type is fixed to login, and the mobile number is passed through unchanged.
        GetRequest r = OkGo.get(Urls.URL_GET_CODE).params("mobile", mobile).params("type", "login");
        r.execute(jsonCallback);
    }

    /**
     * 发布或取得评论
     */
    public static void getComments(Type type, int pn, int pl, final JsonCallback<LzyResponse<List<NotifyCommentsEntity>>>
            jsonCallback) {
        // type.toString() returns the enum's code, not its name: GET_COMMENTS sends type=2 and
        // POST_COMMENTS sends type=1.
        GetRequest r = OkGo.get(Urls.URL_GET_COMMENT)
                .params("type", type.toString())
                .params("pn", pn)
                .params("pl", pl)
                .params("uid", LoginUtil.getUid())
                .params("ver", "4.6.4");

        r.execute(jsonCallback);
    }

    /**
     * 获取子评论
     */
    public static void getChildComments(String iid, String parentCommentId, String page, String pageSize, final JsonCallback<LzyResponse<LKCommentEntity>> callback) {
        // Every value, the uid included, becomes an empty string when null, so all five keys are
        // always sent. For example, a null pageSize still sends page_size with an empty value.
        Map<String, String> params = new HashMap<>();
        params.put("uid", LoginUtil.getUid() == null ? "" : LoginUtil.getUid());
        params.put("iid", iid == null ? "" : iid);
        params.put("parentCommentId", parentCommentId == null ? "" : parentCommentId);
        params.put("page", page == null ? "" : page);
        params.put("page_size", pageSize == null ? "" : pageSize);
        GetRequest r = OkGo.get(Urls.URL_CHILD_COMMENT).params(params);
        r.execute(callback);
    }

    /**
     * No parameters are added. The banner list comes back wrapped in an LzyResponse.
     */
    public static void getNewsBanner(final JsonCallback<LzyResponse<List<NewsBanner>>> jsonCallback) {
        OkGo.<LzyResponse<List<NewsBanner>>>get(Urls.URL_NEWS_BANNER).execute(jsonCallback);
    }

    public static void postComment(String content, String iid, String parent_uid, String parent_id, final JsonCallback<LzyResponse<String>>
            jsonCallback) {
        // The access token is embedded in the URL by concatenation, as in changeAvatar.
        GetRequest request = OkGo.<LzyResponse<String>>get(Urls.URL_POST_COMMENT + "?access_token=" + LoginUtil.getAccessToken());

        // parent_uid and parent_id are attached only when parent_uid is non-empty. A call with an
        // empty parent_uid sends neither, even if parent_id is set.
        if (!TextUtils.isEmpty(parent_uid)) {
            request.params("parent_uid", parent_uid).params("parent_id", parent_id);
        }
        // The remaining fields are fixed apart from content, iid and uid: type 0, is_sync 1, and
        // dt as the current time in milliseconds.
        GetRequest r = (GetRequest) request.params("content", content).params("iid", iid).params("type", "0")
                .params("uid", LoginUtil.getUid()).params("is_sync", "1")
                .params("dt", String.valueOf(System.currentTimeMillis()));
        r.execute(jsonCallback);
    }

    /**
     * 注销
     */
    public static void logout(final JsonCallback<LzyResponse<String>> jsonCallback) {
        // Puts the current token and uid into the HttpParamsManager map and posts it as JSON. This
        // method does not clear the stored session itself.
        Map<String, String> params = HttpParamsManager.getParameters();
        params.put("token", LoginUtil.getAccessToken());
        params.put("uid", LoginUtil.getUid());
        JSONObject jsonObject = new JSONObject(params);
        PostRequest request = OkGo.<LzyResponse<String>>post(Urls.URL_POST_LOGOUT).upJson(jsonObject);
        request.execute(jsonCallback);
    }

    /**
     * Exchanges the stored refresh token for a new access token, with no caller callback; results
     * show only through side effects. On success, the new pair goes to
     * ContextHolder.sendRefreshTokenEvent_RN and is then saved in LoginUtil. On an error whose
     * message contains 验证失败, the local session is ended.
     */
    public static void getaccess_token() {
        Map<String, String> params = new HashMap<>();
        params.put("refresh_token", LoginUtil.getRefreshToken());
        LogUtils.i("params refresh_token");

        params.put("uid", LoginUtil.getUid());
        JSONObject jsonObject = new JSONObject(params);
        // The uid travels twice: in the JSON body and concatenated into the URL query string.
        PostRequest request = OkGo.<LzyResponse<TokenEntity>>post(Urls.URL_GET_TOKEN + "?uid=" + LoginUtil.getUid())
                .upJson(jsonObject);
        request.execute(new JsonCallback<LzyResponse<TokenEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<TokenEntity>> response) {
                TokenEntity tokenEntity = response.body().data;
                String token = tokenEntity.token;

                String refresh_token = tokenEntity.refresh_token;
                LogUtils.i("refresh_token received");
                // The event is sent before saving, so listeners receive the new tokens a moment
                // before LoginUtil holds them.
                ContextHolder.sendRefreshTokenEvent_RN(token, refresh_token);
                LoginUtil.saveAccessToken(token);
                LoginUtil.saveRefreshToken(refresh_token);
            }

            @Override
            public void onError(Response<LzyResponse<TokenEntity>> response) {
                super.onError(response);
                // Only the exception message text is matched. Any other failure, such as a
                // timeout, keeps the session. If the message is null, the contains call throws and
                // the empty catch swallows it, so that case changes nothing as well.
                Throwable throwable = response.getException();
                try {
                    if (throwable.getMessage().contains("验证失败")) {
                        // For a rejected token the order is: record the reason through
                        // MobclickManager, show a toast, clear the local session with
                        // ContextHolder.out, then notify through sendLogoutEvent_RN.
                        MobclickManager.token_fail_reason(ContextHolder.getContext(), LoginUtil.getUid(), "token验证失败");
                        ToastUtils.showShort("登录已失效，请重新登录!");
                        ContextHolder.out();//登录过期
                        ContextHolder.sendLogoutEvent_RN();//登录过期
                    }
                } catch (Exception e) {

                }

            }
        });
    }


    /**
     * 系统通知
     */
    public static void getSystemNews(int pn, int pl, final JsonCallback<LzyResponse<SystemNewsEntity>> jsonCallback) {
        // removeAllParams clears whatever the new request already holds before these are added.
        // This endpoint takes the uid under user_id rather than uid.
        GetRequest r = OkGo.<LzyResponse<SystemNewsEntity>>get(Urls.URL_GET_SYSTEM_NEWS).removeAllParams()
                .params("pn", pn)
                .params("pl", pl)
                .params("user_id", LoginUtil.getUid());
        r.execute(jsonCallback);
    }

    /**
     * 系统通知删除
     */
    public static void deleteSystemNews(List<Long> data_ids, final JsonCallback<LzyResponse<String>>
            jsonCallback) {
        // The id list is sent as its toString text, so an ArrayList holding 3 and 7 becomes [3,
        // 7]. A null list throws before any request is built.
        GetRequest r = OkGo.<LzyResponse<String>>get(Urls.URL_DELETE_SYSTEM_NEWS).removeAllParams()
                .params("data_ids", data_ids.toString())
                .params("user_id", LoginUtil.getUid())
                .params("dt", String.valueOf(System.currentTimeMillis()));
        r.execute(jsonCallback);
    }

    /**
     * 删除我的评论
     */
    public static void deleteMyComment(String content, String iid, String id, final JsonCallback<LzyResponse<String>>
            jsonCallback) {
        // The token sits in the URL as in postComment. type is fixed at 1 and uid comes from
        // LoginUtil.
        GetRequest r = OkGo.<LzyResponse<String>>get(Urls.URL_DELETE_MY_COMMENT + "?access_token=" + LoginUtil
                .getAccessToken())
                .params("iid", iid)
                .params("content", content)
                .params("id", id)
                .params("type", 1)
                .params("uid", LoginUtil.getUid());
        r.execute(jsonCallback);
    }


    /**
     * 获取个人资料
     */
    public static void getUserInfoByUid(String uid, final JsonCallback<LzyResponse<UserEntity>> callback) {
        // Type 1 makes getUserInfo send the id as uid.
        getUserInfo(1, uid, callback);
    }

    /**
     * Type 2 makes getUserInfo send the id as source_id.
     */
    public static void getUserInfoBySourceId(String sourceId, final JsonCallback<LzyResponse<UserEntity>> callback) {
        getUserInfo(2, sourceId, callback);
    }

    /**
     * type 1 sends id as uid, and any other value sends it as source_id. Existing params are
     * cleared first and dt is the current time. The inner callback passes both success and error
     * to the caller unchanged, calling the inherited onError before the caller's.
     */
    private static void getUserInfo(int type, String id, final JsonCallback<LzyResponse<UserEntity>> callback) {
        GetRequest getRequest = OkGo.<LzyResponse<UserEntity>>get(Urls.URL_GET_USER_INFO).removeAllParams();
        if (type == 1) {
            getRequest.params("uid", id);
        } else {
            getRequest.params("source_id", id);
        }
        getRequest.params("dt", String.valueOf(System.currentTimeMillis())).params("sing", "demo");
        getRequest.execute(new JsonCallback<LzyResponse<UserEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<UserEntity>> response) {
                callback.onSuccess(response);
            }

            @Override
            public void onError(Response<LzyResponse<UserEntity>> response) {
                super.onError(response);
                callback.onError(response);
            }
        });
    }

    /**
     * 获取个人资料
     */
    public static void getUserTag(final JsonCallback<LzyResponse<UserEntity>> callback) {
        // Queries the same user-info endpoint without uid or source_id, identifying the device by
        // guid and plt instead. The wrapper overrides only onSuccess. Errors stay with its
        // inherited onError and never reach the caller's callback.
        GetRequest getRequest = OkGo.<LzyResponse<UserEntity>>get(Urls.URL_GET_USER_INFO).removeAllParams();
        getRequest.params("dt", String.valueOf(System.currentTimeMillis())).params("guid", AndroidIdUtil.getUniquePsuedoID()).params("plt", "android");
        getRequest.execute(new JsonCallback<LzyResponse<UserEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<UserEntity>> response) {
                callback.onSuccess(response);
            }
        });
    }

    /**
     * 关注取消/取消该用户
     */
    public static void attention(int subcribe, String source_id, final JsonCallback<LzyResponse<String>> callback) {
        // subcribe is sent as type unchanged. source_type is fixed at 1, whereas
        // getRemoveErrorAttention sends source_type 2 to a different endpoint.
        GetRequest r = OkGo.get(Urls.URL_SUBSOURCE)
                .params("type", subcribe)
                .params("source_id", source_id)
                .params("source_type", "1")
                .params("uid", LoginUtil.getUid());
        r.execute(callback);
    }

    /**
     * 关注取消/取消该用户
     */
    public static void attentionSync(int subcribe, String source_id, final JsonCallback<LzyResponse<AttentionEntity>>
            callback) {
        // Identical to attention except that it adds is_sync=1 and parses the reply as
        // AttentionEntity rather than a string.
        GetRequest r = OkGo.get(Urls.URL_SUBSOURCE)
                .params("type", subcribe)
                .params("source_id", source_id)
                .params("source_type", "1")
                .params("is_sync", "1")
                .params("uid", LoginUtil.getUid());
        r.execute(callback);
    }

    /**
     * 删除文章
     */
    public static void delArticle(String mid, final JsonCallback<LzyResponse> callback) {
        // Wraps the single mid in a one-element list under mids, so the body always holds exactly
        // one id. The stored uid is concatenated onto the URL.
        List<String> mids = new ArrayList<>();
        mids.add(mid);
        Map<String, Object> map = new HashMap<>();
        map.put("mids", mids);

        JSONObject jsonObject = new JSONObject(map);
        PostRequest request = OkGo.<LzyResponse>post(Urls.URL_GET_DELETE_ARTICLE + "&uid=" + LoginUtil.getUid())
                .removeAllParams()
                .upJson(jsonObject);

        request.execute(callback);
    }

    /**
     * 版本更新
     */
    public static void update(final StringCallback callback) {
        // The app version has its dots replaced by underscores, so 4.6.4 becomes 4_6_4. The
        // channel code is read from manifest meta-data under ZALSALIN_CHANNEL.
        String version = AppUtils.getAppVersionName().replace(".", "_");
        String channelcode = MainfestMetaDataUtils.getMetaDataVaule("ZALSALIN_CHANNEL");
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        map.put("system", "101");
        map.put("productcode", "19");
        map.put("channelcode", channelcode);

        // Without READ_PHONE_STATE the imei field carries the device pseudo-ID. The real IMEI is
        // read only when the permission is granted, because reading it requires that permission.
        int permissionCheck = ActivityCompat.checkSelfPermission(ContextHolder.getContext(), Manifest.permission
                .READ_PHONE_STATE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            map.put("imei", AndroidIdUtil.getUniquePsuedoID());
        } else {
            map.put("imei", PhoneUtils.getIMEI());
        }

        JSONObject jsonObject = new JSONObject(map);
        // The whole map is serialized by GsonUtil into one JSON string and sent as the single form
        // field requestapp, not as a JSON body. removeAllParams first clears anything the request
        // already held.
        String requestapp = GsonUtil.GsonString(map);
        PostRequest requestPost = OkGo.<String>post(Urls.local("https://channel.app-vendor.example/download/updateInterface/versionJson.do"))
                .removeAllParams()
                .params("requestapp", requestapp);
        requestPost.execute(callback);
    }

    public static void onTrain(final JsonCallback<TrainEntity> callback) {
        // Bare GET to an address resolved through Urls.local, with no parameters or session data
        // attached.
        OkGo.<TrainEntity>get(Urls.local("https://ria4.app-vendor.example/te/api/v1/onTrain")).execute(callback);
    }

    /**
     * 获取poi信息
     */
    public static void getPoiInfo(final String position_id, final JsonCallback<LzyResponse<PoiInfoEntity>>
            jsonCallback) {
        // position_id and the stored uid are sent as query parameters.
        GetRequest r = OkGo.get(Urls.URL_GET_POI_INFO)
                .params("position_id", position_id)
                .params("uid", LoginUtil.getUid());
        r.execute(jsonCallback);
    }

    /**
     * 拉取文章内容
     * article/:mid.json
     */
    public static void getArticleInfo(Map<String, String> params, final StringCallback callback) {
        // The map's mid entry is placed in the URL path, and the whole map, mid included, is also
        // sent as query parameters. A missing mid puts the text null into the path. The raw string
        // body goes to the caller unparsed.
        String mid = params.get("mid");
        GetRequest r = OkGo.get(Urls.SERVER + "/view/v3/LUOKUANGOS/article/" + mid + ".json")
                .params(params);
        r.execute(callback);
    }

    /**
     * 拉取订阅资源的消息列表
     */
    public static void getSubMsg(String last_time, final JsonCallback<LzyResponse<List<SubMsgEntity>>> callback) {
        // subscribe_time is added only for a non-empty last_time, so a first load with no saved
        // time omits it.
        GetRequest getRequest = OkGo.get(Urls.URL_WATCH_MES_NOTIFY).params("uid", LoginUtil.getUid());
        if (!TextUtils.isEmpty(last_time))
            getRequest.params("subscribe_time", last_time);

        getRequest.execute(callback);
    }


    /**
     * 删除订阅资源的消息
     */
    public static void delSubMsg(List<String> sourceIds, final JsonCallback<LzyResponse<String>> callback) {
        // The ids are joined by format, e.g. a list of s1 and s2 is sent as s1,s2.
        String ids = format(sourceIds);
        GetRequest getRequest = OkGo.get(Urls.URL_SUBSOURCE_MSG_DEL).params("source_ids", ids).params("uid", LoginUtil
                .getUid());
        getRequest.execute(callback);
    }

    /**
     * Joins with commas and no spaces, adding a comma only once the builder already has content.
     * So x, y, z gives x,y,z, an empty list gives an empty string, and a null element is written
     * as null. A null list throws.
     */
    private static String format(List<String> mids) {
        StringBuilder sb = new StringBuilder();
        for (String mId : mids) {
            if (sb.length() != 0) {
                sb.append(",");
            }
            sb.append(mId);
        }

        return sb.toString();
    }


    /**
     * 发现ugc 接口
     */
    public static void getAllUgc(final JsonCallback<LzyResponse<List<AllUgcEntity>>> jsonCallback) {
        // Only the stored uid is sent.
        GetRequest request = OkGo.get(Urls.URL_GETALLUGC)
                .params("uid", LoginUtil.getUid());
        request.execute(jsonCallback);
    }

    /**
     * 查询是否已关注
     */
    public static void getRelation(String partner, final JsonCallback<LzyResponse<RelationEntity>> callback) {
        // partner is sent as source_id next to the caller's own uid.
        GetRequest getRequest = OkGo.get(Urls.URL_RELATION).params("uid", LoginUtil.getUid());
        getRequest.params("source_id", partner);
        getRequest.execute(callback);
    }

    /**
     * 获得系统通知 红点
     */
    public static void hasSystemDot(final JsonCallback<LzyResponse<SystemNotifyDotEntity>> callback) {
        // Reads the last seen time from TsdSPUtils under last_time, defaulting to 0, and casts it
        // to String, so the stored value must have been saved as a String. The uid is sent twice,
        // as uid and as user_id.
        String time = (String) TsdSPUtils.get(ContextHolder.getContext(), "last_time", "0");
        GetRequest getRequest = OkGo.get(Urls.URL_SYSTEM_DOT)
                .params("uid", LoginUtil.getUid())
                .params("user_id", LoginUtil.getUid())
                .params("news_time", time);
        getRequest.execute(callback);
    }

    /**
     * 查询周边poi
     */
    public static void aroundDot(String semPoiId, String positionLng, String positionLat, String emPositionId,
                                 final JsonCallback<LzyResponse<AroundDotEntity>> callback) {
        // semPoiId goes out as sid and emPositionId as poi. Coordinates stay strings and are
        // passed through as given.
        GetRequest getRequest = OkGo.get(Urls.URL_AROUND_DOT)
                .params("guid", AndroidIdUtil.getUniquePsuedoID()).params("sid", semPoiId)
                .params("uid", LoginUtil.getUid()).params("position_lng", positionLng)
                .params("position_lat", positionLat).params("poi", emPositionId);
        getRequest.execute(callback);
    }


    /**
     * Runs only when the sp_around_dot flag in SPUtils is true; otherwise it returns without a
     * request. On success it posts an AroundDotEvent with showDot false to the default EventBus,
     * which subscribers receive on the next delivery.
     */
    public static void aroundUpdateDot() {

        boolean sp_msg = SPUtils.getInstance().getBoolean("sp_around_dot", false);
        if (!sp_msg) {
            return;
        }
        GetRequest getRequest = OkGo.get(Urls.URL_AROUND__UPDATE_DOT)
                .params("guid", AndroidIdUtil.getUniquePsuedoID()).params("dt", String.valueOf(System.currentTimeMillis()))
                .params("uid", LoginUtil.getUid());
        getRequest.execute(new JsonCallback<LzyResponse<String>>() {
            @Override
            public void onSuccess(Response<LzyResponse<String>> response) {
                LogUtils.i("aroundUpdateDot success");
                AroundDotEvent aroundDotEvent = new AroundDotEvent();
                aroundDotEvent.showDot = false;
                EventBus.getDefault().post(aroundDotEvent);
            }
        });
    }

    /**
     * Fetches storage and media settings and writes each field into SPManager; nothing is returned
     * to a caller. The chaoqing key and secret saved here are read back by emPoiSearch and
     * emBatch, so those searches depend on this call having succeeded earlier. A null data body
     * leaves the previously stored values in place.
     */
    public static void getBucket() {
        OkGo.<LzyResponse<BucketEntity>>get(Urls.URL_BUCKET).execute(new JsonCallback<LzyResponse<BucketEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<BucketEntity>> response) {
                BucketEntity bucketEntity = response.body().data;
                if (bucketEntity != null) {
                    SPManager.saveImgBucket(bucketEntity.img_bucket);
                    SPManager.saveImgYtBucket(bucketEntity.img_yt_bucket);
                    SPManager.saveVideoBucket(bucketEntity.video_bucket);
                    SPManager.saveVideoCallbackUrl(bucketEntity.video_code_callback_url);
                    SPManager.saveVideoPattenName(bucketEntity.video_code_patten_name);
                    SPManager.saveVideoPattenNameH(bucketEntity.video_code_patten_name_h);
                    SPManager.saveVideoPattenNameS(bucketEntity.video_code_patten_name_s);
                    SPManager.saveVideoPattenNameZ(bucketEntity.video_code_patten_name_z);
                    SPManager.saveChQKey(bucketEntity.chaoqing_api_key);
                    SPManager.saveChQSecret(bucketEntity.chaoqing_api_secret);
                    SPManager.saveUcloudDomain(bucketEntity.ucloud_domain);
                }
            }
        });
    }


    /**
     * 易图难点搜索poi
     */
    public static void emPoiSearch(String query, String locationLat, String locationLng, final EmHotPoiCallback
            callback) {

        // The query is sent under the key area, with fixed values range 200, sort 20, size 8 and
        // type 1. Only the query text and the point vary.
        Map<String, String> params = new HashMap<>();
        params.put("area", query);
        params.put("lat", locationLat);
        params.put("lon", locationLng);
        params.put("range", "200");
        params.put("sort", "20");
        params.put("size", "8");
        params.put("type", "1");
        // The signature covers the seven fields put so far and is computed before sign and key are
        // added, so neither of those two is part of what is signed.
        String sign = SignUtils.getSign(params, SPManager.getChQKey(), SPManager.getChQSecret());
        params.put("sign", sign);
        params.put("key", SPManager.getChQKey());
        // removeAllParams clears anything the request already held, so exactly the signed set plus
        // sign and key is sent.
        GetRequest getRequest = OkGo.<String>get(Urls.local("http://lcs.emapgo.com.cn/api/poi/search")).removeAllParams().params
                (params);
        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String responseText = response.body();
                try {
                    EmHotPoiResponse emPoiResponse = GsonUtil.GsonToBean(responseText, EmHotPoiResponse.class);
                    // Success needs a parsed response with state 1; any other state, or a null
                    // parse, calls onFail. A parse error, or an exception thrown inside the
                    // caller's onSuccess, is caught and also ends in onFail.
                    if (emPoiResponse != null && emPoiResponse.state == 1) {
                        List<EmHotPoiEntity> emHotPoiEntities = emPoiResponse.list;
                        callback.onSuccess(emHotPoiEntities);
                    } else {
                        callback.onFail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail();
                }

            }
        });
    }

    /**
     * Receives the result of emPoiSearch. onSuccess gets the response list as it is, which may be
     * null, and onFail carries no reason.
     */
    public interface EmHotPoiCallback {
        void onSuccess(List<EmHotPoiEntity> emHotPoiEntities);

        void onFail();
    }

    /**
     * 获取举报原因
     */
    public static void getReport(String type, final JsonCallback<LzyResponse<List<ReportEntity>>> callback) {
        // The type is passed through as the only parameter; no defaults are added.
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        GetRequest getRequest = OkGo.<LzyResponse<List<ReportEntity>>>get(Urls.URL_GET_REPORT).params(params);
        getRequest.execute(callback);
    }

    /**
     * 举报
     */
    public static void sendReport(String content, String reason, String type, String
            source_id, final StringCallback callback) {
        // content is added only when non-empty, while reason, type and source_id are always sent.
        // As in login, the map is both the JSON body and the request params.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", LoginUtil.getUid());
        if (!TextUtils.isEmpty(content))
            params.put("content", content);
        params.put("reason", reason);
        params.put("type", type);
        params.put("source_id", source_id);
        JSONObject jsonObject = new JSONObject(params);
        PostRequest request = OkGo.<String>post(Urls.URL_SEND_REPORT).upJson(jsonObject);
        request.params(params);
        request.execute(callback);
    }


    /**
     * 批量请求
     */
    public static void emBatch(int mode, String query, String locationLat,
                               String locationLng, String version, final EmSearchPoiCallback callback) {
        // SignUtils builds the whole batch body from the mode, query, position and version. The
        // secret from SPManager is appended to the URL. The reply must be a JSON array with at
        // least two results.
        String ops = SignUtils.getOpsJson(mode, query, locationLat, locationLng, version);
        PostRequest request = OkGo.<String>post(Urls.local("http://lcs.emapgo.cn/lcsservice/batch?key=") + SPManager
                .getChQSecret()).removeAllParams().upJson(ops);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String responseBody = response.body();
                try {
                    Gson gson = new Gson();
                    List<EmHotPoiResponse> emHotPoiResponses = gson.fromJson(responseBody, new TypeToken<List<EmHotPoiResponse>>() {
                    }.getType());
                    LogUtil.i("list size" + emHotPoiResponses.size());
                    // jiedao starts as an empty entity, so a missing first result still gives the
                    // caller a non-null Location.
                    EmHotPoiEntity jiedao = new EmHotPoiEntity();
                    EmHotPoiResponse response1 = emHotPoiResponses.get(0);
                    List<EmHotPoiEntity> poiList0st = null;
                    // A first result with state -100 has its list ignored. Otherwise the first
                    // entry of a non-empty list is used. For example, state 1 with three POIs
                    // yields the first POI, while state -100 keeps the empty entity.
                    if (response1.state != -100) {
                        poiList0st = response1.list;
                    }
                    if (poiList0st != null && poiList0st.size() > 0) {
                        jiedao = poiList0st.get(0);
                    }
                    // The second result's list is passed on whole, or as null when its state is
                    // -100. Fewer than two results, or a null body, throws inside the try and ends
                    // in onFail.
                    EmHotPoiResponse response2 = emHotPoiResponses.get(1);
                    List<EmHotPoiEntity> poiList1st = response2.list;
                    if (response2.state == -100) {
                        poiList1st = null;
                    }
                    // Both values go through EmHotPoiEntityMapper. A null second list is handed to
                    // it unchanged.
                    Location jiedaoLocation = EmHotPoiEntityMapper.transform(jiedao);
                    List<Location> pois = EmHotPoiEntityMapper.transform(poiList1st);
                    callback.onSuccess(jiedaoLocation, pois);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail();
                }

            }
        });
    }

    /**
     * Receives emBatch results: one Location built from the first result and a list built from the
     * second. onFail is called for every caught failure.
     */
    public interface EmSearchPoiCallback {
        void onSuccess(Location jiedao, List<Location> pois);

        void onFail();
    }


    /**
     * Selects the branch in login. The codes sent are set there, not here: QQ 7, SINA 6, WEIXIN 2,
     * QUICK_LOGIN 8 and PWD 1.
     */
    public enum LoginType {
        QQ,
        WEIXIN,
        SINA,
        QUICK_LOGIN,
        PWD
    }


    /**
     * Comment query kind whose code getComments sends as the type parameter.
     */
    public enum Type {

        GET_COMMENTS("2"), POST_COMMENTS("1");

        String type;

        Type(String type) {
            this.type = type;
        }

        /**
         * Overrides toString so the enum prints its code, 1 or 2, rather than its constant name.
         * Any code that logs or concatenates a Type sees the code.
         */
        public String toString() {
            return type;
        }
    }


    /**
     * 足迹接口
     */
    public static void getFootprintListArticles(String source_id, int page, int page_size, int offset, final JsonCallback<LzyResponse<FootPrintArrayEntity>> callback) {
        // Numbers are turned into strings by concatenating an empty string. The uid is taken as
        // stored, whereas getFootprintDetails replaces a missing uid with an empty string.
        Map<String, String> params = new HashMap<>();
        params.put("uid", LoginUtil.getUid());
        params.put("source_id", source_id);
        params.put("page", page + "");
        params.put("page_size", page_size + "");
        params.put("offset", offset + "");
        GetRequest getRequest = OkGo.<LzyResponse<FootPrintArrayEntity>>get(Urls.URL_FOOTPRINT_LIST_ARTICLES).params(params);
        getRequest.execute(callback);
    }

    public static void getFootprintDetails(String fp_id, final JsonCallback<LzyResponse<FootPrintEntity>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("fp_id", fp_id);
        // uid and source_id fall back to empty strings when LoginUtil holds none, so both keys are
        // sent even with no user stored.
        String uid = LoginUtil.getUid() == null ? "" : LoginUtil.getUid();
        String source_id = LoginUtil.getSourceId() == null ? "" : LoginUtil.getSourceId();
        params.put("uid", uid);
        params.put("source_id", source_id);
        GetRequest getRequest = OkGo.<LzyResponse<FootPrintEntity>>get(Urls.URL_FOOTPRINT_DETAILS).params(params);
        getRequest.execute(callback);
    }

    public static void postFootprint(String fp_id, List<String> imgs,
                                     String lat, String lng,
                                     String position_area, String position_city, String position_province,
                                     String position_id, String position_name,
                                     String summary,
                                     List<String> mids,
                                     final JsonCallback<LzyResponse<String>> callback) {
        // An Object map, so imgs and mids can go into the JSON next to string fields; the token
        // travels in the body, not the URL.
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", LoginUtil.getAccessToken());
        params.put("content", "");
        params.put("content_type", "101");
        // fp_id is included only when non-null, so passing null leaves the key out entirely.
        if (fp_id != null) {
            params.put("fp_id", fp_id);
        }
        params.put("imgs", imgs);
        params.put("item_type", "UGC");
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("position_area", position_area);
        params.put("position_city", position_city);
        params.put("position_id", position_id);
        params.put("position_name", position_name);
        params.put("position_province", position_province);
        // pub_time is the current time in milliseconds as a string. content and unq_id are always
        // empty strings, status is fixed at 1, content_type at 101 and item_type at UGC.
        params.put("pub_time", System.currentTimeMillis() + "");
        params.put("status", "1");
        params.put("summary", summary);
        params.put("uid", LoginUtil.getUid());
        params.put("unq_id", "");
        params.put("mids", mids);
        JSONObject jsonObject = new JSONObject(params);
        PostRequest request = OkGo.<LzyResponse<String>>post(Urls.URL_FOOTPRINT_POST).upJson(jsonObject);
        request.execute(callback);
    }

    public static void postFootprintCheckCache(List<String> mids, final JsonCallback<LzyResponse<List<String>>> callback) {
        // Sends the mids with the stored uid and source_id. The reply is a list of strings.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", LoginUtil.getUid());
        params.put("source_id", LoginUtil.getSourceId());
        params.put("mids", mids);
        JSONObject jsonObject = new JSONObject(params);
        PostRequest request = OkGo.<LzyResponse<List<String>>>post(Urls.URL_FOOTPRINT_CHECK_CACHE).upJson(jsonObject);
        request.execute(callback);
    }

    /**
     * registerId is sent as device_token, and uid is added only when one is stored, so a
     * logged-out device is identified by guid alone. Unlike login, phone_model here ends with the
     * OS release rather than sending it separately.
     */
    public static void postPushInit(String registerId, final JsonCallback<LzyResponse<String>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("device_token", registerId);
        if (!TextUtils.isEmpty(LoginUtil.getUid())) {
            params.put("uid", LoginUtil.getUid());
        }
        params.put("guid", AndroidIdUtil.getUniquePsuedoID());
        params.put("plt", "android");
        params.put("dt", String.valueOf(System.currentTimeMillis()));
        params.put("phone_version", "4.6.4");
        //手机型号
        params.put("phone_model", Build.BRAND + " " + Build.MODEL + " " + Build.VERSION.RELEASE);//所有机型, 品牌，型号，系统版本号
        JSONObject jsonObject = new JSONObject(params);
        PostRequest request = OkGo.<LzyResponse<String>>post(Urls.URL_PUSH_INIT).upJson(jsonObject);
        request.execute(callback);
    }

    /**
     * 组图接口
     */

    public static void getAlbumDetails(String mid, final JsonCallback<LzyResponse<AlbumEntity>> callback) {
        // Passes -1 for both paging values, which getAlbumDetails treats as absent, so only mid
        // and the defaults are sent.
        getAlbumDetails(mid, -1, -1, callback);
    }

    /**
     * page is sent when zero or more, and pageSize only when above zero. So page 0 is kept while
     * pageSize 0 is dropped: (mid, 0, 0) sends page=0 without pageSize.
     */
    public static void getAlbumDetails(String mid, int page, int pageSize, final JsonCallback<LzyResponse<AlbumEntity>> callback) {
        Map<String, String> params = new HashMap<>();
        addDefaultParams(params);
        params.put("mid", mid);
        if (page >= 0) {
            params.put("page", String.valueOf(page));
        }
        if (pageSize > 0) {
            params.put("pageSize", String.valueOf(pageSize));
        }
        GetRequest getRequest = OkGo.<LzyResponse<AlbumEntity>>get(Urls.URL_ALBUM_DETAILS).params(params);
        getRequest.execute(callback);
    }

    /**
     * 活动商圈列表接口
     */
    public static void getActivityAreaList(int page, int pageSize, final JsonCallback<LzyResponse<List<ActivityAreaEntity>>> callback) {
        // Same inclusion rules as getAlbumDetails: page from 0 up, pageSize from 1 up.
        Map<String, String> params = new HashMap<>();
        addDefaultParams(params);
        if (page >= 0) {
            params.put("page", String.valueOf(page));
        }
        if (pageSize > 0) {
            params.put("pageSize", String.valueOf(pageSize));
        }
        GetRequest getRequest = OkGo.<LzyResponse<List<ActivityAreaEntity>>>get(Urls.URL_ACTIVITY_AREA_LIST).params(params);
        getRequest.execute(callback);
    }

    /**
     * st follows the page rule (sent when 0 or more) and ct the pageSize rule (sent when above 0).
     * sortType is always sent. The raw response string goes to the caller unparsed.
     */
    public static void getActivityAreaDetails(String activityId, int sortType, int st, int ct, final StringCallback callback) {
        Map<String, String> params = new HashMap<>();
        addDefaultParams(params);
        params.put("activityId", activityId);
        if (st >= 0) {
            params.put("st", String.valueOf(st));
        }
        if (ct > 0) {
            params.put("ct", String.valueOf(ct));
        }
        params.put("sortType", String.valueOf(sortType));
        GetRequest getRequest = OkGo.<String>get(Urls.URL_ACTIVITY_AREA_DETAIL).params(params);
        getRequest.execute(callback);
    }

    /**
     * 添加接口默认参数  guid plt dt uid ver
     */
    public static void addDefaultParams(Map params) {
        if (params != null) {
            params.put("guid", AndroidIdUtil.getUniquePsuedoID());
            params.put("plt", "android");
            params.put("dt", String.valueOf(System.currentTimeMillis()));
            params.put("uid", LoginUtil.getUid() == null ? "" : LoginUtil.getUid());
            params.put("ver", "4.6.4");
        }
    }



    /**
     * 红包接口
     */
    public static void getRedPackagePreInfo(final JsonCallback<LzyResponse<RedPackagePreInfoEntity>> callback) {
        // Sends only the default parameters.
        HashMap<String, String> params = new HashMap<>();
        addDefaultParams(params);
        GetRequest getRequest = OkGo.<LzyResponse<RedPackagePreInfoEntity>>get(Urls.URL_REDPACKAGE_GET_PRE_INFO).params(params);
        getRequest.execute(callback);
    }

    /**
     * A null page or page_size becomes an empty string, and offset is always 0.
     */
    public static void getMySentRedpackets(String page, String page_size,
                                           final JsonCallback<LzyResponse<List<SentRedEInfoEntity>>> callback) {
        Map<String, String> params = new HashMap<>();
        addDefaultParams(params);
        params.put("page", page == null ? "" : page);
        params.put("page_size", page_size == null ? "" : page_size);
        params.put("offset", "0");
        GetRequest getRequest = OkGo.<LzyResponse<List<SentRedEInfoEntity>>>get(Urls.URL_REDPACKET_MY_SENT_REDPACKETS).params(params);
        getRequest.execute(callback);
    }

    /**
     * 领取列表接口
     */
    public static void getRedpacketReceivelist(String mid,
                                               String timestamp,
                                               String page,
                                               String page_size,
                                               final JsonCallback<LzyResponse<GetCashRecordEntity>> callback) {
        // Null paging values become empty strings. mid and timestamp are passed through as given.
        Map<String, String> params = new HashMap<>();
        addDefaultParams(params);
        params.put("page", page == null ? "" : page);
        params.put("page_size", page_size == null ? "" : page_size);
        params.put("mid", mid);
        params.put("timestamp", timestamp);
        GetRequest getRequest = OkGo.<LzyResponse<GetCashRecordEntity>>get(Urls.URL_REDPACKET_RECEIVELIST).params(params);
        getRequest.execute(callback);
    }

    /**
     * red_id is sent under the key mid.
     */
    public static void getRedDetailOwn(String red_id,
                                       final JsonCallback<LzyResponse<RedEnvelopeEntity>> callback) {
        Map<String, String> params = new HashMap<>();
        addDefaultParams(params);
        params.put("mid", red_id);
        GetRequest getRequest = OkGo.<LzyResponse<RedEnvelopeEntity>>get(Urls.URL_REDPACKET_RED_DETAIL_OWN).params(params);
        getRequest.execute(callback);
    }

    /**
     * Coordinates start from ContextHolder.lat and lng and are replaced by the stored Location's
     * lat or lon only when those are non-empty, so each axis falls back on its own. For example, a
     * Location with lat 30.1 and an empty lon sends position_lat 30.1 with the ContextHolder
     * longitude.
     */
    public static void getRedDetail(String mid, String receiveId,
                                    final JsonCallback<LzyResponse<RedEnvelopeEntity>> callback) {
        Location location = ContextHolder.getLocation();
        String lat = String.valueOf(ContextHolder.lat);
        String lng = String.valueOf(ContextHolder.lng);
        if (location != null) {
            lat = TextUtils.isEmpty(location.lat) ? String.valueOf(ContextHolder.lat) : location.lat;
            lng = TextUtils.isEmpty(location.lon) ? String.valueOf(ContextHolder.lng) : location.lon;
        }

        Map<String, String> params = new HashMap<>();
        addDefaultParams(params);
        params.put("mid", mid);
        params.put("receive_id", receiveId);
        params.put("position_lng", lng);
        params.put("position_lat", lat);
        GetRequest getRequest = OkGo.<LzyResponse<RedEnvelopeEntity>>get(Urls.URL_REDPACKET_RED_DETAIL).params(params);
        getRequest.execute(callback);
    }

    public static void getRedpacketsShareList(String page, String page_size,
                                              final JsonCallback<LzyResponse<List<ShareRedEInfoEntity>>> callback) {
        Map<String, String> params = new HashMap<>();
        addDefaultParams(params);
        params.put("page", page == null ? "" : page);
        params.put("page_size", page_size == null ? "" : page_size);
        params.put("offset", "0");
        GetRequest getRequest = OkGo.<LzyResponse<List<ShareRedEInfoEntity>>>get(Urls.URL_REDPACKET_GET_SHARE_LIST).params(params);
        getRequest.execute(callback);
    }

    public static void uploadShareResult(String task_type, String mid, final JsonCallback<LzyResponse<ShareRedEResultEntity>> callback) {
        Map<String, String> params = new HashMap<>();
        addDefaultParams(params);
        params.put("task_type", task_type);
        params.put("mid", mid);
        GetRequest getRequest = OkGo.<LzyResponse<ShareRedEResultEntity>>get(Urls.URL_REDPACKET_UPLOAD_SHARE_RESULT).params(params);
        getRequest.execute(callback);
    }

    public static void getAnyRecords(String type, String page, String page_size,
                                     final JsonCallback<LzyResponse<List<CashAnyRecordEntity>>> callback) {
        // type 1 selects received records, 2 sent records and 3 the draw view. Any other string
        // keeps the received-records URL set before the switch. A null type throws, because
        // switching on a null String raises NullPointerException.
        String url = Urls.URL_REDPACKET_GET_RECEIVED_RECORDS;
        switch (type) {
            case "1":
                url = Urls.URL_REDPACKET_GET_RECEIVED_RECORDS;
                break;
            case "2":
                url = Urls.URL_REDPACKET_GET_SENT_RECORDS;
                break;
            case "3":
                url = Urls.URL_REDPACKET_ACCOUNT_DRAW_VIEW;
                break;
        }
        Map<String, String> params = new HashMap<>();
        addDefaultParams(params);
        params.put("page", page == null ? "" : page);
        params.put("page_size", page_size == null ? "" : page_size);
        params.put("offset", "0");
        GetRequest getRequest = OkGo.<LzyResponse<List<CashAnyRecordEntity>>>get(url).params(params);
        getRequest.execute(callback);
    }

    public static void getAccountBalance(final JsonCallback<LzyResponse<AccountBalanceEntity>> callback) {
        HashMap<String, String> params = new HashMap<>();
        addDefaultParams(params);
        GetRequest getRequest = OkGo.<LzyResponse<AccountBalanceEntity>>get(Urls.URL_REDPACKET_ACCOUNT_BALANCE).params(params);
        getRequest.execute(callback);
    }

    /**
     * The signature covers uid, money, pay_channel, channel_user_id and userName, with
     * ServerSignUtils.secretKeyOfWxh. guid, plt, dt and ver are sent but not signed. The uid in
     * the sign map uses the same empty-string fallback as addDefaultParams, so it matches the
     * value sent.
     */
    public static void getRedECash(String userName, String money, String pay_channel, String channel_user_id,
                                   final JsonCallback<LzyResponse<RedECashEntity>> callback) {
        Map<String, String> params = new HashMap<>();
        addDefaultParams(params);
        params.put("money", money);
        params.put("userName", userName);
        params.put("pay_channel", pay_channel);
        params.put("channel_user_id", channel_user_id);
        HashMap<String, String> signMap = new HashMap<>();
        signMap.put("uid", LoginUtil.getUid() == null ? "" : LoginUtil.getUid());
        signMap.put("money", money);
        signMap.put("pay_channel", pay_channel);
        signMap.put("channel_user_id", channel_user_id);
        signMap.put("userName", userName);
        String sign = ServerSignUtils.getSign(signMap, ServerSignUtils.secretKeyOfWxh);
        params.put("sign", sign);
        // As in login, the map goes both into the JSON body and onto the request params.
        JSONObject jsonObject = new JSONObject(params);
        PostRequest request = OkGo.<LzyResponse<RedECashEntity>>post(Urls.URL_REDPACKET_GET_CASH).upJson(jsonObject);
        request.params(params);
        request.execute(callback);
    }

    /**
     * Sends only the default parameters.
     */
    public static void accountBindingList(final JsonCallback<LzyResponse<List<AccountBindingListEntity>>> callback) {
        HashMap<String, String> params = new HashMap<>();
        addDefaultParams(params);
        GetRequest getRequest = OkGo.<LzyResponse<List<AccountBindingListEntity>>>get(Urls.URL_REDPACKET_ACCOUNT_BINDING_LIST).params(params);
        getRequest.execute(callback);
    }

    /**
     * Unsigned, unlike getRedECash. The fields go both into the JSON body and onto the request
     * params.
     */
    public static void accountDrawBinding(String pay_channel, String openid, String payee_name,
                                          final JsonCallback<LzyResponse<WXBindingResultEntity>> callback) {
        Map<String, String> params = new HashMap<>();
        addDefaultParams(params);
        params.put("pay_channel", pay_channel);
        params.put("openid", openid);
        params.put("payee_name", payee_name);
        JSONObject jsonObject = new JSONObject(params);
        PostRequest request = OkGo.<LzyResponse<WXBindingResultEntity>>post(Urls.URL_REDPACKET_ACCOUNT_DRAW_BINDING).upJson(jsonObject);
        request.params(params);
        request.execute(callback);
    }

    /**
     * A null words becomes an empty string, and offset is fixed at 0.
     */
    public static void getRedPackageArticles(int page, int page_size, String words, final JsonCallback<LzyResponse<RedPackageArrayArticlesEntity>> callback) {
        Map<String, String> params = new HashMap<>();
        addDefaultParams(params);
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(page_size));
        params.put("offset", "0");
        params.put("words", words == null ? "" : words);
        GetRequest getRequest = OkGo.<LzyResponse<RedPackageArrayArticlesEntity>>get(Urls.URL_REDPACKAGE_GET_ARTICLES).params(params);
        getRequest.execute(callback);
    }

    public static void postRedPackageSend(RedPackageSendRequestParam dataParam,
                                          final JsonCallback<LzyResponse<RedPackageSendEntity>> callback) {
        // dataParam is round-tripped through Gson into a string map and posted as it stands. No
        // default parameters or signature are added here, so every other field must come from
        // dataParam.
        Map<String, String> params = GsonUtil.GsonToMaps(GsonUtil.GsonString(dataParam));
        JSONObject jsonObject = new JSONObject(params);
        PostRequest request = OkGo.<LzyResponse<RedPackageSendEntity>>post(Urls.URL_REDPACKAGE_POST_SEND).upJson(jsonObject);
        request.execute(callback);
    }

    /**
     * Sends only the default parameters.
     */
    public static void getRedPackageUserBalance(final JsonCallback<LzyResponse<RedPackageUserBalanceEntity>> callback) {
        HashMap<String, String> params = new HashMap<>();
        addDefaultParams(params);
        GetRequest getRequest = OkGo.<LzyResponse<RedPackageUserBalanceEntity>>get(Urls.URL_REDPACKAGE_GET_BALANCE).params(params);
        getRequest.execute(callback);
    }

    /**
     * The signature is taken over the five default fields and the nonce only. The map level,
     * bounds, province and city are sent but not signed.
     */
    public static void getRedPackageHomeRed(String mapLevel, String centerLngLat, String topLngLat,
                                            String lowerLngLat, String positionProvince,
                                            String positionCity, final JsonCallback<LzyResponse<RedPackageHomeRedEntity>> callback) {
        Map<String, String> params = new HashMap<>();
        addDefaultParams(params);
        // nonce comes from SecureRandom and is passed through Math.abs. The same value is written
        // into both the sign map and the request.
        Random random = new SecureRandom();
        int nonce = Math.abs(random.nextInt());
        HashMap<String, String> signMap = new HashMap<>();
        // Signed values are read back from params rather than generated again, because dt is a
        // timestamp and has to match the value being sent.
        signMap.put("guid", params.get("guid"));
        signMap.put("uid", params.get("uid"));
        signMap.put("plt", params.get("plt"));
        signMap.put("ver", params.get("ver"));
        signMap.put("dt", params.get("dt"));
        signMap.put("nonce", String.valueOf(nonce));
        String sign = ServerSignUtils.getSign(signMap, ServerSignUtils.secretKeyOfWxh);
        params.put("map_level", mapLevel);
        params.put("center_lng_lat", centerLngLat);
        params.put("top_lng_lat", topLngLat);
        params.put("lower_lng_lat", lowerLngLat);
        params.put("position_province", positionProvince);
        params.put("position_city", positionCity);
        params.put("nonce", String.valueOf(nonce));
        params.put("sign", sign);
        GetRequest getRequest =
                OkGo.<LzyResponse<RedPackageHomeRedEntity>>get(Urls.URL_REDPACKAGE_GET_HOME_RED).params(params);
        getRequest.execute(callback);
    }

    public static void getRedPackageHomeDirectRed(final JsonCallback<LzyResponse<RedPackageHomeDirectRedEntity>> callback) {
        HashMap<String, String> params = new HashMap<>();
        addDefaultParams(params);
        GetRequest getRequest =
                OkGo.<LzyResponse<RedPackageHomeDirectRedEntity>>get(Urls.URL_REDPACKAGE_GET_HOME_DIRECT_RED).params(params);
        getRequest.execute(callback);
    }

    /**
     * timestamp and the paging numbers are converted to strings and sent with the defaults;
     * nothing is signed.
     */
    public static void getRedPackageHomeDirectRedList(long timestamp, int page, int pageSize,
                                                      final JsonCallback<LzyResponse<RedPackageDirectionalEntity>> callback) {
        Map<String, String> params = new HashMap<>();
        addDefaultParams(params);
        params.put("timestamp", String.valueOf(timestamp));
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(pageSize));
        GetRequest getRequest =
                OkGo.<LzyResponse<RedPackageDirectionalEntity>>get(Urls.URL_REDPACKAGE_GET_HOME_DIRECT_RED_LIST)
                        .params(params);
        getRequest.execute(callback);
    }

    /**
     * Signs the defaults, the nonce and mid. The timestamp sent is the current time in
     * milliseconds and is not part of the signature.
     */
    public static void getRedPackageIsReceiced(String mid, String timestamp,
                                               final JsonCallback<LzyResponse<RedPackageIsReceivedEntity>> callback) {
        Map<String, String> params = new HashMap<>();
        addDefaultParams(params);
        long longTime = System.currentTimeMillis();
        params.put("mid", mid);
        params.put("timestamp", String.valueOf(longTime));
        Random random = new SecureRandom();
        int nonce = Math.abs(random.nextInt());
        HashMap<String, String> signMap = new HashMap<>();
        signMap.put("guid", params.get("guid"));
        signMap.put("uid", params.get("uid"));
        signMap.put("plt", params.get("plt"));
        signMap.put("ver", params.get("ver"));
        signMap.put("dt", params.get("dt"));
        signMap.put("nonce", String.valueOf(nonce));
        signMap.put("mid", mid);
        String sign = ServerSignUtils.getSign(signMap, ServerSignUtils.secretKeyOfWxh);
        params.put("nonce", String.valueOf(nonce));
        params.put("sign", sign);
        GetRequest getRequest =
                OkGo.<LzyResponse<RedPackageIsReceivedEntity>>get(Urls.URL_REDPACKAGE_GET_IS_RECEIVED).params(params);
        getRequest.execute(callback);
    }

    public static void postRedPackageReceive(String mid, String positionLng, String positionLat, String positionId,
                                             String positionName, String positionProvince, String positionCity,
                                             String positionArea, String request_flag, String timestamp,
                                             final JsonCallback<LzyResponse<RedPackageReceiveEntity>> callback) {
        // An Object map, so the region codes reach the JSON as numbers. Each is parsed with
        // Integer.parseInt: an empty string becomes 0, and a non-numeric value throws
        // NumberFormatException before any request is made.
        Map<String, Object> params = new HashMap<>();
        addDefaultParams(params);
        params.put("mid", mid);
        params.put("request_flag", request_flag);
        params.put("position_lng", positionLng);
        params.put("position_lat", positionLat);
        params.put("position_id", positionId);
        params.put("position_name", positionName);
        params.put("position_province", TextUtils.isEmpty(positionProvince) ? 0 : Integer.parseInt(positionProvince));
        params.put("position_city", TextUtils.isEmpty(positionCity) ? 0 : Integer.parseInt(positionCity));
        params.put("position_area", TextUtils.isEmpty(positionArea) ? 0 : Integer.parseInt(positionArea));
        // timestamp goes into the body as a long holding the current time in milliseconds, and is
        // not signed.
        long timeStamp = System.currentTimeMillis();
        params.put("timestamp", timeStamp);
        Random random = new SecureRandom();
        int nonce = Math.abs(random.nextInt());
        // Signed fields are the five defaults, the nonce, mid and request_flag; positions and
        // names are unsigned. The String casts depend on addDefaultParams having stored strings.
        HashMap<String, String> signMap = new HashMap<>();
        signMap.put("guid", (String) params.get("guid"));
        signMap.put("uid", (String) params.get("uid"));
        signMap.put("plt", (String) params.get("plt"));
        signMap.put("ver", (String) params.get("ver"));
        signMap.put("dt", (String) params.get("dt"));
        signMap.put("nonce", String.valueOf(nonce));
        signMap.put("mid", mid);
        signMap.put("request_flag", request_flag);
        String sign = ServerSignUtils.getSign(signMap, ServerSignUtils.secretKeyOfWxh);
        params.put("nonce", String.valueOf(nonce));
        params.put("sign", sign);
        JSONObject jsonObject = new JSONObject(params);
        PostRequest request = OkGo.<LzyResponse<RedPackageReceiveEntity>>
                post(Urls.URL_REDPACKAGE_POST_RECEIVE).upJson(jsonObject);
        request.execute(callback);
    }

    /**
     * Only prepayid is sent; no default parameters are added.
     */
    public static void getWXPayParms(String prepayid,
                                     final JsonCallback<LzyResponse<WXPayParamsEntity>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("prepayid", prepayid);
        GetRequest getRequest =
                OkGo.<LzyResponse<WXPayParamsEntity>>get(Urls.URL_WXPAY_PARAMS).params(params);
        getRequest.execute(callback);

    }

    /**
     * area, city and province are passed through with the defaults.
     */
    public static void getMapActivity(String area, String city, String province,
                                      final JsonCallback<LzyResponse<MapActivityInfoArrayEntity>> callback) {
        Map<String, String> params = new HashMap<>();
        addDefaultParams(params);
        params.put("area", area);
        params.put("city", city);
        params.put("province", province);
        GetRequest getRequest =
                OkGo.<LzyResponse<MapActivityInfoArrayEntity>>get(Urls.URL_MAPACTIVITY).params(params);
        getRequest.execute(callback);

    }

    /**
     * 判断用户状态
     */
    public static void getCheckUserState(final JsonCallback<LzyResponse<CheckUserStateEntity>> callback) {
        // Sends only the default parameters.
        HashMap<String, String> params = new HashMap<>();
        addDefaultParams(params);
        GetRequest getRequest =
                OkGo.<LzyResponse<CheckUserStateEntity>>get(Urls.URL_CHECK_USER_STATE).params(params);
        getRequest.execute(callback);
    }

    /**
     * POI保存，添加我的订阅
     *
     * @param posName   poi 名字
     * @param province  ipProvince
     * @param city      ipCity
     * @param area      ipAreaCode
     * @param poiLon    经度
     * @param poiLat    纬度
     * @param areaName  商圈名
     * @param address   地址当前城市+ paAdress
     */

    public static void postUserPoiSave(String posName, String province,
                                       String city, String area, String poiLon, String poiLat,
                                       String areaName, String address,
                                       final JsonCallback<LzyResponse<UserPoiSaveEntity>> mCallback) {
        // position_name and source_id are always sent. Every other field is added only when
        // non-empty, so the key is absent rather than empty. poiLon travels as position_lon and
        // poiLat as position_lat.
        Map<String, String> params = new HashMap<>();
        addDefaultParams(params);
        params.put("position_name", posName);
        if (!TextUtils.isEmpty(province)) {
            params.put("province", province);
        }
        if (!TextUtils.isEmpty(city)) {
            params.put("city", city);
        }
        if (!TextUtils.isEmpty(area)) {
            params.put("area", area);
        }
        if (!TextUtils.isEmpty(poiLon)) {
            params.put("position_lon", poiLon);
        }
        if (!TextUtils.isEmpty(poiLat)) {
            params.put("position_lat", poiLat);
        }
        if (!TextUtils.isEmpty(areaName)) {
            params.put("area_name", areaName);
        }
        if (!TextUtils.isEmpty(address)) {
            params.put("address", address);
        }
        params.put("source_id", LoginUtil.getSourceId());
        JSONObject jsonObject = new JSONObject(params);
        PostRequest request = OkGo.<LzyResponse<UserPoiSaveEntity>>post(Urls.URL_USERPOI_SAVE).upJson(jsonObject);
        request.execute(mCallback);
    }

    /**
     * Paging numbers are converted to strings and sent with the defaults.
     */
    public static void getUserPoiList(int page, int page_size, final JsonCallback<LzyResponse<UserPoiListEntity>> mCallback) {
        Map<String, String> params = new HashMap<>();
        addDefaultParams(params);
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(page_size));
        GetRequest getRequest =
                OkGo.<LzyResponse<UserPoiListEntity>>get(Urls.URL_USERPOI_LIST).params(params);
        getRequest.execute(mCallback);
    }


    /**
     * source_type 2, type 1 and poi_type 1 are fixed; only sourceId and place vary.
     */
    public static void getRemoveErrorAttention(String sourceId, String place, final JsonCallback<LzyResponse<String>> mCallback) {
        Map<String, String> params = new HashMap<>();
        addDefaultParams(params);
        params.put("source_type", "2");
        params.put("source_id", sourceId);
        params.put("type", "1");
        params.put("place", place);
        params.put("poi_type", "1");
        GetRequest getRequest =
                OkGo.<LzyResponse<String>>get(Urls.URL_SUBSOURCE_POI).params(params);
        getRequest.execute(mCallback);
    }

    /**
     * IM相关接口
     */

    public static void getImMyActicleList(int page, int page_size, String keyWord,
                                          final JsonCallback<LzyResponse<RedPackageArrayArticlesEntity>> callback) {
        // A null keyword becomes an empty string and offset is fixed at 0, matching
        // getRedPackageArticles apart from the endpoint and the key name keyword.
        Map<String, String> params = new HashMap<>();
        addDefaultParams(params);
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(page_size));
        params.put("offset", "0");
        params.put("keyword", keyWord == null ? "" : keyWord);
        GetRequest getRequest =
                OkGo.<LzyResponse<RedPackageArrayArticlesEntity>>get(Urls.URL_IM_MY_ARTICLE_LIST).params(params);
        getRequest.execute(callback);
    }

    /**
     * Same parameters as getImMyActicleList, sent to the collect-list endpoint.
     */
    public static void getImMyCollectList(int page, int page_size, String keyWord,
                                          final JsonCallback<LzyResponse<RedPackageArrayArticlesEntity>> callback) {
        Map<String, String> params = new HashMap<>();
        addDefaultParams(params);
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(page_size));
        params.put("offset", "0");
        params.put("keyword", keyWord == null ? "" : keyWord);
        GetRequest getRequest =
                OkGo.<LzyResponse<RedPackageArrayArticlesEntity>>get(Urls.URL_IM_MY_COLLECT_LIST).params(params);
        getRequest.execute(callback);
    }

    /**
     * timestamp is passed through as given.
     */
    public static void getUserMarkNameList(String timestamp, final JsonCallback<LzyResponse<MarkNameEnitiy>> callback) {
        Map<String, String> params = new HashMap<>();
        addDefaultParams(params);
        params.put("timestamp", timestamp);
        GetRequest getRequest =
                OkGo.<LzyResponse<MarkNameEnitiy>>get(Urls.URL_USER_MARKNAME_LIST).params(params);
        getRequest.execute(callback);
    }

    /**
     * Same signing scheme as getRedPackageIsReceiced, over the defaults, the nonce and mid. mid is
     * put into params after signing, but the sign map already holds it, so the signature and the
     * sent values agree.
     */
    public static void getImRedPre(String mid, final JsonCallback<LzyResponse<IMRedPreEntity>> callback) {
        Map<String, String> params = new HashMap<>();
        addDefaultParams(params);
        Random random = new SecureRandom();
        int nonce = Math.abs(random.nextInt());
        HashMap<String, String> signMap = new HashMap<>();
        signMap.put("guid", params.get("guid"));
        signMap.put("uid", params.get("uid"));
        signMap.put("plt", params.get("plt"));
        signMap.put("ver", params.get("ver"));
        signMap.put("dt", params.get("dt"));
        signMap.put("nonce", String.valueOf(nonce));
        signMap.put("mid", mid);
        String sign = ServerSignUtils.getSign(signMap, ServerSignUtils.secretKeyOfWxh);

        params.put("nonce", String.valueOf(nonce));
        params.put("sign", sign);
        params.put("mid", mid);
        GetRequest getRequest =
                OkGo.<LzyResponse<IMRedPreEntity>>get(Urls.URL_IM_RED_PRE).params(params);
        getRequest.execute(callback);
    }

    public static void saveEditNote(RelationEntity relationEntity, final JsonCallback<LzyResponse<JsonObject>> callback) {
        // With a null relationEntity or im_user_data, it returns with no request and no callback.
        if (relationEntity == null || relationEntity.im_user_data == null) {
            return;
        }
        Map<String, String> params = HttpParamsManager.getParameters();
        params.put("link_name", relationEntity.im_user_data.link_name);
        params.put("partner_source_id", relationEntity.source_id);
        addDefaultParams(params);
        GetRequest request = OkGo.<LzyResponse<JsonObject>>get(Urls.URL_EDIT_LINK_NAME).params(params);
        request.execute(callback);
    }

    /**
     * IM相关接口 结束-----------------
     */
    public static void doSearchContacts(int page, String key_word, int pageSize, final JsonCallback<LzyResponse<List<Fans>>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", key_word);

        addDefaultParams(params);
        GetRequest getRequest =
                OkGo.<LzyResponse<List<Fans>>>get("").params(params);
        getRequest.execute(callback);

    }

    /**
     * The uid put first is replaced by addDefaultParams with the same stored value, or an empty
     * string when none is stored.
     */
    public static void doQueryUserSetting(final JsonCallback<LzyResponse<PushSettingEntity>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", LoginUtil.getUid());
        addDefaultParams(params);
        GetRequest getRequest =
                OkGo.<LzyResponse<PushSettingEntity>>get(Urls.URL_USER_SETTING).params(params);
        getRequest.execute(callback);
    }

    public static void doUpdateUserSetting(PushSettingEntity settingEntity, final JsonCallback<LzyResponse<Boolean>> callback) {
        // Returns without a request or callback for a null entity.
        if (settingEntity == null) {
            return;
        }
        Map<String, String> params = HttpParamsManager.getParameters();
        params.put("uid", LoginUtil.getUid());
        // The five status fields are always sent, turned into strings by concatenation. The
        // undisturb start and end are sent only when non-empty. No default parameters are added,
        // only what HttpParamsManager supplies.
        params.put("private_status", "" + settingEntity.private_status);
        params.put("im_status", "" + settingEntity.im_status);
        params.put("red_status", "" + settingEntity.red_status);
        params.put("comment_status", "" + settingEntity.comment_status);
        params.put("undisturb_status", "" + settingEntity.undisturb_status);
        if (!TextUtils.isEmpty(settingEntity.undisturb_start)) {
            params.put("undisturb_start", settingEntity.undisturb_start);
        }
        if (!TextUtils.isEmpty(settingEntity.undisturb_end)) {
            params.put("undisturb_end", settingEntity.undisturb_end);
        }
        JSONObject jsonObject = new JSONObject(params);
        PostRequest request = OkGo.<LzyResponse<Boolean>>post(Urls.URL_USER_UPDATE_SETTING).upJson(jsonObject);
        request.execute(callback);
    }

    /**
     * Relation type 2 with an empty keyword.
     */
    public static void doQueryUserBlackList(int page, final JsonCallback<LzyResponse<ArrayList<Fans>>> callback) {
        doQueryUserRelationsRetrieve(2, page, callback);
    }

    /**
     * Delegates with an empty keyword.
     */
    public static void doQueryUserKungBanList(int page, final JsonCallback<LzyResponse<ArrayList<Fans>>> callback) {
        doQueryUserKungBanList(page, "", callback);
    }

    /**
     * Relation type 1 with the given keyword.
     */
    public static void doQueryUserKungBanList(int page, String keyword, final JsonCallback<LzyResponse<ArrayList<Fans>>> callback) {
        doQueryUserRelationsRetrieve(1, page, keyword, callback);
    }

    /**
     * Delegates with an empty keyword.
     */
    public static void doQueryUserRelationsRetrieve(int type, int page, final JsonCallback<LzyResponse<ArrayList<Fans>>> callback) {
        doQueryUserRelationsRetrieve(type, page, "", callback);
    }

    /**
     * All four list queries end here. page_size is fixed at 10. The defaults are added last,
     * replacing the uid put above with the same stored value or an empty string.
     */
    public static void doQueryUserRelationsRetrieve(int type, int page, String keyword,
                                                    final JsonCallback<LzyResponse<ArrayList<Fans>>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", LoginUtil.getUid());
        params.put("type", "" + type);
        params.put("page", "" + page);
        params.put("keyword", keyword);
        params.put("page_size", "10");
        addDefaultParams(params);
        GetRequest getRequest =
                OkGo.<LzyResponse<ArrayList<Fans>>>get(Urls.URL_USER_BLACK_LIST).params(params);
        getRequest.execute(callback);
    }

    public static void doEditBlackStatus(String partner_source_id, int black_status, final
    JsonCallback<LzyResponse<JsonObject>> callback) {
        // black_status is converted to a string. The defaults identify the caller, and
        // partner_source_id identifies the other user.
        Map<String, String> params = new HashMap<>();
        params.put("partner_source_id", partner_source_id);
        params.put("black_status", "" + black_status);
        addDefaultParams(params);
        GetRequest request = (GetRequest) OkGo.<LzyResponse<JsonObject>>get(Urls.URL_BLACK_STATUS).params(params);
        request.execute(callback);
    }


    public static void doEditPartnerStatus(String partner_source_id, int partner_type, final
    JsonCallback<LzyResponse<JsonObject>> callback) {
        // Same shape as doEditBlackStatus, with partner_type in place of black_status.
        Map<String, String> params = new HashMap<>();
        params.put("partner_source_id", partner_source_id);
        params.put("partner_type", "" + partner_type);
        addDefaultParams(params);
        GetRequest request = (GetRequest) OkGo.<LzyResponse<JsonObject>>get(Urls.URL_PARTNER_STATUS).params(params);
        request.execute(callback);
    }

    public static void doGetFunctionData(final JsonCallback<LzyResponse<JsonObject>> callback) {
        // No parameters at all, not even the defaults.
        GetRequest request = (GetRequest) OkGo.<LzyResponse<JsonObject>>get(Urls.URL_FUNCTION_DATA);
        request.execute(callback);
    }


    /**
     * The three barcode methods post the same type, business_id and default fields to different
     * endpoints. Only barcodeLoginOk expects a bare JSONObject rather than an LzyResponse wrapper.
     */
    public static void barcodeLoginPre(String type, String business_id, final JsonCallback<LzyResponse<JSONObject>> callback) {
        Map<String, Object> params = new HashMap<>();
        addDefaultParams(params);
        params.put("type", type);
        params.put("business_id", business_id);
        JSONObject jsonObject = new JSONObject(params);
        PostRequest request = OkGo.<LzyResponse<JSONObject>>post(Urls.BARCODE_LOGIN_PRE).upJson(jsonObject);
        request.execute(callback);
    }

    /**
     * Same body as barcodeLoginPre, sent to the confirm endpoint.
     */
    public static void barcodeLoginOk(String type, String business_id, final JsonCallback<JSONObject> callback) {
        Map<String, Object> params = new HashMap<>();
        addDefaultParams(params);
        params.put("type", type);
        params.put("business_id", business_id);
        JSONObject jsonObject = new JSONObject(params);
        PostRequest request = OkGo.<JSONObject>post(Urls.BARCODE_LOGIN_OK).upJson(jsonObject);
        request.execute(callback);
    }

    /**
     * Same body as barcodeLoginPre, sent to the cancel endpoint.
     */
    public static void barcodeLoginCancel(String type, String business_id, final JsonCallback<LzyResponse<JSONObject>> callback) {
        Map<String, Object> params = new HashMap<>();
        addDefaultParams(params);
        params.put("type", type);
        params.put("business_id", business_id);
        JSONObject jsonObject = new JSONObject(params);
        PostRequest request = OkGo.<LzyResponse<JSONObject>>post(Urls.BARCODE_LOGIN_CANCEL).upJson(jsonObject);
        request.execute(callback);
    }

    /**
     * Sends only the default parameters.
     */
    public static void getSkinData(final JsonCallback<LzyResponse<SkinChangeEntity>> callback) {
        HashMap<String, String> params = new HashMap<>();
        addDefaultParams(params);
        GetRequest getRequest = OkGo.<LzyResponse<SkinChangeEntity>>get(Urls.URL_SKIN_CHANGE).params(params);
        getRequest.execute(callback);
    }

    /**
     * 手机通讯录好友  邀请好友
     */
    public static void getInvitationFriend(int page, String timestamp,
                                           final JsonCallback<LzyResponse<InvitationFriendEntity>> callback) {
        // page_size is fixed at 20. timestamp is added only when non-empty, so the first page can
        // be requested without one.
        Map<String, String> params = new HashMap<>();
        addDefaultParams(params);
        params.put("page", String.valueOf(page));
        params.put("page_size", "20");
        if(!TextUtils.isEmpty(timestamp)) {
            params.put("timestamp", timestamp);
        }
        GetRequest getRequest = OkGo.<LzyResponse<InvitationFriendEntity>>get(Urls.URL_INVITATION_FRIEND).params(params);
        getRequest.execute(callback);
    }

    /**
     * Delegates directly to postTaskAsyncComplete, so both names share one implementation.
     */
    public static void postTaskComplete(String task_id, String content, final JsonCallback<LzyResponse<TaskCompleteEntity>> callback) {
        postTaskAsyncComplete(task_id, content, callback);
    }

    /**
     * The body is the sign map itself plus its signature: guid, uid, plt, ver, dt, nonce, task_id,
     * content and sign. params serves only as the source of the default values and is not sent.
     */
    public static void postTaskAsyncComplete(String task_id, String content, final JsonCallback<LzyResponse<TaskCompleteEntity>> callback) {
        Map<String, String> params = new HashMap<>();
        addDefaultParams(params);
        Random random = new SecureRandom();
        int nonce = Math.abs(random.nextInt());
        Map<String, String> signMap = new HashMap<>();
        signMap.put("guid", params.get("guid"));
        signMap.put("uid", params.get("uid"));
        signMap.put("plt", params.get("plt"));
        signMap.put("ver", params.get("ver"));
        signMap.put("dt", params.get("dt"));
        signMap.put("nonce", String.valueOf(nonce));
        signMap.put("task_id", task_id);
        signMap.put("content", content);
        String sign = ServerSignUtils.getSign(signMap, ServerSignUtils.secretKeyOfWxh);

        signMap.put("sign", sign);

        JSONObject jsonObject = new JSONObject(signMap);
        PostRequest request = OkGo.<LzyResponse<TaskCompleteEntity>>post(Urls.URL_TASK_ASYNC_COMPLETE).upJson(jsonObject);
        request.execute(callback);
    }

    //GET方式请求
    public static void getTaskActivityInfo(final JsonCallback<LzyResponse<TaskActivityInfoEntity>> callback) {
        // Sends only the default parameters as a GET query.
        HashMap<String, String> params = new HashMap<>();
        addDefaultParams(params);
        GetRequest getRequest = OkGo.<LzyResponse<TaskActivityInfoEntity>>get(Urls.URL_TASK_ACTIVITYINFO).params(params);
        getRequest.execute(callback);
    }

    // POST方式请求
    public static void postTaskUserInit(final JsonCallback<JSONObject> callback) {
        // Posts only the default fields as a JSON body and parses the reply as a bare JSONObject.
        HashMap<String, String> params = new HashMap<>();
        addDefaultParams(params);
        JSONObject jsonObject = new JSONObject(params);
        PostRequest request = OkGo.<JSONObject>post(Urls.URL_TASK_USERINIT).upJson(jsonObject);
        request.execute(callback);
    }

    //检测是否需要添加帐号 GET 方式请求
    public static void getVerifyUserBind(final JsonCallback<LzyResponse<VerifyUserBindEntity>> callback) {
        // Sends only the default parameters as a GET query.
        HashMap<String, String> params = new HashMap<>();
        addDefaultParams(params);
        GetRequest getRequest = OkGo.<LzyResponse<VerifyUserBindEntity>>get(Urls.URL_VERIFY_USERBIND).params(params);
        getRequest.execute(callback);
    }
}
