// Stand-in for the game centre's server paths (AppConfig.RIA_URL + /rw/game/*.html):
// games, labels, ranking, search, comments, gifts, points lottery and mall, specials.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.BackendServer.Call;
import server.HostApi.Reply;
import server.Store.Account;
import server.Store.Page;

import static server.HostApi.fail;
import static server.HostApi.ok;

class GameApi {

    private static final int PAGE = 10;

    static JsonElement answer(Call c) {
        switch (c.path) {
            case "/rw/game/installed/list.html": {
                List<String> names = Arrays.asList(c.p("lib_names").split(","));
                JsonArray list = new JsonArray();
                for (JsonObject g : Store.list("games")) {
                    if (names.contains(Store.str(g, "lib_name"))) {
                        list.add(new Reply().put("object_id", Store.str(g, "id")).put("name", Store.str(g, "name"))
                                .put("img_path", Store.str(g, "img_path")).put("version", Store.str(g, "version"))
                                .put("lib_name", Store.str(g, "lib_name")).put("source_id", Store.str(g, "source_id"))
                                .put("source_url", url(Store.str(g, "source_url"))).put("bytes", Store.str(g, "bytes"))
                                .put("is_update", "1").o);
                    }
                }
                return ok().set("list", list).o;
            }
            case "/rw/game/search/hotwords.html": {
                JsonArray labels = new JsonArray();
                Store.list("game_labels").forEach(l -> labels.add(Store.str(l, "name")));
                return ok().set("searchlist", Store.data.get("game_hotwords")).set("labellist", labels).o;
            }
            case "/rw/game/recommend.html": {
                JsonObject reply = games(Store.list("games"), c);
                List<JsonObject> banners = Store.list("game_banners");
                reply.add("bannerlist", Store.data.get("game_banners"));
                reply.add("labellist", Store.data.get("game_labels"));
                JsonArray big = new JsonArray();
                big.add(new Reply().set("list", Store.page(banners, 1, 1).list).o);
                JsonArray small = new JsonArray();
                small.add(new Reply().set("list", Store.page(banners, 1, 4).list).o);
                reply.add("biglist", big);
                reply.add("smalllist", small);
                return reply;
            }
            case "/rw/game/category.html":
                return ok().arr("taglist", Store.list("game_categories")).arr("labellist", Store.list("game_labels")).o;
            case "/rw/game/label/games.html":
            case "/rw/game/category/games.html":
                return games(Store.filter(Store.list("games"), c.p("label_id"), ""), c);
            case "/rw/game/search.html": {
                // a game matches by its name, or by the name of its label (the hot tags are label names)
                String word = c.p("keyword").isEmpty() ? c.p("name") : c.p("keyword");
                List<JsonObject> found = Store.filter(Store.list("games"), "", word);
                for (JsonObject label : Store.list("game_labels")) {
                    if (!word.isEmpty() && word.equals(Store.str(label, "name"))) {
                        Store.filter(Store.list("games"), Store.str(label, "label_id"), "").stream()
                                .filter(g -> !found.contains(g)).forEach(found::add);
                    }
                }
                return games(found, c);
            }
            case "/rw/game/ranking.html": {
                List<JsonObject> ranked = new ArrayList<>(Store.list("games"));
                String type = c.p("type");
                ranked.sort((a, b) -> "2".equals(type) ? Store.str(b, "update_time").compareTo(Store.str(a, "update_time"))
                        : "3".equals(type) ? Double.compare(rising(b), rising(a)) : Long.compare(downloads(b), downloads(a)));
                JsonObject reply = games(ranked, c);
                reply.add("channellist", Store.data.get("game_rankings"));
                return reply;
            }
            case "/rw/game/detail.html": {
                JsonObject g = Store.find("games", c.p("object_id"));
                if (g == null) {
                    return fail("2", "游戏不存在");
                }
                JsonObject reply = ok().all(game(g)).o;
                JsonArray more = new JsonArray();
                for (JsonObject other : Store.filter(Store.list("games"), Store.str(g, "label"), "")) {
                    if (!other.equals(g)) {
                        more.add(game(other));
                    }
                }
                reply.add("recommendlist", more);
                return reply;
            }
            case "/rw/game/download/report.html": {
                JsonObject g = Store.find("games", c.p("object_id"));
                if (g == null) {
                    return fail("2", "游戏不存在");
                }
                synchronized (Store.class) {
                    Account a = HostApi.user(c);
                    Store.records("downloads", c.p("object_id")).add(new Reply().put("uid", a == null ? "" : a.uid)
                            .put("at", String.valueOf(System.currentTimeMillis())).o);
                }
                return ok().put("source_url", url(Store.str(g, "source_url"))).o;
            }
            case "/rw/game/comment/list.html": {
                List<JsonObject> all = Store.records("game_comment", c.p("object_id"));
                int[] stars = new int[6];
                int from = 0;
                for (int i = 0; i < all.size(); i++) {
                    stars[Math.max(1, Math.min(5, Integer.parseInt("0" + Store.str(all.get(i), "star_level"))))]++;
                    from = c.p("commentid").equals(Store.str(all.get(i), "commentid")) ? i + 1 : from;
                }
                Account a = HostApi.user(c);
                boolean mine = a != null && all.stream().anyMatch(x -> a.uid.equals(Store.str(x, "user_id")));
                Page page = Store.page(all.subList(from, all.size()), 1, PAGE);
                return ok().set("cmlist", page.list).put("isNextPage", page.next ? "1" : "0").put("railwifi", mine ? "1" : "0")
                        .put("is_ct", mine ? "1" : "0").put("rec_ct", String.valueOf(all.size()))
                        .set("editerCommentVO", new Reply().put("five_assist", String.valueOf(stars[5]))
                                .put("four_assist", String.valueOf(stars[4])).put("three_assist", String.valueOf(stars[3]))
                                .put("two_assist", String.valueOf(stars[2])).put("one_assist", String.valueOf(stars[1])).o).o;
            }
            case "/rw/game/comment/add.html": {
                Account a = HostApi.user(c);
                if (a == null) {
                    return fail("100402", "请先登录");
                }
                JsonObject g = Store.find("games", c.p("object_id"));
                if (g == null) {
                    return fail("2", "游戏不存在");
                }
                if (c.p("content").trim().isEmpty()) {
                    return fail("3", "评论内容不能为空");
                }
                if (!c.p("star_level").matches("[1-5]")) {
                    return fail("4", "请先评分");
                }
                JsonObject x = new Reply().put("commentid", Store.nextId()).put("user_id", a.uid).put("nick_name", a.nick)
                        .put("head_path", a.head).put("star_level", c.p("star_level")).put("content", c.p("content"))
                        .put("create_time", now()).put("version", Store.str(g, "version")).o;
                synchronized (Store.class) {
                    Store.records("game_comment", c.p("object_id")).add(0, x);
                }
                return ok().put("commentid", Store.str(x, "commentid")).o;
            }
            case "/rw/game/report.html":
                if (Store.find("games", c.p("object_id")) == null) {
                    return fail("2", "游戏不存在");
                }
                Store.records("game_report", c.p("object_id")).add(c.json);
                return ok().o;

            // ---- gifts
            case "/rw/game/gift/list.html": {
                Account a = HostApi.user(c);
                JsonArray list = new JsonArray();
                for (JsonObject gift : Store.list("gifts")) {
                    if (c.p("object_id").isEmpty() || c.p("object_id").equals(Store.str(gift, "object_id"))) {
                        list.add(gift(gift, a));
                    }
                }
                return ok().set("list", list).o;
            }
            case "/rw/game/gift/get.html": {
                Account a = HostApi.user(c);
                if (a == null) {
                    return fail("100402", "请先登录");
                }
                JsonObject gift = Store.find("gifts", c.p("gift_id"));
                if (gift == null) {
                    return fail("2", "礼包不存在");
                }
                synchronized (Store.class) {
                    if (claim(gift, a) == null) {
                        return fail("5", "礼包已领完");
                    }
                    return ok().all(gift(gift, a)).put("status", "0").set("info", gift(gift, a)).o;
                }
            }
            case "/rw/game/gift/center.html": {
                Account a = HostApi.user(c);
                Page page = Store.page(Store.list("gifts"), c.num("page", 1), PAGE);
                JsonArray list = new JsonArray();
                page.list.forEach(gift -> list.add(gift(gift.getAsJsonObject(), a)));
                Reply reply = ok().set("list", list).put("isNextPage", page.next ? "1" : "0");
                if (c.num("page", 1) == 1) {
                    List<String> names = Arrays.asList(c.p("lib_names").split(","));
                    JsonArray installed = new JsonArray();
                    for (JsonObject g : Store.list("games")) {
                        JsonObject newest = null;
                        for (JsonObject gift : Store.list("gifts")) {
                            if (Store.str(g, "id").equals(Store.str(gift, "object_id")) && (newest == null
                                    || Store.str(gift, "update_time").compareTo(Store.str(newest, "update_time")) > 0)) {
                                newest = gift;
                            }
                        }
                        if (newest != null && names.contains(Store.str(g, "lib_name"))) {
                            installed.add(new Reply().put("object_id", Store.str(g, "id")).put("name", Store.str(g, "name"))
                                    .put("img_path", Store.str(g, "img_path")).put("superscript", Store.str(g, "superscript"))
                                    .put("gift_name", Store.str(newest, "gift_name")).put("introduction", Store.str(newest, "introduction")).o);
                        }
                    }
                    reply.set("installedlist", installed);
                }
                return reply.o;
            }
            case "/rw/game/gift/mine.html": {
                Account a = HostApi.user(c);
                if (a == null) {
                    return fail("100402", "请先登录");
                }
                JsonArray list = new JsonArray();
                for (JsonObject gift : Store.list("gifts")) {
                    if (claimed(gift, a) != null) {
                        list.add(gift(gift, a));
                    }
                }
                return ok().set("list", list).o;
            }

            // ---- points lottery and mall
            case "/rw/game/lottery/prizes.html":
            case "/rw/game/lottery/draw.html":
            case "/rw/game/active/lottery.html":
            case "/rw/game/active/draw.html":
                return lottery(c);
            case "/rw/game/active/report.html": {
                Account a = HostApi.user(c);
                if (a == null) {
                    return fail("100402", "请先登录");
                }
                synchronized (Store.class) {
                    List<JsonObject> installed = Store.records("active_installed", a.uid);
                    for (String id : c.p("game_ids").split(",")) {
                        if (Store.find("games", id) != null && installed.stream().noneMatch(x -> id.equals(Store.str(x, "id")))) {
                            installed.add(new Reply().put("id", id).o);
                        }
                    }
                    return ok().put("draw_num", String.valueOf(chances(a))).o;
                }
            }
            case "/rw/game/active/winners.html": {
                List<JsonObject> winners = Store.records("active_winners", "all");
                JsonArray list = new JsonArray();
                winners.subList(0, Math.min(20, winners.size())).forEach(w -> list.add(Store.str(w, "line")));
                return ok().set("list", list).o;
            }
            case "/rw/game/mall/goods.html": {
                Page page = Store.page(Store.filter(Store.list("goods"), c.p("type"), ""), c.num("page", 1), c.num("page_size", PAGE));
                return ok().set("list", page.list).put("isNextPage", page.next ? "1" : "0").o;
            }
            case "/rw/game/mall/goods/detail.html": {
                JsonObject goods = Store.find("goods", c.p("object_id"));
                if (goods == null) {
                    return fail("2", "商品不存在");
                }
                JsonArray imgs = new JsonArray();
                imgs.add(Store.str(goods, "img_path"));
                return ok().all(goods).set("imglist", imgs).put("left", String.valueOf(stock(goods)))
                        .put("is_exchange", stock(goods) > 0 ? "1" : "2").o;
            }
            case "/rw/game/mall/exchange.html": {
                Account a = HostApi.user(c);
                if (a == null) {
                    return fail("100402", "请先登录");
                }
                JsonObject goods = Store.find("goods", c.p("object_id"));
                if (goods == null) {
                    return fail("2", "商品不存在");
                }
                int cost = Integer.parseInt(Store.str(goods, "score"));
                synchronized (Store.class) {
                    if (stock(goods) <= 0) {
                        return fail("6", "商品已兑完");
                    }
                    if (a.score < cost) {
                        return fail("7", "积分不足");
                    }
                    boolean virtual = "2".equals(Store.str(goods, "type"));
                    a.score -= cost;
                    String code = virtual ? Store.md5(a.uid + Store.nextId()).substring(0, 10).toUpperCase() : "";
                    Store.records("exchange", Store.str(goods, "id")).add(new Reply().put("uid", a.uid).o);
                    Store.records("my_goods", a.uid).add(0, new Reply().put("type", "2").put("name", Store.str(goods, "name"))
                            .put("img_path", Store.str(goods, "img_path")).put("get_time", now()).put("activation_code", code)
                            .put("introduction", virtual ? "兑换码：" + code : "快递寄出，联系账号：" + c.p("account")).put("service_tel", "400-000-0000").o);
                    return ok().put("activation_code", code).put("msg", "兑换成功").put("lk_score", String.valueOf(a.score)).o;
                }
            }
            case "/rw/game/mygoods.html": {
                Account a = HostApi.user(c);
                if (a == null) {
                    return fail("100402", "请先登录");
                }
                JsonArray list = new JsonArray();
                for (JsonObject x : Store.records("my_goods", a.uid)) {
                    if (c.p("type").isEmpty() || c.p("type").equals(Store.str(x, "type"))) {
                        JsonObject item = x.deepCopy();
                        item.addProperty("sysTime", System.currentTimeMillis());
                        list.add(item);
                    }
                }
                return ok().set("list", list).o;
            }

            // ---- specials
            case "/rw/game/special/list.html":
                return ok().set("list", Store.page(Store.list("game_specials"), c.num("page", 1), c.num("page_size", PAGE)).list).o;
            case "/rw/game/special/detail.html": {
                JsonObject special = Store.find("game_specials", c.p("object_id"));
                if (special == null) {
                    return fail("2", "专题不存在");
                }
                JsonArray list = new JsonArray();
                for (JsonElement id : special.getAsJsonArray("games")) {
                    list.add(game(Store.find("games", id.getAsString())));
                }
                return ok().put("name", Store.str(special, "name")).put("introduction", Store.str(special, "introduction"))
                        .put("img_path", Store.str(special, "img_path")).set("list", list).o;
            }
            default:
                return null;
        }
    }

