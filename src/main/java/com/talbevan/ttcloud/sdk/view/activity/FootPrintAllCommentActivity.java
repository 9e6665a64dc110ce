/*
 * Shows a paged list of comments for one article passed in through the intent, and lets the user
 * post, reply to, delete or report comments. Loading goes through the presenter's getComment with
 * a page number and a type code. The presenter answers through loadCommentListSuccess or onError,
 * which fill the adapter, advance mPageNum and pick the empty, retry or load-more state. Posting
 * starts in showInputDialog, which swaps the bottom bar for the edit bar and wires the send
 * button. It ends in postCommentSuccess or postCommentFail, which dismiss the progress HUD created
 * on send, while mArticle carries the comment count that delete and post adjust and show in
 * tv_location.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.talbevan.ttcloud.App;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.data.entity.event.DetailCloseEvent;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.presenter.AllCommentPresenter;
import com.talbevan.ttcloud.sdk.util.EmojContentUtil;
import com.talbevan.ttcloud.sdk.util.HudTipUtil;
import com.talbevan.ttcloud.sdk.util.WeakHandler;
import com.talbevan.ttcloud.sdk.view.AllCommentView;
import com.talbevan.ttcloud.sdk.view.adapter.LKContentListAdapter;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.widget.CustomLoadMoreView;
import com.talbevan.ttcloud.sdk.view.widget.DeleteBottomDialog;
import com.talbevan.ttcloud.sdk.view.widget.Report2ItemDialog;
import com.talbevan.ttcloud.sdk.view.widget.ReportDialog;
import com.talbevan.ttcloud.sdk.view.widget.kprogresshud.KProgressHUD;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FootPrintAllCommentActivity extends BaseActivity<AllCommentPresenter> implements AllCommentView {

    @BindView(R.id.ll_bottom_send)
    LinearLayout bottomLayout;
    @BindView(R.id.emoj_like)
    ImageView emojLike;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.et_comment2)
    EditText comment;
    @BindView(R.id.tv_send)
    TextView sendTv;
    @BindView(R.id.tv_num2)
    TextView tvNum;
    @BindView(R.id.edit_ll)
    LinearLayout editLl;
    @BindView(R.id.rootView)
    FrameLayout rootView;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.l_out)
    LinearLayout l_out;
    LKContentListAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Type codes handed to the presenter and echoed back to loadCommentListSuccess; REFRESH and
     * FIRST_LOAD both replace the list, and the pull-to-refresh listener sends FIRST_LOAD.
     */
    public static final int FIRST_LOAD = 1;
    public static final int REFRESH = 2;
    public static final int LOAD_MORE = 3;
    /**
     * Next page to request: it starts at 1, goes up by one after each successful load and is set
     * back to 1 on pull-to-refresh, so once the first page arrives a load-more asks for page 2.
     */
    private int mPageNum = 1;
    private View netErrorView;
    private View mNoDataView;
    private Article mArticle;
    /**
     * Used only to delay focusing the text field by 200 ms after the input bar or emoji panel
     * changes.
     */
    private WeakHandler handler;
    /**
     * Only the presence of this extra is checked in initListener; when it is there, the input bar
     * opens as soon as the screen starts.
     */
    public static final String EXTRA_OPEN_INPUT = "extra_open_input";

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_foot_print_all_comment;
    }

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
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Both views are inflated against the RecyclerView's parent with attachToRoot false so
        // their layout params fit, but not added; the adapter shows one of them as its empty view
        // when needed.
        mNoDataView = getLayoutInflater().inflate(R.layout.empty_view_fp, (ViewGroup) mRecyclerView.getParent(), false);
        netErrorView = getLayoutInflater().inflate(R.layout.layout_retry_weibo, (ViewGroup) mRecyclerView.getParent(), false);
        // autoRefresh runs the refresh listener set in initListener, which reloads from page 1.
        netErrorView.findViewById(R.id.rl_retry_weibo).setOnClickListener(v -> mRefreshLayout.autoRefresh());
        handler = new WeakHandler();
    }

    @Override
    public void initData() {
        super.initData();
        mAdapter = new LKContentListAdapter();
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerView.setAdapter(mAdapter);

        // One listener dispatches on the id of the tapped child view; the lambda's local comment
        // is the tapped row's Comment, not the EditText field of the same name.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Comment comment = (Comment) adapter.getItem(position);
            int id = view.getId();
            if (id == R.id.iv_avatar) {
                Intent i = new Intent();
                i.setClass(getCurrentActivity(), WeiboActivity.class);
                // Falls back to the logged-in user's source id when the comment carries none.
                i.putExtra("extra_source_id", TextUtils.isEmpty(comment.source_id) ? LoginUtil.getSourceId() : comment.source_id);
                getCurrentActivity().startActivity(i);
            } else if (id == R.id.ib_more) {
                // Only the author of the comment (uid equal to the logged-in uid) gets the delete
                // dialog; everyone else, including comments with a null uid, gets the report
                // dialog.
                if (comment.uid != null && comment.uid.equals(LoginUtil.getUid())) {
                    DeleteBottomDialog dialog = new DeleteBottomDialog();
                    dialog.show(getSupportFragmentManager());
                    dialog.setOnClickItemListener(v -> {
                        ApiConnection.deleteMyComment(comment.content,mArticle.iid, comment.id, new JsonCallback<LzyResponse<String>>() {
                            @Override
                            public void onSuccess(Response<LzyResponse<String>> response) {
                                // The callback can arrive after the screen has gone, so it returns
                                // before touching any view.
                                if (getCurrentActivity() == null) return;
                                HudTipUtil.deleteArticleSuccess(getCurrentActivity());
                                // This removes the row currently holding the deleted comment, if it
                                // is still listed.
                                int index = mAdapter.getData().indexOf(comment);
                                if (index >= 0) {
                                    mAdapter.remove(index);
                                }
                                // The article's count and the header label are updated here so
                                // they match the list after the delete.
                                mArticle.commentsNum--;
                                tv_location.setText("全部" + mArticle.commentsNum + "条评论");
                            }

                            @Override
                            public void onError(Response<LzyResponse<String>> response) {
                                super.onError(response);
                                ToastUtils.showShort(response.getException().getMessage());
                            }
                        });
                    });
                } else {
                    Report2ItemDialog dialog = new Report2ItemDialog();
                    dialog.show(getSupportFragmentManager());
                    dialog.setOnItemClickListener(v -> {
                        Intent intent = new Intent();
                        intent.setClass(this, WebViewActivity.class);
                        // The report page address is the base URL plus user_id, type=2 and
                        // source_id set to the comment id, or an empty source_id when the comment
                        // or its id is missing.
                        intent.putExtra("extra_url", Urls.URL_REPOTRT + "?user_id=" + LoginUtil.getUid() + "&" + "type=2" + "&" + "source_id=" + ((comment != null && !TextUtils.isEmpty(comment.id)) ? comment.id : ""));
                        startActivity(intent);
                    });
                }
            } else if (id == R.id.ib_session) {
                // Opens the input bar in reply mode; this comment becomes the reply target passed
                // to the presenter on send.
                showInputDialog(comment);
            } else if (id == R.id.tv_all_reply) {
                // Opens the reply thread screen, handing it both the article and the tapped
                // comment.
                Intent intent = new Intent();
                intent.setClass(this, AllChildCommentActivity.class);
                intent.putExtra("extra_data_article", mArticle);
                intent.putExtra("extra_data_comment", comment);
                getCurrentActivity().startActivity(intent);
            }
        });
    }

    private void showReportDialog(int type, String id) {
        List<ReportEntity> reportRes = ReportDialog.getNetReport(type);
        ReportDialog.newInstance(reportRes, type, id).show(getSupportFragmentManager());
    }

    @Override
    public void initListener() {
        super.initListener();
        Intent intent = getIntent();
        // The caller passes the article as a Serializable extra; its count fills the header only
        // when it is present.
        mArticle = (Article) intent.getSerializableExtra("extra_data_article");
        if (mArticle != null) {
            tv_location.setText("全部" + mArticle.commentsNum + "条评论");
        }
        if (intent.hasExtra(EXTRA_OPEN_INPUT)) {
            showInputDialog(null);
        }
        // The first page is requested here, after the article is read, since every load passes
        // mArticle.
        mPresenter.getComment(mArticle, mPageNum, FIRST_LOAD);

        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPageNum = 1;
            mPresenter.getComment(mArticle, mPageNum, FIRST_LOAD);
        });

        // Load-more requests whatever page mPageNum points at, which the last successful load
        // advanced.
        mAdapter.setOnLoadMoreListener(() -> mPresenter.getComment(mArticle, mPageNum, LOAD_MORE), mRecyclerView);
        // Hooks the emoji panel and keyboard handling onto the root, edit bar, bottom bar, emoji
        // button and text field.
        EmojContentUtil.attachActivity(rootView, editLl, bottomLayout, emojLike, comment);
    }

    @Override
    protected AllCommentPresenter createPresenter() {
        return new AllCommentPresenter(this);
    }

    @Override
    public void finish() {
        super.finish();
        // The exit plays the bottom slide-out animation, and the 0 means no enter animation for
        // the screen underneath.
        overridePendingTransition(0, com.talbevan.ttcloud.sdk.R.anim.tsd_comment_bottom_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void loadCommentListSuccess(List<Comment> dataList, int type, int total) {
        // The bottom bar is shown again here because onError hides it when there is nothing to
        // list.
        bottomLayout.setVisibility(View.VISIBLE);
        if (ListUtils.isEmpty(dataList)) {
            // A null or empty result becomes an empty list so the size count and adapter calls
            // below run the same way.
            dataList = new ArrayList<>();
        }
        // The page advances even on an empty result; for example, page 3 returning nothing leaves
        // mPageNum at 4, and paging then stops through loadMoreEnd.
        mPageNum++;
        int loadCount = dataList.size();
        mRefreshLayout.finishRefresh(0);
        switch (type) {
            case FIRST_LOAD:
            case REFRESH:
                mAdapter.refreshData(dataList);
                break;
            case LOAD_MORE:
                mAdapter.loadMoreData(dataList);
        }
        // An adapter still empty after the update shows the no-data view; otherwise a zero-size
        // batch ends paging and any other batch re-arms load-more.
        if (mAdapter.getData().size() == 0) {
            mAdapter.setEmptyView(mNoDataView);
        } else {
            if (loadCount == 0) {
                mAdapter.loadMoreEnd(false);
            } else {
                mAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void onError() {
        // With no rows, the retry view replaces the list and the bottom bar hides; with rows
        // already shown, the failure is reported on the load-more footer instead.
        if (mAdapter.getData().size() == 0) {
            mAdapter.setEmptyView(netErrorView);
            bottomLayout.setVisibility(View.GONE);
        } else {
            mAdapter.loadMoreFail();
            mRefreshLayout.finishLoadMore();
        }
        // The refresh spinner is stopped in both branches.
        mRefreshLayout.finishRefresh();
    }

    /**
     * Bound to the l_out and ib_back clicks; closes the keyboard and, if it is open, the emoji
     * panel before finishing.
     */
    public void back() {
        EmojContentUtil.hideKeyboardFrom(App.getContext(), editLl);
        if (EmojContentUtil.isEmojSHow()){
           EmojContentUtil.onBackPress();
        }
        finish();
    }

    /**
     * Bound to the ll_input click; opens the bar for a new top-level comment.
     */
    public void clickInput(View v) {
        showInputDialog(null);
    }

    /**
     * Null posts a top-level comment and a Comment makes the post a reply. The parameter hides the
     * EditText field of the same name, so the body reaches the field through
     * FootPrintAllCommentActivity.this.comment.
     */
    private void showInputDialog(Comment comment) {
        bottomLayout.setVisibility(View.GONE);
        editLl.setVisibility(View.VISIBLE);
        editLl.setClickable(false);
        // Focus and keyboard wait 200 ms after the edit bar is made visible, and the keyboard is
        // skipped while the emoji panel is open.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                FootPrintAllCommentActivity.this.comment.requestFocus();
                //表情面板未显示时弹出键盘
                if (!EmojContentUtil.isEmojSHow()) {
                    EmojContentUtil.showKeyboard();
                }
            }
        }, 200);
        // After toggling the emoji panel, focus goes back to the text field 200 ms later.
        emojLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmojContentUtil.onEmojIconClick();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FootPrintAllCommentActivity.this.comment.requestFocus();
                    }
                }, 200);
            }
        });

        // This listener is replaced on every call, so the send button always posts against the
        // reply target of the latest showInputDialog.
        sendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the counter label to 500 for the next entry.
                tvNum.setText(String.valueOf(500));
                EmojContentUtil.hideKeyboardFrom(App.getContext(), editLl);
                if (EmojContentUtil.isEmojSHow()) {
                    EmojContentUtil.onBackPress();
                }
                // The text is read before the field is cleared below, and the presenter gets it
                // together with the article and the reply target.
                String text = FootPrintAllCommentActivity.this.comment.getText().toString();
                // The HUD stays up until postCommentSuccess or postCommentFail dismisses it.
                mHud = KProgressHUD.create(getCurrentActivity())
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setDetailsLabel("发表中...");
                mHud.show();
                mPresenter.post(FootPrintAllCommentActivity.this, mArticle, text, comment);
                FootPrintAllCommentActivity.this.comment.setText("");
            }
        });
    }

    @Override
    public void postCommentSuccess(Comment result) {
        mHud.dismiss();
        // A non-null result is inserted at the top, scrolled to and counted; a null result only
        // redraws the list.
        if (result != null) {
            mAdapter.refreshTopData(result);
            mRecyclerView.scrollToPosition(0);
            HudTipUtil.postCommentSuccess(this);
            mArticle.commentsNum++;
            tv_location.setText("全部" + mArticle.commentsNum + "条评论");
        } else {
            mAdapter.notifyDataSetChanged();
        }
        DetailCloseEvent event = new DetailCloseEvent();
        event.commentCount = mArticle.commentsNum;
        event.upCount = mArticle.up_count;
        event.isUp = mArticle.isUp;
        event.isCollect = mArticle.isCollect;
        // Posted sticky, so a subscriber that registers later still receives the latest comment
        // count and like and collect state.
        EventBus.getDefault().postSticky(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 handles only the first press of a held key. Back closes the emoji
        // panel first, then the edit bar, and only then falls through to the default handling that
        // leaves the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            //表情面板显示时先收起表情面板
            if (EmojContentUtil.isEmojSHow()){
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
    public void postCommentFail(String content) {
        // The null check covers the case where no HUD has been set.
        if (mHud != null) {
            mHud.dismiss();
        }
    }

    @Override
    public void postCommentChangeEvent(int count, String content, String type, Comment comment) {

    }
}
