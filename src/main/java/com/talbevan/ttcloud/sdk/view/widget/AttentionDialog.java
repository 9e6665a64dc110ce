package com.talbevan.ttcloud.sdk.view.widget;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.Judge;

import android.os.Bundle;
import android.view.View;

import com.allen.library.SuperTextView;
import com.talbevan.ttcloud.sdk.R;

import butterknife.ButterKnife;
import me.shaohui.bottomdialog.BottomDialog;

/**
 * Bottom dialog on another user's article: follow (0) or unfollow (1) its publisher, whichever
 * applies by the Judge given, report it (2), or cancel.
 */
public class AttentionDialog extends BottomDialog {
    private static final String ARG_ARTICLE = "param1";
    private static final String ARG_JUDGE = "param2";
    SuperTextView ll_care;
    SuperTextView ll_cancel_care;
    private Article mArticle;
    private Judge mJudge;
    private OnClickItemListener mListener;

    public AttentionDialog() {
    }

    public static AttentionDialog newInstance(Article article, Judge judge) {
        AttentionDialog fragment = new AttentionDialog();
        Bundle args = new Bundle();
        args.putSerializable(ARG_ARTICLE, article);
        args.putSerializable(ARG_JUDGE, judge);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_attention;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mArticle = (Article) getArguments().getSerializable(ARG_ARTICLE);
            mJudge = (Judge) getArguments().getSerializable(ARG_JUDGE);
        }
    }

    @Override
    public void bindView(View v) {
        super.bindView(v);
        ButterKnife.bind(this, v);
        boolean following = mJudge != null ? mJudge.is_follow : mArticle != null && mArticle.isWatch;
        ll_care.setVisibility(following ? View.GONE : View.VISIBLE);
        ll_cancel_care.setVisibility(following ? View.VISIBLE : View.GONE);
    }

    public void clickCare() {
        if (null != mListener) {
            mListener.onItemClick(0);
        }
        dismiss();
    }

    public void clickCancelCare() {
        if (null != mListener) {
            mListener.onItemClick(1);
        }
        dismiss();
    }

    public void clickReport(View view) {
        if (null != mListener) {
            mListener.onItemClick(2);
        }
        dismiss();
    }

    public void cancel() {
        dismiss();
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        mListener = listener;
    }

    public interface OnClickItemListener {
        void onItemClick(int type);
    }
}
