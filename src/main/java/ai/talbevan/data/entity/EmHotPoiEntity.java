/*
 * Describes a nearby point with a name, address, coordinates, distance and area, and can convert
 * itself into a Location.
 */
package ai.talbevan.data.entity;

import ai.talbevan.data.domain.Location;

public class EmHotPoiEntity {

    public String id;
    public String uid;
    public String name;
    public String address;
    public String lat;
    public String lon;
    public String distance;
    public String area_code;
    public String area_name;

    /**
     * Copies the name, the coordinates, the id as position_id, the address and area_code into a
     * new Location; uid, distance and area_name are not carried over. A null lat or lon becomes
     * the text null through String.valueOf.
     */
    public Location transforLocation() {
        Location location = new Location();
        location.realmSet$name(name);
        location.realmSet$lat(String.valueOf(lat));
        location.realmSet$lon(String.valueOf(lon));
        location.realmSet$position_id(id);
        location.realmSet$address(address);
        location.realmSet$area_code(area_code);
        return location;
    }
}
