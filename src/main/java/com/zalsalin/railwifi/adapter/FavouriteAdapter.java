/*
 * Lists favourites of one type, each row showing name, source, optionally the author, and a toggle
 * that tracks whether the item is still favourited. The type string is fixed per adapter and sent
 * with every toggle request; type "4" also shows the author. Toggling calls StoreUpUtils with
 * action "1" to add or "2" to remove. It then writes the same code back into the element, so a row
 * bound again shows the new state.
 */
package com.zalsalin.railwifi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.utils.DisplayUtil;
import com.zalsalin.railwifi.utils.StoreUpUtils;
import com.zalsalin.railwifi.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class FavouriteAdapter extends BaseAdapter {

	private android.content.Context context;
	private LayoutInflater inflater;
	List<GsonResponseObject.StoreListSubElem> favouriteList = new ArrayList<GsonResponseObject.StoreListSubElem>();
	private String type;

	public FavouriteAdapter(Context context,
			List<GsonResponseObject.StoreListSubElem> favouriteList, String type) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.type = type;
		// A null list leaves the empty default list in place, so getCount returns 0.
		if (favouriteList != null)
			this.favouriteList = favouriteList;
	}

	@Override
	public int getCount() {
		return favouriteList.size();
	}

	@Override
	public GsonResponseObject.StoreListSubElem getItem(int position) {
		return favouriteList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FavouriteHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_movie_favourite, null);
			holder = new FavouriteHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvSource = (TextView) convertView
					.findViewById(R.id.tv_source);
			holder.tbFav = (ToggleButton) convertView
					.findViewById(R.id.tb_fav);
			holder.tvAuthor = (TextView) convertView.findViewById(R.id.tv_author);
			ViewUtils.setMarginBottom(holder.tvSource, 16);
			ViewUtils.setMarginBottom(holder.tvName, 10);
			ViewUtils.setTextSize(holder.tvSource, 20);
			ViewUtils.setTextSize(holder.tvName, 26);
			ViewUtils.setMarginTop(holder.tbFav, 28);
			ViewUtils.setMarginLeft(holder.tvAuthor, 16);
			holder.tvName.setMaxWidth(DisplayUtil.getSize(context, 450.0f));
			// Author visibility depends only on the adapter-wide type, so setting it once at
			// inflation also holds for recycled rows.
			if("4".equals(type)){// 书籍
				holder.tvAuthor.setVisibility(View.VISIBLE);
			}else{
				holder.tvAuthor.setVisibility(View.GONE);
			}
			convertView.setTag(holder);
		} else {
			holder = (FavouriteHolder) convertView.getTag();
		}

		// 首项的顶部留白与其余项不同
		if (position == 0){
			// Both branches set the spacer height and toggle margin because rows are recycled
			// between positions. The first row gets a 116 spacer and a 54 margin, others 92 and
			// 28, so 24 and 26 more respectively.
			ViewUtils.setHeight(convertView.findViewById(R.id.view_stub), 116);
			ViewUtils.setMarginTop(holder.tbFav, 54);
		}
		else{
			ViewUtils.setHeight(convertView.findViewById(R.id.view_stub), 92);
			ViewUtils.setMarginTop(holder.tbFav, 28);
		}

		final GsonResponseObject.StoreListSubElem elem = favouriteList.get(position);
		holder.tvName.setText(elem.name);
		holder.tvSource.setText(elem.sname);
		if ("4".equals(type)) {// 书籍才显示作者
			holder.tvAuthor.setText(elem.author);
		}

		// 复用的视图仍带着上一项的监听，设置状态前先移除
		holder.tbFav.setOnCheckedChangeListener(null);
		if ("1".equals(elem.action)) {// 已收藏
			holder.tbFav.setChecked(true);
		} else {// 未收藏
			holder.tbFav.setChecked(false);

		}
		holder.tbFav
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {// 收藏
							StoreUpUtils utils;
							utils = new StoreUpUtils(elem.object_id,
									type, "1", elem.name, elem.sname, elem.author);
							utils.requestStoreUp();
							// Updating the element keeps the toggle in step if the row scrolls
							// away and is bound again.
							elem.action = "1";
							MainApplication.showDownloadToast(R.drawable.qjts_01, "收藏成功");
						} else {// 取消收藏
							StoreUpUtils utils;
							utils = new StoreUpUtils(elem.object_id,
									type, "2", elem.name, elem.sname, elem.author);
							utils.requestStoreUp();
							elem.action = "2";
							MainApplication.showDownloadToast(R.drawable.qjts_01, "取消收藏");
						}
					}
				});
		return convertView;
	}

}
