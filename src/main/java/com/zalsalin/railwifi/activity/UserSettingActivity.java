/*
 * Lets the user toggle three feature switches, pick phone or SD card storage and clear the image
 * disk cache, with settings stored through the AppConfigManager singleton. onCreate initialises
 * the manager and registers this activity as its listener, removed again in onDestroy, then
 * submits a CacheScanTask on the image loader's disk cache directory. Scan and clear results
 * arrive as ParallelEvent values in onEventMainThread, which updates the size label, shows toasts
 * and rescans after a clear. The initializing flag stays true while initViews sets the switches,
 * so states set during setup are not sent to statistics.
 */
package com.zalsalin.railwifi.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.data.AppConfigManager;
import com.zalsalin.railwifi.event.ParallelEvent;
import com.zalsalin.railwifi.task.CacheClearTask;
import com.zalsalin.railwifi.task.CacheScanTask;
import com.zalsalin.railwifi.task.TaskDispatcher;
import com.zalsalin.railwifi.utils.LogUtil;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.zalsalin.railwifi.view.switchbutton.SwitchButton;

import java.io.File;

public class UserSettingActivity extends TitleRootActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, AppConfigManager.SettingsListener {
	
	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
	
	/**
	 * Disk cache directory of the Universal Image Loader, used by both the scan and the clear
	 * tasks.
	 */
	File cacheDir;
	ImageView phoneIcon;
	ImageView sdcardIcon;
	RelativeLayout phonePathLayout;
	RelativeLayout sdcardPathLayout;
	RelativeLayout clearCacheLayout;
	TextView cacheSizeText;
	AppConfigManager settingsManager;
	/**
	 * Set when a clear task is submitted and reset on the CACHE_CLEAR event, so repeated taps do
	 * not queue another clear.
	 */
	boolean isClearing = false;
	/**
	 * True until initViews returns; onCheckedChanged reads it to skip statistics for switch states
	 * set during setup.
	 */
	private boolean initializing = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		settingsManager = AppConfigManager.getInstance();
		settingsManager.init();
		// Paired with removeListener in onDestroy, so the manager stops calling back into this
		// activity once it is destroyed.
		settingsManager.addListener(this);
		
		cacheDir = com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache().getDirectory();
		// The scan runs through TaskDispatcher and its size arrives later as a CACHE_SCAN_DU
		// event; until then the label shows the 0B set in initViews.
		TaskDispatcher.getInstance().submit(new CacheScanTask(306610977L, cacheDir));
		
		setTitleText("设置");
		setTitleBarColor(0xFFEEEEEE);
		hideRightButton();
		
		initViews();
		
