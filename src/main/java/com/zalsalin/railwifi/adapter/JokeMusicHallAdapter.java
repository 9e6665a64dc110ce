/*
 * Binds a list of music hall items to list rows, showing a cover image, title, source name and
 * logo, a comment count and a praise count, and handles praise toggling. getView inflates or
 * recycles a row, fills it through setDataIntoView, and attaches click listeners that open the
 * comment screen or send a praise request. Praise state comes from isPraise, which for logged-out
 * users prefers the locally stored praise record over the item's isprise field. Praise replies
 * arrive on mHandler; a successful reply for a logged-in user flips the item's state and count in
 * modifyElemList, and every handled reply redraws the rows.
 */
package com.zalsalin.railwifi.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.receiver.WifiConnectReceiver;
import com.zalsalin.railwifi.activity.CommentListActivity;
import com.zalsalin.railwifi.dao.LoaclPraise;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.sql.LocalPraiseManager;
import com.zalsalin.railwifi.utils.ZalsalinClickAgentWrapper;
import com.zalsalin.railwifi.utils.DisplayUtil;
import com.zalsalin.railwifi.utils.DownloadApkUtils;
import com.zalsalin.railwifi.utils.UserLoginManager;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.nostra13.universalimageloader.api.MyImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

public class JokeMusicHallAdapter extends BaseAdapter {
	/** The tag filter the list shows (for statistics). */
	public String tag = "";
	/**
	 * Replaced by the constructor's list, so the adapter shares the caller's list, and
	 * modifyElemList edits its elements in place.
	 */
	private ArrayList<GsonResponseObject.MusicHallInfoElem> mList = new ArrayList<GsonResponseObject.MusicHallInfoElem>();
	private MyImageLoader imageLoader = null;
	private DisplayImageOptions imageLoaderOptions = null;
	/**
	 * Source logo options, with no placeholder drawables and the image stretched to the view's
	 * size.
	 */
	private DisplayImageOptions imageLoaderOptionsSource = null;
	private LayoutInflater inflater;
	private Context context;
	
	/**
	 * Built with the no-argument constructor, so messages are handled on the looper of the thread
	 * that creates the adapter; this handler is what requestPraise receives for its reply.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Praise reply, with a PraiseResp in msg.obj. For logged-out users the item list is
			// left alone, because their state already lives in the local praise table written at
			// click time.
			case -1171047: {
				GsonResponseObject.PraiseResp resp = (GsonResponseObject.PraiseResp) msg.obj;
				if (resp != null && resp.status != null) {
					if (resp.status.equals("0")) { // 0表示成功
						if (UserLoginManager.getInstance().getUserLoginState() == 1) {
						// 更新对应接口点赞的状态
							modifyElemList(resp.object_id);
						}
					} else {
						// Any status other than "0" shows the network error toast.
						MainApplication.showCommonToast(context, R.drawable.qjts_02, "网络异常，请检查网络");
					}
				}

				// Runs for every message of this code, even for a null response or a failed
				// status, so the rows always redraw from the current state.
				notifyDataSetChanged();

			}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The list is kept by reference, not copied; a caller that changes it must call
	 * notifyDataSetChanged. Cover images get rounded corners and the shape_joke_default drawable
	 * for empty, loading and failed loads.
	 */
	public JokeMusicHallAdapter(Context context, ArrayList<GsonResponseObject.MusicHallInfoElem> list) {
		this.context = context;
		this.mList = list;
		inflater = LayoutInflater.from(context);
		imageLoader = MyImageLoader.getInstance();
		imageLoaderOptions = new DisplayImageOptions.Builder() // 构建配置
				.cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageForEmptyUri(R.drawable.shape_joke_default)
				.showImageOnFail(R.drawable.shape_joke_default)
				.showImageOnLoading(R.drawable.shape_joke_default)
				.displayer(new RoundedBitmapDisplayer(DisplayUtil.getSize(context, 78))).build();
		imageLoaderOptionsSource = new DisplayImageOptions.Builder() // 构建配置
				.cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer()).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public GsonResponseObject.MusicHallInfoElem getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private String action = "";

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		final GsonResponseObject.MusicHallInfoElem elem = mList.get(position);
		// Sizes and margins are applied only when a row is first inflated, and recycled rows keep
		// them; everything that depends on the item is set after this branch.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_joke_music_hall_listview, null);
			holder.view_position = convertView.findViewById(R.id.view_position);
			holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
			ViewUtils.setHeight(holder.iv_photo, 156);
			ViewUtils.setWidth(holder.iv_photo, 156);
			ViewUtils.setMarginBottom(holder.iv_photo, 14);
			ViewUtils.setMarginLeft(holder.iv_photo, 38);

			holder.relative_content = (RelativeLayout) convertView.findViewById(R.id.relative_content);
			ViewUtils.setHeight(holder.relative_content, 156);
			ViewUtils.setMarginLeft(holder.relative_content, 32);
			ViewUtils.setMarginLeft(holder.relative_content, 38);
			
