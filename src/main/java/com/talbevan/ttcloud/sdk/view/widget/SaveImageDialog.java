/*
 * Bottom sheet with a save-image row and a cancel button. The click listener given to newInstance
 * runs only when the save row is tapped.
 */
package com.talbevan.ttcloud.sdk.view.widget;

import android.os.Bundle;
import android.view.View;

import com.allen.library.SuperTextView;
import com.talbevan.ttcloud.sdk.R;

import me.shaohui.bottomdialog.BaseBottomDialog;

public class SaveImageDialog extends BaseBottomDialog {

    private View.OnClickListener mListener;

    /**
     * 点击事件
     *
     * @param listener OnClickListener
     */
    public static SaveImageDialog newInstance(View.OnClickListener listener) {
        SaveImageDialog dialog = new SaveImageDialog();
        dialog.mListener = listener;
        return dialog;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void bindView(View v) {
        SuperTextView mSaveImage = v.findViewById(R.id.ll_01);
        // Cancel only dismisses the sheet; the caller's listener is not called.
        v.findViewById(R.id.tv_cancel).setOnClickListener(v1 -> dismiss());
        mSaveImage.setOnClickListener(v2 -> {
            // The sheet is dismissed before the caller's listener runs, and the clicked save view
            // is passed on to that listener.
            dismiss();
            mListener.onClick(v2);
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.bbn_dialog_save_image;
    }
}
