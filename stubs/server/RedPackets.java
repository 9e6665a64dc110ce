// Stand-in for the SDK's red packet and wallet service: packets split on sending, claimed once per user, balance in fen.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer.Call;
import server.HostApi.Reply;
import server.Store.Account;

import static server.SdkApi.data;
import static server.SdkApi.fail;
import static server.SdkApi.num;
import static server.SdkApi.signedOut;

class RedPackets {

    private static final int PAY_BALANCE = 1;

    /** The live packets: the data file's (already paid) and those users sent from their balance. */
    private static List<JsonObject> all() {
        List<JsonObject> packets = Store.records("red", "");
        synchronized (Store.class) {
            if (packets.isEmpty()) {
                for (JsonObject seed : Store.list("red_packets")) {
                    JsonObject p = seed.deepCopy();
                    p.add("parts", split(p.get("money").getAsLong(), p.get("number").getAsInt(), !"2".equals(Store.str(p, "distribute_type"))));
                    p.addProperty("status", "1");
                    packets.add(p);
                }
            }
        }
        return packets;
    }

    private static JsonObject find(String mid) {
        for (JsonObject p : all()) {
            if (mid.equals(Store.str(p, "mid"))) {
                return p;
            }
        }
        return null;
    }

    /** Lucky packets get random parts of at least one fen each; normal ones equal parts. */
    private static JsonArray split(long money, int number, boolean lucky) {
        JsonArray parts = new JsonArray();
        long left = money;
        for (int i = number; i > 0; i--) {
            long part = i == 1 ? left : lucky ? 1 + (long) (Store.RANDOM.nextDouble() * (2 * left / i - 1)) : money / number;
            parts.add(part);
            left -= part;
        }
        return parts;
    }

    static JsonObject send(Call c, Account a) {
        if (a == null) {
            return signedOut();
        }
        JsonObject body = c.json.has("body") ? c.json.getAsJsonObject("body") : c.json;
        long money = body.has("money") ? body.get("money").getAsLong() : 0;
        int number = body.has("number") ? body.get("number").getAsInt() : 0;
        JsonObject rules = Store.data.getAsJsonObject("red_rules");
        if (number < 1 || money < number) {
            return fail(2, "每个红包至少0.01元");
        }
        if (money < rules.get("red_bottom_money").getAsLong() || money > rules.get("red_top_money").getAsLong()) {
            return fail(3, "红包金额超出范围");
        }
        int channel = body.has("pay_channel") ? body.get("pay_channel").getAsInt() : PAY_BALANCE;
        JsonObject p = body.deepCopy();
        String mid = Store.nextId();
        p.addProperty("mid", mid);
        p.addProperty("red_uid", a.uid);
        p.addProperty("red_user_name", a.nick);
        p.addProperty("red_icon", a.head);
        p.addProperty("create_time", String.valueOf(System.currentTimeMillis()));
        p.add("parts", split(money, number, body.has("distribute_type") && body.get("distribute_type").getAsInt() == 1));
        synchronized (Store.class) {
            if (channel == PAY_BALANCE) {
                if (a.balance < money) {
                    return fail(4, "余额不足");
                }
                a.balance -= money;
                p.addProperty("status", "1");
                Store.records("wallet", a.uid).add(0, record(a.uid, money, "发红包", "2", mid));
            } else {
                p.addProperty("status", "0");
                BackendServer.log("red packet " + mid + " waits for payment (unpaid)");
            }
            all().add(0, p);
        }
        return data(new Reply().put("mid", mid).put("third_order_id", channel == PAY_BALANCE ? "" : "RP" + mid).o);
    }

    private static JsonObject record(String uid, long money, String message, String type, String mid) {
        return new Reply().put("uid", uid).put("account_flow_no", Store.nextId()).put("money", String.valueOf(money))
                .put("message", message).put("type", type).put("record_type", type).put("mid", mid).put("status", "1")
                .put("gmt_create", String.valueOf(System.currentTimeMillis())).put("received_time", String.valueOf(System.currentTimeMillis())).o;
    }

    private static JsonObject claimOf(JsonObject p, String uid) {
        for (JsonObject r : Store.records("red_claim", Store.str(p, "mid"))) {
            if (uid.equals(Store.str(r, "uid"))) {
                return r;
            }
        }
        return null;
    }

