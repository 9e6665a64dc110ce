/*
 * Shows a paged, tag-filtered list of video items fetched from the server, plays the selected
 * row's video inline, and keeps a bottom music bar in step with the shared MusicPlayer. Data flows
 * from requestPrincipleList into principleList, which PrincipleAdapter holds by reference, so
 * appended rows appear once the adapter is rebound or notified. Tag events, the load-more callback
 * and the mobile-data dialog all lead back into requestPrincipleList, usually after resetting
 * page, the list and the playback flags. Inline playback is spread over selectedIndex,
 * playingIndex, savedPosition, pendingPlay, videoActive and stopped: click handlers, media
 * callbacks and lifecycle methods write them, and getView reads them on the next bind. EventBus
 * delivery runs from onStart to onStop, and the connectivity receiver from onResume to onStop.
 */
package com.zalsalin.railwifi.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.zalsalin.railwifi.Constant;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.BaseSlidingFragmentActivity;
import com.zalsalin.railwifi.activity.InteractiveADActivity;
import com.zalsalin.railwifi.activity.PlayYouActivityList;
import com.zalsalin.railwifi.dao.LoaclPraise;
import com.zalsalin.railwifi.data.AppConfigManager;
import com.zalsalin.railwifi.data.AppDataManager;
import com.zalsalin.railwifi.dialog.DialogUtils;
import com.zalsalin.railwifi.event.MovieTagEvent;
import com.zalsalin.railwifi.event.NetworkEvent;
import com.zalsalin.railwifi.event.PlayProgressEvent;
import com.zalsalin.railwifi.music.MusicPlayListener;
import com.zalsalin.railwifi.music.MusicPlayer;
import com.zalsalin.railwifi.music.PlayBean;
import com.zalsalin.railwifi.network.AsyncHttpResponseHandler;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.GetPrincipleInfoRequest;
import com.zalsalin.railwifi.network.request.PraiseRequest;
import com.zalsalin.railwifi.receiver.WifiConnectReceiver;
import com.zalsalin.railwifi.ui.TypeSelectPopupWindow;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.EmptyViewHelper;
import com.zalsalin.railwifi.utils.GlobalDataManager;
import com.zalsalin.railwifi.utils.NetworkUtils;
import com.zalsalin.railwifi.utils.PlayerController;
import com.zalsalin.railwifi.share.ShareUtils;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.TagGroup;
import com.zalsalin.railwifi.utils.UserManager;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.zalsalin.railwifi.view.CrossTalkPubllicBarView;
import com.zalsalin.railwifi.view.FitSizeVideoView;
import com.zalsalin.railwifi.view.PreLoadListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the music player's listener, the tag selector's listener and the list's load-more
 * listener, so the callbacks below are driven by those objects rather than by this fragment.
 */
public class PlayyouPrincipleFragment extends BaseFragment implements MusicPlayListener, PlayerController.TagSelectListener, PreLoadListView.OnLoadMoreListener {
    PlayYouActivityList     activity;
    /**
     * Set to 1 in initViews and on each tag change, and increased by loadMore before it requests;
     * requests get it as a decimal string, for example "2".
     */
    int page;           // 当前页
    /**
     * Every method here checks it for null before calling it, so pausePlayback, togglePlayback and
     * isPlaybackActive do nothing or return false while it is unset.
     */
    public PlayerController playerController = null;
    EmptyViewHelper emptyView = null;
    private CrossTalkPubllicBarView bottomBar;
    private LinearLayout principleLayout;
    private RelativeLayout contentLayout2;
    PreLoadListView listView = null;
    /**
     * Adatper对象
     */
    PrincipleAdapter adapter;
    /**
     * The same list instance is handed to every PrincipleAdapter built below, so clearing or
     * appending here changes what the adapter shows after the next notify or rebind.
     */
    ArrayList<GsonResponseObject.PrincipleInfoElem> principleList;
    /**
     * getView points it at the first non-ad row bound and later at the selected row's view;
     * onPause and onStop read its position, and onStop also stops it.
     */
    VideoView currentVideoView;     // 当前正在播放视频的View。

    /**
     * True when the last successful response had a flg other than 0. loadMore requests the next
     * page only while it is true, and the connectivity receiver raises the mobile-data prompt only
     * while it is false.
     */
    boolean loadPending = false;

    /**
     * -1 means no saved position. onPause and onStop store the video position here; a positive
     * value together with pendingPlay makes the next bind seek and resume instead of loading the
     * path again.
     */
    int savedPosition = -1;
    /**
     * List position whose video was last started; getView compares it with the bound position to
     * decide whether the previous video must be stopped first.
     */
    private int playingIndex = -1;
    /**
     * List position the user chose to play, or -1 for none. The play button and cover image set
     * it; completion, errors and tag changes reset it to -1.
     */
    int selectedIndex = -1;
    /**
     * When true, the next bind of the selected row resumes from savedPosition if one is stored; it
     * is cleared as soon as a row starts or loads a video.
     */
    boolean pendingPlay = false;
    /**
     * True while a video has been started or loaded in the selected row; completion and errors
     * clear it, and the play button needs it to deselect a row.
     */
    boolean videoActive = false;
    /**
     * Starts true and is set false only by the play button. getView plays a selected row only
     * while it is false, so onStop, completion and errors all block playback until the next tap.
     */
    boolean stopped = true;

    /**
     * Tag id last chosen through a MovieTagEvent; it is passed as the id of that event's request
     * and by the mobile-data prompt's first button.
     */
    private String objectId = "";
    /**
     * Id sent by loadMore and onTagSelected; MovieTagEvent copies objectId into it so later pages
     * keep the same tag.
     */
    private String searchText = "";
    /**
     * Picks the empty-view message when a first page comes back with code 0: "", "clear" and "ALL"
     * give one message, any other value such as "3&7" gives the filter message.
     */
    String tagFilter = "";
    List<GsonResponseObject.TagList> tagList = new ArrayList<GsonResponseObject.TagList>();
    /**
     * "1" when no tag or only a parent tag is active, "2" when a tag id or child tag is active;
     * loadMore and onTagSelected send it as the request type.
     */
    private String pageType="";

