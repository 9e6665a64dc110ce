/*
 * Shows a paged list of music hall entries fetched from the server and filtered by a type or tag,
 * with a bottom play bar that appears while the shared music player is active. Each request goes
 * out through requestPage, and the fetched page comes back to handleMessage, which appends the
 * rows, builds the tag filter header the first time tags arrive, and moves pageIndex forward when
 * the server reports another page. A filter change can come from a bus event, from the tag header
 * or from a popup item message, and each one resets pageIndex to 1, empties the list and requests
 * again. Bus events reach this fragment only between onStart and onStop.
 */
package com.zalsalin.railwifi.fragment;

import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.PlayYouActivityList;
import com.zalsalin.railwifi.activity.TitleRootActivity;
import com.zalsalin.railwifi.adapter.JokeMusicHallAdapter;
import com.zalsalin.railwifi.event.MovieTagEvent;
import com.zalsalin.railwifi.event.NetworkEvent;
import com.zalsalin.railwifi.event.PlayProgressEvent;
import com.zalsalin.railwifi.music.MusicPlayListener;
import com.zalsalin.railwifi.music.MusicPlayer;
import com.zalsalin.railwifi.music.PlayBean;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.MusicHallRequest;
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

public class PlayyouMusicHallFragment extends BaseFragment implements MusicPlayListener, PlayerController.TagSelectListener, PreLoadListView.OnLoadMoreListener {
    
    /**
     * Set in initViews by casting the host activity, and read by most methods without a null
     * check, so those methods need initViews to have run first.
     */
    public PlayYouActivityList playYouActivity;
    private CrossTalkPubllicBarView bottomBar;
    private RelativeLayout listContent;
    
    PreLoadListView listView = null;
    JokeMusicHallAdapter adapter;
    
    boolean hasNextPage = false;
    /**
     * Number of the next page to request: 1 after any reset, raised by one after each successful
     * response that has a following page.
     */
    int pageIndex;
    
    /**
     * Sent as the selected-tag parameter of every request: a tag id, a type id, a popup item id or
     * the header's selection string.
     */
    private String selectedTag = "";
    /**
     * Holds typeId&tagId after a tag event, the type id after an "all" type event, and an empty
     * string otherwise.
     */
    String tagFilter = "";
    /**
     * Replaced whenever a successful response carries a non-empty tag list; syncTagList copies it
     * out to the activity.
     */
    List<GsonResponseObject.TagList> tagList = new ArrayList<GsonResponseObject.TagList>();
    /**
     * Request mode: "1" when filtering by type or with no tag selected, "2" when filtering by tag,
     * and empty until the first filter change.
     */
    private String tabType = "";
    /**
     * Built lazily from the first response that carries tags and never rebuilt, so every caller
     * checks it for null.
     */
    public PlayerController tagHeader = null;
    private String templateId = null;
    /**
     * Created once in initViews and then only cleared and refilled in place, since the adapter is
     * constructed over this list.
     */
    ArrayList<GsonResponseObject.MusicHallInfoElem> musicHallInfos;

	EmptyViewHelper emptyView = null;

	public void scrollToTop() {
		listView.smoothScrollToPosition(0);
	}
    
    public void stopHeaderPlayback() {
    	if(tagHeader != null && tagHeader.isShowing()) {
    		tagHeader.hide();		
    	}
    }
    
    /**
     * Flips the tag header between shown and hidden, and does nothing until the header exists.
     */
    public void startHeaderPlayback() {
    	if(tagHeader != null) {
    		if(tagHeader.isShowing()) {
    			tagHeader.hide();
    		} else {
    			tagHeader.show();
    		}
    	}
    } 
    
    public boolean isTagHeaderActive() {
    	// Reports false while no header has been built yet.
    	return tagHeader != null ? tagHeader.isActive() : false; 
    }
    
    @Override
	public void onResume() {
		super.onResume();
		// The activity's home music bar is hidden in both branches, so at most this fragment's own
		// bar is showing.
		if (MusicPlayer.getInstance().isPlayerActive()) {
			showBottomBar();
			playYouActivity.hideHomeMusicBar();
		} else {
			playYouActivity.hideHomeMusicBar();
			hideBottomBar();
		}
	}
    
