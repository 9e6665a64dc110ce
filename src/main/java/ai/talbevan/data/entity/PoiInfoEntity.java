/*
 * Holds one point of interest: id, name, string coordinates, media, type fields and region names.
 */
package ai.talbevan.data.entity;

public class PoiInfoEntity{
    public String position_id;
    public String position_name;
    public String lat;
    public String lon;
    public String poi_geomsrid;
    public String scenery_id;
    public String source_id_user;
    public String img_user;
    public media_url media_url;
    public String type;
    public String cover;
    public int sub_type;
    public String province;
    public String city;
    public String area;
    /**
     * media_url is a non-static inner class, so each instance holds a hidden reference to an
     * enclosing PoiInfoEntity and cannot be created without one.
     */
    public class media_url{
        public String url;
        public String length;
    }
}