    /**
     * Read from the hosting activity's intent in loadInitialData and passed unchanged to every
     * request; it stays null until then.
     */
    private String templateId = null;

    /**
     * canPlayVideo returns false when this is 0; the default -1 leaves the choice to the auto-play
     * setting.
     */
    public int playMode = -1;
    /**
     * The connectivity receiver prompts about mobile data only while this is false; the prompt's
     * second button sets it back to false.
     */
    public boolean loaded = false;
    /**
     * Guards against registering connectivityReceiver twice, since onResume can run several times
     * between one onStop and the next.
     */
    public boolean receiverRegistered = false;
    @Override
    public int getLayoutId() {
        return R.layout.activity_principle;
    }

    public void scrollToTop() {
        listView.smoothScrollToPosition(0);
    }

    /** Logs the answer (1 download, 2 cancel) to the app download question asked on this tab. */
    public void logChooseEvent(int value) {
        StatisticsUtils.logEvent(getActivity(), "user_window", "&43", value + "");
    }

    /**
     * Pauses only when something is playing, so calling it while paused or idle does nothing.
     */
    public void pausePlayback() {
        if (playerController != null) {
            if (playerController.isPlaying()) {
                playerController.pause();
            }
        }
    }

    /**
     * Flips between pause and play according to the controller's current state; with no controller
     * it does nothing.
     */
    public void togglePlayback() {
        if (playerController != null) {
            if (playerController.isPlaying()) {
                playerController.pause();
            } else {
                playerController.play();
            }
        }
    }

    public boolean isPlaybackActive() {
        if (playerController != null) {
            return playerController.isActive();
        }

        return false;
    }

    @Override
    public void onDestroy() {
        if (playerController != null) {
            playerController.release();
        }
        super.onDestroy();
    }

