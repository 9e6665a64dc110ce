/*
 * Shows one footprint's detail page: the page URL from the intent is loaded into an embedded
 * AgentWeb view, while the footprint itself is fetched by fp_id and then the follow relation with
 * its author is fetched. mData stays null until the details request succeeds, so most click
 * handlers and the close path check it first. Collect, like and follow actions go through the
 * presenter: the button is disabled, the icon is often switched at once, and the presenter's
 * success or fail callback stores the new state or redraws from the old one, then re-enables the
 * button. Closing through finish(true) posts a sticky DetailCloseEvent with the current flags and
 * counts, and the activity also listens for that event to refresh its comment count.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.Article;
import ai.talbevan.data.entity.FootPrintEntity;
import ai.talbevan.data.entity.FootprintViewPagerEntity;
import ai.talbevan.data.entity.RelationEntity;
import ai.talbevan.data.entity.mapper.FootPrintEntityDataMapper;
import ai.talbevan.data.entity.mapper.LocationMapper;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.data.entity.event.DetailCloseEvent;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.presenter.FootprintDetailsListPresenter;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.talbevan.ttcloud.sdk.util.GsonUtil;
import com.talbevan.ttcloud.sdk.util.LogUtil;
import com.talbevan.ttcloud.sdk.util.MobclickManager;
import com.talbevan.ttcloud.sdk.util.OpenActManager;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.util.TransitionUtils;
import com.talbevan.ttcloud.sdk.view.FootprintDetailsListView;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.widget.ShareDialog;
import com.just.agentweb.AgentWeb;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 足迹详情列表界面
 */
