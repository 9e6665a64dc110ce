/*
 * Shares a web link to one chosen platform through the Umeng social SDK. Both share overloads
 * build the same UMWeb through buildShareUmWeb, attach a listener and then start the share. The
 * first overload shows a toast on success, failure or cancel, while the second passes the caller's
 * listener straight through. Before the link is wrapped, an http target gets the app's versionName
 * appended as a "vr" query parameter, unless it already contains one. The thumbnail comes from
 * thumbUrl when it is non-empty, otherwise from the thumbRes drawable.
 */
package um.lugq.socialsdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareHelper {

    /**
     * context is final because the anonymous listener below uses it to show its toasts.
     */
    public static void share(final Activity context, SHARE_MEDIA shareMedia, String thumbUrl, int thumbRes, String targetUrl, String title, String description) {
        UMWeb web = buildShareUmWeb(context, shareMedia, thumbUrl, thumbRes, targetUrl, title, description);
        ShareAction shareAction = new ShareAction(context)
                .setPlatform(shareMedia)
                .withMedia(web);
        shareAction.setCallback(new UMShareListener() {
            // Nothing happens on start; only the three outcomes below show a toast.
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT).show();
            }
        });
        // The callback is set before share() so the listener is in place when results arrive.
        shareAction.share();
    }

    public static void share(Activity activity, SHARE_MEDIA shareMedia, String thumbUrl, int thumbRes, String targetUrl, String title, String description, UMShareListener shareListener) {
        UMWeb web = buildShareUmWeb(activity, shareMedia, thumbUrl, thumbRes, targetUrl, title, description);
        ShareAction shareAction = new ShareAction(activity)
                .setPlatform(shareMedia)
                .withMedia(web);
        shareAction.setCallback(shareListener);
        shareAction.share();
    }

    private static UMWeb buildShareUmWeb(Context context, SHARE_MEDIA shareMedia, String thumbUrl, int thumbRes, String targetUrl, String title, String description) {
        // For example, a target whose query is ?id=3 becomes ?id=3&vr=<versionName>, and one with
        // no query gains ?vr=<versionName>.
        String wxTargetUrl = rebuildVersionToTarget(context, targetUrl);
        UMWeb web = new UMWeb(wxTargetUrl);
        //缩略图
        web.setThumb(!TextUtils.isEmpty(thumbUrl) ? new UMImage(context, thumbUrl) : new UMImage(context, thumbRes));
        //标题
        if (!TextUtils.isEmpty(title)) {
            web.setTitle(title);  //标题
        }
        //描述
        if (shareMedia == SHARE_MEDIA.SINA) {// 微博：描述总是设置
            web.setDescription(description);
        } else {
            if (!TextUtils.isEmpty(description)) {
                web.setDescription(description);//描述
            }
        }
        return web;
    }

    /**
     * 在http分享链接上追加app的versionName（vr参数），已含vr参数时不变
     */
    private static String rebuildVersionToTarget(Context context, String wxTargetUrl) {
        String targetLink = wxTargetUrl;
        // startsWith("http") also matches https; empty, non-http and already tagged targets are
        // returned unchanged.
        if (!TextUtils.isEmpty(wxTargetUrl) && wxTargetUrl.startsWith("http") && !wxTargetUrl.contains("vr=")) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                String versionName = packageInfo.versionName;
                Uri uri = Uri.parse(wxTargetUrl);
                // appendQueryParameter encodes the value and chooses ? or & depending on whether a
                // query already exists.
                Uri uri2 = uri.buildUpon().appendQueryParameter("vr", versionName).build();
                targetLink = uri2.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return targetLink;
    }

}
