/*
 * Runs a points lottery on a 3×3 grid in which eight prize cells ring a start cell kept at index 4
 * of prizeList. The presenter supplies the prizes, score, draw count and cost through
 * onPrizeListLoaded. A draw click asks the presenter for a result, and onDrawResult stores it,
 * flips the ring cells and deducts the cost locally. startDraw launches a DrawRunnable on a new
 * thread, and handleMessage turns messages into the spin: each message other than 200 highlights
 * one ring slot. Message 200 swaps the won prize into the last highlighted slot, flips the cells
 * back, shows the result dialog and syncs the score with the server value.
 */
package com.zalsalin.gamecenter.app.management.lottery;

import android.animation.AnimatorSet;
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
import android.widget.TextView;

import com.zalsalin.gamecenter.app.GameBaseActivity;
import com.zalsalin.gamecenter.app.management.ManagerSubTitleView;
import com.zalsalin.gamecenter.app.management.lottery.anim.PrizeFlipAnimator;
import com.zalsalin.gamecenter.app.management.lottery.anim.PrizeMoveAnimator;
import com.zalsalin.gamecenter.app.management.lottery.view.CountView;
import com.zalsalin.gamecenter.app.management.lottery.view.CustomScrollView;
import com.zalsalin.gamecenter.app.management.lottery.view.PrizeItemView;
import com.zalsalin.gamecenter.app.management.mygift.MyGiftActivity;
import com.zalsalin.gamecenter.app.management.mygoods.MyGoodsActivity;
import com.zalsalin.gamecenter.model.entity.PrizeInfo;
import com.zalsalin.gamecenter.model.entity.rsp.PrizeInfoListRsp;
import com.zalsalin.gamecenter.utils.AppLogger2;
import com.zalsalin.gamecenter.utils.PrizeUtils;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.dialog.ConfirmDialog;
import com.zalsalin.railwifi.dialog.DialogUtils;
import com.zalsalin.railwifi.utils.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏中心抽奖界面
 * 
 */
public class LotteryActivity extends GameBaseActivity implements Handler.Callback,LotteryView {

	private PrizeAdapter prizeAdapter;
	String userId;
	private CustomScrollView scrollView;
	GridView prizeGrid;
	private LinearLayout containerLayout;
	private TextView userNameView;
	private CountView scoreView;
	private TextView startLuckView, needScoreView, ruleView;

	private List<PrizeInfo> prizeList = new ArrayList<PrizeInfo>();

	/**
	 * drawStarted and resultReady gate startDraw, and drawing blocks back navigation while a draw
	 * is under way; resetDraw clears all three.
	 */
	private boolean drawStarted = false;
	boolean drawing = false;
	boolean resultReady = false;

	/**
	 * Defaults only: onCreate replaces score with the intent extra, and onPrizeListLoaded
	 * overwrites cost and score when the server sends them.
	 */
	private int costScore = 20;
	private int score = 500;
	private int drawCount;
	private String nickname; // 用户昵称
	private String phone;
	
	// 抽奖过程（转圈动画）中结果
	private String pendingScore;
	
	LotteryPresenter presenter;
	boolean dataLoaded = false;

