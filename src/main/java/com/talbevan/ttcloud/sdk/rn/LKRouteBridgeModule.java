/*
 * Routes navigation requests from React Native JavaScript to native Android screens and private
 * chat sessions. JS calls push with a screen name and an optional map. push picks a case by that
 * name, converts the map into a domain object where the case needs one, and starts the matching
 * activity from the stored React context. pop and popWithAction close whichever activity is
 * currently in front. sendPrivateMsg checks the login and prepares session data before opening a
 * chat.
 */
package com.talbevan.ttcloud.sdk.rn;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.Location;
import ai.talbevan.data.domain.User;
import ai.talbevan.data.entity.mapper.LocationMapper;
import ai.talbevan.data.entity.mapper.NewsListEntityDataMapper;
import ai.talbevan.data.entity.mapper.UserEntityDataMapper;
import ai.talbevan.data.entity.rn.LKRNArticleTopic;
import ai.talbevan.data.entity.rn.LKRnArticleEntity;
import ai.talbevan.data.entity.rn.LKRnNimEntity;

import android.content.Intent;
import android.text.TextUtils;

import com.talbevan.ttcloud.nim.utils.LKSessionUtils;
import com.talbevan.ttcloud.sdk.util.GsonUtil;
import com.talbevan.ttcloud.sdk.util.LogUtil;
import com.talbevan.ttcloud.sdk.util.OpenActManager;
import com.talbevan.ttcloud.sdk.view.activity.AllCommentActivity;
import com.talbevan.ttcloud.sdk.view.activity.BlackListActivity;
import com.talbevan.ttcloud.sdk.view.activity.FansActivity;
import com.talbevan.ttcloud.sdk.view.activity.FeedBackActivity;
import com.talbevan.ttcloud.sdk.view.activity.MapActivity;
import com.talbevan.ttcloud.sdk.view.activity.MyCollectActivity;
import com.talbevan.ttcloud.sdk.view.activity.MyWalletActivity;
import com.talbevan.ttcloud.sdk.view.activity.PrivateMsgSettingActivity;
import com.talbevan.ttcloud.sdk.view.activity.PushSettingActivity;
import com.talbevan.ttcloud.sdk.view.activity.ScanActivity;
import com.talbevan.ttcloud.sdk.view.activity.SentRedEnvelopeActivity;
import com.talbevan.ttcloud.sdk.view.activity.TopicListActivity;
import com.talbevan.ttcloud.sdk.view.activity.WeiboActivity;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.netease.nim.uikit.api.NimUIKit;

import javax.annotation.Nonnull;

public class LKRouteBridgeModule extends ReactContextBaseJavaModule {

    /**
     * Held so push and sendPrivateMsg can start activities and open the login page from outside an
     * Activity. Because it is the application-level React context, direct startActivity calls here
     * need FLAG_ACTIVITY_NEW_TASK.
     */
    private ReactApplicationContext reactContext;

    public LKRouteBridgeModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    /**
     * JS finds this module in NativeModules under this exact string, so renaming it breaks every
     * JS caller.
     */
    @Nonnull
    @Override
    public String getName() {
        return "LKRouteBridgeModule";
    }


    @ReactMethod
    public void navBarHidden(Boolean hidden) {
        LogUtil.i("LK_RN", "navBarHidden = " + hidden);
    }


