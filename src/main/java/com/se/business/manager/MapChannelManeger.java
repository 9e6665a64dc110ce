/*
 * Holds, in one lazily created instance, the state for channel map styles: the style list fetched
 * through LKMapStyleQuery, the selected style, saved map centers for each channel and the shared
 * request parameters. Selecting a style with changeChannel at once applies its zoom limits,
 * default zoom and map effect to the LKMap controller and LKMapConstants. Saved centers are keyed
 * by channel id, and resetMapCenter restores one and then triggers a POI request.
 */
package com.se.business.manager;

import android.text.TextUtils;

import com.se.business.config.MapConfig;
import com.se.business.model.LKMapStyleDataBean;
import com.se.business.net.LKMapStyleQuery;
import ai.talbevan.data.util.AndroidIdUtil;
import com.se.semapsdk.LKMap;
import com.se.semapsdk.constants.LKMapConstants;
import com.se.semapsdk.maps.LKMapController;
import com.se.semapsdk.utils.LatLngZoom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <ul> 和频道图有关的管理类
 * <li> MapChannelManeger mapChannelManeger =  MapChannelManeger.getInstance();
 * <li> mapChannelManeger.doRequestMapAllStyle(); 请求所有的图样
 * <li> mapChannelManeger.getMapStyleBeans(); 获取所有的图样
 * <li> mapChannelManeger.changeChannel(); 切换频道
 * <li> mapChannelManeger.getSelectedMapStyleDataBean(); 当前选中的风格
 */
public class MapChannelManeger {
    private static MapChannelManeger mInstance;
    /**
     * Cached style list. It is refilled in place, so a list obtained earlier from getMapStyleBeans
     * still sees later fetches.
     */
    private final List<LKMapStyleDataBean> mMapStyleBeans = new ArrayList<>();
    private LKMapStyleDataBean mSelectedMapStyleDataBean;
    private LKMapStyleQuery mLkMapStyleQuery;
    private HashMap<String, String> map = null;
    /**缓存频道中心点*/
    private HashMap<String, LatLngZoom> mapCenter = new HashMap<>();
    /**缓存频道缩放级别*/
    private double curZoomLv = 0.0;
    public static synchronized final MapChannelManeger getInstance() {
        if (mInstance == null) {
            synchronized (MapChannelManeger.class) {
                if (mInstance == null) {
                    mInstance = new MapChannelManeger();
                }
            }
        }

        return mInstance;
    }

    private MapChannelManeger() {

    }

    /**
     * 请求返回所有图样
     */
    public void doRequestMapAllStyle(HashMap<String, String> map, final LKMapStyleQuery.Callback callback) {
        if (mLkMapStyleQuery == null) {
            mLkMapStyleQuery = new LKMapStyleQuery();
        }
        // The map argument is passed to the query as given and does not touch the shared parameter
        // field of the same name.
        mLkMapStyleQuery.request(map, new LKMapStyleQuery.Callback() {
            @Override
            public void success(List<LKMapStyleDataBean> lkMapStyleDataBeans) {
                // A null result keeps the previous cache but is still passed on to the callback as
                // null. A failure also leaves the cache untouched.
                if (lkMapStyleDataBeans != null) {
                    mMapStyleBeans.clear();
                    mMapStyleBeans.addAll(lkMapStyleDataBeans);
                }
                if (callback != null) {
                    callback.success(lkMapStyleDataBeans);
                }
            }

            @Override
            public void faild() {
                if (callback != null) {
                    callback.faild();
                }
            }
        });
    }

    public List<LKMapStyleDataBean> getMapStyleBeans() {
        return mMapStyleBeans;
    }

    public LKMapStyleDataBean getSelectedMapStyleDataBean() {
        return mSelectedMapStyleDataBean;
    }

    /**
     * 获取当前选中的频道 id
     */
    public String getSelectedStyleChannelId() {
        // Returns null when no style is selected and an empty string when the selected style has
        // no channel id, so callers can tell the two cases apart.
        if (mSelectedMapStyleDataBean == null) {
            return null;
        }
        return mSelectedMapStyleDataBean.channel_id == null ? "" : mSelectedMapStyleDataBean.channel_id;
    }

    /**
     * 切换频道
     */
    public void changeChannel(LKMapStyleDataBean mapStyleDataBean) {
        if (mapStyleDataBean == null) {
            return;
        }
        // This must be set before setMapLevel runs, because setMapLevel reads the selected style
        // from this field.
        mSelectedMapStyleDataBean = mapStyleDataBean;
        setMapLevel(); // 切换缩放级别
    }

