/*
 * Builds and drives an Android comment section: a header showing the comment total, a
 * pull-to-refresh list of comments, and a separate reply bar with a text field capped at 140
 * characters. The view-taking constructors store the views and comment data and then run initView,
 * which binds every widget, installs the listeners and either fetches the first page or shows the
 * list it was given. Network calls go through Requester with the inner Handler as callback, and
 * the Handler applies each response to commentList, the total and the empty-state views. After
 * each change the section height is recomputed and passed to an optional callback. The static
 * reply fields are shared by every instance.
 */
package com.zalsalin.railwifi.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.TitleRootActivity;
import com.zalsalin.railwifi.activity.UserLoginActivity;
import com.zalsalin.railwifi.activity.UserRegisterActivity;
import com.zalsalin.railwifi.adapter.CommentListViewAdapter;
import com.zalsalin.railwifi.dao.DaoMaster;
import com.zalsalin.railwifi.dao.DaoSession;
import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.dao.PassengerDao;
import com.zalsalin.railwifi.dialog.AddNickNameDialog;
import com.zalsalin.railwifi.dialog.PromptDialog;
import com.zalsalin.railwifi.event.CommentEvent;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements the pull-to-refresh listener for the list and the hide callback that closes the reply
 * bar. It also acts as the Handler's target for comment post, list, delete and nickname responses.
 */
public class CommentLayoutUtil implements PullToRefreshBase.OnRefreshListener2<ListView>, TitleRootActivity.HideCallback{

	private Activity mContext;
	private View view;
	private RelativeLayout relative_comment_parent;
	private RelativeLayout relative_comment_desc;
	private View view_comment_desc_devide;
	private TextView tv_comment_desc;
	private TextView tv_not_comment_desc;
	private TextView tv_comment_total;
	private ImageView iv_report;
	private ImageView img_report;
	private View view_comment_devide;
	private View view_comment_devide1;
	private TextView tv_input_num;
	private PullToRefreshListView xlv_comment;
	/**
	 * Object id and type are sent with every list and post request.
	 */
	private String objectId;
	private String type;
	/**
	 * Total kept as a decimal string and adjusted by one after each successful post or delete, so
	 * it must stay parseable by Integer.parseInt.
	 */
	private String commentTotal;
	/**
	 * Page number sent with the next list request. It starts at 1 when fetching and at 2 when a
	 * first page was passed in, and rises only when the server reports another page.
	 */
	private int pageNo;
	private boolean isHasNextPage = false;
	private String mincommentid = "";
	/**
	 * The same list object is handed to the adapter in initView, so rows added or removed here
	 * appear after notifyDataSetChanged.
	 */
	private ArrayList<GsonResponseObject.CommentElem> commentList = new ArrayList<GsonResponseObject.CommentElem>();
	public static final String UPDATE_COMMENT_NUM = "update_comment_num";

	private AddNickNameDialog nickNameDialog;
	private TextView tv_nickName;
	/**
	 * Static, so reply mode, target, sex and reply name are shared by every instance in the
	 * process, not per section.
	 */
	public static boolean is_reply = false;
	public static String toWho = "";
	public static String sex = "";
	public static String reply_name = "";
	/**
	 * Set by beforeTextChanged so that the following afterTextChanged replaces the text with
	 * removeNameStr instead of enforcing the length limit.
	 */
	private boolean isClearReply = false;
	private String removeNameStr;
	private RelativeLayout relativeReply;
	private EditText et_reply;

	private GsonResponseObject.CommentElem comment;
	/**
	 * FIFO of locally built comments awaiting a post response. Each response takes the oldest
	 * entry, so entries pair with responses in the order requests were sent.
	 */
	private final ArrayList<GsonResponseObject.CommentElem> pendingComments = new ArrayList<GsonResponseObject.CommentElem>();
	private GsonResponseObject.CommentElem deleteElem;
	private Passenger userPassenger;
	private ListView listview_comment;
	/**
	 * Name of the comment being replied to when a missing nickname interrupted the reply. When it
	 * is non-empty, a successful nickname update resumes that reply instead of opening a new
	 * comment.
	 */
	private String userName = "";
	private int colorId = 0;
	public interface ISetCommentHeightCallBack{
		void setHeight(int height);
	}
	private boolean is_joke = false;//是否为段子评论
	private boolean is_add_success = false;

	private ISetCommentHeightCallBack callback;//评论区高度变化时回调
	
	private CommentListViewAdapter mAdapter;
	
	/**
	 * Cached sum of row heights, used by getCommentHeight. It is recomputed after every list
	 * change.
	 */
	private int listHeight = 0;
	
	public void setCallBack(ISetCommentHeightCallBack callBack){
		callback = callBack;
	}
	public ISetCommentHeightCallBack getCmmHeightCallBack(){
		return callback;
	}
	
	public void setOutScrollView(ScrollView scrollView){
		mScrollView = scrollView;
	}
	
