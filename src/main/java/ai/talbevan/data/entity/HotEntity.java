/*
 * Holds a hot place: id, name, copywriting text, coordinates, and city, province and area codes,
 * all as strings.
 */
package ai.talbevan.data.entity;

public class HotEntity {

    public String id;
    public String name;
    public String copywriting;
    public String city_code;
    public String lng;
    public String lat;
    public String province_code;
    public String area_code;
}
