/*
 * Runs the download management screen: a storage header with a space warning, a tab group that
 * switches between downloading and downloaded fragments, two sort buttons and a title-bar edit
 * button. initViews builds everything once from onCreate, shows the downloading fragment, restores
 * the new-download prompt from preferences and may jump to the downloaded tab. The two
 * onEventMainThread methods follow the greenrobot EventBus naming, so they run on the main thread
 * and refresh the space labels, prompt image and title button. The rightBtnStatus field holds the
 * edit state between them and onClick, which toggles it and posts
 * DownloadedFragment.DownloadEditEvent values.
 */
package com.zalsalin.railwifi.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.download.DownloadEvent;
import com.zalsalin.railwifi.download.DownloadManager;
import com.zalsalin.railwifi.event.DoubleClickEvent;
import com.zalsalin.railwifi.fragment.DownloadedFragment;
import com.zalsalin.railwifi.fragment.DownloadingFragment;
import com.zalsalin.railwifi.fragment.DownloadingFragmentSortByType;
import com.zalsalin.railwifi.utils.StorageUtils;
import com.zalsalin.railwifi.utils.ViewUtils;

import de.greenrobot.event.EventBus;

public class DownloadManageActivity extends TitleRootActivity {
	private TextView availableSpaceView;
	private TextView totalSpaceView;
	private TextView spaceWarningView;
	private TextView sortTimeView;
	private TextView sortTypeView;
	private TextView allStartView;
	private TextView allPauseView;

	ImageView promptImage;
	public boolean openDownloadedTab = false;
	
