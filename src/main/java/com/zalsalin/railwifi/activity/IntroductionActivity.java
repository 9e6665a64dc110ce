package com.zalsalin.railwifi.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.RailIntroRequest;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * The train's service introduction (from the train service screen): title, picture and text of RailIntroRequest.
 */
public class IntroductionActivity extends TitleRootActivity {

	private static final int MSG_INTRO = 1;

	private TextView titleView;
	private ImageView imageView;
	private TextView contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("服务介绍");
		hideRightButton();
		LinearLayout content = new LinearLayout(this);
		content.setOrientation(LinearLayout.VERTICAL);
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		content.setPadding(padding, padding, padding, padding);
		titleView = new TextView(this);
		titleView.setTextSize(20);
		imageView = new ImageView(this);
		imageView.setAdjustViewBounds(true);
		contentView = new TextView(this);
		contentView.setTextSize(16);
		content.addView(titleView);
		content.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		content.addView(contentView);
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(content);
		getSubContentView().addView(scrollView);
		load();
	}

	private void load() {
		new RailIntroRequest().sendRequest(new HttpResponse<GsonResponseObject.commonContent>() {
			@Override
			public void onSuccess(GsonResponseObject.commonContent data) {
				handler.obtainMessage(MSG_INTRO, data).sendToTarget();
			}

			@Override
			public void onException(LKException exception) {
				handler.obtainMessage(MSG_INTRO).sendToTarget();
			}
		});
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == MSG_INTRO) {
			GsonResponseObject.commonContent resp = (GsonResponseObject.commonContent) msg.obj;
			if (resp == null || !"0".equals(resp.status)) {
				showNotNet();
				return false;
			}
			hideNotNet();
			titleView.setText(resp.title);
			contentView.setText(resp.content == null ? "" : Html.fromHtml(resp.content));
			if (!TextUtils.isEmpty(resp.img_path)) {
				try {
					ImageLoader.getInstance().displayImage(resp.img_path, imageView);
				} catch (IllegalStateException notConfigured) {
					// the application sets the loader up; without it the picture stays empty
				}
			}
		}
		return false;
	}

	@Override
	protected void reloadNet() {
		load();
		super.reloadNet();
	}

	@Override
	public int subContentViewId() {
		return 0;
	}
}
