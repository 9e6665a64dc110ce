/*
 * Shows a list of recommended fans in a recycler view, with profile, follow, unfollow and chat
 * actions on each row. The presenter made in createPresenter fetches the list and reports back
 * through loadRecommendFansSuccess or loadRecommendFansFail. Its load-type code decides whether
 * the adapter's rows are replaced or appended. Follow state lives in each entity's
 * subsource_status and is changed locally only after the server call succeeds. The retry view
 * re-requests through the same presenter call as the first load.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.entity.AllUgcEntity;
import ai.talbevan.data.entity.AttentionEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talbevan.ttcloud.nim.utils.LKSessionUtils;
import com.talbevan.ttcloud.nim.utils.TransformIdUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.presenter.RecommendFansPresenter;
import com.talbevan.ttcloud.sdk.util.HudTipUtil;
import com.talbevan.ttcloud.sdk.util.StatusBarUtil;
import com.talbevan.ttcloud.sdk.view.RecommendFansView;
import com.talbevan.ttcloud.sdk.view.adapter.RecFansAdapter;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.widget.PowerfulRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.netease.nim.uikit.api.NimUIKit;

import java.util.List;

/**
 * 推荐粉丝界面
 */

public class RecommendFansActivity extends BaseActivity<RecommendFansPresenter> implements RecommendFansView {

    /**
     * These fields are assigned by RecommendFansActivity_ViewBinding, so they cannot be private.
     * They must be bound before initView runs, because it reads mRecyclerView's parent.
     */
    PowerfulRecyclerView mRecyclerView;
    LinearLayout titleLayout;
    RecFansAdapter mAdapter;

