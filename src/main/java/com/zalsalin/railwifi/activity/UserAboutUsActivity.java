/*
 * Shows the about page, which has two tabs: a company section and a second section tied to the
 * tv_swhz header. Tapping either header calls switchTab, which swaps the header colors and which
 * layouts are visible. onCreate finds and sizes every view, selects the company tab, then requests
 * the content. handleMessage fills the company tab from the first list entry and the second tab
 * from the second entry, if there is one. In debug builds a long-click listener is attached to the
 * title bar.
 */
package com.zalsalin.railwifi.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalsalin.railwifi.AppConfig;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.AboutLkRequest;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class UserAboutUsActivity extends TitleRootActivity {

	TextView tvCompany;
	TextView tvSwhz;
	RelativeLayout adBackLayout;
	LinearLayout bottomBgLayout;
	ImageView adTitleImage;
	TextView tvCompanyBottom;
	TextView tvCompanyBottomEn;
	View line2;
	TextView tvPresent;
	RelativeLayout swhzImageLayout;
	ImageView bottomImage;
	LinearLayout swhzContentLayout;
	TextView tvSwhzTitle;
	TextView tvSwhzContent;

	ScrollView scrollView;

	@Override
	public int subContentViewId() {
		return R.layout.activity_about_us;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		// Must run after initViews, because switchTab uses the fields that initViews assigns.
		switchTab(true);
		setLeftButtonBackground(R.drawable.p_wo_fhj);
		setTitleBarColor(0xffeeeeee);
		setTitleText("关于箩筐");
		// The long-click listener is attached only when AppConfig.DEBUG is set.
		if(AppConfig.DEBUG){
			getTitleBar().setOnLongClickListener(new AboutTitleLongClickListener(this));
		}
		hideRightButton();
		requestAboutUs();
	}

	private void requestAboutUs() {
		AboutLkRequest request = new AboutLkRequest();
		request.sendRequest(new AboutUsResponseHandler(this));
	}

	/**
	 * Finds every view and applies its height, width, margins and text size through ViewUtils. The
	 * fields set here must exist before switchTab or handleMessage runs.
	 */
	private void initViews() {
		
		
		
		// Kept as a field so onDoubleClick can scroll it.
		scrollView = (ScrollView) findViewById(R.id.sc_context);
		
		RelativeLayout rlTop = (RelativeLayout) findViewById(R.id.rlyt_top);
		ViewUtils.setHeight(rlTop, 80);

		tvCompany = (TextView) findViewById(R.id.tv_zcjt);
	
	// Both tab headers send clicks to this activity's onClick, which chooses the tab by view id.
	tvCompany.setOnClickListener(this);
		ViewUtils.setMarginLeft(tvCompany, 30);
		ViewUtils.setMarginTop(tvCompany, 34);
		ViewUtils.setTextSize(tvCompany, 30);

		tvSwhz = (TextView) findViewById(R.id.tv_swhz);

		tvSwhz.setOnClickListener(this);
		ViewUtils.setMarginLeft(tvSwhz, 70);
		ViewUtils.setMarginTop(tvSwhz, 34);
		ViewUtils.setTextSize(tvSwhz, 30);

		View v_line1 = findViewById(R.id.v_line1);
		ViewUtils.setMarginLeft(v_line1, 30);
		ViewUtils.setMarginRight(v_line1, 30);
		ViewUtils.setHeight(v_line1, 1);

		adBackLayout = (RelativeLayout) findViewById(R.id.rlyt_ad_back);
		ViewUtils.setHeight(adBackLayout, 400);

		bottomBgLayout = (LinearLayout) findViewById(R.id.llyt_bottom_bg);

		adTitleImage = (ImageView) findViewById(R.id.iv_ad_title);
		ViewUtils.setMarginTop(adTitleImage, 112);
		ViewUtils.setHeight(adTitleImage, 126);
		ViewUtils.setWidth(adTitleImage, 349);

		tvCompanyBottom = (TextView) findViewById(R.id.tv_zcjt_bottom);
		ViewUtils.setMarginTop(tvCompanyBottom, 60);
		ViewUtils.setMarginLeft(tvCompanyBottom, 30);
		ViewUtils.setTextSize(tvCompanyBottom, 34);

		tvCompanyBottomEn = (TextView) findViewById(R.id.tv_zcjt_bottom_en);
		ViewUtils.setMarginLeft(tvCompanyBottomEn, 30);
		ViewUtils.setMarginTop(tvCompanyBottomEn, 10);
		ViewUtils.setTextSize(tvCompanyBottomEn, 26);

		line2 = findViewById(R.id.v_line2);
		ViewUtils.setMarginLeft(line2, 30);
		ViewUtils.setMarginRight(line2, 30);
		ViewUtils.setHeight(line2, 1);
		ViewUtils.setMarginTop(line2, 34);

		tvPresent = (TextView) findViewById(R.id.tv_zcjt_present);
		ViewUtils.setMarginLeft(tvPresent, 30);
		ViewUtils.setMarginRight(tvPresent, 30);
		ViewUtils.setTextSize(tvPresent, 24);
		ViewUtils.setMarginTop(tvPresent, 34);
		// Multiplies line height by 1.3 and adds no extra spacing.
		tvPresent.setLineSpacing(0, 1.3f);

		swhzImageLayout = (RelativeLayout) findViewById(R.id.rlyt_swhz_img);
		ViewUtils.setHeight(swhzImageLayout, 82);
		ViewUtils.setMarginTop(swhzImageLayout, 96);

		bottomImage = (ImageView) findViewById(R.id.iv_bottom);
		ViewUtils.setHeight(bottomImage, 168);
		ViewUtils.setMarginTop(bottomImage, 55);

		swhzContentLayout = (LinearLayout) findViewById(R.id.llyt_swhz_content);

		// These views are sized once here and are not used afterwards, so they are not stored as
		// fields.
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		ViewUtils.setHeight(iv_left, 78);
		ViewUtils.setWidth(iv_left, 242);

		View v_line_1 = findViewById(R.id.v_line_1);
		ViewUtils.setWidth(v_line_1, 1);
		ViewUtils.setMarginLeft(v_line_1, 34);
		ViewUtils.setMarginRight(v_line_1, 38);

		ImageView iv_right = (ImageView) findViewById(R.id.iv_right);
		ViewUtils.setHeight(iv_right, 82);
		ViewUtils.setWidth(iv_right, 198);

		tvSwhzTitle = (TextView) findViewById(R.id.tv_swhz_title);
		ViewUtils.setMarginLeft(tvSwhzTitle, 30);
		ViewUtils.setMarginTop(tvSwhzTitle, 59);
		ViewUtils.setTextSize(tvSwhzTitle, 34);

		View v_line2 = findViewById(R.id.v_line_2);
		ViewUtils.setMarginLeft(v_line2, 30);
		ViewUtils.setMarginRight(v_line2, 30);
		ViewUtils.setMarginTop(v_line2, 37);
		ViewUtils.setHeight(v_line2, 1);

		tvSwhzContent = (TextView) findViewById(R.id.tv_swhz_content);
		ViewUtils.setMarginLeft(tvSwhzContent, 30);
		ViewUtils.setMarginTop(tvSwhzContent, 33);
		ViewUtils.setMarginRight(tvSwhzContent, 30);
		ViewUtils.setTextSize(tvSwhzContent, 24);
		tvSwhzContent.setLineSpacing(0, 1.3f);

	}

	@Override
	public void onDoubleClick() {
		super.onDoubleClick();
		
		if(scrollView != null){
			// Jumps straight back to the top, without animation.
			scrollView.scrollTo(0, 0);
		}
		
	}

	/**
	 * true shows the company views (adBackLayout, bottomBgLayout) and hides the three second-tab
	 * views. false does the opposite. The selected header gets 0xffffc000 and the other gets
	 * 0xff3c3c3c.
	 */
	public void switchTab(boolean isCompany) {
		if (isCompany) {
			tvCompany.setTextColor(0xffffc000);
			tvSwhz.setTextColor(0xff3c3c3c);

			adBackLayout.setVisibility(View.VISIBLE);
			bottomBgLayout.setVisibility(View.VISIBLE);

			swhzImageLayout.setVisibility(View.GONE);
			bottomImage.setVisibility(View.GONE);
			swhzContentLayout.setVisibility(View.GONE);

		} else {
			tvCompany.setTextColor(0xff3c3c3c);
			tvSwhz.setTextColor(0xffffc000);

			adBackLayout.setVisibility(View.GONE);
			bottomBgLayout.setVisibility(View.GONE);

			swhzImageLayout.setVisibility(View.VISIBLE);
			bottomImage.setVisibility(View.VISIBLE);
			swhzContentLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_zcjt:
			switchTab(true);
			break;

		case R.id.tv_swhz:
			switchTab(false);
			break;

		// Other ids, such as the title buttons, go to the base class.
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// 关于箩筐
		case -1170941:
			// msg.obj is cast before any check. A null reply shows the no-network view.
			GsonResponseObject.AboutLkResp resp = (GsonResponseObject.AboutLkResp) msg.obj;
			if (resp != null) {
				hideNotNet();
				// A reply whose status is not "0", or whose list is empty, hides the no-network
				// view but changes nothing else, so the layout's own text stays.
				if ("0".equals(resp.status) && resp.list != null
						&& resp.list.length != 0) {
					
					if(resp.list.length > 0){
						// details is always copied. title, subhead and name replace the layout
						// text only when they are non-empty.
						tvPresent.setText(resp.list[0].details);
						
						if(!TextUtils.isEmpty(resp.list[0].title)){
							tvCompany.setText(resp.list[0].title);
						}
						if(!TextUtils.isEmpty(resp.list[0].subhead)){
							tvCompanyBottomEn.setText(resp.list[0].subhead);
						}
						if(!TextUtils.isEmpty(resp.list[0].name)){
							tvCompanyBottom.setText(resp.list[0].name);
						}
						
						// The image is loaded only when img_path is non-empty. Otherwise
						// adTitleImage keeps its layout image. The options cache the image in
						// memory and on disk, stretch it to fit the view, and show the logo
						// drawable while loading, on failure or for an empty URI.
						if(!TextUtils.isEmpty(resp.list[0].img_path)){
					
						
						com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
						// 创建配置过得DisplayImageOption对象
						DisplayImageOptions options = new DisplayImageOptions.Builder()
								.cacheInMemory(true).cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
								.showImageOnFail(R.drawable.p_wo_gywm_logo).showImageForEmptyUri(R.drawable.p_wo_gywm_logo)
								.showImageOnLoading(R.drawable.p_wo_gywm_logo).build();
						
						imageLoader.displayImage(resp.list[0].img_path,
								adTitleImage, options);
						
						}
					}
					
						// The second tab's texts are filled only when the reply has at least two
						// entries.
						if(resp.list.length > 1){
							tvSwhzContent.setText(resp.list[1].details);
							if(!TextUtils.isEmpty(resp.list[1].title)){
								tvSwhz.setText(resp.list[1].title);
							}
							if(!TextUtils.isEmpty(resp.list[1].name)){
								tvSwhzTitle.setText(resp.list[1].name);
							}
						}
					

				}

			}else{
				
				showNotNet();
				
			}

			break;

		}
		return false;
	}

	@Override
	protected void reloadNet() {
		// A retry sends the about request again.
		requestAboutUs();
	}

}
