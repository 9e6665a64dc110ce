/*
 * ScrollView that appends the shared load footer to the end of its LinearLayout content on the
 * first setState. It calls OnLoadMoreListener when the scroll position comes within loadOffset
 * pixels of the bottom. States 0 to 2 match the list and grid views. State 3 shows a different end
 * text but, unlike 2, can still be tapped to load again. isLoading and hasNextPage gate requests,
 * and watchNetChanged controls the retry when a load is flagged while the footer is in state 1.
 * Every scroll change is also reported to two optional listeners.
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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.FooterLayoutHelper;
import com.zalsalin.railwifi.utils.NetworkUtils;
import com.zalsalin.railwifi.utils.OutScrollChangeListener;

/**
 * 自定义ScrollView实现自动加载更多
 * 
 */
@SuppressLint("InflateParams")
public class PreLoadScrollView extends ScrollView {

	PreLoadListView.OnLoadMoreListener loadListener = null;
	private Context context = null;
	private LayoutInflater inflater;
	
	private boolean isLoading = false;
	/**
	 * The default loadOffset comes from DensityUtils.getScreenHeight, read once per view. With it,
	 * a load starts when fewer than that many pixels of content remain below the viewport.
	 */
	private final int defaultState = DensityUtils.getScreenHeight(MainApplication.getAppContext());
	private int loadOffset = defaultState;
	private boolean hasNextPage = true;
	
	TextView loadingTip = null;
	private View footerView = null;
	private View leftLine = null, rightLine = null;
	private View contentView;
	
	int state = 0; // 0正常状态：显示“正在加载...” 1:显示“加载更多” 2:显示“已加载完全部内容” 3:显示“所有推荐内容都被您看完啦”
	/**
	 * Keeps the footer from being inserted twice. It stays false when the child is not a
	 * LinearLayout; then the footer never appears and onAttachedToWindow does not restart the
	 * animation.
	 */
	private boolean footerAdded = false;
	
	Handler handler = null;
	
	private boolean watchNetChanged = true;// 加载中且为“加载更多”状态时，网络恢复后是否再次尝试加载
	
	private OnScrollChangedListener scrollChangedListener;
	private OutScrollChangeListener outScrollChangeListener = null;
	
	/**
	 * The context must be an Activity, since initView casts it for FooterLayoutHelper.
	 */
	public PreLoadScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(context);
		handler = new Handler();
		initView();
	}
	
	public void setNeedWatchNetChanged(boolean need) {
		watchNetChanged = need;
	}
	
	public void setOutScrollChangedListener( OnScrollChangedListener onScrollChangedListener ) {
		this.scrollChangedListener = onScrollChangedListener;
	}

	/**
	 * 设置状态,显示指定内容
	 */
	public void setState( int state )
	{
		contentView = getChildAt(0);
		// Appends at index childCount, below the existing content. If the content child does not
		// exist yet, nothing is added and footerAdded stays false, so a later call can still add
		// the footer.
		if (contentView instanceof LinearLayout && !footerAdded) {
			int footerinex = ((LinearLayout)contentView).getChildCount();
			((LinearLayout)contentView).addView(footerView, footerinex);
			contentView.invalidate();
			footerAdded = true;
		}
		this.state = state;
		footerView.setVisibility(View.VISIBLE);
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
				// Looks like state 2 but stays tappable: the click listener starts a new load from
				// here, as it does from state 1.
				case 3:
					loadingTip.setText("所有推荐内容都被您看完啦");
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
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Also needs footerAdded, since the animated lines are only on screen once the footer sits
		// in the content.
		if (state == 0 && isLoading && footerAdded) {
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
	 * 设置加载更多监听
	 */
	public void setPreLoadListener( PreLoadListView.OnLoadMoreListener loadListener )
	{
		this.loadListener = loadListener;
	}
	
	/**
	 * 设置是否还有下一页，没有时显示“已加载所有内容”，否则停止加载
	 */
	public void setHasNextPage( boolean hasNextPage )
	{
		// Unlike the list and grid views, passing true also runs stopLoading, clearing the flag
		// and the animation.
		this.hasNextPage = hasNextPage;
		if( !hasNextPage && loadingTip != null ) {
			setState( 2 );
		} else {
			stopLoading();
		}
	}
	
	
	/**
	 * 设置是否还有下一页，没有时显示“所有推荐内容都被您看完啦”，否则停止加载
	 */
	public void updateNextPage( boolean hasNextPage, boolean animated )
	{
		// Same as setHasNextPage, except that the end state is 3.
		this.hasNextPage = hasNextPage;
		if( !hasNextPage && loadingTip != null ) {
			setState( 3 );
		} else {
			stopLoading();
		}
	}
	
	/**
	 * 设置上拉时剩余多少内容时开始加载
	 */
	public void setLoadOffset( int loadOffset )
	{
		this.loadOffset = loadOffset;
	}

	private void initView()
	{
		footerView = inflater.inflate(R.layout.include_preload_listview_footer, null);
		new FooterLayoutHelper((Activity) context).adaptLayout(R.layout.include_preload_listview_footer, footerView);
		loadingTip = (TextView) footerView.findViewById(R.id.tv_loading_tip);
		leftLine = footerView.findViewById(R.id.view_left_line);
		rightLine = footerView.findViewById(R.id.view_right_line);
		// Taps in state 1 or 3 both switch to state 0 and request a page; states 0 and 2 ignore
		// taps.
		loadingTip.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (state == 1) {
					setState(0);
					isLoading = true;
                    if( loadListener != null )loadListener.loadMore();
				}else if(state==3){
					setState(0);
					isLoading = true;
					if( loadListener != null )loadListener.loadMore();
				}
			}
		});
	}
	
	public void setOnOutScrollChangeListener( OutScrollChangeListener onOutScrollChangeListener ) {
		this.outScrollChangeListener = onOutScrollChangeListener;
	}
	
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		View v = getChildAt(0);
		int m = v.getHeight();
		int n = getHeight();
		// m - n is the largest scroll offset, so this fires when fewer than loadOffset pixels
		// remain below the view. Example: content 3000, view 1000 and loadOffset 1920 need
		// loadOffset + t > 2000, true once t exceeds 80.
		if( loadOffset +t  > m - n && hasNextPage ) {
			if( !isLoading )
			{
				isLoading = true;
				if( loadListener != null ) {
					setState(0);
					loadListener.loadMore();
					if (v != null) {
						v.invalidate();
					}
				}
			}
			else	if (state == 1)
			{
				if (watchNetChanged) {
					// 在没停止加载的前提下，且状态为“加载更多”且网络恢复的情况下，再次尝试加载
					if (!"disconnect".equals(NetworkUtils.getNetworkType(MainApplication.getAppContext())) && null != loadListener) {
						setState( 0);
						loadListener.loadMore();
						if (v != null) {
							v.invalidate();
						}
					}
				}
			}
		}
		// The simpler listener gets only the new vertical offset; the other gets all four values.
		if( scrollChangedListener != null ) {
			scrollChangedListener.onScrolled( t );
		}
		if( outScrollChangeListener != null ) {
			outScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
		}
	}

	public interface OnScrollChangedListener {
		void onScrolled(int scrollY);
	}

}
