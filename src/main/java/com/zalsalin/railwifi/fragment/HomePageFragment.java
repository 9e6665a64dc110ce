/*
 * Builds the home page: an auto-scrolling banner pager, a horizontal strip of small ads, and a
 * grid of entry tiles that launch other screens. Cached channel lists are read from
 * SharedPreferences when the view is built. The grid then shows either those channels or built-in
 * module tiles, depending on whether a train number is known. The banner and strip content comes
 * from Requester.requestHomePage and is applied in handleMessage. NetworkEvent callbacks from
 * EventBus rebuild the tile lists when the network kind changes, and the grid's height is
 * recomputed after every change so it fits all rows.
 */
package com.zalsalin.railwifi.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.receiver.WifiConnectReceiver;
import com.zalsalin.railwifi.activity.AlbumDetailActivity;
import com.zalsalin.railwifi.activity.BookDetailActivity;
import com.zalsalin.railwifi.activity.BookListActivity;
import com.zalsalin.railwifi.activity.CityIntroduceActivity;
import com.zalsalin.railwifi.activity.ZalsalinVideoPlayer;
import com.zalsalin.railwifi.activity.CollectionDetailActivity;
import com.zalsalin.railwifi.activity.CommHtmlActivity;
import com.zalsalin.railwifi.activity.GameHomeActivity;
import com.zalsalin.railwifi.activity.JokeActivity;
import com.zalsalin.railwifi.activity.ListenMusicActivity;
import com.zalsalin.railwifi.activity.MainActivity;
import com.zalsalin.railwifi.activity.ModuleDragActivity;
import com.zalsalin.railwifi.activity.MovieDetailActivity;
import com.zalsalin.railwifi.activity.MovieHomeActivity;
import com.zalsalin.railwifi.activity.MusicHallDetailActivity;
import com.zalsalin.railwifi.activity.MusicPlayActivity;
import com.zalsalin.railwifi.activity.NewsDetailActivity;
import com.zalsalin.railwifi.activity.OrderShoppingActivity;
import com.zalsalin.railwifi.activity.RailServiceActivity;
import com.zalsalin.railwifi.activity.RailTravelActivity;
import com.zalsalin.railwifi.activity.RailTravelDetailAcitivity;
import com.zalsalin.railwifi.activity.SongsAlbumDetailActivity;
import com.zalsalin.railwifi.activity.TvDetailsActivity;
import com.zalsalin.railwifi.activity.TvMainListActivity;
import com.zalsalin.railwifi.activity.VarietyDetailsActivity;
import com.zalsalin.railwifi.activity.VarietyMainActivity;
import com.zalsalin.railwifi.adapter.HomePageBannerAdapter;
import com.zalsalin.railwifi.event.NetworkEvent;
import com.zalsalin.railwifi.music.MusicService;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.utils.ZalsalinClickAgentWrapper;
import com.zalsalin.railwifi.utils.DisplayUtil;
import com.zalsalin.railwifi.utils.GridViewUtils;
import com.zalsalin.railwifi.utils.ModuleUtils;
import com.zalsalin.railwifi.utils.StringUtils;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.zalsalin.railwifi.view.HorizontalListView;
import com.zalsalin.railwifi.view.autoscrollviewpager.AutoScrollViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.nostra13.universalimageloader.api.MyImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adapters hold references to the fragment's lists, so changing a list and then notifying the
 * adapter is how content on screen gets updated.
 */
public class HomePageFragment extends TitleRootFragment{
	private AutoScrollViewPager viewPager = null;
	private HomePageBannerAdapter bannerAdapter;
	/**
	 * Stays empty until handleMessage receives a non-empty banner list; onHiddenChanged uses that
	 * emptiness to decide whether to fetch again.
	 */
	private List<GsonResponseObject.HomePageBannerElem> bannerList = new ArrayList<GsonResponseObject.HomePageBannerElem>();
	private Html5AdAdapter html5Adapter;
	/**
	 * Html5AdAdapter keeps this same list object, so clearing and refilling it here is enough
	 * before notifyDataSetChanged.
	 */
	private List<GsonResponseObject.Html5AdElem> html5List = new ArrayList<GsonResponseObject.Html5AdElem>();
	/**
	 * TagAdapter is given this list object directly, so onEvent can rebuild it in place and only
	 * notify the adapter.
	 */
	private List<ModuleUtils.TagWrapper> moduleList = new ArrayList<ModuleUtils.TagWrapper>();
	private TagAdapter moduleAdapter;
	private QuickAdapter<GsonResponseObject.ChannelElem> channelAdapter;
	/**
	 * The channel tiles actually offered to the grid; refilled from onTrainList or offTrainList
	 * depending on the network state.
	 */
	private ArrayList<GsonResponseObject.ChannelElem> channelList = new ArrayList<GsonResponseObject.ChannelElem>();
	/**
	 * Channel lists read from the "init_modules" preferences in initViews; they are only read here
	 * and reused by onEvent without being read again.
	 */
	private ArrayList<GsonResponseObject.ChannelElem> onTrainList = new ArrayList<GsonResponseObject.ChannelElem>();
	private ArrayList<GsonResponseObject.ChannelElem> offTrainList = new ArrayList<GsonResponseObject.ChannelElem>();
	
