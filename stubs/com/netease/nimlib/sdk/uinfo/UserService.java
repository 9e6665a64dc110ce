// Stand-in for the NetEase NIM SDK (not served): the user cards of the accounts the in-memory IM service has seen;
// names and icons are the ones the app server keeps at the IM service, read from the backend set in railwifi.server
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserService {
    private final Map<String, NimUserInfo> users = new HashMap<>();

    public void register(String account) {
        if (account != null && !users.containsKey(account)) {
            users.put(account, new NimUserInfo(account));
        }
    }

    public NimUserInfo getUserInfo(String account) {
        if (account != null && (users.get(account) == null || users.get(account).getName() == null)) {
            // a card not read yet comes from the IM service, as the SDK fetches an unknown user
            readCards(Collections.singletonList(account));
        }
        return users.get(account);
    }

    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        readCards(accounts);
        List<NimUserInfo> found = new ArrayList<>();
        for (String account : accounts) {
            if (users.containsKey(account)) {
                found.add(users.get(account));
            }
        }
        return new InvocationFuture<>(ResponseCode.RES_SUCCESS, found);
    }

    private void readCards(List<String> accounts) {
        String server = System.getProperty("railwifi.server", "");
        if (server.isEmpty()) {
            return;
        }
        try {
            String query = URLEncoder.encode(new JSONArray(accounts).toString(), "UTF-8");
            HttpURLConnection connection = (HttpURLConnection) new URL(server + "/nimserver/user/getUinfos.action?accids=" + query).openConnection();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            JSONArray cards = new JSONObject(body.toString("UTF-8")).getJSONArray("uinfos");
            for (int i = 0; i < cards.length(); i++) {
                JSONObject card = cards.getJSONObject(i);
                register(card.getString("accid"));
                users.get(card.getString("accid")).setName(card.optString("name"));
                users.get(card.getString("accid")).setAvatar(card.optString("icon"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
