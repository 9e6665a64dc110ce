package com.zalsalin.railwifi.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The "nothing here" view of a list screen: shown below the tag filter's header when a list came
 * back empty (or the network failed), hidden while a new list loads.
 */
public class EmptyViewHelper {

	private final View emptyView;
	private PlayerController tagPanel;

	public EmptyViewHelper(View emptyView) {
		this.emptyView = emptyView;
	}

	private void place(PlayerController panel) {
		if (panel != null) {
			tagPanel = panel;
		}
		ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
		if (tagPanel != null && lp instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) lp).topMargin = tagPanel.getTagLayout().getHeight();
			emptyView.setLayoutParams(lp);
		}
	}

	public void show(PlayerController panel) {
		if (emptyView == null) return;
		place(panel);
		emptyView.setVisibility(View.VISIBLE);
	}

	public void showEmpty(PlayerController panel) { show(panel); }
	public void showNoNetwork(PlayerController panel, Activity activity) { show(panel); }

	/** Shows the view with this text in its first text view. */
	public void showEmpty(String text) {
		if (emptyView == null) return;
		TextView label = firstText(emptyView);
		if (label != null) label.setText(text);
		emptyView.setVisibility(View.VISIBLE);
	}

	private static TextView firstText(View view) {
		if (view instanceof TextView) return (TextView) view;
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = firstText(group.getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}

	public void hide() {
		if (emptyView != null) emptyView.setVisibility(View.GONE);
	}

	public void hideEmpty() { hide(); }
	public void init() { hide(); }
	public void reset() { hide(); }

	/** A new choice of tags: the view waits, hidden, for the new list. */
	public void bind(PlayerController panel, Activity activity) {
		tagPanel = panel;
		hide();
	}

	public void attach(PlayerController panel, Activity activity) { bind(panel, activity); }
	public void resetLayout(PlayerController panel, Activity activity) { bind(panel, activity); }
	public void setTagHelper(PlayerController panel, Activity activity) { bind(panel, activity); }
}
