package com.zalsalin.railwifi.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.widget.adapter.DataListAdapter;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.utils.ActionIntentBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The modules of a server-templated channel page, one under the other. A module of type "9" is the page's content
 * grid: its content_type (2 movie, 4 book, 10 TV series, 25 variety) says what its items are, its content holds the
 * first page, and the screen appends later pages to the last grid (getLastGridView, whose adapter is a
 * DataListAdapter). Other modules (banners, navigation, headers, single lists) are rows of image and title. A tap on
 * an item opens its link or detail screen through ActionIntentBuilder.
 */
public class ChannelModuleView extends LinearLayout {

	private static final Gson GSON = new Gson();
	/** Height of a grid cell's picture and of its title, in dp. */
	private static final int GRID_IMAGE_DP = 120;
	private static final int GRID_IMAGE_WIDE_DP = 90;
	private static final int GRID_TITLE_DP = 30;
	private static final int ROW_IMAGE_DP = 64;
	private static final int SPACING_DP = 6;

	private GridView lastGridView;

	public ChannelModuleView(Context context, List<GsonResponseObject.CustomChannelModule> modules) {
		super(context);
		setOrientation(VERTICAL);
		if (modules == null) {
			return;
		}
		for (GsonResponseObject.CustomChannelModule module : modules) {
			if (module == null) {
				continue;
			}
			if (isGrid(module)) {
				addGrid(module);
			} else {
				addRows(module);
			}
		}
	}

	/** The last content grid of the page, or null when it has none. */
	public GridView getLastGridView() {
		return lastGridView;
	}

