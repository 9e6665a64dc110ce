/*
 * Shows the comment list for one article, passed in as an argument, and lets the user post and
 * open comments and collect the article. The fragment is the view side of FirstCommentPresenter:
 * user actions call presenter methods, and the presenter answers through FirstCommentView
 * callbacks such as loadCommentListSuccess, postCommentSuccess and showCollectArticleSuccess. The
 * host activity is kept from onAttach to onDetach and used for the progress HUD, the layout
 * manager and starting activities. Views are found in onActivityCreated before the presenter is
 * built.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.Comment;
import ai.talbevan.data.source.TalbeVanRepository;
import ai.talbevan.data.source.local.TalbeVanLocalDataSource;
import ai.talbevan.data.source.remote.TalbeVanRemoteDataSource;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.presenter.FirstCommentPresenter;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.view.FirstCommentView;
import com.talbevan.ttcloud.sdk.view.activity.AllCommentActivity;
import com.talbevan.ttcloud.sdk.view.adapter.ContentListAdapter;
import com.talbevan.ttcloud.sdk.view.widget.EditDialog;
import com.talbevan.ttcloud.sdk.view.widget.GoodView;
import com.talbevan.ttcloud.sdk.view.widget.InputDailog;
import com.talbevan.ttcloud.sdk.view.widget.kprogresshud.KProgressHUD;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class FirstCommentFragment extends Fragment implements FirstCommentView, BaseQuickAdapter.OnItemClickListener, View.OnClickListener, InputDailog.OnClickListener {
    private static final String ARG_PARAM1 = "param1";

    private GoodView mGoodView;
    private TextView tv_count;
    private ImageView iv_collect;
    private RelativeLayout rl_content1;
    private ImageView iv_share;
    private TextView tv_comment_num;
    /**
     * Set in onAttach and cleared in onDetach, so it is null outside that span.
     */
    private Activity mActivity;
    private View noDataView;
    private Article mArticle;
    private RecyclerView mRecyclerView;
    private ContentListAdapter mAdapter;

    private FirstCommentPresenter mPresenter;
    private KProgressHUD mHud;
    private EditDialog mEditDialog;
    /**
     * Counts successful list loads and is raised on every loadCommentListSuccess, whatever the
     * action.
     */
    private int mPageNum;
    /**
     * Action codes that the presenter passes to loadCommentListSuccess; only FIRST_LOAD replaces
     * the adapter's data.
     */
    public static final int FIRST_LOAD = 0;
    public static final int REFRESH = 1;
    public static final int LOAD_MORE = 2;

    public static FirstCommentFragment newInstance(Article param1) {
        FirstCommentFragment fragment = new FirstCommentFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public FirstCommentFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach runs before onCreate, so mActivity is already set when the HUD is built.
        mHud = KProgressHUD.create(mActivity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDetailsLabel("加载中...");
        if (getArguments() != null) {
            mArticle = (Article) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.tsd_fragment_comment_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views are looked up before the presenter is created, so they are in place when its
        // callbacks write to them.
        initView(getView());
        mPresenter = new FirstCommentPresenter(mArticle, this, TalbeVanRepository.getInstance(TalbeVanRemoteDataSource.getInstance(), TalbeVanLocalDataSource.getInstance()));
    }

    private void initView(View view) {
        mGoodView = new GoodView(view.getContext());
        tv_count = view.findViewById(R.id.tv_count);
        iv_collect = view.findViewById(R.id.iv_collect);
        rl_content1 = view.findViewById(R.id.rl_content1);
        mRecyclerView = view.findViewById(R.id.recyclerview);
        iv_share = view.findViewById(R.id.iv_share);
        tv_comment_num = view.findViewById(R.id.tv_comment_num);
        // Inflated against the list's parent for its layout params but not attached. The adapter
        // shows it as the empty view, and tapping it opens the comment editor.
        noDataView = getLayoutInflater().inflate(R.layout.tsd_include_no_comment, (ViewGroup) mRecyclerView.getParent(), false);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startComment();
            }
        });
        // The share button is hidden, although it still gets a click listener.
        iv_share.setVisibility(View.GONE);
        iv_share.setOnClickListener(this);
        iv_collect.setOnClickListener(this);
        rl_content1.setOnClickListener(this);
        initAdapter();
    }

    private void initAdapter() {
        LinearLayoutManager recyclerLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(recyclerLayoutManager);
        mAdapter = new ContentListAdapter();
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Override
    public void loadCommentListSuccess(List<Comment> commentList, int action) {
        mPageNum++;
        int size = commentList == null ? 0 : commentList.size();
        // Only a FIRST_LOAD result is written into the adapter.
        if (action == FIRST_LOAD) {
            mAdapter.refreshData(commentList);
        }
        // If the adapter is still empty after this load, the no-comment view is shown; otherwise
        // the load-more state is marked complete.
        if (mAdapter.getData().size() == 0)
            mAdapter.setEmptyView(noDataView);
        else
            mAdapter.loadMoreComplete();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Items that are not comments are ignored. A comment opens AllCommentActivity, with the
        // comment and the article as extras.
        Object obj = adapter.getItem(position);
        if (obj instanceof Comment) {
            Comment comment = (Comment) obj;
            Intent intent = new Intent();
            intent.putExtra("extra_data_comment", comment);
            intent.putExtra("extra_data_article", mArticle);
            intent.setClass(mActivity, AllCommentActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: the comment bar opens the editor and the other ids go to the
        // presenter.
        int id = v.getId();
        if (id == R.id.rl_content1) {
            startComment();
        } else if (id == R.id.btn_up) {
            mPresenter.likeArticle();
        } else if (id == R.id.iv_collect) {
            mPresenter.collectArticle();
        } else if (id == R.id.iv_share) {
            mPresenter.share();
        }
    }

    private void startComment() {
        // Each comment gets a new dialog; the field keeps the latest one so that
        // postCommentSuccess can dismiss it.
        mEditDialog = new EditDialog();
        mEditDialog.show(getFragmentManager());
        mEditDialog.setOnClickListener(this);
    }

    @Override
    public void onPublishClick(Comment comment, String content) {
        // Only the typed text reaches the presenter; the comment argument is not passed on.
        mPresenter.postComment(content);
    }

    @Override
    public void postCommentSuccess(Comment comment) {
        hideLoading();
        mEditDialog.dismiss();
        // The new comment goes to the top, and the count shown is the size of the loaded list: 20
        // loaded comments plus this one shows 21.
        mAdapter.refreshTopData(comment);
        tv_comment_num.setText(String.valueOf(mAdapter.getData().size()));
    }

    @Override
    public void collectArticle(int likeCount) {
        mGoodView.setImage(getResources().getDrawable(R.drawable.tsd_ic_favorite_red));
        tv_count.setText(String.valueOf(likeCount));
    }

    @Override
    public void cancelCollect() {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void Retry() {

    }

    @Override
    public void showCollectArticleSuccess(Article article) {
        // The icon, the pop-up image and the toast all follow the article's isCollect flag, so
        // this one callback serves both collect and uncollect.
        if (article.isCollect) {
            mGoodView.setImage(getResources().getDrawable(R.drawable.tsd_collected));
            mGoodView.show(iv_collect);
            iv_collect.setImageResource(R.drawable.tsd_collected);
            ToastUtil.showShort(ContextHolder.getContext(), "已收藏");
        } else {
            mGoodView.setImage(getResources().getDrawable(R.drawable.tsd_uncollect));
            mGoodView.show(iv_collect);
            iv_collect.setImageResource(R.drawable.tsd_uncollect);
            ToastUtil.showShort(ContextHolder.getContext(), "已取消收藏");
        }
    }


    @Override
    public void showError(String error) {

    }


    @Override
    public void showBottomView(int commentCount) {
        // Writes to tv_count, the same view that collectArticle uses for the like count.
        tv_count.setText(String.valueOf(commentCount));
    }

    @Override
    public void showRetry() {

    }

    @Override
    public void showLoading() {
        if (!mActivity.isFinishing())
            mHud.show();
    }


    @Override
    public void hideLoading() {
        // The activity check covers callbacks that arrive after onDetach.
        if (mActivity != null && !mActivity.isFinishing())
            mHud.dismiss();
    }

    @Override
    public Context context() {
        // Returns null once the fragment is detached.
        return mActivity;
    }

}
