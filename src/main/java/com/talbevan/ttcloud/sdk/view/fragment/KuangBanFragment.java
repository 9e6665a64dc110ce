/*
 * Shows a refreshable list of Fans records and opens chats or profile screens from it. initView
 * sets up a vertical RecyclerView with an initially empty KuangbanAdapter, installs an empty-state
 * footer and ties pull-to-refresh to updateData; refresh() triggers the same request from outside.
 * updateData fetches page 0 through ApiConnection, ends the refresh indicators, shows the footer
 * only for an empty result and replaces the adapter data. Row taps and most child taps record a
 * mark name with LKSessionUtils and call goToChat, while a tap on the icon opens WeiboActivity for
 * that record's source_id.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import ai.talbevan.data.domain.Fans;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.talbevan.ttcloud.nim.utils.LKSessionUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.view.activity.WeiboActivity;
import com.talbevan.ttcloud.sdk.view.adapter.KuangbanAdapter;
import com.talbevan.ttcloud.sdk.view.base.BaseFragment;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.netease.nim.uikit.api.NimUIKit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

/**
 * 筐伴列表
 */

public class KuangBanFragment  extends BaseFragment{

    /**
     * Intent extra key carrying source_id to WeiboActivity; the contacts fragment passes the same
     * literal.
     */
    private static final String EXTRA_SOURCE_ID = "extra_source_id";
    /**
     * Assigned by KuangBanFragment_ViewBinding from the inflated root.
     */
    @BindView(R.id.rv_contact_list)
    RecyclerView rvContactList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private RecyclerView.LayoutManager kuangbanLinearManager;
    private KuangbanAdapter kuangbanAdapter;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_kuangban;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; requests go straight through ApiConnection in updateData.
        return null;
    }

    @Override
    public void initView(View root) {
        super.initView(root);
        kuangbanLinearManager = new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false);
        kuangbanAdapter = new KuangbanAdapter(getContext(),new ArrayList<>());
        rvContactList.setLayoutManager(kuangbanLinearManager);
        // bindToRecyclerView sets the adapter on the list and lets the adapter keep a reference to
        // it.
        kuangbanAdapter.bindToRecyclerView(rvContactList);


        // The footer is installed before any data arrives, so the empty view is in place when the
        // first result is empty.
        initFooterView();
        mRefreshLayout.setOnRefreshListener(refreshLayout -> updateData());
        // Load-more cannot start while the rows do not fill the screen; only pull-to-refresh is
        // wired to a request.
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    }

    /**
     * No request starts from here; the list stays empty until updateData runs.
     */
    @Override
    protected void loadData() {

    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListener() {
        super.initListener();
        kuangbanAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast relies on the adapter holding only Fans items.
                Fans fans = (Fans) adapter.getItem(position);
                LKSessionUtils.setMarkName(fans.accid,fans.name);
                goToChat(fans.accid);
            }
        });
        kuangbanAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            Fans fans = (Fans) adapter.getItem(position);
            // Only the icon opens the profile screen; a tap on any other child view falls through
            // to the chat path.
            if(id == R.id.kuangban_icon){
                Intent intent = new Intent();
                intent.setClass(mActivity, WeiboActivity.class);
                intent.putExtra(EXTRA_SOURCE_ID, fans.source_id);
                startActivity(intent);
            }else {
                LKSessionUtils.setMarkName(fans.accid,fans.name);
                goToChat(fans.accid);

            }
        });
    }

    public static KuangBanFragment newInstance() {
        KuangBanFragment fragment = new KuangBanFragment();
        return fragment;
    }

    /**
     * The P2P session is opened only from the success callback of setRelation; on error nothing
     * happens and no chat opens.
     */
    private void goToChat(String accid) {
        LKSessionUtils.setRelation(accid, new LKSessionUtils.relationCallback() {
            @Override
            public void getRelationSuccess() {
                NimUIKit.startP2PSession(getContext(), accid);
            }
            @Override
            public void getRelationError() {
            }
        });


    }
    /**
     * The view is inflated with a null parent, so it is not attached here. Existing footer
     * children are removed first, so repeated calls do not stack several empty views.
     */
    private void initFooterView() {
        View emptyView =
                LayoutInflater.from(mActivity).inflate(R.layout.kuangban_emptyview, null, false);
        // getFooterLayout is null until a footer has been set, hence the check.
        LinearLayout footlayout = kuangbanAdapter.getFooterLayout();
        if (footlayout != null) {
            footlayout.removeAllViews();
        }
        kuangbanAdapter.setFooterView(emptyView);
    }

    private void updateData() {
        // Always requests page 0 and replaces the whole list; there is no paging.
        ApiConnection.doQueryUserKungBanList(0, new JsonCallback<LzyResponse<ArrayList<Fans>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<ArrayList<Fans>>> response) {
                // Both indicators are finished, because either a refresh or a load-more may be
                // running.
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh(0);
                // The footer doubles as the empty view. Three records hide it (GONE), and zero
                // records show it (VISIBLE).
                if (response.body().data.size() > 0){
                    kuangbanAdapter.getFooterLayout().setVisibility(View.GONE);
                }else {
                    kuangbanAdapter.getFooterLayout().setVisibility(View.VISIBLE);
                }
                kuangbanAdapter.setNewData(response.body().data);
                kuangbanAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Public entry point for other screens to reload the list.
     */
    public void refresh() {
        updateData();
    }
}
