// Stand-in for the host app's servers (AppConfig.RIA_URL / DC_URL + /rw/*.html): JSON bodies in, {"status":"0",...} out.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer.Call;
import server.Store.Account;
import server.Store.Page;

class HostApi {

    private static final int PAGE = 10;
    /** PayManager's pay types that the app's own server settles (LK coins, points). */
    private static final int PAY_LK_COINS = 6, PAY_LK_SCORE = 9;

    /** The channel set off the train: without the channels that only the train's Wi-Fi offers ("on_train"). */
    private static List<JsonObject> offTrain(List<JsonObject> channels) {
        List<JsonObject> off = new ArrayList<>();
        for (JsonObject channel : channels) {
            if (!"1".equals(Store.str(channel, "on_train"))) {
                off.add(channel);
            }
        }
        return off;
    }

    static JsonElement answer(Call c) {
        switch (c.path) {
            // ---- device, keys, start-up
            case "/rw/pubrsa.html": return ok().put("rsav", Store.RSA_VERSION).put("rsap", Store.publicKey()).o;
            case "/rw/ua.html": {
                String id = c.p("equipmentid").isEmpty() ? "eq" + Store.nextId() : c.p("equipmentid");
                String now = String.valueOf(System.currentTimeMillis());
                JsonObject latest = obj("host_update");
                String mine = c.p("version").isEmpty() ? c.p("clientversion") : c.p("version");
                // "2" update now (below the lowest version still served), "1" update offered (on Wi-Fi), "0" latest
                return ok().put("userid", c.p("userid")).put("equipmentid", id).put("servertime", now).put("systime", now)
                        .all(latest).put("type", MapApi.update(latest, mine, "2", "1")).o;
            }
            case "/rw/service/getbaseinfo.html": {
                // the train's server answers a client on its Wi-Fi: the address the app names lies in the train's network
                JsonObject train = obj("train");
                return MapApi.inNetwork(c.p("ip"), Store.str(train, "network")) ? ok().all(train).o : fail("2", "不在列车网络中");
            }
            case "/rw/loadingpage.html": return ok().all(obj("script")).arr("imgs", Store.list("loading")).o;
            case "/rw/home/statusbarlist.html": return ok().arr("list", Store.list("bottom_icons")).o;
            case "/rw/designatedchannel.html": return ok().all(obj("designated")).o;
            case "/rw/clockwakeup.html": return ok().arr("clock_list", Store.list("clocks")).o;
            case "/rw/v2/home/channelrecommendlist.html":
            case "/rw/home/channellist.html":
                return ok().arr("list", offTrain(Store.list("channels"))).arr("trainlist", Store.list("channels"))
                        .set("tempconfigBean", obj("tempconfig")).o;
            case "/rw/homepage1.html": {
                Page page = Store.page(Store.list("modules"), c.num("page", 1), c.num("rows", PAGE));
                JsonArray h5 = new JsonArray();
                for (JsonObject item : Store.list("h5_banners")) {
                    h5.add(new Reply().all(item).put("link", BackendServer.base() + Store.str(item, "link")).o);
                }
                return ok().put("total", String.valueOf(Store.list("modules").size())).put("name", "首页")
                        .arr("list", Store.list("banners")).set("channellist", page.list).set("smalllist", h5)
                        .arr("navlist", offTrain(Store.list("channels"))).o;
            }
            case "/rw/home/findModelPage.html": {
                Page page = Store.page(Store.list("modules"), c.num("page", 1), c.num("rows", PAGE));
                return ok().put("total", String.valueOf(Store.list("modules").size())).set("result", page.list).o;
            }
            case "/rw/v2/home/getmoduleContentlist.html": {
                JsonObject module = Store.find("modules", c.p("module_id"));
                if (module == null) {
                    return fail("2", "模块不存在");
                }
                List<JsonObject> items = new ArrayList<>();
                for (JsonElement e : module.getAsJsonArray("list")) {
                    items.add(e.getAsJsonObject());
                }
                int pageno = c.num("pageno", 1);
                Page page = Store.page(items, pageno, c.num("pagecount", 4));
                if (page.list.size() == 0) {
                    pageno = 1;
                    page = Store.page(items, 1, c.num("pagecount", 4));
                }
                return ok().put("pageno", String.valueOf(pageno)).set("list", page.list).o;
            }
            case "/rw/diyhomepage.html": {
                List<JsonObject> modules = Store.list("custom_modules");
                modules.removeIf(m -> !c.p("template_id").equals(Store.str(m, "template_id")));
                return modules.isEmpty() ? fail("2", "模板不存在") : ok().arr("list", modules).o;
            }
            case "/rw/v2/media/homepage.html":
                return ok().arr("list", Store.list("banners")).arr("channellist", Store.list("movie_channels"))
                        .arr("smalllist", Store.list("small_banners")).o;
            case "/rw/specialarea.html": return ok().arr("list", Store.list("special")).o;
            case "/rw/aboutluokuang.html": return ok().arr("list", Store.list("about")).o;
            case "/rw/service/bannerphoto.html": return ok().arr("list", Store.list("banners")).o;
            case "/rw/service/intro.html": return ok().all(obj("intro")).o;
            case "/rw/microblog.html": return ok().put("src_path", Store.str(obj("intro"), "source_url")).o;
            case "/rw/wechat.html": return ok().all(obj("wechat")).o;
            case "/rw/thirdpage.html": {
                JsonObject partner = detail("partners", c.p("object_id"));
                if (partner.has("source_url")) {
                    partner.addProperty("source_url", BackendServer.base() + Store.str(partner, "source_url"));
                }
                return partner;
            }
            case "/rw/city/cityscape.html": return ok().arr("list", Store.list("cities")).o;

            // ---- content lists (paged, by label)
            case "/rw/teleplay/teleplaylist.html": return list(c, "tv", "list", "media_id");
            case "/rw/teleplay/recommendlist.html": return list(c, "tv", "list", "media_id");
            case "/rw/variety/varietylist.html": return list(c, "variety", "list", "object_id");
            case "/rw/variety/varietyhome.html": {
                JsonObject reply = list(c, "variety", "list", "object_id");
                JsonArray cards = new JsonArray();
                for (JsonObject tag : Store.list("tags_variety")) {
                    Page page = Store.page(Store.filter(Store.list("variety"), Store.str(tag, "label_id"), ""), 1, 4);
                    cards.add(new Reply().put("label_id", Store.str(tag, "label_id")).put("label_name", Store.str(tag, "name"))
                            .set("list", page.list).o);
                }
                reply.add("biglist", Store.page(Store.list("variety"), 1, 3).list);
                reply.add("smalllist", Store.page(Store.list("variety"), 1, 6).list);
                reply.add("list", cards);
                return reply;
            }
            case "/rw/music/albumlist.html": return list(c, "albums", "albumlist", "album_id");
            case "/rw/music/singlelist.html": return list(c, "songs", "singlelist", "single_id");
            case "/rw/music/musichome.html": {
                JsonObject reply = list(c, "songs", "singlelist", "single_id");
                reply.add("albumlist", ids(Store.page(Store.list("albums"), 1, PAGE).list, "album_id"));
                reply.add("columnlist", ids(Store.page(Store.list("albums"), 1, 3).list, "column_id"));
                return reply;
            }
            case "/rw/book/booklist.html": {
                JsonObject reply = list(c, "books", "list", "book_id");
                reply.add("rlist", ids(Store.page(Store.list("books"), 1, 3).list, "book_id"));
                return reply;
            }
            case "/rw/media/recommendlist.html":
            case "/rw/media/discoverlist.html": return list(c, "movies", "list", "media_id");
            case "/rw/media/tipslist.html": return list(c, "movies", "list", "object_id");
            case "/rw/media/speciallist.html": {
                Page page = Store.page(Store.list("collections"), c.num("pageno", 1), PAGE);
                return ok().set("list", ids(page.list, "sid")).put("isNextPage", page.next ? "1" : "0").o;
            }
            case "/rw/joke/comedylist.html": return list(c, "comedy", "list", "object_id");
            case "/rw/joke/funnylist.html": return list(c, "funny", "list", "object_id");
            case "/rw/joke/morallist.html": {
                JsonObject reply = list(c, "morals", "list", "object_id");
                reply.addProperty("code", reply.getAsJsonArray("list").size() > 0 ? 1 : 0);
                reply.add("datalist", reply.get("list"));
                reply.add("tags", reply.get("taglist"));
                return reply;
            }
            case "/rw/service/newslist.html": return list(c, "news", "list", "object_id");
            case "/rw/movie/findMoviePage.html": {
                Page page = Store.page(Store.list("movies"), c.num("page", 1), c.num("rows", PAGE));
                return ok().put("total", String.valueOf(Store.list("movies").size())).set("result", ids(page.list, "media_id")).o;
            }
            case "/rw/goodslist.html": {
                Page page = Store.page(Store.filter(Store.list("goods"), c.p("type"), ""), c.num("pageno", 1), PAGE);
                return ok().arr("labellist", Store.list("goods_labels")).set("list", page.list).put("isNextPage", page.next ? "1" : "0").o;
            }
            case "/rw/travel/linelist.html": {
                List<JsonObject> lines = new ArrayList<>();
                for (JsonObject line : Store.list("travel")) {
                    if ("全部".equals(c.p("name")) || c.p("name").isEmpty() || c.p("name").equals(Store.str(line, "startaddress"))) {
                        lines.add(line);
                    }
                }
                Page page = Store.page(lines, c.num("pageno", 1), PAGE);
                JsonArray cities = new JsonArray();
                for (JsonObject city : Store.list("cities")) {
                    cities.add(Store.str(city, "name"));
                }
                return ok().set("name", cities).put("current_city", c.p("name")).set("linelist", ids(page.list, "line_id"))
                        .set("piclist", ids(Store.page(Store.list("travel"), 1, 3).list, "line_id")).o;
            }
            case "/rw/service/ordering.html": {
                JsonArray names = new JsonArray();
                for (JsonObject label : Store.list("menu_labels")) {
                    names.add(Store.str(label, "name"));
                }
                return ok().set("name", names).put("current_type", "1").arr("list", Store.list("menu")).o;
            }
            case "/rw/feedbacklist.html":
                if (c.p("content").isEmpty() && c.p("phone").isEmpty()) {
                    return ok().arr("feedbacklist", Store.list("feedback_types")).o;
                }
                return keep("feedback", c);
            case "/rw/surveylist.html": return ok().arr("surveylist", Store.list("survey_types")).o;
            case "/rw/survey.html":
            case "/rw/trainhelp.html":
            case "/rw/complaint.html":
                if (c.p("telephone").isEmpty() && c.p("content").isEmpty() && c.p("survey").isEmpty()) {
                    return fail("2", "内容不能为空");
                }
                return keep(c.path, c);

            // ---- details
            case "/rw/teleplay/teleplaydetails.html": return withComments(c, detail("tv", c.p("media_id")), c.p("media_id"), "10");
            case "/rw/variety/varietydetails.html": return withComments(c, detail("variety", c.p("object_id")), c.p("object_id"), "25");
            case "/rw/variety/varietypaths.html": {
                JsonObject item = Store.find("variety", c.p("object_id"));
                return item == null ? fail("2", "内容不存在") : ok().set("videopath_list", item.get("videopath_list")).o;
            }
            case "/rw/music/albumdetails.html": {
                JsonObject reply = withComments(c, detail("albums", c.p("album_id")), c.p("album_id"), "11");
                List<JsonObject> songs = Store.filter(Store.list("songs"), "", "");
                JsonArray inAlbum = new JsonArray();
                for (JsonObject song : songs) {
                    if (c.p("album_id").equals(Store.str(song, "album"))) {
                        JsonObject s = song.deepCopy();
                        s.addProperty("music_id", Store.str(song, "id"));
                        inAlbum.add(s);
                    }
                }
                reply.add("list", inAlbum);
                return reply;
            }
            case "/rw/music/singledetails.html": return withComments(c, detail("songs", c.p("single_id")), c.p("single_id"), "3");
            case "/rw/book/bookdetails.html": {
                JsonObject reply = withComments(c, detail("books", c.p("book_id")), c.p("book_id"), "4");
                reply.add("enjoylist", ids(Store.page(Store.list("books"), 1, 4).list, "book_id"));
                return reply;
            }
            case "/rw/joke/comedydetails.html": return withComments(c, detail("comedy", c.p("object_id")), c.p("object_id"), "23");
            case "/rw/media/discoverdetails.html": {
                JsonObject reply = withComments(c, detail("movies", c.p("media_id")), c.p("media_id"), "2");
                if (reply.has("name")) {
                    reply.addProperty("media_id", c.p("media_id"));
                    reply.add("recom_list", ids(Store.page(Store.list("movies"), 1, 4).list, "object_id"));
                    reply.addProperty("storeup", reply.get("is_collection").getAsString());
                    reply.addProperty("user_is_pay", paidOrder(c.p("uid"), c.p("media_id")) == null ? "0" : "1");
                }
                return reply;
            }
            case "/rw/service/newsinfo.html": return detail("news", c.p("object_id"));
            case "/rw/home/specialphotolist.html": return detail("photo_specials", c.p("object_id"));
            case "/rw/home/specialvideolist.html": return detail("video_specials", c.p("object_id"));
            case "/rw/media/recommenddetails.html": return collection(c.p("object_id"));
            case "/rw/movie/findMovieList.html": {
                JsonObject map = c.json.getAsJsonObject("equalMap");
                return collection(map == null ? "" : Store.str(map, "id"));
            }
            case "/rw/travel/lineothers.html": return detail("travel", c.p("line_id"));
            case "/rw/travel/paysuccess.html":
                return ok().set("recommendlist", ids(Store.page(Store.list("travel"), 1, 3).list, "line_id"))
                        .put("hotline", "400-000-0000").put("complaints_hotline", "400-000-0001").o;

            // ---- comments, likes, favourites
            case "/rw/commentlist.html": {
                List<JsonObject> all = comments(c.p("type"), c.p("object_id"));
                Page page = Store.page(all, c.num("pageno", 1), PAGE);
                return ok().put("rec_ct", String.valueOf(all.size())).put("isNextPage", page.next ? "1" : "0").set("cmlist", page.list).o;
            }
            case "/rw/comment.html": {
                Account a = user(c);
                if (a == null) {
                    return fail("100402", "请先登录");
                }
                if (c.p("content").trim().isEmpty()) {
                    return fail("2", "评论内容不能为空");
                }
                JsonObject comment = new Reply().put("commentid", Store.nextId()).put("userid", a.uid).put("createid", a.uid)
                        .put("content", c.p("content")).put("towho", c.p("towho")).put("datestr", now()).put("name", a.nick)
                        .put("nickname", a.nick).put("sex", a.sex).put("img_path", a.head).o;
                synchronized (Store.class) {
                    List<JsonObject> thread = comments(c.p("type"), c.p("object_id"));
                    comment.addProperty("floor", String.valueOf(thread.size() + 1));
                    thread.add(0, comment);
                }
                return ok().put("commentid", Store.str(comment, "commentid")).o;
            }
            case "/rw/delcomment.html": {
                Account a = user(c);
                for (JsonObject item : allContentKeys()) {
                    List<JsonObject> list = Store.records("comment", Store.str(item, "key"));
                    for (JsonObject comment : list) {
                        if (c.p("id").equals(Store.str(comment, "commentid"))) {
                            if (a == null || !a.uid.equals(Store.str(comment, "userid"))) {
                                return fail("3", "只能删除自己的评论");
                            }
                            synchronized (Store.class) {
                                list.remove(comment);
                            }
                            return ok().put("commentid", c.p("id")).o;
                        }
                    }
                }
                return fail("2", "评论不存在");
            }
            case "/rw/praise.html": {
                Account a = user(c);
                String who = a == null ? c.p("userid") : a.uid;
                List<JsonObject> likes = Store.records("praise", c.p("type") + "/" + c.p("object_id"));
                synchronized (Store.class) {
                    likes.removeIf(l -> who.equals(Store.str(l, "uid")));
                    if (!"2".equals(c.p("action"))) {
                        likes.add(new Reply().put("uid", who).o);
                    }
                }
                return ok().put("object_id", c.p("object_id")).put("praise_count", String.valueOf(likes.size())).o;
            }
            case "/rw/storeup.html": {
                Account a = user(c);
                if (a == null) {
                    return fail("100402", "请先登录");
                }
                List<JsonObject> favs = Store.records("fav", a.uid);
                synchronized (Store.class) {
                    favs.removeIf(f -> c.p("object_id").equals(Store.str(f, "object_id")) && c.p("type").equals(Store.str(f, "type")));
                    if (!"2".equals(c.p("action"))) {
                        JsonObject item = findAny(c.p("object_id"));
                        favs.add(0, new Reply().put("type", c.p("type")).put("object_id", c.p("object_id"))
                                .put("name", Store.str(item, "name")).put("author", Store.str(item, "author"))
                                .put("storetime", c.p("storetime").isEmpty() ? now() : c.p("storetime")).o);
                    }
                }
                return ok().o;
            }
            case "/rw/storelist.html": {
                Account a = user(c);
                if (a == null) {
                    return fail("100402", "请先登录");
                }
                return ok().set("list", favourites(a)).o;
            }

            // ---- messages and bullet screen
            case "/rw/on/msg/send.html":
            case "/rw/off/msg/send.html": {
                if (c.p("msg").trim().isEmpty()) {
                    return fail("2", "消息不能为空");
                }
                JsonObject msg = new Reply().put("uid", c.p("sid")).put("msg", c.p("msg")).put("datetime", now())
                        .put("name", c.p("name")).put("head", c.p("shead")).put("official", "0").o;
                // a reader whose chat with the sender is open (on the train it polls the instant list every 5 s) gets it
                // from there; else it is pushed, and the push opens the chat: each message comes one way only
                List<JsonObject> polled = Store.records("msg_poll", c.p("rid") + "/" + c.p("sid"));
                boolean reading = !polled.isEmpty()
                        && System.currentTimeMillis() - Long.parseLong(Store.str(polled.get(0), "at")) < 10000;
                if (!reading) {
                    msg.addProperty("delivered", "1");
                }
                synchronized (Store.class) {
                    Store.records("msg", pair(c.p("sid"), c.p("rid"))).add(msg);
                }
                if (!reading) {
                    Map<String, String> dict = new HashMap<>();
                    dict.put("CONTENT_TYPE", "message");
                    dict.put("MSG_TO_PROMPT", "1");
                    dict.put("source_id", c.p("sid"));
                    dict.put("name", c.p("name"));
                    dict.put("head_path", c.p("shead"));
                    dict.put("sendtime", Store.str(msg, "datetime"));
                    dict.put("official", "0");
                    PushServer.push(c.p("rid"), c.p("name"), c.p("msg"), dict, 0);
                }
                return ok().put("msg", c.p("msg")).put("datetime", Store.str(msg, "datetime")).o;
            }
            case "/rw/on/msg/instantlist.html": {
                // what the peer (sid) sent to the reader (rid) since the reader last asked
                JsonArray list = new JsonArray();
                synchronized (Store.class) {
                    Store.records("msg_poll", c.p("rid") + "/" + c.p("sid")).clear();
                    Store.records("msg_poll", c.p("rid") + "/" + c.p("sid"))
                            .add(new Reply().put("at", String.valueOf(System.currentTimeMillis())).o);
                    for (JsonObject m : Store.records("msg", pair(c.p("sid"), c.p("rid")))) {
                        if (c.p("sid").equals(Store.str(m, "uid")) && !m.has("delivered")) {
                            m.addProperty("delivered", "1");
                            list.add(m);
                        }
                    }
                }
                return ok().set("list", list).o;
            }
            case "/rw/on/msg/list.html": {
                JsonArray list = new JsonArray();
                for (JsonObject notice : Store.list("official_messages")) {
                    list.add(notice);
                }
                for (Account other : new ArrayList<>(Store.byUid.values())) {
                    List<JsonObject> talk = Store.records("msg", pair(other.uid, c.p("rid")));
                    if (!talk.isEmpty() && !other.uid.equals(c.p("rid"))) {
                        JsonObject last = talk.get(talk.size() - 1);
                        list.add(new Reply().put("uid", other.uid).put("name", other.nick).put("head", other.head)
                                .put("lmsg", Store.str(last, "msg")).put("datetime", Store.str(last, "datetime"))
                                .put("count", String.valueOf(talk.size())).put("official", "0").o);
                    }
                }
                return ok().set("list", list).o;
            }
            case "/rw/on/bulletscreen/msg/send.html": {
                if (c.p("msg").trim().isEmpty()) {
                    return fail("2", "消息不能为空");
                }
                synchronized (Store.class) {
                    Store.records("bullet", c.p("object_id")).add(new Reply().put("sid", c.p("sid")).put("rid", c.p("rid"))
                            .put("msg", c.p("msg")).put("head", c.p("shead")).put("ldt", String.valueOf(System.currentTimeMillis())).o);
                }
                return ok().o;
            }
            case "/rw/on/bulletscreen/msg/list.html": return since(Store.records("bullet", c.p("object_id")), c.p("ldt"));
            case "/rw/on/bulletscreen/user_sync.html": {
                List<JsonObject> users = Store.records("viewer", c.p("object_id"));
                synchronized (Store.class) {
                    users.removeIf(u -> c.p("uid").equals(Store.str(u, "uid")));
                    users.add(new Reply().put("uid", c.p("uid")).put("name", c.p("name")).put("sex", c.p("sex"))
                            .put("head", c.p("head_path")).put("ldt", String.valueOf(System.currentTimeMillis())).o);
                }
                return ok().put("existhead", c.p("head_path").isEmpty() ? "0" : "1").put("head_path", c.p("head_path")).o;
            }
            case "/rw/on/bulletscreen/userlist.html": return since(Store.records("viewer", c.p("object_id")), c.p("ldt"));
            case "/rw/on/bulletscreen/operation.html":
                synchronized (Store.class) {
                    Store.records("viewer", c.p("object_id")).removeIf(u -> c.p("uid").equals(Store.str(u, "uid")));
                }
                return ok().o;

            // ---- accounts
            case "/rw/getCheckno.html": {
                if (c.p("phone").isEmpty()) {
                    return crm("28", "手机号不能为空");
                }
                String phone = Store.plain(c.p("phone"));
                if ("1".equals(c.p("type")) && Store.byPhone(phone) != null) {
                    return crm("21", "该手机号已注册");
                }
                Store.newCode(phone, "type " + c.p("type"));
                return ok().o;
            }
            case "/rw/sms/checksmscode.html": {
                Account known = byAccount(c.p("phone"));
                String phone = known == null ? Store.plain(c.p("phone")) : known.phone;
                if (!Store.useCode(phone, c.p("security_code"))) {
                    return crm("18", "验证码错误");
                }
                Store.records("verified", phone).add(new Reply().put("at", String.valueOf(System.currentTimeMillis())).o);
                return ok().o;
            }
            case "/rw/v2/userregister.html": {
                String phone = Store.plain(c.p("phone"));
                if (!phone.matches("1\\d{10}")) {
                    return crm("28", "手机号格式不正确");
                }
                if (Store.byPhone(phone) != null) {
                    return crm("21", "该手机号已注册");
                }
                if (!Store.useCode(phone, c.p("security_code"))) {
                    return crm("18", "验证码错误");
                }
                Account a = Store.register(phone, Store.password(c.p("password")));
                if (!c.p("nick_name").isEmpty()) {
                    a.nick = c.p("nick_name");
                }
                signedIn(a);
                return userReply(a).put("modFlag", "0").put("fill_info_score", fillInfoScore(a)).o;
            }
            case "/rw/v2/login.html": {
                String phone = Store.plain(c.p("phone"));
                Account a = Store.byPhone(phone);
                boolean byCode = "2".equals(c.p("login_type"));
                if (byCode) {
                    if (!Store.useCode(phone, c.p("password"))) {
                        return crm("18", "验证码错误");
                    }
                    boolean fresh = a == null;
                    if (fresh) {
                        a = Store.register(phone, null);
                    } else {
                        Store.signIn(a);
                    }
                    signedIn(a);
                    return userReply(a).put("is_reg", fresh ? "1" : "0").put("fill_info_score", fillInfoScore(a)).o;
                }
                if (a == null) {
                    return crm("7", "用户不存在");
                }
                if (a.pwd == null || !a.pwd.equals(Store.password(c.p("password")))) {
                    return crm("3", "密码错误");
                }
                Store.signIn(a);
                signedIn(a);
                return userReply(a).put("is_reg", "0").o;
            }
            case "/rw/v2/getTokenByCode.html": {
                String phone = Store.plain(c.p("phone"));
                Account a = Store.byPhone(phone);
                if (a == null) {
                    return crm("7", "用户不存在");
                }
                if (!Store.useCode(phone, c.p("password"))) {
                    return crm("18", "验证码错误");
                }
                Store.signIn(a);
                return ok().put("uid", a.uid).put("token", a.token).put("phone", a.phone).put("lk_account", a.account).o;
            }
            case "/rw/v2/setPassword.html": {
                Account a = Store.byToken(c.p("token"));
                if (a == null || !a.uid.equals(c.p("uid"))) {
                    return crm("100402", "token无效");
                }
                String pwd = Store.plain(c.p("newPwd"));
                if (pwd.length() < 6) {
                    return crm("13", "密码至少6位");
                }
                a.pwd = Store.password(pwd);
                return ok().o;
            }
            case "/rw/forgetpassword.html": {
                Account a = byAccount(c.p("phone"));
                if (a == null) {
                    return crm("7", "用户不存在");
                }
                Store.newCode(a.phone, "forget password");
                return ok().o;
            }
            case "/rw/passwordChange.html": {
                Account a = user(c);
                if (a == null || !a.token.equals(c.p("token"))) {
                    return crm("100402", "token无效");
                }
                if (a.pwd != null && !a.pwd.equals(Store.password(c.p("oldpassword")))) {
                    return crm("3", "原密码错误");
                }
                a.pwd = Store.password(c.p("newpassword"));
                return ok().o;
            }
            case "/rw/user/updatepassword.html": {
                // sent after a checked SMS code: oldPwd carries the account (phone, account name or e-mail)
                Account a = byAccount(c.p("oldPwd"));
                if (a == null) {
                    return crm("7", "用户不存在");
                }
                List<JsonObject> verified = Store.records("verified", a.phone);
                if (verified.isEmpty()) {
                    return crm("19", "请先验证手机号");
                }
                String pwd = Store.plain(c.p("newPwd"));
                if (pwd.length() < 6) {
                    return crm("13", "密码至少6位");
                }
                verified.clear();
                a.pwd = Store.password(pwd);
                Store.signIn(a);
                signedIn(a);
                return ok().put("uid", a.uid).put("token", a.token).put("updateTime", now()).o;
            }
            case "/rw/user/updateaccount.html": {
                Account a = user(c);
                if (a == null) {
                    return crm("100402", "请先登录");
                }
                if (!c.p("account").matches("[A-Za-z][A-Za-z0-9_]{3,19}")) {
                    return crm("", "账号需以字母开头，4-20位字母数字");
                }
                for (Account other : new ArrayList<>(Store.byUid.values())) {
                    if (other != a && c.p("account").equals(other.account)) {
                        return crm("1", "账号已存在");
                    }
                }
                a.account = c.p("account");
                return ok().o;
            }
            case "/rw/user/getbindinginfo.html": {
                Account a = byAccount(c.p("account"));
                if (a == null) {
                    return crm("7", "用户不存在");
                }
                return ok().put("mobile", a.phone).put("email", a.email).put("lktel", "400-000-0000").put("lkqq", "10000").o;
            }
            case "/rw/user/emailupdatepassword.html": {
                Account a = byAccount(c.p("account"));
                if (a == null || a.email.isEmpty()) {
                    return crm("25", "未绑定邮箱");
                }
                BackendServer.log("mail to " + a.email + ": reset code " + Store.newCode(a.phone, "mail reset"));
                return ok().o;
            }
            case "/rw/user/bindingphone.html": {
                Account a = user(c);
                String phone = Store.plain(c.p("phone"));
                if (a == null) {
                    return crm("100402", "请先登录");
                }
                if (Store.byPhone(phone) != null) {
                    return crm("21", "该手机号已绑定");
                }
                if (!Store.useCode(phone, c.p("security_code"))) {
                    return crm("18", "验证码错误");
                }
                synchronized (Store.class) {
                    Store.byPhone.remove(a.phone);
                    a.phone = phone;
                    Store.byPhone.put(phone, a);
                }
                return ok().o;
            }
            case "/rw/user/bindingemail.html": {
                Account a = user(c);
                if (a == null) {
                    return crm("100402", "请先登录");
                }
                if (!c.p("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    return crm("39", "邮箱格式不正确");
                }
                a.email = c.p("email");
                return ok().o;
            }
            case "/rw/user/phoneunbindingemail.html":
            case "/rw/user/phoneunbindingphone.html": {
                Account a = user(c);
                if (a == null) {
                    return crm("100402", "请先登录");
                }
                boolean phone = c.path.endsWith("phoneunbindingphone.html");
                if (phone && a.email.isEmpty()) {
                    return crm("37", "请先绑定邮箱");
                }
                if (!Store.useCode(a.phone, c.p("security_code"))) {
                    return crm("18", "验证码错误");
                }
                synchronized (Store.class) {
                    if (phone) {
                        Store.byPhone.remove(a.phone);
                        a.phone = "";
                    } else {
                        a.email = "";
                    }
                }
                return ok().o;
            }
            case "/rw/user/emailunbindingphone.html": {
                Account a = user(c);
                return a == null ? crm("100402", "请先登录") : a.email.isEmpty() ? crm("37", "请先绑定邮箱") : ok().o;
            }
            case "/rw/thirdpasswdlogin.html":
            case "/rw/thirdtokenlogin.html": {
                Account a = Store.byPhone(Store.plain(c.p("phone")));
                if (a == null) {
                    a = Store.byPhone(c.p("plainPhone"));
                }
                boolean good = a != null && (c.path.contains("token") ? c.p("token").equals(a.token)
                        : a.pwd != null && a.pwd.equals(Store.password(c.p("password"))));
                if (!good) {
                    return new Reply().put("status", "1").put("message", "账号或密码错误").o;
                }
                return ok().put("message", "").put("userId", a.uid).put("token", a.token).put("nickName", a.nick)
                        .put("headPath", a.head).put("sex", a.sex).put("plainPhone", a.phone).put("email", a.email)
                        .put("coins", String.valueOf(a.score)).put("lkMoney", String.valueOf(a.money)).o;
            }
            case "/rw/v2/media/payuser.html": {
                Account a = Store.byPhone("default");
                if (a == null) {
                    // the guests' payment account is no member: it gets no sign-up points
                    a = Store.register("default", null);
                    a.score = 0;
                }
                return ok().put("login_name", a.account).put("uid", a.uid).put("token", a.token).put("device_id", "default").o;
            }

            // ---- user centre
            case "/rw/getuserinfo.html": {
                Account a = user(c);
                if (a == null) {
                    return crm("100402", "请先登录");
                }
                return userReply(a).put("issignon", signedToday(a) ? "1" : "0").put("counts", String.valueOf(streak(a))).o;
            }
            case "/rw/modifyuserinfo.html": {
                Account a = user(c);
                if (a == null) {
                    return crm("100402", "请先登录");
                }
                if (c.params.size() == 1) {
                    if (signedToday(a)) {
                        return new Reply().put("status", "138124").put("msg", "今天已经签到了").o;
                    }
                    int add = 5;
                    sign(a, today());
                    a.score += add;
                    return ok().put("lk_score", String.valueOf(a.score)).put("addscore", String.valueOf(add)).o;
                }
                if (!c.p("nick_name").isEmpty()) {
                    if (c.p("nick_name").length() > 16) {
                        return crm("", "昵称过长");
                    }
                    a.nick = c.p("nick_name");
                }
                a.sex = c.p("sex").isEmpty() ? a.sex : c.p("sex");
                a.head = c.p("head_path").isEmpty() ? a.head : c.p("head_path");
                a.hometown = c.p("hometown").isEmpty() ? a.hometown : c.p("hometown");
                a.birthday = c.p("birthday").isEmpty() ? a.birthday : c.p("birthday");
                a.contactsCard = c.p("contacts_card").isEmpty() ? a.contactsCard : c.p("contacts_card");
                if (c.json.has("address")) {
                    Store.records("address", a.uid).clear();
                    for (JsonElement e : c.json.getAsJsonArray("address")) {
                        Store.records("address", a.uid).add(e.getAsJsonObject());
                    }
                }
                return ok().o;
            }
            case "/rw/user/completeuserinfo.html": {
                Account a = user(c);
                if (a == null) {
                    return crm("100402", "请先登录");
                }
                if (c.p("nick_name").trim().isEmpty()) {
                    return crm("", "昵称不能为空");
                }
                a.nick = c.p("nick_name");
                a.sex = c.p("sex").isEmpty() ? a.sex : c.p("sex");
                a.head = c.p("head_path").isEmpty() ? a.head : c.p("head_path");
                String add = "0";
                synchronized (Store.class) {
                    if (Store.records("info_filled", a.uid).isEmpty()) {
                        add = fillInfoScore(a);
                        a.score += Integer.parseInt(add);
                        Store.records("info_filled", a.uid).add(new Reply().put("at", now()).o);
                    }
                }
                return ok().put("lk_score", String.valueOf(a.score)).put("addscore", add).o;
            }
            case "/rw/upload/pic.html": {
                if (c.p("pic").isEmpty()) {
                    return fail("2", "图片为空");
                }
                String url = "/img/upload/" + Store.md5(c.p("pic")) + ".jpg";
                Store.uploads.put(url, java.util.Base64.getDecoder().decode(c.p("pic")));
                return ok().put("url", url).o;
            }
            case "/rw/mileage.html": {
                Account a = user(c);
                if (a == null) {
                    return crm("100402", "请先登录");
                }
                JsonObject train = obj("train");
                String trainNum = c.p("train_num").isEmpty() ? Store.str(train, "train_num") : c.p("train_num");
                List<JsonObject> trips = Store.records("trip", a.uid);
                int add = 0;
                synchronized (Store.class) {
                    boolean known = trips.stream().anyMatch(t -> trainNum.equals(Store.str(t, "train_num")) && today().equals(Store.str(t, "date")));
                    if (!known) {
                        add = 10;
                        a.score += add;
                        trips.add(0, new Reply().put("train_num", trainNum).put("date", today()).put("starting", Store.str(train, "starting"))
                                .put("ending", Store.str(train, "ending")).put("hours", Store.str(train, "hours"))
                                .put("mileage", Store.str(train, "mileage")).put("points", String.valueOf(add)).o);
                    }
                }
                JsonArray list = new JsonArray();
                trips.forEach(list::add);
                return ok().put("lk_score", String.valueOf(a.score)).put("addscore", String.valueOf(add)).set("list", list).o;
            }
            case "/rw/recharge.html": {
                // an order is for the user it names: a guest names none
                Account a = c.params.containsKey("userid") ? user(c) : null;
                if (a == null) {
                    return crm("100402", "请先登录");
                }
                String money = Store.plain(c.p("money"));
                if (!money.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(money) <= 0) {
                    return crm("", "金额不正确");
                }
                return ok().put("order_no", order(a.uid, "recharge", money, "").get("order_no").getAsString()).o;
            }

            // ---- daily sign-in
            case "/rw/getsigndate.html": {
                Account a = user(c);
                if (a == null) {
                    return fail("100402", "请先登录");
                }
                return signReply(a).o;
            }
            case "/rw/signin.html": {
                Account a = user(c);
                if (a == null) {
                    return fail("100402", "请先登录");
                }
                // a make-up sign names the day as the epoch milliseconds the date list gave
                String day = c.p("sign_date").matches("\\d+")
                        ? new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(c.p("sign_date")))) : today();
                if (day.compareTo(today()) > 0) {
                    return fail("14", "不能提前签到");
                }
                boolean makeUp = !day.equals(today());
                if (hasSigned(a, day)) {
                    return fail("15", "已经签到过了");
                }
                if (makeUp && a.score < 10) {
                    return fail("16", "积分不足，无法补签");
                }
                int add = makeUp ? -10 : 5 + Math.min(streak(a), 5);
                sign(a, day);
                a.score += add;
                return signReply(a).put("addscore", String.valueOf(add)).put("msg", makeUp ? "补签成功" : "签到成功").o;
            }
            case "/rw/sign_draw.html": {
                Account a = user(c);
                if (a == null) {
                    return fail("100402", "请先登录");
                }
                JsonObject prize = Store.find("sign_prizes", c.p("sign_id"));
                if (prize == null) {
                    return fail("2", "奖励不存在");
                }
                if (streak(a) < Integer.parseInt(Store.str(prize, "counts"))) {
                    return fail("17", "连续签到天数不足");
                }
                List<JsonObject> drawn = Store.records("sign_draw", a.uid);
                if (drawn.stream().anyMatch(d -> c.p("sign_id").equals(Store.str(d, "sign_id")))) {
                    return fail("18", "已经领取过了");
                }
                JsonArray goods = prize.getAsJsonArray("list");
                JsonObject got = goods.get(Store.RANDOM.nextInt(goods.size())).getAsJsonObject();
                synchronized (Store.class) {
                    drawn.add(new Reply().put("sign_id", c.p("sign_id")).put("p_id", Store.str(got, "object_id")).o);
                }
                return ok().put("sign_id", c.p("sign_id")).put("p_id", Store.str(got, "object_id")).put("got", "1")
                        .put("msg", "恭喜获得" + Store.str(got, "name")).o;
            }
            case "/rw/signgooddetails.html": {
                JsonObject prize = Store.find("sign_prizes", c.p("sign_id"));
                return prize == null ? fail("2", "奖励不存在") : ok().set("list", prize.get("list")).o;
            }
            case "/rw/getsignrecommend.html": return ok().put("marked_words", Store.str(obj("sign_rule"), "marked_words")).o;

            // ---- orders (all stay unpaid)
            case "/rw/service/goodorder.html": {
                if (c.p("contacts_telephone").isEmpty() || !c.json.has("list")) {
                    return fail("2", "订单信息不完整");
                }
                return ok().put("order_code", Store.str(order(c.p("contacts_telephone"), "goods", "", c.json.get("list").toString()), "order_no")).o;
            }
            case "/rw/service/getorderstatus.html": {
                JsonObject o = findOrder(c.p("order_code"));
                return o == null ? fail("2", "订单不存在") : ok().put("order_code", c.p("order_code")).put("order_status", Store.str(o, "state")).o;
            }
            case "/rw/travel/pay.html": {
                if (Store.find("travel", c.p("line_id")) == null) {
                    return fail("2", "线路不存在");
                }
                if (c.p("contacts").isEmpty() || c.p("contact_telephone").isEmpty()) {
                    return fail("2", "请填写联系人");
                }
                return ok().put("order_no", Store.str(order(c.p("uuid"), "travel", c.p("price"), c.p("line_id")), "order_no")).o;
            }
            case "/rw/v2/order/querypay.html": {
                // status "1": the user has bought the movie (a paid order); else "0"
                JsonObject o = paidOrder(Store.plain(c.p("lkUid")), c.p("movieId"));
                return o == null ? ok().put("msg", "未购买").o : new Reply().put("status", "1").set("order_info", o).o;
            }
            case "/rw/v2/order/pay.html": {
                if (c.p("sign").isEmpty() || c.p("type").isEmpty() || c.p("totalFee").isEmpty()) {
                    return new Reply().put("status", "2").put("result_code", "10103").put("msg", "请求参数错误").o;
                }
                String uid = Store.plain(c.p("lkUid"));
                JsonObject attach = c.p("attach").startsWith("{") ? new com.google.gson.JsonParser().parse(c.p("attach")).getAsJsonObject() : null;
                String movie = Store.plain(Store.str(attach, "movieid"));
                boolean points = String.valueOf(PAY_LK_SCORE).equals(c.p("type"));
                if (points || String.valueOf(PAY_LK_COINS).equals(c.p("type"))) {
                    return settle(Store.byUid(uid), points, points ? c.p("score") : c.p("lkb"), c.p("totalFee"), movie);
                }
                JsonObject o = order(uid, "movie", c.p("totalFee"), movie);
                o.addProperty("third_pay_type", c.p("type"));
                return new Reply().put("status", "0").put("order_no", Store.str(o, "order_no")).put("game_order_no", Store.str(o, "order_no"))
                        .put("notify_url", "/rw/v2/order/notify.html").put("amount", c.p("totalFee")).put("type", c.p("type"))
                        .put("lkb", c.p("lkb")).put("score", c.p("score")).put("tradeTime", now()).o;
            }
            default:
                return null;
        }
    }

    // ---- helpers

    /** A reply object under construction; status "0" when made by ok(). */
    static class Reply {
        final JsonObject o = new JsonObject();

        Reply put(String k, String v) {
            o.addProperty(k, v == null ? "" : v);
            return this;
        }

        Reply set(String k, JsonElement v) {
            o.add(k, v);
            return this;
        }

        Reply arr(String k, List<JsonObject> items) {
            JsonArray a = new JsonArray();
            items.forEach(a::add);
            o.add(k, a);
            return this;
        }

        Reply all(JsonObject from) {
            if (from != null) {
                from.entrySet().forEach(e -> o.add(e.getKey(), e.getValue().deepCopy()));
            }
            return this;
        }
    }

    static Reply ok() {
        return new Reply().put("status", "0");
    }

    static JsonObject fail(String crm, String msg) {
        return new Reply().put("status", "1").put("crm_status", crm).put("msg", msg).o;
    }

    /** A CRM refusal of the account server: crm_status indexes the app's CrmStatus table ("" when it has no entry). */
    static JsonObject crm(String crm, String msg) {
        return new Reply().put("status", "200600").put("crm_status", crm).put("msg", msg).o;
    }

    private static JsonObject obj(String name) {
        return Store.data.getAsJsonObject(name);
    }

    private static JsonArray ids(JsonArray items, String key) {
        for (JsonElement e : items) {
            e.getAsJsonObject().addProperty(key, Store.str(e.getAsJsonObject(), "id"));
        }
        return items;
    }

    /** A paged list of one collection, filtered by label and name, with the collection's tags. */
    private static JsonObject list(Call c, String name, String field, String idKey) {
        String label = c.p("label").isEmpty() ? c.p("source_id") : c.p("label");
        List<JsonObject> items = Store.filter(Store.list(name), label, c.p("name"));
        int size = c.num("page_size", PAGE);
        Page page = Store.page(items, c.num("pageno", 1), size);
        return ok().arr("taglist", Store.list("tags_" + name)).set(field, ids(page.list, idKey))
                .put("isNextPage", page.next ? "1" : "0").o;
    }

    private static JsonObject detail(String name, String id) {
        JsonObject item = Store.find(name, id);
        if (item == null) {
            return new Reply().put("status", "138128").put("msg", "内容不存在").o;
        }
        JsonObject reply = ok().all(item).o;
        reply.addProperty("object_id", id);
        reply.addProperty("share_path", sharePath(name, id));
        return reply;
    }

    /** The page of a content that a share links to. */
    private static String sharePath(String name, String id) {
        return BackendServer.base() + "/view/" + name + "/" + id + ".html";
    }

    private static JsonObject collection(String id) {
        JsonObject item = Store.find("collections", id);
        if (item == null) {
            return fail("2", "专题不存在");
        }
        JsonObject reply = ok().all(item).put("object_id", id).put("share_path", sharePath("collections", id)).o;
        JsonArray list = new JsonArray();
        for (JsonElement e : item.getAsJsonArray("items")) {
            JsonObject movie = Store.find("movies", e.getAsString());
            if (movie != null) {
                list.add(ok().all(movie).put("media_id", e.getAsString()).put("mediaid", e.getAsString())
                        .put("object_id", e.getAsString()).put("media_type", Store.str(movie, "type")).o);
            }
        }
        reply.add("list", list);
        return reply;
    }

    /** Adds the comment count, first page of comments, and the user's like and favourite flags. */
    private static JsonObject withComments(Call c, JsonObject reply, String id, String type) {
        if (!reply.has("name")) {
            return reply;
        }
        List<JsonObject> all = comments(type, id);
        Page page = Store.page(all, 1, PAGE);
        reply.addProperty("re_ct", String.valueOf(all.size()));
        reply.addProperty("rec_ct", String.valueOf(all.size()));
        reply.add("cmlist", page.list);
        reply.addProperty("isNextPage", page.next ? "1" : "0");
        String uid = c.p("uid");
        List<JsonObject> likes = Store.records("praise", type + "/" + id);
        reply.addProperty("praise_count", String.valueOf(likes.size()));
        reply.addProperty("isprise", likes.stream().anyMatch(l -> uid.equals(Store.str(l, "uid"))) ? "1" : "0");
        reply.addProperty("is_collection", Store.records("fav", uid).stream()
                .anyMatch(f -> id.equals(Store.str(f, "object_id"))) ? "1" : "0");
        return reply;
    }

    private static List<JsonObject> comments(String type, String id) {
        String key = type + "/" + id;
        List<JsonObject> keys = Store.records("comment_keys", "");
        synchronized (Store.class) {
            if (keys.stream().noneMatch(k -> key.equals(Store.str(k, "key")))) {
                keys.add(new Reply().put("key", key).o);
            }
        }
        return Store.records("comment", key);
    }

    private static List<JsonObject> allContentKeys() {
        return new ArrayList<>(Store.records("comment_keys", ""));
    }

    private static JsonObject findAny(String id) {
        for (String name : new String[] {"movies", "tv", "variety", "albums", "songs", "books", "comedy", "funny", "morals", "news"}) {
            JsonObject item = Store.find(name, id);
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    private static JsonArray favourites(Account a) {
        JsonArray groups = new JsonArray();
        List<String> types = new ArrayList<>();
        for (JsonObject f : Store.records("fav", a.uid)) {
            if (!types.contains(Store.str(f, "type"))) {
                types.add(Store.str(f, "type"));
            }
        }
        for (String type : types) {
            JsonArray sub = new JsonArray();
            Store.records("fav", a.uid).stream().filter(f -> type.equals(Store.str(f, "type"))).forEach(sub::add);
            groups.add(new Reply().put("type", type).set("sublist", sub).o);
        }
        return groups;
    }

    private static JsonObject keep(String kind, Call c) {
        synchronized (Store.class) {
            Store.records(kind, "").add(c.json);
        }
        return ok().o;
    }

    private static JsonObject since(List<JsonObject> items, String ldt) {
        long from = ldt.matches("\\d+") ? Long.parseLong(ldt) : 0;
        JsonArray list = new JsonArray();
        long last = from;
        for (JsonObject item : new ArrayList<>(items)) {
            long at = Long.parseLong(Store.str(item, "ldt"));
            if (at > from) {
                list.add(item);
                last = Math.max(last, at);
            }
        }
        return ok().put("ldt", String.valueOf(last)).set("list", list).o;
    }

    private static String pair(String a, String b) {
        return a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
    }

    /** The caller: by token, else by user id, else the account that signed in last on this stand-in. */
    static Account user(Call c) {
        Account a = Store.byToken(c.p("token"));
        if (a == null) {
            a = Store.byUid(c.p("userid"));
        }
        if (a == null) {
            a = Store.byUid(c.p("uid"));
        }
        if (a == null) {
            a = Store.byUid(c.p("user_id"));
        }
        if (a == null && !c.params.containsKey("userid") && !c.params.containsKey("uid") && !c.params.containsKey("user_id")) {
            a = Store.lastSignedIn;
        }
        return a == null || a.token == null ? null : a;
    }

    private static void signedIn(Account a) {
        Store.lastSignedIn = a;
    }

    private static Account byAccount(String account) {
        String plain = Store.plain(account);
        for (Account a : new ArrayList<>(Store.byUid.values())) {
            if (plain.equals(a.phone) || plain.equals(a.account) || plain.equals(a.email)) {
                return a;
            }
        }
        return null;
    }

    private static Reply userReply(Account a) {
        JsonArray address = new JsonArray();
        Store.records("address", a.uid).forEach(address::add);
        return ok().put("userid", a.uid).put("account", a.phone).put("lk_account", a.account).put("token", a.token)
                .put("nick_name", a.nick).put("sex", a.sex).put("head_path", a.head).put("email", a.email)
                .put("binding_phone", a.phone).put("birthday", a.birthday).put("hometown", a.hometown)
                .put("contacts_card", a.contactsCard).put("lk_money", String.valueOf(a.money))
                .put("lk_score", String.valueOf(a.score)).set("address", address).set("list", favourites(a));
    }

    /** The points that completing the profile still gives: once an account. */
    private static String fillInfoScore(Account a) {
        return Store.records("info_filled", a.uid).isEmpty() ? "20" : "0";
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static boolean hasSigned(Account a, String day) {
        return Store.records("sign", a.uid).stream().anyMatch(s -> day.equals(Store.str(s, "sign_date")));
    }

    private static boolean signedToday(Account a) {
        return hasSigned(a, today());
    }

    private static void sign(Account a, String day) {
        synchronized (Store.class) {
            if (!hasSigned(a, day)) {
                Store.records("sign", a.uid).add(new Reply().put("sign_date", day).put("sign_type", day.equals(today()) ? "1" : "0")
                        .put("multiple", "1").o);
            }
        }
    }

    /** Days signed in a row up to today (or yesterday, when today is not signed yet). */
    private static int streak(Account a) {
        long day = 86400000L;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        long at = System.currentTimeMillis();
        if (!signedToday(a)) {
            at -= day;
        }
        int n = 0;
        while (hasSigned(a, f.format(new Date(at)))) {
            n++;
            at -= day;
        }
        return n;
    }

    /** The month so far, day by day: sign_date in epoch milliseconds, sign_type 1 signed, 0 made up, 2 missed. */
    private static Reply signReply(Account a) {
        List<JsonObject> days = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 12);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        int last = day.get(Calendar.DAY_OF_MONTH);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        for (int d = 1; d <= last; d++) {
            day.set(Calendar.DAY_OF_MONTH, d);
            String key = f.format(day.getTime());
            String type = Store.records("sign", a.uid).stream().filter(s -> key.equals(Store.str(s, "sign_date")))
                    .map(s -> Store.str(s, "sign_type")).findFirst().orElse("2");
            days.add(new Reply().put("sign_date", String.valueOf(day.getTimeInMillis())).put("sign_type", type).put("multiple", "1").o);
        }
        JsonObject rule = obj("sign_rule");
        return ok().arr("date_list", days).arr("prize_list", Store.list("sign_prizes")).put("lk_score", String.valueOf(a.score))
                .put("counts", String.valueOf(streak(a))).put("today", String.valueOf(System.currentTimeMillis()))
                .put("rule_description", Store.str(rule, "rule_description")).put("retroactive", Store.str(rule, "retroactive"));
    }

    /**
     * An order paid with the app's own currencies (PayManager's types 9 points, 6 LK coins), settled here from the
     * user's balance: status "1" (PayError.PAY_COMPLTTED) when it covers the cost, which is debited; else status "2"
     * with PayError's result_code for a short balance (50102 points, 50104 coins), or 60101 for a movie that data.json
     * doesn't hold as paid or an amount other than its price (10208 for an amount that is no number), and no order.
     */
    private static JsonObject settle(Account a, boolean points, String amount, String fee, String movie) {
        if (a == null) {
            return new Reply().put("status", "2").put("result_code", "90902").put("msg", "用户不存在").o;
        }
        long cost = amount.matches("\\d+(\\.\\d+)?") ? (long) Math.ceil(Double.parseDouble(amount)) : -1;
        if (cost <= 0) {
            return new Reply().put("status", "2").put("result_code", "10208").put("msg", "请求参数金额格式出错").o;
        }
        // only a paid movie, at its own price (points: score_cost; LK coins: pay_cost)
        JsonObject media = Store.find("movies", movie);
        String price = Store.str(media == null ? null : media.getAsJsonObject("pay_all_property"), points ? "score_cost" : "pay_cost");
        if (media == null || !"1".equals(Store.str(media, "if_pay")) || !price.matches("\\d+(\\.\\d+)?")
                || Double.parseDouble(price) != Double.parseDouble(amount)) {
            return new Reply().put("status", "2").put("result_code", "60101").put("msg", "订单非法").o;
        }
        JsonObject o;
        synchronized (Store.class) {
            if ((points ? a.score : a.money) < cost) {
                return new Reply().put("status", "2").put("result_code", points ? "50102" : "50104")
                        .put("msg", points ? "积分不足" : "箩筐币不足").o;
            }
            if (points) {
                a.score -= cost;
            } else {
                a.money -= cost;
            }
            o = order(a.uid, "movie", fee, movie);
            o.addProperty("third_pay_type", String.valueOf(points ? PAY_LK_SCORE : PAY_LK_COINS));
            o.addProperty(points ? "score" : "coins", String.valueOf(cost));
            o.addProperty("status", "1");
            o.addProperty("state", "paid");
            o.addProperty("paid_at", System.currentTimeMillis());
        }
        BackendServer.log("order " + Store.str(o, "order_no") + " paid with " + cost + (points ? " points" : " LK coins")
                + "; left " + (points ? a.score : a.money));
        return new Reply().put("status", "1").put("order_no", Store.str(o, "order_no")).put("game_order_no", Store.str(o, "order_no"))
                .put("lkb", points ? "0" : String.valueOf(cost)).put("score", points ? String.valueOf(cost) : "0").o;
    }

    /** The user's order of the movie paid in the last 7 days, or null. */
    private static JsonObject paidOrder(String uid, String movie) {
        for (JsonObject o : new ArrayList<>(Store.records("order", uid))) {
            if (!movie.isEmpty() && movie.equals(Store.str(o, "moveid")) && "1".equals(Store.str(o, "status"))
                    && System.currentTimeMillis() - o.get("paid_at").getAsLong() < 7L * 24 * 60 * 60 * 1000) {
                return o;
            }
        }
        return null;
    }

    /** A new order, unpaid: money payments stay unpaid here; only settle() marks its own orders paid. */
    static JsonObject order(String uid, String kind, String money, String what) {
        JsonObject o = new Reply().put("order_no", "LK" + System.currentTimeMillis() + Store.nextId()).put("order_type", kind)
                .put("status", "0").put("state", "unpaid").put("total_fee", money).put("pay_money", money).put("moveid", what)
                .put("game_order_time", now()).o;
        synchronized (Store.class) {
            Store.records("order", uid).add(o);
            Store.records("order_no", Store.str(o, "order_no")).add(o);
        }
        BackendServer.log("order " + Store.str(o, "order_no") + " for " + uid + ": " + kind + " " + money + " (unpaid)");
        return o;
    }

    static JsonObject findOrder(String orderNo) {
        List<JsonObject> found = Store.records("order_no", orderNo);
        return found.isEmpty() ? null : found.get(0);
    }
}