    private static final Pattern APK = Pattern.compile("/apk/(\\w+)\\.apk");

    /**
     * A game's or partner app's APK (GET /apk/<id>.apk): as many bytes as its size, from the start a Range asks for.
     * Another APK path is served, or refused, as a file of the data.
     */
    static boolean apk(HttpExchange exchange) throws IOException {
        Matcher m = APK.matcher(exchange.getRequestURI().getPath());
        JsonObject g = !m.matches() ? null
                : Store.find("games", m.group(1)) != null ? Store.find("games", m.group(1)) : Store.find("partners", m.group(1));
        if (g == null) {
            return false;
        }
        String range = String.valueOf(exchange.getRequestHeaders().getFirst("Range"));
        long size = Long.parseLong(Store.str(g, "bytes"));
        long from = range.matches("bytes=\\d+-") ? Math.min(size, Long.parseLong(range.replaceAll("\\D", ""))) : 0;
        int code = from > 0 ? 206 : 200;
        BackendServer.log("GET " + m.group() + " " + range + " -> " + code);
        exchange.sendResponseHeaders(code, size - from > 0 ? size - from : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            byte[] chunk = new byte[8192];
            for (long left = size - from; left > 0; left -= chunk.length) {
                out.write(chunk, 0, (int) Math.min(chunk.length, left));
            }
        }
        return true;
    }

