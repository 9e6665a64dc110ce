package com.talbevan.ttcloud.sdk.view.fragment;

import ai.talbevan.data.entity.CashAnyRecordEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;
import ai.talbevan.data.util.TimeUtil;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.util.RedPacketUtils;
import com.talbevan.ttcloud.sdk.view.activity.CashRecordDetailActivity;
import com.talbevan.ttcloud.sdk.view.base.BaseFragment;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.talbevan.ttcloud.sdk.view.widget.CustomLoadMoreView;

import java.util.List;

/**
 * One record tab of the wallet: received red packets (type 1), sent ones (2) or cash-outs (3),
 * twenty at a time; a tap opens the record's details.
 */
public class CashAnyRecordFragment extends BaseFragment<BasePresenter> {

    private static final String ARG_TYPE = "type";
    private static final int PAGE_SIZE = 20;

    private RefreshLayout mRefreshLayout;
    private RecordAdapter mAdapter;
    private int mType;
    private int mPage = 1;

    public static CashAnyRecordFragment newInstance(int type) {
        CashAnyRecordFragment fragment = new CashAnyRecordFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_cash_any_record;
    }

    @Override
    public void initView(View rootView) {
        mType = getArguments() != null ? getArguments().getInt(ARG_TYPE, 1) : 1;
        mRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new RecordAdapter();
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(() -> load(false), recyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            CashAnyRecordEntity entity = mAdapter.getItem(position);
            if (entity == null) {
                return;
            }
            if (TextUtils.isEmpty(entity.record_type)) {
                entity.record_type = String.valueOf(mType);
            }
            Intent intent = new Intent(getActivity(), CashRecordDetailActivity.class);
            intent.putExtra("entity", entity);
            startActivity(intent);
        });
        mRefreshLayout.setOnRefreshListener(refreshLayout -> load(true));
    }

    @Override
    protected void loadData() {
        load(true);
    }

    public RefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    private void load(final boolean refresh) {
        final int page = refresh ? 1 : mPage;
        ApiConnection.getAnyRecords(String.valueOf(mType), String.valueOf(page), String.valueOf(PAGE_SIZE),
                new JsonCallback<LzyResponse<List<CashAnyRecordEntity>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<CashAnyRecordEntity>>> response) {
                        mRefreshLayout.finishRefresh();
                        List<CashAnyRecordEntity> list = response.body().data;
                        if (refresh) {
                            mAdapter.setNewData(list);
                        } else if (list != null) {
                            mAdapter.addData(list);
                        }
                        mPage = page + 1;
                        if (list == null || list.size() < PAGE_SIZE) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<CashAnyRecordEntity>>> response) {
                        super.onError(response);
                        mRefreshLayout.finishRefresh(false);
                        mAdapter.loadMoreFail();
                    }
                });
    }

    private class RecordAdapter extends BaseQuickAdapter<CashAnyRecordEntity, BaseViewHolder> {

        RecordAdapter() {
            super(R.layout.item_cash_any_record, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, CashAnyRecordEntity item) {
            String title;
            String time;
            String sign;
            if (mType == 1) {
                title = TextUtils.isEmpty(item.type) || "1".equals(item.type) ? "领取" + item.sent_user_name + "的红包" : item.sent_user_name;
                time = item.received_time;
                sign = "+";
            } else if (mType == 2) {
                title = "发红包";
                time = item.gmt_create;
                sign = "-";
            } else {
                title = "余额提现";
                time = item.gmt_create;
                sign = "-";
            }
            helper.setText(R.id.tv_title, title);
            helper.setText(R.id.tv_time, TextUtils.isEmpty(time) ? "" : TimeUtil.getStrTime(time));
            helper.setText(R.id.tv_money, sign + RedPacketUtils.changeF2Y(item.money));
        }
    }
}
