package com.talbevan.ttcloud.sdk.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.function.Consumer;

/**
 * The small popup over a long-pressed item: "删除" for the user's own item, "举报" for others'.
 */
public class CommonPopupWindowUtils {

    public static PopupWindow createDeleteOrReportPopupWindow(Activity activity) {
        TextView action = new TextView(activity);
        int pad = (int) (10 * activity.getResources().getDisplayMetrics().density);
        action.setPadding(2 * pad, pad, 2 * pad, pad);
        action.setTextColor(Color.WHITE);
        action.setBackgroundColor(0xE6333333);
        PopupWindow popupWindow = new PopupWindow(action, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }

    /**
     * Shows the popup above the anchor, offsetDp up from its top; a tap hands true (delete) or
     * false (report) to the callback and closes the popup.
     */
    public static void handleDeleteOrReportAction(final PopupWindow popupWindow, Activity activity, final boolean isMine,
                                                  View anchor, int offsetDp, final Consumer<Boolean> callback) {
        if (popupWindow == null || activity == null || activity.isFinishing()) {
            return;
        }
        TextView action = (TextView) popupWindow.getContentView();
        action.setText(isMine ? "删除" : "举报");
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                callback.accept(isMine);
            }
        });
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int offset = (int) (offsetDp * activity.getResources().getDisplayMetrics().density);
        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, Math.max(0, location[1] - offset));
    }
}
