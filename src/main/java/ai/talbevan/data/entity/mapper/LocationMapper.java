/*
 * Provides static converters into Location from a PoiInfoEntity, an Article and an
 * Article.PositionData. Each returns null for null input. None of them sets id, and the Article
 * and PositionData forms also set no position_id.
 */
package ai.talbevan.data.entity.mapper;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.Location;
import ai.talbevan.data.entity.PoiInfoEntity;

public class LocationMapper {

    /**
     * Sets position_id, name, coordinates and region codes only. It leaves id, cover, avatar and
     * collect untouched.
     */
    public static Location transform(PoiInfoEntity poi) {
        Location location = null;
        if (poi != null) {
            location = new Location();
            location.realmSet$position_id(poi.position_id);
            location.realmSet$name(poi.position_name);
            location.realmSet$lon(poi.lon);
            location.realmSet$lat(poi.lat);
            location.realmSet$province_code(poi.province);
            location.realmSet$city_code(poi.city);
            location.realmSet$area_code(poi.area);
        }
        return location;
    }

    /**
     * Reads the article's flat position_* fields rather than its nested position_data, so the two
     * can disagree.
     */
    public static Location transform(Article article) {
        Location location = null;
        if (article != null) {
            location = new Location();
            location.realmSet$lat(article.position_lat);
            location.realmSet$lon(article.position_lng);
            location.realmSet$city_code(article.position_city);
            location.realmSet$province_code(article.position_province);
            location.realmSet$area_code(article.position_area);
            location.realmSet$name(article.position_name);
        }
        return location;
    }

    /**
     * Same mapping as the Article form, applied to the nested position block.
     */
    public static Location transform(Article.PositionData positionData) {
        Location location = null;
        if (positionData != null) {
            location = new Location();
            location.realmSet$lat(positionData.position_lat);
            location.realmSet$lon(positionData.position_lng);
            location.realmSet$city_code(positionData.position_city);
            location.realmSet$province_code(positionData.position_province);
            location.realmSet$area_code(positionData.position_area);
            location.realmSet$name(positionData.position_name);
        }
        return location;
    }

}
