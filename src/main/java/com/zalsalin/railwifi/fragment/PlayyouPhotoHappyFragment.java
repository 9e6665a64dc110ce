/*
 * Shows a paged list of funny photo entries fetched from the server and filtered by a type or tag,
 * with a bottom play bar that appears while the shared music player is active. Requests go out
 * through requestPage, and each fetched page comes back to handleMessage, which appends rows to
 * photoFunnyInfos. On page 1 while the activity is on tab type 3, it builds the tag filter header
 * once, and it moves pageIndex forward when the server reports another page. A filter change from
 * a bus event or from the tag header resets pageIndex to 1, empties the list and requests again.
 * Bus events reach this fragment only between onStart and onStop.
 */
package com.zalsalin.railwifi.fragment;

import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.PlayYouActivityList;
import com.zalsalin.railwifi.activity.TitleRootActivity;
import com.zalsalin.railwifi.adapter.JokePhotoAdapter;
import com.zalsalin.railwifi.event.MovieTagEvent;
import com.zalsalin.railwifi.event.NetworkEvent;
import com.zalsalin.railwifi.event.PlayProgressEvent;
import com.zalsalin.railwifi.music.MusicPlayListener;
import com.zalsalin.railwifi.music.MusicPlayer;
import com.zalsalin.railwifi.music.PlayBean;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.PhotoFunnyRequest;
import com.zalsalin.railwifi.ui.TypeSelectPopupWindow;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.EmptyViewHelper;
import com.zalsalin.railwifi.utils.PlayerController;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.TagData;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.zalsalin.railwifi.view.CrossTalkPubllicBarView;
import com.zalsalin.railwifi.view.PreLoadListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PlayyouPhotoHappyFragment extends BaseFragment implements MusicPlayListener, 
PlayerController.TagSelectListener, PreLoadListView.OnLoadMoreListener{
	
	/**
	 * Set in initViews by casting the host activity, and dereferenced by most methods without a
	 * check.
	 */
	PlayYouActivityList playYouActivity;
	
    private CrossTalkPubllicBarView bottomBar;
    private RelativeLayout listContent;
    
	PreLoadListView listView;
	JokePhotoAdapter adapter;
	
	boolean hasNextPage = false;
	/**
	 * Next page to request: set to 1 on each reset and raised after each successful response that
	 * reports another page.
	 */
	int pageIndex;
	
	private String selectedTag = "";
	/**
	 * Also copied into the adapter's tag on each MovieTagEvent once the adapter exists.
	 */
	private String tagFilter = "";
	List<GsonResponseObject.TagList> tagList = new ArrayList<GsonResponseObject.TagList>();
	private String tabType = "";
	/**
	 * Built from the first successful page 1 response on tab type 3, and null until then.
	 */
	public PlayerController tagHeader = null;
	private String templateId = null;
	/**
	 * Created once in initViews and refilled in place, and the adapter is handed this same list
	 * through setData.
	 */
	ArrayList<GsonResponseObject.PhotoFunnyInfoElem> photoFunnyInfos;
	
	EmptyViewHelper emptyView = null;
	
	public void stopHeaderPlayback() {
    	if(tagHeader != null && tagHeader.isShowing()) {
    		tagHeader.hide();		
    	}
    }
    
    /**
     * Flips the tag header between shown and hidden, and does nothing until it exists.
     */
    public void toggleHeaderPlayback() {
    	if(tagHeader != null) {
    		if(tagHeader.isShowing()) {
    			tagHeader.hide();
    		} else {
    			tagHeader.show();
    		}
    	}
    } 
    
    public boolean isTagHeaderActive() {
    	return tagHeader != null ? tagHeader.isActive() : false; 
    }
    
	public void scrollToTop() {
		listView.smoothScrollToPosition(0);
	}
    
    @Override
    public void onResume()
    {
    	super.onResume();
    	// Either way the activity's home bar is hidden. The rows are also redrawn on every resume.
    	if(MusicPlayer.getInstance().isPlayerActive())
    	{
    		showBottomBar();
    		playYouActivity.hideHomeMusicBar();
    	}
    	else
    	{
    		playYouActivity.hideHomeMusicBar();
    		hideBottomBar();
    	}

    	if (adapter != null) {
    		adapter.notifyDataSetChanged();
    	}
    }
    
	public void onEventMainThread(TypeSelectPopupWindow.PopupWindowChange event) {
		switch (event) {
		case STATUS_HIDE:
			playYouActivity.setMusicBarMarginTop(0);
			break;
		default:
			break;
		}
	}
    
    // copies the tag list into the parent activity
    public void syncTagList() {
    	// Copies only when the activity is on tab type 3, and replaces the activity's list
    	// contents.
    	if(playYouActivity != null && playYouActivity.tabType == 3) {
	    	playYouActivity.tagList.clear();
	    	
	    	for (int i = 0; i < tagList.size(); i++) {
	    		GsonResponseObject.TagList tag = tagList.get(i);
	    		playYouActivity.tagList.add(tag);
	    	}
    	}
    }
    
	/**
	 * 点击标签或类型弹出容内后刷新
	 */
	public void onEventMainThread(MovieTagEvent event) {
		String castTitle = "";
		// A non-null tag id selects tag mode ("2") with a typeId&tagId filter, and otherwise type
		// mode ("1") is used.
		if (event.tagId != null) {
			selectedTag = event.tagId;
			tagFilter = event.typeId + "&" + event.tagId;
			castTitle = event.tagName;
			tabType = "2";
			//埋点
			StatisticsUtils.logEvent(playYouActivity, "tgl_tag", event.typeId, event.tagId);
		} else {
			selectedTag = event.typeId;
			tagFilter = "";
			castTitle = event.typeName;
			String tabtype = event.typeFlag;
			if (!TextUtils.isEmpty(tabtype) && tabtype.equals("0")) {
				// 全部类型
				castTitle = "";
			} else if ("全部".equals(event.typeName)) {
				//埋点
				StatisticsUtils.logSimpleEvent(playYouActivity, "tgl_tag", event.typeId);
				// Unlike the music hall list, an "all" type sets the filter to the fixed value
				// "ALL" rather than the type id.
				tagFilter = "ALL";
			}

			tabType = "1";
		}
		// The adapter receives the new filter before the rows are cleared and redrawn.
		if (adapter != null) {
			adapter.tag = tagFilter;
		}
		photoFunnyInfos.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		pageIndex = 1;
		requestPage(pageIndex + "", selectedTag, tabType, templateId);

		String title = playYouActivity.getTitleText();
		if (!TextUtils.isEmpty(title)) {
			// The title is cut at its first hyphen, so "Photos-Cats" with castTitle "Dogs" becomes
			// "Photos-<small>Dogs</small>".
			if (title.split("-") != null) {
				title = title.split("-")[0];
			}
			if (TextUtils.isEmpty(castTitle)) {
				Spanned tagTitle = Html.fromHtml(title);
				playYouActivity.setTitleTextAndDrawable(tagTitle,
						R.drawable.drawable_joke_pull);
			} else {
				title = title + "-<small>" + castTitle + "</small>";
				Spanned tagTitle = Html.fromHtml(title);
				playYouActivity.setTitleTextAndDrawable(tagTitle,
						R.drawable.drawable_joke_pull);
			}

		}
	}
	
    /**
     * Requests the current pageIndex, which initViews sets to 1 just before calling this.
     */
    public void loadInitialPage() {
    	playYouActivity.hideTitleForTemplate();
    	templateId = getActivity().getIntent().getStringExtra("intent_template_id");
    	requestPage("" + pageIndex, selectedTag, tabType, templateId);
    }
    
	private void requestPage(String pageIndex, String selected_tag,
			String tabType, String tpl_id) {
		PhotoFunnyRequest request = new PhotoFunnyRequest(pageIndex, selected_tag,
				tabType, tpl_id);
		request.sendRequest(new PhotoFunnyResponseCallback(this));
	}
    
    /**
     * Hides the bar without changing the list content's height.
     */
    private void hideBottomBar()
    {
    	if (bottomBar != null && listContent != null) {
    		DensityUtils.getScreenHeight(playYouActivity);
    		DensityUtils.getStatusBarHeight(playYouActivity);
    		DensityUtils.dip2px(playYouActivity, 96.0f);
    		bottomBar.setVisibility(View.GONE);
    	}
    }
    
    /**
     * The list gets the screen height minus the status bar, the 96dp title area and the 94dp bar.
     * For example, 1920 − 72 − 288 − 282 gives 1278 px. The player listener is set here, which is
     * what lets the play callbacks reach this bar.
     */
    private void showBottomBar()
    {
    	if (bottomBar != null && listContent != null) {

    		int screenWidth = DensityUtils.getScreenHeight(playYouActivity);
    		int statusBarHeight = DensityUtils.getStatusBarHeight(playYouActivity);
    		int titleHeight = DensityUtils.dip2px(playYouActivity, 96.0f);

    		int bottomHeight = DensityUtils.dip2px(playYouActivity, 94.0f);
    		int listWidth = screenWidth - titleHeight - statusBarHeight - bottomHeight;

    		MusicPlayer.getInstance().setPlayListener(this);
    		bottomBar.setVisibility(View.VISIBLE);
    		bottomBar.refreshPlayButton(MusicPlayer.getInstance().getState() == 1);
    		bottomBar.updateTitle();

    		ViewUtils.setHeight(this.bottomBar, bottomHeight);
    		ViewUtils.setHeight(this.listContent, listWidth);
    	}
    }
    
    public void onEventMainThread(PlayProgressEvent event)
    {
    	// Type 1 hides the bar. Type 0 updates progress only while the player is active and the
    	// bar is visible.
    	switch (event.getType()) {
			case 1:
				hideBottomBar();
				break;
			case 0:
				
				if(MusicPlayer.getInstance().isPlayerActive())
				{
					if(bottomBar.getVisibility() != View.VISIBLE)
					{
						break;
					}
					
					int progress = event.getProgress();
					bottomBar.setBarProgress(progress);
					
					boolean showPlayStatus = false;
					// Progress from 1 to 200 shows the playing state, and any other value leaves
					// the button unchanged.
					if(progress > 0 && progress < 201)
					{
						showPlayStatus = true;
					}
					if(showPlayStatus)
					{
						bottomBar.updatePlayButton(true);
					}
				}
				break;
			default:
				break;
		}	
    }
	
	
	public void onEventMainThread(NetworkEvent event) {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onStart() {
		// Registered before super and unregistered in onStop, so events are only received while
		// the fragment is started.
		EventBus.getDefault().register(this);
		super.onStart();
	}

	/*
	 * 停止监听播放事件
	 */
	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}
    
    @Override
    public boolean onPlayResumed(PlayBean playBean)
    {
    	bottomBar.updatePlayButton(true);
    	bottomBar.updateTitle();
    	return false;
    }

    @Override
    public boolean onPlayStarted(PlayBean playBean)
    {
    	bottomBar.updatePlayButton(true);
    	return false;
    }

    @Override
    public boolean onPlayPaused(PlayBean playBean)
    {
    	bottomBar.updatePlayButton(false);
    	return false;
    }

    @Override
    public boolean onPlayStopped(PlayBean playBean)
    {
    	bottomBar.updatePlayButton(false);
    	return false;
    }

    @Override
    public boolean onPlayProgress(PlayBean playBean, int progress, int duration)
    {
    	bottomBar.updatePlayButton(true);
    	return false;
    }
    
    public void resumePlaybackIfPaused() {
     	// Resumes only when pause was pressed on the bar and the player state is not 1.
     	if(bottomBar.getPauseClicked() && MusicPlayer.getInstance().getState() != 1) {
    		MusicPlayer.getInstance().play(false);
    	}
    }

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {

		case -1171054:

			GsonResponseObject.PhotoFunnyInfoResp photoFunnyInfoResp = (GsonResponseObject.PhotoFunnyInfoResp) msg.obj;

			// A status of "0" marks success, and page 1 first empties the old rows.
			if (photoFunnyInfoResp != null && photoFunnyInfoResp.status != null
					&& "0".equals(photoFunnyInfoResp.status)) {
				playYouActivity.hideNotNet();
				if (pageIndex == 1) {
					photoFunnyInfos.clear();
				}

				// Any non-null tag list, even an empty one, replaces tagList.
				if (photoFunnyInfoResp.taglist != null) {
					tagList.clear();
					java.util.Collections.addAll(tagList, photoFunnyInfoResp.taglist);
					if (playYouActivity.tabType == 3) {
						if (pageIndex == 1) {
							// 初始化头部筛选栏
							if (tagHeader == null) {
								PlayerController.TagFilterStyle tfs = new PlayerController.TagFilterStyle();
								tfs.selectedTextColor = 0xFFFF6600; // 橙色
								tfs.normalTextColor = 0xFF3F3F43; // 深灰色
								tfs.backgroundColor = 0xFFFFFFFF; // 白色
								tfs.titleColor = 0xFF3F3F43;
								tfs.arrowColor = 0xFF3F3F43;
								tfs.lineColor = 0xFF82712F;
								tfs.mode = 1;
								// If the activity is detached, the break leaves the switch and
								// skips this response's rows.
								TitleRootActivity rootActiivity = (TitleRootActivity) getActivity();
								if(rootActiivity == null) {
									break;
								}
								tagHeader = new PlayerController(rootActiivity,
										rootActiivity.getTitleBar(), tfs,
										photoFunnyInfoResp.taglist);
								    
								if (listView != null) {
				            		   LinearLayout tagview =  tagHeader.getHeaderView();
				            		   // The header view is added only before an adapter exists
				            		   // and when there is no template id.
				            		   if(adapter == null && !playYouActivity.hasTemplateId()) {
			        						listView.addHeaderView(tagview);
				            		   }
				            		   
									listView.setOnOutScrollChangeListener(tagHeader);
									tagHeader.setListView(listView);
									tagHeader.setFragmentType(22);
									tagHeader.setTagSelectListener(this);
								}
							}
						}
					}

					// An existing adapter is handed the list again here, before this page's rows
					// are appended.
					if (adapter != null) {
						adapter.setData(photoFunnyInfos);
					}
				}
				// The empty view is shown only when the whole list is still empty, so a later
				// empty page keeps the existing rows.
				if (photoFunnyInfoResp.list != null && photoFunnyInfoResp.list.length > 0) {
					java.util.Collections.addAll(photoFunnyInfos, photoFunnyInfoResp.list);
				}
				else if (photoFunnyInfos.isEmpty()) {
					// 空页面
					emptyView.showEmpty(tagHeader);
				}
				// The adapter is created on the first successful response from the host activity,
				// and later pages reuse it, which keeps the unchecked notify below valid.
				if (adapter == null) {
					adapter = new JokePhotoAdapter(playYouActivity);
					adapter.setData(photoFunnyInfos);
					listView.setAdapter(adapter);
				}
				// For example, isNextPage "1" on page 1 raises pageIndex to 2 for the next
				// loadMore.
				hasNextPage = "1".equals(photoFunnyInfoResp.isNextPage);
				if (hasNextPage)
					pageIndex++;
				// 界面已添加时才更新列表状态
				if (isAdded()) {
					listView.setHasNextPage(hasNextPage);
					listView.stopLoading();
				}

				adapter.notifyDataSetChanged();
			} else {
				// On failure, an empty list shows the no-network page, and otherwise the list view
				// is put into state 1.
				if(photoFunnyInfos.size() == 0)
				{
					playYouActivity.showNotNet();
				} else {
					listView.setState(1);
				}
			}
			
			break;
		
		case 389570968:
			handler.sendEmptyMessage(389570968);
			break;

		default:
			break;
		}

		return false;
	}

	@Override
	protected void initViews(View rootView) {
		// Rows and views are set up before loadInitialPage, which sends the first request last.
		playYouActivity = (PlayYouActivityList) getActivity();
		
		photoFunnyInfos = new ArrayList<GsonResponseObject.PhotoFunnyInfoElem>();
		
		listView = (PreLoadListView) rootView.findViewById(R.id.xlv_photo_happy_data);
		listView.setPreLoadListener(this);
		
		bottomBar = (CrossTalkPubllicBarView)rootView.findViewById(R.id.v_bottom);
		bottomBar.getBarWidth();
		
		listContent = (RelativeLayout)rootView.findViewById(R.id.rlyt_list_content);
		emptyView = new EmptyViewHelper(rootView.findViewById(R.id.inc_choose_empty));
		emptyView.init();
		pageIndex = 1;
		loadInitialPage();
	}
	@Override
	public int getLayoutId() {
		return R.layout.activity_photo_happy;
	}
	
	public void logChooseEvent(int value) {
	}

	@Override
	public void loadMore() {
        // More is requested only when the last response reported another page.
        if(hasNextPage){
        	requestPage(pageIndex + "", selectedTag, tabType, templateId);
        }	
	}

	@Override
	public void onTagChanged(List<TagData.TagItem> tags, String selectedTags) {
		emptyView.bind(tagHeader, getActivity());
		selectedTag = selectedTags;
		if (TextUtils.isEmpty(selectedTags)) {
			tabType = "1";
		} else {
			tabType = "2";
		}
		pageIndex = 1;
		photoFunnyInfos.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		listView.startLoading();
		emptyView.hideEmpty();
		requestPage(pageIndex + "", selectedTag, tabType, templateId);
	}

	@Override
	public void setPlayerBarHidden(boolean hidden) {
		playYouActivity.updateRightButton(hidden);
	}
	
	@Override
	public void onDestroy() {
		// The header is destroyed before the fragment's own teardown.
		if(tagHeader != null) {
			tagHeader.destroy();
		}
		super.onDestroy();
	}
}
