/*
 * Shows a paged grid of discoverable movies fetched through Requester, with a tag filter popup
 * that narrows the results. onCreate requests page 1 with no tag, and each reply arrives in
 * handleMessage. The first reply that carries tags builds the popup, the first successful reply
 * builds the adapter, each successful page's items are appended to movies, and page advances only
 * when the server reports another page. Picking tags in the popup resets the page and the list,
 * retitles the screen from the sorted tag names and requests page 1 again, while loadMore and
 * reloadNet request the current page with the selected tag. The title bar's right button and the
 * popup are driven by ViewTypeEvent values sent over EventBus.
 */
package com.zalsalin.railwifi.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsalin.gamecenter.utils.ImageDisplayUtils;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.MovieHomeActivity.ViewTypeEvent;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.GsonResponseObject.MediaDiscoverElem;
import com.zalsalin.railwifi.network.GsonResponseObject.TagList;
import com.zalsalin.railwifi.network.GsonResponseObject.mediaDiscoverResp;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.utils.EmptyViewHelper;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.TagData.TagItem;
import com.zalsalin.railwifi.utils.TagFilterPopup;
import com.zalsalin.railwifi.utils.TagFilterPopup.TagFilterListener;
import com.zalsalin.railwifi.utils.TagFilterPopup.TagFilterStyle;
import com.zalsalin.railwifi.view.PreLoadGridView;
import com.zalsalin.railwifi.view.PreLoadListView.OnLoadMoreListener;
import com.zalsalin.railwifi.view.RatioHeightImageView;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MovieDiscoverActivity extends TitleRootActivity implements
		TagFilterListener, OnLoadMoreListener {
	
	private List<TagList> tagList = new ArrayList<TagList>();
	/**
	 * Next page number to request, starting at 1; it grows only after a successful reply that
	 * reports a further page.
	 */
	private int page = 1;
	private PreLoadGridView gridView = null;
	/**
	 * Items gathered across all loaded pages for the current tag selection; the adapter receives a
	 * copy through setItems.
	 */
	private List<MediaDiscoverElem> movies = new ArrayList<MediaDiscoverElem>();
	private MovieAdapter adapter = null;
	/**
	 * Empty means no tag filter; it is sent as the tag argument of every later request.
	 */
	private String selectedTagId = "";
	private boolean hasNextPage = true;
	private String tagType = "";
	private String titleText = "全部";

	private TagFilterPopup tagPopup = null;
	private EmptyViewHelper emptyView = null;

	/**
	 * Visibility last passed to onVisibleChanged, so button events are posted only when visibility
	 * actually changes.
	 */
	private boolean rightButtonShown = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitleText(titleText);
		
		// Starts with the right button hidden in any ViewTypeEvent subscriber; it is shown again
		// through onVisibleChanged.
		EventBus.getDefault().post(ViewTypeEvent.HIDE_RIGHT_BTN);
		
		gridView = (PreLoadGridView) findViewById(R.id.pgv_movie_discover_grid);
		gridView.setPreLoadListener(this);
		gridView.setOnItemClickListener(new MovieDiscoverItemClickListener(this));

		// First load: page 1 with an empty tag id, which means unfiltered results.
		Requester.requestMovieDiscover(handler, page + "", "", "2");
		gridView.setState(0);
		
		emptyView = new EmptyViewHelper(findViewById(R.id.inc_choose_empty));
		emptyView.init();
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		if (tagPopup != null) {
			tagPopup.release();
		}
		super.onDestroy();
	}

	/**
	 * EventBus calls this on the main thread, so views can be changed here. TAG_TYPE does nothing
	 * until the first reply with tags has created tagPopup.
	 */
	public void onEventMainThread(MovieHomeActivity.ViewTypeEvent event) {
		switch (event) {
		case SHOW_RIGHT_BTN_NOTAG:
			rightButton.setBackgroundResource(R.drawable.ic_discover_default);
			showRightButton();
			break;
		case SHOW_RIGHT_BTN_HASTAG:
			rightButton
					.setBackgroundResource(R.drawable.ic_discover_has_choosed);
			showRightButton();
			break;
		case HIDE_RIGHT_BTN:
			hideRightButton();
			break;
		case TAG_TYPE:
			if (tagPopup != null) {
				if (!tagPopup.isShowing()) {
					tagPopup.show();
				} else {
					tagPopup.dismiss();
				}
			}
			break;
		case DOUBLE_CLICK_TYPE:
			gridView.smoothScrollToPosition(0);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_left:
			StatisticsUtils.trackLabeledEvent(this, "moviediscover_back", "1");
			break;
		case R.id.btn_title_right:
			// The popup is not toggled here; the posted TAG_TYPE event toggles it in
			// onEventMainThread.
			EventBus.getDefault().post(ViewTypeEvent.TAG_TYPE);
			break;
		}

		super.onClick(v);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
	}
	
	@Override
	public void onBackPressed() {
		StatisticsUtils.trackLabeledEvent(this, "moviediscover_back", "2");
		super.onBackPressed();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// Only this message id is handled; any other message falls through and returns false.
		case -1171099:

			// A null reply is treated like a failed status below: show the no-network screen if
			// nothing is loaded yet, otherwise keep the items already shown.
			if (msg.obj != null) {
				mediaDiscoverResp resp = (mediaDiscoverResp) msg.obj;

				if ("0".equals(resp.status)) {
					// Each reply with tags refills tagList, but the popup and its grid header are
					// created only once, on the first such reply.
					if (resp.taglist != null && resp.taglist.length > 0) {
						tagList.clear();
						Collections.addAll(tagList, resp.taglist);
						if (tagPopup == null) {
							TagFilterStyle tagStyle = new TagFilterStyle();
							tagStyle.selectedTextColor = 0xFFFFB400;
							tagStyle.textColor = 0xFF000000;
							tagStyle.backgroundColor = Color.WHITE;
							tagStyle.selectedBorderColor = 0xFFFFB400;
							tagStyle.borderColor = 0xFF000000;
							tagStyle.borderWidth = 1;
							tagPopup = new TagFilterPopup(this, getTitleBar(), tagStyle, tagList);
							if (gridView != null) {
								LinearLayout layout = tagPopup.getTagLayout();
								gridView.addHeaderView(layout);
								gridView.setOutScrollChangeListener(tagPopup);
								tagPopup.bindGridView(gridView);
								tagPopup.setMode(2);
								tagPopup.setTagFilterListener(this);
							}
						}
					}

					if (adapter == null) {
						adapter = new MovieAdapter(this);
						gridView.setAdapter(adapter);
					}
					// page is 1 only for the first load or right after a new tag selection, so
					// items from the previous query are dropped here.
					if (page == 1) {
						movies.clear();
					}

					// An empty page leaves the grid as it is and shows the empty view only when no
					// items were loaded at all for this selection.
					if (resp.list != null && resp.list.length > 0) {
						Collections.addAll(movies, resp.list);
						adapter.setItems(movies);
						adapter.notifyDataSetChanged();
					} else if (movies.isEmpty()) {
						// no movies for this selection
						emptyView.show(tagPopup);
					}

					// Only "1" continues paging; null or any other value stops it. Example: page 1
					// arrives with "1", page becomes 2, and the next loadMore requests "2".
					hasNextPage = "1".equals(resp.isNextPage) ? true : false;
					gridView.setHasNextPage(hasNextPage);
					if (hasNextPage) {
						page++;
					}
					gridView.stopLoading();
					hideNotNet();
				} else {
					// On a failed status, the no-network screen is shown only when the grid is
					// empty; otherwise the loaded items stay and the grid state is set to 1.
					if (movies.size() == 0) {
						showNotNet();
					} else {
						gridView.setState(1);
					}
				}

			} else {
				if (movies.size() == 0) {
					showNotNet();
				} else {
					gridView.setState(1);
				}
			}
			break;
		}

		return false;
	}

	@Override
	protected void reloadNet() {
		// After a failure page was never advanced, so this retries the same page with the same
		// tag.
		Requester.requestMovieDiscover(handler, page + "", selectedTagId, "2");
		gridView.setState(0);
		super.reloadNet();
	}

	@Override
	public int subContentViewId() {
		return R.layout.activity_movie_discover;
	}

	@Override
	public void loadMore() {
		StatisticsUtils.trackEvent(this, "moviediscover_loadbar");
		// page already points past the last loaded page, because handleMessage advanced it on
		// success.
		Requester.requestMovieDiscover(handler, page + "", selectedTagId, "2");
	}

	@Override
	public void onSubTagSelected(List<TagItem> tags, String tagId) {
		emptyView.attach(tagPopup, this);
		selectedTagId = tagId;
		if (TextUtils.isEmpty(selectedTagId)) {
			tagType = "1";
			titleText = "全部";
		} else {
			tagType = "2";
			StringBuilder builder = new StringBuilder();
			Collections.sort(tags, new TagOrderComparator());
			for (int i = 0, size = tags.size(); i < size; ++i) {
				TagItem tagItem = tags.get(i);
				if (tagItem != null && !TextUtils.isEmpty(tagItem.name)) {
					builder.append(tagItem.name);
					if (i + 1 != size) {
						builder.append(" | ");
					}
				}
			}
			titleText = builder.toString();
		}
		
		setTitleText(titleText);

		// The state is reset before the request so that the reply takes the page == 1 path and
		// replaces the list instead of appending to it.
		page = 1;
		movies.clear();
		if (adapter != null) {
			adapter.setItems(movies);
			adapter.notifyDataSetChanged();
		}
		gridView.setState(0);
		emptyView.hide();
		
		Requester.requestMovieDiscover(handler, page + "", selectedTagId, "2");
		
		Log.d("=AAA=", "selectedId = " + selectedTagId + " size = " + movies.size());
	}
	
	@Override
	public void onVisibleChanged(boolean visible) {
		if (visible) {
			if (!rightButtonShown) {
				if (tagPopup == null || !tagPopup.hasSelectedTag()) {
					EventBus.getDefault().post(ViewTypeEvent.SHOW_RIGHT_BTN_NOTAG);
				} else {
					EventBus.getDefault().post(ViewTypeEvent.SHOW_RIGHT_BTN_HASTAG);
				}
			}
		} else {
			if (rightButtonShown) {
				EventBus.getDefault().post(ViewTypeEvent.HIDE_RIGHT_BTN);
			}
		}
		rightButtonShown = visible;
	}

	/**
	 * Holds its own copy of the movie list, refreshed by setItems before each
	 * notifyDataSetChanged.
	 */
	class MovieAdapter extends BaseAdapter {
		private Context context = null;

		private List<MediaDiscoverElem> items = new ArrayList<GsonResponseObject.MediaDiscoverElem>();

		public MovieAdapter(Context context) {
			this.context = context;
		}

		public void setItems(List<MediaDiscoverElem> items) {
			this.items.clear();
			this.items.addAll(items);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return getElem(position);
		}

		public MediaDiscoverElem getElem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row and its cached ViewHolder, inflating and looking up views only
			// for new rows.
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.item_movie_module_movies_item, null);

				holder = new ViewHolder();
				holder.cover = (RatioHeightImageView) convertView
						.findViewById(R.id.iv_movie_list_movies_item_cover);
				holder.title = (TextView) convertView
						.findViewById(R.id.tv_movie_list_movies_item_title);
				holder.subTitle = (TextView) convertView
						.findViewById(R.id.tv_movie_list_movies_item_sub_title);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			MediaDiscoverElem elem = items.get(position);
			ImageDisplayUtils.displayImage(new ImageViewAware(holder.cover, false), elem.img_path,R.color.divider_gray);
			holder.title.setText(elem.name);
			// The sub-title line shows the item's score field.
			holder.subTitle.setText(elem.score);

			return convertView;
		}
	}

	class ViewHolder {
		RatioHeightImageView cover;
		TextView title;
		TextView subTitle;
	}
	
	/**
	 * Orders TagItems by ascending order value.
	 */
	private class TagOrderComparator implements Comparator {
		@Override
		public int compare(Object lhs, Object rhs) {
			return compareOrder((TagItem) lhs, (TagItem) rhs);
		}
        
        public int compareOrder(TagItem lhs, TagItem rhs) {
            return lhs.order - rhs.order;
        }
	}
}
