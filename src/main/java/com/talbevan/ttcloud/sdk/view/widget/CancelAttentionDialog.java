/*
 * Shows a bottom dialog built around an Article. newInstance stores the article in the fragment
 * arguments, onCreate reads it back, and bindView hands the view to ButterKnife, whose generated
 * binding wires st_ok to clickCare and st_cancel to cancel and clickCancelCare. Only clickCare
 * reports to the caller, through the listener given to setOnClickItemListener. Every handler ends
 * by dismissing the dialog.
 */
package com.talbevan.ttcloud.sdk.view.widget;

import ai.talbevan.data.domain.Article;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.widget.kprogresshud.KProgressHUD;

import me.shaohui.bottomdialog.BottomDialog;

public class CancelAttentionDialog extends BottomDialog {
    private static final String ARG_PARAM1 = "param1";
    SuperTextView st_cancel;
    private Article mArticle;
    KProgressHUD mHud;
    private OnClickItemListener mListener;

    public CancelAttentionDialog() {
        // Required empty public constructor
    }


    public static CancelAttentionDialog newInstance(Article article) {
        CancelAttentionDialog fragment = new CancelAttentionDialog();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, article);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_cancel_attention;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the dialog is built with the public constructor instead of
        // newInstance, and mArticle then stays null.
        if (getArguments() != null) {
            mArticle = (Article) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    public void bindView(View v) {
        super.bindView(v);
        ButterKnife.bind(this, v);
    }

    public void clickCare() {
        // With no listener set, the tap only dismisses; otherwise the listener is notified with
        // type 0 before dismiss runs.
        if (null != mListener) {
            mListener.onItemClick(0);
        }
        dismiss();
    }

    public void cancel() {
        dismiss();
    }

    public void clickCancelCare() {
        dismiss();
    }


    public void setOnClickItemListener(OnClickItemListener listener) {
        mListener = listener;
    }

    /**
     * Callback used by clickCare, and the only type this class passes is 0.
     */
    public interface OnClickItemListener {
        void onItemClick(int type);
    }
}