	/**
	 * Edit-button states. BTN_STATUS_HIDE is never stored in rightBtnStatus here; it only arrives
	 * as an event asking for the button to be hidden.
	 */
	public static enum RightBtnStatus{
		BTN_STATUS_EDIT,
		BTN_STATUS_COMPLETE,
		BTN_STATUS_HIDE,
	}
	/**
	 * Starts as EDIT even though initViews hides the button, so the first press after it is shown
	 * enters edit mode.
	 */
	private RightBtnStatus rightBtnStatus = RightBtnStatus.BTN_STATUS_EDIT;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initViews();
	}

	private void initViews() {
		setTitleText("下载管理");
		setTitleTextColor(-12829636);
		setLeftButtonBackground(R.drawable.dy_dbt_fh);
		setTitleBarColor(-1118482);
		
		// The label is set before hiding so the button already reads as edit when a download event
		// shows it again.
		setRightButtonText("编辑");
		hideRightButton();

		availableSpaceView = (TextView) findViewById(R.id.tv_available_space);
		totalSpaceView = (TextView) findViewById(R.id.tv_total_space);
		spaceWarningView = (TextView) findViewById(R.id.tv_space_warning);
		sortTimeView = (TextView) findViewById(R.id.tv_sort_time);
		sortTypeView = (TextView) findViewById(R.id.tv_sort_type);
		allPauseView = (TextView) findViewById(R.id.tv_control_allpause);
		allStartView = (TextView) findViewById(R.id.tv_control_allstart);

		sortTypeView.setOnClickListener(this);
		sortTimeView.setOnClickListener(this);
		allStartView.setOnClickListener(this);
		allPauseView.setOnClickListener(this);

		ViewUtils.setTextSize(availableSpaceView, 30);
		ViewUtils.setHeight(availableSpaceView, 44);
		ViewUtils.setWidth(availableSpaceView, 40);
		ViewUtils.setWidth(totalSpaceView, 40);
		ViewUtils.setTextSize(totalSpaceView, 14);
		ViewUtils.setHeight(spaceWarningView, 8);
		ViewUtils.setWidth(spaceWarningView, 24);

		RadioGroup rgDownloadStatus = (RadioGroup) findViewById(R.id.rg_download_status);
		ViewUtils.setSize(findViewById(R.id.rb_downloading), 162, 54);
		ViewUtils.setSize(findViewById(R.id.rb_downloaded), 162, 54);
		ViewUtils.setHeight(rgDownloadStatus, 40);
		ViewUtils.setMarginTop(rgDownloadStatus, 30);
		ViewUtils.setHeight(findViewById(R.id.view_line_top), 46);

		promptImage = (ImageView)findViewById(R.id.iv_prompt);
		ViewUtils.setHeight(promptImage, 16);
		ViewUtils.setMarginTop(promptImage, 6);
		
		switchContent(getFragment(DownloadingFragment.class));
		// Attached after the first switchContent, so the check(R.id.rb_downloaded) below fires
		// this listener just like a user tap.
		rgDownloadStatus.setOnCheckedChangeListener(new RadioStatusListener(this));

		// The has_new flag decides whether the prompt image shows; it is cleared only when new
		// downloads arrive while the downloaded tab is current.
		SharedPreferences sp = getSharedPreferences("has_new_download", MODE_PRIVATE);
		if(sp.getBoolean("has_new",false)){
			promptImage.setVisibility(View.VISIBLE);
		}else {
			promptImage.setVisibility(View.GONE);
		}
		
		refreshSpaceInfo();
		// Runs after refreshSpaceInfo, so its result wins: when space is not insufficient the
		// warning is set GONE even if a zero-total disk error was just shown.
		refreshSpaceWarning();
		
		// A true intent_tab extra opens the screen on the downloaded tab; the default false keeps
		// the downloading tab.
		openDownloadedTab = getIntent().getBooleanExtra("intent_tab", false);
		if(openDownloadedTab){
			rgDownloadStatus.check(R.id.rb_downloaded);
		}
	}
	@Override
	public void onDoubleClick() {
		EventBus.getDefault().post(DoubleClickEvent.DOUBLE_CLICK);
		
		super.onDoubleClick();
	}

	/**
	 * A null StorageInfo leaves both labels unchanged; a total of zero bytes is shown as a disk
	 * error instead of a space value.
	 */
	private void refreshSpaceInfo() {
		StorageUtils.StorageInfo info = StorageUtils.getStorageInfo();
		if (info != null) {
			availableSpaceView.setText(info.availableSpaceText());
			totalSpaceView.setText("/ " + info.totalSpaceText());
			if(info.totalBytes==0) {
				showDiskErrorWarning();
			}
		}
	}

	private void refreshSpaceWarning() {
		if (DownloadManager.getInstance().isSpaceInsufficient()) {
			// Rewrites the view only when its text or visibility differs, so repeated events leave
			// an already correct warning alone.
			if (!"空间不足".equals(spaceWarningView.getText().toString())
					|| spaceWarningView.getVisibility() != View.VISIBLE) {
				spaceWarningView.setText("空间不足");
				spaceWarningView.setVisibility(View.VISIBLE);
			}
		} else {
			spaceWarningView.setVisibility(View.GONE);
		}
	}
	
	private void showDiskErrorWarning() {
		spaceWarningView.setText("磁盘读写错误");
		spaceWarningView.setVisibility(View.VISIBLE);
	}

	public void onEventMainThread(DownloadEvent event) {
		switch (event.getType()) {
		case STATUS_CHANGED:
			// any of the four high flag bits
			if ((event.getFlags() & 0xf0000000) != 0) {
				refreshSpaceInfo();
				refreshSpaceWarning();
				// The manager refreshes its state after the space labels, before its downloaded
				// list is read just below.
				DownloadManager.getInstance().refreshState();
				// The edit button appears only with at least one downloaded item, on the
				// downloaded tab, and not during an edit (COMPLETE), so an edit in progress keeps
				// its done label.
				if(DownloadManager.getInstance().getDownloadedList().size() > 0  && mCurrFragmentTag == DownloadedFragment.class.getName() 
						&& (rightBtnStatus == RightBtnStatus.BTN_STATUS_HIDE 
						|| rightBtnStatus == RightBtnStatus.BTN_STATUS_EDIT)){
					setRightButtonText("编辑");
					rightBtnStatus = RightBtnStatus.BTN_STATUS_EDIT;
					showRightButton();
				}
				// 0x40000000 is one of the four bits tested above. On the downloaded tab the
				// stored flag is cleared and the prompt hidden; on any other tab only the prompt
				// is shown and nothing is written.
				if ((event.getFlags() & 0x40000000) != 0) {
					SharedPreferences sp = getSharedPreferences("has_new_download", MODE_PRIVATE);
					SharedPreferences.Editor edit = sp.edit();
					
					if(mCurrFragmentTag == DownloadedFragment.class.getName()){
						edit.putBoolean("has_new",false);
						edit.commit();
						promptImage.setVisibility(View.GONE);
					}else {
						promptImage.setVisibility(View.VISIBLE);
					}
				}
			}
			break;
		case STATUS_NO_SPACE:
			refreshSpaceWarning();
			break;
		case STATUS_IO_ERRO:
			showDiskErrorWarning();
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Only BTN_STATUS_HIDE is acted on: it resets the label and state to EDIT while hiding, so a
	 * later show starts outside edit mode.
	 */
	public void onEventMainThread(RightBtnStatus event) {
		switch (event) {
		
		case BTN_STATUS_HIDE:
		 setRightButtonText("编辑");
		 rightBtnStatus = RightBtnStatus.BTN_STATUS_EDIT;
		 hideRightButton();
		 break;
		default:
		break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public int subContentViewId() {
		return R.layout.activity_download_manage;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_sort_type:
			showSortByType();
			break;
		case R.id.tv_sort_time:
			showSortByTime();
			break;
		case R.id.btn_title_right:
			// EDIT and COMPLETE swap with each other and post the matching edit event; each branch
			// calls super.onClick and returns so the call below does not run twice.
			switch (rightBtnStatus) {
			case BTN_STATUS_EDIT:
				setRightButtonText("完成");
				rightBtnStatus = RightBtnStatus.BTN_STATUS_COMPLETE;
				EventBus.getDefault().post(DownloadedFragment.DownloadEditEvent.STATUS_EDIT);
				
				super.onClick(v);				
				return;
			case BTN_STATUS_COMPLETE:
				setRightButtonText("编辑");
				rightBtnStatus = RightBtnStatus.BTN_STATUS_EDIT;
				EventBus.getDefault().post(DownloadedFragment.DownloadEditEvent.STATUS_COMPLETE);
				super.onClick(v);				
				return;
			default:
				break;
			}
			break;
		}
		// Every other view, the sort labels included, reaches the base click handling once here.
		super.onClick(v);
	}

	private void showSortByTime() {
		// The chosen sort label turns yellow and the other black_light; sorting by time reuses the
		// same DownloadingFragment that is shown at start.
		sortTimeView.setTextColor(getResources().getColor(R.color.yellow));
		sortTypeView.setTextColor(getResources().getColor(R.color.black_light));
		switchContent(getFragment(DownloadingFragment.class));
	}

	private void showSortByType() {
		sortTimeView.setTextColor(getResources().getColor(R.color.black_light));
		sortTypeView.setTextColor(getResources().getColor(R.color.yellow));
		
		switchContent(getFragment(DownloadingFragmentSortByType.class));
	}

}
