package com.talbevan.ttcloud.sdk.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talbevan.ttcloud.sdk.data.entity.event.NetStatusEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts a NetStatusEvent on each connectivity change: 1 Wi-Fi, 2 mobile data, 0 no network.
 */
public class NetWorkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        int status = 0;
        if (info != null && info.isConnected()) {
            status = info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
        }
        EventBus.getDefault().post(new NetStatusEvent(status));
    }
}
