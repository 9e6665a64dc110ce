/*
 * Shows a movie screen: a list with a banner header, filled from one MovieRequest whose big
 * banners go to the header and whose small banners are merged into the channel movie rows by their
 * positions. Touches on the list are passed to a GestureDetector that logs at most one up or down
 * slide event per touch. onStop reports the slide stop positions gathered by the adapter and then
 * clears them. When AppConfig.dashangEnabled is "1", a button layout and a GIF view take turns:
 * the layout shows, and after 5000 ms handler2 slides the button and swaps in the GIF. Tapping the
 * GIF brings the layout back and restarts the timer.
 */
package com.zalsalin.railwifi.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalsalin.gamecenter.app.recommend.view.BannerHeaderView;
import com.zalsalin.gamecenter.model.entity.HeadBannerInfo;
import com.zalsalin.gamecenter.utils.AppLogger2;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.config.AppConfig;
import com.zalsalin.railwifi.adapter.MovieAdapter;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.MovieRequest;
import com.zalsalin.railwifi.network.request.RequestCallback;
import com.zalsalin.railwifi.utils.LogUtil;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.view.PreLoadListView;
import com.zalsalin.railwifi.view.gif.GifDecoderView;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class MovieFragment extends BaseFragment {
	PreLoadListView listView;
	LinearLayout dashangLayout;
	GifDecoderView gifView;
	MovieAdapter adapter;
	GestureDetector gestureDetector;

	/**
	 * Holds the merged rows of channel movies and small banners; refreshList replaces it whole,
	 * and handleMessage reads its size to decide whether any rows have been shown yet.
	 */
	List<Object> items = new LinkedList<Object>();
	BannerHeaderView bannerHeader;

	/**
	 * Both flags are set again on every ACTION_DOWN and cleared by GestureListener, which is how a
	 * single touch ends up logging at most one slide event.
	 */
	boolean touchDown = false;
	boolean firstScroll = true;

	private ImageView dashangButton;

	private final GestureListener gestureListener = new GestureListener();
	private InputStream gifStream = null;

	@Override
	protected void initViews(View view) {
		// The header is inflated with no parent and added before setAdapter, the order older
		// ListView versions require for header views.
		bannerHeader = (BannerHeaderView) View.inflate(getActivity(), R.layout.widget_banner_header, null);
		bannerHeader.hideLabels();
		bannerHeader.setCustomBackgroudColor(R.color.divider_gray);
		bannerHeader.setBannerPointTag("movierecommend_bigbanner");

		adapter = new MovieAdapter(getActivity());
		gestureDetector = new GestureDetector(getActivity(), gestureListener);
		listView = (PreLoadListView) view.findViewById(R.id.lv_movie);
		listView.addHeaderView(bannerHeader);
		listView.setLongClickable(true);
		// The flags are reset here on ACTION_DOWN before the detector sees the event, and
		// returning false leaves the list's own scrolling and clicks working, so the detector only
		// watches.
		listView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					touchDown = true;
					firstScroll = true;
				}
				gestureDetector.onTouchEvent(event);
				return false;
			}
		});
		listView.setAdapter(adapter);

		loadMovies();

		// The dashang views are looked up only when the value is exactly "1"; otherwise those
		// fields stay null and nothing here posts gifRunnable.
		if ("1".equals(AppConfig.dashangEnabled)) {
			initDashang(view);
		}
	}

	/**
	 * Only a response with status "0" is bound, and any other status leaves the current rows as
	 * they are; a failed request shows the error text in a toast.
	 */
	private void loadMovies() {
		MovieRequest request = new MovieRequest();
		request.sendRequest(new RequestCallback<GsonResponseObject.MovieResp>() {
			@Override
			public void onSuccess(GsonResponseObject.MovieResp response) {
				if("0".equals(response.status)){
					bindMovieResp(response);
				}
			}
			@Override
			public void onFail(String error) {
				AppLogger2.toast(error);
			}
		});
	}

	private void initDashang(View view) {
		gifView = (GifDecoderView) view.findViewById(R.id.gif_view);
		dashangButton = (ImageView) view.findViewById(R.id.dashang_btn);
		dashangLayout = (LinearLayout) view.findViewById(R.id.dashang_layout);

		// If the asset can't be opened, the stack trace is printed and gifStream stays null when
		// it is passed to setGifRes.
		try {
			gifStream = getActivity().getAssets().open("dashang_gif.gif");
		} catch (IOException e) {
			e.printStackTrace();
		}

		gifView.setGifRes(gifStream);

		// This starts the cycle: the layout becomes visible now and gifRunnable is posted to fire
		// after 5000 ms.
		showDashangLayout();

		gifView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				gifView.setVisibility(View.GONE);

				// Type 1 is Animation.RELATIVE_TO_SELF, so the button moves from 34% of its own
				// width back to 0 over 300 ms, and setFillAfter keeps it at the end position.
				TranslateAnimation translate = new TranslateAnimation(1, 0.0f, 1, 0.34f, 1, 0f, 1, 0);
				translate.setDuration(300);
				translate.setFillAfter(true);
				translate.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						dashangLayout.setVisibility(View.VISIBLE);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
					}
				});
				dashangButton.startAnimation(translate);
				// Re-arms the timer so that, if the layout is left alone, it swaps back to the GIF
				// after 5000 ms.
				handler2.postDelayed(gifRunnable, 5000);
			}
		});

		dashangButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Slides the button out and cancels the pending timer; the animation's end
				// listener then calls showDashangGif.
				slideDashang(0.34f, 0);
				handler2.removeCallbacks(gifRunnable);
			}
		});
	}

	boolean gifPending = false;
	/**
	 * Only forwards message 0xff00 to handler2, so the slide runs from handleMessage on that
	 * handler's looper.
	 */
	Runnable gifRunnable = new Runnable() {

		@Override
		public void run() {
			handler2.sendEmptyMessage(0xff00);
		}
	};

	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread that
	 * constructs the fragment.
	 */
	Handler handler2 = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0xff00:
				slideDashang(0, 0.34f);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * from and to are fractions of the button's own width (type 1, RELATIVE_TO_SELF), and the
	 * callers pass 0 to 0.34 or 0.34 to 0. The GIF is hidden when the animation starts and shown
	 * again by showDashangGif when it ends, so each slide finishes with the GIF visible.
	 */
	private void slideDashang(float from, float to) {
		
		TranslateAnimation translate = new TranslateAnimation(1, from, 1, to, 1, 0f, 1, 0);
		translate.setDuration(300);
		translate.setFillAfter(true);
		translate.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				gifView.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				showDashangGif();
			}
		});
		dashangButton.startAnimation(translate);
	}

	private void showDashangLayout() {
		gifView.setVisibility(View.GONE);
		dashangLayout.setVisibility(View.VISIBLE);
		handler2.postDelayed(gifRunnable, 5000);
	}

	/**
	 * Removing gifRunnable keeps a timer left over from the layout phase from sliding the button
	 * again while the GIF is up.
	 */
	final void showDashangGif() {
		dashangLayout.setVisibility(View.GONE);
		gifView.setVisibility(View.VISIBLE);
		handler2.removeCallbacks(gifRunnable);
	}

	public void bindMovieResp(GsonResponseObject.MovieResp response) {
		setBanners(response.list);
		refreshList(response.smalllist, response.channellist);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_movie;
	}

	/**
	 * Message -1170878 carries a MovieResp or null in obj; null shows the no-network view only
	 * when no rows have been loaded, and existing rows stay otherwise.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case -1170878:
			GsonResponseObject.MovieResp response = (GsonResponseObject.MovieResp) msg.obj;
			if (response != null) {
				hideNoNetwork();
				bindMovieResp(response);
			} else if (items.size() == 0) {
				showNoNetwork();
			}
			break;

		default:
			break;
		}
		return false;
	}

	@Override
	protected void onReload() {
		loadMovies();

		super.onReload();
	}

	/**
	 * A null or empty list keeps the banners the header already has.
	 */
	public void setBanners(List<HeadBannerInfo> banners) {
		if (banners != null && banners.size() > 0) {
			bannerHeader.setBanners(banners);
		}
	}

	public void refreshList(List<GsonResponseObject.CustomSmallBanner> smallBanners,
			List<GsonResponseObject.ChannelMovieElem> channelmovies) {
		// Before initViews the adapter is null, so the merged list is only stored and reaches the
		// adapter later through whatever it reads.
		items = mergeItems(smallBanners, channelmovies);

		if (adapter != null) {
			adapter.setItems(items);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * channelmovies must not be null, since addAll is called on it. The result is a new list.
	 * Example: rows [A,B,C] with banners s0 at "2" and s1 at "10": s1 is handled first, 9 > 3, so
	 * it is added at 3-0 and gives [A,B,C,s1]; then s0 is added at index 1, which gives
	 * [A,s0,B,C,s1].
	 */
	public List<Object> mergeItems(List<GsonResponseObject.CustomSmallBanner> smallBanners,
			List<GsonResponseObject.ChannelMovieElem> channelmovies) {
		List<Object> movies = new LinkedList<Object>();

		movies.addAll(channelmovies);

		// small banners go in at their 1-based position, starting from the last one
		if (smallBanners != null && smallBanners.size() > 0) {
			int insertCount = 0;
			for (int i = smallBanners.size() - 1; i >= 0; i--) {
				GsonResponseObject.CustomSmallBanner bannerLabel = smallBanners.get(i);
				try {
					// "0" or a negative value clamps to index 0; a non-numeric value throws, is
					// logged and skips that banner, but insertCount still grows.
					int position = Integer.valueOf(bannerLabel.position) - 1;

					if (position <= 0) {
						position = 0;
					}
					// An index equal to the size appends. A larger one inserts at size minus
					// insertCount, in front of the banners placed by earlier iterations. With
					// [A,B,C] and both banners out of range: s1 gives [A,B,C,s1], then s0 goes at
					// 4-1 and gives [A,B,C,s0,s1], which keeps their order.
					if (position <= movies.size()) {
						movies.add(position, bannerLabel);
					} else {
						movies.add(movies.size() - insertCount, bannerLabel);
					}
				} catch (Exception e) {
					AppLogger2.logError(e);
				}
				insertCount++;
			}
		}

		return movies;
	}

	/**
	 * The null checks cover calls made before initViews has created the header.
	 */
	public void pauseBanner() {
		if (bannerHeader != null) {
			bannerHeader.stopAutoScroll();
		}
	}

	public void resumeBanner() {
		if (bannerHeader != null) {
			bannerHeader.startAutoScroll();
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// Pairs with onPageEnd in onStop under the same page key.
		StatisticsUtils.onPageStart(getContext(), "movierecommend_pageview");

	}

	@Override
	public void onResume() {
		super.onResume();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		// The banner auto scroll restarts only while the fragment is visible; onStop pauses it
		// under the same condition.
		if (!this.isHidden()) {
			resumeBanner();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		StatisticsUtils.onPageEnd(getContext(), "movierecommend_pageview");

		if (adapter != null) {
			// Positions are reported and then reset, so each visit reports only its own stops.
			this.reportSlideStop(adapter.getSlideStopPositions());
			adapter.resetSlideRecords();
		}

		if (!this.isHidden()) {
			pauseBanner();
		}
	}

	/**
	 * Joins the positions with commas, for example {3,7} gives "3,7", in the set's iteration
	 * order; an empty set sends an empty string.
	 */
	private void reportSlideStop(Set<Integer> set) {

		String positionStr = "";
		int index = 0;
		for (Integer item : set) {
			if (index == 0) {
				positionStr += item;
			}
			else {
				positionStr += "," + item;
			}
			index++;
		}

		StatisticsUtils.onEvent(getActivity(), "movierecommend_slidestop", positionStr);
	}

	private class GestureListener extends SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			LogUtil.log("=FFF=", "MovieFragment onDown in");
			touchDown = true;
			return super.onDown(e);
		}

		/**
		 * A positive velocityY (finger moving down) logs "2" and a negative one logs "1"; speeds
		 * within 8 either way log nothing but still clear touchDown.
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (touchDown) {
				if (velocityY > 8) {
					StatisticsUtils.onEvent(getActivity(), "movierecommend_slide", "2");

				} else if (velocityY < -8) {
					StatisticsUtils.onEvent(getActivity(), "movierecommend_slide", "1");
				}
				touchDown = false;
			}
			return super.onFling(e1, e2, velocityX, velocityY);
		}

		/**
		 * distanceY is the previous y minus the current y, so a positive value means the finger
		 * moved up and is logged as "1", the same as the fling case. The first callback after a
		 * down is skipped; the second decides and clears touchDown even when |distanceY| is 8 or
		 * less.
		 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if (touchDown) {
				if (!firstScroll) {
					if (distanceY > 8) {
						StatisticsUtils.onEvent(getActivity(), "movierecommend_slide", "1");

					} else if (distanceY < -8) {
						StatisticsUtils.onEvent(getActivity(), "movierecommend_slide", "2");
					}

					touchDown = false;
				}
				firstScroll = false;
			}
			return super.onScroll(e1, e2, distanceX, distanceY);
		}

	}

}
