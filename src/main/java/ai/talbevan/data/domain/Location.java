/*
 * Realm-stored, also Serializable, place record with fields for collected places, region codes and
 * names, coordinates held as strings, user-location and private-location data, and a parent tag.
 * Fields are reached through the realmGet$/realmSet$ pairs, so a managed instance, whose proxy
 * subclass overrides them, supplies its stored values. position_id is the identity key. The
 * constructor seeds it with an empty string, and equals compares it when it is non-empty and
 * otherwise falls back to the inherited equals.
 */
package ai.talbevan.data.domain;

import android.text.TextUtils;

import io.realm.RealmObject;
import io.realm.ai_talbevan_data_domain_LocationRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class Location extends RealmObject implements Serializable, ai_talbevan_data_domain_LocationRealmProxyInterface {

    /**
     * Key used by equals; it starts as "" rather than null because the constructor sets it.
     */
    public String position_id;
    // 收藏的位置信息
    public String cover;
    public String area_code;
    public String area_name;
    public String city_code;
    public String city_name;
    public String province_code;
    public String province_name;
    // 基础信息
    public String id;
    /**
     * Coordinates are strings, so callers must parse lat and lon before doing any arithmetic on
     * them.
     */
    public String lat;
    public String lon;
    public String name;
    public String address;
    public String userAvatar;
    public String key_tags;
    public String distance;
    // user_locations
    public String source_id_user;
    public boolean collect; // 用户自行收藏、取消收藏字段
    public String tel;
    // private
    public String private_name;
    public String private_position_id;
    public String private_lon;
    public String private_lat;
    /**
     * Has proxy accessors like the other fields, so this flag is stored with the record rather
     * than kept only in memory.
     */
    public boolean isNearbyLocation;
    // 父标签
    public String parentTagget;

    /**
     * Context injection comes first so that, on a proxy, the realmSet$ call below writes into the
     * managed object rather than the plain field; on a plain instance it only sets the field.
     */
    public Location() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // A new Location therefore has an empty key, which equals treats as having no key.
        realmSet$position_id("");
    }

    /**
     * Null is unequal and the same reference is equal. For another Location, a non-empty
     * position_id on this side decides the result: "P1" against "P1" is equal whatever the names
     * or coordinates, "P1" against "P2" is not, and "P1" against a null key is not. When this
     * side's key is empty, or the argument is not a Location, the comparison falls through to the
     * inherited equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (this == obj) return true;
        if (obj instanceof Location) {
            if (!TextUtils.isEmpty(realmGet$position_id())) {
                return realmGet$position_id().equals(((Location) obj).realmGet$position_id());
            }
        }
        return super.equals(obj);
    }

    /**
     * Plain field read; the proxy subclass of a managed instance overrides this getter, like every
     * other realmGet$ here, to return the stored value.
     */
    @Override
    public String realmGet$address() {
        return address;
    }

    @Override
    public String realmGet$area_code() {
        return area_code;
    }

    @Override
    public String realmGet$area_name() {
        return area_name;
    }

    @Override
    public String realmGet$city_code() {
        return city_code;
    }

    @Override
    public String realmGet$city_name() {
        return city_name;
    }

    @Override
    public boolean realmGet$collect() {
        return collect;
    }

    @Override
    public String realmGet$cover() {
        return cover;
    }

    @Override
    public String realmGet$distance() {
        return distance;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$isNearbyLocation() {
        return isNearbyLocation;
    }

    @Override
    public String realmGet$key_tags() {
        return key_tags;
    }

    @Override
    public String realmGet$lat() {
        return lat;
    }

    @Override
    public String realmGet$lon() {
        return lon;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$parentTagget() {
        return parentTagget;
    }

    /**
     * equals goes through this getter rather than the field, so a managed Location compares its
     * stored key.
     */
    @Override
    public String realmGet$position_id() {
        return position_id;
    }

    @Override
    public String realmGet$private_lat() {
        return private_lat;
    }

    @Override
    public String realmGet$private_lon() {
        return private_lon;
    }

    @Override
    public String realmGet$private_name() {
        return private_name;
    }

    @Override
    public String realmGet$private_position_id() {
        return private_position_id;
    }

    @Override
    public String realmGet$province_code() {
        return province_code;
    }

    @Override
    public String realmGet$province_name() {
        return province_name;
    }

    @Override
    public String realmGet$source_id_user() {
        return source_id_user;
    }

    @Override
    public String realmGet$tel() {
        return tel;
    }

    @Override
    public String realmGet$userAvatar() {
        return userAvatar;
    }

    /**
     * Plain field write; on a managed instance the proxy override writes to the store instead,
     * which Realm permits only inside a write transaction.
     */
    @Override
    public void realmSet$address(String address) {
        this.address = address;
    }

    @Override
    public void realmSet$area_code(String area_code) {
        this.area_code = area_code;
    }

    @Override
    public void realmSet$area_name(String area_name) {
        this.area_name = area_name;
    }

    @Override
    public void realmSet$city_code(String city_code) {
        this.city_code = city_code;
    }

    @Override
    public void realmSet$city_name(String city_name) {
        this.city_name = city_name;
    }

    @Override
    public void realmSet$collect(boolean collect) {
        this.collect = collect;
    }

    @Override
    public void realmSet$cover(String cover) {
        this.cover = cover;
    }

    @Override
    public void realmSet$distance(String distance) {
        this.distance = distance;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$isNearbyLocation(boolean isNearbyLocation) {
        this.isNearbyLocation = isNearbyLocation;
    }

    @Override
    public void realmSet$key_tags(String key_tags) {
        this.key_tags = key_tags;
    }

    @Override
    public void realmSet$lat(String lat) {
        this.lat = lat;
    }

    @Override
    public void realmSet$lon(String lon) {
        this.lon = lon;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$parentTagget(String parentTagget) {
        this.parentTagget = parentTagget;
    }

    /**
     * Also called by the constructor to seed the empty key; after any change, equals compares
     * against the new value.
     */
    @Override
    public void realmSet$position_id(String position_id) {
        this.position_id = position_id;
    }

    @Override
    public void realmSet$private_lat(String private_lat) {
        this.private_lat = private_lat;
    }

    @Override
    public void realmSet$private_lon(String private_lon) {
        this.private_lon = private_lon;
    }

    @Override
    public void realmSet$private_name(String private_name) {
        this.private_name = private_name;
    }

    @Override
    public void realmSet$private_position_id(String private_position_id) {
        this.private_position_id = private_position_id;
    }

    @Override
    public void realmSet$province_code(String province_code) {
        this.province_code = province_code;
    }

    @Override
    public void realmSet$province_name(String province_name) {
        this.province_name = province_name;
    }

    @Override
    public void realmSet$source_id_user(String source_id_user) {
        this.source_id_user = source_id_user;
    }

    @Override
    public void realmSet$tel(String tel) {
        this.tel = tel;
    }

    @Override
    public void realmSet$userAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }
}