    static JsonObject home(Account a) {
        for (JsonObject p : all()) {
            if ("1".equals(Store.str(p, "status")) && p.getAsJsonArray("parts").size() > 0 && (a == null || claimOf(p, a.uid) == null)) {
                return data(new Reply().put("mid", Store.str(p, "mid")).put("lat", Store.str(p, "position_lat"))
                        .put("lng", Store.str(p, "position_lng")).put("user_is_show", "1")
                        .set("red_userinfo", new Reply().put("user_name", Store.str(p, "red_user_name"))
                                .put("user_icon", Store.str(p, "red_icon")).put("message", Store.str(p, "message")).o).o);
            }
        }
        return data(new JsonObject());
    }

    private static List<JsonObject> directed(Account a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : all()) {
            if (a != null && a.uid.equals(Store.str(p, "to")) && "1".equals(Store.str(p, "status")) && claimOf(p, a.uid) == null) {
                out.add(new Reply().put("mid", Store.str(p, "mid")).put("red_uid", Store.str(p, "red_uid"))
                        .put("red_message", Store.str(p, "message")).put("red_user_name", Store.str(p, "red_user_name")).o);
            }
        }
        return out;
    }

    static JsonObject directCount(Account a) {
        return data(new Reply().set("red_count", num(directed(a).size())).o);
    }

    static JsonObject directList(Call c, Account a) {
        List<JsonObject> list = directed(a);
        Store.Page page = Store.page(list, c.num("page", 1), c.num("page_size", 10));
        return data(new Reply().set("timestamp", num(System.currentTimeMillis()))
                .set("page_data", new Reply().set("data", page.list).set("total", num(list.size())).o).o);
    }

    /** flag: 1 can claim, 2 already claimed, 3 all gone, 4 not paid or expired. */
    private static int state(JsonObject p, Account a) {
        if (!"1".equals(Store.str(p, "status"))) {
            return 4;
        }
        if (claimOf(p, a.uid) != null) {
            return 2;
        }
        return p.getAsJsonArray("parts").size() == 0 ? 3 : 1;
    }

    static JsonObject isReceived(Call c, Account a) {
        if (a == null) {
            return signedOut();
        }
        JsonObject p = find(c.p("mid"));
        if (p == null) {
            return fail(5, "红包不存在");
        }
        int flag = state(p, a);
        JsonObject claim = claimOf(p, a.uid);
        // type: 1/2 go on to claim (the claim answers "all gone" or "already claimed"), 4 not paid, 5 the user's own packet
        int type = a.uid.equals(Store.str(p, "red_uid")) ? 5 : flag == 3 ? 1 : flag;
        return data(new Reply().put("response_flag", String.valueOf(flag)).set("flag", num(flag)).set("type", num(type))
                .put("mid", c.p("mid")).put("receive_id", claim == null ? "" : Store.str(claim, "receive_id"))
                .put("message", Store.str(p, "message")).o);
    }

    /** The chat bubble's check (redPreIm): flag 1 the viewer sent it, 2 the viewer has claimed it, 3 it can be opened, 5 not (gone or unpaid). */
    static JsonObject imPre(Call c, Account a) {
        if (a == null) {
            return signedOut();
        }
        JsonObject p = find(c.p("mid"));
        if (p == null) {
            return fail(5, "红包不存在");
        }
        JsonObject claim = claimOf(p, a.uid);
        int flag = a.uid.equals(Store.str(p, "red_uid")) ? 1 : claim != null ? 2 : state(p, a) == 1 ? 3 : 5;
        return data(new Reply().set("flag", num(flag)).put("mid", c.p("mid"))
                .put("receive_id", claim == null ? "" : Store.str(claim, "receive_id")).put("message", Store.str(p, "message")).o);
    }

    static JsonObject receive(Call c, Account a) {
        if (a == null) {
            return signedOut();
        }
        JsonObject p = find(c.p("mid"));
        if (p == null) {
            return fail(5, "红包不存在");
        }
        synchronized (Store.class) {
            int flag = state(p, a);
            if (flag != 1) {
                return data(new Reply().set("flag", num(flag)).set("type", num(flag)).put("mid", c.p("mid"))
                        .put("message", flag == 2 ? "已经领过了" : flag == 3 ? "手慢了，红包派完了" : "红包已失效").o);
            }
            JsonArray parts = p.getAsJsonArray("parts");
            long part = parts.remove(0).getAsLong();
            a.balance += part;
            String receiveId = Store.nextId();
            Store.records("red_claim", c.p("mid")).add(new Reply().put("uid", a.uid).put("user_name", a.nick).put("icon", a.head)
                    .put("money", String.valueOf(part)).put("receive_id", receiveId).put("source_id", a.uid)
                    .put("received_time", String.valueOf(System.currentTimeMillis())).o);
            JsonObject r = record(a.uid, part, "领红包", "1", c.p("mid"));
            r.addProperty("sent_user_name", Store.str(p, "red_user_name"));
            r.addProperty("sent_user_icon", Store.str(p, "red_icon"));
            Store.records("wallet", a.uid).add(0, r);
            return data(new Reply().set("flag", num(1)).set("type", num(1)).put("mid", c.p("mid")).put("receive_id", receiveId)
                    .put("message", String.valueOf(part)).o);
        }
    }

    static JsonObject detail(Call c, Account a) {
        JsonObject p = find(c.p("mid").isEmpty() ? c.p("red_id") : c.p("mid"));
        if (p == null) {
            return fail(5, "红包不存在");
        }
        List<JsonObject> claims = Store.records("red_claim", Store.str(p, "mid"));
        long got = 0;
        for (JsonObject r : claims) {
            got += Long.parseLong(Store.str(r, "money"));
        }
        JsonObject mine = a == null ? null : claimOf(p, a.uid);
        JsonArray icons = new JsonArray();
        for (int i = 0; i < claims.size() && i < 9; i++) {
            icons.add(Store.str(claims.get(i), "icon"));
        }
        String type = Store.str(p, "type").isEmpty() || "0".equals(Store.str(p, "type")) ? "1" : Store.str(p, "type");
        JsonObject reply = new Reply().put("type", type).put("content_type", Store.str(p, "content_type"))
                .put("content", Store.str(p, "content")).put("cover", Store.str(p, "cover")).put("mid", Store.str(p, "mid")).put("status", Store.str(p, "status"))
                .put("red_uid", Store.str(p, "red_uid")).put("source_id", Store.str(p, "red_uid"))
                .put("red_user_name", Store.str(p, "red_user_name")).put("red_icon", Store.str(p, "red_icon"))
                .put("message", Store.str(p, "message")).put("title", Store.str(p, "title")).put("summary", Store.str(p, "summary"))
                .put("create_time", Store.str(p, "create_time")).put("money", mine == null ? "0" : Store.str(mine, "money"))
                .set("redreceive_data", new Reply().put("red_counts", Store.str(p, "number")).put("red_money", Store.str(p, "money"))
                        .put("redreceive_count", String.valueOf(claims.size())).put("redrecive_money", String.valueOf(got)).set("img_data", icons).o).o;
        JsonObject article = Store.str(p, "refer_article_id").isEmpty() ? null : SdkApi.article(Store.str(p, "refer_article_id"), c);
        if (article != null) {
            reply.add("refer_article_data", article);
        }
        return data(reply);
    }

    static JsonObject receivers(Call c) {
        List<JsonObject> claims = Store.records("red_claim", c.p("mid"));
        Store.Page page = Store.page(claims, c.num("page", 1), c.num("page_size", 20));
        JsonObject p = find(c.p("mid"));
        return data(new Reply().put("timestamp", String.valueOf(System.currentTimeMillis()))
                .put("redreceive_count", String.valueOf(claims.size())).put("redall_count", p == null ? "0" : Store.str(p, "number"))
                .put("red_createtime", p == null ? "" : Store.str(p, "create_time"))
                // the time of the last claim so far (the create time before any)
                .put("red_endtime", claims.isEmpty() ? (p == null ? "" : Store.str(p, "create_time"))
                        : Store.str(claims.get(claims.size() - 1), "received_time"))
                .set("page_data", new Reply().set("data", page.list).put("total", String.valueOf(claims.size())).o).o);
    }

    static JsonObject sent(Call c, Account a) {
        if (a == null) {
            return signedOut();
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject p : all()) {
            if (a.uid.equals(Store.str(p, "red_uid")) && "1".equals(Store.str(p, "status"))) {
                // range 1-4: who may claim on the map; 5: the one person of a chat ("to"), named as the sender calls them
                List<JsonObject> claims = Store.records("red_claim", Store.str(p, "mid"));
                Account to = Store.byUid(Store.str(p, "to"));
                mine.add(new Reply().put("mid", Store.str(p, "mid")).put("money", Store.str(p, "money")).put("number", Store.str(p, "number"))
                        .put("received_number", String.valueOf(claims.size())).put("range", Store.str(p, "range"))
                        .put("last_receiver_name", claims.isEmpty() ? "" : Store.str(claims.get(claims.size() - 1), "user_name"))
                        .put("im_link_name", SdkApi.imSetting(a, "link-name", Store.str(p, "to"), ""))
                        .put("im_source_name", to != null ? to.nick : Store.str(Store.find("authors", Store.str(p, "to")), "user_name"))
                        .put("message", Store.str(p, "message")).put("gmt_creat", Store.str(p, "create_time")).o);
            }
        }
        // the list counts its pages from 0
        return data(Store.page(mine, c.num("page", 0) + 1, c.num("page_size", 10)).list);
    }

    /** Wallet records: received (type 1), sent (type 2) or cash-outs (type 3). */
    static JsonObject records(Call c, Account a, String path) {
        if (a == null) {
            return signedOut();
        }
        String type = path.contains("received") ? "1" : path.contains("sent") ? "2" : "3";
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : Store.records("wallet", a.uid)) {
            if (type.equals(Store.str(r, "type"))) {
                list.add(r);
            }
        }
        return data(Store.page(list, c.num("page", 1), c.num("page_size", 10)).list);
    }

    static JsonObject balance(Account a) {
        if (a == null) {
            return signedOut();
        }
        long today = 0;
        int count = 0;
        long dayStart = System.currentTimeMillis() - System.currentTimeMillis() % 86400000L;
        for (JsonObject r : Store.records("wallet", a.uid)) {
            if ("1".equals(Store.str(r, "type")) && Long.parseLong(Store.str(r, "gmt_create")) >= dayStart) {
                today += Long.parseLong(Store.str(r, "money"));
                count++;
            }
        }
        long frozen = 0;
        for (JsonObject r : Store.records("wallet", a.uid)) {
            if ("3".equals(Store.str(r, "type")) && "0".equals(Store.str(r, "status"))) {
                frozen += Long.parseLong(Store.str(r, "money"));
            }
        }
        return data(new Reply().put("master_balance", String.valueOf(a.balance)).put("slave_balance", "0")
                .put("frozen_money", String.valueOf(frozen)).put("today_red_packet_money", String.valueOf(today))
                .put("today_red_packet_count", String.valueOf(count)).set("user_auth", num(0)).o);
    }

    /**
     * A cash-out (money in fen) moves money from the balance to a pending record ("1", under review); no money is paid
     * out by this stand-in. Refusals come as result codes: 1005 over the limit, 1006 no draws left today, 1007 over
     * the balance.
     */
    static JsonObject cashOut(Call c, Account a) {
        if (a == null) {
            return signedOut();
        }
        JsonObject rules = Store.data.getAsJsonObject("red_rules");
        long money;
        try {
            money = Long.parseLong(c.p("money"));
        } catch (NumberFormatException e) {
            return fail(2, "金额不正确");
        }
        long min = rules.get("draw_min").getAsLong();
        if (money < min || money % min != 0) {
            return fail(3, "提现金额不正确");
        }
        boolean bound = Store.records("binding", a.uid).stream().anyMatch(b -> c.p("pay_channel").equals(Store.str(b, "pay_channel"))
                && c.p("channel_user_id").equals(Store.str(b, "openid")));
        if (!bound) {
            return fail(6, "请先绑定收款账号");
        }
        synchronized (Store.class) {
            long dayStart = System.currentTimeMillis() - System.currentTimeMillis() % 86400000L;
            int today = 0;
            for (JsonObject r : Store.records("wallet", a.uid)) {
                today += "3".equals(Store.str(r, "type")) && Long.parseLong(Store.str(r, "gmt_create")) >= dayStart ? 1 : 0;
            }
            String refused = money > rules.get("draw_max").getAsLong() ? "1005"
                    : today >= rules.get("draw_times_one_day").getAsInt() ? "1006" : money > a.balance ? "1007" : null;
            if (refused != null) {
                return data(new Reply().put("status", refused).o);
            }
            a.balance -= money;
            JsonObject r = record(a.uid, money, "提现", "3", "");
            r.addProperty("status", "0");
            r.addProperty("pay_channel", c.p("pay_channel"));
            Store.records("wallet", a.uid).add(0, r);
        }
        return data(new Reply().put("status", "1").o);
    }
}
