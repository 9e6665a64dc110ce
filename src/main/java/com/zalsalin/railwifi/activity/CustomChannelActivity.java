/*
 * Shows a channel screen built from a template. onCreate reads a template id and channel type from
 * the intent and fetches the template's modules; the reply goes through the inherited handler to
 * handleMessage, which calls showChannelData to add a ChannelModuleView to the scroll view. When
 * the modules include a grid, the last module of type "9" picks one of four load-more listeners
 * and supplies pageSize and source; with the shared pageNumber these drive every later page
 * request. Each page reply returns through handleMessage, is appended to the last grid's adapter
 * and updates the scroll view's next-page state. For template "22" with the dashang switch on, a
 * floating panel and button toggle on a five-second timer and on taps.
 */
package com.zalsalin.railwifi.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalsalin.gamecenter.utils.AppLogger2;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.config.AppConfig;
import com.zalsalin.railwifi.event.MaskEvent;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.BookListRequest;
import com.zalsalin.railwifi.network.request.CustomChannelHomeRequest;
import com.zalsalin.railwifi.network.request.MediaDiscoverListRequest;
import com.zalsalin.railwifi.network.request.TvAllListRequest;
import com.zalsalin.railwifi.network.request.VarietyListRequest;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.response.HttpResponse;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.StringUtils;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.zalsalin.railwifi.view.ChannelModuleView;
import com.zalsalin.railwifi.view.PreLoadListView;
import com.zalsalin.railwifi.view.PreLoadScrollView;
import com.zalsalin.railwifi.view.gif.GifDecoderView;
import com.widget.adapter.DataListAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CustomChannelActivity extends TitleRootActivity {
	
	/**
	 * The layout must provide sv_root, and for the dashang views gif_view, dashang_btn and
	 * dashang_layout, all looked up by id below.
	 */
	@Override
	public int subContentViewId(){
		return R.layout.activity_custom_channel;
	}
	
	/**
	 * Read once in onCreate; sent with every page request and as the statistics parameter.
	 */
	String templateId;
	/**
	 * Null when the intent lacks the extra; passed unchanged to book and variety requests.
	 */
	private String channelType;
	
	private String emptyText = "";
	
	private List<GsonResponseObject.MainTvListItem> tvList = new ArrayList<GsonResponseObject.MainTvListItem>();
	private List<GsonResponseObject.VarietyItem> varietyList = new ArrayList<GsonResponseObject.VarietyItem>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Runs before the request so rootScrollView and gestureDetector exist by the time the
		// reply is handled.
		initRootView();

		templateId = getIntent().getStringExtra("intent_template_id");
		channelType = getIntent().getStringExtra("intent_channel_type");
		
		// With no template id nothing is fetched, and only the title bar is set up.
		if (!StringUtils.isEmpty(templateId)) {
			AppLogger2.log("CustomChannelActivity", "templateId=====================================" + templateId);
			loadCustomChannel(templateId, "");
		}
		
		setTitleBarColor(0xffffffff);
		setTitleTextColor(0xff232323);
		hideRightButton();
		setTitleText("");
		
		// The dashang views are found only here, so dashangButton stays null for other templates,
		// which the touch listener in showChannelData checks.
		if("22".equals(templateId) && "1".equals(AppConfig.dashangSwitch)){
			initDashangView();
		}
	}
	
	private void loadCustomChannel(String templateId, String channelId) {
		CustomChannelHomeRequest customChannelRequest = new CustomChannelHomeRequest(templateId, channelId);
		customChannelRequest.sendRequest(new HttpResponse<GsonResponseObject.CustomChannelHomePageResp>() {
			@Override
			public void onSuccess(GsonResponseObject.CustomChannelHomePageResp resp) {
				// Replies arriving after the screen began finishing are dropped, so no views are
				// added to a closing activity.
				if (isFinishing()) {
					return;
				}
				AppLogger2.log("CustomChannelActivity", "loadCustomChannel response=====================================" + resp);
				// The result is handed to the screen's Handler so that showChannelData runs in
				// handleMessage. The what code must match the first case there.
				((TitleRootActivity) CustomChannelActivity.this).handler.obtainMessage(-1170922, resp).sendToTarget();
			}

			// A failed home load is ignored: nothing is shown and nothing is retried.
			@Override
			public void onException(LKException exception) {
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same page name and template id, so each
		// visible period is counted once.
		StatisticsUtils.onPageStart(this, "page_templet", templateId );
	}
	
	@Override
	protected void onPause(){
		StatisticsUtils.onPageEnd(this, "page_templet", templateId );
		super.onPause();
	}
	
	@Override
	protected void onStop(){
		super.onStop();
	}
	
	/**
	 * Hosts the module view and, through its preload listener, asks for more pages as the user
	 * nears the bottom.
	 */
	PreLoadScrollView rootScrollView = null;
	
	private void initRootView(){
		rootScrollView = (PreLoadScrollView)findViewById(R.id.sv_root);
		// A third of the screen height, e.g. 1920 px gives an offset of 640.
		rootScrollView.setLoadOffset(DensityUtils.getScreenHeight(MainApplication.getAppContext())/3);
		
		// gestureListener is already set here because field initializers run before onCreate.
		gestureDetector = new GestureDetector(this, gestureListener);
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case -1170922:
			if (msg.obj != null) {
				GsonResponseObject.CustomChannelHomePageResp resp = (GsonResponseObject.CustomChannelHomePageResp)msg.obj;
				// The home reply is ignored unless its status is "0".
				if("0".equals(resp.status)) {
					showChannelData(resp);
				}
			} 
			break;
		case -1171099:
			if (msg.obj != null) {
				GsonResponseObject.mediaDiscoverResp resp = (GsonResponseObject.mediaDiscoverResp)msg.obj;
				if ("0".equals(resp.status)) {
					List<GsonResponseObject.RecommendListItem> dataList = new ArrayList<GsonResponseObject.RecommendListItem>();
					// A missing or empty list appends nothing, but the next-page flag is still
					// applied.
					if (resp.list != null && resp.list.length > 0) {
						Collections.addAll(dataList, resp.list);
					}
					
					// adapter and gridView are set only when the home reply held a grid module;
					// otherwise a page only updates the scroll view.
					if(adapter != null && gridView != null){
						adapter.appendData(dataList);
						// An explicit height lets the grid nested in the scroll view show every
						// row. The first argument is 2 here, 25 for books and variety, and 10 for
						// TV.
						ViewUtils.setHeight(gridView, ChannelModuleView.getGridHeight(2, gridView));
					}
					
					// Example: isNextPage "1" after page 2 makes pageNumber 3; "0" or null stops
					// loading and keeps the counter.
					boolean isHasNextPage = "1".equals(resp.isNextPage);

					rootScrollView.setHasNextPage(isHasNextPage);
					
					if (isHasNextPage) {
						pageNumber++;
					}
					
					rootScrollView.stopLoading();
					
					hideNotNet();
				} else {
					rootScrollView.setState(1);
				}
			} else {
				rootScrollView.setState(1);
			}
			break;
		case -1171087:
			if (msg.obj != null) {
				GsonResponseObject.bookListResp resp = (GsonResponseObject.bookListResp)msg.obj;
				if ("0".equals(resp.status)) {
					List<GsonResponseObject.BookList> dataList = new ArrayList<GsonResponseObject.BookList>();
					if (resp.list != null && resp.list.length > 0) {
						Collections.addAll(dataList, resp.list);
					}
					
					if(adapter != null && gridView != null){
						adapter.appendData(dataList);
						// Books pass 25 to getGridHeight, not their content type 4.
						ViewUtils.setHeight(gridView, ChannelModuleView.getGridHeight(25, gridView));
					}
					
					boolean isHasNextPage = "1".equals(resp.isNextPage);

					rootScrollView.setHasNextPage(isHasNextPage);
					
					if (isHasNextPage) {
						pageNumber++;
					}
					
					rootScrollView.stopLoading();
					
					hideNotNet();
				} else {
					rootScrollView.setState(1);
				}
			} else {
				rootScrollView.setState(1);
			}
			break;
		case -1170936:
			if (msg.obj != null) {
				GsonResponseObject.VarietyListResp resp = (GsonResponseObject.VarietyListResp)msg.obj;
				if ("0".equals(resp.status)) {
					List<GsonResponseObject.VarietyItem> dataList = new ArrayList<GsonResponseObject.VarietyItem>();
					if (resp.list != null && resp.list.length > 0) {
						Collections.addAll(dataList, resp.list);
					}
					
					if(adapter != null && gridView != null){
						adapter.appendData(dataList);
						ViewUtils.setHeight(gridView, ChannelModuleView.getGridHeight(25, gridView));
					}
					
					boolean isHasNextPage = "1".equals(resp.isNextPage);

					rootScrollView.setHasNextPage(isHasNextPage);
					
					if (isHasNextPage) {
						pageNumber++;
					}
					
					rootScrollView.stopLoading();
					
					hideNotNet();
				} else {
					rootScrollView.setState(1);
				}
			} else {
				rootScrollView.setState(1);
			}
			break;
		case -1171055:
			if (msg.obj != null) {
				GsonResponseObject.AllTvListResp resp = (GsonResponseObject.AllTvListResp)msg.obj;
				if ("0".equals(resp.status)) {
					List<GsonResponseObject.TvAllListItem> dataList = new ArrayList<GsonResponseObject.TvAllListItem>();
					if (resp.list != null && resp.list.length > 0) {
						Collections.addAll(dataList, resp.list);
					}
					
					if(adapter != null && gridView != null){
						adapter.appendData(dataList);
						ViewUtils.setHeight(gridView, ChannelModuleView.getGridHeight(10, gridView));
					}
					
					boolean isHasNextPage = "1".equals(resp.isNextPage);

					rootScrollView.setHasNextPage(isHasNextPage);
					
					if (isHasNextPage) {
						pageNumber++;
					}
					
					rootScrollView.stopLoading();
					
					hideNotNet();
				} else {
					rootScrollView.setState(1);
				}
			} else {
				rootScrollView.setState(1);
			}
			break;
		}
		
		return false;
	}
	
	/**
	 * The last type "9" module of the home reply, set in showChannelData.
	 */
	GsonResponseObject.CustomChannelModule channelModule;
	
	// content type of the last "9" module, 0 if missing or not a number
	private int parseContentType(GsonResponseObject.CustomChannelHomePageResp resp){
		// Example: modules typed "3", "9" with content_type "4", then "9" with "25" give 25, since
		// later matches overwrite earlier ones. A null or non-numeric content_type makes parseInt
		// throw, so the result is 0.
		String content_type = "0";
		if (resp != null) {
			if (resp.list != null) {
				for (GsonResponseObject.CustomChannelModule item : resp.list) {
					if ("9".equals(item.module_type)) {
						content_type = item.content_type;
					}
				}
			}
		}
		
		int ret = 0;
		
		try {
			ret = Integer.parseInt(content_type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ret;
	}
	
	/**
	 * Uses the same scan as parseContentType, so both pick the same module. Returns null when no
	 * module has type "9".
	 */
	private GsonResponseObject.CustomChannelModule findModule9(GsonResponseObject.CustomChannelHomePageResp resp){
		GsonResponseObject.CustomChannelModule ret = null;
		if (resp != null) {
			if (resp.list != null) {
				for (GsonResponseObject.CustomChannelModule item : resp.list) {
					if ("9".equals(item.module_type)) {
						ret = item;
					}
				}
			}
		}
		
		return ret;
	}
	
	GridView gridView = null;
	DataListAdapter adapter;
	/**
	 * A null or empty module list adds nothing and sets up no paging.
	 */
	final void showChannelData(GsonResponseObject.CustomChannelHomePageResp resp) {
		if (resp.list != null && resp.list.length > 0) {
			List<GsonResponseObject.CustomChannelModule> dataList = new ArrayList<GsonResponseObject.CustomChannelModule>();
			for (GsonResponseObject.CustomChannelModule item : resp.list) {
				dataList.add(item);
			}
			
			ChannelModuleView channelModuleView = new ChannelModuleView(CustomChannelActivity.this, dataList);
			rootScrollView.addView(channelModuleView);
			
			AppLogger2.log("CustomChannelActivity", "rootScrollView.addView =============dataList=======================" + ChannelModuleView.getGridModuleCount(dataList));
			
			// Paging is wired only when the view holds a grid. The last grid view is the one later
			// pages are appended to.
			if(ChannelModuleView.getGridModuleCount(dataList)>0) {
				gridView = channelModuleView.getLastGridView();
				if(gridView != null){
					adapter = (DataListAdapter)gridView.getAdapter();
				}
				int content_type = parseContentType(resp);
				channelModule = findModule9(resp);
				boolean hasNextPage = "1".equals(channelModule.isNextPage);
				
				// These two values are reused unchanged for every later page request.
				pageSize = channelModule.pageSize;
				source = channelModule.source;
				
				rootScrollView.setHasNextPage(hasNextPage);
				
				// Any content type other than 2, 4, 25 or 10 sets no listener, so the scroll view
				// never asks for more.
				switch (content_type) {
				case 2:
					rootScrollView.setPreLoadListener(mediaPreLoader);
					break;
				case 4:
					rootScrollView.setPreLoadListener(bookPreLoader);
					break;
				case 25:
					rootScrollView.setPreLoadListener(varietyPreLoader);
					break;
				case 10:
					rootScrollView.setPreLoadListener(tvPreLoader);
					break;
				}
				// DOWN clears scrolled, and the gesture listener sets it on scroll or fling. An UP
				// with no scroll, when the dashang button exists, cancels the pending timer and
				// runs the slide, whose end handler toggles panel and button.
				rootScrollView.setOnTouchListener(new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							scrolled = false;
						}
						
						if (event.getAction() == MotionEvent.ACTION_UP) {
							if (!scrolled && dashangButton != null) {
								handler.removeCallbacks(hideDashangRunnable);
								animateDashang(1f, 0f);
							}
						}
						return gestureDetector.onTouchEvent(event);
					}
				});
			}
		}
	}
	
	String pageSize = "";
	String source = "";
	/**
	 * Load-more requests start at page 2. All four loaders share this counter, which only
	 * handleMessage advances.
	 */
	int pageNumber = 2;
	
	/**
	 * Each loader reads pageNumber, pageSize and source when it is called, so it always uses the
	 * latest values.
	 */
	PreLoadListView.OnLoadMoreListener mediaPreLoader = new PreLoadListView.OnLoadMoreListener() {

		@Override
		public void loadMore() {
			// The reply is posted under the what code of the media case in handleMessage.
			MediaDiscoverListRequest mediaListRequest = new MediaDiscoverListRequest(String.valueOf(pageNumber), "", "",
					source, pageSize, templateId);
			mediaListRequest.sendRequest(new HttpResponse<GsonResponseObject.mediaDiscoverResp>(){
				@Override
				public void onSuccess(GsonResponseObject.mediaDiscoverResp resp) {
					((TitleRootActivity) CustomChannelActivity.this).handler.obtainMessage(-1171099, resp).sendToTarget();
				}

				@Override
				public void onException(LKException exception) {
					((TitleRootActivity) CustomChannelActivity.this).handler.obtainMessage(-1171099).sendToTarget();
				}
			});
		}
	};
	
	PreLoadListView.OnLoadMoreListener tvPreLoader = new PreLoadListView.OnLoadMoreListener() {

		@Override
		public void loadMore() {
			requestTvAllList(String.valueOf(pageNumber), pageSize, source);
		}
	};
	
	PreLoadListView.OnLoadMoreListener varietyPreLoader = new PreLoadListView.OnLoadMoreListener() {

		@Override
		public void loadMore() {
			// Variety and book requests send the intent's channel type as their label.
			requestVarietyList(String.valueOf(pageNumber), pageSize, source, channelType);
		}
	};
	
	PreLoadListView.OnLoadMoreListener bookPreLoader = new PreLoadListView.OnLoadMoreListener() {

		@Override
		public void loadMore() {
			requestBookList(String.valueOf(pageNumber), pageSize, source, channelType);
		}
	};
		
	/**
	 * The parameters hide the fields of the same names; callers pass the field values, and only
	 * templateId is read from the field.
	 */
	final void requestBookList(String pageNumber, String pageSize, String source, String channelType) {
		BookListRequest bookListRequest = new BookListRequest(pageNumber, channelType, "", source, pageSize, templateId);
		bookListRequest.sendRequest(new HttpResponse<GsonResponseObject.bookListResp>(){
			@Override
			public void onException(LKException exception) {
				((TitleRootActivity) CustomChannelActivity.this).handler.obtainMessage(-1171087).sendToTarget();
			}

			@Override
			public void onSuccess(GsonResponseObject.bookListResp resp) {
				((TitleRootActivity) CustomChannelActivity.this).handler.obtainMessage(-1171087, resp).sendToTarget();
			}
		});
	}
	
	final void requestVarietyList(String pageNumber, String pageSize, String source, String channelType) {
		VarietyListRequest tvSeriesListRequest = new VarietyListRequest(pageNumber, channelType, source, pageSize, templateId);
		tvSeriesListRequest.sendRequest(new HttpResponse<GsonResponseObject.VarietyListResp>(){
			@Override
			public void onException(LKException exception) {
				((TitleRootActivity) CustomChannelActivity.this).handler.obtainMessage(-1170936).sendToTarget();
			}

			@Override
			public void onSuccess(GsonResponseObject.VarietyListResp resp) {
				((TitleRootActivity) CustomChannelActivity.this).handler.obtainMessage(-1170936, resp).sendToTarget();
			}
		});
	}
	
	final void requestTvAllList(String pageNumber, String pageSize, String source) {
		// TV requests send empty strings where the book and variety requests pass the channel
		// type.
		TvAllListRequest tvSeriesListRequest = new TvAllListRequest(pageNumber, "", "", source, pageSize, templateId);
		tvSeriesListRequest.sendRequest(new HttpResponse<GsonResponseObject.AllTvListResp>(){
			@Override
			public void onException(LKException exception) {
				((TitleRootActivity) CustomChannelActivity.this).handler.obtainMessage(-1171055).sendToTarget();
			}

			@Override
			public void onSuccess(GsonResponseObject.AllTvListResp resp) {
				((TitleRootActivity) CustomChannelActivity.this).handler.obtainMessage(-1171055, resp).sendToTarget();
			}
		});
	}
	
	
	/**
	 * JUMP_GAME closes this screen; every other value is ignored.
	 */
	public void onEventMainThread(MaskEvent event) {
		switch (event) {
		case JUMP_GAME :
			this.finish();
			break;
		default:
			break;
		}
	}
	
//************************打赏Gif动画*******************************/////////////////////////////////	
	
	private ImageView dashangButton;
	/**
	 * Opened from assets. If opening fails it stays null, and that null is what the gif view
	 * receives.
	 */
	private InputStream gifStream = null;
	GifDecoderView gifView;
	LinearLayout dashangLayout;	
	
	private void initDashangView(){
		gifView = (GifDecoderView)findViewById(R.id.gif_view);
		dashangButton = (ImageView)findViewById(R.id.dashang_btn);
		dashangLayout = (LinearLayout)findViewById(R.id.dashang_layout);
		try {
			gifStream = getAssets().open("dashang_gif.gif");
		} catch (IOException e) {
			e.printStackTrace();
		}
		gifView.setGifRes(gifStream);
		
		// Shows the panel at once and schedules the automatic collapse five seconds later.
		showDashang();
		
		gifView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hideDashang();
			}
		});
		
		// The end handler of this slide opens the panel and schedules a new collapse; cancelling
		// first keeps an older timer from closing it early.
		dashangButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				handler.removeCallbacks(hideDashangRunnable);
				animateDashang(0f, 1f);
			}
		});
	}
	
	
	
	boolean pending = false;
	
	/**
	 * Slides the button horizontally by its own width over 300 ms: (1f, 0f) moves it from one
	 * width to the right back into place, and (0f, 1f) moves it out. fillAfter keeps it at the
	 * final position.
	 */
	private void animateDashang(float pfs, float pte) {
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, pfs, 
				Animation.RELATIVE_TO_SELF, pte,
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f);
		animation.setDuration(300);
		animation.setFillAfter(true);
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {	
				// The branch depends on the panel's visibility, not on the direction, so every
				// call flips the state: a visible panel collapses to the button, and a hidden one
				// is shown with the 5 s timer rearmed.
				if (dashangLayout.getVisibility() == View.VISIBLE) {
					dashangLayout.setVisibility(View.GONE);
					dashangButton.setVisibility(View.VISIBLE);
				} else {
					dashangLayout.setVisibility(View.VISIBLE);
					dashangButton.setVisibility(View.GONE);
					
					// The unqualified handler is the field declared in this class, which hides the
					// inherited one. Every removeCallbacks must use this same instance to cancel
					// the post.
					handler.postDelayed(hideDashangRunnable, 5000);
				}
			}
		});
		dashangButton.startAnimation(animation);
	}
	
	Runnable hideDashangRunnable = new Runnable() {
		
		@Override
		public void run() {
			AppLogger2.log("CustomChannelActivity", "push confirm==============================");
			
			// Clears any other pending copy so a second timer cannot trigger another toggle.
			handler.removeCallbacks(hideDashangRunnable);
			animateDashang(1f, 0f);
		}
	};
	
	
	private void showDashang(){
		// The gif stays hidden while the panel is shown; hideDashang swaps them back.
		gifView.setVisibility(View.GONE);         
		dashangLayout.setVisibility(View.VISIBLE);
		handler.postDelayed(hideDashangRunnable, 5000);
	}
	
	final void hideDashang(){
		dashangLayout.setVisibility(View.GONE);         
		gifView.setVisibility(View.VISIBLE);
		// Cancelling the timer keeps a later collapse from toggling the panel back into view after
		// the gif is shown.
		handler.removeCallbacks(hideDashangRunnable);
	}
	
	/**
	 * Marks any scroll or fling, so the touch listener treats only still gestures as taps.
	 */
	private class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			return super.onDown(e);
		}
		
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			scrolled = true;
			return super.onFling(e1, e2, velocityX, velocityY);
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			scrolled = true;
			return super.onScroll(e1, e2, distanceX, distanceY);
		}
	}
	
	private final GestureListener gestureListener = new GestureListener();
	
	GestureDetector gestureDetector;
	
	/**
	 * Shared by the touch listener and the gesture listener; both run on the main thread.
	 */
	boolean scrolled = false;
	
	/**
	 * Hides TitleRootActivity's handler field. The dashang timer posts and removals use this one,
	 * while the network replies use the inherited one through the cast to TitleRootActivity. The
	 * no-argument constructor binds it to the creating thread's looper, which is the main thread
	 * here.
	 */
	Handler handler = new Handler(){
	};
	
}
