/*
 * Shows one movie collection. onCreate reads the intent extras, builds the views and requests the
 * collection for the given media id, and the reply comes back through handleMessage. A reply with
 * status "0" is kept in response and passed to showCollection. That method puts the first entry in
 * the large header via bindMovie and copies the remaining entries into collectionElems, which
 * CollectionAdapter shows as rows. The header, each row and each play button open the play panel
 * with that entry's media id and movieFrom, while the title-bar right button shares the
 * collection.
 */
package com.zalsalin.railwifi.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.event.NetworkEvent;
import com.zalsalin.railwifi.network.GsonResponseObject.MovieCollectionElem;
import com.zalsalin.railwifi.network.GsonResponseObject.MovieCollectionResp;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.receiver.WifiConnectReceiver;
import com.zalsalin.railwifi.share.ShareUtils;
import com.zalsalin.railwifi.utils.AppUtils;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.ListViewUtils;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.StringUtils;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds on TitleRootActivity, which supplies the title bar, the handler given to Requester, the
 * no-network view and click dispatch; subContentViewId names the body layout.
 */
public class CollectionDetailActivity extends TitleRootActivity {

	private ScrollView scrollView = null;
	private ImageView moviePic;
	private ImageView playButton;
	private TextView movieName;
	private TextView movieSubName;
	private TextView director;
	private TextView actor;
	private TextView movieClass;
	private TextView duration;
	private TextView info;
	private TextView scoreText;
	private RatingBar ratingBar;
	private ListView collectionList;
	private RelativeLayout movieNameLayout = null;
	/**
	 * Image path from the "share_img_path" extra, passed unchanged to ShareUtils.share; it is null
	 * when the extra is absent.
	 */
	private String sharePicPath;
	
	com.nostra13.universalimageloader.core.ImageLoader imageLoader = null;
	DisplayImageOptions displayOptions = null;
	/**
	 * The same list instance is handed to CollectionAdapter, so entries appended here appear as
	 * rows after notifyDataSetChanged; it holds every response entry except the first.
	 */
	private List<MovieCollectionElem> collectionElems = new ArrayList<MovieCollectionElem>();
	
	/**
	 * Set in initViews during onCreate, so it is already filled when onResume starts page timing;
	 * reloadNet and the statistics events reuse it.
	 */
	String mediaId = "";
	/**
	 * Holds the last reply whose msg.obj was non-null, even when its status is not "0"; onClick
	 * shares from it whenever it is non-null.
	 */
	MovieCollectionResp response = null;
	CollectionAdapter adapter;

