/*
 * Builds the game-center management tab. Six entries open the my-games, downloads, gift, mall,
 * lottery and goods screens, and two badges show the number of my games and of download tasks.
 * Both counts are read when the view is created, then kept current from EventBus GameUpdateEvent
 * posts and the DownloadManager's task-size callback; both subscriptions end only in onDestroy.
 * The gift entry is hidden when a connected ssid is known or, after a network change, on the rail
 * wifi. Page timing for tab "j" is recorded from resume and pause while visible, and from hide and
 * show.
 */
package com.zalsalin.gamecenter.app.management;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsalin.gamecenter.app.management.download.DownloadManagerActivity;
import com.zalsalin.gamecenter.app.management.lottery.LotteryActivity;
import com.zalsalin.gamecenter.app.management.mygame.MyGameActivity;
import com.zalsalin.gamecenter.app.management.mygift.MyGiftActivity;
import com.zalsalin.gamecenter.app.management.mygoods.MyGoodsActivity;
import com.zalsalin.gamecenter.app.management.pointsmall.MallActivity;
import com.zalsalin.gamecenter.model.data.GameDataManager;
import com.zalsalin.gamecenter.model.download.core.task.DownloadListener2;
import com.zalsalin.gamecenter.model.download.core.task.DownloadTask;
import com.zalsalin.gamecenter.model.download.core.DownloadManager;
import com.zalsalin.gamecenter.model.entity.event.GameUpdateEvent;
import com.zalsalin.gamecenter.utils.AppConfig;
import com.zalsalin.gamecenter.utils.AppLogger2;
import com.zalsalin.gamecenter.widgets.LazyFragment;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.UserLoginActivity;
import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.receiver.WifiConnectReceiver;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.UserManager;

import de.greenrobot.event.EventBus;

public class ManagerFragment extends LazyFragment  implements View.OnClickListener, DownloadListener2{
	private LinearLayout myGameItem;
	private LinearLayout downloadItem;
	private LinearLayout luckItem;
	private LinearLayout giftItem;
	private LinearLayout myGiftItem;
	private LinearLayout shopItem;
	private TextView myGameCountView;
	private TextView downloadCountView;
	private int downloadCount;
	private int myGameCount;

	@Override
	protected View onCreateContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		
		// onCreateContentView can run again for the same fragment, and greenrobot EventBus rejects
		// a second registration of a subscriber. The check keeps a recreated view from failing.
		if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
		
		// The download listener stays registered until onDestroy rather than onDestroyView. The
		// counts are read only here; afterwards only the callbacks below change them.
		DownloadManager.getInstance().registerDownloadListener(this);
		myGameCount = GameDataManager.getInstance().getMyGameCount();
		downloadCount = DownloadManager.getInstance().getDownloadTasks().size();
		View view = inflater.inflate(R.layout.fragment_gamecenter_manager, container, false);
		
		myGameItem = (LinearLayout)view.findViewById(R.id.item_my_game);
		myGameItem.setOnClickListener(this);
        downloadItem = (LinearLayout)view.findViewById(R.id.item_game_download);
        downloadItem.setOnClickListener(this);
        giftItem = (LinearLayout)view.findViewById(R.id.item_game_gift);
        giftItem.setOnClickListener(this);
        if(WifiConnectReceiver.hasConnectedSsid()){
        	giftItem.setVisibility(View.GONE);
        }
        shopItem = (LinearLayout)view.findViewById(R.id.item_game_shop);
        shopItem.setOnClickListener(this);
        luckItem = (LinearLayout)view.findViewById(R.id.item_game_luck);
        luckItem.setOnClickListener(this);
        myGiftItem = (LinearLayout)view.findViewById(R.id.item_my_gift);
        myGiftItem.setOnClickListener(this);
        
        myGameCountView = (TextView)view.findViewById(R.id.tv_mygame_num);
        
        // A badge is made visible here only when its count is above zero. The text is set either
        // way; a count of 0 writes "0" and leaves the badge as the layout declares it.
        if(myGameCount > 0) {
        	myGameCountView.setVisibility(View.VISIBLE);
        }
        
        myGameCountView.setText(""+myGameCount);
        
        downloadCountView = (TextView)view.findViewById(R.id.tv_download_num);
        
        if(downloadCount > 0) {
        	downloadCountView.setVisibility(View.VISIBLE);
        }

        downloadCountView.setText(""+downloadCount);
        
