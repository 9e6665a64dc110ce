/*
 * Feeds recommended books into an AdapterView, one row per element with a cover image, the title
 * and a read count. setData copies the given list into the adapter's own list and notifies
 * observers. getView then inflates or reuses a row and sizes its views once at inflation. It then
 * starts an asynchronous cover load through the shared image loader and fills the text fields.
 */
package com.zalsalin.railwifi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.network.GsonResponseObject.BookListElem;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.nostra13.universalimageloader.api.MyImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class BookRecommendAdapter extends BaseAdapter {

	private LayoutInflater inflater ;
	private Context ctxt;
	/**
	 * Owned by the adapter: setData clears and refills it rather than keeping the caller's list,
	 * so later changes to that list are not seen here.
	 */
	private List<BookListElem> lstData = new ArrayList<BookListElem>();
	MyImageLoader imageLoader = null;
	DisplayImageOptions imageLoaderOptions = null;
	
	public BookRecommendAdapter(Context ctxt) {
		super();
		this.ctxt = ctxt;
		if (this.ctxt != null){
			inflater = LayoutInflater.from(this.ctxt);
		}
		
		imageLoader = MyImageLoader.getInstance();
		// Options shared by every row: images are cached in memory and on disc, downsampled by
		// powers of two and decoded as RGB_565. The default book picture is shown while loading,
		// on failure and for an empty path.
		imageLoaderOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageForEmptyUri(R.drawable.bg_ebook_default).showImageOnFail(R.drawable.bg_ebook_default)
				.showImageOnLoading(R.drawable.bg_ebook_default).build();
	}

	@Override
	public int getCount() {
		return lstData.size();
	}

	@Override
	public BookListElem getItem(int position) {
		// Returns null instead of throwing for any position outside 0..size-1, and getView relies
		// on this to skip such positions.
		return (position < lstData.size() && position >= 0) ? lstData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder{
		public ImageView ivBookPic;
		public TextView tvBookTitle;
		public TextView tvReadCount;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BookListElem eleLst = getItem(position);
		
		// For a position with no element, the recycled view is handed back as it came, without
		// binding.
		if (null == eleLst)
			return convertView;

		ViewHolder holder;
		
		if (convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_book_recommend, null);

			ImageView ivBookBg = (ImageView) convertView.findViewById(R.id.iv_book_bg);
			// Sizing runs only when a row is inflated. The background is set 11 larger than the
			// cover in each direction (251x351 against 240x340).
			ViewUtils.setWidth(ivBookBg, 251);
			ViewUtils.setHeight(ivBookBg, 351);
			
			holder.ivBookPic = (ImageView) convertView.findViewById(R.id.iv_book_pic);
			ViewUtils.setHeight(holder.ivBookPic, 340);
			ViewUtils.setWidth(holder.ivBookPic, 240);
			
			holder.tvBookTitle = (TextView) convertView.findViewById(R.id.tv_book_name);
			ViewUtils.setMarginTop(holder.tvBookTitle, 18);
			ViewUtils.setMarginBottom(holder.tvBookTitle, 2);
			ViewUtils.setTextSize(holder.tvBookTitle, 26);
			ViewUtils.setWidth(holder.tvBookTitle, 251);
			
			holder.tvReadCount = (TextView) convertView.findViewById(R.id.tv_read_count);
			ViewUtils.setTextSize(holder.tvReadCount, 20);
			ViewUtils.setWidth(holder.tvReadCount, 251);
			
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder) convertView.getTag();
		}

		imageLoader.displayImage(eleLst.img_path,
				holder.ivBookPic, imageLoaderOptions);

		setValueIntoView(holder, eleLst);

		return convertView;
	}
	
	public void setData(List<BookListElem> data){
		lstData.clear();
		lstData.addAll(data);
		
		notifyDataSetChanged();
	}
	
	private void setValueIntoView(ViewHolder holder, BookListElem ele) {
		if (holder == null || ele == null)
			return ;
		
		holder.tvBookTitle.setText(ele.name);
		holder.tvReadCount.setText("阅读 " + ele.readingnum);
	}
}
