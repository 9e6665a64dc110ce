/*
 * Lists the accounts a user follows, or the fans who follow them, as chosen by the position
 * argument. Supports search, pull-to-refresh, cursor-based load-more, follow and unfollow, and an
 * optional check-box choose mode. loadFansList and loadMoreContactsData send requests through
 * mPresenter, and the FansView callbacks loadFansListSuccess and loadFansListFail fill the adapter
 * or show a retry view. A row tap opens a profile or a chat depending on the static fromType.
 * initView must run before initData, which dereferences the iv_empty view that initView looks up.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import ai.talbevan.data.domain.Fans;
import ai.talbevan.data.util.ListUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.talbevan.ttcloud.nim.utils.LKSessionUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.presenter.FansPresenter;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.HudTipUtil;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.view.FansView;
import com.talbevan.ttcloud.sdk.view.activity.FansActivity;
import com.talbevan.ttcloud.sdk.view.activity.WeiboActivity;
import com.talbevan.ttcloud.sdk.view.adapter.FansAdapter;
import com.talbevan.ttcloud.sdk.view.widget.CancelAttentionDialog;
import com.talbevan.ttcloud.sdk.view.widget.CustomLoadMoreView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.netease.nim.uikit.api.NimUIKit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 关注/粉丝
 */
public class ContactsFragment extends BaseContactsFragment implements FansView {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Static, so it holds the value from the latest newInstance call, and every instance reads
     * that same value when deciding what a row tap opens.
     */
    private static FansActivity.FromType fromType;

    /**
     * Values for the position argument: FOLLOW_SOURCE and FANS_SOURCE pick the request type and
     * empty image, and any other value, such as KUNG_SOURCE, falls through to the default type.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceType {
        /**
         * 关注
         */
        int FOLLOW_SOURCE = 1001;

