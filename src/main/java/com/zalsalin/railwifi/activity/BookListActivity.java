/*
 * Shows a paged grid of books, with a horizontal strip of recommended books in a list header and a
 * tag filter panel above it. Each fetch goes out through requestBookList, and the reply is handled
 * in handleMessage. That handler builds the tag filter the first time a reply carries a taglist,
 * attaches the header once, adds rlist and list to the shared lists, and advances pageIndex. A tag
 * change resets pageIndex to 1 and clears both lists before asking again, so the next reply
 * replaces the content instead of adding to it. loadMore asks for a further page only when the
 * last reply set isNextPage to "1".
 */
package com.zalsalin.railwifi.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.adapter.BookListAdapter;
import com.zalsalin.railwifi.adapter.BookRecommendAdapter;
import com.zalsalin.railwifi.event.MovieTagEvent;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.GsonResponseObject.BookListElem;
import com.zalsalin.railwifi.network.GsonResponseObject.bookListResp;
import com.zalsalin.railwifi.network.request.BookListRequest;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.EmptyViewHelper;
import com.zalsalin.railwifi.utils.PlayerController;
import com.zalsalin.railwifi.utils.PlayerController.TagFilterStyle;
import com.zalsalin.railwifi.utils.PlayerController.TagSelectListener;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.TagData.TagItem;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.zalsalin.railwifi.view.PreLoadGridView;
import com.zalsalin.railwifi.view.PreLoadListView.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 图书列表 
 */

public class BookListActivity extends TitleRootActivity implements TagSelectListener, OnLoadMoreListener{
	
	LinearLayout recommendContainer;
	
	LinearLayout recommendLayout;	 //推荐栏的布局
	
	BookRecommendAdapter recommendAdapter;
	
	BookListAdapter bookAdapter;
	
	View headerView;
	
	/**
	 * Makes sure headerView is added to the grid only once; it is attached on the first reply
	 * whose rlist is not empty.
	 */
	boolean headerAttached = false;
	
	PlayerController tagFilter = null;
	
	PreLoadGridView bookListView = null;
	
	
	List<BookListElem> bookList = new ArrayList<BookListElem>();
	List<BookListElem> recommendList = new ArrayList<BookListElem>();
	
	/**
	 * The next page to request. It starts at 1 and goes up after each successful reply, so once
	 * page 1 has loaded it is 2. While it is 1, a reply clears the lists before filling them.
	 */
	int pageIndex = 1;
	
	
	/**
	 * Taken from the reply's isNextPage and checked by loadMore before it asks for another page.
	 */
	boolean hasNextPage = false;
	
	private String keyword = "";
	private String sortType = "";
	
	/**
	 * Extra value sent with the click statistics; when it is empty, the events go out with the
	 * book id only.
	 */
	String filterKey = "";
	
	EmptyViewHelper emptyView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		
		setLeftButtonBackground(R.drawable.xfs_sy_fhsy);
		setRightButtonBackground(R.drawable.xfs_sy_sx);
		hideRightButton();
		setTitleTextOrignal(4, "小说");
		leftButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	
	@Override
	public void onDoubleClick()
	{
		// Also called after the first page loads, so a fresh result set starts at the top.
		bookListView.smoothScrollToPosition(0);
	}
	
	/**
	 * 标签切换事件
	 */
	public void onEventMainThread(MovieTagEvent event)
	{
		if (event.subTagId != null) // 两层标签
		{
			keyword = event.subTagId;
			filterKey = event.tagId + "&" + event.subTagId;
			String countryName = event.tagName + "-" + event.subTagName;
			sortType = "2";
			StatisticsUtils.onEventWithParams(this, "novelrecommend_tag", event.tagId, event.subTagId);
			
			bookList.clear();
			recommendList.clear();
			pageIndex = 1;
			// The lists are cleared and pageIndex is set back to 1 first, so the reply is treated
			// as a first page.
			requestBookList("" + pageIndex, keyword, sortType);
			setTitleText(countryName);
			
		} else {
			keyword = event.tagId;
			filterKey = event.tagId;
			String countryName = event.tagName;
			if (!"全部".equals(event.tagName))
			{
				filterKey = "";
			} else {
				StatisticsUtils.onEventWithParam(this, "novelrecommend_tag", event.tagId);
				filterKey = "ALL";
			}
			sortType = "1";
			bookList.clear();
			recommendList.clear();
			pageIndex = 1;
			requestBookList("" + pageIndex, keyword, sortType);
			setTitleText(countryName);
		}
	}
	