    /**
     * Does nothing when controllerName is null, empty or matches no case. Cases that read params
     * stop without launching anything when params is null.
     */
    @ReactMethod
    public void push(String controllerName, ReadableMap params, Callback result) {
        LogUtil.i("LK_RN", "controllerName = " + controllerName + " params = " + (params == null ? "null" : params.toString()));
        if (!TextUtils.isEmpty(controllerName)) {
            switch (controllerName) {
                // Opens login only when no user is logged in; an already logged-in user gets no
                // screen.
                case "Login":
                    if (!LoginUtil.checkLogin()) {
                        OpenActManager.get().gotoLoginPage(reactContext, true);
                    }
                    break;
                case "FeedFullCommentList": {
                    if (params == null) {
                        break;
                    }
                    // The map's string form is parsed into an entity whose NativeMap carries the
                    // article data. A null article from the mapper ends the call with no screen.
                    LKRnArticleEntity entity = GsonUtil.GsonToBean(params.toString(), LKRnArticleEntity.class);
                    Article article = NewsListEntityDataMapper.newInstance().transform(entity.NativeMap);
                    if (article == null) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(reactContext, AllCommentActivity.class);
                    intent.putExtra("extra_data_article", article);
                    // reactContext is not an Activity, and Android requires FLAG_ACTIVITY_NEW_TASK
                    // to start an activity from such a context; without it startActivity throws.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    reactContext.startActivity(intent);
                }
                break;
                case "NIMSession": {
                    if (params == null) {
                        break;
                    }
                    LKRnNimEntity entity = GsonUtil.GsonToBean(params.toString(), LKRnNimEntity.class);
                    User user = UserEntityDataMapper.newInstance().transform(entity.NativeMap);
                    // Prefers the link name as the chat label and falls back to the plain name.
                    // link_name "Ann" with name "A.N." gives "Ann"; an empty link_name gives
                    // "A.N.".
                    String markName = TextUtils.isEmpty(user.link_name) ? user.name : user.link_name;
                    sendPrivateMsg(user.accid, markName);
                }
                break;
                case "UserHome": {
                    if (params == null) {
                        break;
                    }
                    LKRnNimEntity entity = GsonUtil.GsonToBean(params.toString(), LKRnNimEntity.class);
                    User user = UserEntityDataMapper.newInstance().transform(entity.NativeMap);
                    // The profile screen is keyed by sourceId, so a user without one gets no
                    // screen.
                    if (!TextUtils.isEmpty(user.sourceId)) {
                        Intent intent = new Intent();
                        intent.setClass(reactContext, WeiboActivity.class);
                        intent.putExtra("extra_source_id", user.sourceId);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        reactContext.startActivity(intent);
                    }
                }
                break;
                case "FeedMap": {
                    if (params == null) {
                        break;
                    }
                    LKRnArticleEntity articleEntity = GsonUtil.GsonToBean(params.toString(), LKRnArticleEntity.class);
                    Article article = NewsListEntityDataMapper.newInstance().transform(articleEntity.NativeMap);
                    if (article == null) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(reactContext, MapActivity.class);
                    // The article's position data is mapped to a Location. When that yields null,
                    // the method returns before startActivity, even though the intent already
                    // carries the article extras.
                    Location location = LocationMapper.transform(article.position_data);
                    intent.putExtra("extra_article", article);
                    intent.putExtra("extra_isfrom_news_details", true);
                    if (location == null) {
                        return;
                    }
                    intent.putExtra("extra_location", location);
                    // CLEAR_TOP is added to NEW_TASK. If a MapActivity is already in the task, the
                    // activities above it are closed and this intent goes to it instead of
                    // stacking a second map.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    reactContext.startActivity(intent);
                }
                break;
                case "Attention": {
                    if (params == null) {
                        break;
                    }
                    // Translates the JS list type into the code FansActivity receives: 1 becomes
                    // 101, 2 becomes 102, and any other number, 0 or 5 alike, becomes 103.
                    int type = params.getInt("type");
                    int realType;
                    if (type == 1) {
                        realType = 101;
                    } else if (type == 2) {
                        realType = 102;
                    } else {
                        realType = 103;
                    }
                    // Always lists the logged-in user's own relations, using the uid from
                    // LoginUtil rather than anything in params.
                    FansActivity.start(reactContext, FansActivity.FromType.FROM_TYPE_MINE_FRAGMENT, true, LoginUtil.getUid(), realType);
                }
                break;
                // These cases need no params and only open a fixed screen through OpenActManager.
                case "SentRedEnvelope":
                    OpenActManager.get().goActivity(reactContext, SentRedEnvelopeActivity.class);
                    break;
                case "MyWallet":
                    OpenActManager.get().goActivity(reactContext, MyWalletActivity.class);
                    break;
                case "MyCollection":
                    OpenActManager.get().goActivity(reactContext, MyCollectActivity.class);
                    break;
                case "PushSetting":
                    OpenActManager.get().goActivity(reactContext, PushSettingActivity.class);
                    break;
                case "PrivateMsgSetting":
                    OpenActManager.get().goActivity(reactContext, PrivateMsgSettingActivity.class);
                    break;
                case "BlackList":
                    OpenActManager.get().goActivity(reactContext, BlackListActivity.class);
                    break;
                case "FeedBack":
                    OpenActManager.get().goActivity(reactContext, FeedBackActivity.class);
                    break;
                case "Scan":
                    OpenActManager.get().goActivity(reactContext, ScanActivity.class);
                    break;
                case "Topic": {
                    if (params == null) {
                        break;
                    }
                    // The topic's NativeMap is passed straight through as the extra, with no
                    // mapping to a domain type as in the article cases.
                    LKRNArticleTopic topic = GsonUtil.GsonToBean(params.toString(), LKRNArticleTopic.class);
                    Intent intent = new Intent();
                    intent.setClass(reactContext, TopicListActivity.class);
                    intent.putExtra("extra_data", topic.NativeMap);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    reactContext.startActivity(intent);
                }
                break;
            }
        }
    }

    /**
     * Closes the activity currently hosting React Native, if there is one; with none in front the
     * call does nothing.
     */
    @ReactMethod
    public void pop() {
        LogUtil.i("LK_RN", "pop");
        if (getCurrentActivity() != null) {
            getCurrentActivity().finish();
        }
    }

    /**
     * Closes the front activity exactly as pop does.
     */
    @ReactMethod
    public void popWithAction(String result) {
        LogUtil.i("LK_RN", "popWithAction");
        if (getCurrentActivity() != null) {
            getCurrentActivity().finish();
        }
    }

    /**
     * Opens a one-to-one chat with accid. An empty accid returns silently. Without a login, the
     * login page opens instead and no chat starts. Otherwise the mark name is stored, the relation
     * with accid is looked up, and the chat opens once the lookup finishes.
     */
    public void sendPrivateMsg(final String accid, String markName) {
        if (TextUtils.isEmpty(accid)) {
            return;
        }
        if (!LoginUtil.checkLogin()) {
            OpenActManager.get().gotoLoginPage(reactContext, true);
            return;
        }
        LKSessionUtils.setMarkName(accid, markName);
        // Both callbacks open the same session, so a failed relation lookup still lets the chat
        // open; only the timing depends on the lookup.
        LKSessionUtils.setRelation(accid, new LKSessionUtils.relationCallback() {
            @Override
            public void getRelationSuccess() {
                NimUIKit.startP2PSession(reactContext, accid);
            }

            @Override
            public void getRelationError() {
                NimUIKit.startP2PSession(reactContext, accid);
            }
        });
    }

}
