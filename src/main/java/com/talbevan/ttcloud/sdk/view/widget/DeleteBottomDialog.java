/*
 * Shows a bottom dialog whose delete action asks for confirmation in a MaterialDialog, and
 * confirming calls the listener from setOnClickItemListener with type 0. bindView hands the layout
 * to ButterKnife.
 */
package com.talbevan.ttcloud.sdk.view.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.talbevan.ttcloud.sdk.R;

import me.shaohui.bottomdialog.BaseBottomDialog;

public class DeleteBottomDialog extends BaseBottomDialog {

    private OnClickItemListener mListener;


    @Override
    public int getLayoutRes() {
        return R.layout.bbn_dialog_content_mine;
    }

    @Override
    public void bindView(View v) {
        ButterKnife.bind(this, v);
    }

    public void cancel() {
        dismiss();
    }

    public void delete() {
        // The listener fires from the negative button, not the positive one. This bottom dialog is
        // dismissed right after the confirmation appears, and the lambda reads mListener only when
        // tapped.
        new MaterialDialog.Builder(getContext())
                .content("确认删除本条内容")
                .positiveText("取消")
                .negativeText("删除")
                .onNegative((dialog, which1) -> {
                    if (null != mListener) {
                        mListener.onItemClick(0);
                    }
                })
                .show();
        dismiss();
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        mListener = listener;
    }

    public interface OnClickItemListener {
        void onItemClick(int type);
    }
}