			holder.tv_album_desc = (TextView) convertView.findViewById(R.id.tv_album_desc);
			ViewUtils.setTextSize(holder.tv_album_desc, 34);
			ViewUtils.setMarginTop(holder.tv_album_desc, 22);
			holder.tv_album_name = (TextView) convertView.findViewById(R.id.tv_album_name);
			ViewUtils.setTextSize(holder.tv_album_name, 24);
			ViewUtils.setMarginTop(holder.tv_album_name, 10);
			
			holder.iv_album_source = (ImageView) convertView.findViewById(R.id.iv_album_source);
			ViewUtils.setHeight(holder.iv_album_source, 32);
			
			holder.tv_comment_num = (TextView) convertView.findViewById(R.id.tv_comment_num);
			ViewUtils.setTextSize(holder.tv_comment_num, 28);
			int info_icon_padding = DisplayUtil.getSize(context, 10);
			holder.tv_comment_num.setCompoundDrawablePadding(info_icon_padding);
			
			holder.tv_praise_num = (TextView) convertView.findViewById(R.id.tv_praise_num);
			holder.tv_praise_num.setCompoundDrawablePadding(info_icon_padding);
			ViewUtils.setMarginRight(holder.tv_praise_num, 28);
			ViewUtils.setTextSize(holder.tv_praise_num, 28);
			
