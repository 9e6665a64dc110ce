/*
 * Shows one movie album or topic. onCreate reads the album id, title, source, author and share
 * image from the intent, builds the header and list, and starts a request for the album page.
 * handleMessage applies the collection response: it fills the header text and appends the returned
 * items to the elements list that AlbumAdapter renders. pageType is fixed in onCreate and picks
 * the request kind, the statistics page name and the share channel. The share button in the title
 * bar is hidden while the rail Wi-Fi network is connected and shown again on other networks.
 */
package com.zalsalin.railwifi.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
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
import com.zalsalin.railwifi.event.NetworkEvent;
import com.zalsalin.railwifi.network.GsonResponseObject.MovieCollectionElem;
import com.zalsalin.railwifi.network.GsonResponseObject.MovieCollectionResp;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.request.AlbumPageRequest;
import com.zalsalin.railwifi.receiver.WifiConnectReceiver;
import com.zalsalin.railwifi.share.ShareChannel;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.StringUtils;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 电影专辑详细页
 */
public class AlbumDetailActivity extends TitleRootActivity {

	TextView albumTitleView, timeView, authorView;
	private ListView albumListView;
	
	/**
	 * Album id from the "mediaid" extra. When it is null, no request is sent, either at start or
	 * on reload.
	 */
	String mediaId;
	AlbumAdapter adapter;
	/**
	 * Last response handled. The share button reads its share_path, so it stays null until a
	 * message with a non-null object arrives.
	 */
	MovieCollectionResp movieResponse;
	/**
	 * Backing list shared with AlbumAdapter by reference. handleMessage appends to it and then
	 * notifies the adapter.
	 */
	List<MovieCollectionElem> elements = new ArrayList<MovieCollectionElem>();
	private String movieFrom = "";
	/**专辑作者*/
	private String author;
	private String shareImgPath;
	private final int defaultPageType = 2;
	private final int listMargin = 65;
	
	/**
	 * The value 2 selects the album request and the "moviespecialdetail" statistics name. It is
	 * also the default when the extra is absent. Any other value selects the topic request and
	 * "topic_video".
	 */
	int pageType = defaultPageType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mediaId = getIntent().getStringExtra("mediaid");
		String title = getIntent().getStringExtra("title");
		movieFrom= getIntent().getStringExtra("intent_movie_from");
		author = getIntent().getStringExtra("author");
		shareImgPath = getIntent().getStringExtra("share_img_path");
		
		if (title != null) {
			setTitleText(title);
		}
		// Read before initViews and loadAlbum, so every later branch on pageType sees the intent
		// value.
		pageType = getIntent().getIntExtra("intent_page_type", defaultPageType);

		initViews();