    // copies the tag list into the parent activity
    public void syncTagList() {
    	// Runs only when the activity is on tab type 2, and replaces the activity's list contents
    	// rather than merging into them.
    	if(playYouActivity != null && playYouActivity.tabType == 2) {
	    	playYouActivity.tagList.clear();
	    	
	    	for (int i = 0; i < tagList.size(); i++) {
	    		GsonResponseObject.TagList tag = tagList.get(i);
	    		playYouActivity.tagList.add(tag);
	    	}
    	}
    }
    
	/**
	 * 点击标签或类型弹出内容后刷新
	 */
	public void onEventMainThread(MovieTagEvent event) {
		// A non-null tag id selects tag mode ("2"), while a null tag id falls back to type mode
		// ("1") using the type id and name.
		String castTitle = "";
		if (event.tagId != null) {
			selectedTag = event.tagId;
			tagFilter = event.typeId + "&" + event.tagId;
			castTitle = event.tagName;
			tabType = "2";
			//埋点
			StatisticsUtils.logEvent(playYouActivity, "yxt_tag", event.typeId, event.tagId);
		} else {
			selectedTag = event.typeId;
			tagFilter = "";
			castTitle = event.typeName;
			String tabtype = event.typeFlag;
			// A type flag of "0" clears the title suffix, so the title shows no selected name.
			if (!TextUtils.isEmpty(tabtype) && tabtype.equals("0")) {
				// 全部类型
				castTitle = "";
			} else if ("全部".equals(event.typeName)) {
				//埋点
				StatisticsUtils.logSimpleEvent(playYouActivity, "yxt_tag", event.typeId);
				tagFilter = event.typeId;
			}
			tabType = "1";
		}
		// Old rows are cleared before the request so they vanish at once, and the response for
		// page 1 then fills the list afresh.
		musicHallInfos.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		pageIndex = 1;
		requestPage(pageIndex + "", selectedTag, tabType, templateId);

		String title = playYouActivity.getTitleText();
		if (!TextUtils.isEmpty(title)) {
			// Everything after the first hyphen is dropped before the new suffix is added. For
			// example, "Hall-Jazz" with castTitle "Blues" becomes "Hall-<small>Blues</small>", and
			// with an empty castTitle it becomes just "Hall".
			if (title.split("-") != null) {
				title = title.split("-")[0];
			}
			if (TextUtils.isEmpty(castTitle)) {
				Spanned tagTitle = Html.fromHtml(title);
				playYouActivity.setTitleTextAndDrawable(tagTitle, R.drawable.drawable_joke_pull);
			} else {
				title = title + "-<small>" + castTitle + "</small>";
				Spanned tagTitle = Html.fromHtml(title);
				playYouActivity.setTitleTextAndDrawable(tagTitle, R.drawable.drawable_joke_pull);
			}
		}
	}
    
