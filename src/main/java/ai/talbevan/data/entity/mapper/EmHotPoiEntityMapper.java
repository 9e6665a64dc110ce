/*
 * Static conversion of hot point-of-interest entities into Location objects through Location's
 * realmSet$ setters, with latitude and longitude stored as text.
 */
package ai.talbevan.data.entity.mapper;

import ai.talbevan.data.domain.Location;
import ai.talbevan.data.entity.EmHotPoiEntity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class EmHotPoiEntityMapper {
    
    public static Location transform(EmHotPoiEntity entity) {
        Location location = null;
        // Entities that are null or have an empty id produce null rather than a Location.
        if (entity != null && !TextUtils.isEmpty(entity.id)) {
            location = new Location();
            location.realmSet$name(entity.name);
            location.realmSet$lat(String.valueOf(entity.lat));
            location.realmSet$lon(String.valueOf(entity.lon));
            location.realmSet$position_id(entity.id);
            location.realmSet$address(entity.address);
            location.realmSet$area_code(entity.area_code);
            location.realmSet$area_name(entity.area_name);
            location.realmSet$distance(entity.distance);
        }
        return location;
    }

    /**
     * Null input gives an empty list. Skipped entities are added as null elements, so the output
     * always has one element per input.
     */
    public static List<Location> transform(Collection<EmHotPoiEntity> entities) {
        List<Location> locations = new ArrayList<>();
        if (entities != null) {
            for (EmHotPoiEntity entity:entities) {
                locations.add(transform(entity));
            }
        }
        return locations;
    }
    
}
