/*
 * Shows ranking lists: a horizontal strip of channels (typeList) above a vertical list of ranked
 * entries (topContentElems) for the selected channel, currentType. Requester.requestTop10 sends
 * the request and handleMessage receives the reply. The reply fills the channel strip only while
 * it is empty, caches every channel's ranking group in topContentLists, and copies the group
 * matching currentType into topContentElems. Both adapters hold these same list objects, so
 * updates clear and refill them in place and then call notifyDataSetChanged. NetworkEvent updates
 * isRailWifiNetwork, which controls the share button on each row, and re-requests data when this
 * fragment is the current one.
 */
package com.zalsalin.railwifi.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.MainActivity;
import com.zalsalin.railwifi.event.NetworkEvent;
import com.zalsalin.railwifi.network.GsonResponseObject.Top10Resp;
import com.zalsalin.railwifi.network.GsonResponseObject.TopContentElem;
import com.zalsalin.railwifi.network.GsonResponseObject.TopContentList;
import com.zalsalin.railwifi.network.GsonResponseObject.TypeElem;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.receiver.WifiConnectReceiver;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.NetworkUtils;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.zalsalin.railwifi.view.HorizontalListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 
 * @ClassName: TopTenFragment
 * @Description:榜单
 * 
 */
public class TopTenFragment extends TitleRootFragment{
	

	private HorizontalListView typeListView = null;
	TypeAdapter typeAdapter = null;
	/**
	 * Shared with typeAdapter, so it must be changed in place rather than replaced.
	 */
	private List<TypeElem> typeList = new ArrayList<TypeElem>();
	ListView topListView = null;
	
	
	/**
	 * Cache of every channel's ranking group from the last successful reply; switching channels
	 * reads from here without a new request.
	 */
	List<TopContentList> topContentLists = new ArrayList<TopContentList>();
	/**
	 * The entries currently shown, backing contentAdapter; it is refilled from one group in
	 * topContentLists.
	 */
	List<TopContentElem> topContentElems = new ArrayList<TopContentElem>();
	TopContentAdapter contentAdapter = null;
	//包含  type 和 channel_id
	TypeElem currentType = null;

	ImageLoader imageLoader = null;
	DisplayImageOptions displayOptions = null;
	
