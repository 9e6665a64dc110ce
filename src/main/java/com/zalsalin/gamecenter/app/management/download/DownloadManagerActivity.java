/*
 * Shows every task from the shared DownloadManager in a list, with completed ones (status 6)
 * first. It listens to that manager from onCreate until onDestroy. Progress and status callbacks
 * rebind only the matching visible row through bindItem, while changes to the list itself refresh
 * the whole adapter. An edit button added to the toolbar switches rows into checkbox mode, and
 * pressing it again deletes every task in selectedDownloads from both the manager and the list.
 * Each row's download button hands its task to onClick, which asks the manager to toggle it.
 */
package com.zalsalin.gamecenter.app.management.download;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adapter.helper.ViewHolder;
import com.adapter.helper.ViewHolderAdapter;
import com.zalsalin.gamecenter.app.GameBaseActivity;
import com.zalsalin.gamecenter.model.net.download.DownloadFormatter;
import com.zalsalin.gamecenter.model.net.download.DownloadManager;
import com.zalsalin.gamecenter.model.net.download.task.DownloadBean;
import com.zalsalin.gamecenter.model.net.download.task.DownloadListener;
import com.zalsalin.gamecenter.model.net.download.task.DownloadTask;
import com.zalsalin.gamecenter.utils.AppLogger2;
import com.zalsalin.gamecenter.widgets.ToolBar;
import com.zalsalin.gamecenter.widgets.loadingview.LoadingView;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.utils.DisplayUtils;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class DownloadManagerActivity extends GameBaseActivity implements View.OnClickListener, DownloadListener {

	@Override
	public int getLayoutId() {
		return R.layout.activity_game_download_manager;
	}

	ToolBar toolBar;
	TextView editButton;
	LoadingView loadingView;
	/**
	 * Backing list handed to the adapter; onProgress and onStatusChanged locate rows by a task's
	 * position in it.
	 */
	ArrayList<DownloadTask> downloads = new ArrayList<DownloadTask>();
	/**
	 * Tasks marked for deletion; bindItem checks membership to pick the checked icon, and the
	 * delete pass empties it.
	 */
	ArrayList<DownloadTask> selectedDownloads = new ArrayList<DownloadTask>();
	ViewHolderAdapter adapter;
	ListView listView;
	/**
	 * When true, bindItem shows the delete checkbox on every row.
	 */
	boolean editMode = false;
	DisplayImageOptions imageOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initToolBar();
		// Two groups keep completed tasks first while each group keeps the manager's order; e.g.
		// tasks A(1), B(6), C(2), D(6) are shown as B, D, A, C.
		List<DownloadTask> all = DownloadManager.getInstance().getTasks();
		ArrayList<DownloadTask> finished = new ArrayList<DownloadTask>();
		ArrayList<DownloadTask> other = new ArrayList<DownloadTask>();
		for(DownloadTask i : all) {
			if(i.getDownloadBean().status == 6) {
				finished.add(i);
			} else {
				other.add(i);
			}
		}
		downloads.addAll(finished);
		downloads.addAll(other);
		listView = (ListView) findViewById(R.id.listv_downloads);
		adapter = new DownloadListAdapter(this, this, R.layout.listview_item_game_download_manager, downloads);
		listView.setAdapter(adapter);		
		
		loadingView = (LoadingView) findViewById(R.id.loadingView);
		if(downloads.size() == 0) loadingView.showEmptyView();
		// Registered after the list is built, and removed in onDestroy so the singleton stops
		// calling into a destroyed activity.
		DownloadManager.getInstance().addListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtils.onEventStart(this, "game_pageview");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatisticsUtils.onLabeledEventEnd(this, "game_pageview", "l");
	}

	@Override
	protected void onSubActivityChanged(boolean isSubActivity) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DownloadManager.getInstance().removeListener(this);
	}

	/**
	 *初始化标题栏
	 */
	private void initToolBar() {
		toolBar = (ToolBar) findViewById(R.id.toolbar_title);
		toolBar.setToolBarMode(ToolBar.ToolBarMode.TitleMode);
		toolBar.setTitle(getResources().getString(
				R.string.game_center_manager_download));
		toolBar.getNavigationBackButton().setOnClickListener(this);
		toolBar.hideSearchButton();
		toolBar.hideDownloadLayout();
		
		editButton = new TextView(this);
		editButton.setId(R.id.btn_game_center_download_edit);
		editButton.setTextColor(getResources().getColor(R.color.white));
		editButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		editButton.setText(getResources().getString(R.string.game_center_download_edit));
		editButton.setOnClickListener(this);
		RelativeLayout.LayoutParams editButtonLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		editButtonLP.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		editButtonLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		
		// Horizontal padding is converted from 9dp, while the vertical 4 is applied as raw pixels.
		editButton.setPadding(DisplayUtils.dipToPx(this, 9.0f), 4, DisplayUtils.dipToPx(this, 9.0f), 4);
		toolBar.addView(editButton, editButtonLP);
		
		// Runs inside initToolBar, which onCreate calls before building the list, so imageOptions
		// is set before bindItem hands it to the image loader.
		initImageOptions();
	}
	
	private void initImageOptions() {
		// Icons are cached in memory and on disk, subsampled by powers of two, decoded as RGB_565
		// and drawn with 6dp rounded corners.
		imageOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisk(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.bitmapConfig(Bitmap.Config.RGB_565).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(DisplayUtils.dipToPx(this, 6.0f)))
		.build();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.iv_toolbar_navigation_back: {
			finish();
			break;
		}
		case R.id.btn_game_center_download_edit: {
			// Ignored on an empty list, so edit mode cannot be entered with nothing to select.
			if(downloads.size() != 0) {
				//还处于编辑模式
				if(editMode) {
					editButton.setText(getResources().getString(R.string.game_center_download_edit));
					//遍历所有被选中的item，删除任务
					for(DownloadTask bean : selectedDownloads) {
						// Second press: each selected task is deleted from the manager and from
						// the local list, then the selection is cleared; if nothing remains, the
						// list is hidden behind the empty view.
						DownloadManager.getInstance().deleteTask(bean);
						downloads.remove(bean);
					}
					selectedDownloads.clear();
					if(downloads.size() == 0) {
						listView.setVisibility(View.GONE);
						loadingView.showEmptyView();
					}
				} else {
					editButton.setText(getResources().getString(R.string.game_center_download_delete));				
				}
				// Toggling after the branch means the first press only relabels the button and
				// refreshes rows to show checkboxes, while the second deletes and hides them.
				editMode = !editMode;
				adapter.notifyDataSetChanged();
			}
			break;
		}
		case R.id.btn_download: {
			// bindItem tags each download button with its task, so the click knows which task to
			// toggle.
			DownloadTask t = (DownloadTask) v.getTag();
			DownloadManager.getInstance().toggleDownload(t);
			break;
		}
		}
	}

	@Override
	public void onProgress(DownloadTask who, float p) {
		// Converts the list position into an index among on-screen children; e.g. position 12 with
		// first visible 10 is child 2. Off-screen or unknown tasks fall outside the children,
		// getChildAt returns null and nothing is rebound.
		View v = listView.getChildAt(downloads.indexOf(who) - listView.getFirstVisiblePosition());
		if(v != null) bindItem((ViewHolder) v.getTag(), who);
	}

	@Override
	public void onStatusChanged(DownloadTask who, int i) {
		// Tasks reaching status 7, 5 or -1 are dropped from the list, and the empty view appears
		// once the last one goes.
		if(i == 7 || i == 5 || i == -1) {
			downloads.remove(who);
			if(downloads.size() == 0) {
				listView.setVisibility(View.GONE);
				loadingView.showEmptyView();
			}
		}
		// A task still in the list only needs its row rebound; a removed or unknown one shifts
		// positions, so the whole adapter is refreshed.
		if(downloads.contains(who)) {//已经存在则刷新
			View v = listView.getChildAt(downloads.indexOf(who) - listView.getFirstVisiblePosition());
			if(v != null) bindItem((ViewHolder) v.getTag(), who);
		} else {//不存在则刷新整个列表
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDownloadChanged(int size) {
		adapter.notifyDataSetChanged();
	}
	
	void bindItem(ViewHolder avh, DownloadTask item) {
		// The holder is stored as the row's tag; onProgress and onStatusChanged read it back from
		// the visible child to rebind in place.
		avh.getView().setTag(avh);
		ImageView cb = (ImageView) avh.findView(R.id.checkb_del_game);
		cb.setVisibility(editMode ? View.VISIBLE : View.GONE);
		cb.setTag(item);
		if(editMode) {
			if(selectedDownloads.contains(item)) {
				cb.setImageResource(R.drawable.ic_game_center_checkbox_checked);
			} else {
				cb.setImageResource(R.drawable.ic_game_center_checkbox_unchecked);				
			}
		}
		// The checkbox carries its task and the row carries the checkbox under the checkb_del_game
		// key, so both can be reached from the row view.
		avh.getView().setTag(R.id.checkb_del_game, cb);
		avh.getView().setOnClickListener(new DownloadItemClickListener(this));
		DownloadBean bean = item.getDownloadBean();
		ImageLoader.getInstance().displayImage(bean.iconUrl, (ImageView) avh.findView(R.id.game_icon), imageOptions);
		avh.setText(R.id.tv_download_size, DownloadFormatter.formatSize(bean.downloadedSize) + "/" + DownloadFormatter.formatSize(bean.totalSize));
		
		// With zero speed, status 6 shows the completed string, statuses 1 and 2 use the bean's
		// own speed text, and anything else shows 0KB/s. A nonzero speed is formatted, keeping
		// 0KB/s if formatting returns empty.
		String speed = "0KB/s";
		if(bean.speed == 0) {
			if(bean.status == 6)
				avh.setText(R.id.tv_download_speed, getString(R.string.game_center_download_completed));
			else if(bean.status == 1 || bean.status == 2)
				avh.setText(R.id.tv_download_speed, bean.getSpeedText());
			else
				avh.setText(R.id.tv_download_speed, speed);
		} else {
			String speedInNetformat = DownloadFormatter.formatSize(item.getDownloadBean().speed);
			if(!TextUtils.isEmpty(speedInNetformat))speed = speedInNetformat;			
			avh.setText(R.id.tv_download_speed, speed);
		}
	
		
		ProgressBar progbar = (ProgressBar) avh.findView(R.id.progbar_download);
		int progress = 0;
		// Percent is downloaded/total times 100, truncated; e.g. 30 of 120 gives 25. Nothing
		// downloaded leaves the bar at 0, as does a logged exception.
		if(bean.downloadedSize > 0) {
			try {
				progress = Float.valueOf((bean.downloadedSize / (float) bean.totalSize) * 100).intValue();
			} catch (Exception e) {
				AppLogger2.logError(e);
			}
		}
		progbar.setProgress(progress);
		avh.setText(R.id.tv_title, bean.title);
		Button btn = (Button) avh.findView(R.id.btn_download);
		btn.setText(DownloadFormatter.getButtonText(bean));
		btn.setTextColor(getResources().getColor(DownloadFormatter.getButtonTextColor(bean)));
		btn.setBackgroundResource(DownloadFormatter.getButtonBackground(bean));
		btn.setOnClickListener(this);
		// This task tag is what onClick reads in the btn_download case.
		btn.setTag(item);
	}
}
