package com.zalsalin.railwifi.utils;

import android.app.Activity;
import android.view.View;

import com.zalsalin.railwifi.event.MovieTagEvent;
import com.zalsalin.railwifi.network.GsonResponseObject.TagList;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * A tag filter under the title bar (the tag rows of PlayerController) for a tag list that the
 * screen fills later; a choice is posted as MovieTagEvent and closes it.
 */
public class FilterPopup {

	private final Activity activity;
	private final List<TagList> tags;
	private final PlayerController.TagFilterStyle style = new PlayerController.TagFilterStyle();
	private PlayerController panel;

	public FilterPopup(Activity activity, List<TagList> tags, int selectedColor, int backgroundColor, int textColor,
			int dividerColor, int arrowRes) {
		this.activity = activity;
		this.tags = tags;
		style.selectedColor = selectedColor;
		style.backgroundColor = backgroundColor;
		style.textColor = textColor;
		style.dividerColor = dividerColor;
	}

	public void show(View anchor) {
		if (panel == null && tags != null && !tags.isEmpty()) {
			panel = new PlayerController(activity, anchor, style, tags.toArray(new TagList[tags.size()]));
			panel.setTagSelectListener(new PlayerController.TagSelectListener() {
				@Override
				public void onTagSelected(List<TagData.TagItem> items, String keyword) {
					MovieTagEvent event = new MovieTagEvent();
					TagData.TagItem main = items.isEmpty() ? null : items.get(0);
					if (main != null) {
						event.tagId = main.label_id;
						event.tagName = main.name;
					}
					if (items.size() > 1) {
						event.subTagId = items.get(1).label_id;
						event.subTagName = items.get(1).name;
					}
					dismiss();
					EventBus.getDefault().post(event);
				}
			});
		}
		if (panel != null) {
			panel.show();
		}
	}

	public boolean isShowing() {
		return panel != null && panel.isShowing();
	}

	public void dismiss() {
		if (panel != null) panel.hide();
	}

	public void release() {
		if (panel != null) panel.release();
	}
}