	@TargetApi(16)
	private void initViews()
	{
		headerView = this.getLayoutInflater().inflate(R.layout.header_book_list, null);
		recommendLayout = (LinearLayout)headerView.findViewById(R.id.llyt_recommend);
		ViewUtils.setTopMargin(recommendLayout, 38);
		
		TextView tvRecommend =  (TextView)headerView.findViewById(R.id.tv_recommend);
		ViewUtils.setTextSize(tvRecommend, 30);
		ViewUtils.setTopMargin(tvRecommend, 4);
		ViewUtils.setBottomMargin(tvRecommend, 0);
		ViewUtils.setLeftMargin(tvRecommend, 28);
		tvRecommend.setFocusable(true);
		tvRecommend.setFocusableInTouchMode(true);
		tvRecommend.requestFocus();
		HorizontalScrollView hsvRecommend = (HorizontalScrollView)headerView.findViewById(R.id.hsv_recommend);
		ViewUtils.setHeight(hsvRecommend, 460);
		// setScrollBarSize exists only from API 16, which is why there is a version check here as
		// well as the @TargetApi mark.
		if(Build.VERSION.SDK_INT >= 16)
			hsvRecommend.setScrollBarSize(DensityUtils.dip2px(this, 6.0F));
		recommendContainer = (LinearLayout)headerView.findViewById(R.id.llyt_recomm_context);
		ViewUtils.setHeight(recommendContainer, 460);
		
		recommendAdapter = new BookRecommendAdapter(getApplication());
		bookListView = (PreLoadGridView)findViewById(R.id.gv_book_lst);
		bookListView.setPreLoadListener(this);
		bookAdapter = new BookListAdapter(getApplication());
		bookAdapter.setData(bookList);
		
		View centerLine = headerView.findViewById(R.id.v_line_center);
		ViewUtils.setBottomMargin(centerLine, 5);
		ViewUtils.setHeight(centerLine, 1);
		
		bookListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		bookListView.setVerticalSpacing(DensityUtils.dip2px(getApplication(), 30.0F));
		bookListView.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is checked against the adapter's count before the item is cast, so
				// positions outside the adapter's range do nothing.
				if(bookAdapter!=null && position<bookAdapter.getCount() && position>=0)
				{
					BookListElem item = (BookListElem) bookAdapter.getItem(position);
					Intent intent = new Intent(BookListActivity.this.getApplication(), BookDetailActivity.class);
					intent.putExtra("mediaid", item.book_id);
					intent.putExtra("book_title", item.name);
					startActivity(intent);
					if (TextUtils.isEmpty(filterKey))
						StatisticsUtils.onEventWithParam(BookListActivity.this, "novelrecommend_list", item.book_id);
					else
						StatisticsUtils.onEventWithParams(BookListActivity.this, "novelrecommend_list", item.book_id, filterKey);
				}
			}
		});
		
		emptyView = new EmptyViewHelper(findViewById(R.id.inc_choose_empty));
		emptyView.hide();
		// The first request uses pageIndex 1, an empty keyword and an empty sortType.
		this.requestBookList(String.valueOf(pageIndex), keyword, sortType);
	}
	
	@Override
	public void onBackPressed() {
		StatisticsUtils.onEvent(this, "novelrecommend_back", "2");
		super.onBackPressed();
	}
	
	/**
	 * Rebuilds the whole strip from the adapter on each call and puts a spacer 34 wide before
	 * every item except the first. The width is count*285+4, so three books give 859.
	 */
	final void refreshRecommendViews()
	{
		recommendContainer.removeAllViews();
		for(int i = 0; i< recommendAdapter.getCount(); i++)
		{
			if(i!=0)
			{
				View addView = new View(this);
				addView.setLayoutParams(new LayoutParams(34, LayoutParams.MATCH_PARENT));
				recommendContainer.addView(addView);
			}
			// No convertView is passed, so each item view is built new, and its listener keeps its
			// own index i.
			View tmp = recommendAdapter.getView(i, null, null);
			tmp.setOnClickListener(new BookClickListener(i));
			recommendContainer.addView(tmp);
		}
		int containerWidth =  recommendAdapter.getCount() * 285 + 4;
		ViewUtils.setWidth(recommendContainer, containerWidth);
	}
	
	/**
	 * Handles two message codes and always returns false. For a book-list reply, a missing or
	 * non-"0" response shows the no-network view on page 1, or sets the list's state to 1 on later
	 * pages. pageIndex does not change on failure, so a retry asks for the same page.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what)
		{
			case -1171087: // 图书列表请求返回
				if(msg.obj != null)
				{
					bookListResp respObj = (bookListResp)msg.obj;
					if("0".equals(respObj.status))
					{
						hideNotNet();
						// The tag filter is built only once; taglists in later replies are ignored
						// after that.
						if (respObj.taglist != null && respObj.taglist.length != 0 && tagFilter == null)
						{
							TagFilterStyle tagFilterStyle = new TagFilterStyle();
							tagFilterStyle.selectedColor = 0xFFFF6600;
							tagFilterStyle.normalColor = 0xFF3F3F43;
							tagFilterStyle.backgroundColor = 0xFFFFFFFF;
							tagFilterStyle.textColor = 0xFF3F3F43;
							tagFilterStyle.subTextColor = 0xFF3F3F43;
							tagFilterStyle.dividerColor = 0xFFEFEFEF;
							tagFilterStyle.dividerHeight = 1;
							tagFilter = new PlayerController(this, getTitleBar(), tagFilterStyle, respObj.taglist);
							if(bookListView != null) {
								LinearLayout layout = tagFilter.getTagLayout();
								bookListView.addHeaderView(layout);
								bookListView.setOutScrollChangeListener(tagFilter);
								tagFilter.bindListView(bookListView);
								tagFilter.bindFilterButton(getRightButton());
								tagFilter.setCategory(4);
								tagFilter.setTagSelectListener(this);
							}
						}
						
						if(respObj.rlist != null && respObj.rlist.length != 0) 
						{
							if(!headerAttached)
							{
								// The adapter is removed before addHeaderView and set again right
								// after.
								if(bookListView.getAdapter()!=null)
								{
									bookListView.setAdapter(null);
								}
								bookListView.addHeaderView(headerView);
								headerAttached = true;
								bookListView.setAdapter(bookAdapter);
							}
							// Recommendations from later pages are added to the strip; the strip
							// is only cleared when the reply is for page 1.
							if(pageIndex==1)recommendList.clear();
							headerView.setVisibility(View.VISIBLE);
							Collections.addAll(recommendList, respObj.rlist);
							recommendAdapter.setData(recommendList);
							refreshRecommendViews();
						}
						else
						{
							// The header is hidden only when page 1 brings no recommendations; on
							// later pages an empty rlist leaves the strip as it is.
							if(recommendLayout!= null && pageIndex==1)headerView.setVisibility(View.GONE);
						}
						
						if (respObj.list!= null && respObj.list.length != 0) 
						{
							if(pageIndex==1)bookList.clear();
							Collections.addAll(bookList, respObj.list);
							bookAdapter.setData(bookList);
							bookAdapter.notifyDataSetChanged();
						}
						else if (pageIndex == 1)
						{
							// An empty first page shows the empty view but still advances the page
							// counter.
							emptyView.show(tagFilter);
							
						}
						
						// This step and the pageIndex increment run even when list was empty.
						hasNextPage  = "1".equals(respObj.isNextPage)? true: false;
						pageIndex++;
						
						// Covers replies that did not attach the header, so the grid still gets
						// its adapter.
						if(bookListView.getAdapter()==null)
						{
							bookListView.setAdapter(bookAdapter);
						}
						bookListView.setHasNextPage(this.hasNextPage);
						bookListView.stopLoading();
						// pageIndex is 2 only right after page 1 has loaded.
						if(pageIndex == 2)
						{
							this.onDoubleClick();
						}
					}
					else
					{
						if(pageIndex==1)showNotNet();
						else bookListView.setState(1);
					}
				}
				else
				{
					if(pageIndex==1)showNotNet();
					else bookListView.setState(1);
				}
				
				break;
			// Starts again from page 1 with the current keyword and sortType.
			case 248027135: // 从第一页重新请求数据
				hasNextPage = false;
				pageIndex = 1;
				requestBookList("" + pageIndex, keyword, sortType);
				break;
		}
		return false;
	}

	
	private void requestBookList(String nextPage, String keyword, String sortType)
	{
		// Each call sends a new request, with the page number as a string.
		new BookListRequest(nextPage, keyword, sortType).sendRequest(new Handlers(this));
	}
	
	@Override
	protected void reloadNet() {
		super.reloadNet();
		// Asks again for the current pageIndex, which a failed reply leaves unchanged.
		requestBookList(String.valueOf(pageIndex), keyword, sortType);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// tagFilter is null until a reply brings a taglist, so the check is needed here.
		if(tagFilter != null)
		{
			tagFilter.release();
		}
		super.onDestroy();
	}

	@Override
	public int subContentViewId() {
		return R.layout.activity_book_list;
	}
	@Override
	public void loadMore() {
		// Does nothing once a reply has reported that there is no next page.
		if(hasNextPage)
			requestBookList(String.valueOf(pageIndex), keyword, sortType);
	}
	
	/**
	 * Opens the detail screen for one recommended book. The index is fixed when the listener is
	 * built and checked again against the adapter's current count when the book is clicked.
	 */
	private class BookClickListener implements View.OnClickListener{
		
		private int position = -1;
		
		public BookClickListener(int _position){
			position = _position;
		}
		
		@Override
		public void onClick(View v) {
			if(recommendAdapter!=null && position < recommendAdapter.getCount() && position >= 0)
			{
				String bookId = recommendAdapter.getItem(position).book_id;
				String bookTitle = recommendAdapter.getItem(position).name;
				// The statistics event carries filterKey only when a filter is set, in the same
				// way as clicks on the grid.
				if (TextUtils.isEmpty(filterKey))
					StatisticsUtils.onEventWithParam(BookListActivity.this, "novelrecommend_recommend1", bookId);
				else
					StatisticsUtils.onEventWithParams(BookListActivity.this, "novelrecommend_recommend1", bookId, filterKey);
				Intent intent = new Intent(BookListActivity.this.getApplication(), BookDetailActivity.class);
				intent.putExtra("mediaid", bookId);
				intent.putExtra("book_title", bookTitle);
				BookListActivity.this.startActivity(intent);
			}
		}
	}

	/**
	 * An empty keyword means sortType "1", and any other keyword means "2". The method clears both
	 * lists, tells both adapters, rebuilds the now-empty strip, marks the grid as having a next
	 * page, and then asks for page 1.
	 */
	@Override
	public void onTagSelected(List<TagItem> list, String keyword) {
		emptyView.bind(tagFilter, this);
		
		this.keyword = keyword;
		if(TextUtils.isEmpty(keyword)) 
			this.sortType = "1";
		else
			this.sortType = "2";
		pageIndex = 1;
		recommendList.clear();
		bookList.clear();
		bookAdapter.setData(bookList);
		recommendAdapter.setData(bookList);
		
		if(recommendAdapter != null)
		{
			recommendAdapter.notifyDataSetChanged();
		}
		
		if(bookAdapter != null)
		{
			bookAdapter.notifyDataSetChanged();
		}
		
		// Clears the recommendation views right away instead of waiting for the reply.
		refreshRecommendViews();
		bookListView.setHasNextPage(true);
		
		emptyView.reset();
		this.requestBookList(""+pageIndex, this.keyword, this.sortType);
	}

	@Override
	public void onTagPanelStateChanged(boolean b) {
		if (b) {
			if(tagFilter.isTagPanelShown())
				setRightButtonBackground(R.drawable.dnw_yxtxqy_fl_black_1080);
			else
				setRightButtonBackground(R.drawable.xfs_sy_sx);
		}
	}
}
