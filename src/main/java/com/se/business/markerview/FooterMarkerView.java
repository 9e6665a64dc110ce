package com.se.business.markerview;

import com.se.business.model.FootMarkBean;
import com.se.semapsdk.annotations.BaseMarkerViewOptions;
import com.se.semapsdk.annotations.MarkerView;

/**
 * Footprint marker that keeps the item and cluster count it was built with.
 */
public class FooterMarkerView extends MarkerView {

    private FootMarkBean.ItemsBean itemsBean;
    private int clusterNum;

    public FooterMarkerView(BaseMarkerViewOptions baseMarkerViewOptions, FootMarkBean.ItemsBean itemsBean, int clusterNum) {
        super(baseMarkerViewOptions);
        this.itemsBean = itemsBean;
        this.clusterNum = clusterNum;
    }

    public FootMarkBean.ItemsBean getItemsBean() {
        return itemsBean;
    }

    public int getClusterNum() {
        return clusterNum;
    }
}
