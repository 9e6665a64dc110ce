/*
 * A BottomDialog subclass whose layout resource and view binding both defer unchanged to
 * BottomDialog, adding no behaviour of its own.
 */
package com.talbevan.ttcloud.sdk.view.widget;

import android.view.View;

import me.shaohui.bottomdialog.BottomDialog;

public class addWatchDialog extends BottomDialog {
    @Override
    public int getLayoutRes() {
        return super.getLayoutRes();

    }

    @Override
    public void bindView(View v) {
        super.bindView(v);
    }


}
