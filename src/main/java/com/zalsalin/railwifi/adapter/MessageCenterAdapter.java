/*
 * Feeds a message-center list in which each row pairs a left content area (avatar, nickname, last
 * message, unread dot) with a right action area. The right area's width comes from the caller, and
 * clicks on it go to the listener along with the row position. The list changes only through
 * addData, removeData and removeDatas, and none of them call notifyDataSetChanged, so the owner
 * must notify after changing it. getView inflates and sizes a row only when it gets no view to
 * recycle, then binds the current item on every call.
 */
package com.zalsalin.railwifi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.utils.DisplayUtil;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.nostra13.universalimageloader.api.MyImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

/**
 * @ClassName: MessageCenterAdapter 
 * @Description: 消息中心的adapter
 */
public class MessageCenterAdapter extends BaseAdapter{
	
    /** 上下文 */
    private Context mContext = null;
    /**
     * Width applied to every row's right action area as a LinearLayout width in getView, so it is
     * in pixels.
     */
    private int mRightWidth = 0;
    private ArrayList<GsonResponseObject.MsgCenterItem> mList = new ArrayList<GsonResponseObject.MsgCenterItem>();
    MyImageLoader imageLoader = null;
    DisplayImageOptions imageLoaderOptions = null;
    /**
     * May be null, in which case clicks on the right area do nothing.
     */
    private IOnItemRightClickListener mListener = null;
	
    public MessageCenterAdapter(Context ctx, int rightWidth, IOnItemRightClickListener listener) {
        mContext = ctx;
        mRightWidth = rightWidth;
        mListener = listener;
        imageLoader = MyImageLoader.getInstance();
		// Caches in memory and on disc, downsamples by powers of two, and decodes as RGB_565 (no
		// alpha). One drawable serves as the placeholder while loading, on failure and for an
		// empty URI. Corners are rounded with a radius of DisplayUtil.getSize(ctx, 43).
		imageLoaderOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc()
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnFail(R.drawable.ys_bfy_tx)
				.showImageForEmptyUri(R.drawable.ys_bfy_tx)
				.showImageOnLoading(R.drawable.ys_bfy_tx)
				.displayer(new RoundedBitmapDisplayer(DisplayUtil.getSize(ctx, 43))).build();
    }
    
    @Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public GsonResponseObject.MsgCenterItem getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Captured for the click listener below; a new listener is attached on each bind, so a
		// recycled row reports its current position, not the one it was built for.
		final int thisPosition = position;
        ViewHolder item = null;
        
		// All sizing and padding runs only here, when a fresh row is inflated; recycled rows keep
		// it and reach their children through the ViewHolder stored as the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
            		R.layout.item_message_center, parent,
            		false);
            item = new ViewHolder();
            item.item_left = convertView.findViewById(R.id.item_left);
            ViewUtils.setHeight(item.item_left, 128);
            item.item_left.setPadding(DisplayUtil.getSize(mContext, 30), 0, DisplayUtil.getSize(mContext, 30), 0);
            
            item.item_right = convertView.findViewById(R.id.item_right);
            item.ivPhoto = (ImageView) convertView.findViewById(R.id.iv_photo);
            ViewUtils.setSize(item.ivPhoto, 86, 86);
            ViewUtils.setMarginRight(item.ivPhoto, 26);
            item.tvNickName = (TextView) convertView.findViewById(R.id.tv_nickname);
            ViewUtils.setTextSize(item.tvNickName, 28);
            ViewUtils.setMarginBottom(item.tvNickName, 18);
            item.tvMsg = (TextView) convertView.findViewById(R.id.tv_msg);
            ViewUtils.setTextSize(item.tvMsg, 24);
            
            item.item_right_txt = (TextView) convertView.findViewById(R.id.item_right_txt);
            ViewUtils.setTextSize(item.item_right_txt, 28);
            ViewUtils.setHeight(item.item_right_txt, 128);
            
            // Gives the right area the caller's fixed width and the full row height; this
            // LayoutParams type relies on its parent being a LinearLayout.
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                    mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            item.item_right.setLayoutParams(lp2);
            
            item.ivMark = (ImageView) convertView.findViewById(R.id.iv_mark);
            ViewUtils.setMarginTop(item.ivMark, 4);
            ViewUtils.setMarginRight(item.ivMark, 4);
            ViewUtils.setSize(item.ivMark, 18, 18);

            
            convertView.setTag(item);
		} else {
			item = (ViewHolder) convertView.getTag();
		}
		
		imageLoader.displayImage(mList.get(position).head,
				item.ivPhoto, imageLoaderOptions);
		item.tvNickName.setText(mList.get(position).name);
		String sMsg = mList.get(position).lmsg;
		// Drops the logged-in user's "@nick " mention after the reply prefix; with nick "abc",
		// "回复:@abc hello" becomes "回复:hello". Unlike the one-to-one adapter, the user info is used
		// here without a null check.
		sMsg = sMsg.replace("回复:@" + Requester.getUserInfo().getNick_name() + " ", "回复:");
		item.tvMsg.setText(sMsg);
		// A focusable child inside a list row would keep the row itself from getting item clicks,
		// so the right area is made non-focusable.
		item.item_right.setFocusable(false);
		item.item_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onRightClick(v, thisPosition);
				}
			}
		});
		// The marker is set both ways because a recycled row may still show the previous item's
		// state.
		if (mList.get(position).isRead) {
			item.ivMark.setVisibility(View.GONE);
		} else {
			item.ivMark.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	/**
	 * Kept as the row view's tag so recycled rows skip the findViewById calls.
	 */
	private class ViewHolder {
		View item_left;
        View item_right;
        ImageView ivPhoto;
        TextView tvNickName;
        TextView tvMsg;
        TextView item_right_txt;
        ImageView ivMark;
	}
	
	public interface IOnItemRightClickListener {
        void onRightClick(View v, int position);
    }
	
	/**
	 * Clears without notifying; call notifyDataSetChanged before the list redraws.
	 */
	public void removeDatas() {
		mList.clear();
	}
	
	public void addData(GsonResponseObject.MsgCenterItem msg) {
		mList.add(msg);
	}
	
	/**
	 * ArrayList.remove shifts later items down by one and throws for an index outside 0 to size-1;
	 * no notify happens here.
	 */
	public void removeData(int position) {
		mList.remove(position);
	}
}
