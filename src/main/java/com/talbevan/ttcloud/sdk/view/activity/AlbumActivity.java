package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.User;
import ai.talbevan.data.entity.AlbumEntity;
import ai.talbevan.data.entity.AttentionEntity;
import ai.talbevan.data.entity.RelationEntity;
import ai.talbevan.data.entity.mapper.AlbumEntityMapper;
import ai.talbevan.data.entity.mapper.LocationMapper;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;
import ai.talbevan.data.util.TimeUtil;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.okgo.model.Response;
import com.netease.nim.uikit.api.NimUIKit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talbevan.ttcloud.nim.utils.LKSessionUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.presenter.AlbumPresenter;
import com.talbevan.ttcloud.sdk.rn.RnLauncher;
import com.talbevan.ttcloud.sdk.util.OpenActManager;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.view.AlbumView;
import com.talbevan.ttcloud.sdk.view.adapter.AlbumAdapter;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.widget.CustomLoadMoreView;
import com.talbevan.ttcloud.sdk.view.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * An album: its cover, title, number of entries and introduction, its author (follow, private
 * message), its entries page by page, and like, collect, comment and share for the album itself.
 */
public class AlbumActivity extends BaseActivity<AlbumPresenter> implements AlbumView {

    private static final String EXTRA_MID = "extra_mid";
    private static final String EXTRA_MW_INTO = "extra_mw_into";
    private static final int FIRST_LOAD = 1;
    private static final int REFRESH = 2;
    private static final int LOAD_MORE = 3;
    private static final int PAGE_SIZE = 10;

    View contentView;
    SmartRefreshLayout mRefreshLayout;
    LinearLayout listHeader;
    ImageView albumIcon;
    TextView albumTitle;
    TextView albumChapter;
    TextView albumIntroduction;
    LinearLayout albumIntroductionBtn;
    RecyclerView mRecyclerView;
    ImageView iv_avatar;
    ImageView iv_vip;
    TextView tv_time;
    TextView tv_creator;
    TextView tv_totop;
    View chatLayout;
    View followLayout;
    ImageView ivFollow;
    TextView tvFollow;
    ImageView ivCollect;
    ImageView ivUp;
    TextView rtCommentNum;

    private String mMid;
    private AlbumEntity mAlbumEntity;
    private Article mAlbum;
    private AlbumAdapter mAdapter;
    private Article mMapArticle;

    public static void startAlbumActivity(Context context, String mid) {
        startAlbumActivity(context, mid, false);
    }

    public static void startAlbumActivity(Context context, String mid, boolean isMwInto) {
        Intent intent = new Intent(context, AlbumActivity.class);
        intent.putExtra(EXTRA_MID, mid);
        intent.putExtra(EXTRA_MW_INTO, isMwInto);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected AlbumPresenter createPresenter() {
        return new AlbumPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_album;
    }

    @Override
    public void initView() {
        super.initView();
        statusBarWhite();
        mMid = getIntent().getStringExtra(EXTRA_MID);
        tv_totop.setVisibility(View.GONE);
        mAdapter = new AlbumAdapter();
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(() -> load(LOAD_MORE), mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Article item = (Article) adapter.getItem(position);
            if (item != null) {
                openEntry(item);
            }
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Article item = (Article) adapter.getItem(position);
            if (item == null) {
                return;
            }
            if (view.getId() == R.id.ll_location) {
                mMapArticle = item;
                AlbumActivityPermissionsDispatcher.openMapActivityWithPermissionCheck(this, item);
            } else if (view.getId() != R.id.rl_root_view && item.images != null && !item.images.isEmpty()) {
                Intent intent = new Intent(this, ImageViewPagerActivity.class);
                intent.putExtra("mImageUrls", new ArrayList<>(item.images));
                intent.putExtra("position", 0);
                startActivity(intent);
            }
        });
        mRefreshLayout.setOnRefreshListener(refreshLayout -> load(REFRESH));
    }

    @Override
    public void initData() {
        super.initData();
        load(FIRST_LOAD);
    }

    private void load(int loadType) {
        int start = loadType == LOAD_MORE ? mAdapter.getData().size() : 0;
        mPresenter.getAlbumDetail(loadType, mMid, start, PAGE_SIZE);
    }

