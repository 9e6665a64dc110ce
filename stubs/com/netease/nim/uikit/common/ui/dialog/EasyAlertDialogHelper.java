// Stand-in for the NetEase NIM UIKit (never published): builds OK/Cancel dialogs
package com.netease.nim.uikit.common.ui.dialog;

import android.content.Context;
import android.view.View;

public class EasyAlertDialogHelper {

    public interface OnDialogActionListener {
        void doCancelAction();

        void doOkAction();
    }

    public static EasyAlertDialog createOkCancelDiolag(Context context, CharSequence title, CharSequence message,
                                                       CharSequence okStr, CharSequence cancelStr, boolean cancelable,
                                                       OnDialogActionListener listener) {
        return createOkCancelDiolag(context, title, message, okStr, cancelStr, cancelable, cancelable, listener);
    }

    public static EasyAlertDialog createOkCancelDiolag(Context context, CharSequence title, CharSequence message,
                                                       CharSequence okStr, CharSequence cancelStr, boolean cancelable,
                                                       boolean canceledOnTouchOutside, final OnDialogActionListener listener) {
        EasyAlertDialog dialog = new EasyAlertDialog(context, title, message, okStr, cancelStr, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.doOkAction();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.doCancelAction();
            }
        });
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }
}
