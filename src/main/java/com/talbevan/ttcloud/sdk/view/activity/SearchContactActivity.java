/*
 * Lets the user search contacts by keyword and open a chat or profile from the results. The
 * keyword from the keyboard's search action or from the retry view goes to
 * SearchFansPresenter.searchFans. The presenter reports back through the SearchFansView callbacks,
 * which fill or extend SearchContactAdapter or show the empty or retry view. Those callbacks
 * depend on the adapter created in initData and the views inflated in initView. Tapping an avatar
 * opens WeiboActivity; tapping any other child view records a mark name and starts a one-to-one
 * chat.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.domain.Fans;
import ai.talbevan.data.domain.User;
import ai.talbevan.data.entity.UserEntity;
import ai.talbevan.data.entity.mapper.UserEntityDataMapper;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;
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
import com.talbevan.ttcloud.nim.utils.LKSessionUtils;
import com.talbevan.ttcloud.nim.utils.TransformIdUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.presenter.SearchFansPresenter;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.HudTipUtil;
import com.talbevan.ttcloud.sdk.util.StatusBarUtil;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.view.SearchFansView;
import com.talbevan.ttcloud.sdk.view.adapter.SearchContactAdapter;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.widget.PowerfulRecyclerView;
import com.lzy.okgo.model.Response;
import com.netease.nim.uikit.api.NimUIKit;

import java.util.ArrayList;
import java.util.List;

public class SearchContactActivity extends BaseActivity<SearchFansPresenter> implements SearchFansView {

    /**
     * Assigned by SearchContactActivity_ViewBinding rather than in this class; null until that
     * binding has run.
     */
    PowerfulRecyclerView mRecyclerView;
    EditText et_keyword;

    private View mNoDataView;
    private View netErrorView;

    private SearchContactAdapter mAdapter;

    /**
     * Refresh types that searchFansSuccess receives: FIRST_LOAD and REFRESH go to initRefresh, and
     * LOAD_MORE goes to loadMoreData.
     */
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
        mAdapter = new SearchContactAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Branches on the id of the tapped child view: only iv_avatar opens the profile screen,
        // and every other child id starts a chat.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            Fans item = (Fans) adapter.getItem(position);
            if (id == R.id.iv_avatar) {
                Intent intent = new Intent();
                intent.setClass(this, WeiboActivity.class);
                intent.putExtra("extra_source_id", item.source_id);
                startActivity(intent);
            } else {
                // The item's name is recorded as the mark name under its accid before the chat is
                // opened.
                LKSessionUtils.setMarkName(item.accid, item.name);
                goToChat(item.source_id);
            }
        });
    }

    /**
     * Resolves the chat account from a source id. On success it uses the accid from the server
     * response when that is non-null. Otherwise, and on any request error, it uses an account
     * derived from source_id itself, so every completed request opens a chat. For that fallback
     * source_id must parse as a long, or Long.parseLong throws NumberFormatException.
     */
    private void goToChat(String source_id) {
        ApiConnection.getUserInfoBySourceId(source_id, new JsonCallback<LzyResponse<UserEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<UserEntity>> response) {
                UserEntity userEntity = response.body().data;
                User user = UserEntityDataMapper.newInstance().transform(userEntity);
                if (user.accid != null) {
                    NimUIKit.startP2PSession(SearchContactActivity.this, user.accid);
                } else {
                    NimUIKit.startP2PSession(SearchContactActivity.this,
                            TransformIdUtils.transToAccount(Long.parseLong(source_id)));
                }
            }

            @Override
            public void onError(Response<LzyResponse<UserEntity>> response) {
                super.onError(response);
                NimUIKit.startP2PSession(SearchContactActivity.this,
                        TransformIdUtils.transToAccount(Long.parseLong(source_id)));
            }
        });
    }

    @Override
    public void initView() {
        super.initView();

        // Both views are inflated against the list's parent with attachToRoot false, so they take
        // that parent's layout params without being added to it; the adapter shows them later as
        // its empty view.
        mNoDataView = getLayoutInflater().inflate(R.layout.empty_view,
                (ViewGroup) mRecyclerView.getParent(), false);
        netErrorView = getLayoutInflater().inflate(R.layout.layout_retry,
                (ViewGroup) mRecyclerView.getParent(), false);
        // Retry repeats the search with the current text; an empty keyword shows a toast and sends
        // no request.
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
        // The fade transition is loaded on KITKAT and above, but it is set as the window's enter
        // transition only on LOLLIPOP and above.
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
        // Only IME_ACTION_SEARCH triggers a search, and it returns false so the action still gets
        // default handling; any other action returns true, which marks it as consumed.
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
        // A null or empty result is treated as zero items, so the end-of-list checks below still
        // run.
        if (ListUtils.isEmpty(list)) {
            list = new ArrayList<>();
        }
        int size = list.size();
        String keyword = et_keyword.getText().toString();
        switch (refreshType) {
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
        // Once the adapter is updated, an empty adapter shows mNoDataView. Otherwise a page with
        // zero items ends loading more, and any non-empty page completes the current load.
        // Example: LOAD_MORE with 0 new items while 20 are shown calls loadMoreEnd(false).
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

    /**
     * When nothing is shown yet, the retry view replaces the list; when items are already shown,
     * only the load-more footer reports the failure and the existing results stay.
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
     * type 1 sets the item's subsource_status to 1, and any other type sets it to 2; position must
     * index the adapter's current data, or get throws IndexOutOfBoundsException.
     */
    @Override
    public void attentionSuccess(int position, int type) {
        if (type == 1) {
            HudTipUtil.cancelAttentionSuccess(this);
            mAdapter.getData().get(position).subsource_status = 1;
        } else {
            HudTipUtil.addAttentionSuccess(this);
            mAdapter.getData().get(position).subsource_status = 2;
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void attentionFail(String message) {
        // String.valueOf turns a null message into the text "null" instead of throwing.
        ToastUtil.showShort(ContextHolder.getContext(), String.valueOf(message));
    }
}
