/*
 * ListView that requests the next page through OnLoadMoreListener when its last row comes into
 * view. Its footer states (0 loading, 1 tap to load more, 2 everything loaded), flags and 500 ms
 * side-line animation work as in PreLoadGridView. Unlike the grid, it does not add the footer at
 * construction: setState adds it only once the adapter holds rows beyond the headers, and
 * setHasNextPage or removeFooter can take it away again. It also adapts two simpler callbacks,
 * OnPreLoadListener and OutScrollListener, onto its own. Every scroll event is forwarded to an
 * optional outside OnScrollListener after its own handling.
 */
package com.zalsalin.railwifi.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.utils.FooterLayoutHelper;
import com.zalsalin.railwifi.utils.NetworkUtils;
import com.zalsalin.railwifi.utils.OutScrollChangeListener;

/**
 * 自定义ListView实现自动加载更多
 * 
 */
@SuppressLint("InflateParams")
public class PreLoadListView extends ListView {

	OnLoadMoreListener loadListener = null;
	private Context context = null;
	private LayoutInflater inflater;
	
	boolean isLoading = false;
	private final int defaultState = 1;
	int loadOffset = defaultState;
	boolean hasNextPage = true;
	
	TextView loadingTip = null;
	private View leftLine = null, rightLine = null;
	private View footerView = null;
	
	int state = 0; // 0正常状态：显示“正在加载...” 1:显示“加载更多” 2:显示“已加载完全部内容” 
	
	/**
	 * The internal listener occupies setOnScrollListener, so outside code receives scroll-state
	 * and scroll events here, after the load check.
	 */
	AbsListView.OnScrollListener outScrollListener = null;
	private OutScrollChangeListener outScrollChangeListener = null;
	
	Handler handler = null;
	
