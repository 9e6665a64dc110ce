/*
 * Shows one variety item, chosen by the "mediaid" and "variety_type" intent extras, with a header
 * image, name, description, label strip, episode list and comments. Type 0 plays its audio through
 * the shared MusicPlayer singleton and tracks progress on a seek bar; type 1 hands the video path
 * and a serialized PlayHistory to ZalsalinVideoPlayer. onCreate checks the extras, builds the
 * views and sends a detail request, and handleMessage fills the screen when a VarietyDetailsResp
 * or VarietyPathsResp message arrives. Player callbacks, PlayProgressEvent and onResume all
 * rebuild the same parts of the screen from the player's current bean: the play icon, the episode
 * highlight, the progress bar and the time text. A static map keyed by mediaId holds each item's
 * details-expanded flag, so it is shared by every instance in the process.
 */
package com.zalsalin.railwifi.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.adapter.EpisodeAdapter;
import com.zalsalin.railwifi.adapter.LabelAdapter;
import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.dao.PlayHistory;
import com.zalsalin.railwifi.data.PlayHistoryManager;
import com.zalsalin.railwifi.event.NetworkEvent;
import com.zalsalin.railwifi.event.PlayBarEvent;
import com.zalsalin.railwifi.event.PlayProgressEvent;
import com.zalsalin.railwifi.music.MusicPlayListener;
import com.zalsalin.railwifi.music.MusicPlayer;
import com.zalsalin.railwifi.music.PlayBean;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.request.VarietyDetailRequest;
import com.zalsalin.railwifi.network.request.VarietyPathsRequest;
import com.zalsalin.railwifi.receiver.WifiConnectReceiver;
import com.zalsalin.railwifi.share.ShareUtils;
import com.zalsalin.railwifi.utils.CommentReportUtils;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.EpisodeElem;
import com.zalsalin.railwifi.utils.FavoriteHelper;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.UserManager;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.zalsalin.railwifi.view.CommentHeaderView;
import com.zalsalin.railwifi.view.HorizontalListView;
import com.zalsalin.railwifi.view.MusicProgressSeekView;
import com.zalsalin.railwifi.view.MusicProgressSeekView.SeekListener;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements MusicPlayListener so the shared player can report state changes here once
 * setListener(this) is called. Implements SeekListener so drags on progressBar become seeks; that
 * listener is registered only for type 0.
 */
public class VarietyDetailsActivity extends TitleRootActivity implements MusicPlayListener, SeekListener {

    /**
     * The singleton loader, fetched in initImageOptions. It loads the header background with
     * imageOptions once details arrive.
     */
    com.nostra13.universalimageloader.core.ImageLoader imageLoader = null;
    DisplayImageOptions imageOptions = null;
    /**
     * Read from the "mediaid" extra. It keys detailsExpandedMap and the comment utilities, and it
     * is compared with the current bean's mediaId to decide whether the player holds this item.
     */
    String mediaId = null;
    String title = null;
    /**
     * Stays -1 only when the extra is missing, and onCreate then finishes. 0 selects the in-app
     * audio path and 1 the external video player; other values only log an error.
     */
    int varietyType = -1;
    /**
     * Set true in onCreate when getPlayingBean finds a match, and on every play tap for type 0.
     */
    boolean isPlayingHere = false;
    int playState = 0;
    /**
     * Seeded in handleMessage from the local FavoriteHelper record, or from the server flag when
     * no record exists. onClick flips it straight after submitting.
     */
    boolean isCollected = false;
    /**
     * Null until a detail response with status "0" arrives. The collection, play, share and
     * history code does nothing while it is null.
     */
    GsonResponseObject.VarietyDetailsResp detailResp = null;
    /**
     * Holds the last non-empty path list from either response type. Its indexes match the
     * episodeAdapter items, updateEpisodeSelection and buildEpisodeHistory.
     */
    GsonResponseObject.VarietyDetailsPaths[] episodePaths = null;
    LabelAdapter labelAdapter = null;
    EpisodeAdapter episodeAdapter = null;
    /**
     * True only when the server's isNextPage equals "1"; the value is passed on to commentHeader.
     */
    private boolean hasNextPage = false;

    /**
     * Gates updateEpisodeSelection: while false, no episode highlight is pushed to the adapter.
     */
    boolean detailsExpanded = false;
    /**
     * Keyed by mediaId, and static, so an item's flag survives when this activity is closed and
     * reopened within the same process.
     */
    private static Map<String, Boolean> detailsExpandedMap = new HashMap<String, Boolean>();
    /**
     * Set when the user pauses from the play button and cleared on resume. On back, a true value
     * stops the player unless its state is 1.
     */
    boolean pausedByUser = false;

    /**
     * updateTagButtons returns without doing anything while this is false.
     */
    boolean scrollTagsEnabled = false;
    /**
     * One empty list shared by all instances, used as the item set that clears the episode
     * adapter.
     */
    static final List<String> emptyList = new ArrayList<String>();

    ScrollView contentScroll;
    ImageView titleBg;
    private ImageView collectionButton;
    private MusicProgressSeekView progressBar;
    private View timeSpaceView;
    TextView timeText;
    private ImageView playButton;
    TextView nameText;
    private ImageView detailsIcon;
    ImageView showHideButton;
    View detailsDivider;
    TextView detailsText;
    ImageView leftTagButton;
    ImageView rightTagButton;
    HorizontalListView monthList;
    ListView episodeList;
    CommentHeaderView commentHeader;
    
    private CommentReportUtils replyUtils;

    /**
     * Starts from the "share_img_path" extra. If that is empty when details arrive, it falls back
     * to the response's img_path.
     */
    String shareImagePath = "";

    /**
     * JSON array of EpisodeElem built from episodePaths. It stays "" until a non-empty path list
     * is seen, and it is copied into every PlayHistory built here.
     */
    private String episodeListJson = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initImageOptions();
        setLeftButtonBackground(R.drawable.xfs_js_return);
        setRightButtonBackground(R.drawable.xfs_js_fx);

