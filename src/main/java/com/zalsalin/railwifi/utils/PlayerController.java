package com.zalsalin.railwifi.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalsalin.railwifi.network.GsonResponseObject.SubTagElem;
import com.zalsalin.railwifi.network.GsonResponseObject.TagList;

import java.util.ArrayList;
import java.util.List;

/**
 * The tag filter of a list screen: a header with a row of main tags and a row of the chosen main
 * tag's sub tags. When the header has scrolled away, the trigger button opens the same rows under
 * the title bar. A choice tells the listener the chosen tags and the keyword: the label ids joined
 * by "&", or "" for the first main tag alone.
 */
public class PlayerController extends TagData implements OutScrollChangeListener {

	/** Colours (ARGB) and sizes (design units) of the filter; the screens name them differently. */
	public static class TagFilterStyle {
		public int backgroundColor, panelBackgroundColor, headerBackgroundColor;
		public int selectedColor, selectedTextColor, selectedBorderColor;
		public int textColor, normalTextColor, normalColor, labelColor, subTextColor, titleColor, iconColor, arrowColor;
		public int dividerColor, lineColor, borderColor;
		public int dividerWidth, dividerHeight, borderWidth;
		public int mode;

		static int first(int... values) {
			for (int v : values) {
				if (v != 0) return v;
			}
			return 0;
		}

		int background() { return first(backgroundColor, panelBackgroundColor, headerBackgroundColor, 0xFFFFFFFF); }
		int selected() { return first(selectedColor, selectedTextColor, selectedBorderColor, 0xFFFF6600); }
		int normal() { return first(textColor, normalTextColor, normalColor, labelColor, subTextColor, titleColor, 0xFF3F3F43); }
		int divider() { return first(dividerColor, lineColor, borderColor, 0xFFEFEFEF); }
		int dividerSize() { return Math.max(1, first(dividerWidth, dividerHeight, borderWidth)); }
	}

	/** Told of each choice and of the header scrolling away (true) or back. */
	public interface TagSelectListener {
		default void onTagSelected(List<TagItem> items, String keyword) { }
		default void onTagChanged(List<TagItem> items, String keyword) { }
		default void onKeywordChanged(List<TagItem> items, String keyword) { }
		default void onSubTagSelected(List<TagItem> items, String keyword) { }
		default void onTagPanelStateChanged(boolean changed) { }
		default void onTagPanelShown(boolean shown) { }
		default void onOuterScroll(boolean show) { }
		default void onVisibleChanged(boolean visible) { }
		default void onShowMenu(boolean show) { }
		default void onStateChanged(boolean state) { }
		default void setPlayerBarHidden(boolean hidden) { }
	}

	private final Activity activity;
	private final View titleBar;
	private final TagFilterStyle style;
	private final TagList[] tags;
	private final LinearLayout header;
	private final LinearLayout panel;
	private final PopupWindow popup;
	private TagSelectListener listener;
	private TextView trigger;
	private int mainIndex;
	private int subIndex = -1;
	private int textSize = 28;
	private int spacing = 20;
	private int columns;
	private boolean headerAway;

	public PlayerController(Activity activity, View titleBar, TagList[] tags) {
		this(activity, titleBar, new TagFilterStyle(), tags);
	}

