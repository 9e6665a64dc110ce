/*
 * Shows a grid of directional red packages that RedPackageMapPresenter loads six at a time,
 * fetching the next page when the user stops scrolling at the last item. Paging state lives in
 * timestamp, pageIndex and isCanLoadMore: initView resets it, and the list callback advances it.
 * Tapping an item while logged in opens RedPackageOpenActivity with that item and finishes this
 * screen; without a login it goes to the login page. ContextHolder.isNeedShowDirectDialog is set
 * true when an item opens and false on close or back.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.entity.RedPackageDirectionalEntity;
import ai.talbevan.data.entity.RedPackageHomeDirectRedEntity;
import ai.talbevan.data.entity.RedPackageHomeRedEntity;
import ai.talbevan.data.entity.RedPackageIsReceivedEntity;
import ai.talbevan.data.entity.RedPackageReceiveEntity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.presenter.RedPackageMapPresenter;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.MobclickManager;
import com.talbevan.ttcloud.sdk.util.OpenActManager;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.view.RedPackageMapView;
import com.talbevan.ttcloud.sdk.view.adapter.RedPackageDirectionalAdapter;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.widget.PowerfulRecyclerView;

public class DirectionalRedPackageActivity extends BaseActivity<RedPackageMapPresenter> implements RedPackageMapView {


    TextView tv_title;

    PowerfulRecyclerView recylerView;

    private RedPackageDirectionalAdapter adapter;

    /**
     * Request kinds sent to the presenter and returned in the list callback, whose switch handles
     * only FIRST_LOAD and LOAD_MORE.
     */
    public static final int FIRST_LOAD = 1;
    public static final int REFRESH = 2;
    public static final int LOAD_MORE = 3;

    /**
     * Starts at 0 and is replaced only by a positive timestamp from a response, then sent with
     * every later page request.
     */
    private long timestamp;
    /**
     * Page number of the next request, starting at 1 and growing by one after each non-empty page.
     */
    private int pageIndex;
    /**
     * Gate for load-more: false until a page with items arrives, and cleared before each load-more
     * request so a second idle scroll cannot send a duplicate.
     */
    private boolean isCanLoadMore = false;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_directional_red_package;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected RedPackageMapPresenter createPresenter() {
        return new RedPackageMapPresenter(this);
    }

    public void close() {
        // Cleared so the directional dialog is not requested again after the user closes this
        // screen.
        ContextHolder.isNeedShowDirectDialog = false;
        finish();
    }

    @Override
    public void initView() {
        super.initView();
        timestamp = 0;
        pageIndex = 1;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ContextHolder.isNeedShowDirectDialog = false;
    }

    @Override
    public void initData() {
        super.initData();
        adapter = new RedPackageDirectionalAdapter();
        recylerView.setAdapter(adapter);
        showProgressDialog();
        // First page with page size 6; the progress dialog is dismissed in
        // loadRedPackageHomeDirectRedList.
        mPresenter.getRedPackageHomeDirectRedList(FIRST_LOAD, timestamp, pageIndex, 6);
    }

    @Override
    public void initListener() {
        super.initListener();
        recylerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 获取最后一个可见的item position
                    int lastVisibleItemPosition = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    // The cast requires the list's layout manager to be a GridLayoutManager.
                    int totalItemCount = recyclerView.getLayoutManager().getItemCount();

                    // With 12 items, load-more fires only when item 11 is the last visible one and
                    // isCanLoadMore is true.
                    if (lastVisibleItemPosition == (totalItemCount - 1) && isCanLoadMore) {
                        // 是否需要加载更多
                        isCanLoadMore = false;
                        mPresenter.getRedPackageHomeDirectRedList(LOAD_MORE, timestamp, pageIndex, 6);
                    }
                }
            }
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (LoginUtil.checkLogin()) {
                // Set before RedPackageOpenActivity opens, unlike close and back, which clear it.
                ContextHolder.isNeedShowDirectDialog = true;
                RedPackageDirectionalEntity.RPItem item = (RedPackageDirectionalEntity.RPItem) adapter.getData().get(position);
                Intent intent = new Intent();
                intent.setClass(this, RedPackageOpenActivity.class);
                intent.putExtra("extra_redpackage", item);
                intent.putExtra("extra_fromdirect", true);
                startActivity(intent);
                // This screen finishes right after launching the open screen, with no exit
                // animation because of the finish override.
                DirectionalRedPackageActivity.this.finish();
                // Reports the item's mid to MobclickManager under the event key
                // nlk_map_redpackage_direct.
                MobclickManager.lkv4_redpackage(this, "nlk_map_redpackage_direct", item.mid, null);
            } else {
                OpenActManager.get().gotoLoginPage(this, true);
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Disables the exit transition for every finish, including close and item taps.
        overridePendingTransition(0, 0);
    }

    /**
     * RedPackageMapView requires these callbacks; this screen uses only
     * loadRedPackageHomeDirectRedList, so the rest are left empty.
     */
    @Override
    public void loadRedPackageIsReceived(RedPackageIsReceivedEntity redPackageIsReceivedEntity) {

    }

    @Override
    public void loadRedPackageReceive(RedPackageReceiveEntity redPackageRecevieEntity) {

    }

    @Override
    public void loadRedPackageReceiveFail(String failReason) {

    }

    @Override
    public void loadRedPackageHomeRed(RedPackageHomeRedEntity redPackageHomeRedEntity) {

    }

    @Override
    public void loadRedPackageHomeDirectRed(RedPackageHomeDirectRedEntity redPackageHomeDirectRedEntity) {

    }

    @Override
    public void loadRedPackageHomeDirectRedList(int type, RedPackageDirectionalEntity redPackageDirectionalEntity) {
        dissProgressDialog();
        // Counts the items in this response only; a null response counts as 0.
        int dataSize = redPackageDirectionalEntity == null ? 0 : redPackageDirectionalEntity.page_data.data.size();
        if (redPackageDirectionalEntity != null) {
            tv_title.setText(String.valueOf(redPackageDirectionalEntity.page_data.total));
            // A zero or negative timestamp keeps the previous value.
            if (redPackageDirectionalEntity.timestamp > 0)
                timestamp = redPackageDirectionalEntity.timestamp;
        }
        switch (type) {
            case FIRST_LOAD:
                if (adapter != null)
                    adapter.firstLoad(redPackageDirectionalEntity);
                break;

            case LOAD_MORE:
                if (adapter != null)
                    adapter.loadMoreData(redPackageDirectionalEntity);
                break;
        }
        // Paging changes only when the adapter holds data. Example: a first page of 6 sets
        // pageIndex to 2 and allows load-more; a next page of 0 keeps pageIndex at 2, blocks
        // load-more and shows a short end-of-list toast. An empty first load changes nothing.
        if (adapter.getData().size() != 0) {
            if (dataSize == 0) {
                isCanLoadMore = false;
                ToastUtil.showShort(this, "已经到底了");
            } else {
                isCanLoadMore = true;
                pageIndex += 1;
            }
        }
    }
}
