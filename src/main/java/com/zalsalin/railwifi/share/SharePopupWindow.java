/*
 * Shows a full-width dialog at the bottom of the screen with five share targets. Construction
 * inflates the layout, sets this object as each icon's click listener and runs search, which sets
 * install flags from the device's package list. A tap logs an event with a per-target code, then
 * starts FakeShareActivity with the parameters as JSON and an integer share_flag, but only if the
 * required flag is set and parameters exist. If the flag is missing, a toast is shown instead. The
 * dialog is dismissed after every tap. The static share method builds the parameters, fills
 * eventName and objId, and shows the dialog.
 */
package com.zalsalin.railwifi.share;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.FakeShareActivity;
import com.zalsalin.railwifi.utils.ZalsalinClickAgentWrapper;
import com.google.gson.Gson;

import java.util.List;

public class SharePopupWindow extends Dialog implements
		View.OnClickListener {

	private ImageView tv_wxcircle;
	private ImageView tv_wechat;
	private ImageView tv_sina_weibo;
	private ImageView tv_qq;
	private ImageView tv_qzone;
	/**
	 * hasWX gates both tv_wxcircle and tv_wechat, and hasQQ gates both tv_qq and tv_qzone; search
	 * only ever sets them to true.
	 */
	private boolean hasWB = false, hasWX = false, hasQQ = false;
	private Context mContext;
	/**
	 * Both are set by share after construction and before show; a dialog built directly through a
	 * constructor logs null for both on click.
	 */
	String objId;
	String eventName;

	
	/**
	 * Null when the one-argument constructor is used, in which case a click only logs, maybe
	 * toasts, and dismisses.
	 */
	private ShareParams gParams;

	/**
	 * share passes this as the image URL of every ShareParams it builds.
	 */
	static String logoPath = "http://img.railshare.example:8080/images/logo/logo.png";

	public SharePopupWindow(Context context) {
		
		super(context, R.style.dialog_info);
		mContext = context;
		initView(context);
		this.search();
	}

	public SharePopupWindow(Context context, ShareParams params) {
		// The chained constructor finishes view setup and search before gParams is assigned;
		// params are read only on click, so this order is fine.
		this(context);
		this.gParams = params;
	}

	private void initView(Context context) {

		View view = LayoutInflater.from(context).inflate(
				R.layout.my_share_layout, null);
		
		tv_wxcircle = (ImageView) view.findViewById(R.id.tv_wxcircle);
		tv_wechat = (ImageView) view.findViewById(R.id.tv_wechat);
		tv_sina_weibo = (ImageView) view.findViewById(R.id.tv_sina_weibo);
		tv_qq = (ImageView) view.findViewById(R.id.tv_qq);
		tv_qzone = (ImageView) view.findViewById(R.id.tv_qzone);

		setContentView(view);

		Window dialogWindow = this.getWindow();
		// With the width set to MATCH_PARENT below, the bottom and left gravity anchors the dialog
		// across the full bottom edge.
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
		lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;

		// The changed attributes take effect only once written back to the window.
		dialogWindow.setAttributes(lp);

		tv_wxcircle.setOnClickListener(this);
		tv_wechat.setOnClickListener(this);
		tv_sina_weibo.setOnClickListener(this);
		tv_qq.setOnClickListener(this);
		tv_qzone.setOnClickListener(this);
		this.search();
	}
	
	@Override
	public void onClick(View v) {
		// Event codes and share_flag values per target: tv_wxcircle "2"/5, tv_wechat "1"/4,
		// tv_sina_weibo "3"/1, tv_qq "4"/2, tv_qzone "5"/3.
		switch (v.getId()) {
		case R.id.tv_wxcircle:
			ZalsalinClickAgentWrapper.onEvent(mContext, eventName, objId, "2");
			if(hasWX){
				if (gParams != null) {
					Intent i = new Intent(mContext, FakeShareActivity.class);
					// ShareParams travels to FakeShareActivity as a Gson JSON string under
					// share_params.
					i.putExtra("share_params", new Gson().toJson(gParams));
					i.putExtra("share_flag", 5);
					mContext.startActivity(i);
				}
			}else{
				MainApplication.showCommonToast(mContext, R.drawable.qjts_03, "请安装客户端");
			}
			// Dismisses in both branches, so a tap always closes the dialog, whether or not a
			// share started.
			dismiss();
			break;
		case R.id.tv_wechat:
			ZalsalinClickAgentWrapper.onEvent(mContext, eventName, objId, "1");
			if(hasWX){
				if (gParams != null) {
					Intent i = new Intent(mContext, FakeShareActivity.class);
					i.putExtra("share_params", new Gson().toJson(gParams));
					i.putExtra("share_flag", 4);
					mContext.startActivity(i);
				}
			}else{
				MainApplication.showCommonToast(mContext, R.drawable.qjts_03, "请安装客户端");
			}
			dismiss();
			break;
		case R.id.tv_sina_weibo:
			ZalsalinClickAgentWrapper.onEvent(mContext, eventName, objId, "3");
			
			// This target checks no install flag, only that parameters exist.
			if (gParams != null) {
				Intent i = new Intent(mContext, FakeShareActivity.class);
				i.putExtra("share_params", new Gson().toJson(gParams));
				i.putExtra("share_flag", 1);
				mContext.startActivity(i);
			}
			
			dismiss();
			break;
		case R.id.tv_qq:
			ZalsalinClickAgentWrapper.onEvent(mContext, eventName, objId, "4");
			if(hasQQ){
				if (gParams != null) {
					Intent i = new Intent(mContext, FakeShareActivity.class);
					i.putExtra("share_params", new Gson().toJson(gParams));
					i.putExtra("share_flag", 2);
					mContext.startActivity(i);
				}
			}else{
				MainApplication.showCommonToast(mContext, R.drawable.qjts_03, "请安装客户端");
			}
			dismiss();
			break;
		case R.id.tv_qzone:
			ZalsalinClickAgentWrapper.onEvent(mContext, eventName, objId, "5");
			
			if(hasQQ){
				if (gParams != null) {
					Intent i = new Intent(mContext, FakeShareActivity.class);
					i.putExtra("share_params", new Gson().toJson(gParams));
					i.putExtra("share_flag", 3);
					mContext.startActivity(i);
				}
			}else{
				MainApplication.showCommonToast(mContext, R.drawable.qjts_03, "请安装客户端");
			}
			dismiss();
			break;

		}
	}
	/**
	 * 查询是否安装微信，微博，qq
	 */
	public void search() {
		// Counts non-system apps and updated system apps. Only currently installed packages
		// are listed. Flags are only ever set to true, so calling
		// search again never clears one.
		List<PackageInfo> packages = mContext.getPackageManager()
				.getInstalledPackages(0);
		// With flags 0, each PackageInfo carries only basic fields, and applicationInfo is what
		// the filter below reads.
		for (int i = 0; i < packages.size(); i++) {
			PackageInfo packageInfo = packages.get(i);
			// 过滤掉系统程序（更新过的系统程序除外）
			if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0
					|| (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {

				// 微博
				if ("com.sina.weibo".equals(packageInfo.packageName)) {
					hasWB = true;
				}
				// 微信
				if ("com.tencent.mm".equals(packageInfo.packageName)) {
					hasWX = true;
				}

				// QQ
				if ("com.tencent.mobileqq".equals(packageInfo.packageName)) {
					hasQQ = true;
				}

			}
		}

	}
	
	/**
	 * Builds ShareParams from the content, title and target URL, with logoPath and
	 * R.drawable.share as the image, and sets eventName and objId before show so every click logs
	 * them.
	 */
	public static void share(Context context, String shareContent, final String shareTitle, final String shareTargetUrl, final String shareImageUrl, final int shareImageId, final String eventName, final String objId) {
		ShareParams params = new ShareParams(shareContent, shareTitle, shareTargetUrl, logoPath, R.drawable.share);
		
		SharePopupWindow shareWindow = new SharePopupWindow(context, params);
		shareWindow.eventName = eventName;
		shareWindow.objId = objId;
		shareWindow.show();
		
	}
}