    /** A download URL of the data file on this server. */
    private static String url(String path) {
        return path.startsWith("/") ? BackendServer.base() + path : path;
    }

    private static long downloads(JsonObject g) {
        return Long.parseLong(Store.str(g, "download_num")) + Store.records("downloads", Store.str(g, "id")).size();
    }

    /** How fast a game rises (飙升): its downloads of the last 7 days against those before. */
    private static double rising(JsonObject g) {
        long since = System.currentTimeMillis() - 7 * 86400000L;
        long week = Long.parseLong(Store.str(g, "week_download_num")) + Store.records("downloads", Store.str(g, "id")).stream()
                .filter(d -> Long.parseLong(Store.str(d, "at")) > since).count();
        return week / (double) Math.max(1, downloads(g) - week);
    }

    /** A game as GameInfo: the data file's fields with its live download count and the mean of its comments' stars (the file's level before any). */
    private static JsonObject game(JsonObject g) {
        JsonObject x = g.deepCopy();
        x.addProperty("download_num", String.valueOf(downloads(g)));
        List<JsonObject> comments = Store.records("game_comment", Store.str(g, "id"));
        if (!comments.isEmpty()) {
            double stars = comments.stream().mapToInt(m -> Integer.parseInt(Store.str(m, "star_level"))).sum();
            x.addProperty("star_level", String.format(Locale.ROOT, "%.1f", stars / comments.size()));
        }
        x.addProperty("source_url", url(Store.str(g, "source_url")));
        return x;
    }

