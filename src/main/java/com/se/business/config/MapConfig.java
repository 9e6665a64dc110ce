/*
 * Holds the map settings read from the bundled asset lk_map_config.json in one process-wide
 * instance. The asset is parsed once into a MapConfigParentBean. initConfig then selects one
 * MapConfigBean from its list, either the entry whose map_id matches a requested id or the first
 * entry, and copies its fields into this object for the getters. Until an initConfig call finds an
 * entry, the getters return field defaults (false, 0, null). A call that finds no entry leaves the
 * earlier values in place.
 */
package com.se.business.config;

import com.se.LKMapSDKApp;
import com.se.business.model.MapConfigBean;
import com.se.business.model.MapConfigParentBean;
import com.se.business.utils.AssetsUtils;
import com.se.business.utils.GsonUtil;
import com.se.core.utils.TextUtils;

public class MapConfig {
    /**
     * 地图最大显示的marker数量
     */
    public static final int MAX_MARKER_SHOW_COUNT = 20;

    /**
     * Created lazily by getInstance with double-checked locking on the class.
     */
    private static MapConfig mapConfig;

    private static final String MAP_CONFIG_FILE_NAME = "lk_map_config.json";

    private String osKey;

    private String mapID;

    private boolean isLuokungMap;

    private boolean isGTMap;

    private boolean isPoiContent;

    /**
     * 是否做Marker动画
     */
    private boolean isUseEffect;
    /**
     * 是否使用Marker互斥规则
     */
    private boolean isYieldMarker;
    /**
     * 是否使用Text互斥规则
     */
    private boolean isYieldText;

    private MapConfigParentBean mMapConfigParentBean;

    private MapConfigBean mMapConfigBean;

    private String mSelectedMapConfigId;
    /**
     * 对角线长度（等于地图边长的根号2倍）
     */
    public static final float DIAGONAL = 1.4142f;
    private boolean allGesturesEnabled;
    private boolean scrollGesturesEnabled;
    private boolean zoomGesturesEnabled;
    private boolean zoomControlsEnabled;
    private boolean doubleTapGesturesEnabled;
    private boolean locationEnabled;
    private boolean redPacketEnabled;
    private String mapStyle;

    private int tilt;
    private int defaultZoom;
    private int minZoom;
    private int maxZoom;


    public static final MapConfig getInstance() {
        if (mapConfig == null) {
            synchronized (MapConfig.class) {
                if (mapConfig == null) {
                    mapConfig = new MapConfig();
                }
            }
        }
        return mapConfig;
    }

    /**
     * With no id, this reuses the cached entry; otherwise it uses the previously selected id, or
     * the first entry if none was selected.
     */
    public void initConfig() {
        initConfig(null);
    }

    public void initConfig(String mapId) {
        // If the asset is unreadable or no entry matches, the method returns early and every field
        // keeps its value from the last successful call.
        if (getMapConfigBean(mapId) == null) {
            return;
        }
        // The no-argument getter returns the bean the call above just cached, so every line below
        // reads the same entry.
        this.osKey = getMapConfigBean().os_key;
        this.mapID = getMapConfigBean().map_id;
        this.isUseEffect = getMapConfigBean().is_use_effect;
        this.allGesturesEnabled = getMapConfigBean().all_gestures_enabled;
        this.scrollGesturesEnabled = getMapConfigBean().scroll_gestures_enabled;
        this.zoomGesturesEnabled = getMapConfigBean().zoom_gestures_enabled;
        this.zoomControlsEnabled = getMapConfigBean().zoom_controls_enabled;
        this.doubleTapGesturesEnabled = getMapConfigBean().double_tap_gestures_enabled;
        this.locationEnabled = getMapConfigBean().location_enabled;
        this.redPacketEnabled = getMapConfigBean().red_packet_enabled;
        this.isPoiContent = getMapConfigBean().is_poi_content;
        this.isYieldMarker = getMapConfigBean().is_yield_marker;
        this.isYieldText = getMapConfigBean().is_yield_text;
        this.mapStyle = getMapConfigBean().map_style;
        this.tilt = getMapConfigBean().tilt;
        this.defaultZoom = getMapConfigBean().default_zoom;
        this.minZoom = getMapConfigBean().min_zoom;
        this.maxZoom = getMapConfigBean().max_zoom;
        // These flags follow mapID exactly: a null id, or the same word in different letter case,
        // gives false.
        this.isLuokungMap = (this.mapID != null ? this.mapID.equals("luokung") : false);
        this.isGTMap = (this.mapID != null ? this.mapID.equals("gaotie") : false);
    }