public class FootprintDetailsListActivity extends BaseActivity<FootprintDetailsListPresenter> implements
        FootprintDetailsListView {
    /**
     * Log tag for this screen's LogUtil calls.
     */
    private static final String TAG = "FootprintDetailsListActivity";
    /**
     * url, fp_id and mid are read from the intent in initView; fp_id keys the details request, and
     * fp_id and mid are passed on to the share dialog.
     */
    private String url;
    private String fp_id;
    private String mid;
    /**
     * Loaded footprint; the collect and like callbacks update its flags and counts, and
     * finish(true) reports them to other screens.
     */
    private FootPrintEntity mData;
    /**
     * Last image payload parsed from the web page by AndroidInterface.openImg.
     */
    private FootprintViewPagerEntity fpvpEntity;


    @BindView(R.id.ll_web_container)
    LinearLayout ll_web_container;

    /**
     * Ready AgentWeb builder created in initView; it loads the page and holds the JavaScript
     * bridge.
     */
    private AgentWeb.PreAgentWeb mPreAgentWeb;

    /**
     * Three follow-state labels; setStatus hides all of them and then shows at most one.
     */
    @BindView(R.id.rt_attention)
    TextView rt_attention;
    @BindView(R.id.rt_followed)
    TextView rt_followed;
    @BindView(R.id.rt_each_other)
    TextView rt_each_other;

    @BindView(R.id.tv_footprint_details_name)
    TextView tv_footprint_details_name;
    @BindView(R.id.iv_footprint_details_icon)
    ImageView iv_footprint_details_icon;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;

    @BindView(R.id.iv_footprint_details_collect)
    ImageView iv_footprint_details_collect;

    @BindView(R.id.iv_footprint_details_up)
    ImageView iv_footprint_details_up;

    @BindView(R.id.rt_footprint_comment_num)
    TextView rt_footprint_comment_num;

    /**
     * Author id taken from the relation response; it stays null until getRelationSuccess runs and
     * is what the follow and unfollow requests send.
     */
    private String source_id;
    /**
     * Boolean intent extra; when true, the map button reopens MapActivity for this footprint
     * instead of just closing.
     */
    public static final String EXTRA_FROM = "extra_from";
    private boolean isFromMap;

    /**
     * With extra_mw_into set, goes back to MainActivity with CLEAR_TOP and calls super.finish()
     * directly, so no DetailCloseEvent is posted; otherwise it closes through finish(true).
     */
    @OnClick({R.id.iv_back})
    public void back() {
        if (getIntent().getBooleanExtra("extra_mw_into", false)) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
            super.finish();
        } else {
            finish(true);
        }
    }


    /**
     * Logs the map tap; only when opened from the map with data loaded does it start MapActivity,
     * passing the location (footprint mapped to an Article, then to a location), the iid and index
     * -1. Both branches close this screen through finish(true).
     */
    @OnClick({R.id.rl_map})
    public void gotoMap() {
        MobclickManager.lkv4_footprint(this, "nlk_zj_detail_map", null, null);
        if (isFromMap && mData != null) {
            Intent intent = new Intent();
            intent.setClass(this, MapActivity.class);
            intent.putExtra("extra_location", LocationMapper.transform(FootPrintEntityDataMapper.newInstance().transform
                    (mData)));
            intent.putExtra("extra_footprint_details", mData.iid);
            intent.putExtra("extra_index", -1);
            startActivity(intent);
            finish(true);
        } else {
            finish(true);
        }

    }

    /**
     * Posts a sticky DetailCloseEvent of type 101 with the collect and like flags and the comment,
     * light-up and like counts cast to int, then finishes. Because the event is sticky, a
     * subscriber that registers later still receives it. With no loaded data it just finishes.
     */
    public void finish(boolean needAnim) {
        if (mData != null) {
            DetailCloseEvent detailCloseEvent = new DetailCloseEvent();
            detailCloseEvent.isCollect = mData.user_is_collect;
            detailCloseEvent.isUp = mData.user_is_up;
            detailCloseEvent.commentCount = (int) mData.cc_count;
            detailCloseEvent.lightUpNum = (int) mData.drive_count;
            detailCloseEvent.upCount = (int) mData.up_count;
            detailCloseEvent.type = 101;
            EventBus.getDefault().postSticky(detailCloseEvent);
            LogUtil.i("DragLayout", "DetailsList: isCollect = " + detailCloseEvent.isCollect + " isUp = " +
                    detailCloseEvent
                            .isUp + " commentCount = " + detailCloseEvent.commentCount + " lightUpNum = " +
                    detailCloseEvent.lightUpNum + " upCount = " + detailCloseEvent.upCount);


        }
        finish();

    }

    /**
     * Same routing as the back button, so the system back key and the toolbar back arrow close the
     * screen the same way.
     */
    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra("extra_mw_into", false)) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
            super.finish();
        } else {
            finish(true);
        }
    }

    /**
     * Needs a logged-in user, otherwise it opens the login page. Flag 0 asks to follow; the button
     * stays unclickable until attentionSuccess or attentionFail re-enables it.
     */
    @OnClick({R.id.rt_attention})
    public void click_rt_attention() {
        if (!LoginUtil.checkLogin()) {
            OpenActManager.get().gotoLoginPage(this, true);
            return;
        }
        //关注
        mPresenter.attention(source_id, 0);
        rt_attention.setClickable(false);
    }

    /**
     * Flag 1 asks to unfollow; it keeps the same login check and disable-until-callback rule as
     * the follow button.
     */
    @OnClick({R.id.rt_followed})
    public void click_rt_followed() {
        if (!LoginUtil.checkLogin()) {
            OpenActManager.get().gotoLoginPage(this, true);
            return;
        }
        //取消关注
        mPresenter.attention(source_id, 1);
        rt_followed.setClickable(false);
    }

    /**
     * Opens the author's page with source_id as a string and logs the tap, passing an empty
     * summary when it is null.
     */
    @OnClick({R.id.ll_header_account})
    public void click_iv_footprint_details_icon() {
        if(null == mData){
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, WeiboActivity.class);
        intent.putExtra("extra_source_id", "" + mData.source_id);
        startActivity(intent);
        MobclickManager.lkv4_footprint(this, "nlk_zj_detail_uIndex", mData.iid, mData.summary != null ?
                mData.summary : "");
    }

    @OnClick({R.id.iv_footprint_details_collect})
    public void click_iv_footprint_details_collect() {
        clickCollect();
    }

    @OnClick({R.id.iv_footprint_details_up})
    public void click_iv_footprint_details_up() {
        clickUp();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        // Registering in onStart and unregistering in onStop means events are received only while
        // the screen is started; on registration EventBus delivers any pending sticky
        // DetailCloseEvent at once.
        registerEventBus(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        unregisterEventBus(this);
        super.onStop();
    }

    @Override
    protected FootprintDetailsListPresenter createPresenter() {
        // The presenter gets this activity as its view, which is how the collect, like and follow
        // callbacks below are reached.
        return new FootprintDetailsListPresenter(this);
    }

    /**
     * Runs on the main thread and copies the event's comment count into mData, showing the badge
     * only for a count above zero; events that arrive before the details load are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDetailCloseEvent(DetailCloseEvent event) {
        if (mData != null) {
            mData.cc_count = event.commentCount;
            if (mData.cc_count > 0) {
                rt_footprint_comment_num.setVisibility(View.VISIBLE);
                rt_footprint_comment_num.setText("" + mData.cc_count);
            } else {
                rt_footprint_comment_num.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initView() {
        // Reads all intent extras before the web view is built, because url must be set before
        // go(url) runs.
        isFromMap = getIntent().getBooleanExtra(EXTRA_FROM, false);
        statusBarWhite();

        url = getIntent().getStringExtra("url");
        fp_id = getIntent().getStringExtra("fp_id");
        mid = getIntent().getStringExtra("mid");

        LogUtil.i(TAG, "url = " + url);
        // The web view fills ll_web_container (-1 is MATCH_PARENT for both sides), shows
        // layout_retry when the main frame fails and uses a plain WebViewClient.
        mPreAgentWeb = AgentWeb.with(this).setAgentWebParent(ll_web_container, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()
                .setMainFrameErrorView(R.layout.layout_retry, R.id.rl_retry)
                .setWebViewClient(new WebViewClient())
                .createAgentWeb()
                .ready();
        // Loads the page and exposes AndroidInterface to its JavaScript under the name "android".
        mPreAgentWeb.go(url).getJsInterfaceHolder().addJavaObject("android", new AndroidInterface());
    }

    @Override
    public void initData() {
        // Starts the only data request; the relation request follows from its success handler.
        loadFootprintDetails(fp_id);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_footprint_details_list;
    }

    @Override
    public void initListener() {

    }

    /**
     * Asks for the relation between the current user and the footprint's author; a successful body
     * goes to getRelationSuccess, and errors get only the callback's default handling.
     */
    private void getRelation() {
        if(null == mData){
            return;
        }
        ApiConnection.getRelation("" + mData.source_id, new JsonCallback<LzyResponse<RelationEntity>>() {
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
     * Fills the header and follow buttons from the relation. An empty or missing name or icon
     * leaves the view unchanged, and the VIP badge shows only when creator_level is exactly "1".
     * Example: subsource_status 2 with creator_level "0" shows the followed label and hides the
     * badge.
     */
    private void getRelationSuccess(RelationEntity entity) {
        if (entity == null) {
            return;
        }
        int subsource_status = entity.subsource_status;
        String source_name = entity.source_name;
        String icon = entity.icon;
        source_id = entity.source_id;
        if (source_name != null && source_name.length() > 0) {
            tv_footprint_details_name.setText(source_name);
        }
        if (icon != null && icon.length() > 0) {
            GlideUtils.loadRound(icon, iv_footprint_details_icon);
        }
        if ("1".equals(entity.creator_level)) {
            iv_vip.setVisibility(View.VISIBLE);
            GlideUtils.loadVip(ContextHolder.getContext(),entity.creator_level_icon,iv_vip);
        } else {
            iv_vip.setVisibility(View.GONE);
        }
        setStatus(subsource_status);
    }

    /**
     * On success hands the response data to loadFootPrintDetailsSuccess; on error shows a
     * load-failure toast and leaves mData unchanged.
     */
    public void loadFootprintDetails(String id) {
        ApiConnection.getFootprintDetails(id, new JsonCallback<LzyResponse<FootPrintEntity>>() {

            @Override
            public void onSuccess(Response<LzyResponse<FootPrintEntity>> response) {
                FootPrintEntity data = response.body().data;
                loadFootPrintDetailsSuccess(data);
            }

            @Override
            public void onError(Response<LzyResponse<FootPrintEntity>> response) {
                super.onError(response);
                ToastUtil.showShort(FootprintDetailsListActivity.this, "足迹详情加载失败");
            }
        });
    }

    public class AndroidInterface {
        @JavascriptInterface
        public void openImg(String json) {
            LogUtil.i(TAG, "json = " + json);
            fpvpEntity = GsonUtil.GsonToBean(json, FootprintViewPagerEntity.class);
            if (null != fpvpEntity) {
                Intent intent = new Intent(getCurrentActivity(), ImageViewPagerActivity.class);
                intent.putExtra("position", fpvpEntity.index);
                intent.putExtra("data", fpvpEntity);
                getCurrentActivity().startActivity(intent);
                TransitionUtils.bottomEntry(getCurrentActivity());
            }
        }
    }

    /**
     * The parameter shadows the field, so the field is assigned first. It draws the comment badge
     * and the like and collect icons from the data, then calls getRelation, which reads the field
     * just set. A null response leaves mData null and the screen unfilled.
     */
    private void loadFootPrintDetailsSuccess(FootPrintEntity mData) {
        this.mData = mData;
        if (this.mData != null) {
            if (this.mData.cc_count > 0) {
                rt_footprint_comment_num.setVisibility(View.VISIBLE);
                rt_footprint_comment_num.setText("" + this.mData.cc_count);
            } else {
                rt_footprint_comment_num.setVisibility(View.GONE);
            }
            if (this.mData.user_is_up) {
                iv_footprint_details_up.setBackgroundResource(R.drawable.ic_footprint_details_uped);
            } else {
                iv_footprint_details_up.setBackgroundResource(R.drawable.ic_footprint_details_up);
            }
            if (this.mData.user_is_collect) {
                iv_footprint_details_collect.setBackgroundResource(R.drawable.ic_footprint_details_collected);
            } else {
                iv_footprint_details_collect.setBackgroundResource(R.drawable.ic_footprint_details_collect);
            }

            /**
             * 获取点击用户和当前登录用户的关系
             */
            getRelation();
        }
    }

    /**
     * Hides all three labels first so an old state does not stay visible. Status 1 shows the
     * follow button, status 2 or 3 shows the followed label, and any other value leaves all three
     * hidden.
     */
    private void setStatus(int status) {
        rt_attention.setVisibility(View.GONE);
        rt_followed.setVisibility(View.GONE);
        rt_each_other.setVisibility(View.GONE);
        switch (status) {
            case 1:
                rt_attention.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 3:
                rt_followed.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 点击点赞
     */
    public void clickUp() {
        if (!LoginUtil.checkLogin()) {
            OpenActManager.get().gotoLoginPage(this, true);
            return;
        }
        if (mData == null) {
            return;
        }
        if (!mData.user_is_up) {
            iv_footprint_details_up.setBackgroundResource(R.drawable.ic_footprint_details_uped);
        } else {
            iv_footprint_details_up.setBackgroundResource(R.drawable.ic_footprint_details_up);
        }
        iv_footprint_details_up.setClickable(false);
        mPresenter.clickUpArticle(FootPrintEntityDataMapper.newInstance().transform(mData), null);


    }

    /**
     * 点击收藏
     */
    public void clickCollect() {

        if (!LoginUtil.checkLogin()) {
            OpenActManager.get().gotoLoginPage(this, true);
            return;
        }
        if (mData == null) {
            return;
        }

        if (!mData.user_is_collect) {
            iv_footprint_details_collect.setBackgroundResource(R.drawable.ic_footprint_details_collected);
        } else {
            iv_footprint_details_collect.setBackgroundResource(R.drawable.ic_footprint_details_collect);
        }
        mPresenter.collectArticle(FootPrintEntityDataMapper.newInstance().transform(mData), null);
        iv_footprint_details_collect.setClickable(false);
    }

    /**
     * Type 1 means the footprint is now collected; any other type means the collection was
     * removed. The Article parameter shadows the field, so this.mData is the footprint being
     * updated.
     */
    @Override
    public void collectArticleSuccess(Article mData, int type) {
        if (type == 1) {
            this.mData.user_is_collect = true;
            ToastUtils.showShort("收藏成功");
            MobclickManager.lkv4_footprint(FootprintDetailsListActivity.this, "nlk_zj_detail_collect",
                    this.mData.iid, this.mData.summary == null ? "" : this.mData.summary);
        } else {
            this.mData.user_is_collect = false;
            ToastUtils.showShort("已取消收藏");
        }
        iv_footprint_details_collect.setClickable(true);
    }

    /**
     * user_is_collect still holds the value from before the tap, so redrawing from it undoes the
     * icon switched in clickCollect.
     */
    @Override
    public void collectArticleFail(String message) {
        if (mData.user_is_collect) {
            iv_footprint_details_collect.setBackgroundResource(R.drawable.ic_footprint_details_collected);
        } else {
            iv_footprint_details_collect.setBackgroundResource(R.drawable.ic_footprint_details_collect);
        }
        iv_footprint_details_collect.setClickable(true);
    }

    /**
     * Updates the flag and like count that finish(true) reports, and keeps the count from going
     * negative. Example: up_count 0 with an unlike gives -1, which is reset to 0.
     */
    @Override
    public void upArticleSuccess(Article mData, int type) {
        if (type == 1) {
            this.mData.user_is_up = true;
            this.mData.up_count++;
            ToastUtil.showCenter(FootprintDetailsListActivity.this, "点赞成功", 0);
        } else {
            this.mData.user_is_up = false;
            this.mData.up_count--;
            if (this.mData.up_count < 0) {
                this.mData.up_count = 0;
            }
            ToastUtil.showCenter(this, "取消点赞", 0);
        }
        iv_footprint_details_up.setClickable(true);
    }

    /**
     * Redraws the like icon from the unchanged user_is_up, which undoes the switch made in
     * clickUp.
     */
    @Override
    public void upArticleFail() {
        if (mData.user_is_up) {
            iv_footprint_details_up.setBackgroundResource(R.drawable.ic_footprint_details_uped);
        } else {
            iv_footprint_details_up.setBackgroundResource(R.drawable.ic_footprint_details_up);
        }
        iv_footprint_details_up.setClickable(true);
    }

    /**
     * Flag 0 (follow) swaps in the followed label and logs the event; any other flag restores the
     * follow button. Both labels are re-enabled, since either one may have been disabled.
     */
    @Override
    public void attentionSuccess(int flag) {
        if (flag == 0) {
            ToastUtil.showCenter(this, "关注成功", 0);
            rt_attention.setVisibility(View.GONE);
            rt_followed.setVisibility(View.VISIBLE);
            MobclickManager.lkv4_footprint(FootprintDetailsListActivity.this, "nlk_zj_detail_concern",
                    mData.iid, this.mData.summary == null ? "" : this.mData.summary);
        } else {
            ToastUtil.showCenter(this, "取消关注成功", 0);
            rt_attention.setVisibility(View.VISIBLE);
            rt_followed.setVisibility(View.GONE);
        }
        rt_attention.setClickable(true);
        rt_followed.setClickable(true);
    }

    /**
     * The labels' visibility was not changed before the request, so only the clickable state needs
     * to be restored.
     */
    @Override
    public void attentionFail(String message) {
        ToastUtil.showCenter(this, "关注失败", 0);
        rt_attention.setClickable(true);
        rt_followed.setClickable(true);
    }

    @OnClick({R.id.tv_footprint_details_comment,})
    public void clickComment() {
        if (mData != null) {
            Intent intent = new Intent();
            intent.setClass(this, FootPrintAllCommentActivity.class);
            intent.putExtra("extra_data_article", FootPrintEntityDataMapper.newInstance()
                    .transform(mData));
            startActivity(intent);
            overridePendingTransition(R.anim.tsd_comment_bottom_in, 0);
            MobclickManager.lkv4_footprint(this, "nlk_zj_detail_comment", mData.iid, mData.summary ==
                    null ? "" : mData.summary);
        }
    }

    @OnClick({R.id.rt_footprint_textinput})
    public void click_rt_footprint_textinput() {
        if (mData != null) {
            Intent intent = new Intent();
            intent.setClass(this, FootPrintAllCommentActivity.class);
            intent.putExtra("extra_data_article", FootPrintEntityDataMapper.newInstance()
                    .transform(mData));
            intent.putExtra("extra_open_input", true);
            startActivity(intent);
            overridePendingTransition(R.anim.tsd_comment_bottom_in, 0);
            MobclickManager.lkv4_footprint(this, "nlk_zj_detail_comment", mData.iid, mData.summary ==
                    null ? "" : mData.summary);
        }
    }

    @OnClick({R.id.iv_footprint_details_share})
    public void click_iv_footprint_details_share() {
        if (mData != null) {
            ShareDialog.newInstance(mData, fp_id, mid).show(getSupportFragmentManager());
            MobclickManager.lkv4_footprint(this, "nlk_zj_detail_share", mData.iid, mData.summary == null ?
                    "" : mData.summary);
        }

    }
}
