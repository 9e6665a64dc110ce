/*
 * Shows every top-level comment on one article as a paged, pull-to-refresh list, and lets the user
 * post, reply to, delete or report comments. initData creates the adapter. initListener then reads
 * the article from the intent and asks the presenter for page one. The presenter answers through
 * loadCommentListSuccess, onError, postCommentSuccess and postCommentFail. Deletions made here go
 * out as CommentChangeEvent broadcasts. Events from other pages are applied to the matching rows
 * in onCommentChangeEvent, so the list stays in step with other screens that show the same
 * article.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.Comment;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;
import ai.talbevan.data.util.ListUtils;
import ai.talbevan.data.util.Urls;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.talbevan.ttcloud.App;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.data.entity.event.CommentChangeEvent;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.presenter.AllCommentPresenter;
import com.talbevan.ttcloud.sdk.util.CommonPopupWindowUtils;
import com.talbevan.ttcloud.sdk.util.EmojContentUtil;
import com.talbevan.ttcloud.sdk.util.HudTipUtil;
import com.talbevan.ttcloud.sdk.util.UIUtils;
import com.talbevan.ttcloud.sdk.util.WeakHandler;
import com.talbevan.ttcloud.sdk.view.AllCommentView;
import com.talbevan.ttcloud.sdk.view.adapter.LKContentListAdapter;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.widget.CustomLoadMoreView;
import com.talbevan.ttcloud.sdk.view.widget.ReportDialog;
import com.talbevan.ttcloud.sdk.view.widget.kprogresshud.KProgressHUD;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllCommentActivity extends BaseActivity<AllCommentPresenter> implements AllCommentView {
    /**
     * Load modes passed to the presenter and echoed back as the type argument of
     * loadCommentListSuccess, which uses them to choose between replacing and appending rows.
     */
    public static final int FIRST_LOAD = 1;
    public static final int REFRESH = 2;
    public static final int LOAD_MORE = 3;

    @BindView(R.id.ll_bottom_send)
    LinearLayout bottomLayout;
    @BindView(R.id.edit_ll)
    LinearLayout editLl;
    @BindView(R.id.rootView)
    LinearLayout rootView;
    @BindView(R.id.tv_num2)
    TextView tvNum;
    @BindView(R.id.emoj_like)
    ImageView emojLike;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.et_comment2)
    EditText comment;
    @BindView(R.id.tv_send)
    TextView sendTv;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Set in initView rather than bound, so it must be looked up before initData attaches the
     * adapter to it.
     */
    private RecyclerView mRecyclerView;
    /**
     * Placeholder shown as the adapter's empty view when a successful load leaves no rows.
     */
    private View mNoDataView;
    /**
     * Placeholder shown when a load fails while the list is empty; its retry area starts a
     * refresh.
     */
    private View netErrorView;

    LKContentListAdapter mAdapter;

    Article mArticle;
    /**
     * Next page to request. It starts at 1, is reset to 1 on pull-to-refresh and grows by one
     * after each successful load. A failed load leaves it unchanged, so retrying load-more asks
     * for the same page.
     */
    private int mPageNum = 1;
    private WeakHandler handler;
    /**
     * Created on the first long press and reused afterwards; dismissed whenever the list scrolls.
     */
    PopupWindow commentPopupWindow;

    @Override
    protected int provideContentViewId() {
        return R.layout.tsd_activity_second_comment;
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, UIUtils.getColor(R.color.tsd_color_ffffff), 0);
        mRecyclerView = findViewById(R.id.rv_comments);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inflated against the list's parent only to get its layout params; the false flag keeps
        // it detached until the adapter shows it.
        mNoDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);

        netErrorView = getLayoutInflater().inflate(R.layout.layout_retry, (ViewGroup) mRecyclerView.getParent(), false);
        // autoRefresh triggers the refresh listener set in initListener, so a retry reloads from
        // page 1 in REFRESH mode.
        netErrorView.findViewById(R.id.rl_retry).setOnClickListener(view -> mRefreshLayout.autoRefresh());
        handler = new WeakHandler();
        // The send bar and the input area start hidden; showInputDialog reveals the input area on
        // demand.
        bottomLayout.setVisibility(View.GONE);
        editLl.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        super.initData();

        mAdapter = new LKContentListAdapter();
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerView.setAdapter(mAdapter);

        // The avatar opens the author's page, the session icon opens the reply editor for that
        // comment, and the reply-count link opens the child-comment screen with the article and
        // the comment.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Comment item = (Comment) adapter.getItem(position);
            switch (view.getId()) {
                case R.id.iv_avatar:
                    Intent intent = new Intent();
                    intent.setClass(getCurrentActivity(), WeiboActivity.class);
                    intent.putExtra("extra_source_id", item.source_id);
                    getCurrentActivity().startActivity(intent);
                    break;
                case R.id.ib_session:
                    showInputDialog(item);
                    break;
                case R.id.tv_all_reply:
                    intent = new Intent();
                    intent.setClass(this, AllChildCommentActivity.class);
                    intent.putExtra("extra_data_article", mArticle);
                    intent.putExtra("extra_data_comment", item);
                    getCurrentActivity().startActivity(intent);
                    break;
            }
        });
        // Long press offers delete for own comments, report for others
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                Comment item = (Comment) adapter.getItem(position);
                // Only a non-null row with a logged-in user gets the popup. Returning false
                // otherwise leaves the long press unconsumed.
                if (item != null && LoginUtil.checkLogin()) {
                    if (commentPopupWindow == null) {
                        commentPopupWindow = CommonPopupWindowUtils.createDeleteOrReportPopupWindow(AllCommentActivity.this);
                    }
                    // The popup offers delete only when the comment's uid matches the logged-in
                    // uid; otherwise it offers report.
                    boolean isMine = item.uid != null && item.uid.equals(LoginUtil.getUid());
                    CommonPopupWindowUtils.handleDeleteOrReportAction(commentPopupWindow, AllCommentActivity.this, isMine,
                            view, 20, isDeleteSelected -> {
                                if (isDeleteSelected) {
                                    ApiConnection.deleteMyComment(item.content, mArticle.iid, item.id, new JsonCallback<LzyResponse<String>>() {
                                        @Override
                                        public void onSuccess(Response<LzyResponse<String>> response) {
                                            // The request may finish after the screen has closed,
                                            // so the result is dropped in that case.
                                            if (isFinishing()) {
                                                return;
                                            }
                                            HudTipUtil.deleteArticleSuccess(AllCommentActivity.this);

                                            // The row is found again by id rather than by the
                                            // pressed position, because the list may have changed
                                            // while the request ran.
                                            int index = getCommentIndex(mAdapter.getData(), item.id);
                                            if (index >= 0) {
                                                mAdapter.remove(index);
                                            }
                                            if (item != null) {
                                                // Type 0 with the comment id as parentId tells other
                                                // pages to drop the same top-level comment.
                                                postCommentChangeEvent(0, item.id, "", null);
                                            }
                                        }

                                        @Override
                                        public void onError(Response<LzyResponse<String>> response) {
                                            super.onError(response);
                                            ToastUtils.showShort(response.getException().getMessage());
                                        }
                                    });
                                } else {
                                    Intent intent = new Intent(AllCommentActivity.this, WebViewActivity.class);
                                    // The report page gets the current user, type=2 and the
                                    // comment id as query parameters; a missing id becomes an
                                    // empty source_id.
                                    String url = Urls.URL_REPOTRT + "?user_id=" + LoginUtil.getUid()
                                            + "&" + "type=2"
                                            + "&" + "source_id=" + (item == null || TextUtils.isEmpty(item.id) ? "" : item.id);
                                    intent.putExtra("extra_url", url);
                                    startActivity(intent);
                                }
                            });
                    return true;
                }
                return false;
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The popup is anchored to a row, so any scroll closes it rather than leaving it
                // over the wrong item.
                if (commentPopupWindow != null && commentPopupWindow.isShowing()) {
                    commentPopupWindow.dismiss();
                }
            }
        });
    }

    private void showReportDialog(int source_type, String source_id) {
        ReportDialog.newInstance(ReportDialog.getNetReport(source_type), source_type, source_id).show(getSupportFragmentManager());
    }

    @Override
    public void initListener() {
        super.initListener();
        // Runs after initData has created mAdapter, which the load-more listener below needs.
        mArticle = (Article)getIntent().getSerializableExtra("extra_data_article");
        mPresenter.getComment(mArticle, mPageNum, FIRST_LOAD);

        // Pull-to-refresh restarts paging at page 1; loadCommentListSuccess then replaces the
        // rows.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPageNum = 1;
            mPresenter.getComment(mArticle, mPageNum, REFRESH);
        });
        mAdapter.setOnLoadMoreListener(() -> mPresenter.getComment(mArticle, mPageNum, LOAD_MORE), mRecyclerView);
        EmojContentUtil.attachActivity(rootView, editLl, bottomLayout, emojLike, comment, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-attaches the emoji panel helper each time the screen resumes, with the same views as
        // in initListener.
        EmojContentUtil.attachActivity(rootView, editLl, bottomLayout, emojLike, comment, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected AllCommentPresenter createPresenter() {
        return new AllCommentPresenter(this);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.tsd_comment_bottom_out);
    }

    @Override
    public void loadCommentListSuccess(List<Comment> commentList, int type, int count) {
        // Builds the title from the total count: 12 gives "全部12条评论", while 0 drops the number and
        // gives "全部评论".
        tvTitle.setText(String.format("全部%s评论", count == 0 ? "" : (count + "条")));
        bottomLayout.setVisibility(View.GONE);
        // A null or empty page becomes an empty list, so the size check below counts it as "no
        // more data".
        if (ListUtils.isEmpty(commentList)) {
            commentList = new ArrayList<>();
        }
        mPageNum++;
        int curSize = commentList.size();
        // The refresh indicator is closed for every mode, including first load and load-more,
        // where it is not showing.
        mRefreshLayout.finishRefresh(0);
        switch (type) {
            case FIRST_LOAD:
                mAdapter.refreshData(commentList);
                break;
            case REFRESH:
                mAdapter.refreshData(commentList);
                break;
            case LOAD_MORE:
                mAdapter.loadMoreData(commentList);
                break;
        }
        // An empty adapter shows the no-data view. Otherwise an empty page ends paging and a
        // non-empty page lets the next load-more fire.
        if (mAdapter.getData().size() == 0) {
            mAdapter.setEmptyView(mNoDataView);
        } else {
            if (curSize == 0) {
                mAdapter.loadMoreEnd(false);
            } else {
                mAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void onError() {
        // With no rows the retry view replaces the list. With rows the failure is reported on the
        // load-more footer, so existing content stays.
        if (mAdapter.getData().size() == 0) {
            mAdapter.setEmptyView(netErrorView);
            bottomLayout.setVisibility(View.GONE);
        } else {
            mAdapter.loadMoreFail();
            mRefreshLayout.finishLoadMore();
        }
        mRefreshLayout.finishRefresh();
    }

    @OnClick(R.id.ib_back)
    public void back() {
        EmojContentUtil.hideKeyboardFrom(App.getContext(), editLl);
        // Closes the emoji panel as well as the keyboard before leaving, so neither stays on
        // screen during the exit animation.
        if (EmojContentUtil.isEmojSHow()) {
            EmojContentUtil.onBackPress();
        }
        finish();
    }

    @OnClick(R.id.ll_input)
    public void clickInput(View view) {
        showInputDialog(null);
    }

    /**
     * pComment is the comment being replied to, or null for a new top-level comment. The click
     * listeners are set again on every call, so send always uses the latest target.
     */
    private void showInputDialog(final Comment pComment) {
        bottomLayout.setVisibility(View.GONE);
        editLl.setVisibility(View.VISIBLE);
        editLl.setClickable(false);
        // Focus and the keyboard are delayed 200 ms so the input area is laid out and visible
        // first. The keyboard is skipped while the emoji panel is open.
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
                EmojContentUtil.hideKeyboardFrom(App.getContext(), editLl);
                if (EmojContentUtil.isEmojSHow()) {
                    EmojContentUtil.onBackPress();
                }

                // Resets the remaining-characters counter to the 500 limit for the next entry.
                tvNum.setText(String.valueOf(500));
                // The text is captured before the field is cleared below, and the HUD stays up
                // until postCommentSuccess or postCommentFail dismisses it.
                final String mComment = comment.getText().toString();
                mHud = KProgressHUD.create(getCurrentActivity())
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setDetailsLabel("发表中...");
                mHud.show();

                mPresenter.post(AllCommentActivity.this, mArticle, mComment, pComment);
                comment.setText("");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 ignores auto-repeat from a held key. Back first closes the emoji
        // panel, then the input area, and only then the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (EmojContentUtil.isEmojSHow()) {
                EmojContentUtil.onBackPress();
                return true;
            } else {
                if (editLl.getVisibility() == View.VISIBLE) {
                    bottomLayout.setVisibility(View.GONE);
                    editLl.setVisibility(View.GONE);
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void postCommentSuccess(Comment comment) {
        mHud.dismiss();
        // A returned comment is placed at the top and scrolled into view; a null one only redraws
        // the current rows.
        if (comment != null) {
            mAdapter.refreshTopData(comment);
            mRecyclerView.scrollToPosition(0);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        HudTipUtil.postCommentSuccess(this);
    }

    @Override
    public void postCommentChangeEvent(int type, String parentId, String childId, Comment comment) {
        CommentChangeEvent event = new CommentChangeEvent();
        // fromPage lets each page recognise its own broadcasts; a missing article sends an empty
        // iid.
        event.iid = mArticle != null ? mArticle.iid : "";
        event.fromPage = "AllCommentActivity";
        event.type = type;
        event.parentId = parentId;
        event.childId = childId;
        event.comment = comment;
        EventBus.getDefault().post(event);
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onCommentChangeEvent(CommentChangeEvent event) {
        // The string posted by postCommentChangeEvent equals this class's simple name, so this
        // screen ignores its own events.
        if (AllCommentActivity.class.getSimpleName().equals(event.fromPage)) {
            return;
        }
        // Only events for the same article apply. Type 1 adds a top-level comment, type 0 removes
        // one, type 2 replaces a comment's replies and type 3 prepends one reply. Types 0, 2 and 3
        // do nothing when no row has parentId.
        if (mArticle != null && mArticle.iid != null && mArticle.iid.equals(event.iid)) {
            if (event.type == 1) {
                // A clone is inserted so this list does not share the sender's object.
                mAdapter.refreshTopData(event.comment.clone());
                mRecyclerView.scrollToPosition(0);
            } else {
                List<Comment> data = mAdapter.getData();
                int index = getCommentIndex(data, event.parentId);
                if (index >= 0) {
                    if (event.type == 0) {
                        mAdapter.remove(index);
                    } else if (event.type == 2) {
                        removeChildComment(data.get(index), event.comment);
                        mAdapter.notifyDataSetChanged();
                    } else if (event.type == 3) {
                        addChildComment(data.get(index), event.comment.clone());
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Increments the reply count and puts the newest reply first, creating the reply list when the
     * comment has none yet.
     */
    private void addChildComment(Comment comment, Comment addComment) {
        comment.child_comments_count++;
        List<Comment> summaryComments = comment.child_comments;
        if (summaryComments == null) {
            List<Comment> list = new ArrayList<>();
            list.add(addComment);
            comment.child_comments = list;
        } else {
            summaryComments.add(0, addComment);
        }
    }

    /**
     * Copies the reply count and clones each reply from the event's comment, so the row mirrors
     * the other page's state without sharing its objects.
     */
    private void removeChildComment(Comment comment, Comment newComment) {
        comment.child_comments_count = newComment.child_comments_count;

        List<Comment> comments = newComment.child_comments;
        List<Comment> summaryComments = new ArrayList<>();
        for (Comment childComment : comments) {
            summaryComments.add(childComment.clone());
        }
        comment.child_comments = summaryComments;
    }

    /**
     * Linear search by id. It returns -1 for a null or empty list, a null id, or no match, and
     * skips null rows and rows without an id.
     */
    private int getCommentIndex(List<Comment> comments, String id) {
        if (comments == null || comments.size() == 0 || id == null) {
            return -1;
        }
        for (int i = 0; i < comments.size(); i++) {
            Comment comment = comments.get(i);
            if (comment != null && comment.id != null && comment.id.equals(id)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void postCommentFail(String msg) {
        if (mHud != null) {
            mHud.dismiss();
        }
    }

}
