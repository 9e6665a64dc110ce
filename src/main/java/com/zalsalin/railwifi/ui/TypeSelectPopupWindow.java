/*
 * Handles clicks in a popup that holds a horizontal list, scrolling that list one item further
 * when the next arrow is clicked. The click handler reads the first visible position and the left
 * edge of the first child, then passes a computed pixel offset to the list's scrollTo.
 */
package com.zalsalin.railwifi.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.view.HorizontalListView;

public class TypeSelectPopupWindow extends PopupWindow implements View.OnClickListener{

	private Context context;
	private HorizontalListView listView;
	
	
	public static class ItemHolder {
		public String text;
		public String id;
	}
	
	public enum PopupWindowChange {
		STATUS_CHANGE, STATUS_HIDE
	}
	
	public void onClick(View v) {
		switch(v.getId()) {
		// The target is one 84dp step past the first visible item, plus the part of that item
		// already scrolled off-screen. For example, at position 2 with 84dp = 168px and a child
		// left of -30, the target is 3 * 168 + 30 = 534.
		case R.id.iv_next:
			int position = listView.getFirstVisiblePosition();
			View item0 = listView.getChildAt(0);
			
			Log.d("=AAA=", "onClick viewLeft = " + item0.getLeft());
			
			int distanceScrollDest = (position + 1) * DensityUtils.dipToPx(context, 84) + Math.abs(item0.getLeft());
			listView.scrollTo(distanceScrollDest);
			break;
			
		default:
			break;
		}
	}
}
