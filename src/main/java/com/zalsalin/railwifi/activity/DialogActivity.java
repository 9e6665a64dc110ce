/*
 * Shows download confirmation dialogs. With dialog_type "item", it reads a serialized download
 * bean and either queues it directly or, on a mobile network with no download of that type
 * running, asks the user first. Any other type shows a prompt about continuing game downloads. Any
 * exception dismisses the dialog and finishes.
 */
package com.zalsalin.railwifi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.dialog.DialogUtils;
import com.zalsalin.railwifi.download.DownloadItem;
import com.zalsalin.railwifi.download.DownloadManager;
import com.zalsalin.railwifi.download.DownloadType;
import com.zalsalin.railwifi.utils.NetworkUtils;

import java.util.List;

public class DialogActivity extends Activity {
	DownloadItem.DownLoadItemBean item;
	private String dialogType = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fake_share);

		dialogType = getIntent().getStringExtra("dialog_type");

		try{
			if(!TextUtils.isEmpty(dialogType)&&dialogType.equals("item")){
				item = (DownloadItem.DownLoadItemBean)getIntent().getSerializableExtra("bean");
				// A missing bean finishes at once without showing a dialog.
				if(item==null){
					finish();
				}else{
					handleItemDownload();
				}
			}else{
				handleGameDownloadPrompt();

			}
		}catch (Exception e){
			DialogUtils.dismiss();
			finish();
		}

	}
	private void handleItemDownload(){
		if( NetworkUtils.isMobileNetwork(this)){
			// 手机网络下，该类型没有下载任务时先提示用户确认
			if(!DownloadManager.getInstance().isDownloading(item.type)){
				DialogUtils.reset();
				DialogUtils.dismiss();
				String message = "当前为手机网络，";
				if(item.type == DownloadType.APP_GAME){
					message+="确认下载游戏";
				}else if(item.type == DownloadType.TVSERIAL){
					message+="确认下载电视剧";
				}else if(item.type == DownloadType.APP){
					// App downloads replace the whole message with the prefix plus the item name,
					// giving prefix, name and question mark. Unlisted types get only the prefix
					// and the question mark.
					message ="当前为手机网络，"+item.name;
				}else if(item.type == DownloadType.BOOK){
					message+="确认下载电子书";
				}
				message+="?";
				DialogUtils.show(this, true, "",message, 
						"容我三思","有钱任性", new DownloadConfirmListener(this),new DownloadCancelListener(this),new DownloadDismissListener(this));
			}else{
				DownloadManager.getInstance().addTask(item);
				finish();
			}
		}else{
			DownloadManager.getInstance().addTask(item);
			finish();
		}
	}
	private void handleGameDownloadPrompt(){
		// The task list is read once and handed to both confirm listeners.
		final List<DownloadItem.DownLoadItemBean> lst2 = DownloadManager.getInstance().getDownloadTasks();
		DialogUtils.reset();
		DialogUtils.dismiss();
		// A missing sum_bytes extra shows up as "null" in the size text.
		DialogUtils.show(this, true, "","当前为手机网络，有游戏下载任务，是否继续下载？( "+getIntent().getStringExtra("sum_bytes")+"M )", 
				"容我三思","有钱任性", new GameDownloadConfirmListener(this,lst2),new TvDownloadConfirmListener(this,lst2),new SumBytesDismissListener(this));
		Log.i("xx", "dialog.isshowing:"+DialogUtils.isShowing());
		// If no dialog is showing, the activity finishes instead of staying open with nothing on
		// screen.
		if(!DialogUtils.isShowing()) {
			finish();
		}else{
			Log.i("xx","dialog.isshowing");
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		Log.i("xx", "DialogActivity.onStart");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		Log.i("xx", "DialogActivity.onStop");
	}
}
