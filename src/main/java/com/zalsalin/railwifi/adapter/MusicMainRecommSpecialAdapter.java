/*
 * Fills a list of recommended columns from ColumnListElem items, each row showing a rounded cover,
 * a name, details and a like icon with a count. setData copies the caller's items into recList and
 * refreshes the list. getView inflates and sizes a row once per recycled view and keeps its views
 * in a ViewHolder tag; setValueIntoHolder then binds the current item. Tapping the like icon flips
 * the item's isprise and praise_count in place, sends a praise request and calls
 * notifyDataSetChanged, so the row redraws from the edited item.
 */
package com.zalsalin.railwifi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.receiver.WifiConnectReceiver;
import com.zalsalin.railwifi.network.GsonResponseObject.ColumnListElem;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.sql.LocalPraiseManager;
import com.zalsalin.railwifi.utils.DisplayUtil;
import com.zalsalin.railwifi.utils.NetWorkUtils;
import com.zalsalin.railwifi.utils.UserLoginManager;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.nostra13.universalimageloader.api.MyImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/*
 * 主界面中推荐专辑的Adapter
 */
public class MusicMainRecommSpecialAdapter extends BaseAdapter {
	private static final String TAG = "MusicMainRecommSpecialAdapter";

	/**
	 * The adapter owns this list, but the element objects are shared with the caller, so edits
	 * made by like taps are visible to anyone else holding them.
	 */
	private List<ColumnListElem> recList = new ArrayList<ColumnListElem>();
	private LayoutInflater inflater;
	private Context ctx;

	MyImageLoader imageLoader = null;
	DisplayImageOptions imageLoaderOptions = null;

	public MusicMainRecommSpecialAdapter(Context ctxt) {
		inflater = LayoutInflater.from(ctxt);
		ctx = ctxt;
		imageLoader = MyImageLoader.getInstance();
		// Every cover uses these options: cached in memory and on disk, decoded as RGB_565 with
		// power-of-two downsampling, bg_music_default shown while loading, on failure and for an
		// empty path, and corners rounded by DisplayUtil.getSize(ctx, 52).
		imageLoaderOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(R.drawable.bg_music_default).showImageOnFail(R.drawable.bg_music_default).showImageOnLoading(R.drawable.bg_music_default)
				.displayer(new RoundedBitmapDisplayer((int) DisplayUtil.getSize(ctx, 52))).build();
	}

	/**
	 * data must be non-null because addAll throws on null; clearing first replaces the old items
	 * rather than appending to them.
	 */
	public void setData(List<ColumnListElem> data) {
		if (recList != null) {
			recList.clear();
			recList.addAll(data);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return recList.size();
	}

	@Override
	public ColumnListElem getItem(int position) {
		// An out-of-range position gives null instead of throwing, and getView then skips binding.
		return (position < recList.size() && position >= 0) ? recList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final ColumnListElem itemEle = getItem(position);
		if (itemEle != null) {
			// Sizes and margins are applied only when a row is first inflated; a recycled row
			// keeps them and reuses the holder from its tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_main_special, null);

				ViewUtils.setHeight(convertView.findViewById(R.id.v_space), 130);

				holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_special_icon);
				ViewUtils.setMarginTop(holder.ivPic, 14);
				ViewUtils.setHeight(holder.ivPic, 104);
				ViewUtils.setWidth(holder.ivPic, 104);
				ViewUtils.setMarginBottom(holder.ivPic, 12);
				holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
				ViewUtils.setMarginTop(holder.tvTitle, 26);
				ViewUtils.setTextSize(holder.tvTitle, 28);
				ViewUtils.setMarginLeft(holder.tvTitle, 24);
				holder.ivGood = (ImageView) convertView.findViewById(R.id.iv_good);
				ViewUtils.setMarginTop(holder.ivGood, 20);
				ViewUtils.setHeight(holder.ivGood, 33);
				ViewUtils.setWidth(holder.ivGood, 33);
				holder.tvGoodCount = (TextView) convertView.findViewById(R.id.tv_good_count);
				ViewUtils.setTextSize(holder.tvGoodCount, 24);
				ViewUtils.setMarginTop(holder.tvGoodCount, 25);
				ViewUtils.setMarginRight(holder.tvGoodCount, 12);
				holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
				ViewUtils.setMarginLeft(holder.tvContent, 24);
				ViewUtils.setMarginTop(holder.tvContent, 18);
				ViewUtils.setTextSize(holder.tvContent, 24);

				ViewUtils.setHeight(convertView.findViewById(R.id.v_line_1), 1);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Binding runs on every call, including for recycled rows, so a row always shows the
			// item now at its position.
			setValueIntoHolder(holder, itemEle);
		}
		return convertView;
	}

