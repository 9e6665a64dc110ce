/*
 * Shows the WeChat public account name and QR code fetched from the server, and copies a fixed
 * account string to the clipboard when the title is tapped. onCreate builds cached image display
 * options, lays out the views and sends a WeChatRequest whose success and failure callbacks both
 * post message -1171085 to the handler. handleMessage then loads the QR image and sets the title
 * only for a response carrying status "0".
 */
package com.zalsalin.railwifi.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.WeChatRequest;
import com.zalsalin.railwifi.network.response.HttpResponse;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class UserWeiXinActivity extends TitleRootActivity {
	
	TextView weixinText;
	ImageView qrCodeView;
	TextView titleText;
	com.nostra13.universalimageloader.core.ImageLoader imageLoader = null;
	DisplayImageOptions displayOptions= null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		// Images are cached in memory and on disk, subsampled by powers of two and decoded as
		// RGB_565; the same placeholder shows while loading, on failure and for an empty URL.
		displayOptions= new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565)
		.showImageForEmptyUri(R.drawable.qjmrt).showImageOnFail(R.drawable.qjmrt).showImageOnLoading(R.drawable.qjmrt)
		.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
		
		initViews();
		setLeftButtonBackground(R.drawable.p_wo_fhj);
		setTitleBarColor(0xFFEEEEEE);
		setTitleText("微信公众号");
		hideRightButton();
		new WeChatRequest().sendRequest(new HttpResponse<GsonResponseObject.weChatResp>() {
			@Override
			public void onSuccess(GsonResponseObject.weChatResp data) {
				// Posting through the handler moves the response from the callback into
				// handleMessage on the handler's thread, where the views are updated.
				handler.obtainMessage(-1171085, data).sendToTarget();
			}

			@Override
			public void onException(LKException exception) {
				// The failure message carries no object, so handleMessage leaves the views
				// unchanged.
				handler.obtainMessage(-1171085).sendToTarget();
			}
		});
	}
	

	
	private void initViews()
	{
		weixinText = (TextView) this.findViewById(R.id.tv_weixin);
		ViewUtils.setTextSize(weixinText, 50);
		ViewUtils.setMarginTop(weixinText, 118);
		
		qrCodeView = (ImageView) this.findViewById(R.id.iv_qr_code);
		ViewUtils.setMarginTop(qrCodeView, 190);
		ViewUtils.setHeight(qrCodeView, 350);
		ViewUtils.setWidth(qrCodeView, 350);
		
		qrCodeView.setOnLongClickListener(new WeChatLongClickListener(this));
		
		titleText = (TextView)this.findViewById(R.id.tv_weixin_title);
		ViewUtils.setMarginTop(titleText, 37);
		ViewUtils.setTextSize(titleText, 26);
		
		titleText.setOnClickListener(this);
	}
	
 
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_weixin_title:
			ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
			// Copies a fixed string, not the name loaded into titleText, so the clipboard content
			// does not follow the server response.
			cmb.setText("examplechannel");
			MainApplication.showToast(R.drawable.qjts_01, "公众账号已复制");
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case -1171085:
			if (msg.obj != null) {
				GsonResponseObject.weChatResp resp = (GsonResponseObject.weChatResp)msg.obj;
				// Any other status is only logged, so the QR view and the title keep their current
				// content.
				if ("0".equals(resp.status)) {
					imageLoader.displayImage(resp.img_path, qrCodeView, displayOptions);
					titleText.setText(resp.name);
				}else{
					Log.e("UserWeiXinActivity", "resp.status error : " + resp.status);
				}
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public int subContentViewId() {
		return R.layout.activity_weixin;
	}
}