    /**
     * Unlike initConfig(null), an empty id here does nothing instead of falling back to the cached
     * or first entry.
     */
    public void initMapConfigById(String mapId) {
        if (TextUtils.isEmpty(mapId)) {
            return;
        }
        initConfig(mapId);
    }

    private MapConfigBean getMapConfigBean() {
        return getMapConfigBean(null);
    }

    /**
     * Worked example with entries whose map_id is a and b: the first initConfig(null) picks a,
     * initMapConfigById("b") picks b, and a later initConfig() returns the cached b. An id with no
     * match returns null but is still stored in mSelectedMapConfigId.
     */
    private MapConfigBean getMapConfigBean(String mapId) {
        MapConfigParentBean mapConfigParentBean = getMapConfigParentBean();
        if (mapConfigParentBean == null) {
            return null;
        }
        if (mapConfigParentBean.data != null && !mapConfigParentBean.data.isEmpty()) {
            // The cached entry is returned only when no id is passed.
            if (TextUtils.isEmpty(mapId) && mMapConfigBean != null) {
                return mMapConfigBean;
            }
            if (!TextUtils.isEmpty(mapId)) {
                mSelectedMapConfigId = mapId;
            }
            if (TextUtils.isEmpty(mSelectedMapConfigId)) {
                mMapConfigBean = mapConfigParentBean.data.get(0);
                return mMapConfigBean;
            }
            // Null entries and entries with an empty map_id are skipped, and the first match wins.
            for (MapConfigBean mapConfigBean : mapConfigParentBean.data) {
                if (mapConfigBean != null && !TextUtils.isEmpty(mapConfigBean.map_id) && mapConfigBean.map_id.equals(mSelectedMapConfigId)) {
                    mMapConfigBean = mapConfigBean;
                    return mapConfigBean;
                }
            }
        }
        return null;
    }

    private MapConfigParentBean getMapConfigParentBean() {
        // A null parse result is not remembered, so the asset is read and parsed again on the next
        // call.
        return mMapConfigParentBean == null ? mMapConfigParentBean = parserConfig() : mMapConfigParentBean;
    }

    private static MapConfigParentBean parserConfig() {
        // The asset is read through the application context from LKMapSDKApp, so that context must
        // be available before the first selection.
        String assetsString = AssetsUtils.getAssetsString(LKMapSDKApp.getContext(), MAP_CONFIG_FILE_NAME);
        if (TextUtils.isEmpty(assetsString)) {
            return null;
        }
        return GsonUtil.GsonToBean(assetsString, MapConfigParentBean.class);
    }

    /**
     * 是否为luokung地图
     */
    public boolean isLuokungMap() {
        return isLuokungMap;
    }

    public boolean isGTMap() {
        return isGTMap;
    }

    /**
     * 获取地图ID
     */
    public String getMapID() {
        return mapID;
    }

    public boolean isPoiContent() {
        return isPoiContent;
    }

    /**
     * 是否启用Marker互斥规则
     */
    public boolean isYieldMarker() {
        return isYieldMarker;
    }

    /**
     * 是否启用Text互斥规则
     */
    public boolean isYieldText() {
        return isYieldText;
    }

    /**
     * 获取地图Key
     */
    public String getOsKey() {
        return osKey;
    }

    /**
     * 是否开启Marker动画
     */
    public boolean isUseEffect() {
        return isUseEffect;
    }

    public boolean isAllGesturesEnabled() {
        return allGesturesEnabled;
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGesturesEnabled;
    }

    public boolean isZoomGesturesEnabled() {
        return zoomGesturesEnabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public boolean isDoubleTapGesturesEnabled() {
        return doubleTapGesturesEnabled;
    }

    public boolean isLocationEnabled() {
        return locationEnabled;
    }

    public boolean isRedPacketEnabled() {
        return redPacketEnabled;
    }

    public String getMapStyle() {
        return mapStyle;
    }

    public int getTilt() {
        return tilt;
    }

    public int getDefaultZoom() {
        return defaultZoom;
    }

    public int getMinZoom() {
        return minZoom;
    }

    public int getMaxZoom() {
        return maxZoom;
    }

}
