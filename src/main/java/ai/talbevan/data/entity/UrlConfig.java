/*
 * Groups host and path strings as package-private fields. Two hosts come from Urls.SERVER, and one
 * passes a literal host through Urls.local.
 */
package ai.talbevan.data.entity;

import ai.talbevan.data.util.Urls;

public class UrlConfig {

    String lkUrl_host = Urls.SERVER;
    String emUrl_host = Urls.local("http://lcs.emapgo.com.cn");
    String lmUrl_host = Urls.SERVER;
    /**
     * Path fields hold no host, so a full address needs a host prepended.
     */
    String lkUrl_other = "/map/v3/LUOKUANGOS/get_poi_content";
    String emUrl_other = "/api/poi/search";
    String lmUrl_other = "/home/v1/LUOKUANGOS/app/landmark/data";
    String locate_icon_other = "/map/v1/LUOKUANGOS/get_locate_icon";
    String lk_map_online_other = "/view/map/lk_audited_v2.json";
    String query_other = "/lcsservice/ip2loc/query";
}
