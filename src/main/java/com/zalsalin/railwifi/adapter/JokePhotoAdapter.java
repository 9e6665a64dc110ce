/*
 * Shows a list of photo jokes, each row with an image, text, comment count, praise count and share
 * button, and handles praise toggling. getView inflates or reuses a row through ViewHolder,
 * attaches click handlers, and calls setDataIntoView to fill in the text. The comment and image
 * handlers start other activities, and the praise handler sends a request. isPraise decides
 * whether an item is praised: when the login state is not 1, a local record overrides the server's
 * isprise flag. Praise responses arrive on mHandler, which for logged-in users flips the item in
 * mList through modifyElemList and then refreshes the list.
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
import com.zalsalin.railwifi.activity.PicShowActivity2;
import com.zalsalin.railwifi.dao.LoaclPraise;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.share.SharePopupWindow;
import com.zalsalin.railwifi.sql.LocalPraiseManager;
import com.zalsalin.railwifi.utils.ZalsalinClickAgentWrapper;
import com.zalsalin.railwifi.utils.DisplayUtil;
import com.zalsalin.railwifi.utils.UserLoginManager;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.api.MyImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JokePhotoAdapter extends BaseAdapter {
	/** The tag filter the list shows (for statistics). */
	public String tag = "";

	/**
	 * Starts empty, so getCount returns 0 until setData replaces the whole list.
	 */
	private List<GsonResponseObject.PhotoFunnyInfoElem> mList ;
	private Context context;
	private LayoutInflater inflater;
	private MyImageLoader imageLoader = null;
	private DisplayImageOptions imageLoaderOptions = null;
	private String action = "";

	/**
	 * Forwarded unchanged to PicShowActivity2 when the photo is tapped.
	 */
	public String mCurrentLabel_ids = "";
	
	public JokePhotoAdapter(Context context){
		this.context = context;
		mList = new ArrayList<GsonResponseObject.PhotoFunnyInfoElem>();
		inflater = LayoutInflater.from(context);
		
		imageLoader = MyImageLoader.getInstance();
		// The same placeholder drawable covers empty URIs, failures and loading. RGB_565 stores 2
		// bytes per pixel instead of ARGB_8888's 4. Power-of-two sampling decodes large images at
		// a half, a quarter and so on of their size.
		imageLoaderOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new SimpleBitmapDisplayer())
		.showImageForEmptyUri(R.drawable.shape_joke_default)
		.showImageOnFail(R.drawable.shape_joke_default)
		.showImageOnLoading(R.drawable.shape_joke_default)
		.build();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final GsonResponseObject.PhotoFunnyInfoElem elem = (GsonResponseObject.PhotoFunnyInfoElem) getItem(position);

		final int positionId = position;
		ViewHolder holder = null;

		// Sizes, margins and padding are set only when a row is first inflated; recycled rows keep
		// them through the holder.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_joke_photo_happy_listview, null);
			int paddingSize = DisplayUtil.getSize(context, 10.0f);
			holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
			ViewUtils.setSize(holder.iv_photo, 700, 525);
			holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
			ViewUtils.setTextSize(holder.tv_desc, 28);
			ViewUtils.setMarginTop(holder.tv_desc, 26);
			ViewUtils.setMarginLeft(holder.tv_desc, 30);
			ViewUtils.setMarginRight(holder.tv_desc, 30);

			holder.relative_function = (RelativeLayout) convertView.findViewById(R.id.relative_function);
			ViewUtils.setMarginRight(holder.relative_function, 40);
			holder.relative_function.setPadding(0, 0, 0, DisplayUtil.getSize(context, 16.0f));
			ViewUtils.setMarginTop(convertView.findViewById(R.id.view_stub), 22);
			holder.iv_share = (ImageView) convertView.findViewById(R.id.iv_share);
			holder.tv_comment_num = (TextView) convertView.findViewById(R.id.tv_comment_num);
			ViewUtils.setMarginRight(holder.tv_comment_num, 42);
			ViewUtils.setTextSize(holder.tv_comment_num, 28);
			holder.tv_comment_num.setCompoundDrawablePadding(paddingSize);
			holder.tv_praise_num = (TextView) convertView.findViewById(R.id.tv_praise_num);
			ViewUtils.setMarginRight(holder.tv_praise_num, 42);
			ViewUtils.setTextSize(holder.tv_praise_num, 28);
			holder.tv_praise_num.setCompoundDrawablePadding(paddingSize);

			holder.view_principle_divider = convertView.findViewById(R.id.view_principle_divider);
			ViewUtils.setHeight(holder.view_principle_divider, 46);

			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		// Visibility is reset on every bind because a recycled row may still be hidden from an
		// item without images.
		if(elem.imglist != null && elem.imglist.length > 0){
			holder.iv_photo.setVisibility(View.VISIBLE);
		}else{
			holder.iv_photo.setVisibility(View.GONE);
		}

		// 评论点击事件
		holder.tv_comment_num.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CommentListActivity.class);
				// An empty rec_ct becomes 0; a non-numeric value makes parseInt throw inside the
				// click.
				intent.putExtra("count", TextUtils.isEmpty(elem.rec_ct) ? 0 : Integer.parseInt(elem.rec_ct));
				intent.putExtra("title_text", elem.content);
				intent.putExtra("objectid", elem.object_id);
				// "22" is the same type code used for praise requests and local praise records in
				// this adapter.
				intent.putExtra("type", "22");
				
				intent.putExtra("title_background_color", 0xFFFBCE1C);
				intent.putExtra("title_drawable_back", R.drawable.dnw_yxtzjy_fh);				
				intent.putExtra("share_drawable_resid", R.drawable.drawable_joke_share);
				intent.putExtra("share_path", elem.share_path);
				
				context.startActivity(intent);
			}
		});

		// 点赞/取消点赞
		if(isPraise(elem)){
			// setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to
			// its intrinsic minimum size first.
			Drawable drawable = context.getResources().getDrawable(R.drawable.drawable_joke_praise);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.tv_praise_num.setCompoundDrawables(drawable, null, null, null);
			action = "2";
		}else{
			Drawable drawable = context.getResources().getDrawable(R.drawable.drawable_joke_photo_funny_not_praise);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.tv_praise_num.setCompoundDrawables(drawable, null, null, null);
			action = "1";
		}
		holder.tv_praise_num.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Praise state is checked again at click time rather than captured at bind. When
				// the login state is not 1, a local record is written at once so the next isPraise
				// already sees the new state. Logged-in users rely on mHandler updating mList.
				if(isPraise(elem)){
					// 取消点赞
					Requester.requestPraise(mHandler, "22", elem.object_id, "2");
					if(UserLoginManager.getInstance().getUserLoginState() != 1){
						LocalPraiseManager.getInstance().insertLoacalPraise("22", elem.object_id, "2");
					}
				}else{
					// 点赞
					ZalsalinClickAgentWrapper.onEvent(context, "tgl_like", elem.object_id);
					
					Requester.requestPraise(mHandler, "22", elem.object_id, "1");
					if(UserLoginManager.getInstance().getUserLoginState() != 1){
						LocalPraiseManager.getInstance().insertLoacalPraise("22", elem.object_id, "1");
					}
				}
			}
		});

		// 分享
		holder.iv_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Content and share path are read through the captured position, while the object
				// id comes from the captured elem.
				String share_content = mList.get(positionId).content;

				SharePopupWindow.share(context, share_content, "逗你玩", mList.get(positionId).share_path, "",0, "tgl_share", elem.object_id);
			}
		});

		// An image is requested only when the item has images; otherwise iv_photo was set GONE
		// above.
		if(mList.get(position).imglist != null && mList.get(position).imglist.length > 0){
			imageLoader.displayImage(mList.get(position).imglist[0].img_path, holder.iv_photo, imageLoaderOptions);
		}

		holder.iv_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(elem.imglist != null && elem.imglist.length > 0){
					Intent intent = new Intent(context, PicShowActivity2.class);

					try {
						// The whole image array is serialized to a JSON list string so it can
						// travel as a single String extra.
						String imgJson = new Gson().toJson(Arrays.asList(elem.imglist));
						intent.putExtra("intent_pic_url", imgJson);
						intent.putExtra("object_id", elem.object_id);
						intent.putExtra("mCurrentLabel_ids", mCurrentLabel_ids);
						context.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		setDataIntoView(holder, elem);

		// This runs after setDataIntoView, so for rows with a train number its GONE replaces the
		// INVISIBLE set there and the controls take no space.
		if(TextUtils.isEmpty(WifiConnectReceiver.getTrainNumber())){
			holder.tv_praise_num.setVisibility(View.VISIBLE);
			holder.iv_share.setVisibility(View.VISIBLE);
			holder.tv_comment_num.setVisibility(View.VISIBLE);
		} else{
			holder.tv_praise_num.setVisibility(View.GONE);
			holder.iv_share.setVisibility(View.GONE);
			holder.tv_comment_num.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Does not refresh the list; the caller must call notifyDataSetChanged afterward.
	 */
	public void setData(List<GsonResponseObject.PhotoFunnyInfoElem> list){
		this.mList = list;
	}

	// 是否点过赞
	private boolean isPraise(GsonResponseObject.PhotoFunnyInfoElem elem){
		// Example: login state 0, local record with action "1" gives true even when elem.isprise
		// is "0". With no local record, or with login state 1, only elem.isprise == "1" counts.
		boolean bIsPraise = false;
		LoaclPraise tmpPraise = null;
		if(UserLoginManager.getInstance().getUserLoginState() != 1){
			tmpPraise = LocalPraiseManager.getInstance().searchLoacalPraise("22", elem.object_id);
		}
		if(tmpPraise == null){
			bIsPraise = "1".equals(elem.isprise) ? true : false;
		}else{
			bIsPraise = "1".equals(tmpPraise.getAction()) ? true : false;
		}

		return bIsPraise;
	}

	/**
	 * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
	 * that creates the adapter. Requester delivers praise results here.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			// 点赞回调
			case -1171047:
				// The message code above is the one whose obj carries a PraiseResp.
				GsonResponseObject.PraiseResp praiseResp = (GsonResponseObject.PraiseResp) msg.obj;
				if(praiseResp != null && praiseResp.status != null){
					// Status "0" is success. Only logged-in users update mList here, because the
					// other users' state already lives in the local praise record.
					if(praiseResp.status.equals("0")){
						// 改变List中的数据
						if(UserLoginManager.getInstance().getUserLoginState() == 1){
							modifyElemList(praiseResp.object_id);
						}
					}else{
						MainApplication.showCommonToast(context, R.drawable.qjts_02,"网络异常，请检查网络");
					}
				}
				// Runs even when the response or its status is null, so rows re-read praise state
				// in every case.
				notifyDataSetChanged();
				break;
			}
		};

	};

	/**
	 * Fills text and counts for one row; a null holder or elem leaves the row unchanged.
	 */
	public void setDataIntoView(ViewHolder holder, GsonResponseObject.PhotoFunnyInfoElem elem){
		if(holder == null || elem == null) return;

		holder.tv_desc.setText(elem.content);

		if(TextUtils.isEmpty(elem.rec_ct)){
			holder.tv_comment_num.setText("0");
		}else{
			holder.tv_comment_num.setText(elem.rec_ct);
		}

		int praisenum = 0;
		try {
			// A null or non-numeric prisect leaves the count at 0.
			praisenum = Integer.parseInt(elem.prisect);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// When the login state is not 1, a locally praised item shows one more. For example,
		// prisect "5" with a local action "1" displays 6.
		if(UserLoginManager.getInstance().getUserLoginState() != 1){
			if(isPraise(elem)){
				praisenum +=1;
			}
		}
		holder.tv_praise_num.setText(praisenum + "");

		if(!TextUtils.isEmpty(WifiConnectReceiver.getTrainNumber())){
			holder.tv_praise_num.setVisibility(View.INVISIBLE);
			holder.tv_comment_num.setVisibility(View.INVISIBLE);
			holder.iv_share.setVisibility(View.INVISIBLE);
		}
		else{
			holder.tv_praise_num.setVisibility(View.VISIBLE);
			holder.tv_comment_num.setVisibility(View.VISIBLE);
			holder.iv_share.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Caches row subviews in the row's tag so findViewById runs only once per inflated row.
	 */
	private static class ViewHolder{
		private ImageView iv_photo;
		private RelativeLayout relative_function;
		private TextView tv_comment_num;
		private TextView tv_praise_num;
		private View view_principle_divider;
		private TextView tv_desc;
		private ImageView iv_share;
	}
	
	/**
	 * Toggles every entry whose object_id matches. For example, isprise "1" with prisect "3"
	 * becomes "0" and "2", while "0" with "3" becomes "1" and "4". A count of 0 is not decremented
	 * below zero.
	 */
	private void modifyElemList(String object_id){
		if(mList == null || TextUtils.isEmpty(object_id)) return;
		for(GsonResponseObject.PhotoFunnyInfoElem tempElem : mList){
			if(object_id.equals(tempElem.object_id)){
				int pricenum = 0;
				try {
					pricenum = Integer.parseInt(tempElem.prisect);
				} catch (Exception e) {
					e.printStackTrace();
				}
				boolean isPrice = "1".equals(tempElem.isprise) ? true : false;
				if(isPrice){
					tempElem.isprise = "0";
					if(pricenum > 0){
						tempElem.prisect = (pricenum-1) + "";
					}
				}else{
					tempElem.isprise = "1";
					tempElem.prisect = (pricenum + 1) + "";
				}
			}
		}
		
	}
}
