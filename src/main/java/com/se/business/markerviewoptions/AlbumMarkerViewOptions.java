package com.se.business.markerviewoptions;

import android.os.Parcel;

import com.se.business.markerview.AlbumMarkerView;
import com.se.business.model.AlbumMarkBean;
import com.se.semapsdk.annotations.BaseMarkerViewOptions;

/**
 * Builds AlbumMarkerView markers for album items, with the item's cluster count and position type.
 */
public class AlbumMarkerViewOptions extends BaseMarkerViewOptions<AlbumMarkerView, AlbumMarkerViewOptions> {

    private AlbumMarkBean.ItemsBean itemsBean;
    private int clusterNum;
    private int posType;

    public AlbumMarkerViewOptions clusterNum(int clusterNum) {
        this.clusterNum = clusterNum;
        return getThis();
    }

    public AlbumMarkerViewOptions itemsBean(AlbumMarkBean.ItemsBean itemsBean) {
        this.itemsBean = itemsBean;
        return getThis();
    }

    public AlbumMarkerViewOptions posType(int posType) {
        this.posType = posType;
        return getThis();
    }

    @Override
    public AlbumMarkerViewOptions getThis() {
        return this;
    }

    @Override
    public AlbumMarkerView getMarker() {
        return new AlbumMarkerView(this, itemsBean, clusterNum, posType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(getPosition(), flags);
        dest.writeFloat(getAlpha());
        dest.writeParcelable(itemsBean, flags);
        dest.writeInt(clusterNum);
        dest.writeInt(posType);
    }
}
