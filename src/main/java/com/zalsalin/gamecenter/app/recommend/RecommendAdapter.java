package com.zalsalin.gamecenter.app.recommend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalsalin.gamecenter.app.recommend.view.GameItemView;
import com.zalsalin.gamecenter.app.recommend.view.QuarterBannerView;
import com.zalsalin.gamecenter.model.entity.GameInfo;
import com.zalsalin.gamecenter.model.entity.HeadBannerInfo;
import com.zalsalin.gamecenter.model.entity.InnerBannerInfo;
import com.zalsalin.gamecenter.model.entity.QuarterBannerInfo;
import com.zalsalin.gamecenter.utils.ImageLoader;
import com.zalsalin.gamecenter.utils.LinkDispatcher;
import com.zalsalin.railwifi.R;

import java.util.List;

/** The recommend list: game rows, 2x2 banner blocks and wide banners. */
public class RecommendAdapter extends BaseAdapter {

	private static final int TYPE_GAME = 0;
	private static final int TYPE_QUARTER = 1;
	private static final int TYPE_INNER = 2;

	private final Context context;
	private final List<Object> items;
	private final String source;

	public RecommendAdapter(Context context, List<Object> items, String source) {
		this.context = context;
		this.items = items;
		this.source = source;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		Object item = items.get(position);
		if (item instanceof QuarterBannerInfo) {
			return TYPE_QUARTER;
		} else if (item instanceof InnerBannerInfo) {
			return TYPE_INNER;
		}
		return TYPE_GAME;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object item = items.get(position);
		switch (getItemViewType(position)) {
		case TYPE_QUARTER:
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_gamecenter_quarter_banner, null);
			}
			((QuarterBannerView) convertView).setQuarterBanner((QuarterBannerInfo) item);
			return convertView;
		case TYPE_INNER:
			if (convertView == null) {
				ImageView iv = new ImageView(context);
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				iv.setAdjustViewBounds(true);
				iv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
				convertView = iv;
			}
			InnerBannerInfo inner = (InnerBannerInfo) item;
			final HeadBannerInfo banner = inner.list != null && inner.list.size() > 0 ? inner.list.get(0) : null;
			if (banner != null) {
				ImageLoader.displayBanner((ImageView) convertView, banner.img_path);
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						LinkDispatcher.getInstance().openBanner(context, banner.link_type, banner.type, banner.object_id,
								banner.src_path, banner.title_name, banner.is_share, banner.is_login, banner.template_id);
					}
				});
			} else {
				((ImageView) convertView).setImageDrawable(null);
				convertView.setOnClickListener(null);
			}
			return convertView;
		default:
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.listview_item_game, null);
			}
			((GameItemView) convertView).bindGame((GameInfo) item, source);
			return convertView;
		}
	}
}
