/*
 * Search landing screen showing hot search tags and past search history. Once the activity exists,
 * the views are looked up and a presenter is built with the repository and this fragment as its
 * view. The presenter answers through showHotSearch and showHist. History is requested again each
 * time the fragment becomes visible and after the clear footer is tapped. Tapping a tag or history
 * row hands the term to the SearchCallback given through setCallBack.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import ai.talbevan.data.source.TalbeVanRepository;
import ai.talbevan.data.source.local.TalbeVanLocalDataSource;
import ai.talbevan.data.source.remote.TalbeVanRemoteDataSource;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.listener.SearchCallback;
import com.talbevan.ttcloud.sdk.presenter.SearchNewsPresenter;
import com.talbevan.ttcloud.sdk.view.adapter.HistorySearchAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class SearchNewsFragment extends SupportFragment implements
        SearchNewsView, TagFlowLayout.OnTagClickListener, BaseQuickAdapter.OnItemClickListener {
    private SearchNewsPresenter mPresenter;

    /**
     * Set in onAttach and cleared in onDetach; used for the layout manager and for inflating tag
     * views.
     */
    private Context mContext;
    private RecyclerView mRecyclerView;
    private View mClearView;
    private TagFlowLayout mFlowLayout;

    /**
     * The list last passed to showHotSearch; onTagClick indexes it by position, so it must be the
     * same list the tag adapter shows.
     */
    private List<String> mHot;

    private SearchCallback mCallback;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tsd_fragment_search_news, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up before the presenter exists, so presenter callbacks into
        // showHotSearch or showHist find them set.
        initView(this.getView());
        mPresenter = new SearchNewsPresenter(TalbeVanRepository.getInstance(TalbeVanRemoteDataSource.getInstance(),
                TalbeVanLocalDataSource.getInstance()), this);
    }

    private void initView(View view) {
        mFlowLayout = view.findViewById(R.id.flowlayout);
        mRecyclerView = view.findViewById(R.id.recyclerview);
        // The footer is inflated once and reused by every showHist call.
        mClearView = getLayoutInflater().inflate(R.layout.tsd_item_searchnews_clear, (ViewGroup) mRecyclerView.getParent(), false);
        mClearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing and then re-querying makes the list redraw from the stored, now empty,
                // history.
                mPresenter.clearHistory();
                mPresenter.getHistorySearch();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);

        mFlowLayout.setOnTagClickListener(this);
    }

    @Override
    public void showHotSearch(List<String> hot) {
        mHot = hot;
        // 展示热门搜索
        MyTagAdapter mAdapter = new MyTagAdapter(hot);
        mFlowLayout.setAdapter(mAdapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    @Override
    public void showHist(List<String> list) {
        HistorySearchAdapter adapter = new HistorySearchAdapter(list);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);

        // The reused footer may still be held by the previous adapter's footer container, and a
        // View can have only one parent, so it is detached before being added again at footer
        // index 0.
        ViewGroup parent = (ViewGroup) mClearView.getParent();
        if (null != parent)
            parent.removeAllViewsInLayout();
        adapter.addFooterView(mClearView, 0);
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        String s = mHot.get(position);
        if (null != mCallback) {
            mCallback.onItemClick(s);
        }
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        String s = (String) adapter.getItem(position);
        if (null != mCallback) {
            mCallback.onItemClick(s);
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reloaded on every return to visibility so newly made searches appear in the history.
        mPresenter.getHistorySearch();
    }

    public class MyTagAdapter extends TagAdapter<String> {

        public MyTagAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String item) {
            // Inflated with no parent; TagFlowLayout adds the returned view itself.
            TextView tv = (TextView) View.inflate(mContext, R.layout.tsd_item_hottag, null);
            tv.setText(item);
            return tv;
        }
    }

    /**
     * Optional; tag and history clicks are ignored while it is null.
     */
    public void setCallBack(SearchCallback callBack) {
        this.mCallback = callBack;
    }
}
