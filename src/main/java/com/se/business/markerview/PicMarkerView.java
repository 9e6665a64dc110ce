package com.se.business.markerview;

import com.se.business.model.PoiResponseBean;
import com.se.semapsdk.annotations.BaseMarkerViewOptions;
import com.se.semapsdk.annotations.MarkerView;

import java.util.List;

/**
 * POI marker built by PicMarkerViewOptions: the POI it shows and the group of POIs it stands for.
 */
public class PicMarkerView extends MarkerView {
    private boolean isSkew;
    private boolean isOrange;
    private boolean isYellowBorder;
    private List<PoiResponseBean.DataBean.DataListBean> resIds;
    private int locationMarker;
    private PoiResponseBean.DataBean.DataListBean poiData;

    public PicMarkerView(BaseMarkerViewOptions baseMarkerViewOptions, boolean isSkew,
                         List<PoiResponseBean.DataBean.DataListBean> resIds, int locationMarker,
                         PoiResponseBean.DataBean.DataListBean poiData, boolean isOrange, boolean isYellowBorder) {
        super(baseMarkerViewOptions);
        this.isSkew = isSkew;
        this.resIds = resIds;
        this.locationMarker = locationMarker;
        this.poiData = poiData;
        this.isOrange = isOrange;
        this.isYellowBorder = isYellowBorder;
    }

    public List<PoiResponseBean.DataBean.DataListBean> getFlagRes() {
        return resIds;
    }

    public PoiResponseBean.DataBean.DataListBean getPoiData() {
        return poiData;
    }
}
