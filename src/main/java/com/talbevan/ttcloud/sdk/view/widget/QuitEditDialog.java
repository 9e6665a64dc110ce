/*
 * Bottom sheet with two rows from dialog_quit_exit. The ll_cancel row only closes the sheet; the
 * ll_delete row closes it and then reports position 0 to the listener set through
 * setOnClickItemListener.
 */
package com.talbevan.ttcloud.sdk.view.widget;

import android.view.View;

import com.talbevan.ttcloud.sdk.R;

import me.shaohui.bottomdialog.BaseBottomDialog;

public class QuitEditDialog extends BaseBottomDialog {
    private OnClickItemListener mListener;
    @Override
    public int getLayoutRes() {
        return R.layout.dialog_quit_exit;
    }

    @Override
    public void bindView(View view) {
        view.findViewById(R.id.ll_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.ll_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs first, so the sheet is already closing when the listener reacts.
                // With no listener set, the tap just closes it.
                dismiss();
                if (mListener != null) {
                    mListener.onItemClick(0);
                }
            }
        });
    }

    public void setOnClickItemListener(OnClickItemListener lisener) {
        mListener = lisener;
    }

    public interface OnClickItemListener {
        void onItemClick(int position);
    }
}
