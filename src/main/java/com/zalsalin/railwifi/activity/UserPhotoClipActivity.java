/*
 * Lets the user crop a photo whose path and scale come from the launching intent, passing the
 * image view, clip overlay and Done view to a PhotoClipHelper. Done starts disabled and is handed
 * to the helper. On Done, the clip result path goes back as the "clippath" extra with RESULT_OK.
 * When clip returns null the activity still finishes without setting a result, so the caller gets
 * the default cancelled result.
 */
package com.zalsalin.railwifi.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.utils.PhotoClipHelper;
import com.zalsalin.railwifi.utils.ViewUtils;

public class UserPhotoClipActivity extends BaseActivity implements View.OnClickListener{
	private final String tag = "PhotoClipActivity";
	
	private String photoPath = "";
	
	private TextView tvBack = null;
	private TextView tvDone = null;
	private ImageView ivPic = null;
	private ImageView clipView = null;
	
	private PhotoClipHelper clipper = null;
	private float scale = 1;
	
	/**
	 * Chooses the clip(true) call over clip() when Done is pressed.
	 */
	private boolean circleClip = true ;
	
	@Override
	public int rootViewId() {
		return R.layout.activity_clip_photo;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		photoPath = this.getIntent().getStringExtra("photopath");
		// A missing scale extra gives 1; a missing path extra gives null, replacing the empty
		// default.
		scale = this.getIntent().getFloatExtra("scale", 1);
		
		tvBack = (TextView) findViewById(R.id.tv_back);
		tvDone = (TextView) findViewById(R.id.tv_done);
		
		tvBack.setOnClickListener(this);
		tvDone.setOnClickListener(this);
		
		ivPic = (ImageView) findViewById(R.id.iv_pic);
		clipView = (ImageView)findViewById(R.id.clip_view);
		
		tvDone.setEnabled(false);
		
		RelativeLayout bottomBar = (RelativeLayout) findViewById(R.id.rl_bottom);
		ViewUtils.setHeight(bottomBar, 150) ;
		
		clipper = new PhotoClipHelper(this, ivPic, clipView, photoPath, scale) ;
		clipper.setDoneView(tvDone);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// After a configuration change the helper is rebuilt from the same path and scale,
		// replacing the earlier instance.
		clipper = new PhotoClipHelper(this, ivPic, clipView, photoPath, scale) ;
		clipper.setDoneView(tvDone);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.tv_back:
			finish();
			break ;
		case R.id.tv_done:
			String clippickpath = null;
			if(circleClip)
				clippickpath = clipper.clip(true);
			else
				clippickpath = clipper.clip();
			
			if(clippickpath != null) {
				Intent intent = new Intent() ;
				intent.putExtra("clippath", clippickpath);
				setResult(RESULT_OK, intent);
			}
			finish() ;
			break ;
		}
	}
}
