package com.zalsalin.gamecenter.widgets.indicator;

import android.os.Parcel;
import android.os.Parcelable;

/** Parcel creator of TabInfo. */
class TabInfoCreator implements Parcelable.Creator<TabInfo> {

	@Override
	public TabInfo createFromParcel(Parcel source) {
		return new TabInfo(source);
	}

	@Override
	public TabInfo[] newArray(int size) {
		return new TabInfo[size];
	}
}
