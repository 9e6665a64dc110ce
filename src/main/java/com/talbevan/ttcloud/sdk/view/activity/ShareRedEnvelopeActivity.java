/*
 * Shows a paged list of articles that can be shared for a red-envelope reward, built by mapping
 * ShareRedEInfoEntity records to Article. Pull-to-refresh and the adapter's load-more both ask the
 * presenter for data, and the loadSuccess or loadFail callbacks update the list, the refresh state
 * and mPageNum. Tapping a row opens a screen chosen by content_type, while tapping a share icon
 * stores the article's iid in selectedMid and starts a share. When a UMShareEvent arrives on the
 * EventBus, that stored iid is sent back through the presenter.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.entity.ShareRedEInfoEntity;
import ai.talbevan.data.entity.mapper.ShareRedEnvelopeEntityDataMapper;
import ai.talbevan.data.util.Urls;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.data.entity.LocationMapper;
import com.talbevan.ttcloud.sdk.presenter.ShareRedEnvelopePresenter;
import com.talbevan.ttcloud.sdk.util.LogUtil;
import com.talbevan.ttcloud.sdk.util.RedEItemDecoration;
import com.talbevan.ttcloud.sdk.view.ShareRedEnvelopeView;
import com.talbevan.ttcloud.sdk.view.adapter.ShareRedEnvelopeAdapter;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import um.lugq.socialsdk.ShareHelper;
import um.lugq.socialsdk.UMShareEvent;

public class ShareRedEnvelopeActivity extends BaseActivity<ShareRedEnvelopePresenter> implements ShareRedEnvelopeView {

    private ShareRedEnvelopeAdapter mAdapter;
    /**
     * Package-visible so ShareRedEnvelopeActivity_ViewBinding can assign this and the next three
     * views from the layout.
     */
    TextView tv_title;
    Button btn_right;
    RefreshLayout mRefreshLayout;
    RecyclerView mRecyclerview;

    /**
     * Next page to request on load more: 1 after a non-empty refresh, 0 after an empty or failed
     * refresh, and incremented on each non-empty load more.
     */
    private int mPageNum = 0;
    /**
     * iid of the article whose share icon was tapped last; shareSuccess uploads it, so it must be
     * set before the share starts.
     */
    private String selectedMid = "";

    @Override
    public void initView() {
        super.initView();
        statusBarWhite();
        tv_title.setText("分享文章抢红包");
        btn_right.setVisibility(View.INVISIBLE);
        registerEventBus(this);
        initRefreshLayout();
        initRecyclerView();
        // Runs after both init methods because autoRefresh fires the listener set in
        // initRefreshLayout, whose result fills the adapter built in initRecyclerView.
        mRefreshLayout.autoRefresh();
    }

    public void back() {
        finish();
    }

    @Override
    protected ShareRedEnvelopePresenter createPresenter() {
        return new ShareRedEnvelopePresenter(this);
    }

    private void initRefreshLayout() {
        mRefreshLayout.finishRefresh(true);
        mRefreshLayout.setReboundDuration(200);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always requests page 0 with load type 0, the refresh case in loadSuccess
                // and loadFail.
                mPresenter.getServerData(0, 0);
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.addItemDecoration(new RedEItemDecoration("#FFB3B3B3"));
        mAdapter = new ShareRedEnvelopeAdapter();
        mAdapter.bindToRecyclerView(mRecyclerview);
        mAdapter.setEnableLoadMore(true);
        // Needs the adapter already bound to the RecyclerView; it turns load more off when the
        // first page does not fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the page in mPageNum with load type 1; for example, after a refresh it
                // asks for page 1, and success moves mPageNum to 2.
                mPresenter.getServerData(mPageNum, 1);
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                Article article = (Article) adapter.getItem(position);
                // item types 221 and 223 do not open a detail page
                if (221 == article.itemType || 223 == article.itemType) {
                    return;
                }
                clickItem(article);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Article article = (Article) adapter.getItem(position);
                if (article == null) {
                    return;
                }
                // Stored before sharing so the share-success event can report which article was
                // shared.
                selectedMid = article.iid;

                int id = view.getId();
                if (id == R.id.iv_friend_circle) {//朋友圈
                    share(SHARE_MEDIA.WEIXIN_CIRCLE, article);
                } else if (id == R.id.iv_weixin) {//微信好友
                    share(SHARE_MEDIA.WEIXIN, article);
                }
            }
        });
        mRecyclerview.setAdapter(mAdapter);
    }

    private void share(SHARE_MEDIA media, Article item){
        if (item != null) {
            // Footprint items (content_type 101) share a track page built from iid and sourceId,
            // with the first entry of images as the thumbnail.
            if(item.content_type == 101){ //足迹分享
                String text;
                String title = "箩筐";
                // With a non-blank summary, the title becomes the source name plus the footprint
                // suffix and the summary is the text; otherwise the title keeps its default and
                // that suffixed name becomes the text.
                if (item.summary != null && item.summary.trim().length() != 0) {
                    title = item.source_name + "的足迹";
                    text = item.summary;
                } else {
                    text = item.source_name + "的足迹";
                }
                String url = Urls.SERVER + "/view/lk_share/track.html?";
                url = url + "fp_id=" + item.iid + "&uid=" + item.sourceId;
                ShareHelper.share(this, media, item.images.get(0), R.drawable.ic_wx_circle_logo, url, title, text);
            }else {
                String title = "箩筐";
                String text = "";
                // User-generated items keep the default title; for types 2, 8 and 9 the text
                // starts from content.desc, otherwise from source_name, and a non-empty title is
                // appended after a full-width colon.
                if(item.ugc){
                    Article.Content content = item.content;
                    if(item.content_type == 2 || item.content_type == 8 || item.content_type == 9){
                        text = content.desc;
                    } else {
                        text = item.source_name;
                    }
                    if(!TextUtils.isEmpty(item.title)){
                        text = text + "：" + item.title;
                    }
                } else {
                    title = item.title;
                    // Non-user items share their own title, with the summary as text, prefixed by
                    // the source name and a colon when a source name is present.
                    text = TextUtils.isEmpty(item.source_name) ? item.summary : item.source_name + ":" + item.summary;
                }

                ShareHelper.share(this, media, item.shareImage, R.drawable.ic_wx_circle_logo, item.shareUrl, title, text);
            }
        }
    }

    private void clickItem(Article item) {
        Intent intent = new Intent();
        // Routes by content_type: 101 opens the map on the footprint, 2, 8 and 9 open the video
        // player, 4 opens the H5 page, and every other type opens the news detail page.
        if (item.content_type == 101) {
            intent.setClass(this, MapActivity.class);
            intent.putExtra("extra_location", LocationMapper.transform(item));
            intent.putExtra("extra_footprint_details", item.iid);
            intent.putExtra("extra_index", -1);
            startActivity(intent);
        } else if (item.content_type == 2 || item.content_type == 8 ||
                item.content_type == 9) {
            intent.setClass(this, LKVideoActivity.class);
            intent.putExtra("extra_video_url", item.source_url);
            intent.putExtra("extra_data", item);
            intent.putExtra("extra_position", -1); //非频道新闻统一传 “-1”
            intent.putExtra("extra_channel_id", 0); //非频道新闻统一传 “0”
            startActivity(intent);
        } else if (item.content_type == 4) {
            intent.setClass(this, PushH5Activity.class);
            intent.putExtra("extra_url", item.source_url);
            intent.putExtra("extra_share", "1");
            startActivity(intent);
        } else {
            intent.setClass(this, NewsDetailActivity.class);
            intent.putExtra("extra_position", -1); //非频道新闻统一传 “-1”
            intent.putExtra("extra_channel_id", 0); //非频道新闻统一传 “0”
            intent.putExtra("extra_data", item);
            intent.putExtra("extra_view_url", item.view_url);
            startActivity(intent);
        }
    }

    // loadType: 0 = refresh, 1 = load more
    @Override
    public void loadSuccess(List<ShareRedEInfoEntity> list, int loadType) {
        List<Article> articles = ShareRedEnvelopeEntityDataMapper.newInstance().transform(list);
        if (articles != null && articles.size() > 0) {
            if (0 == loadType) {
                mPageNum = 1;
                mAdapter.refreshData(articles);
            }
            if (1 == loadType) {
                mPageNum++;
                mAdapter.loadMoreData(articles);
            }
            // On any non-empty result both the refresh animation, ended after a 500 ms delay, and
            // the load-more footer are closed, whichever load type ran.
            mRefreshLayout.finishRefresh(500);
            mAdapter.loadMoreComplete();
        } else { //无数据
            if (1 == loadType) {
                // An empty load-more page marks the end, so the adapter stops requesting more.
                mAdapter.loadMoreEnd();
            }
            if (0 == loadType) {
                mPageNum = 0;
                // An empty refresh still hands the empty or null list to the adapter and resets
                // paging to 0.
                mAdapter.refreshData(articles);
                mRefreshLayout.finishRefresh(500);
            }
        }
    }

    @Override
    public void loadFail(int loadType) {
        if (0 == loadType) {
            // A failed refresh resets paging to 0, while the rows already shown stay in the
            // adapter.
            mPageNum = 0;
            mRefreshLayout.finishRefresh(500);
        }
        if (1 == loadType) {
            // A failed load more keeps mPageNum, so a retry requests the same page.
            mAdapter.loadMoreFail();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void shareSuccess(UMShareEvent event) {
        LogUtil.i("TAG", "分享成功回调");
        // Reports the article stored by the last share-icon tap; the event is delivered on the
        // main thread.
        mPresenter.uploadShareResult(selectedMid);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_share_red_envelope;
    }
}
