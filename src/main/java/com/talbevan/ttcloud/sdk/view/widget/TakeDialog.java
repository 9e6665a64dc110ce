/*
 * A bottom dialog offering take, select and cancel actions; its type, passed through newInstance,
 * sets the first action's label and the flag sent to the listener. Each action notifies the
 * listener if one is set and then dismisses.
 */
package com.talbevan.ttcloud.sdk.view.widget;

import android.os.Bundle;
import android.view.View;

import com.allen.library.SuperTextView;
import com.talbevan.ttcloud.sdk.R;

public class TakeDialog extends MyBaseBottomDialog {

    private static final String EXTRA_TYPE = "extra_type";
    public int mType = 0;
    SuperTextView stv_take;
    private OnItemClickListener mListener;

    /**
     * The type travels in the arguments bundle, which onCreate reads back.
     */
    public static TakeDialog newInstance(int type) {
        TakeDialog takeDialog = new TakeDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TYPE, type);
        takeDialog.setArguments(bundle);
        return takeDialog;
    }

    @Override
    public void onCreate(Bundle args) {
        super.onCreate(args);
        if (getArguments() != null) {
            // Falls back to 0 when the key is absent.
            mType = getArguments().getInt(EXTRA_TYPE,0);
        }
    }

    @Override
    public void bindView(View v) {
        super.bindView(v);
        // Only type 1 replaces the label; any other type keeps the layout's text.
        if (mType == 1) {
            stv_take.setCenterString("拍照");
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.dialog_take;
    }

    public void stv_take() {
        if (mListener != null) {
            // Type 1 reports true, any other type false.
            if (mType == 1) {
                mListener.onItemCameraClick(true);
            } else {
                mListener.onItemCameraClick(false);
            }
        }

        dismiss();
    }

    public void stv_select() {
        if (mListener != null) {
            mListener.onItemSelectPicClick();
        }

        dismiss();
    }

    public void stv_cancel() {
        dismiss();
    }

    public interface OnItemClickListener {
        void onItemCameraClick(boolean isTakePic);

        void onItemSelectPicClick();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
