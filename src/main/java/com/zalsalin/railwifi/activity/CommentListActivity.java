/*
 * Shows a paged list of comments on one object, named by the "objectid" and "type" extras, with
 * colours, icons and title bar taken from intent extras. A first page can come in as JSON in the
 * "list" extra. Otherwise loadComments fetches page 1, and PreLoadListView calls loadMore for
 * later pages while hasNextPage holds. Replies go through CommentReportUtils, and long-pressing a
 * comment whose createid matches the current user offers deletion. CommentEvent messages then
 * update comments, count and the empty-state views through refreshCountAndEmpty.
 */
package com.zalsalin.railwifi.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adapter.helper.CommonAdapter;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.event.CommentEvent;
import com.zalsalin.railwifi.network.GsonResponseObject.CommentElem;
import com.zalsalin.railwifi.network.GsonResponseObject.DeleteCommentResp;
import com.zalsalin.railwifi.network.GsonResponseObject.commentListResp;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.request.BaseHttpRequestCallback;
import com.zalsalin.railwifi.network.request.CommentListRequest;
import com.zalsalin.railwifi.network.request.DeleteCommentRequest;
import com.zalsalin.railwifi.network.request.RequestException;
import com.zalsalin.railwifi.share.ShareChannel;
import com.zalsalin.railwifi.share.ShareUtils;
import com.zalsalin.railwifi.utils.CommentReportUtils;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.StringUtils;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.zalsalin.railwifi.view.PreLoadListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;

public class CommentListActivity extends TitleRootActivity implements PreLoadListView.OnLoadMoreListener {

	/**
	 * Row colours, read in initViews with defaults; convert applies them to every row.
	 */
	int defaultColor;
	private int titleColor;
	int userColor;
	int contentColor;
	int divideColor;
	private int replyIconRes;
	private int backgroundColor;
	private TextView totalText;
	private View divider;
	private View noCommentDivider;
	private TextView emptyText;
	PreLoadListView listView = null;
	/**
	 * Next page number to request, starting at 1. It advances only after a successful load reports
	 * a next page, so a failed load asks for the same page again.
	 */
	int page = 1;
	private String type;
	String objectId;
	/**
	 * Total shown in totalText. It starts from the "count" extra, is replaced by the server's
	 * rec_ct on page 1, and moves by one for each add or delete event.
	 */
	int count;
	boolean hasNextPage = true;
	/**
	 * Backing list of the adapter: server pages are appended to the end, and added comments are
	 * inserted at the front.
	 */
	ArrayList<CommentElem> comments = new ArrayList<CommentElem>();
	CommonAdapter<CommentElem> adapter;
	CommentReportUtils replyHelper;
	private String sharePath = null;
	private String sharePicPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sharePicPath = getIntent().getStringExtra("share_img_path");
		
		String titleText = getIntent().getStringExtra("title_text");
		// Title-bar styling comes from extras; for the back drawable and the text colour, 0 keeps
		// the base default.
		setTitleBarColor(getIntent().getIntExtra("title_background_color", Color.WHITE));
		int backDrawable = getIntent().getIntExtra("title_drawable_back", 0);
		if (backDrawable != 0) {
			setLeftButtonBackground(backDrawable);
		}
		int textColor = getIntent().getIntExtra("title_text_color", 0);
		if (textColor != 0) {
			setTitleTextColor(textColor);
		}
		setTitleText(titleText);

		int rightDrawable = getIntent().getIntExtra("share_drawable_resid", 0);
		
		sharePath = getIntent().getStringExtra("share_path");
		
		// The share drawable is applied even when it is 0; the "share_hide" extra then hides the
		// button.
		setRightButtonBackground(rightDrawable);
		
		if (getIntent().getBooleanExtra("share_hide", false)) {
			hideRightButton();
		}
		