    public void showMobileDataDialog() {
        // Any dialog already open is dismissed first, so only this prompt is on screen.
        Log.i("xx", "showAlertDialog");
        DialogUtils.dismissDialog();
        DialogUtils.showConfirmDialog(getActivity(), true, "", "当前为手机网络，确认播放？", "容我三思", "有钱任性",
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (currentVideoView != null) {
                            currentVideoView.stopPlayback();
                        }
                        requestPrincipleList("" + page, objectId, "", templateId);
                    }
                }, new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The second listener works through runOnUiThread because it touches the
                        // video view and the adapter; clearing loaded lets the receiver prompt
                        // again on a later change.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loaded = false;
                                if (currentVideoView != null) {
                                    currentVideoView.stopPlayback();
                                }
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });

                    }
                });
    }

    /**
     * Replaces rather than merges: the activity's tag list is cleared and refilled from tagList,
     * and only when the activity's tabType is 1.
     */
    public void syncTagList() {
        if (activity != null && activity.tabType == 1) {
            activity.tagList.clear();
            for (int i = 0; i < tagList.size(); i++) {
                GsonResponseObject.TagList t = tagList.get(i);
                activity.tagList.add(t);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (MusicPlayer.getInstance().isPlayerActive()) {
            showBottomBar();

            activity.hideHomeMusicBar();
        } else {
            activity.hideHomeMusicBar();
            hideBottomBar();
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // Registered here and unregistered in onStop; the flag keeps a second onResume from adding
        // the same receiver again.
        if (!receiverRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            activity.registerReceiver(connectivityReceiver, intentFilter);
            receiverRegistered = true;
        }

    }

    @Override
    public void onStart() {
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);

        if (currentVideoView != null) {
            savedPosition = currentVideoView.getCurrentPosition();
            currentVideoView.stopPlayback();
            currentVideoView.setVisibility(View.GONE);
        }
        stopped = true;
        activity.hideHomeMusicBar();

        if (receiverRegistered) {
            // The flag is cleared only when unregistering succeeds; an exception leaves it true
            // and is not passed on.
            try {
                activity.unregisterReceiver(connectivityReceiver);
                receiverRegistered = false;
            } catch (Exception e) {
            }
        }

        super.onStop();
    }

    @Override
    public void loadMore() {

        if (loadPending) {
            page++;
            requestPrincipleList("" + page, searchText, pageType, templateId);
        }

    }

    @Override
    public void onTagSelected(List<TagGroup.TagItem> tags, String tagId) {
        emptyView.showNoNetwork(playerController, getActivity());
        if (currentVideoView != null) {
            currentVideoView.seekTo(0);
            currentVideoView.stopPlayback();
        }
        selectedIndex = -1;
        pendingPlay = false;
        videoActive = false;
        searchText = tagId;
        if (TextUtils.isEmpty(searchText)) {
            pageType = "1";
        } else {
            pageType = "2";
        }
        page = 1;
        principleList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Re-enables loading more, since the previous tag may have reached its last page.
        listView.setHasNextPage(true);
        emptyView.hide();
        requestPrincipleList("" + page, searchText, pageType, templateId);
    }

    @Override
    public void onShowMenu(boolean show) {
        activity.updateRightButton(show);
    }

    public void onPageChanged(int i) {

    }


    /**
     * When the type popup hides, the music bar's top margin goes back to 0; every other state
     * leaves it alone.
     */
    public void onEventMainThread(TypeSelectPopupWindow.PopupWindowChange state) {
        switch (state) {
            case STATUS_HIDE:
                activity.setMusicBarMarginTop(0);
                break;
            default:
                break;
        }
    }

    /**
     * A child tag wins over its parent. With a child, the child id becomes objectId, tagFilter
     * becomes "parent&child" and the child name goes into the title. Otherwise the parent id is
     * used, the filter is empty, and the parent name "全部" marks the filter "ALL".
     */
    public void onEventMainThread(MovieTagEvent mte) {
        String handleTitle = "";
        if (mte.childId != null) {
            objectId = mte.childId;   // 子标签objectId
            tagFilter = mte.parentId +"&" + mte.childId;
            handleTitle = mte.childName;

            pageType="2";

            StatisticsUtils.trackEventDetail(getActivity(), "jch_tag",  mte.parentId,  mte.childId);
        }
        else {

            objectId = mte.parentId;   // 父标签objectId
            tagFilter = "";
            handleTitle = mte.parentName;
            String istext=mte.showTitle;
            // showTitle "0" removes the tag name from the title and also skips the "ALL" marking,
            // leaving tagFilter empty.
            if(!TextUtils.isEmpty(istext) && istext.equals("0")){
                handleTitle = "";
            }else{
                if(("全部").equals(mte.parentName)){
                    StatisticsUtils.trackEvent(activity,"jch_tag",  mte.parentId);
                    tagFilter = "ALL";
                }
            }
            pageType="1";

        }

        // The list is emptied before page 1 is requested because every response appends to
        // principleList.
        principleList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        page = 1;
        // pendingPlay is set so that a row selected later resumes from a saved position, while
        // savedPosition is cleared to -1 so the first play loads afresh.
        pendingPlay = true;
        videoActive = false;
        savedPosition = -1;
        selectedIndex = -1;
        searchText = objectId;
        if(currentVideoView!=null){
            currentVideoView.stopPlayback();
        }
        // This request sends an empty type; pageType set above is only used by later loadMore
        // calls.
        requestPrincipleList("" + page, objectId, "", templateId);

        // Keeps only the text before the first "-" of the current title, then adds the tag name in
        // small type: a title "Films-<small>Old</small>" becomes "Films-<small>New</small>". With
        // no tag name only the base text stays.
        String src = activity.getTitleText();
        if (!TextUtils.isEmpty(src)) {
            if(src.split("-")!=null){
                src = src.split("-")[0];
            }
            if (TextUtils.isEmpty(handleTitle)) {
                activity.setTitleTextAndDrawable(Html.fromHtml(src), R.drawable.drawable_joke_pull);
            } else {
                activity.setTitleTextAndDrawable(Html.fromHtml(src + "-" + "<small>" + handleTitle + "</small>"), R.drawable.drawable_joke_pull);
            }
        }
    }

    /** 网络变化监听器 */
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            // 网络切换
            System.out.println("network changed!");
            String networkType = intent.getStringExtra("networkType");
            if ("wifi".equals(networkType)) {

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            else if ("not_reachable".equals(networkType)) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            // 手机网络
            else {
                // On mobile data the prompt is raised through handler3 only if the fragment has
                // not been marked loaded and no further page is pending.
                if (!loaded) {
                    if (loadPending == false) {
                        Message msg = handler3.obtainMessage(100);
                        msg.sendToTarget();
                    }
                }
            }
        }
    };

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {

            default:
                return false;
        }

    }

    /**
     * Acts on message 100 only while the fragment is visible, and shows the mobile-data prompt
     * only when auto play is enabled. On API level 3 and above it goes through runOnUiThread and
     * only while an activity is attached.
     */
    private Handler handler3 = new Handler(new Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == 100 && isVisible()) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (AppConfigManager.getInstance().isAutoPlay()) {
                                    showMobileDataDialog();
                                }
                            }
                        });
                    }
                }
                else {
                    if (AppConfigManager.getInstance().isAutoPlay()) {
                        showMobileDataDialog();
                    }
                }
                return true;
            }
            return false;
        }
    });

    public void onEventMainThread(NetworkEvent ne) {
    }

    /**
     * Type 0 updates the bar's progress only while the player is active and the bar is visible; a
     * progress strictly between 0 and 201, such as 150, also marks the button as playing, while 0
     * or 201 update the progress alone. Type 1 hides the bar.
     */
    public void onEventMainThread(PlayProgressEvent event) {
        switch (event.getType()) {
            case 0:
                if (MusicPlayer.getInstance().isPlayerActive() && bottomBar.getVisibility() == View.VISIBLE) {
                    int progress = event.getProgress();
                    bottomBar.setBarProgress(progress);
                    if (progress < 201 && progress > 0) {
                        bottomBar.updatePlayButton(true);
                    }
                }
                break;
            case 1:
                hideBottomBar();
                break;
            default:
                break;
        }
    }

    /**
     * Toggles praise on every loaded item with this id. Unparsable prisect counts as 0. Praised
     * "1" with prisect "5" becomes "0" and "4"; prisect "0" stays "0" because the count never goes
     * below zero. Not praised with "5" becomes "1" and "6".
     */
    private void updatePraiseState(String objectId) {
        if (principleList != null && !TextUtils.isEmpty(objectId)) {
            for (GsonResponseObject.PrincipleInfoElem joke : principleList) {
                if (objectId.equals(joke.object_id)) {
                    int outPrise = 0;
                    try {
                        outPrise = Integer.parseInt(joke.prisect);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    if ("1".equals(joke.isprise)) {
                        joke.isprise = "0";
                        if (outPrise > 0) {
                            outPrise--;
                            joke.prisect = "" + outPrise;
                        }
                    } else {
                        joke.isprise = "1";
                        joke.prisect = "" + (outPrise + 1);
                    }
                }
            }
        }
    }

    private void hideBottomBar() {
        // Needs both views so the bar and the content above it are changed together.
        if (bottomBar != null && contentLayout2 != null) {
            bottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes the bar to 94 dp and the list area to the screen height minus 96 dp, the status bar
     * and the bar. At a density of 2, with a 1920 px screen and a 50 px status bar, the list gets
     * 1920 - 192 - 50 - 188 = 1490 px.
     */
    private void showBottomBar() {
        if (bottomBar != null && contentLayout2 != null) {

            int screenHeight = DensityUtils.getScreenHeight(activity);
            int statusBarHeight = DensityUtils.getStatusBarHeight(activity);


            int playBarWidth = DensityUtils.dip2px(activity, 96);
            int playBarHeight = DensityUtils.dip2px(activity, 94);

            bottomBar.setVisibility(View.VISIBLE);
            bottomBar.refreshPlayButton(MusicPlayer.getInstance().getPlayStatus() == 1);
            bottomBar.updateTitle();
            // Makes this fragment the player's listener, so the onPlay callbacks below keep this
            // bar's button current.
            MusicPlayer.getInstance().setPlayListener(this);

            ViewUtils.setHeightPx(bottomBar, playBarHeight);
            ViewUtils.setHeightPx(contentLayout2, screenHeight - playBarWidth - statusBarHeight - playBarHeight);
        }

    }

    @Override
    public boolean onPlayStart(PlayBean bean) {
        bottomBar.updatePlayButton(true);
        bottomBar.updateTitle();
        return false;
    }

    @Override
    public boolean onPlayResume(PlayBean bean) {
        bottomBar.updatePlayButton(true);
        return false;
    }

    @Override
    public boolean onPlayPause(PlayBean bean) {
        bottomBar.updatePlayButton(false);
        return false;
    }

    @Override
    public boolean onPlayStop(PlayBean bean) {
        bottomBar.updatePlayButton(false);
        return false;
    }

    @Override
    public boolean onPlayError(PlayBean bean, int what, int extra) {
        bottomBar.updatePlayButton(false);
        return false;
    }

    public void handleBarPause() {
        // Resumes the music only when the bar reports its pause button was clicked and the
        // player's status is not 1; status 1 is also what showBottomBar treats as playing.
        if (bottomBar.getPauseClicked() && MusicPlayer.getInstance().getPlayStatus() != 1) {
            MusicPlayer.getInstance().play(false);

        }
    }

    @Override
    public void onPause() {
        if (currentVideoView != null) {
            savedPosition = currentVideoView.getCurrentPosition();
        }
        super.onPause();
    }

    @Override
    protected void initViews(View view) {
        activity = (PlayYouActivityList) getActivity();
        principleList = new ArrayList<GsonResponseObject.PrincipleInfoElem>();
        listView = (PreLoadListView) view.findViewById(R.id.xlv_principle_data);
        listView.setPreLoadListener(this);
        bottomBar = (CrossTalkPubllicBarView) view.findViewById(R.id.v_bottom);
        bottomBar.refreshPlayButton(false);

        principleLayout = (LinearLayout) view.findViewById(R.id.linear_principle);
        int padding=DensityUtils.dip2px(getActivity(),0);
        principleLayout.setPadding(0,padding,0,0);

        listView.setOutScrollListener(new PreLoadListView.OutScrollListener() {
            // Scrolling by zero or more turns the activity's right-hand button on; a negative
            // amount turns it off.
            @Override
            public void callScrollAmount(int amount) {
                if (amount >= 0) {
                    if (activity != null) {
                        activity.updateRightButton(true);
                    }
                } else {
                    if (activity != null) {
                        activity.updateRightButton(false);
                    }
                }
            }
        });
        contentLayout2 = (RelativeLayout) view.findViewById(R.id.rlyt_list_content);
        // The empty view is reset and the list emptied before the first request so no old state
        // shows while it loads.
        emptyView = new EmptyViewHelper(view.findViewById(R.id.inc_choose_empty));
        emptyView.reset();
        principleList.clear();
        page = 1;
        loadInitialData();
    }

    public void loadInitialData() {

        activity.hideTitleForTemplate();

        this.templateId = getActivity().getIntent().getStringExtra("intent_template_id");
        requestPrincipleList("" + page, "", "", templateId);
    }

    /**
     * Requests one page and handles the reply on the callback. Code 1 appends the rows, replaces
     * the tags, binds or rechecks the list and sets loadPending from flg. Code 0 ends loading and,
     * on page 1, shows an empty message. A null reply shows the no-network view. Other reply types
     * and codes are left without action.
     */
    private void requestPrincipleList(final String page, final String id, final String type, String templateId) {
        GetPrincipleInfoRequest request = new GetPrincipleInfoRequest(page,id,type, templateId);
        request.sendRequest(new AsyncHttpResponseHandler() {

            @Override
            public void onResponseSuccess(int code, GsonResponseObject.BaseResponse baseResponse) {
                if (baseResponse != null) {
                    if (baseResponse instanceof GsonResponseObject.GetPrincipleInfoResponse) {
                        GsonResponseObject.GetPrincipleInfoResponse response = (GsonResponseObject.GetPrincipleInfoResponse) baseResponse;
                        if (response.code == 1) {
                            if (response.datalist != null) {
                                // Each batch is added after the rows already held. The adapter
                                // shares this list, so the new rows show once it is rebound or
                                // notified.
                                principleList.addAll(response.datalist);
                            }
                            // The tag list is replaced only when the reply carries one, so a reply
                            // without tags keeps the previous tags.
                            if (response.tags != null) {
                                tagList = response.tags;
                                syncTagList();
                            }
                            // A fresh adapter over the same list is built on every code 1 reply;
                            // on later pages it serves the lookup below before any rebind.
                            adapter = new PrincipleAdapter(activity, principleList);
                            // Page "1" always rebinds, which also resets the list's scroll to the
                            // top.
                            if (page.equals("1")) {
                                adapter = new PrincipleAdapter(activity, principleList);
                                listView.setAdapter(adapter);
                            } else {
                                if (response.datalist != null && !response.datalist.isEmpty()) {
                                    //判断当前请求回来的数据，是否比本地已经存在的最大页数据还要大
                                    GsonResponseObject.PrincipleInfoElem currentLastElem = adapter.getItemAt(Math.max(adapter.getCount() - response.datalist.size() - 1, 0));
                                    GsonResponseObject.PrincipleInfoElem requestFirstElem = response.datalist.get(0);

                                    // lgdt is read as a long. If the new batch's first value is at
                                    // least the previous last one, for example 1200 against 1000,
                                    // the page named by response.des is requested with the same id
                                    // and type; if it is lower, such as 900, the list is rebound.
                                    // When either value is null, neither branch runs.
                                    if(currentLastElem.lgdt != null && requestFirstElem.lgdt != null){
                                        long currentLastElemRefreshTime = Long.parseLong(currentLastElem.lgdt);
                                        long requestFirstElemRefreshTime = Long.parseLong(requestFirstElem.lgdt);
                                        if(requestFirstElemRefreshTime >= currentLastElemRefreshTime){
                                            requestPrincipleList(response.des, id, type, templateId);
                                        }else {
                                            adapter = new PrincipleAdapter(activity, principleList);
                                            listView.setAdapter(adapter);
                                        }
                                    }
                                }
                            }
                            // flg 0 means the server has no more pages, so loadMore stops asking;
                            // any other value keeps paging on.
                            if (response.flg == 0) {
                                listView.stopLoading();
                                loadPending = false;
                            } else {
                                listView.stopLoading();
                                loadPending = true;
                            }
                        } else if (response.code == 0) {
                            listView.stopLoading();
                            loadPending = false;

                            if (page.equals("1")) {
                                // Without a tag filter, or with "ALL", the plain empty message
                                // shows; a specific filter such as "3&7" shows the filter message
                                // instead.
                                if (tagFilter.equals("clear") || tagFilter.equals("")) {
                                    emptyView.showEmpty("noRedpoint");
                                } else {
                                    if(tagFilter.equals("ALL")){
                                        emptyView.showEmpty("noRedpoint");
                                    }
                                    else {
                                        emptyView.showEmpty("nofilter_fm,5");
                                    }

                                }
                            }

                        }
                    }
                } else {
                    listView.stopLoading();
                    emptyView.showNoNetwork(playerController, getActivity());
                }

            }
        });
    }

    /**
     * Binds each item to a row with a cover image, text, counts and an inline video view. It keeps
     * the list it is given rather than a copy, so it always reflects principleList; a null list
     * leaves it with its own empty list.
     */
    class PrincipleAdapter extends BaseAdapter {

        private List<GsonResponseObject.PrincipleInfoElem> items = new ArrayList<GsonResponseObject.PrincipleInfoElem>();
        Animation loadingAnimation;
        Context context;
        private LayoutInflater inflater;

        private com.nostra13.universalimageloader.core.ImageLoader imageLoader = null;
        private DisplayImageOptions displayOptions = null;

        public PrincipleAdapter(Context context, List<GsonResponseObject.PrincipleInfoElem> fmProgramInfos) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            if (fmProgramInfos != null) {
                items = fmProgramInfos;
            }

            imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();

            // Covers are cached in memory and on disk, decoded as RGB_565 at power-of-two sample
            // sizes, and show the same placeholder while loading, on failure and for an empty
            // path.
            displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(R.drawable.shape_joke_default).showImageOnLoading(R.drawable.shape_joke_default).showImageOnFail(R.drawable.shape_joke_default).build();

            // One shared spinner animation with a linear interpolator, so it turns at a steady
            // speed; every row's loading image uses this instance.
            loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_rotate);
            LinearInterpolator lin = new LinearInterpolator();
            loadingAnimation.setInterpolator(lin);

        }

        @Override
        public int getCount() {

            return items.size();
        }

        @Override
        public Object getItem(int position) {

            return getItemAt(position);
        }

        public GsonResponseObject.PrincipleInfoElem getItemAt(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(final int position, View view, ViewGroup parent) {

            final ViewHolder viewHolder;

            if (view == null) {
                viewHolder = new ViewHolder();

                view = inflater.inflate(R.layout.item_joke_principle_listview, null);

                viewHolder.rootLayout = (LinearLayout) view.findViewById(R.id.layout_root);
                ViewUtils.setMargins(viewHolder.rootLayout,20,0,20,0);
                int smalPad=DensityUtils.dip2px(context,10);
                viewHolder.paly = (RelativeLayout) view.findViewById(R.id.relative_paly);
                    ViewUtils.setHeight(viewHolder.paly, 380);


                viewHolder.descText = (TextView) view.findViewById(R.id.tv_desc);
                ViewUtils.setTextSize(viewHolder.descText,28);
                ViewUtils.setMarginTop(viewHolder.descText,26);
                ViewUtils.setMarginLeft(viewHolder.descText,30);
                ViewUtils.setMarginRight(viewHolder.descText,30);
                ViewUtils.setMarginTop(view.findViewById(R.id.view_stub),22);
                viewHolder.loadingImage = (ImageView) view.findViewById(R.id.iv_loading);
                ViewUtils.setSize(viewHolder.loadingImage,38,38);

                viewHolder.descLayout = (RelativeLayout) view.findViewById(R.id.relative_desc);

                viewHolder.functionLayout = (RelativeLayout) view.findViewById(R.id.relative_function);
                ViewUtils.setMarginRight(viewHolder.functionLayout,40);
                int bottompadding= DensityUtils.dip2px(context,16);
                viewHolder.functionLayout.setPadding(0,0,0,bottompadding);


                viewHolder.shareButton = (ImageView) view.findViewById(R.id.iv_share);

                viewHolder.commentCount = (TextView) view.findViewById(R.id.tv_comment_num);
                ViewUtils.setMarginRight(viewHolder.commentCount,42);
                ViewUtils.setTextSize(viewHolder.commentCount,28);
                viewHolder.commentCount.setCompoundDrawablePadding(smalPad);

                viewHolder.coverImage = (ImageView) view.findViewById(R.id.iv_detail_bg);
                viewHolder.coverImage.setAlpha(1f);

                viewHolder.praiseCount = (TextView) view.findViewById(R.id.tv_praise_num);
                ViewUtils.setMarginRight(viewHolder.praiseCount,42);
                ViewUtils.setTextSize(viewHolder.praiseCount,28);

                viewHolder.praiseCount.setCompoundDrawablePadding(smalPad);

                viewHolder.playButton = (Button) view.findViewById(R.id.iv_paly);
                viewHolder.playButton.setVisibility(View.VISIBLE);
                viewHolder.videoView = (FitSizeVideoView) view.findViewById(R.id.vv_play);

                viewHolder.divider=view.findViewById(R.id.view_principle_divider);
                ViewUtils.setHeight(viewHolder.divider,46);

                viewHolder.fullScreenButton = (Button) view.findViewById(R.id.btn_full_screen_play);
                    ViewUtils.setHeight(viewHolder.fullScreenButton, 80);
                    ViewUtils.setWidth(viewHolder.fullScreenButton,80);
                viewHolder.fullScreenButton.setVisibility(View.GONE);

                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Only the first row gets the top gap; others set it back to 0 since a recycled first
            // row would keep 24.
            if(position==0){
                ViewUtils.setMarginTop(viewHolder.paly,24);
            }else{
                ViewUtils.setMarginTop(viewHolder.paly,0);
            }
            final GsonResponseObject.PrincipleInfoElem joke = items.get(position);
            // Ad rows show only the cover; tapping it opens the interactive ad screen with the
            // item's template id, image and the ad flag, and no video controls are wired.
            if (joke.isAd()) {
                viewHolder.descLayout.setVisibility(View.GONE);
                viewHolder.playButton.setVisibility(View.GONE);

                imageLoader.displayImage(joke.img_path, viewHolder.coverImage, displayOptions);

                viewHolder.coverImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent startIntent = new Intent(activity, InteractiveADActivity.class);
                        startIntent.putExtra("refreshTemplate", false);
                        startIntent.putExtra(InteractiveADActivity.INTENT_TEMPLATEID, joke.template_id);
                        startIntent.putExtra(InteractiveADActivity.INTENT_IMAGEPATH, joke.img_path);
                        startIntent.putExtra(InteractiveADActivity.INTENT_ISAD, true);// 广告标识
                        startActivity(startIntent);

                    }
                });

            } else {


                // Non-ad rows restore the views an ad row hid and drop the ad click handler before
                // setting their own.
                viewHolder.descLayout.setVisibility(View.VISIBLE);
                viewHolder.playButton.setVisibility(View.VISIBLE);
                viewHolder.coverImage.setOnClickListener(null);
                //已连接时隐藏底部功能按钮区
                if(!WifiConnectReceiver.hasConnectedSsid()) {
                    viewHolder.functionLayout.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.functionLayout.setVisibility(View.GONE);
                }
                viewHolder.descText.setText(joke.content);

                // An empty comment count shows "0" rather than blank text.
                if(TextUtils.isEmpty(joke.rec_ct)){
                    viewHolder.commentCount.setText("0");
                }else{
                    viewHolder.commentCount.setText(joke.rec_ct);
                }

                // An unparsable prisect shows as 0. For login types other than 1, a local praise
                // the model does not count yet adds one: prisect "12" with a local praise shows 13.
                int pratiseAmount = 0;
                try {
                    pratiseAmount = Integer.parseInt(joke.prisect);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                if (UserManager.getInstance().getLoginType() != 1){
                    if (isPraised(joke) && !"1".equals(joke.isprise)) {
                        pratiseAmount++;
                    }
                }

                viewHolder.praiseCount.setText(pratiseAmount + "");

                // The icon follows isPraised, so a local praise record changes it even before the
                // server count does.
                if (isPraised(joke)) {
                    Drawable drawable = this.context.getResources().getDrawable(R.drawable.drawable_joke_praise);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    viewHolder.praiseCount.setCompoundDrawables(drawable, null, null, null);
                } else {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.drawable_joke_photo_funny_not_praise);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    viewHolder.praiseCount.setCompoundDrawables(drawable, null, null, null);
                }

                viewHolder.commentCount.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The action string only carries the extras; showComment receives the
                        // intent together with the user id, type "2" and the item's id.
                        Intent intent = new Intent("no_use");
                        intent.putExtra(Constant.INTENT_PARAM_FUNCTION_TEMPLATE_TYPE_NAME, Constant.VALUE_TEMPLATE_TYPE_JOKES_COMMENT);
                        intent.putExtra(Constant.INTENT_PARAM_FUNCTION_TEMPLATE_OBJECT_ID, joke.object_id);
                        intent.putExtra(Constant.INTENT_PARAM_FUNCTION_TEMPLATE_NODE, "comment");
                        BaseSlidingFragmentActivity.showComment(
                                getActivity(),
                                intent,
                                GlobalDataManager.getInstance().userId,"2",joke.object_id);
                    }
                });

                viewHolder.praiseCount.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Acts only when the row is not yet praised; there is no un-praise from
                        // here. The request and the model update happen at once, and the text
                        // follows 500 ms later.
                        if (!isPraised(joke)) {
                            updatePraiseState(joke.object_id);
                            viewHolder.praiseCount.postDelayed(new Runnable() {

                                @Override
                                public void run() {

                                    // Only login types other than 1 get the immediate +1 on
                                    // screen. The parse is of text this adapter wrote as an
                                    // integer. updatePraiseState has already flipped isprise and
                                    // prisect in the model, so the next bind agrees.
                                    if (UserManager.getInstance().getLoginType() != 1) {
                                        viewHolder.praiseCount.setText((Integer.parseInt(viewHolder.praiseCount.getText().toString()) + 1) + "");
                                        Drawable drawable = context.getResources().getDrawable(R.drawable.drawable_joke_praise);
                                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                        viewHolder.praiseCount.setCompoundDrawables(drawable, null, null, null);
                                    }
                                }
                            }, 500);

                            // Type "21" matches the key isPraised uses to look up the local praise
                            // record for this item.
                            sendPraise(GlobalDataManager.getInstance().userId + "", "21", joke.object_id);
                        }
                    }
                });

                // Sends the item's text, comment description, share link and cover to ShareUtils;
                // the intent built here is not passed to it.
                viewHolder.shareButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent("no_use");
                        intent.putExtra(Constant.INTENT_PARAM_FUNCTION_TEMPLATE_TYPE_NAME, Constant.VALUE_TEMPLATE_TYPE_JOKES_COMMENT);
                        intent.putExtra(Constant.INTENT_PARAM_FUNCTION_TEMPLATE_OBJECT_ID, joke.object_id);
                        intent.putExtra(Constant.INTENT_PARAM_FUNCTION_TEMPLATE_NODE, "comment");
                        ShareUtils.share(getActivity(), joke.content, joke.comment_desc, joke.share_link, joke.img_path, 0, "4", joke.object_id, true);


                    }
                });

                viewHolder.fullScreenButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position sent is currentVideoView's, read as text, together with the
                        // item's id, source path and cover.
                        Bundle bundle = new Bundle();
                        bundle.putString(Constant.PARA_MOVIE_ID, joke.object_id);// 视频id
                        bundle.putString(Constant.PARA_MOVIE_POSITION, currentVideoView.getCurrentPosition() + "");// 视频播放的位置
                        bundle.putString(Constant.PARA_MOVIE_PATH, joke.src_path);// 视频地址
                        bundle.putString(Constant.PARA_MOVIE_IMG, joke.img_path);// 视频缩略图
                        bundle.putString(Constant.PARA_TYPE, "2");
                        Intent playIntent = new Intent("com.zalsalin.action.fullscreenmovie");
                        playIntent.putExtras(bundle);
                        ((BaseSlidingFragmentActivity) getActivity()).smoothStartActivity(playIntent, false);


                    }
                });

                imageLoader.displayImage(joke.img_path, viewHolder.coverImage, displayOptions);

                // The first non-ad row bound supplies a video view, so code that reads
                // currentVideoView has one from then on.
                if (currentVideoView == null) {
                    currentVideoView = viewHolder.videoView;
                }

                // Final copy of the holder for the media listeners, which run after this bind has
                // returned.
                final ViewHolder viewHolderTemp = viewHolder;

                // Tapping the cover only records the selection; nothing is redrawn, so it takes
                // effect at the next bind of this row.
                viewHolder.coverImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedIndex = position;

                    }
                });


                // 三种位置控件的显示：
                // 1. 如果不在wifi下，或者不设置默认开启，只显示播放按钮，并且播放图片。视频不能播放。
                // 2. 如果在列表被选中后WiFi链接失效，也是显示播放按钮，并且播放图片。视频不能播放。
                // 3. 只有wifi链接上，并且默认自动播放，才会播放视频，否则只显示播放按钮。
                if (selectedIndex == position && canPlayVideo() && (NetworkUtils.getNetworkType(getActivity()).equals("2g") || NetworkUtils.getNetworkType(getActivity()).equals("eg") || NetworkUtils.getNetworkType(getActivity()).equals("4g"))) {
                    viewHolder.playButton.setVisibility(View.VISIBLE);
                    viewHolder.coverImage.setAlpha(1f);
                    viewHolder.fullScreenButton.setVisibility(View.GONE);
                    videoActive = false;
                    pendingPlay = true;
                    if (currentVideoView.isPlaying()) {
                        currentVideoView.pause();
                    }

                } else if (selectedIndex == position && canPlayVideo() && (NetworkUtils.getNetworkType(getActivity()).equals("2g") || NetworkUtils.getNetworkType(getActivity()).equals("eg") || NetworkUtils.getNetworkType(getActivity()).equals("4g"))) {
                    viewHolder.playButton.setVisibility(View.VISIBLE);
                    viewHolder.coverImage.setAlpha(1f);
                    viewHolder.fullScreenButton.setVisibility(View.GONE);
                    videoActive = false;
                    pendingPlay = true;
                    if (currentVideoView.isPlaying()) {
                        currentVideoView.pause();
                    }
                } else if (selectedIndex == position && !stopped) {

                    viewHolder.playButton.setVisibility(View.INVISIBLE);
                    viewHolder.coverImage.setAlpha(0f);
                    // Read as (videoActive and a different row) or no saved position. Moving from
                    // row 2 to row 5 with videoActive true stops the old view and records 5; a
                    // fresh start with savedPosition -1 also stops first.
                    if (videoActive && position != playingIndex || savedPosition == -1) {
                        if (currentVideoView != null) {
                            currentVideoView.stopPlayback();
                            currentVideoView.setVisibility(View.GONE);
                        }
                        playingIndex = position;
                    }

                    currentVideoView = viewHolder.videoView;

                    currentVideoView.setVisibility(View.VISIBLE);
                    // A saved position and pendingPlay resume the same video: it seeks only when
                    // the view is still at the start and starts only if idle. With 4200 saved,
                    // playback resumes at 4200 ms.
                    if (savedPosition > 0 && pendingPlay) {
                        if (currentVideoView.getCurrentPosition() <= 0) {
                            currentVideoView.seekTo(savedPosition);
                        }
                        if (!currentVideoView.isPlaying()) {
                            currentVideoView.start();
                        }
                        viewHolder.fullScreenButton.setVisibility(View.VISIBLE);
                        pendingPlay = false;
                        videoActive = true;
                    } else {
                        viewHolder.loadingImage.setVisibility(View.VISIBLE);
                        viewHolder.loadingImage.startAnimation(loadingAnimation);

                        currentVideoView.setVideoPath(joke.src_path);
                        //播放视频的时候关闭音乐
                        Intent intent=new Intent();
                        intent.setAction("android.railwifi.action.PAUSE_MUSIC_PLAY_VIDEO");
                        context.sendBroadcast(intent);

                        pendingPlay = false;
                        videoActive = true;
                        System.out.println("播放新的视频");
                    }

                    // On completion every playback field returns to idle and the list is rebound,
                    // so the row shows its cover and play button again.
                    currentVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            savedPosition = -1;
                            selectedIndex = -1;
                            stopped = true;
                            viewHolderTemp.fullScreenButton.setVisibility(View.GONE);
                            currentVideoView.seekTo(0);
                            currentVideoView.setVisibility(View.GONE);
                            videoActive = false;
                            adapter.notifyDataSetChanged();
                        }
                    });

                    currentVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            viewHolderTemp.loadingImage.clearAnimation();
                            viewHolderTemp.loadingImage.setVisibility(View.GONE);
                            viewHolderTemp.fullScreenButton.setVisibility(View.VISIBLE);
                            System.out.println("onPrepared");
                        }
                    });

                    currentVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {

                            viewHolderTemp.loadingImage.clearAnimation();
                            viewHolderTemp.loadingImage.setVisibility(View.GONE);
                            videoActive = false;
                            stopped = true;
                            selectedIndex = -1;
                            savedPosition = -1;
                            adapter.notifyDataSetChanged();

                            return true;

                        }
                    });

                    // setOnInfoListener is only available from API level 17, so older devices show
                    // the spinner only until preparation.
                    if (Build.VERSION.SDK_INT >= 17) {
                        currentVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
                            @Override
                            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                                switch (what) {
                                    case 701:
                                        // 开始缓冲
                                        viewHolderTemp.loadingImage.setVisibility(View.VISIBLE);
                                        viewHolderTemp.loadingImage.startAnimation(loadingAnimation);
                                        break;
                                    case 702:
                                        // 缓冲结束
                                        viewHolderTemp.loadingImage.clearAnimation();
                                        viewHolderTemp.loadingImage.setVisibility(View.GONE);
                                        break;
                                }
                                return false;
                            }
                        });
                    }
                } else {

                    viewHolder.playButton.setVisibility(View.VISIBLE);

                    viewHolder.coverImage.setAlpha(1f);
                    viewHolder.loadingImage.clearAnimation();
                    viewHolder.loadingImage.setVisibility(View.GONE);
                    viewHolder.fullScreenButton.setVisibility(View.GONE);
                }

                viewHolder.playButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {



                            Bundle bundle = new Bundle();
                            bundle.putString(Constant.PARA_MOVIE_ID, joke.object_id);// 视频id
                            bundle.putString(Constant.PARA_MOVIE_POSITION, currentVideoView!=null?""+currentVideoView.getCurrentPosition():savedPosition + "");// 视频播放的位置
                            bundle.putString(Constant.PARA_MOVIE_PATH, joke.src_path);// 视频地址
                            bundle.putString(Constant.PARA_MOVIE_IMG, joke.img_path);// 视频缩略图
                            bundle.putString(Constant.PARA_TYPE, "2");
                            Intent playIntent = new Intent("com.zalsalin.action.fullscreenmovie");
                            playIntent.putExtras(bundle);
                            ((BaseSlidingFragmentActivity) getActivity()).smoothStartActivity(playIntent, false);
                        if (selectedIndex == position && canPlayVideo() && videoActive && position == playingIndex) {
                            selectedIndex = -1;
                        } else {
                            selectedIndex = position;
                            stopped = false;
                        }

                    }
                });
            }
            return view;
        }

        /**
         * Holds the views found once per inflated row so binding does not search the layout again.
         */
        class ViewHolder {
            private LinearLayout rootLayout;
            private RelativeLayout paly;
            private TextView descText;
            private RelativeLayout descLayout;
            private RelativeLayout functionLayout;
            private ImageView shareButton;
            private TextView commentCount;
            private TextView praiseCount;
            Button playButton;
            ImageView coverImage;
            private FitSizeVideoView videoView;
            ImageView loadingImage;
            private View divider;
            Button fullScreenButton;
        }

    }

    /**
     * For login type 1 only the item's isprise counts. For other types a local praise record for
     * key "21" and this id, when present, overrides it: its action "1" means praised.
     */
    private boolean isPraised(GsonResponseObject.PrincipleInfoElem joke) {
        LoaclPraise praiseRes = null;
        if (UserManager.getInstance().getLoginType() != 1) {
            praiseRes = AppDataManager.getInstance().getPraise("21", joke.object_id);
        }
        if (praiseRes == null) {
            return "1".equals(joke.isprise);
        } else {
            return "1".equals(praiseRes.getAction());
        }
    }

    /**
     * Sends a praise with action "1" for the given type and id; the reply is not used, and the
     * caller has already updated the model.
     */
    private void sendPraise(String userId, String type, String id) {
        PraiseRequest request = new PraiseRequest(type, id, "1");
        request.sendRequest(new AsyncHttpResponseHandler() {

            @Override
            public void onResponseSuccess(int code, GsonResponseObject.BaseResponse baseResponse) {
            }
        });
    }

    /**
     * Reloads the configuration on each call so a changed auto-play setting is seen at once;
     * playback is allowed only when playMode is not 0 and auto play is on.
     */
    final Boolean canPlayVideo(){
        AppConfigManager configManager=AppConfigManager.getInstance();
        configManager.load();
        return playMode != 0 && configManager.isAutoPlay();
    }
}