	/**
	 * The context must be an Activity, since initView casts it for FooterLayoutHelper.
	 */
	public PreLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(context);
		handler = new Handler();
		initView();
	}
	
	/**
	 * 设置状态,显示指定内容
	 */
	public void setState( int state )
	{
		this.state = state;

		// getCount includes header rows, so the footer is added only when real rows exist. For
		// example, 2 headers and no data give a count of 2 and no footer.
		if( getFooterViewsCount() == 0 && getAdapter() != null && getAdapter().getCount() > getHeaderViewsCount()) 
		{
			addFooterView(footerView);
			// Before API 19, a footer added after setAdapter shows only if the adapter was already
			// wrapped for headers or footers. With no headers it was not wrapped, so the adapter
			// is set again.
			if ( Build.VERSION.SDK_INT < 19 &&  getHeaderViewsCount() == 0) {
				setAdapter(getAdapter());
			}
		}
		if( loadingTip != null )
		{
			// 重新根据状态设置
			switch( this.state )
			{
				case 0:
					loadingTip.setText("正在载入...");
					loadingTip.setBackgroundDrawable(null);
					leftLine.setVisibility(View.INVISIBLE);
					rightLine.setVisibility(View.INVISIBLE);
					loadingPosition = 0;
					handler.removeCallbacks(loadRunnable);
					handler.postDelayed(loadRunnable, 500);
					break;
				case 1:
					loadingTip.setText( "加载更多");
					leftLine.setVisibility(View.INVISIBLE);
					rightLine.setVisibility(View.INVISIBLE);
					loadingTip.setBackgroundResource(R.drawable.bg_preload_bar);
					handler.removeCallbacks(loadRunnable);
					break;
				case 2:
					loadingTip.setText("已加载所有内容");
					leftLine.setVisibility(View.VISIBLE);
					rightLine.setVisibility(View.VISIBLE);
					loadingTip.setBackgroundDrawable(null);
					handler.removeCallbacks(loadRunnable);
					break;
				default:break;
			}
		}
	}
	

	/**
	 * 根据第一个可见项估算列表的纵向滚动距离
	 */
	public int getListScrollY() {
		int scrollY = 0;
		View c = getChildAt(0);
		if (c == null) {
			return 0;
		}
    	
    	int firstVisiblePosition = getFirstVisiblePosition();
    	int top = c.getTop();
    	// Assumes every row is as tall as the first visible one. Example: first visible 3, height
    	// 120 and top -40 give 40 + 360 = 400.
    	scrollY = -top + firstVisiblePosition * c.getHeight();
    	
		return scrollY;
	}
	
	/**
	 * 列表底部去除footer
	 */
	public void removeFooter() {
		// Checks only that one footer exists; a later setState puts it back once the adapter has
		// rows.
		if (getFooterViewsCount() == 1 && this.footerView != null) {
			removeFooterView(footerView);
		}
	}
	
	int loadingPosition = 0;
	
	Runnable loadRunnable = new Runnable() {

		@Override
		public void run() {
			if (state == 0 && leftLine != null && rightLine != null) {
				loadingPosition++;
				if (loadingPosition == 1) {
					leftLine.setVisibility(View.VISIBLE);
				} else if (loadingPosition == 3) {
					rightLine.setVisibility(View.VISIBLE);
				} else if (loadingPosition > 5) {
					loadingPosition = 0;
					leftLine.setVisibility(View.INVISIBLE);
					rightLine.setVisibility(View.INVISIBLE);
				}
				handler.postDelayed(this, 500);
			}
		}
	};
	
	
	
	/**
	 * 停止加载
	 */
	public void stopLoading()
	{
		isLoading = false;
		handler.removeCallbacks(loadRunnable);
	}
	
	/**
	 * 手动显示“加载更多”
	 */
	public void showLoadMore()
	{
		setState( 1);
	}
	
	/**
	 * 开始加载
	 */
	public void startLoading()
	{
		isLoading = true;
	}
	
	/**
	 * 设置是否还有下一页，列表为空时去除footer，没有下一页时显示“已加载所有内容”
	 */
	public void setHasNextPage( boolean hasNextPage )
	{
		this.hasNextPage = hasNextPage;
		// Once the footer is added, getCount covers headers and footers too. For example, 1
		// header, 1 footer and a count of 2 mean no data rows, so the footer goes and no end text
		// is shown.
		if ( getAdapter() != null && getAdapter().getCount() <= getHeaderViewsCount() + getFooterViewsCount() ) {
			removeFooter();
		} else if( !hasNextPage && loadingTip != null ) {
			setState( 2 );
		}
	}
	
	/**
	 * 设置上拉时剩余多少内容时开始加载
	 */
	public void setLoadOffset( int loadOffset )
	{
		this.loadOffset = loadOffset;
	}
	
	/**
	 * 设置加载更多监听
	 */
	public void setPreLoadListener( OnLoadMoreListener loadListener )
	{
		this.loadListener = loadListener;
	}
	
	/** Load-more listener of the game comments. */
	public interface OnPreLoadListener {
		void onLoadMore();
	}

	/**
	 * Replaces any earlier listener. The given listener must be non-null, as it is called without
	 * a check when a load fires.
	 */
	public void setPreLoadListener(final OnPreLoadListener listener) {
		setPreLoadListener(new OnLoadMoreListener() {
			@Override
			public void loadMore() {
				listener.onLoadMore();
			}
		});
	}

	/** A page arrived: loading stops and the footer offers more. */
	public void onDataLoaded() {
		// stopLoading first clears the flag and the animation; then state 1 lets the next arrival
		// at the bottom, or a tap, load again.
		stopLoading();
		showLoadMore();
	}

	/** The page came back empty: loading stops. */
	public void onNoData() {
		// state is left unchanged, so the footer keeps its current text with the animation
		// stopped.
		stopLoading();
	}

	/**
	 * 设置加载框的背景色
	 */
	public void setLoadBarBackgroud(int backgroudColor) {
		if (this.loadingTip != null && this.loadingTip.getBackground() instanceof GradientDrawable) {
			GradientDrawable bg = (GradientDrawable) this.loadingTip.getBackground();
			bg.setColor(backgroudColor);
			this.loadingTip.setBackgroundDrawable(bg);
		}
	}
	
	/**
	 * 暴露出去的滚动监听
	 */
	public void setOutScrollListener( AbsListView.OnScrollListener onScrollListener ) {
		this.outScrollListener = onScrollListener;
	}
	
	/** Told how far the list moved on each scroll step (positive: towards the top). */
	public interface OutScrollListener {
		void callScrollAmount(int amount);
	}

	public void setOutScrollListener(final OutScrollListener listener) {
		setOutScrollListener(new AbsListView.OnScrollListener() {
			int lastScrollY = 0;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// lastScrollY starts at 0, so the first event reports minus the current estimate.
				// Example: 400 before and 460 now gives -60.
				int scrollY = getListScrollY();
				listener.callScrollAmount(lastScrollY - scrollY);
				lastScrollY = scrollY;
			}
		});
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (this.outScrollChangeListener != null) {
			this.outScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
		}
	}

	private void initView()
	{
		// Unlike the grid, the footer is not added here; setState adds it once there is data.
		footerView = inflater.inflate(R.layout.include_preload_listview_footer, null);
		new FooterLayoutHelper((Activity) context).adaptLayout(R.layout.include_preload_listview_footer, footerView);
		loadingTip = (TextView) footerView.findViewById(R.id.tv_loading_tip);
		leftLine = footerView.findViewById(R.id.view_left_line);
		rightLine = footerView.findViewById(R.id.view_right_line);
		this.setFooterDividersEnabled( false );
		loadingTip.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (state == 1) {
					setState(0);
					isLoading = true;
					if( loadListener != null )loadListener.loadMore();
				}
			}
		});
		
		setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if( scrollState == SCROLL_STATE_FLING && (state != 0 || loadListener == null) )
				{
					// After a fling with no load running, reaching the bottom can start a load again.
					isLoading = false;
				}
				// Forwarded after the internal fling handling, in every scroll state.
				if( outScrollListener != null ) {
					outScrollListener.onScrollStateChanged(view, scrollState);
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if( totalItemCount > 0 && (firstVisibleItem + visibleItemCount) >= ( totalItemCount ) ) {
					if( loadOffset <= getHeight() - getChildAt( getChildCount() -1).getTop() && hasNextPage) {
						if( !isLoading) {
							isLoading = true;
							if( loadListener != null ) {
								setState( 0);
								loadListener.loadMore();
							}
						}
						else	if (state == 1)
						{
							// 在没停止加载的前提下，在状态为“加载更多”且网络恢复的情况下，再次尝试加载
							if (!"disconnect".equals(NetworkUtils.getNetworkType(MainApplication.getAppContext())) && null != loadListener) {
								// Switching to state 0 keeps the next onScroll event from retrying
								// again.
								setState( 0);
								loadListener.loadMore();
							}
						}
					}
				}
				if( outScrollListener != null ) {
					outScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			}

			
		});
	}
	
	public void setOnOutScrollChangeListener( OutScrollChangeListener onOutScrollChangeListener ) {
		this.outScrollChangeListener = onOutScrollChangeListener;
	}
	

	
	/**
	 * Only delegates. The footer is not added here, but setState may set the adapter again before
	 * API 19.
	 */
	@Override
	public void setAdapter( ListAdapter adapter )
	{
		super.setAdapter( adapter );
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (isLoading && state == 0) {
			handler.removeCallbacks(loadRunnable);
			handler.postDelayed(loadRunnable, 500);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(loadRunnable);
		super.onDetachedFromWindow();
	}
	

	/**
	 * Also used by the grid and scroll views. After a call, the view requests again only once
	 * isLoading is cleared by stopLoading, onDataLoaded, onNoData or a fling.
	 */
	public static interface OnLoadMoreListener
	{
		public void loadMore();
	}
}