	private void setValueIntoHolder(ViewHolder holder, final ColumnListElem item) {
		if (holder != null && item != null) {
			imageLoader.displayImage(item.img_path, holder.ivPic, imageLoaderOptions);
			holder.tvTitle.setText(item.name);
			holder.tvContent.setText(item.details);
			holder.tvGoodCount.setText(item.praise_count);
			// An isprise of "1" marks an item already liked, so a tap unlikes it, lowers the count
			// and sends "2"; any other value takes the like branch, which raises the count and
			// sends "1".
			if ("1".equals(item.isprise)) {
				final String objectId = item.column_id;
				// The listener is replaced on every bind, so a recycled row never acts on the item
				// it showed before.
				holder.ivGood.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (ctx != null) {
							String strNetWorkType = NetWorkUtils.getNetWorkType(ctx);
							if ("disconnect".equals(strNetWorkType) || "unknown".equals(strNetWorkType)) {
								MainApplication.showDownloadToast(R.drawable.qjts_02, "网络异常，请检查网络");
							} else {
								// Starting at 1 means a count that fails to parse (null, empty or
								// non-numeric) becomes "0" after the decrement; "5" becomes "4".
								int praiseCount = 1;
								try {
									praiseCount = Integer.valueOf(item.praise_count);
								} catch (Exception e) {
								}
								item.isprise = "0";
								item.praise_count = "" + (praiseCount - 1);
								Requester.requestPraise(null, "18", objectId, "2");
								// When the login state is anything but 1, the same praise is also
								// stored through LocalPraiseManager.
								if (UserLoginManager.getInstance().getUserLoginState() != 1) {
									LocalPraiseManager.getInstance().insertLoacalPraise("18", objectId, "2");
								}
								// The redraw rebinds this row from the edited item, which swaps
								// the icon, the count and the listener for the opposite action.
								notifyDataSetChanged();
							}
						}
					}
				});
				// Replaces the raw count set earlier, showing "0" when praise_count is null or
				// empty.
				String praiseCount = "0";
				if (!TextUtils.isEmpty(item.praise_count))
					praiseCount = item.praise_count;
				holder.tvGoodCount.setText(praiseCount);
				holder.ivGood.setImageResource(R.drawable.yysy_xh);
			} else {
				final String objectId = item.column_id;
				holder.ivGood.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (ctx != null) {
							String strNetWorkType = NetWorkUtils.getNetWorkType(ctx);
							if ("disconnect".equals(strNetWorkType) || "unknown".equals(strNetWorkType)) {
								MainApplication.showDownloadToast(R.drawable.qjts_02, "网络异常，请检查网络");
							} else {
								// Starting at 0 means an unparseable count becomes "1" after the
								// increment; "5" becomes "6".
								int praiseCount = 0;
								try {
									praiseCount = Integer.valueOf(item.praise_count);
								} catch (Exception e) {
								}
								item.isprise = "1";
								item.praise_count = "" + (praiseCount + 1);
								Requester.requestPraise(null, "18", objectId, "1");
								if (UserLoginManager.getInstance().getUserLoginState() != 1) {
									LocalPraiseManager.getInstance().insertLoacalPraise("18", objectId, "1");
								}
								notifyDataSetChanged();
							}
						}
					}
				});
				String praiseCount = "0";
				if (!TextUtils.isEmpty(item.praise_count))
					praiseCount = item.praise_count;
				holder.tvGoodCount.setText(praiseCount);
				holder.ivGood.setImageResource(R.drawable.yysy_xh_2);
			}
			// The like icon and count are hidden whenever WifiConnectReceiver.getTrainNumber() is set. INVISIBLE
			// keeps their space, so the row layout does not shift.
			if (TextUtils.isEmpty(WifiConnectReceiver.getTrainNumber())) {
				holder.tvGoodCount.setVisibility(View.VISIBLE);
				holder.ivGood.setVisibility(View.VISIBLE);
			} else {
				holder.tvGoodCount.setVisibility(View.INVISIBLE);
				holder.ivGood.setVisibility(View.INVISIBLE);
			}
		}
	}

	private class ViewHolder {
		public ImageView ivPic; // 图片
		public ImageView ivGood; // 点赞视图
		public TextView tvTitle; // 标题
		public TextView tvGoodCount; // 点赞个数
		public TextView tvContent; // 描述
	}
}
