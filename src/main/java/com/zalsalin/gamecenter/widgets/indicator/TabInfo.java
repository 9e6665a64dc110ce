/*
 * Describes one tab: its title, a type string and the Fragment class to show, and creates and
 * caches that fragment on first request. Only title, type and selected travel through a Parcel, so
 * a TabInfo read back from one has no fragment class, and getFragment returns null for it.
 */
package com.zalsalin.gamecenter.widgets.indicator;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

public class TabInfo implements Parcelable{
	public static final Parcelable.Creator<TabInfo> CREATOR = new TabInfoCreator();

	/** 标签名 */
	private String title = null;
	
	private String type =  "";

	/** Fragment */
	private Fragment fragment = null;

	/** 标签是否被选中 */
	public boolean selected = false;

	/** Fragment的类 */
	public Class fragmentClass = null;

	
	/**
	 * @param tabId 标签id
	 * @param title 标签名称
	 */
	public TabInfo(int tabId, String title, String type,Class cls) {
		this.title = title;
		this.type = type;
		this.fragmentClass = cls;
	}

	/**
	 * Reads in the order writeToParcel writes: title, type, then selected as 1 or 0.
	 */
	public TabInfo(Parcel parcel) {
		title = parcel.readString();
		type = parcel.readString();
		selected = parcel.readInt() == 1;
	}

	/**
	 * 获取标签名称
	 * @return 标签名称
	 */
	public String getTitle() {
		return title;
	}
	
	/**
	 * 获取标签类型
	 * @return 标签类型
	 */
	public String getType() {
		return type;
	}


	/**
	 * 获取Fragment
	 * @return 标签的fragment.
	 */
	public Fragment getFragment() {
		if (fragment == null) {
			try {
				// Needs a public no-argument constructor. On any failure the stack trace is
				// printed, fragment stays null, and the next call tries again.
				fragment = (Fragment) fragmentClass.newInstance();
				if(!TextUtils.isEmpty(type)){
					Bundle args = new Bundle();
					// A non-empty type is handed to the fragment under the key tabinfo_type.
					args.putString("tabinfo_type", type);
					fragment.setArguments(args);
				}
				
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return fragment;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int oldTab) {
		parcel.writeString(title);
		parcel.writeString(type);
		parcel.writeInt(selected?1:0);
	}

	
}
