/*
 * Shows a contact screen: a vertical list of Fans records reloaded from the server on every
 * resume, with a three-row header list above it and an empty-state footer below it. initView
 * builds the list and then the header, the footer and the listeners, in that order. Tapping a
 * header row opens FansActivity for the current user with type 102 or 103. Tapping a list row, or
 * any of its child views except the icon, stores the fan's mark name and opens a P2P chat once the
 * relation call succeeds. Tapping the icon opens WeiboActivity for that fan.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.Fans;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talbevan.ttcloud.nim.utils.LKSessionUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.entity.MultipleItem;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.view.adapter.KuangbanAdapter;
import com.talbevan.ttcloud.sdk.view.adapter.KuangbanMultipleItemAdapter;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.netease.nim.uikit.api.NimUIKit;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人列表
 */
public class ContactActivity extends BaseActivity {

    /**
     * searchBtn, rvContactList and backBtn are filled from the layout by
     * ContactActivity_ViewBinding and must be set before initView and initListener touch them.
     */
    ImageView searchBtn;
    RecyclerView rvContactList;

    /**
     * Built in code rather than from the layout, then placed inside rvContactList as its header,
     * so the header rows scroll together with the fans list.
     */
    private RecyclerView headerView;
    private RecyclerView.LayoutManager headerLinearManager;
    /**
     * Adapter for the three header rows; it is assigned in initHeadView and dereferenced in
     * initListener.
     */
    private KuangbanMultipleItemAdapter multipleItemAdapter;

    private RecyclerView.LayoutManager kuangbanLinearManager;
    //适配狂伴列表
    private KuangbanAdapter kuangbanAdapter;
    ImageView backBtn;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_contact;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        statusBarWhite();
        // The header RecyclerView must exist before initHeadView binds multipleItemAdapter to it.
        headerView = new RecyclerView(this);
        kuangbanLinearManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        kuangbanAdapter = new KuangbanAdapter(new ArrayList<>());
        rvContactList.setLayoutManager(kuangbanLinearManager);
        // Attaching the adapter to rvContactList here lets the header and footer added below
        // attach to the same list.
        kuangbanAdapter.bindToRecyclerView(rvContactList);

        // initListener dereferences multipleItemAdapter, which only initHeadView assigns, so
        // initHeadView must run first.
        initHeadView();
        initFooterView();
        initListener();
    }


    private void initHeadView() {
        List<MultipleItem> data = new ArrayList<>();
        // The three rows sit at header positions 0, 1 and 2, and the click listener maps them by
        // position.
        data.add(new MultipleItem(1, getString(R.string.contact_interest)));
        data.add(new MultipleItem(2, getString(R.string.contact_fans)));
        data.add(new MultipleItem(3, getString(R.string.contact_kuangban)));
        multipleItemAdapter = new KuangbanMultipleItemAdapter(data);
        multipleItemAdapter.bindToRecyclerView(headerView);
        headerLinearManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        headerView.setLayoutManager(headerLinearManager);

        LinearLayout mheaderLayout = kuangbanAdapter.getHeaderLayout();
        // The header is added only when no header layout exists yet or it is empty, so a second
        // call does not stack a second copy of headerView.
        if (mheaderLayout == null || mheaderLayout.getChildCount() == 0) {
            kuangbanAdapter.addHeaderView(headerView);
        }
    }

    private void initFooterView() {
        // Inflated with no parent; the adapter's footer layout becomes its container.
        View footerView = LayoutInflater.from(this).inflate(R.layout.kuangban_emptyview, null, false);
        LinearLayout mfooterLayout = kuangbanAdapter.getFooterLayout();
        // Existing footer children are cleared before setFooterView, so only the new empty view
        // remains in the footer.
        if (mfooterLayout != null) {
            mfooterLayout.removeAllViews();
        }
        kuangbanAdapter.setFooterView(footerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from chat, detail or search
        // screens.
        updateData();
    }

    @Override
    public void initListener() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactActivity.this.finish();
            }
        });
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToSearch();
            }
        });
        multipleItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 opens type 102 and position 1 opens type 103; position 2 falls
                // through to the default branch and does nothing.
                switch (position) {
                    case 0:
                        goToDetail(102);

                        break;
                    case 1:
                        goToDetail(103);
                        break;
                    default:
                        break;
                }
            }
        });
        kuangbanAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows hold Fans objects supplied by updateData through setNewData.
                Fans mfans = (Fans) adapter.getItem(position);
                // The mark name is stored before goToChat so the chat uses the fan's display name.
                LKSessionUtils.setMarkName(mfans.accid, mfans.name);
                goToChat(mfans.accid);

            }
        });
        kuangbanAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int viewId = view.getId();
            Fans mfans = (Fans) adapter.getItem(position);
            // Only the kuangban_icon child opens the fan's WeiboActivity with its source_id; every
            // other child view behaves like a row tap.
            if (viewId == R.id.kuangban_icon) {
                Intent intent = new Intent();
                intent.setClass(this, WeiboActivity.class);
                intent.putExtra("extra_source_id", mfans.source_id);
                startActivity(intent);
            } else {
                LKSessionUtils.setMarkName(mfans.accid, mfans.name);
                goToChat(mfans.accid);
            }

        });


    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void goToChat(String accid) {
        // The P2P session opens only from the success callback, so when setRelation reports an
        // error nothing happens.
        LKSessionUtils.setRelation(accid, new LKSessionUtils.relationCallback() {
            @Override
            public void getRelationSuccess() {
                NimUIKit.startP2PSession(ContactActivity.this, accid);
            }

            @Override
            public void getRelationError() {

            }
        });

    }

    private void goToSearch() {
        Intent intent = new Intent();
        // extra_from_type tells RecommendFansActivity that it was opened from the contact screen.
        intent.putExtra("extra_from_type", FansActivity.FromType.FROM_TYPE_CONTACT_ACTIVITY);
        intent.setClass(this, RecommendFansActivity.class);
        startActivity(intent);
    }

    private void goToDetail(int type) {
        // Passes the logged-in user's uid from LoginUtil with the header type chosen in
        // initListener.
        FansActivity.start(this, FansActivity.FromType.FROM_TYPE_CONTACT_ACTIVITY, false, LoginUtil.getUid(), type);
    }


    /**
     * 更新狂伴列表
     */
    private void updateData() {
        ApiConnection.doQueryUserKungBanList(0, new JsonCallback<LzyResponse<ArrayList<Fans>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<ArrayList<Fans>>> response) {
                // The footer is the empty view, so it is hidden whenever rows arrive: 3 fans hide
                // it, 0 fans show it.
                if (response.body().data.size() > 0) {
                    kuangbanAdapter.getFooterLayout().setVisibility(View.GONE);
                } else {
                    kuangbanAdapter.getFooterLayout().setVisibility(View.VISIBLE);
                }
                kuangbanAdapter.setNewData(response.body().data);
                // Redraws the list after its data is swapped.
                kuangbanAdapter.notifyDataSetChanged();
            }
        });
    }

}