        // Each branch with a bad intent extra logs and calls finish. Only the missing-mediaid and
        // bad-type branches also return early.
        final Intent intent = getIntent();
        if (intent != null) {
            mediaId = intent.getStringExtra("mediaid");
            if (mediaId != null) {
                varietyType = intent.getIntExtra("variety_type", -1);
                if (varietyType == -1) {
                    Log.e("VarietyDetailsActivity", "Object type error.");
                    finish();
                    return;
                }

                // initViews must run before requestDetail and before commentHeader is touched,
                // because commentHeader is only assigned at the end of initViews. It also reads
                // varietyType for the row heights, so that value must already be set.
                initViews();
                requestDetail();

                // The title from the extra is shown at once. handleMessage later replaces it with
                // the server's name.
                title = intent.getStringExtra("variety_title");
                if (title != null) {
                    setTitleText(title);
                }
                // Passes the current title text, which may still be the default if the extra was
                // absent.
                commentHeader.setTitleText(getTitleText());
                shareImagePath = intent.getStringExtra("share_img_path");
            } else {
                Log.e("VarietyDetailsActivity", "Object id error.");
                finish();
                return;
            }
        } else {
            Log.e("VarietyDetailsActivity", "Can't find intent.");
            finish();
        }

        // On a first visit the current default, false, is stored. Later visits to the same mediaId
        // restore whatever setDetailsExpanded last wrote.
        if (detailsExpandedMap.containsKey(mediaId)) {
            detailsExpanded = detailsExpandedMap.get(mediaId);
        } else {
            detailsExpandedMap.put(mediaId, detailsExpanded);
        }

        // A non-null bean means type 0, player category 3 and a bean whose mediaId equals this
        // item's mediaId.
        PlayBean pb = getPlayingBean();
        if (pb != null) {
            isPlayingHere = true;
        }

