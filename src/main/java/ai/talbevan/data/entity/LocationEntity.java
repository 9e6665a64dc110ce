/*
 * Holds one place record as public String fields: coordinates, name, address, phone, distance, and
 * the area, city and province, each as a code and a name.
 */
package ai.talbevan.data.entity;

public class LocationEntity {

    public String id;
    public String lat;
    public String lon;
    public String name;
    public String address;
    public String tel;
    public String area_code;
    public String area_name;
    public String city_code;
    public String city_name;
    public String distance;
    public String province_code;
    public String province_name;
}
