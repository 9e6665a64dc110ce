/*
 * Shows a vertical list of photos that are parsed from a JSON array in the "intent_pic_url" extra
 * and scaled to a width of 700. Rows whose path ends in .gif go through GifImageView and Universal
 * Image Loader, one download at a time, guarded by webGifLoading. All other images go through the
 * loader with shared display options. onResume and onPause report page start and page end, and
 * onPause adds label ids when "mCurrentLabel_ids" is present.
 */
package com.zalsalin.railwifi.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.gif.GifImageView;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PicShowActivity2 extends Activity {

	ListView photoList;
	private PhotoAdapter adapter;
	private String objectId;
	private String labelIds;
	
	com.nostra13.universalimageloader.core.ImageLoader imageLoader = null;
	DisplayImageOptions displayOptions = null;
	private List<GsonResponseObject.PhotoElem> photos = new ArrayList<GsonResponseObject.PhotoElem>();
	private String picJson;
	private boolean loaded = false;
	/**
	 * Shared by every row; it is set when a GIF download starts and cleared by the failed,
	 * complete and cancelled callbacks.
	 */
	private boolean webGifLoading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pic_full2);
		this.photoList = (ListView) this.findViewById(R.id.list_photo);
		ViewUtils.setMarginLeft(photoList, 20);
	    ViewUtils.setMarginRight(photoList, 20);
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		// The second imageScaleType call replaces the first. RGB_565 uses two bytes per pixel and
		// has no alpha. One placeholder covers the loading, empty-URI and failure states.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(
				true).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565).displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).showImageOnLoading(R.drawable.shape_joke_default)
				.showImageForEmptyUri(R.drawable.shape_joke_default).showImageOnFail(R.drawable.shape_joke_default).build();
		
		picJson = getIntent().getStringExtra("intent_pic_url");
		// Without the extra, or when parsing fails, photos stays empty and the list shows no rows.
		if (picJson != null) {

			photos.clear();
			List<GsonResponseObject.PhotoElem> ps = null;
			try {
				Type type = new TypeToken<ArrayList<GsonResponseObject.PhotoElem>>() {
				}.getType();
				ps = new Gson().fromJson(picJson, type);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (ps != null)
				photos.addAll(ps);

		}
		
		// The adapter reads the activity's photos list directly, so it has to be filled before
		// this point.
		adapter = new PhotoAdapter(this);
		this.photoList.setAdapter(adapter);
		this.photoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
		
		objectId = getIntent().getStringExtra("object_id");
		labelIds = getIntent().getStringExtra("mCurrentLabel_ids");
	}


	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtils.onResume(this);
		StatisticsUtils.onPageStart(this, "tgl_recommend");

	}

	@Override
	protected void onStop() {
		super.onStop();
		StatisticsUtils.onStop(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsUtils.onPause(this);
		// The labels variant is used only when mCurrentLabel_ids was a non-empty extra.
		if(TextUtils.isEmpty(labelIds)){
			StatisticsUtils.onPageEnd(getApplicationContext(), "tgl_recommend", objectId);
		}else{
			StatisticsUtils.onPageEndWithLabels(getApplicationContext(), "tgl_recommend", objectId,labelIds);
		}
	}

	public class PhotoAdapter extends BaseAdapter {

		private Context context;

		private class ViewHolder {
			private RelativeLayout photoContainer;
			private GifImageView photoView;
			/**
			 * Sizes from the inflated layout, used to restore a recycled row whose image size
			 * cannot be parsed.
			 */
			private int defaultWidth;
			private int defaultHeight;
		}

		public PhotoAdapter(Context context) {
			super();
			this.context = context;
		}

		@Override
		public int getCount() {
			return photos.size();
		}

		@Override
		public Object getItem(int position) {
			return photos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Log.i("xx", "getView");
			ViewHolder holder;
			// Inflates and caches view lookups only for new rows; recycled rows reuse the tag's
			// holder.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_joke_photo_imgeview, null);
				holder.photoContainer = (RelativeLayout) convertView.findViewById(R.id.rl_photo);
				holder.photoView = (GifImageView) convertView.findViewById(R.id.iv_photo);
				holder.defaultWidth = holder.photoView.getLayoutParams().width;
				holder.defaultHeight = holder.photoView.getLayoutParams().height;
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			try{

				// width and height are strings. A missing or non-numeric value throws, and the
				// row then falls back to its inflated size.
				int imgw = Integer.valueOf(photos.get(position).width);
				int imgh = Integer.valueOf(photos.get(position).height);
				Log.e("XXX", "imgw = " + imgw + "; imgh = " + imgh);
				// Scale to a fixed width of 700, keeping the aspect ratio
				double oimgw = 700;
				// Example: 350x500 becomes 700x1000. A width of 0 does not throw here, because the
				// double division gives infinity and the int cast turns it into Integer.MAX_VALUE.
				double oimgh = imgh * oimgw / imgw;
				ViewUtils.setSize(holder.photoView, (int)oimgw, (int)oimgh);


			}catch(Exception e){
				e.printStackTrace();
				ViewGroup.LayoutParams lp = holder.photoView.getLayoutParams();
				lp.width = holder.defaultWidth;
				lp.height = holder.defaultHeight;
				holder.photoView.setLayoutParams(lp);
			}

			// A single photo gets a 10-unit margin on each side; with more than one photo, only
			// the padding is cleared.
			if(getCount() == 1){

				ViewUtils.setMarginLeft(holder.photoView, 10);
			    ViewUtils.setMarginTop(holder.photoView, 10);
			    ViewUtils.setMarginBottom(holder.photoView, 10);
			    ViewUtils.setMarginRight(holder.photoView, 10);
			}else{
				holder.photoView.setPadding(0, 0, 0, 0);
			}
			if (!TextUtils.isEmpty(photos.get(position).img_path)) {
				// Only a lowercase or an all-uppercase .gif suffix counts as a GIF.
				if (photos.get(position).img_path.endsWith(".gif") || photos.get(position).img_path.endsWith(".GIF")) {
					loadWebGif(photos.get(position).img_path, holder.photoView);
				} else {
					imageLoader.displayImage(photos.get(position).img_path, holder.photoView, displayOptions);
				} 
			}

			return convertView;
		}

		// Only one GIF download runs at a time
		private void loadWebGif(String url, GifImageView imageView) {
			// While another GIF is downloading, this call does nothing and the row keeps whatever
			// it showed before.
			if (!webGifLoading) {
				webGifLoading = true;
				Log.i("xx", "loadWebGif:" + url);
				// The placeholder background stays until the download completes.
				imageView.setBackgroundResource(R.drawable.shape_joke_default);
				ImageLoader.getInstance().displayImage(url, imageView, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						// Clearing the flag lets the next row's GIF start loading.
						webGifLoading = false;
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						Log.i("xx", "loadWebGif onLoadingComplete 2");
						webGifLoading = false;
						// Removes the placeholder and starts the animation on the loaded GIF.
						imageView.setBackgroundDrawable(null);
						
						imageView.setPlayGif(true);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						webGifLoading = false;
					}
				});
			}
		}
	}

}
