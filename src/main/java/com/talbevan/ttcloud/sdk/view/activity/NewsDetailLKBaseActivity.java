/*
 * Runs an article detail screen: the like, collect, share and comment bar, the comment list,
 * related articles, the row of users who lit up the article, and the author's follow and chat
 * controls. initData reads the Intent into mArticle and the flags and asks the presenter for
 * comments, the author profile and the self-publish judge. initListener asks for the lit-up list,
 * related list and server copy of the article. Results come back through the NewsDetailLKView
 * callbacks. Like and collect clicks change the views at once, lock their buttons until the
 * presenter answers, and roll back from mNetArticle on failure. Comment counters follow local
 * posts and CommentChangeEvent broadcasts, and postVideoEvent hands the final counts back through
 * a sticky DetailCloseEvent.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.Comment;
import ai.talbevan.data.domain.DrivenEntity;
import ai.talbevan.data.domain.Judge;
import ai.talbevan.data.domain.Location;
import ai.talbevan.data.domain.User;
import ai.talbevan.data.entity.AttentionEntity;
import ai.talbevan.data.entity.mapper.LocationMapper;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;
import ai.talbevan.data.util.ConvertUtil;
import ai.talbevan.data.util.ListUtils;
import ai.talbevan.data.util.TsdSPUtils;
import ai.talbevan.data.util.Urls;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.NestedScrollView;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.talbevan.ttcloud.App;
import com.talbevan.ttcloud.nim.utils.LKSessionUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.data.entity.event.CommentChangeEvent;
import com.talbevan.ttcloud.sdk.data.entity.event.DetailCloseEvent;
import com.talbevan.ttcloud.sdk.data.entity.event.LightUpEvent;
import com.talbevan.ttcloud.sdk.data.entity.event.UpdateDeleteArticleStateEvent;
import com.talbevan.ttcloud.sdk.data.entity.event.WeiboArticleDeleteEvent;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.presenter.NewsDetailLKPresenter;
import com.talbevan.ttcloud.sdk.rn.RnLauncher;
import com.talbevan.ttcloud.sdk.util.CommonPopupWindowUtils;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.EmojContentUtil;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.talbevan.ttcloud.sdk.util.HudTipUtil;
import com.talbevan.ttcloud.sdk.util.MobclickManager;
import com.talbevan.ttcloud.sdk.util.OpenActManager;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.util.UIUtils;
import com.talbevan.ttcloud.sdk.util.WeakHandler;
import com.talbevan.ttcloud.sdk.view.NewsDetailLKView;
import com.talbevan.ttcloud.sdk.view.ScreenTouchFrameLayout;
import com.talbevan.ttcloud.sdk.view.adapter.LKContentListAdapter;
import com.talbevan.ttcloud.sdk.view.adapter.RelatedAdapter;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.widget.AttentionDialog;
import com.talbevan.ttcloud.sdk.view.widget.ChoiceMapDialog;
import com.talbevan.ttcloud.sdk.view.widget.DeleteBottomDialog;
import com.talbevan.ttcloud.sdk.view.widget.GoodView;
import com.talbevan.ttcloud.sdk.view.widget.NewLoadingView;
import com.talbevan.ttcloud.sdk.view.widget.ReportDialog;
import com.talbevan.ttcloud.sdk.view.widget.ShareDialog;
import com.talbevan.ttcloud.sdk.view.widget.kprogresshud.KProgressHUD;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.roundview.RoundLinearLayout;
import com.lzy.okgo.model.Response;
import com.netease.nim.uikit.api.NimUIKit;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply the layout through getViewContentViewId; the layout must hold every id bound
 * below, or view binding cannot fill the fields.
 */
public abstract class NewsDetailLKBaseActivity extends BaseActivity<NewsDetailLKPresenter> implements NewsDetailLKView {
    /**
     * Intent extra keys. For the two map keys only their presence is read, not their value.
     */
    public final static String EXTRA_DATA = "extra_data";
    public final static String EXTRA_ISFROM_MAP = "extra_isfrom_map";
    public final static String EXTRA_ISFROM_MAP_TASK = "extra_isfrom_map_task";
    public final static String EXTRA_SHOW_COMMENT = "extra_show_comment";
    public final static String EXTRA_CHANNEL_ID = "extra_channel_id";
    public final static String EXTRA_POSITION = "extra_position";
    public final static String EXTRA_CHANNEL_TYPE = "extra_channel_type";
    /**
     * Load-mode codes with the values 1, 2 and 3; loadCommentListSuccess receives a mode argument
     * but does not branch on it.
     */
    public static final int FIRST_LOAD = 1;
    public static final int REFRESH = 2;
    public static final int LOAD_MORE = 3;

    /**
     * Article passed in through EXTRA_DATA. initData and initListener dereference it right after
     * the Intent is read, so every launch must carry that extra.
     */
    protected Article mArticle;
    /**
     * Server copy set in showData; like and collect clicks do nothing until it is set, and their
     * failure callbacks restore the views from it.
     */
    protected Article mNetArticle;
    /**
     * Floating animation shown above ll_up when an article is liked from the bottom bar.
     */
    private GoodView mGoodView;

