/*
 * Shows the user's recent contacts as a list of Fans rows, optionally with checkboxes for choosing
 * contacts, and filters that list by nickname. initData reads the choose-mode flag that
 * newInstance stored in the arguments. It then starts the recent-contact load and builds the
 * adapter and click handlers. The load callback syncs mark names, converts the contacts to Fans,
 * keeps them in mContactsList, applies selection state and appends them to the adapter. Searching
 * swaps the adapter contents for the matching subset of mContactsList, and resetSearchContacts
 * clears the keyword and restores check state through the base class.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import ai.talbevan.data.domain.Fans;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;

import com.talbevan.ttcloud.nim.callback.RecentContactCallBack;
import com.talbevan.ttcloud.nim.entity.LKRecentContact;
import com.talbevan.ttcloud.nim.utils.MarkNameUtils;
import com.talbevan.ttcloud.nim.utils.RecentContactUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.R2;
import com.talbevan.ttcloud.sdk.view.adapter.FansAdapter;
import com.talbevan.ttcloud.sdk.view.widget.CustomLoadMoreView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RecentContactsFragment extends BaseContactsFragment{

    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Read from the arguments in initData; it decides whether FansAdapter shows checkboxes and
     * whether row clicks change the selection.
     */
    private boolean isOpenChooseMode;
    private View mNoDataView;
    //加载状态View
    private StateView stateView;

    @Override
    public void initView(View view) {
        super.initView(view);
        // Inflated against the list's parent so it gets matching layout params, but not attached
        // to it.
        mNoDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        // Load-more stays off while the list is too short to fill the screen.
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    }

    @Override
    protected void loadData() {

    }

    /**
     * The flag travels in the arguments bundle so it survives fragment recreation; initData reads
     * it back under the same key.
     */
    public static RecentContactsFragment newInstance(boolean isOpenChooseMode) {
        RecentContactsFragment fragment = new RecentContactsFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_open_choose_mode", isOpenChooseMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();

        // With no arguments the flag keeps its default of false.
        if (getArguments() != null)
            isOpenChooseMode = getArguments().getBoolean("is_open_choose_mode");
        RecentContactUtils.getInstance().initRecentContact(new RecentContactCallBack() {
            @Override
            public void onSuccess(List<LKRecentContact> list) {
                // Mark names are synced before conversion, which copies markName into link_name.
                MarkNameUtils.syncMarkName(list);
                // mContactsList becomes null when the callback list is null or empty.
                mContactsList = dataConvert(list);
                changeSelectedStatus(mContactsList);
                mAdapter.addData(mContactsList);
            }

            @Override
            public void onFail() {
            }
        });

      mAdapter = new FansAdapter(isOpenChooseMode);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Fans fans = (Fans) adapter.getItem(position);
            if (null == fans)
                return;

            // Only checkbox clicks act: the box is flipped first, then setCheckBoxStatus records
            // the selection for that row.
            if (view instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) view;
                checkBox.setChecked(!checkBox.isChecked());
                setCheckBoxStatus(checkBox, fans, position);
            }

        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Fans fans = (Fans) adapter.getItem(position);
                // Outside choose mode a row click does nothing; in it, the row's checkbox goes to
                // the same handler without being flipped here.
                if (isOpenChooseMode()) {
                    CheckBox checkBox = view.findViewById(R.id.selected_contacts_cb);
                    setCheckBoxStatus(checkBox, fans, position);
                }
            }
        });

        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Maps icon to avatar, nickName to name, contactId to accid and markName to link_name,
     * skipping null entries, so [a, null, b] gives two Fans; null or empty input yields null
     * rather than an empty list.
     */
    private List<Fans> dataConvert(List<LKRecentContact> contactList) {
        if (null == contactList || contactList.isEmpty())
            return null;
        List<Fans> fansList = new ArrayList<>();
        for (LKRecentContact lkRecentContact : contactList) {
            if (null == lkRecentContact)
                continue;
            Fans fans = new Fans();
            fans.avatar = lkRecentContact.userIcon;
            fans.name = lkRecentContact.nickName;
            fans.accid = lkRecentContact.contactId;
            fans.link_name = lkRecentContact.markName;
            fansList.add(fans);
        }
        return fansList;
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_fans;
    }

    @Override
    protected boolean isOpenChooseMode() {
        return isOpenChooseMode;
    }

    @Override
    public void doSearchContacts(String key) {
        mAdapter.setKeyWord(key);
        List<Fans> searchContacts = getSearchContacts(key);
        // A null result from an empty key or no contacts becomes an empty list, so clearing the
        // key empties the list instead of showing everyone.
        mAdapter.replaceData(null == searchContacts ? new ArrayList<>() : searchContacts);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Case-sensitive substring match on the nickname only, so key "an" matches "Dan" but not
     * "Ann"; rows with empty names never match.
     */
    private List<Fans> getSearchContacts(String key) {
        List<Fans> list = new LinkedList<>();
        if (TextUtils.isEmpty(key))
            return null;
        if (null == mContactsList || mContactsList.isEmpty())
            return null;
        for (Fans fans : mContactsList) {
            if (TextUtils.isEmpty(fans.name))
                continue;

            if (fans.name.contains(key)) {
                list.add(fans);
            }
        }
        return list;
    }

    @Override
    protected void resetSearchContacts() {
        mAdapter.setKeyWord("");
        setContactsCheckStatus();
    }

    @Override
    protected String getSearchHint() {
        return getString(R.string.search_nikename_tip);
    }

    @Override
    public void refresh() {
    }
}
