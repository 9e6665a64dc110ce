/*
 * Message-notification hub with four entries, each with a red-dot badge in fl_reds: index 0
 * subscriptions, 1 system notices, 2 the UpStatusActivity entry, 3 comments. initListener starts
 * two requests that only ever turn badges on. Opening an entry hides its badge and either asks the
 * server to clear that dot or, for system notices, stores last_time locally. finish posts a sticky
 * RefreshInfoEvent.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.Fans;
import ai.talbevan.data.entity.SystemNotifyDotEntity;
import ai.talbevan.data.entity.UserEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;
import ai.talbevan.data.util.TsdSPUtils;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.data.entity.event.RefreshInfoEvent;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.OpenActManager;
import com.talbevan.ttcloud.sdk.view.adapter.FansAdapter;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.talbevan.ttcloud.sdk.view.widget.PowerfulRecyclerView;
import com.flyco.roundview.RoundFrameLayout;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NotifyActivity extends BaseActivity {

    PowerfulRecyclerView mRecyclerView;
    /**
     * Values for the refreshType argument of onLoadFansSuccess.
     */
    public static final int FIRST_LOAD = 1;
    public static final int REFRESH = 2;
    public static final int LOAD_MORE = 3;
    private FansAdapter mAdapter;
    private int mRefreshType;
    /**
     * Advanced on every successful load, refreshes included; this class never resets it.
     */
    private int mPageNum = 0;

    /**
     * Must hold at least four badges, because indices 0 to 3 are used directly.
     */
    List<RoundFrameLayout> fl_reds;
    TextView tv_title;
    Button btn_right;

    /**
     * Holds the initial value until hasSystemDot succeeds, so tapping system notices earlier
     * stores that value.
     */
    private String last_time = "";


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_nofity;
    }

    @Override
    public void initData() {
        super.initData();

        mAdapter = new FansAdapter();
    }

    @Override
    public void initListener() {
        super.initListener();
        // The adapter is attached before the requests start. The hasSystemDot result records
        // last_time and shows badge 1 when num is positive; it never hides the badge.
        mRecyclerView.setAdapter(mAdapter);
        loadDotStatus();
        ApiConnection.hasSystemDot(new JsonCallback<LzyResponse<SystemNotifyDotEntity>>() {

            @Override
            public void onSuccess(Response<LzyResponse<SystemNotifyDotEntity>> response) {
                SystemNotifyDotEntity body = response.body().data;
                last_time = body.last_time;
                if (body.num > 0) {
                    fl_reds.get(1).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Opens SubMsgActivity with extra_type 1. Badge 0 is hidden locally whatever the server call
     * returns.
     */
    public void attacation() {
        Intent intent = new Intent();
        intent.setClass(this, SubMsgActivity.class);
        intent.putExtra("extra_type", 1);
        startActivity(intent);
        fl_reds.get(0).setVisibility(View.INVISIBLE);
        ApiConnection.cancelRedDotWatch();
    }

    public void back() {
        finish();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        statusBarWhite();

        tv_title.setText("消息通知");
        btn_right.setVisibility(View.INVISIBLE);

        mRecyclerView.setNestedScrollingEnabled(false);

    }

    public void systemNotify() {
        OpenActManager.get().goActivity(this, SystemMessageActivity.class);
        fl_reds.get(1).setVisibility(View.INVISIBLE);
        // Saves last_time to shared preferences under the key "last_time" when the user opens
        // system notices.
        TsdSPUtils.put(ContextHolder.getContext(), "last_time", last_time);
    }

    public void up_item() {
        OpenActManager.get().goActivity(this, UpStatusActivity.class);
        fl_reds.get(2).setVisibility(View.INVISIBLE);
        ApiConnection.cancelRedDotUp();
    }

    public void comment() {
        ApiConnection.cancelRedDotComment();
        fl_reds.get(3).setVisibility(View.INVISIBLE);
        OpenActManager.get().goActivity(this, CommentsActivity.class);
    }

    /**
     * FIRST_LOAD and REFRESH replace the list, LOAD_MORE appends, and any other value changes
     * nothing. If the list is not empty, an empty page ends paging with loadMoreEnd(false), while
     * a non-empty page lets paging continue. An empty adapter gets neither call.
     */
    public void onLoadFansSuccess(List<Fans> body, int mRefreshType) {
        mPageNum += 1;
        int size = body == null ? 0 : body.size();
        switch (mRefreshType) {
            case FIRST_LOAD:
                mAdapter.initRefresh(body);
                break;
            case REFRESH:
                mAdapter.initRefresh(body);
                break;
            case LOAD_MORE:
                mAdapter.loadMoreData(body);
                break;
        }
        if (mAdapter.getData().size() != 0) {
            if (size == 0) {
                mAdapter.loadMoreEnd(false);
            } else {
                mAdapter.loadMoreComplete();
            }
        }
    }

    /**
     * 根据用户信息判断是否显示红点
     */
    private void loadDotStatus() {
        // Shows badge 3 when has_comment is positive, badge 0 for has_subsource and badge 2 for
        // has_up. Missing data or behavior_msg leaves all badges unchanged, and no badge is hidden
        // here.
        ApiConnection.getUserInfoByUid(LoginUtil.getUid(), new JsonCallback<LzyResponse<UserEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<UserEntity>> response) {
                UserEntity entity = response.body().data;
                if (entity == null) return;
                UserEntity.BehaviorMsg behavior_msg = entity.behavior_msg;
                if (behavior_msg == null) return;
                if (behavior_msg.has_comment > 0) {
                    fl_reds.get(3).setVisibility(View.VISIBLE);
                }
                if (behavior_msg.has_subsource > 0) {
                    fl_reds.get(0).setVisibility(View.VISIBLE);
                }
                if (behavior_msg.has_up > 0) {
                    fl_reds.get(2).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Response<LzyResponse<UserEntity>> response) {
                super.onError(response);
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Sticky, so a subscriber that registers after this point still receives the latest
        // RefreshInfoEvent.
        EventBus.getDefault().postSticky(new RefreshInfoEvent());
    }


}
