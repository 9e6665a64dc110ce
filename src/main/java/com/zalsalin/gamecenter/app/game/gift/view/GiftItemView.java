/*
 * Displays one gift row and lets the user claim the gift. onFinishInflate builds the
 * GiftItemPresenter with this view as its GiftActionCallback and looks up the child views, so the
 * view must be inflated from its layout before setGiftBean is called. setGiftBean stores the
 * GiftInfo and bindGift renders it. A click on the claim button either prompts for login or asks
 * the presenter to receive the gift. updateGift merges the returned data into the stored GiftInfo,
 * rebinds, copies the code to the clipboard and shows a dialog offering to open or download the
 * game; showLoading, hideLoading and showGetFailed cover the request itself.
 */
package com.zalsalin.gamecenter.app.game.gift.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.gamecenter.app.game.GameCenterDetailActivity;
import com.zalsalin.gamecenter.model.manager.app.AppInstallUtils;
import com.zalsalin.gamecenter.model.entity.GiftInfo;
import com.zalsalin.gamecenter.utils.AppLogger2;
import com.zalsalin.gamecenter.utils.ClipboardUtils;
import com.zalsalin.gamecenter.utils.GameCenterDialogUtils;
import com.zalsalin.gamecenter.utils.ViewAnimUtils;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.dialog.ConfirmDialog;
import com.zalsalin.railwifi.dialog.DialogUtils;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.UserManager;

