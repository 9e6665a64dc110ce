/*
 * Shows recommended movies page by page in two views, a list and a grid, and the ViewTypeEvent
 * posted over EventBus chooses which one is visible. Each page is requested through Requester with
 * this fragment's handler. handleMessage adds every element to listItems and only the non-ad
 * elements to gridItems, moves page forward, and passes the next-page flag to both preloading
 * views. The adapters keep the same list objects that the fragment fills, so a
 * notifyDataSetChanged call is enough after new items are added. Clicking a non-ad item in either
 * view opens MovieDetailActivity with its video id and code.
 */
package com.zalsalin.railwifi.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.MovieDetailActivity;
import com.zalsalin.railwifi.activity.MovieHomeActivity;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.zalsalin.railwifi.view.PreLoadGridView;
import com.zalsalin.railwifi.view.PreLoadListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MovieReccomFragment extends BaseFragment implements PreLoadListView.OnLoadMoreListener{
	private PreLoadListView listView;
	private PreLoadGridView gridView;
	private ListAdapter2 listAdapter;
	private GridAdapter gridAdapter;
	/**
	 * Both lists are handed to the adapters by reference; clearing or adding here changes what the
	 * adapters show once they are notified.
	 */
	private List<GsonResponseObject.MovieReccomElem> listItems = new ArrayList<GsonResponseObject.MovieReccomElem>();
	private List<GsonResponseObject.MovieReccomElem> gridItems = new ArrayList<GsonResponseObject.MovieReccomElem>();
	
	
	/**
	 * page is the next page number to request and moves forward only after a status "0" response,
	 * so a retry after a failure asks for the same page; requesting is read only by
	 * onHiddenChanged.
	 */
	private boolean hasNextPage = true;
	private int page = 1;
	private boolean requesting = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so onEvent calls can arrive at any point
		// between the two.
		de.greenrobot.event.EventBus.getDefault().register(this);
	};
	
	@Override
	public void onDestroy() {
		de.greenrobot.event.EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		// Fetches when the fragment becomes visible with nothing loaded and no request flagged as
		// running.
		if(!hidden && listItems.size() == 0 && !requesting){
			requesting = true;
			Requester.requestReccomMovie(handler, page+"");
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	protected void initViews(View view) {
		
		listAdapter = new ListAdapter2(getActivity(), listItems);
		listView = (PreLoadListView)view.findViewById(R.id.lv_reccom_list);
		listView.setPreLoadListener(this);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Ad items do nothing when clicked; the others pass their video id as "mediaid"
				// and their code as "code".
				GsonResponseObject.MovieReccomElem t = listItems.get(position);
				if(t.isAd()){
				}
				else{
					Intent i = new Intent(getActivity(), MovieDetailActivity.class);
					i.putExtra("mediaid", t.getVideoid());
					i.putExtra("code", t.getCode());
					startActivity(i);
				}
			}
		});
		
		
		gridAdapter = new GridAdapter(getActivity(), gridItems);
		gridView = (PreLoadGridView)view.findViewById(R.id.gv_reccom_grid);
		gridView.setPreLoadListener(this);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				GsonResponseObject.MovieReccomElem t = gridItems.get(position);
				if(t.isAd()){
				}
				else{
					Intent i = new Intent(getActivity(), MovieDetailActivity.class);
					i.putExtra("mediaid", t.getVideoid());
					i.putExtra("code", t.getCode());
					startActivity(i);
				}
			}
		});
		
		gridAdapter = new GridAdapter(getActivity(), gridItems);
		gridView = (PreLoadGridView)view.findViewById(R.id.gv_reccom_grid);
		gridView.setPreLoadListener(this);
		gridView.setAdapter(gridAdapter);
		
		// Resets paging and clears both lists before the first request, so a recreated view starts
		// again from page 1 without old rows.
		page = 1;
		listItems.clear();
		gridItems.clear();
		requesting = true;
		Requester.requestReccomMovie(handler, page+"");
	}
	
	/**
	 * Switching only changes visibility, because both views keep the same loaded data and need no
	 * new request; a double click scrolls both views to the top.
	 */
	public void onEvent(MovieHomeActivity.ViewTypeEvent event){
		switch (event) {
		case LIST_TYPE:
			listView.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
			break;
		case GRID_TYPE:
			listView.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
			break;
		case DOUBLE_CLICK_TYPE:
			listView.smoothScrollToPosition(0);
			gridView.smoothScrollToPosition(0);
			break;
		}
	}
	
	
	/**
	 * INVISIBLE rather than GONE keeps the space the info area takes, so ad rows stay the same
	 * height as movie rows.
	 */
	private void setInfoVisible(ListHolder holder, boolean visible){
		if (visible) {
			holder.infoLayout.setVisibility(View.VISIBLE);
		} else {
			holder.infoLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Example: page 1 returns 10 elements, 2 of them ads, with isNextPage "1". listItems grows by
	 * 10, gridItems grows by 8, page becomes 2, and both views keep preloading.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case -1171100:
			requesting = false;
			if(msg.obj != null){
				GsonResponseObject.MovieReccomResp resp = (GsonResponseObject.MovieReccomResp)msg.obj;
				if("0".equals(resp.status)){
					hideNoNetwork();
					// An empty page still counts as success: the next-page flag is updated and
					// page moves forward.
					if(resp.list != null && resp.list.length > 0){
						Collections.addAll(listItems, resp.list);						
						for(GsonResponseObject.MovieReccomElem item : resp.list){
							if(!item.isAd()){
								gridItems.add(item);
							}
						}
						
						listAdapter.notifyDataSetChanged();
						gridAdapter.notifyDataSetChanged();
					}	
					// Only the exact string "1" means more pages; any other value, or null, tells
					// both views there is nothing more to load.
					hasNextPage = "1".equals(resp.isNextPage);
					listView.setHasNextPage(hasNextPage);
					gridView.setHasNextPage(hasNextPage);
					
					page++;
					
					listView.stopLoading();
					gridView.stopLoading();
				}else{
					// A failure while rows are already shown keeps those rows and puts both views
					// in state 1 instead of showing the no-network view.
					if(listItems.size() == 0){
						showNoNetwork();
					}else {
						listView.setState(1);
						gridView.setState(1);
					}
				}
			}else{
				if(listItems.size() == 0){
					showNoNetwork();
				}else {
					listView.setState(1);
					gridView.setState(1);
				}
			}	
			break;
		}
		return false;
		
	}
	
	@Override
	protected void onReload() {
		// Reload requests the current page only when nothing has been loaded.
		if(listItems.size() == 0){
			Requester.requestReccomMovie(handler, page+"");				
		}
		super.onReload();
	}

	/**
	 * Grid cells for non-ad elements only, each showing the vimg_path poster, the name and the
	 * score text.
	 */
	class GridAdapter extends BaseAdapter {
		com.nostra13.universalimageloader.core.ImageLoader imageLoader = null;
		DisplayImageOptions displayOptions = null;
		private List<GsonResponseObject.MovieReccomElem> movies = new ArrayList<GsonResponseObject.MovieReccomElem>();
		private Context context;
		private LayoutInflater inflater;

		public Object getItem(int position) {
			return getMovie(position);
		}

		public GridAdapter(Context context, List<GsonResponseObject.MovieReccomElem> movies) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
			
			// Images are cached in memory and on disk and subsampled by powers of two, and RGB_565
			// uses two bytes per pixel; one placeholder serves for an empty URI, a failed load and
			// a load in progress.
			displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.showImageForEmptyUri(R.drawable.shape_movie_default)
			.showImageOnFail(R.drawable.shape_movie_default)
			.showImageOnLoading(R.drawable.shape_movie_default)
			.build();

			// With a null list the adapter keeps its own empty list and shows nothing.
			if (movies != null) {
				this.movies = movies;
			}
		}

		@Override
		public int getCount() {
			return movies.size();
		}

		public GsonResponseObject.MovieReccomElem getMovie(int position) {
			return movies.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Sizes and margins are applied only when a cell is inflated; recycled cells reuse the
		 * holder saved in their tag with those sizes already set.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			GridHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_movie_reccom_grid, null);
				holder = new GridHolder();
				holder.poster = (ImageView) convertView.findViewById(R.id.iv_reccom_grid_pic);
				holder.nameText = (TextView) convertView.findViewById(R.id.tv_movie_name);
				holder.scoreText = (TextView) convertView.findViewById(R.id.tv_movie_score);

				ViewUtils.setSize(holder.poster, 338, 510);
				ViewUtils.setHeight(convertView.findViewById(R.id.rl_movie_reccom_info), 64);
				ViewUtils.setTextSize(holder.nameText, 22);
				ViewUtils.setMaxWidth(holder.nameText, 240);
				ViewUtils.setTextSizeSmall(holder.scoreText, 18);
				ViewUtils.setMarginTop(holder.nameText, 26);
				ViewUtils.setMarginTop(holder.scoreText, 38);

				convertView.setTag(holder);
			} else {
				holder = (GridHolder) convertView.getTag();
			}
			GsonResponseObject.MovieReccomElem t = movies.get(position);
			if (t != null) {
				imageLoader.displayImage(t.vimg_path, holder.poster, displayOptions);
				holder.nameText.setText(t.name);
				holder.scoreText.setText(t.score);
			}
			return convertView;
		}

	}
	
	class GridHolder{
		ImageView poster;
		TextView nameText;
		TextView scoreText;
	}

	/**
	 * List rows for every element; ad rows show only the image, while movie rows also show the
	 * name, director, actors, score and star rating.
	 */
	class ListAdapter2 extends BaseAdapter {
		com.nostra13.universalimageloader.core.ImageLoader imageLoader = null;
		DisplayImageOptions displayOptions = null;
		private List<GsonResponseObject.MovieReccomElem> movies = new ArrayList<GsonResponseObject.MovieReccomElem>();
		private Context context;
		private LayoutInflater inflater;

		public Object getItem(int position) {
			return getMovie(position);
		}

		public ListAdapter2(Context context, List<GsonResponseObject.MovieReccomElem> movies) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();

			displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.showImageForEmptyUri(R.drawable.shape_movie_default)
			.showImageOnFail(R.drawable.shape_movie_default)
			.showImageOnLoading(R.drawable.shape_movie_default)
			.build();

			if (movies != null) {
				this.movies = movies;
			}
		}

		@Override
		public int getCount() {
			return movies.size();
		}

		public GsonResponseObject.MovieReccomElem getMovie(int position) {
			return movies.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Layout sizes are set once when a row is inflated, as in GridAdapter; after that each
		 * call only binds the element at position.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ListHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_movie_reccom_list, null);
				holder = new ListHolder();
				holder.poster = (ImageView) convertView.findViewById(R.id.iv_reccom_pic_list);
				holder.nameText = (TextView) convertView.findViewById(R.id.tv_movie_name);
				holder.directorText = (TextView) convertView.findViewById(R.id.tv_movie_director);
				holder.actorText = (TextView) convertView.findViewById(R.id.tv_movie_actor);
				holder.scoreText = (TextView) convertView.findViewById(R.id.tv_movie_score);
				holder.ratingBar = (RatingBar) convertView.findViewById(R.id.rb_score);
				holder.dividerLine = convertView.findViewById(R.id.view_line_middle);
				holder.infoLayout = (RelativeLayout) convertView.findViewById(R.id.rl_reccom_info_list);

				ViewUtils.setHeight(holder.poster, 720);
				ViewUtils.setHeight(holder.infoLayout, 238);
				ViewUtils.setTextSize(holder.nameText, 36);
				ViewUtils.setPadding(holder.nameText, 36);
				ViewUtils.setMarginTop(holder.nameText, 62);
				ViewUtils.setWidth(holder.dividerLine, 684);
				ViewUtils.setPadding(holder.dividerLine, 24);
				ViewUtils.setPadding(holder.directorText, 18);
				ViewUtils.setMarginTop(holder.directorText, 24);
				ViewUtils.setPadding(holder.actorText, 12);
				ViewUtils.setMarginTop(holder.actorText, 24);
				ViewUtils.setTextSizeSmall(holder.scoreText, 38);
				ViewUtils.setPadding(holder.scoreText, 24);
				ViewUtils.setMarginTop(holder.scoreText, 52);
				ViewUtils.setPadding(holder.ratingBar, 16);
				holder.ratingBar.setMinimumHeight(DensityUtils.dpToPx(context, 30.0F));
				convertView.setTag(holder);
			} else {
				holder = (ListHolder) convertView.getTag();
			}
			GsonResponseObject.MovieReccomElem t = movies.get(position);
			// Ad rows hide the info area but still load the img_path image.
			if (t.isAd()) {
				setInfoVisible(holder, false);
			} else {
				setInfoVisible(holder, true);

				holder.nameText.setText(t.name);
				holder.directorText.setText("导 演：" + t.director);
				holder.actorText.setText("主 演：" + t.actors);
				holder.scoreText.setText(t.score);

				// The rating is half the parsed score, for example "8.6" gives 4.3 stars; a null
				// score gives 0, and an unparseable one prints the stack trace and also gives 0.
				float score = 0;
				try {
					score = t.score != null ? Float.parseFloat(t.score) : 0;
				} catch (Exception e) {
					e.printStackTrace();
				}
				holder.ratingBar.setRating(score / 2);
			}
			imageLoader.displayImage(t.img_path, holder.poster, displayOptions);
			
			
			return convertView;
		}

	}
	
	class ListHolder{
        ImageView poster;
        RelativeLayout infoLayout;
		TextView nameText;
		TextView scoreText;
		TextView directorText;
		TextView actorText;
		RatingBar ratingBar;
		View dividerLine;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_movie_reccom;
	}

	/**
	 * Asks for the current page, which handleMessage moves forward on success; this path does not
	 * set requesting.
	 */
	@Override
	public void loadMore() {
		Requester.requestReccomMovie(handler, page+"");
	}
}
