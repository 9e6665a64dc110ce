/*
 * Renders one game's detail page from a GameDetailRsp: collapsible text sections, a screenshot
 * strip with an optional video overlay, an activity block, a row of up to three recommendations
 * and a report dialog. showDetail stores the response and builds every view, and loadLazyData
 * calls it again with the stored value, so a call made before the fragment was added still renders
 * later. Reporting needs a login. While logged out, a tap sets pendingReport and opens a login
 * dialog, and onResume opens the report dialog once login state becomes 1. Confirming hands the
 * game to the presenter, which answers through showReportResult. showDetail registers the fragment
 * as a download listener and onDestroyView removes it.
 */
package com.zalsalin.gamecenter.app.game.info;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.gamecenter.app.game.GameDetailFragment;
import com.zalsalin.gamecenter.model.download.manager.GameDownloadManager;
import com.zalsalin.gamecenter.model.download.manager.listener.DownloadListener2;
import com.zalsalin.gamecenter.model.download.manager.listener.DownloadTask;
import com.zalsalin.gamecenter.model.entity.rsp.GameDetailRsp;
import com.zalsalin.gamecenter.utils.LoginDialogUtils;
import com.zalsalin.gamecenter.widgets.HorizontalElementView;
import com.zalsalin.gamecenter.widgets.LazyFragment;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.ZalsalinVideoPlayer;
import com.zalsalin.railwifi.activity.CommHtmlActivity;
import com.zalsalin.railwifi.activity.PictureListShow;
import com.zalsalin.railwifi.dialog.CommonDialog;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.EventStats;
import com.zalsalin.railwifi.utils.LoginManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for every tappable view and checkbox it creates, as the
 * presenter's view, and as a download listener so recommendation items are rebound when a download
 * item is selected.
 */
