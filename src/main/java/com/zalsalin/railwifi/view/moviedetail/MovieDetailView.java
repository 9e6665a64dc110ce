/*
 * A movie detail screen that shows info, a horizontal recommendation strip, a comment header and a
 * sliding drawer whose body switches between description, recommendation grid and paged comment
 * list. onFinishInflate must run first to find the children and build the handler and image
 * options; showMovieDetail then fills everything from one detail response. loadMore and
 * deleteComment send requests, and handleMessage processes the comment-list and delete responses.
 * Comment additions, deletions and refreshes arrive as CommentEvent through EventBus while the
 * view is attached, and each updates comments, commentCount and the views through
 * updateCommentViews. Share and favorite taps go to the MovieDetailListener delegate.
 */
package com.zalsalin.railwifi.view.moviedetail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.gamecenter.widgets.HorizontalElementView;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.event.CommentEvent;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.request.CommentListRequest;
import com.zalsalin.railwifi.network.request.DeleteCommentRequest;
import com.zalsalin.railwifi.receiver.WifiConnectReceiver;
import com.zalsalin.railwifi.utils.CommentReportUtils;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.StringUtils;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.zalsalin.railwifi.view.CommentHeaderView;
import com.zalsalin.railwifi.view.MultiDirectionSlidingDrawer;
import com.zalsalin.railwifi.view.PreLoadListView;
import com.zalsalin.railwifi.view.PullUpScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class MovieDetailView extends RelativeLayout implements Handler.Callback,
		View.OnClickListener, MultiDirectionSlidingDrawer.OnDrawerOpenListener,
		PreLoadListView.OnLoadMoreListener, PullUpScrollView.OnPullUpListener {
	TextView descView;
	TextView playCountView;
	TextView favoriteView;
	TextView shareView;
	HorizontalElementView recommendView;
	public MultiDirectionSlidingDrawer drawer;
	TextView titleView;
	ImageButton rightButton;
	View descScrollView;
	GridView recommendGrid;
	RelativeLayout commentLayout;
	PreLoadListView commentList;
	Button commentButton;
	/**
	 * Page number sent by loadMore; advanced only when a response reports a further page, and
	 * showMovieDetail does not reset it.
	 */
	int pageIndex = 1;
	/**
	 * Taken from re_ct in showMovieDetail, replaced by the first page's rec_ct, and moved by one
	 * per add or delete event.
	 */
	int commentCount;
	TextView commentCountView;
	View commentDivider;
	boolean hasNextPage = true;
	TextView noCommentView;
	View noCommentDivider;
	View dividerView;
	public View noNetworkView;
	CommentHeaderView commentHeader;
	
	public View replyView;
	public CommentReportUtils commentReportUtils;

	/**
	 * May be null; onClick checks it before forwarding share and favorite taps.
	 */
	MovieDetailListener delegate;
	GsonResponseObject.movieDetailResp movieDetail;
	DisplayImageOptions displayOptions;
	Handler handler;
	/**
	 * Replaced on every showMovieDetail and passed to CommentAdapter and commentHeader; later
	 * pages and events change it in place.
	 */
	ArrayList<GsonResponseObject.CommentElem> comments;
	com.zalsalin.railwifi.adapter.CommonAdapter commentAdapter;
	/**
	 * Named in the CommentEvent posted after a successful delete.
	 */
	GsonResponseObject.CommentElem selectedComment;

	public MovieDetailView(Context context) {
		super(context);
	}

	public MovieDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewDelegate(MovieDetailListener listener) {
		this.delegate = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Handler bound to the inflating thread's looper, with this view as its callback.
		handler = new Handler(this);
		// The divider gray color stands in for empty, loading and failed images; RGB_565 uses two
		// bytes per pixel, and each image fades in over 250 ms.
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.showImageForEmptyUri(R.color.divider_gray)
				.showImageOnLoading(R.color.divider_gray)
				.showImageOnFail(R.color.divider_gray)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(250))
				.build();

		PullUpScrollView scroll = (PullUpScrollView) findViewById(R.id.scrollv_context);
		scroll.setOnPullUpListener(this);
		
		noNetworkView = findViewById(R.id.rl_no_network_v2);
		descView = (TextView) findViewById(R.id.tv_desc);
		shareView = (TextView) findViewById(R.id.tv_share);
		playCountView = (TextView) findViewById(R.id.tv_play_count);
		favoriteView = (TextView) findViewById(R.id.tv_favorite);
		dividerView = findViewById(R.id.line_2);
		shareView.setOnClickListener(this);
		favoriteView.setOnClickListener(this);

		findViewById(R.id.rly_desc).setOnClickListener(this);
		findViewById(R.id.rly_recommend).setOnClickListener(this);

		recommendView = (HorizontalElementView) findViewById(R.id.hem_recommend);

		drawer = (MultiDirectionSlidingDrawer) findViewById(R.id.md_sdrawer);
		drawer.setOnDrawerOpenListener(this);

		View handle = findViewById(R.id.rly_handle);

		handle.setOnTouchListener(new DragTouchListener(this));

		titleView = (TextView) findViewById(R.id.tv_sd_name);
		rightButton = (ImageButton) findViewById(R.id.ibtn_sd_right);

		rightButton.setOnClickListener(this);

		descScrollView = findViewById(R.id.sd_scroll_desc);
		recommendGrid = (GridView) findViewById(R.id.sd_gv_recommend);

		commentLayout = (RelativeLayout) findViewById(R.id.sd_rly_comment);

		commentList = (PreLoadListView) findViewById(R.id.sd_lv_comment);
		commentCountView = (TextView) findViewById(R.id.tv_sd_comment_count);

		noCommentView = (TextView) findViewById(R.id.sd_tv_not_comment_desc);
		noCommentDivider = findViewById(R.id.sd_view_no_comment_devide);
		noCommentDivider.setBackgroundColor(0xFF969696);
		commentDivider = findViewById(R.id.sd_view_comment_devide);
		ViewUtils.resizeView(commentDivider, 534);
		
		commentDivider.setBackgroundColor(0xFF969696);

		commentButton = (Button) findViewById(R.id.btn_sd_comment);
		commentButton.setOnClickListener(new CommentButtonListener(this));
		
		
		replyView = findViewById(R.id.relative_reply);
		commentHeader = (CommentHeaderView)findViewById(R.id.linear_comment);
		commentHeader.setTitleBackgroundColor(0xFF292929);
		commentHeader.setDrawableBack(R.drawable.dy_dbt_fh);
		commentHeader.setTitleTextColor(0xFF989898);
		commentHeader.commentDescLayout.setOnClickListener(this);
		commentHeader.addArrowIcon();
		commentHeader.setReplyCommentStyleV2(true);

		// Same hidden state that setNetChangeStyle(true) produces.
		if (WifiConnectReceiver.hasConnectedSsid()) {
			commentHeader.setVisibility(View.GONE);
		}
	}

	public void setFavorite(boolean isFavorite) {
		// Only the left drawable is set; the other three sides are cleared.
		favoriteView.setCompoundDrawablesWithIntrinsicBounds( 
				isFavorite ? R.drawable.icon_has_favorite : R.drawable.icon_no_favorite,
				0, 0, 0);
	}

	// handle events
	@Override
	public void onClick(View v) {
		// Each drawer case shows exactly one of description, grid or comment panel, and only the
		// comment panel shows the count and comment button; without movieDetail the tap does
		// nothing.
		switch (v.getId()) {
		case R.id.rly_desc:
			if (movieDetail != null) {
				StatisticsUtils.trackEvent(getContext(), "moviedetail_more",
						movieDetail.media_id, "1");

				titleView.setText(movieDetail.name);
				descScrollView.setVisibility(View.VISIBLE);
				recommendGrid.setVisibility(View.GONE);
				commentLayout.setVisibility(View.GONE);
				commentCountView.setVisibility(View.GONE);
				commentButton.setVisibility(View.GONE);

				drawer.openDrawer();
			}
			break;
		case R.id.rly_recommend:
			if (movieDetail != null) {
				StatisticsUtils.trackEvent(getContext(), "moviedetail_more",
						movieDetail.media_id, "2");
				titleView.setText("为你推荐");
				descScrollView.setVisibility(View.GONE);
				recommendGrid.setVisibility(View.VISIBLE);
				commentLayout.setVisibility(View.GONE);
				commentCountView.setVisibility(View.GONE);
				commentButton.setVisibility(View.GONE);

				drawer.openDrawer();
			}
			break;
		// Closes the drawer whichever panel is showing.
		case R.id.ibtn_sd_right:
			drawer.closeDrawer();

			break;
		case R.id.relative_comment_desc:
			if (movieDetail != null) {
				StatisticsUtils.trackEvent(getContext(), "moviedetail_more",
						movieDetail.media_id, "3");

				titleView.setText("评论");
				descScrollView.setVisibility(View.GONE);
				recommendGrid.setVisibility(View.GONE);
				commentLayout.setVisibility(View.VISIBLE);
				commentCountView.setVisibility(View.VISIBLE);
				commentButton.setVisibility(View.VISIBLE);

				drawer.openDrawer();
			}
			break;
		case R.id.tv_share:
			if (delegate != null && movieDetail != null) {
				delegate.onShareClick(movieDetail);
			}
			break;
		case R.id.tv_favorite:
			if (delegate != null && movieDetail != null) {
				delegate.onFavoriteClick(movieDetail);
			}

			break;
		}
	}

	/**
	 * Requires onFinishInflate to have run, and detail.re_ct must parse as an int or parseInt
	 * throws.
	 */
	public void showMovieDetail(Activity context, GsonResponseObject.movieDetailResp detail) {
		this.movieDetail = detail;

		descView.setText(detail.name);
		
		// mediaId
		String media_id = detail.media_id;
		// Built only on the first call, with that call's media_id; later calls just refresh it,
		// and the events below compare against its media id.
		if(commentReportUtils == null) {
			commentReportUtils = new CommentReportUtils(context, replyView, "2", media_id);
			commentHeader.setCommentReportUtils(commentReportUtils);
		}
		commentReportUtils.refresh();

		// recommendView
		if (detail.recom_list != null && detail.recom_list.length > 0) {
			ArrayList<GsonResponseObject.movieDetailReccomElem> recommendElems = new ArrayList<GsonResponseObject.movieDetailReccomElem>();
			int maxCount = 6;
			try {
				// Copies at most six items; with four, recom_list[4] throws, the catch ends the
				// loop and four remain.
				for (int i = 0; i < maxCount; i++) {
					recommendElems.add(detail.recom_list[i]);
				}
			} catch (Exception e) {
				// ignore
			}

			recommendView.setAdapter(new RecommendAdapter(this));
			recommendView
					.setOnItemClickLinstener(new RecommendItemClickListener(
							this));
			recommendView.setData(recommendElems);

		} else {
			recommendView.removeAllViews();
		}

		comments = new ArrayList<GsonResponseObject.CommentElem>();
		// comment
		if (detail.cmlist != null) {
			Collections.addAll(comments, detail.cmlist);
		}
		// Only the string "1" means more pages; null or any other value means none.
		hasNextPage = "1".equals(detail.isNextPage);
		commentHeader.setComments(comments,  ""+detail.re_ct);
		commentHeader.setHasNextPage(hasNextPage);
		commentHeader.setShareDrawable(R.drawable.dy_dbt_fx);
		commentHeader.setSharePath(detail.share_path);
		commentHeader.resetEventBus(this);

		// The raw count string is shown here, while its parsed value drives the empty-comment
		// state below.
		commentCountView.setText(detail.re_ct);
		commentCount = Integer.parseInt(detail.re_ct);
		if (commentCount == 0) {
			noCommentView.setVisibility(View.VISIBLE);
			noCommentDivider.setVisibility(View.VISIBLE);
			commentDivider.setVisibility(View.GONE);
		} else {
			noCommentView.setVisibility(View.GONE);
			noCommentDivider.setVisibility(View.GONE);
			commentDivider.setVisibility(View.VISIBLE);
		}

		// about
		TextView director = (TextView) descScrollView
				.findViewById(R.id.tv_movie_float_director);
		TextView actor = (TextView) descScrollView
				.findViewById(R.id.tv_movie_float_actor);
		TextView type = (TextView) descScrollView
				.findViewById(R.id.tv_movie_float_type);
		TextView time = (TextView) descScrollView
				.findViewById(R.id.tv_movie_float_time);
		TextView lang = (TextView) descScrollView
				.findViewById(R.id.tv_movie_float_language);
		TextView desc = (TextView) descScrollView
				.findViewById(R.id.tv_movie_float_desc);

		director.setText("导演: " + StringUtils.toDisplayText(detail.director));
		actor.setText("主演: " + StringUtils.toDisplayText(detail.actors));
		type.setText("类型: " + StringUtils.toDisplayText(detail.content_type));
		time.setText("时长: " + StringUtils.toDisplayText(detail.length));
		lang.setText("语言: " + StringUtils.toDisplayText(detail.info));
		desc.setText("简介: " + StringUtils.toDisplayText(detail.details));

		// recommend
		MovieModuleAdapter movieModuleAdapter = new MovieModuleAdapter(this,
				context, R.layout.item_movie_module_movies_item,
				detail.recom_list != null ? Arrays.asList(detail.recom_list)
						: new ArrayList<GsonResponseObject.movieDetailReccomElem>());
		recommendGrid.setAdapter(movieModuleAdapter);
		recommendGrid.setOnItemClickListener(new GridItemClickListener(this));

		// comment
		commentList.setLoadOffset(5);
		// This view is the preload listener, so the list's load-more requests come back to
		// loadMore.
		commentList.setPreLoadListener(this);
		commentAdapter = new CommentAdapter(this, context,
				R.layout.item_commen_comment, comments);
		commentList.setAdapter(commentAdapter);
		commentList.setHasNextPage(hasNextPage);
		commentList.setOnItemClickListener(new CommentItemClickListener(this));
		// Built with the Activity context as well as this view.
		commentList.setOnItemLongClickListener(new CommentItemLongClickListener(this, context));
	}

	/**
	 * The response goes to CommentDeleteCallback, built with this view.
	 */
	void deleteComment(String commentId) {
		new DeleteCommentRequest(commentId)
				.sendRequest(new CommentDeleteCallback(this));
	}

	/**
	 * Always returns false; unknown codes are ignored.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// comment list response
		case -1171084:
			GsonResponseObject.commentListResp list = (GsonResponseObject.commentListResp) msg.obj;
			if (list == null || !"0".equals(list.status)) {
				// On failure pageIndex is left alone, so the next loadMore asks for the same page
				// again.
				commentList.setState(1);
				break;
			}

			if (list.cmlist != null && list.cmlist.length > 0) {
				Collections.addAll(comments, list.cmlist);
			}

			// when pageIndex == 1, update the comment count
			if (pageIndex == 1 && !StringUtils.isEmpty(list.rec_ct)) {
				commentCount = Integer.parseInt(list.rec_ct);
				updateCommentViews();
			}

			// 是否有下一页
			hasNextPage = "1".equals(list.isNextPage);
			if (hasNextPage) {
				// After the last page pageIndex stays put and the list is told there is nothing
				// more to load.
				pageIndex++;
			}

			commentAdapter.notifyDataSetChanged();
			commentList.setHasNextPage(hasNextPage);
			commentList.stopLoading();
			break;

		// delete comment response
		case -1170942:
			GsonResponseObject.DeleteCommentResp deleteResp = (GsonResponseObject.DeleteCommentResp) msg.obj;
			if (deleteResp == null || !"0".equals(deleteResp.status)) {
				MainApplication.showToast(R.drawable.qjts_02,
						"删除评论失败！");
				break;
			}

			// notify other components that a comment has been
			// deleted
			EventBus.getDefault().post(
					new CommentEvent(2,
							selectedComment, movieDetail.media_id));
			MainApplication.showToast(R.drawable.qjts_01,
					"删除评论成功！ ");
			break;

		default:
			break;
		}
		return false;
	}

	@Override
	public void onDrawerOpen() {
	}

	@Override
	public void loadMore() {
		// Stays empty when there are no comments, because get(-1) throws and the catch swallows
		// it.
		String lastId = "";
		try {
			lastId = comments.get(comments.size() - 1).commentid;
		} catch (Exception e) {
		}
		// The comment type from commentReportUtils is passed in the savePath slot of the request.
		requestComments("" + pageIndex, Requester.getUserid(),
				movieDetail.media_id, commentReportUtils.getCommentType(), lastId);
	}

	/**
	 * The pageIndex parameter is a string and shadows the field.
	 */
	private void requestComments(String pageIndex, String userid,
			String media_id, String savePath, String lastId) {
		new CommentListRequest(pageIndex, userid, media_id, savePath, lastId)
				.sendRequest(new CommentListCallback(this));
	}

	/**
	 * Shows the empty state and drops the list footer when the count is zero, then pushes the list
	 * and count to the adapter and header.
	 */
	final void updateCommentViews() {

		commentCountView.setText("" + commentCount);

		if (commentCount == 0) {
			noCommentView.setVisibility(View.VISIBLE);
			noCommentDivider.setVisibility(View.VISIBLE);
			commentDivider.setVisibility(View.GONE);

			commentList.removeFooter();
		} else {
			noCommentView.setVisibility(View.GONE);
			noCommentDivider.setVisibility(View.GONE);
			commentDivider.setVisibility(View.VISIBLE);
		}

		commentAdapter.notifyDataSetChanged();
		commentHeader.setComments(comments, ""+commentCount);

	}
	

	/**
	 * Connected hides the divider, share button and comment header; otherwise they reappear and a
	 * type 3 event asks every registered subscriber, this view included, to refresh its comments.
	 */
	public void setNetChangeStyle(boolean hasConnected) {
		if (hasConnected) {
			dividerView.setVisibility(View.GONE);
			shareView.setVisibility(View.GONE);
			commentHeader.setVisibility(View.GONE);
		} else {
			dividerView.setVisibility(View.VISIBLE);
			shareView.setVisibility(View.VISIBLE);
			commentHeader.setVisibility(View.VISIBLE);
			
			// Catches the exception thrown when no detail has been shown yet and movieDetail is
			// null.
			try {
				EventBus.getDefault().post(
						new CommentEvent(3,
								null, movieDetail.media_id));
			} catch(Exception e) {
				//ignore
			}
		}
	}
	

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The isRegistered checks keep attach and detach cycles from registering twice or
		// unregistering an unregistered subscriber.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}
	
	/**
	 * Type 1 inserts the comment at the top, type 2 removes it by equality, and both only when the
	 * event's media id matches the one in commentReportUtils; type 3 refreshes regardless.
	 */
	public void onEventMainThread(CommentEvent event) {
		switch (event.type) {
		// comment added
		case 1:
			if (commentReportUtils.getMediaId() != null && commentReportUtils.getMediaId().equals(event.mediaId)) {
				comments.add(0, event.comment);
				commentCount++;
				updateCommentViews();
			}
			break;
		// comment deleted
		case 2:
			if (commentReportUtils.getMediaId() != null && commentReportUtils.getMediaId().equals(event.mediaId)) {
				comments.remove(event.comment);
				commentCount--;
				updateCommentViews();
			}
			break;
		// refresh
		case 3:
			updateCommentViews();
			break;
		}
	}




	/**
	 * 分享、收藏和推荐点击的回调接口
	 * */
	public interface MovieDetailListener {
		public void onShareClick(GsonResponseObject.movieDetailResp detail);

		public void onFavoriteClick(GsonResponseObject.movieDetailResp detail);
		
		public void onRecommendClick(GsonResponseObject.movieDetailReccomElem recommend);
	}

	@Override
	public void onPullUp() {
		if (!WifiConnectReceiver.hasConnectedSsid()) {
			onClick(commentHeader.commentDescLayout);
		}
	}
}
