/*
 * Shows a paged, pre-loading list of movie specials fetched through Requester, with each page's
 * reply arriving on the fragment's handler and being appended to one items list that the adapter
 * reads directly. Paging state lives in pageIndex, hasNextPage and requesting: the first request
 * goes out from initViews, and further ones when the fragment is shown again or reloaded with
 * nothing loaded, and whenever the list asks for more. The row at selectedIndex is drawn expanded
 * with a tall cover while the others are collapsed, and taps on a row's bottom strip go to
 * SpecialCoverClickListener with that row's holder and view. A double-click view-type event on the
 * default EventBus scrolls the list back to the top.
 */
package com.zalsalin.railwifi.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.MovieHomeActivity;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.GsonResponseObject.MovieSpecialElem;
import com.zalsalin.railwifi.network.GsonResponseObject.MovieSpecialResp;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.StringUtils;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.zalsalin.railwifi.view.PreLoadListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MovieSpecialFragment extends BaseFragment implements PreLoadListView.OnLoadMoreListener{

	SpecialAdapter adapter;
	private PreLoadListView listView;
	/**
	 * Shared by reference with the adapter, so appending here and calling notifyDataSetChanged is
	 * enough to show a new page.
	 */
	private List<MovieSpecialElem> items = new ArrayList<GsonResponseObject.MovieSpecialElem>();
	
	private boolean hasNextPage = true;
	/**
	 * Page to ask for next; starts at 1 and advances only after a successful reply says another
	 * page exists.
	 */
	private int pageIndex = 1;
	/**
	 * Set before the requests sent from initViews and onHiddenChanged and cleared by any reply, so
	 * onHiddenChanged sends no second request while one is outstanding.
	 */
	private boolean requesting = false;
	/**
	 * Pixel sizes worked out in initViews from the same 198 and 536 figures that getView uses for
	 * the collapsed and expanded cover.
	 */
	private int coverHeight = 0;
	private int expandedHeight = 0;
	
	/**
	 * Position of the row drawn expanded; getView compares every position against it.
	 */
	int selectedIndex = 0;
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// Reply for a specials page; requesting is cleared first, so every outcome, success or
		// failure, allows the next request.
		case -1171096:
			requesting = false;
			if(msg.obj != null) {
				MovieSpecialResp resp = (MovieSpecialResp)msg.obj;
				// Status "0" marks success; any other status, or a null reply object, takes the
				// failure branches below.
				if("0".equals(resp.status)) {
					hideNoNetwork();
					if(resp.list != null && resp.list.length > 0) {
						// Each non-empty page moves the expanded row back to the first one.
						selectedIndex = 0;
						Collections.addAll(items, resp.list);
						adapter.notifyDataSetChanged();
					}
					// For example, a page-1 reply with isNextPage "1" moves pageIndex to 2, so the
					// next loadMore asks for "2"; any other value ends paging and leaves pageIndex
					// unchanged.
					hasNextPage = "1".equals(resp.isNextPage);
					if(hasNextPage) pageIndex++;
					// setHasNextPage is skipped while the fragment is not attached to its
					// activity.
					if(isAdded()) {
						listView.setHasNextPage(hasNextPage);	
					}
					listView.stopLoading();
				} else {
					// With nothing loaded yet the full no-network view is shown; otherwise the
					// rows already loaded stay and the list is only put into state 1.
					if (items.size() == 0) {
						this.showNoNetwork();
					} else {
						listView.setState(1);
					}
				}
			} else {
				if (items.size() == 0) {
					this.showNoNetwork();
				} else {
					listView.setState(1);
				}
	            
			}
			break;
		}
		return false;
	}
	
	@Override
	protected void onReload() {
		// Re-requests only while the list is still empty, using the current pageIndex.
		if (items.size() == 0) {
			Requester.requestMovieSpecial(handler,pageIndex+"");
		}
		super.onReload();
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}
	
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	/**
	 * Delivered through the EventBus registration made in onCreate; other view-type events are
	 * ignored.
	 */
	public void onEvent(MovieHomeActivity.ViewTypeEvent event) {
		switch(event) {
		case DOUBLE_CLICK_TYPE:
			listView.smoothScrollToPosition(0);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		// Fetches again when the fragment becomes visible with no rows and no request in flight,
		// for example after the first request failed.
		if (!hidden && items.size() == 0 && !requesting) {
			requesting = true;
			Requester.requestMovieSpecial(handler,pageIndex+"");
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	protected void initViews(View v) {
		listView = (PreLoadListView)v.findViewById(R.id.xlv_movie_special_list);
		listView.setPreLoadListener(this);
		adapter = new SpecialAdapter(getActivity(), items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SpecialItemClickListener(this));
		coverHeight = DensityUtils.dip2px(this.getActivity(), 198f);
		expandedHeight = DensityUtils.dip2px(this.getActivity(), 536f);
		// Marks the first request as in flight before sending it, so an onHiddenChanged arriving
		// before the reply does not repeat it.
		requesting = true;
		
		Requester.requestMovieSpecial(handler,pageIndex+"");
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_movie_special;
	}

	@Override
	public void loadMore() {
		Requester.requestMovieSpecial(handler,pageIndex+"");
	}

	/** Opens a special's collection, or its page when it is an ad. */
	static void openSpecial(android.content.Context context, MovieSpecialElem elem) {
		// When isAdGoH5 returns true no collection screen is started here.
		if (elem.isAdGoH5(context, elem.sid)) {
			return;
		}
		android.content.Intent intent = new android.content.Intent(context, com.zalsalin.railwifi.activity.CollectionDetailActivity.class);
		// The collection screen receives the element's sid, name and cover path under the extras
		// mediaid, title and share_img_path.
		intent.putExtra("mediaid", elem.sid);
		intent.putExtra("title", elem.name);
		intent.putExtra("share_img_path", elem.img_path);
		context.startActivity(intent);
	}

	
	class SpecialAdapter extends BaseAdapter {
		com.nostra13.universalimageloader.core.ImageLoader imageLoader = null;
		DisplayImageOptions displayOptions = null;
		DisplayImageOptions avatarOptions = null;
		private Context context;
		private LayoutInflater inflater;
		private List<MovieSpecialElem> items = new ArrayList<MovieSpecialElem>();

		public SpecialAdapter(final Context context, List<MovieSpecialElem> elems) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
			
			// Covers share one placeholder for loading, failure and empty URLs, and are cached in
			// memory and on disk as RGB_565 bitmaps.
			displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.showImageForEmptyUri(R.drawable.shape_movie_default)
			.showImageOnFail(R.drawable.shape_movie_default)
			.showImageOnLoading(R.drawable.shape_movie_default)
			.build();
			// Avatars get rounded corners of radius 41 dip and a placeholder of their own.
			avatarOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(DensityUtils.dip2px(context, 41f)))
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.showImageForEmptyUri(R.drawable.p_wo_wdlh_tx)
			.showImageOnFail(R.drawable.p_wo_wdlh_tx)
			.showImageOnLoading(R.drawable.p_wo_wdlh_tx).build();
			
			if(elems!=null) {
				this.items = elems;
			}
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return getElem(position);
		}

		public MovieSpecialElem getElem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			SpecialViewHolder holder = null;
			// The holder and fixed margins are set up once per inflated row; a recycled row only
			// has its content and heights rebound.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_movie_special, null);
				holder = new SpecialViewHolder();
				holder.coverView = (ImageView) convertView.findViewById(R.id.iv_pic);
				holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_head);
				holder.bottomLayout = (RelativeLayout) convertView.findViewById(R.id.rl_special_bottom);
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
				
				/* layout params */
				ViewUtils.setHeight(holder.coverView, 198);
				ViewUtils.setHeight(holder.bottomLayout, 198);
				
				ViewUtils.setSize(holder.avatarView, 82, 82);
				ViewUtils.setLeftMargin(holder.avatarView, 20);
				ViewUtils.setBottomMargin(holder.avatarView, 38);
				
				ViewUtils.setTopMargin(holder.nameView, 38);
				ViewUtils.setLeftMargin(holder.nameView, 34);
				
				convertView.setTag(holder);
				
			} else {
				holder = (SpecialViewHolder) convertView.getTag();
			}

			
			
			
			MovieSpecialElem elem = items.get(position);
			
			// The text is set even when empty, so a recycled row never keeps the previous row's
			// name.
			if(!StringUtils.isEmpty((CharSequence) elem.name)) {
				holder.nameView.setText(elem.name);
			} else {
				holder.nameView.setText("");
			}
			
			String cover_url = elem.img_path;
			imageLoader.displayImage(cover_url, holder.coverView, displayOptions);
			
			String icon_url = elem.vimg_path;
			imageLoader.displayImage(icon_url, holder.avatarView, avatarOptions);
		   // the selected item is shown expanded
		   if(position!=selectedIndex) {
			   // Heights are reset on every bind because a recycled row may have been the expanded
			   // one; the expanded row gets a 536 cover over a 126 strip, collapsed rows 198 for
			   // both.
			   ViewUtils.setHeight(holder.coverView, 198);
			   ViewUtils.setHeight(holder.bottomLayout, 198);
		   } else {
			   ViewUtils.setHeight(holder.coverView, 536);
			   ViewUtils.setHeight(holder.bottomLayout, 126);
		   }
		   
		   // A fresh listener per bind captures this row's position, holder, element and view, so
		   // a recycled row never acts on its former element.
		   holder.bottomLayout.setOnClickListener(new SpecialCoverClickListener(this, position, holder, elem, convertView));
		   
			return convertView;
		}
	}

	class SpecialViewHolder {
		ImageView coverView;
		ImageView avatarView;
		TextView nameView;
		RelativeLayout bottomLayout;
	}	
	
	
}