    public void loadInitialPage() {
    	// Depends on pageIndex having been set by the caller, which initViews sets to 1 just
    	// before this call.
    	playYouActivity.hideTitleForTemplate();
    	templateId = getActivity().getIntent().getStringExtra("intent_template_id");
    	requestPage("" + pageIndex, selectedTag, tabType, templateId);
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
	

    /**
     * Without the bar, the list gets the screen height minus the status bar and a 96dp title area.
     * For example, a 1920 px screen, a 72 px status bar and 288 px for 96dp give a list 1560 px
     * tall.
     */
    private void hideBottomBar()
    {
    	if(bottomBar != null && listContent != null){
	    	int screenWidth = DensityUtils.getScreenHeight(playYouActivity);
	    	int statusBarHeight = DensityUtils.getStatusBarHeight(playYouActivity);
	    	int titleHeight = DensityUtils.dip2px(playYouActivity, 96.0f);
	    	int bottomHeight = screenWidth - titleHeight - statusBarHeight;
	    	bottomBar.setVisibility(View.GONE);
	    	ViewUtils.setHeight(listContent, bottomHeight);
    	}
    }
    
    /**
     * Also subtracts the 94dp bar itself: with the same numbers and 282 px for 94dp, the list is
     * 1278 px tall. It also registers this fragment as the player listener, so the play callbacks
     * below only fire once the bar exists.
     */
    private void showBottomBar()
    {
    	if(bottomBar != null && listContent != null){
	    	int screenWidth = DensityUtils.getScreenHeight(playYouActivity);
	    	int statusBarHeight = DensityUtils.getStatusBarHeight(playYouActivity);
	    	int titleHeight = DensityUtils.dip2px(playYouActivity, 96.0f);
	    	int bottomHeight = DensityUtils.dip2px(playYouActivity, 94.0f);
	    	int bottomListHeight = screenWidth - titleHeight - statusBarHeight - bottomHeight;
	    	bottomBar.setVisibility(View.VISIBLE);
	    	bottomBar.refreshPlayButton(MusicPlayer.getInstance().getState() == 1);
	    	bottomBar.updateTitle();
	    	MusicPlayer.getInstance().setPlayListener(this);
	    	ViewUtils.setHeight(bottomBar, bottomHeight);
	    	ViewUtils.setHeight(listContent, bottomListHeight);
    	}
    }
    
    public void onEventMainThread(PlayProgressEvent event)
    {
    	// Type 1 hides the bar. Type 0 carries progress, which is applied only while the player is
    	// active and the bar is visible.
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
					// Progress from 1 to 200 forces the button into its playing state, while 0 or
					// anything above 200 leaves the button as it is.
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
		// Redraws the rows so they pick up the new network state.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onStart() {
		// Paired with the unregister in onStop, so events that arrive while the fragment is
		// stopped are not delivered to it.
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
    public boolean onPlayStopped(PlayBean playBean)
    {
    	bottomBar.updatePlayButton(false);
    	return false;
    }

    @Override
    public boolean onPlayStarted(PlayBean playBean)
    {
    	bottomBar.updatePlayButton(true);
    	return false;
    }

    @Override
    public boolean onPlayResumed(PlayBean playBean)
    {
    	bottomBar.updatePlayButton(true);
    	bottomBar.updateTitle();
    	return false;
    }

    @Override
    public boolean onPlayPaused(PlayBean playBean)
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
     	// Resumes only when the user pressed pause on the bar and the player state is not 1.
     	if(bottomBar.getPauseClicked() && MusicPlayer.getInstance().getState() != 1) {
    		MusicPlayer.getInstance().play(false);
    	}
    }
    
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {

		case -1171053:

			// The response object arrives in msg.obj, and a status of "0" marks success.
			GsonResponseObject.MusicHallInfoResp musicHallInfoResp = (GsonResponseObject.MusicHallInfoResp) msg.obj;

			if (musicHallInfoResp != null && musicHallInfoResp.status != null && musicHallInfoResp.status.equals("0")) {
				playYouActivity.hideNotNet();
				if (pageIndex == 1) {
					musicHallInfos.clear();
				}
				if (musicHallInfoResp.taglist != null && musicHallInfoResp.taglist.length != 0) {
					tagList.clear();
					java.util.Collections.addAll(tagList, musicHallInfoResp.taglist);

					if (playYouActivity.tabType == 2 && pageIndex == 1) {
					}
					
					// 初始化头部筛选栏
		        	if(tagHeader == null) {
                         PlayerController.TagFilterStyle tfs = new PlayerController.TagFilterStyle();
                         tfs.selectedTextColor = 0xFFFF6600; // 橙色
                         tfs.normalTextColor = 0xFF3F3F43; // 深灰色
                         tfs.backgroundColor = 0xFFFFFFFF; // 白色
                         tfs.titleColor = 0xFF3F3F43;
                         tfs.arrowColor = 0xFF3F3F43;
                         tfs.lineColor = 0xFF82712F;
                         tfs.mode = 1;
                         TitleRootActivity rootActiivity = (TitleRootActivity)getActivity();
                         if(rootActiivity == null) {
                        	 break;
                         }
                         tagHeader = new PlayerController(rootActiivity, rootActiivity.getTitleBar(), tfs, musicHallInfoResp.taglist);
	                     if(listView != null) {
		            		   LinearLayout tagview =  tagHeader.getHeaderView();
		            		   // The header view is added only before any adapter exists and when
		            		   // there is no template id. The tagHeader null guard above keeps
		            		   // this to at most once.
		            		   if(adapter == null && !playYouActivity.hasTemplateId()) {
	        						listView.addHeaderView(tagview);
		            		   }
		            		   
	                		   listView.setOnOutScrollChangeListener(tagHeader);
	                    	   tagHeader.setListView(listView);  
	                           tagHeader.setFragmentType(23);
	                           tagHeader.setTagSelectListener(this);
	                   	}
	            	}
				}
				// A successful response with no rows shows the empty view with the tag header,
				// whatever page was requested.
				if(musicHallInfoResp.list!=null&&musicHallInfoResp.list.length>0)
				{
					java.util.Collections.addAll(musicHallInfos, musicHallInfoResp.list);
				}
				else{
					//空页面
					emptyView.showEmpty(tagHeader);
				}
				
				FragmentActivity playyoumusichallactivity = getActivity();
				// The adapter is built after the first successful response while an activity is
				// attached, and later pages only notify it.
				if (adapter == null && playyoumusichallactivity != null) {
					adapter = new JokeMusicHallAdapter(playyoumusichallactivity, musicHallInfos);
					listView.setAdapter(adapter);
				}
				// For example, a page 1 response with isNextPage "1" raises pageIndex to 2, so the
				// next loadMore asks for page 2.
				hasNextPage = "1".equals(musicHallInfoResp.isNextPage);
				if (hasNextPage)
					pageIndex++;

				// 界面已添加时才更新列表状态
				if (isAdded()) {
					listView.setHasNextPage(hasNextPage);
					listView.stopLoading();
				}
				if(adapter!=null)
					adapter.notifyDataSetChanged();

			} else {
				// On failure, an empty list shows the no-network page, while existing rows stay
				// visible and the list view is put into state 1.
				if(musicHallInfos.size() == 0)
				{
					playYouActivity.showNotNet();
				} else {
					listView.setState(1);
				}
			}
			
			break;
		
        case 1415791666:
	           {
	        	   // A popup selection changes only selectedTag, keeping the current tabType, and
	        	   // reloads from page 1.
	        	   TypeSelectPopupWindow.ItemHolder holder = (TypeSelectPopupWindow.ItemHolder)msg.obj;
	        	   if(holder == null) {
	        		   break;
	        	   }
	        	   selectedTag = holder.id;
	        	   // 重新加载第一页
	        	   pageIndex = 1;
	       		   musicHallInfos.clear();
	       		   requestPage(pageIndex + "", selectedTag, tabType, templateId);
	           }
	           break;
	           
        default:
            break;
		}
		
		return false;
	}

