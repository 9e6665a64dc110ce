package com.zalsalin.gamecenter.widgets;

import android.os.Parcel;
import android.os.Parcelable;

/** Parcel creator of VProgressButton's saved state. */
class SavedStateCreator implements Parcelable.Creator<VProgressButton.SavedState> {

	@Override
	public VProgressButton.SavedState createFromParcel(Parcel source) {
		return new VProgressButton.SavedState(source);
	}

	@Override
	public VProgressButton.SavedState[] newArray(int size) {
		return new VProgressButton.SavedState[size];
	}
}