		initializing = false;
	}
	
	protected void initViews() {
		TextView viewText = null;
		View v = null;
		RelativeLayout rlyt = null;
		
		viewText = (TextView) this.findViewById(R.id.tv_net_title);
		ViewUtils.setTextSize(viewText, 22);
		ViewUtils.setMarginTop(viewText, 42);
		ViewUtils.setMarginLeft(viewText, 36);
		ViewUtils.setMarginBottom(viewText, 12);
		
		v = this.findViewById(R.id.v_line1);
		ViewUtils.setHeight(v, 1);
		ViewUtils.setMarginLeft(v, 36);
		ViewUtils.setMarginRight(v, 36);
		
		rlyt = (RelativeLayout) this.findViewById(R.id.rlyt_video_audio);
		ViewUtils.setMarginLeft(rlyt, 36);
		ViewUtils.setMarginRight(rlyt, 36);
		ViewUtils.setHeight(rlyt, 76);
		
		viewText = (TextView) this.findViewById(R.id.tv_video_audio);
		ViewUtils.setTextSize(viewText, 32);
		SwitchButton button = (SwitchButton) this.findViewById(R.id.sb_video_audio);
		// setupSwitch attaches the listener before setChecked, so a state change here calls
		// onCheckedChanged, which writes the same value back to the manager without a statistics
		// event.
		setupSwitch(button);
		button.setChecked(settingsManager.isVideoAudioEnabled());
		
		v = this.findViewById(R.id.v_line2);
		ViewUtils.setHeight(v, 1);
		ViewUtils.setMarginLeft(v, 36);
		ViewUtils.setMarginRight(v, 36);
		
		rlyt = (RelativeLayout) this.findViewById(R.id.rlyt_down);
		ViewUtils.setMarginLeft(rlyt, 36);
		ViewUtils.setMarginRight(rlyt, 36);
		ViewUtils.setHeight(rlyt, 76);
		
		viewText = (TextView) this.findViewById(R.id.tv_down);
		ViewUtils.setTextSize(viewText, 32);
		button = (SwitchButton) this.findViewById(R.id.sb_down);
		setupSwitch(button);
		button.setChecked(settingsManager.isDownloadEnabled());

		
		v = this.findViewById(R.id.v_line3);
		ViewUtils.setHeight(v, 20);
		
		rlyt = (RelativeLayout) this.findViewById(R.id.rlyt_hanhan);
		ViewUtils.setMarginLeft(rlyt, 36);
		ViewUtils.setMarginRight(rlyt, 36);
		ViewUtils.setHeight(rlyt, 76);
		
		viewText = (TextView) this.findViewById(R.id.tv_hanhan);
		ViewUtils.setTextSize(viewText, 32);
		button = (SwitchButton) this.findViewById(R.id.sb_hanhan);
		setupSwitch(button);
		button.setChecked(settingsManager.isHanhanEnabled());
		
		v = this.findViewById(R.id.v_line4);
		ViewUtils.setHeight(v, 20);
		

		viewText = (TextView) this.findViewById(R.id.tv_down_path);
		ViewUtils.setTextSize(viewText, 22);
		ViewUtils.setMarginTop(viewText, 42);
		ViewUtils.setMarginLeft(viewText, 36);
		ViewUtils.setMarginBottom(viewText, 12);
		
		v = this.findViewById(R.id.v_line5);
		ViewUtils.setHeight(v, 1);
		ViewUtils.setMarginLeft(v, 36);
		ViewUtils.setMarginRight(v, 36);
		
		phonePathLayout = (RelativeLayout) this.findViewById(R.id.rlyt_path_phone);
		ViewUtils.setMarginLeft(phonePathLayout, 36);
		ViewUtils.setMarginRight(phonePathLayout, 36);
		ViewUtils.setHeight(phonePathLayout, 76);
		
		viewText = (TextView) this.findViewById(R.id.tv_path_phone);
		ViewUtils.setTextSize(viewText, 32);
		phoneIcon = (ImageView) this.findViewById(R.id.sb_path_phone);
		phonePathLayout.setOnClickListener(this);
		
		
		v = this.findViewById(R.id.v_line6);
		ViewUtils.setHeight(v, 1);
		ViewUtils.setMarginLeft(v, 36);
		ViewUtils.setMarginRight(v, 36);
		
		sdcardPathLayout = (RelativeLayout) this.findViewById(R.id.rlyt_path_sdcard);
		ViewUtils.setMarginLeft(sdcardPathLayout, 36);
		ViewUtils.setMarginRight(sdcardPathLayout, 36);
		ViewUtils.setHeight(sdcardPathLayout, 76);
		
		viewText = (TextView) this.findViewById(R.id.tv_path_sdcard);
		ViewUtils.setTextSize(viewText, 32);
		sdcardIcon = (ImageView) this.findViewById(R.id.sb_path_sdcard);
		sdcardPathLayout.setOnClickListener(this);
		
		// Without an SD card the storage row is hidden from the start; onSdcardAvailableChanged
		// can show it again later.
		if (!settingsManager.isSdcardAvailable()) {
			sdcardPathLayout.setVisibility(View.GONE);
		}
		
		
		v = this.findViewById(R.id.v_line7);
		ViewUtils.setHeight(v, 1);
		ViewUtils.setMarginLeft(v, 36);
		ViewUtils.setMarginRight(v, 36);
		
		clearCacheLayout = (RelativeLayout) this.findViewById(R.id.rlyt_clear_cach);
		clearCacheLayout.setOnClickListener(this);
		ViewUtils.setMarginTop(clearCacheLayout, 20);
		ViewUtils.setHeight(clearCacheLayout, 76);
		
		ViewUtils.setMarginLeft((ImageView) this.findViewById(R.id.iv_clearcach_tag), 30);
		
		viewText = (TextView) this.findViewById(R.id.tv_clearcach_title);
		ViewUtils.setMarginLeft(viewText, 36);
		ViewUtils.setTextSize(viewText, 32);
		
		cacheSizeText = (TextView) this.findViewById(R.id.tv_clearcach_tip);
		cacheSizeText.setText("0B");
		ViewUtils.setMarginRight(cacheSizeText, 36);
		ViewUtils.setTextSize(cacheSizeText, 28);
		
		// Marks the stored storage choice once all views exist: the phone icon for phone storage,
		// otherwise the SD card icon.
		updateSdcardVisibility(settingsManager.isPhoneStorage());
	}
	
	private void setupSwitch(SwitchButton button) {
		ViewUtils.setHeight(button, 56);
		ViewUtils.setWidth(button, 94);
		ViewUtils.setPadding(button, 10, 4, 10, 4);
		button.setOnCheckedChangeListener(this);
	}
	
	/**
	 * Shows one mark for the selected storage; the SD card icon only changes while a card is
	 * available, so with no card it keeps its current visibility.
	 */
	private void updateSdcardVisibility(boolean isPhone) {
		if (phoneIcon != null) {
			phoneIcon.setVisibility(isPhone ? View.VISIBLE : View.GONE);
		}
		
		if (sdcardIcon != null) {
			
			if (settingsManager.isSdcardAvailable()) {
				sdcardIcon.setVisibility(isPhone ? View.GONE : View.VISIBLE);
			}
		}
		
	}
	
	@Override
	public int subContentViewId() {
		return R.layout.activity_user_setting;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (settingsManager != null) {
			settingsManager.removeListener(this);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton view, boolean isChecked) {
		switch (view.getId()) {
		case R.id.sb_video_audio:
			LogUtil.log("UserSettingActivity", "sb_video_audio");
			settingsManager.setVideoAudioEnabled(isChecked);
			// Statistics record only changes made after setup; the third switch below saves its
			// value without any event.
			if(!initializing)
				StatisticsUtils.onEvent(this, "pc_setup", isChecked ? "11" : "12");
			break;
		case R.id.sb_down:
			LogUtil.log("UserSettingActivity", "sb_down");
			settingsManager.setDownloadEnabled(isChecked);
			if(!initializing)
				StatisticsUtils.onEvent(this, "pc_setup", isChecked ? "21" : "22");
			
			break;
		case R.id.sb_hanhan:
			LogUtil.log("UserSettingActivity", "sb_hanhan");
			settingsManager.setHanhanEnabled(isChecked);
			break;
		}
	}
	
	@Override
	public void onSdcardAvailableChanged(boolean isSdcardUseable) {
		// When the card returns only its row reappears and the stored choice is left alone; when
		// it goes away, the choice is forced back to phone storage and both SD card views are
		// hidden.
		if (isSdcardUseable == true) {
			sdcardPathLayout.setVisibility(View.VISIBLE);
		} else {
			phoneIcon.setVisibility(View.VISIBLE);
			settingsManager.setPhoneStorage(true);
			sdcardPathLayout.setVisibility(View.GONE);
			sdcardIcon.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Handles ParallelEvent values from the scan and clear tasks and ignores other argument types;
	 * the scan payload is used directly as the label text.
	 */
	public void onEventMainThread(Object arg) {
        if (arg instanceof ParallelEvent) {
        	ParallelEvent event = (ParallelEvent)arg;
        	switch(event) {
        		case CACHE_SCAN_DU:
        			cacheSizeText.setText(event.getPayload());
        			break;
        		case CACHE_CLEAR:
        			MainApplication.showToast(R.drawable.qjts_01, "清空完毕");
        			// A finished clear starts a new scan with the same task id as the startup
        			// scan, so the label shows the remaining cache size, and then allows the next
        			// clear.
        			TaskDispatcher.getInstance().submit(new CacheScanTask(306610977L, cacheDir));
        			isClearing = false;
        			break;
        		case RECORD_CLEAR:
        			MainApplication.showToast(R.drawable.qjts_01, "清理成功");
        			break;
        	}
        }
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlyt_path_phone:
			// Storage picks are saved and logged at once; the two icons act as a single selection
			// mark.
			StatisticsUtils.onEvent(this, "pc_setup", "31");
			phoneIcon.setVisibility(View.VISIBLE);
			sdcardIcon.setVisibility(View.GONE);
			settingsManager.setPhoneStorage(true);
			break;
		case R.id.rlyt_path_sdcard:
			StatisticsUtils.onEvent(this, "pc_setup", "32");
			phoneIcon.setVisibility(View.GONE);
			sdcardIcon.setVisibility(View.VISIBLE);
			settingsManager.setPhoneStorage(false);
			break;
		case R.id.rlyt_clear_cach:
			// Only one clear runs at a time; further taps are ignored until the CACHE_CLEAR event
			// resets isClearing.
			if (isClearing == false) {
				isClearing = true;
				StatisticsUtils.onEvent(this, "pc_setup", "41");
				if (cacheSizeText != null) {
					cacheSizeText.setText("正在清空缓存");
				}
				TaskDispatcher.getInstance().submit(new CacheClearTask(306610978L, cacheDir));
			}
			break;
		default:
			super.onClick(v);
			break;
		}
	}
}