        /**
         * 粉丝
         */
        int FANS_SOURCE = 1002;
        /**
         * 功德榜
         */
        int KUNG_SOURCE = 1003;
    }

    SmartRefreshLayout mRefreshLayout;
    /**
     * Paging cursor: empty for a first page, otherwise the subscribe_time of the last listed
     * entry.
     */
    private String mPageNum;
    private String mUid;
    /**
     * 1001：关注；1002：粉丝
     */
    private int mPosition;
    private View mNoDataView;
    private ImageView iv_empty;
    private StateView stateView;

    public static ContactsFragment newInstance(String uid, int position, FansActivity.FromType ft) {
        return newInstance(uid, position, ft, false);
    }

    /**
     * The choose-mode flag travels in the arguments and is read back in initData, which builds the
     * adapter in that mode.
     */
    public static ContactsFragment newInstance(String uid, int position, FansActivity.FromType ft, boolean isOpenChooseMode) {
        fromType = ft;
        ContactsFragment fragment = new ContactsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, uid);
        args.putInt(ARG_PARAM2, position);
        args.putBoolean("is_open_choose_mode", isOpenChooseMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_fans;
    }

    @Override
    protected FansPresenter createPresenter() {
        return new FansPresenter(this);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mNoDataView = getLayoutInflater().inflate(R.layout.empty_view_new,
                (ViewGroup) mRecyclerView.getParent(), false);
        iv_empty = mNoDataView.findViewById(R.id.iv_empty);
        // Every pull reloads from the first page through loadFansList.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> loadFansList());
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        // mPosition is only read from the arguments in initData, so this check sees 0 unless
        // initData already ran; initData sets the image again once the position is known.
        if (isFollowType()) {
            iv_empty.setBackgroundResource(R.drawable.empty_guanzhu);
        } else if (isFansType()) {
            iv_empty.setBackgroundResource(R.drawable.empty_fans);
        }
    }

    @Override
    public void initData() {
        super.initData();
        if (getArguments() != null) {
            mUid = getArguments().getString(ARG_PARAM1);
            mPosition = getArguments().getInt(ARG_PARAM2);
            if (mPosition == SourceType.FOLLOW_SOURCE) {
                iv_empty.setBackgroundResource(R.drawable.empty_guanzhu);
            } else if (mPosition == SourceType.FANS_SOURCE) {
                iv_empty.setBackgroundResource(R.drawable.empty_fans);
            }
            isOpenChooseMode = getArguments().getBoolean("is_open_choose_mode");
        }
        // Built and attached only once choose mode is known; initListener then registers its
        // listeners on it.
        mAdapter = new FansAdapter(isOpenChooseMode);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        mAdapter.setOnLoadMoreListener(this::loadMoreContactsData, mRecyclerView);
        // In choose mode, a tap on a CheckBox child flips it before handing it to
        // setCheckBoxStatus. Every child tap returns here, so follow buttons and avatars do
        // nothing in that mode.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            Fans bean = (Fans) adapter.getItem(position);
            if (isOpenChooseMode()) {
                if(view instanceof CheckBox){
                    CheckBox checkBox = (CheckBox)view;
                    checkBox.setChecked(!checkBox.isChecked());
                    setCheckBoxStatus(checkBox,bean,position);
                }
                return;
            }

            // Follow sends flag 0. Unfollow, from the mutual or followed button, sends flag 1, and
            // only after the dialog reports index 0.
            if (id == R.id.rt_attention) { //关注
                mPresenter.attention(bean.source_id, position, 0);
            } else if (id == R.id.rt_each_other || id == R.id.rt_followed) {
                CancelAttentionDialog dialog = new CancelAttentionDialog();
                dialog.show(getChildFragmentManager());
                dialog.setOnClickItemListener(position1 -> {
                    if (position1 == 0) {
                        mPresenter.attention(bean.source_id, position, 1);
                    }
                });
            } else if (id == R.id.iv_avatar) {
                Intent intent = new Intent();
                intent.setClass(mActivity, WeiboActivity.class);
                intent.putExtra("extra_source_id", bean.source_id);
                startActivity(intent);
            } else {
                // Other child taps depend on fromType: the mine screen opens the profile, the
                // contact screen saves the display name and opens a chat, and any other value does
                // nothing.
                if (fromType == FansActivity.FromType.FROM_TYPE_MINE_FRAGMENT) {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, WeiboActivity.class);
                    intent.putExtra("extra_source_id", bean.source_id);
                    startActivity(intent);
                } else if (fromType == FansActivity.FromType.FROM_TYPE_CONTACT_ACTIVITY) {
                    LKSessionUtils.setMarkName(bean.accid, bean.name);
                    goToChat(bean.accid);
                }
            }
        });

        // In choose mode, a row tap passes the row's check box to setCheckBoxStatus without
        // flipping it here.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Fans bean = (Fans) adapter.getItem(position);
                if (isOpenChooseMode()) {
                    CheckBox checkBox = view.findViewById(R.id.selected_contacts_cb);
                    setCheckBoxStatus(checkBox, bean, position);
                }
            }
        });
    }

    /**
     * The chat opens only after setRelation reports success; on error nothing happens.
     */
    private void goToChat(String accid) {
        LKSessionUtils.setRelation(accid, new LKSessionUtils.relationCallback() {
            @Override
            public void getRelationSuccess() {
                NimUIKit.startP2PSession(getActivity(), accid);
            }

            @Override
            public void getRelationError() {

            }
        });
    }

    /**
     * Takes the cursor from the last listed item and asks for loadType 3, which appends. Example:
     * if the last row has subscribe_time T, T is sent as the cursor with type 1 for follows, 2 for
     * fans and -1 otherwise. With an empty list the previous cursor is reused.
     */
    private void loadMoreContactsData() {
        List<Fans> dataList = mAdapter.getData();
        if (!ListUtils.isEmpty(dataList)) {
            mPageNum = dataList.get(dataList.size() - 1).subscribe_time;
        }

        int type;
        if (mPosition == SourceType.FOLLOW_SOURCE) {
            type = 1;
        } else if (mPosition == SourceType.FANS_SOURCE) {
            type = 2;
        } else {
            type = -1;
        }
        mPresenter.loadFansList(3, mUid, type, mPageNum, mSearchKey);
    }

    private boolean isFollowType() {
        return mPosition == SourceType.FOLLOW_SOURCE;
    }

    private boolean isFansType() {
        return mPosition == SourceType.FANS_SOURCE;
    }

    @Override
    protected boolean isOpenChooseMode() {
        return isOpenChooseMode;
    }

    @Override
    public void doSearchContacts(String mSearchKey) {
        loadFansList();
    }

    @Override
    protected void resetSearchContacts() {
        mPageNum = "";
        loadFansList();
    }

    @Override
    protected String getSearchHint() {
        return getString(R.string.search_nikename_tip);
    }

    @Override
    public void searchFansSuccess(List<Fans> mContactsList, int loadType) {

    }

    @Override
    public void searchFansFail(String message) {

    }

    @Override
    public void loadFansListSuccess(List<Fans> mContactsList, int loadType) {
        if (ListUtils.isEmpty(mContactsList)) {
            mContactsList = new ArrayList<>();
        }
        int size = mContactsList.size();
        mergeCheckedStatus(mContactsList);
        this.mContactsList = mContactsList;
        changeSelectedStatus(mContactsList);
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh(0);
        switch (loadType) {
            case 1:
            case 2:
                mAdapter.initRefresh(mContactsList, mSearchKey);
                break;
            case 3:
                mAdapter.loadMoreData(mContactsList, mSearchKey);
                break;
            default:
                break;
        }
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

    @Override
    public void loadFansListFail(String error) {
        if (mAdapter.getData().size() == 0) {
            if (stateView == null) stateView = StateView.inject(getStateViewRoot());
            if (stateView != null) {
                stateView.setRetryResource(R.layout.layout_retry);
                stateView.setEmptyResource(R.layout.layout_watch_list_not_login);
                stateView.setOnRetryClickListener(() -> {
                    stateView.showLoading().setVisibility(View.GONE);
                    loadFansList();
                });
                stateView.showRetry();
            }
        } else {
            mAdapter.loadMoreFail();
            mRefreshLayout.finishLoadMore();
        }
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void loadKungBanListSuccess(List<Fans> mContactsList) {

    }

    @Override
    public void loadKungBanListFail(String error) {

    }

    @Override
    public void attentionSuccess(int position, int subsource_status) {
        if (subsource_status == 1) {
            HudTipUtil.cancelAttentionSuccess(mActivity);
        }
        if (subsource_status == 2 || subsource_status == 3) {
            HudTipUtil.addAttentionSuccess(mActivity);
        }
        Fans fans = (Fans) mAdapter.getData().get(position);
        fans.subsource_status = subsource_status;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void attentionFail(String error) {
        ToastUtil.showShort(ContextHolder.getContext(), String.valueOf(error));
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void refresh() {
        if (mAdapter == null || mAdapter.getData().isEmpty()) {
            if (stateView == null || stateView.getVisibility() == View.VISIBLE) {
                loadFansList();
            }
        }
    }

    /**
     * Maps position to request type 1 for follows, 2 for fans and 0 otherwise, and sends loadType
     * 2 so the result replaces the list.
     */
    private void loadFansList() {
        int type;
        if (mPosition == SourceType.FOLLOW_SOURCE) {
            type = 1;
        } else if (mPosition == SourceType.FANS_SOURCE) {
            type = 2;
        } else {
            type = 0;
        }
        // a refresh always starts from the first page
        mPageNum = "";
        mPresenter.loadFansList(2, mUid, type, mPageNum, mSearchKey);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the presenter from this fragment once its view is destroyed.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
