/*
 * Shows trip records as rows: start and end station, date, mileage, duration, train number and a
 * fixed points label. setData replaces the whole list and notifies. getView looks items up through
 * the bounds-checked getItem. It inflates and sizes a row only when there is no view to recycle,
 * then setDataIntoHolder fills the texts, showing blank text for null or empty fields.
 */
package com.zalsalin.railwifi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class MileageRecordAdapter extends BaseAdapter {

	/**
	 * Owned list: setData copies the elements in, so clearing the caller's list later does not
	 * empty this one.
	 */
	private List<GsonResponseObject.TrainInfo> recList = new ArrayList<GsonResponseObject.TrainInfo>();
	private LayoutInflater inflater;
	private Context ctx;
	
	public MileageRecordAdapter(Context ctxt){
		inflater = LayoutInflater.from(ctxt);
		ctx = ctxt;
	}
	
	/**
	 * A null argument makes addAll throw after the clear, which leaves the list empty and
	 * unnotified.
	 */
	public void setData(List<GsonResponseObject.TrainInfo> data){
		recList.clear();
		recList.addAll(data);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return recList.size();
	}

	@Override
	public GsonResponseObject.TrainInfo getItem(int position) {
		// Out-of-range positions give null instead of an exception; getView relies on this check.
		if(position < recList.size() && position >= 0){
			return recList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final GsonResponseObject.TrainInfo info = getItem(position);
		// info is null only for positions outside the list; then convertView is returned
		// untouched.
		if(info != null){
			ViewHolder holder;
			if(convertView == null){
				convertView = inflater.inflate(R.layout.item_mileage_record, null);
				holder = new ViewHolder();
				
				holder.rlytRoot = (RelativeLayout)convertView.findViewById(R.id.rlyt_root);
				ViewUtils.setHeight(holder.rlytRoot, 138);
				holder.llytTop = (LinearLayout)convertView.findViewById(R.id.llyt_top);
				ViewUtils.setMarginTop(holder.llytTop, 30);
				holder.llytBottom = (LinearLayout)convertView.findViewById(R.id.llyt_bottom);
				ViewUtils.setMarginBottom(holder.llytBottom, 33);
				ViewUtils.setMarginTop(holder.llytBottom, 20);
				holder.llytRight = (LinearLayout)convertView.findViewById(R.id.llyt_right);
				ViewUtils.setMarginTop(holder.llytRight, 34);
				
				holder.tvStart = (TextView)convertView.findViewById(R.id.tv_start);
				ViewUtils.setTextSize(holder.tvStart, 38);
				// Not kept in the holder because it carries no item data; it is sized once at
				// inflation.
				TextView tvSpace = (TextView)convertView.findViewById(R.id.tv_space);
				ViewUtils.setTextSize(tvSpace, 38);
				holder.tvEnd = (TextView)convertView.findViewById(R.id.tv_end);
				ViewUtils.setTextSize(holder.tvEnd, 38);
				
				holder.tvDate = (TextView)convertView.findViewById(R.id.tv_date);
				ViewUtils.setTextSize(holder.tvDate, 26);
				ViewUtils.setMarginLeft(holder.tvDate, 20);
				holder.tvMileage = (TextView)convertView.findViewById(R.id.tv_mileage);
				ViewUtils.setTextSize(holder.tvMileage, 24);
				holder.tvDuration = (TextView)convertView.findViewById(R.id.tv_hour);
				ViewUtils.setTextSize(holder.tvDuration, 24);
				ViewUtils.setMarginLeft(holder.tvDuration, 30);
				holder.tvTrainNo = (TextView)convertView.findViewById(R.id.tv_train_num);
				ViewUtils.setTextSize(holder.tvTrainNo, 24);
				ViewUtils.setMarginLeft(holder.tvTrainNo, 30);
				
				holder.tvPts = (TextView)convertView.findViewById(R.id.tv_add_jf);
				ViewUtils.setTextSize(holder.tvPts, 38);
				ViewUtils.setMarginLeft(holder.tvPts, 10);

				// Divider line, set to a height of 1 once.
				View v1 = convertView.findViewById(R.id.v_line1);
				ViewUtils.setHeight(v1, 1);
				
				convertView.setTag(holder);
			}
			else{
				holder = (ViewHolder)convertView.getTag();
			}
			
			// Runs on every call, so recycled rows always show the current item.
			setDataIntoHolder(holder,info);
		}
		return convertView;
	}
	
	private void setDataIntoHolder(ViewHolder holder, GsonResponseObject.TrainInfo info){
		if(holder != null && info != null){
			holder.tvStart.setText(adujestNullText(info.starting));
			holder.tvEnd.setText(adujestNullText(info.ending));
			holder.tvDate.setText(adujestNullText(info.date));
			// The label stays when the value is missing: a null mileage shows just "里程：".
			holder.tvMileage.setText("里程："+adujestNullText(info.mileage));
			holder.tvDuration.setText("时长：" + adujestNullText(info.hours));
			holder.tvTrainNo.setText("车次：" + adujestNullText(info.train_num));
			
			// Always the same text, whatever the record holds.
			holder.tvPts.setText("+100");
		}
	}
	
	/**
	 * TextUtils.isEmpty is true for both null and "", so both map to "" and setText never receives
	 * null.
	 */
	private String adujestNullText(String strTarget){
		return TextUtils.isEmpty(strTarget)?"":strTarget;
	}
	
	private class ViewHolder{
		public RelativeLayout rlytRoot;
		public LinearLayout llytTop;
		public LinearLayout llytBottom;
		public LinearLayout llytRight;
		
		public TextView tvStart;
		public TextView tvEnd;
		
		public TextView tvMileage;
		public TextView tvDuration;
		public TextView tvTrainNo;
		public TextView tvPts;
		public TextView tvDate;
	}
}
