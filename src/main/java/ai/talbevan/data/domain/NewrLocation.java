package ai.talbevan.data.domain;

/**
 * Every field, including lat, lng, id and content_count, is a String. Numeric use needs explicit
 * parsing, and parsing can fail.
 */
public class NewrLocation {

    /**
     * position_id : LL0000000000000000000000000000000054
     * area : 和平区
     * city : 石家庄市
     * content_count : 2
     * id : 54
     * lat : 38.0408
     * lng : 114.5001
     * position_name : 新华区
     * province : 河北省
     */

    public String position_id;
    public String area;
    public String city;
    public String content_count;
    public String id;
    public String lat;
    public String lng;
    public String position_name;
    public String province;
}