		// Example: intent_page_type 5 with a media id leads to loadAlbum(true). With no
		// "intent_page_type" extra, the default 2 leads to loadAlbum(false).
		if (mediaId != null) {
			if(pageType == 2){
				loadAlbum(false);
			}else{
				loadAlbum(true);
			}
		}
	}
	
	private void loadAlbum(boolean isTopic){
		AlbumPageRequest req = new AlbumPageRequest(
				mediaId, isTopic);
		req.sendRequest(new AlbumRequestCallback(this));
	}
	
	@Override
	public void onDoubleClick() {
		// Double-clicking the title bar scrolls the list back to its first row before the base
		// class handles the gesture.
		albumListView.smoothScrollToPosition(0);
		super.onDoubleClick();
		
		
	}
	
	@Override
	protected void onResume() {
		// The name passed to onPageStart here must match the one passed to onPageEnd in onPause.
		// Both use pageType, which is only set in onCreate, so the pair always matches.
		if(pageType == 2){
			StatisticsUtils.onPageStart(this, "moviespecialdetail", mediaId);
		}else{
			StatisticsUtils.onPageStart(this, "topic_video", mediaId);
		}
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		if(pageType == 2){
			StatisticsUtils.onPageEnd(this, "moviespecialdetail", mediaId);
		}else{
			StatisticsUtils.onPageEnd(this, "topic_video", mediaId);
		}
		super.onPause();
	}

	private void initViews() {
		setTitleBarColor(0xff292929);
		setTitleTextColor(0xff989898);
		setLeftButtonBackground(R.drawable.dy_dbt_fh);
		setRightButtonBackground(R.drawable.dy_dbt_fx);

		albumTitleView = (TextView) findViewById(R.id.tv_album_title);
		timeView = (TextView) findViewById(R.id.tv_time);
		authorView = (TextView) findViewById(R.id.tv_author);
		albumListView = (ListView) findViewById(R.id.lv_album_list);
		// A transparent selector keeps pressed list rows from showing a highlight.
		albumListView.setSelector(new ColorDrawable(0));
		
		
		ViewUtils.setTextSize(albumTitleView, 48);
		ViewUtils.setMarginTop(albumTitleView, 94);
		ViewUtils.setMarginLeft(albumTitleView, 40);
		
		ViewUtils.setTextSize(timeView, 24);
		ViewUtils.setMarginTop(timeView, 12);
		
		ViewUtils.setTextSize(authorView, 24);
		ViewUtils.setMarginLeft(authorView, 6);
		
		ViewUtils.setMarginRight(albumListView, 40);
		
		adapter = new AlbumAdapter(this, elements);
		albumListView.setAdapter(adapter);
		
		// The intent author is shown at once. handleMessage later overwrites it with the author
		// from a response whose status is "0".
		if (author != null) {
			authorView.setText(StringUtils.formatText(author));
		}
		
		// Sets the initial share-button state. onEvent keeps it in step with later network
		// changes.
		if (WifiConnectReceiver.isRailwifiConnected()) {
			hideRightButton();
		}

	}

	public void onEvent(NetworkEvent event) {
		switch (event) {
		case NET_RAILWIFI:
			hideRightButton();
			break;
		case NET_OTHERS:
			showRightButton();
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btn_title_right:
			// Stays empty when no response has arrived yet, so sharing still opens with an empty
			// link.
			String sharePathString = ""; // 分享链接
			if (movieResponse != null) {
				sharePathString = movieResponse.share_path;
			}
			// The share channel is derived from pageType, and the title bar text is used as the
			// share title.
			com.zalsalin.railwifi.share.ShareUtils
					.showShare(this, ShareChannel.fromPageType(pageType),
							getTitleText(), sharePathString, shareImgPath, 0,
							"", "");
			break;
		default:
			break;
		}

		// Runs for every click, including the share button, so base-class click handling is never
		// skipped.
		super.onClick(v);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what){
		// Both message codes carry a MovieCollectionResp and are handled identically.
		case -1171080:
		case -1170888:
			if (msg.obj != null) {
				movieResponse = (MovieCollectionResp) msg.obj;
				// Only status "0" updates the header and hides the no-network view. Any other
				// status shows that view.
				if ("0".equals(movieResponse.status)) {
					albumTitleView.setText(movieResponse.title);
					timeView.setText(StringUtils.formatText(movieResponse.creat_time));
					authorView.setText(StringUtils.formatText(movieResponse.author));
					hideNotNet();
				} else {
					showNotNet();
				}

				// Items are appended whenever the list is non-empty, whatever the status. The
				// elements list is never cleared here, so each handled response adds to what is
				// already shown.
				if (movieResponse.list != null && movieResponse.list.length > 0) {
					Collections.addAll(elements, movieResponse.list);
					adapter.notifyDataSetChanged();
				}

			} else {
				showNotNet();
			}
			break;
		}
		return false;
	}

	@Override
	protected void reloadNet() {
		// Retries through Requester.requestMovieCollection with the activity's handler, not the
		// AlbumPageRequest used at start, and only when a media id exists.
		if (mediaId != null) {
			Requester.requestMovieCollection(handler, mediaId);
		}
		super.reloadNet();
	}

	/**
	 * List adapter over the activity's elements list. It inflates each row once, caches the row's
	 * views in a ViewHolder, and rebinds text, image and click targets on every getView call.
	 */
	class AlbumAdapter extends BaseAdapter {
		private Context context;
		private List<MovieCollectionElem> elements;
		private LayoutInflater inflater;
		private HashMap<String, Integer> searchIndex = new HashMap<String, Integer>();

		com.nostra13.universalimageloader.core.ImageLoader imageLoader = null;
		DisplayImageOptions displayOptions = null;

		public AlbumAdapter(Context ctx,
				List<MovieCollectionElem> list) {
			this.context = ctx;
			inflater = LayoutInflater.from(context);
			imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
			
			// Images are cached in memory and on disk and decoded as RGB_565. The
			// shape_movie_default drawable is shown while loading, on failure and for an empty
			// URI. The second imageScaleType call replaces the first, so EXACTLY_STRETCHED is the
			// one used.
			displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED) 
			.showImageForEmptyUri(R.drawable.shape_movie_default).showImageOnFail(R.drawable.shape_movie_default).showImageOnLoading(R.drawable.shape_movie_default)
			.build(); 

			if (list != null) {
				this.elements = list;
			}
		}

		@Override
		public int getCount() {
			return elements.size();
		}

		@Override
		public Object getItem(int arg0) {
			return getElement(arg0);
		}

		public MovieCollectionElem getElement(int posistion) {
			return elements.get(posistion);
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			// Row views are inflated and sized only when no recycled view is supplied. A recycled
			// row takes its holder back from the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_album_detail,
						null);

				holder = new ViewHolder();
				holder.picView = (ImageView) convertView
						.findViewById(R.id.iv_album_pic);
				holder.descView = (TextView) convertView
						.findViewById(R.id.tv_album_desc);
				holder.playView = (ImageView) convertView
						.findViewById(R.id.iv_album_play);
				
				ViewUtils.setMarginTop(holder.descView, 50);
				ViewUtils.setTextSize(holder.descView, 28);
				
				ViewUtils.setMarginTop(convertView.findViewById(R.id.rl_album_pic), 50);
				
				
				int width = 120;
				ViewUtils.setSize(holder.playView, width, width);
				
				int itemheight = 338;
				ViewUtils.setImageHeight(holder.picView, itemheight);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The holder may come from a recycled row, so text, image, play-button visibility and
			// both click listeners are reset here for every position.
			MovieCollectionElem info = elements.get(position);
			holder.descView.setText(info.content);
			imageLoader.displayImage(info.img_path, holder.picView, displayOptions);

			// The play overlay appears only for items whose media_type is "2".
			if ("2".equals(info.media_type)) {
				holder.playView.setVisibility(View.VISIBLE);
			} else {
				holder.playView.setVisibility(View.GONE);
			}
			
			// New listeners are created on each bind, so a recycled row acts on the item it now
			// shows, not the one it first displayed.
			holder.playView.setOnClickListener(new PlayClickListener(this, info));
			holder.picView.setOnClickListener(new ImageClickListener(this, info));			

			return convertView;
		}
	}

	/**
	 * Caches a row's image, play button and description views so getView avoids repeated
	 * findViewById calls.
	 */
	class ViewHolder {
		ImageView picView, playView;
		TextView descView;
	}

	@Override
	public int subContentViewId() {
		return R.layout.activity_album_detail;
	}
}
