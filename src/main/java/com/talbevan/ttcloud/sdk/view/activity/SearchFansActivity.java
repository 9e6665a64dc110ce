/*
 * Lets the user search their fans by keyword, then follow, unfollow or open a fan's profile from
 * the results. Keywords from the keyboard's search action or from the retry view go to
 * SearchFansPresenter.searchFans. Results arrive in searchFansSuccess or searchFansFail, which
 * update FansAdapter or show the empty or retry view. Follow changes go through
 * SearchFansPresenter.attention, and attentionSuccess writes the new status into the adapter item
 * at the position it receives.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.domain.Fans;
import ai.talbevan.data.util.ListUtils;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.blankj.utilcode.util.KeyboardUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.presenter.SearchFansPresenter;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.HudTipUtil;
import com.talbevan.ttcloud.sdk.util.StatusBarUtil;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.view.SearchFansView;
import com.talbevan.ttcloud.sdk.view.adapter.FansAdapter;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.widget.CancelAttentionDialog;
import com.talbevan.ttcloud.sdk.view.widget.PowerfulRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SearchFansActivity extends BaseActivity<SearchFansPresenter> implements SearchFansView {

    PowerfulRecyclerView mRecyclerView;
    EditText et_keyword;

    private View mNoDataView;
    private View netErrorView;

    private FansAdapter mAdapter;
    private int mPageNum = 0;
    private int mRefreshType;

    public static final int FIRST_LOAD = 1;
    public static final int REFRESH = 2;
    public static final int LOAD_MORE = 3;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_search_fans;
    }

    @Override
    protected SearchFansPresenter createPresenter() {
        return new SearchFansPresenter(this);
    }

    @Override
    public void initData() {
        super.initData();
        mAdapter = new FansAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // rt_attention follows with type 0. rt_each_other and rt_followed first show a
        // confirmation dialog and unfollow with type 1 only when it reports choice 0. iv_avatar
        // opens the profile, and other child ids do nothing.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            Fans item = (Fans) adapter.getItem(position);
            if (id == R.id.rt_attention) {
                // position is captured at tap time and passed to the presenter; attentionSuccess
                // later uses it as an index into the adapter's data.
                mPresenter.attention(item.source_id, position, 0);
            } else if (id == R.id.rt_each_other || id == R.id.rt_followed) {
                CancelAttentionDialog dialog = new CancelAttentionDialog();
                dialog.show(getSupportFragmentManager());
                dialog.setOnClickItemListener(which -> {
                    if (which == 0) {
                        mPresenter.attention(item.source_id, position, 1);
                    }
                });
            } else if (id == R.id.iv_avatar) {
                Intent intent = new Intent();
                intent.setClass(this, WeiboActivity.class);
                intent.putExtra("extra_source_id", item.source_id);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initView() {
        super.initView();

        mNoDataView = getLayoutInflater().inflate(R.layout.empty_view,
                (ViewGroup) mRecyclerView.getParent(), false);
        netErrorView = getLayoutInflater().inflate(R.layout.layout_retry,
                (ViewGroup) mRecyclerView.getParent(), false);
        // Retry repeats the search with the current text; an empty keyword only shows a toast.
        netErrorView.findViewById(R.id.rl_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String keyword = et_keyword.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtil.showShort(ContextHolder.getContext(), "输入内容不能为空!");
                    return;
                }
                mPresenter.searchFans(keyword);
                KeyboardUtils.hideSoftInput(getCurrentActivity());
            }
        });
        Transition transition = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // use enter transitions
            transition = TransitionInflater.from(this).inflateTransition(R.transition.fade);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setEnterTransition(transition);
        }
        statusBarAppStyle();
        StatusBarUtil.darkMode(this, false);
        // IME_ACTION_SEARCH starts a search and returns false so default handling continues; every
        // other action returns true, which consumes it.
        et_keyword.setOnEditorActionListener((v, actionId, event) -> {
            switch (actionId) {
                case EditorInfo.IME_ACTION_SEARCH:
                    KeyboardUtils.hideSoftInput(getCurrentActivity());
                    String keyword = et_keyword.getText().toString();
                    if (TextUtils.isEmpty(keyword)) {
                        ToastUtil.showShort(ContextHolder.getContext(), "输入内容不能为空!");
                        return false;
                    }
                    mPresenter.searchFans(keyword);
                    KeyboardUtils.hideSoftInput(getCurrentActivity());
                    return false;
                    default:
                        break;
            }
            return true;
        });
    }

    public void clear() {
        et_keyword.setText("");
    }

    public void back() {
        this.finish();
    }

    @Override
    public void searchFansSuccess(List<Fans> list, int refreshType) {
        // A null or empty page becomes an empty list, so the checks below treat it as zero items
        // rather than failing on null.
        if (ListUtils.isEmpty(list)) {
            list = new ArrayList<>();
        }
        mPageNum ++;
        int size = list.size();
        String keyword = et_keyword.getText().toString();
        switch (refreshType){
            case REFRESH:
            case FIRST_LOAD:
                mAdapter.initRefresh(list, keyword);
                break;
            case LOAD_MORE:
                mAdapter.loadMoreData(list, keyword);
                break;
                default:
                    break;
        }
        // With the adapter still empty, the no-data view is shown. Otherwise zero items in this
        // page ends loading more, and any non-empty page completes the load. Example: LOAD_MORE
        // returning 0 items while 15 are listed calls loadMoreEnd(false).
        if(mAdapter.getData().size() == 0) {
            mAdapter.setEmptyView(mNoDataView);
        } else {
            if (size == 0) {
                mAdapter.loadMoreEnd(false);
            } else {
                mAdapter.loadMoreComplete();
            }
        }
    }

    /**
     * The retry view replaces the list only when nothing is shown yet; otherwise the load-more
     * footer shows the failure and the existing results stay.
     */
    @Override
    public void searchFansFail(String message) {
        if (mAdapter.getData().size() == 0) {
            mAdapter.setEmptyView(netErrorView);
        } else {
            mAdapter.loadMoreFail();
        }
    }

    /**
     * type 1 sets the item's subsource_status to 1; any other type, such as the 0 sent for a
     * follow, sets 2. position must still be a valid index into the adapter's data, or get throws
     * IndexOutOfBoundsException.
     */
    @Override
    public void attentionSuccess(int position, int type) {
        if(type == 1) {
            HudTipUtil.cancelAttentionSuccess(this);
            mAdapter.getData().get(position).subsource_status = 1;
        } else {
            HudTipUtil.addAttentionSuccess(this);
            mAdapter.getData().get(position).subsource_status = 2;
        }
        // The whole list is refreshed instead of only the changed row.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void attentionFail(String message) {
        // String.valueOf shows the text "null" for a null message instead of throwing.
        ToastUtil.showShort(ContextHolder.getContext(), String.valueOf(message));
    }
}