	public void resetInterface(){
		if(mAdapter!=null){
			mAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Leaves every view field null and never calls initView, so only members that touch no view or
	 * adapter can be used on such an instance.
	 */
	public CommentLayoutUtil(Context context){
		mContext = (Activity) context;
	}

	/**
	 * initView dereferences both view and replyView, so both must be non-null. A non-null list
	 * replaces the default empty list before the adapter is created.
	 */
	public CommentLayoutUtil(Context context,View view,View replyView,String type, String id, String commentTotal, ArrayList<GsonResponseObject.CommentElem> list){
		mContext = (Activity) context;
		this.commentTotal = commentTotal;
		this.type = type;
		this.objectId = id;
		if(view != null){
			this.view = view;
		}
		if(replyView != null){
			this.replyView = replyView;
		}
		this.view = view;
		if(list != null){
			commentList = list;
		}
		
		initView();
	}
	
	/**
	 * Same as the constructor above, but with joke mode, which makes initView fetch the first page
	 * from the server and allows paging on pull-up.
	 */
	public CommentLayoutUtil(Context context,View view,View replyView,String type, String id, String commentTotal, ArrayList<GsonResponseObject.CommentElem> list, boolean is_joke){
		mContext = (Activity) context;
		this.commentTotal = commentTotal;
		this.type = type;
		this.objectId = id;
		if(view != null){
			this.view = view;
		}
		if(replyView != null){
			this.replyView = replyView;
		}
		this.view = view;
		if(list != null){
			commentList = list;
		}
		this.is_joke = is_joke;
		initView();
	}
	
	/**
	 * Root of the reply bar, from which the counter, text field, nickname label and send button
	 * are found.
	 */
	private View replyView;
	
	private View.OnClickListener reportListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			reportSetting();
		}
	};
	/**
	 * Send button handler. It logs an analytics event, rejects blank input or a reply holding only
	 * the nickname, hides the bar and keyboard, and then posts.
	 */
	private View.OnClickListener editReportListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			commSetOperationPointer();
			try {
				if (TextUtils.isEmpty(et_reply.getText().toString().trim())) {
					MainApplication.showCommonToast(mContext, R.drawable.qjts_03, "不能发送空白消息");
				}else{
					// In reply mode the field starts with the nickname, so text equal to it alone
					// counts as empty.
					if (is_reply&&et_reply.getText().toString().trim().equals(tv_nickName.getText().toString())) {
						MainApplication.showCommonToast(mContext, R.drawable.qjts_03, "不能发送空白消息");
					}else{
						Log.d("=DDD=", "editReportListener in onClick");
						relativeReply.setVisibility(View.GONE);

						mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
						// 隐藏软键盘
						InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(et_reply.getWindowToken(), 0);

						// et_reply is cleared only after reportComment, because reportComment
						// queues and sends only while the field still holds non-blank text.
						if(!is_reply) {
							// 发表评论
							reportComment(et_reply.getText().toString());
						}else{
							// Strips the nickname and prefixes it back in a fixed form. For
							// example, "@Tom hi" with nickname "@Tom" yields sEdit "hi" and
							// content "回复:@Tom hi".
							String sEdit = et_reply.getText().toString().trim();
							sEdit = sEdit.replace(tv_nickName.getText().toString(), "").trim();

							reportComment("回复:"+tv_nickName.getText().toString()+" " + sEdit);
							is_reply = false;
						}
						et_reply.setText("");
					}
				}
			
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * When true, say and reply taps call mCommEvent instead of opening the built-in reply bar. If
	 * mCommEvent is null, such taps do nothing.
	 */
	boolean bUseCustomEvent = false;
	public interface CommCostomEvent{
		public void onEventSay();
		public void onEventReplay();
	};
	public void setUseCustom(boolean bCustom){
		bUseCustomEvent = bCustom;
	}
	public boolean getUseCustom(){
		return bUseCustomEvent;
	}
	
	private CommCostomEvent mCommEvent;
	public void setComstomEvent(CommCostomEvent aEvent){
		mCommEvent = aEvent;
	}
	public CommCostomEvent getComstomEvent(){
		return mCommEvent;
	}
	
	/**
	 * Sends one analytics event whose label depends on type. A type matching none of the listed
	 * codes sends nothing.
	 */
	private void commSetOperationPointer(){
		if(mContext != null){
			if("2".equals(type)){//直播节目
				ZalsalinClickAgentWrapper.onEvent(mContext, "comment", "1");
			}else if("21".equals(type) || "22".equals(type) || "23".equals(type)){//视频评论操作
				ZalsalinClickAgentWrapper.onEvent(mContext, "comment", "2");
			}else if("11".equals(type) || "3".equals(type)){//手机直播操作
				ZalsalinClickAgentWrapper.onEvent(mContext, "comment", "3");
			}else if("4".equals(type)){//段子操作
				ZalsalinClickAgentWrapper.onEvent(mContext, "comment", "4");
			}else if("10".equals(type)){
				ZalsalinClickAgentWrapper.onEvent(mContext, "comment", "5");
			}
		}
	}
	
	/**
	 * Must run before any setter that touches views or mAdapter. It sizes the header, binds the
	 * reply bar and text watcher, wires the list and adapter, and then loads or shows comments.
	 */
	public void initView(){
		relative_comment_parent = (RelativeLayout) view.findViewById(R.id.relative_comment_parent);
		//文章评论title栏
		view_comment_desc_devide = view.findViewById(R.id.view_comment_desc_devide);
		ViewUtils.setHeight(view_comment_desc_devide, 1);
		ViewUtils.setMarginLeft(view_comment_desc_devide, 34);
		tv_comment_desc = (TextView) view.findViewById(R.id.tv_comment_desc);
		ViewUtils.setMarginTop(tv_comment_desc, 38);
		ViewUtils.setTextSize(tv_comment_desc, 30);
		
		tv_not_comment_desc = (TextView) view.findViewById(R.id.tv_not_comment_desc);
		ViewUtils.setMarginTop(tv_not_comment_desc, 20);
		ViewUtils.setMarginLeft(tv_not_comment_desc, 34);
		ViewUtils.setTextSize(tv_not_comment_desc, 28);
		tv_not_comment_desc.setVisibility(View.GONE);
		
		tv_comment_total = (TextView) view.findViewById(R.id.tv_comment_total);
		tv_comment_total.setText(commentTotal);
		ViewUtils.setTextSize(tv_comment_total, 24);
		ViewUtils.setMarginTop(tv_comment_total, 44);
		ViewUtils.setMarginLeft(tv_comment_total, 20);
		
		iv_report = (ImageView) view.findViewById(R.id.iv_report);
		iv_report.setOnClickListener(reportListener);
		ViewUtils.setMarginTop(iv_report, 32);
		ViewUtils.setMarginRight(iv_report, 38);
		
		view_comment_devide = view.findViewById(R.id.view_comment_devide);
		ViewUtils.setWidth(view_comment_devide, 534);
		ViewUtils.setHeight(view_comment_devide, 1);
		ViewUtils.setMarginRight(view_comment_devide, 40);
		ViewUtils.setMarginTop(view_comment_devide, 33);
		view_comment_devide.setVisibility(View.VISIBLE);
		
		view_comment_devide1 = view.findViewById(R.id.view_comment_devide1);
		ViewUtils.setHeight(view_comment_devide1, 1);
		ViewUtils.setMarginRight(view_comment_devide1, 40);
		ViewUtils.setMarginTop(view_comment_devide1, 33);
		view_comment_devide1.setVisibility(View.GONE);
	
		tv_input_num = (TextView) replyView.findViewById(R.id.tv_input_num);
		ViewUtils.setMarginRight(tv_input_num, 136);
		ViewUtils.setMarginBottom(tv_input_num, 16);
		ViewUtils.setTextSize(tv_input_num, 28);
		
		relativeReply = (RelativeLayout) replyView.findViewById(R.id.relative_reply);
		et_reply = (EditText) replyView.findViewById(R.id.et_reply);
		ViewUtils.setMarginRight(et_reply, 8);
		et_reply.setPadding(DisplayUtil.getSize(mContext, 38), DisplayUtil.getSize(mContext, 18), DisplayUtil.getSize(mContext, 166), DisplayUtil.getSize(mContext, 14));
		ViewUtils.setTextSize(et_reply, 30);
		et_reply.setLongClickable(false);
		et_reply.setTextIsSelectable(false);
		// Returns true only for actions caused by an Enter key event, so the Enter key is
		// consumed. IME actions with a null event are not consumed.
		et_reply.setOnEditorActionListener(new TextView.OnEditorActionListener(){
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {//判断是否为回车键
				if(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER){
					return true;
				}else{
					return false;
				}
			}
		});
		// onCreateActionMode returns false, which stops the text-selection action mode from
		// starting. Together with the disabled long click, no copy or paste menu appears in the
		// field.
		et_reply.setCustomSelectionActionModeCallback(new ActionMode.Callback(){
			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				return false;
			}
			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				return false;
			}
			@Override
			public void onDestroyActionMode(ActionMode mode) {
				
			}
			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				return false;
			}
			
		});
		et_reply.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Fires for any edit starting at or before the nickname length, except a pure
				// insertion at offset 0. For example, with "@Tom hi", deleting the space at offset
				// 4 drops reply mode and leaves "hi" for afterTextChanged to set.
				if ( is_reply && start<=tv_nickName.getText().toString().length() ) {
					boolean flag = false;
					if( (start == 0 && count > 0) ){
						flag = true;
					}else if(start > 0){
						flag = true;
					}
					if( flag ){
						is_reply = false;
						if (TextUtils.isEmpty(s.toString().trim())) {
							removeNameStr = "";
						}else{
							removeNameStr = s.toString().replace(tv_nickName.getText().toString(), "");
						}
						
						tv_nickName.setText("");
						isClearReply = true;
					}
				}
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				//限制评论内容为140个字
				et_reply.removeTextChangedListener(this);
				
				if(isClearReply){
					isClearReply = false;
					et_reply.setText(removeNameStr.trim());
				}else{
					String sname = tv_nickName.getText().toString();
					
					// Remaining characters exclude the nickname and the space after it. For
					// example, with nickname "@Tom" and 150 characters of text, slen = 140 - (150
					// - 5) = -5, so characters 145 to 150 are deleted and the counter shows 0.
					int slen = (is_reply) ? (140 - (s.toString().length()-sname.length()-1)) : (140 - s.toString().length());
					if(slen < 0){
						s.delete(sname.length()+(is_reply ? 1 : 0)+140, sname.length()+(is_reply ? 1 : 0)+140 - slen*1);
						slen = 0;
						et_reply.setSelection(et_reply.length());
					}
					tv_input_num.setText(new StringBuilder().append(slen).toString());
					
					String str = s.toString();
					// In reply mode, text that no longer starts with "@" means the prefix was
					// edited away. The nickname is removed and the field leaves reply mode.
					if(is_reply 
							&& str.length()>0 
							&& ! new StringBuilder().append(str.charAt(0)).toString().equals("@")) {
							String last = str.replace(tv_nickName.getText().toString(), "");
							is_reply = false;
							tv_nickName.setText("");
							isClearReply = false;
							et_reply.setText(last);
							et_reply.setSelection(et_reply.length());
					}
				}
				et_reply.addTextChangedListener(this);
			}
		});
		tv_nickName = (TextView) replyView.findViewById(R.id.tv_nickName);
		ViewUtils.setHeight(tv_nickName, 38);
		ViewUtils.setWidth(tv_nickName, 84);
		ViewUtils.setMarginLeft(tv_nickName, 38);
		ViewUtils.setMarginTop(tv_nickName, 22);
		img_report = (ImageView) replyView.findViewById(R.id.img_report);
		ViewUtils.setHeight(img_report, 60);
		ViewUtils.setWidth(img_report, 84);
		ViewUtils.setMarginRight(img_report, 24);
		ViewUtils.setMarginTop(img_report, 14);
		ViewUtils.setMarginBottom(img_report, 4);
		img_report.setOnClickListener(editReportListener);
		
		relative_comment_desc = (RelativeLayout) view.findViewById(R.id.relative_comment_desc);
		ViewUtils.setHeight(relative_comment_desc, 116);
		ViewUtils.setMarginLeft(relative_comment_desc, 34);
		// Looked up in the activity rather than in view, so the activity's own layout must contain
		// this id.
		xlv_comment = (PullToRefreshListView) mContext.findViewById(R.id.xlv_comment);
				
		ViewUtils.setMarginLeft(xlv_comment, 34);
		xlv_comment.setVisibility(View.VISIBLE);
		xlv_comment.setPullLabel("加载更多");
		xlv_comment.setReleaseLabel("松开加载更多");
		xlv_comment.setShowIndicator(false);

		if(is_joke){
			xlv_comment.setPullToRefreshOverScrollEnabled(true);
		}else{
			xlv_comment.setPullToRefreshOverScrollEnabled(false);
		}
		
		listview_comment = xlv_comment.getRefreshableView();
		// Offers deletion only for comments whose userid matches the logged-in user. deleteElem is
		// recorded when the request is sent. Returning false leaves the long click unconsumed.
		listview_comment.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					final GsonResponseObject.CommentElem elem = (GsonResponseObject.CommentElem) parent.getItemAtPosition(position);
					String cmmUserid = elem.userid;
					String myUserid = Requester.getUserid();
					if(!TextUtils.isEmpty(myUserid) && myUserid.equals(cmmUserid)){
						PromptDialog.Dialog(mContext, true, "", "是否删除评论", 
								"是", "否", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										if(!TextUtils.isEmpty(elem.commentid)){
											Requester.requestDeleteComment(handler, elem.commentid);
											deleteElem = elem;
										}
									}
								}, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				return false;
			}
		});
		//设置评论列表监听
		xlv_comment.setOnRefreshListener(this);//刷新到头和尾监听
		mAdapter = new CommentListViewAdapter(mContext,commentList);

		listview_comment.setAdapter(mAdapter);//绘制listview列表
		
		// In joke mode the first page is requested from the server with no cursor. Otherwise the
		// passed list is shown as is, and an empty list switches to the no-comment text and the
		// alternate divider.
		if(is_joke){
			pageNo = 1;
			mincommentid = "";
			
			Requester.requestCommentList(handler, new StringBuilder().append(pageNo).toString(), 
					Requester.getUserid(), objectId, type, mincommentid);
		}else{
			if(commentList!=null && (commentList==null||commentList.size()>0) ) {
				pageNo = 2;
			} else {
				pageNo = 1;
				xlv_comment.setVisibility(View.GONE);
				tv_not_comment_desc.setVisibility(View.VISIBLE);
				view_comment_devide.setVisibility(View.GONE);
				view_comment_devide1.setVisibility(View.VISIBLE);
			}
			// The list height is measured from the rows already in the adapter, so the first
			// height report reflects the passed list.
			listHeight = getListViewHeightBasedOnChildren(listview_comment, commentList.size());
		}
		
		// Registers the adapter's reply callback; mAdapter must already exist.
		replay();
	}
	
	public int getCommentListSize(){
		return commentList != null ? commentList.size() : 0;
	}
	
	/**
	 * Opens a new top-level comment. It clears any reply state and then branches on login. A
	 * logged-in user without a nickname gets the nickname dialog first, and a guest gets a
	 * register-or-login prompt.
	 */
	public void reportSetting(){	//发表评论
		tv_nickName.setText("");
		tv_nickName.setVisibility(View.GONE);
		is_reply = false;
		
		Passenger passenger = Requester.getUserInfo();
		
		if (passenger != null && passenger.getIslogin()) {//登录  并且存在用户信息
			if (TextUtils.isEmpty(Requester.getUserInfo().getNick_name())) {//如果不存在用户昵称
				initAddNickNameDialog();
				nickNameDialog.show();
			} else {
				if(bUseCustomEvent){
					if(mCommEvent != null){
						mCommEvent.onEventSay();
					}
				}else{
					report();
				}
			}
		} else {//未登录
			PromptDialog.Dialog(mContext, true, 
					"您尚未登录，是否立即登录？", "登录后可以和箩友互动哦", 
					"立即注册", "立即登录", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							Intent intent = new Intent(mContext, UserRegisterActivity.class);
							mContext.startActivity(intent);
						}
					}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							Intent intent = new Intent(mContext, UserLoginActivity.class);
							mContext.startActivity(intent);
						}
					}, true);
		}
	}
	
	String tmp; 
	ScrollView mScrollView;
	
	/**
	 * Shows the reply bar with an empty field, forces the soft keyboard and focuses the field. If
	 * the empty-state text is showing, the list is made visible, and the text is hidden only when
	 * commentList has rows.
	 */
	private void report(){
		et_reply.setText("");
		relativeReply.setVisibility(View.VISIBLE);
		
		mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		InputMethodManager inputMgr = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE); 
		inputMgr.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);

		et_reply.setFocusable(true);
		et_reply.setFocusableInTouchMode(true);
		et_reply.requestFocus();

		if(tv_not_comment_desc.getVisibility() == View.VISIBLE) {
			if (commentList.size() != 0) {
				tv_not_comment_desc.setVisibility(View.GONE);
			}
			xlv_comment.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * The colour is also kept in colorId and passed to the adapter so rows use it.
	 */
	public void setCommentColor(int id){
		colorId = id;
		tv_comment_total.setTextColor(id);
		view_comment_devide.setBackgroundColor(id);
		view_comment_devide1.setBackgroundColor(id);
		if(mAdapter != null){
			mAdapter.setColor(id);
		}
	}
	
	public void setCommentLineColor(int color){
	}
	
	public void setReportIcon(int reportIconId){
		iv_report.setImageResource(reportIconId);
	}
	
	public void setTimeColor(int id){
		mAdapter.setTimeColor(id);
	}
	
	public void setDividerColor(int id){
		mAdapter.setDividerColor(id);
	}
	
	public void hideTopDevider(){
		view_comment_desc_devide.setVisibility(View.GONE);
	}
	
	public void setReplyBtnColor(){
	}

	/**
	 * Pull-down only ends the refresh animation; no data is reloaded.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.onRefreshComplete();
	}

	/**
	 * Only joke mode with a next page fetches more, using the last row's commentid as the cursor.
	 * With an empty list the lookup throws, is caught, and the cursor stays empty. Otherwise the
	 * refresh indicator is completed through a posted runnable.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if( is_joke && isHasNextPage ) {
			String commentid = "";
			try {
				 commentid = commentList.get(commentList.size()-1).commentid;
			} catch ( Exception e ) {
			}
			
			Requester.requestCommentList(handler, new StringBuilder().append(pageNo)
					.toString(), Requester.getUserid(), objectId, type,
					commentid);
		}else{
			if (handler != null) {
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						xlv_comment.onRefreshComplete();
					}
				});
			}
		}
		listHeight = getListViewHeightBasedOnChildren(listview_comment, commentList.size());
	}
	
	/**
	 * Sums visible parts. The header height is measured if it has not been laid out. With
	 * comments, the result is header + listHeight + top divider + 1, for example 116 + 600 + (1 +
	 * 1) = 718. With no comments, it is header + twice the empty-state text height + 2.
	 */
	public int getCommentHeight(){
		int height = 0;
		
		int height_relative_comment_desc = 0;
		if( relative_comment_desc.getVisibility() == View.VISIBLE ) {
			if( relative_comment_desc.getHeight() == 0 ) {
				relative_comment_desc.measure(relative_comment_desc.getMeasuredWidth(), relative_comment_desc.getMeasuredHeight());
				height_relative_comment_desc += relative_comment_desc.getMeasuredHeight();
			}else{
				height_relative_comment_desc = relative_comment_desc.getHeight();
			}
		}
		
		
		if((commentList!=null && (commentList==null||commentList.size()>0)) ) {
			height += height_relative_comment_desc;
			
			height +=  listHeight + (view_comment_desc_devide.getHeight() + 1);
		}else{
			int height_tv_not_comment_desc = 0;
			if( tv_not_comment_desc.getHeight() == 0 ) {
				tv_not_comment_desc.measure(tv_not_comment_desc.getMeasuredWidth(), tv_not_comment_desc.getMeasuredHeight());

				height_tv_not_comment_desc += tv_not_comment_desc.getMeasuredHeight()*2;	//tv_not_comment_desc + view_comment_devide1
			}else{
				height_tv_not_comment_desc += tv_not_comment_desc.getHeight()*2;
			}
			
			height += height_relative_comment_desc + height_tv_not_comment_desc+2;
		}

		return height;
	}

	public void setHasNextPage(boolean hasPage){
		isHasNextPage = hasPage;
	}

	/**
	 * Forces both list views visible, relayouts and refreshes the adapter after outside changes to
	 * the data.
	 */
	public void resetCommentList(){
		xlv_comment.setVisibility(View.VISIBLE);
		listview_comment.setVisibility(View.VISIBLE);
		xlv_comment.requestLayout();
		mAdapter.notifyDataSetChanged(); 
	}
	
	/**
	 * Returns whether a next page was requested. callback is called without a null check, so
	 * setCallBack must have been called first. The height passed is the one before the new page
	 * arrives; the list response reports again.
	 */
	public boolean loadMore(){
		if(isHasNextPage) {
			String commentid = "";
			try {
				 commentid = commentList.get(commentList.size()-1).commentid;
			} catch ( Exception e ) {
			}
			Requester.requestCommentList(handler, new StringBuilder().append(pageNo)
					.toString(), Requester.getUserid(), objectId, type,
					commentid);
			
			callback.setHeight(getCommentHeight());
		}
		return isHasNextPage;
	}
	
	public void setComentTitleColor(int color){
		tv_comment_desc.setTextColor(color);
		
	}
	
	public void setItemDescColor(int color){
		mAdapter.setConetentColor(color);
	}
	public void setItemUserNameColor(int color){
		mAdapter.setUserNameColor(color);
	}
	public void setHideTitleLayout(){
		relative_comment_desc.setVisibility(View.GONE);
		view_comment_desc_devide.setVisibility(View.GONE);
	}
	
	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread that
	 * creates the instance, normally the UI thread. Every response below runs there.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1170943:{// 发表评论
				GsonResponseObject.ReportCommentResp respComment = (GsonResponseObject.ReportCommentResp) msg.obj;
				// Pairs this response with the oldest queued comment. On success the local row
				// gets the server's commentid and is inserted at the top.
				GsonResponseObject.CommentElem sent = pendingComments.isEmpty() ? null : pendingComments.remove(0);
				if (respComment != null && "0".equals(respComment.status)) {
					if(sent != null){
						sent.commentid = respComment.commentid;
						commentList.add(0, sent);
					}
					EventBus.getDefault().post(CommentEvent.ADD_SUCESS);
					MainApplication.showDownloadToast(R.drawable.qjts_01, "发布成功");
					
					if( tv_not_comment_desc.getVisibility() == View.VISIBLE ) {
						tv_not_comment_desc.setVisibility(View.GONE);
						xlv_comment.setVisibility(View.VISIBLE);
					}

					listHeight = getListViewHeightBasedOnChildren(listview_comment, commentList.size());
					
					
					// An empty total becomes "1"; otherwise it is incremented, for example "12"
					// becomes "13".
					if(TextUtils.isEmpty(commentTotal)){
						tv_comment_total.setText("1");
						commentTotal = "1";
					}else{
						commentTotal =  new StringBuilder(String.valueOf(Integer.parseInt(commentTotal)+1)).toString();
						tv_comment_total.setText(commentTotal);
					}

					if(callback != null){
						callback.setHeight(getCommentHeight());
					}
				}else{
					MainApplication.showDownloadToast(R.drawable.qjts_02, "发表评论失败");
				}
				
				// The reply target and sex are cleared whether or not the post succeeded.
				toWho = "";
				sex = "";
				mAdapter.notifyDataSetChanged(); 
				
				// Scrolls to the top of the comment section when an outer ScrollView was set,
				// otherwise to the first list row, where the new comment sits.
				if(mScrollView != null){
					mScrollView.scrollTo(0, (int)view.getY());
				}else{
					listview_comment.setSelection(0);
				}
				
			}
				break;
			case -1171084: {// 评论列表
				if (handler != null) {
					// The refresh indicator is completed through a queued runnable, which runs
					// after this message is handled.
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							xlv_comment.onRefreshComplete();
						}
					});
				}
				GsonResponseObject.commentListResp resp = (GsonResponseObject.commentListResp) msg.obj;
				
				if (resp != null && "0".equals(resp.status)) {

					if(resp.cmlist!=null && resp.cmlist.length>0 ) {
						// Rows are appended in the order the server returned, after any existing
						// rows.
						Collections.addAll(commentList, resp.cmlist);
						xlv_comment.setVisibility(View.VISIBLE);
						tv_not_comment_desc.setVisibility(View.GONE);
					}else{
						xlv_comment.setVisibility(View.GONE);
						tv_not_comment_desc.setVisibility(View.VISIBLE);
						view_comment_devide.setVisibility(View.GONE);
						view_comment_devide1.setVisibility(View.VISIBLE);
					}
					
					if(is_joke && pageNo == 1){//段子第一页请求评论总数
						if(!StringUtils.isEmpty(resp.rec_ct)){
							commentTotal = resp.rec_ct;
							tv_comment_total.setText(commentTotal);
						}
					}
					
					// Paging stops unless isNextPage is exactly "1". The page number only advances
					// when another page exists.
					isHasNextPage = "1".equals(resp.isNextPage);
					if (isHasNextPage) {
						pageNo++;
					} else {
						EventBus.getDefault().post(CommentEvent.LOAD_COMPELTED);
					}
					
					EventBus.getDefault().post(CommentEvent.HANDLER_COMMENT_LIST);
					
				}else{
					xlv_comment.setVisibility(View.GONE);
					tv_not_comment_desc.setVisibility(View.VISIBLE);
					view_comment_devide.setVisibility(View.GONE);
					view_comment_devide1.setVisibility(View.VISIBLE);
				}
				
				listHeight = getListViewHeightBasedOnChildren(listview_comment, commentList.size());
				mAdapter.notifyDataSetChanged(); 
				
				if(callback != null){
					callback.setHeight(getCommentHeight());
				}
			}
				break;
			case -1171118:// 修改用户信息
				if (msg.obj != null) {
					GsonResponseObject.ModifyUserinfoResp resp = (GsonResponseObject.ModifyUserinfoResp) msg.obj;
					if ("0".equals(resp.status)) {
						is_add_success = true;
						// Opens the local database, loads the first stored passenger, writes the
						// new nickname from the dialog and closes the database.
						DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(mContext,"railwifidb", null);
						SQLiteDatabase db = helper.getWritableDatabase();
						DaoMaster daoMaster = new DaoMaster(db);
						DaoSession daoSession = daoMaster.newSession();
						PassengerDao passengerDao = daoSession.getPassengerDao();
						if (passengerDao.count() != 0) {
							List<Passenger> passList = passengerDao.loadAll();
							userPassenger = passList.get(0);
						}
						userPassenger.setNick_name(nickNameDialog.getNickName());
						passengerDao.update(userPassenger);
						db.close();

						// Resumes the action that asked for a nickname: a new comment when
						// userName is empty, otherwise a reply to userName.
						if(TextUtils.isEmpty(userName)){
							report();
						}else{
							replaySetting(userName);
						}
						
						Toast toast = Toast.makeText(mContext, "发布成功！",
								Toast.LENGTH_SHORT);
						toast.show();
					}else{
						is_add_success = false;
						Toast toast = Toast.makeText(mContext, "发布失败！",
								Toast.LENGTH_SHORT);
						toast.show();
					}
				}
				break;
			case -1170942:// 删除评论
				GsonResponseObject.DeleteCommentResp deleteResp = (GsonResponseObject.DeleteCommentResp) msg.obj;
				if(deleteResp != null && "0".equals(deleteResp.status)){//删除评论成功
					// Removes only the first row whose commentid matches the deleted id. The loop
					// stops right after the removal, so the shifting indexes are never used.
					for(int i=0;i<commentList.size();i++){
						GsonResponseObject.CommentElem item = commentList.get(i);
						if(!TextUtils.isEmpty(item.commentid) && item.commentid.equals(deleteResp.commentid)){
							commentList.remove(item);
							break;
						}
					}
					EventBus.getDefault().post(CommentEvent.DELETE_SUCESS);
					MainApplication.showDownloadToast(R.drawable.qjts_01, "删除评论成功！");
					// An empty total is only displayed as "0" and not stored; otherwise it is
					// decremented, for example "5" becomes "4".
					if(TextUtils.isEmpty(commentTotal)){
						tv_comment_total.setText("0");
					}else{
						commentTotal =  new StringBuilder(String.valueOf(Integer.parseInt(commentTotal)-1)).toString();
						tv_comment_total.setText(commentTotal);
					}
					
					if(commentList.size() == 0){
						tv_not_comment_desc.setVisibility(View.VISIBLE);
					}
					
					mAdapter.notifyDataSetChanged();
					listHeight = getListViewHeightBasedOnChildren(listview_comment, commentList.size());
					if(callback != null){
						callback.setHeight(getCommentHeight());
					}
				}else{
					MainApplication.showDownloadToast(R.drawable.qjts_02, "删除评论失败！");
				}
				
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Builds the local row displayed once the post succeeds and queues it in pendingComments
	 * before sending. Nothing is queued or sent when et_reply is blank, even if content is not.
	 */
	private void reportComment(String content) {
		comment = new GsonResponseObject.CommentElem();
		comment.img_path = Requester.getUserInfo().getHead_path();
		comment.datestr = "刚刚";
		comment.content = content;
		
		if(Requester.getUserInfo() != null){
			comment.name = Requester.getUserInfo().getNick_name();
			comment.sex = Requester.getUserInfo().getSex();
		}else{
			comment.name = "";
			comment.sex = "";
		}
		comment.userid = Requester.getUserid();

		if (!TextUtils.isEmpty(et_reply.getText().toString().trim())) {
			pendingComments.add(comment);
			Requester.requestReportComment(handler, type
					, objectId, toWho, content);
		}
	}
	
	/**
	 * Same as reportComment, but the blank check is on content itself, so it works for callers
	 * that collect text outside et_reply. toWho is still read from the shared static field.
	 */
	public void myReportComment(String content) {
		comment = new GsonResponseObject.CommentElem();
		comment.img_path  = Requester.getUserInfo().getHead_path();
		comment.datestr = "刚刚";
		comment.content = content;
		
		if(Requester.getUserInfo() != null){
			comment.name = Requester.getUserInfo().getNick_name();
			comment.sex = Requester.getUserInfo().getSex();
		}else{
			comment.name = "";
			comment.sex = "";
		}
		comment.userid = Requester.getUserid();
		
		if (!TextUtils.isEmpty(content.trim())) {
			pendingComments.add(comment);
			Requester.requestReportComment(handler, type
					, objectId, toWho, content);
		}
	}

	/**
	 * Installs the adapter callback fired when a comment's reply action is tapped. It follows the
	 * same login and nickname checks as reportSetting, but records the target name so a nickname
	 * update can resume the reply.
	 */
	private void replay(){
	
		mAdapter.setCallBack(new CommentListViewAdapter.ISetReplyLayoutOncallBack() {
			
			@Override
			public void setLayout(String name) {	//	回复评论（回复人名字）    评论的回复layout
				Passenger passenger = Requester.getUserInfo();
				if (passenger != null && passenger.getIslogin()) {
					if (TextUtils.isEmpty(Requester.getUserInfo().getNick_name())) {
						userName = name;
						initAddNickNameDialog();
						nickNameDialog.show();
					} else {
						if(bUseCustomEvent){
							if(mCommEvent != null){
								mCommEvent.onEventReplay();
							}
						}else{
							replaySetting(name);
						}
					}
				} else {
					if(mContext != null){
						PromptDialog.Dialog(mContext, true, "您尚未登录，是否立即登录？",
								"登录后可以和箩友互动哦", "立即注册", "立即登录",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Intent intent = new Intent(mContext,
												UserRegisterActivity.class);
										mContext.startActivity(intent);
									}
								}, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Intent intent = new Intent(mContext,
												UserLoginActivity.class);
										mContext.startActivity(intent);
									}
									
								}, true);
					}
				}
			}
		});
	}

	private void replaySetting(final String name) {
		userName = name;
		is_reply = false;
		tv_nickName.setText("");
		et_reply.setText("");
		Log.d("=DDD=", "replaySetting in");
		relativeReply.setVisibility(View.VISIBLE);
		mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

		if (imm != null) {
			imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
		}
		et_reply.setFocusable(true);
		et_reply.setFocusableInTouchMode(true);
		et_reply.requestFocus();
		// The prefix colour and nickname background depend on the shared static sex, with a grey
		// fallback for any other value.
		int color = 0xFFB0B5BB;
		if("0".equals(sex)){
			tv_nickName.setBackgroundResource(R.drawable.jpsrk_at_nan);
			color = 0xFF19C1FF;
		}else if("1".equals(sex)){
			tv_nickName.setBackgroundResource(R.drawable.jpsrk_at_nv);
			color = 0xFFED22AF;
		}  else {
			tv_nickName.setBackgroundResource(R.drawable.jpsrk_at_qt);
		}
		tv_nickName.setText("@"+name.toString());//用户昵称
		tv_nickName.setVisibility(View.GONE);
		is_reply = true;

		// For name "Tom" the text is "@Tom " (length 5). The colour span covers offsets 0 to 4,
		// "@Tom", and the cursor is placed at 5, after the space.
		SpannableStringBuilder style=new SpannableStringBuilder("@"+name.toString()+" ");
		style.setSpan(new ForegroundColorSpan(color),0,name.length()+1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		et_reply.setText(style);
		et_reply.setSelection(name.length()+2);
	}

	/**
	 * On confirm, a non-empty nickname is sent to the server and the dialog closes. The Handler's
	 * user-info case then stores it and resumes the pending action.
	 */
	private void initAddNickNameDialog(){
		nickNameDialog = new AddNickNameDialog(mContext, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(dialog != null){
					if (!TextUtils.isEmpty(nickNameDialog.getNickName())) {	//判断昵称是否为空
						Requester.requestModifyUserinfo(handler,
								null , null, nickNameDialog.getNickName(),
								null, null, null, null, null,null);
						nickNameDialog.dismiss();
						
					}else{
						MainApplication.showDownloadToast(R.drawable.sdk_qjts_03, "昵称不能为空，请重新输入！");
					}	
				}
			}
		});	
	}
	
	/**
	 * Builds a fresh view for every adapter row and measures it with measure(0, 0), so each row
	 * takes its unconstrained natural height. Returns the sum, or 0 when the list has no adapter.
	 */
	public int getListViewHeightBasedOnChildren(ListView listView, int num) {
		
		ListAdapter listAdapter = listView.getAdapter();

		if (listAdapter != null)
		{

			int totalHeight = 0;

			for (int i = 0; i < listAdapter.getCount(); i++)
			{
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0);
				Log.d("CmmLayoutUtil", "listitem h = "+listItem.getMeasuredHeight());
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}

			Log.d("CmmLayoutUtil", "listitem h sum = "+totalHeight);
			return totalHeight;
		}

		return 0;
	}
	
	@Override
	public void onHide() {
		hideLayout();
	}

	/**
	 * Safe before initView only in that it checks for a null reply bar; it closes the bar but
	 * leaves the reply state unchanged.
	 */
	public void hideLayout() {
		if(relativeReply != null){
			Log.d("=DDD=", "hideLayout in");
			relativeReply.setVisibility(View.GONE);
		}
	}
}
