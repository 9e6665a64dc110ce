/*
 * Adds pay-gating to the SDK player view. applyMovieDetail reads a movie detail response to decide
 * whether payment is needed, stores the costs, builds a PayDialog and binds the pay-tip views
 * once. Pay results, the already-purchased notice and tip clicks then hide tips, show a timed
 * message and resume playback, calling reSetMoviePlay when no payment is required and reStartPlay
 * otherwise. payRequired, currentVideo and countDownTimer are shared by these handlers.
 * showPayTipMessage and showPayFailedTip use the tip views without null checks, so initPayTipViews
 * must have run first.
 */
package com.zalsalin.railwifi.view.simopesdkplayview;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.gamecenter.utils.AppLogger2;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.dialog.PayDialog;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.utils.PayPropertyUtil;
import com.nordarex1.yzvideo.entity.Video;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import nativeInterface1.NordarexPlayView;

public class LKPlayView extends NordarexPlayView {
	String mediaId = "";
	private String videoType = "";
	/**
	 * Starts true; applyMovieDetail clears it for free or bought movies, and onAlreadyPurchased
	 * clears it as well.
	 */
	private boolean payRequired = true;
	/**
	 * Ensures view lookups and listener binding in initPayTipViews happen only once.
	 */
	private boolean payTipViewsInited = false;
	private boolean payTipShowing = false;
	boolean pauseRecoverPending = false;
	boolean moviePlayRestarted = false;

	private List<GsonResponseObject.MoviePayDiscount> payDiscounts;
	private String payCost;
	private String scoreCost;
	private String freeMinute;

	PayDialog payDialog;

