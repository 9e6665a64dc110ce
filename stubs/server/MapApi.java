// Stand-in for the map API (POI content, channel styles, landmarks), the emapgo POI search, the SDK's place search,
// the app-update check and the on-train check.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer.Call;
import server.HostApi.Reply;

import static server.SdkApi.data;
import static server.SdkApi.num;

class MapApi {

    static JsonElement answer(Call c) {
        String path = c.path;
        if (path.matches("/map/v\\d/[^/]+/get_poi_content") || path.matches("/meta/v1/[^/]+/rec/get_poi_content")) {
            return poiContent(c);
        }
        if (path.matches("/home/v1/[^/]+/app/style/data")) {
            return data(new Reply().set("style_data", Store.data.get("map_styles")).o);
        }
        if (path.matches("/home/v1/[^/]+/app/landmark/data")) {
            return data(Store.data.get("landmarks"));
        }
        if (path.matches("/base/v\\d/[^/]+/app/common/poilist")) {
            List<JsonObject> found = near(c.p("keyword"), c.p("lat"), c.p("lon"), 0);
            if (!c.p("catetory_id").isEmpty() && !"0".equals(c.p("catetory_id"))) {
                found.removeIf(p -> !c.p("catetory_id").equals(Store.str(p, "category_id")));
            }
            Store.Page page = Store.page(found, c.num("page", 1), c.num("page_size", 10));
            return data(new Reply().set("data", page.list).set("total", num(found.size())).o);
        }
        if (path.matches("/base/v1/[^/]+/app/common/poicategory")) {
            return data(Store.data.get("poi_categories"));
        }
        if (path.matches("/base/v1/[^/]+/app/common/area_all")) {
            return data(Store.data.get("areas"));
        }
        switch (path) {
            case "/api/poi/search": {
                int range = c.num("range", 0);
                JsonArray list = new JsonArray();
                List<JsonObject> found = near(c.p("q"), c.p("lat"), c.p("lon"), range);
                found.subList(Math.min(c.num("size", 10), found.size()), found.size()).clear();
                found.forEach(list::add);
                return new Reply().set("state", num(found.isEmpty() ? -100 : 1)).set("list", list).o;
            }
            case "/lcsservice/batch": {
                JsonArray out = new JsonArray();
                JsonObject ops = c.json;
                if (ops.has("ops")) {
                    for (JsonElement op : ops.getAsJsonArray("ops")) {
                        String url = Store.str(op.getAsJsonObject(), "url");
                        String query = url.contains("?") ? url.substring(url.indexOf('?') + 1) : "";
                        List<JsonObject> found = near(param(query, "q"), param(query, "lat"), param(query, "lon"), 0);
                        found.subList(Math.min(Integer.parseInt("0" + param(query, "size")), found.size()), found.size()).clear();
                        JsonArray list = new JsonArray();
                        found.forEach(list::add);
                        out.add(new Reply().set("state", num(found.isEmpty() ? -100 : 1)).set("list", list).o);
                    }
                }
                return out;
            }
            case "/lcsservice/ip2loc/query":
                return Store.data.get("ip_location");
            case "/map/v1/LUOKUANGOS/get_locate_icon":
                return data(new JsonObject());
            case "/view/map/lk_audited_v2.json":
                return new JsonArray();
            case "/download/updateInterface/versionJson.do": {
                JsonObject app = c.p("requestapp").startsWith("{") ? new JsonParser().parse(c.p("requestapp")).getAsJsonObject() : new JsonObject();
                JsonObject latest = Store.data.getAsJsonObject("app_update");
                // "1" forced, "2" offered, "0" latest
                return new Reply().all(latest).put("type", update(latest, Store.str(app, "version"), "1", "2")).o;
            }
            case "/te/api/v1/onTrain":
                return new Reply().put("status", "0").put("h5url", BackendServer.base() + Store.str(Store.data.getAsJsonObject("train"), "h5url")).o;
            default:
                return null;
        }
    }

