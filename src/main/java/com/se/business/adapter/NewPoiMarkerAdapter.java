/*
 * Supplies the marker views a map controller draws for POI markers and turns marker taps into
 * controller calls. getView picks a view holder from MarkerStyleManager by the POI's UI type,
 * binds the marker into it, and attaches a touch listener whose callback stores the touched marker
 * and a click status in this adapter. The later no-argument onSelect reads that stored pair and
 * passes the POI data to the matching controller setter. It drops a repeat tap on the same target
 * within 1000 ms. The touch callback therefore has to run before onSelect for a tap to have any
 * effect.
 */
package com.se.business.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.se.business.listener.MarkerOnTouchListener;
import com.se.business.manager.MarkerStyleManager;
import com.se.business.markerview.PicMarkerView;
import com.se.business.model.PoiResponseBean;
import com.se.business.viewholder.BaseMarkerViewHolder;
import com.se.semapsdk.maps.LKMapController;
import com.se.semapsdk.utils.PoiUtils;

import java.util.List;

public class NewPoiMarkerAdapter extends LKMapController.MarkerViewAdapter<PicMarkerView> {
    /**
     * Camera zoom, read at construction and refreshed in getView only for UI type 5000.
     */
    private double zoom;
    private LKMapController lKMapController;
    private MarkerStyleManager mMarkerStyleManager;
    private PicMarkerView markerView;
    /**
     * Pending click kind written by the touch callback; 0 means nothing is pending, and 1 to 7
     * each select one branch in onSelect().
     */
    private int clickStatus = 0;
    /**
     * Time in milliseconds of the last onSelect() call or the last handled click; the next call
     * measures its gap from this value.
     */
    private long firstTime;
    /**
     * Target id of the last handled click, compared with each new target to drop quick repeats.
     */
    private String clickId = "";

    /**
     * Registers itself with the controller. getView reads the current camera zoom again for the
     * 5000 check.
     */
    public NewPoiMarkerAdapter(Context context, LKMapController lKMapController) {
        super(context);
        this.lKMapController = lKMapController;
        this.lKMapController.setMarkerViewAdapter(this);
        zoom = lKMapController.getCameraPosition().zoom;
        mMarkerStyleManager = new MarkerStyleManager();
    }