	/**
	 * Page and filters are passed as strings, and the callback is given this fragment.
	 */
	private void requestPage(String pageIndex, String selected_tag,
			String tabtype, String tpl_id) {
		MusicHallRequest request = new MusicHallRequest(pageIndex, selected_tag, tabtype, tpl_id);
		request.sendRequest(new MusicHallResponseCallback(this));
	}

	@Override
	protected void initViews(View rootView) {
		playYouActivity = (PlayYouActivityList) getActivity();
		musicHallInfos = new ArrayList<GsonResponseObject.MusicHallInfoElem>();
		bottomBar = (CrossTalkPubllicBarView)rootView.findViewById(R.id.v_bottom);
		bottomBar.getBarWidth();
		//初始化列表View
		listView = (PreLoadListView) rootView.findViewById(R.id.xlv_music_hall_data);
		listView.setPreLoadListener(this);
		listView.setOnItemClickListener(new MusicHallItemClickListener(this));
		listContent = (RelativeLayout)rootView.findViewById(R.id.rlyt_list_content);
		emptyView = new EmptyViewHelper(rootView.findViewById(R.id.inc_choose_empty));
		emptyView.init();
		pageIndex = 1;
		loadInitialPage();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_music_hall;
	}
    
	public void logChooseEvent(int value) {
		// Needs the adapter, so it fails if called before the first successful response.
		StatisticsUtils.logEvent(getActivity(), "user_window", adapter.tag + "&43", value + "");
	}

	@Override
	public void loadMore() {
		requestPage(pageIndex + "", selectedTag, tabType, templateId);		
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
		musicHallInfos.clear();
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
		// The header is released before the fragment's own teardown.
		if(tagHeader != null) {
			tagHeader.destroy();
		}
		
		super.onDestroy();
	}
}
