// Stand-in for the NetEase NIM UIKit (never published): a dialog with a title, a message and OK/Cancel buttons
package com.netease.nim.uikit.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EasyAlertDialog extends Dialog {
    private final TextView message;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;

    public EasyAlertDialog(Context context, CharSequence title, CharSequence msg, CharSequence ok, CharSequence cancel,
                           final View.OnClickListener okListener, final View.OnClickListener cancelListener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 40, 40, 20);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(18);
            root.addView(titleView);
        }
        message = new TextView(context);
        message.setText(msg);
        message.setTextSize(16);
        message.setGravity(Gravity.CENTER);
        root.addView(message);
        LinearLayout buttons = new LinearLayout(context);
        root.addView(buttons);
        addButton(buttons, cancel, cancelListener);
        addButton(buttons, ok, okListener);
        setContentView(root);
    }

    private void addButton(LinearLayout parent, CharSequence text, final View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    public void setMessageShowMiddle(boolean middle) {
        message.setGravity(middle ? Gravity.CENTER : Gravity.START);
    }

    public void setDialogWidth(int width) {
        this.width = width;
    }

    @Override
    public void show() {
        super.show();
        if (getWindow() != null) {
            getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
