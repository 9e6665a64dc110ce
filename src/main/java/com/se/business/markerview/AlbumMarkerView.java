/*
 * Map marker view that stores an album items bean, an int clusterNum and an int posType next to
 * the options handed to the base MarkerView. All three are set once in the constructor, and the
 * class only exposes them through getters.
 */
package com.se.business.markerview;

import com.se.business.model.AlbumMarkBean;
import com.se.semapsdk.annotations.BaseMarkerViewOptions;
import com.se.semapsdk.annotations.MarkerView;

public class AlbumMarkerView extends MarkerView {

    private AlbumMarkBean.ItemsBean itemsBean;
    private int clusterNum;
    private int posType;

    public AlbumMarkerView(BaseMarkerViewOptions baseMarkerViewOptions, AlbumMarkBean.ItemsBean itemsBean,int clusterNum,int posType) {
        super(baseMarkerViewOptions);
        this.itemsBean = itemsBean;
        this.clusterNum = clusterNum;
        this.posType = posType;
    }

    public AlbumMarkBean.ItemsBean getItemsBean() {
        return itemsBean;
    }

    public int getClusterNum() {
        return clusterNum;
    }

    public int getPosType() {
        return posType;
    }
}
