package com.zalsalin.gamecenter.app;

import android.os.Bundle;
import android.widget.Toast;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.activity.BaseActivity;
import com.zalsalin.railwifi.event.NetworkEvent;
import com.zalsalin.railwifi.receiver.WifiConnectReceiver;
import com.zalsalin.railwifi.utils.NetworkUtils;

/**
 * Base of the game-centre screens, an app screen (BaseActivity: layout, message bar, event bus) that tells the screen
 * about network changes (network back, Wi-Fi or mobile, rail Wi-Fi).
 */
public abstract class GameBaseActivity extends BaseActivity {

	protected boolean wasWifiConnected;
	protected boolean wifiMode;
	protected boolean wasRailWifi;
	protected boolean isActive;
	private boolean networkAvailable = true;

	public int getLayoutId() {
		return 0;
	}

	public int getLayoutResId() {
		return getLayoutId();
	}

	@Override
	public int rootViewId() {
		return getLayoutResId();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		networkAvailable = isNetworkAvailable();
		wasWifiConnected = isWifiConnected();
		wifiMode = wasWifiConnected;
		wasRailWifi = isRailWifiConnected();
	}

	@Override
	protected void onResume() {
		super.onResume();
		isActive = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		isActive = false;
	}

	public void onEventMainThread(Object event) {
		if (event instanceof NetworkEvent) {
			boolean available = isNetworkAvailable();
			boolean cameBack = !networkAvailable && available;
			networkAvailable = available;
			if (cameBack) {
				onNetworkStateChanged(true);
			}
			onNetworkChanged(cameBack, isWifiConnected());
			onStateChanged(available, isRailWifiConnected());
		}
	}

	/** The network came back (true) or is gone (false). */
	protected void onNetworkStateChanged(boolean available) {
		if (available) {
			loadData(false, false);
		} else {
			showNetworkError(false);
		}
	}

	protected void onNetworkChanged(boolean networkCameBack, boolean wifiConnected) {
	}

	protected void onStateChanged(boolean networkAvailable, boolean isRailWifi) {
	}

	protected void onSubActivityChanged(boolean isSubActivity) {
	}

	protected void onFullScreenChanged(boolean fullscreen) {
	}

	protected void loadData(boolean force, boolean withCache) {
	}

	public boolean isNetworkAvailable() {
		return !"disconnect".equals(NetworkUtils.getNetworkType(MainApplication.getAppContext()));
	}

	public boolean isNetConnected() {
		return isNetworkAvailable();
	}

	public boolean isNetworkConnected() {
		return isNetworkAvailable();
	}

	public boolean isWifiConnected() {
		return WifiConnectReceiver.hasConnectedSsid();
	}

	public boolean isWifiNetwork() {
		return isWifiConnected();
	}

	public boolean isRailWifiConnected() {
		return WifiConnectReceiver.isRailWifi();
	}

	protected void showNetworkError(boolean animate) {
		Toast.makeText(this, "网络未连接，请检查网络", Toast.LENGTH_SHORT).show();
	}

	protected void setContentShown(boolean shown) {
		if (!shown) {
			showNetworkError(false);
		}
	}
}
