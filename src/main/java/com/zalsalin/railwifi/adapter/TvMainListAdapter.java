/*
 * Binds MainTvListItem entries to large poster rows that show a background image, a name and an
 * episode count. setData replaces the contents and notifies the list. getView inflates and sizes a
 * row once and reuses it through a ViewHolder tag, and setViewIntoHolder rebinds the image and
 * texts on every call. Images go through the shared MyImageLoader instance with one set of options
 * built in the constructor.
 */
package com.zalsalin.railwifi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.network.GsonResponseObject.MainTvListItem;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.nostra13.universalimageloader.api.MyImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class TvMainListAdapter extends BaseAdapter {

	private Context ctxt;
	private LayoutInflater inflater;

	private List<MainTvListItem> lstData = new ArrayList<MainTvListItem>();

	MyImageLoader imageLoader = null;
	DisplayImageOptions imageLoaderOptions = null;
	public TvMainListAdapter(Context context) {
		ctxt = context;
		if (ctxt != null) {
			inflater = LayoutInflater.from(ctxt);
		}
		imageLoader = MyImageLoader.getInstance();

		// Images are cached in memory and on disk, downsampled by powers of two, and decoded as
		// RGB_565. The same default drawable is shown while loading, on failure, and for an empty
		// URI.
		imageLoaderOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageForEmptyUri(R.drawable.bg_tv_default).showImageOnFail(R.drawable.bg_tv_default)
				.showImageOnLoading(R.drawable.bg_tv_default).build();
	}

	public void setData(List<MainTvListItem> data) {
		lstData.clear();
		lstData.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return lstData.size();
	}

	@Override
	public MainTvListItem getItem(int position) {
		// Out-of-range positions return null instead of throwing; getView then skips binding.
		return position < lstData.size() && position >= 0 ? lstData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder = null;

		// When getItem returns null, no row is inflated or bound, and convertView is returned as
		// it was passed in.
		final MainTvListItem itemEle = getItem(position);
		if (itemEle != null) {

			if (v == null) {
				holder = new ViewHolder();
				v = inflater.inflate(R.layout.item_main_tv, null);

				holder.ivBackground = (ImageView) v.findViewById(R.id.iv_bg);
				ViewUtils.setHeight(holder.ivBackground, 430);

				RelativeLayout rlytBottom = (RelativeLayout) v.findViewById(R.id.rlyt_bottom);
				ViewUtils.setHeight(rlytBottom, 58);

				holder.tvBottomLeft = (TextView) v.findViewById(R.id.tv_name);
				ViewUtils.setMarginLeft(holder.tvBottomLeft, 15);
				ViewUtils.setTextSize(holder.tvBottomLeft, 26);
				ViewUtils.setWidth(holder.tvBottomLeft, 350);

				holder.tvBottomRight = (TextView) v.findViewById(R.id.tv_count);
				ViewUtils.setMarginRight(holder.tvBottomRight, 18);
				ViewUtils.setTextSize(holder.tvBottomRight, 24);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}
			setViewIntoHolder(holder, itemEle);
		}
		assert v != null;
		return v;
	}

	private void setViewIntoHolder(ViewHolder holder, MainTvListItem item) {
		if (holder != null && item != null) {
			
			// displayImage is called on every bind, so a recycled row swaps to the new item's
			// image and shows the loading placeholder meanwhile.
			imageLoader.displayImage(item.img_path, holder.ivBackground, imageLoaderOptions);
			holder.tvBottomLeft.setText(item.name);
			// The count is shown as the number followed by "集". For example, 24 becomes "24集".
			holder.tvBottomRight.setText(item.totalvideo_count + "集");

		}
	}

	private class ViewHolder {

		ImageView ivBackground;

		TextView tvBottomLeft;
		TextView tvBottomRight;

	}

}
