/*
 * Shows a bottom-anchored, full-width dialog with three PickerView columns for year, month and
 * day, where each column's list is rotated so the requested value sits at its middle position. The
 * constructor builds the three lists through getYearList, getMonthList and getDayList, which all
 * share moveToCenter. It then reads the initial selection from the middle of each list. Changing
 * the year or month rebuilds the day column for that month. On dismiss, the current selection is
 * posted to the handler given to setResultHandler, so that handler must be set before the dialog
 * closes.
 */
package com.zalsalin.railwifi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.view.PickerView;
import com.zalsalin.railwifi.view.PickerView.OnSelectListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BirthSelectDialog extends Dialog {
	
	private static final String TAG = "DateSelectDialog";
	
	/**
	 * Used for all three columns when the constructor receives INVALID_VALUE as the year, whatever
	 * month and day were passed.
	 */
	private static final int DEFAULT_YEAR = 1988;
	private static final int DEFAULT_MONTH = 8;
	private static final int DEFAULT_DAY = 18;
	public static final int INVALID_VALUE = -1;
	
	/**
	 * Value of Message.what for the selection message that dismiss sends.
	 */
	public static final int NTF_SELECT_BIRTH = 556;
	Handler resultHandler;
	
	PickerView mPickYear;
	PickerView mPickMonth;
	PickerView mPickDay;
	
	/**
	 * The selection is held as the picker's display strings, such as "8" rather than "08", and is
	 * parsed back with Integer.valueOf when the day list is rebuilt.
	 */
	String mSelectYear;
	String mSelectMonth;
	String mSelectDay;

	public BirthSelectDialog(Context context) {
		super(context);
		
	}

	/**
	 * Month and day are 1-based; the month is converted to Calendar's 0-based month only inside
	 * getDayList.
	 */
	public BirthSelectDialog(Context context, int theme, int layoutId, int nSelYear, int nSelMonth, int nSelDay) {
		super(context, theme);
		
		this.setContentView(layoutId);
		Window dialogWindow = this.getWindow();
		LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
		p.width = LayoutParams.MATCH_PARENT;
		p.height = LayoutParams.WRAP_CONTENT;
		dialogWindow.setGravity(Gravity.BOTTOM 
				| Gravity.LEFT);
		dialogWindow.setAttributes(p);
		
		mPickYear = (PickerView) findViewById(R.id.year_pv);
		mPickMonth = (PickerView) findViewById(R.id.month_pv);
		mPickDay = (PickerView) findViewById(R.id.day_pv);
		
		List<String> lstYear;
		List<String> lstMonth;
		List<String> lstDay;
		if (nSelYear == INVALID_VALUE) {
			lstYear = getYearList(DEFAULT_YEAR);
			// moveToCenter has already placed the requested value at index size/2, so that item
			// becomes the initial selection; with 101 years the middle is index 50.
			mSelectYear = lstYear.get((lstYear.size())/2);
			lstMonth = getMonthList(DEFAULT_MONTH);
			mSelectMonth = lstMonth.get((lstMonth.size())/2);
			lstDay = getDayList(DEFAULT_YEAR,DEFAULT_MONTH,DEFAULT_DAY);
			mSelectDay = lstDay.get((lstDay.size())/2);
		} else {
			lstYear = getYearList(nSelYear);
			mSelectYear = lstYear.get((lstYear.size())/2);
			lstMonth = getMonthList(nSelMonth);
			mSelectMonth = lstMonth.get((lstMonth.size())/2);
			lstDay = getDayList(nSelYear,nSelMonth,nSelDay);
			mSelectDay = lstDay.get((lstDay.size())/2);
		}
		
		mPickYear.setData(lstYear);
		mPickMonth.setData(lstMonth);
		mPickDay.setData(lstDay);
		
		mPickYear.setOnSelectListener(new OnSelectListener() {
			
			@Override
			public void onSelect(String text) {
				mSelectYear = text;
				// Rebuilds the day list around the previously chosen day; if that day no longer
				// exists, the list is not rotated and the middle item is taken instead, e.g. day
				// 31 in a 28-day February selects "15" (index 14).
				List<String> lstDay = getDayList(Integer.valueOf(mSelectYear),Integer.valueOf(mSelectMonth),Integer.valueOf(mSelectDay));
				mSelectDay = lstDay.get((lstDay.size())/2);
				mPickDay.setData(lstDay);
			}
		});
		
		mPickMonth.setOnSelectListener(new OnSelectListener() {
			
			@Override
			public void onSelect(String text) {
				mSelectMonth = text;
				List<String> lstDay = getDayList(Integer.valueOf(mSelectYear),Integer.valueOf(mSelectMonth),Integer.valueOf(mSelectDay));
				mSelectDay = lstDay.get((lstDay.size())/2);
				mPickDay.setData(lstDay);
			}
		});
		
		mPickDay.setOnSelectListener(new OnSelectListener() {
			
			@Override
			public void onSelect(String text) {
				mSelectDay = text;
				
			}
		});
	}
	
	/**
	 * 
	 * get the year colleciton
	 */
	protected List<String>  getYearList(int year) {
		// Lists the 101 years from 100 years ago up to the current year, oldest first, then
		// rotates the requested year to the middle.
		Calendar cl = Calendar.getInstance();
		int nCrtYear = cl.get(Calendar.YEAR);
		int nAdvanced = 100;
		List<String> targetList = new ArrayList<String>();
		for (int i = 100;i>=0;i--) {
			targetList.add(nCrtYear - i+"");
		}
		if (INVALID_VALUE != year) {
			// Converts the year to its 1-based position in the list, e.g. current year 2024 and
			// 1988 give 100 - 36 + 1 = 65, and "1988" is at index 64.
			int nCnt = nAdvanced- (nCrtYear - year)+1;
			moveToCenter(targetList, nCnt);
		}
		return targetList;
	}
	
	/**
	 * 
	 * get the month collection
	 */
	protected List<String>  getMonthList(int month) {
		List<String> targetList = new ArrayList<String>();
		for (int i = 1;i<13;i++) {
			targetList.add(i+"");
		}
		if (INVALID_VALUE != month) {
			moveToCenter(targetList, month);
		}
		return targetList;
	}

	/**
	 * 
	 * get the day of the date
	 */
	protected List<String>  getDayList(int year,int month,int day) {
		// Builds "1" to the last day of the given month; INVALID_VALUE for the year or month falls
		// back to the current year or month.
		Calendar cl = Calendar.getInstance();
		
		int y = INVALID_VALUE == year?cl.get(Calendar.YEAR):year;
		// Calendar months are 0-based, so a 1-based month is reduced by one, while the
		// current-month fallback is already 0-based.
		int m = INVALID_VALUE == month?cl.get(Calendar.MONTH):(month-1);
		
		// Setting day 1 first keeps a current day such as the 31st from rolling a short month like
		// February into the next month, which would change the maximum that is read below.
		cl.set(Calendar.DAY_OF_MONTH, 1);
		cl.set(Calendar.YEAR, y);
		cl.set(Calendar.MONTH, m);
		
		int nMaxCountOfDay = cl.getActualMaximum(Calendar.DAY_OF_MONTH);
		
		List<String> targetList = new ArrayList<String>();
	
		for (int i = 1;i<=nMaxCountOfDay;i++) {
			targetList.add(i+"");
		}
		// A day beyond the month's length is ignored by moveToCenter, so the list stays in order
		// from "1".
		if (INVALID_VALUE != day) {
			moveToCenter(targetList, day );
		}
		return targetList;
	}
	
	/**
	 * 
	 * move the item to the center
	 */
	protected void moveToCenter(List<String> lstData,int nTarget) {
		// Rotates the list so that the item at 1-based position nTarget ends at index size/2; a
		// target outside 1..size leaves the list unchanged.
		if (null == lstData) {
			return;
		}
		if (nTarget>0 && nTarget<=lstData.size()) {
			int nItemCount = lstData.size();
			int nHalfCount = nItemCount/2;
			// The equal case needs one right rotation, e.g. 101 years with target 50 moves index
			// 49 to index 50.
			if (nHalfCount == nTarget) {
				moveTailToHead(lstData);
			} else if (nHalfCount > nTarget) {
				// Performs half - nTarget + 1 right rotations, which moves index nTarget-1 to
				// index half.
				for (int i = nTarget;i<=nHalfCount;i++) {
					moveTailToHead(lstData);
				}
			} else {
				// Performs nTarget - 1 - half left rotations, e.g. month 8 of 12 gives one
				// rotation and moves "8" from index 7 to index 6.
				for (int i = nHalfCount;i < nTarget-1;i++) {
					 moveHeadToTail(lstData);
				}
			}
			
		}
		Log.d(TAG, "nTarget value is : " + nTarget);
		Log.d(TAG, "List center value is : " + lstData.get(lstData.size()/2));
	}


	private void moveHeadToTail(List<String> lstData) {
		if (null==lstData || lstData.isEmpty()) {
			return;
		}
		// Rotates left by one: the first item becomes the last.
		String head = lstData.get(0);
		lstData.remove(0);
		lstData.add(head);
	}
	
	private void moveTailToHead(List<String> lstData) {
		if (null==lstData || lstData.isEmpty()) {
			return;
		}
		// Rotates right by one: the last item becomes the first.
		String tail = lstData.get(lstData.size()-1);
		lstData.remove(lstData.size()-1);
		lstData.add(0, tail);
	}
	
	
	
	public void setResultHandler(Handler h) {
		resultHandler = h;
	}
	
	@Override
	public void show() {
		super.show();
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		// Sends text like "1988-8-18", unpadded, only when a handler is set and all three parts
		// are selected.
		if (null != resultHandler) {
			if ( null!=mSelectYear && null != mSelectMonth && null !=mSelectDay) {
				Message msg = Message.obtain();
				msg.obj = new StringBuilder(mSelectYear).append("-").append(mSelectMonth).append("-").append(mSelectDay).toString();
				msg.what =NTF_SELECT_BIRTH;
				resultHandler.sendMessage(msg);
			}
			
		}
	}
}
