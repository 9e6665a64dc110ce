/*
 * Sets up the home-region selection screen: after the base class is created, it positions and
 * sizes the province row, the city row and the done button through ViewUtils.
 */
package com.zalsalin.railwifi.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.utils.ViewUtils;

public class UserSelectHomeActivity extends TitleRootActivity {
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		adjustLayout();
	}

		
	// 调整控件位置
	private void adjustLayout() {
		// 省份
		View view = findViewById(R.id.v_province);
		ViewUtils.setMarginTop(view, 76);
		ViewUtils.setMarginLeft(view, 30);
		ViewUtils.setMarginRight(view, 30);
		ViewUtils.setHeight(view, 60);
		// Both rows use the same child ids, so tv_title and iv_icon are looked up inside each row
		// view rather than in the activity.
		TextView tv = (TextView) view.findViewById(R.id.tv_title);
		tv.setText("省份");
		ViewUtils.setTextSize(tv, 26);
		ViewUtils.setMarginLeft(tv, 16);
		ImageView iv = (ImageView) view.findViewById(R.id.iv_icon);
		ViewUtils.setMarginRight(iv, 14);
		// 市
		view = findViewById(R.id.v_city);
		ViewUtils.setMarginTop(view, 30);
		ViewUtils.setMarginLeft(view, 30);
		ViewUtils.setMarginRight(view, 30);
		ViewUtils.setHeight(view, 60);
		tv = (TextView) view.findViewById(R.id.tv_title);
		tv.setText("市");
		ViewUtils.setTextSize(tv, 26);
		ViewUtils.setMarginLeft(tv, 16);
		iv = (ImageView) view.findViewById(R.id.iv_icon);
		ViewUtils.setMarginRight(iv, 14);
		// 完成
		ImageButton mImageButton = (ImageButton) findViewById(R.id.ibt_over);
		ViewUtils.setMarginTop(mImageButton, 110);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// This screen handles no messages and returns false for each one.
		return false;
	}

	@Override
	public int subContentViewId() {
		// Layout used as this screen's content under TitleRootActivity.
		return R.layout.activity_user_home;
	}
}
