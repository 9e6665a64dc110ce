/*
 * Shows one song's detail screen. It requests the song by the id from the launching intent, and
 * handleMessage stores the response in musicResp before bindDetail and fillComments put it on the
 * cover, names, description, praise icon and comment list. Praise, share and comment controls
 * depend on whether WifiConnectReceiver reports a wifi connection, and network events re-run that
 * check. The bottom music bar is shown and sized on resume only while a type 1 track is playing.
 * The activity listens to MusicPlayer from layoutWithBar until onPause, and play-progress events
 * drive the bar.
 */
package com.zalsalin.railwifi.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.dao.LoaclPraise;
import com.zalsalin.railwifi.data.AppDataManager;
import com.zalsalin.railwifi.event.NetworkEvent;
import com.zalsalin.railwifi.event.PlayProgressEvent;
import com.zalsalin.railwifi.music.MusicPlayListener;
import com.zalsalin.railwifi.music.MusicPlayer;
import com.zalsalin.railwifi.music.PlayBean;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.PraiseRequest;
import com.zalsalin.railwifi.network.request.SingleSongDetailRequest;
import com.zalsalin.railwifi.receiver.WifiConnectReceiver;
import com.zalsalin.railwifi.share.ShareUtils;
import com.zalsalin.railwifi.utils.AtMentionState;
import com.zalsalin.railwifi.utils.CommentReportUtils;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.NetworkUtils;
import com.zalsalin.railwifi.utils.UserManager;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.zalsalin.railwifi.view.CommentHeaderView;
import com.zalsalin.railwifi.view.MusicPublicBarView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 单曲专辑详情界面
 * 
 *
 */
