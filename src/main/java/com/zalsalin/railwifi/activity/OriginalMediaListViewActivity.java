/*
 * Shows a list of items fetched 40 at a time into a PreLoadScrollView, and appends later pages
 * when the scroll view asks for more. onCreate requests page 1, and setupList turns that first
 * response into the adapter, the page count and the load-more listener. After that, loadNextPage
 * and appendPage handle every further page, with currentPage and totalPages shared between them.
 * When AppConfig.dashangSwitch is "1", a dashang button and GIF view take turns on a 5-second
 * cycle: a Handler posts switchRunnable and slide animations repost it. A GestureDetector fed from
 * the scroll view's touches logs the swipe direction once per touch.
 */
package com.zalsalin.railwifi.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.config.AppConfig;
import com.zalsalin.railwifi.network.GsonResponse;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.RequestListener;
import com.zalsalin.railwifi.network.request.OriginaMediaRequest;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.LogUtil;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.view.OriginalMediaAdapter;
import com.zalsalin.railwifi.view.PreLoadListView;
import com.zalsalin.railwifi.view.PreLoadScrollView;
import com.zalsalin.railwifi.view.gif.GifDecoderView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class OriginalMediaListViewActivity extends TitleRootActivity {
	private PreLoadScrollView scrollView = null;
	/**
	 * 1-based page number, sent to the server as a string; setupList resets it to 1.
	 */
	private int currentPage = 1;
	/**
	 * Stays 0 until the first page is parsed, so loadNextPage sends nothing before then.
	 */
	private int totalPages;
	private ImageView dashangButton;
	LinearLayout dashangLayout;
	GifDecoderView dashangGif;
	private InputStream gifStream = null;
	boolean gifLoaded = false;
	private OriginalMediaAdapter listAdapter;
	private final GestureListener gestureListener = new GestureListener();
	GestureDetector gestureDetector;
	
	@Override
	public int subContentViewId() {
		return R.layout.activity_custom_channel;
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initScrollView();
		Bundle args = getIntent().getExtras();
		this.setLeftButtonBackground(R.drawable.dy_dbt_fh);
		hideRightButton();
		if (args != null) {
			String name = args.getString("name");
			if (name != null && name.length() > 0) {
				this.setTitleText(name);
			}
		}
		loadPage("" + currentPage);
		// Only when the switch is exactly "1"; otherwise the dashang views are never looked up and
		// those fields stay null.
		if("1".equals(AppConfig.dashangSwitch)){
			initDashang();
		}
		
		// Created after initScrollView has installed the touch listener, which reads this field
		// only when a touch arrives.
		gestureDetector = new GestureDetector(this, gestureListener);
	}

	@Override
	public void finish() {
		StatisticsUtils.onEvent(this, "yuanchuang_back");
		super.finish();
	}

	/**
	 * Requests one page of 40 items; errors are ignored, and a null response leaves the screen
	 * without a list.
	 */
	private void loadPage(String curPage) {
		new OriginaMediaRequest(curPage, "40").sendRequest(new RequestListener() {

			@Override
			public void requestError(GsonResponse.BaseResponse response) {
			}

			@Override
			public void requestComplete(GsonResponse.BaseResponse response) {
				if (response != null) {
					// The cast assumes this request always answers with an OriginaMediaListResp.
					GsonResponseObject.OriginaMediaListResp resp = (GsonResponseObject.OriginaMediaListResp) response;
					setupList(resp);
				}
			}
		});
	}
	
	private void initScrollView() {
		scrollView = (PreLoadScrollView) findViewById(R.id.sv_root);
		// Starts preloading one third of a screen before the bottom, for example 640 px on a 1920
		// px tall screen.
		scrollView.setLoadOffset(DensityUtils.getScreenHeight(MainApplication.getInstance()) / 3);
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The gesture callbacks return their superclass results, so the detector normally
				// returns false and the scroll view still scrolls.
				return gestureDetector.onTouchEvent(event);
			}
		});
	}

	private void setupList(GsonResponseObject.OriginaMediaListResp resp) {
		// Only status "0" is treated as success; an empty or missing total also shows nothing.
		if ("0".equals(resp.status)) {
			String totalItems = resp.total;
			if (totalItems != null && totalItems.length() > 0) {
				// parseInt throws on a non-numeric total. Example: a total of 85 gives 85 % 40 =
				// 5, so 2 + 1 = 3 pages, while a total of 80 gives exactly 2.
				int total = Integer.parseInt(totalItems);
				// 40 items per page, rounded up
				this.totalPages = (total % 40 == 0) ? total / 40 : total
						/ 40 + 1;
				this.currentPage = 1;
				if (resp.result != null && resp.result.length > 0) {
					ArrayList<GsonResponseObject.OriginaMediaResp> data = new ArrayList<GsonResponseObject.OriginaMediaResp>();
					for (GsonResponseObject.OriginaMediaResp item : resp.result) {
						data.add(item);
					}
					listAdapter = new OriginalMediaAdapter(this, data);
					scrollView.addView(listAdapter);

					// The listener is registered only once the first page has items, so an empty
					// or failed first page never triggers load-more.
					scrollView.setPreLoadListener(preLoadListener);
				}
			}
		}
	}

	PreLoadListView.OnLoadMoreListener preLoadListener = new PreLoadListView.OnLoadMoreListener() {
		public void loadMore() {
			loadNextPage();
		}
	};

	/**
	 * currentPage advances when the request is sent, not when it succeeds, and the error callback
	 * steps it back.
	 */
	final void loadNextPage() {
		// Stops at the last page: with currentPage 3 and totalPages 3, no request is sent.
		if (currentPage < totalPages) {
			currentPage++;
			Log.e("OriginalMedia", "===preLoadRequest : curPage = " + currentPage);
			new OriginaMediaRequest("" + currentPage, "40").sendRequest(new RequestListener() {

				@Override
				public void requestError(GsonResponse.BaseResponse response) {
					// Stepping back lets the next loadMore retry the same page number.
					currentPage--;
					scrollView.stopLoading();
				}

				@Override
				public void requestComplete(GsonResponse.BaseResponse response) {
					if (response != null) {
						GsonResponseObject.OriginaMediaListResp resp = (GsonResponseObject.OriginaMediaListResp) response;
						appendPage(resp);
					}

				}
			});
		}
	}

	/**
	 * Runs only through preLoadListener, which is registered after listAdapter is created.
	 * setHasNextPage and hideNotNet run only for a status "0" page that has items; stopLoading runs
	 * for every page.
	 */
	final void appendPage(GsonResponseObject.OriginaMediaListResp resp) {
		if ("0".equals(resp.status)) {
			if (resp.result != null && resp.result.length > 0) {
				ArrayList<GsonResponseObject.OriginaMediaResp> data = new ArrayList<GsonResponseObject.OriginaMediaResp>();
				for (GsonResponseObject.OriginaMediaResp item : resp.result) {
					data.add(item);
				}
				listAdapter.appendItems(data);
				// Turns false once currentPage reaches totalPages, for example page 3 of 3.
				scrollView.setHasNextPage((currentPage < totalPages));
				hideNotNet();
			}
		}
		scrollView.stopLoading();
	}
	
	private void initDashang(){
		this.dashangGif = (GifDecoderView)findViewById(R.id.gif_view);
		this.dashangButton = (ImageView)findViewById(R.id.dashang_btn);
		this.dashangLayout = (LinearLayout)findViewById(R.id.dashang_layout);
		try {
			// If the asset cannot be opened, gifStream stays null and is still passed to
			// setGifRes.
			gifStream = getAssets().open("dashang_gif.gif");
		} catch (IOException e) {
			e.printStackTrace();
		}
		dashangGif.setGifRes(gifStream);
		// Shows the button layout and schedules the first automatic slide 5 seconds later.
		showDashang();
		
		dashangGif.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Cancels the pending automatic slide so it cannot start while this slide runs.
				handler.removeCallbacks(switchRunnable);
				int[] newloc = new int[2];
				dashangGif.getLocationOnScreen(newloc);
				// Slides from the button's own position by (button left minus GIF screen x) /
				// button width; for example, left 600, GIF at x 300 and width 150 give toX = 2.0
				// widths.
				slideDashang(0,((float)(dashangButton.getLeft()-newloc[0])/(float)dashangButton.getWidth()));
			}
		});
		dashangButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				showGif();
				// After 5 seconds, switchRunnable brings the button layout back and slides it
				// again.
				handler.postDelayed(switchRunnable, 5000);
			}
		});
	}
	
	// Slides the reward button horizontally; offsets are fractions of its own width
	final void slideDashang(float fromX, float toX){
		// RELATIVE_TO_SELF makes each X value a multiple of the button's width, so 1 means one
		// full width to the right; Y stays at 0.
		TranslateAnimation animation = 
	            new TranslateAnimation(
	            		Animation.RELATIVE_TO_SELF, fromX,
	            		Animation.RELATIVE_TO_SELF, toX,
	            		Animation.RELATIVE_TO_SELF, 0,
	            		Animation.RELATIVE_TO_SELF, 0);
		animation.setDuration(300);
		// Keeps the button drawn at the end position, because the animation does not change its
		// layout position.
		animation.setFillAfter(true);
		animation.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// Each slide ends by showing the GIF and scheduling the next switch, so the cycle
				// keeps repeating roughly every 5.3 seconds.
				dashangGif.setVisibility(View.VISIBLE);
				handler.postDelayed(switchRunnable, 5000);
			}
		});
        dashangButton.startAnimation(animation); 
	}
	
	private void showDashang() {
		dashangGif.setVisibility(View.GONE);
		dashangLayout.setVisibility(View.VISIBLE);
		handler.postDelayed(switchRunnable, 5000);
	}

	final void showGif() {
		dashangLayout.setVisibility(View.GONE);
		dashangGif.setVisibility(View.VISIBLE);
		// Stops the pending switch so the layout is not shown again right away; the button's click
		// handler reposts it afterwards.
		handler.removeCallbacks(switchRunnable);
	}
	
	Runnable switchRunnable = new Runnable() {
		@Override
		public void run() {
			dashangGif.setVisibility(View.GONE);
			dashangLayout.setVisibility(View.VISIBLE);
			int[] newloc = new int[2];
			dashangButton.getLocationOnScreen(newloc);
			// Starts from the button's current offset (screen x minus left, in widths) and slides
			// it one full width to the right.
			slideDashang(((float)(newloc[0]-dashangButton.getLeft())/(float)dashangButton.getWidth()), 1);
		}
	};
	
	/**
	 * Used only to post and cancel switchRunnable; it is created with the activity, so those posts
	 * run on that thread's looper, and messages are ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

		}
	};
	
	/**
	 * Set on every touch-down and cleared after the first fling or scroll, so at most one swipe
	 * event is logged per touch.
	 */
	boolean flinging = false;
	/**
	 * Cleared by the first onScroll while flinging is set, and not set again here, so only that
	 * one scroll callback is skipped.
	 */
	boolean firstScroll = true;

	private class GestureListener extends SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			LogUtil.log("=FFF=", "NewHomePageFragment onDown in");
			flinging = true;
			return super.onDown(e);
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

			if (flinging) {
				// A positive velocityY means the finger moved down and logs "2"; speeds between -8
				// and 8 log nothing but still clear flinging.
				if (velocityY > 8) {
					StatisticsUtils.onEventWithValues(OriginalMediaListViewActivity.this, "yuanchuang_slide", "", "2");
				} else if (velocityY < -8) {
					StatisticsUtils.onEventWithValues(OriginalMediaListViewActivity.this, "yuanchuang_slide", "", "1");
				}
				flinging = false;
			}
			return super.onFling(e1, e2, velocityX, velocityY);
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if (flinging) {
				if (!firstScroll) {
					// distanceY is the previous position minus the current one, so a positive
					// value means the finger moved up and logs "1", matching a negative fling
					// velocity.
					if (distanceY > 8) {
						StatisticsUtils.onEventWithValues(OriginalMediaListViewActivity.this, "yuanchuang_slide", "", "1");
					} else if (distanceY < -8) {
						StatisticsUtils.onEventWithValues(OriginalMediaListViewActivity.this, "yuanchuang_slide", "", "2");
					}
					flinging = false;
				}
				firstScroll = false;
			}
			return super.onScroll(e1, e2, distanceX, distanceY);
		}
	}
}