    @Override
    public View getView(PicMarkerView marker, View convertView, ViewGroup parent) {
        PoiResponseBean.DataBean.DataListBean poi = marker.getPoiData();
        poi.setDisplayed(true);
        // The content type is rewritten before getUiType runs, so a POI with view type 1 is styled
        // as content type 30.
        if (PoiUtils.viewType(poi) == 1) {
            poi.setContent_type(30);
        }
        int uiType = mMarkerStyleManager.getUiType(poi);
        BaseMarkerViewHolder markerViewHolder = mMarkerStyleManager.getViewHolder(uiType);
        // When no holder exists for this UI type, the marker gets no view.
        if (markerViewHolder == null) {
            return null;
        }
        // The listener is replaced on every bind and only records the marker and status; onTouch
        // returns false, so the touch event is not consumed here.
        markerViewHolder.setOnTouchListener(new MarkerOnTouchListener() {
            @Override
            public void onTouchPicMarkerView(PicMarkerView markerView, int clickStatus) {
                NewPoiMarkerAdapter.this.markerView = markerView;
                NewPoiMarkerAdapter.this.clickStatus = clickStatus;
            }

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return false;
            }
        });
        // For UI type 5000 the zoom is reread on each bind, and below 15 no view is produced; for
        // example, zoom 14.5 returns null and 15.0 binds.
        if (uiType == 5000) {
            zoom = lKMapController.getCameraPosition().zoom;
            if (zoom < 15) {
                return null;
            }
        }
        markerViewHolder.bindDataToViewHolder(parent, marker, poi);
        View view = markerViewHolder.getConvertView();
        return view;
    }

    @Override
    public boolean onSelect(PicMarkerView marker, View convertView, boolean reselectedMarker) {
        // Selection always reports handled and draws the marker view on a hardware layer.
        convertView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        return true;
    }

    @Override
    public boolean onSelect() {
        // A click is accepted when at least 1000 ms have passed since firstTime or when its target
        // id differs from clickId. For example, after target A is handled at 0 ms, A again at 600
        // ms is dropped, while B at 600 ms is handled.
        long secondTime = System.currentTimeMillis();
        long clickTime = secondTime - firstTime;
        if (markerView != null) {
            if (clickStatus == 1) {
                //多个展示view被点击
                List<PoiResponseBean.DataBean.DataListBean> pois = markerView.getFlagRes();
                // Only the first POI's id identifies a multi-POI target, so two groups with the
                // same first id count as one target.
                if (lKMapController != null && pois != null && pois.size() > 0) {
                    String id = pois.get(0).getMid();
                    if (((clickTime < 1000) && !clickId.equals(id)) || (clickTime >= 1000)) {
                        lKMapController.setPoiList(pois);
                        resetClickStatus(id, secondTime);
                        return true;
                    }
                }
            } else if (clickStatus == 2) {
                //用户生成内容被点击
                PoiResponseBean.DataBean.DataListBean poi = markerView.getPoiData();
                if (lKMapController != null && poi != null) {
                    String id = poi.getMid();
                    if (((clickTime < 1000) && !clickId.equals(id)) || (clickTime >= 1000)) {
                        int type = poi.getContent_type();
                        if (type == 101) {
                            //轨迹
                            lKMapController.setPoiTrackData(poi);
                        } else if (type == 102) {
                            //相册
                            lKMapController.setPoiAlbumData(poi);
                        } else if (type == 10004) {
                            //活动
                            lKMapController.setActiveData(poi);
                        } else {
                            //其他类型
                            lKMapController.setPoi(poi);
                        }
                        resetClickStatus(id, secondTime);
                        return true;
                    }
                }
            } else if (clickStatus == 3) {
                //POI被点击 详情
                PoiResponseBean.DataBean.DataListBean poi = markerView.getPoiData();
                if (lKMapController != null && poi != null) {
                    String id = poi.getMid();
                    if (((clickTime < 1000) && !clickId.equals(id)) || (clickTime >= 1000)) {
                        lKMapController.setPoi(poi);
                        resetClickStatus(id, secondTime);
                        return true;
                    }
                }
            } else if (clickStatus == 4) {
                //红包被点击
                PoiResponseBean.DataBean.DataListBean poi = markerView.getPoiData();
                if (lKMapController != null && poi != null) {
                    String id = poi.getMid();
                    if (((clickTime < 1000) && !clickId.equals(id)) || (clickTime >= 1000)) {
                        lKMapController.setRedPacketData(poi);
                        resetClickStatus(id, secondTime);
                        return true;
                    }
                }
            } else if (clickStatus == 5) {
                //用户位置被点击 详情
                PoiResponseBean.DataBean.DataListBean poi = markerView.getPoiData();
                if (lKMapController != null && poi != null) {
                    String id = poi.getMid();
                    if (((clickTime < 1000) && !clickId.equals(id)) || (clickTime >= 1000)) {
                        lKMapController.setUserLocationData(poi);
                        resetClickStatus(id, secondTime);
                        return true;
                    }
                }
            } else if (clickStatus == 6) {
                //搜索位置被点击
                PoiResponseBean.DataBean.DataListBean poi = markerView.getPoiData();
                if (lKMapController != null && poi != null) {
                    String id = poi.getMid();
                    if (((clickTime < 1000) && !clickId.equals(id)) || (clickTime >= 1000)) {
                        lKMapController.setSearchLocationData(poi);
                        resetClickStatus(id, secondTime);
                        return true;
                    }
                }
            } else if (clickStatus == 7) {
                //默认活动被点击
                if (lKMapController != null) {
                    // A fixed id lets the repeat check treat every default-activity click as the
                    // same target.
                    String id = "default_active";
                    if (((clickTime < 1000) && !clickId.equals(id)) || (clickTime >= 1000)) {
                        lKMapController.setActiveDefaultData();
                        resetClickStatus(id, secondTime);
                        return true;
                    }
                }
            }
            // Reached for an unknown status, missing data or a dropped click; the pending pair is
            // cleared so a stale touch is not reused by the next call.
            markerView = null;
            clickStatus = 0;
        }
        // firstTime also moves forward for a dropped click or when nothing is pending, so rapid
        // repeats keep extending the window. For example, A handled at 0 ms, A dropped at 600 ms,
        // then A at 1400 ms is only 800 ms later and is dropped too.
        firstTime = secondTime;
        return false;
    }

    //记录本次点击的目标和时间，1秒内重复点击同一目标将被忽略
    private void resetClickStatus(String id, long secondTime) {
        // Clearing the pending pair means a later onSelect without a new touch falls through and
        // returns false.
        markerView = null;
        clickStatus = 0;
        this.clickId = id;
        this.firstTime = secondTime;
    }


    @Override
    public void onDeselect(PicMarkerView marker, View convertView) {
        // Deselecting sets the same hardware layer, so the layer type stays the same in both
        // states.
        convertView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

}
