/*
 * Builds Location objects from several source shapes: NewrLocation, PoiInfoEntity,
 * UserPoiListEntity.PoiData, LocationEntity and Article.HotTopic. It has a single-item form and a
 * list form for some of them. Every single-item form returns null for null input and fills only
 * the realm fields its source provides. Which id and coordinate setters get filled differs by
 * source, so callers should pick the overload that matches the fields they read later.
 */
package ai.talbevan.data.entity.mapper;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.Location;
import ai.talbevan.data.domain.NewrLocation;
import ai.talbevan.data.entity.LocationEntity;
import ai.talbevan.data.entity.PoiInfoEntity;
import ai.talbevan.data.entity.UserPoiListEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LocationEntityDataMapper {
    private static LocationEntityDataMapper instance;

    private LocationEntityDataMapper() {

    }

    /**
     * Lazily creates one shared instance and hands back the same object afterwards.
     */
    public static LocationEntityDataMapper newInstance() {
        if (instance == null) {
            instance = new LocationEntityDataMapper();
        }
        return instance;
    }

    /**
     * Copies id from id and name from position_name. The province, city and area fields carry
     * codes into the matching *_code setters.
     */
    public Location transform(NewrLocation location) {
        Location l = null;
        if (location != null) {
            l = new Location();
            l.realmSet$id(location.id);
            l.realmSet$name(location.position_name);
            l.realmSet$position_id(location.position_id);
            l.realmSet$province_code(location.province);
            l.realmSet$city_code(location.city);
            l.realmSet$area_code(location.area);
            l.realmSet$lon(location.lng);
            l.realmSet$lat(location.lat);
        }
        return l;
    }

    /**
     * position_id fills both id and position_id, so the two always match for POI-derived
     * locations. This form also sets cover and userAvatar, which the other forms do not.
     */
    public Location transform(PoiInfoEntity location) {
        Location l = null;
        if (location != null) {
            l = new Location();
            l.realmSet$id(location.position_id);
            l.realmSet$name(location.position_name);
            l.realmSet$position_id(location.position_id);
            l.realmSet$province_code(location.province);
            l.realmSet$city_code(location.city);
            l.realmSet$area_code(location.area);
            l.realmSet$lon(location.lon);
            l.realmSet$lat(location.lat);
            l.realmSet$cover(location.cover);
            l.realmSet$userAvatar(location.img_user);
            // The constant-first equals treats a null sub_type as not collected. For example,
            // sub_type "0" gives collect=true, while "1" or null gives false.
            if ("0".equals(location.sub_type)) {
                l.realmSet$collect(true);
            } else {
                l.realmSet$collect(false);
            }
        }
        return l;
    }

    /**
     * Null input elements become null list entries, because transform(NewrLocation) returns null
     * for them.
     */
    public List<Location> transform(Collection<NewrLocation> locations) {
        List<Location> locationList = new ArrayList<>();
        for (NewrLocation location : locations) {
            Location newLocation = transform(location);
            locationList.add(newLocation);
        }
        return locationList;
    }

    /**
     * Unlike the other list methods, this one drops null results. Three inputs with one null
     * produce a two-element list.
     */
    public List<Location> transforms(Collection<UserPoiListEntity.PoiData> locations) {
        List<Location> locationList = new ArrayList<>();
        for (UserPoiListEntity.PoiData location : locations) {
            Location newLocation = transform(location);
            if (newLocation != null) {
                locationList.add(newLocation);
            }
        }
        return locationList;
    }

    /**
     * Fills the private_* name, coordinate and position-id setters plus the region names and
     * codes. It leaves id, name, lon and lat unset, so readers of those fields see nothing from
     * this source.
     */
    public Location transform(UserPoiListEntity.PoiData location) {
        Location l = null;
        if (location != null) {
            l = new Location();
            l.realmSet$area_code(location.area_code);
            l.realmSet$area_name(location.area_name);
            l.realmSet$private_name(location.name);
            l.realmSet$address(location.address);
            l.realmSet$private_lon(location.lon);
            l.realmSet$private_lat(location.lat);
            l.realmSet$private_position_id(location.id);
            l.realmSet$city_code(location.city_code);
            l.realmSet$city_name(location.city_name);
            l.realmSet$province_code(location.province_code);
            l.realmSet$province_name(location.province_name);
        }
        return l;
    }

    /**
     * Uses the entity's id for both id and position_id, and copies the region names along with
     * their codes.
     */
    public Location transform2(LocationEntity location) {
        Location l = null;
        if (location != null) {
            l = new Location();
            l.realmSet$id(location.id);
            l.realmSet$area_code(location.area_code);
            l.realmSet$area_name(location.area_name);
            l.realmSet$name(location.name);
            l.realmSet$address(location.address);
            l.realmSet$lon(location.lon);
            l.realmSet$lat(location.lat);
            l.realmSet$position_id(location.id);
            l.realmSet$city_code(location.city_code);
            l.realmSet$city_name(location.city_name);
            l.realmSet$province_code(location.province_code);
            l.realmSet$province_name(location.province_name);
        }
        return l;
    }

    /**
     * Null elements yield null entries, mirroring transform(Collection<NewrLocation>).
     */
    public List<Location> transform2(Collection<LocationEntity> locations) {
        List<Location> locationList = new ArrayList<>();
        for (LocationEntity location : locations) {
            Location newLocation = transform2(location);
            locationList.add(newLocation);
        }
        return locationList;
    }

    /**
     * The topic id serves as both id and position_id. Only the province code is set, so city and
     * area codes stay empty for topic-derived locations.
     */
    public Location transform(Article.HotTopic hotTopic) {
        Location l = null;
        if (hotTopic != null) {
            l = new Location();
            l.realmSet$id(hotTopic.id);
            l.realmSet$name(hotTopic.name);
            l.realmSet$position_id(hotTopic.id);
            l.realmSet$province_code(hotTopic.province_code);
            l.realmSet$lon(hotTopic.lng);
            l.realmSet$lat(hotTopic.lat);
        }
        return l;
    }
}