	public PlayerController(Activity activity, View titleBar, TagFilterStyle style, TagList[] tags) {
		this.activity = activity;
		this.titleBar = titleBar;
		this.style = style == null ? new TagFilterStyle() : style;
		this.tags = tags == null ? new TagList[0] : tags;
		header = new LinearLayout(activity);
		header.setOrientation(LinearLayout.VERTICAL);
		panel = new LinearLayout(activity);
		panel.setOrientation(LinearLayout.VERTICAL);
		popup = new PopupWindow(panel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setBackgroundDrawable(new ColorDrawable(this.style.background()));
		popup.setOutsideTouchable(true);
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				notifyState();
			}
		});
		rebuild();
	}

	// ---- the rows

	private void rebuild() {
		fill(header);
		fill(panel);
	}

	private void fill(LinearLayout box) {
		box.removeAllViews();
		box.setBackgroundColor(style.background());
		List<String> names = new ArrayList<String>();
		for (TagList tag : tags) {
			names.add(tag.name);
		}
		addRow(box, names, mainIndex, true);
		SubTagElem[] subs = subTags();
		if (subs.length > 0) {
			names = new ArrayList<String>();
			for (SubTagElem sub : subs) {
				names.add(sub.name);
			}
			addRow(box, names, subIndex, false);
		}
		View divider = new View(activity);
		divider.setBackgroundColor(style.divider());
		box.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, style.dividerSize()));
	}

	private SubTagElem[] subTags() {
		if (mainIndex < 0 || mainIndex >= tags.length || tags[mainIndex].child_list == null) {
			return new SubTagElem[0];
		}
		return tags[mainIndex].child_list;
	}

	/** One row of tags, scrolling sideways, or wrapped into the set number of columns. */
	private void addRow(LinearLayout box, List<String> names, int selected, final boolean main) {
		LinearLayout line = null;
		LinearLayout row = new LinearLayout(activity);
		row.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < names.size(); i++) {
			if (line == null || (columns > 0 && i % columns == 0)) {
				line = new LinearLayout(activity);
				line.setOrientation(LinearLayout.HORIZONTAL);
				row.addView(line);
			}
			TextView label = new TextView(activity);
			label.setText(names.get(i));
			label.setGravity(Gravity.CENTER);
			label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.scale(textSize));
			label.setTextColor(i == selected ? style.selected() : style.normal());
			label.setPadding(ViewUtils.scale(spacing), ViewUtils.scale(16), ViewUtils.scale(spacing), ViewUtils.scale(16));
			final int index = i;
			label.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					choose(main, index);
				}
			});
			line.addView(label, columns > 0 ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
					: new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		if (columns > 0) {
			box.addView(row);
		} else {
			HorizontalScrollView scroll = new HorizontalScrollView(activity);
			scroll.setHorizontalScrollBarEnabled(false);
			scroll.addView(row);
			box.addView(scroll);
		}
	}

	private void choose(boolean main, int index) {
		if (main) {
			mainIndex = index;
			subIndex = -1;
		} else {
			subIndex = index;
		}
		rebuild();
		List<TagItem> items = getSelectedTags();
		String keyword = getKeyword();
		if (listener != null) {
			listener.onTagSelected(items, keyword);
			listener.onTagChanged(items, keyword);
			listener.onKeywordChanged(items, keyword);
			listener.onSubTagSelected(items, keyword);
		}
	}

	public List<TagItem> getSelectedTags() {
		List<TagItem> items = new ArrayList<TagItem>();
		if (mainIndex >= 0 && mainIndex < tags.length) {
			items.add(new TagItem(tags[mainIndex].name, tags[mainIndex].label_id, null, 0));
			SubTagElem[] subs = subTags();
			if (subIndex >= 0 && subIndex < subs.length) {
				items.add(new TagItem(subs[subIndex].name, subs[subIndex].label_id, subs[subIndex].parent_id, 1));
			}
		}
		return items;
	}

	/** The label ids of the choice joined by "&"; "" for the first main tag alone. */
	public String getKeyword() {
		if (mainIndex <= 0 && subIndex < 0) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (TagItem item : getSelectedTags()) {
			if (TextUtils.isEmpty(item.label_id)) continue;
			if (sb.length() > 0) sb.append('&');
			sb.append(item.label_id);
		}
		return sb.toString();
	}

	public boolean hasTag() { return getKeyword().length() > 0; }

	// ---- the header and the panel under the title bar

	public LinearLayout getTagLayout() { return header; }
	public LinearLayout getHeaderView() { return header; }
	public LinearLayout getHeaderLayout() { return header; }

	public void setTagSelectListener(TagSelectListener listener) { this.listener = listener; }

	public void setTriggerButton(TextView button) {
		trigger = button;
		trigger.setVisibility(headerAway ? View.VISIBLE : View.GONE);
		trigger.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isShowing()) hide();
				else show();
			}
		});
	}

	public void setRightButton(TextView button) { setTriggerButton(button); }
	public void bindFilterButton(TextView button) { setTriggerButton(button); }

	/** The list the header scrolls in (its scrolling arrives through onScrollChanged). */
	public void setGridView(View list) { }
	public void setListView(View list) { }
	public void bindGridView(View list) { }
	public void bindListView(View list) { }

	public void setColumnCount(int columns) { this.columns = columns; rebuild(); }
	public void setNumColumns(int columns) { setColumnCount(columns); }
	public void setSpacing(int spacing) { this.spacing = spacing; rebuild(); }
	public void setTextSize(int size) { textSize = size; rebuild(); }
	public void setCategory(int category) { }
	public void setFragmentType(int type) { }

	public void show() {
		if (!popup.isShowing() && titleBar != null && titleBar.getWindowToken() != null) {
			popup.showAsDropDown(titleBar);
			notifyState();
		}
	}

	public void hide() {
		if (popup.isShowing()) popup.dismiss();
	}

	public void dismiss() { hide(); }
	public boolean isShowing() { return popup.isShowing(); }
	public boolean isTagPanelShown() { return popup.isShowing(); }
	public boolean isActive() { return popup.isShowing(); }
	public boolean isPlaying() { return popup.isShowing(); }
	public void play() { show(); }
	public void pause() { hide(); }

	public void release() {
		hide();
		listener = null;
	}

	public void destroy() { release(); }

	private void notifyState() {
		if (listener == null) return;
		boolean away = headerAway || popup.isShowing();
		listener.onTagPanelStateChanged(true);
		listener.onTagPanelShown(popup.isShowing());
		listener.onOuterScroll(away);
		listener.onVisibleChanged(away);
		listener.onShowMenu(popup.isShowing());
		listener.onStateChanged(away);
		listener.setPlayerBarHidden(away);
	}

	/** The list scrolled: is the header still on screen? */
	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		boolean away = !header.isShown() || header.getBottom() <= 0;
		if (away == headerAway) {
			return;
		}
		headerAway = away;
		if (trigger != null) {
			trigger.setVisibility(away ? View.VISIBLE : View.GONE);
		}
		if (!away) {
			hide();
		}
		notifyState();
	}
}