	/**
	 * When true, every row hides its share button; onEvent(NetworkEvent) keeps it current.
	 */
	private boolean isRailWifiNetwork = false;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_top10;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		imageLoader = ImageLoader.getInstance();
		// Options for the fragment-level loader; the adapters below build their own option sets.
		displayOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new SimpleBitmapDisplayer())
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.showImageForEmptyUri(R.drawable.qjmrt_small)
		.showImageOnFail(R.drawable.qjmrt_small)
		.showImageOnLoading(R.drawable.qjmrt_small)
		.build();	
		// Paired with the unregister in onDestroy; while registered, this fragment receives
		// NetworkEvent and the inherited PlayProgressEvent handler.
		EventBus.getDefault().register(TopTenFragment.this);
		
		// Seeds the flag from the connection state at creation, before any NetworkEvent arrives.
		if (WifiConnectReceiver.isRailWifiConnected()) {
			isRailWifiNetwork = true;
		}
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(TopTenFragment.this);
		super.onDestroy();
	}	
	
	/**
	 * 返回顶部
	 */
	@Override
	protected void scrollToTop() {
		// topListView is set in initViews, so this only works once the view exists.
		topListView.setSelection(0);//返回到ListView的顶端  
		super.scrollToTop();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {		
		View v = super.onCreateView(inflater, container, savedInstanceState);
		initViews(v);
		return v;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			// No channels yet means the earlier request failed or is still pending, so it is sent
			// again.
			if (typeList.size() == 0) {
				Requester.requestTop10(handler);
			}
			// With no channels to select, only the base class's music bar handling runs.
			if (typeAdapter == null || typeAdapter.getCount() == 0) {
				super.onHiddenChanged(hidden);
				return;
			}
			// Showing the fragment always resets the selection to the first channel, discarding
			// any earlier choice.
			currentType = typeAdapter.getType(0);
			if (currentType != null) {
				// A type of "0" gets the fixed title; any other channel gets its name followed by
				// the same suffix.
				if("0".equals(currentType.type)){
					setTitle("箩筐排行Top10");
				}else{
					setTitle(currentType.name + "排行Top10");
				}
				typeAdapter.notifyDataSetChanged();
				TopContentList contentList = findTopContentList(topContentLists, currentType.channel_id);
				// Cleared even when no cached group matches, so the list shows empty rather than
				// the previous channel's entries.
				topContentElems.clear();
				
				if (contentList != null) {
					Collections.addAll(this.topContentElems, contentList.list);
				}
				contentAdapter.notifyDataSetChanged();
				// Resets the scroll so the new channel starts at rank 1.
				topListView.setSelection(0);//返回到ListView的顶端  
			}
		} 
		super.onHiddenChanged(hidden);
	}	
	/**
	 * Runs for every network change, including while the fragment is hidden.
	 */
	public void onEvent(NetworkEvent event) {
		switch(event) {
		case NET_RAILWIFI:
			isRailWifiNetwork = true;
			break;
		case NET_OTHERS:
			isRailWifiNetwork = false;
			break;
		}
		
		MainActivity activity = (MainActivity) getActivity();
		// Data is reloaded only when the activity's current fragment tag is this class and the
		// network type is not "disconnect".
		if (activity != null && TopTenFragment.class.getName().equals(activity.mCurrFragmentTag)) {
			if (!"disconnect".equals(NetworkUtils.getNetworkType(MainApplication.getAppContext()))) {
				topContentElems.clear();
				// handleMessage adopts channels only while typeList is empty, so clearing it lets
				// the new reply replace the strip.
				typeList.clear();
				Requester.requestTop10(handler);
				typeAdapter.notifyDataSetChanged();
			}
		} 
		// Always rebinds the rows so the share button follows the updated isRailWifiNetwork, even
		// when no reload happened.
		contentAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Called from onCreateView after the base frame exists, so the title helpers have views to act
	 * on.
	 */
	private void initViews(View v) {
		hideLeftButton();
		hideRightButton();
		setTitle("箩筐排行Top10");
		setTitleBarColor(Color.WHITE);
		setTitleColor(0xff232323);
		
		RelativeLayout rl_root = (RelativeLayout) v.findViewById(R.id.rl_root);
		typeListView  = (HorizontalListView) v.findViewById(R.id.hlv_types);
		// Both adapters receive the fragment's own lists, which is why every later update mutates
		// those lists instead of assigning new ones.
		typeAdapter = new TypeAdapter(getActivity(), typeList);
		typeListView.setAdapter(typeAdapter);
		typeListView.setDividerWidth(DensityUtils.dpToPx(getActivity(),26));
		typeListView.setOnItemClickListener(new TypeItemClickListener(this));

		topListView = (ListView) v.findViewById(R.id.lv_top10);
		topListView.setDividerHeight(DensityUtils.dpToPx(getActivity(),30));
		contentAdapter = new TopContentAdapter(getActivity(), topContentElems);
		topListView.setAdapter(contentAdapter);
		ViewUtils.setMarginLeft(topListView, 20);
		ViewUtils.setMarginBottom(topListView, 20);//底部20像素

		topListView.setOnItemClickListener(new TopItemClickListener(this));
		
		ViewUtils.setHeight(typeListView, 158);//高度158像素
		typeListView.setPadding(30, 0, 0, 0);
		// First request for rankings; the reply arrives in handleMessage.
		Requester.requestTop10(handler);
	}

	/**
	 * 接收消息：
	 * 1、Top10 列表
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// The only message code handled here; a reply that parsed to nothing arrives with a null
		// obj.
		case -1171101:
			if (msg.obj == null) {
				showNoNetwork();
				break;
			}
			Top10Resp top10Resp = (Top10Resp)msg.obj;
			// Only status "0" is treated as success; any other status shows the no-network panel.
			if ("0".equals(top10Resp.status)) {
				hideNoNetwork();
				if (top10Resp.channellist != null && top10Resp.channellist.length > 0) {
					// Channels are adopted only on the first good reply. Later replies leave the
					// strip and currentType alone, so the user's selection survives.
					if (typeList.size() == 0) {
						typeList.clear();
						Collections.addAll(this.typeList, top10Resp.channellist);
						currentType = typeList.get(0);
						typeAdapter.notifyDataSetChanged();
					}
				}
				
				
				if (currentType != null) {
					if("0".equals(currentType.type)){
						setTitle("箩筐排行Top10");
					}else{
						setTitle(currentType.name + "排行Top10");
					}
				}
				
				// The groups are cached even when no channel is selected, so a later
				// onHiddenChanged can use them.
				if (top10Resp.typelist != null && top10Resp.typelist.length > 0) {
					topContentLists.clear();
					Collections.addAll(this.topContentLists, top10Resp.typelist);
					// Leaves the switch with the cache updated but the visible list untouched.
					if (currentType == null) {
						break;
					}
					TopContentList contentList = findTopContentList(topContentLists, currentType.channel_id);
					// If no group matches the selected channel, the current entries stay as they
					// were.
					if (contentList != null) {
						this.topContentElems.clear();
						Collections.addAll(this.topContentElems, contentList.list);
					}
					contentAdapter.notifyDataSetChanged();
				}
				
			} else {
				showNoNetwork();
			}
			break;
		}
		// Always false, so the message is never reported as consumed by this method.
		return false;
	}
	/**
	 * 重新加载榜单详情, 在无网络时点击重新加载按钮时
	 */
	@Override
	protected void onReload() {
		// Nothing is re-requested once channels are loaded; the reload only retries an initial
		// load that failed.
		if (typeList.size() == 0) {
			Requester.requestTop10(handler);
		}
		super.onReload();
	}
	/**
	 * 分类下滑页
	 * 
	 */
	class TypeAdapter extends BaseAdapter {
		
		/**
		 * Per-adapter loader and options for the channel icons, with the small placeholder for
		 * loading, failure and empty URIs.
		 */
		ImageLoader imageLoader = null;
		DisplayImageOptions displayOptions = null;
		
		private Context context;
		private LayoutInflater inflater;
		private List<TypeElem> types;
		
		public TypeAdapter(Context context, List<TypeElem> typeList) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			this.types = typeList;
			
			imageLoader = ImageLoader.getInstance();
			displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new SimpleBitmapDisplayer())
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.showImageForEmptyUri(R.drawable.qjmrt_small)
			.showImageOnFail(R.drawable.qjmrt_small)
			.showImageOnLoading(R.drawable.qjmrt_small)
			.build();
		}
		
		@Override
		public int getCount() {
			return types.size();
		}

		@Override
		public Object getItem(int position) {
			return getType(position);
		}

		public TypeElem getType(int position) {
			return types.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TypeHolder holder = null;
			// Sizes and margins are set only when a row view is first inflated; recycled views
			// keep them and reuse the holder from the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_top_type, null);
				holder = new TypeHolder();
				holder.iconImage = (ImageView) convertView.findViewById(R.id.iv_type_icon);
				holder.indicatorView = convertView.findViewById(R.id.view_indicator);
				holder.nameText = (TextView) convertView.findViewById(R.id.tv_type_name);
				
				//icon
				ViewUtils.setSize(holder.iconImage, 68, 68);//宽度高度68像素
				
				//分类图片的父亲
				ViewUtils.setSize(convertView.findViewById(R.id.view_stub), 108, 158);//父亲宽度108像素
				ViewUtils.setHeight(holder.indicatorView, 6);//高度6像素
				
				//名称部分
				ViewUtils.setTextSize(holder.nameText, 20);//文本大小20像素
				ViewUtils.setMarginTop(holder.iconImage, 36);//顶部边距36像素
				ViewUtils.setMarginTop(holder.nameText, 8);//顶部边距8像素
			
				convertView.setTag(holder);
			} else {
				holder = (TypeHolder) convertView.getTag();
			}
			TypeElem elem = types.get(position);
			imageLoader.displayImage(elem.img_path, holder.iconImage, displayOptions);
			
			// Only the item whose channel_id matches currentType shows the indicator, so
			// currentType must change before notifyDataSetChanged.
			if (currentType != null && elem.channel_id.equals(currentType.channel_id)) {
				holder.indicatorView.setVisibility(View.VISIBLE);
			} else {
				holder.indicatorView.setVisibility(View.GONE);
			}
			
			// A channel named "全部" (surrounding spaces ignored) shows its icon with no label.
			if ("全部".equals(elem.name.trim())) {
				holder.nameText.setText("");
			} else {
				holder.nameText.setText(elem.name);
			}
			
			return convertView;
		}
	
	}
	
	class TypeHolder {
		ImageView iconImage;
		View indicatorView;
		TextView nameText;
	}
	
	/**
	 * Returns the first group whose channel_id equals the given id. It returns null when the id or
	 * list is null or nothing matches; for example, id "5" against groups with ids "3" and "5"
	 * returns the second.
	 */
	final TopContentList findTopContentList(List<TopContentList> topContentLists, String channel_id) {
		if (channel_id == null || topContentLists == null) {
			return null;
		}
		for (TopContentList topContentList : topContentLists) {
			if (channel_id.equals(topContentList.channel_id)) {
				return topContentList;
			}
		}
		return null;
	}
	
	/**
	 * Binds one ranked entry per row, with rank number, image, title, text and a share button.
	 */
	class TopContentAdapter extends BaseAdapter {
		
		ImageLoader imageLoader = null;
		DisplayImageOptions displayOptions = null;
		/**
		 * Built with the large placeholder, separate from the row image options above.
		 */
		DisplayImageOptions rectOptions = null;
		
		Context context;
		private LayoutInflater inflater;
		private List<TopContentElem> elems;
		
		public TopContentAdapter(Context context, List<TopContentElem> elems) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			this.elems = elems;
			
			imageLoader = ImageLoader.getInstance();
			displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new SimpleBitmapDisplayer())
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.showImageForEmptyUri(R.drawable.shape_homepage_default)
			.showImageOnFail(R.drawable.shape_homepage_default)
			.showImageOnLoading(R.drawable.shape_homepage_default)
			.build();
			rectOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.showImageForEmptyUri(R.drawable.qjmrt)
			.showImageOnFail(R.drawable.qjmrt)
			.showImageOnLoading(R.drawable.qjmrt)
			.build();
		}
		
		
		
		@Override
		public int getCount() {
			return elems.size();
		}

		@Override
		public Object getItem(int position) {
			return getElem(position);
		}

		public TopContentElem getElem(int position) {
			return elems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			TopContentHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_top10_content, null);
				holder = new TopContentHolder();
				
				
				holder.contentImage = (ImageView) convertView.findViewById(R.id.iv_content_img);
				holder.headImage = (ImageView) convertView.findViewById(R.id.iv_head);
				holder.shareButton = (ImageView) convertView.findViewById(R.id.iv_share);
				holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);	
				holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);	
				holder.topNumText = (TextView) convertView.findViewById(R.id.tv_top_num);
				
				
				//分类图片
				ViewUtils.setHeight(holder.contentImage, 336);
				//content info
				ViewUtils.setHeight(convertView.findViewById(R.id.rl_content_info), 120);
				
				//top number
				ViewUtils.setSize(holder.topNumText, 62, 62);//宽度高度各62像素
				ViewUtils.setMarginTop(holder.topNumText, 14);//顶部间距14像素
				ViewUtils.setMarginLeft(holder.topNumText, 14);//左边距14像素
				ViewUtils.setTextSize(holder.topNumText, 38);//文本大小38像素
				
				
				//头像
				ViewUtils.setSize(holder.headImage, 78, 78);//宽度高度各78像素
				ViewUtils.setMarginTop(holder.headImage, 20);//顶部间距20像素
				ViewUtils.setMarginLeft(holder.headImage, 18);//左边距18像素
				
				//分享
				ViewUtils.setSize(holder.shareButton, 42, 42);//宽度高度42像素
				ViewUtils.setMarginRight(holder.shareButton, 22);//右边距22像素
				ViewUtils.setMarginBottom(holder.shareButton, 24);//底部边距24像素
				
				//标题
				ViewUtils.setMarginTop(holder.titleText, 28);//顶部间距28像素
				ViewUtils.setMarginLeft(holder.titleText, 30);//左边距30像素
				ViewUtils.setTextSize(holder.titleText, 30);//文本大小30像素
				
	
	
				//内容
				ViewUtils.setMarginTop(holder.contentText, 5);//顶部间距5像素
				ViewUtils.setTextSize(holder.contentText, 24);//文本大小24像素
			
				convertView.setTag(holder);
			} else {
				holder = (TopContentHolder) convertView.getTag();
			}
			
			// Recycled views may carry the extra top padding, so other positions reset it to 0;
			// only the first row gets 20 dp above it.
			if (position == 0) {
				int d20 = DensityUtils.dpToPx(getActivity(), 20);
				convertView.setPadding(0, d20, 0, 0);
			} else {
				convertView.setPadding(0, 0, 0, 0);
			}
			final TopContentElem elem = elems.get(position);
			imageLoader.displayImage(elem.img_path, holder.contentImage, displayOptions);
			
			// Ranks are 1-based from list order, so position 0 shows "1".
			holder.topNumText.setText((position + 1) + "");
			holder.titleText.setText(elem.name);
			holder.contentText.setText(elem.content);
			
			// The visibility is set on every bind because a recycled row may hold the other state.
			if (isRailWifiNetwork) {
				holder.shareButton.setVisibility(View.GONE);
			} else {
				holder.shareButton.setVisibility(View.VISIBLE);
			}
			
			// A new listener is bound each time so a recycled row shares its current entry, not
			// the one it showed before.
			holder.shareButton.setOnClickListener(new ShareClickListener(this, elem));
							
			return convertView;
		}
	}
	
	/**
	 * Cached in each row's tag so getView can skip the findViewById lookups on recycled rows.
	 */
	class TopContentHolder {

		ImageView contentImage;
		ImageView headImage;
		ImageView shareButton;
		TextView topNumText;
		TextView titleText;
		TextView contentText;
	}
	
}
