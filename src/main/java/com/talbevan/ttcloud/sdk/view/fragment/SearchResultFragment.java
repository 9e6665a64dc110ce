/*
 * Shows paged article search results for a keyword. refresh stores the keyword, resets the page to
 * 0 and asks the presenter for the first page. When the adapter hits the end of the list, it
 * requests the next page with the same keyword. The presenter reports through loadSuccess, passing
 * back FIRST_LOAD or LOAD_MORE to choose between replacing and appending. The page counter
 * advances on each success, and comparing the returned count with the page size decides whether
 * more pages may follow; loadFail leaves the counter so the same page is requested again.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.source.TalbeVanRepository;
import ai.talbevan.data.source.local.TalbeVanLocalDataSource;
import ai.talbevan.data.source.remote.TalbeVanRemoteDataSource;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.presenter.SearchResultPresenter;
import com.talbevan.ttcloud.sdk.view.SearchResultView;
import com.talbevan.ttcloud.sdk.view.activity.ImageInPagerActivity;
import com.talbevan.ttcloud.sdk.view.activity.ReadNewsActivity;
import com.talbevan.ttcloud.sdk.view.activity.WebViewActivity;
import com.talbevan.ttcloud.sdk.view.adapter.NewsAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class SearchResultFragment extends SupportFragment implements SearchResultView,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private Context mContext;
    private NewsAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private View mNoDataView;

    private SearchResultPresenter mPresenter;

    /**
     * Keyword of the last refresh, reused by every load-more so later pages match the first.
     */
    private String mCurrKeyWord;
    /**
     * Kept as text and parsed to an int in loadSuccess for the end-of-results check.
     */
    private static final String PAGE_SIZE = "10";
    /**
     * Index of the next page to request: 0 after refresh, raised by one after each successful
     * load.
     */
    private int mPageNum = 0;

    /**
     * Mode codes sent to the presenter and echoed back into loadSuccess.
     */
    public static final int FIRST_LOAD = 0;
    public static final int LOAD_MORE = 2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tsd_fragment_search, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView(this.getView());
        mPresenter = new SearchResultPresenter(TalbeVanRepository.getInstance(TalbeVanRemoteDataSource.getInstance(),
                TalbeVanLocalDataSource.getInstance()), this);
    }

    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerview);
        // Set as the adapter's empty view when a load leaves the adapter with no rows.
        mNoDataView = getLayoutInflater().inflate(R.layout.tsd_fragment_searchnews_nodata, (ViewGroup) mRecyclerView.getParent(), false);

        mAdapter = new NewsAdapter();
        mAdapter.setOnItemClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);


    }

    public void refresh(String key) {
        mCurrKeyWord = key;
        // The first page is 0; its success raises the counter to 1 for the next load-more.
        mPageNum = 0;
        mPresenter.getSearchNews(key, mPageNum, FIRST_LOAD);
    }

    @Override
    public void loadSuccess(List<Article> results, int firstLoad) {
        // Raised even when the page came back null or empty.
        mPageNum++;
        int length = results == null ? 0 : results.size();
        switch (firstLoad) {
            case FIRST_LOAD:
                mAdapter.firstLoad(results);
                break;
            case LOAD_MORE:
                mAdapter.loadMoreData(results);
                break;
            default:
                break;
        }
        // Example: a first page of 10 calls loadMoreComplete so scrolling may fetch more; a
        // following page of 4 is under 10 and calls loadMoreEnd, ending further requests; a first
        // page of 0 leaves no rows and shows the no-data view.
        if (mAdapter.getData().size() == 0)
            mAdapter.setEmptyView(mNoDataView);
        else {
            if (length < Integer.valueOf(PAGE_SIZE))
                mAdapter.loadMoreEnd(false);
            else
                mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void loadFail() {
        // The page counter is not raised, so retrying requests the same page.
        mAdapter.loadMoreFail();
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
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Article article = (Article) adapter.getItem(position);
        if (null == article)
            return;
        // A row click only redraws the list.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Sends source_url as text under the video key, view_url under the view-url key, and the
     * article itself; String.valueOf turns a null source_url into "null".
     */
    private void goToPicActivity(Article news) {
        if (null == news) {
            return;
        }

        String content = String.valueOf(news.source_url);
        String title = news.view_url;

        Intent intent = new Intent();
        intent.setClass(mContext, ImageInPagerActivity.class);

        intent.putExtra("extra_view_url", title);
        intent.putExtra("extra_video_url", content);
        intent.putExtra("extra_data", news);
        startActivity(intent);
    }

    /**
     * The web screen gets only the article.
     */
    private void goToH5Activity(Article newsChannel) {
        if (null == newsChannel) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(mContext, WebViewActivity.class);
        intent.putExtra("extra_data", newsChannel);
        startActivity(intent);
    }

    private void goToReaderActivity(Article news) {
        if (null == news) {
            return;
        }

        String content = String.valueOf(news.source_url);
        String title = news.view_url;

        Intent intent = new Intent();
        intent.setClass(mContext, ReadNewsActivity.class);

        intent.putExtra("extra_view_url", title);
        intent.putExtra("extra_video_url", content);
        intent.putExtra("extra_data", news);
        // Unlike the other two screens, this one is started for a result with request code 100.
        startActivityForResult(intent, 100);
    }

    @Override
    public void onLoadMoreRequested() {
        // Uses the stored keyword and current page with LOAD_MORE so the results are appended.
        mPresenter.getSearchNews(mCurrKeyWord, mPageNum, LOAD_MORE);
    }
}
