/*
 * Builds a variety-content home screen from paged server responses: an auto-scrolling banner
 * pager, a horizontal row of recommended thumbnails, and a growing column of label cards, each
 * holding a grid of items. onCreate sets up image options and views, then requests page 1.
 * handleMessage receives the VarietyHomeResp, fills the three sections, and advances pageIndex
 * when the server reports another page. loadMore and reloadNet then ask for the current pageIndex
 * with the active tag and sort. The activity fields pageIndex, hasNextPage, cardItems and
 * newCardStart carry paging state between responses, and addCardViews uses them to inflate only
 * the cards a response added.
 */
package com.zalsalin.railwifi.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.network.GsonResponseObject.VarietyCardItem;
import com.zalsalin.railwifi.network.GsonResponseObject.VarietyHomeResp;
import com.zalsalin.railwifi.network.GsonResponseObject.VarietyItem;
import com.zalsalin.railwifi.network.request.VarietyHomeRequest;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.zalsalin.railwifi.view.HorizontalListView;
import com.zalsalin.railwifi.view.PreLoadListView;
import com.zalsalin.railwifi.view.PreLoadScrollView;
import com.zalsalin.railwifi.view.VarietyCardLayout;
import com.zalsalin.railwifi.view.autoscrollviewpager.AutoScrollViewPagerExtend;
import com.imbryk.viewPager.LoopViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements the pre-load listener so that reaching the end of contentScroll calls loadMore, which
 * requests the next page.
 */
public class VarietyMainActivity extends TitleRootActivity implements PreLoadListView.OnLoadMoreListener {
	static final VarietyItem[] EMPTY_ITEMS = new VarietyItem[0];
	private static int edgeMargin = 20;
	/**
	 * Static so the static nested VarietyMainBannerFragment can reach the loader and its options
	 * without holding the activity; initOptions assigns both.
	 */
	static com.nostra13.universalimageloader.core.ImageLoader imageLoader = null;
	static DisplayImageOptions bannerOptions = null;
	DisplayImageOptions cardOptions = null;
	DisplayImageOptions iconOptions = null;

	/**
	 * Request and paging state; pageIndex starts at 1 and is only advanced after a response
	 * reports a further page.
	 */
	boolean hasLoaded = true;
	boolean isBusy = false;
	boolean isFailed = false;
	boolean isRequesting = false;
	boolean isRefreshing = false;
	private String tagId = ""; // 首页：""
	private String sortId = "1"; // 首页：空
	boolean hasNextPage = false;
	int pageIndex = 1;

	List<VarietyCardItem> cardItems = new ArrayList<VarietyCardItem>();
	BannerPagerAdapter bannerAdapter = null;
	/**
	 * Supplies one banner fragment per biglist entry, resolving pager positions through
	 * LoopViewPager so wrap-around positions map back onto the real list.
	 */
	class BannerPagerAdapter extends FragmentPagerAdapter {
		private List<VarietyItem> items = new ArrayList<VarietyItem>();

		public BannerPagerAdapter(FragmentManager fm, VarietyItem[] items) {
			super(fm);
			if (null != items) {
				Collections.addAll(this.items, items);
			}
		}

		// 计算前后滑动时可用的position
		public VarietyItem getItemAt(int position) {
			// Converts the looping pager's position into an index into items; anything still out
			// of range is logged and yields null rather than throwing.
			position = LoopViewPager.toRealPosition(position, getCount());
			VarietyItem item = null;
			if (position < items.size() && position >= 0) {
				item = items.get(position);
			} else {
				Log.e("VarietyMainActivity", "Real position is out of range.");
			}
			return item;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			// A null item produces a null fragment, so getCount and the looping positions must
			// stay in step for every page to have content.
			VarietyItem item = getItemAt(position);
			if (null != item) {
				VarietyMainBannerFragment f = new VarietyMainBannerFragment();
				f.item = item;
				f.context = VarietyMainActivity.this;
				fragment = f;
			}
			return fragment;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// FragmentPagerAdapter reuses a fragment already in the FragmentManager under its tag,
			// and one restored by the system is rebuilt through the no-argument constructor, so
			// its public item and context fields come back null.
			Object obj = super.instantiateItem(container, position);
			if (obj instanceof VarietyMainBannerFragment && null == ((VarietyMainBannerFragment) obj).item) {
				VarietyMainBannerFragment f = (VarietyMainBannerFragment) obj;
				// Refills the reused fragment from the current adapter data; if its view already
				// exists, the detach/attach pair makes onCreateView run again with the new item.
				f.item = getItemAt(position);
				f.context = VarietyMainActivity.this;
				if (null != f.getView()) {
					getSupportFragmentManager().beginTransaction().detach(f).attach(f).commitAllowingStateLoss();
				}
			}
			return obj;
		}

