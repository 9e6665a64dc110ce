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
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.NewsInfoRequest;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * A news article (content type "news"): NewsInfoRequest for the "mediaid" extra, shown as title, picture and text.
 */
public class NewsDetailActivity extends TitleRootActivity {

	private static final int MSG_NEWS_INFO = 1;

	private TextView titleView;
	private ImageView imageView;
	private TextView contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra("title");
		setTitleText(TextUtils.isEmpty(title) ? "新闻详情" : title);

		ScrollView scrollView = new ScrollView(this);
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
		scrollView.addView(content);
		getSubContentView().addView(scrollView);

		String mediaId = getIntent().getStringExtra("mediaid");
		if (TextUtils.isEmpty(mediaId)) {
			finish();
			return;
		}
		new NewsInfoRequest(mediaId).sendRequest(new HttpResponse<GsonResponseObject.newsInfoContent>() {
			@Override
			public void onSuccess(GsonResponseObject.newsInfoContent data) {
				handler.obtainMessage(MSG_NEWS_INFO, data).sendToTarget();
			}

			@Override
			public void onException(LKException exception) {
				handler.obtainMessage(MSG_NEWS_INFO).sendToTarget();
			}
		});
	}

	@Override
	public int subContentViewId() {
		return 0;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == MSG_NEWS_INFO) {
			GsonResponseObject.newsInfoContent news = (GsonResponseObject.newsInfoContent) msg.obj;
			if (news != null && "0".equals(news.status)) {
				titleView.setText(news.title);
				if (!TextUtils.isEmpty(news.img_path)) {
					ImageLoader.getInstance().displayImage(news.img_path, imageView);
				}
				contentView.setText(news.content == null ? "" : Html.fromHtml(news.content));
			} else {
				MainApplication.showToast(R.drawable.qjts_02, "sorry,该资源不存在");
			}
		}
		return false;
	}
}
