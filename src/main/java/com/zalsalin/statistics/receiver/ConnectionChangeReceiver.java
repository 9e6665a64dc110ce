package com.zalsalin.statistics.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.zalsalin.push.common.tools.NetworkTypeUtility;

/** Tells its listener when the network comes back and which kind it changed to. */
public class ConnectionChangeReceiver extends BroadcastReceiver {

	public interface OnNetWorkChangeListener {
		void onRecoverNet(Context context, String nType);
		void onChangeWifi(String name);
		void onChange2G(String name);
		void onChange3G(String name);
		void onChange4G(String name);
		void onNoAvailable();
		void onUnknown();
	}

	private OnNetWorkChangeListener listener;
	private String lastClass;

	public boolean hasListener() {
		return listener != null;
	}

	public void setListener(OnNetWorkChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (listener == null) {
			return;
		}
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String netClass = NetworkTypeUtility.getNetworkClass(tm, context);
		String name = NetworkTypeUtility.getNetworkName(tm, context);
		boolean wasDown = lastClass == null || "disconnect".equals(lastClass);
		lastClass = netClass;
		if ("disconnect".equals(netClass)) {
			listener.onNoAvailable();
			return;
		}
		if (wasDown) {
			listener.onRecoverNet(context, netClass);
		}
		if ("wifi".equals(netClass)) listener.onChangeWifi(name);
		else if ("2G".equals(netClass)) listener.onChange2G(name);
		else if ("3G".equals(netClass)) listener.onChange3G(name);
		else if ("4G".equals(netClass)) listener.onChange4G(name);
		else listener.onUnknown();
	}
}
