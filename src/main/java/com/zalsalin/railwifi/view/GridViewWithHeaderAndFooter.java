package com.zalsalin.railwifi.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView with header and footer views that span the whole row (above and below the adapter's cells).
 * Each header or footer takes one row of cells: the first cell shows the view at the grid's width, the others stay
 * empty.
 */
public class GridViewWithHeaderAndFooter extends GridView {

	private final List<View> headers = new ArrayList<View>();
	private final List<View> footers = new ArrayList<View>();
	private ListAdapter innerAdapter;
	private FixedViewsAdapter wrapper;

	public GridViewWithHeaderAndFooter(Context context) {
		super(context);
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addHeaderView(View view) {
		headers.add(view);
		refresh();
	}

	/** Header cells carry no item and are never selectable. */
	public void addHeaderView(View view, Object data, boolean isSelectable) {
		addHeaderView(view);
	}

	public void addFooterView(View view) {
		footers.add(view);
		refresh();
	}

	public boolean removeFooterView(View view) {
		boolean removed = footers.remove(view);
		refresh();
		return removed;
	}

	public int getHeaderViewsCount() {
		return headers.size();
	}

	public int getFooterViewsCount() {
		return footers.size();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (wrapper != null && innerAdapter != null) {
			innerAdapter.unregisterDataSetObserver(wrapper.observer);
		}
		innerAdapter = adapter;
		wrapper = new FixedViewsAdapter();
		super.setAdapter(wrapper);
	}

	/** The adapter given to setAdapter (without the header and footer cells). */
	@Override
	public ListAdapter getAdapter() {
		return innerAdapter;
	}

	/** The item of a cell as the grid counts its positions (header cells first); null for header and footer cells. */
	@Override
	public Object getItemAtPosition(int position) {
		return wrapper == null ? null : wrapper.getItem(position);
	}

	private void refresh() {
		if (wrapper != null) {
			wrapper.notifyDataSetChanged();
		}
	}

	private int columns() {
		int n = getNumColumns();
		return n > 0 ? n : 1;
	}

	/** Holds a header or footer at the grid's full width. */
	private class FullWidthLayout extends FrameLayout {
		FullWidthLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
			super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
		}
	}

	private class FixedViewsAdapter extends BaseAdapter {
		private final DataSetObserver observer = new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		};

		FixedViewsAdapter() {
			if (innerAdapter != null) {
				innerAdapter.registerDataSetObserver(observer);
			}
		}

		private int innerCount() {
			return innerAdapter == null ? 0 : innerAdapter.getCount();
		}

		/** Inner cells padded to a full row, so footers start on a row of their own. */
		private int paddedInnerCount() {
			int c = columns();
			return (innerCount() + c - 1) / c * c;
		}

		@Override
		public int getCount() {
			return headers.size() * columns() + paddedInnerCount() + footers.size() * columns();
		}

		@Override
		public Object getItem(int position) {
			int inner = position - headers.size() * columns();
			return inner >= 0 && inner < innerCount() ? innerAdapter.getItem(inner) : null;
		}

		@Override
		public long getItemId(int position) {
			int inner = position - headers.size() * columns();
			return inner >= 0 && inner < innerCount() ? innerAdapter.getItemId(inner) : -1;
		}

		@Override
		public boolean isEnabled(int position) {
			int inner = position - headers.size() * columns();
			return inner >= 0 && inner < innerCount() && innerAdapter.isEnabled(inner);
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public int getViewTypeCount() {
			return (innerAdapter == null ? 1 : innerAdapter.getViewTypeCount()) + 1;
		}

		@Override
		public int getItemViewType(int position) {
			int inner = position - headers.size() * columns();
			if (inner >= 0 && inner < innerCount()) {
				return innerAdapter.getItemViewType(inner);
			}
			return IGNORE_ITEM_VIEW_TYPE;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int c = columns();
			int headerCells = headers.size() * c;
			if (position < headerCells) {
				return fixedCell(headers.get(position / c), position % c == 0, parent);
			}
			int inner = position - headerCells;
			if (inner < innerCount()) {
				return innerAdapter.getView(inner, convertView, parent);
			}
			int footerCell = inner - paddedInnerCount();
			if (footerCell < 0) {
				View empty = new View(parent.getContext());
				empty.setVisibility(View.INVISIBLE);
				return empty;
			}
			return fixedCell(footers.get(footerCell / c), footerCell % c == 0, parent);
		}

		private View fixedCell(View fixed, boolean first, ViewGroup parent) {
			FrameLayout cell = first ? new FullWidthLayout(parent.getContext()) : new FrameLayout(parent.getContext());
			if (first) {
				if (fixed.getParent() instanceof ViewGroup) {
					((ViewGroup) fixed.getParent()).removeView(fixed);
				}
				cell.addView(fixed);
			} else {
				cell.setMinimumHeight(fixed.getHeight());
				cell.setVisibility(View.INVISIBLE);
			}
			return cell;
		}
	}
}
