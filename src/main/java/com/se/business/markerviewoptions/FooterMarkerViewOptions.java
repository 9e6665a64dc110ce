package com.se.business.markerviewoptions;

import android.os.Parcel;

import com.se.business.markerview.FooterMarkerView;
import com.se.business.model.FootMarkBean;
import com.se.semapsdk.annotations.BaseMarkerViewOptions;

/**
 * Builds FooterMarkerView markers for footprint items. The item is not written to a Parcel.
 */
public class FooterMarkerViewOptions extends BaseMarkerViewOptions<FooterMarkerView, FooterMarkerViewOptions> {

    private FootMarkBean.ItemsBean itemsBean;
    private int clusterNum;

    public FooterMarkerViewOptions clusterNum(int clusterNum) {
        this.clusterNum = clusterNum;
        return getThis();
    }

    public FooterMarkerViewOptions itemsBean(FootMarkBean.ItemsBean itemsBean) {
        this.itemsBean = itemsBean;
        return getThis();
    }

    @Override
    public FooterMarkerViewOptions getThis() {
        return this;
    }

    @Override
    public FooterMarkerView getMarker() {
        return new FooterMarkerView(this, itemsBean, clusterNum);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(getPosition(), flags);
        dest.writeFloat(getAlpha());
        dest.writeFloat(getRotation());
        dest.writeByte(isVisible() ? (byte) 1 : 0);
        dest.writeInt(clusterNum);
    }
}
