/*
 * Shows one music album: it takes a media id from the launching Intent, requests the album detail,
 * and on the handler fills the cover, title, singer, song list, expandable description, praise
 * state and comment header from the reply. Tapping a song or the play button builds a play list
 * from the reply and hands it to the shared MusicPlayer. Player callbacks and progress events then
 * mark the playing row and drive the bottom music bar, and the scroll view's height is recomputed
 * whenever that bar is shown or hidden. Praise, comments and share appear only while
 * WifiConnectReceiver reports no connected SSID, and network events re-apply that rule.
 */
package com.zalsalin.railwifi.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.adapter.SongsAdapter;
import com.zalsalin.railwifi.dao.LoaclPraise;
import com.zalsalin.railwifi.data.AppDataManager;
import com.zalsalin.railwifi.event.NetworkEvent;
import com.zalsalin.railwifi.event.PlayProgressEvent;
import com.zalsalin.railwifi.music.MusicPlayListener;
import com.zalsalin.railwifi.music.MusicPlayer;
import com.zalsalin.railwifi.music.PlayBean;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.response.HttpResponse;
import com.zalsalin.railwifi.network.request.MusicAlbumDetailRequest;
import com.zalsalin.railwifi.network.request.PraiseRequest;
import com.zalsalin.railwifi.receiver.WifiConnectReceiver;
import com.zalsalin.railwifi.share.ShareUtils;
import com.zalsalin.railwifi.utils.AtMentionState;
import com.zalsalin.railwifi.utils.CommentReportUtils;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.NetworkUtils;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.UserManager;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.zalsalin.railwifi.view.CommentHeaderView;
import com.zalsalin.railwifi.view.MusicPublicBarView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SongsAlbumDetailActivity extends TitleRootActivity implements
        MusicPlayListener, AtMentionState.AtMentionListener {
    CommentReportUtils commentReportUtils;
    ScrollView scrollView;
    MusicPublicBarView musicBar;
    /**
     * Album id from the "mediaid" extra; it is sent with the detail request, the praise calls and
     * the statistics events, and stored in every PlayBean built for this album.
     */
    String mediaId;
    /**
     * Cover path used for sharing and for play beans; it comes from the "share_img_path" extra and
     * is filled from the reply's img_path only when that extra is empty.
     */
    String imagePath;

    String albumTitle;
    /**
     * The last reply whose status was "0"; it stays null until then, so song taps, sharing and row
     * refreshes do nothing before it arrives.
     */
    GsonResponseObject.AlbumDetailResp albumDetail;

    ImageView bgImage;
    ImageView bigBg;
    TextView nameText;
    TextView userText;
    TextView sendNameText;
    ImageView playButton;
    ImageView praiseButton;
    TextView detailValText;
    ImageView openButton;
    /**
     * Local praise state; each praise tap flips it, and it picks the button image and the
     * operation type sent ("2" when set, "1" when not).
     */
    boolean isPraised = false;
    /**
     * Flipped by each iv_open click; while true, the next click clamps the description back to six
     * lines, otherwise it applies collapsedLines.
     */
    boolean detailExpanded = false;
    /**
     * Makes the description measurement in the pre-draw listener run at most once.
     */
    boolean isInitialized = false;
    /**
     * Line count worked out in the pre-draw listener from the measured text height; stays 0 until
     * that runs.
     */
    int collapsedLines = 0;
    ListView songsList;
    SongsAdapter songsAdapter;
    CommentHeaderView commentView;
    RelativeLayout replyLayout;
    EditText replyEdit;
    TextView atText;
    LinearLayout detailContent;
    ImageLoader imageLoader = null;
    DisplayImageOptions displayOptions = null;
    /**
     * Adapter rows in the same order as albumDetail.list, so refreshPlayingState can update a row
     * by the same index i.
     */
    List<SongsAdapter.SongItem> songItems = new ArrayList<SongsAdapter.SongItem>();

    int pageState = 0;
    /**
     * True when the reply's isNextPage is "1"; passed on to the comment header.
     */
    boolean hasNextPage = false;
    /**
     * True while the song list is showing, meaning the next iv_album_detail click opens the detail
     * panel; each click inverts it.
     */
    boolean detailVisible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Read before the request so that a cover path passed by the caller takes priority over
        // the reply's img_path.
        imagePath = intent.getStringExtra("share_img_path");
        imageLoader = ImageLoader.getInstance();
        // Images are cached in memory and on disc, downsampled by powers of two and decoded as
        // RGB_565, with the default music drawable shown for an empty uri, on failure and while
        // loading.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.bg_music_default)
                .showImageOnFail(R.drawable.bg_music_default)
                .showImageOnLoading(R.drawable.bg_music_default).build();

        // Paired with removeListener in onDestroy; resizeScrollViewWithBar registers this activity
        // again after the bar's release call.
        MusicPlayer.getInstance().addListener(this);
        setLeftButtonBackground(R.drawable.xfs_js_return);
        setRightButtonBackground(R.drawable.xfs_js_fx);
        // The share button in the title bar shows only when no SSID is connected, the same rule
        // the praise and comment views follow.
        if (!WifiConnectReceiver.hasConnectedSsid()) {
            showRightButton();
        } else {
            hideRightButton();
        }
        setTitleBarColor(0xFF00DEFF);
        // A repeat limit of -1 makes the marquee repeat without end, and a marquee scrolls only
        // while its view has focus, hence the focus requests that follow.
        getTvTitle().setMarqueeRepeatLimit(-1);
        getTvTitle().setEllipsize(TextUtils.TruncateAt.MARQUEE);
        getTvTitle().setFocusable(true);
        getTvTitle().setFocusableInTouchMode(true);
        getTvTitle().requestFocus();
        Intent intent1 = getIntent();
        if (null != intent1) {
            mediaId = intent1.getStringExtra("mediaid");
            // The reply comes back as a handler message, not inline, and bindAlbumDetail checks
            // each view for null before using it.
            if (null != mediaId) {
                loadAlbumDetail();
            } else { // 打开媒体ID不能为空
                Toast.makeText(this, "", Toast.LENGTH_LONG).show();
                finish();
            }

            // The title from the extra is a placeholder until bindAlbumDetail replaces it with the
            // reply's name; an empty title is set when the extra is absent.
            albumTitle = intent1.getStringExtra("key_album_title");
            if (null != albumTitle) {
                setTitleText(albumTitle);
            } else {
                setTitleText("");
            }
        } else {
            Toast.makeText(this, "", Toast.LENGTH_LONG).show();
            finish();
        }
        initViews();
    }

    @Override
    public int subContentViewId() {
        return R.layout.activity_song_album_detail;
    }

    /**
     * Both callbacks post what code -1171071 to handler so that handleMessage handles success and
     * failure in one place, with a null obj meaning failure; reloadNet calls this again to retry.
     */
    private void loadAlbumDetail() {
        MusicAlbumDetailRequest request = new MusicAlbumDetailRequest(mediaId);
        request.sendRequest(new HttpResponse<GsonResponseObject.AlbumDetailResp>() {
            @Override
            public void onException(LKException exception) {
                // a missing response object makes handleMessage show the no-network view
                handler.obtainMessage(-1171071, null).sendToTarget();
            }

            @Override
            public void onSuccess(GsonResponseObject.AlbumDetailResp resp) {
                handler.obtainMessage(-1171071, resp).sendToTarget();
            }

        });
    }

    /**
     * Looks up the views, sets their sizes and margins in dp through ViewUtils, and routes clicks
     * to this activity's onClick. The cover thumbnail, the open button, the detail panel and the
     * comment header start hidden, so the song list is what shows first.
     */
    private void initViews() {
        scrollView = (ScrollView) findViewById(R.id.flyt_album);
        musicBar = (MusicPublicBarView) findViewById(R.id.v_bottom);
        RelativeLayout topView = (RelativeLayout) findViewById(R.id.rlyt_top);
        ViewUtils.setHeightDp(topView, 404);
        bgImage = (ImageView) findViewById(R.id.iv_bg);
        ViewUtils.setMarginTop(bgImage, 42);
        ViewUtils.setHeightDp(bgImage, 232);
        ViewUtils.setWidthDp(bgImage, 232);
        bgImage.setVisibility(ImageView.GONE);
        bigBg = (ImageView) findViewById(R.id.iv_big_bg);
        ViewUtils.setHeightDp(bigBg, 404);
        RelativeLayout infoBar = (RelativeLayout) findViewById(R.id.rlyt_album_info);
        ViewUtils.setHeightDp(infoBar, 114);
        playButton = (ImageView) findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);
        ViewUtils.setMarginBottom(playButton, 38);
        ViewUtils.setHeightDp(playButton, 65);
        ViewUtils.setWidthDp(playButton, 65);
        nameText = (TextView) findViewById(R.id.tv_name);
        ViewUtils.setMarginTop(nameText, 30);
        ViewUtils.setMarginLeft(nameText, 38);
        ViewUtils.setTextSize(nameText, 24);
        userText = (TextView) findViewById(R.id.tv_user);
        ViewUtils.setMarginTop(userText, 14);
        ViewUtils.setMarginLeft(userText, 38);
        ViewUtils.setTextSize(userText, 21);
        RelativeLayout bottomBar = (RelativeLayout) findViewById(R.id.rlyt_bottom);
        ViewUtils.setHeightDp(bottomBar, 86);
        sendNameText = (TextView) findViewById(R.id.tv_send_name);
        ViewUtils.setMarginLeft(sendNameText, 18);
        ViewUtils.setTextSize(sendNameText, 24);
        praiseButton = (ImageView) findViewById(R.id.iv_praise);
        praiseButton.setOnClickListener(this);
        ViewUtils.setMarginBottom(praiseButton, 38);
        ViewUtils.setHeightDp(praiseButton, 34);
        ViewUtils.setWidthDp(praiseButton, 44);
        ViewUtils.setMarginLeft(praiseButton, 46);

        ImageView detailButton = (ImageView) findViewById(R.id.iv_album_detail);
        detailButton.setOnClickListener(this);
        ViewUtils.setWidthDp(detailButton, 44);
        ViewUtils.setHeightDp(detailButton, 34);

        songsList = (ListView) findViewById(R.id.lv_album_songs);
        // The row position is used directly as an index into albumDetail.list, which holds because
        // bindAlbumDetail builds the rows in that same order.
        songsList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                playSongAt(position);
            }

        });

        TextView detailText = (TextView) findViewById(R.id.tv_detail_title);
        ViewUtils.setTextSize(detailText, 30);
        ViewUtils.setMarginLeft(detailText, 38);
        ViewUtils.setMarginTop(detailText, 48);
        ViewUtils.setMarginRight(detailText, 12);

        View line1 = findViewById(R.id.v_line_1);
        ViewUtils.setHeightDp(line1, 1);
        ViewUtils.setMarginLeft(line1, 38);
        ViewUtils.setMarginBottom(line1, 38);
        ViewUtils.setMarginRight(line1, 28);
        detailValText = (TextView) findViewById(R.id.tv_detail_val);
        ViewUtils.setMarginLeft(detailValText, 38);
        ViewUtils.setMarginBottom(detailValText, 38);
        openButton = (ImageView) findViewById(R.id.iv_open);
        openButton.setOnClickListener(this);
        ViewUtils.setMarginTop(openButton, 30);
        openButton.setVisibility(View.GONE);
        View line2 = findViewById(R.id.v_line_2);
        ViewUtils.setMarginLeft(line2, 38);
        ViewUtils.setMarginBottom(line2, 38);
        ViewUtils.setMarginTop(line2, 96);
        ViewUtils.setHeightDp(line2, 1);

        detailContent = (LinearLayout) findViewById(R.id.llyt_detail_content);
        detailContent.setVisibility(View.GONE);

        commentView = (CommentHeaderView) findViewById(R.id.linear_comment);
        commentView.setVisibility(View.GONE);
        replyLayout = (RelativeLayout) findViewById(R.id.relative_reply);
        replyEdit = (EditText) findViewById(R.id.et_reply);
        atText = (TextView) findViewById(R.id.tv_nickName);
        // The comment helper gets class type "11", the same value used for praise and statistics,
        // together with mediaId, which onCreate has already read by the time initViews runs.
        commentReportUtils = new CommentReportUtils(this, replyLayout, "11",
                mediaId);
        commentReportUtils.init();
        commentView.setCommentReportUtils(commentReportUtils);

        commentView.setTitleBackgroundColor(0xFF00DEFF);
        commentView.setDrawableBack(R.drawable.xfs_js_return);
        commentView.setTitleTextColor(0xFF212434);
        // Starts without the music bar; onResume makes the choice again from the player's current
        // state.
        resizeScrollViewNoBar();
        hideHomeMusicBar();
        pageState = 2;
    }

    @Override
    public void onDoubleClick() {
        super.onDoubleClick();
        if (scrollView != null) {
            scrollView.smoothScrollTo(0, 0);
        }
    }

    /**
     * Scroll height is screen height minus the status bar minus a 96dp title area; for example a
     * 1920px screen with a 75px status bar at density 3 gives 1920 - 75 - 288 = 1557px.
     */
    private void resizeScrollViewNoBar() {
        int screenHeight = DensityUtils
                .getScreenHeight(getApplication());
        int statusBarHeight = DensityUtils
                .getStatusBarHeight(SongsAlbumDetailActivity.this);
        int titleBarHeight = DensityUtils.dpToPx(getApplication(),
                96);
        musicBar.setVisibility(View.GONE);
        ViewUtils.setHeightPx(scrollView, screenHeight - titleBarHeight
                - statusBarHeight);
    }

    /**
     * Same as resizeScrollViewNoBar but also subtracts a 94dp bar and shows it; at density 3 that
     * is 282px, so 1557px becomes 1275px.
     */
    private void resizeScrollViewWithBar() {
        hideHomeMusicBar();
        int screenHeight = DensityUtils
                .getScreenHeight(getApplication());
        int statusBarHeight = DensityUtils
                .getStatusBarHeight(SongsAlbumDetailActivity.this);
        int titleBarHeight = DensityUtils.dpToPx(getApplication(),
                96);
        int musicBarHeight = DensityUtils.dpToPx(getApplication(),
                94);
        musicBar.setVisibility(View.VISIBLE);
        // The bar is told the player is playing when getPlayState() returns 1.
        musicBar.onMusicStateRefresh(MusicPlayer.getInstance().getPlayState() == 1);
        musicBar.refreshTitle();
        musicBar.release();
        MusicPlayer.getInstance().addListener(this);
        ViewUtils.setHeightPx(musicBar, musicBarHeight);
        ViewUtils.setHeightPx(scrollView, screenHeight - titleBarHeight
                - statusBarHeight - musicBarHeight);
    }

    /**
     * Builds a PlayBean for every song in the reply, carrying the singer, mediaId, albumTitle,
     * list type 1 and imagePath, and replaces the player's whole list with it. It then sets the
     * play, loop and shuffle modes, shows the music bar and starts the song at pos. Row taps pass
     * their position, and the play button passes 0.
     */
    private void playSongAt(int pos) {
        if (albumDetail != null && albumDetail.list != null) {
            MusicPlayer player = MusicPlayer.getInstance();
            ArrayList<PlayBean> list = new ArrayList<PlayBean>();
            for (int i = 0; i < albumDetail.list.length; i++) {
                PlayBean bean = new PlayBean(albumDetail.list[i].music_id,
                        albumDetail.list[i].src_path,
                        albumDetail.list[i].play_time,
                        albumDetail.list[i].name, albumDetail.singer, mediaId,
                        albumTitle, 1, imagePath);
                list.add(bean);
            }
            MusicPlayer.getInstance().setPlayList(list, false);
            MusicPlayer.getInstance().setPlayMode(1);
            MusicPlayer.getInstance().setLoopMode(1);
            MusicPlayer.getInstance().setShuffleMode(2);
            resizeScrollViewWithBar();
            // Guards list.get(pos), which would throw for an album with no songs.
            if (!list.isEmpty()) {
                player.stop();
                player.play(list.get(pos).musicId);
                player.start();
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        case -1171071: // album detail response
            if (null != msg.obj) {
                GsonResponseObject.AlbumDetailResp resp = (GsonResponseObject.AlbumDetailResp) msg.obj;
                // Only status "0" binds the reply. Any other status leaves the page as it is and
                // does not show the no-network view.
                if (resp.status.equals("0")) {
                    hideNotNet();
                    albumDetail = resp;
                    // Keeps a cover path passed in the Intent; the reply's path is used only as a
                    // fallback.
                    if (TextUtils.isEmpty(imagePath)) {
                        imagePath = albumDetail.img_path;
                    }
                    bindAlbumDetail();
                }
            } else {
                showNotNet();
            }
            break;
        }
        // Returning false reports the message as not consumed.
        return false;
    }

    @Override
    protected void reloadNet() {
        super.reloadNet();
        loadAlbumDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Chooses the bar layout from whether the player is playing now, because playback may have
        // started or stopped while this screen was away.
        if (MusicPlayer.getInstance().isPlaying()) {
            resizeScrollViewWithBar();
            hideHomeMusicBar();
        } else {
            hideHomeMusicBar();
            resizeScrollViewNoBar();
        }
        // Re-marks the rows, since the current track may have changed in the background.
        refreshPlayingState();
        StatisticsUtils.onPageStart(this, "musicspecial");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the "musicspecial" page timing that onResume opens with onPageStart.
        StatisticsUtils.onEventEnd(this, "musicspecial", mediaId, "11");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MusicPlayer.getInstance().removeListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        // Toggles the description between six lines and collapsedLines; postInvalidate asks for a
        // redraw after the limit changes.
        case R.id.iv_open:
            if (detailExpanded) {
                detailValText.setMaxLines(6);
                detailValText.postInvalidate();
                detailExpanded = false;
            } else {
                detailValText.setMaxLines(collapsedLines);
                detailValText.postInvalidate();
                detailExpanded = true;
            }
            break;
        case R.id.iv_play:
            StatisticsUtils.onEvent(this, "musicspecial_play", mediaId, "11");
            playSongAt(0);
            break;
        // When the song list is showing, this swaps to the detail panel and hides the play button,
        // with the comment header shown only when no SSID is connected. Otherwise it restores the
        // list and the play button. detailVisible is inverted afterwards in both cases.
        case R.id.iv_album_detail:
            StatisticsUtils.onEvent(this, "musicspecial_about", mediaId, "11");
            if (detailVisible) {
                detailContent.setVisibility(View.VISIBLE);
                songsList.setVisibility(View.GONE);
                if (!WifiConnectReceiver.hasConnectedSsid()) {
                    commentView.setVisibility(View.VISIBLE);
                } else {
                    commentView.setVisibility(View.GONE);
                }
                playButton.setVisibility(View.INVISIBLE);
            } else {
                detailContent.setVisibility(View.GONE);
                commentView.setVisibility(View.GONE);
                songsList.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.VISIBLE);
            }
            detailVisible = !detailVisible;
            break;
        case R.id.iv_praise:
            String networkType = NetworkUtils.getNetworkType(this);
            // With no usable network the tap only shows a toast, so isPraised and the button stay
            // unchanged.
            if ("disconnect".equals(networkType) || "unknown".equals(networkType)) {
                MainApplication.showToast(R.drawable.qjts_02, "");
                return;
            }
            // An already praised album sends operation "2", and a new praise sends "1". The same
            // action is saved locally unless the user type is 1, and bindAlbumDetail prefers that
            // saved record over the server's value.
            if (isPraised) {
                sendPraise("11", mediaId, "2");
                if (UserManager.getInstance().getUserType() != 1) {
                    AppDataManager.getInstance().savePraise("11", mediaId, "2");
                }
            } else {
                StatisticsUtils.onEvent(this, "musicspecial_like", mediaId, "11");
                sendPraise("11", mediaId, "1");
                if (UserManager.getInstance().getUserType() != 1) {
                    AppDataManager.getInstance().savePraise("11", mediaId, "1");
                }
            }
            // The state flips at once, whatever the request outcome, because sendPraise's
            // callbacks do nothing.
            isPraised = !isPraised;
            updatePraiseState();
            break;
        case R.id.btn_title_left:
            onBackPressed();
            break;
        case R.id.btn_title_right:
            shareAlbum();
            break;
        default:
            super.onClick(v);
            break;
        }
    }

    /**
     * Sends the praise operation and ignores both the reply and any exception.
     */
    private void sendPraise(String selClassType, String selMediaid,
            String operType) {
        PraiseRequest request = new PraiseRequest(selClassType, selMediaid,
                operType);
        request.sendRequest(new HttpResponse<GsonResponseObject.PraiseResp>() {

            @Override
            public void onSuccess(GsonResponseObject.PraiseResp resp) {
            }

            @Override
            public void onException(LKException exception) {
            }
        });
    }

    /**
     * Uses INVISIBLE rather than GONE, so the button keeps its space in the bottom bar when
     * hidden.
     */
    private void updatePraiseState() {
        if (!WifiConnectReceiver.hasConnectedSsid()) {
            praiseButton.setVisibility(View.VISIBLE);
            if (isPraised) {
                praiseButton.setImageResource(R.drawable.bfy_xh_djh);
            } else {
                praiseButton.setImageResource(R.drawable.bfy_xhz);
            }
        } else {
            praiseButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Copies cmlist into the list handed to the comment header, leaving it empty when the reply
     * has no comments. albumDetail is dereferenced without a check, so it relies on
     * bindAlbumDetail being its only caller.
     */
    private void bindComments() {
        List list = new ArrayList();
        if (albumDetail != null && albumDetail.cmlist != null
                && albumDetail.cmlist.length > 0) {
            Collections.addAll(list, albumDetail.cmlist);
        }
        hasNextPage = "1".equals(albumDetail.isNextPage);
        commentView.addComments(list, albumDetail.re_ct);
        commentView.setHasNextPage(hasNextPage);
        commentView.setTitleText(albumDetail.name);
        commentView.setShareDrawable(R.drawable.xfs_js_fx);
        commentView.setSharePath(albumDetail.share_path);
    }

    /**
     * Copies the reply into the views: title, praise state, big cover, name, singer, song rows,
     * description and comments.
     */
    final void bindAlbumDetail() {
        if (albumDetail != null) {
            setTitleText(albumDetail.name);
            LoaclPraise userPraise = null;
            // The local praise record is read only when the user type is not 1; when there is
            // none, the server's isprise is used, and "1" means praised in both sources.
            if (UserManager.getInstance().getUserType() != 1) {
                userPraise = AppDataManager.getInstance().getPraise("11",
                        mediaId);
            }
            if (userPraise == null) {
                isPraised = "1".equals(albumDetail.isprise);
            } else {
                isPraised = "1".equals(userPraise.getAction());
            }
            updatePraiseState();
            if (bigBg != null) {
                imageLoader.displayImage(albumDetail.img_path, bigBg,
                        displayOptions);
            }
            if (nameText != null) {
                nameText.setText(albumDetail.name);
                setTitleText(albumDetail.name);
            }
            if (userText != null) {
                userText.setText(albumDetail.singer);
            }
            if (songsList != null) {
                // The adapter is created once and reused on later binds.
                if (songsAdapter == null) {
                    songsAdapter = new SongsAdapter(getApplication());
                    songsList.setAdapter(songsAdapter);
                }
                if (albumDetail.list != null) {
                    for (int i = 0; i < albumDetail.list.length; i++) {
                        SongsAdapter.SongItem song = new SongsAdapter.SongItem();
                        // Value 3 is the same one refreshPlayingState writes for songs that are
                        // not the current track, so rows start unmarked until the refresh at the
                        // end of this block.
                        song.playState = 3;
                        song.name = albumDetail.list[i].name;
                        song.singer = albumDetail.singer;
                        songItems.add(song);
                    }
                    songsAdapter.setItems(songItems);
                    // The ListView sits inside a ScrollView, so it is given 107dp per row to show
                    // every song without scrolling of its own; 12 songs give 1284dp.
                    ViewUtils.setHeightDp(songsList, songItems.size() * 107);
                    refreshPlayingState();
                }
            }

            if (detailValText != null) {
                detailValText.setText(albumDetail.details);
                // Waits for the next pre-draw so that the text has been laid out and getLineCount
                // reflects the real description.
                detailValText.getViewTreeObserver().addOnPreDrawListener(
                        new OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                int maxLines = 0;
                                // Only descriptions longer than six lines get the open button and
                                // a clamp to six lines; shorter ones are left alone.
                                if (detailValText.getLineCount() > 6) {
                                    if (!isInitialized) {
                                        openButton
                                                .setVisibility(View.VISIBLE);
                                        maxLines = 6;
                                        detailValText.setMaxLines(maxLines);
                                        detailValText.postInvalidate();
                                        // openButton has just been made visible, so the first
                                        // branch is taken: (text height - button height - button
                                        // top margin) / line height, using integer division. For
                                        // example (600 - 60 - 30) / 45 gives 11 lines.
                                        collapsedLines = (openButton
                                                .getVisibility() == View.VISIBLE) ? (detailValText
                                                .getHeight()
                                                - openButton.getMeasuredHeight() - ViewUtils
                                                    .getMarginTop(openButton))
                                                / detailValText.getLineHeight()
                                                : maxLines;
                                        isInitialized = true;
                                    }
                                }
                                // The listener removes itself on its first call, whatever the line
                                // count, so the check runs only once per bind.
                                detailValText.getViewTreeObserver()
                                        .removeOnPreDrawListener(this);
                                // Returning true lets this frame draw.
                                return true;
                            }
                        });
            }
            bindComments();
        }
    }

    /**
     * Acts only while the player's list type is 1, the type playSongAt gives its beans. The row
     * whose music_id matches the current id gets the player's state, and every other row gets 3.
     * Entries with a null music_id keep their previous state.
     */
    private void refreshPlayingState() {
        if (albumDetail != null && albumDetail.list != null && MusicPlayer.getInstance()
                .getPlayListType() == 1) {
            String playingId = MusicPlayer.getInstance().getCurrentMusicId();
            int playingState = MusicPlayer.getInstance().getPlayState();
            for (int i = 0; i < albumDetail.list.length; i++) {
                if (albumDetail.list[i].music_id != null) {
                    if (albumDetail.list[i].music_id.equals(playingId)) {
                        songItems.get(i).playState = playingState;
                    } else {
                        songItems.get(i).playState = 3;
                    }
                }
            }
            // The adapter is never null here, because bindAlbumDetail creates it before it fills
            // songItems.
            songsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onEventMainThread(PlayProgressEvent event) {
        super.onEventMainThread(event);
        // Type 0 updates the progress only while playing and while the bar is visible; a progress
        // of 1 to 200 also switches the bar to its playing look. Type 1 hides the bar.
        switch (event.getType()) {
        case 0:
            if (MusicPlayer.getInstance().isPlaying()
                    && musicBar.getVisibility() == View.VISIBLE) {
                int progress = event.getProgress();
                musicBar.setBarProgress(progress);
                if (0 < progress && progress < 201) {
                    musicBar.onMusicStateChanged(true);
                }
            }
            break;
        case 1:
            resizeScrollViewNoBar();
            break;
        }
    }

    public void onEventMainThread(NetworkEvent event) {
        // Re-applies the SSID rule after a network change. The comment header returns only if the
        // detail panel is open (detailVisible false), mirroring the iv_album_detail branch.
        if (!WifiConnectReceiver.hasConnectedSsid()) {
            if (null != praiseButton) {
                praiseButton.setVisibility(View.VISIBLE);
            }
            if (null != scrollView && !detailVisible && null != commentView) {
                commentView.setVisibility(View.VISIBLE);
            }

            showRightButton();

        } else {
            if (null != praiseButton) {
                praiseButton.setVisibility(View.INVISIBLE);
            }
            if (null != commentView) {
                commentView.setVisibility(View.GONE);
            }

            hideRightButton();
        }
    }

    private void shareAlbum() {
        // Needs a loaded reply, because the share link comes from share_path.
        if (albumDetail != null) {
            ShareUtils.share(this, "", albumDetail.name, albumDetail.share_path, imagePath, 0, "", "");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean ret = false;
        // On ACTION_DOWN, a tap that isShouldHideInputScreen approves closes the keyboard and the
        // reply bar before normal dispatch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInputScreen(v, event)) {
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (im != null) {
                    im.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                hideReply();
            }
            ret = super.dispatchTouchEvent(event);
        } else {
            // Other actions go straight to the window and then to onTouchEvent, which is what
            // Activity.dispatchTouchEvent does apart from calling onUserInteraction on
            // ACTION_DOWN.
            ret = getWindow().superDispatchTouchEvent(event) || onTouchEvent(event);
        }

        return ret;
    }

    private void hideReply() {
        if (replyLayout != null) {
            // Hides the reply bar; this is called from dispatchTouchEvent after the keyboard has
            // been closed.
            replyLayout.setVisibility(View.GONE);
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {

                }
            }, 50L);
        }
    }

    @Override
    public void showReply() {
        // A plain reply clears the mention flag and hides the @ label before it opens the input.
        AtMentionState.mentionActive = false;
        atText.setVisibility(View.GONE);
        replyLayout.setVisibility(View.VISIBLE);
        // Adjust-resize lets the window shrink so the reply bar stays above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        replyEdit.setFocusable(true);
        replyEdit.setFocusableInTouchMode(true);
        replyEdit.requestFocus();
    }

    @Override
    public void showAtMention() {
        AtMentionState.mentionActive = true;
        atText.setVisibility(View.VISIBLE);
        // Pads the input with spaces so typed text starts after the @ label shown over it.
        // setSelection(13) below must not exceed this padding's length, or it throws.
        replyEdit.setText("             ");
        // Gender "0", gender "1" and any other value each select a different label background.
        if ("0".equals(AtMentionState.gender)) {
            atText.setBackgroundResource(R.drawable.jpsrk_at_nan);
        } else if ("1".equals(AtMentionState.gender)) {
            atText.setBackgroundResource(R.drawable.jpsrk_at_nv);
        } else {
            atText.setBackgroundResource(R.drawable.jpsrk_at_qt);
        }
        atText.setText("@" + AtMentionState.nickname);
        replyEdit.setSelection(13);
        replyLayout.setVisibility(View.VISIBLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        replyEdit.setFocusable(true);
        replyEdit.setFocusableInTouchMode(true);
        replyEdit.requestFocus();
    }

    @Override
    public boolean onMusicStarted(PlayBean playBean) {
        musicBar.onMusicStateChanged(true);
        refreshPlayingState();
        musicBar.refreshTitle();
        return false;
    }

    @Override
    public boolean onMusicResumed(PlayBean playBean) {
        musicBar.onMusicStateChanged(true);
        refreshPlayingState();
        return false;
    }

    @Override
    public boolean onMusicPaused(PlayBean playBean) {
        musicBar.onMusicStateChanged(false);
        refreshPlayingState();
        return false;
    }

    @Override
    public boolean onMusicStopped(PlayBean playBean) {
        musicBar.onMusicStateChanged(false);
        refreshPlayingState();
        return false;
    }

    @Override
    public boolean onMusicError(PlayBean playBean, int what, int extra) {
        musicBar.onMusicStateChanged(false);
        refreshPlayingState();
        return false;
    }

    /**
     * When the bar's pause button was clicked and the player's state is not 1, keep-playing is
     * turned off before leaving, so playback does not resume afterwards.
     */
    @Override
    public void onBackPressed() {
        if (musicBar.getPauseClicked()) {
            if (!(MusicPlayer.getInstance().getPlayState() == 1)) {
                MusicPlayer.getInstance().setKeepPlaying(false);
            }
        }
        StatisticsUtils.onEvent(this, "musicspecial_back", mediaId, "11");
        super.onBackPressed();
    }
}
