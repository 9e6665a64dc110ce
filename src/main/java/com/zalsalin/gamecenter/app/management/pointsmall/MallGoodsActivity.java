/*
 * Detail screen for one points-mall item, identified by the goodsId, name and type extras. The
 * presenter loads the detail when an id is present and passes it to showDetail, which fills the
 * texts, sets the exchange button and feeds the banner. The exchange button calls exchange: a
 * logged-out user goes to login, a score below the price brings up a dialog, and otherwise the
 * presenter sends the request. The outcome arrives in onExchangeResult. Scroll callbacks move a
 * sticky bar.
 */
package com.zalsalin.gamecenter.app.management.pointsmall;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.gamecenter.app.GameBaseActivity;
import com.zalsalin.gamecenter.app.management.ManagerSubTitleView;
import com.zalsalin.gamecenter.app.management.pointsmall.view.ExpandableTextView;
import com.zalsalin.gamecenter.app.management.pointsmall.view.ObservableScrollView;
import com.zalsalin.gamecenter.app.recommend.view.GameCenterAutoScrollViewPager;
import com.zalsalin.gamecenter.model.entity.rsp.GoodsDetailRsp;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.UserLoginActivity;
import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.dialog.ConfirmDialog;
import com.zalsalin.railwifi.dialog.DialogUtils;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.utils.UserManager;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class MallGoodsActivity extends GameBaseActivity implements GoodsDetailView, ObservableScrollView.ScrollCallbacks {
	
	private GoodsDetailPresenter presenter;
	
	/**
	 * Null until showDetail runs; while it is null, exchange does nothing for a logged-in user.
	 */
	private GoodsDetailRsp goodsDetail;
	String goodsId;
	
	String goodsType;
	private GoodsBannerAdapter bannerAdapter;
	
	private String defaultPoints = "500";
	private String goodsName;

	ObservableScrollView scrollView;
	private RelativeLayout stickyLayout;
	private View placeholderView;
	
	private TextView priceTv;
	private TextView exchangeBtn;
	private TextView goodsNameTv;
	private TextView exchangeTimeTv;
	private ExpandableTextView introTv;
	private ExpandableTextView ruleTv;
	private ExpandableTextView attentionTv;
	
	private GameCenterAutoScrollViewPager bannerPager = null;
	private CirclePageIndicator  bannerIndicator = null;
	
	/**
	 * Shared by reference with bannerAdapter, so filling it in showDetail is what gives the banner
	 * its pages.
	 */
	private List<String> bannerUrls = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		goodsId = getIntent().getStringExtra("goodsId");
		goodsName =getIntent().getStringExtra("name");
		goodsType = getIntent().getStringExtra("type");
		
		presenter = new GoodsDetailPresenterImpl(getApplicationContext(), this);
		initViews();
		
		if(!TextUtils.isEmpty(goodsId)) {
			presenter.loadDetail(goodsId);
		}
	}
	
	private void initViews() {
		ManagerSubTitleView titleView = (ManagerSubTitleView) findViewById(R.id.gamecenter_manager_title);
		titleView.setTitle(this, goodsName);
		
		initScrollView();
		
		priceTv = (TextView) findViewById(R.id.tv_mygoods_price);
		exchangeBtn = (TextView)findViewById(R.id.tv_mygoods_exchange);
		// The button starts disabled and becomes clickable only once a loaded detail allows
		// exchange.
		disableExchange();
		exchangeBtn.setOnClickListener(new ExchangeClickListener(this));
		
		goodsNameTv = (TextView) findViewById(R.id.tv_mygoods_name);
		exchangeTimeTv = (TextView) findViewById(R.id.tv_mygoods_exchange_time);
		introTv = (ExpandableTextView) findViewById(R.id.tv_mygoods_introduct);
		introTv.setTag("1");
		ruleTv = (ExpandableTextView) findViewById(R.id.tv_mygoods_exchange_rule);
		ruleTv.setTag("2");
		attentionTv = (ExpandableTextView) findViewById(R.id.tv_mygoods_attention);
		attentionTv.setTag("3");
		
		bannerPager= (GameCenterAutoScrollViewPager)findViewById(R.id.mallgoods_pager_banner);
		// Pages advance every 4000 ms and wrap around; showDetail turns cycling off when there is
		// a single image.
		bannerPager.setInterval(4000);
		bannerPager.setCycle(true);
		bannerPager.setSlideBorderMode(1);

		bannerIndicator = (CirclePageIndicator)findViewById(R.id.mallgoods_indicator_banner);
		bannerIndicator.setTouchable(false);
		
		bannerAdapter = new GoodsBannerAdapter(this, bannerUrls);
		
	}


	private void initScrollView() {
		scrollView = (ObservableScrollView) findViewById(R.id.scroll_view);
		scrollView.setCallbacks(this);
		stickyLayout = (RelativeLayout)findViewById(R.id.sticky);
		placeholderView = findViewById(R.id.placeholder);
		
		scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollViewLayoutListener(this));
	}

	/**
	 * Any login state other than 1 leads to the login screen. The price is parsed as an integer
	 * and compared with the cached user's score. With a score of 300 and a price of 500 the
	 * not-enough dialog appears; a score of 500 or more sends the request.
	 */
	final void exchange() {
		if (UserManager.getInstance().getLoginState() !=  1) {
			MainApplication.showToast(this, com.nordarex.yzvideo.R.drawable.qjts_02, "登录后才能兑换礼品哦");

			startActivity(new Intent(this, UserLoginActivity.class));
		} else {
			// 是否有足够的积分
			Passenger user = Requester.getUserInfo();
			if(goodsDetail != null && !TextUtils.isEmpty(goodsDetail.price)) {
				if (user.getLkscore() < Integer.valueOf(goodsDetail.price)) {
					showNotEnoughScore();
				} else {
					presenter.requestExchange(goodsId, user.getUser_id(), user.getNick_name(), user.getAccount(), "2");
				}
			}
		}
		
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_gamecenter_mall_goods;
	}


	/**
	 * Uses the larger of the placeholder's top and the scroll offset. With the placeholder at 400,
	 * scrolling to 100 leaves the bar at 400, while scrolling to 600 moves it to 600, so it
	 * follows the scroll once past the placeholder.
	 */
	@Override
	public void onScrollChanged(int scrollY) {
		stickyLayout.setTranslationY(Math.max(placeholderView.getTop(), scrollY));
	}

	@Override
	public void onRefreshStart() {
		
	}

	@Override
	public void onRefreshEnd() {
		
	}
	
	/**
	 * A null detail is ignored. is_exchange "2" keeps the button disabled; any other value enables
	 * it.
	 */
	@Override
	public void showDetail(GoodsDetailRsp detail) {
		if (detail != null) {
			this.goodsDetail = detail;
			priceTv.setText(detail.price + "分");
			
			goodsNameTv.setText(detail.name);
			exchangeTimeTv.setText(detail.start_time + "-" + detail.end_time);
			introTv.setText(detail.introduction);
			ruleTv.setText(detail.use_introduction);
			attentionTv.setText(detail.remark);
			
			if("2".equals(detail.is_exchange)){
				disableExchange();
			}else {
				enableExchange();
			}
			// URLs are appended to the shared list before the adapter is attached, then both
			// indicator and adapter are notified so the pages match the list.
			bannerUrls.addAll(detail.imglist);
			bannerPager.setAdapter(bannerAdapter);
			
			bannerIndicator.setViewPager(bannerPager);
			bannerIndicator.notifyDataSetChanged();
			bannerAdapter.notifyDataSetChanged();
			
			// With exactly one image there is no cycling and no indicator. Any other count,
			// including zero, starts at the first page and auto-scrolls.
			if(detail.imglist.size() == 1) {
				bannerPager.setCycle(false);
				bannerIndicator.setVisibility(View.GONE);
			} else {
				bannerPager.setCurrentItem(0);
				bannerPager.startAutoScroll();
			}
		}
		
	}
	
	

	private void enableExchange() {
		exchangeBtn.setClickable(true);
		exchangeBtn.setBackgroundResource(R.drawable.bg_manager_mall_exchange);
	}

	private void disableExchange() {
		exchangeBtn.setClickable(false);
		exchangeBtn.setBackgroundResource(R.drawable.bg_manager_mall_exchange_gray);
	}

	@Override
	public void onExchangeResult(String errorCode, String message, String errorMsg) {
		if("0".equals(errorCode)) {
			showExchangeDialog(message);
		} else {
			if(TextUtils.isEmpty(errorMsg)) {
				MainApplication.showToastMessage(R.drawable.qjts_03, "兑换失败");
			} else {
				MainApplication.showToastMessage(R.drawable.qjts_03, errorMsg);
			}
		}
	}

	
	@Override
	public void onRequestStart() {
		
	}

	@Override
	public void showLoading() {
		DialogUtils.showLoading(this);
		
	}

	@Override
	public void hideLoading() {
		DialogUtils.dismissLoading();
	}

	
	/**
	 * The dialog is shown before its window content is replaced, because AlertDialog installs its
	 * own content when first shown and would cover a layout set earlier. The close button gets a
	 * CloseDialogClickListener holding this dialog.
	 */
	private void showNotEnoughScore() {
		AlertDialog popDialog = new AlertDialog.Builder(this).create();
		if (this != null) {
			popDialog.show();
			
			Window window = popDialog.getWindow();
			// set content
			window.setContentView(R.layout.widget_mallgoods_alertdialog);
			// set the close button
			ImageView ivClose = (ImageView)window.findViewById(R.id.btn_close);
			ivClose.setOnClickListener(new CloseDialogClickListener(this, popDialog));
			TextView tvTitle = (TextView)window.findViewById(R.id.tv_result_title);
			tvTitle.setText(R.string.game_center_mall_goods_not_enough_score);
			
		}
	}
	
	/**
	 * A non-empty message selects the alternate title, and the message is also handed to the
	 * confirm listener.
	 */
	private void showExchangeDialog(String message) {
		int title = R.string.game_center_mall_goods_exchange_result;
		if(!TextUtils.isEmpty(message)) {
			title = R.string.game_center_mall_goods_exchange_result0;
		}
		ConfirmDialog dialog = new ConfirmDialog.AlertDialogBuilder(this)
				.setTitle(title)
				.setPositiveButton(R.string.game_center_mall_goods_exchange_result1, new ExchangeResultConfirmListener(this, message))
				.setNegativeButton(R.string.game_center_mall_goods_exchange_result2, new ExchangeResultCancelListener(this))
				.setGravity(Gravity.CENTER)
				.create();
		if(this != null) dialog.show();
	}
}