public class GiftItemView extends RelativeLayout implements View.OnClickListener,
		GiftActionCallback {

	private LinearLayout containerDetail;

	private TextView tvGiftName;

	private TextView tvActivationCode;
	private TextView tvActivationCodeLabel;

	private TextView tvUpdateTimeLabel;
	private TextView tvGetOrUpdateTime;

	private Button btnCopy;

	private TextView tvIntroduction;
	private TextView tvUsage;
	private TextView tvValidTime;

	private RelativeLayout progressLayout;
	private ProgressBar remainProgress;
	private TextView remainPercent;
	
	private ImageView ivArrow;

	/**
	 * The gift currently shown. onClick, onSpreadClick, updateGift and the copied dialog all read
	 * it, so setGiftBean must run before any click reaches this row.
	 */
	GiftInfo giftInfo;

	private GiftActionPresenter presenter;
	
	public GiftItemView(Context context) {
		super(context);
	}

	public GiftItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GiftItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// The presenter and child views are set up only here, so a GiftItemView created with new
		// rather than inflated from XML has none of them.
		presenter = new GiftItemPresenter(getContext(), this);

		containerDetail = (LinearLayout) this
				.findViewById(R.id.container_mygift_introduct);

		tvGiftName = (TextView) this
				.findViewById(R.id.tv_game_center_mygift_gift_name);

		tvActivationCode = (TextView) this
				.findViewById(R.id.tv_game_center_mygift_activation_code);

		tvActivationCodeLabel = (TextView) this
				.findViewById(R.id.tv_mygift_activation_code);

		tvGetOrUpdateTime = (TextView) this
				.findViewById(R.id.tv_game_center_mygift_get_or_update_time);

		tvUpdateTimeLabel = (TextView) this
				.findViewById(R.id.tv_mygift_get_or_update_time);

		tvIntroduction = (TextView) this
				.findViewById(R.id.tv_game_center_mygift_introduction);

		tvUsage = (TextView) this
				.findViewById(R.id.tv_game_center_mygift_usage);

		tvValidTime = (TextView) this
				.findViewById(R.id.tv_game_center_mygift_valid_time);

		btnCopy = (Button) this.findViewById(R.id.btn_game_center_mygift_copy);
		btnCopy.setOnClickListener(this);

		ivArrow = (ImageView) this
				.findViewById(R.id.iv_game_center_mygift_arrow);
		ivArrow.setOnClickListener(this);

		progressLayout = (RelativeLayout) this
				.findViewById(R.id.rl_game_center_gift_progress_layout);
		remainProgress = (ProgressBar) this
				.findViewById(R.id.pb_game_center_game_detail_gift_remain);
		remainPercent = (TextView) this
				.findViewById(R.id.tv_game_center_gift_remain_percent);
	}

	public void setGiftBean(GiftInfo bean) {
		this.giftInfo = bean;
		bindGift(bean);
	}

	private void bindGift(GiftInfo bean) {
		if (bean != null) {
			tvGiftName.setText(bean.getGift_name());
			tvGiftName.setSelected(true);

			// The code and its label are always hidden in the row, even after a code is received;
			// the code is shown in the copied dialog instead.
			tvActivationCode.setVisibility(View.GONE);
			tvActivationCodeLabel.setVisibility(View.GONE);
			tvGetOrUpdateTime.setText(bean.getUpdate_time());
			tvUpdateTimeLabel.setText(getResources().getString(
					R.string.game_center_mygift_update_time));

			// v_status picks the button state: "1" shows the got text and "2" shows the empty
			// text, both grey and disabled. Any other value, null included, gives an enabled
			// orange claim button.
			if ("1".equals(bean.getV_status())) {
				btnCopy.setText(getResources().getString(
						R.string.game_center_mygift_got));
				btnCopy.setTextColor(getResources().getColor(
						R.color.game_center_btn_bg_gray));
				btnCopy.setBackgroundResource(R.drawable.bg_download_btn_gray);
				btnCopy.setEnabled(false);
			} else if ("2".equals(bean.getV_status())) {
				btnCopy.setText(getResources().getString(
						R.string.game_center_mygift_empty));
				btnCopy.setTextColor(getResources().getColor(
						R.color.game_center_btn_bg_gray));
				btnCopy.setBackgroundResource(R.drawable.bg_download_btn_gray);
				btnCopy.setEnabled(false);
			} else {
				/* 设置领取按钮 */
				btnCopy.setText(getResources().getString(
						R.string.game_center_mygift_get));
				btnCopy.setTextColor(getResources().getColor(
						R.color.game_center_btn_bg_orange));
				btnCopy.setBackgroundResource(R.drawable.bg_download_btn_orange);
				btnCopy.setEnabled(true);
			}

			// The remaining bar appears only when both counts are present and no activation code
			// is held yet.
			if (!TextUtils.isEmpty(bean.getSurplus_num())
					&& !TextUtils.isEmpty(bean.getTotal_num())
					&& TextUtils.isEmpty(bean.getActivation_code())) {
				progressLayout.setVisibility(View.VISIBLE);
				try {
					// Rounded up to a whole percent: surplus "3" of total "7" gives 3/7*100 =
					// 42.86, shown as 43%. A count that is not a number throws
					// NumberFormatException, which is logged; the layout stays visible with its
					// previous text and progress.
					int remain = (int) Math
							.ceil((Double.valueOf(bean.getSurplus_num()) / (Double
									.valueOf(bean.getTotal_num()))) * 100);
					remainPercent.setText(String.valueOf(remain) + "%");
					remainProgress.setProgress(remain);
				} catch (Exception e) {
					AppLogger2.logException(e);
				}
			} else {
				progressLayout.setVisibility(View.GONE);
			}

			tvIntroduction.setText(bean.getIntroduction());
			tvUsage.setText(bean.getUse_introduction());

			tvValidTime.setText(bean.getValid_time());
		}
	}

	@Override
	public void onClick(View v) {
		// Only the claim button is acted on here, and a click does nothing when the gift already
		// holds an activation code.
		if (R.id.btn_game_center_mygift_copy == v.getId()) {
			if(TextUtils.isEmpty(giftInfo.getActivation_code())) {
				if(UserManager.getInstance().getLoginState() != 1) {
					// Not logged in: post a refresh request on the EventBus, then show a prompt
					// whose cancel is handled by LoginCancelListener.
					de.greenrobot.event.EventBus.getDefault().post(GameCenterDetailActivity.CommentLoginRefresh.REFRESH_YES);
					GameCenterDialogUtils.showDialog(
							getContext(), 
							getResources().getString(R.string.game_center_mygift_get_unlogin)
						).setOnCancelListener(
								new LoginCancelListener(GiftItemView.this));
				} else {
					// Logged in: record the claim event with the gift and object ids, then hand
					// the gift id to the presenter, which was given this view as its callback.
					StatisticsUtils.recordEvent(getContext(), "game_detail_giftreceive", giftInfo.getGift_id(), giftInfo.getObject_id());
					presenter.receiveGift(giftInfo.getGift_id());
				}
			} 
		} 
	}

	public void onSpreadClick(View v) {
		// Records the spread statistic, then expands the view passed in rather than this row.
		StatisticsUtils.recordEvent(getContext(), "game_detail_giftspread", giftInfo.getGift_id(), giftInfo.getObject_id());
		ViewAnimUtils.expand(v, 200);
	}

	public void onCollapseClick(View v) {
		ViewAnimUtils.collapse(v, 200);
	}

	/**
	 * Accessors for the bound gift and the child views found in onFinishInflate; the view getters
	 * return null until inflation finishes.
	 */
	public GiftInfo getBean() {
		return giftInfo;
	}

	public LinearLayout getContainerDetail() {
		return containerDetail;
	}

	public TextView getTvGiftName() {
		return tvGiftName;
	}

	public TextView getTvActivationCode() {
		return tvActivationCode;
	}

	public TextView getTvGetOrUpdateTime() {
		return tvGetOrUpdateTime;
	}

	public Button getBtnCopy() {
		return btnCopy;
	}

	public TextView getTvIntroduction() {
		return tvIntroduction;
	}

	public TextView getTvUsage() {
		return tvUsage;
	}

	public TextView getTvValidTime() {
		return tvValidTime;
	}

	public ImageView getIvArrow() {
		return ivArrow;
	}

	@Override
	public void updateGift(GiftInfo gift) {
		// Only these fields are copied into the stored gift, while ids, counts and update time
		// keep their values. Once the activation code is non-empty, bindGift hides the remaining
		// bar.
		giftInfo.setGet_time(gift.getGet_time());
		giftInfo.setActivation_code(gift.getActivation_code());
		giftInfo.setGift_name(gift.getGift_name());
		giftInfo.setValid_time(gift.getValid_time());
		giftInfo.setIntroduction(gift.getIntroduction());
		giftInfo.setUse_introduction(gift.getUse_introduction());
		giftInfo.setSource_url(gift.getSource_url());
		giftInfo.setLib_name(gift.getLib_name());
		giftInfo.setV_status(gift.getV_status());

		bindGift(giftInfo);
		invalidate();

		// The code is put on the clipboard before the dialog opens, so it is already copied when
		// the message says so.
		ClipboardUtils.copyText(giftInfo.getActivation_code(), getContext());
		
		
		showCopiedDialog();
	}
	
	private void showCopiedDialog() {
		ConfirmDialog.AlertDialogBuilder alertDia = new ConfirmDialog.AlertDialogBuilder(getContext());
		alertDia.setMessage(getResources().getString(
				R.string.game_center_mygift_copied)
				+ "\n\n"
				+ getResources().getString(
						R.string.game_center_mygift_activation_code)	+ giftInfo.getActivation_code());

		alertDia.setNegativeButton(
				R.string.game_center_close, null);
		alertDia.getMessageView().setTextColor(getResources().getColor(R.color.orange_f07521));
		// Whether the app named by lib_name is installed picks the positive button: open the game
		// if it is, download it otherwise.
		if (AppInstallUtils.isAppInstalled(getContext(), giftInfo.getLib_name())) {
			alertDia.setPositiveButton(R.string.game_center_open_game,
					new OpenGameListener(GiftItemView.this));
		} else {
			alertDia.setPositiveButton(R.string.game_center_download_game,
					new DownloadGameListener(GiftItemView.this));
		}

		alertDia.show();
	}

	@Override
	public void showGetFailed() {
		// Only a toast is shown on failure; the row keeps its current binding, so the claim button
		// stays as it was.
		MainApplication.showToast(
                com.nordarex.yzvideo.R.drawable.qjts_02,
                getResources().getString(
                        R.string.game_center_mygift_get_failed));
	}

	@Override
	public void showLoading() {
		// Loading is shown and hidden through DialogUtils' static calls rather than a dialog held
		// by this view, so each showLoading needs a matching hideLoading.
		DialogUtils.showLoadingDialog(getContext());
	}

	@Override
	public void hideLoading() {
		DialogUtils.hideLoadingDialog();
	}
}
