package com.talbevan.ttcloud.sdk.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toasts: plain ones, centred ones and the tip toasts with a success or failure mark.
 */
public class ToastUtil {

    private static Toast sTipToast;

    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void show(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }

    public static void showCenter(Context context, String msg, int duration) {
        Toast toast = Toast.makeText(context, msg, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * A centred tip with "✓" for success or "✕" for failure in front of the text.
     */
    public static void showCommentTipToast(Context context, boolean success, String msg) {
        showTip(context, (success ? "✓ " : "✕ ") + msg);
    }

    public static void showSmallSuccessToast(Context context, String msg) {
        showTip(context, "✓ " + msg);
    }

    public static void hideNewsSuccessTipToast() {
        if (sTipToast != null) {
            sTipToast.cancel();
            sTipToast = null;
        }
    }

    private static void showTip(Context context, String text) {
        hideNewsSuccessTipToast();
        Context app = context.getApplicationContext();
        TextView view = new TextView(app);
        int pad = (int) (12 * app.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setTextColor(Color.WHITE);
        view.setText(text);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(pad / 2f);
        view.setBackgroundDrawable(bg);
        sTipToast = new Toast(app);
        sTipToast.setView(view);
        sTipToast.setDuration(Toast.LENGTH_SHORT);
        sTipToast.setGravity(Gravity.CENTER, 0, 0);
        sTipToast.show();
    }
}