    private static JsonObject games(List<JsonObject> items, Call c) {
        JsonArray list = new JsonArray();
        Page page = Store.page(items, c.num("page", c.num("pageno", 1)), c.num("page_size", PAGE));
        for (JsonElement g : page.list) {
            list.add(game(g.getAsJsonObject()));
        }
        return ok().set("list", list).put("isNextPage", page.next ? "1" : "0").o;
    }

    /** The user's code of the gift: the one held, else a new one while codes are left (null when none is left). */
    private static JsonObject claim(JsonObject gift, Account a) {
        JsonObject mine = claimed(gift, a);
        if (mine == null && codesLeft(gift) > 0) {
            mine = new Reply().put("uid", a.uid).put("activation_code", Store.md5(a.uid + Store.str(gift, "id")).substring(0, 12).toUpperCase())
                    .put("get_time", now()).o;
            Store.records("gift_claim", Store.str(gift, "id")).add(mine);
        }
        return mine;
    }

    private static int codesLeft(JsonObject gift) {
        return gift.get("codes").getAsInt() - Store.records("gift_claim", Store.str(gift, "id")).size();
    }

    private static JsonObject claimed(JsonObject gift, Account a) {
        if (a == null) {
            return null;
        }
        for (JsonObject x : Store.records("gift_claim", Store.str(gift, "id"))) {
            if (a.uid.equals(Store.str(x, "uid"))) {
                return x;
            }
        }
        return null;
    }

