/*
 * Carries per-marker display flags, a list of resource id strings, a location marker number and
 * the search-result point data, all fixed at construction by PicMarkerViewOptions.getMarker and
 * exposed through plain getters.
 */
package com.se.semapsdk.annotations;

import com.se.semapsdk.http.PoiEntity;

import java.util.List;

@SuppressWarnings({"unchecked"})
public class PicMarkerView extends MarkerView {
	private boolean isSkew;
	private boolean isOrange;
	private boolean isYellowBorder;
	private List<String> resIds;
	private int locationMarker;//位置标记
	private PoiEntity.DataBean.DataListBean poiData;//搜索 列表  标注点 对应的数据
	public PicMarkerView(BaseMarkerViewOptions baseMarkerViewOptions,boolean isSkew ,List<String> resIds, int locationMarker, PoiEntity.DataBean.DataListBean poiData,boolean isOrange,boolean isYellowBorder) {
		super(baseMarkerViewOptions);
		this.isSkew = isSkew;
		this.resIds = resIds;
		this.locationMarker = locationMarker;
		this.poiData = poiData;
		this.isOrange = isOrange;
		this.isYellowBorder = isYellowBorder;
	}

	public boolean isSkew() {
		return isSkew;
	}

	public boolean isOrange() {
		return isOrange;
	}

	public boolean isYellowBorder() {
		return isYellowBorder;
	}

	// Returns the same list object the options held, so changes made to it are visible through
	// both.
	public List<String> getFlagRes() {
		return resIds;
	}
	public int getLocationMarker() {
		return locationMarker;
	}

	public PoiEntity.DataBean.DataListBean getPoiData() {
		return poiData;
	}
}
