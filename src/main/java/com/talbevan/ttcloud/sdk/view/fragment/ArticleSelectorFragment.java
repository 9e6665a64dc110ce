/*
 * Shows a paged, searchable list of articles from which the user picks up to nine; with argument 1
 * it pages through getImMyActicleList, otherwise through getImMyCollectList. initListener starts
 * the first load and wires search, scroll-to-load-more, selection and opening an item. Each load
 * sends pageIndex, pagesize and words, and onLoadSuccess merges the page into the adapter and
 * advances pageIndex. Selected items live in a static collection shared by every instance,
 * re-matched by iid to freshly loaded items so their checked state survives reloads, and every
 * selection change posts a sticky SelectArticleEvent with the count.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.entity.RedPackageArrayArticlesEntity;
import ai.talbevan.data.entity.RedPackageArticlesEntity;
import ai.talbevan.data.entity.mapper.FootPrintEntityDataMapper;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.KeyboardUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.data.entity.event.SelectArticleEvent;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.util.OpenActManager;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.util.UIUtils;
import com.talbevan.ttcloud.sdk.view.activity.AlbumActivity;
import com.talbevan.ttcloud.sdk.view.activity.ArticleSelectorActivity;
import com.talbevan.ttcloud.sdk.view.activity.LKVideoActivity;
import com.talbevan.ttcloud.sdk.view.activity.MapActivity;
import com.talbevan.ttcloud.sdk.view.activity.NewsDetailActivity;
import com.talbevan.ttcloud.sdk.view.adapter.RedPackageUnitArticleAdapter;
import com.talbevan.ttcloud.sdk.view.base.BaseFragment;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.talbevan.ttcloud.sdk.view.widget.PowerfulRecyclerView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ArticleSelectorFragment extends BaseFragment {

    public EditText et_input;

    /**
     * Page size sent with every request.
     */
    private static final int pagesize = 15;
    private static final String ARG_PARAM1 = "param1";
    /**
     * Read from the factory argument; 1 selects getImMyActicleList and any other value
     * getImMyCollectList.
     */
    private int mPosition;

    public PowerfulRecyclerView recyclerview;
    public TextView tv_empty;
    private RedPackageUnitArticleAdapter mAdapter;
    /**
     * Copy of the adapter's data after each load, emptied when the list is empty.
     */
    private ArrayList<RedPackageArticlesEntity> mData;
    /**
     * Query sent to the API; it takes inputWords only when a search is submitted, so typing alone
     * does not change what paging loads.
     */
    private String words;
    private String inputWords = "";
    /**
     * Static, so the selection outlives this fragment and is shared by all instances until
     * clearSelectData empties it.
     */
    private static RedPackageArrayArticlesEntity selectedData;
    /**
     * True after a non-empty page; false while a load-more is in flight or after an empty page, so
     * one scroll cannot fire two loads.
     */
    private boolean isCanLoadMore = false;
    /**
     * Next page to request; reset to 0 for a first load or search and incremented only after a
     * page that returned items.
     */
    private int pageIndex = 0;
    /**
     * Load types passed through loadListArticles to onLoadSuccess, where they decide whether the
     * adapter is replaced or appended to.
     */
    public static final int FIRST_LOAD = 1;
    public static final int SEARCH = 2;
    public static final int LOAD_MORE = 3;


    /**
     * Empties the input and words. The reload from page 0 is therefore unfiltered.
     */
    public void clickCancel() {
        et_input.setText("");
        words = "";
        pageIndex = 0;
        loadListArticles(FIRST_LOAD);
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    public ArticleSelectorFragment() {
        // Required empty public constructor
    }

    /**
     * The int is stored under ARG_PARAM1 and read back into mPosition in initData.
     */
    public static ArticleSelectorFragment getInstance(int param1) {
        ArticleSelectorFragment fragment = new ArticleSelectorFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void initView(View view) {
        super.initView(view);
        words = "";
        // Created only when the static is null, so selections made in an earlier instance are
        // kept.
        if (selectedData == null) {
            selectedData = new RedPackageArrayArticlesEntity();
        }
        tv_empty.setVisibility(View.GONE);
        recyclerview.setVisibility(View.VISIBLE);

        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // inputWords keeps the untrimmed text, or empty when the input is only whitespace,
                // so an all-space query never starts a search.
                if (null != et_input.getText()) {
                    if (et_input.getText().toString().trim().length() > 0) {
                        inputWords = et_input.getText().toString();
                    } else {
                        inputWords = "";

                    }
                } else {
                    inputWords = "";

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        if (getArguments() != null) {
            mPosition = getArguments().getInt(ARG_PARAM1);
        }
        // Starts with no data; pages arrive through onLoadSuccess.
        mAdapter = new RedPackageUnitArticleAdapter(null);

        recyclerview.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        //点击搜索按钮调用接口
        et_input.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action submits: a non-empty inputWords becomes words and paging
            // restarts at 0, while an empty one just hides the keyboard. Search returns false so
            // the editor's default handling still runs; other actions return true and are
            // consumed.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(getActivity());
                if (!TextUtils.isEmpty(inputWords)) {
                    words = inputWords;
                    pageIndex = 0;
                    loadListArticles(SEARCH);
                }
                return false;
            }
            return true;
        });
        // Requests the first page with the current words, which is empty unless a search was
        // submitted.
        loadListArticles(FIRST_LOAD);
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Casts to GridLayoutManager; a load-more fires only when scrolling stops with
                    // the very last item visible, e.g. position 14 of 15 items.
                    int lastVisibleItemPosition = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    if (lastVisibleItemPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                        if (isCanLoadMore) {
                            // Cleared before the request so further idle events at the bottom do
                            // not queue another page; only a non-empty page sets it again.
                            isCanLoadMore = false;
                            loadListArticles(LOAD_MORE);
                        }
                    }
                }
            }
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            boolean flag = false;
            RedPackageArticlesEntity d = (RedPackageArticlesEntity) adapter.getItem(position);
            if (view.getId() == R.id.selector) {
                boolean isSelected = d.isSelected;
                // A tenth selection is refused with a dialog, while unchecking is always allowed,
                // so with 9 selected the user can still deselect one.
                if (!isSelected && selectedData.size() >= 9) {
                    showErrorDialog();
                    flag = true;
                }
                if (!flag) {
                    d.isSelected = !isSelected;
                    if (d.isSelected) {
                        selectedData.add(d);
                    } else {
                        selectedData.remove(d);
                    }
                    // Sticky, so a subscriber registered later still receives the latest count.
                    SelectArticleEvent event = new SelectArticleEvent(selectedData.size());
                    EventBus.getDefault().postSticky(event);
                }
                // Runs even when the selection was refused, redrawing the unchanged checkbox.
                mAdapter.notifyDataSetChanged();
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            RedPackageArticlesEntity item = (RedPackageArticlesEntity) adapter.getItem(position);
            Intent intent = new Intent();
            // content_type picks the screen: 2, 8 and 9 open LKVideoActivity, 101 opens
            // MapActivity with the iid, 102 an album map or AlbumActivity depending on the
            // content, and any other value NewsDetailActivity.
            if (item.content_type == 2 || item.content_type == 8
                    || item.content_type == 9) {
                //视频
                intent.setClass(getContext(), LKVideoActivity.class);
                intent.putExtra("extra_data", FootPrintEntityDataMapper.newInstance().transform(item));
                startActivityForResult(intent, 100);
            } else if (item.content_type == 101) {
                //地图贴点
                intent.setClass(getContext(), MapActivity.class);
                intent.putExtra("extra_footprint_details", item.iid);
                intent.putExtra("extra_index", -1);
                startActivity(intent);
            } else if (item.content_type == 102) {
                //地图
                if (Article.isAlbumMap(item.content)) {
                    // The cast requires the host activity to be an ArticleSelectorActivity,
                    // otherwise it throws ClassCastException.
                    OpenActManager.get().gotoAlbumMap((ArticleSelectorActivity) getActivity(), item.iid, null);
                } else {
                    AlbumActivity.startAlbumActivity(getActivity(), item.iid);
                }
            } else {
                intent.setClass(getContext(), NewsDetailActivity.class);
                intent.putExtra("extra_position", position);
                intent.putExtra("extra_channel_id", 0);
                intent.putExtra("extra_data", FootPrintEntityDataMapper.newInstance().transform(item));
                startActivityForResult(intent, 100);
            }
        });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_article_seletor;
    }

    /**
     * Both branches send the same paging fields and handle errors the same way; on success the
     * page and the original type go on to onLoadSuccess.
     */
    private void loadListArticles(int type) {
        if (mPosition == 1) {
            ApiConnection.getImMyActicleList(pageIndex, pagesize, words, new JsonCallback<LzyResponse<RedPackageArrayArticlesEntity>>() {
                @Override
                public void onSuccess(Response<LzyResponse<RedPackageArrayArticlesEntity>> response) {
                    onLoadSuccess(response.body().data, type);
                }

                @Override
                public void onError(Response<LzyResponse<RedPackageArrayArticlesEntity>> response) {
                    super.onError(response);
                    // A failed load-more leaves isCanLoadMore false, so scrolling cannot request
                    // another page until a later load succeeds.
                    recyclerview.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.VISIBLE);
                    ToastUtil.showShort(getContext(), "文章列表加载失败");
                }
            });
        } else {
            ApiConnection.getImMyCollectList(pageIndex, pagesize, words, new JsonCallback<LzyResponse<RedPackageArrayArticlesEntity>>() {
                @Override
                public void onSuccess(Response<LzyResponse<RedPackageArrayArticlesEntity>> response) {
                    onLoadSuccess(response.body().data, type);
                }

                @Override
                public void onError(Response<LzyResponse<RedPackageArrayArticlesEntity>> response) {
                    super.onError(response);
                    recyclerview.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.VISIBLE);
                    ToastUtil.showShort(getContext(), "文章列表加载失败");
                }
            });
        }
    }

    /**
     * Merges a page by type, re-syncs the selection, then sets visibility and paging from the page
     * size; data null counts as size 0. Example: a search returning 0 items empties the list and
     * shows tv_empty, while a load-more returning 0 keeps the list, stops paging and shows a
     * toast.
     */
    private void onLoadSuccess(RedPackageArrayArticlesEntity data, int type) {
        int size = 0;
        if (data != null) {
            size = data.size();
        }

        switch (type) {
            case FIRST_LOAD:
                if (mAdapter != null) {
                    mAdapter.firstLoad(data);
                }
                break;
            case SEARCH:
                if (mAdapter != null) {
                    // An empty search result clears the list instead of leaving the previous
                    // results on screen.
                    if (size == 0) {
                        if (mData != null) {
                            mData.clear();
                        }
                        mAdapter.removeAll();
                    } else {
                        mAdapter.firstLoad(data);
                    }
                }
                break;
            case LOAD_MORE:
                if (mAdapter != null) {
                    mAdapter.loadMoreData(data);
                }
                break;
            default:

                break;
        }
        // mData mirrors the adapter's contents after the merge.
        if (mAdapter != null) {
            if (mAdapter.getData().size() == 0) {
                if (mData != null) {
                    mData.clear();
                }
                mAdapter.removeAll();
            } else {
                if (mData == null) {
                    mData = new ArrayList<>();
                }
                mData.clear();
                mData.addAll(mAdapter.getData());
            }
        } else {
            recyclerview.setVisibility(View.GONE);
            tv_empty.setVisibility(View.VISIBLE);
        }
        boolean flag = false;
        // For each selected entry whose iid matches a loaded item not yet marked, the item is
        // marked and replaces the stored entry at the same index, so the selection holds the
        // objects the list shows and later toggles act on them; matches already marked are left
        // alone.
        for (int i = 0; selectedData != null && i < selectedData.size(); i++) {
            if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                break;
            }
            for (int j = 0; j < mAdapter.getData().size(); j++) {
                if (selectedData.get(i).iid.equals(mAdapter.getData().get(j).iid)) {
                    if (!mAdapter.getData().get(j).isSelected) {
                        mAdapter.getData().get(j).isSelected = true;
                        selectedData.remove(i);
                        selectedData.add(i, mAdapter.getData().get(j));
                        flag = true;
                    }
                    break;
                }
            }
        }
        // Redraws only when a mark was changed.
        if (flag) {
            mAdapter.notifyDataSetChanged();
        }

        // An empty adapter always shows tv_empty. Otherwise pageIndex advances only on a non-empty
        // page: after page 0 returns 15 items it becomes 1 and paging is re-enabled, while an
        // empty page leaves it unchanged.
        if (mAdapter.getData().size() == 0) {
            recyclerview.setVisibility(View.GONE);
            tv_empty.setVisibility(View.VISIBLE);
        } else {
            if (size == 0) {
                isCanLoadMore = false;
                ToastUtil.showShort(getContext(), "已经到底了");
            } else {
                recyclerview.setVisibility(View.VISIBLE);
                tv_empty.setVisibility(View.GONE);
                isCanLoadMore = true;
                pageIndex++;
            }
        }
    }

    /**
     * Returns the shared static collection itself, not a copy.
     */
    public RedPackageArrayArticlesEntity getSelectedData() {
        return selectedData;
    }

    /**
     * Empties the shared selection in place, so every instance sees it empty; no event is posted
     * and the list is not redrawn.
     */
    public void clearSelectData() {
        if (selectedData != null) {
            selectedData.clear();
        }
    }

    /**
     * Shown when a tenth selection is attempted; the dialog is 240 dp wide and its rt_ok button
     * only dismisses it.
     */
    private void showErrorDialog() {
        final MaterialDialog materialDialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.dialog_select_article, true).build();
        materialDialog.getCustomView().findViewById(R.id.rt_ok).setOnClickListener(view -> {
            materialDialog.dismiss();
        });
        Window window = materialDialog.getWindow();
        window.setLayout(UIUtils.dip2Px(240), ViewGroup.LayoutParams.WRAP_CONTENT);
        materialDialog.show();
    }

    public void refresh() {
    }
}