	MyImageLoader imageLoader = null;
	/**
	 * Built without placeholder images, unlike the adapters' options; used only for the error
	 * image ivNoNet.
	 */
	DisplayImageOptions imageLoaderOptions = null;
	private HorizontalListView htmlListView = null;
	private GridView gvModules;
	
	private ImageView ivNoNet;
	
	/**
	 * Request code passed with the ModuleDragActivity launch in onClick.
	 */
	private final int REQUEST_ADD_MODULE = 28558;
	
	// 首页list各子项
	public final int CHANNEL_MOVIE = 1;			// 电影
	public final int CHANNEL_MUSIC = 2;			// 听音乐
	public final int CHANNEL_EBOOK = 3;			// 看小说
	public final int CHANNEL_JOKE = 4;			// 听笑话
	public final int CHANNEL_GAME = 5;			// 玩游戏
	public final int CHANNEL_TRAVEL = 6;		// 看旅游
	public final int CHANNEL_CITY = 7;			// 看城市
	public final int CHANNEL_TVSERIAL = 8;		// 看剧
	public final int CHANNEL_VARIETY = 9;		// 综艺娱乐
	public final int CHANNEL_VIRTURE = 10;		// 虚拟人
	public final int CHANNEL_SHOPPING = 11;		// 购物
	public final int CHANNEL_SERVICE = 12;		// 生活服务
	/**
	 * These values are compared with ChannelElem.type in the channel adapter's click handler; they
	 * are not the numbering used by TagWrapper.tagId in onClick, where for example movies are tag
	 * 3 but channel 1.
	 */
	public final int CHANNEL_JIANGYOU = 13;
	
	private int firstVisiblePosition = 0;
	private int viewLeft = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The loader and options are created once per fragment instance, before any view exists,
		// because handleMessage uses them for the error image.
		imageLoader = MyImageLoader.getInstance();
		
		imageLoaderOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new SimpleBitmapDisplayer())
		.build();
		
		// Registered here and unregistered in onDestroy, so events keep arriving while the view is
		// torn down and rebuilt in between.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onResume() {
		// Redraws the module tiles each time the fragment resumes, because onEvent may have
		// rebuilt moduleList while the fragment was in the background.
		if(moduleAdapter != null){
			moduleAdapter.notifyDataSetChanged();
		}
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Matches the register call in onCreate so no NetworkEvent reaches a destroyed fragment.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * EventBus calls this by method name for each posted NetworkEvent. It relies on gvModules,
	 * which initViews assigns. Values other than the two handled cases change nothing.
	 */
	public void onEvent(NetworkEvent event) {
		int height = 0;
		switch (event) {
		case NET_RAILWIFI:{
			Log.d("=AAA=", "HomePage NET_RAILWIFI ");
			// Rebuilds the module tiles in railwayOrder. findModules supplies one wrapper per id,
			// in the order the ids appear.
			moduleList.clear();
			for (int id : ModuleUtils.railwayOrder) {
				moduleList.add(ModuleUtils.findModules(id));
			}
			
			channelList.clear();
			if(onTrainList.size()>0){
				channelList.addAll(onTrainList);
			}
			((BaseAdapter)gvModules.getAdapter()).notifyDataSetChanged();
			// The grid's height is set explicitly rather than left to wrap its content, so a
			// different tile count needs a fresh measurement.
			height = getGridViewHeight(gvModules);
			ViewUtils.setHeightPixel(gvModules, height);
			
			break;
		}
		case NET_OTHERS:{
			Log.d("=AAA=", "HomePage NET_OTHERS ");
			moduleList.clear();
			for (int id : ModuleUtils.normalOrder) {
				moduleList.add(ModuleUtils.findModules(id));
			}
			
			
			channelList.clear();
			if(offTrainList.size()>0){
				channelList.addAll(offTrainList);
			}
			((BaseAdapter)gvModules.getAdapter()).notifyDataSetChanged();
			height = getGridViewHeight(gvModules);
			ViewUtils.setHeightPixel(gvModules, height);
			break;
		}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initViews needs the view returned by the superclass, so it runs after that call and
		// before the view is returned.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		initViews(view);
		hideTitlebar();
		return view;
	}
	
	
	private void initViews(View view){
		viewPager = (AutoScrollViewPager)view.findViewById(R.id.vp_pager_banner);
		
		// Advances every 3000 ms, wraps around at the ends, and uses border mode 1. The banner
		// adapter is built here but only attached in handleMessage once banners arrive.
		viewPager.setInterval(3000);
		viewPager.startAutoScroll();
		viewPager.setCycle(true);
		viewPager.setSlideBorderMode(1);
		bannerAdapter = new HomePageBannerAdapter(getChildFragmentManager(), bannerList);
		
		ivNoNet = (ImageView) view.findViewById(R.id.iv_net_error);
		
		htmlListView = (HorizontalListView)view.findViewById(R.id.hlv_html5_list);
		htmlListView.setUseScrollChangedFlag(true);
		html5Adapter = new Html5AdAdapter(getActivity(), html5List);
		htmlListView.setAdapter(html5Adapter);
		// Spacing between strip items, converted through DisplayUtil.getSize from a base value of
		// 6.
		htmlListView.setDividerWidth(DisplayUtil.getSize(getActivity(), 6));
		htmlListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				GsonResponseObject.Html5AdElem elem = (GsonResponseObject.Html5AdElem)parent.getItemAtPosition(position);
				
				
				// The analytics label prefers the ad's object_id and falls back to src_path when
				// the id is empty.
				String clickStr = elem.object_id;
				if (StringUtils.isEmpty(clickStr)) {
					clickStr = elem.src_path;
				}
				ZalsalinClickAgentWrapper.onEvent(getActivity(), "home_banner", "Label", "2", "Label2", clickStr);
				String titlename = elem.title_name;
				String mediaid = elem.object_id;
				int videotype = 0;
				// A null or non-numeric type leaves videotype at 0, which reaches the default
				// case, so the click opens nothing.
				try {
					videotype = Integer.parseInt(elem.type);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				switch (videotype) {
				case 1: {
					Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
					intent.putExtra("mediaid", mediaid);
					startActivity(intent);
					break;
				}
				case 2: {
					Intent intent = new Intent(getActivity(), MovieDetailActivity.class);
					intent.putExtra("mediaid", mediaid);
					
					startActivity(intent);
					break;
				}
				case 3: {
					Intent intent = new Intent(getActivity(), MusicPlayActivity.class);
					intent.putExtra("mediaid", mediaid);
					// The music service's type, album-or-song flag and play mode are set before
					// the player screen starts, so the screen finds them already in place.
					MusicService.getInstance().setCurrentType(1);
					MusicService.getInstance().setAlbumOrSong(1);
					MusicService.getInstance().setPlayMode(3);
					startActivity(intent);
					break;
				}
				case 4: {
					Intent intent = new Intent(getActivity(), BookDetailActivity.class);
					intent.putExtra("mediaid", mediaid);
					
					startActivity(intent);
					break;
				}
				case 5:
				case 23: {
					// Types 5 and 23 open the music hall detail screen when src_path is blank or
					// whitespace; otherwise they open the web page at src_path, with share code 5.
					if(StringUtils.isTrimEmpty(elem.src_path)){
						Intent intent = new Intent(getActivity(), MusicHallDetailActivity.class);
						intent.putExtra("mediaid", mediaid);
						intent.putExtra("title", titlename);
						
						startActivity(intent);
					}else{
						Intent intent = new Intent(getActivity(), CommHtmlActivity.class);
						intent.putExtra("key_url", elem.src_path);
						intent.putExtra("key_title", elem.title_name);
						intent.putExtra("key_from_module", 2);
						intent.putExtra("key_share", 5);
						startActivity(intent);
					}
					break;
				}
				case 6: {
					Intent intent = new Intent(getActivity(), RailTravelDetailAcitivity.class);
					intent.putExtra("mediaid", mediaid);
					startActivity(intent);
					break;
				}
				case 7: {
					Intent intent = new Intent(getActivity(), AlbumDetailActivity.class);
					intent.putExtra("mediaid", mediaid);
					intent.putExtra("title", titlename);
					
					startActivity(intent);
					break;
				}
				case 8: {
					// Type 8 plays src_path directly instead of opening a detail screen; object_id
					// and title are passed along with it.
					ZalsalinVideoPlayer.startVideoPlayer(getActivity(), elem.src_path, elem.object_id, elem.title_name, "2", "");
					break;
				}
				case 9: {
					Intent intent = new Intent(getActivity(), CommHtmlActivity.class);
					intent.putExtra("key_from_module", 2);
					intent.putExtra("key_url", elem.src_path);
					intent.putExtra("key_title", elem.title_name);
					intent.putExtra("key_share", 9);
					startActivity(intent);
					break;
				}
				case 10: {
					Intent intent = new Intent(getActivity(), TvDetailsActivity.class);
					intent.putExtra("mediaid", mediaid);
					
					startActivity(intent);
					break;
				}
				case 11: {
					Intent intent = new Intent(getActivity(), SongsAlbumDetailActivity.class);
					intent.putExtra("mediaid", mediaid);
					
					startActivity(intent);
					break;
				}
				// Same as type 9 except that it also sets key_virtur_person and uses share code
				// 19.
				case 19: {
					Intent intent = new Intent(getActivity(), CommHtmlActivity.class);
					intent.putExtra("key_from_module", 2);
					intent.putExtra("key_virtur_person", true);
					intent.putExtra("key_url", elem.src_path);
					intent.putExtra("key_title", elem.title_name);
					intent.putExtra("key_share", 19);
					startActivity(intent);
					break;
				}
				case 24: {
					Intent intent = new Intent(getActivity(), CollectionDetailActivity.class);
					intent.putExtra("mediaid", mediaid);
					
					startActivity(intent);
					break;
				}
				case 25: {
					Intent intent = new Intent(getActivity(), VarietyDetailsActivity.class);
					intent.putExtra("mediaid", mediaid);
					// Passes 1 only when video_type is exactly "1"; any other value, including
					// null, gives 0.
					intent.putExtra("variety_type", "1".equals(elem.video_type)? 1:0);
					
					startActivity(intent);
					break;
				}
				default:
					break;
				}
			}
		});
		
		gvModules = (GridView) view.findViewById(R.id.gv_module);
		
		// These lists are fields, so they outlive the view; clearing them before loading stops
		// duplicates when onCreateView runs again for a rebuilt view.
		moduleList.clear();
		channelList.clear();
		offTrainList.clear();
		onTrainList.clear();
		SharedPreferences mySharedPreferences = getActivity().getSharedPreferences("init_modules",
				Context.MODE_PRIVATE);
		// A missing key comes back as "", which the checks below treat as nothing cached.
		String ontrainlistStr = mySharedPreferences.getString("ontrainlist", "");
		String offtrainlistStr = mySharedPreferences.getString("offtrainlist", "");
		
		// Cached channel lists are stored as JSON under "init_modules". An empty string skips
		// parsing. A null or empty result leaves the list empty.
		if (!StringUtils.isEmpty(offtrainlistStr)) {
			// Parsed entries replace what the list held; both lists are cleared above.
			ArrayList<GsonResponseObject.ChannelElem> tempList = new Gson().fromJson(offtrainlistStr, 
					new TypeToken<ArrayList<GsonResponseObject.ChannelElem>>() {}.getType());
			if(tempList!=null &&tempList.size()>0){
				offTrainList.addAll(tempList);
			}
		}
		if (!StringUtils.isEmpty(ontrainlistStr)) {
			ArrayList<GsonResponseObject.ChannelElem> tempList = new Gson().fromJson(ontrainlistStr, 
					new TypeToken<ArrayList<GsonResponseObject.ChannelElem>>() {}.getType());
			if(tempList!=null &&tempList.size()>0){
				onTrainList.addAll(tempList);
			}
		}
		// An empty train number selects normalOrder with the off-train channels; any other value
		// selects railwayOrder with the on-train channels. onEvent makes the same choice later,
		// driven by the network kind.
		if(StringUtils.isEmpty(WifiConnectReceiver.getTrainNumber())){
			for (int id : ModuleUtils.normalOrder) {
				moduleList.add(ModuleUtils.findModules(id));
			}
			if(offTrainList.size()>0){
				channelList.addAll(offTrainList);
			}
		}else{
			for (int id : ModuleUtils.railwayOrder) {
				moduleList.add(ModuleUtils.findModules(id));
			}
			if(onTrainList.size()>0){
				channelList.addAll(onTrainList);
			}
		}
		
		moduleAdapter = new TagAdapter(getActivity(), moduleList);
		// The anonymous adapter binds each channel's name and image and routes clicks by the
		// channel's numeric type. It keeps its own loader options, which show the default add icon
		// while loading, on failure and for an empty URI.
		channelAdapter = new QuickAdapter<GsonResponseObject.ChannelElem>(getActivity(), R.layout.item_homepage_module, channelList){

			MyImageLoader imageLoader = MyImageLoader.getInstance(); 
			DisplayImageOptions imageLoaderOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.showImageForEmptyUri(R.drawable.add_icon_default)
			.showImageOnFail(R.drawable.add_icon_default)
			.showImageOnLoading(R.drawable.add_icon_default)
			.build();
			
			@Override
			protected void convert(BaseAdapterHelper helper, final GsonResponseObject.ChannelElem item) {
				
				// The click listener is set again on every bind, so a recycled row always opens
				// the channel it currently shows.
				helper.setText(R.id.tv_tag_text, item.name)
				.setImageUrl(R.id.iv_tag_img, item.img_path, imageLoader, imageLoaderOptions)
				.setOnClickListener(R.id.rl_tag_root, new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// An unparsable type stays 0, matches no CHANNEL constant, and the click
						// does nothing.
						int type = 0;
						try {
							type = Integer.parseInt(item.type);
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						switch (type) {
						case CHANNEL_MOVIE:{
							ZalsalinClickAgentWrapper.onEvent(getActivity(), "home_chanel", "1");
							Intent intent = new Intent(getActivity(), MovieHomeActivity.class);
							startActivity(intent);
							break;
						}
						case CHANNEL_MUSIC:{
							ZalsalinClickAgentWrapper.onEvent(getActivity(), "home_chanel", "3");
							Intent intent = new Intent(getActivity(), ListenMusicActivity.class);
							startActivity(intent);
							break;
						}
						
						case CHANNEL_EBOOK:{
							ZalsalinClickAgentWrapper.onEvent(getActivity(), "home_chanel", "4");
							Intent intent = new Intent(getActivity(), BookListActivity.class);
							startActivity(intent);
							break;
						}
						case CHANNEL_JOKE:{
							ZalsalinClickAgentWrapper.onEvent(getActivity(), "home_chanel", "2");
							Intent intent = new Intent(getActivity(), JokeActivity.class);
							startActivity(intent);
							break;
						}
						case CHANNEL_GAME:{
							ZalsalinClickAgentWrapper.onEvent(getActivity(), "home_chanel", "6");
							Intent intent = new Intent(getActivity(), GameHomeActivity.class);
							startActivity(intent);
							break;
						}
						case CHANNEL_TRAVEL:{
							ZalsalinClickAgentWrapper.onEvent(getActivity(), "home_chanel", "8");
							Intent intent = new Intent(getActivity(), RailTravelActivity.class);
							startActivity(intent);
							break;
						}
						case CHANNEL_CITY:{
							ZalsalinClickAgentWrapper.onEvent(getActivity(), "home_chanel", "7");
							Intent intent = new Intent(getActivity(), CityIntroduceActivity.class);
							startActivity(intent);
							break;
						}
						case CHANNEL_VARIETY:{
							Intent intent = new Intent(getActivity(), VarietyMainActivity.class);
							startActivity(intent);
							break;
						}
						case CHANNEL_TVSERIAL:{
							ZalsalinClickAgentWrapper.onEvent(getActivity(), "home_chanel", "5");
							Intent intent = new Intent(getActivity(), TvMainListActivity.class);
							startActivity(intent);
							break;
						}	
						case CHANNEL_SHOPPING:{
							ZalsalinClickAgentWrapper.onEvent(getActivity(), "home_chanel", "10");
							Intent intent = new Intent(getActivity(), OrderShoppingActivity.class);
							startActivity(intent);
							break;
						}	
						case CHANNEL_SERVICE:{
							ZalsalinClickAgentWrapper.onEvent(getActivity(), "home_chanel", "9");
							Intent intent = new Intent(getActivity(), RailServiceActivity.class);
							startActivity(intent);
							break;
						}
						case CHANNEL_VIRTURE:{
							Intent intent = new Intent(getActivity(), CommHtmlActivity.class);
							intent.putExtra("key_url", item.src_path);
							intent.putExtra("key_title", item.name);
							intent.putExtra("key_from_module", 3);
							intent.putExtra("key_virtur_person", true);
							intent.putExtra("key_share", 19);
							startActivity(intent);
							break;
						}
						case CHANNEL_JIANGYOU:{
							Intent intent = new Intent(getActivity(), CommHtmlActivity.class);
							intent.putExtra("key_url", item.src_path);
							intent.putExtra("key_title", item.name);
							intent.putExtra("key_from_module", 3);
							intent.putExtra("key_share", 19);
							startActivity(intent);
							break;
						}
						default:
							break;
						}
					}
				})
				;
			}

			@Override
			protected void initSize(BaseAdapterHelper helper) {
				// Uses the same sizes that TagAdapter applies (116, 22, 146), so channel tiles and
				// module tiles look the same.
				helper.setHeight(R.id.iv_tag_img, 116).setTextSize(R.id.tv_tag_text, 22)
				.setHeight(R.id.rl_tag_root, 146);
			}
			
		};
		
		// Channels from the server cache take priority; the built-in module tiles appear only when
		// the chosen cached list is empty.
		if(channelList.size()>0){
			gvModules.setAdapter(channelAdapter);
		}else{
			gvModules.setAdapter(moduleAdapter);
		}
		// A fully transparent selector hides the default press highlight on the tiles.
		gvModules.setSelector(new ColorDrawable(0));
		gvModules.setHorizontalSpacing(DisplayUtil.getSize(getActivity(), 24));
		gvModules.setVerticalSpacing(DisplayUtil.getSize(getActivity(), 20));
		// Measured after the adapter is attached, because getGridViewHeight counts the attached
		// adapter's items.
		int height = getGridViewHeight(gvModules);
		ViewUtils.setHeightPixel(gvModules, height);
		ViewUtils.setMarginLeft(gvModules, 30);
		ViewUtils.setMarginRight(gvModules, 30);
		ViewUtils.setHeight(view.findViewById(R.id.rl_view_pager), 310);
		ViewUtils.setHeight(htmlListView, 106);
		ViewUtils.setMarginTop(htmlListView, 12);
		ViewUtils.setMarginTop(gvModules, 46);
		// Starts the network fetch only after all views and adapters exist, since handleMessage
		// touches ivNoNet, viewPager and both adapters.
		Requester.requestHomePage(handler);
	}
	
	@Override
	public int subContentViewId() {
		return R.layout.fragment_homepage;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		Log.d("=AAA=", "HomePageFragment onHiddenChanged hidden = " + hidden);
		
		// Fetches again when the fragment becomes visible and no banners have loaded yet; because
		// bannerList is filled only on success, an earlier failure is retried on the next show.
		if(!hidden && bannerList.size() == 0){
			Requester.requestHomePage(handler);
		}

		super.onHiddenChanged(hidden);
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// Handles the home page response. A message with a null obj is ignored.
		case -1171103:
			if(msg.obj != null){
				GsonResponseObject.HomePageResp homePageResp = (GsonResponseObject.HomePageResp) msg.obj;
				if("0".equals(homePageResp.status)){
					
					// Banners are replaced only when status is "0" and the list is non-empty. An
					// empty list, like a non-"0" status, shows the error image instead.
					if(homePageResp.list != null && homePageResp.list.length > 0) {
						bannerList.clear();
						ivNoNet.setVisibility(View.GONE);
						Collections.addAll(bannerList, homePageResp.list);					
						// The adapter is attached again and the pager moved to the first page on
						// every successful load, so a repeated fetch restarts the banners from
						// page 0.
						viewPager.setAdapter(bannerAdapter);
						viewPager.setCurrentItem(0);
						bannerAdapter.notifyDataSetChanged();
					} else {
						ivNoNet.setVisibility(View.VISIBLE);
						imageLoader.displayImage("", ivNoNet, imageLoaderOptions);
					}
					
					// The ad strip is replaced only when smalllist has items; otherwise the strip
					// keeps whatever it showed before.
					if(homePageResp.smalllist != null && homePageResp.smalllist.length >0) {
						html5List.clear();
						Collections.addAll(html5List, homePageResp.smalllist);
						html5Adapter.notifyDataSetChanged();
					}
				
				}else{
					ivNoNet.setVisibility(View.VISIBLE);
					imageLoader.displayImage("", ivNoNet, imageLoaderOptions);
				}
				
			}
			break;
		default:
			break;
		}
		
		// Every message, handled or not, is also passed on to the superclass.
		return super.handleMessage(msg);
	}
	
	
	/**
	 * Rows are ceil(count / 4.0), and each row is the scaled 146-unit tile height. For example, 10
	 * items give ceil(2.5) = 3 rows, so the height is 3 rows plus 4 spacings. With 0 items the
	 * result is a single spacing.
	 */
	private int getGridViewHeight(GridView gridView) {

        int totalHeight = 0;

        int total = gridView.getAdapter().getCount();
        // 4 columns per row
        int n = (int) Math.ceil(total/4.0);
        totalHeight = DisplayUtil.getSize(getActivity(), 146) * n;

        // One vertical spacing per row plus one more, so a gap is counted above the first row and
        // below the last.
        totalHeight += GridViewUtils.getGridViewVerticalSpacing(gridView) * (n + 1) ;

        return totalHeight;

    }

	
	/**
	 * Feeds the horizontal ad strip. Each item is just an image loaded from img_path, with a
	 * default shape shown while loading, on failure or when the URI is empty.
	 */
	class Html5AdAdapter extends BaseAdapter{
		MyImageLoader imageLoader = null;
		DisplayImageOptions imageLoaderOptions = null;
		private List<GsonResponseObject.Html5AdElem> html5List = new ArrayList<GsonResponseObject.Html5AdElem>();
		private Context context;
		private LayoutInflater inflater;
		
		public Html5AdAdapter(Context context, List<GsonResponseObject.Html5AdElem> list){
			this.context = context;
			inflater = LayoutInflater.from(context);
			imageLoader = MyImageLoader.getInstance();
			
			imageLoaderOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.showImageForEmptyUri(R.drawable.shape_homepage_default)
			.showImageOnFail(R.drawable.shape_homepage_default)
			.showImageOnLoading(R.drawable.shape_homepage_default)
			.build();
			
			// A null list keeps the adapter's own empty list; otherwise the caller's list is used
			// directly, not copied.
			if(list != null){
				html5List = list;
			}
		}
		@Override
		public int getCount() {
			return html5List.size();
		}

		@Override
		public GsonResponseObject.Html5AdElem getItem(int position) {
			return html5List.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Html5Holder holder = null;
			// Views are inflated and given a width of 302 only when none is being recycled;
			// recycled views reuse the holder stored in their tag.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.item_homepage_html5_ad, null);
				holder = new Html5Holder();
				holder.ivHtmpPic = (ImageView)convertView.findViewById(R.id.iv_html5_pic);
				
				ViewUtils.setWidth(holder.ivHtmpPic, 302);
				convertView.setTag(holder);
			}else{
				holder = (Html5Holder)convertView.getTag();
			}
			GsonResponseObject.Html5AdElem elem = html5List.get(position);
			imageLoader.displayImage(elem.img_path, holder.ivHtmpPic, imageLoaderOptions);
			
			return convertView;
		}
	}	
	
	class Html5Holder{
		ImageView ivHtmpPic;
	}
	
	
	/**
	 * Feeds the built-in module tiles. Clicks are handled by the fragment's onClick, which reads
	 * the TagWrapper stored on each tile's root view.
	 */
	class TagAdapter extends BaseAdapter{
		MyImageLoader imageLoader = null;
		DisplayImageOptions imageLoaderOptions = null;
		private List<ModuleUtils.TagWrapper> tagLists = new ArrayList<ModuleUtils.TagWrapper>();
		private Context context;
		private LayoutInflater inflater;
		private ImageView ivIconZero = null;
		private ModuleUtils.TagWrapper tagWrapperZero = null;
		
		public TagAdapter(Context context, List<ModuleUtils.TagWrapper> list){
			this.context = context;
			inflater = LayoutInflater.from(context);
			imageLoader = MyImageLoader.getInstance();
			
			imageLoaderOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.showImageForEmptyUri(R.drawable.add_icon_default)
			.showImageOnFail(R.drawable.add_icon_default)
			.showImageOnLoading(R.drawable.add_icon_default)
			.build();
			
			if(list != null){
				tagLists = list;
			}
		}
		
		@Override
		public int getCount() {
			int count = tagLists.size();
			return count;
		}

		@Override
		public ModuleUtils.TagWrapper getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TagHolder holder = null;
			// Heights and text size are set only on new views; recycled views already have them.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.item_homepage_module, null);
				holder = new TagHolder();
				holder.ivTagImg = (ImageView)convertView.findViewById(R.id.iv_tag_img);
				holder.tvTagText = (TextView)convertView.findViewById(R.id.tv_tag_text);
				holder.rlRoot = (RelativeLayout)convertView.findViewById(R.id.rl_tag_root);
				convertView.setTag(holder);
				
				ViewUtils.setHeight(holder.ivTagImg, 116);
				ViewUtils.setHeight(holder.rlRoot, 146);
				ViewUtils.setTextSize(holder.tvTagText, 22);
			}else{
				holder = (TagHolder)convertView.getTag();
			}
			ModuleUtils.TagWrapper tagWrapper = tagLists.get(position);
			holder.ivTagImg.setImageResource(tagWrapper.drawableRes);
			// The wrapper stored on the root is what onClick reads back, so it must be refreshed
			// on every bind or a recycled tile would open its previous module.
			holder.rlRoot.setTag(tagWrapper);
			holder.rlRoot.setOnClickListener(HomePageFragment.this);
			holder.tvTagText.setText(tagWrapper.tagDesc);
			
			return convertView;
		}
	}
	
	class TagHolder{
		public ImageView ivTagImg;
		public TextView tvTagText;
		public RelativeLayout rlRoot;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_tag_root:{
			
			ModuleUtils.TagWrapper wrapper = (ModuleUtils.TagWrapper)v.getTag();
			switch (wrapper.tagId) {
			// Tag 0 opens the module editor. It passes the current tiles as JSON under "modules"
			// and waits for a result with REQUEST_ADD_MODULE.
			case 0:{
				Intent intent = new Intent(getActivity(), ModuleDragActivity.class);
				Gson gson = new Gson();
				String schoolObj = gson.toJson(getSelectedModule());
				
				intent.putExtra("modules", schoolObj);
				startActivityForResult(intent, REQUEST_ADD_MODULE);
				break;
			}
			case 1:{
				ZalsalinClickAgentWrapper.onEvent(getActivity(), "home_chanel", "10");
				Intent intent = new Intent(getActivity(), OrderShoppingActivity.class);
				startActivity(intent);
				break;
			}
			case 2:{
				ZalsalinClickAgentWrapper.onEvent(getActivity(), "home_chanel", "9");
				Intent intent = new Intent(getActivity(), RailServiceActivity.class);
				startActivity(intent);
				break;
			}
			case 3:{
				ZalsalinClickAgentWrapper.onEvent(getActivity(), "home_chanel", "1");
				Intent intent = new Intent(getActivity(), MovieHomeActivity.class);
				startActivity(intent);
				break;
			}
			case 4:{
				ZalsalinClickAgentWrapper.onEvent(getActivity(), "home_chanel", "2");
				Intent intent = new Intent(getActivity(), JokeActivity.class);
				startActivity(intent);
				break;
			}
			case 5:{
				ZalsalinClickAgentWrapper.onEvent(getActivity(), "home_chanel", "4");
				Intent intent = new Intent(getActivity(), BookListActivity.class);
				startActivity(intent);
				
				break;
			}
			case 6:{
				ZalsalinClickAgentWrapper.onEvent(getActivity(), "home_chanel", "6");
				Intent intent = new Intent(getActivity(), GameHomeActivity.class);
				startActivity(intent);
				break;
			}
			case 7:{
				ZalsalinClickAgentWrapper.onEvent(getActivity(), "home_chanel", "3");
				Intent intent = new Intent(getActivity(), ListenMusicActivity.class);
				startActivity(intent);
				break;
			}
			case 8:{
				ZalsalinClickAgentWrapper.onEvent(getActivity(), "home_chanel", "5");
				Intent intent = new Intent(getActivity(), TvMainListActivity.class);
				startActivity(intent);
				break;
			}
			case 9:{
				ZalsalinClickAgentWrapper.onEvent(getActivity(), "home_chanel", "8");
				Intent intent = new Intent(getActivity(), RailTravelActivity.class);
				startActivity(intent);
				break;
			}
			case 10:{
				ZalsalinClickAgentWrapper.onEvent(getActivity(), "home_chanel", "7");
				Intent intent = new Intent(getActivity(), CityIntroduceActivity.class);
				startActivity(intent);
				break;
			}
			
			// Tags 11 to 14 open the wrapper's srcPath in the web page screen with the
			// key_virtur_person flag set.
			case 11:
			case 12:
			case 13:
			case 14:{
				Intent intent = new Intent(getActivity(), CommHtmlActivity.class);
				intent.putExtra("key_url", wrapper.srcPath);
				intent.putExtra("key_title", wrapper.tagDesc);
				intent.putExtra("key_from_module", 3);
				intent.putExtra("key_virtur_person", true);
				intent.putExtra("key_share", 19);
				startActivity(intent);
				break;
			}
			
			// Same as tags 11 to 14 but without the key_virtur_person flag.
			case 15:{
				Intent intent = new Intent(getActivity(), CommHtmlActivity.class);
				intent.putExtra("key_url", wrapper.srcPath);
				intent.putExtra("key_title", wrapper.tagDesc);
				intent.putExtra("key_from_module", 3);
				intent.putExtra("key_share", 19);
				startActivity(intent);
				break;
			}
			default:
				break;
			}
			break;
			
		}

		default:
			break;
		}
		// Runs after the tile handling for every click, so the superclass also sees clicks on
		// tiles.
		super.onClick(v);
	}
	/**
	 * Returns a new list holding the same wrappers in the same order, so serializing or handing it
	 * on does not alter moduleList itself.
	 */
	private ArrayList<ModuleUtils.TagWrapper> getSelectedModule(){
		ArrayList<ModuleUtils.TagWrapper> tagList = new ArrayList<ModuleUtils.TagWrapper>();
		for(ModuleUtils.TagWrapper addWrapper : moduleList){
			tagList.add(addWrapper);
		}
		return tagList;
		
	}
	
}
