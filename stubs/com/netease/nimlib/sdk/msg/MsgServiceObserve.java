// Stand-in for the NetEase NIM SDK (not served): observers of incoming messages, recent-contact changes and notices.
// While custom notifications are observed, the client keeps a link to the IM service (the backend set in railwifi.server)
// and hands the notifications the service holds for the logged-in account to the observers, on the main thread.
package com.netease.nimlib.sdk.msg;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class MsgServiceObserve {
    private final List<Observer<List<IMMessage>>> receive = new ArrayList<>();
    private final List<Observer<List<RecentContact>>> recent = new ArrayList<>();
    private final List<Observer<CustomNotification>> notification = new ArrayList<>();
    private final List<Observer<BroadcastMessage>> broadcast = new ArrayList<>();
    private Thread link;
    private volatile HttpURLConnection open;

    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        set(receive, observer, register);
    }

    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        set(recent, observer, register);
    }

    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        set(notification, observer, register);
        synchronized (this) {
            if (register && link == null && !System.getProperty("railwifi.server", "").isEmpty()) {
                // a new login ends the wait for the previous account
                NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(code -> {
                    HttpURLConnection waiting = open;
                    if (waiting != null) {
                        waiting.disconnect();
                    }
                }, true);
                link = new Thread(this::listen, "nim-link");
                link.setDaemon(true);
                link.start();
            }
        }
    }

    private void listen() {
        Handler main = new Handler(Looper.getMainLooper());
        while (true) {
            String account = NIMClient.getCurrentAccount();
            try {
                if (account == null || notification.isEmpty()) {
                    Thread.sleep(1000);
                    continue;
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("railwifi.server")
                        + "/nimserver/notification/wait?accid=" + URLEncoder.encode(account, "UTF-8")).openConnection();
                open = connection;
                String body;
                try (InputStream in = connection.getInputStream()) {
                    body = new String(in.readAllBytes(), "UTF-8");
                }
                JSONArray held = new JSONObject(body).getJSONArray("notifications");
                for (int i = 0; i < held.length(); i++) {
                    final CustomNotification received = new CustomNotification();
                    received.setContent(held.getString(i));
                    main.post(() -> {
                        if (account.equals(NIMClient.getCurrentAccount())) {
                            for (Observer<CustomNotification> observer : new ArrayList<>(notification)) {
                                observer.onEvent(received);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException stop) {
                    return;
                }
            }
        }
    }

    public void observeBroadcastMessage(Observer<BroadcastMessage> observer, boolean register) {
        set(broadcast, observer, register);
    }

    void notifyReceive(List<IMMessage> messages) {
        for (Observer<List<IMMessage>> observer : new ArrayList<>(receive)) {
            observer.onEvent(messages);
        }
    }

    void notifyRecent(List<RecentContact> contacts) {
        for (Observer<List<RecentContact>> observer : new ArrayList<>(recent)) {
            observer.onEvent(contacts);
        }
    }

    private static <T> void set(List<Observer<T>> list, Observer<T> observer, boolean register) {
        if (register) {
            if (!list.contains(observer)) {
                list.add(observer);
            }
        } else {
            list.remove(observer);
        }
    }
}