public class GameInfoFragment extends LazyFragment implements View.OnClickListener, 
															  CompoundButton.OnCheckedChangeListener, 
															  GameInfoView,
															  DownloadListener2 {
	TextView introductionText;
	TextView updateText;
	TextView activeText;
	TextView activeHintText;
	TextView activeDetailText;
	TextView priceText;
	TextView manufacturerText;
	TextView versionText;
	TextView updateTimeText;
	ImageButton introductionArrow;
	ImageButton updateArrow;
	ImageButton activeArrow;
	ImageView activeImage;
	RelativeLayout updateLayout;
	RelativeLayout activeLayout;
	RelativeLayout relevencyLayout;
	LinearLayout imagesLayout;	
	HorizontalElementView recommendView;
	
	/**
	 * Built by initImageOptions and used for every screenshot: memory and disk cached, RGB_565,
	 * corners rounded by 6dp.
	 */
	DisplayImageOptions displayOptions;
	
	/**
	 * Created in onCreateContentView with this fragment as its view; only showReportDialog's
	 * confirm handler calls it.
	 */
	GameInfoPresenter pageController;
	
	/**
	 * Replaced by a new builder on each showReportDialog call; onCheckedChanged and onResume read
	 * whichever builder was created last.
	 */
	CommonDialog.Builder reportDialog;
	/**
	 * Holds the last value given to showDetail, null included, so loadLazyData can replay it and
	 * click handlers can read ids and links.
	 */
	GameDetailRsp gameDetail;
	/**
	 * True between a report tap made while logged out and either cancelling the login dialog or
	 * resuming with login state 1.
	 */
	boolean pendingReport = false;
	
	@Override
	protected View onCreateContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.fragment_game_info, null);
		introductionText = (TextView)view.findViewById(R.id.tv_game_introduction);
		updateText = (TextView)view.findViewById(R.id.tv_game_update);
		activeText = (TextView)view.findViewById(R.id.tv_game_active);
		
		priceText = (TextView)view.findViewById(R.id.tv_game_price);
		manufacturerText = (TextView)view.findViewById(R.id.tv_game_manufacturer);
		versionText = (TextView)view.findViewById(R.id.tv_game_version);
		updateTimeText = (TextView)view.findViewById(R.id.tv_game_update_time);
		updateLayout = (RelativeLayout)view.findViewById(R.id.rly_game_update);
		activeLayout = (RelativeLayout)view.findViewById(R.id.rly_game_active);
		relevencyLayout = (RelativeLayout)view.findViewById(R.id.rly_game_relevency);
		
		activeDetailText = (TextView)view.findViewById(R.id.tv_game_active_detail);
		activeDetailText.setOnClickListener(this);
		
		view.findViewById(R.id.tv_game_warn).setOnClickListener(this);
		view.findViewById(R.id.tv_relevency_more).setOnClickListener(this);
		
		introductionArrow = (ImageButton)view.findViewById(R.id.imgb_game_introduction_arrow);
		introductionArrow.setOnClickListener(this);
		// Each arrow carries its own TextView as the plain tag, so one click branch can expand or
		// collapse the right section.
		introductionArrow.setTag(introductionText);
		
		updateArrow = (ImageButton)view.findViewById(R.id.imgb_game_update_arrow);
		updateArrow.setOnClickListener(this);
		updateArrow.setTag(updateText);
		
		activeArrow = (ImageButton)view.findViewById(R.id.imgb_game_active_arrow);
		activeArrow.setOnClickListener(this);
		activeArrow.setTag(activeText);
		activeImage = (ImageView)view.findViewById(R.id.imgv_game_active);
		activeHintText = (TextView)view.findViewById(R.id.tv_game_active_hint);
		
		imagesLayout = (LinearLayout)view.findViewById(R.id.lly_game_images);
		
		recommendView = (HorizontalElementView)view.findViewById(R.id.hem_relevency_recommend);
		recommendView.setAdapter(new RecommendAdapter(this));
				
		// Must run before showDetail, because addImages reads displayOptions for every screenshot.
		initImageOptions();
		
		pageController = new GameInfoPresenterImpl(this);

		return view;
	}
	
	/**
	 * Stores the detail before the checks below, so a call made before the fragment is added is
	 * not lost and can be replayed by loadLazyData.
	 */
	public void showDetail(GameDetailRsp detail) {
		gameDetail = detail;
		if(detail == null) {
			return;
		}
		if (!isAdded()) {
			return;
		}
		
		((View)((View)introductionArrow.getParent()).getParent()).setVisibility(View.VISIBLE);
		
		// Matched by removeListener in onDestroyView; onItemSelected uses this registration to
		// rebind the recommendation row.
		GameDownloadManager.getInstance().addListener(this);
		addImages(detail);
		introductionText.setText(detail.introduction == null ? "" : detail.introduction);
		// An empty update note hides the whole update section instead of showing a blank block.
		if(TextUtils.isEmpty(detail.update_introduction)) {
			updateLayout.setVisibility(View.GONE);
		} else {
			updateText.setText(detail.update_introduction);
		}
		
		// Only activity_type "1" shows the activity block; any other value, null included, hides
		// it.
		if("1".equals(detail.activity_type)) {
			activeText.setText(detail.activity_introduction);
			// The gift icon stands in while loading, on failure and for an empty URI, so the
			// activity image slot is never left blank.
			DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.showImageForEmptyUri(R.drawable.icon_game_gift).showImageOnLoading(R.drawable.icon_game_gift)
					.showImageOnFail(R.drawable.icon_game_gift).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(detail.is_win_pic,  activeImage, options);
			
			if(!TextUtils.isEmpty(detail.h5_title)) {
				activeHintText.setText(detail.h5_title);
			}
			// A non-empty src_path shows the detail link and hides the arrow. The pre-draw
			// listener on activeText below sets the arrow again from the line count when it runs.
			activeDetailText.setVisibility(TextUtils.isEmpty(detail.src_path) ? View.GONE : View.VISIBLE);
			activeArrow.setVisibility(TextUtils.isEmpty(detail.src_path) ? View.VISIBLE : View.GONE);
		} else {
			activeLayout.setVisibility(View.GONE);
		}
		
		String formatPrice = getResources().getString(R.string.game_center_game_expenses);
		String formatProducer = getResources().getString(R.string.game_center_game_manufacturer);
		String formatVersion = getResources().getString(R.string.game_center_game_version);
		String formatUpdateTime = getResources().getString(R.string.game_center_game_update_time);
		
		// The price is always filled with the same fixed literal; no field of the response is read
		// here.
		priceText.setText(String.format(formatPrice, "免费"));
		manufacturerText.setText(String.format(formatProducer, TextUtils.isEmpty(detail.vendor) ? "无" : detail.vendor));
		versionText.setText(String.format(formatVersion, detail.version));
		updateTimeText.setText(String.format(formatUpdateTime, detail.update_time));
		
		List pendingDatas = null;
		// Caps the row at three. With five recommendations, subList(0, 3) keeps the first three as
		// a view over the same list.
		if(detail.recommendlist != null && detail.recommendlist.size() > 3) {
			pendingDatas = detail.recommendlist.subList(0, 3);
		} else {
			pendingDatas = detail.recommendlist;
		}
		// A null or empty list hides the whole related section.
		if(pendingDatas == null || pendingDatas.size() == 0) {
			relevencyLayout.setVisibility(View.GONE);
		} else {
			recommendView.setData(pendingDatas);
		}
		
		// Line counts are known only after layout, so each check waits for the first pre-draw.
		// More than five lines shows the arrow: 7 lines shows it, 5 hides it. Each listener
		// removes itself so it runs once, and returning true lets the frame draw.
		introductionText.getViewTreeObserver().addOnPreDrawListener(new OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				if(introductionText.getLineCount() > 5) {
					introductionArrow.setVisibility(View.VISIBLE);
				} else {
					introductionArrow.setVisibility(View.GONE);
				}
				introductionText.getViewTreeObserver().removeOnPreDrawListener(this);
				return true;
			}
		});
		
		updateText.getViewTreeObserver().addOnPreDrawListener(new OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				if(updateText.getLineCount() > 5) {
					updateArrow.setVisibility(View.VISIBLE);
				} else {
					updateArrow.setVisibility(View.GONE);
				}
				updateText.getViewTreeObserver().removeOnPreDrawListener(this);
				return true;
			}
		});
		
		activeText.getViewTreeObserver().addOnPreDrawListener(new OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				if(activeText.getLineCount() > 5) {
					activeArrow.setVisibility(View.VISIBLE);
				} else {
					activeArrow.setVisibility(View.GONE);
				}
				activeText.getViewTreeObserver().removeOnPreDrawListener(this);
				return true;
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Login state 1 counts as logged in, so the report the user started before logging in
		// resumes here.
		if(pendingReport && LoginManager.getInstance().getLoginState() == 1) {
			pendingReport = false;
			// Skips opening a second report dialog when the last one is still on screen.
			if(reportDialog == null || !reportDialog.getDialog().isShowing()) {
				showReportDialog();
			}
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		GameDownloadManager.getInstance().removeListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_game_active_detail:
			// gameDetail is null until showDetail has been called with a response, so a tap before
			// then does nothing.
			if(gameDetail != null) {
				EventStats.onEvent(MainApplication.getAppContext(), "game_detail_activity", gameDetail.object_id);
				Intent intent = new Intent();
				intent.setClass(getActivity(), CommHtmlActivity.class);
				intent.putExtra("key_url", gameDetail.src_path);
				intent.putExtra("key_need_login", gameDetail.is_login);
				intent.putExtra("key_hide_share", gameDetail.is_share);
				intent.putExtra("key_share", 13);
				startActivity(intent);
			}
			break;
		case R.id.tv_game_warn:
			// While logged out, the report is remembered and the login dialog shown instead;
			// onResume finishes it after login.
			if(LoginManager.getInstance().getLoginState() != 1) {
				pendingReport = true;
				Dialog helpDialog = LoginDialogUtils.show(getActivity());
				
				// Cancelling the login dialog drops the pending report, so a later onResume won't
				// pop the report dialog on its own.
				helpDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						if(pendingReport) {
							pendingReport = false;
						}
					}
				});
				return;
			}
			
			showReportDialog();
			break;
		case R.id.tv_relevency_more:
			EventStats.onEvent(MainApplication.getAppContext(), "game_detail_more");
			// Other pages listen on the default EventBus; this event asks the detail page to
			// switch to its recommendation tab.
			EventBus.getDefault().post(GameDetailFragment.GameDetailSwitchEvent.RECOMMEND);
			break;
		case R.id.imgb_game_introduction_arrow:
		case R.id.imgb_game_update_arrow:
		case R.id.imgb_game_active_arrow: {
			// The tag under tv_game_introduction holds whether the text is currently expanded.
			Object tag = v.getTag(R.id.tv_game_introduction);
			// A missing tag means the section has never been toggled and is collapsed, so the
			// first tap expands it.
			boolean introExpanding =  tag != null ? (Boolean)tag :false;
				
			TextView theText = (TextView)v.getTag();
			int resId = R.drawable.ic_game_center_gray_arrow_down;
			// Expanded sections collapse back to five lines with a down arrow. Collapsed ones open
			// with no line limit and an up arrow, and log which section opened: "1" introduction,
			// "2" update, "3" activity.
			if(introExpanding) {
				theText.setMaxLines(5);
			} else {
				theText.setMaxLines(Integer.MAX_VALUE);
				resId = R.drawable.ic_game_center_gray_arrow_up;
				String item;
				if(v.getId() == R.id.imgb_game_update_arrow) {
					item = "2";
				} else if(v.getId() == R.id.imgb_game_introduction_arrow) {
					item = "1";
				} else {
					item = "3";
				}
				EventStats.onEvent(MainApplication.getAppContext(), "game_detail_spread", item);
			}
			// The flipped state is stored on the button itself, so each of the three sections
			// keeps its own state.
			v.setTag(R.id.tv_game_introduction, !introExpanding);
			((ImageButton)v).setImageResource(resId);
			break;
		}
		case R.id.imgv_game_detail_imgs: {
			EventStats.onEvent(MainApplication.getAppContext(), "game_detail_pic", gameDetail.object_id);
			ArrayList<GameDetailRsp.GameImgInfo> loc = (ArrayList<GameDetailRsp.GameImgInfo>)v.getTag();
			// The tag is the index within imglist_new as set in addImages. The list passed on
			// leaves out entries with an empty img_path, so pos is shifted to match it.
			int tapped = (Integer)v.getTag(R.id.imgv_game_detail_imgs);
			int pos = tapped;
			int index = 0;
			 
			// Example: for imglist_new [A, empty, C, D] with C tapped (tag 2), index 1 is empty
			// and below 2, so pos drops to 1. The list becomes [A, C, D], and list[1] is C.
			ArrayList<String> list = new ArrayList<String>(); 
			for(GameDetailRsp.GameImgInfo info : loc) {
				if(!TextUtils.isEmpty(info.img_path)) {
					list.add(info.img_path);
				} else if(index < tapped) {
					pos--;
				}
				index++;
			}
			
			Intent intent = new Intent(getActivity(), PictureListShow.class);
			intent.putStringArrayListExtra("list", list);
			intent.putExtra("position", pos);
			intent.putExtra("gameid", gameDetail.object_id);
			startActivity(intent);
			break;
		}
		case R.id.imgv_game_detail_video_img: {
			// The tag is the first image's entry. is_h5 "1" plays src_path as a video, "2" opens
			// it as a web page, and any other value does nothing.
			GameDetailRsp.GameImgInfo info = (GameDetailRsp.GameImgInfo)v.getTag();
			if(info != null) {
				if("1".equals(info.is_h5)) {
					ZalsalinVideoPlayer.startPlay(getActivity(), info.src_path, gameDetail.object_id, gameDetail.name, "13", gameDetail.source_id);
				} else if("2".equals(info.is_h5)) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), CommHtmlActivity.class);
					intent.putExtra("key_url", info.src_path);
					intent.putExtra("key_share", 13);
					startActivity(intent);
				}
			}
			break;
		}
		default:
			break;
		}
	}
	
	/**
	 * Adds one ImageView per imglist_new entry. Each view is tagged with its index and the whole
	 * list, which the screenshot click branch needs to build the viewer's list and start position.
	 */
	private void addImages(GameDetailRsp info) {
		
		int pendingCount = info.imglist_new == null ? 0 : info.imglist_new.size() ;
		
		boolean horizontal = false;
		// img_type "1" means landscape shots: 220dp wide by 132dp high. Otherwise the sizes swap
		// to 132 by 220.
		if("1".equals(info.img_type)) {
			horizontal = true;
		}
 		
		for(int i = 0; i < pendingCount; i++) {
			ImageView imgv = new ImageView(this.getActivity());
			imgv.setBackgroundResource(R.drawable.layer_list_imgv_default_corner_big);
			imgv.setId(R.id.imgv_game_detail_imgs);
			imgv.setScaleType(ScaleType.CENTER_CROP);
			imgv.setOnClickListener(this);
			imgv.setTag(R.id.imgv_game_detail_imgs, i);
			imgv.setTag(info.imglist_new);
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dip2px(getActivity(), horizontal ? 220 : 132), DensityUtils.dip2px(getActivity(), horizontal ? 132 : 220));
			params.rightMargin = DensityUtils.dip2px(getActivity(), 5);
			// Only the first image gets a 10dp left margin, so the strip is inset from the edge;
			// every image has a 5dp gap on its right.
			if(i == 0) {
				params.leftMargin = DensityUtils.dip2px(getActivity(), 10);
			}
			
			// The first image gets a play button overlay when it links to a video.
			if(i == 0 && !TextUtils.isEmpty(info.imglist_new.get(i).src_path)) {
				// The frame takes the row's layout params, and both the image and the play button
				// fill it, so the button sits over the screenshot.
				FrameLayout fl = new FrameLayout(getContext());
				imagesLayout.addView(fl, params);
				fl.addView(imgv, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				
				ImageView vPlayButton = new ImageView(getContext());
				vPlayButton.setId(R.id.imgv_game_detail_video_img);
				vPlayButton.setImageResource(R.drawable.movie_btn_play);
				vPlayButton.setScaleType(ScaleType.CENTER);
				vPlayButton.setOnClickListener(this);
				vPlayButton.setTag(info.imglist_new.get(i));
				fl.addView(vPlayButton, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			} else {
				imagesLayout.addView(imgv, params);
			}
			
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(info.imglist_new.get(i).img_path, imgv, displayOptions);
		}
	}
	
	private void initImageOptions() {
		// RGB_565 uses two bytes per pixel instead of four, halving bitmap memory for the
		// screenshot strip.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(DensityUtils.dip2px(getActivity(), 6)))
				.build();
	}

	@Override
	public void onLoadStart() {

	}
	
	@Override
	public void onLoadFinish() {

	}
	
	@Override
	public void showReportResult(boolean success) {
		// The presenter can answer after the fragment is detached. Skipping the toast then keeps
		// resources from being read while not attached.
		if(isAdded()) {
			String info = success ? "举报成功" : "举报失败";
			int icon = success ? R.drawable.qjts_01 : com.nordarex.yzvideo.R.drawable.qjts_02;
			
			MainApplication.showToast(MainApplication.getAppContext(), icon, info);
		}
	}
	
	private void showReportDialog() {
		// With no detail loaded nothing is shown, even when reached from onResume after
		// pendingReport was already cleared.
		if(gameDetail != null) {
			reportDialog = new CommonDialog.Builder(getActivity());
			reportDialog.setNegativeButton("取消", null)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// The presenter sends the report and later calls
									// showReportResult with the outcome.
									pageController.reportGame(gameDetail);
								}
							});
					// The confirm text starts gray; onCheckedChanged turns it orange once any box
					// is checked.
					reportDialog.getPositiveButton().setTextColor(getResources().getColor(R.color.gray_c6c6c6));
					reportDialog.setContentView(R.layout.dialog_sub_view_report);
					CheckBox checkbox1 = (CheckBox)reportDialog.getContentView().findViewById(R.id.radiob_game_report_0);
					CheckBox checkbox2 = (CheckBox)reportDialog.getContentView().findViewById(R.id.radiob_game_report_1);
					CheckBox checkbox3 = (CheckBox)reportDialog.getContentView().findViewById(R.id.radiob_game_report_2);
					CheckBox checkbox4 = (CheckBox)reportDialog.getContentView().findViewById(R.id.radiob_game_report_3);
					CheckBox checkbox5 = (CheckBox)reportDialog.getContentView().findViewById(R.id.radiob_game_report_4);
					CheckBox checkbox6 = (CheckBox)reportDialog.getContentView().findViewById(R.id.radiob_game_report_5);
					CheckBox checkbox7 = (CheckBox)reportDialog.getContentView().findViewById(R.id.radiob_game_report_6);
					CheckBox checkbox8 = (CheckBox)reportDialog.getContentView().findViewById(R.id.radiob_game_report_7);
					
					checkbox1.setOnCheckedChangeListener(this);
					checkbox2.setOnCheckedChangeListener(this);
					checkbox3.setOnCheckedChangeListener(this);
					checkbox4.setOnCheckedChangeListener(this);
					checkbox5.setOnCheckedChangeListener(this);
					checkbox6.setOnCheckedChangeListener(this);
					checkbox7.setOnCheckedChangeListener(this);
					checkbox8.setOnCheckedChangeListener(this);
					
					CheckBox[] tag = new CheckBox[] { checkbox1, checkbox2,
							checkbox3, checkbox4, checkbox5, checkbox6,
							checkbox7, checkbox8 };
					
					// The array is kept on the content view so onCheckedChanged can scan all eight
					// boxes without separate fields.
					reportDialog.getContentView().setTag(tag);
					reportDialog.show();
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Recomputes from all eight boxes on every change rather than tracking a count. Unchecking
		// the last checked box finds none checked and turns the confirm text back to gray.
		CheckBox[] rtag = (CheckBox[])reportDialog.getContentView().getTag();
		boolean checked = false;
		for(int i =0; i < rtag.length; i++) {
			if(rtag[i].isChecked()) {
				checked = true;
				break;
			}
		}
		
		if(checked) {
			reportDialog.getPositiveButton().setTextColor(getResources().getColor(R.color.orange_f07521));
		} else {
			reportDialog.getPositiveButton().setTextColor(getResources().getColor(R.color.gray_c6c6c6));
		}
	}
	
	@Override
	protected void loadLazyData() {
		// Replays the stored detail; this renders a response whose first showDetail call returned
		// early because the fragment was not yet added.
		showDetail(gameDetail);
	}
	@Override
	public void onPageChanged(int position) {
		
	}
	@Override
	public void onSlide(DownloadTask task, float slideOffset) {
		
	}
	@Override
	public void onItemSelected(DownloadTask task, int position) {
		// Selecting a download item redraws the recommendation row's item views from its current
		// data.
		recommendView.bindItemViews();
	}
}
