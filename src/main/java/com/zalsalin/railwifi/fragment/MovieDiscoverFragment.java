/*
 * Shows a paged two-column grid of movies, filtered by a tag, where each page is requested through
 * Requester and answered as a message to handleMessage on the current handler. EventBus carries
 * tag choices (MovieTagEvent) and title-bar commands (ViewTypeEvent) in, and posts the current tag
 * label (MovieDiscoverEvent) out. The first successful answer that carries a tag list builds the
 * PlayerController tag panel, puts its header above the grid and makes this fragment its
 * tag-select listener. The fields pageIndex, tagId, requestType and mediaList describe the current
 * query. Each tag change resets them and replaces the handler.
 */
package com.zalsalin.railwifi.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.MovieHomeActivity.ViewTypeEvent;
import com.zalsalin.railwifi.activity.TitleRootActivity;
import com.zalsalin.railwifi.event.MovieDiscoverEvent;
import com.zalsalin.railwifi.event.MovieTagEvent;
import com.zalsalin.railwifi.network.GsonResponseObject.MediaDiscoverElem;
import com.zalsalin.railwifi.network.GsonResponseObject.SubTagElem;
import com.zalsalin.railwifi.network.GsonResponseObject.TagList;
import com.zalsalin.railwifi.network.GsonResponseObject.mediaDiscoverResp;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.utils.EmptyViewHelper;
import com.zalsalin.railwifi.utils.PlayerController;
import com.zalsalin.railwifi.utils.PlayerController.TagFilterStyle;
import com.zalsalin.railwifi.utils.PlayerController.TagSelectListener;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.TagData.TagItem;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.zalsalin.railwifi.view.PreLoadGridView;
import com.zalsalin.railwifi.view.PreLoadListView.OnLoadMoreListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MovieDiscoverFragment extends BaseFragment implements TagSelectListener, OnLoadMoreListener{

	/**
	 * Refilled from each successful answer that carries a non-empty taglist; while it is still
	 * empty, showing the fragment again sends the request once more.
	 */
	private List<TagList> tagList = new ArrayList<TagList>();
	
	/**
	 * One-based number of the next page to ask for. It is raised only after an answer reports
	 * another page, and a tag change sets it back to 1.
	 */
	private int pageIndex = 1;

	private PreLoadGridView gridView = null;
	
	private List<MediaDiscoverElem> mediaList = new ArrayList<MediaDiscoverElem>();
	
	private TagGridAdapter adapter = null;

	/**
	 * Empty means no tag filter; the first request from initViews always sends an empty id.
	 */
	private String tagId = "";
	
	private boolean hasNextPage = true;
	
	/**
	 * "1" asks by a top-level tag and "2" by a sub-tag; the empty start value goes with the first,
	 * unfiltered request.
	 */
	private String requestType = "";

	/**
	 * Posted in every MovieDiscoverEvent. For a sub-tag it joins both names, so tag "A" with
	 * sub-tag "B" gives "A-B".
	 */
	private String tagLabel = "";
	
	String selectedTitle = "";
	
	/**
	 * Stays null until an answer brings a non-empty tag list while the fragment is attached to an
	 * activity; every use checks for null.
	 */
	private PlayerController tagPanel = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered for the whole life of the fragment, not only while visible, so tag events
		// arriving while it is hidden still reset the query.
		EventBus.getDefault().register(this);
	}
	
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		if (tagPanel != null) {
			tagPanel.release();
		}
		super.onDestroy();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);
		// Hides the title-bar button as soon as the view is built; onVisibleChanged shows it again
		// when the fragment becomes visible.
		EventBus.getDefault().post(ViewTypeEvent.HIDE_RIGHT_BTN);
		
		return root;
	}

	/**
	 * TAG_TYPE toggles the tag panel open or closed, and DOUBLE_CLICK_TYPE scrolls the grid back
	 * to its first item.
	 */
	public void onEventMainThread(ViewTypeEvent event) {
		switch (event) {
		case TAG_TYPE: {
			if (tagPanel != null) {
				if (!tagPanel.isShowing()) {
					tagPanel.show();
				} else {
					tagPanel.hide();
				}
			}
			
			break;
		}
		case DOUBLE_CLICK_TYPE:
			gridView.smoothScrollToPosition(0);
			break;
		default:
			break;			
		}
	}
	
	public void onEventMainThread(MovieTagEvent event) {
		// A non-null sub-tag id wins over the top-level id and selects request type "2".
		if (event.subTagId != null){
			tagId = event.subTagId;
			tagLabel = event.tagName + "-" + event.subTagName;
			requestType = "2";
		} else {
			tagId = event.tagId;
			tagLabel = event.tagName;
			requestType = "1";
		}
		this.selectedTitle = event.getTitle();
		// Only the top-level "ALL" choice and sub-tag choices are tracked; any other top-level
		// choice also clears selectedTitle.
		if("ALL".equals(event.getTagLabel()) && "1".equals(requestType)){
			StatisticsUtils.trackEvent(getActivity(), "moviediscover_tag", "ALL");
		} else if ("2".equals(requestType)){
			StatisticsUtils.trackEventDetail(getActivity(), "moviediscover_tag", event.getTagLabel(), event.getSubTagLabel());
		} else {
			this.selectedTitle = "";
		}
		// Empties the grid at once, so items from the old tag do not stay visible while the new
		// first page loads.
		mediaList.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		pageIndex = 1;
		handler = new Handler(this); // answers to the old tag's requests come to the old handler
		EventBus.getDefault().post(new MovieDiscoverEvent(tagLabel));
		Requester.requestMovieDiscover(handler, ""+pageIndex, tagId, requestType);
	}
	
	/**
	 * Builds a tag tree locally, without the network. Category ids are "100" plus the index, and a
	 * child id is its parent's id plus the child index. Category 0 gets one child per sub-tag in
	 * order; the others get fewer children, whose names are picked at random.
	 */
	public static List<TagList> buildTagList() {
		List<TagList> ret = new ArrayList<TagList>();
		
		String[] categories = new String[] {
				"","","","","","","","",""
		};
		String[] subTags = new String[] {
				"","","","","","","","","","",""
		};
		
		for (int i = 0; i < categories.length; ++i) {
			TagList tl = new TagList();
			tl.label_id = "100"+i;
			tl.name = categories[i];
			
			SubTagElem[] childList = null;
			if (i == 0) {
				childList = new SubTagElem[subTags.length];
				for (int motherfucker = 0; motherfucker < subTags.length; ++motherfucker) {
					childList[motherfucker] = new SubTagElem();
					childList[motherfucker].label_id = tl.label_id + motherfucker;
					childList[motherfucker].name = subTags[motherfucker];
				}
			} else {
				// For i = 1, childCount is (2 % 4) + 2 = 4, and 11 / 4 gives two children with ids
				// "10010" and "10011".
				int childCount = ((i+1)%4) + 2;
				childList = new SubTagElem[subTags.length/childCount];
				Random r = new Random();
				for (int k = 0; k < childList.length; ++k) {
					childList[k] = new SubTagElem();
					childList[k].label_id = tl.label_id + k;
					childList[k].name = subTags[r.nextInt(subTags.length)];
				}
			}			
			tl.child_list = childList;
			
			ret.add(tl);
		}
		
		return ret;
	}
	
	@Override
	protected void initViews(View view) {
		
		// Listens for preload and clicks, then fetches the first unfiltered page; the loading
		// state lasts until stopLoading in handleMessage.
		gridView = (PreLoadGridView) view.findViewById(R.id.xlv_movie_discover_grid);
		gridView.setPreLoadListener(this);
		
		gridView.setOnItemClickListener(new MovieDiscoverItemClickListener(this));
		
		Requester.requestMovieDiscover(handler, ""+pageIndex, "", requestType);
		gridView.startLoading();
		
		emptyHelper = new EmptyViewHelper(view.findViewById(R.id.inc_choose_empty));
		emptyHelper.init();
	}	
	
	private EmptyViewHelper emptyHelper = null;
	
	@Override
	public void onHiddenChanged(boolean hidden) {	
		// When shown, this retries if no tags have arrived yet and posts the label again. It also
		// restores the button state recorded by onVisibleChanged, choosing the "has tag" variant
		// when there is no panel yet.
		if (!hidden) { // 显示
			
			if (tagList.size() == 0) {
				Requester.requestMovieDiscover(handler, ""+pageIndex, "", requestType);	
			}
			
			EventBus.getDefault().post(new MovieDiscoverEvent(tagLabel));
			
			if (rightBtnShown) {
				if (tagPanel == null || tagPanel.hasTag()) {
					EventBus.getDefault().post(ViewTypeEvent.SHOW_RIGHT_BTN_HASTAG);
				} else {
					EventBus.getDefault().post(ViewTypeEvent.SHOW_RIGHT_BTN_NOTAG);
				}
			} else {
				EventBus.getDefault().post(ViewTypeEvent.HIDE_RIGHT_BTN);
			}
		} else {
			// Closes the panel when the fragment is hidden, and also on resume, so it never
			// reappears open.
			if (tagPanel != null) {
				tagPanel.hide();
			}
		}
		super.onHiddenChanged(hidden);
	}
	
	@Override
	public void onResume() {
		if (tagPanel != null) {
			tagPanel.hide();
		}
		super.onResume();
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what) {
		case -1171099: // response of requestMovieDiscover
			if (msg.getTarget() != handler) { // asked for before the tag changed
				break;
			}
			if (msg.obj != null){
				mediaDiscoverResp resp = (mediaDiscoverResp)msg.obj;
				if ("0".equals(resp.status)) {
					// The panel and its grid header are built only once; later answers only
					// refresh tagList.
					if (resp.taglist != null && resp.taglist.length > 0) {
						tagList.clear();
						for (TagList t : resp.taglist) {
							tagList.add(t);
						}
						if (tagPanel == null) {
							TagFilterStyle tagStyle = new TagFilterStyle();
							// Colours are ARGB ints with a full alpha byte.
							tagStyle.selectedColor = 0xffffb400;
							tagStyle.selectedTextColor = 0xff000000;
							tagStyle.backgroundColor = 0xffffffff;
							tagStyle.headerBackgroundColor = 0xffffffff;
							tagStyle.panelBackgroundColor = 0xffffffff;
							tagStyle.textColor = 0xff323232;
							tagStyle.dividerWidth = 1;
							tagStyle.dividerColor = 0xff323232;
							TitleRootActivity activity = (TitleRootActivity)getActivity();
							if (activity != null) {
								tagPanel = new PlayerController(activity, activity.getTitleBar(), tagStyle, resp.taglist);
								// The panel takes the grid's scroll changes and lays out against
								// it in two columns; it reports sub-tag choices back through
								// onSubTagSelected.
								if (gridView != null) {
									LinearLayout layout = tagPanel.getHeaderLayout();
									
									gridView.addHeaderView(layout);
									gridView.setOutScrollChangeListener(tagPanel);
									tagPanel.setGridView(gridView);
									tagPanel.setNumColumns(2);
									tagPanel.setTagSelectListener(this);
								}
							}							
						}					
					}
					// A detached fragment drops the page, and pageIndex stays unchanged.
					if (getActivity() != null) {
						if (adapter == null) {
							adapter = new TagGridAdapter(getActivity(), mediaList);
							gridView.setAdapter(adapter);
						}
						
						// A first page replaces the content; later pages are appended to the same
						// list the adapter reads.
						if(pageIndex == 1){
							mediaList.clear();
						}
						if(resp.list != null && resp.list.length > 0) {
							for (MediaDiscoverElem item : resp.list) {
								mediaList.add(item);
							}
							adapter.notifyDataSetChanged();
						} else {
							// An empty page shows the empty view under the tag panel instead of
							// notifying the adapter.
							emptyHelper.showEmpty(tagPanel);
						}
						// Only the string "1" means another page exists; any other value,
						// including null, stops paging.
						hasNextPage = "1".equals(resp.isNextPage);
						if(isAdded()){
							gridView.setHasNextPage(hasNextPage);
						}
						
						if(hasNextPage) {
							// Raised after the page is stored, so the next loadMore asks for the
							// following page; for example, after page 1 reports more, loadMore
							// sends "2".
							pageIndex++;
						}
						gridView.stopLoading();
						
						hideNoNetwork();
					}
				} else {
					// A failed status or missing answer covers the screen only when nothing is
					// shown yet; otherwise the grid goes to state 1 and keeps its items.
					if (mediaList.size() == 0) {
						showNoNetwork();
					} else {
						gridView.setState(1);	
					}
				}
			} else {
				if (mediaList.size() == 0) {
					showNoNetwork();
				} else {
					gridView.setState(1);	
				}
			}

			break;

		}
		// Returning false for every message lets later handling still run.
		return false;
	}
	
	@Override
	protected void onReload() {
		// Retries the same page, tag and type that were pending.
		Requester.requestMovieDiscover(handler, ""+pageIndex, tagId, requestType);
		gridView.startLoading();
		super.onReload();
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.fragment_movie_discover;
	}

	@Override
	public void loadMore() {
		
		// Called by the grid's preload listener with the current page number; the answer takes the
		// same path as every other page.
		Requester.requestMovieDiscover(handler, ""+pageIndex, tagId, requestType);
	}
	
	@Override
	public void onSubTagSelected(List<TagItem> headerItems, String selectedId) {
		// Resets the query like a MovieTagEvent, but takes its id from the panel, keeps tagLabel
		// unchanged and posts no MovieDiscoverEvent. An empty id asks by type "1".
		emptyHelper.resetLayout(tagPanel, getActivity());
		this.tagId = selectedId;
		
		if (TextUtils.isEmpty(this.tagId)) {
			requestType = "1";
		} else {
			requestType = "2";
		}		
		pageIndex = 1;
		handler = new Handler(this); // answers to the old tag's requests come to the old handler
		mediaList.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		gridView.startLoading();
		
		emptyHelper.hideEmpty();
		
		Requester.requestMovieDiscover(handler, ""+pageIndex, this.tagId, requestType);
		
		Log.d("", "selectedId = " + this.tagId + " size = " + mediaList.size());
	}

	/**
	 * The visibility last reported, so button events are posted only when it changes.
	 */
	private boolean rightBtnShown = false;
	@Override
	public void onVisibleChanged(boolean visible) {
		if (visible) {
			if (!rightBtnShown) {				
				if (tagPanel == null || tagPanel.hasTag()) {
					EventBus.getDefault().post(ViewTypeEvent.SHOW_RIGHT_BTN_HASTAG);
				} else {
					EventBus.getDefault().post(ViewTypeEvent.SHOW_RIGHT_BTN_NOTAG);
				}
			}			
		} else {
			if (rightBtnShown) {
				EventBus.getDefault().post(ViewTypeEvent.HIDE_RIGHT_BTN);
			}
		}
		rightBtnShown = visible;
	}
	
	/**
	 * Holds the fragment's own mediaList by reference, so clearing or filling that list and
	 * calling notifyDataSetChanged updates the grid; a null list is replaced by an empty one.
	 */
	class TagGridAdapter extends BaseAdapter {

		private List<MediaDiscoverElem> elems = new ArrayList<MediaDiscoverElem>();
		com.nostra13.universalimageloader.core.ImageLoader imageLoader = null;
		DisplayImageOptions displayOptions = null;
		private Context context;

		private LayoutInflater inflater;

		public TagGridAdapter(Context context, List<MediaDiscoverElem> elems) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			this.imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
			// Posters are cached in memory and on disk, decoded in RGB_565, and the default shape
			// is shown while loading, on failure and for an empty path.
			this.displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.showImageForEmptyUri(R.drawable.shape_movie_default)
			.showImageOnFail(R.drawable.shape_movie_default)
			.showImageOnLoading(R.drawable.shape_movie_default)
			.build();
			
			if (elems != null) {
				this.elems = elems;
			}
		}
		
		public int getCount() {
			return elems.size();
		}

		public MediaDiscoverElem getElem(int position) {
			return elems.get(position);
		}

		@Override
		public Object getItem(int position) {
			return getElem(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemViewHolder holder;
			// Sizes, margins and text sizes are set only when a cell is inflated; recycled cells
			// keep them and get only new content.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_movie_discover, null);
				
                holder = new ItemViewHolder();

                holder.picView = (ImageView) convertView.findViewById(R.id.iv_discover_grid_pic);
    			holder.nameView = (TextView) convertView.findViewById(R.id.tv_movie_name);
    			holder.scoreView = (TextView) convertView.findViewById(R.id.tv_movie_score);
    			
    			ViewUtils.setHeight(convertView.findViewById(R.id.rl_movie_discover_info), 58);
    			
    			ViewUtils.setHeight(holder.nameView, 58);
    			ViewUtils.setMarginLeft(holder.nameView, 12);
    			ViewUtils.setMarginLeft(holder.scoreView, 12);
    			
    			ViewUtils.setTextSize(holder.nameView, 28);
    			ViewUtils.setTextSize(holder.scoreView, 24);

                convertView.setTag(holder);
			} else {
                holder = (ItemViewHolder) convertView.getTag();
			}
			
			MediaDiscoverElem elem = elems.get(position);
			
			imageLoader.displayImage(elem.img_path, holder.picView, this.displayOptions);
			holder.nameView.setText(elem.name);
			holder.scoreView.setText(elem.score);
			
			return convertView;
		}
	}
	
    class ItemViewHolder {
        ImageView picView;
		TextView nameView;
		TextView scoreView;
    }
}
