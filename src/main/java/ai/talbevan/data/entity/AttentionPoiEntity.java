/*
 * Groups points of interest under an id and a name. Each child carries a type, coordinates as
 * strings, region names and codes, a status, an id, and two booleans for checked and edit state.
 */
package ai.talbevan.data.entity;

import java.util.List;

public class AttentionPoiEntity {

    public int id;
    public String name;
    public List<Childs> childs;

    public static class Childs {

        public String poi_type;
        public String name;
        public String lat;
        public String lon;
        public String source_id;
        public String status;
        public String area;
        public String area_code;
        public String city;
        public String city_code;
        public String province;
        public String province_code;
        public boolean isChecked;
        public boolean editStatus;
        public int id;
    }
}
