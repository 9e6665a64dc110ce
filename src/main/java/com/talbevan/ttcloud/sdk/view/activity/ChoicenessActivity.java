/*
 * Paged list of images for one POI, whose id comes from EXTRA_POI_ID, loaded with
 * ApiConnection.getImages. initListener attaches pull-to-refresh and load-more, sets the adapter
 * and starts the first load. Each request sends mPageNum, which a refresh resets to 1 and each
 * successful load advances. onLoadSuccess replaces or appends the adapter data and sets the empty
 * or end-of-list state. Failures show a retry view or mark load-more as failed. Tapping an image
 * opens ImageViewPagerActivity with every loaded URL and the tapped position.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.entity.ChoicenessEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.util.MobclickManager;
import com.talbevan.ttcloud.sdk.util.TransitionUtils;
import com.talbevan.ttcloud.sdk.view.adapter.ChoicenessAdapter;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.talbevan.ttcloud.sdk.view.widget.CustomLoadMoreView;
import com.talbevan.ttcloud.sdk.view.widget.PowerfulRecyclerView;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 精选图片
 */

public class ChoicenessActivity extends BaseActivity {

    /**
     * The pageType values passed through getD to onLoadSuccess: FIRST_LOAD replaces the list and
     * LOAD_MORE appends to it.
     */
    public static final int FIRST_LOAD = 1;
    public static final int LOAD_MORE = 2;
    public static final String EXTRA_POI_ID = "extra_poi_id";
    SmartRefreshLayout mRefreshLayout;
    PowerfulRecyclerView recyclerView;

    private ChoicenessAdapter mAdapter;
    private String mPoiId;
    /**
     * The next page to request. It starts at 1, is reset to 1 on refresh and advances only on
     * success, so a failed page is requested again on the next attempt.
     */
    private int mPageNum = 1;
    private View mNoDataView;
    private View netErrorView;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_choiceness;
    }

    public void back() {
        finish();
    }

    @Override
    public void initView() {
        super.initView();
        statusBarWhite();

        // Both views are inflated with the list's parent for layout params but are not attached.
        // The adapter shows one of them as its empty view when needed.
        mNoDataView = getLayoutInflater().inflate(R.layout.empty_view,
                (ViewGroup) recyclerView.getParent(), false);
        netErrorView = getLayoutInflater().inflate(R.layout.layout_retry,
                (ViewGroup) recyclerView.getParent(), false);
        netErrorView.findViewById(R.id.rl_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry runs the refresh listener, which starts again from page 1.
                mRefreshLayout.autoRefresh();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        MobclickManager.choicenessPic(this);
        mPoiId = getIntent().getStringExtra(EXTRA_POI_ID);

        mAdapter = new ChoicenessAdapter();
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // All loaded URLs are passed, not just the tapped one, and position selects the starting
        // image.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {

            Intent intent = new Intent();
            intent.setClass(ChoicenessActivity.this, ImageViewPagerActivity.class);
            ArrayList<String> mImageUrls = new ArrayList<>();
            List<ChoicenessEntity.Images> rows = mAdapter.getData();

            for (ChoicenessEntity.Images item : rows) {
                mImageUrls.add(item.img_url);
            }
            intent.putStringArrayListExtra("mImageUrls", mImageUrls);
            intent.putExtra("position", position);
            startActivity(intent);
            TransitionUtils.bottomEntry(ChoicenessActivity.this);
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPageNum = 1;
            getD(FIRST_LOAD);
        });
        // Requires mAdapter, which initData creates.
        mAdapter.setOnLoadMoreListener(() -> getD(LOAD_MORE), recyclerView);
        recyclerView.setAdapter(mAdapter);
        // Loads the first page immediately, without waiting for a pull.
        getD(FIRST_LOAD);
    }

    public void getD(int type) {
        ApiConnection.getImages(mPoiId, mPageNum, new JsonCallback<LzyResponse<ChoicenessEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<ChoicenessEntity>> response) {
                // data.imgs may be null, and onLoadSuccess treats null as zero rows.
                List<ChoicenessEntity.Images> rows = response.body().data.imgs;
                onLoadSuccess(rows, type);
            }

            @Override
            public void onError(Response<LzyResponse<ChoicenessEntity>> response) {
                super.onError(response);
                // With no items yet, the retry view takes over the list. Otherwise the existing
                // items stay and only the load-more footer reports the failure.
                if (mAdapter.getData().size() == 0) {
                    mAdapter.setEmptyView(netErrorView);
                } else {
                    mAdapter.loadMoreFail();
                    mRefreshLayout.finishLoadMore();
                }
                mRefreshLayout.finishRefresh();
            }
        });
    }

    public void onLoadSuccess(List<ChoicenessEntity.Images> rows, int pageType) {
        // The counter advances before the size is checked, so even an empty page moves it forward.
        mPageNum++;
        int size = rows == null ? 0 : rows.size();
        mRefreshLayout.finishRefresh();
        switch (pageType) {
            case FIRST_LOAD:
                mAdapter.refresh(rows);
                break;
            case LOAD_MORE:
                mAdapter.load(rows);
                break;
        }

        // An empty adapter shows the no-data view. Otherwise an empty page ends load-more: for
        // example, page 3 returning 0 rows with 40 items already shown calls loadMoreEnd.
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
}