	/**
	 * Shared by every pay-tip view. The close icon stops the timer, the tip texts and end button
	 * open the dialog, and other ids (the end layout itself and its close icon) fall to default.
	 */
	private OnClickListener payTipClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_pay_tip_close:
				payTipSmallLayout.setVisibility(View.GONE);
				if (countDownTimer != null) {
					countDownTimer.cancel();
					// Set to null so later null checks skip the cancelled timer.
					countDownTimer = null;
				}
				break;
			case R.id.tv_pay_tip_03:
			case R.id.tv_pay_tip_mid:
			case R.id.btn_pay_end:
				if (payDialog != null) {
					payDialog.show();
				}
				break;
			default:
				if (countDownTimer != null)
					countDownTimer.cancel();
				payTipSmallLayout.setVisibility(View.GONE);
				payEndLayout.setVisibility(View.GONE);
				showPayTipMessage("正在加载影片，请稍后");
				// A movie that needs no payment resets the current play; otherwise the stored
				// video is played again through reStartPlay.
				if (!payRequired) {
					reSetMoviePlay(true);
				} else {
					reStartPlay(currentVideo);
				}
				needPauseRecover();
				break;
			}
		}
	};

	public LKPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private PlayViewBackBtnClickListener backBtnListener;
	public void setPlayViewBackBtnClickListener(PlayViewBackBtnClickListener listener) {
		this.backBtnListener = listener;
	}

	private Video currentVideo;

	@Override
	public void startPlay(Video video) {
		// Kept for retry clicks, onPaySuccess and isFreePlayEnded, which all act on this same
		// video.
		currentVideo = video;
		AppLogger2.log("Rook playAddress : " + currentVideo.getPlayAddress());
		super.startPlay(video);
	}

	private void initPayTipViews() {
		payTipFailedLayout = (LinearLayout) findViewById(R.id.ll_pay_tip_failed);
		payTipFailedText = (TextView) findViewById(R.id.tv_pay_tip_suf_failed);
		payTipSmallLayout = (LinearLayout) findViewById(R.id.ll_pay_tip_small);
		payTipBigLayout = (LinearLayout) findViewById(R.id.ll_pay_tip_big);
		payTipPreText = (TextView) findViewById(R.id.tv_pay_tip_pre);
		payTipSufText = (TextView) findViewById(R.id.tv_pay_tip_suf);
		payTipMidText = (TextView) findViewById(R.id.tv_pay_tip_mid);
		payTip03Text = (TextView) findViewById(R.id.tv_pay_tip_03);
		payTipCloseIcon = (ImageView) findViewById(R.id.iv_pay_tip_close);
		payTipMidText.setOnClickListener(payTipClickListener);
		payTip03Text.setOnClickListener(payTipClickListener);
		payTipCloseIcon.setOnClickListener(payTipClickListener);

		payEndLayout = (RelativeLayout) findViewById(R.id.rl_pay_tip_end);
		payEndButton = (Button) findViewById(R.id.btn_pay_end);
		payEndCloseIcon = (ImageView) findViewById(R.id.iv_pay_end_close);
		payEndLayout.setOnClickListener(payTipClickListener);
		payEndButton.setOnClickListener(payTipClickListener);
		payEndCloseIcon.setOnClickListener(payTipClickListener);
		payTipViewsInited = true;
	}

	@Override
	public int getLayoutId() {
		return R.layout.simple1_sdk_test_play_view_custom;
	}

	@Override
	public int getHeadLayoutId() {
		return R.layout.layout_movie_control_head;
	}

	@Override
	public int getFootLayoutId() {
		return R.layout.layout_movie_seekbar_control_footer;
	}

	@Override
	public int getCompleteLayoutId() {
		return R.layout.simple1_sdk_test_complete_dilg;
	}

	/**
	 * 根据影片详情设置付费信息
	 * 
	 * @param movieDetailResp 影片详情
	 * @return 是否需要付费
	 */
	public boolean applyMovieDetail(GsonResponseObject.movieDetailResp movieDetailResp) {
		// A null response returns false and leaves every field unchanged.
		boolean result = false;
		if (movieDetailResp != null) {
			videoType = movieDetailResp.type;
			mediaId = movieDetailResp.media_id;
			// if_pay "0" or user_is_pay "1" means no payment; otherwise the local PayPropertyUtil
			// record for mediaId decides.
			if ("0".equals(movieDetailResp.if_pay)
					|| "1".equals(movieDetailResp.user_is_pay)) {
				payRequired = false;
			} else {
				payRequired = !(PayPropertyUtil.getInstance().isPaid(mediaId));
			}
			if (payRequired) {
				if (movieDetailResp.pay_all_property != null) {
					payCost = movieDetailResp.pay_all_property.pay_cost;
					scoreCost = movieDetailResp.pay_all_property.score_cost;
					freeMinute = movieDetailResp.pay_all_property.free_minute;
				}
				if (movieDetailResp.pay_all_discount != null) {
					// payDiscounts must be set before showPayDialog, which builds a dialog only
					// when discounts exist.
					payDiscounts = Arrays.asList(movieDetailResp.pay_all_discount);
				}
				showPayDialog();

				// Views are bound only on the paying path, so the methods reachable for free
				// movies check them for null.
				if (!payTipViewsInited) {
					initPayTipViews();
				}
			}
			result = payRequired;
		}
		return result;
	}

	private void showPayDialog() {
		// Without discounts no dialog is built and payDialog keeps its earlier value, possibly
		// null, which the click handler tolerates.
		if (mediaId != null && payDiscounts != null) {
			// The cast requires the view's context to be an Activity, or a ClassCastException is
			// thrown.
			payDialog = new PayDialog((Activity) getContext(), "2", mediaId, payCost,
					scoreCost, payDiscounts);
			payDialog.setOnPayResultListener(new PayDialog.OnPayResultListener() {

				@Override
				public void OnResult(int resultCode, String resultMsg) {
					handlePayResult(resultCode, resultMsg);
				}
			});
		}
	}

	private void handlePayResult(int resultCode, String outTransNo) {
		// Only code 3 (cancel toast) and code 0 (success) are handled; any other code is ignored.
		if (3 == resultCode) {
			MainApplication.showToast(getContext(), 0, "用户取消，充值失败");
		} else if (resultCode == 0) {
			showPayTipMessage("您已支付成功!7天内均可观看此片完整版\t");
			reSetMoviePlay(true);
			needPauseRecover();
		}
	}

	final void restartMoviePlay() {
		moviePlayRestarted = true;
		reSetMoviePlay(true);
		// Null checks allow a restart on a free movie, where the tip views were never bound.
		if (payTipSmallLayout != null
				&& payTipSmallLayout.getVisibility() == View.VISIBLE) {
			payTipSmallLayout.setVisibility(View.GONE);
		}
		if (payEndLayout != null
				&& payEndLayout.getVisibility() == View.VISIBLE) {
			payEndLayout.setVisibility(View.GONE);
		}

	}

	private TextView payTipPreText;
	TextView payTipSufText;
	private TextView payTipMidText;
	private TextView payTip03Text;
	private ImageView payTipCloseIcon;
	LinearLayout payTipSmallLayout;
	LinearLayout payTipBigLayout;

	private CountDownTimer countDownTimer;
	RelativeLayout payEndLayout;
	private Button payEndButton;
	private ImageView payEndCloseIcon;
	LinearLayout payTipFailedLayout;
	TextView payTipFailedText;

	/**
	 * Swaps the small and end tips for the big tip with a message and an underlined retry link,
	 * then hides the big tip after 5 seconds.
	 */
	private void showPayTipMessage(String message) {
		if (countDownTimer != null)
			countDownTimer.cancel();
		payTipSmallLayout.setVisibility(View.GONE);
		payEndLayout.setVisibility(View.GONE);
		payTipBigLayout.setVisibility(View.VISIBLE);

		payTipPreText.setText(message);
		payTipMidText.setVisibility(View.GONE);
		payTipSufText.setText(Html
				.fromHtml("<u><font color = \"#048cff\">重新观看</font></u>"));

		// The listener is replaced on each call, so only the latest retry action runs.
		payTipSufText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!payRequired) {
					reSetMoviePlay(true);
				} else {
					reStartPlay(currentVideo);
				}
			}
		});

		// Duration and interval are both 5000 ms, so onTick does nothing and the work happens once
		// in onFinish.
		new CountDownTimer(5000, 5000) {

			@Override
			public void onTick(long millisUntilFinished) {

			}

			@Override
			public void onFinish() {
				if (countDownTimer != null)
					countDownTimer.cancel();
				payTipBigLayout.setVisibility(View.GONE);
			}
		}.start();
	}

	/**
	 * Same pattern as showPayTipMessage but on the failed layout, with every other tip hidden
	 * first.
	 */
	final void showPayFailedTip() {
		if (countDownTimer != null)
			countDownTimer.cancel();
		payTipSmallLayout.setVisibility(View.GONE);
		payEndLayout.setVisibility(View.GONE);
		payTipBigLayout.setVisibility(View.GONE);
		payTipFailedLayout.setVisibility(View.VISIBLE);
		payTipFailedText.setText(Html.fromHtml("<u>重新观看</u>"));

		payTipFailedText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!payRequired) {
					reSetMoviePlay(true);
				} else {
					reStartPlay(currentVideo);
				}

			}
		});
		payTipFailedLayout.invalidate();

		new CountDownTimer(5000, 5000) {

			@Override
			public void onTick(long millisUntilFinished) {

			}

			@Override
			public void onFinish() {
				if (countDownTimer != null)
					countDownTimer.cancel();
				payTipFailedLayout.setVisibility(View.GONE);
			}
		}.start();
	}

	/**
	 * Marks the video paid, sets if_pay to "1" in its play address, rewinds to 0 and restarts; an
	 * empty address leaves playback alone.
	 */
	final void onPaySuccess() {
		currentVideo.setPay(true);
		AppLogger2.log("Rook playAddress : " + currentVideo.getPlayAddress());
		String playAddress = markJsonAsPaid(currentVideo.getPlayAddress());
		if (!TextUtils.isEmpty(playAddress)) {
			currentVideo.setPlayAddress(playAddress);
			currentVideo.setPlayedTime(0);
			reStartPlay(currentVideo);
		}
	}

	/**
	 * Matches the exact text "if_pay":"0" with no spaces, so {"id":"7","if_pay":"0"} becomes
	 * ..."1". A value already "1" is kept, null or empty gives "", and a missing field goes to
	 * insertPayField.
	 */
	private String markJsonAsPaid(String jsonStr) {
		if (!TextUtils.isEmpty(jsonStr)) {
			if (!jsonStr.contains("\"if_pay\":\"1\"")) {
				if (jsonStr.contains("\"if_pay\":\"0\"")) {
					jsonStr = jsonStr.replace("\"if_pay\":\"0\"",
							"\"if_pay\":\"1\"");
				} else {
					jsonStr = insertPayField(jsonStr, "\"if_pay\":\"1\"");
				}
			}
		} else {
			jsonStr = "";
		}
		return jsonStr;
	}

	/**
	 * Pattern.quote makes "}" literal. {"id":"7"} splits into one piece (split drops trailing
	 * empties), giving {"id":"7","if_pay":"1"}; empty input returns "".
	 */
	private String insertPayField(String jsonStr, String field) {
		StringBuilder json = new StringBuilder();
		if (!TextUtils.isEmpty(jsonStr)) {
			String[] strs = jsonStr.split(Pattern.quote("}"));
			if (strs.length > 0 && strs[0] != null) {
				json.append(strs[0]);
			}
			json.append("," + field + "}");
			if (strs.length > 1 && strs[1] != null) {
				json.append(strs[1]);
			}
		}
		return json.toString();
	}

	/**
	 * 处理该影片已经支付的通知
	 */
	public void onAlreadyPurchased() {
		// Runs once: clearing payRequired makes repeat notices do nothing, and a dialog must
		// exist.
		if (payDialog != null && payRequired) {
			payRequired = false;
			payDialog.dismiss();
			showPayTipMessage("此账号已购买过，请继续观看完整版\t");
			reSetMoviePlay(true);
			needPauseRecover();
		}

	}

	/**
	 * closeDialog is called only while the dialog is showing.
	 */
	public void dismissPayDialog() {
		if (payDialog != null && payDialog.isShowing()) {
			payDialog.closeDialog();
		}
	}

	/**
	 * Stores the 10-second timer in countDownTimer so the close click, resumePayTips and
	 * hideAllPayTips can cancel it.
	 */
	public void showBigPayTip() {
		if (payTipBigLayout != null && payRequired) {
			payTipBigLayout.setVisibility(View.VISIBLE);
			countDownTimer = new CountDownTimer(10000, 10000) {

				@Override
				public void onTick(long millisUntilFinished) {

				}

				@Override
				public void onFinish() {
					if (countDownTimer != null)
						countDownTimer.cancel();
					payTipBigLayout.setVisibility(View.GONE);
				}
			};
			countDownTimer.start();
		}
	}

	/**
	 * Cancels the big-tip timer, shows the small tip, and shows the end layout only while payment
	 * is still required.
	 */
	public void resumePayTips() {
		if (countDownTimer != null)
			countDownTimer.cancel();
		if (payTipBigLayout != null) {
			payTipBigLayout.setVisibility(View.GONE);
		}
		if (payTipSmallLayout != null
				&& payTipSmallLayout.getVisibility() != View.VISIBLE) {
			payTipSmallLayout.setVisibility(View.VISIBLE);
		}
		if (payEndLayout != null && payRequired) {
			payEndLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Each layout is null-checked, so this is callable before initPayTipViews.
	 */
	public void hideAllPayTips() {
		if (countDownTimer != null)
			countDownTimer.cancel();
		if (payTipBigLayout != null) {
			payTipBigLayout.setVisibility(View.GONE);
		}
		if (payTipFailedLayout != null) {
			payTipFailedLayout.setVisibility(View.GONE);
		}

		if (payTipSmallLayout != null) {
			payTipSmallLayout.setVisibility(View.GONE);
		}
		if (payEndLayout != null) {
			payEndLayout.setVisibility(View.GONE);
		}
	}

	public boolean isFreePlayEnded() {
		boolean result = false;
		if (currentVideo != null) {
			AppLogger2.log("currentVideo.isPaid : " + currentVideo.isPay());
			// True once current time reaches the free time, e.g. free 300 and current 300; false
			// with no video.
			result = currentVideo.getFreeTime() <= getCurrTime();
		}
		return result;
	}

	@Override
	public void backBtnClick(boolean isFullScreen) {
		// The base handling runs before the external listener is told.
		super.backBtnClick(isFullScreen);
		if (backBtnListener != null) {
			backBtnListener.onBackBtnClick(isFullScreen);
		}
	}
}
