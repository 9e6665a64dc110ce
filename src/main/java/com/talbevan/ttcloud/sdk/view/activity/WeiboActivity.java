/*
 * Shows one user's home page: a profile header with a parallax cover image, follow-state buttons,
 * and a paged list of that user's articles fetched through WeiboPresenter and delivered back
 * through the WeiboView callbacks. Page state lives in mPageNum, and the scroll and pull listeners
 * share mOffset and mScrollY. initListener relies on mSourceId and mAdapter, both set in initData,
 * so initData has to run first. On the owner's own page a tap on the cover starts a chain: camera
 * or gallery, then crop, then upload, then changeCover, and finally a fresh profile fetch. Sticky
 * EventBus events are received only between onStart and onStop, and they patch counts on listed
 * items or remove them.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.Config;
import ai.talbevan.data.domain.Judge;
import ai.talbevan.data.domain.User;
import ai.talbevan.data.entity.AttentionEntity;
import ai.talbevan.data.entity.RelationEntity;
import ai.talbevan.data.entity.UserEntity;
import ai.talbevan.data.entity.mapper.LocationMapper;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;
import ai.talbevan.data.util.ListUtils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.ButtonBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.talbevan.ttcloud.framework.manager.UcloudManager;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.data.entity.event.DetailCloseEvent;
import com.talbevan.ttcloud.sdk.data.entity.event.WeiboArticleDeleteEvent;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.presenter.WeiboPresenter;
import com.talbevan.ttcloud.sdk.util.AntiShake;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.talbevan.ttcloud.sdk.util.HudTipUtil;
import com.talbevan.ttcloud.sdk.util.OpenActManager;
import com.talbevan.ttcloud.sdk.util.StatusBarUtil;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.util.TransitionUtils;
import com.talbevan.ttcloud.sdk.util.UIUtils;
import com.talbevan.ttcloud.sdk.view.WeiboView;
import com.talbevan.ttcloud.sdk.view.adapter.NewsAdapter;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.widget.AttentionDialog;
import com.talbevan.ttcloud.sdk.view.widget.DeleteBottomDialog;
import com.talbevan.ttcloud.sdk.view.widget.PowerfulRecyclerView;
import com.talbevan.ttcloud.sdk.view.widget.ReportDialog;
import com.talbevan.ttcloud.sdk.view.widget.ShareDialog;
import com.talbevan.ttcloud.sdk.view.widget.TakePictureDialog;
import com.talbevan.ttcloud.sdk.view.widget.WbLoadMoreView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.roundview.RoundTextView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import ai.talbevan.data.entity.LocalMedia;
import com.luck.picture.lib.tools.AttrsUtils;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.yalantis.ucrop.UCrop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class WeiboActivity extends BaseActivity<WeiboPresenter> implements WeiboView {
    /**
     * Load kinds passed to loadMyPostNews and handed back as the type argument of loadNewsSuccess,
     * which uses them to choose between replacing the list and appending to it.
     */
    public static final int FIRST_LOAD = 1;
    public static final int REFRESH = 2;
    public static final int LOAD_MORE = 3;
    public static final String EXTRA_SOURCE_ID = "extra_source_id";
    public static final String EXTRA_UID = "extra_uid";

    @BindView(R.id.ib_more)
    ImageButton ib_more;
    @BindView(R.id.avatar)
    CircleImageView avatar;
    @BindView(R.id.tv_name)
    TextView tv_name;
    TextView tv_over;
    @BindView(R.id.tv_user_des)
    TextView tv_user_des;
    @BindView(R.id.tv_attention1)
    TextView tv_attention1;
    @BindView(R.id.tv_attention2)
    TextView tv_attention2;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_back)
    protected ImageView iv_back;
    @BindView(R.id.parallax)
    ImageView parallax;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.buttonBarLayout)
    ButtonBarLayout buttonBar;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.recyclerview)
    PowerfulRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.rt_followed)
    RoundTextView rt_followed;
    @BindView(R.id.rt_each_other)
    RoundTextView rt_each_other;
    @BindView(R.id.rt_attention)
    RoundTextView rt_attention;

    private View mNoDataView;
    private NewsAdapter mAdapter;
    private Config mConfig;
    private int mRefreshType;
    int toolBarPositionY = 0;
    /**
     * Half the pull-to-refresh header offset, written by the refresh listener and read by the
     * scroll listener, so that each one can place the cover from both values.
     */
    private int mOffset = 0;
    /**
     * Scroll distance clamped to the fade height h, written by the scroll listener and subtracted
     * in both listeners when setting the cover's translationY.
     */
    private int mScrollY = 0;
    private String mSourceId;
    private String mUid;
    private int pageNum;
    private User mUser;
    private int mPageNum = 0;
    /**
     * Media chosen or shot for the cover; it is also passed to selectionMedia, so the picker opens
     * with these entries already selected.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_person_home_page;
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.immersive(this);
        StatusBarUtil.setPaddingSmart(this, toolbar);

        // Inflated against the recycler's parent without being attached, so it gets that parent's
        // layout params and can later be handed to the adapter as its empty view.
        mNoDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        mNoDataView.findViewById(R.id.rootView).setBackgroundColor(UIUtils.getColor(R.color.color_f1f2f1));
        final View buttonBar = this.findViewById(R.id.buttonBarLayout);

        // With nested scrolling off, the list scrolls as part of the NestedScrollView, which is
        // why the header fade is driven by that view's scroll listener and not by the recycler.
        mRecyclerView.setNestedScrollingEnabled(false);

        ClassicsHeader header = new ClassicsHeader(this);
        header.setFinishDuration(0);//设置刷新完成的停留时长
        mRefreshLayout.finishRefresh(true);
        mRefreshLayout.setReboundDuration(0);//回弹动画时长（毫秒）
        mRefreshLayout.setRefreshHeader(header);

        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight);
                // The cover moves half as far as the pull. A 200 px pull with mScrollY 0 gives
                // mOffset 100, so the cover's translationY becomes 100.
                mOffset = offset / 2;
                parallax.setTranslationY(mOffset - mScrollY);
                // The toolbar fades out as the header is pulled. percent 0.4 gives alpha 0.6, and
                // any percent of 1 or more gives 0, which keeps alpha from going negative.
                toolbar.setAlpha(1 - Math.min(percent, 1));
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                super.onRefresh(layout);
                LogUtils.i("onRefresh");
                mPageNum = 0;
                mPresenter.loadMyPostNews(mSourceId, REFRESH, mPageNum);
            }
        });

        // Fades the toolbar and button bar in over the first h pixels of scroll, and switches to
        // the dark icons once the page has scrolled past that distance.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            private int lastScrollY = 0;
            private int h = DensityUtil.dp2px(110);
            // Masking with 0x00ffffff keeps only the colour's RGB, so an alpha byte computed from
            // the scroll can be ORed into the top eight bits.
            private int color = ContextCompat.getColor(getApplicationContext(), R.color.tsd_color_ffffff) & 0x00ffffff;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                LogUtils.i("lastScrollY:" + lastScrollY + "----h" + h);
                // The branch is chosen by the previous scroll position, not the current one, and
                // the current value is clamped to h. A fast fling past h therefore still ends on
                // fully opaque bars before the else branch takes over on the next event.
                if (lastScrollY < h) {
                    scrollY = Math.min(h, scrollY);
                    mScrollY = scrollY > h ? h : scrollY;
                    buttonBar.setAlpha(1f * mScrollY / h);
                    // With h = 330 (110 dp at density 3) and mScrollY = 165, alpha is 255*165/330
                    // = 127, so the background becomes 0x7F000000 ORed with the RGB, which is half
                    // transparent.
                    toolbar.setBackgroundColor(((255 * mScrollY / h) << 24) | color);
                    parallax.setTranslationY(mOffset - mScrollY);
                    iv_back.setImageResource(R.drawable.ic_back_write);
                    ib_more.setImageResource(R.drawable.ic_more_white);
                } else {
                    iv_back.setImageResource(R.drawable.ic_back);
                    ib_more.setImageResource(R.drawable.ic_more_gray);
                    if (mUser != null && !TextUtils.isEmpty(mUser.name)) {
                        tv_name.setText(mUser.name);
                    }
                }
                lastScrollY = scrollY;
            }
        });

        // Both bars start fully transparent so the cover shows through until the first scroll
        // event sets them.
        buttonBar.setAlpha(0);
        toolbar.setBackgroundColor(0);
    }

    @Override
    public void initListener() {
        super.initListener();

        // mSourceId comes from EXTRA_SOURCE_ID in initData; if the intent lacked that extra this
        // call throws a NullPointerException.
        if (mSourceId.equals(LoginUtil.getSourceId())) {
            showMyPage();
        } else {
            showOtherPage();
        }

        // Load-more requests use mPageNum, which loadNewsSuccess advances after each successful
        // page.
        mAdapter.setOnLoadMoreListener(() -> mPresenter.loadMyPostNews(mSourceId, LOAD_MORE, mPageNum), mRecyclerView);
        mPresenter.getPersonInfo(mSourceId);
        getRelation();
    }

    /**
     * Asks the server for the viewer's relation to this user and shows the matching follow button.
     * On error only the callback's default handling runs.
     */
    private void getRelation() {
        ApiConnection.getRelation(mSourceId, new JsonCallback<LzyResponse<RelationEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<RelationEntity>> response) {
                RelationEntity data = response.body().data;
                getRelationSuccess(data);
            }

            @Override
            public void onError(Response<LzyResponse<RelationEntity>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * A null entity leaves the buttons as they are; otherwise subsource_status picks one of the
     * three buttons through setStatus.
     */
    private void getRelationSuccess(RelationEntity entity) {
        if (entity == null) {
            return;
        }
        setStatus(entity.subsource_status);
    }

    @OnClick(R.id.rt_followed)
    public void rt_followed() {
        if (!LoginUtil.checkLogin()) {
            OpenActManager.get().goActivity(this, LoginActivity.class);
            return;
        }
        // Sends action 1 from the "followed" button. attenHomeSuccess(1, …) then falls back to
        // status 1, which shows the follow button again when the reply carries no entity.
        ApiConnection.attentionSync(1, mSourceId, new JsonCallback<LzyResponse<AttentionEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<AttentionEntity>> response) {
                AttentionEntity data = response.body().data;
                attenHomeSuccess(1, data);
            }
        });
    }

    /**
     * status is the action that was sent, not the result. Action 1 shows the cancel tip and any
     * other value shows the add tip, while the buttons follow the server's status when it is
     * present.
     */
    private void attenHomeSuccess(int status, AttentionEntity entity) {
        if (entity == null) {
            setStatus(status);
        } else {
            setStatus(entity.subsource_status);
        }

        if (status == 1) {
            HudTipUtil.cancelAttentionSuccess(this);
        } else {
            HudTipUtil.addAttentionSuccess(this);
        }
    }

    @OnClick(R.id.rt_each_other)
    public void rt_each_other() {
        if (!LoginUtil.checkLogin()) {
            OpenActManager.get().goActivity(this, LoginActivity.class);
            return;
        }
        ApiConnection.attentionSync(1, mSourceId, new JsonCallback<LzyResponse<AttentionEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<AttentionEntity>> response) {
                AttentionEntity data = response.body().data;
                // A reply with no entity shows the follow button again, as in attenHomeSuccess.
                setStatus(data == null ? 1 : data.subsource_status);
                HudTipUtil.cancelAttentionSuccess(WeiboActivity.this);
            }
        });
    }

    @OnClick(R.id.tv_attention1)
    public void clickattentionNum1(View view) {
        // Does nothing until loadUserInfoSuccess has stored mUser, because the fans screen needs
        // mUser.uid.
        if (mUser == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, FansActivity.class);
        // EXTRA_POSITION 0 here and 1 in clickattentionNum2 is the only difference between the two
        // handlers. The from-mine flag is added only on the viewer's own page.
        intent.putExtra("EXTRA_POSITION", 0);
        if (mSourceId.equals(LoginUtil.getSourceId())) {
            intent.putExtra("extra_from_mine_fragment", true);
        }
        intent.putExtra("extra_other_uid", mUser.uid);
        startActivity(intent);
    }

    @OnClick(R.id.tv_attention2)
    public void clickattentionNum2(View view) {
        if (mUser == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("EXTRA_POSITION", 1);
        intent.setClass(this, FansActivity.class);
        if (mSourceId.equals(LoginUtil.getSourceId())) {
            intent.putExtra("extra_from_mine_fragment", true);
        }
        intent.putExtra("extra_other_uid", mUser.uid);
        startActivity(intent);
    }

    /**
     * Fixed values: onDetailCloseEvent compares id 1990 with the event's channelId, and
     * channelType 6 is the same value deleteArticle checks for. Both are also sent to the detail
     * screens.
     */
    private void mockConfig() {
        mConfig = new Config();
        mConfig.channelType = 6;
        mConfig.id = 1990;
    }

    @Override
    public void initData() {
        super.initData();
        mockConfig();
        final Intent intent = getIntent();
        // Each extra is read only when present, so a missing one leaves its field null.
        if (intent.hasExtra(EXTRA_SOURCE_ID)) {
            mSourceId = intent.getStringExtra(EXTRA_SOURCE_ID);
        }
        if (intent.hasExtra(Intent.EXTRA_UID)) {
            mUid = intent.getStringExtra(Intent.EXTRA_UID);
        }

        mAdapter = new NewsAdapter( true);
        mAdapter.setLoadMoreView(new WbLoadMoreView());
        mRecyclerView.setAdapter(mAdapter);
        // pageNum is never assigned in this class, so the first request asks for page 0, and its
        // success moves mPageNum to 1.
        mPresenter.loadMyPostNews(mSourceId, FIRST_LOAD, pageNum);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            final Article item = (Article) adapter.getItem(position);
            if (item == null) {
                return;
            }

            // Items of itemType 206 do not react to taps.
            if (item.itemType == 206) {
                return;
            }
            String s = String.valueOf(item.source_url);
            String view_url = item.view_url;
            Intent intent1 = new Intent();
            // type 2 opens the video player and every other type opens the news detail screen,
            // with the same extras and request code 100 in both cases.
            if (item.type == 2) {
                intent1.setClass(this, LKVideoActivity.class);
            } else {
                intent1.setClass(this, NewsDetailActivity.class);
            }
            // onDetailCloseEvent reads the same channel id and list position when it patches an
            // item's counts.
            intent1.putExtra("extra_position", position);
            intent1.putExtra("extra_channel_id", mConfig.id);
            intent1.putExtra("extra_view_url", view_url);
            intent1.putExtra("extra_video_url", s);
            intent1.putExtra("extra_data", item);
            intent1.putExtra("extra_channel_type", mConfig.channelType);
            startActivityForResult(intent1, 100);
        });

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            final Article item = (Article) adapter.getItem(position);
            if (item == null) {
                return;
            }

            switch (view.getId()) {
                case R.id.ib_more:
                    // When AntiShake.check returns true the tap is dropped, so repeated taps on
                    // the more button do not open stacked menus.
                    if (AntiShake.check(R.id.ib_more)) {
                        return;
                    }
                    onClickMore(adapter, view, position);
                    break;
                case R.id.iv_img0:
                case R.id.iv_img1:
                case R.id.iv_img2:
                    List<String> images = item.images;
                    Intent intent1 = new Intent();
                    intent1.setClass(this, ImageViewPagerActivity.class);

                    // The cast requires item.images to be an ArrayList or null; any other List
                    // type throws a ClassCastException here.
                    intent1.putExtra("mImageUrls", (ArrayList<String>) images);
                    startActivity(intent1);
                    TransitionUtils.bottomEntry(this);
                    break;
                case R.id.iv_avatar:
                    Intent intent2 = new Intent();
                    intent2.setClass(this, WeiboActivity.class);
                    // Tapping an author's avatar opens a new instance of this screen for that
                    // author's source id.
                    intent2.putExtra(WeiboActivity.EXTRA_SOURCE_ID, item.sourceId);
                    startActivity(intent2);
                    break;
                case R.id.ll_location:
                    Intent intent3 = new Intent();
                    intent3.setClass(this, MapActivity.class);
                    intent3.putExtra("extra_location", LocationMapper.transform(item));
                    startActivity(intent3);
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    protected WeiboPresenter createPresenter() {
        return new WeiboPresenter(this);
    }

    @Override
    public void loadNewsSuccess(List<Article> list, int type) {
        // A null or empty page is replaced by an empty list, so count is 0 and the branches below
        // treat it as the end of the data.
        if (ListUtils.isEmpty(list)) {
            list = new ArrayList<>();
        }

        // The page counter grows on every success. After a refresh, which resets it to 0, it reads
        // 1, so the next load-more asks for page 1.
        mPageNum++;
        int count = list == null ? 0 : list.size();
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh(0);//将刷新时间设置为0

        switch (type) {
            case FIRST_LOAD:
            // A first load and a refresh both replace the whole list.
            case REFRESH:
                mAdapter.firstLoad(list);
                break;
            case LOAD_MORE:
                mAdapter.loadMoreData(list);
                break;
            default:
                break;
        }
        // An empty adapter, whether after a refresh or a first load, shows mNoDataView in place of
        // the list and ends both load indicators.
        if (mAdapter.getData().size() == 0) {
            mAdapter.setHeaderAndEmpty(true);
            mAdapter.loadMoreComplete();
            mRefreshLayout.finishLoadMore(false);
            mAdapter.setEmptyView(mNoDataView);
        } else {
            // A non-empty list whose latest page returned nothing ends load-more and shows the
            // footer's end state. A page with items leaves load-more ready for the next scroll.
            if (count == 0) {
                mAdapter.loadMoreEnd(false);
            } else {
                mAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void loadNewsFail(int state) {
        // A failed request ends the refresh and the load-more, whose footer then offers a retry.
        mRefreshLayout.finishRefresh(false);
        mAdapter.loadMoreFail();
    }

    @Override
    public void loadUserInfoSuccess(User user) {
        // A null avatar means the bound views are gone, so the profile is neither stored nor
        // shown.
        if (avatar == null) {
            return;
        }
        mUser = user;
        if (!TextUtils.isEmpty(user.name)) {
            tv_name.setText(user.name);
        }
        if (!TextUtils.isEmpty(user.avatar_url)) {
            Glide.with(this).load(String.valueOf(user.avatar_url)).into(avatar);
        }
        if (!TextUtils.isEmpty(user.desc)) {
            tv_user_des.setText("个人介绍：" + user.desc);
        } else {
            tv_user_des.setVisibility(View.GONE);
        }
        // Counts are written even when zero, so they read for example "0关注" rather than staying
        // blank.
        tv_attention1.setText(user.subSourceCount + "关注");
        tv_attention2.setText(user.fansCount + "粉丝");

        title.setText(user.name);

        if (!TextUtils.isEmpty(user.cover)) {
            // Fixed image-processing query parameters are appended to the cover URL before it is
            // loaded into the parallax view.
            String coverUrl = user.cover + "?iopcmd=thumbnail&type=1&scale=70";
            LogUtils.i("cover:" + coverUrl);
            GlideUtils.load(coverUrl, parallax);
        }
    }

    @Override
    public void loadUserInfoFail(String msg) {

    }

    @Override
    public void attentionSuccess() {

    }

    @Override
    public void attentionFail(String msg) {

    }

    @Override
    public void itemAttentionSuccess(int status) {
        setStatus(status);
        // Statuses 2 and 3 show the followed and mutual buttons in setStatus, so they get the
        // added tip, and any other status gets the cancelled tip.
        if (status == 3 || status == 2) {
            HudTipUtil.addAttentionSuccess(this);
        } else {
            HudTipUtil.cancelAttentionSuccess(this);
        }
    }

    @Override
    public void itemAttentionFail(String msg) {

    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.ib_more)
    public void more() {
        // Shares the profile in mUser, which is still null if the profile has not loaded yet.
        ShareDialog.newInstance(mUser, ShareDialog.USER_STYLE).show(getSupportFragmentManager());
    }

    public void showMyPage() {
        rt_attention.setVisibility(View.GONE);
    }

    public void showOtherPage() {
        rt_attention.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.rt_attention)
    public void rt_attention() {
        if (!LoginUtil.checkLogin()) {
            OpenActManager.get().goActivity(this, LoginActivity.class);
            return;
        }
        // Action 0 follows the user. With no entity in the reply, status 2 shows the "followed"
        // button.
        ApiConnection.attentionSync(0, mSourceId, new JsonCallback<LzyResponse<AttentionEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<AttentionEntity>> response) {
                AttentionEntity data = response.body().data;
                if (data == null) {
                    setStatus(2);
                } else {
                    int subsource_status = data.subsource_status;
                    setStatus(subsource_status);
                }
                HudTipUtil.addAttentionSuccess(WeiboActivity.this);
            }
        });
    }

    /**
     * All three buttons are hidden first, so at most one is visible afterwards; a status other
     * than 1, 2 or 3 leaves all of them hidden.
     */
    private void setStatus(int status) {
        rt_attention.setVisibility(View.INVISIBLE);
        rt_followed.setVisibility(View.INVISIBLE);
        rt_each_other.setVisibility(View.INVISIBLE);

        if (status == 1) {
            rt_attention.setVisibility(View.VISIBLE);
        } else if (status == 2) {
            rt_followed.setVisibility(View.VISIBLE);
        } else if (status == 3) {
            rt_each_other.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Events are received only while started. Because they are sticky, events posted while
        // another screen was in front are delivered on the next onStart.
        registerEventBus(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterEventBus(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDetailCloseEvent(DetailCloseEvent event) {
        // Only events whose channelId matches mConfig.id (1990) are handled; others stay sticky
        // for other subscribers.
        if (mConfig.id != event.channelId) {
            return;
        }
        // The event is removed before acting, as in deleteArticle. A sticky event left in place
        // would be redelivered on every onStart and write its counts onto whatever article then
        // stands at that position, on this page or on another user's.
        EventBus.getDefault().removeStickyEvent(event);
        int position = event.position;   //刷新下标
        // event.position must index the current list, since get throws when it is out of range,
        // for example after the list was refreshed and shrank.
        Article article = (Article) mAdapter.getData().get(position);
        article.up_count = event.upCount;
        article.driveCount = event.lightUpNum;
        article.commentsNum = event.commentCount;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Requires login, then asks the server through presenter.judge whether the viewer published
     * the article; the answer picks either a delete menu or the follow/report menu.
     */
    private void onClickMore(BaseQuickAdapter adapter, View view, int position) {
        if (!LoginUtil.checkLogin()) {
            OpenActManager.get().goActivity(this, LoginActivity.class);
            return;
        }
        Object item = adapter.getItem(position);
        if (item instanceof Article) {
            final Article article = (Article) item;

            if (!LoginUtil.checkLogin()) {
                otherPublishDialog(article, null);
                return;
            }
            mPresenter.judge(article.iid, judge -> {

                // For the viewer's own posts, any item in the delete sheet deletes the article,
                // and the article is removed from the list only after the server confirms.
                if (judge.self_publish) {
                    DeleteBottomDialog deleteBottomDialog = new DeleteBottomDialog();
                    deleteBottomDialog.show(getSupportFragmentManager());
                    deleteBottomDialog.setOnClickItemListener(index -> {
                        ApiConnection.delArticle(article.iid, new JsonCallback<LzyResponse>() {
                            @Override
                            public void onSuccess(Response<LzyResponse> response) {
                                HudTipUtil.deleteArticleSuccess(WeiboActivity.this);
                                // The item opened in the menu is removed wherever it now is.
                                for (int i = 0; i < adapter.getData().size(); i++) {
                                    if (adapter.getData().get(i) == article) {
                                        adapter.remove(i);
                                        break;
                                    }
                                }
                            }

                            @Override
                            public void onError(Response<LzyResponse> response) {
                                super.onError(response);
                                ToastUtil.showShort(WeiboActivity.this, "删除失败");
                            }
                        });
                    });
                } else {
                    otherPublishDialog(article, judge);
                }
            });
        }
    }


    public void otherPublishDialog(Article article, Judge judge) {
        AttentionDialog attentionDialog = AttentionDialog.newInstance(article, judge);
        attentionDialog.show(getSupportFragmentManager());
        attentionDialog.setOnClickItemListener(index -> {
            // Index 2 opens a report dialog. Index 0 marks the author followed and index 1
            // unfollowed, updating the list before the presenter sends the change.
            if (index == 2) {
                ReportDialog reportDialog = new ReportDialog();
                reportDialog.show(getSupportFragmentManager());
            } else if (index == 0) {
                article.isWatch = true;
                mAdapter.notifyDataSetChanged();
                mPresenter.attention(article, 0);
            } else if (index == 1) {
                article.isWatch = false;
                mAdapter.notifyDataSetChanged();
                mPresenter.attention(article, 1);
            }
        });
    }

    @OnClick(R.id.avatar)
    public void avatar() {
        // Only the owner's own avatar opens the profile editor; taps on other users' avatars do
        // nothing.
        if (mSourceId.equals(LoginUtil.getSourceId())) {
            OpenActManager.get().goActivity(this, PersonInfoActivity.class);
        }
    }

    @OnClick(R.id.parallax)
    public void parallax() {
        // Guarded separately because it is the only handler here that may run when mSourceId is
        // null.
        if (mSourceId == null) {
            return;
        }

        if (mSourceId.equals(LoginUtil.getSourceId())) {
            TakePictureDialog takePictureDialog = new TakePictureDialog();
            takePictureDialog.show(getSupportFragmentManager());
            takePictureDialog.setOnItemClickListener(index -> {
                // The generated dispatcher calls startCameraActivity or selectImage only after the
                // four permissions in @NeedsPermission are granted.
                if (index == 0) {
                    WeiboActivityPermissionsDispatcher.startCameraActivityWithPermissionCheck(this);
                }
                if (index == 1) {
                    WeiboActivityPermissionsDispatcher.selectImageWithPermissionCheck(this);
                }
            });
        }
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void selectImage() {
        // Opens the gallery for a single image with a square crop and compression, and returns its
        // selection to onActivityResult with request code 188.
        PictureSelector.create(getCurrentActivity())
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_white_style)// 主题样式设置 具体参考 values/styles
                .minSelectNum(1)
                .imageSpanCount(4)// 每行显示个数
                .enableCrop(true)// 是否裁剪
                .selectionMode(1)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)
                .showCropGrid(false)//是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .synOrAsy(true)//同步true或异步false 压缩
                .withAspectRatio(1, 1)// 裁剪比例
                .compress(true)// 是否压缩
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .isGif(true)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .selectionMedia(selectList)// 是否传入已选图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .isDragFrame(false)
                .forResult(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results do nothing. Request 100 from the article list has no case here, so its
        // results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Replaces selectList with the picker's result and uploads its first entry;
                    // upFile prefers that entry's cropped path.
                    upFile(selectList.get(0));
                    break;
                case 1323:
                    // A missing "type" extra counts as 1, so a returned path is cropped unless the
                    // camera screen sends another value.
                    int type = data.getIntExtra("type", 1);
                    if (type == 1) {
                        String path = data.getStringExtra("path");
                        LogUtils.i(String.valueOf("path:" + path));
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(path);
                        localMedia.setPictureType("image/jpeg");
                        selectList.add(localMedia);
                        // Cropping starts a UCrop screen whose result arrives under
                        // UCrop.REQUEST_CROP, which then calls upLoadPic.
                        openCrop(this, localMedia.getPath());
                    }
                    break;
                case UCrop.REQUEST_CROP:
                    // The crop output path is wrapped in a new LocalMedia and uploaded.
                    Uri resultUri = UCrop.getOutput(data);
                    LogUtils.i("resultUrl" + resultUri.getPath());
                    upLoadPic(resultUri.getPath());
                    break;
            }
        }
    }

    private void upLoadPic(String path) {
        LogUtils.i(String.valueOf("path:" + path));
        LocalMedia localMedia = new LocalMedia();
        localMedia.setPath(path);
        localMedia.setPictureType("image/jpeg");
        selectList.add(localMedia);
        upFile(localMedia);
    }

    private void upFile(LocalMedia localMedia) {
        List<File> list = new ArrayList<>();
        // The cropped path wins when it is non-empty, so a gallery image cropped by the picker is
        // uploaded in its cropped form.
        String path = !TextUtils.isEmpty(localMedia.getCutPath()) ?
                localMedia.getCutPath() : localMedia.getPath();
        list.add(new File(path));

        // Uploads the single file, sends the first returned URL to changeCover, and on success
        // fetches the profile again so loadUserInfoSuccess loads the new cover. A failed upload
        // does nothing.
        UcloudManager.upLoadFile(1, list, new UcloudManager.FileUploadCallback() {
            @Override
            public void onSuccess(List<String> list) {
                ApiConnection.changeCover(list.get(0), new JsonCallback<LzyResponse<UserEntity>>() {
                    @Override
                    public void onSuccess(Response response) {
                        // mPresenter is checked first because the reply can arrive after the
                        // screen has gone away.
                        if (mPresenter != null) {
                            mPresenter.getPersonInfo(mSourceId);
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        super.onError(response);
                    }
                });
            }

            @Override
            public void onFail(int code) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the generated dispatcher run the pending @NeedsPermission method once
        // the user grants the request.
        WeiboActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void startCameraActivity() {
        Intent intent = new Intent();
        intent.setClass(this, CameraActivity.class);
        intent.putExtra("key_is_hiden_tip", true);
        intent.putExtra("extra_take_pic", true);
        // The camera screen reports back under request code 1323, which onActivityResult handles
        // by cropping the photo.
        startActivityForResult(intent, 1323);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void deleteArticle(WeiboArticleDeleteEvent event) {
        if (event == null) {
            return;
        }
        // Only events carrying channelType 6, the value set in mockConfig, are handled; the event
        // is removed before acting so it is not redelivered on the next onStart.
        if (event.channelType != 6) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(event);
        // The event's position is used as it is, so it must still point at the same item in this
        // adapter.
        mAdapter.remove(event.position);
        if (mAdapter.getData().size() == 0) {
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    /**
     * 打开图片编辑页面
     * 开始裁剪，多图只裁剪第一张
     */
    private void openCrop(Activity activity, String path) {
        // The crop screen uses colours from the picture theme attributes, a fixed frame, rotation
        // and scaling, 90% compression, and no bottom controls.
        UCrop.Options options = new UCrop.Options();
        int statusColor = AttrsUtils.getTypeValueColor(activity, R.attr.picture_crop_status_color);
        int titleColor = AttrsUtils.getTypeValueColor(activity, R.attr.picture_crop_title_color);
        options.setToolbarColor(UIUtils.getColor(R.color.ucrop_color_grey));
        options.setStatusBarColor(statusColor);
        options.setToolbarWidgetColor(titleColor);

        options.setCircleDimmedLayer(false);// 是否圆形裁剪
        options.setShowCropFrame(true);// 是否显示裁剪边框 true or false
        options.setShowCropGrid(false);// 是否隐藏裁剪框网格
        options.setDragFrameEnabled(false);//是否可以拖动裁剪框
        options.setScaleEnabled(true);
        options.setRotateEnabled(true);
        options.setCompressionQuality(90);//压缩质量
        options.setHideBottomControls(true);//隐藏操作按钮
        options.setFreeStyleCropEnabled(false);//自由裁剪

        // The output file goes in the disk cache directory, named with the current time in
        // milliseconds plus the source's extension, so each crop writes a new file.
        String lastImgType = PictureMimeType.getLastImgType(path);
        UCrop.of(
                Uri.fromFile(new File(path)),
                Uri.fromFile(new File(PictureFileUtils.getDiskCacheDir(activity), System.currentTimeMillis() + lastImgType)))
                .withAspectRatio(1, 1)
                .withOptions(options)
                .start(activity);
    }
}
