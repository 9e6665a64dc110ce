/*
 * Grid-like ViewGroup that inflates one item layout per data entry and places the items in rows of
 * a fixed column count. setData works out the row count and builds the children, an ItemBinder
 * fills each child, and onMeasure and onLayout put them into equal-width cells. The position index
 * stored as a tag on each child ties clicks back to the data list. Column count and layout id come
 * from the constructor, XML attributes or setters, and must be set before setData.
 */
package com.zalsalin.gamecenter.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalsalin.railwifi.Styleables;

import java.util.ArrayList;
import java.util.List;

public class HorizontalElementView<T> extends ViewGroup implements View.OnClickListener {

	/** 具备一个holder的布局ID. */
	private int layoutResId = -1;

	/**
	 * 数据集合.
	 * 
	 */
	private List<T> data;

	/** 每行有多少个. */
	private int horizontalCount = 0;

	/** 共有多少行. */
	private int lineCount = 0;

	/** 被添加的子View集合. */
	private List<View> childViews;

	private OnItemClickListener onItemClickListener;

	private ItemBinder adapter;

	public HorizontalElementView(Context context, int horizontalItemViewResId, int horizontalCount) {
		super(context);
		this.layoutResId = horizontalItemViewResId;
		this.horizontalCount = horizontalCount;
	}

	public HorizontalElementView(Context context, AttributeSet attrs) {
		super(context, attrs);

		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs,
					Styleables.StyleableAttrs.HorizontalElementView);
			// Indexes 0 to 2 are read as item layout, column count and row count; the defaults -1
			// and 0 leave them unset.
			this.layoutResId = typedArray.getResourceId(0, -1);
			this.horizontalCount = typedArray.getInteger(1, 0);
			this.lineCount = typedArray.getInteger(2, 0);
			typedArray.recycle();
		}
	}
	
	public interface ItemBinder<T>{
		/**
		 * 根据数据项 和 子View holder， 进行View的填充.
		 * 
		 * @param itemView 子View holder.
		 * @param item 数据项.
		 */
		public void bindView(View itemView, T item, int position);
	}
	
	public interface OnItemClickListener<T> {
		void onItemClick(View view, List<T> list, T item, int position);
	}
	
	/** 设置数据. */
	public void setData(List<T> data) {
		this.data = data;
		
		removeAllViews();

		if (this.data != null) {
			// A null list just clears the children, while a non-null list with zero columns
			// throws, because the division below would fail.
			if (this.horizontalCount == 0) {
				throw new RuntimeException("error ！HorizontalCount value is 0 .");
			}

			// Rows round up: 10 items with 4 columns give 2 full rows plus a remainder of 2, so
			// lineCount is 3; an empty list gives 0 and builds nothing.
			int countR = data.size() / this.horizontalCount;
			int countM = data.size() % this.horizontalCount;

			this.lineCount = countM == 0 ? countR : countR + 1;

			if (this.layoutResId != -1 && this.horizontalCount != 0
					&& this.lineCount != 0) {

				addItemViews(true);
			}

		}

	}

	/** 只刷新View不添加新的 */
	public void bindItemViews() {
		// Requires childViews to hold at least data.size() children, that is, setData must have
		// run with this list; existing children are rebound in place, and nothing happens while no
		// adapter is set.
		if (this.data != null) {
			for (int i = 0; i < this.data.size(); i++) {
				if (adapter != null) {
					// 只绑定不添加
					View itemV = childViews.get(i);
					adapter.bindView(itemV, this.data.get(i),i);
				}
			}
		}
	}

	/** 构建子Item */
	private void addItemViews(boolean isAddView) {

		// With no data, lineCount * horizontalCount placeholder children are built and bound with
		// a null item.
		int childCount = (this.data != null) ? this.data.size() : this.lineCount * this.horizontalCount;

		// 验证一下，防止重复添加
		if (getChildCount() > 0) {
			removeAllViews();
		}
		
		childViews = new ArrayList<View>();

		for (int i = 0; i < childCount; i++) {

			// 不传入父布局：子View的尺寸在onMeasure()中统一计算
			View itemV = LayoutInflater.from(getContext()).inflate(this.layoutResId, null);
			// The tag key is the layout resource id, and onClick reads the position back with the
			// same key.
			itemV.setTag(this.layoutResId, i);
			childViews.add(itemV);

			if (adapter != null) {
				T itemT = (this.data == null) ? null : this.data.get(i);
				adapter.bindView(itemV, itemT, i);
			}
			
			// The click listener is attached only here, so setOnItemClickLinstener must be called
			// before setData for clicks to reach it.
			if (this.onItemClickListener != null) {
				itemV.setOnClickListener(this);
			}

			addView(itemV);
		}
		if (isAddView) {
			invalidate();
		}
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int childCount = this.getChildCount();

		if (childCount == 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {

			int childViewH = 0;

			int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
			int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

			int modeWidth = MeasureSpec.EXACTLY;
			int modeHeight = MeasureSpec.UNSPECIFIED;

			// Each child gets exactly one column's share of the width and is free to choose its
			// own height.
			int widthSpecMeasureSpec = MeasureSpec.makeMeasureSpec(widthSpecSize
					/ this.horizontalCount, modeWidth);

			int horizontalSpecMeasureSpec = MeasureSpec.makeMeasureSpec(0, modeHeight);

			for (int i = 0; i < childCount; i++) {
				View childAtV = this.getChildAt(i);

				childAtV.measure(widthSpecMeasureSpec, horizontalSpecMeasureSpec);

				// The height ends up as the last child's measured height, which is then multiplied
				// by lineCount; for example, 120px cells over 3 rows give 360px.
				childViewH = childAtV.getMeasuredHeight();

			}

			childViewH *= this.lineCount;
			setMeasuredDimension(widthSpecSize, childViewH);

		}

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

		int childCount = this.getChildCount();

		if (childCount != 0) {

			View childAt = null;

			int childAtMeaW = 0;
			int childAtMeaH = 0;

			int childAtTop = 0;
			int l, t, r, b = 0;

			for (int i = 0; i < childCount; i++) {
				childAt = this.getChildAt(i);
				childAtMeaW = childAt.getMeasuredWidth();
				childAtMeaH = childAt.getMeasuredHeight();

				// 行数
				int tmpi = ((i + 1) / this.horizontalCount) + (((i + 1) % this.horizontalCount) == 0 ? 0 : 1);
				// 该行的底部坐标
				childAtTop = tmpi * childAtMeaH;

				l = (i % this.horizontalCount) * childAtMeaW;
				t = childAtTop - childAtMeaH;
				r = l + childAtMeaW;
				b = childAtTop;

				childAt.layout(l, t, r, b);

			}

		}

	}

	public void setmHorizontalCount(int spec) {
		this.horizontalCount = spec;
	}

	public void setmDefaultLineCount(int spec) {
		this.lineCount = spec;
	}

	public void setAdapter(ItemBinder adapter) {
		this.adapter = adapter;
	}

	public void setOnItemClickLinstener(OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}

	@Override
	public void onClick(View v) {
		// The position comes from the tag set in addItemViews and serves as both the child index
		// and the data index.
		int position = (Integer) v.getTag(this.layoutResId);
		
		if (this.onItemClickListener != null) {
			View itemV = this.getChildAt(position);
			T itemT = (this.data == null) ? null : this.data.get(position);
			
			this.onItemClickListener.onItemClick(itemV, this.data, itemT, position);
		}
		
	}

}