			holder.view_album_devider = convertView.findViewById(R.id.view_album_devider);
			ViewUtils.setHeight(holder.view_album_devider, 1);
			ViewUtils.setMarginLeft(holder.view_album_devider, 38);
			ViewUtils.setMarginRight(holder.view_album_devider, 38);
			
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// While a train number is known, the counts are hidden. setDataIntoView repeats this check
		// later and sets INVISIBLE instead, and that is the state the row ends with.
		if(TextUtils.isEmpty(WifiConnectReceiver.getTrainNumber())){
			holder.tv_praise_num.setVisibility(View.VISIBLE);
			holder.tv_comment_num.setVisibility(View.VISIBLE);
		}else{
			holder.tv_praise_num.setVisibility(View.GONE);
			holder.tv_comment_num.setVisibility(View.GONE);
		}
		// Tapping the logo starts a DownloadApkUtils download for the item's source_id.
		if (!TextUtils.isEmpty(elem.source_logo)) {
			holder.iv_album_source.setVisibility(View.VISIBLE);
			imageLoader.displayImage(elem.source_logo, holder.iv_album_source,
					imageLoaderOptionsSource);
			holder.iv_album_source.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new DownloadApkUtils(context, elem.source_id).download(true);
				}
			});	
		} else {
			holder.iv_album_source.setVisibility(View.GONE);
		}
		// INVISIBLE keeps the name's space in the layout, and clearing the text drops any name
		// left over from a recycled row.
		if(TextUtils.isEmpty(elem.source)){
			holder.tv_album_name.setVisibility(View.INVISIBLE);
			holder.tv_album_name.setText("");
		}else{
			holder.tv_album_name.setVisibility(View.VISIBLE);
			holder.tv_album_name.setText(elem.source);
		}
		
		// 对组件进行赋值
		setDataIntoView(holder, elem);

		// Only the first row shows view_position.
		if (position == 0) {
			holder.view_position.setVisibility(View.VISIBLE);
		} else {
			holder.view_position.setVisibility(View.GONE);
		}

		// set listener
		holder.tv_comment_num.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) { // 转到评论页
				Intent intent = new Intent(context, CommentListActivity.class);
				// An empty rec_ct passes a count of 0. Type "23" is the same type code used for
				// praise requests and for local praise records.
				intent.putExtra("count", TextUtils.isEmpty(elem.rec_ct) ? 0 : Integer.parseInt(elem.rec_ct));
				intent.putExtra("title_text", elem.name);
				intent.putExtra("objectid", elem.object_id);
				intent.putExtra("type", "23");
				intent.putExtra("title_background_color", 0xFFFBCE1C);
				intent.putExtra("title_drawable_back", R.drawable.dnw_yxtzjy_fh);
				intent.putExtra("share_drawable_resid", R.drawable.drawable_joke_share);
				intent.putExtra("share_path", elem.share_path);
				context.startActivity(intent);
			}
		});

		holder.tv_praise_num.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) { // 点赞动作
				// Toggles the praise: a praised item sends action "2", any other sends "1".
				// Logged-out users also store the action locally, so isPraise reflects it on the
				// next redraw.
				if (isPraise(elem)) {
					Requester.requestPraise(mHandler, "23", elem.object_id, "2"); // 取消点赞
					if (UserLoginManager.getInstance().getUserLoginState() != 1) {
						LocalPraiseManager.getInstance().insertLoacalPraise("23",
								elem.object_id, "2");
					}
				} else {
					ZalsalinClickAgentWrapper.onEvent(context, "yxt_like", elem.object_id);
					Requester.requestPraise(mHandler, "23", elem.object_id, "1"); // 点赞
					if (UserLoginManager.getInstance().getUserLoginState() != 1) {
						LocalPraiseManager.getInstance().insertLoacalPraise("23",
								elem.object_id, "1");
					}
				}
			}
		});
		// Chooses the praise icon from the same isPraise result used by the click handler.
		if(isPraise(elem)){
			Drawable praiseDrawable = context.getResources().getDrawable(R.drawable.drawable_joke_praise);
			praiseDrawable.setBounds(0,0,praiseDrawable.getMinimumWidth(),praiseDrawable.getMinimumHeight());
			holder.tv_praise_num.setCompoundDrawables(praiseDrawable, null, null, null);
			action = "2";
		}else{
			Drawable photo_funny_not_praise = context.getResources().getDrawable(R.drawable.drawable_joke_photo_funny_not_praise);
			photo_funny_not_praise.setBounds(0,0,photo_funny_not_praise.getMinimumWidth(),photo_funny_not_praise.getMinimumHeight());
			holder.tv_praise_num.setCompoundDrawables(photo_funny_not_praise, null, null, null);
			action = "1";
		}
		return convertView;
	}

	/**
	 * Fills a row's image, counts and title. A null holder or elem leaves the row unchanged.
	 */
	public void setDataIntoView(ViewHolder holder,
			GsonResponseObject.MusicHallInfoElem elem) {
		if (holder != null && elem != null) {
			imageLoader.displayImage(elem.img_path, holder.iv_photo,
					imageLoaderOptions);
			if (TextUtils.isEmpty(elem.rec_ct)) {
				holder.tv_comment_num.setText("0");
			} else {
				holder.tv_comment_num.setText(elem.rec_ct);
			}
			// A null or non-numeric prisect shows as 0.
			int praisenum = 0;
			try {
				praisenum = Integer.parseInt(elem.prisect);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// For logged-out users a praised item counts one extra: prisect "5" with a local
			// action of "1" displays 6.
			if (UserLoginManager.getInstance().getUserLoginState() != 1 && isPraise(elem)) {
				praisenum++;
			}
			holder.tv_praise_num.setText(""+praisenum);
			holder.tv_album_desc.setText(elem.name);
			if(!TextUtils.isEmpty(WifiConnectReceiver.getTrainNumber())){
				holder.tv_praise_num.setVisibility(View.INVISIBLE);
				holder.tv_comment_num.setVisibility(View.INVISIBLE);
			}else{
				holder.tv_praise_num.setVisibility(View.VISIBLE);
				holder.tv_comment_num.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Toggles isprise and adjusts prisect on every element whose object_id matches. For example,
	 * isprise "1" with prisect "3" becomes "0" and "2", and isprise "0" with prisect "3" becomes
	 * "1" and "4".
	 */
	private void modifyElemList(String id) {
		if (mList == null || TextUtils.isEmpty(id)) {
			return;
		}
		for (GsonResponseObject.MusicHallInfoElem elem : mList) {
			if (id.equals(elem.object_id)) {
				int pricenum = 0;
				try {
					pricenum = Integer.parseInt(elem.prisect);
				} catch (Exception e) {
					e.printStackTrace();
				}
				boolean isPrice = "1".equals(elem.isprise);// 0 未点赞, 1 已点赞
				if (isPrice) {
					elem.isprise = "0";
					// The count does not go below zero, so prisect "0" stays "0" when the praise
					// is removed.
					if (pricenum > 0) {
						elem.prisect = (pricenum - 1) + "";
					}
				} else {
					elem.isprise = "1";
					// A null or non-numeric prisect counts as 0 here, so it becomes "1".
					elem.prisect = (pricenum + 1) + "";
				}
			}
		}
	}
	
	/**
	 * Logged-out users get the action of the stored local record for type "23" when one exists.
	 * Logged-in users, and logged-out users with no record, get the item's isprise, where only "1"
	 * counts as praised.
	 */
	private boolean isPraise(GsonResponseObject.MusicHallInfoElem elem){
		LoaclPraise tmpPraise = null;
		boolean bIsPraise;
		//非登陆状态  获取本地点赞状态
		if(!(UserLoginManager.getInstance().getUserLoginState() == 1)){
			tmpPraise = LocalPraiseManager.getInstance().searchLoacalPraise("23", elem.object_id);
		}
		if(tmpPraise == null){
			bIsPraise = ("1".equals(elem.isprise));// 0 未点赞, 1 已点赞
		}else{
			bIsPraise = "1".equals(tmpPraise.getAction());// 0 未点赞, 1 已点赞
		}
		return bIsPraise;
	}
	
	/**
	 * Caches a row's child views in the row's tag so that recycled rows skip findViewById.
	 */
	private static class ViewHolder {
		private ImageView iv_photo;
		private TextView tv_album_desc,tv_album_name;
		private TextView tv_comment_num;
		private TextView tv_praise_num;
		private ImageView iv_album_source;
		private View view_album_devider;
		private View view_position;
		private RelativeLayout relative_content;
	}
}