    @Override
    public void onLoadAlbumSuccess(int type, AlbumEntity data, List<Article> articles) {
        mRefreshLayout.finishRefresh();
        if (data == null) {
            if (type == LOAD_MORE) {
                mAdapter.loadMoreFail();
            }
            return;
        }
        if (articles == null) {
            articles = new ArrayList<>();
        }
        if (type == LOAD_MORE) {
            mAdapter.addData(articles);
        } else {
            mAdapter.setNewData(articles);
            showHeader(data);
        }
        if (articles.size() < PAGE_SIZE) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    private void showHeader(AlbumEntity data) {
        mAlbumEntity = data;
        mAlbum = AlbumEntityMapper.getInstance().transform(data);
        albumTitle.setText(TextUtils.isEmpty(data.name) ? data.title : data.name);
        albumChapter.setText("共" + data.length + "篇");
        albumIntroduction.setText(data.summary);
        String cover = data.images != null && !data.images.isEmpty() ? data.images.get(0) : data.link_name;
        Glide.with(this).load(cover).into(albumIcon);
        tv_creator.setText(data.source_name);
        Glide.with(this).load(data.source_icon).into(iv_avatar);
        iv_vip.setVisibility("1".equals(data.creator_level) ? View.VISIBLE : View.GONE);
        tv_time.setText(data.pub_time > 0 ? TimeUtil.getStrTime(String.valueOf(data.pub_time)) : "");
        rtCommentNum.setText(String.valueOf(data.cc_count));
        ivUp.setSelected(mAlbum.isUp);
        ivCollect.setSelected(mAlbum.isCollect);
        boolean self = LoginUtil.checkLogin() && String.valueOf(data.source_id).equals(LoginUtil.getSourceId());
        followLayout.setVisibility(self ? View.GONE : View.VISIBLE);
        chatLayout.setVisibility(self || TextUtils.isEmpty(data.accid) ? View.GONE : View.VISIBLE);
        if (data.source_id > 0) {
            mPresenter.getPersonInfo(String.valueOf(data.source_id));
            if (LoginUtil.checkLogin() && !self) {
                ApiConnection.getRelation(String.valueOf(data.source_id), new JsonCallback<LzyResponse<RelationEntity>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<RelationEntity>> response) {
                        RelationEntity relation = response.body().data;
                        if (relation != null) {
                            setFollowState(relation.subsource_status != 1);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onLoadAlbumFailed(int loadType) {
        mRefreshLayout.finishRefresh(false);
        if (loadType == LOAD_MORE) {
            mAdapter.loadMoreFail();
        } else {
            ToastUtil.showShort(this, "专辑加载失败");
        }
    }

    @Override
    public void loadUserInfoSuccess(User data) {
        if (data == null) {
            return;
        }
        if (!TextUtils.isEmpty(data.name)) {
            tv_creator.setText(data.name);
        }
        if (!TextUtils.isEmpty(data.avatar_url)) {
            Glide.with(this).load(data.avatar_url).into(iv_avatar);
        }
    }

    @Override
    public void loadUserInfoFail(String msg) {
    }

    /**
     * An entry opens like a list item: footprint map, audio page, video or article page.
     */
    private void openEntry(Article info) {
        Intent intent = new Intent();
        if (info.content_type == 101) {
            intent.setClass(this, MapActivity.class);
            intent.putExtra("extra_location", LocationMapper.transform(info));
            intent.putExtra("extra_footprint_details", info.iid);
            intent.putExtra("extra_index", -1);
        } else if (info.content_type == 10 || info.content_type == 3) {
            RnLauncher.getInstance().startAudioDetail(this, info.iid);
            return;
        } else if (info.content_type == 4) {
            intent.setClass(this, PushH5Activity.class);
            intent.putExtra("extra_url", info.source_url);
            intent.putExtra("extra_share", "1");
        } else {
            boolean video = info.content_type == 2 || info.content_type == 8 || info.content_type == 9;
            intent.setClass(this, video ? LKVideoActivity.class : NewsDetailActivity.class);
            intent.putExtra("extra_data", info);
        }
        startActivity(intent);
    }

    /**
     * The author's home page.
     */
    public void onClick() {
        if (mAlbumEntity != null && mAlbumEntity.source_id > 0) {
            Intent intent = new Intent(this, WeiboActivity.class);
            intent.putExtra(WeiboActivity.EXTRA_SOURCE_ID, String.valueOf(mAlbumEntity.source_id));
            startActivity(intent);
        }
    }

    public void showIntroductionWindow() {
        if (mAlbumEntity != null) {
            new AlertDialog.Builder(this)
                    .setTitle(albumTitle.getText())
                    .setMessage(mAlbumEntity.summary)
                    .setPositiveButton("确定", null)
                    .show();
        }
    }

    public void sendPrivateMsg() {
        if (mAlbumEntity == null || TextUtils.isEmpty(mAlbumEntity.accid)) {
            return;
        }
        if (!LoginUtil.checkLogin()) {
            OpenActManager.get().gotoLoginPage(this, true);
            return;
        }
        LKSessionUtils.setMarkName(mAlbumEntity.accid, mAlbumEntity.source_name);
        LKSessionUtils.setRelation(mAlbumEntity.accid, new LKSessionUtils.relationCallback() {
            @Override
            public void getRelationSuccess() {
                NimUIKit.startP2PSession(AlbumActivity.this, mAlbumEntity.accid);
            }

            @Override
            public void getRelationError() {
                NimUIKit.startP2PSession(AlbumActivity.this, mAlbumEntity.accid);
            }
        });
    }

    public void onClickFollow(View v) {
        if (!LoginUtil.checkLogin()) {
            OpenActManager.get().gotoLoginPage(this, true);
            return;
        }
        if (mAlbumEntity == null || mAlbumEntity.source_id <= 0) {
            return;
        }
        final boolean follow = TextUtils.equals("关注", tvFollow.getText());
        ApiConnection.attentionSync(follow ? 0 : 1, String.valueOf(mAlbumEntity.source_id),
                new JsonCallback<LzyResponse<AttentionEntity>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<AttentionEntity>> response) {
                        setFollowState(follow);
                    }
                });
    }

    private void setFollowState(boolean isFollow) {
        tvFollow.setText(isFollow ? "已关注" : "关注");
        ivFollow.setVisibility(isFollow ? View.GONE : View.VISIBLE);
    }

    public void clickCollect() {
        if (!LoginUtil.checkLogin()) {
            OpenActManager.get().gotoLoginPage(this, true);
            return;
        }
        if (mAlbum != null) {
            ivCollect.setClickable(false);
            mPresenter.collectArticle(mAlbum, null);
        }
    }

    public void clickUp() {
        if (!LoginUtil.checkLogin()) {
            OpenActManager.get().gotoLoginPage(this, true);
            return;
        }
        if (mAlbum != null) {
            ivUp.setClickable(false);
            mPresenter.upArticle(mAlbum, null);
        }
    }

    @Override
    public void upArticleSuccess(Article data, int type) {
        ivUp.setClickable(true);
        ivUp.setSelected(data.isUp);
    }

    @Override
    public void upArticleFail() {
        ivUp.setClickable(true);
        ToastUtil.showShort(this, "点赞失败");
    }

    @Override
    public void collectArticleSuccess(Article data, int type) {
        ivCollect.setClickable(true);
        ivCollect.setSelected(data.isCollect);
        ToastUtil.showCommentTipToast(this, data.isCollect, data.isCollect ? "收藏成功" : "取消收藏");
    }

    @Override
    public void collectArticleFail(String msg) {
        ivCollect.setClickable(true);
        ToastUtil.showShort(this, msg);
    }

    public void clickComment() {
        openComments(false);
    }

    public void clickTextInput() {
        openComments(true);
    }

    private void openComments(boolean openInput) {
        if (mAlbum == null) {
            return;
        }
        if (!LoginUtil.checkLogin()) {
            OpenActManager.get().gotoLoginPage(this, true);
            return;
        }
        Intent intent = new Intent(this, FootPrintAllCommentActivity.class);
        intent.putExtra("extra_data_article", mAlbum);
        intent.putExtra("extra_open_input", openInput);
        startActivity(intent);
    }

    public void clickShare() {
        if (mAlbum != null) {
            ShareDialog.newInstance(mAlbum, false, false).show(getSupportFragmentManager());
        }
    }

    /**
     * The header's share also offers the user actions (report, or delete for the author).
     */
    public void headShare() {
        if (mAlbum != null) {
            boolean self = LoginUtil.checkLogin() && mAlbumEntity.self_publish;
            ShareDialog.newInstance(mAlbum, true, self, false).show(getSupportFragmentManager());
        }
    }

    public void openMapActivity(Article article) {
        if (article == null || TextUtils.isEmpty(article.position_lat)) {
            ToastUtil.showShort(this, "暂无位置信息");
            return;
        }
        Intent intent = new Intent(this, MapActivity.class);
        intent.putExtra("extra_location", LocationMapper.transform(article));
        intent.putExtra("extra_article", article);
        startActivity(intent);
    }

    public void openMapActivity() {
        openMapActivity(mMapArticle);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AlbumActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    public void backClick() {
        if (getIntent().getBooleanExtra(EXTRA_MW_INTO, false)) {
            OpenActManager.get().goActivityKill(this, MainActivity.class);
            return;
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        backClick();
    }
}
