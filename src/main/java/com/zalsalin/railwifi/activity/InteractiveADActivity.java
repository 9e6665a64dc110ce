package com.zalsalin.railwifi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * An interactive ad in the joke list: its picture full screen; a tap opens the ad's channel template (when it has
 * one), Back closes it.
 */
public class InteractiveADActivity extends Activity {

	public static final String INTENT_TEMPLATEID = "intent_templateid";
	public static final String INTENT_IMAGEPATH = "intent_imagepath";
	public static final String INTENT_ISAD = "intent_isad";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView image = new ImageView(this);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		setContentView(image);
		String imagePath = getIntent().getStringExtra(INTENT_IMAGEPATH);
		if (!TextUtils.isEmpty(imagePath)) {
			ImageLoader.getInstance().displayImage(imagePath, image);
		}
		final String templateId = getIntent().getStringExtra(INTENT_TEMPLATEID);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(templateId)) {
					Intent intent = new Intent(InteractiveADActivity.this, CustomChannelActivity.class);
					intent.putExtra("intent_template_id", templateId);
					startActivity(intent);
				}
				finish();
			}
		});
	}
}
