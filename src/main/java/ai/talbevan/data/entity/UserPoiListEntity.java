/*
 * Serializable page wrapper: PageData holds a list of PoiData together with paging values, and all
 * of those values are strings, including the counts and row bounds.
 */
package ai.talbevan.data.entity;

import java.io.Serializable;
import java.util.List;

public class UserPoiListEntity implements Serializable {

    public PageData page_data;

    /**
     * PageData and PoiData are non-static inner classes, so creating one in code needs an
     * enclosing UserPoiListEntity. Serializing them also writes that hidden outer reference.
     */
    public class PageData implements Serializable {

        public List<PoiData> data;
        public String end_row;
        public String page_num;
        public String start_row;
        public String pages;
        public String total;
        public String page_size;


    }

    public class PoiData implements Serializable {

        public String area_name;
        public String city_name;
        public String name;
        public String province_code;
        public String status;
        public String city_code;
        /**
         * Coordinates and distance are strings and need parsing before any math.
         */
        public String lon;
        public String lat;
        public String distance;
        public String address;
        public String cover;
        public String area_code;
        public String id;
        public String province_name;
    }

}
