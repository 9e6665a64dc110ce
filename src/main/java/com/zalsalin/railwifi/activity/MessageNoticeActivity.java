package com.zalsalin.railwifi.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The official notice of the message centre: sender (avatar and name), time and text from the extras.
 */
public class MessageNoticeActivity extends TitleRootActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("公告");
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		ScrollView scrollView = new ScrollView(this);
		LinearLayout content = new LinearLayout(this);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setPadding(padding, padding, padding, padding);

		LinearLayout sender = new LinearLayout(this);
		ImageView head = new ImageView(this);
		int size = (int) (40 * getResources().getDisplayMetrics().density);
		sender.addView(head, new LinearLayout.LayoutParams(size, size));
		TextView name = new TextView(this);
		name.setPadding(padding / 2, 0, 0, 0);
		name.setText(getIntent().getStringExtra("name"));
		sender.addView(name);
		content.addView(sender);

		TextView time = new TextView(this);
		time.setText(getIntent().getStringExtra("datetime"));
		content.addView(time);
		TextView info = new TextView(this);
		info.setTextSize(16);
		info.setText(getIntent().getStringExtra("info"));
		content.addView(info, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		scrollView.addView(content);
		getSubContentView().addView(scrollView);

		String headPath = getIntent().getStringExtra("head");
		if (!TextUtils.isEmpty(headPath)) {
			ImageLoader.getInstance().displayImage(headPath, head);
		}
	}

	@Override
	public int subContentViewId() {
		return 0;
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
}
