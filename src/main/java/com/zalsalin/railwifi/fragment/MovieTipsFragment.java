/*
 * Shows a paged, pre-loading list of movie tips fetched through Requester, appending each page
 * from the handler reply to the items field and refreshing the adapter bound to the list.
 * initViews resets the page and the list and sends the first request; onHiddenChanged and onReload
 * send another only while nothing is loaded. The list view is bound to a TipsArrayAdapter built
 * over items, with row taps going to TipsItemClickListener, and a TipsAdapter is also built over
 * the same list. A double-click view-type event on the default EventBus scrolls the list back to
 * the top.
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
import android.widget.TextView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.MovieHomeActivity;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.GsonResponseObject.MovieTipsElem;
import com.zalsalin.railwifi.network.GsonResponseObject.MovieTipsResp;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.zalsalin.railwifi.view.PreLoadListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MovieTipsFragment extends BaseFragment implements PreLoadListView.OnLoadMoreListener {
	
	private PreLoadListView listView;
	/**
	 * The adapter set on the list view, and the one notified when a page arrives.
	 */
	com.zalsalin.railwifi.adapter.CommonAdapter<MovieTipsElem> adapter;
	private TipsAdapter tipsAdapter;
	private List<MovieTipsElem> items = new ArrayList<GsonResponseObject.MovieTipsElem>();
	private boolean hasNextPage = true;
	
	/**
	 * Page to ask for next; advances only after a successful reply reports another page.
	 */
	private int pageIndex = 1;
	/**
	 * Set before the initViews and onHiddenChanged requests and cleared by any reply, so
	 * onHiddenChanged never sends a second request while one is outstanding.
	 */
	private boolean requesting = false;
	
	@Override
	protected void initViews(View v) {
		listView = (PreLoadListView)v.findViewById(R.id.xlv_movie_tips_list);
		listView.setDividerHeight(DensityUtils.dip2px(this.getActivity(), 4f));
		listView.setPreLoadListener(this);

		tipsAdapter = new TipsAdapter(getActivity(), items);
		adapter = new TipsArrayAdapter(this,getActivity(), R.layout.item_movie_tips, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new TipsItemClickListener(this));
		
		// Starting again at page 1 with an empty list keeps a rebuilt view of this same fragment
		// from appending page 1 after rows it already holds.
		pageIndex = 1;
		items.clear();
		requesting = true;
		Requester.requestMovieTips(handler,pageIndex+"");
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		// Fetches again when the fragment becomes visible with no rows and no request in flight,
		// for example after the first request failed.
		if (!hidden && items.size() == 0 && !requesting) {
			requesting = true;
			Requester.requestMovieTips(handler,pageIndex+"");
		}
		super.onHiddenChanged(hidden);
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
	public boolean handleMessage(Message msg) {
		switch(msg.what) {
		// Reply for a tips page; requesting is cleared first whatever the outcome.
		case -1171098:
			requesting = false;
			if(msg.obj != null) {
				MovieTipsResp resp = (MovieTipsResp)msg.obj;
				// Status "0" marks success; any other status, or a null reply object, takes the
				// failure branches below.
				if("0".equals(resp.status)) {
					if(resp.list != null && resp.list.length > 0) {
						Collections.addAll(items, resp.list);
						adapter.notifyDataSetChanged();
					}
					
					// Only isNextPage "1" keeps paging on: a page-1 reply with "1" sets pageIndex
					// to 2, and any other value leaves it unchanged.
					hasNextPage = "1".equals(resp.isNextPage);
					// setHasNextPage is skipped while the fragment is not attached to its
					// activity.
					if(isAdded()) {
						listView.setHasNextPage(hasNextPage);	
					}
					listView.stopLoading();
					if(hasNextPage) pageIndex++;
					hideNoNetwork();
				} else {
					// With nothing loaded yet the full no-network view is shown; otherwise the
					// loaded rows stay and the list is only put into state 1.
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
			Requester.requestMovieTips(handler,pageIndex+"");
		}
		super.onReload();
	}


	@Override
	public int getLayoutId() {
		return R.layout.fragment_movie_tips;
	}

	@Override
	public void loadMore() {
	}

	
	class TipsAdapter extends BaseAdapter {
		com.nostra13.universalimageloader.core.ImageLoader imageLoader = null;
		DisplayImageOptions displayOptions = null;
		private Context context;
		private LayoutInflater inflater;
		private List<MovieTipsElem> items = new ArrayList<GsonResponseObject.MovieTipsElem>();

		public TipsAdapter(final Context context, List<MovieTipsElem> elems) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
			
			// Covers are decoded with power-of-two downsampling and cached in memory and on disk
			// as RGB_565, with one placeholder for loading, failure and empty URLs.
			displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.showImageForEmptyUri(R.drawable.shape_movie_default)
			.showImageOnFail(R.drawable.shape_movie_default)
			.showImageOnLoading(R.drawable.shape_movie_default)
			.build();
			
			if(elems!=null) {
				// The passed list is used directly, so rows follow later changes to it once the
				// adapter is notified.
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

		public MovieTipsElem getElem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			TipsViewHolder holder = null;
			// Every row has the same fixed sizes, so heights and text size are set only when a row
			// is inflated, and a recycled row just gets its image and name rebound.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_movie_tips, null);
				holder = new TipsViewHolder();
				holder.coverView = (ImageView) convertView.findViewById(R.id.iv_pic);
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
				
				ViewUtils.setHeight(holder.coverView, 300);
				ViewUtils.setHeight(convertView.findViewById(R.id.rl_tips_bottom), 66);
				ViewUtils.setTextSize(holder.nameView, 30);
				
				convertView.setTag(holder);
			} else {
				holder = (TipsViewHolder) convertView.getTag();
			}

			MovieTipsElem elem = items.get(position);
			String cover_url = elem.img_path;
			imageLoader.displayImage(cover_url, holder.coverView, displayOptions);
			holder.nameView.setText(elem.name);
			return convertView;
		}
	}

	class TipsViewHolder {
		ImageView coverView;
		TextView nameView;
	}
}