    /** A gift as GiftInfo: how many are left and, for the user who has one, its code. */
    private static JsonObject gift(JsonObject gift, Account a) {
        JsonObject x = gift.deepCopy();
        x.addProperty("source_url", url(Store.str(gift, "source_url")));
        int left = codesLeft(gift);
        x.addProperty("surplus_num", String.valueOf(left));
        JsonObject mine = claimed(gift, a);
        x.addProperty("activation_code", mine == null ? "" : Store.str(mine, "activation_code"));
        x.addProperty("get_time", mine == null ? "" : Store.str(mine, "get_time"));
        x.addProperty("expired", "0");
        x.addProperty("v_status", mine != null ? "1" : left > 0 ? "0" : "2");
        return x;
    }

    private static int stock(JsonObject goods) {
        return Integer.parseInt(Store.str(goods, "stock")) - Store.records("exchange", Store.str(goods, "id")).size();
    }

    /**
     * The prize board, and on a draw path one draw. The points lottery spends use_score points and allows draw_num
     * draws a day; the download-to-draw campaign is free and gives one draw for each campaign game reported installed.
     * The prize is picked by weight (a gift prize only while codes are left) and handed out: points, goods to my goods,
     * a gift code to my gifts.
     */
    private static JsonObject lottery(Call c) {
        JsonObject rule = Store.data.getAsJsonObject("lottery_rule");
        boolean active = c.path.contains("/active/");
        Account a = HostApi.user(c);
        int cost = active ? 0 : Integer.parseInt(Store.str(rule, "use_score"));
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        List<JsonObject> draws = a == null ? new ArrayList<>() : Store.records("draw", a.uid + "/" + day);
        int left = a == null ? 0 : active ? chances(a) : Integer.parseInt(Store.str(rule, "draw_num")) - draws.size();
        Reply reply = ok().put("intro", Store.str(rule, active ? "active_intro" : "intro")).put("head_intro", Store.str(rule, "head_intro"))
                .put("use_score", String.valueOf(cost)).put("draw_num", String.valueOf(Math.max(left, 0)))
                .put("lk_score", a == null ? "0" : String.valueOf(a.score)).arr("items", Store.list("prizes"));
        if (!c.path.endsWith("draw.html")) {
            if (active) {
                JsonArray games = new JsonArray();
                Store.list("games").forEach(g -> games.add(game(g)));
                reply.set("games", games);
            }
            return reply.o;
        }
        if (a == null) {
            return fail("100402", "请先登录");
        }
        synchronized (Store.class) {
            if (left <= 0) {
                return fail("9", active ? "下载游戏可获得抽奖机会" : "今天的抽奖次数已用完");
            }
            if (a.score < cost) {
                return fail("7", "积分不足");
            }
            a.score -= cost;
            List<JsonObject> prizes = new ArrayList<>();
            for (JsonObject p : Store.list("prizes")) {
                JsonObject gift = Store.find("gifts", Store.str(p, "gift_id"));
                if (!"3".equals(Store.str(p, "type")) || gift != null && (claimed(gift, a) != null || codesLeft(gift) > 0)) {
                    prizes.add(p);
                }
            }
            int roll = Store.RANDOM.nextInt(prizes.stream().mapToInt(p -> p.get("weight").getAsInt()).sum());
            JsonObject won = null;
            for (JsonObject p : prizes) {
                roll -= p.get("weight").getAsInt();
                if (roll < 0 && won == null) {
                    won = p;
                }
            }
            a.score += won.get("score").getAsInt();
            (active ? Store.records("active_draw", a.uid) : draws).add(new Reply().put("prize", Store.str(won, "id")).o);
            if ("2".equals(Store.str(won, "type"))) {
                Store.records("my_goods", a.uid).add(0, new Reply().put("type", "1").put("name", Store.str(won, "name"))
                        .put("img_path", Store.str(won, "img_path")).put("get_time", now()).put("introduction", "抽奖获得，快递寄出")
                        .put("service_tel", "400-000-0000").o);
            } else if ("3".equals(Store.str(won, "type"))) {
                claim(Store.find("gifts", Store.str(won, "gift_id")), a);
            }
            if (active && !"4".equals(Store.str(won, "type"))) {
                Store.records("active_winners", "all").add(0, new Reply().put("line", a.nick + " 抽中了 " + Store.str(won, "name")).o);
            }
            JsonArray items = new JsonArray();
            items.add(won.deepCopy());
            return reply.set("items", items).put("message", "恭喜获得" + Store.str(won, "name"))
                    .put("lk_score", String.valueOf(a.score)).put("draw_num", String.valueOf(left - 1)).o;
        }
    }

    /** The campaign draws a user has left: one for each campaign game reported installed, less the draws made. */
    private static int chances(Account a) {
        return Store.records("active_installed", a.uid).size() - Store.records("active_draw", a.uid).size();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
