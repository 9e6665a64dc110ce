/*
 * Collects settings for a PicMarkerView through chained setters that each store a value and return
 * the same object, then builds the marker in getMarker from the values held at that moment. It
 * also implements Parcelable, writing the base marker fields, an optional icon and its own extra
 * fields in a fixed sequence, and rebuilding an instance from a Parcel through CREATOR.
 */
package com.se.semapsdk.annotations;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.se.semapsdk.geometry.LatLng;
import com.se.semapsdk.http.PoiEntity;

import java.util.ArrayList;

@SuppressWarnings({"WeakerAccess", "unused"})
public class PicMarkerViewOptions extends BaseMarkerViewOptions<PicMarkerView,PicMarkerViewOptions> {

	private boolean isSkew;
	private boolean isOrange;
	private boolean isYellowBorder;
	private ArrayList<String> resIds;
	private int locationMarker;
    private PoiEntity.DataBean.DataListBean poiData;


	/**
	 * Instantiates a new marker view options object
	 */
	public PicMarkerViewOptions() {

	}

	// The base marker fields are read in the same order writeToParcel writes them and passed
	// through the public setters; a change to the order on one side must be made on the other too.
	protected PicMarkerViewOptions(Parcel in) {
		position((LatLng) in.readParcelable(LatLng.class.getClassLoader()));
		snippet(in.readString());
		title(in.readString());
		flat(in.readByte() != 0);
		anchor(in.readFloat(),in.readFloat());
		infoWindowAnchor(in.readFloat(),in.readFloat());
		rotation(in.readFloat());
		visible(in.readByte() != 0);
		alpha(in.readFloat());

		// A presence byte comes before the icon, so the id string and bitmap are read only when
		// the writer had an icon; otherwise the icon stays unset.
		boolean hasIcon = in.readByte() != 0;
		if (hasIcon) {
			icon(IconFactory.recreate(in.readString(), (Bitmap) in.readParcelable(Bitmap.class.getClassLoader())));
		}

		skew(in.readInt() != 0);
		orange(in.readInt() != 0);
		yellowBorder(in.readInt() != 0);
		resIds(in.createStringArrayList());
		locationMarker(in.readInt());
		poiData((PoiEntity.DataBean.DataListBean) in.readParcelable(PoiEntity.DataBean.DataListBean.class.getClassLoader()));
	}

	// Used by Android to rebuild options from a Parcel; newArray only allocates an empty array of
	// the requested size.
	public static final Parcelable.Creator<PicMarkerViewOptions> CREATOR = new Parcelable.Creator<PicMarkerViewOptions>() {
		@Override
		public PicMarkerViewOptions createFromParcel(Parcel in) {
			return new PicMarkerViewOptions(in);
		}

		@Override
		public PicMarkerViewOptions[] newArray(int size) {
			return new PicMarkerViewOptions[size];
		}
	};


	@Override
	public PicMarkerViewOptions getThis() {
		return this;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeParcelable(getPosition(), flags);
		out.writeString(getSnippet());
		out.writeString(getTitle());
		out.writeByte((byte) (isFlat() ? 1 : 0));
		out.writeFloat(getAnchorU());
		out.writeFloat(getAnchorV());
		out.writeFloat(getInfoWindowAnchorU());
		out.writeFloat(getInfoWindowAnchorV());
		out.writeFloat(getRotation());
		out.writeByte((byte) (isVisible() ? 1 : 0));
		out.writeFloat(getAlpha());

		Icon icon = getIcon();

		// This flag byte tells the reader whether an id and bitmap follow.
		out.writeByte((byte) (icon != null ? 1 : 0));
		if (icon != null) {
			out.writeString(getIcon().getId());
			out.writeParcelable(getIcon().getBitmap(), flags);
		}

		out.writeByte((byte) (isSkew ? 1 : 0));//skew
		out.writeByte((byte) (isOrange ? 1 : 0));//orange
		out.writeByte((byte) (isYellowBorder ? 1 : 0));//yellowBorder
		out.writeStringList(resIds);
		out.writeInt(locationMarker);
		out.writeParcelable(poiData, flags);
	}

	 @Override
	 public PicMarkerView getMarker() {
	  // The marker receives the current values, including the resIds list object itself, so
	  // setters called afterwards do not change markers already built.
	  return new PicMarkerView(this,isSkew,resIds,locationMarker,poiData,isOrange,isYellowBorder);
	 }

	public PicMarkerViewOptions skew(boolean isSkew){
		this.isSkew = isSkew;
		return getThis();
	}
	public PicMarkerViewOptions orange(boolean isOrange){
		this.isOrange = isOrange;
		return getThis();
	}
	public PicMarkerViewOptions yellowBorder(boolean isYellowBorder){
		this.isYellowBorder = isYellowBorder;
		return getThis();
	}

	public PicMarkerViewOptions locationMarker(int position) {
		this.locationMarker = position;
		return getThis();
	}
	public PicMarkerViewOptions resIds(ArrayList<String> resIds) {
		this.resIds = resIds;
		return getThis();
	}

	public PicMarkerViewOptions poiData(PoiEntity.DataBean.DataListBean data) {
		this.poiData = data;
		return getThis();
	}

}
