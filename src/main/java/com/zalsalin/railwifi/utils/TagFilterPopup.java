package com.zalsalin.railwifi.utils;

import android.app.Activity;
import android.view.View;

import com.zalsalin.railwifi.network.GsonResponseObject.TagList;

import java.util.List;

/** The tag filter of the movie discover screen: PlayerController under this screen's names. */
public class TagFilterPopup extends PlayerController {

	public static class TagFilterStyle extends PlayerController.TagFilterStyle {
	}

	public interface TagFilterListener extends TagSelectListener {
	}

	public TagFilterPopup(Activity activity, View titleBar, TagFilterStyle style, List<TagList> tags) {
		super(activity, titleBar, style, tags == null ? null : tags.toArray(new TagList[tags.size()]));
	}

	public void setTagFilterListener(TagFilterListener listener) {
		setTagSelectListener(listener);
	}

	public boolean hasSelectedTag() {
		return hasTag();
	}

	/** 2: the tags wrap in two columns. */
	public void setMode(int mode) {
		setColumnCount(mode);
	}
}