    private static String param(String query, String name) {
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return java.net.URLDecoder.decode(pair.substring(name.length() + 1), java.nio.charset.StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    /** The update answer for a client's version: forced below the lowest version still served, offered below the latest. */
    static String update(JsonObject latest, String version, String forced, String offered) {
        return compare(Store.str(latest, "lowest"), version) > 0 ? forced
                : compare(Store.str(latest, "versionnumber"), version) > 0 ? offered : "0";
    }

    /** Whether an IPv4 address lies in a network written as a.b.c.d/bits. */
    static boolean inNetwork(String ip, String network) {
        String[] net = network.split("/");
        if (!ip.matches("\\d+(\\.\\d+){3}") || net.length != 2) {
            return false;
        }
        long mask = 0xFFFFFFFFL << (32 - Integer.parseInt(net[1])) & 0xFFFFFFFFL;
        return (ipv4(ip) & mask) == (ipv4(net[0]) & mask);
    }

    private static long ipv4(String ip) {
        long value = 0;
        for (String part : ip.split("\\.")) {
            value = value << 8 | Integer.parseInt(part);
        }
        return value;
    }

    /** Versions like 4.6.4 or 4_6_4, compared part by part. */
    static int compare(String a, String b) {
        String[] x = a.split("[._]");
        String[] y = b.split("[._]");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    /** POIs whose name holds the keyword, with their distance (m) from lat/lon, nearest first, within range (0 = any). */
    private static List<JsonObject> near(String keyword, String lat, String lon, int range) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject poi : Store.filter(Store.list("pois"), "", keyword)) {
            JsonObject p = poi.deepCopy();
            if (lat.matches("-?[\\d.]+") && lon.matches("-?[\\d.]+")) {
                long d = Math.round(distance(Double.parseDouble(lat), Double.parseDouble(lon), p.get("lat").getAsDouble(), p.get("lon").getAsDouble()));
                if (range > 0 && d > range) {
                    continue;
                }
                p.addProperty("distance", String.valueOf(d));
            }
            out.add(p);
        }
        out.sort((a, b) -> Long.compare(Long.parseLong("0" + Store.str(a, "distance")), Long.parseLong("0" + Store.str(b, "distance"))));
        return out;
    }

    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    /** One result per query tile: the POIs inside its bounds (x = lng, y = lat) of the asked channel, paged. */
    private static JsonObject poiContent(Call c) {
        String channel = c.p("channel_id");
        JsonArray results = new JsonArray();
        JsonArray queries = c.json.has("querys") ? c.json.getAsJsonArray("querys") : new JsonArray();
        for (JsonElement q : queries) {
            JsonObject box = q.getAsJsonObject();
            double x1 = box.get("x1").getAsDouble(), x2 = box.get("x2").getAsDouble();
            double y1 = box.get("y1").getAsDouble(), y2 = box.get("y2").getAsDouble();
            List<JsonObject> inside = new ArrayList<>();
            for (JsonObject poi : Store.list("pois")) {
                double x = poi.get("lon").getAsDouble(), y = poi.get("lat").getAsDouble();
                boolean inBox = x >= Math.min(x1, x2) && x <= Math.max(x1, x2) && y >= Math.min(y1, y2) && y <= Math.max(y1, y2);
                boolean inChannel = channel.isEmpty() || !poi.has("channel_id") || poi.getAsJsonArray("channel_id").toString().contains("\"" + channel + "\"");
                if (inBox && inChannel) {
                    JsonObject item = poi.deepCopy();
                    item.addProperty("x", x);
                    item.addProperty("y", y);
                    item.addProperty("position_id", Store.str(poi, "id"));
                    item.addProperty("position_name", Store.str(poi, "name"));
                    inside.add(item);
                }
            }
            int pn = box.has("pn") ? box.get("pn").getAsInt() : 1;
            int pl = box.has("pl") ? box.get("pl").getAsInt() : 30;
            results.add(new Reply().put("dt", c.p("dt")).put("req_id", Store.str(box, "req_id"))
                    .set("data_list", Store.page(inside, pn, pl).list).o);
        }
        return data(results);
    }
}
