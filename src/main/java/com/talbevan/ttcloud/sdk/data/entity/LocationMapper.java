/*
 * Converts five unrelated source types into the shared Location object through overloaded static
 * transform methods. Every overload follows one pattern: null input gives null, otherwise a new
 * Location receives only the fields that source offers and the rest stay unset. All five overloads
 * take reference types, so a bare null literal argument is ambiguous and will not compile; callers
 * must pass typed references.
 */
package com.talbevan.ttcloud.sdk.data.entity;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.Location;
import ai.talbevan.data.entity.AttentionPoiEntity;
import ai.talbevan.data.entity.PoiInfoEntity;

import com.se.semapsdk.model.LocationInfo;

public class LocationMapper {

    /**
     * Only overload that copies source_id_user; province, city and area go into the *_code fields,
     * while area_name and address stay unset.
     */
    public static Location transform(PoiInfoEntity infoEntity) {
        Location location = null;
        if (infoEntity != null) {
            location = new Location();
            location.position_id = infoEntity.position_id;
            location.name = infoEntity.position_name;
            location.lon = infoEntity.lon;
            location.lat = infoEntity.lat;
            location.province_code = infoEntity.province;
            location.city_code = infoEntity.city;
            location.area_code = infoEntity.area;
            location.source_id_user = infoEntity.source_id_user;
        }
        return location;
    }

    /**
     * Only overload that fills area_name and address; city and province codes come from the
     * source-city and source-province getters.
     */
    public static Location transform(LocationInfo info) {
        Location location = null;
        if (info != null) {
            location = new Location();
            String district = info.getAreaCode();
            String name = info.getPoiName();
            double latitude = info.getLat();
            double longitude = info.getLon();
            location.name = name;
            location.area_code = district;
            // Coordinates arrive as doubles and are stored as strings via String.valueOf, so 31.2
            // becomes "31.2" and a whole 121 becomes "121.0".
            location.lat = String.valueOf(latitude);
            location.lon = String.valueOf(longitude);
            location.area_name = info.getAreaName();
            location.address = info.getAddress();
            location.position_id = info.getPoiId();
            location.city_code = info.getSourceCity();
            location.province_code = info.getSourceProvince();
        }
        return location;
    }

    /**
     * Reads the six position_* fields of an Article; position_id stays unset, unlike three of the
     * other overloads.
     */
    public static Location transform(Article article) {
        Location location = null;
        if (article != null) {
            location = new Location();
            location.lat = article.position_lat;
            location.lon = article.position_lng;
            location.city_code = article.position_city;
            location.province_code = article.position_province;
            location.area_code = article.position_area;
            location.name = article.position_name;
        }
        return location;
    }

    /**
     * Same six-field copy as the Article overload, taken from the nested PositionData instead.
     */
    public static Location transform(Article.PositionData data) {
        Location location = null;
        if (data != null) {
            location = new Location();
            location.lat = data.position_lat;
            location.lon = data.position_lng;
            location.city_code = data.position_city;
            location.province_code = data.position_province;
            location.area_code = data.position_area;
            location.name = data.position_name;
        }
        return location;
    }

    public static Location transform(AttentionPoiEntity.Childs entity) {
        Location location = null;
        if (entity != null) {
            location = new Location();
            location.lat = entity.lat;
            location.lon = entity.lon;
            location.city_code = entity.city_code;
            location.province_code = entity.province_code;
            location.area_code = entity.area_code;
            location.name = entity.name;
            // source_id is turned into a string with String.valueOf to fit position_id.
            location.position_id = String.valueOf(entity.source_id);
        }
        return location;
    }

}
