/*
 * Shows short-lived feedback popups: a fixed-width dialog, toast tips through ToastUtil, and
 * KProgressHUD overlays built from an icon ImageView or an inflated layout plus a label. Each HUD
 * is closed by a delayed Handler callback, after 1000 ms by default or after 2000 or 3000 ms where
 * a time is passed. The static mHud holds the HUD from longPressMap and both postArticleSuccess
 * variants, so longPressMap can replace it and diss can close it. Every other HUD is reachable
 * only from its own dismiss callback. The Handlers bind to the calling thread's Looper, so these
 * methods are meant to run on the main thread.
 */
package com.talbevan.ttcloud.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.activity.EditContentActivity;
import com.talbevan.ttcloud.sdk.view.widget.kprogresshud.KProgressHUD;

public class HudTipUtil {

    /**
     * Last HUD created by longPressMap, postArticleSuccess or postArticleSuccessNoClose; only
     * longPressMap and diss reset it to null.
     */
    private static KProgressHUD mHud;

    public static void postCommentFail(String desc,Activity activity) {
        // The dialog is built first so its custom view exists when the description text is set
        // into tv_des.
        MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .customView(R.layout.dialog_post_tip, true)
                .build();
        ((TextView)dialog.getCustomView().findViewById(R.id.tv_des)).setText(desc);

        // Fixes the width at 210 dp, converted to pixels by UIUtils, and lets the height follow
        // the content.
        dialog.getWindow().setLayout(UIUtils.dip2Px(210), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        // Closes the dialog after 2000 ms; the isShowing check skips a dialog the user has already
        // closed.
        new WeakHandler().postDelayed(() -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }, 2000);
    }

    public static void longPressMap(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundResource(R.drawable.ic_long_press_map);

        // Keeps at most one stored HUD on screen: a HUD left in mHud by an earlier call is closed
        // before the new hint replaces it.
        if (mHud != null && mHud.isShowing()) {
            mHud.dismiss();
            mHud = null;
        }
        mHud = KProgressHUD.create(context)
                .setCustomView(imageView)
                .setLabel("\u957f\u6309\u5730\u56fe\u53ef\u53d1\u8868\u5185\u5bb9")
                .setSize(190, 120);
        // Goes through show() so a window-token failure does not crash the caller, then dismisses
        // after 3000 ms.
        show(mHud);
        scheduleDismiss(mHud, 3000);
    }

