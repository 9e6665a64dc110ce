package com.zalsalin.railwifi.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Sizes an inflated footer or header for the screen: its texts get the list's tip size (24 design units). */
public class FooterLayoutHelper {

	public static final int TIP_TEXT_SIZE = 24;

	public FooterLayoutHelper(Activity activity) {
	}

	public void adaptLayout(int layoutId, View root) {
		if (root instanceof TextView) {
			ViewUtils.setTextSize(root, TIP_TEXT_SIZE);
		} else if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				adaptLayout(layoutId, group.getChildAt(i));
			}
		}
	}

	public void applyFooterLayout(int layoutId, View root) {
		adaptLayout(layoutId, root);
	}
}
