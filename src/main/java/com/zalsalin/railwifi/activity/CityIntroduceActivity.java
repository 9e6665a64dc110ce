/*
 * Shows a list of city scenery entries. On creation it sets up the title bar and the list, then
 * sends a CityScapeRequest with a callback built on this activity. handleMessage takes the list
 * response, appends its elements to cityScopeList and refreshes CityAdapter. The adapter reads
 * that same list instance and binds each element's name, image and play icon into recycled row
 * views. A missing or non-"0" response shows the no-network state, and reloadNet sends the request
 * again.
 */
package com.zalsalin.railwifi.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.CityScapeRequest;
import com.zalsalin.railwifi.utils.StringUtils;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class CityIntroduceActivity extends TitleRootActivity {

	private ListView listView;

	/**
	 * Shared with CityAdapter by reference, so adding here and calling notifyDataSetChanged is
	 * enough to update the rows.
	 */
	List<GsonResponseObject.cityScopeElem> cityScopeList = new ArrayList<GsonResponseObject.cityScopeElem>();

	CityAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews() {
		setLeftButtonBackground(R.drawable.dsj_fhzy);
		hideRightButton();
		setTitleTextOrignal(8, "城市风采");
		listView = (ListView) findViewById(R.id.lv_city_list);
		// The adapter must exist before loadCityScopes runs, since handleMessage calls
		// notifyDataSetChanged on it.
		adapter = new CityAdapter(this, cityScopeList);
		listView.setAdapter(adapter);

		ViewUtils.setMarginLeft(listView, 6);
		ViewUtils.setMarginRight(listView, 6);
		ViewUtils.setMarginTop(listView, 14);

		loadCityScopes();
	}

	private void loadCityScopes() {
		CityScapeRequest request = new CityScapeRequest();
		CityScapeCallback callback = new CityScapeCallback(this);
		request.sendRequest(callback);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {

		// city scape list response
		case -1171191: {
			// The message object is cast without a type check, so for this code it must hold a
			// cityScopeListResp or null.
			GsonResponseObject.cityScopeListResp resp = (GsonResponseObject.cityScopeListResp) msg.obj;
			if (resp != null) {
				if ("0".equals(resp.status)) {
					// With status "0" but an empty or null list, nothing changes: no rows are
					// added and neither the no-network view nor its hiding is triggered.
					if (resp.list != null && resp.list.length > 0) {
						// New elements are appended after any already held, in response order.
						for (GsonResponseObject.cityScopeElem elem : resp.list) {
							cityScopeList.add(elem);
						}
						adapter.notifyDataSetChanged();
						hideNotNet();
					}
				} else {
					showNotNet();
				}
			} else {
				showNotNet();
			}
		}
			break;
		default:
			break;
		}
		// Returning false reports the message as not consumed, for every code.
		return false;
	}

	class CityAdapter extends BaseAdapter {

		Context context;
		private LayoutInflater inflater;
		private List<GsonResponseObject.cityScopeElem> cityList;
		private DisplayImageOptions displayOptions;
		private com.nostra13.universalimageloader.core.listener.ImageLoadingListener displayListener;
		protected com.nostra13.universalimageloader.core.ImageLoader imageLoader;

		@Override
		public Object getItem(int position) {
			return getElement(position);
		}

		public CityAdapter(Context context,
				List<GsonResponseObject.cityScopeElem> cityScopeList) {
			super();
			this.cityList = new ArrayList<GsonResponseObject.cityScopeElem>();
			this.context = context;
			context.getApplicationContext().getResources().getDisplayMetrics();
			inflater = LayoutInflater.from(context);
			displayListener = new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener();
			imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
			// With a null list the adapter keeps its own empty list, which the activity's updates
			// never reach.
			if (null != cityScopeList) {
				this.cityList = cityScopeList;
			}
			
			// One placeholder drawable covers loading, an empty URI and a failed load, and bitmaps
			// are cached both in memory and on disk.
			displayOptions = new DisplayImageOptions.Builder()
					.cacheOnDisk(true).showImageOnLoading(R.drawable.shape_city_default)
					.showImageForEmptyUri(R.drawable.shape_city_default)
					.showImageOnFail(R.drawable.shape_city_default).cacheInMemory(true)
					.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
					.build();
		}

		@Override
		public int getCount() {
			return cityList.size();
		}

		public GsonResponseObject.cityScopeElem getElement(int position) {
			// Out-of-range positions throw from List.get, and getItem goes through here too.
			return cityList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so ids cannot tell rows apart.
			return 0;
		}

		@Override
		public View getView(int position, View convertview, ViewGroup parent) {
			ViewHolder holder = null;
			// Sizes and margins are applied only on fresh inflation, because a recycled view keeps
			// the values set when it was made.
			if (convertview == null) {
				convertview = inflater.inflate(R.layout.item_city_introduce,
						null);
				holder = new ViewHolder();
				holder.nameView = (TextView) convertview.findViewById(R.id.tv_city_name);
				holder.imageView = (ImageView) convertview.findViewById(R.id.iv_city_img);
				holder.playView = (ImageView) convertview.findViewById(R.id.iv_play);
				holder.lineView = convertview.findViewById(R.id.view_line);
				convertview.setTag(holder);

				ViewUtils.setHeight(holder.imageView, 344);
				ViewUtils.setSize(holder.playView, 72, 72);
				ViewUtils.setMarginBottom(holder.playView, 24);
				ViewUtils.setMarginRight(holder.playView, 24);
				ViewUtils.setTextSize(holder.nameView, 52);
				ViewUtils.setWidth(holder.lineView, 290);
			} else {
				holder = (ViewHolder) convertview.getTag();
			}

			GsonResponseObject.cityScopeElem item = cityList.get(position);
			if(item.isAd()){
				// INVISIBLE rather than GONE keeps the play icon's space, so ad and non-ad rows
				// have the same layout.
				holder.playView.setVisibility(View.INVISIBLE);
			}else{
				holder.playView.setVisibility(View.VISIBLE);
			}
			// A new listener is attached on every bind, so a recycled row opens its current item
			// rather than the one it showed before.
			holder.imageView.setOnClickListener(new CityItemClickListener(this,item));
			if (!StringUtils.isEmpty(item.name)) {
				holder.nameView.setText(item.name);
				holder.lineView.setVisibility(View.VISIBLE);
			}else{
				// The text is cleared explicitly so a recycled row never shows the previous item's
				// name.
				holder.nameView.setText("");
				holder.lineView.setVisibility(View.INVISIBLE);
			}
			imageLoader.displayImage(item.img_path, holder.imageView, displayOptions, displayListener);
			return convertview;
		}
	}

	public class ViewHolder {
		ImageView imageView;
		TextView nameView;
		ImageView playView;
		View lineView;
	}

	@Override
	protected void reloadNet() {
		// The request is sent before the base class handles its own reload steps.
		loadCityScopes();
		super.reloadNet();
	}
	
	@Override
	public int subContentViewId() {
		return R.layout.activity_city_introduce;
	}

}