	/**
	 * Built with this activity as callback, so handleMessage runs on the thread that created the
	 * activity, which owns the views it touches.
	 */
	Handler handler = new Handler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userId = getIntent().getStringExtra("uid");
		nickname = getIntent().getStringExtra("nickname");
		phone = getIntent().getStringExtra("phone");
		score = getIntent().getIntExtra("score", 0);
		presenter = new LotteryPresenterImpl(getApplicationContext(), this);
		initViews();
		// Requested after initViews because the load callback writes into views and into the
		// adapter created there.
		presenter.loadPrizeList(userId);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_gamecenter_lottery;
	}

	private void initViews() {
		// Placeholders fill the grid before server data arrives, so all nine cells exist from the
		// start.
		initPrizeList(); // 初始化九宫格数据列表
		ManagerSubTitleView titlebar = (ManagerSubTitleView) findViewById(R.id.gamecenter_manager_title);
		titlebar.setTitle(this, "积分抽奖");
		titlebar.setBackClick(new BackClickListener(this));

		userNameView = (TextView) findViewById(R.id.tv_user_name);
		scoreView = (CountView) findViewById(R.id.tv_user_score);
		scoreView.setNumber(score);
		userNameView.setText(nickname);
		startLuckView = (TextView) findViewById(R.id.tv_start_luck);
		needScoreView = (TextView) findViewById(R.id.tv_need_score);
		needScoreView.setText(String.format(getResources().getString(R.string.game_center_lottery_need_score), costScore));
		ruleView = (TextView) findViewById(R.id.tv_lottery_rule);

		containerLayout = (LinearLayout) findViewById(R.id.lottery_container_layout);
		scrollView = (CustomScrollView) findViewById(R.id.lottery_scrollView);
		prizeGrid = (GridView) findViewById(R.id.gridView);
		prizeAdapter = new PrizeAdapter(this, prizeList);
		prizeGrid.setAdapter(prizeAdapter);
		prizeGrid.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
		prizeGrid.setOnItemClickListener(new PrizeClickListener(this));
	}
	
	final void startDraw() {
		// At most one draw thread starts per round: drawStarted stays true until resetDraw, and
		// nothing starts until resultReady is true.
		if (!drawStarted && resultReady) {
			AppLogger2.log("开始抽奖。。。。");
			drawStarted = true;
			new Thread(new DrawRunnable(this)).start();
		}
	}

	private void flipPrizes() {
		final AnimatorSet set = new AnimatorSet();
		// Each of the eight ring cells flips from its prize face to its back face; index 4 is the
		// start cell and never flips.
		for (int i = 0; i < 9; ++i) {
			if (i == 4) {
				continue;
			}

			PrizeItemView view = (PrizeItemView) prizeGrid.getChildAt(i);
			PrizeFlipAnimator flipAnim = new PrizeFlipAnimator(view.getPrizeIv())
					.setTargetView(view.getPrizeBehindIv())
					.setInterpolator(new LinearInterpolator())
					.setListener(new FlipEndListener(this));
			flipAnim.start();
		}
	}

	/**
	 * Grid indices of the ring in walking order: down the left column, along the bottom, up the
	 * right column and back along the top, skipping center 4. Spin messages and selectedIndex
	 * index this array, not the grid.
	 */
	int[] ringPositions = { 0, 3, 6, 7, 8, 5, 2, 1 };

	final void runSpinAnimation() {
		for (int i = 0; i < 8; ++i) {
			View prizeCell = prizeGrid.getChildAt(ringPositions[i]);
			PrizeMoveAnimator move = new PrizeMoveAnimator(prizeCell)
					.setTargetView(prizeGrid.getChildAt(4))
					.setListener(new RunEndListener(this, prizeCell));
			move.start();
		}
	}

	private void moveStopPrizeToCenter() {
		// Only the eight ring prizes are reshuffled: the center entry is lifted out, the rest
		// shuffled, and it is put back at index 4, so the start cell never moves.
		final PrizeInfo info = prizeList.get(4);
		prizeList.remove(4);
		PrizeUtils.shuffle(prizeList);
		prizeList.add(4, info);
	}

	private boolean swapPrize(int position, PrizeInfo gotPrizeInfo) {
		moveStopPrizeToCenter();
		int gotPrizePosition = -1;
		for (int i = 0, size = prizeList.size(); i < size; ++i) {
			// Prizes are matched by id, or by name when the won prize has no id.
			if (TextUtils.isEmpty(gotPrizeInfo.id)) {
				if (gotPrizeInfo.name.equals(prizeList.get(i).name)) {
					gotPrizePosition = i;
					break;
				}
			} else {
				if (gotPrizeInfo.id.equals(prizeList.get(i).id)) {
					gotPrizePosition = i;
					break;
				}
			}
		}
		// When the won prize is not found, the list stays shuffled but unswapped and false is
		// returned; handleMessage then rebinds the cells and resets the round.
		if (gotPrizePosition < 0) {
			return false;
		}

		// Replacing in place keeps the size at nine: the won prize goes to the stop slot, and that
		// slot's old prize goes where the match was found. E.g. stop slot 3 and match 7 put the
		// won prize at 3 and old item 3 at 7.
		final PrizeInfo gotPrize = prizeList.get(position);

		prizeList.remove(position);
		prizeList.add(position, gotPrizeInfo);

		prizeList.remove(gotPrizePosition);
		prizeList.add(gotPrizePosition, gotPrize);

		// All nine cells are rebound so the grid shows both the new shuffle and the swap.
		for (int i = 0, size = prizeList.size(); i < size; i++) {
			((PrizeItemView) prizeGrid.getChildAt(i)).setBean(prizeList.get(i));
		}
		return true;
	}
	
	int selectedIndex = -1;

	private void highlightPosition(int position) {
		// position is a ring index; the previously lit ring cell is cleared before the new one is
		// lit.
		if (selectedIndex >= 0) {
			((PrizeItemView) prizeGrid.getChildAt(ringPositions[selectedIndex])).clearBackground();
		}
		((PrizeItemView) prizeGrid.getChildAt(ringPositions[position])).setLuckBackground();
		selectedIndex = position;
	}

	private void showResultDialog() {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		// Nothing is shown once the activity is finishing or not active.
		if(isFinishing() || !isActive) {
			return;
		}
		
		dialog.show();

		final Window window = dialog.getWindow();
		window.setContentView(R.layout.widget_lottery_alertdialog);
		final ImageView closeButton = (ImageView) window.findViewById(R.id.btn_close);

		dialog.setCancelable(false);
		closeButton.setOnClickListener(new CloseDialogListener(this, dialog));

		final TextView topTextView = (TextView) window.findViewById(R.id.tv_result_title);
		final TextView mainTextView = (TextView) window.findViewById(R.id.tv_result_goods);
		final TextView viewDetailTextView = (TextView) window.findViewById(R.id.tv_result_store);

		// Reads the prize under the last highlighted ring slot, which swapPrize has just filled
		// with the won prize.
		PrizeInfo info = prizeList.get(ringPositions[selectedIndex]);
		AppLogger2.log("view_prize_name : " + prizeList.get(ringPositions[selectedIndex]).name
				+ " , datas_prize_name : " + prizeList.get(ringPositions[selectedIndex]).name);

		// info.type must parse as an integer. Values 1 to 4 pick the text; only 2 and 3 show the
		// detail link with a target activity, and 2 also passes the user id.
		final int type = Integer.valueOf(info.type);
		
		final Intent intent = new Intent();
		switch (type) {
		case 1:
			topTextView.setText("恭喜您！");
			mainTextView.setText("获得了" + info.name + "一份");
			viewDetailTextView.setVisibility(View.GONE);
			break;

		case 2: // 实物
			topTextView.setText("恭喜您！");
			mainTextView.setText("获得了" + info.name + "一份");
			viewDetailTextView.setVisibility(View.VISIBLE);
			viewDetailTextView.setText(Html.fromHtml("已存入<font size = \"4\" color = \"#ff3600\">我的礼品</font>"), TextView.BufferType.SPANNABLE);
			intent.setClass(this, MyGoodsActivity.class);
			intent.putExtra("uid", userId);
			break;

		case 3: // 游戏礼包
			topTextView.setText("恭喜您！");
			mainTextView.setText("获得了" + info.name + "一份");
			viewDetailTextView.setVisibility(View.VISIBLE);
			viewDetailTextView.setText(Html.fromHtml("已存入<font size = \"4\" color = \"#ff3600\">游戏礼包</font>"), TextView.BufferType.SPANNABLE);
			intent.setClass(this, MyGiftActivity.class);
			break;

		case 4: // 未中奖
			topTextView.setText("很遗憾！");
			mainTextView.setText("与奖品擦肩而过继续努力喽");
			viewDetailTextView.setVisibility(View.GONE);
			break;
		}

		// For types 1 and 4 the link is hidden and the intent has no target class.
		viewDetailTextView.setOnClickListener(new GoDetailListener(this, dialog, intent));
	}

	final void onDrawClick() {
		// Draw count is checked before score, so a user out of draws sees that message even with
		// enough points.
		if (drawCount <= 0) {
			showMessageDialog(R.string.game_center_mall_goods_not_enough_times);
			return;
		}
		// A draw is requested only when score covers costScore; drawing is set first, so back
		// presses are held while the request is out.
		if (score >= costScore) {
			drawing = true;
			presenter.draw(userId);
			currentPrize = null;
		} else {
			showMessageDialog(R.string.game_center_mall_goods_not_enough_score1);
		}
	}
	
	/**
	 * 抽奖次数、积分不足提示框
	 */
	private void showMessageDialog(int strId) {
		try {
			// No dialog appears when the activity is finishing or inactive, and any failure while
			// building it is only logged.
			if(isFinishing() || !isActive) {
				return;
			}
			final AlertDialog dialog = new AlertDialog.Builder(this).create();
			dialog.show();
			dialog.setCancelable(false);
			final Window window = dialog.getWindow();
			window.setContentView(R.layout.widget_mallgoods_alertdialog);
			final ImageView closeButton = (ImageView) window.findViewById(R.id.btn_close);
			closeButton.setOnClickListener(new ClosePopupListener(this, dialog));
			final TextView topTextView = (TextView) window.findViewById(R.id.tv_result_title);
			topTextView.setText(strId);
		} catch (Exception e) {
			AppLogger2.log("Error occured when showCommonDialog.");
		}
	}

	/**
	 * 获取中奖数据失败，点击重试按钮获取数据
	 */
	final void showRetryDialog() {
		try {
			if(isFinishing() || !isActive) {
				return;
			}
			
			final ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);

			// setCancelable(false) keeps back from dismissing it, so one of the two buttons must
			// be chosen.
			builder.setNegativeButton("取消", new CancelListener(this))
					.setPositiveButton("重试", new RetryListener(this))
					.setMessage(R.string.game_center_lottery_get_lottery_failed);
			builder.getPositiveButton().setTextColor(getResources().getColor(R.color.orange_f07521));
			builder.setCancelable(false).show();
		} catch (Exception e) {
			AppLogger2.log("Error occured when show get lottery data failed dialog.");
		}
	}

	private void flipPrizesBack() {
		for (int i = 0; i < 9; ++i) {
			PrizeItemView view = (PrizeItemView) prizeGrid.getChildAt(i);
			if (i == 4) { // opration area
				continue;
			}
			// The reverse of flipPrizes: each ring cell turns from its back face to its prize
			// face, with no end listener.
			PrizeFlipAnimator flipAnim = new PrizeFlipAnimator(view.getPrizeBehindIv())
					.setTargetView(view.getPrizeIv())
					.setInterpolator(new LinearInterpolator());
			flipAnim.start();
		}
	}

	final void resetDraw() {
		((PrizeItemView) prizeGrid.getChildAt(ringPositions[selectedIndex])).clearBackground();
		drawStarted = false;
		resultReady = false;
		drawing = false;
	}

	private void refreshScore() {
		// Does nothing without a server score or when the counter already shows it. Otherwise the
		// counter animates to the parsed value, replacing the local deduction made in
		// onDrawResult.
		if(TextUtils.isEmpty(pendingScore)) {
			return;
		}
		
		if(pendingScore.equals(scoreView.getText().toString().trim())) { // 相等
			return;
		}
		
		score = Integer.valueOf(pendingScore);
		scoreView.animateTo(score);
	}

	@Override
	public void onPrizeListLoaded(PrizeInfoListRsp rsp) {
		// Responses without a first item are ignored. Cost, score and draw count are each replaced
		// only when their field is non-empty, and must then parse as integers.
		if (prizeAdapter != null && rsp != null && rsp.items != null
				&& rsp.items.size() > 0 && rsp.items.get(0) != null) {
			if(!TextUtils.isEmpty(rsp.use_score)) { // 抽奖的时候会扣除相应的积分
				costScore = Integer.valueOf(rsp.use_score);
				needScoreView.setText(String.format(getResources().getString(R.string.game_center_lottery_need_score), costScore));
			}
			if(!TextUtils.isEmpty(rsp.lk_score)) { // 游戏中心有的积分
				score = Integer.valueOf(rsp.lk_score);
			}
			
			if(!TextUtils.isEmpty(rsp.draw_num)) { // 用户抽奖次数
				drawCount = Integer.valueOf(rsp.draw_num);
			}
			
			ruleView.setText(Html.fromHtml(rsp.intro), TextView.BufferType.SPANNABLE);

			if (scoreView != null) {
				scoreView.setNumber(score);
			}
			// Server items replace the placeholders, and the start cell is reinserted at index 4
			// with the current cost in its label; add(4, ...) needs at least four items.
			prizeList.clear();
			prizeList.addAll(rsp.items);

			PrizeInfo info = new PrizeInfo();
			info.name = "<big>开 始<br>抽 奖</big>"+ "<br><br><small><small>"
					+ "需消耗" + costScore + "积分" + "</small></small>";
			info.img_path = "drawable://2130837899";
			prizeList.add(4, info);

			prizeAdapter.notifyDataSetChanged();
			dataLoaded = true;
		}
	}
	
	@Override
	public void onPrizeListFailed() {
		dataLoaded = false;
		showRetryDialog();
	}
	
	private PrizeInfo currentPrize;
	@Override
	public void onDrawResult(PrizeInfoListRsp rsp) {
		if (rsp != null && rsp.items != null && rsp.items.size() > 0) {
			currentPrize = rsp.items.get(0);
			drawCount = Integer.valueOf(rsp.draw_num);
			pendingScore = rsp.lk_score;
			flipPrizes();
			// The cost is deducted and animated at once, e.g. 500 minus 20 shows 480; the server
			// score in pendingScore is applied by refreshScore after the spin.
			score -= costScore;
			scoreView.animateTo(score);
		} else {
			// A response without items is handled like a failed draw: no prize is kept and drawing
			// is cleared, so back works again.
			currentPrize = null;
			drawing = false;
			MainApplication.showToast(this, com.nordarex.yzvideo.R.drawable.qjts_02, "网络异常，请检查网络");
		}
	}
	
	@Override
	public void onDrawFailed() {
		currentPrize = null;
		drawing = false;
		MainApplication.showToast(this, com.nordarex.yzvideo.R.drawable.qjts_02, "网络异常，请检查网络");
	}
	
	boolean resultReceived = false;

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			// 200 ends the spin. The won prize is swapped into the grid index of the stopping ring
			// slot, and the dialog and score refresh follow. A failed swap shows an error toast,
			// rebinds the cells to the shuffled list, flips them back and resets the round.
			resultReceived = true;
			AppLogger2.log("抽奖结束");
			if (swapPrize(ringPositions[selectedIndex], currentPrize)) {
				flipPrizesBack();
				
				try {
					if(!isFinishing() && isActive) {
						showResultDialog();
					}
				} catch (Exception e) {
					AppLogger2.log("Error occured when showResultDialog.");
				}
				
				refreshScore();
			} else {
				MainApplication.showToast(this, com.nordarex.yzvideo.R.drawable.qjts_02,"获取中奖信息异常，请联系客服");
				for (int i = 0, size = prizeList.size(); i < size; i++) {
					((PrizeItemView) prizeGrid.getChildAt(i)).setBean(prizeList.get(i));
				}
				flipPrizesBack();
				resetDraw();
			}
			break;

		default:
			// Any other message value is used as a ring index to highlight.
			highlightPosition(msg.what);
			break;
		}
		// Returning false lets the Handler also pass the message to its own handleMessage.
		return false;
	}

	@Override
	public void onBackPressed() {
		if (drawing) {
			MainApplication.showToast(this, R.drawable.qjts_01, "抽奖进行中，请稍候。。。");
		} else {
			finish();
		}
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
	protected void onResume() {
		super.onResume();
		StatisticsUtils.onEventStart(this, "pc_draw");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatisticsUtils.onEventEnd(this, "pc_draw");
	}
	
	public void initPrizeList() {
		// Eight placeholder prizes of type 4, plus the start cell inserted at index 4, make the
		// nine grid cells.
		for (int i = 8; i > 0; i--) {
			PrizeInfo info = new PrizeInfo();
			info.type = "4";
			prizeList.add(info);
		}

		PrizeInfo info = new PrizeInfo();
		info.name = "<big>开 始<br>抽 奖</big>"+ "<br><br><small><small>"
				+ "需消耗" + costScore + "积分" + "</small></small>";
		info.img_path = "drawable://2130837899";
		prizeList.add(4, info);
	}
}
