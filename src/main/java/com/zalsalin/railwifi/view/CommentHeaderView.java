/*
 * Shows a comment summary block: a total count, up to five comment rows, a "more" link that opens
 * the full comment list, and a report icon. Callers feed it through setComments or addComments,
 * which parse the count string and call refreshCommentList; that method rebuilds the rows with
 * createCommentView. While attached, and unless comments are hidden, the view is subscribed to
 * EventBus, and onEventMainThread applies add and delete events whose tag matches
 * commentReportUtils. Delete responses come through the handler, which posts a delete event and
 * shows a toast. The title, share and reply-style setters are only read when "more" is tapped or
 * rows are built, so they must be called before that.
 */
package com.zalsalin.railwifi.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.CommentWithShareActivity;
import com.zalsalin.railwifi.event.CommentEvent;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.GsonResponseObject.CommentElem;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.request.DeleteCommentRequest;
import com.zalsalin.railwifi.res.StyleableAttrs;
import com.zalsalin.railwifi.utils.CommentReportUtils;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CommentHeaderView extends FrameLayout implements Handler.Callback{
	
	private RelativeLayout commentLayout;
	private LinearLayout fiveCommentLayout;
	private TextView moreText;
	private TextView commentDescText;
	private TextView commentTotalText;
	private TextView noCommentText;
	private ImageView reportIcon;
	private View commentDivider;
	private View noCommentDivider;
	private LayoutInflater inflater;
	/**
	 * Holds every comment received so far. Only the first five are shown, but the full size
	 * decides whether the "more" link appears.
	 */
	ArrayList<CommentElem> comments = new ArrayList<CommentElem>(); 
	private com.nostra13.universalimageloader.core.ImageLoader imageLoader = null;
    private DisplayImageOptions displayOptions = null;
	/**
	 * Must be set through setCommentReportUtils before rows are tapped or comment events arrive,
	 * because the reply, long-press and event code calls it directly.
	 */
	CommentReportUtils commentReportUtils = null;
	CommentElem selectedComment = null;
	private Handler handler = null;
	
	/**
	 * Server-reported total, which can be larger than comments.size(). It keeps its previous value
	 * when the count string fails to parse.
	 */
	int commentNum = 0;
	/**
	 * Read from attribute index 6. When true, the comment body stays hidden, refreshCommentList
	 * only updates the total, and EventBus registration is skipped.
	 */
	private boolean hideComments = false;
	private boolean hideMore = false;
	String sharePath;
	
	String titleText = "";
	int drawableBack = 0;
	int titleBackgroundColor = 0;
	int titleTextColor = 0;
	
	public void setTitleTextColor(int titleTextColor) {
		this.titleTextColor = titleTextColor;
	}

	public void setTitleText(String titleText) {
		this.titleText = titleText;
	}

	public void setDrawableBack(int drawableBack) {
		this.drawableBack = drawableBack;
	}

	public void setTitleBackgroundColor(int titleBackgroundColor) {
		this.titleBackgroundColor = titleBackgroundColor;
	}

	/**
	 * When false, the "more" intent also carries shouldAutoScroll=true.
	 */
	boolean hasNextPage = true;
	
	int shareDrawable = 0;
	/**
	 * Read while each row is built, so it must be set before setComments or addComments to affect
	 * the rows.
	 */
	private boolean replyCommentStyleV2 = false;
    
	int accentColor;
	int descTextColor;
	private Drawable reportDrawable;
	int reportIconResId;
	int usernameColor;
	int dividerColor;
	int contentColor;
	int tintColor;
	
	public RelativeLayout commentDescLayout;

	public CommentHeaderView(Context context) {
		super(context);
		init(context);
	}
	
	public CommentHeaderView(Context context, AttributeSet attrs) {
		super(context,attrs);
		// Attributes are read by position, indices 0 to 8. A color default of -1 is opaque white
		// and 0 is transparent.
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.CommentHeaderView);
		accentColor = a.getColor(1, -1);
		descTextColor = a.getColor(0, -1);
		reportDrawable = a.getDrawable(2);
		// Index 2 is read twice, once as a drawable and once as a resource id. The id is 0 when
		// the attribute is absent.
		reportIconResId = a.getResourceId(2, 0);
		usernameColor = a.getColor(3, -1);
		dividerColor = a.getColor(5, 0);
		contentColor = a.getColor(4, 0);
		hideComments = a.getBoolean(6,false);
		tintColor = a.getColor(7, -1);
		hideMore = a.getBoolean(8, false);
		// init applies the colors and flags read above, so they must be assigned before this call.
		init(context);
        a.recycle();
	}
	
	private void init(Context context) {
		inflater = LayoutInflater.from(context);

		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // Avatars are cached in memory and on disk and decoded as RGB_565, which uses 2 bytes per
        // pixel instead of 4. One placeholder covers the empty, failed and loading states, and
        // corners are rounded with a 43dp radius.
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(R.drawable.p_wo_wdlh_tx).showImageOnFail(R.drawable.p_wo_wdlh_tx).showImageOnLoading(R.drawable.p_wo_wdlh_tx).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(DensityUtils.dipToPx(context, 43))).build();
		// The handler is bound to this view's handleMessage and belongs to the thread running the
		// constructor, which for a view is the UI thread. Request callbacks can therefore hand
		// responses over safely.
		handler = new Handler(this);
		
		// Inflated without a parent, then attached with addView at the end of init.
		View view = inflater.inflate(R.layout.view_comment_header, null);
		
		LinearLayout llRoot = (LinearLayout) view.findViewById(R.id.ll_root);
		DensityUtils.dipToPx(context,38);

		//评论描述
		commentDescLayout = (RelativeLayout) view.findViewById(R.id.relative_comment_desc);
		ViewUtils.setHeight(commentDescLayout, 114);
		commentDescText = (TextView) view.findViewById(R.id.tv_comment_desc);
		ViewUtils.setMarginTop(commentDescText, 38);
		ViewUtils.setTextSize(commentDescText, 30);
		commentDescText.setTextColor(descTextColor);
		//总评论数量
		commentTotalText = (TextView) view.findViewById(R.id.tv_comment_total);
		ViewUtils.setMarginTop(commentTotalText, 44);
		ViewUtils.setMarginLeft(commentTotalText, 20);
		ViewUtils.setTextSize(commentTotalText, 24);
		commentTotalText.setTextColor(accentColor);
		//举报图标
		reportIcon = (ImageView) view.findViewById(R.id.iv_report);
		ViewUtils.setMarginTop(reportIcon, 32);
		reportIcon.setImageDrawable(reportDrawable);
		// Action 0 with no comment reports the content as a whole. The tap does nothing until
		// commentReportUtils is set.
		reportIcon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(commentReportUtils != null)
				   commentReportUtils.reportClick(0, null, handler);
			}
		});
		//评论分割线
		commentDivider = view.findViewById(R.id.view_comment_devide);
		ViewUtils.setWidth(commentDivider, 534);
		commentDivider.setBackgroundColor(accentColor);
		//暂无评论补丁
		noCommentDivider = view.findViewById(R.id.view_no_comment_devide);
		noCommentDivider.setBackgroundColor(accentColor);
		//暂无评论
		noCommentText = (TextView) view.findViewById(R.id.tv_not_comment_desc);
		int paddingSmall = DensityUtils.dipToPx(context, 24);
		noCommentText.setPadding(0, paddingSmall, 0, paddingSmall);
		ViewUtils.setTextSize(noCommentText, 28);
		//评论内容
		commentLayout = (RelativeLayout) view.findViewById(R.id.rl_comment);
		fiveCommentLayout = (LinearLayout) view.findViewById(R.id.ll_five_comment);
		//查看更多 
		moreText = (TextView) view.findViewById(R.id.tv_more);
		int paddingLeft = DensityUtils.dipToPx(context, 20);
		moreText.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
		ViewUtils.setTextSize(moreText, 28);
		moreText.setTextColor(accentColor);
		moreText.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both branches build the same intent; the else branch also adds shouldAutoScroll.
				// The hosting Activity is finished afterwards, so getContext() must be an
				// Activity.
				if(hasNextPage){
					// 显示评论列表界面
					Intent i = CommentWithShareActivity.intent(context, commentReportUtils);
					i.putExtra("draw", shareDrawable);
					i.putExtra("path", sharePath);
					// titleText starts as "", so it is only skipped after setTitleText(null). Zero
					// for the other extras means "not set", so they are left out.
					if(titleText != null){
						i.putExtra("title", titleText);
					}
					if(drawableBack != 0){
						i.putExtra("drawableBack", drawableBack);
					}
					if(titleBackgroundColor != 0){
						i.putExtra("titleBackgroundColor", titleBackgroundColor);
					}
					if(titleTextColor != 0){
						i.putExtra("titleTextColor", titleTextColor);
					}
					context.startActivity(i);
				}else{
					Intent i = CommentWithShareActivity.intent(context, commentReportUtils);
					i.putExtra("draw", shareDrawable);
					i.putExtra("path", sharePath);
					if(titleText != null){
						i.putExtra("title", titleText);
					}
					if(drawableBack != 0){
						i.putExtra("drawableBack", drawableBack);
					}
					if(titleBackgroundColor != 0){
						i.putExtra("titleBackgroundColor", titleBackgroundColor);
					}
					if(titleTextColor != 0){
						i.putExtra("titleTextColor", titleTextColor);
					}
					i.putExtra("shouldAutoScroll", true);
					context.startActivity(i);
				}
				((Activity) getContext()).finish();
			}
		});
		// hideMore is applied here and again on every refreshCommentList.
		if(hideMore){
			moreText.setVisibility(GONE);
		}
		if(hideComments){
			commentLayout.setVisibility(GONE);
		}
		addView(view);
	}
	
	/**
	 * Adds a right-aligned, vertically centered arrow to the description bar and pushes the report
	 * icon left so the two don't overlap. Each call adds another arrow.
	 */
	public void addArrowIcon(){
		ImageView jtIcon = new ImageView(getContext());
		jtIcon.setImageResource(R.drawable.p_wo_grzx_jt);
		jtIcon.setBackgroundResource(R.color.transparent);
		RelativeLayout.LayoutParams jtParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		jtParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		jtParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		jtParams.rightMargin = DensityUtils.dipToPxRounded(getContext(), 12);
		commentDescLayout.addView(jtIcon, jtParams);
		ViewUtils.setMarginRight(reportIcon, 104);
	}
	
	public void hideCommentDesc(){
		commentDescLayout.setVisibility(GONE);
	}
	
	public void setCommentReportUtils(CommentReportUtils commentReportUtils) {
		this.commentReportUtils = commentReportUtils;
	}
	
	public void setSharePath(String sharePath) {
		this.sharePath = sharePath;
	}
	
	public void setShareDrawable(int shareDrawable) {
		this.shareDrawable = shareDrawable;
	}
	
	/**
	 * Appends rather than replaces. A null or non-numeric count string throws
	 * NumberFormatException, which is caught, so the old total stays.
	 */
	public void addComments(List<CommentElem> comments, String commentNum) {
		if(comments != null)
			this.comments.addAll(comments);
		try {
			this.commentNum = Integer.parseInt(commentNum);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		refreshCommentList();
	}
	
	/**
	 * Replaces the current list, then parses the count the same way as addComments.
	 */
	public void setComments(List<CommentElem> comments, String commentNum) {
		this.comments.clear();
		if(comments != null)
			this.comments.addAll(comments);
		try {
			this.commentNum = Integer.parseInt(commentNum);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		refreshCommentList();
	}
	
	/**
	 * Updates only the total label; the rows are not rebuilt.
	 */
	public void setCommentNum(String commentNum) {
		try {
			this.commentNum = Integer.parseInt(commentNum);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		commentTotalText.setText("" + this.commentNum);
	}
	
	public void setHasNextPage(boolean hasNextPage) {
		this.hasNextPage = hasNextPage;
	}
	
	/**
	 * Example: with 7 comments, count stays 5 and "more" shows unless hideMore is set. With 3,
	 * count is 3 and "more" is hidden. With 0, the no-comment text and divider replace the list.
	 */
	public void refreshCommentList() {
		commentTotalText.setText("" + commentNum);
		if(hideComments){
			return;
		}
		int count = 5;
		// Clearing first keeps repeated refreshes from stacking duplicate rows.
		fiveCommentLayout.removeAllViews();
		if(comments.size() > 5){
			moreText.setVisibility(hideMore?GONE:VISIBLE);
		}else{
			moreText.setVisibility(GONE);
			count = comments.size();
		}
		if(count == 0){
			noCommentText.setVisibility(VISIBLE);
			commentLayout.setVisibility(GONE);
			commentDivider.setVisibility(GONE);
			noCommentDivider.setVisibility(VISIBLE);
		}else{
			noCommentText.setVisibility(GONE);
			commentLayout.setVisibility(VISIBLE);
			commentDivider.setVisibility(VISIBLE);
			noCommentDivider.setVisibility(GONE);
			for (int i = 0; i < count; i++) {
				View v = createCommentView(comments.get(i));
				fiveCommentLayout.addView(v);			
			}
		}
		fiveCommentLayout.requestLayout();
		fiveCommentLayout.invalidate();
	}
	
	/**
	 * Inflates one row, applies the sizes and colors taken from the XML attributes, then binds the
	 * avatar, name, date and content.
	 */
	private View createCommentView(CommentElem elem) {
		View v;
		v = inflater.inflate(R.layout.item_commen_comment, null);
		ImageView ivHead = (ImageView) v.findViewById(R.id.iv_head);
		ViewUtils.setSize(ivHead, 86, 86);
		TextView tvUsername = (TextView) v.findViewById(R.id.tv_username);
		ViewUtils.setMarginTop(tvUsername, 18);
		ViewUtils.setMarginLeft(tvUsername, 26);
		ViewUtils.setTextSize(tvUsername, 28);
		tvUsername.setTextColor(usernameColor);
		TextView tvCommentTime = (TextView) v.findViewById(R.id.tv_comment_time);
		ViewUtils.setTextSize(tvCommentTime, 24);
		tvCommentTime.setTextColor(accentColor);
		TextView tvCommentContent = (TextView) v.findViewById(R.id.tv_comment_content);
		ViewUtils.setMarginTop(tvCommentContent, 14);
		ViewUtils.setTextSize(tvCommentContent, 20);
		tvCommentContent.setTextColor(contentColor);
		TextView tvReply = (TextView) v.findViewById(R.id.tv_reply);
		ViewUtils.setMarginTop(tvReply, 20);
		ViewUtils.setTextSize(tvReply, 20);
		tvReply.setTextColor(accentColor);
		View viewDivide = v.findViewById(R.id.view_comment_divider);
		ViewUtils.setMarginTop(viewDivide, 18);
		viewDivide.setBackgroundColor(dividerColor);
		
		imageLoader.displayImage(elem.img_path,  ivHead, displayOptions);
		tvUsername.setText(elem.name);
		tvCommentTime.setText(elem.datestr);
		if (elem.content != null) {
			// Line breaks are removed so the content reads as one paragraph.
			tvCommentContent.setText(elem.content.replace("\n", ""));
		}
		// The reply action is hidden on the current user's own comments. A null user id means
		// every comment shows reply.
		String userid = Requester.getUserid();
		if (userid != null && userid.equals(elem.userid)) {
			tvReply.setVisibility(View.GONE);
		} else {
			tvReply.setVisibility(View.VISIBLE);
		}
		// In the V2 style, tapping anywhere on the row starts a reply, except on one's own
		// comment.
		if(replyCommentStyleV2){
			v.setOnClickListener(new android.view.View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// no reply to one's own comment
					if (userid != null && userid.equals(elem.userid)) {
						return;
					}
					
					commentReportUtils.reportClick(1, elem, handler);
				}
			});
		}
		tvReply.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				commentReportUtils.reportClick(1, elem, handler);
			}
		});
		// Returning false leaves the long press unconsumed, so the row's click listener can still
		// fire when the finger lifts.
		v.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View arg0) {
				commentReportUtils.reasonClick(4, elem);
				return false;
			}
		});
		
		// The V2 style overrides sizes set earlier in this method, so this block must stay after
		// them.
		if(replyCommentStyleV2){
			ViewUtils.setTextSize(tvCommentTime, 20);
			
			ViewUtils.setMarginTop(tvCommentContent, 18);
			ViewUtils.setTextSize(tvCommentContent, 24);
			
			ViewUtils.setTextSize(tvReply, 24);
			
			ViewUtils.setMarginTop(ivHead, 18);
			tvReply.setTextColor(usernameColor);
			((RelativeLayout.LayoutParams)ivHead.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, 0);
		}
		
		return v;
	}
	
	// action 1: comment added, 2: comment deleted, 3: refresh
	public void onEventMainThread(CommentEvent event) {
		// Events 1 and 2 act only when their tag matches commentReportUtils' tag, so views showing
		// other content ignore them.
		switch(event.action){
		case 1:
			if(commentReportUtils.getTag() != null && commentReportUtils.getTag().equals(event.tag)){
				// Inserted at index 0 so the new comment appears first among the five shown.
				comments.add(0, event.elem);
				commentNum++;
				refreshCommentList();
			}
			break;
		case 2:
			if(commentReportUtils.getTag() != null && commentReportUtils.getTag().equals(event.tag)){
				// Removal relies on CommentElem.equals. The count is decremented even if no
				// matching element was found.
				comments.remove(event.elem);
				commentNum--;
				refreshCommentList();
			}
			break;
		case 3:
			refreshCommentList();
			break;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The isRegistered check keeps re-attachment from registering the view twice.
		if(!hideComments&&!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if(!hideComments&&EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().unregister(this);
		}
		// The report helper is released on every detach.
		if(commentReportUtils != null){
			commentReportUtils.release();
		}
	}
	
	/**
	 * Moves the EventBus subscription from this view to another subscriber. A later
	 * onAttachedToWindow would register this view again.
	 */
	public void resetEventBus(Object subscriber){
		if(EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().unregister(this);
		}
		if(!EventBus.getDefault().isRegistered(subscriber))
			EventBus.getDefault().register(subscriber);
	}
	
	public void setReplyCommentStyleV2(boolean replyCommentStyleV2){
		this.replyCommentStyleV2 = replyCommentStyleV2;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what){
		case -1170942:
			GsonResponseObject.DeleteCommentResp deleteResp = (GsonResponseObject.DeleteCommentResp) msg.obj;
			if(deleteResp!= null&&"0".equals(deleteResp.status)){
				EventBus.getDefault().post(new CommentEvent(2,selectedComment,commentReportUtils.getTag()));
				MainApplication.showToast(R.drawable.qjts_01, "删除评论成功！ ");
			}else{
				MainApplication.showToast(R.drawable.qjts_02, "删除评论失败！");
			}
			break;
		}
		return false;
	}

	private void sendDeleteRequest(String cmd_id){

		// The response is forwarded to the handler so handleMessage runs on the handler's thread.
		DeleteCommentRequest req = new DeleteCommentRequest(cmd_id);
		req.sendRequest(new Requester.BaseRequesterCB<GsonResponseObject.DeleteCommentResp>() {

			@Override
			public void requestFinished(GsonResponseObject.DeleteCommentResp resp) {
				Message msg = Message.obtain();
				msg.what = -1170942;
				msg.obj = resp;
				handler.sendMessage(msg);

			}
		});

	}
}
