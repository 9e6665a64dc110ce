package com.se.semapsdk.model;

/**
 * The map's service addresses, as the SDK hands them to LKMap.setLKUrl (JSON of UrlConfig).
 */
public class URLBean {
    private String lkUrl_host;
    private String lkUrl_other;
    private String lmUrl_host;
    private String lmUrl_other;
    private String emUrl_host;
    private String emUrl_other;

    public String getLkUrl_host() {
        return lkUrl_host;
    }

    public String getLkUrl_other() {
        return lkUrl_other;
    }

    public String getLmUrl_host() {
        return lmUrl_host;
    }

    public String getLmUrl_other() {
        return lmUrl_other;
    }

    public String getEmUrl_host() {
        return emUrl_host;
    }

    public String getEmUrl_other() {
        return emUrl_other;
    }
}
