/*
 * Shows one parent comment of an article as a list header, with its child replies paged beneath it
 * through AllCommentPresenter. initView builds the list, the empty view and the retry view.
 * initData reads the article and parent comment from the intent, fills the header and requests
 * page one. initListener uses mAdapter and commentLayout, which initData creates, so it must run
 * after initData. Results come back through the AllCommentView callbacks, which move mPageNum
 * forward. Deleting or changing replies is broadcast to other pages as a CommentChangeEvent on
 * EventBus.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.Comment;
import ai.talbevan.data.entity.ReportEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;
import ai.talbevan.data.util.ListUtils;
import ai.talbevan.data.util.Urls;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.talbevan.ttcloud.App;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.data.entity.event.CommentChangeEvent;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.presenter.AllCommentPresenter;
import com.talbevan.ttcloud.sdk.util.CommonPopupWindowUtils;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.DateUtil;
import com.talbevan.ttcloud.sdk.util.EmojContentUtil;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.talbevan.ttcloud.sdk.util.HudTipUtil;
import com.talbevan.ttcloud.sdk.util.WeakHandler;
import com.talbevan.ttcloud.sdk.view.AllCommentView;
import com.talbevan.ttcloud.sdk.view.adapter.LKContentListAdapter;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.widget.CustomLoadMoreView;
import com.talbevan.ttcloud.sdk.view.widget.ReportDialog;
import com.talbevan.ttcloud.sdk.view.widget.kprogresshud.KProgressHUD;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.luokuang.emojresolve.MoonUtil;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description : 全部子评论页面
 */
public class AllChildCommentActivity extends BaseActivity<AllCommentPresenter> implements AllCommentView {
    /**
     * Load modes sent to the presenter and returned as the position argument of
     * loadCommentListSuccess, where they decide between replacing and appending.
     */
    public static final int FIRST_LOAD = 1;
    public static final int REFRESH = 2;
    public static final int LOAD_MORE = 3;
    /**
     * Only the presence of this extra is checked. When it is set, initData opens the input at once
     * with a null reply target.
     */
    public static final String EXTRA_OPEN_INPUT = "extra_open_input";

    /**
     * These package-visible views are assigned by AllChildCommentActivity_ViewBinding and set back
     * to null by its unbind.
     */
    LinearLayout bottomLayout;
    ImageView emojLike;
    SmartRefreshLayout mRefreshLayout;
    EditText comment;
    TextView sendTv;
    TextView tvNum;
    LinearLayout editLl;
    FrameLayout rootView;
    private View mNoDataView;
    TextView tv_title;
    private RecyclerView mRecyclerView;
    private LKContentListAdapter mAdapter;

    private Article mArticle;
    /**
     * Parent comment whose replies are listed. When the extra is missing it is null, the title
     * shows 0 and the header stays unfilled.
     */
    private Comment mComment;