        // On the rail network the comments header and the share button are hidden, the same as the
        // NET_RAILWIFI event does.
        if (WifiConnectReceiver.isRailWifi()) {
            commentHeader.setVisibility(View.GONE);
            hideRightButton();
        }
    }

    /**
     * Sends the detail request for mediaId with a callback that holds this activity. It is called
     * from onCreate and again from reloadNet.
     */
    private void requestDetail() {
        VarietyDetailRequest req = new VarietyDetailRequest(mediaId);
        req.sendRequest(new VarietyDetailCallback(this));
    }

    /**
     * Shows the home music bar only when something else is playing, and otherwise binds the screen
     * to the player. When this item's audio is current, it takes the listener back and redraws
     * from the player. When it is not, it zeroes the progress, restores the server name and
     * length, and stores a collapsed details flag for mediaId.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MusicPlayer mp = MusicPlayer.getInstance();

        // Example: the player is playing, category 3, varietyType 0 and the bean's mediaId "A"
        // matches mediaId "A": both sides are false, so the bar is hidden. If the bean's mediaId
        // were "B", the second side is true and the bar is shown. Any category other than 3 shows
        // the bar.
        if (mp.isPlaying() && (!(mp.getCategory() == 3) || (mp.getCategory() == 3 && (0 != varietyType || !mediaId.equals(mp.getCurrentBean().mediaId))))) {
            showHomeMusicBar();
        } else {
            hideHomeMusicBar();

            // This repeats the negated condition, so the listener is reattached only when this
            // item's audio is the one playing. Another screen may have set itself as the listener
            // in the meantime.
            if (mp.isPlaying() && mp.getCategory() == 3 && 0 == varietyType && mediaId.equals(mp.getCurrentBean().mediaId)) {
                MusicPlayer.getInstance().setListener(this);

                updateEpisodeSelection();
                updateTitleFromPlayer();
                updatePlayButton();
                updateProgress();
            } else {
                updateEpisodeSelection();
                updateTitleFromPlayer();
                updatePlayButton();
                progressBar.setProgress(0);

                if (detailResp != null) {
                    timeText.setText(detailResp.videolength);
                    nameText.setText(detailResp.videoname);
                }

                setDetailsExpanded(false);
            }
        }
        
    }

    @Override
    protected void onStart() {
        super.onStart();
        StatisticsUtils.trackPageStart(this, "varietyradio");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with trackPageStart in onStart under the same page tag.
        StatisticsUtils.trackPageEnd(this, "varietyradio", mediaId, "25");
    }

    /**
     * Scrolls the content back to the top; nothing happens until initViews has set contentScroll.
     */
    @Override
    public void onDoubleClick() {
        super.onDoubleClick();
        if (contentScroll != null) {
            contentScroll.smoothScrollTo(0, 0);
        }
    }

    /**
     * NET_OTHERS only brings back the share button; the comment header keeps whatever visibility
     * it had.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(NetworkEvent event) {
        switch (event) {
        case NET_RAILWIFI:
            commentHeader.setVisibility(View.GONE);
            hideRightButton();
            break;
        case NET_OTHERS:
            showRightButton();
            break;
        default:
            break;
        }
    }

    /**
     * Looks up and sizes every view. ViewUtils takes the layout's raw numeric sizes, while
     * padding, drag area and divider width go through DensityUtils.dip2px. Row heights and which
     * views are visible depend on varietyType, so it must already be read.
     */
    private void initViews() {
        contentScroll = (ScrollView) findViewById(R.id.sv_content);

        ViewUtils.setHeight((RelativeLayout) findViewById(R.id.rlyt_title), 404);
        titleBg = (ImageView) findViewById(R.id.iv_title_bg);

        collectionButton = (ImageView) findViewById(R.id.iv_collection);
        ViewUtils.setMarginTop(collectionButton, 18);
        ViewUtils.setMarginRight(collectionButton, 18);
        ViewUtils.setHeight(collectionButton, 50);
        ViewUtils.setWidth(collectionButton, 50);
        collectionButton.setOnClickListener(this);

        progressBar = (MusicProgressSeekView) findViewById(R.id.msv_progress_bar);
        // Audio items use a row height of 70, while video items use 84 for both the progress row
        // and the name row.
        if (varietyType == 0) {
            ViewUtils.setHeight(progressBar, 70);
        } else {
            ViewUtils.setHeight(progressBar, 84);
        }
        // Sets the drag area of the progress bar to 504 dp, converted to pixels.
        progressBar.setDragArea(DensityUtils.dip2px(this, 504));
        progressBar.setProgressBgColor(0x66000000);
        progressBar.setProgressColor(0xccfdae25);
        // The touch listener is given this activity so it can reach the activity's state.
        progressBar.setOnTouchListener(new VarietyProgressTouchListener(this));

        RelativeLayout rlytName = (RelativeLayout) findViewById(R.id.rlyt_name);
        if (varietyType == 0) {
            ViewUtils.setHeight(rlytName, 70);
        } else {
            ViewUtils.setHeight(rlytName, 84);
        }
        timeSpaceView = findViewById(R.id.v_time_space);
        ViewUtils.setWidth(timeSpaceView, 1);
        ViewUtils.setHeight(timeSpaceView, 30);

        timeText = (TextView) findViewById(R.id.tv_time);
        ViewUtils.setTextSize(timeText, 20);
        ViewUtils.setWidth(timeText, 80);
        ViewUtils.setMarginLeft(timeText, 28);
        ViewUtils.setMarginRight(timeText, 28);

        playButton = (ImageView) findViewById(R.id.iv_play);
        ViewUtils.setHeight(playButton, 50);
        ViewUtils.setWidth(playButton, 50);
        ViewUtils.setMarginRight(playButton, 28);
        playButton.setOnClickListener(this);

        nameText = (TextView) findViewById(R.id.tv_name);
        ViewUtils.setTextSize(nameText, 30);
        ViewUtils.setMarginLeft(nameText, 18);

        ViewUtils.setHeight((RelativeLayout)findViewById(R.id.rlyt_details), 86);
        detailsIcon = (ImageView) findViewById(R.id.iv_details_icon);
        ViewUtils.setSize(detailsIcon, 61, 41);

        TextView detailsLabel = (TextView) findViewById(R.id.tv_details_title);
        ViewUtils.setTextSize(detailsLabel, 30);
        ViewUtils.setMarginLeft(detailsLabel, 18);

        showHideButton = (ImageView) findViewById(R.id.iv_show_hide);
        ViewUtils.setHeight(showHideButton, 56);
        ViewUtils.setWidth(showHideButton, 72);
        // 18 dp of padding on each side of a 72 by 56 box leaves a small icon inside a larger
        // touch area.
        showHideButton.setPadding(DensityUtils.dip2px(this, 18), DensityUtils.dip2px(this, 18), DensityUtils.dip2px(this, 18), DensityUtils.dip2px(this, 18));
        showHideButton.setOnClickListener(this);

        detailsDivider = findViewById(R.id.v_line1);
        ViewUtils.setHeight(detailsDivider, 1);
        ViewUtils.setMarginLeft(detailsDivider, 18);
        ViewUtils.setMarginRight(detailsDivider, 18);
        // The divider and the details text below start hidden; the iv_show_hide click toggles
        // both.
        detailsDivider.setVisibility(View.GONE);

        detailsText = (TextView) findViewById(R.id.tv_details);
        ViewUtils.setMarginLeft(detailsText, 18);
        ViewUtils.setMarginRight(detailsText, 18);
        ViewUtils.setMarginTop(detailsText, 26);
        ViewUtils.setMarginBottom(detailsText, 38);
        detailsText.setLineSpacing(0, 1.3f);
        detailsText.setVisibility(View.GONE);

        View dividerLine = findViewById(R.id.v_line2);
        ViewUtils.setHeight(dividerLine, 1);
        ViewUtils.setMarginLeft(dividerLine, 18);
        ViewUtils.setMarginRight(dividerLine, 18);

        RelativeLayout rlytMothTag = (RelativeLayout) findViewById(R.id.rlyt_month_tag);
        ViewUtils.setHeight(rlytMothTag, 74);
        leftTagButton = (ImageView) findViewById(R.id.iv_left_tag);
        ViewUtils.setHeight(leftTagButton, 74);
        ViewUtils.setWidth(leftTagButton, 68);
        leftTagButton.setPadding(DensityUtils.dip2px(this, 18), DensityUtils.dip2px(this, 25), DensityUtils.dip2px(this, 38), DensityUtils.dip2px(this, 25));
        leftTagButton.setOnClickListener(this);
        rightTagButton = (ImageView) findViewById(R.id.iv_right_tag);
        ViewUtils.setHeight(rightTagButton, 74);
        ViewUtils.setWidth(rightTagButton, 68);
        rightTagButton.setPadding(DensityUtils.dip2px(this, 38), DensityUtils.dip2px(this, 25), DensityUtils.dip2px(this, 18), DensityUtils.dip2px(this, 25));
        rightTagButton.setOnClickListener(this);

        monthList = (HorizontalListView) findViewById(R.id.hlv_tv_month);
        ViewUtils.setHeight(monthList, 74);
        ViewUtils.setMarginLeft(monthList, 68);
        ViewUtils.setMarginRight(monthList, 68);
        // The 80 dp divider between labels is the same gap that the left and right arrow scroll
        // maths adds, so the two values must change together.
        monthList.setDividerWidth(DensityUtils.dip2px(this, 80));
        monthList.setFadingEdgeLength(0);
        monthList.setVarietyList(true);
        // Each of these three listeners is built with this activity, so they can call back into
        // methods such as updateTagButtons and requestEpisodePaths.
        monthList.getViewTreeObserver().addOnGlobalLayoutListener(new VarietyMonthLayoutListener(this));
        monthList.setOnScrollStateChangedListenerCustom(new VarietyMonthScrollListener(this));
        monthList.setOnItemClickListener(new VarietyMonthClickListener(this));

        episodeList = (ListView) findViewById(R.id.lv_variety);
        // A transparent selector hides the list's own press highlight; the selected row is drawn
        // by episodeAdapter.setSelection instead.
        episodeList.setSelector(new ColorDrawable(0));
        episodeList.setOnItemClickListener(new VarietyEpisodeClickListener(this));

        View lastDividerLine = findViewById(R.id.v_line3);
        ViewUtils.setHeight(lastDividerLine, 10);

        // Type 0 shows the time and the seek bar and registers for seek callbacks. Type 1 hides
        // the time and makes the bar INVISIBLE, which keeps its space in the layout, and gives the
        // name row a translucent dark background.
        if (varietyType == 0) {
            timeSpaceView.setVisibility(View.VISIBLE);
            timeText.setVisibility(View.VISIBLE);
            rlytName.setBackgroundColor(Color.TRANSPARENT);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setSeekListener(this);
            detailsIcon.setImageResource(R.drawable.ico_banner_voice);
        } else if (varietyType == 1) {
            timeSpaceView.setVisibility(View.GONE);
            timeText.setVisibility(View.GONE);
            rlytName.setBackgroundColor(0x99000000);
            progressBar.setVisibility(View.INVISIBLE);
            detailsIcon.setImageResource(R.drawable.ico_banner_video);
        } else {
            Log.e("VarietyDetailsActivity", "Error variety type in initView.");
        }

        // comment & report
        commentHeader = (CommentHeaderView) findViewById(R.id.linear_comment);
		View reportReplyView = findViewById(R.id.relative_reply);
		// Built with mediaId, so it has to come after mediaId is read from the intent.
		replyUtils = new CommentReportUtils(this, reportReplyView, "25", mediaId);
        replyUtils.init();
		commentHeader.setCommentReportUtils(replyUtils);
        commentHeader.setTitleBackgroundColor(0xffffffff);
        commentHeader.setDrawableBack(R.drawable.dy_dbt_fh);
        commentHeader.setTitleTextColor(0xff212434);
    }

    /**
     * Requests the episode paths for one label id and month. The VarietyPathsResp branch of
     * handleMessage replaces the episode items without rebuilding the adapter.
     */
    final void requestEpisodePaths(String labelId, String month) {
        VarietyPathsRequest req = new VarietyPathsRequest(labelId, month);
        req.sendRequest(new VarietyPathsCallback(this));
    }

    /**
     * Sets the visibility of the arrow buttons from the visible range and the edge children. When
     * the first item is visible, the left arrow shows only if that item is clipped (left below 0).
     * When the last item is visible, the right arrow hides only if the rightmost child's right
     * edge exactly equals the measured width. Example: 5 labels, fv 0, lv 4, leftmost left 0,
     * rightmost right equal to the width: both arrows are hidden.
     */
    final void updateTagButtons() {
        if (monthList != null && scrollTagsEnabled) {
            ListAdapter adpt = monthList.getAdapter();
            if (adpt != null) {
                int cnt = adpt.getCount();
                int fv = monthList.getFirstVisiblePosition();
                int lv = monthList.getLastVisiblePosition();
                View vLeft = null;
                View vRight = null;
                vRight = monthList.getRightmostChild();
                vLeft = monthList.getLeftmostChild();

                if (fv == 0) {
                    Log.d("VarietyDetailsActivity", "vLeft.getLeft() : " + vLeft.getLeft());
                    if (vLeft.getLeft() < 0) {
                        leftTagButton.setVisibility(View.VISIBLE);
                        rightTagButton.setVisibility(View.VISIBLE);
                    } else {
                        leftTagButton.setVisibility(View.INVISIBLE);
                        rightTagButton.setVisibility(View.VISIBLE);
                    }

                    if (lv + 1 == cnt) {
                        if (vRight.getRight() == monthList.getMeasuredWidth()) {
                            rightTagButton.setVisibility(View.INVISIBLE);
                        }
                    }
                } else if (lv + 1 == cnt) {
                    if (vRight.getRight() == monthList.getMeasuredWidth()) {
                        leftTagButton.setVisibility(View.VISIBLE);
                        rightTagButton.setVisibility(View.INVISIBLE);
                    } else {
                        leftTagButton.setVisibility(View.VISIBLE);
                        rightTagButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    leftTagButton.setVisibility(View.VISIBLE);
                    rightTagButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The options cache in memory and on disk and decode to RGB_565, which uses 2 bytes per pixel
     * instead of 4 for ARGB_8888. The same default drawable is shown while loading, on failure and
     * for an empty URI.
     */
    private void initImageOptions() {
        imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.bg_ebook_default)
                .showImageOnFail(R.drawable.bg_ebook_default)
                .showImageOnLoading(R.drawable.bg_ebook_default)
                .build();
    }

    /**
     * Copies the comment array into a list, which stays empty when cmlist is null or empty. The
     * list goes to commentHeader along with re_ct, the next-page flag and the share path.
     */
    private void updateComments(GsonResponseObject.VarietyDetailsResp vdr) {
        hasNextPage = "1".equals(vdr.isNextPage);
        ArrayList cts = new ArrayList();
		if (vdr!=null) {
			if (vdr.cmlist!=null&&vdr.cmlist.length>0) {
				Collections.addAll(cts, vdr.cmlist);
			}
		}
		commentHeader.setHasNextPage(hasNextPage);
		commentHeader.setComments(cts, vdr.re_ct);
		commentHeader.setShareDrawable(R.drawable.xfs_js_fx);
		commentHeader.setSharePath(vdr.share_path);
    }

    /**
     * Maps each path to EpisodeElem(videoid, videoname, videopath) and serializes the list with
     * Gson; 3 paths give a JSON array of 3 objects. When episodePaths is null or empty, the
     * previous JSON is kept.
     */
    final void buildEpisodeJson() {
        List<EpisodeElem> list = new ArrayList<EpisodeElem>();
        if (episodePaths != null) {
            for (GsonResponseObject.VarietyDetailsPaths p : episodePaths) {
                list.add(new EpisodeElem(p.videoid, p.videoname, p.videopath));
            }
        }
        if (list.size() > 0) {
            Gson gson = new Gson();
            episodeListJson = gson.toJson(list);
        }
    }

    /**
     * Always returns false. A non-null detail message is applied only when its status is "0". A
     * null obj in the detail case shows the no-network view, and the paths case ignores a null
     * obj.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        case -1170935:
            if (msg.obj != null) {
                GsonResponseObject.VarietyDetailsResp vdr = (GsonResponseObject.VarietyDetailsResp) msg.obj;
                if ("0".equals(vdr.status)) {
                    hideNotNet();

                    // Defaults to 1 for the adapter type; it becomes 0 only for audio items.
                    int type = 1;
                    detailResp = vdr;
                    if (TextUtils.isEmpty(shareImagePath)) {
                    	shareImagePath = vdr.img_path;
                    }
                    // The header image loads asynchronously, with the placeholder drawables from
                    // initImageOptions shown meanwhile.
                    imageLoader.displayImage(vdr.img_path, titleBg, imageOptions);
                    timeText.setText(vdr.videolength);
                    setTitleText(vdr.name);
                    title = vdr.name;
                    
                    MusicPlayer mp = MusicPlayer.getInstance();
                    // Writes the server's name only when this item's audio is not the current
                    // bean. Otherwise the name of the episode that is playing, set from the
                    // player, stays on screen.
                    if (!mp.isPlaying() || !(mp.getCategory() == 3)
                            || !(0 == varietyType)
                            || !mediaId.equals(mp.getCurrentBean().mediaId)) {
                        nameText.setText(vdr.videoname);
                    }
                    // The expand button is shown only when there is description text to expand.
                    if (TextUtils.isEmpty(vdr.details)) {
                        showHideButton.setVisibility(View.GONE);
                    } else {
                        showHideButton.setVisibility(View.VISIBLE);
                    }
                    detailsText.setText(vdr.details);
                    commentHeader.setTitleText(vdr.name);
                    // A local favorite record takes precedence: "1" means collected. A null query
                    // result falls back to the server's is_collection flag.
                    String fav = new FavoriteHelper(mediaId, "25", "", vdr.name, "", "").query();
                    if (fav ==null) {
                    	isCollected = "1".equals(vdr.is_collection);	
					}else{
						isCollected ="1".equals(fav);	
					}
                    
                    updateCollectionIcon();
                    // Builds a new LabelAdapter of label names for the month strip. With no labels
                    // the strip keeps whatever adapter it had, if any.
                    if (vdr.videolabel_list != null
                            && vdr.videolabel_list.length != 0) {
                        labelAdapter = new LabelAdapter(this);
                        List<String> items = new ArrayList<String>();
                        int i = 0;
                        for (i = 0; i < vdr.videolabel_list.length; ++i) {
                            items.add(vdr.videolabel_list[i].name);
                        }
                        labelAdapter.setItems(items);
                        monthList.setAdapter(labelAdapter);
                    }
                    if (vdr.videopath_list != null
                            && vdr.videopath_list.length != 0) {
                        // A non-empty path list replaces episodePaths, builds a new adapter of
                        // episode names, sizes the list to fit every row and refreshes
                        // episodeListJson.
                        episodePaths = vdr.videopath_list;

                        type = (varietyType == 0) ? 0 : 1;
                        episodeAdapter = new EpisodeAdapter(this, type);
                        List<String> items = new ArrayList<String>();
                        int i = 0;
                        for (i = 0; i < vdr.videopath_list.length; ++i) {
                            items.add(vdr.videopath_list[i].videoname);
                        }
                        episodeAdapter.setItems(items);
                        episodeList.setAdapter(episodeAdapter);
                        adjustListHeight(episodeList);
                        buildEpisodeJson();
                    } else {
                        // Ends with the same adapter type as the branch above. The list is
                        // cleared, but episodePaths and episodeListJson keep their earlier values.
                        type = varietyType == 0 ? 0 : type;
                        episodeAdapter = new EpisodeAdapter(this, type);
                        episodeAdapter.setItems(emptyList);
                        episodeList.setAdapter(episodeAdapter);
                        adjustListHeight(episodeList);
                    }
                    // These refreshes come after detailResp and episodePaths are set, because each
                    // one reads them.
                    updateComments(vdr);
                    updatePlayButton();
                    updateEpisodeSelection();
                    updateProgress();
                }
                break;
            } else {
                showNotNet();
            }
            break;
        // A paths response replaces only the items of the existing episodeAdapter. If no adapter
        // exists yet, episodePaths is still updated but nothing is displayed.
        case -1170928:
            if (msg.obj != null) {
                GsonResponseObject.VarietyPathsResp vpr = (GsonResponseObject.VarietyPathsResp) msg.obj;
                if ("0".equals(vpr.status)) {
                    if (vpr.videopath_list != null
                            && vpr.videopath_list.length != 0) {
                        episodePaths = vpr.videopath_list;
                        List<String> items = new ArrayList<String>();
                        int i = 0;
                        for (i = 0; i < vpr.videopath_list.length; ++i) {
                            items.add(vpr.videopath_list[i].videoname);
                        }
                        if (episodeAdapter != null) {
                            episodeAdapter.setItems(items);
                            adjustListHeight(episodeList);
                        }
                        updateEpisodeSelection();

                        buildEpisodeJson();
                    } else {
                        if (episodeAdapter != null) {
                            episodeAdapter.setItems(emptyList);
                            adjustListHeight(episodeList);
                        }
                    }
                }
                break;
            }
            break;
        default:
            break;
        }
        return false;
    }

    /**
     * Runs only when this item's audio is current. It skips a position past the duration, and it
     * moves the bar only in states 1 and 2. Percent is integer math: 90,000 ms of 360,000 ms gives
     * 25. progress * 100 fits in an int only for positions under 21,474,837 ms. A zero duration
     * resets the bar to 0, and the time text still shows the position.
     */
    final void updateProgress() {
        MusicPlayer mp = MusicPlayer.getInstance();
        PlayBean pb = getPlayingBean();

        if (pb != null) {
            int duration = mp.getDuration();
            int progress = mp.getPosition();
            if (progress > duration) {
                return;
            }

            int state = MusicPlayer.getInstance().getPlayState();
            if (progressBar != null) {
                if (duration == 0) {
                    progressBar.setProgress(0);
                } else if (state == 1 || state == 2) {
                    progressBar.setProgress(progress * 100 / duration);
                }
            }

            if (timeText != null) {
                String time = formatTime(progress);
                timeText.setText(time);
            }
        }
    }

    @Override
    public void onEventMainThread(PlayProgressEvent event) {
        super.onEventMainThread(event);
        switch (event.getType()) {
        case 0:
            updateProgress();
            break;
        default:
            break;
        }
    }

    public void onEventMainThread(PlayBarEvent event) {
        // A VARIETY_CLOSE bar event closes this screen.
        if (event.equals(PlayBarEvent.VARIETY_CLOSE)) {
            finish();
        }
    }

    @Override
    protected void reloadNet() {
        super.reloadNet();
        requestDetail();
    }

    @Override
    public void onSeekStart(int progress) {
    }

    /**
     * Converts the bar's percent back to a player position: 25 percent of 360,000 ms seeks to
     * 90,000 ms.
     */
    @Override
    public void onSeekEnd(int progress) {
        MusicPlayer mp = MusicPlayer.getInstance();
        int newProgerss = progress * mp.getDuration() / 100;
        mp.seekTo(newProgerss);
    }

    /**
     * Does nothing until details have loaded. When this item is current, state 1 shows the pause
     * icon and states 2 and 3 show the play icon; other states leave the icon unchanged. When
     * another item or nothing is current, the play icon is shown.
     */
    final void updatePlayButton() {
        if (detailResp != null) {
            MusicPlayer mp = MusicPlayer.getInstance();
            PlayBean cur = getPlayingBean();

            if (cur != null) {
                switch (mp.getPlayState()) {
                case 1:
                    playButton.setImageResource(R.drawable.variety_recomm_pause);
                    break;
                case 2:
                    playButton.setImageResource(R.drawable.variety_recomm_play);
                    break;
                case 3:
                    playButton.setImageResource(R.drawable.variety_recomm_play);
                default:
                    break;
                }
            } else {
                playButton.setImageResource(R.drawable.variety_recomm_play);
            }
        }
    }

    /**
     * Only while detailsExpanded is set: finds the index of the current bean's id among
     * episodePaths and passes it with the play state, or passes -1 when nothing matches. Example:
     * bean id "v2" at index 1 gives setSelection(1, state).
     */
    final void updateEpisodeSelection() {
        if (detailsExpanded) {
            if (episodePaths != null) {
                PlayBean pb = getPlayingBean();
                int highlightIndex = -1;
                if (pb != null && pb.id != null) {
                    for (int i = 0; i < episodePaths.length; ++i) {
                        if (pb.id.equals(episodePaths[i].videoid)) {
                            highlightIndex = i;
                            break;
                        }
                    }
                }
                if (episodeAdapter != null) {
                    episodeAdapter.setSelection(highlightIndex, MusicPlayer.getInstance().getPlayState());
                }
            }
        }
    }

    /**
     * Returns the player's current bean only when it belongs to this item's audio (type 0,
     * category 3, matching mediaId), and null otherwise. Most of the play logic uses it as the
     * "playing here" test.
     */
    final PlayBean getPlayingBean() {
        MusicPlayer mp = MusicPlayer.getInstance();
        if (0 == varietyType && mp.getCategory() == 3) {
            PlayBean pb = MusicPlayer.getInstance().getCurrentBean();
            if (pb != null && mediaId != null) {
                if (mediaId.equals(pb.mediaId)) {
                	return pb;
				}
            }
        }
        return null;
    }

    /**
     * Turns milliseconds into [HH:]MM:SS with two-digit fields; hours are added only from 3600 s
     * up and are not padded from 10 up. Examples: 3,725,000 ms becomes 01:02:05, 65,000 ms becomes
     * 01:05, and 5,000 ms becomes 00:05.
     */
    private String formatTime(int time) {
        StringBuffer minPre = new StringBuffer("");
        time = time / 1000;
        if (time >= 3600) {
            int hour = time / 3600;
            time -= (hour * 3600);

            if (hour < 10) {
                minPre.append("0");
                minPre.append(hour);
                minPre.append(":");
            } else {
                minPre.append(hour);
                minPre.append(":");
            }
        }
        if (time >= 60) {
            int min = time / 60;
            time -= (min * 60);

            if (min < 10) {
                minPre.append("0");
                minPre.append(min);
                minPre.append(":");
            } else {
                minPre.append(min);
                minPre.append(":");
            }
        } else {
            minPre.append("00:");
        }
        if (time < 10) {
            minPre.append("0").append(time);
        } else {
            minPre.append(time);
        }

        return minPre.toString();
    }

    /**
     * Shows the current bean's name and length string. It leaves the text alone when this item is
     * not the one playing.
     */
    private void updateTitleFromPlayer() {
        PlayBean pb = getPlayingBean();
        if (pb != null) {
            if (nameText != null) {
                nameText.setText(pb.name);
            }
            if (timeText != null) {
                timeText.setText(pb.length);
            }
        }
    }

    /**
     * Writes the field and the static map together, so reopening the same mediaId sees the same
     * flag.
     */
    private void setDetailsExpanded(boolean expanded) {
        detailsExpanded = expanded;
        detailsExpandedMap.put(mediaId, detailsExpanded);
    }

    /**
     * Every player callback here returns false and redraws from the player. onPrepared also
     * refreshes the name and length for the new bean.
     */
    @Override
    public boolean onPrepared(PlayBean pb) {
        updateEpisodeSelection();
        updateTitleFromPlayer();
        updatePlayButton();

        return false;
    }

    @Override
    public boolean onStarted(PlayBean pb) {
        updateEpisodeSelection();
        updatePlayButton();

        return false;
    }

    @Override
    public boolean onPaused(PlayBean pb) {
        updateEpisodeSelection();
        updatePlayButton();

        return false;
    }

    @Override
    public boolean onCompletion(PlayBean pb) {
        updateEpisodeSelection();
        updatePlayButton();
        // progress
        if (progressBar != null) {
            progressBar.setProgress(0);
        }

        return false;
    }

    @Override
    public boolean onError(PlayBean pb, int what, int extra) {
        updateEpisodeSelection();
        updatePlayButton();
        // progress
        if (progressBar != null) {
            progressBar.setProgress(0);
        }
        Log.d("VarietyDetailsActivity", "onError !!!");
        return false;
    }

    /**
     * Dispatches every click that this activity listens for; unknown ids go to the superclass.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_collection:
            // A user counts as logged in only when user info exists and its user id is non-zero.
            // When logged in, the code submits "2" to remove a favorite or "1" to add one, shows a
            // toast and flips isCollected at once. A logged-out user is sent to UserLoginActivity
            // and the flag stays the same.
            if (detailResp != null) {
                Passenger passGlob = Requester.getUserInfo();
                boolean isLogin = false;
                if (passGlob != null) {
                    int userId = UserManager.getInstance().getUserId(passGlob);
                    if (userId != 0) {
                        isLogin = true;
                    }
                }

                if (isLogin) {
                    if (isCollected) { // is Collected
                        FavoriteHelper fh=new FavoriteHelper(mediaId, "25", "2", detailResp.name, detailResp.source,detailResp.video_type);
                        fh.submit();
                        MainApplication.showToast(R.drawable.qjts_01, "取消收藏");
                    } else {
                    	StatisticsUtils.trackEvent(this, "varietyradio_favorites", mediaId);
                        FavoriteHelper fh=new FavoriteHelper(mediaId, "25", "1", detailResp.name, detailResp.source,detailResp.video_type);
                        fh.submit();
                        MainApplication.showToast(R.drawable.qjts_01, "收藏成功");
                    }
                    isCollected = !isCollected;
                    updateCollectionIcon();
                } else {
                    Intent intent = new Intent(this, UserLoginActivity.class);
                    startActivity(intent);
                    MainApplication.showToast(R.drawable.qjts_03, "登录后收藏内容可直接同步到账号中哦");
                }
            }
            break;
        case R.id.iv_play:
            // For audio, when this item is current: state 1 pauses only if the player allows it,
            // and otherwise returns without redrawing. States 2 and 3 resume the player, log the
            // play event and clear pausedByUser.
            if (0 == varietyType) {
                isPlayingHere = true;
                if (getPlayingBean() != null) {
                    switch (MusicPlayer.getInstance().getPlayState()) {
                    case 1: {
                        if (MusicPlayer.getInstance().canPause()) {
                            MusicPlayer.getInstance().pause();
                            pausedByUser = true;
                        } else {
                            return;
                        }
                    }
                    break;
                    case 2:
                        MusicPlayer.getInstance().resume();
                        StatisticsUtils.trackEventWithType(this, "varietyradio_play", mediaId, "25");
                        pausedByUser = false;
                        break;
                    case 3: {
                        MusicPlayer.getInstance().resume();
                        StatisticsUtils.trackEventWithType(this, "varietyradio_play", mediaId, "25");
                        pausedByUser = false;
                    }
                    break;
                    default:
                        break;
                    }

                    updatePlayButton();
                } else {
                    // When this item is not current, a one-bean playlist is built from the
                    // detail's main video and playback starts. Category 3 is set so that
                    // getPlayingBean recognizes it, and the listener is set before play so the
                    // onPrepared and onStarted callbacks reach this screen.
                    setDetailsExpanded(false);

                    if (detailResp != null) {
                        if (nameText != null) {
                            nameText.setText(detailResp.videoname);
                        }
                        if (timeText != null) {
                            timeText.setText(detailResp.videolength);
                        }

                        MusicPlayer player = MusicPlayer.getInstance();
                        ArrayList<PlayBean> pl = new ArrayList<PlayBean>();
                        PlayBean pb = new PlayBean(detailResp.videoid,
                                detailResp.videopath, detailResp.videolength, detailResp.videoname,
                                "", mediaId, title,
                                3, detailResp.img_path);
                        pl.add(pb);

                        // The player is reset before the new list is installed, and the home bar
                        // is hidden because this screen now shows the playback.
                        player.reset();

                        hideHomeMusicBar();

                        MusicPlayer.getInstance().setPlayList(pl, false);
                        MusicPlayer.getInstance().setCategory(3);
                        MusicPlayer.getInstance().setPlayMode(1);
                        MusicPlayer.getInstance().setRepeatMode(2);
                        MusicPlayer.getInstance().setListener(this);
                        if (!pl.isEmpty()) {
                            player.select(pb.id);
                            player.play();
                        }

                        updatePlayButton();
                        if (episodeAdapter != null) {
                            // Clears any episode highlight, since the main video has just been
                            // started.
                            episodeAdapter.setSelection(-1, -1);
                        }

                    } else {
                        Log.e("VarietyDetailsActivity",
                                "mLastRequestData is null.");
                    }
                }
            } else if (1 == varietyType) {
                // For video items an existing history entry for the same URL is reused, so its
                // stored fields are kept; otherwise a fresh one is built. It is passed to the
                // video player as Gson JSON.
                if (detailResp != null) {
                    PlayHistory item = PlayHistoryManager.getInstance()
                            .findByUrl(detailResp.videopath);
                    if (item == null) {
                        item = buildPlayHistory();
                    }

                    ZalsalinVideoPlayer.startPlay(this, detailResp.videopath,
                            new Gson().toJson(item), "25");
                    StatisticsUtils.trackEventWithType(this, "varietyradio_play", mediaId, "25");
                }
            } else {
                Log.e("VarietyDetailsActivity", "Error variety type in initView.");
            }
            break;
        case R.id.iv_show_hide:
            // Only the visibility of the text and divider and the arrow icon change;
            // detailsExpanded and the static map are not touched.
            if (detailsText.getVisibility() == View.GONE) {
                if (detailsText != null) {
                    detailsText.setVisibility(View.VISIBLE);
                }
                if (detailsDivider != null) {
                    detailsDivider.setVisibility(View.VISIBLE);
                }
                if (showHideButton != null) {
                    showHideButton.setImageResource(R.drawable.ico_open);
                }
            } else {
                if (detailsText != null) {
                    detailsText.setVisibility(View.GONE);
                }
                if (detailsDivider != null) {
                    detailsDivider.setVisibility(View.GONE);
                }
                if (showHideButton != null) {
                    showHideButton.setImageResource(R.drawable.ico_close);
                }
            }
            break;
        case R.id.iv_left_tag:
            if (monthList != null) {
                // If the first visible label is clipped, the strip scrolls by that negative left
                // value so the label shows in full. Otherwise, when earlier labels exist, the
                // previous label is measured unconstrained and the strip scrolls back by its width
                // plus the 80 dp gap minus the current gap. Example: width 120, divider 80, left
                // 10 gives an offset of -190.
                int fv = monthList.getFirstVisiblePosition();
                ListAdapter adpt = monthList.getAdapter();
                Log.d("VarietyDetailsActivity", "hlvMonth.getChildCount() : " + monthList.getChildCount());
                if (adpt != null) {
                    View vLeft = null;
                    vLeft = monthList.getLeftmostChild();
                    if (vLeft != null) {
                        int vLeftLeft = vLeft.getLeft();
                        if (fv == 0) {
                            if (vLeftLeft < 0) {
                                monthList.scrollByOffset(vLeftLeft);
                            }
                        } else {
                            if (vLeftLeft < 0) {
                                monthList.scrollByOffset(vLeftLeft);
                            } else {
                                View vPrev = adpt.getView(fv - 1, null, null);
                                if (vPrev != null) {
                                    vPrev.measure(0, 0);
                                    monthList.scrollByOffset(-(vPrev.getMeasuredWidth()
                                            + DensityUtils.dip2px(this, 80) - vLeftLeft));
                                }
                            }
                        }
                    }
                }
            }
            break;
        case R.id.iv_right_tag:
            if (monthList != null) {
                // Mirrors the left arrow. A clipped last child scrolls by its overflow past the
                // width; otherwise the next label's width plus the 80 dp gap, minus the free space
                // at the right, is scrolled. Example: width 700, right 680, next label 100,
                // divider 80 gives 160. Nothing scrolls when the last item is already visible.
                View vRight = monthList.getRightmostChild();
                int vWidth = monthList.getMeasuredWidth();
                if (vRight != null) {
                    int vRightRight = vRight.getRight();
                    if (vRightRight > vWidth) {
                        monthList.scrollByOffset(vRightRight - vWidth);
                    } else {
                        int lv = monthList.getLastVisiblePosition();
                        ListAdapter adpt = monthList.getAdapter();
                        if (adpt != null && lv + 1 != adpt.getCount()) {
                            View vNext = adpt.getView(lv + 1, null, null);
                            if (vNext != null) {
                                vNext.measure(0, 0);
                                monthList.scrollByOffset(
                                        vNext.getMeasuredWidth()
                                                + DensityUtils.dip2px(this, 80)
                                                - (vWidth - vRightRight));
                            }
                        }
                    }
                }
            }
            break;
        case R.id.btn_title_left:
            // A player the user paused is stopped on leaving, but one still in state 1 keeps
            // playing. The back event is tagged "1" here and "2" in onBackPressed.
            if (pausedByUser && MusicPlayer.getInstance().getPlayState() != 1) {
                MusicPlayer.getInstance().stop(false);
            }
            StatisticsUtils.trackEventWithType(VarietyDetailsActivity.this, "varietyradio_back", mediaId, "1");
            finish();
            break;
        case R.id.btn_title_right:
            // Sharing waits for details, since the name and share path come from the response.
            if (detailResp != null) {
                ShareUtils.share(this, "综艺", detailResp.name, detailResp.share_path, shareImagePath, 0, "varietyradio_share", mediaId);
            }
            break;
        default:
            super.onClick(v);
            break;
        }
    }

    /**
     * Fixes the list height at 98 units per adapter item, so all rows are laid out; 0 items gives
     * a height of 0. The adapter must already be set, because getAdapter is read without a null
     * check.
     */
    private void adjustListHeight(ListView targetList) {
        if (targetList != null) {
            ViewUtils.setHeight(targetList, 98 * targetList.getAdapter().getCount());
        }
    }

    @Override
    public int subContentViewId() {
        return R.layout.activity_variety_detail;
    }

    /**
     * Builds a history entry for the main video, at 0 percent and timestamped now. It stores
     * mediaId as extra info, the type as a string and the episode JSON as the list. It returns
     * null until details exist.
     */
    private PlayHistory buildPlayHistory() {
        PlayHistory history = null;
        if (detailResp != null) {
            history = new PlayHistory();
            history.setImg_path(detailResp.img_path);
            history.setLocation(null);
            history.setPercent(String.valueOf(0));
            history.setMedia_id(detailResp.videoid);
            history.setMedia_type(25);
            history.setName(detailResp.name + " " + detailResp.videoname);
            history.setSource(detailResp.source);
            history.setSrc_url(detailResp.videopath);
            history.setSource_id(detailResp.source_id);
            history.setExtra_info(mediaId);
            history.setData(varietyType + "");
            history.setTs(System.currentTimeMillis());
            history.setList(episodeListJson);
        }
        return history;
    }

    /**
     * Same as buildPlayHistory but for one entry of episodePaths. It returns null for an index
     * outside the array, so with 3 episodes an index of 3 or -1 gives null.
     */
    PlayHistory buildEpisodeHistory(int episodeIndex) {
        PlayHistory history = null;
        if (detailResp != null && episodePaths != null
                && episodeIndex < episodePaths.length && episodeIndex >= 0) {
            history = new PlayHistory();
            history.setImg_path(detailResp.img_path);
            history.setLocation(null);
            history.setPercent(String.valueOf(0));
            history.setMedia_id(episodePaths[episodeIndex].videoid);
            history.setMedia_type(25);
            history.setName(detailResp.name + " "
                    + episodePaths[episodeIndex].videoname);
            history.setSource(detailResp.source);
            history.setSrc_url(episodePaths[episodeIndex].videopath);
            history.setSource_id(detailResp.source_id);
            history.setExtra_info(mediaId);
            history.setData(varietyType + "");
            history.setTs(System.currentTimeMillis());
            history.setList(episodeListJson);
        }
        return history;
    }

    /**
     * Chooses the filled or the empty favorite icon from isCollected; updateCollectionIcon is
     * called after the initial load and after each toggle.
     */
    final void updateCollectionIcon() {
        if (isCollected) {
            collectionButton.setImageResource(R.drawable.zy_sc_cz);
        } else {
            collectionButton.setImageResource(R.drawable.zy_sc_wcz);
        }
    }

    /**
     * Applies the same stop-if-user-paused rule as the title back button. Any exception, including
     * one from super.onBackPressed, is caught and printed instead of being thrown.
     */
    @Override
    public void onBackPressed() {
        try {
            if (pausedByUser && MusicPlayer.getInstance().getPlayState() != 1) {
                MusicPlayer.getInstance().stop(false);
            }
            StatisticsUtils.trackEventWithType(VarietyDetailsActivity.this, "varietyradio_back", mediaId, "2");
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
