/*
 * A bottom dialog whose take and select actions report index 0 or 1 to the inherited mListener
 * when set; every action then dismisses the dialog.
 */
package com.talbevan.ttcloud.sdk.view.widget;

import com.talbevan.ttcloud.sdk.R;

public class TakePictureDialog extends MyBaseBottomDialog {

    @Override
    protected int provideContentViewId() {
        return R.layout.dialog_take_picture;
    }

    public void stv_take() {
        if (mListener != null) {
            mListener.onItemClick(0);
        }

        dismiss();
    }

    public void stv_select() {
        if (mListener != null) {
            mListener.onItemClick(1);
        }

        dismiss();
    }

    public void stv_cancel() {
        dismiss();
    }

}
