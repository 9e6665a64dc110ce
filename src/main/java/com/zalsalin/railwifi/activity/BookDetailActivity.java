/*
 * Shows one book's detail page. onCreate reads the "mediaid" extra and sends a BookDetailsRequest,
 * and handleMessage fills the cover, text fields, tabs, recommendation grid, favourite state and
 * comments from the reply. downloadState drives the read button: checkLibInstalled sets it first
 * from whether the reader app is installed, syncDownloadState then overrides it from
 * DownloadManager, and DownloadEvent callbacks keep updating it; updateReadButton draws the
 * current value. Clicking the button either opens the installed reader and records play history,
 * or queues a download, or removes a failed task. NetworkEvent callbacks toggle the share, comment
 * and message views.
 */
package com.zalsalin.railwifi.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.dao.PlayHistory;
import com.zalsalin.railwifi.download.DownloadEvent;
import com.zalsalin.railwifi.download.DownloadItem;
import com.zalsalin.railwifi.download.DownloadManager;
import com.zalsalin.railwifi.download.DownloadStatus;
import com.zalsalin.railwifi.download.DownloadType;
import com.zalsalin.railwifi.data.HistoryFactory;
import com.zalsalin.railwifi.data.PlayHistoryManager;
import com.zalsalin.railwifi.event.NetworkEvent;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.request.BookDetailsRequest;
import com.zalsalin.railwifi.receiver.WifiConnectReceiver;
import com.zalsalin.railwifi.share.ShareUtils;
import com.zalsalin.railwifi.utils.AppLauncher;
import com.zalsalin.railwifi.utils.CommentReportUtils;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.FavoriteHelper;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.UserManager;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.zalsalin.railwifi.view.CommentHeaderView;
import com.zalsalin.railwifi.view.ProcessButton;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BookDetailActivity extends TitleRootActivity{
	
	private static final String TAG = "BookDetailActivity";
	/**
	 * Values passed to switchTab and stored in currentTab: 0 shows the introduction section, 1 the
	 * splendid-chapter section and 2 the recommendation grid.
	 */
	private static final int TAB_TYPE_INTRODUCTION = 0;
	private static final int TAB_TYPE_SPLENDID_CHAPTER = 1;
	private static final int TAB_TYPE_ENJOY_LIST = 2;
	
	/**
	 * 下载按钮的四个状态
	 */
	private static final int BTN_READ = 0x00;
	/**
	 * The download event and sync code assign the literal numbers 1, 2 and 0, which match
	 * BTN_DOWNLOADING, BTN_FAIL and BTN_READ, so these values must not be renumbered.
	 */
	private static final int BTN_DOWNLOADING = 0x01;
	private static final int BTN_FAIL = 0x02;
	private static final int BTN_DOWNLOAD = 0x03;
	
	/**
	 * 书籍ID
	 */
	String mediaId;
	
	/**
	 * Null until a reply with status "0" arrives; the favourite, read and share handlers check it
	 * before using any of its fields.
	 */
	GsonResponseObject.BookDetailsResp detail;

	/**
	 * 书籍封面
	 */
	ImageView cover;
	/**
	 * 收藏
	 */
	ImageView collectButton;
	TextView tvTitle;
	TextView tvAuthor;
	
	ImageView msgButton;
	TextView tvType;
	TextView tvState;
	TextView tvSource;
	TextView tvUpdateTime;
	TextView tvReadCount;
	
	/**
	 * Progress set here runs from 0 to 100 and comes from transformProgress, except the fixed 0
	 * and 100 used for waiting, done and failed states.
	 */
	ProcessButton readButton;
	View replyView;//评论举报

	TextView tabIntro;
	TextView tabChapter;
	TextView tabEnjoy;
	
	View flagIntro;
	View flagChapter;
	View flagEnjoy;

	View introSection;
	View chapterSection;
	View enjoySection;
	
	CommentHeaderView commentHeader;
	
	ScrollView scrollView;
	TextView tvSplendidChapter;
	TextView tvIntroduction;
	/**
	 * Starts as BTN_READ; the first updateReadButton call in onCreate runs before readButton is
	 * looked up, so it draws nothing.
	 */
	int downloadState = BTN_READ;
	/**
	 * 相关推荐
	 */
	GridView gridEnjoy;
	/**
	 * 相关推荐
	 */
	BookListAdapter adapter;
	/**
	 * Reused across replies: cleared and refilled from enjoylist, then copied into the adapter's
	 * own list by setItems.
	 */
	List<GsonResponseObject.BookListElem> enjoyL = new ArrayList<GsonResponseObject.BookListElem>();
	
	/**
	 * universalimageloader工具
	 */
	com.nostra13.universalimageloader.core.ImageLoader imageLoader = null;
	DisplayImageOptions displayOptions = null;
	
	private int currentTab = TAB_TYPE_INTRODUCTION;
	
	/**
	 * True only when the reply's isNextPage is exactly "1"; handed to the comment header so it
	 * knows whether more pages exist.
	 */
	boolean hasNextPage = false;
	
	/**
	 * Set from the local favourite status when one exists, otherwise from the server's
	 * is_collection, and flipped on each successful favourite click.
	 */
	boolean collected = false;
	
	TextView tvUpdateChapter;
	TextView tvCatalog;
	View introDivider;
	View chapterDivider;
	/**
	 * 评论操作类
	 */
	private CommentReportUtils commentReporter;
	
	/**
	 * Stays empty when the reply has no img_path, and share() then passes the empty string as the
	 * image path.
	 */
	String coverPath = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initImageOptions must run before any reply is handled, because handleMessage uses
		// imageLoader and displayOptions to show the cover.
		super.onCreate(savedInstanceState);
		initImageOptions();
		updateReadButton();
		setLeftButtonBackground(R.drawable.xfs_js_return);
		leftButton.setOnClickListener(this);
		
		setRightButtonBackground(R.drawable.xfs_js_fx);
		
		// updateShareVisibility repeats this check later and also handles the comment header and
		// message button.
		if(WifiConnectReceiver.hasConnectedSsid()){
			hideRightButton();
		}
		// 获取ID，若没有获取到ID，就没有详情页可显示，所以接下来就没有别的事可以再做了，需要马上退出这个页面
		Intent intent = getIntent();
		// With no intent or no "mediaid", the page toasts and calls finish(), but finish() does
		// not return, so the title and initViews below still run.
		if(intent != null){
			mediaId = intent.getStringExtra("mediaid");
			if(mediaId != null){
				// The request goes out before initViews runs; handleMessage relies on the view
				// fields that initViews assigns during this same onCreate call.
				loadDetail();
			}else{
				Toast.makeText(this, "获取不到书籍的ID。", Toast.LENGTH_LONG).show();
				finish();
			}
			String tilteText = intent.getStringExtra("book_title");
			if(tilteText != null){
				setTitleText(tilteText);
			}else{
				setTitleText("");
			}
		}else{
			Toast.makeText(this, "获取不到书籍的ID。", Toast.LENGTH_LONG).show();
			finish();
		}
		
		initViews();
		commentHeader.setTitleText(getTitleText());
	}

	/**
	 * Also called from reloadNet, so a retry sends the same request for the same mediaId.
	 */
	private void loadDetail(){
		new BookDetailsRequest(mediaId).sendRequest(new BookDetailsCallback(this));
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause, both keyed by "noveldetail" and the book id.
		StatisticsUtils.onPageStart(this, "noveldetail", mediaId);
	}

	/**
	 * Looks up every view, applies fixed sizes and margins through ViewUtils, wires click
	 * listeners, builds the comment reporter and finally applies connectivity-based visibility.
	 */
	private void initViews(){
		
		//actionbar
		RelativeLayout rlytTop = (RelativeLayout) findViewById(R.id.rlyt_top);
		ViewUtils.setWidth(findViewById(R.id.v_line_1), 1);
		//cover
		ImageView ivContextBg = (ImageView) findViewById(R.id.iv_context_bg);
		ViewUtils.setWidth(ivContextBg, 351);;
		ViewUtils.setHeight(ivContextBg, 251);
		ViewUtils.setMarginTop(ivContextBg, 78);
		cover = (ImageView) findViewById(R.id.iv_context);
		cover.setFocusable(true);
		cover.setFocusableInTouchMode(true);
		cover.requestFocus();
		ViewUtils.setWidth(cover, 338);
		ViewUtils.setHeight(cover, 240);
		
		//collect
		collectButton = (ImageView) findViewById(R.id.iv_collection);
		collectButton.setOnClickListener(this);
		ViewUtils.setMarginTop(collectButton, 28);
		ViewUtils.setMarginBottom(collectButton, 26);
		ViewUtils.setWidth(collectButton, 50);
		ViewUtils.setHeight(collectButton, 50);
		
		//author
		tvTitle = (TextView) findViewById(R.id.tv_book_title);
		ViewUtils.setMarginTop(tvTitle, 36);
		ViewUtils.setTextSize(tvTitle, 36);
		ViewUtils.setMarginLeft(tvTitle, 6);

		tvAuthor = (TextView) findViewById(R.id.tv_book_author);
		ViewUtils.setMarginTop(tvAuthor, 6);
		
		//msg button
		msgButton = (ImageView) findViewById(R.id.iv_msg);
		msgButton.setOnClickListener(this);
		ViewUtils.setMarginBottom(msgButton, 36);
		ViewUtils.setMarginTop(msgButton, 418);
		
		//div line
		View vLine2 = findViewById(R.id.v_line_2);
		ViewUtils.setWidth(vLine2, 1);
		ViewUtils.setMarginRight(vLine2, 34);
		ViewUtils.setMarginTop(vLine2, 38);
		
		//detail
		RelativeLayout detailContainer = (RelativeLayout) findViewById(R.id.rlyt_center);
		ViewUtils.setMarginRight(detailContainer, 34);
		ViewUtils.setMarginBottom(detailContainer, 38);
		
		//type
		tvType = (TextView) findViewById(R.id.tv_book_type);
		ViewUtils.setMarginTop(tvType, 26);
		ViewUtils.setTextSize(tvType, 28);
		ViewUtils.setMarginLeft(tvType, 6);
		
		//state
		tvState = (TextView) findViewById(R.id.tv_book_state);
		ViewUtils.setTextSize(tvState, 28);
		ViewUtils.setMarginLeft(tvState, 6);
		
		//from
		tvSource = (TextView) findViewById(R.id.tv_book_from);
		ViewUtils.setTextSize(tvSource, 28);
		ViewUtils.setMarginLeft(tvSource, 6);
		
		//len
		tvUpdateTime = (TextView) findViewById(R.id.tv_book_update);
		ViewUtils.setTextSize(tvUpdateTime, 28);
		
		//readcount
		tvReadCount = (TextView) findViewById(R.id.tv_read_count);
		ViewUtils.setTextSize(tvReadCount, 28);
		ViewUtils.setMarginTop(tvReadCount, 26);
		
		readButton = (ProcessButton) findViewById(R.id.btn_read);
		readButton.setOnClickListener(this);
		ViewUtils.setTextSize(readButton, 26);
		ViewUtils.setSize(readButton, 130, 48);
		
		//----------------------
		RelativeLayout rlytBodyTitle = (RelativeLayout) findViewById(R.id.rlyt_body_title);
		ViewUtils.setMarginRight(rlytBodyTitle, 34);
		
		//tab intro
		tabIntro = (TextView) findViewById(R.id.tv_title_introduction);
		ViewUtils.setMarginTop(tabIntro, 23);
		ViewUtils.setTextSize(tabIntro, 32);
		ViewUtils.setWidth(tabIntro, 50);
		tabIntro.setGravity(Gravity.TOP);
		tabIntro.setOnClickListener(this);
		//tab Chapter
		tabChapter = (TextView) findViewById(R.id.tv_title_splendid_chapter);
		ViewUtils.setMarginTop(tabChapter, 23);
		ViewUtils.setTextSize(tabChapter, 32);
		ViewUtils.setWidth(tabChapter, 50);
		tabChapter.setGravity(Gravity.TOP);
		tabChapter.setOnClickListener(this);
		//tab enjoy
		tabEnjoy = (TextView) findViewById(R.id.tv_title_enjoy_lst);
		ViewUtils.setMarginTop(tabEnjoy, 23);
		ViewUtils.setTextSize(tabEnjoy, 32);
		ViewUtils.setWidth(tabEnjoy, 50);
		ViewUtils.setMarginBottom(tabEnjoy, 34);
		tabEnjoy.setGravity(Gravity.TOP);
		tabEnjoy.setOnClickListener(this);

		View vLine3 = findViewById(R.id.v_line_3);
		ViewUtils.setWidth(vLine3, 1);
		ViewUtils.setMarginRight(vLine3, 34);
		ViewUtils.setMarginTop(vLine3, 26);
		
		//flags
		flagIntro = findViewById(R.id.v_flag_intr);
		ViewUtils.setWidth(flagIntro, 6);
		flagChapter = findViewById(R.id.v_flag_spl);
		ViewUtils.setWidth(flagChapter, 6);
		flagEnjoy = findViewById(R.id.v_flag_enj);
		ViewUtils.setWidth(flagEnjoy, 6);
		
		//intro
		introSection = findViewById(R.id.inc_intr);
		ViewUtils.setMarginRight(introSection, 34);
		ViewUtils.setMarginTop(introSection, 38);
		ViewUtils.setMarginLeft(introSection, 42);

		tvIntroduction = (TextView) introSection.findViewById(R.id.tv_introduction);
		ViewUtils.setTextSize(tvIntroduction, 26);
		ViewUtils.setMarginLeft(tvIntroduction, 36);
		ViewUtils.setMarginBottom(tvIntroduction, 34);
		tvIntroduction.setLineSpacing(0, 1.3f);
		
		introDivider = introSection.findViewById(R.id.v_line_1);
		ViewUtils.setWidth(introDivider, 1);
		
		tvUpdateChapter = (TextView) introSection.findViewById(R.id.tv_update_capter);
		ViewUtils.setTextSize(tvUpdateChapter, 28);
		ViewUtils.setMarginTop(tvUpdateChapter, 24);
		ViewUtils.setMarginLeft(tvUpdateChapter, 24);
		
		chapterDivider = introSection.findViewById(R.id.v_line_2);
		ViewUtils.setWidth(chapterDivider, 1);
		
		
		tvCatalog = (TextView) introSection.findViewById(R.id.tv_capter_value);		
		ViewUtils.setTextSize(tvCatalog, 26);
		ViewUtils.setMarginTop(tvCatalog, 38);
		
		//splendid chapter
		chapterSection = findViewById(R.id.inc_spl);
		ViewUtils.setMarginRight(chapterSection, 34);
		ViewUtils.setMarginTop(chapterSection, 38);
		ViewUtils.setMarginLeft(chapterSection, 150);
		
		tvSplendidChapter = (TextView) chapterSection.findViewById(R.id.tv_splendid_chapter);
		ViewUtils.setTextSize(tvSplendidChapter, 26);
		ViewUtils.setMarginBottom(tvSplendidChapter, 34);
		tvSplendidChapter.setLineSpacing(0, 1.2f);
		
		//enjoy
		enjoySection = findViewById(R.id.inc_enj);
		// switchTab only posts a visibility change, so calling it before gridEnjoy is set up is
		// fine; it sets the starting tab to the introduction.
		switchTab(TAB_TYPE_INTRODUCTION);
		
		
		gridEnjoy = (GridView)enjoySection.findViewById(R.id.gv_enjoy_lst);
		final Context mContext = BookDetailActivity.this;
		gridEnjoy.setHorizontalSpacing(DensityUtils.dp(getApplication(), 32.0F));
		gridEnjoy.setVerticalSpacing(DensityUtils.dp(getApplication(), 38.0F));
		// A recommended book opens a new detail page only when its element exists and has a
		// source_url, passing the same two extras this activity reads in onCreate.
		gridEnjoy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View itemView, int position,
					long id) {
				GsonResponseObject.BookListElem eb = adapter.getElem(position);
				if(eb != null && eb.source_url != null){
					Intent intent = new Intent(mContext, BookDetailActivity.class);
					intent.putExtra("mediaid", eb.getMediaId());
					intent.putExtra("book_title", eb.getTitle());
					mContext.startActivity(intent);
				}

			}
		});
		ViewUtils.setHeight(gridEnjoy, 653);
		ViewUtils.setMarginRight(gridEnjoy, 38);
		ViewUtils.setMarginBottom(gridEnjoy, 38);
		ViewUtils.setMarginTop(gridEnjoy, 40);
		ViewUtils.setPadding(gridEnjoy, 0, 0, 0, 38);
		ViewUtils.setWidth(findViewById(R.id.v_lien_3), 1);
		
		commentHeader = (CommentHeaderView) findViewById(R.id.linear_comment);
		replyView = findViewById(R.id.relative_reply);
		// The "4" category code is also given to FavoriteHelper, DownloadManager.addTask and
		// HistoryFactory for this book.
		commentReporter = new CommentReportUtils(this, replyView, "4",  mediaId);
		commentReporter.init();
		commentHeader.setCommentReportUtils(commentReporter);
		commentHeader.setTitleBackgroundColor(Color.WHITE);
		commentHeader.setDrawableBack(R.drawable.dy_dbt_fh);
		commentHeader.setTitleTextColor(0xff212434);
		scrollView = (ScrollView) findViewById(R.id.ptr_scroll_view);
		// Must run after commentHeader is looked up, because it changes that view's visibility.
		updateShareVisibility();
	}
	@Override
	public void onDoubleClick() {
		// Double-clicking the title bar scrolls the page back to the top.
		scrollView.smoothScrollTo(0, 0);
	}

	/**
	 * Covers are cached in memory and on disk, downsampled by powers of two and decoded as
	 * RGB_565; the default ebook drawable shows while loading, on failure and for an empty URI.
	 */
	private void initImageOptions(){
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder()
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
	 * Reads isNextPage from detail before the null check, so detail must be non-null here;
	 * handleMessage only calls it with a parsed reply.
	 */
	private void fillComments(GsonResponseObject.BookDetailsResp detail){
		hasNextPage = "1".equals(detail.isNextPage);
		// An empty or missing cmlist leaves this list empty, and the header then gets an empty
		// comment list with the reply's re_ct count.
		ArrayList tempList = new ArrayList();
		
		if(detail != null && detail.cmlist != null && detail.cmlist.length > 0){
			Collections.addAll(tempList, detail.cmlist);
		}
		commentHeader.setHasNextPage(hasNextPage);
		commentHeader.setComments(tempList, detail.re_ct);
		commentHeader.setShareDrawable(R.drawable.xfs_js_fx);
		commentHeader.setSharePath(detail.share_path);
	}
	
	/**
	 * Each case shows one flag and one section and hides the other two; the change is posted to
	 * the handler, so it runs after the current message finishes. An unknown pos only updates
	 * currentTab.
	 */
	private void switchTab(final int pos){
		currentTab = pos;
		switch(pos){
		case TAB_TYPE_INTRODUCTION:
			handler.post(new Runnable(){
				@Override
				public void run(){
					flagIntro.setVisibility(View.VISIBLE);
					flagChapter.setVisibility(View.GONE);
					flagEnjoy.setVisibility(View.GONE);
					introSection.setVisibility(View.VISIBLE);
					chapterSection.setVisibility(View.GONE);
					enjoySection.setVisibility(View.GONE);
				}
			});
			break;
		case TAB_TYPE_SPLENDID_CHAPTER:
			handler.post(new Runnable(){
				@Override
				public void run(){
					flagIntro.setVisibility(View.GONE);
					flagChapter.setVisibility(View.VISIBLE);
					flagEnjoy.setVisibility(View.GONE);
					introSection.setVisibility(View.GONE);
					chapterSection.setVisibility(View.VISIBLE);
					enjoySection.setVisibility(View.GONE);
				}
			});
			break;
		case TAB_TYPE_ENJOY_LIST:
			handler.post(new Runnable(){
				@Override
				public void run(){
					flagIntro.setVisibility(View.GONE);
					flagChapter.setVisibility(View.GONE);
					flagEnjoy.setVisibility(View.VISIBLE);
					introSection.setVisibility(View.GONE);
					chapterSection.setVisibility(View.GONE);
					enjoySection.setVisibility(View.VISIBLE);
				}
			});
			break;
		default: break;
		}
	}
	
	/**
	 * Handles only events for this book's mediaId whose download type is BOOK; events for other
	 * books or other types are logged and ignored.
	 */
	public void onEventMainThread(DownloadEvent event){
		if(event != null && mediaId != null){
			Log.d(TAG, "event is : "+event);
			Log.d(TAG, "event.getUrl() is : "+event.getUrl());
			Log.d(TAG, "event.getType() is : "+event.getType());
			Log.d(TAG, "event.getDownloadSize() is : "+event.getDownloadSize());
			Log.d(TAG, "event.getStatus() is : "+event.getStatus());
			Log.d(TAG, "event.getWholeSize() is : "+event.getWholeSize());
			Log.d(TAG, "event.getDownloadSize() is : "+event.getDownloadSize());
			Log.d(TAG, "event.getMediaId() is : "+event.getMediaId());
			Log.d(TAG, "bookId is : "+mediaId);
			if(mediaId.equals(event.getMediaId()) && event.getDownloadType() == DownloadType.BOOK){
				switch(event.getType()){
				// PAUSE keeps the downloading look with partial progress, WAIT shows downloading
				// at 0, FAIL shows a full red bar with retry, and DONE returns to the read state.
				case STATUS_CHANGED:
					if(event.getStatus() == DownloadStatus.PAUSE){
						downloadState = 1;
						readButton.setProgress(transformProgress(event.getWholeSize(), event.getDownloadSize()));
						updateReadButton();
					}else if(event.getStatus() == DownloadStatus.WAIT){
						downloadState = 1;
						readButton.setProgress(0);
						updateReadButton();
					}else if(event.getStatus() == DownloadStatus.FAIL){
						downloadState = 2;
						readButton.setProgress(100);
						updateReadButton();
					}else if(event.getStatus() == DownloadStatus.DONE){
						downloadState = 0;
						readButton.setProgress(0);
						updateReadButton();
					}
					break;
				// Progress updates apply only while the status is RUN; for example 500 of 2000
				// bytes sets the bar to 25.
				case PROGRESS_CHANGED:
					if(event.getStatus() == DownloadStatus.RUN){
						downloadState = 1;
						readButton.setProgress(transformProgress(event.getWholeSize(), event.getDownloadSize()));;
					}
					break;
				default:break;
				}
				// Redraws the button once more after every matching event, including the
				// PROGRESS_CHANGED case, which does not redraw on its own.
				updateReadButton();
			}
		}
	}
	
	/**
	 * 通过mediaID从DownloadManager中同步下载状态  
	 */
	final void syncDownloadState() {
		// Any BOOK item with this mediaId in getAllItems sets the read state and stops. Otherwise
		// the first matching BOOK item in getWaitingItems sets a state from its status. With no
		// match, the state left by checkLibInstalled stays.
		if(mediaId != null){
			DownloadManager downloadManger = DownloadManager.getInstance();
			List<DownloadItem> finishedItems = downloadManger.getAllItems();
			List<DownloadItem> unfinishedItems = downloadManger.getWaitingItems();
			for(int i=0; i<finishedItems.size(); i++){
				DownloadItem item = finishedItems.get(i);
				if(item != null && mediaId.equals(item.mediaId) && item.type == DownloadType.BOOK){
					downloadState = BTN_READ;
					readButton.setProgress(0);
					updateReadButton();
					return;
				}
			}
			for(int i=0; i<unfinishedItems.size(); i++){
				DownloadItem item = unfinishedItems.get(i);
				if(unfinishedItems != null && mediaId.equals(item.mediaId) && item.type == DownloadType.BOOK){
					// A matching item whose status is none of PAUSE, WAIT or FAIL changes nothing
					// but still ends the search.
					if(item.status == DownloadStatus.PAUSE){
						downloadState = 1;
						readButton.setProgress(transformProgress(item.wholeSize, item.downloadSize));
						updateReadButton();
					}else if(item.status == DownloadStatus.WAIT){
						downloadState = 1;
						readButton.setProgress(0);
						updateReadButton();
					}else if(item.status == DownloadStatus.FAIL){
						downloadState = 2;
						readButton.setProgress(transformProgress(item.wholeSize, item.downloadSize));
						updateReadButton();
					}
					return;
				}
			}
		}

	}
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Favourites need a loaded detail and a logged-in user, which means getUserInfo returns
		// non-null and the login state is nonzero; otherwise the login page opens with a tip.
		case R.id.iv_collection:
			if(detail != null){
				Passenger passenger = Requester.getUserInfo();
				if(passenger != null && UserManager.getInstance().getLoginState(passenger) != 0){
					if(collected){
						// Already collected sends action "2" to cancel; not yet collected sends
						// "1". The local flag and icon flip right after submit() returns.
						FavoriteHelper helper = new FavoriteHelper(mediaId, "4", "2", detail.name, detail.source, detail.author);
						helper.submit();
						//添加提示
						MainApplication.showTip(R.drawable.qjts_01, "取消收藏");
					}else{
						
						StatisticsUtils.onEvent(this, "noveldetail_favorites", mediaId);
						
						FavoriteHelper helper = new FavoriteHelper(mediaId, "4", "1", detail.name, detail.source, detail.author);
						helper.submit();
						//添加提示
						MainApplication.showTip(R.drawable.qjts_01, "收藏成功");
					}
					collected = !collected;
					updateCollectIcon();
				}else{
					startActivity(new Intent(this, UserLoginActivity.class));
					MainApplication.showTip(R.drawable.qjts_03, "登录后收藏内容可直接同步到账号中哦");
				}
			}
			break;
		case R.id.iv_msg:
			if(!WifiConnectReceiver.hasConnectedSsid()){
				handler.post(new Runnable() {
					@Override
					public void run() {
					}
				});
			}
			
			break;
		case R.id.btn_read:
			// In the failed state, the button removes the queued task instead of retrying the
			// download.
			if(downloadState == BTN_FAIL){
				StatisticsUtils.onEvent(this, "noveldetail_down", mediaId);
				removeDownloadTask();
			}else{
				// getPackageInfo throws NameNotFoundException when no app with lib_name is
				// installed. That exception is what sends control into the download branch.
				if(detail != null && detail.lib_name != null && mediaId != null){
					try {
						getPackageManager().getPackageInfo(detail.lib_name, PackageManager.GET_ACTIVITIES);  
						AppLauncher.launchApp(this, detail.lib_name);
						// This item is built only to create a history record; it is not handed to
						// DownloadManager.
						DownloadItem item = new DownloadItem(mediaId, detail.name, detail.source_url, detail.img_path, detail.introduction, DownloadType.BOOK, detail.source, detail.source_id, detail.lib_name, "", detail.author);
						
						StatisticsUtils.onEvent(this, "noveldetail_read", mediaId);
						// book history
						PlayHistory history = PlayHistoryManager.getInstance().findBySourceUrl(detail.source_url);
						if(history == null){
							history = HistoryFactory.create(item, 4, detail.author, detail.source);
						}
						history.setTs(System.currentTimeMillis());

						PlayHistoryManager.getInstance().save(history);
					} catch (PackageManager.NameNotFoundException e1) {
					
						// The reader app is missing, so a BOOK download task is queued; its
						// progress then arrives through DownloadEvent callbacks.
						DownloadItem item = DownloadManager.getInstance().addTask(detail.source_url, mediaId, detail.name, detail.img_path, detail.introduction, DownloadType.BOOK, detail.source, detail.source_id, detail.lib_name, "4", detail.author);
						StatisticsUtils.onEvent(this, "noveldetail_down", mediaId);
						if(item != null && item.type == DownloadType.BOOK){
							if(item.status == DownloadStatus.DONE){
								
							}
							else{
								
							}
						}
					}
				}
			}
			break;
		case R.id.tv_title_introduction:
    			StatisticsUtils.onEventWithValue(this, "noveldetail_about", mediaId, "1");
    			switchTab(TAB_TYPE_INTRODUCTION);
			
			break;
		case R.id.tv_title_splendid_chapter:
				StatisticsUtils.onEventWithValue(this, "noveldetail_about", mediaId, "2");
				switchTab(TAB_TYPE_SPLENDID_CHAPTER);
			
			break;
		case R.id.tv_title_enjoy_lst:
			StatisticsUtils.onEventWithValue(this, "noveldetail_about", mediaId, "3");
			switchTab(TAB_TYPE_ENJOY_LIST);
			break;
		case R.id.btn_title_left:
			// The title-bar back button logs "1", while the system back key logs "2" in
			// onBackPressed.
			StatisticsUtils.onEvent(this, "noveldetail_back", "1");
			this.finish();
			break;
		case R.id.btn_title_right:
			share();
			break;
			
		// Any other id falls through to the base activity's click handling.
		default:super.onClick(v);
		}
	}
	
	/**
	 * 从DownloadManager的未完成任务中移除与mediaID一致的书籍任务
	 */
	private void removeDownloadTask(){
		// Removes only the first waiting BOOK task with this mediaId and then stops.
		DownloadManager downloadManger = DownloadManager.getInstance();
		List<DownloadItem> unfinishedItems = downloadManger.getWaitingItems();
		for(int i=0; i<unfinishedItems.size(); i++){
			DownloadItem item = unfinishedItems.get(i);
			if(item!= null && item.type == DownloadType.BOOK && mediaId.equals(item.mediaId)){
				downloadManger.removeTask(item);
				break;
			}
		}
	}
	

	
	
	/**
	 * BTN_READ and BTN_DOWNLOAD show a black button with no progress; BTN_DOWNLOADING draws black
	 * progress on grey and BTN_FAIL red progress on grey. Each branch checks for null because this
	 * runs before initViews as well.
	 */
	private void updateReadButton(){
		switch(downloadState){
		case BTN_READ: 
			if(readButton != null)
			{
				readButton.setProgress(0);
				readButton.setBackgroundColor(Color.BLACK);
				readButton.setText("阅读");
			}
			break;
		case BTN_DOWNLOADING: 
			if(readButton != null){
				readButton.setProgressDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.BLACK, Color.BLACK}));
				readButton.setText("下载中...");
				readButton.setBackgroundColor(0xffa4a4a4);
			}
			break;
		case BTN_FAIL: 
			if(readButton != null)
			{
				
				readButton.setProgressDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xfffe0000, 0xfffe0000}));
				readButton.setText("重试");
				readButton.setBackgroundColor(0xffa4a4a4);
			
			}
			break;
		case BTN_DOWNLOAD: 
			if(readButton != null)
			{
				readButton.setProgress(0);
				readButton.setBackgroundColor(Color.BLACK);
				readButton.setText("下载");
			}
			break;
		
		}
	}
	
	
	@Override
	protected void onPause() {
		// Ends the page statistics before the base pause, which matches the onPageStart call in
		// onResume.
		StatisticsUtils.onPageEnd(this, "noveldetail", mediaId);	
		super.onPause();
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// Always returns false. A reply with no object shows the no-network view.
		switch(msg.what){
		case -1171063: // 书籍详情返回
			if(msg.obj != null ){
				GsonResponseObject.BookDetailsResp detail = (GsonResponseObject.BookDetailsResp)msg.obj; 
				// Only status "0" fills the page. hideNotNet clears any earlier no-network view
				// first.
				if("0".equals(detail.status)){
					hideNotNet();
					this.detail = detail;
					// Order matters: checkLibInstalled picks read or download by install state,
					// then syncDownloadState can replace that with a downloading, failed or
					// downloaded state.
					checkLibInstalled();
					syncDownloadState();
					if(detail.name != null){
						setTitleText(detail.name);
						commentHeader.setTitleText(detail.name);
					}
					if(detail.img_path != null){
						coverPath = detail.img_path;
						cover.setVisibility(View.VISIBLE);
						// The cover loads asynchronously with the default drawable shown until it
						// finishes; a null img_path hides the cover but keeps its space.
						imageLoader.displayImage(detail.img_path, cover, displayOptions);
					}else{
						cover.setVisibility(View.INVISIBLE);
					}

					if(detail.name != null){
						tvTitle.setVisibility(View.VISIBLE);
						tvTitle.setText(detail.name);
					}else{
						tvTitle.setVisibility(View.INVISIBLE);
					}
					if(detail.author != null){
						tvAuthor.setVisibility(View.VISIBLE);
						tvAuthor.setText(detail.author);
					}else{
						tvAuthor.setVisibility(View.INVISIBLE);
					}
					// Each field keeps its label and shows an empty value when null, so these four
					// rows never disappear.
					tvType.setText("类型："+(detail.type==null?"":detail.type)+"");
					tvState.setText("状态："+(detail.state==null?"":detail.state)+"");
					tvSource.setText("来源："+(detail.source==null?"":detail.source)+"");
					tvUpdateTime.setText("字数："+(detail.word_number==null?"":detail.word_number)+"");
					if(detail.readingnum != null){
						tvReadCount.setVisibility(View.VISIBLE);
						tvReadCount.setText("阅读："+detail.readingnum);
					}else{
						tvReadCount.setVisibility(View.INVISIBLE);
					}

					if(detail.introduction != null){
						tvIntroduction.setVisibility(View.VISIBLE);
						tvIntroduction.setText(detail.introduction);
					}else{
						tvIntroduction.setVisibility(View.INVISIBLE);
					}
					// The catalog text, its heading and both dividers are shown or removed
					// together, so a book without a catalog leaves no empty row.
					if(detail.catalog != null){
						tvCatalog.setVisibility(View.VISIBLE);
						tvCatalog.setText(detail.catalog);
						introDivider.setVisibility(View.VISIBLE);
						tvUpdateChapter.setVisibility(View.VISIBLE);
						chapterDivider.setVisibility(View.VISIBLE);
					}else{
						tvCatalog.setVisibility(View.GONE);
						introDivider.setVisibility(View.GONE);
						tvUpdateChapter.setVisibility(View.GONE);
						chapterDivider.setVisibility(View.GONE);
					}

					
					if(detail.splendid_chapter != null){
						tvSplendidChapter.setVisibility(View.VISIBLE);
						tvSplendidChapter.setText(detail.splendid_chapter);
					}
					else{
						tvSplendidChapter.setVisibility(View.INVISIBLE);
					}
					
					// A null or empty enjoylist leaves the grid showing whatever the previous
					// reply loaded.
					if(detail.enjoylist != null && detail.enjoylist.length != 0){
						enjoyL.clear();
						Collections.addAll(enjoyL, detail.enjoylist);
						// The adapter is created on the first non-empty list, with the application
						// context; later replies only swap its items.
						if(adapter == null){
							adapter = new BookListAdapter(BookDetailActivity.this.getApplication());
							adapter.setItems(enjoyL);
							gridEnjoy.setAdapter(adapter);
						}else{
							adapter.setItems(enjoyL);
						}
					}
					
					// The local query takes priority. For example, local "0" means not collected
					// even when the server says "1"; only a null local status falls back to
					// is_collection.
					FavoriteHelper helper = new FavoriteHelper(mediaId, "4", "", detail.name, "", "");
					String likeStatus = helper.queryStatus();
					if(likeStatus == null){
						collected = "1".equals(detail.is_collection);
					}else{
						collected = "1".equals(likeStatus);
					}
					
					updateCollectIcon();
					
					fillComments(detail);
					
					// Every successful reply, including one after reloadNet, returns the page to
					// the introduction tab and makes the scroll view visible.
					switchTab(0);
					scrollView.setVisibility(View.VISIBLE);
				}else if("138128".equals(detail.status)){
					MainApplication.showTip(R.drawable.qjts_03, "sorry,该资源不存在");
					finish();
				}
			}else{
				showNotNet();
			}
			break;
		}
		return false;
	}
	

	/**
	 * Chooses the selected or unselected favourite drawable from collected; call it after every
	 * change to that flag.
	 */
	final void updateCollectIcon(){
		if(collected){
			collectButton.setImageResource(R.drawable.xfs_js_sc_xz);
		}else{
			collectButton.setImageResource(R.drawable.xfs_js_sc_wxz);
		}
	}
	
	/**
	 * Backs the recommendation grid with its own copy of the element list and its own image
	 * options, which match the activity's cover options.
	 */
	class BookListAdapter extends BaseAdapter{
		private List<GsonResponseObject.BookListElem> items = new ArrayList<GsonResponseObject.BookListElem>();
		private Context context;
		private LayoutInflater inflater; 
		com.nostra13.universalimageloader.core.ImageLoader imageLoader = null;
        DisplayImageOptions displayOptions = null;
		
		
		public BookListAdapter(Context context){
			this.context = context;
			if(this.context != null)
				inflater = LayoutInflater.from(this.context);
			imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    		displayOptions = new DisplayImageOptions.Builder()
    		.cacheInMemory(true)
    		.cacheOnDisc(true)
    		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
    		.bitmapConfig(Bitmap.Config.RGB_565)
    		.showImageForEmptyUri(R.drawable.bg_ebook_default)
    		.showImageOnFail(R.drawable.bg_ebook_default)
        	.showImageOnLoading(R.drawable.bg_ebook_default)
    		.build();
		}
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return this.getElem(position);
		}
		
		/**
		 * Returns null for a position outside the list, which the click listener and getView both
		 * check for.
		 */
		public GsonResponseObject.BookListElem getElem(int position){
			GsonResponseObject.BookListElem result = null;
			if(position < items.size() && position >= 0){
				result = items.get(position);
			}
			return result;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final GsonResponseObject.BookListElem item = getElem(position);
			if(item != null){
				ViewHolder holder = null;
				if(convertView == null){
					holder = new ViewHolder();
					convertView = inflater.inflate(R.layout.item_book_list, null);
					convertView.setPadding(0, 0, 0, 0);
					
					View vSpace = convertView.findViewById(R.id.v_space);
					ViewUtils.setWidth(vSpace, 320);
					ViewUtils.setHeight(vSpace, 196);
					
					ImageView ivBookBg = (ImageView) convertView.findViewById(R.id.iv_book_bg);
					ViewUtils.setHeight(ivBookBg, 196);
					ViewUtils.setWidth(ivBookBg, 276);
					
					holder.cover = (ImageView) convertView.findViewById(R.id.iv_book_pic);
					ViewUtils.setWidth(holder.cover, 266);
					ViewUtils.setHeight(holder.cover, 188);
					
					holder.name = (TextView) convertView.findViewById(R.id.tv_book_name);
					ViewUtils.setMarginTop(holder.name, 15);
					ViewUtils.setTextSize(holder.name, 26);
					ViewUtils.setHeight(holder.name, 196);
					
					TextView v = (TextView) convertView.findViewById(R.id.tv_read_count);
					v.setVisibility(View.GONE);
					
					convertView.setTag(holder);
				}else{
					holder = (ViewHolder)convertView.getTag();
				}
				bindView(holder, item);
			}
			return convertView;
		}
		
		/**
		 * Copies the elements, so later clearing of enjoyL does not empty the grid until the next
		 * setItems call, which also notifies the grid.
		 */
		public void setItems(List<GsonResponseObject.BookListElem> enjoyL){
			this.items.clear();
			this.items.addAll(enjoyL);
			this.notifyDataSetChanged();
		}
		
		private void bindView(ViewHolder holder, GsonResponseObject.BookListElem item){
    	
			if(holder != null && item != null){
				holder.name.setText(item.name);
	        	imageLoader.displayImage(item.img_path, holder.cover, displayOptions);

			}
		}
    	
    	private class ViewHolder{
    		public ImageView cover;
    		public TextView name;
    		
    	}
		
	}
	
	@Override
	public int subContentViewId() {
		return R.layout.activity_book_detail;
		
	}
	
	// 转换进度
	private int transformProgress(int wholeSize, int downloadSize){
		int result = 0;
		if(wholeSize == 0){
			Log.e(TAG, "transformDownLoadProgress wholeSize is 0.");
		}
		else{
			double totalProgress = (double)downloadSize/wholeSize;
			if(totalProgress < 0.0) {
				totalProgress = 0;
			}
			if(totalProgress > 1.0){
				totalProgress = 1.0;
			}
			result = (int)Math.floor(100 * totalProgress);
		}
		return result;
	}
	
	// 分享
	private void share(){
		if(detail != null){
			ShareUtils.share(this, "小说", detail.name, detail.share_path, coverPath, 0, "noveldetail_share", mediaId);
		}
	}
	
	/**
	 * A null lib_name goes straight to getPackageInfo; either way, an installed package gives
	 * BTN_READ and a missing one gives BTN_DOWNLOAD.
	 */
	final void checkLibInstalled() {
		if (detail != null) {
			try {
				getPackageManager().getPackageInfo(
						detail.lib_name, PackageManager.GET_ACTIVITIES);
				downloadState = BTN_READ;
				updateReadButton();
			} catch (PackageManager.NameNotFoundException e) {
				downloadState = BTN_DOWNLOAD;
				updateReadButton();
			}
		}
	}


	/**
	 * Without a connected SSID, share, comments and the message button are shown. With one, they
	 * are all hidden.
	 */
	private void updateShareVisibility() {
		if (!WifiConnectReceiver.hasConnectedSsid()) {
			showRightButton();
			commentHeader.setVisibility(View.VISIBLE);
			if(msgButton != null){
				msgButton.setVisibility(View.VISIBLE);
			}
		} else {
			hideRightButton();
			commentHeader.setVisibility(View.GONE);
			if(msgButton != null){
				msgButton.setVisibility(View.INVISIBLE);
			}
		}

	}
	
	/**
	 * Reapplies the connectivity rules on each network event, so share and comments follow changes
	 * without reopening the page.
	 */
	public void onEventMainThread(NetworkEvent event) {
		updateShareVisibility();

	}
	
	@Override
	public void onBackPressed() {
		StatisticsUtils.onEvent(this, "noveldetail_back", "2");
		super.onBackPressed();
	}
	
	@Override
	protected void reloadNet() {
		super.reloadNet();
		loadDetail();
	}
}
