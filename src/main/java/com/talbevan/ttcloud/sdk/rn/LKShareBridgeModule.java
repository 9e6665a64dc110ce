/*
 * share parses the JS message into an LKRnShareEntity and fills in a default title and summary. It
 * then maps the platform name first to an index and then to a SHARE_MEDIA target. Finally it hands
 * the image URL, link, title and summary to ShareHelper along with the current activity.
 */
package com.talbevan.ttcloud.sdk.rn;

import ai.talbevan.data.entity.rn.LKRnShareEntity;

import android.text.TextUtils;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.GsonUtil;
import com.talbevan.ttcloud.sdk.util.LogUtil;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.umeng.socialize.bean.SHARE_MEDIA;

import javax.annotation.Nonnull;

import um.lugq.socialsdk.ShareHelper;

/**
 * Bridge that lets JS share a link to the social platforms through ShareHelper.
 */
public class LKShareBridgeModule extends ReactContextBaseJavaModule {

    private ReactApplicationContext reactContext;

    /**
     * Drawable passed to every ShareHelper call alongside the thumbnail URL.
     */
    private int defaultPic = R.drawable.ic_wx_circle_logo;

    /**
     * Holds the message from the latest share call; each call overwrites it.
     */
    private LKRnShareEntity entity;

    public LKShareBridgeModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Nonnull
    @Override
    public String getName() {
        return "LKShareBridgeModule";
    }

    /**
     * @param platformType 分享平台类型
     * @param message      分享消息体
     * @param errorInfo    调用方组件名
     */
    @ReactMethod
    public void share(String platformType, ReadableMap message, String errorInfo) {
        LogUtil.i("LK_RN", "platformType = " + platformType + " shareMessage = " + message.toString() + " compontname = " + errorInfo);
        entity = GsonUtil.GsonToBean(message.toString(), LKRnShareEntity.class);
        // Nothing is shared when platformType is empty or the message does not parse.
        if (!TextUtils.isEmpty(platformType) && entity != null) {
            String shareImgUrl = entity.NativeMap.thumImage;
            // An empty title or description is replaced by the same fixed app string, so a share
            // never goes out with a blank title or summary.
            String shareTitle = TextUtils.isEmpty(entity.NativeMap.title) ? "乐享" : entity.NativeMap.title;
            String shareSummary = TextUtils.isEmpty(entity.NativeMap.descr) ? "乐享" : entity.NativeMap.descr;
            String shareWebUrl = entity.NativeMap.webURL;
            // -1 marks an unknown platform. A name such as "facebook" matches no case and keeps
            // -1, so the second switch does nothing.
            int platformIndex = -1;
            switch (platformType) {
                case "wxSession":
                    //微信
                    platformIndex = 0;
                    break;
                case "wxTimeLine":
                    //朋友圈
                    platformIndex = 1;
                    break;
                case "qq":
                    //qq
                    platformIndex = 2;
                    break;
                case "qqZone":
                    //qq 空间
                    platformIndex = 3;
                    break;
                case "sina":
                    //新浪微博
                    platformIndex = 4;
                    break;
            }
            // Each index picks its SHARE_MEDIA target, and all five pass the same image, link and
            // title.
            switch (platformIndex) {
                case 0:
                    ShareHelper.share(getCurrentActivity(), SHARE_MEDIA.WEIXIN, shareImgUrl, defaultPic, shareWebUrl, shareTitle, shareSummary);
                    break;
                case 1:
                    ShareHelper.share(getCurrentActivity(), SHARE_MEDIA.WEIXIN_CIRCLE, shareImgUrl, defaultPic, shareWebUrl, shareTitle, shareSummary);
                    break;
                case 2:
                    ShareHelper.share(getCurrentActivity(), SHARE_MEDIA.QQ, shareImgUrl, defaultPic, shareWebUrl, shareTitle, shareSummary);
                    break;
                case 3:
                    ShareHelper.share(getCurrentActivity(), SHARE_MEDIA.QZONE, shareImgUrl, defaultPic, shareWebUrl, shareTitle, shareSummary);
                    break;
                case 4:
                    // Only the Sina Weibo share appends a fixed slogan to the summary; the other
                    // platforms get the summary unchanged.
                    String content = shareSummary + "【乐享APP-无论何处，皆有你的价值】";
                    ShareHelper.share(getCurrentActivity(), SHARE_MEDIA.SINA, shareImgUrl, defaultPic, shareWebUrl, shareTitle, content);
                    break;
            }
        }
    }
}
