/*
 * Runs a download-to-draw lottery page: a 3x3 prize grid whose centre cell is the start button, a
 * grid of games to download, a scrolling winners list, rule text and a video. On each resume off
 * rail wifi it asks the presenter for lottery data, and the presenter answers through the
 * LotteryView callbacks. A draw goes from onDrawClick to presenter.draw, then onDrawSuccess flips
 * the outer cells. startDraw runs a DrawRunnable thread, and the messages reaching handleMessage
 * either highlight the next outer cell or, with what 200, finish the draw. The drawing,
 * drawStarted and readyToDraw flags keep a second draw or a back press from overlapping the
 * current one.
 */
package com.zalsalin.gamecenter.app.active.lottery;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.gamecenter.app.GameBaseActivity;
import com.zalsalin.gamecenter.app.active.event.ActiveEvent;
import com.zalsalin.gamecenter.app.active.event.GameInstallEvent;
import com.zalsalin.gamecenter.app.active.view.VerticalMarqueeTextViewNew;
import com.zalsalin.gamecenter.app.management.ManagerSubTitleView;
import com.zalsalin.gamecenter.app.management.lottery.anim.FlipAnimator;
import com.zalsalin.gamecenter.app.management.lottery.anim.MoveAnimator;
import com.zalsalin.gamecenter.app.management.lottery.view.CustomScrollView;
import com.zalsalin.gamecenter.app.management.lottery.view.PrizeItemView;
import com.zalsalin.gamecenter.app.management.mygift.MyGiftActivity;
import com.zalsalin.gamecenter.app.management.mygoods.MyGoodsActivity;
import com.zalsalin.gamecenter.model.download.manager.DownloadManager;
import com.zalsalin.gamecenter.model.download.manager.base.DownloadListener2;
import com.zalsalin.gamecenter.model.download.manager.base.DownloadTask;
import com.zalsalin.gamecenter.model.entity.GameInfo;
import com.zalsalin.gamecenter.model.entity.PrizeInfo;
import com.zalsalin.gamecenter.model.entity.rsp.ActivePrizeInfoListRsp;
import com.zalsalin.gamecenter.model.entity.rsp.PrizeInfoListRsp;
import com.zalsalin.gamecenter.utils.AppLogger2;
import com.zalsalin.gamecenter.utils.GameIdStore;
import com.zalsalin.gamecenter.utils.PrizeUtils;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.UserLoginActivity;
import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.dialog.ConfirmDialog;
import com.zalsalin.railwifi.dialog.DialogUtils;
import com.zalsalin.railwifi.event.NetworkEvent;
import com.zalsalin.railwifi.receiver.WifiConnectReceiver;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.UserManager;
import com.zalsalin.railwifi.view.JCVideoPlayerRailwifi;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class ActiveLotteryActivity extends GameBaseActivity implements
		Handler.Callback, LotteryView, DownloadListener2, JCVideoPlayerRailwifi.UserActions {

	private RelativeLayout rlPicOne;
	private RelativeLayout rlPicTwo;
	private RelativeLayout rlGameContent;
	private RelativeLayout rlPrizeContent;
	private RelativeLayout rlWinningContent;
	private JCVideoPlayerRailwifi videoPlayer;
	/**
	 * Set by the start callbacks and cleared by onClickPause and onAutoComplete, so onStop stops
	 * the play timer only while a timer is running.
	 */
	private boolean videoPlaying = false;
	private TextView headIntro;
	private GridView gameGridView;
	private VerticalMarqueeTextViewNew winningList;
	private TextView ruleText;
	private CustomScrollView scrollView;
	private LinearLayout lotteryContainer;
	private GameGridAdapter gameAdapter;
	GridView prizeGridView;
	private PrizeGridAdapter prizeAdapter;

	// 外圈奖品格子依次高亮的位置
	int[] prizeOrder = new int[] { 0, 3, 6, 7, 8, 5, 2, 1 };
	/**
	 * Once loaded it holds nine entries, and entry i is shown by grid child i. Index 4 is always
	 * the synthetic start cell, which resetCenterPrize and showDrawCount rely on.
	 */
	private List<PrizeInfo> prizes = new ArrayList<PrizeInfo>();
	private List<GameInfo> games = new ArrayList<GameInfo>();
	private PrizeInfo currentPrize;
	/**
	 * Guards startDraw so only one DrawRunnable thread is started per draw; resetDrawState clears
	 * it.
	 */
	private boolean drawStarted = false;
	/**
	 * True from the draw request until the draw fails or resetDrawState runs; while true,
	 * onBackPressed refuses to leave the page.
	 */
	boolean drawing = false;
	boolean readyToDraw = false;
	boolean dataLoaded = false;
	/**
	 * Built with this activity as its callback, so every message it handles goes to handleMessage
	 * on the thread that created the activity.
	 */
	Handler handler = new Handler(this);
	private boolean railWifiConnected = false;
	private boolean passengerLoaded = false;
	/**
	 * An index into prizeOrder, not a grid position; -1 means no cell has been highlighted yet.
	 */
	int selectedIndex = -1;
	private int drawCount;
	boolean drawResultReceived = false;
	/**
	 * Taken when the activity object is built and updated on every NetworkEvent, so a later event
	 * can spot a change from no network to network.
	 */
	boolean netConnected = isNetworkAvailable();

	/**
	 * Filled only by requestLotteryData when a passenger is logged in; until then it is null and
	 * is passed to the presenter as it is.
	 */
	String userId;

	LotteryPresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The presenter is created before initViews, and it calls back into this activity through
		// LotteryView.
		presenter = new LotteryPresenterImpl(getApplicationContext(), this);
		initViews();
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_gamecenter_active_lottery;
	}

	private void initViews() {
		ManagerSubTitleView vTitle = (ManagerSubTitleView) this
				.findViewById(R.id.gamecenter_manager_title);
		vTitle.setTitle(this, "活动--下载抽奖");

		vTitle.setBackClick(new BackClickListener(this));

		headIntro = (TextView) this.findViewById(R.id.tv_head_intro);

		winningList = (VerticalMarqueeTextViewNew) this
				.findViewById(R.id.tv_winning_list);
		winningList.setMarqueeSpeed(30);

		ruleText = (TextView) this.findViewById(R.id.tv_active_rule);

		gameGridView = (GridView) this.findViewById(R.id.game_grid_view);
		gameAdapter = new GameGridAdapter(this, games);
		gameGridView.setAdapter(gameAdapter);

		lotteryContainer = (LinearLayout) this
				.findViewById(R.id.lottery_container_layout);

		scrollView = (CustomScrollView) this
				.findViewById(R.id.lottery_scrollView);

		prizeGridView = (GridView) this.findViewById(R.id.prize_grid_View);

		prizeAdapter = new PrizeGridAdapter(this, prizes);
		prizeGridView.setAdapter(prizeAdapter);
		// Single-choice mode lets the grid keep at most one prize cell checked at a time.
		prizeGridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);

		prizeGridView.setOnItemClickListener(new PrizeItemClickListener(this));

		this.rlPicOne = (RelativeLayout) this.findViewById(R.id.rl_pic_on_one);
		this.rlPicTwo = (RelativeLayout) this.findViewById(R.id.rl_pic_on_two);
		this.rlGameContent = (RelativeLayout) this
				.findViewById(R.id.rl_game_content);
		this.rlPrizeContent = (RelativeLayout) this
				.findViewById(R.id.rl_prize_content);
		this.rlWinningContent = (RelativeLayout) this
				.findViewById(R.id.rl_winning_content);

		this.videoPlayer = (JCVideoPlayerRailwifi) this
				.findViewById(R.id.vp_video);
		// Registers this activity as the static receiver of player actions, so the onClick…
		// callbacks below run; onDestroy clears the registration.
		JCVideoPlayerRailwifi.setJcBuriedPointStandard(this);
		// With the back and fullscreen buttons hidden, the video plays only inline in list layout.
		this.videoPlayer.backButton.setVisibility(View.GONE);
		this.videoPlayer.fullscreenButton.setVisibility(View.GONE);
		this.videoPlayer.setUp("http://vd.media-host.example:8080/video/201605/12/0512ED01test.mp4", JCVideoPlayer.SCREEN_LAYOUT_LIST, "");
		// railWifiConnected is still false here, so the lottery sections show until onResume
		// checks the wifi.
		updateLayoutVisibility();
	}

	/**
	 * The two picture layouts and the three lottery sections are shown in turn: on rail wifi only
	 * the pictures show, otherwise only the game, prize and winners sections.
	 */
	private void updateLayoutVisibility() {
		if (this.railWifiConnected) {
			this.rlPicOne.setVisibility(View.VISIBLE);
			this.rlPicTwo.setVisibility(View.VISIBLE);

			this.rlGameContent.setVisibility(View.GONE);
			this.rlPrizeContent.setVisibility(View.GONE);
			this.rlWinningContent.setVisibility(View.GONE);
		} else {
			this.rlPicOne.setVisibility(View.GONE);
			this.rlPicTwo.setVisibility(View.GONE);

			this.rlGameContent.setVisibility(View.VISIBLE);
			this.rlPrizeContent.setVisibility(View.VISIBLE);
			this.rlWinningContent.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Starts a draw only when none is running and readyToDraw has been set; the draw animation
	 * runs on a separate thread.
	 */
	void startDraw() {
		if (!drawStarted && readyToDraw) {
			AppLogger2.log("开始抽奖。。。。");
			drawStarted = true;
			new Thread(new DrawRunnable(this)).start(); // 开始抽奖
		}
	}

	/**
	 * Flips each of the eight outer cells from the prize image to its behind image. Every flip
	 * reports its end to a FlipEndListener. Grid children 0 to 8 must already be laid out, since
	 * getChildAt returns null otherwise.
	 */
	private void showPrizeFronts() {
		FlipAnimator animator;
		PrizeItemView itemView;
		for (int i = 0; i < 9; i++) {
			if (i == 4) { // 排除中央按钮
				continue;
			}

			itemView = (PrizeItemView) this.prizeGridView.getChildAt(i);
			animator = new FlipAnimator(itemView.getPrizeIv());
			animator.setBehindView(itemView.getPrizeBehindIv());
			animator.setInterpolator(new LinearInterpolator());
			animator.setListener(new FlipEndListener(this));
			animator.start();
		}
	}

	/**
	 * Moves the eight outer cells toward the centre cell in prizeOrder order. Each MoveEndListener
	 * gets the cell it moved, so it can act on that cell when its move ends.
	 */
	void rotatePrizesToCenter() {
		for (int i = 0; i < 8; i++) {
			final View view = this.prizeGridView.getChildAt(prizeOrder[i]);
			MoveAnimator animator = new MoveAnimator(view);
			animator.setTarget(this.prizeGridView.getChildAt(4));
			animator.setListener(new MoveEndListener(this, view));
			animator.start();
		}
	}

	/**
	 * Shuffles only the eight outer prizes and keeps the start cell at index 4. For example, nine
	 * entries become eight after the removal, those eight are shuffled, and the centre entry goes
	 * back in at 4, giving nine again.
	 */
	private void resetCenterPrize() {
		// 获取中央的奖品信息
		PrizeInfo centerPrize = this.prizes.get(4);
		// 移除中央的奖品信息
		this.prizes.remove(4);
		PrizeUtils.shuffle(this.prizes);
		// 把中央的奖品信息插入到List中
		this.prizes.add(4, centerPrize);
	}

	/**
	 * index is a grid position, and the only shown caller passes prizeOrder[selectedIndex]. The
	 * outer prizes are reshuffled first. The won item is then found by id, or by name when the id
	 * is empty, and swapped into the highlighted cell, so the landing cell always shows the prize
	 * the server chose. Returns false when the item is not among the loaded prizes, and
	 * handleMessage then toasts and resets.
	 */
	private boolean applyDrawResult(int index, PrizeInfo item) {

		resetCenterPrize();

		boolean success = false;
		final int prizeSize = this.prizes.size();

		int position = -1;
		for (int i = 0; i < prizeSize; i++) {
			final PrizeInfo curPrize = this.prizes.get(i);
			// 奖品id为空时改用名称比较
			if (!TextUtils.isEmpty(item.id) ? item.id.equals(curPrize.id)
					: item.name.equals(curPrize.name)) {
				position = i;
				break;
			}
		}

		// 如果奖品在候选列表中存在，则替换
		if (position >= 0) {
			final PrizeInfo oldOne = this.prizes.get(index);
			this.prizes.remove(index);
			this.prizes.add(index, item);

			this.prizes.remove(position);
			this.prizes.add(position, oldOne);

			PrizeItemView itemView;
			// Rebinds every cell, the centre included, because the shuffle moved all the outer
			// prizes.
			for (int i = 0; i < prizes.size(); i++) {
				itemView = (PrizeItemView) this.prizeGridView.getChildAt(i);
				itemView.setBean(this.prizes.get(i));
			}
			success = true;
		}

		return success;
	}

	/**
	 * index is a step in prizeOrder, which runs down the left column, across the bottom row, up
	 * the right column and back along the top row. For example, index 3 lights grid cell 7 (bottom
	 * middle), and the cell from the previous step is cleared first. index must be 0 to 7.
	 */
	private void highlightPrize(int index) {
		if (selectedIndex >= 0) {
			((PrizeItemView) this.prizeGridView.getChildAt(prizeOrder[selectedIndex]))
					.clearBackground();
		}
		((PrizeItemView) this.prizeGridView.getChildAt(prizeOrder[index]))
				.setMarqueeBackground();
		this.selectedIndex = index;
	}

	/**
	 * Called after applyDrawResult, so the highlighted cell already holds the won prize, and the
	 * dialog text comes from that cell's entry.
	 */
	private void showResultDialog() {
		final AlertDialog dia = new AlertDialog.Builder(this).create();
		if (isFinishing() || !isActive) {
			return;
		}
		dia.show();
		final Window window = dia.getWindow();
		window.setContentView(R.layout.widget_lottery_alertdialog);

		final ImageView btnClose = (ImageView) window
				.findViewById(R.id.btn_close);
		dia.setCancelable(false);
		btnClose.setOnClickListener(new ResultCloseListener(this, dia));

		final TextView tvTitle = (TextView) window
				.findViewById(R.id.tv_result_title);
		final TextView tvGoods = (TextView) window
				.findViewById(R.id.tv_result_goods);
		final TextView tvStore = (TextView) window
				.findViewById(R.id.tv_result_store);

		PrizeInfo bean = this.prizes.get(prizeOrder[selectedIndex]);
		AppLogger2.log("view_prize_name : " + bean.name + " , datas_prize_name : "
				+ this.prizes.get(prizeOrder[selectedIndex]).name);
		// Integer.valueOf throws on a type that is not numeric; the shown caller wraps this method
		// in a try and only logs the error.
		int type = Integer.valueOf(bean.type);

		// 点击存入提示时跳转的页面
		final Intent intent = new Intent();
		switch (type) {
		case 1:
			tvTitle.setText("恭喜您！");
			tvGoods.setText("获得了" + bean.name + "一份");

			tvStore.setVisibility(View.GONE);
			break;
		case 2: // 跳转 我的礼品
			tvTitle.setText("恭喜您！");
			tvGoods.setText("获得了" + bean.name + "一份");

			tvStore.setVisibility(View.VISIBLE);
			tvStore.setText(Html
					.fromHtml("已存入<font size = \"4\" color = \"#ff3600\">我的礼品</font>"),
							TextView.BufferType.SPANNABLE);
			intent.setClass(this, MyGoodsActivity.class);
			intent.putExtra("uid", this.userId);
			break;
		case 3:// 跳转 我的礼包
			tvTitle.setText("恭喜您！");
			tvGoods.setText("获得了" + bean.name + "一份");

			tvStore.setVisibility(View.VISIBLE);
			tvStore.setText(Html
					.fromHtml("已存入<font size = \"4\" color = \"#ff3600\">游戏礼包</font>"),
							TextView.BufferType.SPANNABLE);
			intent.setClass(this, MyGiftActivity.class);
			break;
		case 4:// 很遗憾
			tvTitle.setText("很遗憾！");
			tvGoods.setText("与奖品擦肩而过继续努力喽");

			tvStore.setVisibility(View.GONE);
			break;
		}
		tvStore.setOnClickListener(new GoToPrizeListener(this, dia, intent));

	}

	/**
	 * Drawing needs a logged-in passenger and at least one chance. drawing is set before the
	 * request, so a back press during the network call is refused.
	 */
	final void onDrawClick() {
		if (UserManager.getInstance().getPassenger() != null) {
			if (this.drawCount <= 0) { // 没有抽奖机会
				showCommonDialog(R.string.game_center_mall_goods_not_enough_chances);
			} else {
				StatisticsUtils.logEvent(this, "activity_201606a_draw");
				this.drawing = true;
				presenter.draw(this.userId);
				currentPrize = null;
			}
		} else {
			MainApplication.showToast(this, com.nordarex.yzvideo.R.drawable.qjts_02, "登录后才能进行下载抽奖哦");
			startActivity(new Intent(this, UserLoginActivity.class));
		}
	}

	/**
	 * resId is a string resource used as the dialog title. Any failure while building the window
	 * is only logged, so a dialog problem cannot crash the page.
	 */
	private void showCommonDialog(int resId) {
		try {
			if (isFinishing() || !isActive) {
				return;
			}
			final AlertDialog dia = new AlertDialog.Builder(this).create();

			dia.show();
			dia.setCancelable(false);
			final Window window = dia.getWindow();
			window.setContentView(R.layout.widget_mallgoods_alertdialog);

			final ImageView btnClose = (ImageView) window
					.findViewById(R.id.btn_close);
			btnClose.setOnClickListener(new CommonCloseListener(this, dia));

			final TextView tvTitle = (TextView) window
					.findViewById(R.id.tv_result_title);
			tvTitle.setText(resId);
		} catch (Exception e) {
			AppLogger2.log("Error occured when showCommonDialog.");
		}
	}

	/**
	 * Offers cancel and retry after the lottery data fails to load; the dialog cannot be dismissed
	 * any other way.
	 */
	final void showGetLotteryFailedDialog() {
		try {
			if (isFinishing() || !isActive) {
				return;
			}
			ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
			builder.setNegativeButton("取消", new CancelClickListener(this))
					.setPositiveButton("重试", new RetryClickListener(this))
					.setMessage(R.string.game_center_lottery_get_lottery_failed);
			builder.getPositiveButton().setTextColor(
					getResources().getColor(R.color.orange_f07521));
			builder.setCancelable(false).show();
		} catch (Exception e) {
			AppLogger2.log("Error occured when show get lottery data failed dialog.");
		}
	}

	/**
	 * Plays the reverse of showPrizeFronts on the same eight cells, with no end listener, after
	 * the result has been placed.
	 */
	private void hidePrizeFronts() {
		FlipAnimator animator;
		PrizeItemView itemView;
		for (int i = 0; i < 9; i++) {
			itemView = (PrizeItemView) this.prizeGridView.getChildAt(i);
			if (i == 4) {
				continue;
			}
			animator = new FlipAnimator(itemView.getPrizeBehindIv());
			animator.setBehindView(itemView.getPrizeIv());
			animator.setInterpolator(new LinearInterpolator());
			animator.start();
		}
	}

	/**
	 * selectedIndex must already be at least 0, or the prizeOrder lookup throws. selectedIndex is
	 * left as it is, so the next highlightPrize clears the same cell again, which does no harm.
	 */
	final void resetDrawState() {
		((PrizeItemView) this.prizeGridView.getChildAt(prizeOrder[selectedIndex]))
				.clearBackground();
		drawStarted = false;
		readyToDraw = false;
		drawing = false;
	}

	@Override
	public void showLotteryInfo(ActivePrizeInfoListRsp rspData) {

		// A null or empty response leaves the prizes, games and dataLoaded as they were.
		if (prizeAdapter != null && (rspData != null) && (rspData.items != null)
				&& (rspData.items.size() > 0)) {
			
			if (!TextUtils.isEmpty(rspData.draw_num))
				this.drawCount = Integer.valueOf(rspData.draw_num);

			this.headIntro.setText(rspData.head_intro);
			this.ruleText.setText(Html.fromHtml(rspData.intro),
					TextView.BufferType.SPANNABLE);

			this.prizes.clear();
			this.prizes.addAll(rspData.items);

			// 向奖品列表中添加中心对象
			PrizeInfo centerPrize = new PrizeInfo();
			centerPrize.name = "<big>开 始</big>" + "<br><br><small><small>" + "共有"
					+ this.drawCount + "次机会</small></small>";
			centerPrize.img_path = "drawable://2130837582";
			this.prizes.add(4, centerPrize);
			prizeAdapter.notifyDataSetChanged();
			
			games.clear();
			// The download manager gets the same game list the grid shows, so it can report their
			// download states.
			DownloadManager.getInstance().setGames(rspData.games);
			games.addAll(rspData.games);
			gameAdapter.notifyDataSetChanged();
			this.dataLoaded = true;
		}
	}

	@Override
	public void onLotteryListFailed() {
		// Clearing dataLoaded makes the next requestLotteryData ask again.
		this.dataLoaded = false;
		showGetLotteryFailedDialog();
	}

	@Override
	public void showWinningList(List<String> items) {
		if (items != null && items.size() > 0 && winningList != null) {
			winningList.setItems(items);
			winningList.start2();
		}
	}

	@Override
	public void onDrawSuccess(PrizeInfoListRsp rspData) {
		if ((rspData != null) && (rspData.items != null)
				&& (rspData.items.size() > 0)) {
			this.currentPrize = rspData.items.get(0);

			showDrawCount(rspData.draw_num);
			showPrizeFronts();
		} else {
			this.currentPrize = null;
			this.drawing = false;
			MainApplication.showToast(this, com.nordarex.yzvideo.R.drawable.qjts_02, "网络异常，请检查网络");
		}
	}

	@Override
	public void onDrawFailed() {
		this.currentPrize = null;
		this.drawing = false;
		MainApplication.showToast(this, com.nordarex.yzvideo.R.drawable.qjts_02, "网络异常，请检查网络");
	}

	@Override
	public void showDrawCount(String drawCount) {
		if (prizeGridView != null && !TextUtils.isEmpty(drawCount)) {
			try {
				this.drawCount = Integer.valueOf(drawCount);
				String content = "<big>开 始</big><br><br><small><small>" + "共有"
						+ this.drawCount + "次机会</small></small>";
				PrizeItemView itemView = (PrizeItemView) this.prizeGridView
						.getChildAt(4);

				if (itemView != null && itemView.getTextView() != null) {
					itemView.getTextView().setText(Html.fromHtml(content),
							TextView.BufferType.SPANNABLE);
					this.prizes.get(4).name = content;

					GameIdStore.getInstance().resetGameIds(this);
					AppLogger2
							.log("SP中的gameIds ： "
									+ GameIdStore.getInstance().getGameIds(this));
				}
			} catch (Exception e) {
				e.printStackTrace();
				this.drawCount = 0;
			}
		}
	}

	@Override
	public void onNoData() {

	}

	@Override
	public void showLoading() {
		DialogUtils.showLoadingDialog(this);
	}

	@Override
	public void hideLoading() {
		DialogUtils.dismissLoadingDialog();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 200: {
			this.drawResultReceived = true;
			AppLogger2.log("抽奖结束");
			// selectedIndex must hold the last highlighted step here, so at least one highlight
			// message has to come before 200.
			if (applyDrawResult(prizeOrder[selectedIndex], this.currentPrize)) {
				hidePrizeFronts();
				try {
					if (!isFinishing() && isActive) {
						showResultDialog();
					}
				} catch (Exception e) {
					AppLogger2.log("Error occured when showResultDialog.");
				}
			} else {
				MainApplication.showToast(this, com.nordarex.yzvideo.R.drawable.qjts_02, "获取中奖信息异常，请联系客服");
				resetDrawState();
			}
			break;
		}
		default: {
			highlightPrize(msg.what);
			break;
		}
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		if (!this.drawing) {
			finish();
		} else {
			MainApplication.showToast(this, R.drawable.qjts_01, "抽奖进行中，请稍候。。。");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Paired with unregisterListener in onDestroy; while registered, download state changes
		// refresh the game grid.
		DownloadManager.getInstance().registerListener(this);
		AppLogger2.log("MainActivity.train_num : "
				+ WifiConnectReceiver.getTrainNum());
		// Lottery data is requested only off rail wifi. The page-view label is "1" on rail wifi
		// and "2" otherwise, matching onPause.
		if (!WifiConnectReceiver.isRailWifi()) {
			// Page-view label "2" means off rail wifi; lottery data is requested only in this
			// branch.
			this.railWifiConnected = false;
			StatisticsUtils.startPageView(this, "activity_201606a_pageview", "2");
			requestLotteryData();
		} else {
			StatisticsUtils.startPageView(this, "activity_201606a_pageview", "1");
			this.railWifiConnected = true;
		}
		updateLayoutVisibility();
	}

	@Override
	protected void onPause() {
		// The label is chosen from the rail wifi state at pause time, as onResume does at resume
		// time.
		if (!WifiConnectReceiver.isRailWifi()) {
			StatisticsUtils.stopPageView(this, "activity_201606a_pageview", "2");
		} else {
			StatisticsUtils.stopPageView(this, "activity_201606a_pageview", "1");
		}
		super.onPause();
	}

	@Override
	protected void onStop() {
		// A timer still running when the page stops is closed here, because no pause or completion
		// callback will close it.
		if (videoPlaying) {
			StatisticsUtils.stopTiming(this, "activity_201606a_videoplay");
		}
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// Both registrations made for this activity are removed before it is destroyed.
		DownloadManager.getInstance().unregisterListener(this);
		JCVideoPlayerRailwifi.setJcBuriedPointStandard(null);
		super.onDestroy();
	}

	/**
	 * Reports stored game ids whenever a passenger is logged in. Lottery info is requested when
	 * nothing has loaded or when a passenger is seen for the first time. For example, a first
	 * resume while logged out requests with a null userId. After login the next call requests
	 * again with the real id and sets passengerLoaded, and after that only a failed load brings
	 * another request.
	 */
	private void requestLotteryData() {
		final Passenger passenger = UserManager.getInstance().getPassenger();
		if (passenger != null) {
			userId = passenger.getUser_id();
			String gameIds = GameIdStore.getInstance().getGameIds(this);
			if (!TextUtils.isEmpty(gameIds))
				presenter.reportGameIds(userId, gameIds);
		}
		
		if (!dataLoaded || (passenger != null && !passengerLoaded)) {
			presenter.requestLotteryInfo(userId);
			if (passenger != null) {
				passengerLoaded = true;
			}
		}
	}

	@Override
	public void onEventMainThread(Object event) {
		// An install event calls requestLotteryData again, which reports the stored game ids and
		// requests fresh data only if the rules above allow it.
		if (event instanceof ActiveEvent) {
			ActiveEvent lotteryEvent = (ActiveEvent) event;
			if (GameInstallEvent.GAME_INSTALL_EVENT == lotteryEvent.type) {
				MainApplication.showToast(this, R.drawable.qjts_01, "收到安装广播");
				requestLotteryData();
			} else if (GameInstallEvent.GAME_UNINSTALL_EVENT == lotteryEvent.type) {
				MainApplication.showToast(this, R.drawable.qjts_01, "收到卸载广播");
			}
		} else if (event instanceof NetworkEvent) {
			// True only when this event is the first one to see the network come back after it was
			// down.
			boolean ifNoToHasNet = false;
			boolean isNetAvailable = isNetworkAvailable();
			if (!this.netConnected && isNetAvailable) {
				ifNoToHasNet = true;
				onNetworkStateChanged(isNetAvailable);
			}
			this.netConnected = isNetAvailable;
			onRailWifiChange(ifNoToHasNet, WifiConnectReceiver.isRailWifi());
		}
	}

	@Override
	public void onProgress(DownloadTask task, float percent) {
	}

	@Override
	public void onStateChanged(DownloadTask task, int state) {
		if (this.gameAdapter != null) {
			this.gameAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onCountChanged(int count) {
	}

	@Override
	public void onDownloadStateChanged(int status) {
		// Status 0 or 2 sends the pause broadcast under the action string below, and other
		// statuses send nothing.
		if (status == 0 || status == 2) {
			Intent musicIntent = new Intent();
			musicIntent
					.setAction("android.railwifi.action.PAUSE_MUSIC_PLAY_VIDEO");
			sendBroadcast(musicIntent);
		}
	}

	@Override
	public void onClickStartError(String url, Object... objects) {
		// This callback, like onClickStartAutoComplete and onClickStartIcon, marks the video as
		// playing and starts the timer. onClickPause and onAutoComplete stop it.
		videoPlaying = true;
		// The timer is closed again by onStop if the page stops while it is still running.
		StatisticsUtils.startTiming(this, "activity_201606a_videoplay");
	}

	@Override
	public void onClickStartAutoComplete(String url, Object... objects) {
		videoPlaying = true;
		StatisticsUtils.startTiming(this, "activity_201606a_videoplay");
	}

	@Override
	public void onClickPause(String url, Object... objects) {
		videoPlaying = false;
		StatisticsUtils.stopTiming(this, "activity_201606a_videoplay");
	}

	@Override
	public void onClickBlank(String url, Object... objects) {

	}

	@Override
	public void onClickStartIcon(String url, Object... objects) {
		videoPlaying = true;
		StatisticsUtils.startTiming(this, "activity_201606a_videoplay");
	}

	@Override
	public void onClickStartThumb(String url, Object... objects) {

	}

	@Override
	public void onClickResume(String url, Object... objects) {

	}

	@Override
	public void onSeekPosition(String url, Object... objects) {

	}

	@Override
	public void onAutoComplete(String url, Object... objects) {
		videoPlaying = false;
		StatisticsUtils.stopTiming(this, "activity_201606a_videoplay");
	}

	@Override
	public void onAutoCompleteFullscreen(String url, Object... objects) {

	}

	@Override
	public void onEnterFullscreen(String url, Object... objects) {

	}

	@Override
	public void onQuitFullscreen(String url, Object... objects) {

	}

	@Override
	public void onEnterTinyscreen(String url, Object... objects) {

	}

	@Override
	public void onQuitTinyscreen(String url, Object... objects) {

	}

	@Override
	public void onTouchScreenSeekVolume(String url, Object... objects) {

	}

	@Override
	public void onTouchScreenSeekPosition(String url, Object... objects) {

	}

	@Override
	public void onOtherAction(String url, Object... objects) {

	}

	/**
	 * The two parameters are only logged. The branch rests on the base class's wasRailWifi and
	 * isRailWifiConnected. Leaving rail wifi shows the lottery and reloads, joining it shows the
	 * pictures, and staying off it reloads. Without any network the change goes to
	 * onNetworkStateChanged(false).
	 */
	private void onRailWifiChange(boolean ifNoToHasNet, boolean isRailWifi) {
		AppLogger2.log("ActiveLottery onRailWifiChange [ifNoToHasNet : "
				+ ifNoToHasNet + " , isRailWifi : " + isRailWifi + "]");
		if (isNetworkAvailable()) {
			if (wasRailWifi) {
				if (!isRailWifiConnected()) {
					this.railWifiConnected = false;
					updateLayoutVisibility();
					requestLotteryData();
				}
			} else {
				if (isRailWifiConnected()) {
					this.railWifiConnected = true;
					updateLayoutVisibility();
				} else {
					requestLotteryData();
				}
			}
		} else {
			onNetworkStateChanged(false);
		}
	}
}