	/**
	 * Value of the "intent_movie_from" extra, forwarded unchanged to every play-panel jump.
	 */
	private String movieFrom = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sharePicPath = getIntent().getStringExtra("share_img_path");
		initViews();
	}

	@Override
	protected void onResume() {
		// Page timing is labelled with mediaId, so the matching onPageEnd in onPause reports the
		// same id.
		StatisticsUtils.onPageStart(this, "moviespecialdetail", mediaId);
		super.onResume();
	}

	@Override
	protected void onPause() {
		StatisticsUtils.onPageEnd(this, "moviespecialdetail", mediaId);
		super.onPause();
	}

	@Override
	public void onDoubleClick() {
		// A double tap on the title scrolls the page back to the top before the base handling
		// runs.
		scrollView.smoothScrollTo(0, 0);
		super.onDoubleClick();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initViews() {
		setTitleBarColor(0xff292929);
        setLeftButtonBackground(R.drawable.dy_dbt_fh);
        setRightButtonBackground(R.drawable.dy_dbt_fx);
		setTitleTextColor(0xff989898);
		setTitleText(getIntent().getStringExtra("title"));

		scrollView = (ScrollView) findViewById(R.id.sv_scroll_view);
		moviePic = (ImageView) findViewById(R.id.iv_movie_pic);
		playButton = (ImageView) findViewById(R.id.iv_movie_play);
		movieName = (TextView) findViewById(R.id.tv_movie_name);
		movieSubName = (TextView) findViewById(R.id.tv_movie_sub_name);
		director = (TextView) findViewById(R.id.tv_movie_director);
		actor = (TextView) findViewById(R.id.tv_movie_actor);
		movieClass = (TextView) findViewById(R.id.tv_movie_class);
		duration = (TextView) findViewById(R.id.tv_movie_duration);
		info = (TextView) findViewById(R.id.tv_movie_info);
		scoreText = (TextView) findViewById(R.id.tv_score);
		ratingBar = (RatingBar) findViewById(R.id.rb_score);
		movieNameLayout = (RelativeLayout) findViewById(R.id.rl_movie_name);
		collectionList = (ListView) findViewById(R.id.lv_collection_list);
		adapter = new CollectionAdapter(this, collectionElems);
		collectionList.setAdapter(adapter);
		// A transparent selector removes the default highlight on pressed rows.
		collectionList.setSelector(new ColorDrawable(0));
		collectionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes collectionElems directly, since the header entry was never
				// added to that list.
				AppUtils.jumpToMoviePlayPanel(CollectionDetailActivity.this, collectionElems.get(position).mediaid, movieFrom);
			}
		});

		// Fixed sizes, margins and text sizes are applied in code through ViewUtils; row sizing is
		// done separately in CollectionAdapter.getView.
		ViewUtils.setHeight(moviePic, 496);
		ViewUtils.setHeight(findViewById(R.id.rl_movie_main_info), 124);
		
		ViewUtils.setSize(playButton, 120, 120);
		ViewUtils.setMarginTop(playButton, 206);
		ViewUtils.setMarginRight(playButton, 38);
		
		ViewUtils.setMarginTop(movieNameLayout, 40);
		ViewUtils.setMarginLeft(movieNameLayout, 38);
		
		ViewUtils.setTextSize(movieName, 48);
		ViewUtils.setMarginLeft(movieSubName, 16);
		ViewUtils.setTextSize(movieSubName, 30);
		
		ViewUtils.setMarginRight(findViewById(R.id.view_line_pic), 38);
		
		ViewUtils.setTextSize(scoreText, 58);
		ViewUtils.setMarginTop(scoreText, 8);
		ViewUtils.setMarginTop(ratingBar, 6);
		
		ViewUtils.setMarginTop(director, 28);
		ViewUtils.setMarginLeft(director, 38);
		ViewUtils.setTextSize(director, 24);
		ViewUtils.setMarginTop(actor, 8);
		ViewUtils.setTextSize(actor, 24);
		ViewUtils.setMarginTop(movieClass, 8);
		ViewUtils.setTextSize(movieClass, 24);
		ViewUtils.setMarginTop(duration, 8);
		ViewUtils.setTextSize(duration, 24);
		ViewUtils.setMarginTop(info, 8);
		ViewUtils.setTextSize(info, 24);
		
		ViewUtils.setMarginTop(findViewById(R.id.view_line_movie_sec), 28);
		
		// Shared loader instance. These options cache in memory and on disk, decode with
		// power-of-two sampling in RGB_565, and show the default shape while loading, for an empty
		// URI and on failure.
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageForEmptyUri(R.drawable.shape_movie_default)
				.showImageOnFail(R.drawable.shape_movie_default)
				.showImageOnLoading(R.drawable.shape_movie_default).build();

		// Read before the request below so that the request, the statistics calls and reloadNet
		// all use the same id.
		mediaId = getIntent().getStringExtra("mediaid");
		movieFrom = getIntent().getStringExtra("intent_movie_from");
		
		// The reply arrives asynchronously in handleMessage through handler.
		Requester.requestMovieCollection(handler, mediaId);
		
		// Sharing is hidden from the start when already connected; onEvent keeps it in step
		// afterwards.
		if (WifiConnectReceiver.hasConnectedSsid()) {
			hideRightButton();
		} 
	}
	
	/**
	 * Toggles the share button: hidden for NET_RAILWIFI, shown for NET_OTHERS, and other values
	 * leave it as it is.
	 */
	public void onEvent(NetworkEvent networkEvent) {
		switch (networkEvent) {
		case NET_RAILWIFI:
			hideRightButton();
			break;
		case NET_OTHERS:
			showRightButton();
			break;
		default:
			break;
		}
	}

	/**
	 * A null response changes nothing, and a missing or empty list updates only the title. For
	 * example, a list of 4 entries shows entry 0 in the header and entries 1 to 3 as rows.
	 */
	private void showCollection() {
		if (response == null) {
			return;
		}
		setTitleText(response.title);
		if (response.list == null || response.list.length <= 0) {
			return;
		}
		// the first entry is shown in the header, the rest in the list
		bindMovie(response.list[0]);
		
		// The list is resized and focus moved only when there is at least one row.
		if (response.list.length > 1) {
			for (int i = 1; i < response.list.length; i++) {
				MovieCollectionElem elem = response.list[i];
				collectionElems.add(elem);
			}

			adapter.notifyDataSetChanged();
			// Gives the list a fixed pixel height equal to the total that
			// ListViewUtils.getTotalHeight reports for its rows.
			ViewUtils.setHeightPx(collectionList, ListViewUtils.getTotalHeight(collectionList));
			// The picture has to be focusable in touch mode for requestFocus to take effect in
			// touch mode.
			moviePic.setFocusable(true);
			moviePic.setFocusableInTouchMode(true);
			moviePic.requestFocus();
		}
	}

	/**
	 * Adapter over the list passed to its constructor, falling back to its own empty list for
	 * null; child views of each inflated row are cached in a CollectionViewHolder tag.
	 */
	class CollectionAdapter extends BaseAdapter {

		com.nostra13.universalimageloader.core.ImageLoader imageLoader = null;
		DisplayImageOptions displayOptions = null;

		private Context context;
		private List<MovieCollectionElem> elems = new ArrayList<MovieCollectionElem>();

		public CollectionAdapter(Context context,
				List<MovieCollectionElem> elems) {
			this.context = context;

			imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
			displayOptions = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisc(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.showImageForEmptyUri(R.drawable.shape_movie_default)
					.showImageOnFail(R.drawable.shape_movie_default)
					.showImageOnLoading(R.drawable.shape_movie_default).build();
			inflater = LayoutInflater.from(context);

			if (elems != null) {
				// Stored by reference, so appends made by the activity are seen on the next
				// notifyDataSetChanged.
				this.elems = elems;
			}
		}

		@Override
		public int getCount() {
			return elems.size();
		}

		@Override
		public Object getItem(int position) {
			return getElem(position);
		}

		public MovieCollectionElem getElem(int position) {
			return elems.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are simply positions.
			return position;
		}

		private LayoutInflater inflater;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final CollectionViewHolder holder;
			// Sizing runs only when a row is first inflated, because recycled rows keep their
			// layout parameters.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_movie_collection_detail, null);

				holder = new CollectionViewHolder();
				holder.picView = (ImageView) convertView.findViewById(R.id.iv_collection_img);
				holder.playView = (ImageView) convertView.findViewById(R.id.iv_collection_play);
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_collection_name);
				holder.subNameView = (TextView) convertView.findViewById(R.id.tv_collection_sub_name);
				holder.directorView = (TextView) convertView.findViewById(R.id.tv_collection_director);
				holder.actorView = (TextView) convertView.findViewById(R.id.tv_collection_actor);
				holder.nameLayout = (RelativeLayout) convertView.findViewById(R.id.rl_collection_name);
				
				ViewUtils.setHeight(convertView.findViewById(R.id.view_stub), 310);
				
				ViewUtils.setSize(holder.picView, 210, 288);
				ViewUtils.setMarginLeft(holder.picView, 30);
				ViewUtils.setMarginTop(holder.picView, 10);
				
				ViewUtils.setSize(holder.playView, 60, 60);
				ViewUtils.setMarginTop(holder.playView, 28);
				
				ViewUtils.setMarginTop(holder.nameLayout, 106);
				ViewUtils.setMarginLeft(holder.nameLayout, 16);
				
				ViewUtils.setTextSize(holder.nameView, 38);
				ViewUtils.setMarginLeft(holder.subNameView, 12);
				ViewUtils.setTextSize(holder.subNameView, 28);
				
				ViewUtils.setMarginTop(convertView.findViewById(R.id.view_line_mid), 24);
				
				ViewUtils.setMarginTop(holder.directorView, 16);
				ViewUtils.setTextSize(holder.subNameView, 24);
				
				ViewUtils.setMarginTop(convertView.findViewById(R.id.tv_collection_actor_label), 8);
				ViewUtils.setTextSize(convertView.findViewById(R.id.tv_collection_actor_label), 24);
				ViewUtils.setTextSize(holder.actorView, 24);
				
				convertView.setTag(holder);
			}
			else {
				holder = (CollectionViewHolder) convertView.getTag();
			}

			final MovieCollectionElem elem = collectionElems.get(position);

			// Image, names and credits are bound on every call, so recycled rows show the entry at
			// this position.
			imageLoader.displayImage(elem.img_path, holder.picView, displayOptions);
			// The name layout's width is known only after layout, so text fitting waits for the
			// next global layout pass; the listener removes itself on its first call.
			holder.nameLayout.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
				
				@Override
				public void onGlobalLayout() {
					holder.nameLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					fitTwoTexts(StringUtils.nullToEmpty(elem.name), StringUtils.nullToEmpty(elem.sub_title), holder.nameLayout, holder.nameView, holder.subNameView, 16);
				}
			});
			holder.playView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The small play icon plays this row's entry; taps elsewhere on the row go
					// through the list's item click listener.
					AppUtils.jumpToMoviePlayPanel(CollectionDetailActivity.this, elem.mediaid, movieFrom);
				}
			});
			holder.directorView.setText("" + elem.director);
			holder.actorView.setText(elem.actors);

			return convertView;
		}
	}
	
	/**
	 * Cached in a row's tag so that getView skips findViewById for recycled rows.
	 */
	class CollectionViewHolder {
		
		ImageView picView;
		ImageView playView;
		TextView nameView;
		TextView subNameView;
		TextView directorView;
		TextView actorView;
		RelativeLayout nameLayout;
	}
	
	// shares the container width between both texts in proportion to their lengths when they don't fit
	final void fitTwoTexts(String text1, String text2, View container, TextView text1View, TextView text2View, int padding) {
		// Text widths are measured with paints at each view's current text size and truncated to
		// whole pixels. Example: widths 300 and 100 in a container 380 px wide, with padding that
		// converts to 16 px, leave 364 px. That is less than 400, so the views get 273 and 91 px.
		// When both texts fit, the widths are left unchanged.
		Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
		Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
		float textSize1 = text1View.getTextSize();
		float textSize2 = text2View.getTextSize();
		paint1.setTextSize(textSize1);
		paint2.setTextSize(textSize2);
		float length1 = (int) paint1.measureText(text1);
		float length2 = (int) paint2.measureText(text2);
		// padding is given in dip and converted to pixels before it is subtracted from the
		// measured width.
		int containerWidth = container.getMeasuredWidth() - DensityUtils.dipToPx(this, padding);
		if (containerWidth < length1 + length2) {
			ViewUtils.setWidthPx(text1View, (int) (length1 / (length1 + length2) * containerWidth));
			ViewUtils.setWidthPx(text2View, (int) (length2 / (length1 + length2) * containerWidth));
			text1View.requestLayout();
			text2View.requestLayout();
		}
		text1View.setText(text1);
		text2View.setText(text2);
	}
	
	/**
	 * Fills the header from one entry and ignores null; the play button is rebound on each call,
	 * so it plays the entry shown last.
	 */
	private void bindMovie(final MovieCollectionElem elem) {
		if (elem == null) {
			return;
		}
		
		imageLoader.displayImage(elem.img_path, moviePic, displayOptions);
		fitTwoTexts(StringUtils.nullToEmpty(elem.name), StringUtils.nullToEmpty(elem.sub_title), movieNameLayout, movieName, movieSubName, 16);
		director.setText("" + elem.director);
		actor.setText("" + elem.actors);
		movieClass.setText("" + StringUtils.nullToEmpty(elem.content_type));
		duration.setText("" + StringUtils.nullToEmpty(elem.length));
		info.setText("" + StringUtils.nullToEmpty(elem.info));
		// The bar shows 0 when the score cannot be parsed.
		float rating = 0f;
		scoreText.setText(elem.score);
		// Example: score "7.6" rounds half up to 8 and gives 4.0; "7.4" gives 7 and 3.5. A null or
		// non-numeric score throws inside the try and leaves rating at 0.
		try {
			// the score is rounded and halved for the rating bar
			BigDecimal num = new BigDecimal(elem.score );
			num = num.setScale(0, BigDecimal.ROUND_HALF_UP);
			
			rating = num.floatValue() / 2.0f;
		}
		catch (Exception e) {
			Log.e("ERROR", "BigDecimal error");
		}
		
		ratingBar.setRating(rating);
		
		playButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AppUtils.jumpToMoviePlayPanel(CollectionDetailActivity.this, elem.mediaid, movieFrom);
			}
		});
	}
	
	/**
	 * Handles only the collection reply. Status "0" shows the content and hides the no-network
	 * view, while any other status or a null payload shows that view. Returns false for every
	 * message.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		
		switch (msg.what) {
		case -1171080: // movie collection response
			if (msg.obj != null) {
				response = (MovieCollectionResp) msg.obj;
				if ("0".equals(response.status)) {
					showCollection();
					hideNotNet();
				}
				else {
					showNotNet();
				}
			}
			else {
				showNotNet();
			}
			break;
		}
		
		return false;
	}
	
	@Override
	protected void reloadNet() {
		Requester.requestMovieCollection(handler, mediaId);
		super.reloadNet();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_right :
			if (response != null) {
				ShareUtils.share(this, "", response.title, response.share_path,
						sharePicPath, 0, "", "");
				}
			break;
		case R.id.btn_title_left:
			// The back event is tagged "1" for the title-bar button, while onBackPressed tags it
			// "2".
			StatisticsUtils.onEvent(this, "moviespecialdetail_back", mediaId, "1");
		default:
			break;
		}

		super.onClick(v);
	}
	
	@Override
	public void onBackPressed() {
		// Any exception from the statistics call or from the base back handling is caught and
		// dropped.
		try{
			StatisticsUtils.onEvent(this, "moviespecialdetail_back", mediaId, "2");
			super.onBackPressed();
		}
		catch(Exception e){
		}
	}
	
	@Override
	public int subContentViewId() {
		return R.layout.activity_collection_detail;
	}
}
