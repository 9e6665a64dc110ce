package com.zalsalin.gamecenter.widgets.tagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Tags laid out in rows that wrap; a tap on a tag goes to the OnTagClickListener. */
public class TagView extends ViewGroup {

	public interface OnTagClickListener {
		void onTagClick(TagItem tag, int position);
	}

	private final List<TagItem> tags = new ArrayList<TagItem>();
	private OnTagClickListener listener;
	private final int spacing;

	public TagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
	}

	public void setOnTagClickListener(OnTagClickListener listener) {
		this.listener = listener;
	}

	public void addTag(final TagItem tag) {
		final int position = tags.size();
		tags.add(tag);
		TextView tv = new TextView(getContext());
		tv.setText(tag.text);
		tv.setTextColor(tag.tagColor != 0 ? tag.tagColor : tag.textColor);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.textSize);
		tv.setLineSpacing(0, tag.lineSpacing > 0 ? tag.lineSpacing : 1f);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(spacing * 2, 0, spacing * 2, 0);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(tag.backgroundColor);
		bg.setStroke(2, tag.borderColor);
		bg.setCornerRadius(spacing);
		tv.setBackgroundDrawable(bg);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onTagClick(tag, position);
				}
			}
		});
		addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, tag.height > 0 ? tag.height : LayoutParams.WRAP_CONTENT));
	}

	public void removeAllTags() {
		tags.clear();
		removeAllViews();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int x = 0, y = 0, rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			if (x > 0 && x + child.getMeasuredWidth() > width) {
				x = 0;
				y += rowHeight + spacing;
				rowHeight = 0;
			}
			x += child.getMeasuredWidth() + spacing;
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0, y = 0, rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (x > 0 && x + child.getMeasuredWidth() > width) {
				x = 0;
				y += rowHeight + spacing;
				rowHeight = 0;
			}
			child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + child.getMeasuredWidth(), getPaddingTop() + y + child.getMeasuredHeight());
			x += child.getMeasuredWidth() + spacing;
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
	}
}