    /**
     * Both views are inflated once in initView and used as the adapter's empty view. mNoDataView
     * is used when a load leaves no rows, and netErrorView when a load fails while the list is
     * empty.
     */
    private View mNoDataView, netErrorView;
    /**
     * The presenter passes one of these codes back to loadRecommendFansSuccess. FIRST_LOAD and
     * REFRESH replace the list, and LOAD_MORE appends to it.
     */
    public static final int FIRST_LOAD = 1;
    public static final int REFRESH = 2;
    public static final int LOAD_MORE = 3;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_recommend_fans;
    }

    @Override
    protected RecommendFansPresenter createPresenter() {
        return new RecommendFansPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        statusBarAppStyle();
        // The views are inflated against the recycler's parent with attach set to false. They get
        // layout params for that container but are not added to it.
        mNoDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        netErrorView = getLayoutInflater().inflate(R.layout.layout_retry, (ViewGroup) mRecyclerView.getParent(), false);
        // Tapping retry repeats the same fetch that initData starts.
        netErrorView.findViewById(R.id.rl_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getRecommendFans();
            }
        });
        StatusBarUtil.darkMode(this, false);
    }

    @Override
    public void initData() {
        super.initData();
        mAdapter = new RecFansAdapter();
        // A single child-click handler dispatches on the clicked view's id. The avatar opens a
        // profile, the follow buttons toggle follow state, and any other child opens a chat only
        // in the contact-screen case.
        mAdapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> {
                final AllUgcEntity allUgcEntity = (AllUgcEntity) adapter.getItem(position);
                // A click on a position with no item is ignored.
                if (allUgcEntity == null) {
                    return;
                }
                int id = view.getId();
                if (id == R.id.iv_avatar) {
                    Intent intent = new Intent();
                    intent.setClass(this, WeiboActivity.class);
                    intent.putExtra("extra_source_id", allUgcEntity.source_id);
                    startActivity(intent);
                } else if (id == R.id.rt_attention) {
                    // The first argument 0 asks for a follow. On success, the row at the clicked
                    // position gets subsource_status 2 and the whole list is redrawn from the new
                    // value.
                    ApiConnection.attentionSync(0, allUgcEntity.source_id, new JsonCallback<LzyResponse<AttentionEntity>>() {
                        @Override
                        public void onSuccess(Response<LzyResponse<AttentionEntity>> response) {
                            HudTipUtil.addAttentionSuccess(getCurrentActivity());
                            mAdapter.getData().get(position).subsource_status = 2;
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                } else if (id == R.id.rt_each_other || id == R.id.rt_followed) {
                    // The argument 1 asks for an unfollow, for both the mutual and the followed
                    // buttons. On success, the row's status goes back to 1.
                    ApiConnection.attentionSync(1, allUgcEntity.source_id, new JsonCallback<LzyResponse<AttentionEntity>>() {
                        @Override
                        public void onSuccess(Response<LzyResponse<AttentionEntity>> response) {
                            HudTipUtil.cancelAttentionSuccess(getCurrentActivity());
                            mAdapter.getData().get(position).subsource_status = 1;
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    // A chat opens only when the launching intent carried
                    // FROM_TYPE_CONTACT_ACTIVITY under extra_from_type. Otherwise the click does
                    // nothing.
                    if (getIntent().getSerializableExtra("extra_from_type") == FansActivity.FromType.FROM_TYPE_CONTACT_ACTIVITY) {
                        AllUgcEntity result = mAdapter.getData().get(position);
                        // source_id must parse as a long, or Long.valueOf throws. The row's name
                        // is stored as the mark name for the derived account before the session
                        // opens.
                        LKSessionUtils.setMarkName(TransformIdUtils.transToAccount(Long.valueOf(result.source_id)), result.source_name);
                        goToChat(TransformIdUtils.transToAccount(Long.valueOf(result.source_id)));
                    }
                }
            }
        );
        mRecyclerView.setAdapter(mAdapter);
        // The first fetch runs only after the adapter is attached, so its callback has a list to
        // fill.
        mPresenter.getRecommendFans();
    }

    private void goToChat(String account) {
        NimUIKit.startP2PSession(this, account);
    }

    /**
     * This method is bound to the search bar. On API 16 and above it goes through
     * startActivityWithOptions, which adds a scene transition only from API 21.
     */
    public void openSearchActivity() {
        Intent intent = new Intent();
        intent.setClass(this, SearchFansActivity.class);
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            startActivityWithOptions(intent);
        } else {
            startActivity(intent);
        }
    }

    private void startActivityWithOptions(Intent intent) {
        // options stays null below API 21, so those devices fall through to a plain start. For
        // example, on API 19 the transition is skipped and startActivity(intent) runs.
        ActivityOptions options = null;
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            options = ActivityOptions.makeSceneTransitionAnimation(this);
        }
        if (android.os.Build.VERSION.SDK_INT >= 16 && options != null) {
            startActivity(intent, options.toBundle());
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void loadRecommendFansSuccess(List<AllUgcEntity> data, int type) {
        titleLayout.setVisibility(View.VISIBLE);
        // size counts only the incoming page and treats null as empty. After the adapter is
        // updated, it is used to tell "no more pages" apart from "page added".
        int size = data == null ? 0 : data.size();
        switch (type) {
            case FIRST_LOAD:
                mAdapter.initRefresh(data);
                break;
            case REFRESH:
                mAdapter.initRefresh(data);
                break;
            case LOAD_MORE:
                mAdapter.loadMoreData(data);
                break;
        }

        // The checks run in order. If the whole adapter is empty, the no-data view shows.
        // Otherwise an empty page ends load-more, and a non-empty page resets the footer for the
        // next page. For example, a LOAD_MORE returning 0 items onto 20 rows keeps the 20 rows and
        // calls loadMoreEnd(false).
        if (mAdapter.getData().size() == 0)
            mAdapter.setEmptyView(mNoDataView);
        else if (size == 0)
            mAdapter.loadMoreEnd(false);
        else
            mAdapter.loadMoreComplete();
    }

    @Override
    public void loadRecommendFansFail(String failMessage) {
        // The title bar is hidden on any failure. The retry view replaces the list only when it is
        // empty, so a failed load-more keeps the existing rows.
        titleLayout.setVisibility(View.GONE);
        if (mAdapter.getData().size() == 0)
            mAdapter.setEmptyView(netErrorView);
    }

    /**
     * Bound to the back button by the view binding.
     */
    public void back() {
        finish();
    }

}
