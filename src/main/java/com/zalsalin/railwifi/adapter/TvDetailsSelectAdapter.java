/*
 * Shows a grid of numbered episode tiles, one per TvDetailsPlayItem, with a download progress bar
 * or a play strip depending on each item's download state. setData copies the caller's list, and
 * setGridExpand switches between the first 12 tiles and all of them. Both setters call
 * notifyDataSetChanged, and the grid then calls getCount and getView. getView sizes a freshly
 * inflated tile once, and setViewIntoHolder re-applies every state-dependent property on each
 * bind, because recycled tiles still carry the previous item's look.
 */
package com.zalsalin.railwifi.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.utils.DisplayUtil;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.zalsalin.railwifi.view.SubmitProcessButton;

import java.util.ArrayList;
import java.util.List;

public class TvDetailsSelectAdapter extends BaseAdapter {

	private static final String TAG = TvDetailsSelectAdapter.class.getSimpleName();
	private Context ctxt;
	private LayoutInflater inflater;
	/**
	 * Static drawables are shared by every tile and every adapter instance. Both gradient stops
	 * are the same color, so the fill is solid.
	 */
	private static final GradientDrawable GD_PROGRESS = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { 0xFF64DD16, 0xFF64DD16 });  
	private static final GradientDrawable GD_INTERRUPT = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { 0xFFDD2C00, 0xFFDD2C00 });  

	/**
	 * The adapter owns this list. setData copies entries into it rather than keeping the caller's
	 * list, so later changes to the caller's list are not seen until setData is called again.
	 */
	private List<TvDetailsPlayItem> lstData = new ArrayList<TvDetailsPlayItem>();
	
	private boolean mIsExpand = false;
	
	/**
	 * These are pixel sizes computed once in the constructor and handed to the ViewUtils *Pixel
	 * setters on every bind. The normal tile number height is 82 and the shorter DOWN_OK height is
	 * 59, which leaves room for the play strip.
	 */
	private int nNormalItemSize = 0;
	private int nOkItemSize = 0;
	private int nMarginSize = 0;

	public TvDetailsSelectAdapter(Context context) {
		ctxt = context;
		if (ctxt != null) {
			inflater = LayoutInflater.from(ctxt);
		}
		nNormalItemSize = DisplayUtil.getSize(ctxt, 82.0f);
		nOkItemSize = DisplayUtil.getSize(ctxt, 59.0f);
		nMarginSize = DisplayUtil.getSize(ctxt, 2.0f);

	}

	/**
	 * Passing a null list throws from addAll after the old contents have already been cleared.
	 */
	public void setData(List<TvDetailsPlayItem> data) {
		lstData.clear();
		lstData.addAll(data);
		notifyDataSetChanged();
	}
	
	/**
	 * Only changes the result of getCount when there are more than 12 items.
	 */
	public void setGridExpand(boolean bExpand){
		mIsExpand = bExpand;
		notifyDataSetChanged();
	}

	/**
	 * Lists longer than 12 are cut to 12 unless expanded. For example, 20 items give 12 collapsed
	 * and 20 expanded, while 5 items give 5 either way. Because the count never exceeds the list
	 * size, getItem needs no bounds check.
	 */
	@Override
	public int getCount() {
		int count;
		if(lstData.size() > 12){
			
			if(mIsExpand){
				count = lstData.size();
			}else{
				count = 12;
			}
			
		}else{
			count = lstData.size();
		}
		return count;
	}

	@Override
	public TvDetailsPlayItem getItem(int position) {
		return lstData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder = null;

		// A null element in the list skips binding, and convertView is returned as given.
		final TvDetailsPlayItem itemEle = getItem(position);
		if (itemEle != null) {

			if (v == null) {

				v = inflater.inflate(R.layout.item_tv_details_select, null);
				holder = new ViewHolder();

				holder.vSpace = v.findViewById(R.id.v_space);
				// The ViewUtils sizes set here apply only on inflation. Recycled tiles keep them,
				// and setViewIntoHolder later overrides the tvNumber height and margins with the
				// pixel fields.
				ViewUtils.setHeight(holder.vSpace, 86);
				ViewUtils.setWidth(holder.vSpace, 86);
				holder.vSpace.setBackgroundColor(0XFFDEDEDE);

				holder.tvNumber = (TextView) v.findViewById(R.id.tv_number);
				ViewUtils.setHeight(holder.tvNumber, 82);
				ViewUtils.setMarginLeft(holder.tvNumber, 2);
				ViewUtils.setMarginTop(holder.tvNumber, 2);
				ViewUtils.setMarginRight(holder.tvNumber, 2);
				
				holder.tvPlay = (TextView) v.findViewById(R.id.tv_play);
				ViewUtils.setHeight(holder.tvPlay, 25);
				ViewUtils.setWidth(holder.tvPlay, 86);
				ViewUtils.setTextSize(holder.tvPlay, 15);
				holder.tvPlay.setVisibility(View.GONE);
				
				holder.btnProcess = (SubmitProcessButton) v.findViewById(R.id.btn_progress);
				ViewUtils.setHeight(holder.btnProcess, 25);
				ViewUtils.setWidth(holder.btnProcess, 86);
				ViewUtils.setTextSize(holder.btnProcess, 15);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}
			// The displayed number is 1-based, so position 0 shows "1".
			setViewIntoHolder(holder, itemEle, position+1);
		}
		return v;
	}

	/**
	 * Each case sets the visibility of both tvPlay and btnProcess, so a recycled tile never shows
	 * a bar or play strip left over from another state. An nState outside the five constants
	 * matches no case; the tile keeps its previous look and only the number is updated.
	 */
	private void setViewIntoHolder(ViewHolder holder, TvDetailsPlayItem item, int number) {
		if (holder != null && item != null) {
			switch (item.nState) {
			case TvDetailsPlayItem.DOWN_NORMAL:
				holder.vSpace.setBackgroundColor(0XFFDEDEDE);
				ViewUtils.setHeightPixel(holder.tvNumber, nNormalItemSize);
				ViewUtils.setMarginLeftPixel(holder.tvNumber, nMarginSize);
				ViewUtils.setMarginTopPixel(holder.tvNumber, nMarginSize);
				ViewUtils.setMarginRightPixel(holder.tvNumber, nMarginSize);
				ViewUtils.setMarginBottomPixel(holder.tvNumber, nMarginSize);
				holder.tvPlay.setVisibility(View.GONE);
				holder.btnProcess.setVisibility(View.GONE);
				break;
				
			case TvDetailsPlayItem.DOWN_ING:
				holder.vSpace.setBackgroundColor(0XFFDEDEDE);
				ViewUtils.setHeightPixel(holder.tvNumber, nNormalItemSize);
				ViewUtils.setMarginLeftPixel(holder.tvNumber, nMarginSize);
				ViewUtils.setMarginTopPixel(holder.tvNumber, nMarginSize);
				ViewUtils.setMarginRightPixel(holder.tvNumber, nMarginSize);
				holder.tvPlay.setVisibility(View.GONE);
				holder.btnProcess.setVisibility(View.VISIBLE);
				holder.btnProcess.setProgressDrawable(GD_PROGRESS);
				holder.btnProcess.setCompleteDrawable(GD_PROGRESS);
				// The same nDownProgress drives both the bar fill and the label. For example, 40
				// fills the bar to 40 and shows "40%".
				holder.btnProcess.setProgress(item.nDownProgress);
				holder.btnProcess.setText(item.nDownProgress + "%");
				holder.btnProcess.setBackgroundColor(0XFFD2D2D2);
				break;
			case TvDetailsPlayItem.DOWN_INTERRUPT:
				holder.vSpace.setBackgroundColor(0XFFDEDEDE);
				ViewUtils.setHeightPixel(holder.tvNumber, nNormalItemSize);
				ViewUtils.setMarginLeftPixel(holder.tvNumber, nMarginSize);
				ViewUtils.setMarginTopPixel(holder.tvNumber, nMarginSize);
				ViewUtils.setMarginRightPixel(holder.tvNumber, nMarginSize);
				holder.tvPlay.setVisibility(View.GONE);
				holder.btnProcess.setVisibility(View.VISIBLE);
				holder.btnProcess.setProgressDrawable(GD_INTERRUPT);
				holder.btnProcess.setCompleteDrawable(GD_INTERRUPT);
				holder.btnProcess.setProgress(item.nDownProgress);
				holder.btnProcess.setText(item.nDownProgress + "%");
				holder.btnProcess.setBackgroundColor(0XFFD2D2D2);
				break;
			// A finished item uses the shorter tvNumber height and shows the play strip. bIsLooked
			// turns both the strip and the tile background grey instead of blue.
			case TvDetailsPlayItem.DOWN_OK:
				holder.vSpace.setBackgroundColor(0XFF0288D1);
				ViewUtils.setHeightPixel(holder.tvNumber, nOkItemSize);
				ViewUtils.setMarginLeftPixel(holder.tvNumber, nMarginSize);
				ViewUtils.setMarginTopPixel(holder.tvNumber, nMarginSize);
				ViewUtils.setMarginRightPixel(holder.tvNumber, nMarginSize);
				holder.tvPlay.setVisibility(View.VISIBLE);
				holder.btnProcess.setVisibility(View.GONE);
				holder.btnProcess.setBackgroundColor(0XFFD2D2D2);
				
				if(item.bIsLooked){
					holder.tvPlay.setBackgroundColor(0XFFD2D2D2);
					holder.vSpace.setBackgroundColor(0XFFD2D2D2);
				}else{
					holder.vSpace.setBackgroundColor(0XFF0288D1);
					holder.tvPlay.setBackgroundColor(0XFF0288D1);
				}
				break;
			// A failed item shows the button with an empty bar, a fixed failure label and a red
			// background, instead of a progress fill.
			case TvDetailsPlayItem.DOWN_FAIL:
				holder.vSpace.setBackgroundColor(0XFFDEDEDE);
				ViewUtils.setHeightPixel(holder.tvNumber, nNormalItemSize);
				ViewUtils.setMarginLeftPixel(holder.tvNumber, nMarginSize);
				ViewUtils.setMarginTopPixel(holder.tvNumber, nMarginSize);
				ViewUtils.setMarginRightPixel(holder.tvNumber, nMarginSize);
				holder.tvPlay.setVisibility(View.GONE);
				holder.btnProcess.setVisibility(View.VISIBLE);
				holder.btnProcess.setText("下载失败");
				holder.btnProcess.setProgress(0);
				holder.btnProcess.setBackgroundColor(0XFFDD2C00);
				break;
			}
			holder.tvNumber.setText(number + "");
		}
	}

	private class ViewHolder {

		public View vSpace;
		public TextView tvNumber;
		public TextView tvPlay;
		public SubmitProcessButton btnProcess;

	}

	/**
	 * These fields are plain mutable fields read on every bind. Changes to nState, nDownProgress
	 * or bIsLooked show only after the adapter is notified.
	 */
	public static class TvDetailsPlayItem {
		public static final int DOWN_NORMAL = 0;
		public static final int DOWN_ING = 1;
		public static final int DOWN_INTERRUPT = 2;
		public static final int DOWN_OK = 3;
		public static final int DOWN_FAIL = 4;

		public int nState = DOWN_NORMAL;
		public int nDownProgress = 0;
		public String mLocalPath;
		public String mStringVideoPath;
		public boolean bIsLooked = false;

	}

}
