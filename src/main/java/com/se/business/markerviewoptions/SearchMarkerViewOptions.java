/*
 * Collects the settings for a SearchMarkerView and makes them Parcelable. Base marker fields and
 * six search-specific values are gathered through chained setters, and getMarker turns them into a
 * view. Serialization is positional: writeToParcel emits base fields, then an icon flag with
 * optional icon data, then the extra fields, and the Parcel constructor must consume them in the
 * identical sequence.
 */
package com.se.business.markerviewoptions;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.se.business.markerview.SearchMarkerView;
import com.se.business.model.PoiResponseBean;
import com.se.semapsdk.annotations.BaseMarkerViewOptions;
import com.se.semapsdk.annotations.Icon;
import com.se.semapsdk.annotations.IconFactory;
import com.se.semapsdk.geometry.LatLng;

import java.util.List;

public class SearchMarkerViewOptions extends
        BaseMarkerViewOptions<SearchMarkerView, SearchMarkerViewOptions> {
    private boolean isSkew;
    private boolean isOrange;
    private boolean isYellowBorder;
    private int locationMarker;
    private PoiResponseBean.DataBean.DataListBean poiData;
    private List<PoiResponseBean.DataBean.DataListBean> resIds;

    public SearchMarkerViewOptions() {
    }

    /**
     * Restores options by feeding each read value into its setter. Because Parcel data carries no
     * field names, any change to this sequence must be mirrored in writeToParcel, or every later
     * value is misread.
     */
    protected SearchMarkerViewOptions(Parcel in) {
        position(in.<LatLng>readParcelable(LatLng.class.getClassLoader()));
        snippet(in.readString());
        title(in.readString());
        flat(in.readByte() != 0);
        // The arguments are evaluated left to right: the first readFloat gives the U anchor and
        // the second the V anchor, matching the write side.
        anchor(in.readFloat(), in.readFloat());
        infoWindowAnchor(in.readFloat(), in.readFloat());
        rotation(in.readFloat());
        visible(in.readByte() != 0);
        alpha(in.readFloat());
        // The icon id and bitmap are read only when the flag byte is non-zero; otherwise no icon
        // is set on the options.
        if (in.readByte() != 0) {
            icon(IconFactory.recreate(in.readString(), in.<Bitmap>readParcelable(Bitmap.class.getClassLoader())));
        }
        skew(in.readByte() != 0);
        orange(in.readByte() != 0);
        yellowBorder(in.readByte() != 0);
        // createTypedArrayList returns null when a null list was written, so resIds can come back
        // null.
        resIds(in.createTypedArrayList(PoiResponseBean.DataBean.DataListBean.CREATOR));
        locationMarker(in.readInt());
        poiData(in.<PoiResponseBean.DataBean.DataListBean>readParcelable(PoiResponseBean.DataBean.DataListBean.class.getClassLoader()));
    }

    public static final Parcelable.Creator<SearchMarkerViewOptions> CREATOR = new Parcelable.Creator<SearchMarkerViewOptions>() {
        @Override
        public SearchMarkerViewOptions createFromParcel(Parcel in) {
            return new SearchMarkerViewOptions(in);
        }

        @Override
        public SearchMarkerViewOptions[] newArray(int size) {
            return new SearchMarkerViewOptions[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(getPosition(), flags);
        dest.writeString(getSnippet());
        dest.writeString(getTitle());
        dest.writeByte(isFlat() ? (byte) 1 : 0);
        dest.writeFloat(getAnchorU());
        dest.writeFloat(getAnchorV());
        dest.writeFloat(getInfoWindowAnchorU());
        dest.writeFloat(getInfoWindowAnchorV());
        dest.writeFloat(getRotation());
        dest.writeByte(isVisible() ? (byte) 1 : 0);
        dest.writeFloat(getAlpha());
        // Writing a flag byte first lets a missing icon be encoded without an id or a bitmap,
        // which keeps the reader's position correct.
        Icon icon = getIcon();
        dest.writeByte(icon != null ? (byte) 1 : 0);
        if (icon != null) {
            dest.writeString(getIcon().getId());
            dest.writeParcelable(getIcon().getBitmap(), flags);
        }
        dest.writeByte(isSkew ? (byte) 1 : 0);
        dest.writeByte(isOrange ? (byte) 1 : 0);
        dest.writeByte(isYellowBorder ? (byte) 1 : 0);
        // writeTypedList also accepts a null list and records it as absent for the reader.
        dest.writeTypedList(resIds);
        dest.writeInt(locationMarker);
        dest.writeParcelable(poiData,flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public SearchMarkerViewOptions getThis() {
        return this;
    }

    @Override
    public SearchMarkerView getMarker() {
        // A new SearchMarkerView is created on each call from the current field values plus this
        // options object; note that the two colour flags are passed last.
        return new SearchMarkerView(this, isSkew, resIds,locationMarker,poiData,isOrange,isYellowBorder);
    }

    /**
     * The extra setters only assign a field and return getThis, which lets them chain with the
     * base-class setters.
     */
    public SearchMarkerViewOptions skew(boolean skew) {
        this.isSkew = skew;
        return getThis();
    }

    public SearchMarkerViewOptions orange(boolean orange) {
        this.isOrange = orange;
        return getThis();
    }

    public SearchMarkerViewOptions yellowBorder(boolean yellowBorder){
        this.isYellowBorder = yellowBorder;
        return getThis();
    }

    public SearchMarkerViewOptions locationMarker(int locationMarker){
        this.locationMarker = locationMarker;
        return getThis();
    }

    public SearchMarkerViewOptions resIds(List<PoiResponseBean.DataBean.DataListBean> resIds) {
        this.resIds = resIds;
        return getThis();
    }

    public SearchMarkerViewOptions poiData(PoiResponseBean.DataBean.DataListBean poiData) {
        this.poiData = poiData;
        return getThis();
    }
}
