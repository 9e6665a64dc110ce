/*
 * Reacts to the user-present broadcast by trying to keep the device on a free open access point.
 * If Wi-Fi is on and the current network already passes isFreeAP, it asks the server for base
 * info, and the reply arrives on the handler. Otherwise it connects to the first free access point
 * that has not been tried yet, or starts a scan when nothing has been tried.
 * WifiStateReceiver.connectedResults is shared state: it records the access points already tried,
 * and this class both adds to it and clears it.
 */
package com.zalsalin.railwifi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.utils.DateUtils;
import com.zalsalin.railwifi.utils.DownloadApkUtils;
import com.zalsalin.railwifi.utils.WifiAdmin;

import java.util.List;

public class UserPresentReceiver extends BroadcastReceiver {

	/**
	 * Replaced on every onReceive call, so its callback always uses the context of the latest
	 * broadcast.
	 */
	private Handler handler;
	@Override
	public void onReceive(final Context context, Intent intent) {
		// Built without an explicit Looper, so it binds to the looper of the thread running
		// onReceive, and the reply from Requester is handled there.
		handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case -1171135:
					// A null reply, a status other than "0" or an empty train number skips this
					// block and falls through to the connect loop below; the break inside exits
					// only after a good reply.
					if(msg.obj!= null){
						GsonResponseObject.BaseInfoResp baseInfoResp = (GsonResponseObject.BaseInfoResp) msg.obj;
						if("0".equals(baseInfoResp.status) && !TextUtils.isEmpty(baseInfoResp.train_num)){
							// Emptying the tried list means the next unlock that is not on a free
							// network starts a fresh scan instead of walking the old list.
							WifiStateReceiver.connectedResults.clear();
							SharedPreferences mySharedPreferences= context.getSharedPreferences("has_launched_wifi_auto", 
									Context.MODE_PRIVATE);
							String date = mySharedPreferences.getString("launched_time", "");
							// Comparing the stored day with today's day string limits the app
							// launch to once per value of DateUtils.getDayString().
							if(!DateUtils.getDayString().equals(date)){
								//判断程序是否在前台
								if ( PushReceiver.isApplicationBroughtToBackground(context)) {
									try {
										// The day is saved before openApp, so a
										// NameNotFoundException still counts this day as used.
										SharedPreferences.Editor editor = mySharedPreferences.edit();
										editor.putString("launched_time", DateUtils.getDayString());
										editor.commit();
										DownloadApkUtils.openApp(context,"com.zalsalin.railwifi",true);
									} catch (PackageManager.NameNotFoundException e) {
										e.printStackTrace();
									}
								}
							}
							break;
						}
					}
					//wifi自动登录操作
					WifiAdmin mWifiAdmin = new WifiAdmin(context);
					List<ScanResult> scanResult = mWifiAdmin.getWifiList();
					// Stops at the first free, untried access point, recording it in
					// connectedResults before addNetWork so later passes skip it.
					for(int i = 0; i < scanResult.size();i++){
						if(mWifiAdmin.isFreeAP(scanResult.get(i)) && !WifiStateReceiver.isConnected(scanResult.get(i))){
							WifiStateReceiver.connectedResults.add(scanResult.get(i));
							mWifiAdmin.addNetWork(mWifiAdmin.CreateWifiInfo(scanResult.get(i).SSID, "", WifiAdmin.SecurityType.OPEN));
							break;
						}
					}
					break;
				}
				return false;
			}
		});
		if(Intent.ACTION_USER_PRESENT.equals(intent.getAction())){
			//wifi自动登录操作
			WifiAdmin mWifiAdmin = new WifiAdmin(context);
			if(mWifiAdmin.isWifiEnabled()){
				if(mWifiAdmin.isFreeAP(mWifiAdmin.getSSID(),mWifiAdmin.getMacAddress(),WifiAdmin.SecurityType.OPEN)){
					Requester.requestBaseInfo(handler);
				}else{
					// A non-empty list means earlier attempts exist, so the current results are
					// reused rather than rescanned.
					if(WifiStateReceiver.connectedResults.size() !=0 ){//已尝试过连接时，只连接尚未连接过的免费热点
						List<ScanResult> scanResult = mWifiAdmin.getWifiList();
						for(int i = 0; i < scanResult.size();i++){
							if(mWifiAdmin.isFreeAP(scanResult.get(i)) && !WifiStateReceiver.isConnected(scanResult.get(i))){
								WifiStateReceiver.connectedResults.add(scanResult.get(i));
								mWifiAdmin.addNetWork(mWifiAdmin.CreateWifiInfo(scanResult.get(i).SSID, "", WifiAdmin.SecurityType.OPEN));
								break;
							}
						}
					}else{
						//wifi扫描，一有free ap就连接上
						WifiStateReceiver.isScan = true;
						mWifiAdmin.startScan();
					}
				}
			}

		}
	}
}
