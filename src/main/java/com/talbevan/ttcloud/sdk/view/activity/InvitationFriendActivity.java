/*
 * Shows the user's invitation code and a paged list of invited friends. initView builds the list
 * with a header that holds the code, the copy button and the two share buttons, and resets paging;
 * initData then asks for the first page. Each successful response shows the code, stores the
 * server timestamp, advances pageIndex, and replaces or appends rows according to loadType.
 * Scrolling idle on the last row asks for the next page. The two share buttons send a link made
 * from the server address, the source id and the code, then report task "10007". The paging fields
 * and the last response are static, so every instance of this screen shares them.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.entity.InvitationFriendEntity;
import ai.talbevan.data.entity.TaskCompleteEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;
import ai.talbevan.data.util.Urls;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.util.ClickUtils;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.ThirdCheckUtil;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.view.adapter.InvitationFriendAdapter;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import um.lugq.socialsdk.ShareHelper;

public class InvitationFriendActivity extends BaseActivity {
    private TextView tv_code;
    private TextView tv_copy;
    private TextView tv_wx_icon, tv_qq_icon;
    public RecyclerView recyclerView;
    private InvitationFriendAdapter adapter;
    private View headerView;
    private View footerView;
    /**
     * Latest successful response. Copy and both shares read it, and each does nothing while it is
     * still null.
     */
    private static InvitationFriendEntity mEntity;
    private RecyclerView.LayoutManager linearManager;
    /**
     * Gate for load-more requests. It is set false when a page is requested and set true again by
     * a non-empty page or an error.
     */
    private boolean isCanLoadMoreData;
    public static final int FIRST_LOAD = 1;
    public static final int REFRESH = 2;
    public static final int LOAD_MORE = 3;
    /**
     * Set by loadData before the request and read by createPageData when the response arrives.
     * Overlapping requests would all see the last type set.
     */
    public static int loadType;
    private int defaultPic = R.drawable.ic_wx_circle_logo;

    public void back() {
        finish();
    }

    /**
     * Page number sent with the next request. It starts at 0 and goes up by one on every response
     * that has a body, even when that page is empty.
     */
    private static int pageIndex;
    /**
     * Timestamp from the previous response, sent with the next request; null for the first.
     */
    private static String timestamp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        linearManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new InvitationFriendAdapter(new ArrayList<InvitationFriendEntity.Data>());
        recyclerView.setLayoutManager(linearManager);
        adapter.bindToRecyclerView(recyclerView);
        initHeaderView();
        // The paging fields are static, so they are reset here. Otherwise a new instance of the
        // screen would continue from an earlier one's page and timestamp.
        timestamp = null;
        pageIndex = 0;
        isCanLoadMoreData = true;
    }

    @Override
    public void initData() {
        super.initData();
        loadData(FIRST_LOAD);
    }

    private void loadData(int type) {
        loadType = type;
        // A response whose body is null is ignored, so no rows change and pageIndex stays the
        // same.
        ApiConnection.getInvitationFriend(pageIndex, timestamp, new JsonCallback<LzyResponse<InvitationFriendEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<InvitationFriendEntity>> response) {
                if (response.body() != null) {
                    mEntity = response.body().data;
                    createPageData(response.body().data);
                }
            }

            @Override
            public void onError(Response<LzyResponse<InvitationFriendEntity>> response) {
                super.onError(response);
                // Re-opens the gate so that the next scroll to the bottom can retry the same page.
                isCanLoadMoreData = true;
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        // initListener uses views found in initHeaderView, so it relies on initView having run
        // first.
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies only after a response has arrived and the code is non-empty.
                if (mEntity != null && !TextUtils.isEmpty(mEntity.code)) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    //将文本内容放到系统剪贴板里。
                    cmb.setPrimaryClip(ClipData.newPlainText("Label", mEntity.code));
                    ToastUtil.showShort(InvitationFriendActivity.this, "复制成功，快去粘贴吧");
                }
            }
        });
        tv_wx_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFirstClick()) {
                    shareWX();
                }
            }
        });
        tv_qq_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFirstClick()) {
                    shareQQ();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 0 is RecyclerView.SCROLL_STATE_IDLE. When scrolling stops with the last item
                // visible, the next page is requested. isCanLoadMoreData blocks repeat requests
                // until a non-empty page or a failed request returns it to true.
                if (newState == 0) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    int itemCount = recyclerView.getLayoutManager().getItemCount();
                    if (lastVisibleItemPosition == itemCount - 1) {
                        if (isCanLoadMoreData) {
                            loadData(LOAD_MORE);
                            isCanLoadMoreData = false;
                        }
                    }
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on a row's avatar open WeiboActivity, which receives that row's
                // media_id as "extra_source_id".
                if (view.getId() == R.id.iv_avatar) {
                    InvitationFriendEntity.Data data = (InvitationFriendEntity.Data) adapter.getItem(position);
                    Intent intent = new Intent();
                    intent.setClass(InvitationFriendActivity.this, WeiboActivity.class);
                    intent.putExtra("extra_source_id", data.media_id);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Shows a toast and stops if WeChat is missing. It does nothing if ContextHolder.hasTaskValid
     * is false or no response has arrived yet.
     */
    private void shareWX() {
        if (!ThirdCheckUtil.isWXInstalled(this)) {
            ToastUtil.showShort(this, "您未安装微信");
            return;
        }
        if (ContextHolder.hasTaskValid()) {
            if (mEntity != null) {
                // For example, with source id 42 and code AB12 the link is Urls.SERVER followed by
                // "/view/lk_activity/invite.html?source_id=42&code=AB12".
                String url = Urls.SERVER + "/view/lk_activity/invite.html?source_id=" + LoginUtil.getSourceId() + "&code=" + mEntity.code;
                ShareHelper.share(this, SHARE_MEDIA.WEIXIN, "https://cdn.example/lk_activity/images/hongbao.png", defaultPic, url, "【乐享】好友邀你领红包", "我已领取红包并提现到微信，也送你一个188元现金红包赶紧去提现吧~");
                // Runs right after the share call is made, without waiting for any share result.
                taskComplete();
            }
        }
    }

    /**
     * Works like shareWX but checks for QQ and shares to QQ.
     */
    private void shareQQ() {
        if (!ThirdCheckUtil.isQQInstalled(this)) {
            ToastUtil.showShort(this, "您未安装QQ");
            return;
        }
        if (ContextHolder.hasTaskValid()) {
            if (mEntity != null) {
                String url = Urls.SERVER + "/view/lk_activity/invite.html?source_id=" + LoginUtil.getSourceId() + "&code=" + mEntity.code;
                ShareHelper.share(this, SHARE_MEDIA.QQ, "https://cdn.example/lk_activity/images/hongbao.png", defaultPic, url, "【乐享】好友邀你领红包", "我已领取红包并提现到微信，也送你一个188元现金红包赶紧去提现吧~");
                taskComplete();
            }
        }
    }

    /**
     * Reports task "10007" only when tasks are valid and it is in the task list. On success it
     * refreshes the task info; this method adds no error handling of its own.
     */
    private void taskComplete() {
        if (ContextHolder.hasTaskValid() && ContextHolder.hasInTaskList("10007")) {
            ApiConnection.postTaskComplete("10007", "share", new JsonCallback<LzyResponse<TaskCompleteEntity>>() {
                @Override
                public void onSuccess(Response<LzyResponse<TaskCompleteEntity>> response) {
                    ContextHolder.getTaskInfo();
                }
            });
        }
    }

    private void initHeaderView() {
        // The views found below exist only inside this header, so they stay null until this method
        // has run.
        headerView = LayoutInflater.from(this).inflate(R.layout.invitation_friend_head_layout, null, false);
        tv_code = (TextView) headerView.findViewById(R.id.tv_code);
        tv_copy = (TextView) headerView.findViewById(R.id.tv_copy);
        tv_wx_icon = (TextView) headerView.findViewById(R.id.tv_wx_icon);
        tv_qq_icon = (TextView) headerView.findViewById(R.id.tv_qq_icon);

        LinearLayout headerLayout = adapter.getHeaderLayout();
        if (headerLayout != null) {
            // Emptying the adapter's header layout first keeps only one header, even if this
            // method runs again.
            headerLayout.removeAllViews();
        }
        adapter.setHeaderView(headerView);
    }

    /**
     * Shows an empty-state footer. createPageData calls it only when the adapter holds no rows at
     * all.
     */
    private void initFooterView() {
        footerView = LayoutInflater.from(this).inflate(R.layout.layout_invitationfriend_null, null, false);
        LinearLayout footerLayout = adapter.getFooterLayout();
        if (footerLayout != null) {
            footerLayout.removeAllViews();
        }
        adapter.setFooterView(footerView);
    }


    private void createPageData(InvitationFriendEntity entity) {
        tv_code.setText(entity.code);

        timestamp = entity.timestamp;

        // May be null; size then counts as 0.
        List<InvitationFriendEntity.Data> list = entity.page_data.data;
        pageIndex++;
        int size = list == null ? 0 : list.size();

        // FIRST_LOAD and REFRESH replace all rows, and LOAD_MORE appends the page. Any other value
        // leaves the rows as they were.
        switch (loadType) {
            case FIRST_LOAD:
                adapter.firstLoad(list);
                break;
            case REFRESH:
                adapter.firstLoad(list);
                break;
            case LOAD_MORE:
                adapter.loadMore(list);
                break;

        }
        // Uses the adapter's total rows, not this page's size. An empty first page therefore shows
        // the empty-state footer.
        if (adapter.getData().size() == 0) {
            initFooterView();
        } else {
            // Example: page 0 returns 10 rows, so pageIndex becomes 1, the gate opens and more can
            // load. A later page with 0 rows marks the end and shows a toast. The gate stays
            // false, so scrolling sends no more requests.
            if (size == 0) {
                adapter.removeAllFooterView();
                adapter.loadMoreEnd(false);
                ToastUtil.showShort(InvitationFriendActivity.this, "哎呀，已经加载到底了");
            } else {
                adapter.removeAllFooterView();
                isCanLoadMoreData = true;
                adapter.loadMoreComplete();
            }
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_invitation_friend;
    }

}