public class SingleSongDetailActivity extends TitleRootActivity 
		implements MusicPlayListener, AtMentionState.AtMentionListener{
	
	TextView nameText;// 歌名
	TextView userText;// 歌手名字	
	ImageView playButton;// 播放按钮
	ImageView bigBgImage;// 大背景图
	ImageView bgImage;// 背景图
	TextView detailText;// 简介文字内容
	ImageView openButton;// 打开简介
	ImageView praiseButton;// 赞
	ImageView sendIcon;// 发送者图标
	TextView sendNameText;// 发送者名字
	ScrollView albumScroll;
	LinearLayout detailContent;// 专辑详情区
	MusicPublicBarView musicBar;// 底部音乐栏
	/**
	 * Null until a detail message with status "0" arrives; the play and share clicks do nothing
	 * while it is null.
	 */
	GsonResponseObject.MusicSingleResp musicResp;// 单曲详情
	CommentHeaderView commentHeader;// 评论控件
	RelativeLayout replyLayout;// 回复输入区
	EditText replyEdit;// 回复输入框
	TextView atText;// 提到人的姓名
	CommentReportUtils commentReportUtils;// 评论回复上报使用工具

	
	/**
	 * True while the description is limited to collapsedMaxLines lines, false while it is limited
	 * to 6 lines.
	 */
	boolean expanded = false;// 展落UI状态
	boolean flagL = false;// 是否监听布局
	/**
	 * Line limit used when the description is expanded; this class only initializes it to 0, so
	 * the limit applied is whatever value it holds when the button is tapped.
	 */
	int collapsedMaxLines = 0;
	boolean hasNextPage = false;// 评论图标 下一页
	boolean flagO = false;// 是否监听布局

	ImageLoader imageLoader = null;
	DisplayImageOptions coverOptions = null;// 图片显示选项，专辑详情图片
	DisplayImageOptions logoOptions = null;//图片选项，提示来源logo
	/**
	 * Used as the play id and sent with the detail, praise and comment-report requests; the intent
	 * extra replaces this empty default, with null if the extra is absent.
	 */
	private String mediaId = "";// 专辑或单曲id
	
	/**
	 * Seeded in bindDetail from the local record or the server's isprise, then flipped on every
	 * accepted praise tap before any server reply.
	 */
	boolean praised = false;// 赞的状态  0 未赞 1 已赞
	/**
	 * Taken from the first detail response only while still empty, so a later response never
	 * replaces a non-empty value.
	 */
	String imagePath;// 分享的图片url
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.i("xx",  "SingleSongDetailActivity.oncreate");
		
		// Cover and logo options differ only in scale type: covers are downsampled by powers of
		// two, logos are stretched to the view's exact size; both show the default music
		// background while loading, on failure and for empty URIs.
		imageLoader = ImageLoader.getInstance();
		this.coverOptions = new DisplayImageOptions.Builder() //
		.cacheInMemory(true).cacheOnDisc(true)//
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)// 图片压缩为2的倍数
		.bitmapConfig(Bitmap.Config.RGB_565)//
		.showImageForEmptyUri(R.drawable.bg_music_default).showImageOnFail(R.drawable.bg_music_default)//
		.showImageOnLoading(R.drawable.bg_music_default)//
		.build();
		
		this.logoOptions = new DisplayImageOptions.Builder() //
		.cacheInMemory(true).cacheOnDisc(true)//
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)// 图片图片将会被拉伸（这可能会破坏图片的高宽比例）
		.bitmapConfig(Bitmap.Config.RGB_565)//
		.showImageForEmptyUri(R.drawable.bg_music_default).showImageOnFail(R.drawable.bg_music_default)//
		.showImageOnLoading(R.drawable.bg_music_default)//
		.build();

		setLeftButtonBackground(R.drawable.xfs_js_return);
		setRightButtonBackground(R.drawable.xfs_js_fx);
		// The share button is shown only when no wifi connection is reported at creation; later
		// network events do not re-evaluate it.
		if(!WifiConnectReceiver.isWifiConnected())
			showRightButton();
		else
			// 隐藏分享按钮
			hideRightButton();
		setTitleBarColor(0xFF00DEFF);
		
		// 设置文本跑马灯
	    getTvTitle().setMarqueeRepeatLimit(-1);
	    getTvTitle().setEllipsize(TextUtils.TruncateAt.MARQUEE);
	    // A marquee only scrolls on a TextView that is selected or focused, which is why focus is
	    // requested and selected is set after the ellipsize mode.
	    getTvTitle().setFocusable(true);
	    getTvTitle().setFocusableInTouchMode(true);
	    getTvTitle().requestFocus();
	    getTvTitle().setSelected(true);

		Intent intent = this.getIntent();
		if(intent != null){
			mediaId = intent.getStringExtra("mediaid");
		}
		
		// initViews must run before requestDetail so every view used by bindDetail is already
		// found when the response is handled.
		initViews();
		requestDetail(mediaId);
	}
	
	/**
	 * Builds the detail request for the given id and hands it a SingleSongDetailResponseListener
	 * that holds this activity.
	 */
	private void requestDetail(String mediaId){
		SingleSongDetailRequest request = new SingleSongDetailRequest(mediaId);
		request.sendRequest(new SingleSongDetailResponseListener(this));
	}

	/**
	 * 双击回到顶部
	 */
	@Override
	public void onDoubleClick() {
		super.onDoubleClick();
		if (albumScroll != null)
			albumScroll.smoothScrollTo(0, 0);
	}
	
	/* ********updateUI********* */
	/**
	 * 初始化控件
	 */
	private void initViews() {
		albumScroll = (ScrollView) findViewById(R.id.flyt_album);
		musicBar = (MusicPublicBarView) findViewById(R.id.v_bottom);

		// 布局
		ViewUtils.setHeight(((RelativeLayout) findViewById(R.id.rlyt_top)),
				404);

		// 背景图片
		bgImage = (ImageView) findViewById(R.id.iv_bg);
		ViewUtils.setMarginTop(bgImage, 42);
		ViewUtils.setHeight(bgImage, 232);
		ViewUtils.setWidth(bgImage, 232);
		bigBgImage = (ImageView) findViewById(R.id.iv_big_bg);
		ViewUtils.setHeight(bigBgImage,
				404);
		ViewUtils.setHeight(((RelativeLayout) findViewById(R.id.rlyt_album_info)),
				114);
		
		//播放图标
		playButton = (ImageView) findViewById(R.id.iv_play);
		ViewUtils.setMarginRight(playButton, 38);
		ViewUtils.setHeight(playButton, 65);
		ViewUtils.setWidth(playButton, 65);
		playButton.setOnClickListener(this);
		playButton.setVisibility(View.INVISIBLE);

		// 歌名
		nameText = (TextView) findViewById(R.id.tv_name);
		ViewUtils.setMarginTop(nameText, 30);
		ViewUtils.setMarginLeft(nameText, 38);
		ViewUtils.setTextSize(nameText, 24);

		// 歌手
		userText = (TextView) findViewById(R.id.tv_user);
		ViewUtils.setMarginTop(userText, 14);
		ViewUtils.setMarginLeft(userText, 38);
		ViewUtils.setTextSize(userText, 21);

		ViewUtils.setHeight((RelativeLayout) findViewById(R.id.rlyt_bottom), 86);

		// 发送者图标
		sendIcon = (ImageView) findViewById(R.id.iv_send_icon);
		ViewUtils.setHeight(sendIcon, 60);
		ViewUtils.setMarginLeft(sendIcon, 38);
		// Taps on the source logo go to a SendIconClickListener that holds this activity.
		sendIcon.setOnClickListener(new SendIconClickListener(this));

		// 发送者文字
		sendNameText = (TextView) findViewById(R.id.tv_send_name);
		ViewUtils.setMarginLeft(sendNameText, 18);
		ViewUtils.setTextSize(sendNameText, 24);

		// 赞按钮
		praiseButton = (ImageView) findViewById(R.id.iv_praise);
		praiseButton.setOnClickListener(this);
		ViewUtils.setMarginRight(praiseButton, 38);
		ViewUtils.setHeight(praiseButton, 34);
		ViewUtils.setWidth(praiseButton, 44);
		ViewUtils.setMarginLeft(praiseButton, 46);

		// 收藏按钮
		ImageView collectButton = (ImageView) findViewById(R.id.iv_album_detail);
		collectButton.setOnClickListener(this);
		ViewUtils.setWidth(collectButton,
				44);
		ViewUtils.setHeight(collectButton, 34);

		// 专辑详情标题
		TextView detailTitleText = (TextView) findViewById(R.id.tv_detail_title);
		ViewUtils.setTextSize(detailTitleText, 30);
		ViewUtils.setMarginLeft(detailTitleText, 38);
		ViewUtils.setMarginTop(detailTitleText, 48);
		ViewUtils.setMarginBottom(detailTitleText, 12);

		// 第一条水平线
		View line1View = findViewById(R.id.v_line_1);
		ViewUtils.setHeight(line1View, 1);
		ViewUtils.setMarginLeft(line1View, 38);
		ViewUtils.setMarginRight(line1View, 38);
		ViewUtils.setMarginBottom(line1View, 28);

		// 文字简介
		detailText = (TextView) findViewById(R.id.tv_detail_val);
		ViewUtils.setMarginLeft(detailText, 38);
		ViewUtils.setMarginRight(detailText, 38);

		// 展落
		openButton = (ImageView) findViewById(R.id.iv_open);
		openButton.setOnClickListener(this);
		ViewUtils.setMarginTop(openButton, 30);

		// 第二条水平线
		View line2View = findViewById(R.id.v_line_2);
		ViewUtils.setMarginLeft(line2View, 38);
		ViewUtils.setMarginRight(line2View, 38);
		ViewUtils.setMarginTop(line2View, 96);
		ViewUtils.setHeight(line2View, 1);


		// Visible by default; bindDetail hides it again when the response has no description.
		detailContent = (LinearLayout)findViewById(R.id.llyt_detail_content);
		detailContent.setVisibility(View.VISIBLE);

		// 评论控件
		commentHeader = (CommentHeaderView) findViewById(R.id.linear_comment);

		// Must come after commentHeader is looked up, because updatePraiseVisibility does nothing
		// while commentHeader is null.
		updatePraiseVisibility();//更新收藏按钮显隐：wifi环境下不显示收藏按钮

		// 回复输入控件
		replyLayout = (RelativeLayout) findViewById(R.id.relative_reply);
		replyEdit = (EditText) findViewById(R.id.et_reply);
		atText = (TextView) findViewById(R.id.tv_nickName);
		
		// 评论回复上报
		commentReportUtils = new CommentReportUtils(this, replyLayout,"3", mediaId);
		commentReportUtils.init();
		commentHeader.setCommentReportUtils(commentReportUtils);

		commentHeader.setTitleBackgroundColor(0xFF00DEFF);
		commentHeader.setDrawableBack(R.drawable.xfs_js_return);
		commentHeader.setTitleTextColor(0xFF212434);
	}
	
	/**
	 * 布局控制
	 */
	private void layoutWithoutBar(){
		// Scroll height is the screen minus the status bar and a 96dp title area; e.g. a 1920px
		// screen at density 3 with a 75px status bar gives 1920 - 288 - 75 = 1557px.
		int screenHeight = DensityUtils.getScreenHeight(getApplication());
		int statusBarHeight = DensityUtils.getStatusBarHeight(this);
		// 导航条高度
		int navigationHeight = DensityUtils.dipToPx(getApplication(), 96);

		musicBar.setVisibility(View.GONE);
		ViewUtils.setHeightPx(albumScroll, screenHeight
				- navigationHeight - statusBarHeight);
	}
	
	/**
	 * Same as layoutWithoutBar but also subtracts a 94dp music bar; with the numbers above, 94dp
	 * is 282px, so the scroll view gets 1557 - 282 = 1275px.
	 */
	private void layoutWithBar(){
		int screenHeight = DensityUtils.getScreenHeight(getApplication());
		int statusBarHeight = DensityUtils.getStatusBarHeight(this);
		// 导航条高度
		int navigationHeight = DensityUtils.dipToPx(getApplication(), 96);
		int musicBarHeight = DensityUtils.dipToPx(getApplication(), 94);

		// Registered here and removed in onPause; onResume registers it again whenever it shows
		// the bar.
		MusicPlayer.getInstance().addPlayListener(this);// 监听音乐状态变化
		musicBar.setVisibility(View.VISIBLE);
		musicBar.onMusicStateRefresh(MusicPlayer.getInstance().getPlayType() ==1);
		musicBar.refreshTitle();
		
		ViewUtils.setHeightPx(musicBar, musicBarHeight);
		ViewUtils.setHeightPx(albumScroll, screenHeight
				- navigationHeight - statusBarHeight - musicBarHeight);
	}
	/**
	 * 处理message
	 */
	@Override
	public boolean handleMessage(Message msg) {
		// Only a message whose what is -1171070 and whose obj is a MusicSingleResp is handled; any
		// other message, a null obj or a status other than "0" leaves the screen unchanged, and
		// false is always returned.
		switch(msg.what){
		case -1171070:
			if (null != msg.obj) {
				GsonResponseObject.MusicSingleResp albumDetails = (GsonResponseObject.MusicSingleResp) msg.obj;
				if (albumDetails.status.equals("0")) {
					musicResp = albumDetails;
					
					if(TextUtils.isEmpty(imagePath)){
						imagePath = musicResp.img_path;
					}

					bindDetail();// 绑定详情
				}
			}
			break;
		}
		return false;
	}

	
	/**
	 * 根据播放状态调整布局
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The bar appears only for play type 1 while the player is playing; in every other case it
		// is hidden and the scroll view takes its height. The home bar is hidden in all three
		// branches.
		if (MusicPlayer.getInstance().getPlayType() != 1) {
			hideHomeMusicBar();
			layoutWithoutBar();
		} else {
			if (MusicPlayer.getInstance().isPlaying()) {
				layoutWithBar();
				hideHomeMusicBar();
			} else {
				hideHomeMusicBar();
				layoutWithoutBar();
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with addPlayListener in layoutWithBar so the player stops calling back into a
		// paused screen.
		MusicPlayer.getInstance().removeListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		// Replaces the player's list with this single song and sets play type and mode to 1, then
		// stops the current track, selects this id and starts it, in that order.
		case R.id.iv_play:
			if(musicResp != null){
				ArrayList<PlayBean> list = new ArrayList<PlayBean>();
				MusicPlayer musicPlayer = MusicPlayer.getInstance();
				list.add(new PlayBean(mediaId, musicResp.src_path, musicResp.play_time, musicResp.name, musicResp.singer, 1, musicResp.img_path));
				MusicPlayer.getInstance().setPlayList(list, false);
				MusicPlayer.getInstance().setPlayType(1);
				MusicPlayer.getInstance().setPlayMode(1);
				musicPlayer.stop();
				musicPlayer.setCurrentId(mediaId);
				musicPlayer.play();
			}
			break;
		case R.id.iv_praise://赞或取消赞
			String nettype = NetworkUtils.getNetworkType(this);
			// Without a usable network the tap only shows a toast; praised, the icon and the
			// activity result stay unchanged.
			if ("disconnect".equals(nettype) || "unknown".equals(nettype)) {
				MainApplication.showToast(R.drawable.qjts_02, "");// 网络开小差
			} else {
				// Action "2" withdraws a praise and "1" gives one, always for type "3"; for users
				// whose login type is not 1 the action is also saved locally, and bindDetail later
				// prefers that record over the server value.
				if (praised) {// 已赞->取消赞
					requestPraise("3", mediaId, "2");
					if (UserManager.getInstance().getLoginType() != 1) {
						AppDataManager.getInstance().savePraise("3", mediaId, "2");
					}
					

				} else {// 未赞->赞
					requestPraise("3", mediaId, "1");
					if (UserManager.getInstance().getLoginType() != 1) {
						AppDataManager.getInstance().savePraise("3", mediaId, "1");
					}
					

				}
				
				// The result extra repeats the action code just sent, read before praised is
				// flipped below; e.g. praised true sends "2" in both the request and the result.
				if(praised){
					Intent intent = new Intent();
					intent.putExtra("praise_key", "2");
					setResult(RESULT_OK, intent);					
				}else{
					Intent intent = new Intent();
					intent.putExtra("praise_key", "1");
					setResult(RESULT_OK, intent);
				}
				
				// The flip is optimistic: it happens right after sending, without waiting for
				// SingleSongPraiseResponseListener.
				praised = !praised;
				updatePraiseIcon();
			}
			break;
		case R.id.iv_album_detail://收藏
			// Shows the description block and comment header again, including after bindDetail or
			// a wifi event has hidden them.
			detailContent.setVisibility(View.VISIBLE);
			commentHeader.setVisibility(View.VISIBLE);
			
			break;
		case R.id.iv_open:// 打开文字简介列表
			// Collapsing always returns to 6 lines; postInvalidate asks for a redraw with the new
			// limit.
			if (expanded) {
				detailText.setMaxLines(6);
				detailText.postInvalidate();
				expanded = false;
			} else {
				detailText.setMaxLines(collapsedMaxLines);
				detailText.postInvalidate();
				expanded = true;
			}
			break;
		case R.id.btn_title_left:
			onBackPressed();
			break;
			
		case R.id.btn_title_right://分享
			// Sharing needs the loaded detail; any exception from ShareUtils is caught and printed
			// instead of propagating out of the click.
			try {
				if (musicResp != null) {
					ShareUtils.share(this, "", musicResp.name, musicResp.share_path, imagePath, 0, "", "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			super.onClick(v);
			break;
		}
	}
	
	/**
	 * 请求赞 "type_id" 类型  3 单曲
	 */
	private void requestPraise(String typeId, String id, String action){
		// Sends the praise request; its reply goes to a SingleSongPraiseResponseListener holding
		// this activity.
		PraiseRequest request = new PraiseRequest(typeId, id, action);
		request.sendRequest(new SingleSongPraiseResponseListener(this));
	}
	
	/**
	 *更新收藏状态的显隐：wifi环境下不显示赞按钮
	 */
	private void updatePraiseVisibility(){
		// With wifi both the comment header and the praise button become GONE; without wifi only
		// the praise button is shown, and the comment header keeps whatever visibility it had.
		if (!WifiConnectReceiver.isWifiConnected()) {// wifi 断开
			if(commentHeader != null){				
				praiseButton.setVisibility(View.VISIBLE);
			}
		} else {
			if(commentHeader != null){
				commentHeader.setVisibility(View.GONE);
				praiseButton.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 *填充专辑评论
	 */
	private void fillComments(){
		// Copies cmlist into a list, leaving it empty when cmlist is null or empty; called only
		// from bindDetail, which has already checked musicResp for null.
		ArrayList comments = new ArrayList();		
		if(musicResp != null && musicResp.cmlist != null && musicResp.cmlist.length > 0)
			Collections.addAll(comments, musicResp.cmlist);

		// 下一页评论
		if("1".equals(musicResp.isNextPage))
			hasNextPage = true;
		else
			hasNextPage = false;
		// Paging is on only when isNextPage is "1"; any other value, null included, turns it off.
		// re_ct is passed through with the comments.
		commentHeader.addComments(comments, musicResp.re_ct);
		commentHeader.setHasNextPage(hasNextPage);
		commentHeader.setTitleText(musicResp.name);
		commentHeader.setShareDrawable(R.drawable.xfs_js_fx);
		commentHeader.setSharePath(musicResp.share_path);// 用于分享的url
	}
	
	/**
	 * 绑定数据
	 */
	final void bindDetail() {
		// Praise state comes from the locally saved action when one exists for a user whose login
		// type is not 1, otherwise from the server's isprise; in both sources only "1" counts as
		// praised.
		if(musicResp != null){
			LoaclPraise local = null;
			if (UserManager.getInstance().getLoginType() != 1) {
				local = AppDataManager.getInstance().getPraise("3", mediaId);
			}
			if (null == local) {
				praised = "1".equals(musicResp.isprise);// 0 未赞 1 已赞
			} else {
				praised = "1".equals(local.getAction());
			}
			updatePraiseIcon();
			
			// 来源
			sendIcon.setVisibility(View.INVISIBLE);
			if(!TextUtils.isEmpty(musicResp.source_logo)){
				imageLoader.displayImage(musicResp.source_logo, sendIcon, logoOptions, new SourceLogoLoadListener(this));
			}
			
			if (bgImage != null) {
				imageLoader.displayImage(musicResp.img_path, bgImage, coverOptions);
			}
			if (nameText != null) {
				nameText.setText(musicResp.name);
				setTitleText(musicResp.name);
			}
			if (userText != null) {
				userText.setText(musicResp.singer);
			}
			// A null or empty description hides both the text and the whole detail block;
			// otherwise both are shown and a DetailPreDrawListener is added to the text's view
			// tree observer, one more on each bind.
			if(TextUtils.isEmpty(musicResp.details)){
				detailText.setVisibility(View.GONE);
				detailContent.setVisibility(View.GONE);
			}else{
				detailText.setVisibility(View.VISIBLE);
				detailContent.setVisibility(View.VISIBLE);
				
				if (detailText != null) {
					Log.i("devuser", "==albumDetails.details=="+musicResp.details);
					detailText.setText(musicResp.details);	
					detailText.getViewTreeObserver().addOnPreDrawListener(new DetailPreDrawListener(this));
				}
			}
			
			fillComments();
		}
	}
	
	/**
	 * 更新收藏图标
	 */
	private void updatePraiseIcon(){
		// Uses INVISIBLE under wifi, which keeps the button's space, while updatePraiseVisibility
		// uses GONE; without wifi the filled or empty icon follows praised.
		if (!WifiConnectReceiver.isWifiConnected()) {// wifi 断开
			praiseButton.setVisibility(View.VISIBLE);
			if (praised) {
				praiseButton.setImageResource(R.drawable.bfy_xh_djh);
			} else {
				praiseButton.setImageResource(R.drawable.bfy_xhz);
			}
		} else {
			praiseButton.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * 处理网络变化引起的收藏按钮以及评论控件的更新
	 * @param event
	 */
	public void onEventMainThread(NetworkEvent event) {
		// Only the praise button and comment header respond to network changes; the share button
		// keeps its state from onCreate.
		updatePraiseVisibility();
	}
	
	
	/**
	 * 输入框以外区 隐藏键盘
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On a press that isShouldHideInputScreen judges to be outside the focused input, the
		// keyboard and reply box are hidden, then the touch is dispatched normally.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInputScreen(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(
						INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
				hideReplyLayout();
			}

			return super.dispatchTouchEvent(ev);
		}

		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}
	
	private void hideReplyLayout() {
		if(replyLayout != null)
			replyLayout.setVisibility(View.GONE);
	}
	
	/* ******回复输入******* */
	/**
	 * 同级评论
	 */
	@Override
	public void showReplyInput() {
		// 重置状态
		AtMentionState.atMode = false;
		atText.setVisibility(View.GONE);
		
		// SOFT_INPUT_ADJUST_RESIZE lets the window resize around the keyboard; toggleSoftInput
		// opens the keyboard, or closes it if it is already showing.
		replyLayout.setVisibility(View.VISIBLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		InputMethodManager imm = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		replyEdit.setFocusable(true); 
		replyEdit.setFocusableInTouchMode(true);
		replyEdit.requestFocus();
	}
	
	/**
	 * @提到的评论  @+用户性别
	 */
	@Override
	public void showReplyWithAt() {
		// The mode, nickname and gender are static fields on AtMentionState, shared with whatever
		// code set them before this call.
		AtMentionState.atMode = true;
		atText.setVisibility(View.VISIBLE);
		// The edit text is filled with 13 spaces and the cursor is placed at index 13, its end;
		// setSelection throws if the index exceeds the text length, so the padding and the index
		// must change together.
		replyEdit.setText("             ");

		// Gender "0" and "1" pick their own badge backgrounds; any other value, null included,
		// falls back to the third.
		if("0".equals(AtMentionState.atGender)){// 男
			atText.setBackgroundResource(R.drawable.jpsrk_at_nan);
		}else if("1".equals(AtMentionState.atGender)){// 女
			atText.setBackgroundResource(R.drawable.jpsrk_at_nv);
		}else{// 未知
			atText.setBackgroundResource(R.drawable.jpsrk_at_qt);
		}
		atText.setText("@" + AtMentionState.atNickname);
		// 设置光标位置
		replyEdit.setSelection(13);

		replyLayout.setVisibility(View.VISIBLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		InputMethodManager imm = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		replyEdit.setFocusable(true); 
		replyEdit.setFocusableInTouchMode(true);
		replyEdit.requestFocus();
	}
	
	/* ******eventbus******* */
	/**
	 * 界面布局控制
	 */
	@Override
	public void onEventMainThread(PlayProgressEvent event) {
		// Type 0 updates the bar's progress only while playing with the bar visible; progress from
		// 1 to 200 also marks the bar as playing, e.g. 150 does while 0 or 201 does not. Type 1
		// hides the bar and regrows the scroll view.
		super.onEventMainThread(event);
		
		switch (event.getType()) {
		case 0:
			if (MusicPlayer.getInstance().isPlaying() && musicBar.getVisibility() == View.VISIBLE) {
				int progress = event.getProgress();
				musicBar.setBarProgress(progress);
				if (progress < 201 & progress > 0) {
					this.musicBar.onMusicStateChanged(true);
				}
			}
			break;
		case 1:
			layoutWithoutBar();
			break;
		default:
			break;
		}
	}

	@Override
	public int subContentViewId() {
		return R.layout.activity_single_song_detail;
	}
	
	/**
	 * 播放状态
	 */
	@Override
	public boolean onPlayStopped(PlayBean playBean) {
		// Each player callback below only updates the bar's play state or title and returns false.
		this.musicBar.onMusicStateChanged(false);
		return false;
	}

	@Override
	public boolean onPlayStarted(PlayBean playBean) {
		// 更新声音状态
		this.musicBar.onMusicStateChanged(true);
		return false;
	}

	@Override
	public boolean onPlayNext(PlayBean playBean) {
		// 当程序处于后台被杀掉时，回来后需要更新声音状态
		this.musicBar.onMusicStateChanged(true);
		this.musicBar.refreshTitle();
		return false;
	}

	@Override
	public boolean onPlayPaused(PlayBean playBean) {
		this.musicBar.onMusicStateChanged(false);
		return false;
	}

	@Override
	public boolean onPlayError(PlayBean playBean, int what, int extra) {
		this.musicBar.onMusicStateChanged(false);
		return false;
	}
	/**
	 * 连续点击可暂停播放
	 */
	@Override
	public void onBackPressed() {
		// Back releases the player only when the bar reports a pause click and the current play
		// type is not 1; the normal back handling runs either way.
		if (musicBar.getPauseClicked() && MusicPlayer.getInstance().getPlayType() != 1)
			MusicPlayer.getInstance().release();
		super.onBackPressed();
	}
	
}