		initViews();
	}

	@Override
	public int subContentViewId() {
		return R.layout.activity_comment_list;
	}

	private void initViews() {
		defaultColor = getIntent().getIntExtra("default_color", 0xfffbce1c);
		titleColor = getIntent().getIntExtra("title_color", 0xff000000);
		replyIconRes = getIntent().getIntExtra("reply_drawable_resid", R.drawable.drawable_joke_report);
		userColor = getIntent().getIntExtra("item_user_color", 0xff323232);
		divideColor = getIntent().getIntExtra("item_divide_color", 0xfffbce1c);
		contentColor = getIntent().getIntExtra("content_color", 0xff7f7f7f);
		backgroundColor = getIntent().getIntExtra("background_color", 0xffffffff);

		type = getIntent().getStringExtra("type");
		objectId = getIntent().getStringExtra("objectid");
		count = getIntent().getIntExtra("count", 0);
		hasNextPage = getIntent().getBooleanExtra("has_next_page", true);
		// Gson needs the TypeToken to build a list of CommentElem rather than generic maps from
		// the JSON.
		String list = getIntent().getStringExtra("list");
		if (list != null) {
			ArrayList<CommentElem> newComments = new Gson().fromJson(list, new TypeToken<ArrayList<CommentElem>>() {
			}.getType());
			comments.addAll(newComments);
		}
		// Page 1 is requested here only when no comments were passed in, using the current user id
		// and an empty comment id.
		if (comments.size() == 0) {
			loadComments("" + page, Requester.getUserid(), objectId, type, "");
		}

		findViewById(R.id.rl_root).setBackgroundColor(backgroundColor);
		View replyView = findViewById(R.id.relative_reply);
		// replyHelper owns the reply panel for this object. The header icon opens it without a
		// target, while row icons set a target first.
		replyHelper = new CommentReportUtils(this, replyView, type, objectId);

		RelativeLayout descLayout = (RelativeLayout) findViewById(R.id.relative_comment_desc);
		ViewUtils.setHeight(descLayout, 114);
		ViewUtils.setMarginLeft(descLayout, 38);
		ViewUtils.setMarginRight(descLayout, 38);
		
		TextView descText = (TextView) findViewById(R.id.tv_comment_desc);
		ViewUtils.setMarginTop(descText, 38);
		ViewUtils.setTextSize(descText, 30);
		descText.setTextColor(titleColor);
		
		totalText = (TextView) findViewById(R.id.tv_comment_total);
		ViewUtils.setMarginTop(totalText, 44);
		ViewUtils.setMarginLeft(totalText, 20);
		ViewUtils.setTextSize(totalText, 24);
		totalText.setTextColor(defaultColor);
		
		totalText.setText("" + count);

		ImageView reportView = (ImageView) findViewById(R.id.iv_report);
		ViewUtils.setMarginTop(reportView, 32);
		
		reportView.setImageResource(replyIconRes);
		reportView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				replyHelper.showReplyView();
			}
		});

		divider = findViewById(R.id.view_comment_devide);
		ViewUtils.setWidth(divider, 534);

		divider.setBackgroundColor(defaultColor);
		noCommentDivider = findViewById(R.id.view_no_comment_devide);
		noCommentDivider.setBackgroundColor(defaultColor);

		emptyText = (TextView) findViewById(R.id.tv_not_comment_desc);
		int padding = DensityUtils.dipToPx(this, 20.0F);
		emptyText.setPadding(0, padding, 0, padding);
		ViewUtils.setTextSize(emptyText, 28);
		
		// The first empty-state choice is based on the passed count; refreshCountAndEmpty repeats
		// it after later loads and events.
		if (count == 0) {
			emptyText.setVisibility(View.VISIBLE);
			noCommentDivider.setVisibility(View.VISIBLE);
			divider.setVisibility(View.GONE);
		} else {
			emptyText.setVisibility(View.GONE);
			noCommentDivider.setVisibility(View.GONE);
			divider.setVisibility(View.VISIBLE);
		}

		listView = (PreLoadListView) findViewById(R.id.xlv_comment);
		// The activity is the load-more listener, so loadMore runs when the list asks for the next
		// page.
		listView.setLoadOffset(5);
		listView.setPreLoadListener(this);
		// The divider is made visible for each row and hidden again on the last one, because
		// recycled rows keep whatever visibility they had.
		adapter = new CommonAdapter<CommentElem>(this, R.layout.item_commen_comment, comments) {

			@Override
			public void convert(final CommonAdapter.ViewHolder helper, final CommentElem c) {
				helper.setVisible(R.id.view_divide, true);
				helper.setText(R.id.tv_user, c.nickname).setText(R.id.tv_content, c.content);
				helper.setTextColor(R.id.tv_floor, defaultColor).setTextColor(R.id.tv_user, userColor).setTextColor(R.id.tv_content, contentColor);
				helper.setText(R.id.tv_floor, "#" + c.floor);

				View headerView = helper.getView(R.id.view_header);
				ViewUtils.setHeight(headerView, 228);
				ViewUtils.setMarginLeft(headerView, 28);

				ImageView reportView = helper.getView(R.id.iv_report);
				ViewUtils.setMarginTop(reportView, 32);
				reportView.setImageResource(replyIconRes);
				reportView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The reply is aimed at this comment's floor, id and nickname before the
						// panel opens.
						replyHelper.setReplyTarget(c.floor, c.commentid, c.nickname);
						replyHelper.showReplyView();
					}
				});

				helper.setBackgroundColor(R.id.view_header, backgroundColor);
				helper.setBackgroundColor(R.id.view_divide, divideColor);

				if (helper.getPosition() == comments.size() - 1) {
					helper.setVisible(R.id.view_divide, false);
				}
			}
		};
		listView.setAdapter(adapter);
		listView.setHasNextPage(hasNextPage);
		listView.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(final AdapterView<?> parent, final View view, int position, long id) {

				// The position is read from the row's CommonAdapter holder. Only the author's own
				// comments get the dialog; others return false, so the long press is not consumed.
				final CommonAdapter.ViewHolder holder = (CommonAdapter.ViewHolder) view.getTag();
				final CommentElem elem = (CommentElem) adapter.getItem(holder.getPosition());
				if (!elem.createid.equals(Requester.getUserid())) {
					return false;
				}
				final Dialog dialog = new Dialog(CommentListActivity.this, R.style.dialog);

				dialog.setContentView(R.layout.dialog_delete_comment);

				View deleteButton = dialog.findViewById(R.id.btn_delete);
				ViewUtils.setMarginTop(deleteButton, 104);
				
				TextView deleteText = (TextView) dialog.findViewById(R.id.tv_delete);
				deleteText.setTextColor(0xffffffff);
				ViewUtils.setTextSize(deleteText, 34);

				View noButton = dialog.findViewById(R.id.btn_no);
				ViewUtils.setMarginTop(noButton, 104);
				
				TextView noText = (TextView) dialog.findViewById(R.id.tv_no);
				ViewUtils.setTextSize(noText, 34);

				deleteButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Kept so the success path can post this comment in a delete event once
						// the server confirms.
						pendingComment = elem;
						deleteComment(elem.commentid);
						dialog.dismiss();
					}
				});

				noButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				dialog.show();
				return true;
			}
		});
	}

	CommentElem pendingComment;

	/**
	 * Status "0" posts a type-2 CommentEvent for pendingComment, which onEventMainThread then
	 * removes from the list; any other status, a null reply or a request failure shows the error
	 * toast.
	 */
	final void deleteComment(final String commentid) {
		DeleteCommentRequest request = new DeleteCommentRequest(commentid);
		request.sendRequest(new BaseHttpRequestCallback<DeleteCommentResp>() {

			@Override
			public void onSuccess(DeleteCommentResp t) {
				if (t != null && "0".equals(t.status)) {
					EventBus.getDefault().post(new CommentEvent(2, pendingComment, objectId));
					MainApplication.showToast(R.drawable.qjts_01, "\u5220\u9664\u8bc4\u8bba\u6210\u529f\uff01 ");
				} else {
					MainApplication.showToast(R.drawable.qjts_02, "");
				}
			}

			@Override
			protected void onFailure(RequestException e) {
				MainApplication.showToast(R.drawable.qjts_02, "");
			}
		});
	}

	/**
	 * On success the page's comments are appended, and on page 1 the server's rec_ct replaces
	 * count. hasNextPage holds only when isNextPage is "1", and only then does page advance. For
	 * example, page 1 with isNextPage "1" leaves page at 2 for the next loadMore. A non-"0" status
	 * or a failure calls setState(1) and leaves page unchanged.
	 */
	private void loadComments(String page, String userid, String objectid, String type, String commentid) {
		CommentListRequest request = new CommentListRequest(page, userid, objectid, type, commentid);
		request.sendRequest(new BaseHttpRequestCallback<commentListResp>() {

			@Override
			public void onSuccess(commentListResp t) {
				if (t != null && "0".equals(t.status)) {
					if (t.cmlist != null && t.cmlist.length > 0) {
						Collections.addAll(comments, t.cmlist);
					}
					if (CommentListActivity.this.page == 1) {
						if (!StringUtils.isEmpty(t.rec_ct)) {
							count = Integer.parseInt(t.rec_ct);
							refreshCountAndEmpty();
						}
					}
					hasNextPage = "1".equals(t.isNextPage);
					if (hasNextPage) {
						CommentListActivity.this.page++;
					}
					adapter.notifyDataSetChanged();
					listView.setHasNextPage(hasNextPage);
					listView.stopLoading();
				} else {
					listView.setState(1);
				}
			}

			@Override
			protected void onFailure(RequestException e) {
				listView.setState(1);
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_title_right:
			if (sharePath != null) {
				// Shares with the type name from parseShareType and the current title; without a
				// share path nothing is shared.
				ShareUtils.share(this, parseShareType(type), getTitleText(), sharePath, sharePicPath, 0, "", "");
			}
			break;
		}
		super.onClick(view);
	}

	/**
	 * A null or non-numeric type falls back to 0 before ShareChannel turns the number into a name.
	 */
	public static String parseShareType(String type) {
		int i = 0;

		try {
			i = Integer.parseInt(type);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ShareChannel.getTypeName(i);
	}

	@Override
	public void onDoubleClick() {
		if (listView != null) {
			listView.smoothScrollToPosition(0);
		}
		super.onDoubleClick();
	}

	/**
	 * Type 1 inserts the comment at the top and type 2 removes it by equals; other types, such as
	 * the 3 posted in onResume, are ignored here.
	 */
	public void onEventMainThread(CommentEvent event) {
		switch (event.type) {
		case 1: // comment added
			comments.add(0, event.comment);
			count++;
			adapter.notifyDataSetChanged();
			refreshCountAndEmpty();
			break;
		case 2: // comment deleted
			comments.remove(event.comment);
			count--;
			adapter.notifyDataSetChanged();
			refreshCountAndEmpty();
			break;
		}
	}

	/**
	 * With count 0 it shows the empty text and removes the list footer; otherwise it restores the
	 * list's next-page state.
	 */
	final void refreshCountAndEmpty() {
		totalText.setText("" + count);
		if (count == 0) {
			emptyText.setVisibility(View.VISIBLE);
			noCommentDivider.setVisibility(View.VISIBLE);
			divider.setVisibility(View.GONE);
			listView.removeFooter();
		} else {
			emptyText.setVisibility(View.GONE);
			noCommentDivider.setVisibility(View.GONE);
			divider.setVisibility(View.VISIBLE);
			listView.setHasNextPage(hasNextPage);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume posts a type-3 CommentEvent for this object id with no comment.
		EventBus.getDefault().post(new CommentEvent(3, null, objectId));
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case -1171084: { // comment list response
			if (msg.obj != null) {
				commentListResp response = (commentListResp) msg.obj;
				if (response != null && "0".equals(response.status)) {
					if (response.cmlist != null && response.cmlist.length > 0) {
						Collections.addAll(comments, response.cmlist);
					}
					if (page == 1) {
						if (!StringUtils.isEmpty(response.rec_ct)) {
							count = Integer.parseInt(response.rec_ct);
							refreshCountAndEmpty();
						}
					}
					hasNextPage = "1".equals(response.isNextPage);
					if (hasNextPage) {
						page++;
					}
					adapter.notifyDataSetChanged();
					listView.setHasNextPage(hasNextPage);
					listView.stopLoading();
					break;
				}
			}
			listView.setState(1);
			break;
		}

		case -1170942: { // delete comment response
			if (msg.obj != null) {
				DeleteCommentResp response = (DeleteCommentResp) msg.obj;
				if (response != null && "0".equals(response.status)) {

					EventBus.getDefault().post(new CommentEvent(2, pendingComment, objectId));
					MainApplication.showToast(R.drawable.qjts_01, "\u5220\u9664\u8bc4\u8bba\u6210\u529f\uff01 ");
					break;
				}
			}
			MainApplication.showToast(R.drawable.qjts_02, "");
			break;
		}
		}
		return false;
	}

	@Override
	public void loadMore() {
		String commentid = "";
		try {
			commentid = comments.get(comments.size() - 1).commentid;
		} catch (Exception e) {

		}
		loadComments("" + page, Requester.getUserid(), objectId, type, commentid);
	}

}
