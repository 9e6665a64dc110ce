// Stand-in for the SDK's server (Urls.SERVER): {code,msg,data} replies, code 0 = success, 104 = signed out.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import server.BackendServer.Call;
import server.HostApi.Reply;
import server.Store.Account;
import server.Store.Page;

class SdkApi {

    private static final Map<String, String> QR_LOGINS = new HashMap<>();

    static JsonElement answer(Call c) {
        // the app id segment (APPOS, YOUR_APP_ID, LUOKUANGOS, APPS) is the same service for every app
        String path = c.path.replaceAll("/(APPOS|APPS|YOUR_APP_ID|LUOKUANGOS)(/|$)", "/{app}$2");
        if (path.endsWith("/") && path.length() > 1) {
            path = path.substring(0, path.length() - 1);
        }
        if (path.startsWith("/view/v3/{app}/article/")) {
            JsonObject item = article(path.replaceAll(".*/article/([^/.]+).*", "$1"), c);
            return item == null ? fail(1, "文章不存在") : data(new Reply().set("item", item).o);
        }
        if (path.equals("/nimserver/user/getUinfos.action")) {
            // the IM service's user cards, as the app server sets them there for each account (name, icon)
            JsonArray cards = new JsonArray();
            for (JsonElement id : new JsonParser().parse(c.p("accids").isEmpty() ? "[]" : c.p("accids")).getAsJsonArray()) {
                for (JsonElement each : people("", null)) {
                    JsonObject who = each.getAsJsonObject();
                    if (Store.str(who, "accid").equals(id.getAsString())) {
                        cards.add(new Reply().put("accid", Store.str(who, "accid")).put("name", Store.str(who, "name"))
                                .put("icon", Store.str(who, "icon")).o);
                    }
                }
            }
            return new Reply().set("code", num(200)).set("uinfos", cards).o;
        }
        if (path.equals("/nimserver/notification/wait")) {
            // the IM service's link to a client: the custom notifications held for the account, waiting up to 20 s for one
            List<JsonObject> held = Store.records("nim_notice", c.p("accid"));
            for (int i = 0; i < 100 && held.isEmpty(); i++) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    break;
                }
            }
            JsonArray out = new JsonArray();
            synchronized (Store.class) {
                held.forEach(n -> out.add(n.toString()));
                held.clear();
            }
            return new Reply().set("code", num(200)).set("notifications", out).o;
        }
        switch (path) {
            // ---- sign-in
            case "/auth/v1/{app}/captcha": {
                String mobile = c.p("mobile");
                if (!mobile.matches("1\\d{10}")) {
                    return fail(2, "手机号格式不正确");
                }
                if ("modify_pwd".equals(c.p("type")) && Store.byPhone(mobile) == null) {
                    return fail(3, "该手机号未注册");
                }
                Store.newCode(mobile, c.p("type"));
                return data(null);
            }
            case "/auth/v2/{app}/login": {
                Account a;
                String type = c.p("type");
                boolean fresh = false;
                if ("8".equals(type)) {
                    if (!Store.useCode(c.p("mobile"), c.p("verify_code"))) {
                        return fail(4, "验证码错误");
                    }
                    a = Store.byPhone(c.p("mobile"));
                    fresh = a == null;
                    a = fresh ? Store.register(c.p("mobile"), null) : a;
                } else if ("1".equals(type)) {
                    a = Store.byPhone(c.p("id"));
                    if (a == null) {
                        a = Store.byUid(c.p("id"));
                    }
                    if (a == null || a.pwd == null || !a.pwd.equals(Store.password(c.p("pwd")))) {
                        return fail(5, "账号或密码错误");
                    }
                } else {
                    if (c.p("union_id").isEmpty()) {
                        return fail(6, "授权失败");
                    }
                    String key = "union:" + type + ":" + c.p("union_id");
                    a = Store.byPhone(key);
                    fresh = a == null;
                    a = fresh ? Store.register(key, null) : a;
                }
                Store.signIn(a);
                return data(login(a, fresh));
            }
            case "/auth/v1/{app}/token/refresh":
            case "/auth/v1/{app}/token/get": {
                Account a = Store.byUid(c.p("uid"));
                if (a == null || a.token == null || !"/auth/v1/{app}/token/get".equals(path) && !a.refreshToken.equals(c.p("refresh_token"))) {
                    return fail(104, "token验证失败");
                }
                String previous = a.token;
                Store.signIn(a);
                if (path.endsWith("refresh")) {
                    // requests sent before the refresh still carry the previous token; it stays good until sign-out
                    synchronized (Store.class) {
                        Store.byToken.put(previous, a);
                    }
                }
                return data(new Reply().put("token", a.token).put("refresh_token", a.refreshToken).o);
            }
            case "/auth/v1/{app}/logout": {
                Account a = Store.byUid(c.p("uid"));
                if (a != null && a.token != null) {
                    Store.signOut(a);
                }
                return data("");
            }
            case "/auth/v1/{app}/verifyUserBind": {
                Account a = me(c);
                return a == null ? signedOut() : data(new Reply().set("new_user", bool(false)).set("bind_mobile", bool(a.phone.matches("1\\d{10}"))).o);
            }
            case "/auth/v1/{app}/retrievePwd":
            case "/auth/v1/{app}/modify": {
                String mobile = c.p("mobile");
                Account a = path.endsWith("modify") ? Store.byUid(c.p("uid")) : Store.byPhone(mobile);
                if (a == null || path.endsWith("modify") && a.token == null) {
                    return path.endsWith("modify") ? signedOut() : fail(3, "该手机号未注册");
                }
                if (!mobile.isEmpty() || path.endsWith("retrievePwd")) {
                    if (!Store.useCode(mobile, c.p("verify_code"))) {
                        return fail(4, "验证码错误");
                    }
                    Account other = Store.byPhone(mobile);
                    if (other != null && other != a) {
                        return fail(9, "该手机号已绑定其他账号");
                    }
                    synchronized (Store.class) {
                        Store.byPhone.remove(a.phone);
                        a.phone = mobile;
                        Store.byPhone.put(mobile, a);
                    }
                }
                if (!c.p("pwd").isEmpty()) {
                    String pwd = Store.plain(c.p("pwd"));
                    if (!pwd.matches("[0-9a-fA-F]{32}") && (pwd.length() < 6 || pwd.length() > 16)) {
                        return fail(7, "密码为6-16位");
                    }
                    a.pwd = Store.password(pwd);
                }
                return data(null);
            }

            // ---- users
            case "/user/v1/{app}/info": {
                Account a = c.p("source_id").isEmpty() ? (c.p("uid").isEmpty() ? me(c) : Store.byUid(c.p("uid"))) : Store.byUid(c.p("source_id"));
                if (a == null) {
                    JsonObject author = Store.find("authors", c.p("source_id").isEmpty() ? c.p("uid") : c.p("source_id"));
                    if (author == null) {
                        return fail(1, "用户不存在");
                    }
                    JsonObject out = author.deepCopy();
                    out.addProperty("accid", accid(Store.str(author, "id")));
                    int published = 0;
                    for (JsonObject item : articles(null)) {
                        published += Store.str(author, "id").equals(Store.str(item, "source_id")) ? 1 : 0;
                    }
                    out.add("count_info", counts(Store.str(author, "id"), published));
                    return data(out);
                }
                return data(user(a, me(c)));
            }
            case "/user/v1/{app}/update": {
                Account a = me(c);
                if (a == null) {
                    return signedOut();
                }
                a.head = c.p("icon").isEmpty() ? a.head : c.p("icon");
                a.cover = c.p("cover").isEmpty() ? a.cover : c.p("cover");
                return data(user(a, a));
            }
            case "/base/v1/{app}/app/user/info": {
                Account a = me(c);
                // im_red_status "0": the account may send red packets in private messages
                return data(new Reply().set("able_status", num(1)).set("login_status", num(a == null ? 1 : 0))
                        .put("uid", a == null ? "" : a.uid).put("message", "").put("im_red_status", a == null ? "1" : "0").o);
            }
            case "/config/v1/{app}/get_start_label": return data(Store.data.get("start_label"));
            case "/user/v1/{app}/guid/update": return data(null);
            case "/source/v1/{app}/subsource/search": return data(people(c.p("name").isEmpty() ? c.p("keyword") : c.p("name"), me(c)));
            case "/source/v1/{app}/subsource/getAttention":
            case "/source/v1/{app}/subsource/getFans": {
                // anyone's lists (an author's too), the user's own without other_uid
                String uid = c.p("other_uid").isEmpty() ? (me(c) == null ? "" : me(c).uid) : c.p("other_uid");
                if (uid.isEmpty()) {
                    return signedOut();
                }
                // newest follow first, 20 before the subscribe_time cursor (the last one the client holds)
                List<JsonObject> links = new ArrayList<>();
                if (path.endsWith("getFans")) {
                    for (Account other : new ArrayList<>(Store.byUid.values())) {
                        for (JsonObject f : Store.records("follow", other.uid)) {
                            if (uid.equals(Store.str(f, "source_id"))) {
                                links.add(new Reply().put("source_id", other.uid).put("subscribe_time", Store.str(f, "subscribe_time")).o);
                            }
                        }
                    }
                } else {
                    for (JsonObject f : Store.records("follow", uid)) {
                        String id = Store.str(f, "source_id");
                        if (Store.byUid(id) != null || Store.find("authors", id) != null) {
                            links.add(f);
                        }
                    }
                }
                links.sort((x, y) -> Long.compare(Long.parseLong(Store.str(y, "subscribe_time")), Long.parseLong(Store.str(x, "subscribe_time"))));
                JsonArray out = new JsonArray();
                for (JsonObject f : links) {
                    String time = Store.str(f, "subscribe_time");
                    if (out.size() < 20 && (!c.p("subscribe_time").matches("\\d+") || Long.parseLong(time) < Long.parseLong(c.p("subscribe_time")))) {
                        JsonObject who = person(Store.str(f, "source_id"), me(c));
                        who.addProperty("subscribe_time", time);
                        out.add(who);
                    }
                }
                return data(out);
            }
            case "/source/v1/{app}/subsource/search/relation": {
                Account a = me(c);
                String id = c.p("source_id");
                JsonObject reply = new Reply().put("source_id", id).set("subsource_status", num(relation(a, id))).o;
                if (a != null) {
                    // not blocked (0) and no partner (1) until the user sets them
                    reply.add("im_user_data", new Reply().put("accid", accid(id)).put("link_name", imSetting(a, "link-name", id, ""))
                            .set("black_status", num(Long.parseLong(imSetting(a, "black-status", id, "0"))))
                            .set("partner_type", num(Long.parseLong(imSetting(a, "partner-type", id, "1")))).o);
                }
                return data(reply);
            }
            case "/source/v1/{app}/subsource/getSubMsg": {
                Account a = me(c);
                if (a == null) {
                    return signedOut();
                }
                // who followed the user ("关注了您"), newest first, 20 before the subscribe_time cursor; deleted ones stay out
                JsonArray out = new JsonArray();
                for (JsonObject fan : fansOf(a)) {
                    long time = Long.parseLong(Store.str(fan, "subscribe_time"));
                    if (out.size() < 20 && (c.p("subscribe_time").isEmpty() || time < Long.parseLong(c.p("subscribe_time")))
                            && time > seen(a, "submsg_del:" + Store.str(fan, "source_id"))) {
                        out.add(fan);
                    }
                }
                return data(out);
            }
            case "/source/v1/{app}/subsource/msg/del": {
                Account a = me(c);
                if (a == null) {
                    return signedOut();
                }
                for (String id : c.p("source_ids").split(",")) {
                    see(a, "submsg_del:" + id);
                }
                return data("");
            }
            case "/behavior/v2/{app}/subsource": {
                Account a = me(c);
                if (a == null) {
                    return signedOut();
                }
                String id = c.p("source_id");
                if (id.isEmpty()) {
                    return fail(1, "参数错误");
                }
                if (id.equals(a.uid)) {
                    return fail(8, "不能关注自己");
                }
                List<JsonObject> mine = Store.records("follow", a.uid);
                synchronized (Store.class) {
                    mine.removeIf(f -> id.equals(Store.str(f, "source_id")));
                    // type 1 unfollows; 0 follows a person, 2 a place (AroundList)
                    if (!"1".equals(c.p("type"))) {
                        JsonObject who = person(id, a);
                        who.addProperty("subscribe_time", String.valueOf(System.currentTimeMillis()));
                        who.addProperty("source_type", c.p("source_type"));
                        who.addProperty("place", c.p("place"));
                        mine.add(0, who);
                    }
                }
                return "1".equals(c.p("is_sync")) ? data(new Reply().set("subsource_status", num(relation(a, id))).o) : data("");
            }
            case "/source/v1/{app}/subsource/palce/list": {
                Account a = me(c);
                if (a == null) {
                    return signedOut();
                }
                JsonArray places = new JsonArray();
                for (JsonObject f : Store.records("follow", a.uid)) {
                    if (!Store.str(f, "place").isEmpty() && Store.str(f, "place").contains(c.p("keyword"))) {
                        places.add(new Reply().put("name", Store.str(f, "place")).put("source_id", Store.str(f, "source_id")).o);
                    }
                }
                JsonArray groups = new JsonArray();
                groups.add(new Reply().set("id", num(1)).put("name", "关注的地点").set("childs", places).o);
                return data(groups);
            }

            // ---- start-up and settings
            case "/start/v1/{app}/get": return data(Store.data.get("splash"));
            case "/base/v1/{app}/app/common/banners": return data(Store.data.get("news_banners"));
            case "/home/v1/{app}/app/skin/data": return data(new Reply().set("skin_data", new JsonObject()).o);
            case "/base/v1/{app}/app/dict/getFunctionData": return data(Store.data.get("functions"));
            case "/base/v1/{app}/app/rnOnLine/updateInfo": return data(new Reply().set("is_update", num(1)).o);
            case "/push/v1/app/push/init": return data("");
            case "/config/v1/{app}": return data(Store.data.get("news_config"));
            case "/base/v1/{app}/app/task/activityinfo": {
                // the campaign runs (is_activity 0) with its tasks
                JsonArray tasks = new JsonArray();
                Store.list("tasks").forEach(tasks::add);
                return data(new Reply().set("is_activity", num(0)).set("tasks", tasks).o);
            }
            case "/base/v1/{app}/app/task/userInit": return data(null);
            case "/base/v1/{app}/app/task/async/complete":
            case "/base/v1/{app}/app/task/complete": {
                // a task of the campaign counts up to its daily counts; status 1 once the day's count is reached
                Account a = me(c);
                if (a == null) {
                    return signedOut();
                }
                JsonObject task = null;
                for (JsonObject t : Store.list("tasks")) {
                    task = c.p("task_id").equals(Store.str(t, "task_id")) ? t : task;
                }
                if (task == null) {
                    return fail(1, "任务不存在");
                }
                String day = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
                List<JsonObject> done = Store.records("task_done", a.uid + ":" + c.p("task_id") + ":" + day);
                if (done.size() >= Integer.parseInt(Store.str(task, "counts"))) {
                    return data(new Reply().set("code", num(0)).set("status", num(1)).put("message", "今日任务已完成").o);
                }
                done.add(new Reply().put("content", c.p("content")).o);
                if (done.size() == Integer.parseInt(Store.str(task, "counts"))) {
                    // the day's task is done: its reward goes to the balance, and the user hears of it through the IM service
                    long money = task.has("money") ? task.get("money").getAsLong() : 0;
                    a.balance += money;
                    Store.records("nim_notice", accid(a.uid)).add(new Reply().set("type", num(5)).set("items", new Reply().set("taskMsg",
                            new Reply().set("money", num(money)).put("msgId", Store.nextId()).put("content", Store.str(task, "title") + "任务完成").o).o).o);
                }
                return data(new Reply().set("code", num(0)).set("status", num(0)).put("message", "").o);
            }
            case "/base/v1/{app}/app/invitation/recordList": {
                // the user's invite code and the friends who joined with it, page from 0, up to the first page's timestamp
                Account a = me(c);
                if (a == null) {
                    return signedOut();
                }
                String until = c.p("timestamp").isEmpty() ? String.valueOf(System.currentTimeMillis()) : c.p("timestamp");
                List<JsonObject> friends = new ArrayList<>();
                for (JsonObject f : Store.list("invitations")) {
                    if (a.phone.equals(Store.str(f, "inviter_phone")) && Long.parseLong(Store.str(f, "gmt_create")) <= Long.parseLong(until)) {
                        friends.add(f);
                    }
                }
                return data(new Reply().put("timestamp", until).put("code", "LK" + a.uid).set("page_data",
                        new Reply().set("data", Store.page(friends, c.num("page", 0) + 1, c.num("page_size", 20)).list).o).o);
            }
            case "/im/v1/{app}/app/userSetting/query": {
                Account a = me(c);
                if (a == null) {
                    return signedOut();
                }
                List<JsonObject> s = Store.records("push_setting", a.uid);
                return data(s.isEmpty() ? Store.data.get("push_setting") : s.get(0));
            }
            case "/im/v1/{app}/app/userSetting/update": {
                Account a = me(c);
                if (a == null) {
                    return signedOut();
                }
                synchronized (Store.class) {
                    List<JsonObject> s = Store.records("push_setting", a.uid);
                    JsonObject merged = (s.isEmpty() ? Store.data.getAsJsonObject("push_setting") : s.get(0)).deepCopy();
                    for (String field : Store.data.getAsJsonObject("push_setting").keySet()) {
                        if (c.json.has(field)) {
                            merged.add(field, c.json.get(field));
                        }
                    }
                    s.clear();
                    s.add(merged);
                }
                return data(bool(true));
            }
            case "/prosecute/v1/set/find/type": return data(Store.data.get("report_reasons"));
            case "/prosecute/v1/info/insert": {
                if (c.p("reason").isEmpty()) {
                    return fail(1, "请选择举报原因");
                }
                Store.records("report", "").add(c.json);
                return data("");
            }
            case "/meta/v1/{app}/feedback/save": {
                if (c.p("content").trim().isEmpty()) {
                    return fail(1, "内容不能为空");
                }
                Store.records("feedback", "").add(c.json);
                return data(null);
            }

            // ---- news and articles
            case "/rec/v2/{app}/feed":
            case "/rec/v2/{app}/time":
            case "/rec/v2/{app}/subscribe":
            case "/rec/v2/{app}/topic":
            case "/rec/v2/{app}/source":
            case "/rec/v2/{app}/position":
            case "/rec/v2/{app}/related":
            case "/rec/v2/{app}/activity":
            case "/rec/v2/{app}/collect":
            case "/rec/v1/{app}/search":
                return feed(path, c);
            case "/behavior/v1/{app}/up": {
                Account a = me(c);
                if (a == null) {
                    return signedOut();
                }
                int n = toggle("up", c.p("iid"), a.uid, !"1".equals(c.p("type")));
                return data(String.valueOf(n));
            }
            case "/behavior/v1/{app}/collect": {
                Account a = me(c);
                if (a == null) {
                    return signedOut();
                }
                toggle("collect", c.p("iid"), a.uid, !"1".equals(c.p("type")));
                return data(null);
            }
            case "/behavior/v1/{app}/drive": {
                Account a = me(c);
                if (a == null) {
                    return signedOut();
                }
                toggle("drive", c.p("iid"), a.uid, !"0".equals(c.p("status")));
                return data(null);
            }
            case "/meta/v1/{app}/driven/users": {
                JsonArray out = new JsonArray();
                for (JsonObject d : Store.records("drive", c.p("iid"))) {
                    Account who = Store.byUid(Store.str(d, "uid"));
                    if (who != null) {
                        out.add(new Reply().put("uid", who.uid).put("user_name", who.nick).put("icon", who.head).o);
                    }
                }
                return data(new Reply().set("drivens", out).o);
            }
            case "/behavior/v1/{app}/click":
            case "/behavior/v1/{app}/view_time":
            case "/behavior/v1/{app}/dislike":
                return data(null);
            case "/behavior/v1/{app}/login":
                // a host app's user signing in to the news: the host's user id is needed
                return c.p("uid").isEmpty() ? fail(1, "uid不能为空") : data(null);
            case "/meta/v1/{app}/user/midInfo": {
                Account a = me(c);
                JsonObject item = article(c.p("mid"), c);
                String source = Store.str(item, "source_id");
                return data(new Reply().set("is_follow", bool(a != null && follows(a.uid, source)))
                        .set("self_publish", bool(a != null && a.uid.equals(source))).o);
            }
            case "/meta/v2/{app}/particle/put": {
                Account a = me(c);
                if (a == null) {
                    return signedOut();
                }
                if ((c.p("title") + c.p("summary") + c.p("content")).trim().isEmpty()) {
                    return fail(1, "内容不能为空");
                }
                String id = Store.nextId();
                JsonArray images = new JsonArray();
                JsonElement imgs = c.json.get("imgs");
                if (imgs != null && imgs.isJsonArray()) {
                    for (JsonElement e : imgs.getAsJsonArray()) {
                        images.add(e.isJsonObject() ? Store.str(e.getAsJsonObject(), "url") : e.getAsString());
                    }
                }
                JsonObject post = new Reply().put("iid", id).put("mid", id).put("id", id).put("title", c.p("title").isEmpty() ? c.p("summary") : c.p("title"))
                        .put("summary", c.p("summary")).put("content", Store.str(c.json, "content")).put("source_id", a.uid)
                        .put("source_type", "1").put("source_name", a.nick).put("source_icon", a.head).set("images", images)
                        .put("pub_time", String.valueOf(System.currentTimeMillis())).put("insert_time", String.valueOf(System.currentTimeMillis()))
                        .put("position_id", c.p("position_id")).put("position_name", c.p("position_name")).put("position_lat", c.p("lat"))
                        .put("position_lng", c.p("lng")).put("position_area", c.p("position_area")).put("position_province", c.p("position_province"))
                        .put("view_url", "/view/article/" + id + ".html").put("source_url", "/view/article/" + id + ".html").put("layout", "1")
                        .set("topic_ids", c.json.get("topic_ids")).o;
                post.addProperty("content_type", c.p("content_type").matches("\\d+") ? Integer.parseInt(c.p("content_type")) : 1);
                post.addProperty("status", 1);
                post.entrySet().removeIf(e -> e.getValue().isJsonPrimitive() && e.getValue().getAsString().isEmpty());
                Store.records("posts", "").add(0, post);
                return data(id);
            }
            case "/meta/v1/{app}/del": {
                Account a = me(c);
                if (a == null) {
                    return signedOut();
                }
                List<String> mids = new ArrayList<>();
                if (c.json.has("mids")) {
                    c.json.getAsJsonArray("mids").forEach(m -> mids.add(m.getAsString()));
                }
                synchronized (Store.class) {
                    Store.records("posts", "").removeIf(p -> mids.contains(Store.str(p, "mid")) && a.uid.equals(Store.str(p, "source_id")));
                }
                return data(null);
            }
            case "/meta/v1/{app}/viewTime/isHasNewArticle": return data(num(Store.records("posts", "").size()));
            case "/meta/v1/{app}/topic/open": return data(Store.data.get("topics"));
            case "/meta/v1/{app}/related/hot/place": return data(Store.data.get("hot_places"));
            case "/meta/v1/{app}/related/hot/banner": return data(Store.data.get("pictures"));
            case "/meta/v1/{app}/files/img/upload": {
                if (c.files.isEmpty()) {
                    return fail(1, "图片为空");
                }
                String url = "/img/upload/" + Store.nextId() + ".jpg";
                Store.uploads.put(url, c.files.values().iterator().next());
                return data(new Reply().put("url", url).o);
            }

            // ---- comments
            case "/behavior/v2/{app}/comment":
            case "/behavior/v2/{app}/comment/saveUpdate": {
                Account a = me(c);
                if (a == null) {
                    return signedOut();
                }
                List<JsonObject> list = Store.records("sdk_comment", c.p("iid"));
                if (!c.p("id").isEmpty()) {
                    synchronized (Store.class) {
                        boolean gone = list.removeIf(x -> c.p("id").equals(Store.str(x, "id")) && a.uid.equals(Store.str(x, "uid")));
                        return gone ? data("") : fail(1, "只能删除自己的评论");
                    }
                }
                if (c.p("content").trim().isEmpty()) {
                    return fail(1, "评论内容不能为空");
                }
                JsonObject comment = new Reply().put("id", Store.nextId()).put("uid", a.uid).put("source_id", a.uid)
                        .put("user_name", a.nick).put("icon", a.head).put("content", c.p("content"))
                        .put("comment_time", String.valueOf(System.currentTimeMillis())).put("parent_id", c.p("parent_id"))
                        .put("parent_uid", c.p("parent_uid")).put("iid", c.p("iid")).o;
                synchronized (Store.class) {
                    list.add(0, comment);
                }
                return data(Store.str(comment, "id"));
            }
            case "/comment/v2/{app}/comment/list":
            case "/meta/v1/{app}/comment/list":
            case "/comment/v2/{app}/comment/childList": {
                String iid = c.p("iid").isEmpty() ? c.p("id") : c.p("iid");
                String parent = c.p("parentCommentId");
                List<JsonObject> top = new ArrayList<>();
                for (JsonObject x : Store.records("sdk_comment", iid)) {
                    if (parent.equals(Store.str(x, "parent_id"))) {
                        top.add(threaded(x, iid));
                    }
                }
                Page page = Store.page(top, c.num("page", 1), c.num("page_size", 20));
                return data(new Reply().set("direct_count", num(top.size())).set("length", num(Store.records("sdk_comment", iid).size()))
                        .set("comments", page.list).o);
            }
            case "/comment/v2/{app}/comment/query/list": {
                Account a = me(c);
                if (a == null) {
                    return signedOut();
                }
                // type 1: the comments I sent; otherwise (2) the ones sent to me, on my articles or replying to me
                boolean sent = "1".equals(c.p("type"));
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject item : articles(null)) {
                    String iid = Store.str(item, "iid");
                    for (JsonObject x : Store.records("sdk_comment", iid)) {
                        boolean toMe = a.uid.equals(Store.str(x, "parent_uid")) || a.uid.equals(Store.str(item, "source_id"));
                        boolean byMe = a.uid.equals(Store.str(x, "uid"));
                        if (sent ? byMe : toMe && !byMe) {
                            JsonObject parent = Store.records("sdk_comment", iid).stream()
                                    .filter(p -> Store.str(p, "id").equals(Store.str(x, "parent_id"))).findFirst().orElse(null);
                            mine.add(new Reply().put("id", Store.str(x, "id")).put("comment_id", Store.str(x, "id")).put("uid", Store.str(x, "uid"))
                                    .put("source_id", Store.str(x, "source_id")).put("mid", iid).put("content", Store.str(x, "content"))
                                    .put("source_name", Store.str(x, "user_name")).put("icon", Store.str(x, "icon")).put("my_source_name", a.nick)
                                    .put("parent_content", parent == null ? "" : Store.str(parent, "content"))
                                    .put("comment_time", Store.str(x, "comment_time")).put("title", Store.str(item, "title"))
                                    .set("status", num(2)).set("comment_status", num(1)).o);
                        }
                    }
                }
                return data(Store.page(mine, c.num("pn", 1), c.num("pl", 20)).list);
            }
            case "/comment/v1/{app}/comment/cancel":
            case "/source/v1/{app}/subsource/cancel":
            case "/updown/v1/{app}/nopoint": {
                // the user has seen the new comments / fans / likes: their dots go out
                Account a = me(c);
                if (a != null) {
                    see(a, path);
                }
                return data(null);
            }
            case "/rec/v1/{app}/update":
                return data(null);
            case "/updown/v2/{app}/upme":
            case "/updown/v2/{app}/myup": {
                Account a = me(c);
                if (a == null) {
                    return signedOut();
                }
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject item : articles(null)) {
                    for (JsonObject up : Store.records("up", Store.str(item, "iid"))) {
                        boolean mine = path.endsWith("myup") ? a.uid.equals(Store.str(up, "uid")) : a.uid.equals(Store.str(item, "source_id"));
                        if (mine) {
                            Account who = Store.byUid(Store.str(up, "uid"));
                            out.add(new Reply().put("mid", Store.str(item, "iid")).put("iid", Store.str(item, "iid"))
                                    .put("title", Store.str(item, "title")).put("summary", Store.str(item, "summary"))
                                    .put("up_name", who == null ? "" : who.nick).put("up_source_id", Store.str(up, "uid"))
                                    .put("up_icon", who == null ? "" : who.head).put("time", Store.str(up, "time"))
                                    .put("source_id", Store.str(item, "source_id")).put("source_name", Store.str(item, "source_name"))
                                    .put("source_icon", Store.str(item, "source_icon")).o);
                        }
                    }
                }
                return data(Store.page(out, c.num("pn", 1), c.num("pl", 20)).list);
            }
            case "/notice/v1/{app}/notice/get_news": {
                List<JsonObject> notices = new ArrayList<>(Store.list("notices"));
                Account a = me(c);
                if (a != null) {
                    notices.removeIf(n -> Store.records("notice_del", a.uid).stream().anyMatch(d -> Store.str(n, "id").equals(Store.str(d, "id"))));
                }
                Page page = Store.page(notices, c.num("pn", 1), c.num("pl", 20));
                return data(new Reply().set("notice", page.list).put("pn", c.p("pn")).put("pl", c.p("pl")).put("num", String.valueOf(notices.size())).o);
            }
            case "/notice/v1/{app}/notice/del_news": {
                Account a = me(c);
                if (a == null) {
                    return signedOut();
                }
                for (String id : c.p("data_ids").replaceAll("[\\[\\]\\s]", "").split(",")) {
                    Store.records("notice_del", a.uid).add(new Reply().put("id", id).o);
                }
                return data("");
            }
            case "/notice/v1/{app}/notice/hav_news": {
                // notices newer than the last time the user opened them (news_time), less the deleted ones
                Account a = me(c);
                int fresh = 0;
                for (JsonObject n : Store.list("notices")) {
                    boolean deleted = a != null && Store.records("notice_del", a.uid).stream().anyMatch(d -> Store.str(n, "id").equals(Store.str(d, "id")));
                    fresh += !deleted && Long.parseLong(Store.str(n, "create_time")) > Long.parseLong(c.p("news_time").isEmpty() ? "0" : c.p("news_time")) ? 1 : 0;
                }
                return data(new Reply().put("last_time", String.valueOf(System.currentTimeMillis())).set("num", num(fresh)).o);
            }
            case "/rec/v1/{app}/point": return data(new Reply().set("has_point", bool(!Store.records("posts", "").isEmpty())).o);

            // ---- footprints, albums, pictures
            case "/footprint/v1/post": {
                Account a = me(c);
                if (a == null) {
                    return signedOut();
                }
                JsonObject fp = c.json.deepCopy();
                String id = c.p("fp_id").isEmpty() ? Store.nextId() : c.p("fp_id");
                fp.addProperty("iid", id);
                fp.addProperty("unq_id", id);
                fp.addProperty("source_id", Long.parseLong(a.uid));
                fp.addProperty("source_name", a.nick);
                fp.addProperty("pub_time", System.currentTimeMillis());
                fp.entrySet().removeIf(e -> e.getValue().isJsonPrimitive() && e.getValue().getAsString().isEmpty());
                synchronized (Store.class) {
                    Store.records("footprint", a.uid).removeIf(f -> id.equals(Store.str(f, "iid")));
                    Store.records("footprint", a.uid).add(0, fp);
                }
                return data(id);
            }
            case "/footprint/v2/list_articles": {
                // the owner's own articles to pick for a footprint; pages count from 0, offset = items the client added since
                String owner = c.p("source_id").isEmpty() ? c.p("uid") : c.p("source_id");
                List<JsonObject> own = new ArrayList<>();
                for (JsonObject item : articles(me(c))) {
                    if (owner.equals(Store.str(item, "source_id"))) {
                        own.add(item);
                    }
                }
                int size = c.num("page_size", 10);
                JsonArray out = new JsonArray();
                for (int i = c.num("page", 0) * size + c.num("offset", 0), n = 0; i < own.size() && n < size; i++, n++) {
                    out.add(own.get(i));
                }
                return data(out);
            }
            case "/footprint/v2/details": {
                // any user's footprint, with its picked articles as items and the viewer's marks and counts
                for (Account owner : new ArrayList<>(Store.byUid.values())) {
                    for (JsonObject fp : Store.records("footprint", owner.uid)) {
                        if (c.p("fp_id").equals(Store.str(fp, "iid"))) {
                            JsonObject out = fp.deepCopy();
                            JsonArray items = new JsonArray();
                            for (JsonElement m : fp.has("mids") ? fp.getAsJsonArray("mids") : new JsonArray()) {
                                JsonObject item = article(m.getAsString(), c);
                                if (item != null) {
                                    items.add(item);
                                }
                            }
                            out.add("items", items);
                            out.add("images", fp.get("imgs"));
                            out.addProperty("source_icon", owner.head);
                            String iid = Store.str(fp, "iid");
                            out.addProperty("up_count", Store.records("up", iid).size());
                            out.addProperty("cc_count", Store.records("sdk_comment", iid).size());
                            out.addProperty("drive_count", Store.records("drive", iid).size());
                            Account a = me(c);
                            if (a != null) {
                                out.addProperty("user_is_up", liked("up", iid, a.uid));
                                out.addProperty("user_is_collect", liked("collect", iid, a.uid));
                                out.addProperty("is_subscribe", follows(a.uid, owner.uid));
                            }
                            return data(out);
                        }
                    }
                }
                return fail(1, "足迹不存在");
            }
            case "/footprint/v1/check_cache": {
                // the picked mids that still exist (the client drops the others from its selection)
                JsonArray valid = new JsonArray();
                if (c.json.has("mids")) {
                    for (JsonElement m : c.json.getAsJsonArray("mids")) {
                        if (article(m.getAsString(), c) != null) {
                            valid.add(m.getAsString());
                        }
                    }
                }
                return data(valid);
            }
            case "/footprint/v2/albumDetails": {
                // an album: its entries (page = offset of the first, pageSize entries; all when not given), counts and marks
                JsonObject album = Store.find("photo_albums", c.p("mid"));
                if (album == null) {
                    JsonObject item = article(c.p("mid"), c);
                    return item == null ? fail(1, "相册不存在") : data(item);
                }
                JsonObject out = album.deepCopy();
                JsonArray mids = album.getAsJsonArray("mids");
                JsonArray items = new JsonArray();
                int from = Math.max(c.num("page", 0), 0);
                for (int i = from; i < mids.size() && i < from + c.num("pageSize", mids.size()); i++) {
                    JsonObject item = article(mids.get(i).getAsString(), c);
                    if (item != null) {
                        item.addProperty("event_time", Store.str(item, "pub_time"));
                        items.add(item);
                    }
                }
                out.add("items", items);
                out.addProperty("length", mids.size());
                out.addProperty("actual_count", mids.size());
                String iid = Store.str(album, "iid");
                out.addProperty("up_count", Store.records("up", iid).size());
                out.addProperty("cc_count", Store.records("sdk_comment", iid).size());
                Account a = me(c);
                if (a != null) {
                    out.addProperty("user_is_up", liked("up", iid, a.uid));
                    out.addProperty("user_is_collect", liked("collect", iid, a.uid));
                    out.addProperty("is_subscribe", follows(a.uid, Store.str(album, "source_id")));
                }
                return data(out);
            }
            case "/finedraw/v1/{app}/img/app_get": {
                JsonArray imgs = new JsonArray();
                // the photos kept for the place the client names (potion_id); none for an unknown place
                JsonObject poi = Store.find("pois", c.p("potion_id"));
                List<JsonObject> photos = new ArrayList<>();
                if (poi != null && poi.has("photos")) {
                    poi.getAsJsonArray("photos").forEach(e -> photos.add(e.getAsJsonObject()));
                }
                for (JsonElement e : Store.page(photos, c.num("pn", 1), c.num("pl", 10)).list) {
                    imgs.add(e);
                }
                return data(new Reply().set("imgs", imgs).o);
            }
            case "/finedraw/v1/{app}/poi/getPOIInfo":
            case "/meta/v1/{app}/poi/getPOIInfo": {
                JsonObject poi = Store.find("pois", c.p("position_id"));
                return poi == null ? fail(1, "地点不存在") : data(poi);
            }
            case "/finedraw/v1/{app}/meta/getMate": return data(Store.data.get("bucket"));
            case "/finedraw/v1/{app}/getallugc": return data(people("", me(c)));

            // ---- places and events
            case "/meta/v1/{app}/poi/getNearbyPOI":
            case "/meta/v1/{app}/position/search": {
                JsonArray out = new JsonArray();
                for (JsonObject poi : Store.filter(Store.list("pois"), "", c.p("keyword").isEmpty() ? c.p("name") : c.p("keyword"))) {
                    out.add(new Reply().put("id", Store.str(poi, "id")).put("name", Store.str(poi, "name")).put("lat", Store.str(poi, "lat"))
                            .put("lon", Store.str(poi, "lon")).put("address", Store.str(poi, "address")).put("area_code", Store.str(poi, "area_code"))
                            .put("city_name", Store.str(poi, "city")).o);
                }
                return data(out);
            }
            case "/activity/v1/gethomeicon": return data(Store.data.get("map_activities"));
            case "/activity/v1/list": {
                // the events screen counts pages from 0
                Page page = Store.page(Store.list("events"), c.num("page", 0) + 1, c.num("pageSize", 10));
                return data(page.list);
            }
            case "/particle/v1/{app}/app/userPoi/save": {
                Account a = me(c);
                if (a == null) {
                    return signedOut();
                }
                // the name the user typed for the place (the address is only sent when the map knows one)
                if (c.p("position_name").trim().isEmpty()) {
                    return data(new Reply().set("result_code", num(1)).put("message", "位置名称不能为空").o);
                }
                String id = Store.nextId();
                JsonObject poi = c.json.deepCopy();
                poi.addProperty("id", id);
                // listed as the picker reads a place of the user's: its name and point
                poi.addProperty("name", c.p("position_name"));
                poi.addProperty("lon", c.p("position_lon"));
                poi.addProperty("lat", c.p("position_lat"));
                Store.records("user_poi", a.uid).add(0, poi);
                return data(new Reply().set("result_code", num(0)).put("message", "").put("position_id", id).o);
            }
            case "/particle/v1/{app}/app/userPoi/list": {
                Account a = me(c);
                if (a == null) {
                    return signedOut();
                }
                List<JsonObject> all = Store.records("user_poi", a.uid);
                // the app counts these pages from 0
                Page page = Store.page(all, c.num("page", 0) + 1, c.num("page_size", 10));
                return data(new Reply().set("page_data", new Reply().set("data", page.list).put("total", String.valueOf(all.size())).o).o);
            }

            // ---- red packets and wallet
            case "/red/v1/getpreinfo": return data(Store.data.get("red_rules"));
            case "/red/v2/getarticles":
            case "/im/v2/{app}/app/articles/retrieve-my":
            case "/im/v2/{app}/app/articles/retrieve-my-collected": {
                Account a = me(c);
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject item : articles(a)) {
                    boolean mine = path.endsWith("collected") ? a != null && liked("collect", Store.str(item, "iid"), a.uid)
                            : !path.startsWith("/im/") || a != null && a.uid.equals(Store.str(item, "source_id"));
                    String words = c.p("words").isEmpty() ? c.p("keyword") : c.p("words");
                    if (mine && (words.isEmpty() || Store.str(item, "title").contains(words))) {
                        items.add(item);
                    }
                }
                // these lists count their pages from 0
                return data(Store.page(items, c.num("page", 0) + 1, c.num("page_size", 10)).list);
            }
            case "/red/v2/send": return RedPackets.send(c, me(c));
            case "/red/v2/{app}/app/redreceive/home_red": return RedPackets.home(me(c));
            case "/red/v1/{app}/app/redreceive/home_direct_red": return RedPackets.directCount(me(c));
            case "/red/v1/{app}/app/redreceive/home_direct_red_list": return RedPackets.directList(c, me(c));
            case "/red/v2/{app}/app/redreceive/is_received":
                return RedPackets.isReceived(c, me(c));
            case "/red/v1/{app}/app/redreceive/redPreIm": return RedPackets.imPre(c, me(c));
            case "/red/v2/{app}/app/redreceive/receive": return RedPackets.receive(c, me(c));
            case "/red/v2/{app}/app/redreceive/reddetail":
            case "/red/v2/{app}/app/redreceive/reddetail_own":
                return RedPackets.detail(c, me(c));
            case "/red/v1/{app}/app/redreceive/receivelist": return RedPackets.receivers(c);
            case "/red/v1/my_sent_redpackets": return RedPackets.sent(c, me(c));
            case "/red/v2/get_share_list": return data(new JsonArray());
            case "/red/v1/task_callback": return data(null);
            case "/red/v1/get_received_records":
            case "/red/v1/get_sent_records":
            case "/account/v1/{app}/app/account_draw/view":
                return RedPackets.records(c, me(c), path);
            case "/account/v1/{app}/app/account/balance": return RedPackets.balance(me(c));
            case "/account/v1/{app}/app/account_draw/draw": return RedPackets.cashOut(c, me(c));
            case "/account/v1/{app}/app/account_draw/binding_list": {
                Account a = me(c);
                if (a == null) {
                    return signedOut();
                }
                JsonArray out = new JsonArray();
                Store.records("binding", a.uid).forEach(out::add);
                return data(out);
            }
            case "/account/v1/{app}/app/account_draw/binding": {
                Account a = me(c);
                if (a == null) {
                    return signedOut();
                }
                if (c.p("openid").isEmpty() || c.p("payee_name").isEmpty()) {
                    return fail(1, "请填写收款账号");
                }
                // status 0 bound, 2 the payee account is bound to another user, 3 this user is bound to another payee account
                synchronized (Store.class) {
                    for (Account other : Store.byUid.values()) {
                        if (other != a && Store.records("binding", other.uid).stream().anyMatch(b -> c.p("openid").equals(Store.str(b, "openid")))) {
                            return data(new Reply().put("status", "2").o);
                        }
                    }
                    for (JsonObject b : Store.records("binding", a.uid)) {
                        if (c.p("pay_channel").equals(Store.str(b, "pay_channel"))) {
                            return data(new Reply().put("status", c.p("openid").equals(Store.str(b, "openid")) ? "0" : "3").o);
                        }
                    }
                    Store.records("binding", a.uid).add(new Reply().put("openid", c.p("openid")).put("payee_name", c.p("payee_name"))
                            .put("pay_channel", c.p("pay_channel")).o);
                }
                return data(new Reply().put("status", "0").o);
            }
            case "/pay/v1/{app}/wxpay/get_signKey":
                return data(new Reply().put("prepayid", c.p("prepayid")).put("appid", "stand-in").put("noncestr", Store.nextId())
                        .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000)).put("sign", Store.md5(c.p("prepayid"))).o);

            // ---- IM relations
            case "/im/v1/{app}/app/userLink/listName": {
                Account a = me(c);
                JsonArray names = new JsonArray();
                if (a != null) {
                    Store.records("link-name", a.uid).forEach(names::add);
                }
                return data(new Reply().put("timestamp", String.valueOf(System.currentTimeMillis())).set("userNameData", names).o);
            }
            case "/im/v1/{app}/app/user-relations/link-name":
            case "/im/v1/{app}/app/user-relations/black-status":
            case "/im/v1/{app}/app/user-relations/partner-type": {
                Account a = me(c);
                if (a == null) {
                    return signedOut();
                }
                String partner = c.p("partner_source_id");
                String kind = path.substring(path.lastIndexOf('/') + 1);
                synchronized (Store.class) {
                    Store.records(kind, a.uid).removeIf(r -> partner.equals(Store.str(r, "source_id")));
                    Store.records(kind, a.uid).add(new Reply().put("source_id", partner).put("accid", accid(partner))
                            .put("link_name", c.p("link_name")).put("value", c.p("black_status") + c.p("partner_type")).o);
                }
                return data(new Reply().put("source_id", partner).o);
            }
            case "/im/v1/{app}/app/user-relations/retrieve": {
                Account a = me(c);
                if (a == null) {
                    return signedOut();
                }
                // one page (page from 0, page_size rows) of the people still blocked (type 2, black_status 1) or partners (type 1, partner_type 2)
                int size = c.p("page_size").matches("\\d+") ? Integer.parseInt(c.p("page_size")) : 10;
                int skip = (c.p("page").matches("\\d+") ? Integer.parseInt(c.p("page")) : 0) * size;
                JsonArray out = new JsonArray();
                for (JsonObject r : Store.records("2".equals(c.p("type")) ? "black-status" : "partner-type", a.uid)) {
                    if (Store.str(r, "value").equals("2".equals(c.p("type")) ? "1" : "2") && skip-- <= 0 && out.size() < size) {
                        out.add(person(Store.str(r, "source_id"), a));
                    }
                }
                return data(out);
            }
            case "/im/v1/{app}/app/common/againMsg": return new Reply().set("code", num(0)).set("data", num(0)).o;
            case "/home/v1/{app}/app/QRCode/preCheck":
            case "/home/v1/{app}/app/QRCode/data":
            case "/home/v1/{app}/app/QRCode/cancel": {
                Account a = me(c);
                if (a == null) {
                    return signedOut();
                }
                String id = c.p("business_id");
                if (id.isEmpty()) {
                    return fail(1, "二维码无效");
                }
                // a web page's login code: waiting until one user confirms it (0), again by that user (5);
                // cancelled (4) or confirmed by someone else (7) it can't sign in
                String step = path.substring(path.lastIndexOf('/') + 1);
                String result;
                synchronized (QR_LOGINS) {
                    String state = QR_LOGINS.get(id);
                    if ("cancel".equals(step)) {
                        result = state == null || state.startsWith("wait") ? "0" : "4";
                        QR_LOGINS.put(id, state == null || state.startsWith("wait") ? "cancelled" : state);
                    } else if (state == null || state.startsWith("wait")) {
                        QR_LOGINS.put(id, "data".equals(step) ? "done:" + a.uid : "wait");
                        result = "0";
                    } else {
                        result = "cancelled".equals(state) ? "4" : state.equals("done:" + a.uid) ? "5" : "7";
                    }
                }
                BackendServer.log("QR login " + step + " by " + a.uid + " for " + id + ": " + result);
                return data(new Reply().put("business_id", id).put("result_code", result).o);
            }
            default:
                return null;
        }
    }

    // ---- envelope

    static JsonObject data(Object value) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "");
        if (value instanceof JsonElement) {
            o.add("data", (JsonElement) value);
        } else if (value != null) {
            o.addProperty("data", value.toString());
        }
        return o;
    }

    static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    static JsonObject signedOut() {
        return fail(104, "用户授权信息无效");
    }

    static JsonElement num(long n) {
        return new com.google.gson.JsonPrimitive(n);
    }

    static JsonElement bool(boolean b) {
        return new com.google.gson.JsonPrimitive(b);
    }

    /** The caller, by the access_token the SDK adds to each request, or (JSON posts carry none) by uid with a live session. */
    static Account me(Call c) {
        Account a = Store.byToken(c.p("access_token"));
        if (a == null && !c.params.containsKey("access_token")) {
            a = Store.byUid(c.p("uid"));
            if (a != null && a.token == null) {
                a = null;
            }
        }
        return a;
    }

    private static JsonObject login(Account a, boolean fresh) {
        if (a.imToken == null) {
            a.imToken = new BigInteger(128, Store.RANDOM).toString(16);
        }
        return new Reply().put("access_token", a.token).put("refresh_token", a.refreshToken).put("uid", a.uid)
                .set("user_status", num(1)).set("is_first_login", bool(fresh)).put("netease_yunxin_token", a.imToken)
                .put("netease_yunxin_accid", accid(a.uid)).o;
    }

    static JsonObject user(Account a, Account viewer) {
        JsonObject count = counts(a.uid, Store.records("footprint", a.uid).size());
        return new Reply().put("uid", a.uid).put("source_id", a.uid).put("user_name", a.nick).put("gender", a.sex)
                .put("icon", a.head).put("cover", a.cover).put("desc", a.desc).put("birth", a.birthday).put("accid", accid(a.uid))
                .put("mobile", a.phone.matches("1\\d{10}") ? a.phone : "").set("bind_mobile", bool(a.phone.matches("1\\d{10}")))
                .set("view", bool(viewer != null && follows(viewer.uid, a.uid))).set("count_info", count)
                .set("behavior_msg", viewer != null && viewer.uid.equals(a.uid) ? news(a) : null).o;
    }

    /** The counts of a user's or an author's header: who follows them, whom they follow, what they published. */
    private static JsonObject counts(String id, int published) {
        int fans = 0;
        for (Account other : new ArrayList<>(Store.byUid.values())) {
            fans += follows(other.uid, id) ? 1 : 0;
        }
        return new Reply().set("fans_count", num(fans)).set("sub_source_count", num(Store.records("follow", id).size()))
                .set("pub_content_count", num(published)).set("comment_count", num(0)).o;
    }

    /** The dots of the user's notification hub: fans, likes and comments (of others) since the user last looked. */
    private static JsonObject news(Account a) {
        int fans = 0, ups = 0, comments = 0;
        for (JsonObject fan : fansOf(a)) {
            fans += Long.parseLong(Store.str(fan, "subscribe_time")) > seen(a, "/source/v1/{app}/subsource/cancel") ? 1 : 0;
        }
        for (JsonObject item : articles(null)) {
            if (a.uid.equals(Store.str(item, "source_id"))) {
                for (JsonObject up : Store.records("up", Store.str(item, "iid"))) {
                    ups += !a.uid.equals(Store.str(up, "uid")) && Long.parseLong(Store.str(up, "time")) > seen(a, "/updown/v1/{app}/nopoint") ? 1 : 0;
                }
                for (JsonObject cm : Store.records("sdk_comment", Store.str(item, "iid"))) {
                    comments += !a.uid.equals(Store.str(cm, "uid"))
                            && Long.parseLong(Store.str(cm, "comment_time")) > seen(a, "/comment/v1/{app}/comment/cancel") ? 1 : 0;
                }
            }
        }
        return new Reply().set("has_subsource", num(fans)).set("has_up", num(ups)).set("has_comment", num(comments)).o;
    }

    /** Who follows the user, each as a person with the time of the follow, newest first. */
    static List<JsonObject> fansOf(Account a) {
        List<JsonObject> out = new ArrayList<>();
        for (Account other : new ArrayList<>(Store.byUid.values())) {
            for (JsonObject f : Store.records("follow", other.uid)) {
                if (a.uid.equals(Store.str(f, "source_id"))) {
                    JsonObject who = person(other.uid, a);
                    who.addProperty("subscribe_time", Store.str(f, "subscribe_time"));
                    out.add(who);
                }
            }
        }
        out.sort((x, y) -> Store.str(y, "subscribe_time").compareTo(Store.str(x, "subscribe_time")));
        return out;
    }

    /** When the user last did what the key names (looked at a dot, deleted a message); 0 if never. */
    static long seen(Account a, String key) {
        for (JsonObject s : Store.records("seen", a.uid)) {
            if (key.equals(Store.str(s, "key"))) {
                return Long.parseLong(Store.str(s, "time"));
            }
        }
        return 0;
    }

    static void see(Account a, String key) {
        synchronized (Store.class) {
            Store.records("seen", a.uid).removeIf(s -> key.equals(Store.str(s, "key")));
            Store.records("seen", a.uid).add(new Reply().put("key", key).put("time", String.valueOf(System.currentTimeMillis())).o);
        }
    }

    /** The IM account of a user: hex of the AES-encrypted source_id, made as the app's LkIdEncryptUtils reads it. */
    static String accid(String sourceId) {
        try {
            Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(
                    "YOUR_LK_ID_KEY".getBytes(StandardCharsets.UTF_8)), "AES"));
            StringBuilder hex = new StringBuilder();
            for (byte b : aes.doFinal(sourceId.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean follows(String uid, String sourceId) {
        return Store.records("follow", uid).stream().anyMatch(f -> sourceId.equals(Store.str(f, "source_id")));
    }

    /** A followable person (an account or an author from the data file) as the Fans list item. */
    private static JsonObject person(String id, Account viewer) {
        Account a = Store.byUid(id);
        JsonObject author = Store.find("authors", id);
        String name = a != null ? a.nick : Store.str(author, "user_name");
        return new Reply().put("source_id", id).put("name", name).put("source_name", name).put("accid", accid(id))
                .put("avatar", a != null ? a.head : Store.str(author, "icon")).put("icon", a != null ? a.head : Store.str(author, "icon"))
                .put("des", a != null ? a.desc : Store.str(author, "desc"))
                .set("subsource_status", num(relation(viewer, id))).o;
    }

    /** The viewer's relation to a person as the app reads subsource_status: -1 oneself, 1 not followed, 2 followed, 3 each other. */
    static int relation(Account viewer, String id) {
        if (viewer == null || !follows(viewer.uid, id)) {
            return viewer != null && viewer.uid.equals(id) ? -1 : 1;
        }
        return follows(id, viewer.uid) ? 3 : 2;
    }

    private static JsonArray people(String keyword, Account viewer) {
        JsonArray out = new JsonArray();
        List<String> ids = new ArrayList<>();
        Store.list("authors").forEach(x -> ids.add(Store.str(x, "id")));
        new ArrayList<>(Store.byUid.values()).forEach(x -> ids.add(x.uid));
        for (String id : ids) {
            JsonObject p = person(id, viewer);
            if (keyword.isEmpty() || Store.str(p, "name").contains(keyword)) {
                out.add(p);
            }
        }
        return out;
    }

    /** Adds or removes one user's mark (like, collect, drive) on an item; returns how many marks it has. */
    static int toggle(String kind, String iid, String uid, boolean on) {
        List<JsonObject> marks = Store.records(kind, iid);
        synchronized (Store.class) {
            marks.removeIf(m -> uid.equals(Store.str(m, "uid")));
            if (on) {
                marks.add(new Reply().put("uid", uid).put("iid", iid).put("time", String.valueOf(System.currentTimeMillis())).o);
            }
        }
        return marks.size();
    }

    static boolean liked(String kind, String iid, String uid) {
        return Store.records(kind, iid).stream().anyMatch(m -> uid.equals(Store.str(m, "uid")));
    }

    /** Articles of the data file and the users' posts, newest posts first, with the viewer's marks and counts. */
    static List<JsonObject> articles(Account viewer) {
        List<JsonObject> all = new ArrayList<>(Store.records("posts", ""));
        all.addAll(Store.list("articles"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : all) {
            JsonObject x = item.deepCopy();
            String iid = Store.str(x, "iid");
            x.addProperty("topic", topics(x.get("topic_ids")).toString());
            x.addProperty("up_count", String.valueOf(Store.records("up", iid).size()));
            x.addProperty("cc_count", String.valueOf(Store.records("sdk_comment", iid).size()));
            x.addProperty("drive_count", Store.records("drive", iid).size());
            x.addProperty("favor_count", Store.records("collect", iid).size());
            if (viewer != null) {
                x.addProperty("user_is_up", liked("up", iid, viewer.uid));
                x.addProperty("user_is_collect", liked("collect", iid, viewer.uid));
                x.addProperty("is_subscribe", follows(viewer.uid, Store.str(x, "source_id")));
                x.addProperty("self_publish", viewer.uid.equals(Store.str(x, "source_id")));
            }
            out.add(x);
        }
        return out;
    }

    static JsonObject article(String mid, Call c) {
        for (JsonObject item : articles(me(c))) {
            if (mid.equals(Store.str(item, "iid")) || mid.equals(Store.str(item, "mid"))) {
                return item;
            }
        }
        return null;
    }

    /** Every feed: the articles that fit the feed, one page from the load cursor (an offset). */
    private static JsonObject feed(String path, Call c) {
        Account a = me(c);
        String feed = path.substring(path.lastIndexOf('/') + 1);
        if ("collect".equals(feed) && a == null) {
            return signedOut();
        }
        List<JsonObject> items = new ArrayList<>();
        JsonObject event = "activity".equals(feed) ? Store.find("events", c.p("activityId")) : null;
        for (JsonObject item : articles(a)) {
            boolean fits;
            switch (feed) {
                case "subscribe": fits = a != null && follows(a.uid, Store.str(item, "source_id")); break;
                case "topic": fits = c.p("topic_id").isEmpty() || holds(item.get("topic_ids"), c.p("topic_id")); break;
                case "source": fits = c.p("source_id").equals(Store.str(item, "source_id")); break;
                case "position": fits = !Store.str(item, "position_id").isEmpty(); break;
                case "related": fits = !c.p("iid").equals(Store.str(item, "iid")); break;
                case "activity":
                    fits = event == null;
                    for (JsonElement t : event == null ? new JsonArray() : event.getAsJsonArray("topics")) {
                        fits |= holds(item.get("topic_ids"), t.getAsString());
                    }
                    break;
                case "collect": fits = liked("collect", Store.str(item, "iid"), a.uid); break;
                case "search": fits = (Store.str(item, "title") + Store.str(item, "summary")).contains(c.p("keyword").trim()); break;
                default: fits = c.p("column_id").isEmpty() || "0".equals(c.p("column_id")) || Store.str(item, "column").isEmpty()
                        || c.p("column_id").equals(Store.str(item, "column"));
            }
            if (fits) {
                items.add(item);
            }
        }
        int size = c.num("ct", c.num("show_number", 10));
        // the user home (source) counts st in pages, the other feeds in items
        int from = c.num("st", 0) * ("source".equals(feed) ? size : 1);
        if (!"1".equals(c.p("action")) && c.p("load_cursor").matches("\\d+")) {
            from = Integer.parseInt(c.p("load_cursor"));
        }
        Page page = Store.page(items, from / Math.max(size, 1) + 1, size);
        JsonObject time = new Reply().put("refresh_cursor", "0").put("load_cursor", String.valueOf(from + page.list.size()))
                .set("clean", bool(from == 0)).o;
        JsonObject body = new Reply().put("sid", c.p("sid")).put("alg_group", feed).put("req_id", Store.nextId())
                .set("has_subscribes", bool(a != null && !Store.records("follow", a.uid).isEmpty()))
                .set("items", page.list).set("time_param", time).set("banner", new JsonArray()).o;
        if (event != null) {
            body.add("activity_info", new Reply().put("cover", Store.str(event, "cover")).put("title", Store.str(event, "title"))
                    .put("summary", Store.str(event, "summary")).set("topics", topics(event.get("topics"))).put("contentCount", String.valueOf(items.size()))
                    .put("viewCount", String.valueOf(Store.records("event_view", Store.str(event, "id")).size())).o);
        }
        // past the end: "no more" (code 1), but the user home reads an empty page as its end
        if (page.list.size() == 0 && from > 0 && !"source".equals(feed)) {
            JsonObject empty = fail(1, "没有更多了");
            empty.add("data", body);
            return empty;
        }
        JsonObject reply = data(body);
        reply.addProperty("cost", 0);
        return reply;
    }

    /** The topics of these ids as the app reads an article's topic: [{id, name}]. */
    private static JsonArray topics(JsonElement ids) {
        JsonArray out = new JsonArray();
        for (JsonObject topic : Store.list("topics")) {
            if (holds(ids, Store.str(topic, "id"))) {
                out.add(new Reply().put("id", Store.str(topic, "id")).put("name", Store.str(topic, "topic_name")).o);
            }
        }
        return out;
    }

    /** Whether a list of ids (numbers or texts) holds the id. */
    private static boolean holds(JsonElement ids, String id) {
        for (JsonElement each : ids != null && ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray()) {
            if (id.equals(each.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** The user's last IM setting of a kind (link-name, black-status, partner-type) for a person, or what holds when unset. */
    static String imSetting(Account a, String kind, String id, String unset) {
        for (JsonObject r : Store.records(kind, a.uid)) {
            if (id.equals(Store.str(r, "source_id"))) {
                return Store.str(r, "link-name".equals(kind) ? "link_name" : "value");
            }
        }
        return unset;
    }

    /** A comment with its replies (comments whose parent it is). */
    private static JsonObject threaded(JsonObject comment, String iid) {
        JsonObject x = comment.deepCopy();
        JsonArray children = new JsonArray();
        for (JsonObject child : Store.records("sdk_comment", iid)) {
            if (Store.str(comment, "id").equals(Store.str(child, "parent_id"))) {
                children.add(child);
            }
        }
        x.add("child_comments", children);
        x.addProperty("child_comments_count", children.size());
        return x;
    }
}
