/*
 * Sends one share per launch to Weibo, QQ, QZone or WeChat, picked by the share_flag intent extra,
 * with the content from a JSON ShareParams extra. Shares that need an image load it with Universal
 * Image Loader and continue in callback objects handed this activity, while QQ and QZone requests
 * are posted to the handler as task objects. Results come back through onActivityResult,
 * onNewIntent or onResponse, which use the stored shareFlag to pick the SDK. detectInstalledApps
 * runs before any share so hasQq is set when shareToQq chooses its path.
 */
package com.zalsalin.railwifi.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.share.ShareChannel;
import com.zalsalin.railwifi.share.ShareParams;
import com.zalsalin.railwifi.share.ShareUtils;
import com.zalsalin.railwifi.utils.ImageUtils;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.statistics.agent.StatisticsLogger;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FakeShareActivity extends Activity implements IWeiboHandler.Response, Handler.Callback {

	IWeiboShareAPI weiboApi;
	Tencent tencentApi;
	
	/**
	 * Set to true by detectInstalledApps when the matching package is installed; false otherwise.
	 */
	private boolean hasWeibo = false;
	private boolean hasWeChat = false;
	private boolean hasQq = false;

	/**
	 * Kept from the launch intent so onNewIntent can route a returning intent to the same SDK; 0
	 * matches no case.
	 */
	private int shareFlag = 0;
	
	Handler handler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("xx", "onCreate:"+this);
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fake_share);
		
		detectInstalledApps();
		
		// Created in onCreate, so posted share tasks run on the main thread; handleMessage returns
		// false, so only posted Runnables do anything.
		handler = new Handler(this);
		
		String json = this.getIntent().getStringExtra("share_params");
		ShareParams params = null;
		// A missing or empty extra leaves params null, and no share is started at all.
		if (!TextUtils.isEmpty(json)) {
			params = new Gson().fromJson(json, ShareParams.class);
		}
		shareFlag = this.getIntent().getIntExtra("share_flag", 0);
		if(params != null){
			switch(shareFlag) {
			case 1: // Sina Weibo
				weiboApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
				weiboApi.registerApp();
				// 接收微客户端博客请求的数据
				if (savedInstanceState != null) {
					// Only on recreation with saved state is the launch intent replayed as a Weibo
					// response.
					weiboApi.handleWeiboResponse(getIntent(), this);
				}
				shareToWeibo(params);
				break;
			case 2: // QQ
				if(tencentApi == null){
					tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", this);
				}
				if (savedInstanceState != null) {
					Tencent.handleResultData(getIntent(), qqListener );
				}
				shareToQq(params);
				break;
				
			case 3: // QZone
				if(tencentApi == null){
					tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", this);
				}
				Tencent.handleResultData(getIntent(), qqListener );
				shareToQzone(params);
				break;

			case 4: // WeChat friend
			case 5: // WeChat timeline
				// Flag 5 shares to the timeline and flag 4 to a friend; both take the same path
				// otherwise.
				boolean isTimesAive = false;
				if(shareFlag == 5){
					isTimesAive = true;
				}
				shareToWeChat(params, isTimesAive);
				break;
			default:
				break;
			}
		}
	}

	private void shareToWeChat(ShareParams params, boolean isTimesAive){
		IWXAPI api = WXAPIFactory.createWXAPI(this.getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");
		// Caches on disc and decodes as RGB_565, two bytes per pixel; WxShareImageCallback gets
		// the registered api and performs the send once the image is loaded.
		final DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheOnDisc()
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
		ImageLoader mImageLoader = ImageLoader.getInstance();
		mImageLoader.loadImage(params.getImageUrl(), options, new WxShareImageCallback(FakeShareActivity.this, params, isTimesAive, api));
		//image可以是网络的url，也可以是本地图片文件路径。
	}

	/**
	 * A null input gives just the current millisecond count; otherwise the count is appended
	 * directly, for example "img" becomes "img" followed by the digits.
	 */
	private String appendTimestamp(String str) {
		if(str == null){
			return String.valueOf(System.currentTimeMillis());
		}else{
			return str+System.currentTimeMillis();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		Log.i("xx", "onDestroy:"+this);
		// tencentApi is created only for flags 2 and 3, so other shares skip the release.
		if (tencentApi != null) {
			tencentApi.releaseResource();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("xx", "onActivityResult:"+this);
		// QQ / QZone share request codes
		if (requestCode == 10103
				|| requestCode == 10104) {
			Tencent.onActivityResultData(requestCode, resultCode, data,qqListener);
		}
		// Request code 765 closes the activity regardless of resultCode.
		if(requestCode == 765){
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Log.i("xx", "onNewIntent:"+this);
		super.onNewIntent(intent);
		switch(shareFlag) {
		case 1:
			// weiboApi exists only when onCreate took the flag 1 path, which is the only time this
			// case matches.
			weiboApi.handleWeiboResponse(intent, this);
			break;
		case 2:
		case 3:
			Tencent.handleResultData(intent, qqListener);
			break;
		default:
			break;
		}
	}

	private void shareToWeibo(ShareParams params) {
		
		if (params != null) {
			WeiboMultiMessage weiboMessage = new WeiboMultiMessage();// 初始化微博的分享消息

			TextObject textObject = new TextObject();
			// An empty target gives "" and appendChannel leaves it empty; otherwise a leading
			// space separates it, so "a?b=1" becomes " a?b=1&channel=xlwb".
			String targetUrl = TextUtils.isEmpty(params.getTargetUrl()) ? "" : " "+params.getTargetUrl();
			
			targetUrl = appendChannel(targetUrl, "xlwb");	
			textObject.title = params.getTitle();
			// With a non-empty target the text ends in two spaces plus the URL, because targetUrl
			// already starts with a space.
			textObject.text = "#箩筐#" + params.getContent() + " "+ targetUrl;
			weiboMessage.textObject = textObject;
			
			final DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheOnDisc()
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
			
			ImageLoader mImageLoader = ImageLoader.getInstance();
			mImageLoader.loadImage(params.getImageUrl(), options, new WeiboShareImageCallback(FakeShareActivity.this, weiboMessage));
			//image可以是网络的url，也可以是本地图片文件路径。
		}
		
	}
	
	private void shareToQq(ShareParams params){
		
		if(params != null){
			
			String title = params.getContent();
			String targetUrl = appendChannel(params.getTargetUrl(),"qqkj");
			String summary = params.getTitle();
			String imageUrl = params.getImageUrl();
			String appName = MainApplication.getInstance().getString(R.string.app_name);
			String callbackUrl = params.getTargetUrl();
			
            Bundle bundle = new Bundle();
            bundle.putInt("req_type", 1);
            bundle.putString("title", title);// 分享的标题
            bundle.putString("summary", summary);// 分享的内容摘要
            bundle.putString("targetUrl", targetUrl);// 这条分享消息被好友点击后的跳转URL。
            // With QQ installed the image is loaded first and an empty imageUrl means no share is
            // posted; otherwise the URL goes in as a one-item list and QqShareTask is posted
            // without loading.
            if(hasQq){
	            loadImageAndShare(bundle, imageUrl, false);
            }else{
            	ArrayList<String> list = new ArrayList<String>();
            	list.add(imageUrl);
            	bundle.putStringArrayList("imageUrl", list);
            	handler.post(new QqShareTask(this, bundle));
            }
		}
	}
	
	private void shareToQzone(ShareParams params){
		
		if(params != null){
			
			String title = params.getContent();
			String targetUrl = appendChannel(params.getTargetUrl(), "qq");
			String summary = params.getTitle();
			String imageUrl = params.getImageUrl();
			String appName = MainApplication.getInstance().getString(R.string.app_name);
			String callbackUrl = params.getTargetUrl();
			
            final Bundle bundle = new Bundle();
            bundle.putInt("req_type", 1);
            bundle.putString("title", title);
            bundle.putString("summary", summary);
            bundle.putString("targetUrl", targetUrl);// 跳转URL。
            bundle.putString("imageUrl", imageUrl);
            bundle.putString("appName", appName);
            // The default image URL is posted as a single string without loading it first.
            if(!TextUtils.isEmpty(imageUrl) && imageUrl.equals(ShareUtils.defaultImageUrl)){
            	postShareBundle(bundle, ShareUtils.defaultImageUrl, true);
            }else{
            	loadImageAndShare(bundle, imageUrl, true);
            }
		}
	}

	/**
	 * An empty URL returns without sending anything; isSingle is passed to QqImageLoadCallback
	 * unchanged.
	 */
	private void loadImageAndShare(final Bundle bundle, String imageUrl, boolean isSingle) {
		if(!TextUtils.isEmpty(imageUrl)){
			ImageLoader.getInstance().loadImage(imageUrl, new QqImageLoadCallback(this, bundle, isSingle));
		}
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		Log.i("XXX", "onResponse:"+baseResp);
		switch (baseResp.errCode) {
			case 0: // ok
				Log.i("XXX", "sina onResponse ok");
				StatisticsLogger.logEvent("sina onResponse ok---showDownloadToast");
				MainApplication.showToast(R.drawable.qjts_01, "分享成功");
				ShareChannel.getInstance().reportSuccess();
				break;
			case 1: // cancelled
				Log.i("XXX", "sina onResponse cancel");
				StatisticsLogger.logEvent("sina onResponse cancel");
				break;
			case 2: // failed
				Log.i("XXX", "sina onResponse fail");
				break;
			default:
				break;
		}
		finish();
	}
	

	/**
	 * Field initializers run before onCreate, so this listener already exists when onCreate and
	 * the result callbacks pass it to Tencent.
	 */
	IUiListener qqListener = new QqShareListener(this);

	/**
	 * The imageUrl key holds a plain string for the single-image task and a one-item list for the
	 * image-list task, so each task reads the form it expects.
	 */
	final void postShareBundle(Bundle bundle, String imageUrl, boolean isSingle){
        if(isSingle){
        	bundle.putString("imageUrl", imageUrl);
        	handler.post(new QzoneShareTask(this, bundle)); 
        }else{
        	ArrayList<String> list = new ArrayList<String>();
        	list.add(imageUrl);
        	bundle.putStringArrayList("imageUrl", list);
        	handler.post(new QzoneImageListShareTask(this, bundle)); 
        }
	}

	/**
	 * BitmapFactory returns null when the resource cannot be decoded, and that null is returned as
	 * is.
	 */
	public static  Bitmap decodeResource(Activity activity, int id){
		
		Resources r = activity.getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(r, id);
        
        return bitmap;
	}
	
	/**
	 * Deletes depth-first and stops at the first child that fails, returning false; a path that
	 * does not exist is not a directory and its delete returns false.
	 */
	public static boolean deleteRecursively(File directory) {
		if (directory.isDirectory() == true) {
			String[] children = directory.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteRecursively(new File(directory,
						children[i]));
				if (!success) {
					return false;
				}
			}
		}

		return directory.delete();
	}

	private String saveBitmapToFile(Bitmap mBitmap) {
		// Both target sizes are min(width, height), so an 800x600 bitmap is asked for 600 by 600.
		mBitmap = ImageUtils.centerCrop(mBitmap, Math.min(mBitmap.getWidth(), mBitmap.getHeight()), Math.min(mBitmap.getWidth(), mBitmap.getHeight()));
		String path = "";
		Log.e("", "保存图片");
		File file = new File(Environment.getExternalStorageDirectory().getPath()+"/.railwifi/shareimg");
		// The whole share image folder is wiped before each save, so only the newest image stays;
		// the result of the wipe is ignored and mkdirs recreates the folder.
		deleteRecursively(file);
		if (!file.exists()) {
			file.mkdirs();
		}
		File mediaFile = new File(file, "Rail" + System.currentTimeMillis()
				+ ".png");
		if (mediaFile.exists()) {
			mediaFile.delete();
		}

		try {
			FileOutputStream fos = new FileOutputStream(mediaFile);

			try {
				// PNG is lossless, so the quality value 100 has no effect; the finally block
				// closes the stream even if compress or flush throws.
				mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
			} finally {
				fos.close();
			}

			Log.i("", "已经保存");
			path = mediaFile.getAbsolutePath();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Returns "" when the file could not be opened or written.
		return path;
	}


	/**
	 * Only currently installed packages are listed.
	 */
	public void detectInstalledApps() {

		// Scans every installed package once; flags are only ever set to true here, never reset.
		List<PackageInfo> packages = getPackageManager()
				.getInstalledPackages(0);
		for (int i = 0; i < packages.size(); i++) {
			PackageInfo packageInfo = packages.get(i);
			if (packageInfo.packageName.equals("com.sina.weibo")) {
				hasWeibo = true;
			}
			if (packageInfo.packageName.equals("com.tencent.mm")) {
				hasWeChat = true;
			}
			if (packageInfo.packageName.equals("com.tencent.mobileqq")) {
				hasQq = true;
			}
		}
	}

	
	/**
	 * A URL with a "?" gets "&channel=", any other gets "?channel=", so "a" with "qq" becomes
	 * "a?channel=qq"; null or empty input is returned unchanged.
	 */
	public String appendChannel(String url, String channel){
		if(!TextUtils.isEmpty(url)){
			if(url.indexOf("?") > -1){
				return url+"&channel="+channel;
			}else{
				return url+"?channel="+channel;
			}
		}else{
			return url;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each lifecycle step is reported to StatisticsUtils right after the base call.
		StatisticsUtils.onActivityResume(this);
		Log.i("xx", "onResume:"+this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		StatisticsUtils.onActivityStop(this);
		Log.i("xx", "onStop:"+this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		StatisticsUtils.onActivityPause(this);
	}
}