		@Override
		public int getCount() {
			return items.size();
		}
	}

	/**
	 * Static so the FragmentManager can recreate it; its item and context are plain fields and are
	 * not saved, which is why instantiateItem refills them.
	 */
	public static class VarietyMainBannerFragment extends Fragment implements View.OnClickListener {
		public VarietyItem item = null;
		public Context context = null;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle savedInstanceState) {
			// Inflates without a parent, so the root view keeps no layout params from the pager
			// container.
			View view = inflater.inflate(R.layout.item_variety_view_pager, null);
			ImageView playbillImage = (ImageView) view.findViewById(R.id.iv_playbill);
			ImageView typeIcon = (ImageView) view.findViewById(R.id.iv_type);
			ViewUtils.setSize(typeIcon, 61, 41);
			if (null != item) {
				imageLoader.displayImage(item.img_path, playbillImage, bannerOptions);
				// 广告不显示视频和音频图标
				if (!item.isAd()) {
					// A video_type of "1" shows the video badge, "2" the audio badge, and any
					// other value hides the badge.
					if ("1".equals(item.video_type)) {
						typeIcon.setVisibility(View.VISIBLE);
						typeIcon.setImageResource(R.drawable.ico_banner_video);
					} else if ("2".equals(item.video_type)) {
						typeIcon.setVisibility(View.VISIBLE);
						typeIcon.setImageResource(R.drawable.ico_banner_voice);
					} else {
						typeIcon.setVisibility(View.GONE);
					}
				} else {
					typeIcon.setVisibility(View.GONE);
				}
				// The click listener is only attached when an item is bound, so an empty fragment
				// ignores taps.
				view.setOnClickListener(this);
			}
			return view;
		}

		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_item_view_pager:
				// Taps only act while bannerLayoutHeight still equals bannerHeight; initViews sets
				// both to the same value.
				if (bannerLayoutHeight == bannerHeight) {
					if (null != item && null != context){
						// The detail or web page branch below only runs when isAdGoH5 returns
						// false for this item.
						if(!item.isAdGoH5(context, item.object_id)){
							if (!TextUtils.isEmpty(item.object_id)) {
								// 统计数据
								if(TextUtils.isEmpty(item.ad_path)){
									StatisticsUtils.onLabelEvent(context, "varietyindex_bigbanner", item.object_id);
								}else{
									StatisticsUtils.onLabelEvent(context, "varietyindex_bigbanner", item.ad_path);
								}
								Intent ii = new Intent(context, VarietyDetailsActivity.class);
								ii.putExtra("mediaid", item.object_id);
								ii.putExtra("variety_title", item.name);
								ii.putExtra("share_img_path", item.img_path);
								// Maps video_type "1" to 1 and every other value, including null,
								// to 0 for the detail screen.
								int temp = "1".equals(item.video_type) ? 1 : 0;
								ii.putExtra("variety_type", temp);
								startActivity(ii);
							} else if (!TextUtils.isEmpty(item.src_path) && null != context) {
								Intent ii = new Intent(context, CommHtmlActivity.class);
								ii.putExtra("key_share", 25);
								ii.putExtra("key_url", item.src_path);
								startActivity(ii);
							}
						}
					}
				}
				break;
			default:
				break;
			}
		}
	}

	AutoScrollViewPagerExtend bannerPager = null;
	/**
	 * Static so the static banner fragment can compare them in onClick; initViews writes both from
	 * the 310 dp banner height.
	 */
	static int bannerHeight = 0;
	static int bannerLayoutHeight = 0;
	PreLoadScrollView contentScroll = null;
	View shadowView;

	ImageView bannerLeftButton;
	ImageView bannerRightButton;

	RelativeLayout recommendLayout;
	HorizontalListView recommendList;
	LinearLayout cardContainer;

	/**
	 * Feeds the recommended row: every cell is a plain ImageView with a fixed 316 x 173 dp size,
	 * and the actual image comes from the shared loader.
	 */
	class ThumbnailAdapter extends BaseAdapter {
		private Context context = null;
		private LayoutInflater inflater = null;
		private List<VarietyItem> items = new ArrayList<VarietyItem>();
		private int itemWidth = 0;
		private int itemHeight = 0;

		public ThumbnailAdapter(Context context, VarietyItem[] varieties) {
			this.context = context;
			if (null != this.context) {
				inflater = LayoutInflater.from(this.context);
				// The sizes are computed once per adapter; they stay 0 if the context passed in is
				// null.
				itemWidth = DensityUtils.dipToPx(this.context, 316);
				itemHeight = DensityUtils.dipToPx(this.context, 173);
			}
			if (null != varieties) {
				Collections.addAll(items, varieties);
			}
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView view = null;
			// A recycled convertView is already a sized ImageView, so only new cells get layout
			// params and a crop scale type.
			if (null == convertView) {
				view = new ImageView(context);
				ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(itemWidth, itemHeight);
				view.setLayoutParams(lp);
				view.setScaleType(ImageView.ScaleType.CENTER_CROP);
				convertView = view;
			} else {
				view = (ImageView) convertView;
			}

			VarietyItem item = (VarietyItem) getItem(position);
			if (null != item) {
				imageLoader.displayImage(item.img_path, view, cardOptions);
			}
			return convertView;
		}
	}

	/**
	 * Section type codes; currentType starts on the banner section.
	 */
	int typeBanner = 224;
	int typeRecommend = 225;
	int typeCard = 226;
	int currentType = typeBanner;
	protected float downX = -1.0F;
	protected float downY = -1.0F;
	protected boolean isLoadingMore = false;
	int newCardStart = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Overwrites the static default of 20 with 15 dp in pixels for this device.
		edgeMargin = DensityUtils.dipToPx(this, 15);
		initOptions();
		setLeftButtonBackground(R.drawable.xfs_sy_fhsy);
		setRightButtonText("全部");
		setRightTextColor(0xff323232);
		setTitleTextOrignal(25, "综艺");
		initViews();
		// The first request always asks for pageIndex 1 with empty tag and sort ids, which is the
		// home listing.
		requestVariety(String.valueOf(pageIndex), "", "");
	}
	
	private void requestVariety(String pageIndex, String tagId, String sortId) {
		VarietyHomeRequest request = new VarietyHomeRequest(pageIndex, tagId, sortId);
		// handleMessage's -1170937 branch is the one that reads a VarietyHomeResp from msg.obj and
		// fills the screen.
		request.sendRequest(new VarietyHomeCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private boolean hasInitialized = true;
	private void initOptions() {
		// Must run before any adapter or fragment draws, since every displayImage call here uses
		// imageLoader and these option sets.
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		bannerOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageForEmptyUri(R.drawable.bg_ebook_default)
				.showImageOnFail(R.drawable.bg_ebook_default)
				.showImageOnLoading(R.drawable.bg_ebook_default)
				.build();

		// Card images use the same caching and placeholder as the banner but are drawn with 6 dp
		// rounded corners.
		cardOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageForEmptyUri(R.drawable.bg_ebook_default)
				.showImageOnFail(R.drawable.bg_ebook_default)
				.showImageOnLoading(R.drawable.bg_ebook_default)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(DensityUtils.dipToPx(getApplication(), 6)))
				.build();

		// Label icons get their own placeholder so a missing icon does not show the large default
		// picture.
		iconOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageForEmptyUri(R.drawable.ico_icon)
				.showImageOnFail(R.drawable.ico_icon)
				.showImageOnLoading(R.drawable.ico_icon)
				.build();
	}

	private void initViews() {
		// The banner pager and its shadow overlay are both set to 310 dp in pixels so the shadow
		// covers exactly the banner.
		bannerHeight = DensityUtils.dipToPx(this, 310);
		bannerLayoutHeight = bannerHeight;
		bannerPager = (AutoScrollViewPagerExtend) findViewById(R.id.vp_pager);
		ViewUtils.setHeightPx(bannerPager, bannerLayoutHeight);
		shadowView = findViewById(R.id.v_shadow);
		ViewUtils.setHeightPx(shadowView, bannerHeight);
		contentScroll = (PreLoadScrollView) findViewById(R.id.sc_content);
		contentScroll.setPreLoadListener(this);

		bannerLeftButton = (ImageView)findViewById(R.id.iv_banner_left);
		ViewUtils.setHeight(bannerLeftButton, 48);
		ViewUtils.setWidth(bannerLeftButton, 48);
		ViewUtils.setMarginTop(bannerLeftButton, 131);
		ViewUtils.setMarginLeft(bannerLeftButton, 18);
		// Both arrow buttons route to this activity's onClick, which turns them into scrollBanner
		// calls.
		bannerLeftButton.setOnClickListener(this);
		bannerRightButton = (ImageView)findViewById(R.id.iv_banner_right);
		ViewUtils.setHeight(bannerRightButton, 48);
		ViewUtils.setWidth(bannerRightButton, 48);
		ViewUtils.setMarginTop(bannerRightButton, 131);
		ViewUtils.setMarginRight(bannerRightButton, 18);
		bannerRightButton.setOnClickListener(this);
		recommendLayout = (RelativeLayout) findViewById(R.id.rlyt_recomm);
		ViewUtils.setHeight(recommendLayout, 284);
		ImageView ivRecomm = (ImageView) findViewById(R.id.iv_recomm);
		ViewUtils.setHeight(ivRecomm, 26);
		ViewUtils.setWidth(ivRecomm, 31);
		ViewUtils.setMarginTop(ivRecomm, 28);
		ViewUtils.setMarginLeft(ivRecomm, 34);
		TextView tvRecomm = (TextView) findViewById(R.id.tv_recomm);
		ViewUtils.setTextSize(tvRecomm, 28);
		ViewUtils.setMarginTop(tvRecomm, 27);
		ViewUtils.setMarginLeft(tvRecomm, 20);
		recommendList = (HorizontalListView) findViewById(R.id.hlv_tv_recomm);
		ViewUtils.setHeight(recommendList, 173);
		ViewUtils.setMarginTop(recommendList, 80);
		ViewUtils.setMarginLeft(recommendList, 18);
		recommendList.setDividerWidth(DensityUtils.dipToPx(this, 16));
		recommendList.setFadingEdgeLength(0);
		recommendList.setUseScrollChangedFlag(true);
		// Taps and scroll-state changes on the recommended row are handled by separate listener
		// objects that receive this activity.
		recommendList.setOnItemClickListener(new RecommendItemClickListener(this));
		recommendList.setOnScrollStateChangedListenerCustom(new RecommendScrollListener(this));
		cardContainer = (LinearLayout) findViewById(R.id.llyt_card_bg);
	}
	
	/**
	 * Styles one inflated card and fills it from item; the state text, more row, big image and
	 * grid all send clicks to the card layout itself.
	 */
	private void bindCard(VarietyCardLayout translucentLayout, VarietyCardItem item) {
		// 本layout缩进
		ViewUtils.setMarginTop(translucentLayout, 18);
		ViewUtils.setMarginLeft(translucentLayout, 18);
		ViewUtils.setMarginRight(translucentLayout, 18);
		
		// A 6 dp rounded light-grey drawable replaces the card background so the card matches the
		// rounded images inside it.
		GradientDrawable drawable = new GradientDrawable();
		drawable.setCornerRadius(DensityUtils.dipToPx(this, 6));
		drawable.setColor(0xfff0f0f1);
		translucentLayout.setBackgroundDrawable(drawable);
		
		RelativeLayout rTag = (RelativeLayout) translucentLayout.findViewById(R.id.rlyt_game_title);
		ViewUtils.setMarginLeft(rTag, 24);
		ViewUtils.setMarginRight(rTag, 34);
		ViewUtils.setHeight(rTag, 80);

		ImageView ivTag = (ImageView) translucentLayout.findViewById(R.id.iv_game_tag);
		ViewUtils.setHeight(ivTag, 30);
		ViewUtils.setWidth(ivTag, 27);
		TextView tvTag = (TextView) translucentLayout.findViewById(R.id.tv_game_title);
		ViewUtils.setTextSize(tvTag, 28);
		ViewUtils.setMarginLeft(tvTag, 20);

		TextView tvState = (TextView) translucentLayout.findViewById(R.id.tv_game_state);
		ViewUtils.setTextSize(tvState, 24);
		tvState.setOnClickListener(translucentLayout);

		LinearLayout llyt = (LinearLayout) translucentLayout.findViewById(R.id.llyt_more);
		llyt.setOnClickListener(translucentLayout);
		ImageView ivMore = (ImageView) translucentLayout.findViewById(R.id.iv_game_more);
		ViewUtils.setHeight(ivMore, 24);
		ViewUtils.setWidth(ivMore, 4);
		ViewUtils.setMarginRight(ivMore, 34);

		ImageView ivBanner = (ImageView) translucentLayout.findViewById(R.id.iv_game_banner);
		ViewUtils.setHeight(ivBanner, 174);
		ViewUtils.setWidth(ivBanner, 650);
		ViewUtils.setMarginLeft(ivBanner, 18);
		ViewUtils.setMarginBottom(ivBanner, 20); 
		ivBanner.setOnClickListener(translucentLayout);
		ImageView ivType = (ImageView) translucentLayout.findViewById(R.id.iv_type);
		ViewUtils.setSize(ivType, 56, 36);

		GridView gvCards = (GridView) translucentLayout.findViewById(R.id.gv_game_card);
		ViewUtils.setWidth(gvCards, 650);
		ViewUtils.setMarginLeft(gvCards, 18);
		ViewUtils.setMarginBottom(gvCards, 20);
		gvCards.setHorizontalSpacing(DensityUtils.dipToPx(this, 16));
		gvCards.setVerticalSpacing(DensityUtils.dipToPx(this, 20));
		gvCards.setSelector(new ColorDrawable(0));
		gvCards.setOnItemClickListener(translucentLayout);
		
		if (null != item) {
			translucentLayout.setCardItem(item);
			imageLoader.displayImage(item.label_img, ivTag, iconOptions);
			tvTag.setText(item.label_name);
			// A card without object_id has no lead item, so both its large image and the type
			// badge are hidden.
			if (TextUtils.isEmpty(item.object_id)) {
				ivBanner.setVisibility(View.GONE);
				ivType.setVisibility(View.GONE);
			} else {
				ivBanner.setVisibility(View.VISIBLE);
				imageLoader.displayImage(item.img_path, ivBanner, cardOptions);
				ivType.setVisibility(View.VISIBLE);
				// Any video_type other than "1" gets the audio badge here; unlike the banner,
				// there is no hidden case.
				if ("1".equals(item.video_type)) {
					ivType.setImageResource(R.drawable.ico_video);
				} else {
					ivType.setImageResource(R.drawable.ico_voice);
				}

			}
			// With isRefreshing false the grid shows at most four items; the grid height is set
			// explicitly afterwards because the grid sits inside a scroll view.
			gvCards.setAdapter(new GameCardAdapter(this, item.list, isRefreshing));
			ViewUtils.setHeightPx(gvCards, computeGridHeight(gvCards));
		} 
	}

	/**
	 * Derives the grid height from two columns, 214 dp rows and 20 dp gaps; for example 3 items
	 * give 2 lines, so 214*2 + 20*1 = 448 dp, converted to pixels.
	 */
	private int computeGridHeight(GridView gvCards) {
		// 每行两个item，行高214，行间距20
		ListAdapter adapter = gvCards.getAdapter();
		int lines = (int)Math.ceil(adapter.getCount() / 2.0);
		int height = DensityUtils.dipToPx(getApplication(), 214 * lines + 20 * (lines - 1));
		return height;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_banner_left:
				// The left arrow moves to the previous banner page and the right arrow to the next
				// one.
				scrollBanner(true);
				break;
			case R.id.iv_banner_right:
				scrollBanner(false);
				break;
			case R.id.btn_title_left:
				StatisticsUtils.onLabelEvent(this, "varietyindex_back", "1");
				finish();
				break;
			case R.id.btn_title_right:
				StatisticsUtils.onEvent(this, "varietyindex_tag");
				startActivity(new Intent(this, VarietyAllListActivity.class));
				break;
			default:
				// Other ids, such as buttons handled by the parent title activity, fall through to
				// the superclass.
				super.onClick(v);
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Records the system back key with label "2", while the title back button records "1".
		StatisticsUtils.onLabelEvent(this, "varietyindex_back", "2");
		super.onBackPressed();
	}


	/**
	 * Steps the banner one page in the given direction, doing nothing when there are fewer than
	 * two pages. From page 0 going left it jumps to count - 1. From count - 1 going right itemId
	 * becomes count and is passed as is. Any exception is printed and swallowed.
	 */
	public void scrollBanner(boolean left) {
		try {
			StatisticsUtils.onEvent(this, "varietyindex_bigbannernext");
			PagerAdapter adapter = bannerPager.getAdapter();
			int itemId = bannerPager.getCurrentItem();
			if (adapter != null) {
				int count = adapter.getCount();
				if (count > 1) {
					if (left) {
						itemId--;
					} else {
						itemId++;
					}
					if (itemId < 0) {
						bannerPager.setCurrentItem(count - 1, true);
					} else if (itemId == count) {
						bannerPager.setCurrentItem(count, true);
					} else {
						bannerPager.setCurrentItem(itemId, true);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (null != msg) {
			switch (msg.what) {
				case -1170937:
				{
					if (null != msg.obj) {
						VarietyHomeResp variety = (VarietyHomeResp) msg.obj;
						// Status "0" marks a good response; any other status, or a null msg.obj,
						// goes to the error paths below.
						if ("0".equals(variety.status)) {
							hideNotNet();
	
							if (null != variety.taglist && variety.taglist.length > 0) { 
							}
							

							if (null != variety.biglist && variety.biglist.length != 0) {
								try {
									// Skips replacing the banner adapter once the activity is
									// finishing, so no fragment transactions start during
									// teardown.
									if (!isFinishing()) {
										FragmentManager fragmentManager = getSupportFragmentManager();
										bannerAdapter = new BannerPagerAdapter(fragmentManager, variety.biglist);
										bannerPager.setAdapter(bannerAdapter);
										// Each new adapter restarts auto-scrolling with a 3000 ms
										// interval.
										bannerPager.setInterval(3000);
										bannerPager.startAutoScroll();
									}
								} catch (Exception e) {
								}
							}
							if (null != variety.smalllist && variety.smalllist.length != 0) {
								recommendList.setAdapter(new ThumbnailAdapter(this, variety.smalllist));
								recommendLayout.setVisibility(View.VISIBLE);
							} else if (pageIndex == 1) { // 该接口没有smalllist字段
								recommendList.setAdapter(new ThumbnailAdapter(this, EMPTY_ITEMS));
								recommendLayout.setVisibility(View.GONE);
							}
							if (null != variety.list && variety.list.length != 0) {
								
								if (pageIndex == 1) {
									// A first-page response replaces the card list instead of
									// appending to it.
									cardItems.clear();
								}
								// Records where this response's cards begin so addCardViews
								// inflates only those; for example with 6 cards held and 4 new
								// ones, newCardStart is 6 and indices 6 to 9 are added.
								newCardStart = cardItems.size();
								Collections.addAll(cardItems, variety.list);
								addCardViews();
								
							} else {
								newCardStart = 0;
								if (cardItems.isEmpty()) {
									// An empty result on an empty list still runs addCardViews,
									// which adds no cards but resets the container height and
									// posts the follow-up runnable.
									addCardViews();
								}
							}
							
							// pageIndex is advanced right away, so the next loadMore or reloadNet
							// asks for the following page.
							hasNextPage = "1".equals(variety.isNextPage);
							if (hasNextPage) {
								pageIndex++;
							}
							contentScroll.setHasNextPage(hasNextPage);
							contentScroll.stopLoading();
						} else {
							// A failure on the first page shows the no-network screen; on a later
							// page only the scroll view's loading footer is changed, to state 1.
							if (pageIndex == 1) {
								showNotNet();
							} else {
								contentScroll.setState(1);
							}
						}
					} else { // 数据为空
						if (pageIndex == 1) { 
							showNotNet();
						} else {
							contentScroll.setState(1);
						}
					}
					break;
				}
				// Opens the list for a card's label; msg.obj must be a
				// VarietyCardLayout.LabelInfo2.
				case 431103:
				{
					if (null != msg.obj) {
						StatisticsUtils.onEvent(this, "varietyindex_more");
						VarietyCardLayout.LabelInfo2 obj = (VarietyCardLayout.LabelInfo2)msg.obj;
						Intent ii = new Intent(this, VarietyListActivity.class);
						ii.putExtra("mediaid", obj.labelId);
						ii.putExtra("key_first_title", obj.labelName);
						startActivity(ii);
					}
					break;
				}
				case 6897649:
				{
					if (null != msg.obj) {
						// msg.obj is cast to String and recorded as the item event label for the
						// recommended row.
						StatisticsUtils.onItemEvent(this, "varietyindex_recommend1", (String) msg.obj);
					}
					break;
				}
				case 91225826:
				{
					// Clears the request and load-more flags without touching the page state.
					isRequesting = false;
					isLoadingMore = false;
					break;
				}
				default:
					break;
			}
		}
			
		// Always returns false, whichever message was handled.
		return false;
	}
	
	@Override
	public int subContentViewId() {
		return R.layout.activity_variety_main;
	}

	@Override
	public void onDoubleClick() {
		super.onDoubleClick();
		if (null != contentScroll) {
			// Double-tapping scrolls the content back to the top; nothing happens before initViews
			// has set contentScroll.
			contentScroll.smoothScrollTo(0, 0);
		} 
	}

	@Override
	protected void reloadNet() {
		super.reloadNet();
		// An empty tag or "ALL" means the default listing, which is requested without a sort id;
		// any other tag sends sortId as well.
		if ("ALL".equals(tagId) || TextUtils.isEmpty(tagId)) { // 默认
			requestVariety(String.valueOf(pageIndex), tagId, "");
		} else { // 标签下全部
			requestVariety(String.valueOf(pageIndex), tagId, sortId);
		}
	}

	/**
	 * Inflates and binds a card view for each cardItems entry from newCardStart onwards, appending
	 * it to cardContainer.
	 */
	final void addCardViews() { // 添加到cardContainer container中
		if (null == cardItems) {
			return;
		}
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) cardContainer.getLayoutParams();
		if (null != lp) {
			// Resets the container to wrap its content so its height can grow with the new cards.
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		for (int i = newCardStart; i < cardItems.size(); ++i) { 
			VarietyCardLayout translucentLayout = (VarietyCardLayout) getLayoutInflater().inflate(R.layout.item_variety_card, null);
			// The card is added to the container before binding, so its margin params come from
			// the LinearLayout parent that ViewUtils then adjusts.
			cardContainer.addView(translucentLayout);
			bindCard(translucentLayout, cardItems.get(i));
			// Gives each card the activity's handler; label "more" taps arrive in handleMessage as
			// code 431103.
			translucentLayout.setMoreHandler(handler);
		}
		// The runnable is posted 50 ms later so it runs after the new cards have been laid out.
		cardContainer.postDelayed(new AddCardsRunnable(this), 50);
	}

	/**
	 * Tracks whether the activity is between onStart and onStop.
	 */
	boolean isVisible = true;

	@Override
	protected void onStart() {
		isVisible = true;
		super.onStart();
	}

	@Override
	protected void onStop() {
		isVisible = false;
		super.onStop();
	}

	@Override
	public void loadMore() {
		// Does nothing once a response has reported no further page; pageIndex was already moved
		// on in handleMessage.
		if (hasNextPage) {
			if ("ALL".equals(tagId) || TextUtils.isEmpty(tagId)) { // 默认
				requestVariety(String.valueOf(pageIndex), tagId, "");
			} else { // 标签下全部
				requestVariety(String.valueOf(pageIndex), tagId, sortId);
			}
		}
	}

	/**
	 * Adapter for a card's grid; unless showAll is set, it exposes at most the first four items,
	 * so 7 items show 4 and with showAll show 7.
	 */
	private class GameCardAdapter extends BaseAdapter {
		private Context context = null;
		private LayoutInflater inflater = null;
		private List<VarietyItem> items = new ArrayList<VarietyItem>();
		private boolean showAll = false;
		public GameCardAdapter(Context context, VarietyItem[] items, boolean showAll) {
			this.context = context;
			if (null != this.context) {
				inflater = LayoutInflater.from(this.context);
			}
			if (null != items) {
				Collections.addAll(this.items, items);
			}
			this.showAll = showAll;
		}
		@Override
		public int getCount() {
			// Items past the reported count are never drawn, even though getItem could reach them.
			return showAll ? items.size() : ((items.size() > 4) ? 4 : items.size());
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int postion) {
			return postion;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GameViewHolder holder = null;
			// Sizes the inner views only when a cell is first inflated; recycled cells keep those
			// sizes through the holder stored as the view's tag.
			if (null == convertView) {
				holder = new GameViewHolder();
				convertView = inflater.inflate(R.layout.item_variety_game, null);
				// 修改控件宽高
				View vSpace = convertView.findViewById(R.id.v_space);
				ViewUtils.setHeight(vSpace, 214);
				ViewUtils.setWidth(vSpace, 316);
				
				holder.cardImage = (ImageView) convertView.findViewById(R.id.iv_card);
				ViewUtils.setHeight(holder.cardImage, 174);
				ViewUtils.setWidth(holder.cardImage, 316);
				
				holder.titleView = (TextView) convertView.findViewById(R.id.tv_card_title);
				ViewUtils.setTextSize(holder.titleView, 24);
				
				holder.typeIcon = (ImageView) convertView.findViewById(R.id.iv_type);
				ViewUtils.setSize(holder.typeIcon, 54, 36); 
				convertView.setTag(holder);
			} else {
				holder = (GameViewHolder) convertView.getTag();
			}

			VarietyItem info = (VarietyItem) getItem(position);
			if (null != info) {
				imageLoader.displayImage(info.img_path, holder.cardImage, cardOptions);
				holder.titleView.setText(info.name);
				// Ads hide the type badge; every other item shows video for "1" and audio
				// otherwise.
				if (!info.isAd()) {
					holder.typeIcon.setVisibility(View.VISIBLE);
					if ("1".equals(info.video_type)) {
						holder.typeIcon.setImageResource(R.drawable.ico_video);
					} else {
						holder.typeIcon.setImageResource(R.drawable.ico_voice);
					}
				} else {
					holder.typeIcon.setVisibility(View.GONE);
				}
			}
			return convertView;
		}
	}


	/**
	 * Caches a grid cell's child views so recycled cells skip repeated findViewById calls.
	 */
	private class GameViewHolder {
		public ImageView cardImage;
		public TextView titleView;
		public ImageView typeIcon;
	}


}
