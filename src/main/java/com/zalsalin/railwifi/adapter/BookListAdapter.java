package com.zalsalin.railwifi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.network.GsonResponseObject.BookListElem;

import java.util.ArrayList;
import java.util.List;

/**
 * Cell of the book grid: cover and title.
 */
public class BookListAdapter extends android.widget.BaseAdapter {
	private final Context context;
	private final List<BookListElem> items = new ArrayList<BookListElem>();
	private final DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.bg_ebook_default).showImageOnFail(R.drawable.bg_ebook_default)
			.cacheInMemory(true).cacheOnDisk(true).build();

	public BookListAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<BookListElem> data) {
		items.clear();
		if (data != null) {
			items.addAll(data);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public BookListElem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout cell = (LinearLayout) convertView;
		if (cell == null) {
			cell = new LinearLayout(context);
			cell.setOrientation(LinearLayout.VERTICAL);
			cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			ImageView cover = new ImageView(context);
			cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
			cell.addView(cover, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					(int) (140 * context.getResources().getDisplayMetrics().density)));
			TextView title = new TextView(context);
			title.setSingleLine(true);
			cell.addView(title);
		}
		BookListElem book = getItem(position);
		ImageLoader.getInstance().displayImage(book.img_path, (ImageView) cell.getChildAt(0), options);
		((TextView) cell.getChildAt(1)).setText(book.name);
		return cell;
	}
}