		return view;
	}

	@Override
	protected void loadLazyData() {
	}

	@Override
	public void onClick(View v) {
		// Each case sets a target on this intent, replaces it with a login intent, or sets it to
		// null. A null intent means the click only records its statistics event.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.item_my_game:{
			StatisticsUtils.onEvent(getActivity(), "game_manage_content", "1");
			intent.setClass(getActivity(), MyGameActivity.class);
			break;
		}
		case R.id.item_game_download:{
			StatisticsUtils.onEvent(getActivity(), "game_manage_content", "2");
			intent.setClass(getActivity(), DownloadManagerActivity.class);
			break;
		}
		case R.id.item_game_gift:{
			StatisticsUtils.onEvent(getActivity(), "game_manage_content", "3");
			// With AppConfig.skipLogin set, the screen opens without a login check. Otherwise,
			// login status 1 opens it, and any other status shows a tip and opens
			// UserLoginActivity instead.
			if (AppConfig.skipLogin) {
				intent.setClass(getActivity().getApplicationContext(), MyGiftActivity.class);
			} else {
				if (UserManager.getInstance().getLoginStatus() == 1) {
					intent.setClass(getActivity().getApplicationContext(), MyGiftActivity.class);
				} else {
					MainApplication.showTipToast(getActivity(), com.nordarex.yzvideo.R.drawable.qjts_02, "登录后才能查看我的礼包哦");
					intent = new Intent(getActivity(), UserLoginActivity.class);
				}
			}
			break;
		}
		case R.id.item_game_shop:{
			StatisticsUtils.onEvent(getActivity(), "game_manage_content", "4");
			intent.setClass(getActivity().getApplicationContext(), MallActivity.class);
			break;
		}
		case R.id.item_game_luck:{
			StatisticsUtils.onEvent(getActivity(), "game_manage_content", "5");
			if (AppConfig.skipLogin) {
				intent.setClass(getActivity().getApplicationContext(), LotteryActivity.class);
			} else {
				if (UserManager.getInstance().getLoginStatus() == 1) {
					// The lottery needs the user record: its id, nickname, account and score
					// travel as extras, and if the record is missing nothing is opened. With
					// skipLogin, the lottery opens without these extras.
					Passenger user = Requester.getUserInfo();
					if (user != null) {
						intent.putExtra("uid", user.getUser_id());
						intent.putExtra("nickname", user.getNick_name());
						intent.putExtra("phone", user.getAccount());
						intent.putExtra("score", user.getLkscore().intValue());
						intent.setClass(getActivity().getApplicationContext(), LotteryActivity.class);
					} else {
						intent = null;
					}
				} else {
					MainApplication.showTipToast(getActivity(), com.nordarex.yzvideo.R.drawable.qjts_02, "登录后才能使用积分抽奖哦");
					intent = new Intent(getActivity(), UserLoginActivity.class);
				}
			}
			break;
		}
		case R.id.item_my_gift:{
			StatisticsUtils.onEvent(getActivity(), "game_manage_content", "6");
			if (AppConfig.skipLogin) {
				intent.setClass(getActivity().getApplicationContext(), MyGoodsActivity.class);
			} else {
				if (UserManager.getInstance().getLoginStatus() == 1) {

					// Only the user id is passed to MyGoodsActivity; a missing user record again
					// opens nothing.
					Passenger user = Requester.getUserInfo();
					if (user != null) {
						intent.setClass(getActivity().getApplicationContext(), MyGoodsActivity.class);
						intent.putExtra("uid", user.getUser_id());
					} else {
						intent = null;
					}
				} else {
					MainApplication.showTipToast(getActivity(), com.nordarex.yzvideo.R.drawable.qjts_02, "登录后才能查看我的礼品哦");
					intent = new Intent(getActivity(), UserLoginActivity.class);
				}
			}
			break;
		}

		default:
			// Unknown view ids start nothing.
			intent = null;
			break;
		}
		if(null != intent)
			startActivity(intent);
	}
	
	@Override
	protected void onNetworkChanged(boolean normal, boolean isRailWifi) {
		super.onNetworkChanged(normal, isRailWifi);
		AppLogger2.log("ManagerFragment isRailWifi : " + isRailWifi + " , trainNum : " + WifiConnectReceiver.getConnectedSsid());
		if(giftItem != null){
			// onCreateContentView checks only for a connected ssid; this check also hides the gift
			// entry while isRailWifi is true, and shows it again once neither holds. giftItem is
			// null until the view is first created, so network callbacks before then change
			// nothing.
			if(isRailWifi || WifiConnectReceiver.hasConnectedSsid()){
				giftItem.setVisibility(View.GONE);
			}else{
				giftItem.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public void onDestroy() {
		// The download listener is removed before super.onDestroy and the EventBus subscription
		// after it, both only when the fragment itself is destroyed.
		DownloadManager.getInstance().unregisterDownloadListener(this);
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	public void onEventMainThread(GameUpdateEvent event) {
		myGameCount = GameDataManager.getInstance().getMyGameCount();
		
		if(myGameCountView != null) {
			// A count of zero or less hides the badge and leaves its old text; the text is set
			// again once the count rises.
			if(myGameCount <= 0) {
				myGameCountView.setVisibility(View.GONE);
			} else {
				myGameCountView.setText(""+myGameCount);
				myGameCountView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onTaskProgress(DownloadTask task, float progress) {
		
	}

	@Override
	public void onTaskChanged(DownloadTask task, int state) {
	}

	@Override
	public void onTaskSizeChanged(int size) {
		AppLogger2.log("refresh download task size : " + size);
		// The reported size replaces the stored count: a size of 3 shows "3" on a visible badge,
		// and a size of 0 hides it.
		downloadCount = size;
		if(downloadCountView != null) {
			if(downloadCount <= 0) {
				downloadCountView.setVisibility(View.GONE);
			} else {
				downloadCountView.setText("" + downloadCount);
				downloadCountView.setVisibility(View.VISIBLE);
			}
		}
	}
	@Override
    public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Hiding and showing the fragment for a tab switch does not pause or resume it. So page
		// timing for tab "j" is ended on hide and started on show here.
		if(hidden){
			StatisticsUtils.onPageEnd(getActivity(), "game_pageview", "j");
		}else{
			StatisticsUtils.onPageStart(getActivity(), "game_pageview", "j");
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// onResume and onPause record only while the tab is visible, so a hidden tab never opens or
		// closes a timing pair.
		if(!isHidden()){
			StatisticsUtils.onPageStart(getActivity(), "game_pageview", "j");
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		if(!isHidden()){
			StatisticsUtils.onPageEnd(getActivity(), "game_pageview", "j");
		}
	}
}
