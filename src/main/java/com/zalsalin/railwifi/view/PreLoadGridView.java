/*
 * Grid with header and footer support that asks a PreLoadListView.OnLoadMoreListener for the next
 * page once the user scrolls to the last row. It keeps a footer whose text, background and two
 * side lines show the load state: 0 loading, 1 tap to load more, 2 everything loaded. isLoading
 * blocks repeated requests until stopLoading or a qualifying fling clears it, and hasNextPage set
 * to false turns auto-loading off. While state is 0, a Handler runnable animates the side lines
 * every 500 ms. States 1 and 2, stopLoading and detaching remove that runnable, and attaching
 * while still loading restarts it.
 */
package com.zalsalin.railwifi.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.utils.FooterLayoutHelper;
import com.zalsalin.railwifi.utils.NetworkUtils;
import com.zalsalin.railwifi.utils.OutScrollChangeListener;

/**
 * 自定义GridView实现自动加载更多
 * 
 */
@SuppressLint("InflateParams")
public class PreLoadGridView extends GridViewWithHeaderAndFooter {

	PreLoadListView.OnLoadMoreListener loadListener = null;
	private Context context = null;
	private LayoutInflater inflater;
	
	/**
	 * True from the moment a load is requested until stopLoading, or until a fling while state is
	 * not 0 or no listener is set. While it is true, reaching the bottom does not request again.
	 */
	boolean isLoading = false;
	private final int defaultState = 1;
	/**
	 * Pixels compared with getHeight() minus the top of the last visible child. The default of 1
	 * starts a load as soon as that child's top is at least 1 px above the grid's bottom.
	 */
	int loadOffset = defaultState;
	boolean hasNextPage = true;
	
	TextView loadingTip = null;
	private View footerView = null;
	private View leftLine = null, rightLine = null;
	
	int state = 0; // 0正常状态：显示“正在加载...” 1:显示“加载更多” 2:显示“已加载完全部内容” 
	
	private OutScrollChangeListener outScrollChangeListener = null;
	
	Handler handler = null;
	
	/**
	 * The context must be an Activity, since initView casts it for FooterLayoutHelper.
	 */
	public PreLoadGridView(Context context, AttributeSet attrs) {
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
		footerView.setVisibility(View.VISIBLE);
		// The footer is re-added only when the grid has no footer at all, so repeated calls never
		// stack copies.
		if( getFooterViewsCount() == 0 ) 
		{
			addFooterView(footerView);
		}
		if (loadingTip != null) {
			// 重新根据状态设置
			switch( this.state )
			{
				// Removing before posting keeps a single pending runnable, so repeated setState(0)
				// calls restart the animation instead of speeding it up.
				case 0:
					loadingTip.setText("正在载入...");
					loadingTip.setBackgroundDrawable(null);
					leftLine.setVisibility(View.INVISIBLE);
					rightLine.setVisibility(View.INVISIBLE);
					loadingPosition = 0;
					handler.removeCallbacks(loadRunnable);
					handler.postDelayed(loadRunnable, 500);
					break;
				// Only in this state does a tap on the tip start a load, as the click listener in
				// initView checks.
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

	int loadingPosition = 0;
	
	/**
	 * Runs every 500 ms and reposts itself only while state is 0, so any other state ends the loop
	 * on its next tick. Tick 1 shows the left line, tick 3 the right line, and tick 6 hides both
	 * and resets the counter, giving a three-second cycle.
	 */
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
	 * 设置加载框的背景色
	 */
	public void setLoadBarBackgroud(int backgroudColor) {
		// Recolours only when the current background is a GradientDrawable. States 0 and 2 clear
		// the background to null, so the call has no effect then.
		if (this.loadingTip != null && this.loadingTip.getBackground() instanceof GradientDrawable) {
			GradientDrawable bg = (GradientDrawable) this.loadingTip.getBackground();
			bg.setColor(backgroudColor);
			this.loadingTip.setBackgroundDrawable(bg);
		}
	}
	
	/**
	 * 停止加载
	 */
	public void stopLoading()
	{
		// Leaves state and footer text untouched; the footer keeps its last text until setState,
		// showLoadMore or setHasNextPage changes it.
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
	 * 设置是否还有下一页，没有时显示“已加载所有内容”
	 */
	public void setHasNextPage( boolean hasNextPage )
	{
		this.hasNextPage = hasNextPage;
		if( !hasNextPage && loadingTip != null) {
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
	public void setPreLoadListener( PreLoadListView.OnLoadMoreListener loadListener )
	{
		this.loadListener = loadListener;
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (this.outScrollChangeListener != null) {
			this.outScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
		}
	}

	private void initView() {
		// Inflated with no parent and added once here, but INVISIBLE until the first setState, so
		// it takes up space without showing.
		footerView = inflater.inflate(R.layout.include_preload_listview_footer, null);
		new FooterLayoutHelper((Activity) context).adaptLayout(R.layout.include_preload_listview_footer, footerView);
		loadingTip = (TextView) footerView.findViewById(R.id.tv_loading_tip);
		leftLine = footerView.findViewById(R.id.view_left_line);
		rightLine = footerView.findViewById(R.id.view_right_line);
		footerView.setVisibility(View.INVISIBLE);
		addFooterView(footerView);
		// Taps act only in state 1. Switching to 0 first makes further taps do nothing until the
		// state is set back.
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
		// This is the grid's only scroll listener; a later setOnScrollListener call from outside
		// would replace it and turn auto-loading off.
		setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// A fling clears the flag when no load is running, so the next time the bottom is
				// reached a load can start again.
				if (scrollState == SCROLL_STATE_FLING && (state != 0 || loadListener == null)) {
					isLoading = false;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The bottom counts as reached when the last item is visible, e.g. first 10 plus 6
				// visible >= 16 items. An empty grid (total 0) never loads.
				if( totalItemCount > 0 && (firstVisibleItem + visibleItemCount) >= ( totalItemCount ) ) {
					// Example: a grid height of 800 and a last child top of 700 leave 100 px,
					// which meets any loadOffset up to 100.
					if( loadOffset <= getHeight() - getChildAt( getChildCount() -1).getTop() && hasNextPage ) {
						if( !isLoading )
						{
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
								// Switching to state 0 keeps the next onScroll event, which fires
								// repeatedly, from retrying again.
								setState( 0);
								loadListener.loadMore();
							}
						}
					}
				}
			}
		});
	}
	
	/**
     * 根据第一个可见项估算纵向滚动距离
     */
    @SuppressLint("NewApi")
	public int getScrollYDependOnVisibleItem() {

        int scrollY = 0;
        View c = getChildAt(0);
        if (c == null) {
            return 0;
        }

        int firstVisiblePosition = getFirstVisiblePosition();
        int top = c.getTop();
        
        // Assumes every row is as tall as the first visible child. Example: position 4 in a
        // 2-column grid (row 2), child height 200, top -50 gives 50 + 400 = 450.
        scrollY = -top + (firstVisiblePosition / getNumColumns()) * c.getHeight();

        return scrollY;
    }
	
	public void setOutScrollChangeListener( OutScrollChangeListener outScrollChangeListener ) {
		this.outScrollChangeListener = outScrollChangeListener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Detaching removed the runnable, so it is posted again if a load is still showing when
		// the view returns.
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

}
