package com.se.business.model;

/**
 * One tile of a POI request: its id, page and box.
 */
public class PoiRequestBean {
    private String req_id;
    private int pn;
    private int pl;
    private double x1;
    private double x2;
    private double y1;
    private double y2;

    public void setReq_id(String req_id) {
        this.req_id = req_id;
    }

    public void setPn(int pn) {
        this.pn = pn;
    }

    public void setPl(int pl) {
        this.pl = pl;
    }

    public void setX1(double x1) {
        this.x1 = x1;
    }

    public void setX2(double x2) {
        this.x2 = x2;
    }

    public void setY1(double y1) {
        this.y1 = y1;
    }

    public void setY2(double y2) {
        this.y2 = y2;
    }
}