    /**
     * WindowManager throws BadTokenException when the context's window is gone, for example while
     * the activity finishes; the stack trace is printed and the HUD simply does not appear.
     */
    private static void show(KProgressHUD mHud) {
        try {
            mHud.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    public static void deleteArticleSuccess(Context context) {
        // A null context returns without showing anything.
        if (context == null) return;
        ToastUtil.showCommentTipToast(context,true,"\u5220\u9664\u6210\u529f");
    }

    public static void postCommentSuccess(Context context) {
        ToastUtil.showCommentTipToast(context,true,"\u8bc4\u8bba\u6210\u529f");
    }

    public static void postArticleSuccess(Activity activity) {
        ImageView imageView = new ImageView(activity);
        imageView.setBackgroundResource(R.drawable.ic_delete_done);

        KProgressHUD hud = mHud = KProgressHUD.create(activity)
                .setCustomView(imageView)
                .setLabel("    \u5df2\u53d1\u9001    ")
                .show();
        // After 1000 ms the activity is finished only if the HUD was still showing, while an
        // EditContentActivity in the back stack is finished in either case.
        new Handler().postDelayed(() -> {
            // Acts on the HUD created by this call, not on whichever HUD was stored last.
            if (hud.isShowing()) {
                hud.dismiss();
                activity.finish();
            }
            if (ActivityUtils.isActivityExistsInStack(EditContentActivity.class)) {
                ActivityUtils.finishActivity(EditContentActivity.class);
            }
        }, 1000);
    }

    /**
     * Same HUD as postArticleSuccess with a different label, but the calling activity stays open
     * when it is dismissed.
     */
    public static void postArticleSuccessNoClose(Activity activity) {
        ImageView imageView = new ImageView(activity);
        imageView.setBackgroundResource(R.drawable.ic_delete_done);

        KProgressHUD hud = mHud = KProgressHUD.create(activity)
                .setCustomView(imageView)
                .setLabel("    \u53d1\u5e03\u6210\u529f    ")
                .show();
        new Handler().postDelayed(() -> {
            if (hud.isShowing()) {
                hud.dismiss();
            }
        }, 1000);
    }

    public static void addAttentionSuccess(Context context) {
        ToastUtil.showCommentTipToast(context,true,"\u5173\u6ce8\u6210\u529f");
    }

    public static void cancelAttentionSuccess(Context context) {
        ToastUtil.showCommentTipToast(context,false,"\u5df2\u53d6\u6d88");
    }

    public static void publishFailNet(Context context){
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundResource(R.drawable.hud_icon_invalid);
        KProgressHUD hud = KProgressHUD.create(context)
                .setCustomView(imageView)
                .setLabel("\u60a8\u7684\u7f51\u7edc\u6709\u4e9b\u95ee\u9898\n\u8bf7\u5c1d\u8bd5\u91cd\u65b0\u53d1\u5e03")
                .show();
        // Uses the 1000 ms default, like the other icon-and-label HUDs below that pass no time.
        scheduleDismiss(hud);
    }

    public static void publishFail(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundResource(R.drawable.hud_icon_invalid);
        KProgressHUD hud = KProgressHUD.create(context)
                .setCustomView(imageView)
                .setLabel("\u53d1\u5e03\u5931\u8d25\n\u8bf7\u5c1d\u8bd5\u91cd\u65b0\u53d1\u5e03")
                .show();
        scheduleDismiss(hud);
    }

    /**
     * Same icon as publishFail(Context), but the caller supplies the label, which may contain line
     * breaks.
     */
    public static void publishFail(Context context,String desc) {
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundResource(R.drawable.hud_icon_invalid);
        KProgressHUD hud = KProgressHUD.create(context)
                .setCustomView(imageView)
                .setLabel(desc)
                .show();
        scheduleDismiss(hud);
    }

    public static void sendNetFail(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundResource(R.drawable.hud_icon_codeerror);
        KProgressHUD hud = KProgressHUD.create(context)
                .setCustomView(imageView)
                .setLabel("\u60a8\u7684\u7f51\u7edc\u6709\u4e9b\u95ee\u9898\n\u8bf7\u68c0\u67e5\u540e\u91cd\u8bd5!")
                .show();
        // Kept on screen twice as long as the default, 2000 ms.
        scheduleDismiss(hud,2000);
    }

    public static void phoneNum(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundResource(R.drawable.hud_icon_invalid);
        KProgressHUD hud = KProgressHUD.create(context)
                .setCustomView(imageView)
                .setLabel(" \u8be5\u624b\u673a\u53f7\u7801\u65e0\u6548 ")
                .show();
        scheduleDismiss(hud);
    }

    public static void codeError(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundResource(R.drawable.hud_icon_codeerror);
        KProgressHUD hud = KProgressHUD.create(context)
                .setCustomView(imageView)
                .setLabel(" \u9a8c\u8bc1\u7801\u8f93\u5165\u6709\u8bef ")
                .show();
        scheduleDismiss(hud);
    }

    public static void loginTip(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundResource(R.drawable.hud_icon_codeerror);
        KProgressHUD hud = KProgressHUD.create(context)
                .setCustomView(imageView)
                .setLabel("   \u60a8\u8fd8\u672a\u767b\u5f55   ")
                .setDetailsLabel("\u8bf7\u767b\u5f55\u540e\u67e5\u770b")
                .show();
        // The details label adds a second, separately styled line beneath the main label.
        scheduleDismiss(hud);
    }

    public static void errorPhoneNum(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundResource(R.drawable.hud_icon_invalid);
        KProgressHUD hud = KProgressHUD.create(context)
                .setCustomView(imageView)
                .setLabel(" \u8be5\u624b\u673a\u53f7\u65e0\u6548 ")
                .show();
        scheduleDismiss(hud);
    }

    public static void reportSuccess(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundResource(R.drawable.ic_report_success);

        // Dark label on a white panel, with the screen behind dimmed to half.
        KProgressHUD hud = KProgressHUD.create(context)
                .setCustomView(imageView)
                .setLabel("   \u5df2\u6536\u5230\u60a8\u7684\u4e3e\u62a5\n   \u6211\u4eec\u4f1a\u5c3d\u5feb\u5904\u7406   ", Color.parseColor("#333333"))
                .setBackgroundColor(Color.parseColor("#ffffff"))
                .setDimAmount(0.5f)
                .show();
        scheduleDismiss(hud);
    }

    /**
     * Shows a reward card from toast_task_layout; an empty or null money or desc leaves that
     * TextView's layout text unchanged. For example, money "5" is shown as "+5" followed by the
     * fixed suffix.
     */
    public static void taskComplete(Context context,String money,String desc){
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent because the HUD itself hosts the view.
        View layout = inflater.inflate(R.layout.toast_task_layout, null);
        TextView tv_money = layout.findViewById(R.id.tv_money);
        TextView tv_desc = layout.findViewById(R.id.tv_desc);

        if (!TextUtils.isEmpty(money)) {
            tv_money.setText("+" + money + "\u5143");
        }
        if (!TextUtils.isEmpty(desc)) {
            tv_desc.setText(desc);
        }

        KProgressHUD hud = KProgressHUD.create(context)
                .setCustomView(layout)
                .setBackgroundColor(0xFFFFFFFF)
                .setDimAmount(0.5f)
                .show();
        // Kept for 3000 ms so the reward text can be read.
        scheduleDismiss(hud,3000);
    }

    /**
     * Fixed 1000 ms variant; the isShowing check avoids dismissing a HUD that has already been
     * closed.
     */
    private static void scheduleDismiss(KProgressHUD hud) {
        new Handler().postDelayed(() -> {
            if (hud.isShowing()) {
                hud.dismiss();
            }
        }, 1000);
    }

    private static void scheduleDismiss(KProgressHUD hud, long time) {
        new Handler().postDelayed(() -> {
            if (hud.isShowing()) {
                hud.dismiss();
            }
        }, time);
    }

    /**
     * Closes only the HUD stored in mHud; HUDs from the other methods cannot be reached here.
     */
    public static void diss() {
        if (mHud != null && mHud.isShowing()) {
            mHud.dismiss();
            mHud = null;
        }
    }
}