    /**
     * Created on the first long press and reused for every later one. Scrolling the list dismisses
     * it.
     */
    private PopupWindow commentPopupWindow;
    private View netErrorView;
    private WeakHandler handler;
    /**
     * Next page to request. It starts at 1, refresh and retry reset it to 1, and every successful
     * load adds one to it, even a load that returns no rows.
     */
    private int mPageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();

        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, 0x40000000, 0);

        mRecyclerView = findViewById(R.id.rv_comments);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // Pull-to-refresh is switched off here, so the refresh listener set in initListener has no
        // gesture to fire it while this holds.
        mRefreshLayout.setEnableRefresh(false);

        // Both views are inflated against the list's parent only to get layout params (attach is
        // false). The adapter shows one of them as its empty view once a result or an error
        // arrives.
        mNoDataView = getLayoutInflater().inflate(R.layout.empty_view_fp,
                (ViewGroup) mRecyclerView.getParent(), false);
        netErrorView = getLayoutInflater().inflate(R.layout.layout_retry_weibo,
                (ViewGroup) mRecyclerView.getParent(), false);
        // Retry restarts paging from page 1 as a first load, so the result replaces whatever the
        // adapter holds.
        netErrorView.findViewById(R.id.rl_retry_weibo).setOnClickListener(view -> {
            mPageNum = 1;
            mPresenter.getChildComments(mArticle, mComment, mPageNum, FIRST_LOAD);
        });

        handler = new WeakHandler();
    }

    @Override
    public void initData() {
        super.initData();

        Intent intent = getIntent();
        mArticle = (Article)intent.getSerializableExtra("extra_data_article");
        mComment = (Comment)intent.getSerializableExtra("extra_data_comment");

        int num = mComment != null ? mComment.child_comments_count : 0;
        setTitleText(num);
        if (intent.hasExtra(EXTRA_OPEN_INPUT)) {
            showInputDialog(null);
        }

        mPresenter.getChildComments(mArticle, mComment, mPageNum, FIRST_LOAD);

        // The header is inflated with no parent, and its views are stored in the fields declared
        // at the end of the class for the long-press listener and the display code below.
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_all_child_comment_header, null);
        commentLayout = headerView.findViewById(R.id.comment_layout);
        avatorImageView = headerView.findViewById(R.id.iv_avatar);
        nameTextView = headerView.findViewById(R.id.tv_user_nick);
        timeTextView = headerView.findViewById(R.id.tv_time);
        commentContent = headerView.findViewById(R.id.comment_content);
        vipImageView = headerView.findViewById(R.id.iv_vip);
        // The header's reply button targets the parent itself, while the same button on a row
        // targets that row's reply.
        headerView.findViewById(R.id.ib_session).setOnClickListener(view -> showInputDialog(mComment));

        mAdapter = new LKContentListAdapter(mComment);
        mAdapter.addHeaderView(headerView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerView.setAdapter(mAdapter);

        // The adapter and header are attached even when the parent is missing. Only the header's
        // contents are skipped.
        if (mComment == null) {
            return;
        }
        // A missing avatar becomes an empty URL, and a missing time falls back to the current time
        // in milliseconds as a string, so formatTime always receives a value.
        String avatar = mComment.userIcon == null ? "" : mComment.userIcon;
        String commentTime = mComment.commentTime == null ? System.currentTimeMillis() + "" : mComment.commentTime;
        String time = DateUtil.formatTime(commentTime);
        GlideUtils.loadRound(avatar, avatorImageView);
        // Only level "1" shows the VIP badge. Any other value, including null, hides it.
        if ("1".equals(mComment.creator_level)) {
            vipImageView.setVisibility(View.VISIBLE);
            GlideUtils.loadVip(ContextHolder.getContext(), mComment.creator_level_icon, vipImageView);
        } else {
            vipImageView.setVisibility(View.GONE);
        }
        // String.valueOf keeps a null nick or content from throwing; such a value appears as the
        // text null.
        nameTextView.setText(String.valueOf(mComment.userNick));
        timeTextView.setText(String.valueOf(time));
        commentContent.setText(MoonUtil.identifyFaceExpression(this, (String.valueOf(mComment.content))));
    }

    /**
     * Writes the reply count into the title. It is called at start, after a delete and after a
     * post, so the title tracks child_comments_count.
     */
    private void setTitleText(int num) {
        tv_title.setText(String.format("%d条回复", num));
    }

    private void showReportDialog(int option, String iid) {
        List<ReportEntity> reportItems = ReportDialog.getNetReport(option);
        ReportDialog.newInstance(reportItems, option, iid).show(getSupportFragmentManager());
    }

    @Override
    public void initListener() {
        super.initListener();

        // A tap on a row's avatar opens WeiboActivity with that reply's source_id. An empty
        // source_id falls back to the logged-in user's.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Comment comment = (Comment)adapter.getItem(position);
            int viewId = view.getId();
            if (viewId == R.id.iv_avatar) {
                Intent intent = new Intent();
                intent.setClass(getCurrentActivity(), WeiboActivity.class);
                intent.putExtra("extra_source_id", TextUtils.isEmpty(comment.source_id) ? LoginUtil.getSourceId() : comment.source_id);
                getCurrentActivity().startActivity(intent);
            } else if (viewId == R.id.ib_session) {
                showInputDialog(comment);
            }
        });
        // Returns true, consuming the press, only when the row holds a reply and the user is
        // logged in. Otherwise it returns false and the press passes on.
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                final Comment reply = (Comment)adapter.getItem(position);
                if (reply != null) {
                    if (LoginUtil.checkLogin()) {
                        showCommentPopupWindow(reply, view, new JsonCallback<LzyResponse<String>>() {
                            @Override
                            public void onSuccess(Response<LzyResponse<String>> response) {
                                // A response that arrives after the page has started finishing is
                                // dropped, so no views are touched.
                                if (isFinishing()) {
                                    return;
                                }
                                HudTipUtil.deleteArticleSuccess(AllChildCommentActivity.this);
                                // The reply is looked up again, since a reply posted while the
                                // request was running moves the rows.
                                int index = mAdapter.getData().indexOf(reply);
                                if (index >= 0) {
                                    mAdapter.remove(index);
                                }
                                if (mComment != null) {
                                    // The parent's count drops by one and its preview keeps the
                                    // first two remaining rows. With five rows left, for example,
                                    // child_comments becomes rows 0 and 1, a subList view backed
                                    // by the adapter's list.
                                    mComment.child_comments_count = mComment.child_comments_count - 1;
                                    setTitleText(mComment.child_comments_count);
                                    List<Comment> comments = mAdapter.getData();
                                    mComment.child_comments = comments.size() > 2 ? comments.subList(0, 2) : comments;
                                    // Type 2 carries the updated parent, so other pages can
                                    // refresh its preview and count.
                                    postCommentChangeEvent(2, mComment.id, "", mComment);
                                }
                            }

                            @Override
                            public void onError(Response<LzyResponse<String>> response) {
                                super.onError(response);
                                ToastUtils.showShort(response.getException().getMessage());
                            }
                        });
                        return true;
                    }
                }
                return false;
            }
        });
        // Any scroll closes an open delete/report popup, so it does not stay anchored to a row
        // that has moved.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (commentPopupWindow != null && commentPopupWindow.isShowing()) {
                    commentPopupWindow.dismiss();
                }
            }
        });
        // Refresh starts again from page 1 and replaces the list with FIRST_LOAD. The retry button
        // on the error view sends the same request directly.
        mRefreshLayout.setOnRefreshListener((refreshLayout) -> {
            mPageNum = 1;
            mPresenter.getChildComments(mArticle, mComment, mPageNum, FIRST_LOAD);
        });
        // Long-pressing the header offers the same delete/report popup for the parent. A
        // successful delete sends a type 0 event with no comment and closes the page. The method
        // always returns false.
        commentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                if (mComment != null) {
                    if (LoginUtil.checkLogin()) {
                        showCommentPopupWindow(mComment, v, new JsonCallback<LzyResponse<String>>() {
                            @Override
                            public void onSuccess(Response<LzyResponse<String>> response) {
                                if (isFinishing()) {
                                    return;
                                }
                                HudTipUtil.deleteArticleSuccess(AllChildCommentActivity.this);
                                postCommentChangeEvent(0, mComment.id, "", null);
                                finish();
                            }

                            @Override
                            public void onError(Response<LzyResponse<String>> response) {
                                super.onError(response);
                                ToastUtils.showShort(response.getException().getMessage());
                            }
                        });
                    }
                }
                return false;
            }
        });
        // Load-more requests the current mPageNum. It is correct because each successful load has
        // already advanced it.
        mAdapter.setOnLoadMoreListener(() -> {
            mPresenter.getChildComments(mArticle, mComment, mPageNum, LOAD_MORE);
        }, mRecyclerView);
        // Hands the root, the edit row, the bottom bar, the emoji button and the edit text to
        // EmojContentUtil, which backs the keyboard, emoji and back handling used below.
        EmojContentUtil.attachActivity(rootView, editLl, bottomLayout, emojLike, comment);
    }

    /**
     * Delete is offered only when the comment's uid matches the logged-in uid, and otherwise only
     * report. Delete sends the request with the given callback. Report opens WebViewActivity on
     * the report URL: for user "u1" and comment "c9" it becomes
     * URL_REPOTRT?user_id=u1&type=2&source_id=c9.
     */
    private void showCommentPopupWindow(final Comment comment, View view, final JsonCallback<LzyResponse<String>> callback) {
        if (commentPopupWindow == null) {
            commentPopupWindow = CommonPopupWindowUtils.createDeleteOrReportPopupWindow(this);
        }
        boolean show = comment.uid != null && comment.uid.equals(LoginUtil.getUid());
        CommonPopupWindowUtils.handleDeleteOrReportAction(commentPopupWindow, this, show, view, 20, isDelete -> {
            if (isDelete) {
                ApiConnection.deleteMyComment(comment.content, mArticle.iid, comment.id, callback);
            } else {
                Intent intent = new Intent();
                intent.setClass(this, WebViewActivity.class);
                StringBuilder sb = new StringBuilder();
                sb.append(Urls.URL_REPOTRT);
                sb.append("?user_id=" + LoginUtil.getUid());
                sb.append("&");
                sb.append("type=2");
                sb.append("&");
                String content = "source_id=" + (comment != null && !TextUtils.isEmpty(comment.id) ? comment.id : "");
                sb.append(content);
                intent.putExtra("extra_url", sb.toString());
                startActivity(intent);
            }
        });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_all_child_comment;
    }

    @Override
    protected AllCommentPresenter createPresenter() {
        return new AllCommentPresenter(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the exit animation replaces the default transition, with no
        // enter animation.
        overridePendingTransition(0, R.anim.tsd_comment_bottom_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A null or empty page is treated as an empty list. FIRST_LOAD and REFRESH replace the rows,
     * and LOAD_MORE appends them. If the adapter is then empty, the no-data view is shown.
     * Otherwise an empty page ends load-more and a non-empty page completes it. For example, 20
     * rows followed by a page of 0 calls loadMoreEnd(false).
     */
    @Override
    public void loadCommentListSuccess(List<Comment> comments, int position, int total) {
        bottomLayout.setVisibility(View.VISIBLE);
        if (ListUtils.isEmpty(comments)) {
            comments = new ArrayList<>();
        }
        mPageNum++;
        int size = comments.size();
        // Ends any refresh in progress at once, whatever the mode.
        mRefreshLayout.finishRefresh(0);
        switch (position) {
            case FIRST_LOAD:
                mAdapter.refreshData(comments);
                break;
            case REFRESH:
                mAdapter.refreshData(comments);
                break;
            case LOAD_MORE:
                mAdapter.loadMoreData(comments);
                break;
        }
        if (mAdapter.getData().size() == 0) {
            mAdapter.setEmptyView(mNoDataView);
        } else {
            if (size == 0) {
                mAdapter.loadMoreEnd(false);
            } else {
                mAdapter.loadMoreComplete();
            }
        }
    }

    /**
     * With no rows, the retry view replaces the list and the input bar is hidden. With rows
     * present, load-more is marked failed so it can be tried again. Either way the refresh
     * indicator stops.
     */
    @Override
    public void onError() {
        if (mAdapter.getData().size() == 0) {
            mAdapter.setEmptyView(netErrorView);
            bottomLayout.setVisibility(View.GONE);
        } else {
            mAdapter.loadMoreFail();
            mRefreshLayout.finishLoadMore();
        }
        mRefreshLayout.finishRefresh();
    }

    /**
     * Hides the keyboard and closes an open emoji panel before finishing, so neither is left over
     * the exit animation.
     */
    public void back() {
        EmojContentUtil.hideKeyboardFrom(App.getContext(), editLl);
        if (EmojContentUtil.isEmojSHow()) {
            EmojContentUtil.onBackPress();
        }
        finish();
    }

    public void clickInput(View view) {
        showInputDialog(mComment);
    }

    /**
     * Swaps the bottom bar for the edit row and focuses the edit text 200 ms later, opening the
     * keyboard unless the emoji panel is showing. Each call installs new emoji and send listeners,
     * so the target of the most recent call is the one a send uses.
     */
    private void showInputDialog(final Comment commentParam) {
        bottomLayout.setVisibility(View.GONE);
        editLl.setVisibility(View.VISIBLE);
        editLl.setClickable(false);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                comment.requestFocus();
                if (!EmojContentUtil.isEmojSHow()) {
                    EmojContentUtil.showKeyboard();
                }
            }
        }, 200);
        emojLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmojContentUtil.onEmojIconClick();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        comment.requestFocus();
                    }
                }, 200);
            }
        });
        sendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter text is reset to 500 when a send is made.
                tvNum.setText(String.valueOf(500));
                EmojContentUtil.hideKeyboardFrom(App.getContext(), editLl);
                if (EmojContentUtil.isEmojSHow()) {
                    EmojContentUtil.onBackPress();
                }

                // The text is read before it is cleared at the end. An empty field is still sent
                // to the presenter from here.
                String content = comment.getText().toString();
                // The HUD is kept in mHud so that postCommentSuccess or postCommentFail can
                // dismiss it when the presenter answers.
                mHud = KProgressHUD.create(getCurrentActivity())
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setDetailsLabel("发表中...");
                mHud.show();
                // commentParam is the reply target (null when no row was chosen), and mComment is
                // passed separately as the parent.
                mPresenter.post(AllChildCommentActivity.this, mArticle, content, commentParam, true, mComment);
                comment.setText("");
            }
        });
    }

    /**
     * The new reply is inserted at the top and the list scrolls to it. The article's comment count
     * and the parent's reply count each rise by one.
     */
    @Override
    public void postCommentSuccess(Comment comment) {
        mHud.dismiss();
        mAdapter.refreshTopData(comment);
        mRecyclerView.scrollToPosition(0);
        HudTipUtil.postCommentSuccess(this);
        mArticle.commentsNum++;
        mComment.child_comments_count++;
        setTitleText(mComment.child_comments_count);
    }

    @Override
    public void postCommentChangeEvent(int type, String parentId, String childId, Comment comment) {
        CommentChangeEvent event = new CommentChangeEvent();
        // iid falls back to an empty string without an article. fromPage names this page so
        // listeners can tell where the event came from.
        event.iid = mArticle != null ? mArticle.iid : "";
        event.fromPage = "AllChildCommentActivity";
        event.type = type;
        event.parentId = parentId;
        event.childId = childId;
        event.comment = comment;
        EventBus.getDefault().post(event);
    }

    /**
     * A first back press closes the emoji panel. The next one closes the input row and shows the
     * bottom bar again. Only after that does back reach the default handling. Repeated key events
     * skip both checks.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (EmojContentUtil.isEmojSHow()) {
                EmojContentUtil.onBackPress();
                return true;
            }
            if (editLl.getVisibility() == View.VISIBLE) {
                bottomLayout.setVisibility(View.VISIBLE);
                editLl.setVisibility(View.GONE);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void postCommentFail(String message) {
        // The check covers a failure that arrives when no HUD has been created.
        if (mHud != null) {
            mHud.dismiss();
        }
    }

    /**
     * The header views are filled in initData from the inflated header. l_out is set only by the
     * view binding.
     */
    LinearLayout l_out;
    LinearLayout commentLayout;
    ImageView avatorImageView;
    ImageView vipImageView;
    TextView nameTextView;
    TextView timeTextView;
    TextView commentContent;
}
