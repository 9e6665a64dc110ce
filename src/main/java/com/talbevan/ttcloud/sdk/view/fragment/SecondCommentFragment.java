/*
 * Shows one comment and its replies. The article and parent comment come in through the fragment
 * arguments, and the parent comment is drawn at the top of the screen. A SecondCommentPresenter
 * then reports reply lists and post results back through the SecondCommentView callbacks. Tapping
 * the header, the empty placeholder or a reply opens an EditDialog, and its publish click goes to
 * the presenter. A successful post is inserted at the top of the list. The call order matters:
 * onAttach must set mContext before onCreate builds the progress HUD, and onActivityCreated needs
 * the view from onCreateView before initView runs.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.Comment;
import ai.talbevan.data.source.TalbeVanRepository;
import ai.talbevan.data.source.local.TalbeVanLocalDataSource;
import ai.talbevan.data.source.remote.TalbeVanRemoteDataSource;
import ai.talbevan.data.util.TimeUtil;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.presenter.SecondCommentPresenter;
import com.talbevan.ttcloud.sdk.view.SecondCommentView;
import com.talbevan.ttcloud.sdk.view.adapter.ContentListAdapter;
import com.talbevan.ttcloud.sdk.view.widget.EditDialog;
import com.talbevan.ttcloud.sdk.view.widget.InputDailog;
import com.talbevan.ttcloud.sdk.view.widget.kprogresshud.KProgressHUD;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class SecondCommentFragment extends Fragment implements View.OnClickListener, SecondCommentView, BaseQuickAdapter.OnItemClickListener, InputDailog.OnClickListener {
    /**
     * Key for the Comment that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Key for the Article, paired with the comment in the same arguments bundle.
     */
    private static final String ARG_PARAM2 = "param2";
    private Comment mComment;
    private TextView tv_reply_count;
    /**
     * 首次加载
     */
    public static final int FIRST_LOAD = 0;
    /**
     * 刷新
     */
    public static final int REFRESH = 1;
    /**
     * 加载更多
     */
    public static final int LOAD_MORE = 2;

    private KProgressHUD mHud;
    /**
     * Counts successful list loads; it is incremented in loadCommentListSuccess and never reset
     * here.
     */
    private int mPageNum = 0;

    /**
     * Placeholder the adapter shows when it holds no replies; clicking it opens the composer with
     * a null target.
     */
    private View noDataView;
    private TextView tv_user_nick, tv_close, tv_widget_time, tv_content;
    private ImageView iv_avatar;
    private ImageButton ib_widget_like;
    private TextView tv_widget_count;
    private RecyclerView mRecyclerview;
    private ContentListAdapter mAdapter;
    private SecondCommentPresenter mPresenter;
    private Context mContext;
    private Article mArticle;
    /**
     * Holds the dialog most recently opened by startComment, so postCommentSuccess can dismiss it;
     * each open replaces it.
     */
    EditDialog mEditDialog;
    /**
     * Circle-crop avatar options; showData adds a default-avatar error image on top of them.
     */
    RequestOptions requestOptions = RequestOptions.circleCropTransform();

    public SecondCommentFragment() {
        // Required empty public constructor
    }

    /**
     * Both objects go in with putSerializable, so they must be Serializable and are restored from
     * the arguments if the fragment is recreated.
     */
    public static SecondCommentFragment newInstance(Article article, Comment comment) {
        SecondCommentFragment fragment = new SecondCommentFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, comment);
        args.putSerializable(ARG_PARAM2, article);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mComment = (Comment) getArguments().getSerializable(ARG_PARAM1);
            mArticle = (Article) getArguments().getSerializable(ARG_PARAM2);
        }
        // mContext was set in onAttach, which runs before onCreate, so the HUD is built with the
        // host context.
        mHud = KProgressHUD.create(mContext)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDetailsLabel("加载中...");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is non-null here because onCreateView has already returned the layout.
        // initView must come before showData, since showData writes into the views it finds. The
        // presenter is created last.
        initView(getView());
        showData(mComment);
        mPresenter = new SecondCommentPresenter(mArticle, mComment, this,
                TalbeVanRepository.getInstance(TalbeVanRemoteDataSource.getInstance(),
                        TalbeVanLocalDataSource.getInstance()));
    }

    private void initView(View v) {
        v.findViewById(R.id.ll_right).setVisibility(View.GONE);
        iv_avatar = v.findViewById(R.id.iv_avatar);
        tv_reply_count = v.findViewById(R.id.tv_reply_count);
        tv_user_nick = v.findViewById(R.id.tv_user_nick);
        tv_close = v.findViewById(R.id.tv_close);
        tv_widget_time = v.findViewById(R.id.tv_widget_time);
        RelativeLayout rl_content1 = v.findViewById(R.id.rl_content1);
        tv_content = v.findViewById(R.id.tv_content);
        mRecyclerview = v.findViewById(R.id.recyclerview);
        // The RecyclerView's parent supplies layout params, and attachToRoot is false, so the view
        // appears only when the adapter sets it as its empty view.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.tsd_include_no_comment, (ViewGroup) mRecyclerview.getParent(), false);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startComment(null);
            }
        });
        // Runs after mRecyclerview is looked up, because initAdapter installs the layout manager
        // and adapter on it.
        initAdapter();
        ib_widget_like = v.findViewById(R.id.ib_widget_like);
        tv_widget_count = v.findViewById(R.id.tv_widget_count);
        rl_content1.setOnClickListener(this);
        tv_close.setOnClickListener(this);
    }

    private void initAdapter() {
        LinearLayoutManager myLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerview.setLayoutManager(myLayoutManager);
        mAdapter = new ContentListAdapter();
        mAdapter.setOnItemClickListener(this);
        mRecyclerview.setAdapter(mAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tsd_fragment_second_comment, container, false);
    }

    @Override
    public void showData(Comment comment) {
        tv_user_nick.setText(comment.userNick);
        // The first count comes from comment.commentNum; later callbacks replace it with the
        // number of items actually in the adapter.
        tv_reply_count.setText(String.valueOf(comment.commentNum) + "条回复");
        Glide.with(this).load(comment.userIcon).apply(requestOptions.error(R.drawable.tsd_def_avatar)).into(iv_avatar);
        tv_content.setText(comment.content);
        // A null commentTime becomes "" before conversion, and the converted string then passes
        // through getNiceDate for display.
        String time = TimeUtil.getStrTime(comment.commentTime == null ? "" : comment.commentTime);
        time = TimeUtil.getNiceDate(time);
        tv_widget_time.setText(time);
    }

    @Override
    public void loadCommentListSuccess(List<Comment> list, int refreshType) {
        mPageNum++;
        int dataSize = list == null ? 0 : list.size();
        // Only a first load replaces the adapter contents with the received list.
        if (refreshType == FIRST_LOAD) {
            mAdapter.refreshData(list);
        }
        // No replies shows the placeholder; otherwise the load-more footer is marked finished.
        if (mAdapter.getData().size() == 0) {
            mAdapter.setEmptyView(noDataView);
        } else {
            mAdapter.loadMoreComplete();
        }
        // The count reflects the adapter, not the server total. For example, 3 loaded replies show
        // "3条回复" even if commentNum was 5.
        tv_reply_count.setText(String.valueOf(mAdapter.getData().size()) + "条回复");
    }

    @Override
    public void loadCommentListFail() {
        // On failure the header still shows the adapter size, which is 0 if nothing has loaded
        // yet.
        tv_reply_count.setText(String.valueOf(mAdapter.getData().size()) + "条回复");
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showLoading() {
        // The HUD is neither shown nor dismissed once the host Activity is finishing.
        if (!((Activity) mContext).isFinishing()) {
            mHud.show();
        }
    }

    @Override
    public void hideLoading() {
        if (!((Activity) mContext).isFinishing()) {
            mHud.dismiss();
        }
    }

    @Override
    public void Retry() {

    }

    @Override
    public void showRetry() {

    }

    @Override
    public Context context() {
        return null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Close finishes the whole host Activity, not just this fragment.
        if (id == R.id.tv_close) {
            ((Activity) mContext).finish();
        } else if (id == R.id.rl_content1) {
            startComment(null);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mComment = null;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object object = adapter.getItem(position);
        // Only Comment items open the composer, and they are passed as the reply target.
        if (object instanceof Comment) {
            startComment((Comment) object);
        }
    }

    @Override
    public void postCommentSuccess(Comment comment) {
        mEditDialog.dismiss();
        // refreshTopData puts the new comment at the top, and the count is then re-read from the
        // adapter.
        mAdapter.refreshTopData(comment);
        tv_reply_count.setText(mAdapter.getData().size() + "条回复");
    }

    /**
     * A null comment means the reply is aimed at the parent comment rather than at a reply. This
     * fragment registers as the publish listener after showing the dialog.
     */
    private void startComment(Comment comment) {
        mEditDialog = EditDialog.newInstance(comment);
        mEditDialog.show(getFragmentManager());
        mEditDialog.setOnClickListener(this);
    }

    @Override
    public void onPublishClick(Comment comment, String value) {
        // Passes the target comment, which may be null, and the typed text to the presenter, whose
        // result arrives in postCommentSuccess.
        mPresenter.postComment(comment, value);
    }
}
