/*
 * A title bar whose back button finishes the activity passed to setTitle. onFinishInflate looks up
 * the back and title views and sets this view as the back button's click listener. setBackClick
 * replaces that listener, after which a back tap no longer reaches onClick.
 */
package com.zalsalin.gamecenter.app.management;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsalin.railwifi.R;

public class ManagerSubTitleView extends LinearLayout implements View.OnClickListener{
	private ImageView backButton;
	private TextView titleView;
	private Activity activity;

	public ManagerSubTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ManagerSubTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ManagerSubTitleView(Context context) {
		super(context);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		backButton = (ImageView)findViewById(R.id.iv_gamecenter_manager_back);
		titleView = (TextView)findViewById(R.id.tv_gamecenter_manager_title);
		backButton.setOnClickListener(this);
	}
	
	public void setTitle(Activity activity, String title){
		if(titleView != null){
			titleView.setText(title);
			// The activity is kept only when the title view was found, so without a title view a
			// back tap finishes nothing.
			this.activity = activity;
		}
	}
	public void setBackClick(OnClickListener listener){
		if(backButton != null){
			backButton.setOnClickListener(listener);
		}
	}
	@Override
	public void onClick(View v) {
		if(backButton == v){
			if(activity != null){
				activity.finish();
			}
		}
	}

}