    @BindView(R.id.img_collect)
    ImageView img_collect;
    @BindView(R.id.tv_collect)
    TextView tv_collect;
    @BindView(R.id.iv_up)
    ImageView iv_up;
    @BindView(R.id.iv_comment)
    ImageView iv_comment;
    @BindView(R.id.tv_up_num)
    TextView tv_up_num;
    @BindView(R.id.tv_comment_num)
    TextView tv_comment_num;
    @BindView(R.id.rv_comments)
    protected RecyclerView rv_comments;
    @BindView(R.id.ll_collect)
    View ll_collect;
    @BindView(R.id.ll_up)
    LinearLayout ll_up;
    @BindView(R.id.loading_view)
    NewLoadingView mLoadingView;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.ll_location)
    View ll_location;
    @BindView(R.id.tv_drive_info)
    TextView tv_drive_info;
    @BindView(R.id.ll_drive)
    LinearLayout ll_drive;
    @BindView(R.id.tv_recommend)
    TextView tv_recommend;
    @BindView(R.id.rv_recommend)
    RecyclerView rv_related;
    @BindView(R.id.ll_edit)
    LinearLayout editLl;
    @BindView(R.id.comment_mark_layout)
    View commentMarkLayout;
    @BindView(R.id.mark_img)
    View comment_mark_img;
    @BindView(R.id.mark_num)
    TextView comment_mark_num;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    @BindView(R.id.bottomBar)
    RelativeLayout bottomBar;
    @BindView(R.id.ll_share)
    LinearLayout shareLl;
    @BindView(R.id.chat_layout)
    View chatLayout;

    @BindView(R.id.follow_layout)
    View followLayout;
    @BindView(R.id.iv_follow)
    ImageView ivFollow;
    @BindView(R.id.tv_follow)
    TextView tvFollow;

    @BindView(R.id.upLayout)
    RoundLinearLayout upLayout;
    @BindView(R.id.ll_send)
    TextView sendTv;
    @BindView(R.id.tv)
    EditText comment;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.bg_float_top)
    LinearLayout floatTopLayout;
    @BindView(R.id.touchFrameLayout)
    ScreenTouchFrameLayout touchFrameLayout;

    @BindView(R.id.back_icon)
    ImageView backIcon;
    @BindView(R.id.share_icon)
    ImageView shareIcon;
    @BindView(R.id.up_img)
    ImageView upImg;
    @BindView(R.id.up_text)
    TextView upText;
    @BindView(R.id.emoj_like)
    ImageView emojLike;

    Drawable drawableCollectNormal;
    Drawable drawableCollectPress;
    /**
     * Built on the first long-press of a comment and reused for later ones.
     */
    protected PopupWindow commentPopupWindow;

    /**
     * Runs the short delays for focus and keyboard, and the delayed finish after an article is
     * deleted.
     */
    private WeakHandler mHandler = new WeakHandler();
    /**
     * Filled in showData from the server article; protected so subclasses can read the image list.
     */
    protected ArrayList<String> imgs = new ArrayList<>();

    /**
     * Matches the eleven avatar ids bound to driveAvatars; index MAX_AVATAR_NUM - 1 is the slot
     * that keeps its own image.
     */
    public static int MAX_AVATAR_NUM = 11;
    private LKContentListAdapter mAdapter;
    private RelatedAdapter mRelatedAdapter;
    public int mChannelId;
    public boolean isShowCommentInput;
    /**
     * Total comments including replies. It feeds the counters, the footer label and
     * DetailCloseEvent.
     */
    private int mCommentsTotalLength;
    /**
     * Top-level comment count only. loadCommentListSuccess shows the all-comments footer only when
     * this is above 10.
     */
    private int mCommentDirectLength;
    /**
     * True whenever the extra is present, even if its value is false.
     */
    public boolean isFromMap;
    public boolean isFromMapByTask;
    /**
     * The article's position in the list that opened this screen, echoed back in DetailCloseEvent
     * and WeiboArticleDeleteEvent so the caller can update that row.
     */
    private int mPosition;
    private int mChannelType;
    /**
     * Eleven avatar slots. loadDriveListSuccess indexes them by entry position, so it relies on
     * receiving at most eleven entries.
     */
    @BindViews({R.id.drive_avatar0, R.id.drive_avatar1, R.id.drive_avatar2, R.id.drive_avatar3,
            R.id.drive_avatar4, R.id.drive_avatar5, R.id.drive_avatar6, R.id.drive_avatar7,
            R.id.drive_avatar8, R.id.drive_avatar9, R.id.drive_avatar10})
    List<CircleImageView> driveAvatars;
    /**
     * Set only by the success callbacks and reported in DetailCloseEvent. Kept apart from
     * mNetArticle, which keeps the server values.
     */
    private boolean isCollect;
    private boolean isUp;
    /**
     * Starts from loadDriveListSuccess and grows by one for each LightUpEvent received.
     */
    private int mLightUpNum;
    /**
     * Footer row that opens all comments; mMoreText is its label.
     */
    private TextView mMoreText;
    private View mMoreView;
    protected boolean isSelfPublish;
    /**
     * Author profile from loadUserInfoSuccess; following and private messages do nothing while it
     * is null.
     */
    private User mUser;
    /**
     * Screen Y of the scroll view. Measured on the first delayed scroll when still zero, then
     * cached.
     */
    protected int nestedScrollViewTop;

    /**
     * Opens the author's page using the server article's sourceId; does nothing before showData
     * has run or when the id is empty.
     */
    public void avatar() {
        if (mNetArticle != null && !TextUtils.isEmpty(mNetArticle.sourceId)) {
            Intent intent = new Intent();
            intent.setClass(this, WeiboActivity.class);
            intent.putExtra("extra_source_id", mNetArticle.sourceId);
            startActivity(intent);
        }
    }

    /**
     * Logged-out users go to login; otherwise the composer opens with no reply target, so the post
     * is a top-level comment.
     */
    @OnClick({R.id.comment_layout, R.id.send_layout, R.id.comment_text})
    public void clickInput(View v) {
        if (!LoginUtil.checkLogin()) {
            OpenActManager.get().gotoLoginPage(this, true);
            return;
        }
        showInputDialog(null);
    }

    /**
     * postVideoEvent posts the close event and then finishes or jumps to MainActivity; the
     * keyboard and emoji panel are hidden afterwards so they do not outlive the screen.
     */
    @OnClick({R.id.back_icon})
    public void clickBack(View v) {
        postVideoEvent(false);
        EmojContentUtil.hideKeyboardFrom(App.getContext(), editLl);
        if (EmojContentUtil.isEmojSHow()) {
            EmojContentUtil.onBackPress();
        }
    }

    /**
     * The video player gets the back press first (for example to leave full screen). Only when it
     * declines does the screen close and post its close event.
     */
    @Override
    public void onBackPressed() {
        if (JZVideoPlayer.backPress()) {
            return;
        } else {
            super.onBackPressed();
            postVideoEvent(false);
        }
    }

    /**
     * Plain share dialog; both flags are false, unlike the edit-mode dialog opened by post().
     */
    @OnClick({R.id.share_bg, R.id.share_icon})
    public void clickShare(View v) {
        ShareDialog.newInstance(mArticle, false, false).show(getSupportFragmentManager());
    }

    /**
     * Logged-out users get the edit-mode share dialog with the owner flag false. Logged-in users
     * wait for the judge so the dialog gets judge.self_publish.
     */
    @OnClick({R.id.post, R.id.act_edit})
    public void post() {
        if (!LoginUtil.checkLogin()) {
            ShareDialog.newInstance(mArticle, true, false).show(getSupportFragmentManager());
        } else {
            mPresenter.judge(mArticle.iid, judge -> ShareDialog.newInstance(mArticle, true, judge.self_publish)
                    .show(getSupportFragmentManager()));
        }
    }

    /**
     * Sets the theme before handing back the subclass layout id, because setTheme only affects
     * views inflated after it.
     */
    @Override
    protected int provideContentViewId() {
        initTheme();
        return getViewContentViewId();
    }
    protected abstract int getViewContentViewId();

    /**
     * The pre_theme preference picks the style: 0 (also the default when unset) gives the default
     * theme, any other value the night theme.
     */
    private void initTheme() {
        int i = (int) TsdSPUtils.get(this, "pre_theme", 0);
        setTheme(i == 0 ? R.style.tsd_theme_default : R.style.tsd_theme_night);
    }

    @Override
    public void initView() {
        super.initView();

        statusBarWhite();

        mGoodView = new GoodView(this);
        rv_comments.setLayoutManager(new LinearLayoutManager(this));
        // Turning off nested scrolling lets the outer NestedScrollView drive all scrolling, with
        // the comment rows laid out inside it.
        rv_comments.setNestedScrollingEnabled(false);
        // Inflated against the list's parent only for layout params and left unattached;
        // addMoreView later adds it as the adapter footer.
        mMoreView = getLayoutInflater()
                .inflate(R.layout.bbn_layout_all_comment, (ViewGroup) rv_comments.getParent(), false);
        mMoreText = mMoreView.findViewById(R.id.more_text);
        // Opens the full comment list for the article that came in the Intent.
        mMoreView.findViewById(R.id.ll_all).setOnClickListener((v) -> {
            Intent intent = new Intent();
            intent.setClass(this, AllCommentActivity.class);
            intent.putExtra("extra_data_article", mArticle);
            startActivity(intent);
        });

        //拦截触摸事件
        touchFrameLayout.setScreenTouchListener(event -> touchFrameLayout.setVisibility(View.GONE));
        // post() runs after layout, so the measured width is known; freezing it with weight 0
        // stops ll_collect from resizing when tv_collect switches labels.
        ll_collect.post(() -> {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_collect.getLayoutParams();
            layoutParams.width = ll_collect.getMeasuredWidth();
            layoutParams.weight = 0;
            ll_collect.setLayoutParams(layoutParams);
        });
    }

    /**
     * Asks the judge again on every return to the screen, so follow and chat visibility reflect
     * changes made on other screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null && mArticle != null) {
            mPresenter.judge(mArticle.iid, judge -> {
                isSelfPublish = judge.self_publish;
                // Own articles hide follow and chat; for others both are shown, and
                // setFollowViewState then hides follow if the user already follows.
                if (judge.self_publish) {
                    //我的发布
                    followLayout.setVisibility(View.GONE);
                    chatLayout.setVisibility(View.GONE);
                } else {
                    //其他发布
                    followLayout.setVisibility(View.VISIBLE);
                    chatLayout.setVisibility(View.VISIBLE);
                    setFollowViewState(judge.is_follow);
                }
            });
        }
    }

    @Override
    public void initData() {
        super.initData();
        ApiConnection.getaccess_token();
        mGoodView = new GoodView(this);
        mAdapter = new LKContentListAdapter();
        // Shown in place of rows whenever the comment list is empty.
        mAdapter.setEmptyView(R.layout.empty_comment_layout, rv_comments);
        mRelatedAdapter = new RelatedAdapter();
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(EXTRA_DATA)) {
                mArticle = (Article) intent.getSerializableExtra(EXTRA_DATA);
            }
            // Presence alone decides the flag; an extra carrying false still sets it true.
            if (intent.hasExtra(EXTRA_ISFROM_MAP)) {
                isFromMap = true;
            } else {
                isFromMap = false;
            }

            if (intent.hasExtra(EXTRA_ISFROM_MAP_TASK)) {
                isFromMapByTask = true;
            } else {
                isFromMapByTask = false;
            }

            // Missing extras fall back to false and 0.
            isShowCommentInput = intent.getBooleanExtra(EXTRA_SHOW_COMMENT, false);
            mChannelId = intent.getIntExtra(EXTRA_CHANNEL_ID, 0);
            mPosition = intent.getIntExtra(EXTRA_POSITION, 0);
            mChannelType = intent.getIntExtra(EXTRA_CHANNEL_TYPE, 0);
        }

        // First comment request; the result arrives in loadCommentListSuccess.
        mPresenter.getComment(mArticle, 0, 1);
        // The author profile arrives in loadUserInfoSuccess and is stored in mUser.
        mPresenter.getPersonInfo(mArticle.sourceId);
        mPresenter.judge(mArticle.iid, judge -> {
            isSelfPublish = judge.self_publish;
            if (judge.self_publish) {
                //我的发布
                followLayout.setVisibility(View.GONE);
                chatLayout.setVisibility(View.GONE);
            } else {
                //其他发布
                followLayout.setVisibility(View.VISIBLE);
                chatLayout.setVisibility(View.VISIBLE);
                setFollowViewState(judge.is_follow);
            }
        });

        rv_comments.setAdapter(mAdapter);
        rv_related.setAdapter(mRelatedAdapter);

        // Avatar taps open the commenter's page, the reply button opens the composer aimed at that
        // comment, and the all-replies link opens the reply screen. The captured intent is the one
        // this activity was started with, so its existing extras travel along with the new ones.
        mAdapter.setOnItemChildClickListener((adapter, view, i) -> {
            Comment item = (Comment) adapter.getItem(i);
            if (item == null) {
                return;
            }
            int id = view.getId();
            if (id == R.id.iv_avatar) {
                if (TextUtils.isEmpty(item.source_id)) {
                    return;
                }
                intent.setClass(this, WeiboActivity.class);
                intent.putExtra("extra_source_id", item.source_id);
                startActivity(intent);
            } else if (id == R.id.ib_session) {
                if (!LoginUtil.checkLogin()) {
                    OpenActManager.get().gotoLoginPage(this, true);
                    return;
                }
                showInputDialog((Comment) adapter.getItem(i));
            } else if (id == R.id.tv_all_reply) {
                intent.setClass(this, AllChildCommentActivity.class);
                intent.putExtra("extra_data_article", mArticle);
                intent.putExtra("extra_data_comment", item);
                startActivity(intent);
            }
        });

        // Long-press works only for a logged-in user on a real row. The popup offers delete for
        // the user's own comment and report for anyone else's.
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                Comment item = (Comment) adapter.getItem(position);

                if (null != item && LoginUtil.checkLogin()) {
                    if (commentPopupWindow == null) {
                        commentPopupWindow = CommonPopupWindowUtils.createDeleteOrReportPopupWindow(NewsDetailLKBaseActivity.this);
                    }
                    // A comment with a null uid is never treated as the user's own.
                    boolean isMe = item.uid != null && item.uid.equals(LoginUtil.getUid());
                    CommonPopupWindowUtils.handleDeleteOrReportAction(commentPopupWindow, NewsDetailLKBaseActivity.this, isMe, view, 20, delete -> {
                        if (delete) {
                            // Sends the comment text, article iid and comment id; the row is
                            // removed only on success.
                            ApiConnection.deleteMyComment(item.content, mArticle.iid, item.id, new JsonCallback<LzyResponse<String>>() {
                                @Override
                                public void onSuccess(final Response<LzyResponse<String>> response) {
                                    HudTipUtil.deleteArticleSuccess(NewsDetailLKBaseActivity.this);
                                    // The comment is looked up again, since the list may have
                                    // changed while the request was running.
                                    int index = getCommentIndex(mAdapter.getData(), item.id);
                                    if (index >= 0) {
                                        removeComment(index);
                                    }
                                }

                                @Override
                                public void onError(Response<LzyResponse<String>> response) {
                                    super.onError(response);
                                    // Shows the request exception's message as a short toast.
                                    ToastUtils.showShort(response.getException().getMessage());
                                }
                            });
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(NewsDetailLKBaseActivity.this, WebViewActivity.class);
                            // Report page for a comment uses type=2 and the comment id, or an
                            // empty source_id when the id is empty; article reports in
                            // otherPublishDialog use type=1.
                            String url = Urls.URL_REPOTRT + "?user_id=" + LoginUtil.getUid() + "&" + "type=2" + "&" + "source_id=" + (item == null || TextUtils.isEmpty(item.id) ? "" : item.id);
                            intent.putExtra("extra_url", url);
                            startActivity(intent);
                        }
                    });
                    // True consumes the long-press; false is returned when the press is ignored,
                    // so the view handles it normally.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Works only while isShowCommentInput is set and clears it at once, so each request scrolls
     * one time. The 800 ms delay gives the comment header time to be laid out.
     */
    protected void scrollToComment(boolean isNewsDetail) {
        if (isShowCommentInput) {
            isShowCommentInput = false;
            nestedScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (nestedScrollViewTop == 0) {
                        int[] local1 = new int[2];
                        nestedScrollView.getLocationOnScreen(local1);
                        nestedScrollViewTop = local1[1];
                    }

                    int[] local2 = new int[2];
                    commentMarkLayout.getLocationOnScreen(local2);
                    // Offset from the scroll view's top to the comment header, less 54dp for the
                    // detail layout. Example: header at 1400px, top 200px, 54dp = 162px at density
                    // 3, giving 1038px; negative results are clamped to 0.
                    int distance = local2[1] - nestedScrollViewTop - (isNewsDetail ? UIUtils.dip2Px(54) : 0);
                    distance = distance < 0 ? 0 : distance;
                    nestedScrollView.fling(distance);
                    nestedScrollView.smoothScrollBy(0, distance);
                    nestedScrollView.smoothScrollTo(0, distance);
                }
            }, 800);
        }
    }

    /**
     * Stored for the follow button and the private message, which both need the author's ids.
     */
    @Override
    public void loadUserInfoSuccess(User user) {
        mUser = user;
    }

    @Override
    public void loadUserInfoFail(String msg) {
    }

    /**
     * Puts the loading view into its error state; its retry listener reloads everything.
     */
    @Override
    public void showErrorView(String msg) {
        // 加载出错
        mLoadingView.notifyDataChanged(NewLoadingView.State.error);
    }

    private void showReportDialog(int type, String id) {
        ReportDialog dialog = ReportDialog.newInstance(ReportDialog.getNetReport(type), type, id);
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Shows the total including replies. Example: 12 top-level comments with 18 replies show 30.
     */
    private void setMoreCount(int count) {
        mMoreText.setText(String.format("全部%d条评论", count));
    }

    /**
     * A view can have only one parent, so the footer is detached before being added again.
     * removeAllViewsInLayout clears every child of that old parent, not just mMoreView.
     */
    private void addMoreView() {
        ViewGroup parent = (ViewGroup) mMoreView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        mAdapter.addFooterView(mMoreView);
    }

    /**
     * Replaces the rows and stores both counts. Example: directlyLength 12 and totalLength 30 show
     * the footer with 30; directlyLength 10 hides it.
     */
    @Override
    public void loadCommentListSuccess(List<Comment> list, int mode, int totalLength, int directlyLength) {
        int size = list != null ? list.size() : 0;
        mCommentsTotalLength = totalLength;
        mCommentDirectLength = directlyLength;
        mAdapter.refreshData(list);
        setCommentNum(mCommentsTotalLength);
        if (mCommentDirectLength > 10) {
            setMoreCount(mCommentsTotalLength);
            addMoreView();
        } else {
            mMoreView.setVisibility(View.GONE);
        }
    }

    /**
     * Events are received only between onStart and onStop; the sticky LightUpEvent is still
     * delivered when registration happens again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        registerEventBus(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterEventBus(this);
    }

    /**
     * Retry marks loading, then reruns initData and initListener; this repeats every request and
     * replaces the adapters and listeners.
     */
    @Override
    public void initListener() {
        super.initListener();
        mLoadingView.setOnRetryListener(new NewLoadingView.OnRetryListener() {
            @Override
            public void onRetry() {
                mLoadingView.notifyDataChanged(NewLoadingView.State.ing);
                initData();
                initListener();
            }
        });
        // These requests read mArticle, so initData must already have filled it.
        mPresenter.getDrivenList(mArticle);
        mPresenter.getRelatedList(mArticle.iid, mArticle.parent_mid);
        mPresenter.getArticleInfoFromNet(mArticle, mChannelId);
        // A related-article tap is logged first, then routed by content_type: 101 opens the map
        // with its location and index, 2, 8 and 9 open video, 4 opens an H5 page, 102 opens an
        // album, 10 and 3 open audio, and any other type opens NewsDetailActivity. Items with
        // itemType 206 are logged but not opened.
        mRelatedAdapter.setOnItemClickListener((adapter, view, i) -> {
            Article article = (Article) adapter.getItem(i);
            if (article == null) {
                return;
            }
            MobclickManager.recommClick(this, article.iid, article.title);
            if (article.itemType == 206) {
                return;
            }
            Intent intent = new Intent();
            if (article.content_type == 101) {
                intent.setClass(this, MapActivity.class);
                intent.putExtra("extra_location", LocationMapper.transform(article));
                intent.putExtra("extra_footprint_details", article.iid);
                intent.putExtra("extra_index", i);
            } else if ((article.content_type == 2 || article.content_type == 8
                    || article.content_type == 9)) {
                intent.setClass(this, LKVideoActivity.class);
            } else if (article.content_type == 4) {
                // String.valueOf turns a null source_url into the text "null" rather than
                // throwing.
                String url = String.valueOf(article.source_url);
                intent.setClass(this, PushH5Activity.class);
                intent.putExtra("extra_url", url);
                intent.putExtra("extra_share", "1");
            } else if (article.content_type == 102) {
                if (article.isAlbumMap()) {
                    OpenActManager.get().gotoAlbumMap(this, article.iid, null);
                } else {
                    AlbumActivity.startAlbumActivity(this, article.iid);
                }
                // Album and audio screens are opened directly and return before the shared launch,
                // so this screen stays open for them.
                return;
            } else if (article.content_type == 10 || article.content_type == 3) {
                RnLauncher.getInstance().startAudioDetail(this, article.iid);
                return;
            } else {
                intent.setClass(this, NewsDetailActivity.class);
            }
            intent.putExtra(EXTRA_DATA, article);
            startActivityForResult(intent, 100);
            // Finishing right after the launch replaces this detail screen instead of stacking a
            // new one on top.
            finish();
        });
    }

    @Override
    protected NewsDetailLKPresenter createPresenter() {
        return new NewsDetailLKPresenter(this);
    }

    /**
     * Stores the server article and copies its images into imgs. A positive up_count is shown as
     * is; zero with isUp shows 1; setUpViewState then rewrites the count from up_count. An empty
     * position_name makes the location row INVISIBLE, which keeps its space.
     */
    @Override
    public void showData(Article article) {
        mNetArticle = article;
        int zan = article.up_count;
        imgs.clear();
        imgs.addAll(article.imgs);
        if (zan > 0) {
            tv_up_num.setText(String.valueOf(zan));
        } else if (zan == 0 && article.isUp) {
            tv_up_num.setText(String.valueOf(1));
        }
        setUpViewState(article.isUp, true);
        setCollectViewState(article.isCollect);
        if (TextUtils.isEmpty(article.position_name)) {
            ll_location.setVisibility(View.INVISIBLE);
        } else {
            ll_location.setVisibility(View.VISIBLE);
            tv_location.setText(article.position_name);
        }
        mLoadingView.notifyDataChanged(NewLoadingView.State.done);
    }

    /**
     * Needs login and a loaded server article. The animation plays only when liking from ll_up,
     * not from upLayout. The view changes first and both like buttons stay locked until
     * upArticleSuccess or upArticleFail.
     */
    @OnClick({R.id.ll_up, R.id.upLayout})
    public void clickUp(View view) {
        if (!LoginUtil.checkLogin()) {
            OpenActManager.get().gotoLoginPage(this, true);
            return;
        }
        if (mNetArticle == null) {
            return;
        }
        if (!mNetArticle.isUp) {
            if (view != upLayout) {
                mGoodView.setImage(getResources().getDrawable(R.drawable.ic_up_press));
                mGoodView.show(ll_up);
            }
        }
        // Passing false previews the count from the server value: with up_count 7, liking shows 8
        // and unliking an already-liked article shows 6.
        setUpViewState(!mNetArticle.isUp, false);
        ll_up.setClickable(false);
        upLayout.setClickable(false);
        mPresenter.clickUpArticle(String.valueOf(mChannelId));
    }

    /**
     * getClass equality means the 54dp offset applies only when this is exactly
     * NewsDetailActivity, not one of its subclasses.
     */
    @OnClick(R.id.ll_comment)
    public void clickComment(View v) {
        isShowCommentInput = true;
        scrollToComment(getClass() == NewsDetailActivity.class);
    }

    /**
     * msg 1 means the article is now liked; any other value means unliked. isUp records this for
     * DetailCloseEvent, and both buttons are unlocked.
     */
    @Override
    public void upArticleSuccess(Article article, int msg) {
        if (msg == 1) {
            isUp = true;
            ToastUtil.showCommentTipToast(this, true, "点赞成功");
            MobclickManager.lkv4_detail_praise(this, article.iid == null ? "" : article.iid);
        } else {
            isUp = false;
            ToastUtil.showCommentTipToast(this, false, "取消点赞");
        }
        ll_up.setClickable(true);
        upLayout.setClickable(true);
    }

    /**
     * Restores the server state with isFirstTime true, so the server count is shown again, and
     * unlocks the buttons.
     */
    @Override
    public void upArticleFail() {
        setUpViewState(mNetArticle.isUp, true);
        ll_up.setClickable(true);
        upLayout.setClickable(true);
    }

    /**
     * With isFirstTime the server up_count is shown unchanged; otherwise one is added when liking
     * and taken away when unliking. A liked count of zero or less shows "1", and an unliked one
     * shows the text label. Example: up_count 1, the user unlikes, 0 gives the label.
     */
    private void setUpViewState(boolean isUp, boolean isFirstTime) {
        if (isUp) {
            iv_up.setImageResource(R.drawable.ic_up_press);
            int color = Color.parseColor("#FA3327");
            tv_up_num.setTextColor(color);
            int value = isFirstTime ? mNetArticle.up_count : mNetArticle.up_count + 1;
            tv_up_num.setText(value > 0 ? String.valueOf(value) : "1");

            // The same state is copied onto the list-style button: stroke, icon and text colour.
            upLayout.getDelegate().setStrokeColor(color);
            upImg.setImageResource(R.drawable.btn_up_list_press);
            upText.setTextColor(color);
        } else {
            iv_up.setImageResource(R.drawable.bbn_ic_up);
            tv_up_num.setTextColor(Color.parseColor("#535F78"));
            int value = isFirstTime ? mNetArticle.up_count : mNetArticle.up_count - 1;
            tv_up_num.setText(value > 0 ? String.valueOf(value) : "点赞");

            upLayout.getDelegate().setStrokeColor(Color.parseColor("#D8D8D8"));
            upImg.setImageResource(R.drawable.btn_up_list);
            upText.setTextColor(Color.parseColor("#444444"));
        }
    }

    /**
     * Works like clickUp: needs login and a loaded server article, changes the view first, and
     * locks only ll_collect until the presenter answers.
     */
    @OnClick({R.id.ll_collect})
    public void clickCollect(View view) {
        if (!LoginUtil.checkLogin()) {
            OpenActManager.get().gotoLoginPage(this, true);
            return;
        }
        if (mNetArticle == null) {
            return;
        }
        setCollectViewState(!mNetArticle.isCollect);
        mPresenter.collectArticle(String.valueOf(mChannelId));
        ll_collect.setClickable(false);
    }

    /**
     * status 1 means collected; any other value means not collected. The button is unlocked either
     * way.
     */
    @Override
    public void collectArticleSuccess(Article article, int status) {
        if (status == 1) {
            isCollect = true;
            ToastUtil.showCommentTipToast(this, true, "收藏成功");
            MobclickManager.lkv4_detail_collect(this, article.iid == null ? "" : article.iid);
        } else {
            isCollect = false;
            ToastUtil.showCommentTipToast(this, false, "取消收藏");
        }
        ll_collect.setClickable(true);
    }

    /**
     * Only shows a toast that the article is already collected.
     */
    @Override
    public void collectArticleRepeat() {
        ToastUtil.showCommentTipToast(this, false, "已收藏!");
    }

    /**
     * Restores the icon and label from the server article and unlocks the button.
     */
    @Override
    public void collectArticleFail(String msg) {
        setCollectViewState(mNetArticle.isCollect);
        ll_collect.setClickable(true);
    }

    /**
     * Counts of zero or less, negatives included, hide the mark image and show the zero label, and
     * the bottom bar shows its text label instead of a number.
     */
    private void setCommentNum(int commentNum) {
        if (commentNum > 0) {
            comment_mark_img.setVisibility(View.VISIBLE);
            comment_mark_num.setText(String.format(UIUtils.getString(R.string.comment_num), commentNum));

            tv_comment_num.setText(String.valueOf(commentNum));
        } else {
            comment_mark_img.setVisibility(View.GONE);
            comment_mark_num.setText(String.format("全部评论 %s", 0));

            tv_comment_num.setText("评论");
        }
    }

    private void setCollectViewState(boolean isCollect) {
        if (isCollect) {
            img_collect.setImageDrawable(drawableCollectPress);
            tv_collect.setText("已收藏");
        } else {
            img_collect.setImageDrawable(drawableCollectNormal);
            tv_collect.setText("收藏");
        }
    }


    /**
     * Following hides the button entirely; callers make the layout visible first and then let this
     * decide.
     */
    protected void setFollowViewState(boolean isFollow) {
        if (isFollow) {
            followLayout.setVisibility(View.GONE);
        } else {
            followLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The current tvFollow text picks the action: when it equals the follow label, attentionSync
     * gets 0, otherwise 1. Nothing is sent without a profile carrying sourceId, and the view
     * changes only on success.
     */
    @OnClick(R.id.follow_layout)
    public void onClickFollow(View view) {
        if (!LoginUtil.checkLogin()) {
            OpenActManager.get().gotoLoginPage(this, true);
            return;
        } else {
            if (TextUtils.equals("关注", tvFollow.getText())) {//关注操作
                if (mUser != null && !TextUtils.isEmpty(mUser.sourceId)) {
                    ApiConnection.attentionSync(0, mUser.sourceId, new JsonCallback<LzyResponse<AttentionEntity>>() {
                        @Override
                        public void onSuccess(Response<LzyResponse<AttentionEntity>> response) {
                            setFollowViewState(true);
                        }
                    });
                }
            } else {//取消关注操作
                if (mUser != null && !TextUtils.isEmpty(mUser.sourceId)) {
                    ApiConnection.attentionSync(1, mUser.sourceId, new JsonCallback<LzyResponse<AttentionEntity>>() {
                        @Override
                        public void onSuccess(Response<LzyResponse<AttentionEntity>> response) {
                            setFollowViewState(false);
                        }
                    });
                }
            }
        }
    }

    /**
     * entity is the comment being replied to, or null for a top-level comment. The share row gives
     * way to the edit row, and focus and keyboard wait 200 ms for that swap. The emoji and send
     * listeners are set again on each call, so send always uses the latest entity.
     */
    private void showInputDialog(Comment entity) {
        shareLl.setVisibility(View.GONE);
        editLl.setVisibility(View.VISIBLE);
        editLl.setClickable(false);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                comment.requestFocus();
                if (!EmojContentUtil.isEmojSHow()) {
                    EmojContentUtil.showKeyboard();
                }
            }
        }, 200);

        // Toggles the emoji panel, then takes focus back after 200 ms so typing carries on in the
        // input.
        emojLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmojContentUtil.onEmojIconClick();

                mHandler.postDelayed(new Runnable() {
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
                // Resets the remaining-character counter to 500 before the keyboard and emoji
                // panel are closed.
                tvNum.setText(String.valueOf(500));
                EmojContentUtil.hideKeyboardFrom(App.getContext(), editLl);
                if (EmojContentUtil.isEmojSHow()) {
                    EmojContentUtil.onBackPress();
                }
                String dec = comment.getText().toString();
                // Empty text only shows a toast. Otherwise a logged-in user gets a progress HUD,
                // which postCommentSuccess or postCommentFail dismisses. The input is cleared as
                // soon as the request is sent.
                if (TextUtils.isEmpty(dec)) {
                    Toast.makeText(NewsDetailLKBaseActivity.this, "输入内容为空", Toast.LENGTH_LONG).show();
                } else {

                    if (LoginUtil.checkLogin()) {
                        mHud = KProgressHUD.create(NewsDetailLKBaseActivity.this)
                                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                .setDetailsLabel("发表中...");
                        mHud.show();
                        mPresenter.post(NewsDetailLKBaseActivity.this, mArticle, dec, entity);
                        NewsDetailLKBaseActivity.this.comment.setText("");
                    } else {
                        OpenActManager.get().gotoLoginPage(NewsDetailLKBaseActivity.this, true);
                    }
                }
            }
        });
    }

    /**
     * An empty result hides the header only; the adapter keeps what it had.
     */
    @Override
    public void loadRelatedListSuccess(List<Article> data) {
        int size = data == null ? 0 : data.size();
        if (size == 0) {
            tv_recommend.setVisibility(View.GONE);
        } else {
            mRelatedAdapter.initRefresh(data);
        }
    }

    @Override
    public void loadRelatedListFail() {
        tv_recommend.setVisibility(View.GONE);
    }

    /**
     * An empty list hides the whole row. Each entry reveals its slot and loads its icon with the
     * 110 compress suffix, except the last slot, which keeps its own image. Example: three entries
     * show slots 0 to 2; eleven entries show all slots but load no icon into slot 10.
     */
    @Override
    public void loadDriveListSuccess(int lightUpNum, List<DrivenEntity> data) {
        mLightUpNum = lightUpNum;
        if (ListUtils.isEmpty(data)) {
            ll_drive.setVisibility(View.GONE);
            return;
        }

        for (int i = 0; i < data.size(); i++) {
            DrivenEntity entity = data.get(i);
            CircleImageView imageView = driveAvatars.get(i);
            imageView.setVisibility(View.VISIBLE);
            // the last slot keeps its own image instead of a user icon
            if (i != MAX_AVATAR_NUM - 1 && !TextUtils.isEmpty(entity.icon)) {
                Glide.with(this)
                        .load(entity.icon + GlideUtils.getCompress(110))
                        .into(imageView);
            }
        }
        // The label uses lightUpNum, the server total, not the number of avatars shown.
        tv_drive_info.setText(String.format(UIUtils.getString(R.string.drive_num), lightUpNum));
    }

    @Override
    public void loadDriveListFail(String msg) {
        ll_drive.setVisibility(View.GONE);
    }

    private void fireUp() {
        Location location = new Location();
        if (!TextUtils.isEmpty(mArticle.position_name)) {
            location.lat = mArticle.position_lat;
            location.lon = mArticle.position_lng;
            location.city_code = mArticle.position_city;
            location.area_code = mArticle.position_area;
            location.name = mArticle.position_name;
        } else {
            location = null;
        }
        if (!LoginUtil.checkLogin()) {
            OpenActManager.get().gotoLoginPage(this, true);
            return;
        }
        MobclickManager.lkv4_public(ContextHolder.getContext(), "nlk_content_releasetype", "1", null);
        Intent intent = new Intent();
        intent.setClass(this, EditContentActivity.class);
        intent.putExtra("extra_mime_type", 1);
        if (location != null) {
            intent.putExtra("extra_location", location);
        }
        intent.putExtra("extra_iid", mArticle.iid);
        intent.putExtra("extra_title", mArticle.title);
        intent.putExtra("extra_jump_type", 2);
        startActivity(intent);
    }

    /**
     * A non-null comment goes to the top and counts as top-level; null only redraws. The total
     * grows by one either way, and the footer label is updated even when the footer is not
     * attached.
     */
    private void addComment(Comment c) {
        if (c != null) {
            // 请求成功，刷新现有数据
            mAdapter.refreshTopData(c);
            mCommentDirectLength++;
        } else {
            mAdapter.notifyDataSetChanged();
        }
        mCommentsTotalLength++;
        setCommentNum(mCommentsTotalLength);
        setMoreCount(mCommentsTotalLength);
    }

    /**
     * The item is read before removal because afterwards pos points at the next row. The total
     * drops by the comment plus its replies, with negative reply counts treated as 0. Example: 3
     * replies and a total of 20 give 16, and the top-level count drops by 1.
     */
    final void removeComment(int pos) {
        Comment comment = mAdapter.getItem(pos);
        int childCount = comment != null ? Math.max(comment.child_comments_count, 0) : 0;
        mAdapter.remove(pos);
        mCommentsTotalLength -= (1 + childCount);
        mCommentDirectLength--;
        setCommentNum(mCommentsTotalLength);
        setMoreCount(mCommentsTotalLength);
    }

    /**
     * Dismisses the HUD created by the send button, adds the returned comment and logs the post; a
     * null iid is logged as an empty string.
     */
    @Override
    public void postCommentSuccess(Comment c) {
        mHud.dismiss();
        addComment(c);
        MobclickManager.lkv4_detail_comment(this, mArticle.iid == null ? "" : mArticle.iid);
    }


    @Override
    public void postCommentFail(String msg) {
        if (mHud != null) {
            mHud.dismiss();
        }
    }

    /**
     * Linear search by id; the first match wins. Returns -1 for a null or empty list, a null id,
     * or no match.
     */
    private int getCommentIndex(List<Comment> data, String id) {
        if (data != null && data.size() != 0 && id != null) {
            for (int i = 0; i < data.size(); i++) {
                Comment c = data.get(i);
                if (c != null && c.id != null && c.id.equals(id)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Ignores events for other articles. Type 1 adds a cloned top-level comment. The other types
     * locate the comment with event.parentId: 0 removes it, 2 replaces its reply data, and 3 adds
     * a reply; other types do nothing.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onCommentChangeEvent(CommentChangeEvent event) {
        if (mArticle == null || mArticle.iid == null || !mArticle.iid.equals(event.iid)) {
            return;
        }
        if (event.type == 1) {
            // Cloning keeps this list from sharing the comment object with the sender of the
            // event.
            addComment(event.comment.clone());
        } else {
            List<Comment> data = mAdapter.getData();
            int index = getCommentIndex(data, event.parentId);
            if (index >= 0) {
                if (event.type == 0) {
                    removeComment(index);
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

    /**
     * Prepends the reply to an existing list or starts a new one. The total grows by one, but the
     * top-level count stays the same.
     */
    private void addChildComment(Comment p, Comment c) {
        p.child_comments_count++;
        List<Comment> children = p.child_comments;
        if (children == null) {
            children = new ArrayList<>();
            children.add(c);
            p.child_comments = children;
        } else {
            children.add(0, c);
        }
        mCommentsTotalLength++;
        setCommentNum(mCommentsTotalLength);
        setMoreCount(mCommentsTotalLength);
    }

    /**
     * c carries the parent's updated state: its reply count and a cloned copy of its reply list
     * replace the parent's. c.child_comments must be non-null for the loop. The total drops by
     * exactly one.
     */
    private void removeChildComment(Comment p, Comment c) {
        p.child_comments_count = c.child_comments_count;
        List<Comment> list = c.child_comments;
        List<Comment> children = new ArrayList<>();
        for (Comment child : list) {
            children.add(child.clone());
        }
        p.child_comments = children;
        mCommentsTotalLength--;
        setCommentNum(mCommentsTotalLength);
        setMoreCount(mCommentsTotalLength);
    }

    /**
     * Builds a snapshot for the screen underneath. The like count is parsed back from tv_up_num,
     * so a text label gives the default 0. A sticky post lets a receiver that registers later
     * still get the snapshot. When launched with extra_mw_into, the user is sent to MainActivity
     * instead of just finishing.
     */
    protected void postVideoEvent(boolean finish) {
        LogUtils.d("postVideoEvent");
        DetailCloseEvent event = new DetailCloseEvent();
        event.upCount = ConvertUtil.convertToInt(tv_up_num.getText().toString(), 0);
        event.commentCount = mCommentsTotalLength;
        event.position = mPosition;
        event.channelId = mChannelId;
        event.lightUpNum = mLightUpNum;
        event.isUp = isUp;
        event.isCollect = isCollect;

        EventBus.getDefault().postSticky(event);
        LogUtils.i("finish()");
        if (getIntent().getBooleanExtra("extra_mw_into", false)) {
            OpenActManager.get().goActivityKill(this, MainActivity.class);
            return;
        }
        finish();
    }

    /**
     * Logs the tap and offers map choices built from the Intent article's location.
     */
    @OnClick(R.id.ll_location)
    public void goToThrMap() {
        MobclickManager.lkv4_public(this, "nlk_detail_navigation", mArticle.iid, null);
        ChoiceMapDialog.newInstance(LocationMapper.transform(mArticle))
                .show(getSupportFragmentManager());
    }

    /**
     * Goes through the permissions dispatcher, which calls openMapActivity once the needed
     * permission is available.
     */
    @OnClick(R.id.ll_location)
    public void goToMap() {
        NewsDetailLKBaseActivityPermissionsDispatcher.openMapActivityWithPermissionCheck(this);
    }

    /**
     * Needs the server article. A missing source_icon on mArticle is filled from it, because
     * mArticle is the copy sent to the map. The tap is logged even when position_data gives no
     * location, in which case nothing opens.
     */
    public void openMapActivity() {
        if (mNetArticle == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(this, MapActivity.class);
        if (mArticle != null && TextUtils.isEmpty(mArticle.source_icon)) {
            if (mNetArticle != null && !TextUtils.isEmpty(mNetArticle.source_icon)) {
                mArticle.source_icon = mNetArticle.source_icon;
            }
        }

        Location location = LocationMapper.transform(mNetArticle.position_data);
        intent.putExtra("extra_article", mArticle);
        intent.putExtra("extra_isfrom_news_details", isFromMap);
        MobclickManager.lkv4_public(this, "nlk_detail_poi_click", mNetArticle.iid, null);
        if (location == null) {
            return;
        }
        intent.putExtra("extra_location", location);
        // CLEAR_TOP brings an existing MapActivity in the task to the front instead of stacking
        // another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Passes the permission result on to the dispatcher, which calls openMapActivity when the
     * permission was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        NewsDetailLKBaseActivityPermissionsDispatcher.onRequestPermissionsResult(
                this, requestCode, grantResults);
    }

    /**
     * The View parameter fits the XML onClick signature; the work is done in sendPrivateMsg.
     */
    public void ClickMore(View view) {
        sendPrivateMsg();
    }

    /**
     * Needs an author profile with an accid, then login. The chat opens whether or not setting the
     * relation succeeds.
     */
    public void sendPrivateMsg() {
        if (mUser != null && !TextUtils.isEmpty(mUser.accid)) {
            if (!LoginUtil.checkLogin()) {
                OpenActManager.get().gotoLoginPage(this, true);
                return;
            }
            LKSessionUtils.setMarkName(mUser.accid, mUser.name);
            MobclickManager.lkv4_public(this, "nlk_detail_message", "" + (LoginUtil.getUid() == null ? "" : LoginUtil.getUid()), null);

            LKSessionUtils.setRelation(mUser.accid, new LKSessionUtils.relationCallback() {
                @Override
                public void getRelationSuccess() {
                    NimUIKit.startP2PSession(NewsDetailLKBaseActivity.this, mUser.accid);
                }

                @Override
                public void getRelationError() {
                    NimUIKit.startP2PSession(NewsDetailLKBaseActivity.this, mUser.accid);
                }
            });
        }
    }

    private void onClickMore() {
        if (!LoginUtil.checkLogin()) {
            OpenActManager.get().gotoLoginPage(this, true);
            return;
        }
        mPresenter.judge(mArticle.iid, judge -> {
            if (judge.self_publish) {
                //我的发布
                DeleteBottomDialog deleteBottomDialog = new DeleteBottomDialog();
                deleteBottomDialog.show(getSupportFragmentManager());
                deleteBottomDialog.setOnClickItemListener(item -> ApiConnection.delArticle(mArticle.iid, new JsonCallback<LzyResponse>() {
                    @Override
                    public void onSuccess(final Response<LzyResponse> response) {
                        HudTipUtil.deleteArticleSuccess(NewsDetailLKBaseActivity.this);
                        postDeleteArticleEvent();
                    }

                    @Override
                    public void onError(Response<LzyResponse> response) {
                        super.onError(response);
                        ToastUtil.showShort(ContextHolder.getContext(), "删除失败");
                    }
                }));
            } else {
                otherPublishDialog(mArticle, judge);
            }
        });
    }

    /**
     * Item 2 opens the article report page (type=1, article iid), 0 follows and 1 unfollows
     * through the presenter after setting isWatch; other items are ignored.
     */
    public void otherPublishDialog(Article article, Judge judge) {
        AttentionDialog attentionDialog = AttentionDialog.newInstance(article, judge);
        attentionDialog.show(getSupportFragmentManager());
        attentionDialog.setOnClickItemListener(item -> {
            if (item == 2) {
                Intent intent = new Intent();
                intent.setClass(this, WebViewActivity.class);
                String url = Urls.URL_REPOTRT + "?user_id=" + LoginUtil.getUid() + "&" + "type=1" + "&" + "source_id=" + (article == null || TextUtils.isEmpty(article.iid) ? "" : article.iid);
                intent.putExtra("extra_url", url);
                startActivity(intent);
            } else if (item == 0) {
                article.isWatch = true;
                mPresenter.attention(article, 0);
            } else if (item == 1) {
                article.isWatch = false;
                mPresenter.attention(article, 1);
            }
        });
    }

    /**
     * The sticky event tells the list at mPosition in channel mChannelType that the article is
     * gone. The screen stays up for 1.5 s before it closes.
     */
    public void postDeleteArticleEvent() {
        WeiboArticleDeleteEvent event = new WeiboArticleDeleteEvent();
        event.position = mPosition;
        event.channelType = mChannelType;
        EventBus.getDefault().postSticky(event);
        mHandler.postDelayed(() -> finish(), 1500);
    }

    /**
     * Being sticky, an event posted while this screen was stopped is still delivered when it
     * registers again in onStart. Removing it after counting stops the same event from being
     * counted again on the next onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void lightUpEvent(LightUpEvent lightUpEvent) {
        if (lightUpEvent == null) {
            return;
        }
        mLightUpNum++;
        LogUtils.i("lightUpEvent" + mLightUpNum);
        EventBus.getDefault().removeStickyEvent(lightUpEvent);
    }

    /**
     * Another screen has deleted this article, so it follows the same notify-and-close path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDeleteArticleState(UpdateDeleteArticleStateEvent event) {
        postDeleteArticleEvent();
    }

    /**
     * On the first back press, not a key repeat, the emoji panel closes first, then the edit row
     * gives way to the share row. Returning true consumes the key, so the screen stays open;
     * otherwise the default back handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (EmojContentUtil.isEmojSHow()) {
                EmojContentUtil.onBackPress();
                return true;
            } else if (editLl.getVisibility() == View.VISIBLE) {
                shareLl.setVisibility(View.VISIBLE);
                editLl.setVisibility(View.GONE);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Hides the keyboard through the application context, since this activity is being destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EmojContentUtil.hideKeyboardFrom(App.getContext(), editLl);
    }
}