	/** Number of content grids (modules of type "9") among these modules. */
	public static int getGridModuleCount(List<GsonResponseObject.CustomChannelModule> modules) {
		int count = 0;
		if (modules != null) {
			for (GsonResponseObject.CustomChannelModule module : modules) {
				if (module != null && isGrid(module)) {
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * Which content grid (1 = the first module of type "9") a page shows as its paged content; the rest are shown as
	 * they come. The page shows its first grid.
	 */
	public static int getShowIndex(GsonResponseObject.CustomChannelHomePageResp resp) {
		return 1;
	}

	/** Height in px that shows every row of a grid of this content type without scrolling. */
	public static int getGridHeight(int contentType, GridView gridView) {
		if (gridView == null || gridView.getAdapter() == null) {
			return 0;
		}
		int columns = columnsFor(contentType);
		int count = gridView.getAdapter().getCount();
		int rows = (count + columns - 1) / columns;
		int cell = dp(gridView.getContext(), cellHeightDp(contentType));
		int spacing = dp(gridView.getContext(), SPACING_DP);
		return rows == 0 ? 0 : rows * cell + (rows - 1) * spacing + gridView.getPaddingTop() + gridView.getPaddingBottom();
	}

	static boolean isGrid(GsonResponseObject.CustomChannelModule module) {
		return "9".equals(module.module_type);
	}

	static int contentType(GsonResponseObject.CustomChannelModule module) {
		try {
			return Integer.parseInt(module.content_type);
		} catch (Exception e) {
			return 0;
		}
	}

	static int columnsFor(int contentType) {
		return contentType == 25 ? 2 : 3;
	}

	static int cellHeightDp(int contentType) {
		return (contentType == 25 ? GRID_IMAGE_WIDE_DP : GRID_IMAGE_DP) + GRID_TITLE_DP;
	}

	static int dp(Context context, int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	private void addGrid(GsonResponseObject.CustomChannelModule module) {
		final int type = contentType(module);
		GridView grid = new GridView(getContext());
		grid.setNumColumns(columnsFor(type));
		grid.setVerticalSpacing(dp(getContext(), SPACING_DP));
		grid.setHorizontalSpacing(dp(getContext(), SPACING_DP));
		grid.setVerticalScrollBarEnabled(false);
		int padding = dp(getContext(), SPACING_DP);
		grid.setPadding(padding, padding, padding, padding);
		final GridAdapter adapter = new GridAdapter(getContext(), type, elements(module.content));
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				JsonObject item = toJson(adapter.getItem(position));
				open(item, String.valueOf(type));
			}
		});
		addView(grid, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getGridHeight(type, grid)));
		lastGridView = grid;
	}

	private void addRows(GsonResponseObject.CustomChannelModule module) {
		for (Object element : elements(module.content)) {
			final JsonObject item = toJson(element);
			LinearLayout row = new LinearLayout(getContext());
			row.setOrientation(HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			int padding = dp(getContext(), SPACING_DP);
			row.setPadding(padding, padding, padding, padding);
			String image = text(item, "img_path", "title_img");
			if (!TextUtils.isEmpty(image)) {
				ImageView imageView = new ImageView(getContext());
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				row.addView(imageView, new LayoutParams(dp(getContext(), ROW_IMAGE_DP * 3 / 2), dp(getContext(), ROW_IMAGE_DP)));
				showImage(image, imageView);
			}
			TextView title = new TextView(getContext());
			title.setText(text(item, "title_name", "name"));
			title.setTextColor(parseColor(text(item, "color"), 0xff232323));
			title.setPadding(padding, 0, padding, 0);
			row.addView(title, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			if ("1".equals(text(item, "is_more"))) {
				TextView more = new TextView(getContext());
				String moreName = text(item, "more_name");
				more.setText(TextUtils.isEmpty(moreName) ? "更多" : moreName);
				row.addView(more);
			}
			row.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					open(item, null);
				}
			});
			addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	/** Opens an item: its link, or the detail screen of its type (in a grid, the grid's content type). */
	final void open(JsonObject item, String gridType) {
		String type = gridType != null ? gridType : text(item, "type");
		String title = text(item, "title_name", "name");
		ActionIntentBuilder builder = new ActionIntentBuilder(getContext());
		Intent intent = builder.createIntent(title, title, text(item, "object_id", "media_id", "book_id"),
				text(item, "src_path"), text(item, "video_type"), text(item, "link_type"), type,
				text(item, "template_id"), text(item, "is_login"), text(item, "is_share"), text(item, "img_path"), null);
		if (intent != null) {
			if (!(getContext() instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			getContext().startActivity(intent);
		}
	}

	static List<Object> elements(JsonArray content) {
		List<Object> list = new ArrayList<Object>();
		if (content != null) {
			for (JsonElement element : content) {
				if (element != null && element.isJsonObject()) {
					list.add(element.getAsJsonObject());
				}
			}
		}
		return list;
	}

	/** An item as JSON: the module's own elements are, the pages the screen appends are response objects. */
	static JsonObject toJson(Object item) {
		if (item instanceof JsonObject) {
			return (JsonObject) item;
		}
		JsonElement tree = GSON.toJsonTree(item);
		return tree != null && tree.isJsonObject() ? tree.getAsJsonObject() : new JsonObject();
	}

	/** The first of these fields that has a text. */
	static String text(JsonObject item, String... names) {
		for (String name : names) {
			JsonElement value = item.get(name);
			if (value != null && value.isJsonPrimitive()) {
				String s = value.getAsString();
				if (!TextUtils.isEmpty(s)) {
					return s;
				}
			}
		}
		return "";
	}

	static int parseColor(String color, int fallback) {
		if (TextUtils.isEmpty(color)) {
			return fallback;
		}
		try {
			return Color.parseColor(color.startsWith("#") ? color : "#" + color);
		} catch (IllegalArgumentException e) {
			return fallback;
		}
	}

	static void showImage(String url, ImageView imageView) {
		try {
			ImageLoader.getInstance().displayImage(url, imageView);
		} catch (IllegalStateException notConfigured) {
			// the loader is set up by the application; without it the picture stays empty
		}
	}

	/** Cells of a content grid: picture and title of each item; later pages come in by appendData. */
	static class GridAdapter extends DataListAdapter<Object> {
		private final int contentType;

		GridAdapter(Context context, int contentType, List<Object> items) {
			super(context, 0, items);
			this.contentType = contentType;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout cell;
			if (convertView instanceof LinearLayout) {
				cell = (LinearLayout) convertView;
			} else {
				cell = new LinearLayout(context);
				cell.setOrientation(VERTICAL);
				ImageView image = new ImageView(context);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				int imageDp = contentType == 25 ? GRID_IMAGE_WIDE_DP : GRID_IMAGE_DP;
				cell.addView(image, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, imageDp)));
				TextView title = new TextView(context);
				title.setSingleLine(true);
				title.setEllipsize(TextUtils.TruncateAt.END);
				title.setGravity(Gravity.CENTER);
				cell.addView(title, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, GRID_TITLE_DP)));
			}
			bindView(cell, getItem(position), position);
			return cell;
		}

		@Override
		protected void bindView(View view, Object item, int position) {
			LinearLayout cell = (LinearLayout) view;
			JsonObject json = toJson(item);
			showImage(text(json, "img_path", "title_img"), (ImageView) cell.getChildAt(0));
			((TextView) cell.getChildAt(1)).setText(text(json, "name", "title_name"));
		}
	}
}