    /**
     * 设置地图缩放级别
     */
    private void setMapLevel() {
        if (mSelectedMapStyleDataBean == null) {
            return;
        }
        if (mSelectedMapStyleDataBean.map_style == null) {
            return;
        }
        LKMapController lkMapController = LKMap.getInstance(LKMap.getApplicationContext()).getLKMapController();
        // Any NumberFormatException below ends the whole step, and zoom limits, DEFAULT_ZOOM and
        // MAP_EFFECT stay as they were. Float.valueOf throws it for a show level that is not a
        // number, such as "abc" or null.
        try {
            // 缩放级别
            float zoom = Float.valueOf(String.valueOf(mSelectedMapStyleDataBean.map_style.map_show_level));
            // A show level outside 0 to 22 falls back to the current DEFAULT_ZOOM, which this
            // method later overwrites with the chosen level.
            if (zoom < 0 || zoom > 22.0F) {
                zoom = LKMapConstants.DEFAULT_ZOOM;
            }
            // While curZoomLv is still 0, as on the first switch, the channel's show level is
            // used. After that the camera's current zoom is kept, so switching channel does not
            // reset the zoom.
            if (curZoomLv == 0.0){
                curZoomLv = zoom;
            } else if (lkMapController != null) {
                curZoomLv = lkMapController.getCameraPosition().zoom;
            }
            float maxZoom = Float.valueOf(mSelectedMapStyleDataBean.map_style.map_max_level);
            if (maxZoom < 0 || maxZoom > 22.0F) {
                maxZoom = 22.0F;
            }
            float minZoom = Float.valueOf(mSelectedMapStyleDataBean.map_style.map_min_level);
            // Any min level below 1, negative ones included, becomes 1; for example "0" gives 1.0.
            // A max level outside 0 to 22 has already become 22.
            if (minZoom < 0 || minZoom < 1.0F) {
                minZoom = 1.0F;
            }
            // 地图效果
            int theme = Integer.valueOf(mSelectedMapStyleDataBean.map_style.map_effect);

            // MapConfig values win only when they are positive. The value read into lat is a
            // default zoom that replaces curZoomLv; for example, a config value of 15 sets 15
            // whatever the camera shows.
            if (lkMapController != null) {
                int lat = MapConfig.getInstance().getDefaultZoom();
                int min = MapConfig.getInstance().getMinZoom();
                int max = MapConfig.getInstance().getMaxZoom();
                if(lat > 0){
                    curZoomLv = lat;
                }
                if(max > 0){
                    maxZoom = max;
                }
                if (min > 0){
                    minZoom = min;
                }
                lkMapController.setMinZoomPreference(minZoom);
                lkMapController.setMaxZoomPreference(maxZoom);
                // The zoom is clamped to the max only. For example, curZoomLv 18 with maxZoom 16
                // sets 16, while a value below minZoom is passed on as it is.
                lkMapController.setZoom(curZoomLv > maxZoom ? maxZoom : curZoomLv);
            }
            // These shared constants are written only after every parse has succeeded.
            // DEFAULT_ZOOM gets the range-checked show level, not the MapConfig or camera value,
            // and MAP_EFFECT is true only for an effect of 0.
            LKMapConstants.DEFAULT_ZOOM = zoom; // 默认级别
            LKMapConstants.MAP_EFFECT = theme == 0;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取公共的参数
     */
    public HashMap<String, String> getGlobalRequestParams() {
        // The map is built once and reused while it is non-empty, so dt holds the time of first
        // use rather than the time of each request. The live map is returned, so callers' changes
        // to it persist.
        if (map == null || map.size() == 0) {
            map = new HashMap<>();
            map.put("guid", AndroidIdUtil.getUniquePsuedoID());
            map.put("plt", "android");
            map.put("dt", String.valueOf(System.currentTimeMillis()));
            map.put("uid", LKMap.getInstance(LKMap.getApplicationContext()).getUID());
            map.put("ver", "4.6.4");
        }
        return map;
    }

    /**
     * 设置公共的参数
     */
    public void setGlobalRequestParams(HashMap<String, String> map) {
        // The previous map is cleared unless the same object is passed back, so holders of the old
        // reference see it emptied. Passing null makes the next get rebuild the defaults.
        if (this.map != null && this.map != map) {
            this.map.clear();
        }
        this.map = map;
    }


    /**
     * 频道切换  获取地图中心点
     */
    public LatLngZoom getMapCenterByChannel(LKMapStyleDataBean mapStyleDataBean) {
        // Returns null for a null style, an empty channel id or a channel with no saved center.
        if(mapCenter!= null
                && mapStyleDataBean != null
                && !TextUtils.isEmpty(mapStyleDataBean.channel_id)){
            return mapCenter.get(mapStyleDataBean.channel_id);
        }
        return null;
    }

    /**
     * 频道切换  设置地图中心点
     */
    public void resetMapCenter(LKMapStyleDataBean mapStyleDataBean) {
        LatLngZoom latLngZoom = getMapCenterByChannel(mapStyleDataBean);
        // Nothing happens when no center was saved. Otherwise the POI request is issued after the
        // center is set.
        if(latLngZoom != null){
            LKMap.getInstance(LKMap.getApplicationContext()).setCenter(latLngZoom);
            LKMap.getInstance(LKMap.getApplicationContext()).doPoiRequest();
        }
    }

    /**
     * 频道切换  保存地图中心点
     */
    public void saveMapCenterByChannel(String channelId, LatLngZoom latLngZoom) {
        if(mapCenter != null){
            // This keeps one entry per channel id, so a newly saved center replaces the previous
            // one. A null id is a valid HashMap key.
            if(mapCenter.containsKey(channelId)){
                mapCenter.remove(channelId);
            }
            mapCenter.put(channelId, latLngZoom);
        }
    }
}
