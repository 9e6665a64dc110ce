package com.talbevan.ttcloud.sdk.view.fragment;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.entity.FootPrintEntity;
import ai.talbevan.data.entity.mapper.LocationMapper;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.rn.RnLauncher;
import com.talbevan.ttcloud.sdk.util.OpenActManager;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.view.activity.AlbumActivity;
import com.talbevan.ttcloud.sdk.view.activity.ImageViewPagerActivity;
import com.talbevan.ttcloud.sdk.view.activity.LKVideoActivity;
import com.talbevan.ttcloud.sdk.view.activity.MapActivity;
import com.talbevan.ttcloud.sdk.view.activity.NewsDetailActivity;
import com.talbevan.ttcloud.sdk.view.activity.PushH5Activity;
import com.talbevan.ttcloud.sdk.view.activity.WeiboActivity;
import com.talbevan.ttcloud.sdk.view.adapter.NewsAdapter;
import com.talbevan.ttcloud.sdk.view.base.BaseFragment;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.talbevan.ttcloud.sdk.view.widget.CustomLoadMoreView;
import com.talbevan.ttcloud.sdk.view.widget.ReportDialog;
import com.talbevan.ttcloud.sdk.view.widget.ShareDialog;

import java.util.ArrayList;

/**
 * What the article list fragments share: the NewsAdapter, opening an article by its content
 * type, the row buttons (pictures, author, place, share, more) and the report dialog.
 */
abstract class ArticleListFragment<T extends BasePresenter> extends BaseFragment<T> {

    public static final int FIRST_LOAD = 1;
    public static final int REFRESH = 2;
    public static final int LOAD_MORE = 3;

    public NewsAdapter mAdapter;
    PopupWindow itemControlPopupWindow;
    private Article mMapArticle;

    /**
     * Sets up the list; a long press goes to longClickListener, the end of the list to loadMore.
     */
    protected void initList(RecyclerView recyclerView, BaseQuickAdapter.OnItemLongClickListener longClickListener) {
        mAdapter = new NewsAdapter();
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Article item = (Article) adapter.getItem(position);
            if (item != null) {
                openArticle(item);
            }
        });
        mAdapter.setOnItemLongClickListener(longClickListener);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Article item = (Article) adapter.getItem(position);
            if (item == null) {
                return;
            }
            int id = view.getId();
            if (id == R.id.ib_more) {
                longClickListener.onItemLongClick(adapter, view, position);
            } else if (id == R.id.iv_img0 || id == R.id.iv_img1 || id == R.id.iv_img2) {
                if (item.images != null && !item.images.isEmpty()) {
                    Intent intent = new Intent(getActivity(), ImageViewPagerActivity.class);
                    intent.putExtra("mImageUrls", new ArrayList<>(item.images));
                    intent.putExtra("position", id == R.id.iv_img0 ? 0 : id == R.id.iv_img1 ? 1 : 2);
                    startActivity(intent);
                }
            } else if (id == R.id.iv_avatar) {
                Intent intent = new Intent(getActivity(), WeiboActivity.class);
                intent.putExtra(WeiboActivity.EXTRA_SOURCE_ID, item.sourceId);
                startActivity(intent);
            } else if (id == R.id.ll_location) {
                mMapArticle = item;
                openMapActivityWithPermissionCheck(item);
            } else if (id == R.id.ll_share_list) {
                share(item);
            }
        });
    }

    protected abstract void loadMore();

    /**
     * Runs openMapActivity(article) through this fragment's permissions dispatcher.
     */
    protected abstract void openMapActivityWithPermissionCheck(Article article);

    /**
     * The callback that opens the share dialog once a footprint's details arrive.
     */
    protected abstract JsonCallback<LzyResponse<FootPrintEntity>> createShareCallback();

    /**
     * Footprints are shared with their details, everything else as an article.
     */
    void share(Article item) {
        if (item.content_type == 101) {
            showProgressDialog();
            ApiConnection.getFootprintDetails(item.iid, createShareCallback());
        } else {
            ShareDialog.newInstance(item, false).show(getFragmentManager());
        }
    }

    /**
     * Opens the article's screen by its content type: footprint map, album, H5 page, audio
     * (React Native), video or the article page.
     */
    void openArticle(Article info) {
        Intent intent = new Intent();
        if (info.content_type == 101) {
            intent.setClass(getActivity(), MapActivity.class);
            intent.putExtra("extra_location", LocationMapper.transform(info));
            intent.putExtra("extra_footprint_details", info.iid);
            intent.putExtra("extra_index", -1);
            startActivity(intent);
        } else if (info.content_type == 102) {
            if (info.isAlbumMap()) {
                OpenActManager.get().gotoAlbumMap(this, info.iid, null);
            } else {
                AlbumActivity.startAlbumActivity(getActivity(), info.iid);
            }
        } else if (info.content_type == 4) {
            intent.setClass(getActivity(), PushH5Activity.class);
            intent.putExtra("extra_url", info.source_url);
            intent.putExtra("extra_share", "1");
            startActivity(intent);
        } else if (info.content_type == 10 || info.content_type == 3) {
            RnLauncher.getInstance().startAudioDetail(getContext(), info.iid);
        } else {
            if (info.content_type == 2 || info.content_type == 8 || info.content_type == 9) {
                intent.setClass(getActivity(), LKVideoActivity.class);
            } else {
                intent.setClass(getActivity(), NewsDetailActivity.class);
            }
            intent.putExtra("extra_data", info);
            startActivity(intent);
        }
    }

    /**
     * Shows the article's place on the map.
     */
    public void openMapActivity(Article article) {
        if (article == null || TextUtils.isEmpty(article.position_lat)) {
            ToastUtil.showShort(getContext(), "暂无位置信息");
            return;
        }
        Intent intent = new Intent(getActivity(), MapActivity.class);
        intent.putExtra("extra_location", LocationMapper.transform(article));
        intent.putExtra("extra_article", article);
        intent.putExtra("extra_isfrom_news_list", true);
        startActivity(intent);
    }

    /**
     * Location permission refused for good: the map still opens, without the user's own place.
     */
    public void openMapActivity() {
        openMapActivity(mMapArticle);
    }

    public void showDeniedForCamera() {
        ToastUtil.showShort(getContext(), "需要定位权限才能查看位置");
    }

    public void showReportDialog(int type, String id) {
        ReportDialog.newInstance(ReportDialog.getNetReport(type), type, id).show(getFragmentManager());
    }
}
