/*
 * Runs the comment input bar of one content item. It opens the bar for a new comment or an "@name
 * " reply, caps the body at 140 characters, sends it through Requester, and handles the server
 * answers on its own Handler. Drafts survive closing the bar in two static stores shared by every
 * instance: lastReportContent for new comments, and userReportMap for replies keyed by target user
 * id. Opening goes through reportCheck or replayCheck, which need a logged-in Passenger and
 * otherwise offer login or registration. Each sent comment is queued in pendingComments and
 * paired, oldest first, with the next report response, and a success is posted on the EventBus as
 * a CommentProcessEvent.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.TitleRootActivity;
import com.zalsalin.railwifi.activity.UserLoginActivity;
import com.zalsalin.railwifi.activity.UserRegisterActivity;
import com.zalsalin.railwifi.dao.DaoMaster;
import com.zalsalin.railwifi.dao.DaoSession;
import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.dao.PassengerDao;
import com.zalsalin.railwifi.dialog.AddNickNameDialog;
import com.zalsalin.railwifi.dialog.PromptDialog;
import com.zalsalin.railwifi.event.CommentEvent;
import com.zalsalin.railwifi.event.CommentProcessEvent;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommentReportUtils implements TitleRootActivity.HideCallback, Handler.Callback {
	
	public boolean is_reply = false;
	/**
	 * Set in beforeTextChanged so that the afterTextChanged call for the same edit replaces the
	 * whole text with removeNameStr instead of counting characters.
	 */
	private boolean isClearReply = false;
	
	/**
	 * User id of the reply target. It is sent as the recipient only in reply mode and is the key
	 * of the reply draft in userReportMap.
	 */
	private String toWho = ""; 
	
	private Activity mContext;
	
	private TextView tv_input_num;
	private RelativeLayout relativeReply;
	private EditText et_reply;
	private TextView tv_nickName;
	private ImageView img_report;
	
	/**
	 * Built with this as callback, so each Requester response for this instance arrives in
	 * handleMessage on the thread that built it.
	 */
	private Handler handler = null;
	
	private String type;
	private String objectId;
	
	/**
	 * Static, so a new-comment draft typed under one item is shown for any other item until
	 * clearHistory runs or a new comment is sent.
	 */
	private static String lastReportContent = "";
	
	// 直接回复user对应reply 对应的回复内容.
	private static Map<String,String> userReportMap = new HashMap<String, String>();
	/**
	 * Text left once the reply prefix is cut out; written in beforeTextChanged and put into the
	 * field by the afterTextChanged that follows.
	 */
	private String removeNameStr;
	private String userName = "";
	private String sex = "";
	private GsonResponseObject.CommentElem comment;
	/**
	 * Local copies of sent comments still waiting for an answer. handleMessage removes index 0 for
	 * each report response, so two sends before any answer are paired in send order.
	 */
	private final ArrayList<GsonResponseObject.CommentElem> pendingComments = new ArrayList<GsonResponseObject.CommentElem>();
	/**
	 * Comment whose delete request is in flight; cleared only when a successful delete response
	 * has been announced.
	 */
	private GsonResponseObject.CommentElem deleteElem;
	/**
	 * One-shot target, consumed and reset to null by showReplyView.
	 */
	private GsonResponseObject.CommentElem replyTarget;
	private AddNickNameDialog nickNameDialog;
	
	/**
	 * view must contain the reply bar widgets looked up in initViews; when the activity is a
	 * TitleRootActivity this object also becomes its hide callback.
	 */
	public CommentReportUtils(Activity context, View view, String type, String objectId) {
		this.mContext = context;
		this.type = type;
		this.objectId = objectId;
		this.handler = new Handler(this);
		initViews(view);
	}
	
	/**
	 * 清空记录.
	 */
	public void clearHistory() {
		// Clears the static stores, so the drafts of every instance are lost, not just this one's.
		lastReportContent = "";
		userReportMap.clear();
	}
	
	public String getLastReportContent() {
		return lastReportContent;
	}
	
	/**
	 * Returns the live static map, so changes by the caller affect every instance.
	 */
	public Map<String,String> getReplyMap() {
		return userReportMap;
	}
	
	public String getType() {
		return type;
	}
	
	public String getObjectId() {
		return objectId;
	}

	/** The key comment events of this item carry. */
	public String getTag() {
		return objectId;
	}

	public String getMediaId() {
		return objectId;
	}

	public String getCommentType() {
		return type;
	}

	/** Starts with the input closed. */
	public void init() {
		// Unlike hideLayout, this closes the bar without saving the current text as a draft.
		relativeReply.setVisibility(View.GONE);
		is_reply = false;
	}

	public void refresh() {
		init();
	}

	/** Keeps the draft and drops pending replies of the server. */
	public void release() {
		// The draft is saved first. Removing all messages then drops answers not yet delivered: no
		// event is posted, and their entries stay in pendingComments.
		hideLayout();
		handler.removeCallbacksAndMessages(null);
	}

	public void showInput() {
		reportCheck();
	}

	/** The comment the next reply answers (floor, comment id, author's nickname). */
	public void setReplyTarget(String floor, String commentId, String nickname) {
		replyTarget = new GsonResponseObject.CommentElem();
		replyTarget.floor = floor;
		replyTarget.commentid = commentId;
		replyTarget.name = nickname;
	}

	/** Opens the input: a reply to the target set before, else a new comment. */
	public void showReplyView() {
		// Read then cleared, so a later call with no new setReplyTarget opens a plain comment.
		GsonResponseObject.CommentElem target = replyTarget;
		replyTarget = null;
		if (target != null) {
			replayCheck(target);
		} else {
			reportCheck();
		}
	}

	public void hideInput() {
		// Keyboard is hidden before hideLayout stores the text as a draft.
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_reply.getWindowToken(), 0);
		hideLayout();
	}

	/** kind 0: a new comment; 1: a reply to elem. */
	public void reportClick(int kind, GsonResponseObject.CommentElem elem, Handler replyHandler) {
		// Any kind other than 1, or a null elem, falls back to a new comment.
		if (kind == 1 && elem != null) {
			replayCheck(elem);
		} else {
			reportCheck();
		}
	}

	/** A long press on a comment: its author may delete it. */
	public void reasonClick(int kind, final GsonResponseObject.CommentElem elem) {
		String myUserid = Requester.getUserid();
		// Returns without a dialog unless the comment has an id and its userid equals the
		// logged-in user's id, so others' comments and logged-out users get nothing.
		if (elem == null || TextUtils.isEmpty(elem.commentid) || TextUtils.isEmpty(myUserid) || !myUserid.equals(elem.userid)) {
			return;
		}
		PromptDialog.Dialog(mContext, true, "", "是否删除评论", "是", "否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Stored before the request so that the delete response knows which comment to
				// announce.
				deleteElem = elem;
				Requester.requestDeleteComment(handler, elem.commentid);
			}
		}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
	}
	
	private void initViews(View view) {
		tv_input_num = (TextView) view.findViewById(R.id.tv_input_num);
		ViewUtils.setMarginRight(tv_input_num, 128+8);
		ViewUtils.setMarginBottom(tv_input_num, 16);
		ViewUtils.setTextSize(tv_input_num, 28);
		relativeReply = (RelativeLayout) view.findViewById(R.id.relative_reply);
		if (mContext instanceof TitleRootActivity) {
			((TitleRootActivity)mContext).setCallBack(this);
		}

		et_reply = (EditText) view.findViewById(R.id.et_reply);
		ViewUtils.setMarginRight(et_reply, 8);
		et_reply.setPadding(DisplayUtil.getSize(mContext, 38), DisplayUtil.getSize(mContext, 18), DisplayUtil.getSize(mContext, 166),DisplayUtil.getSize(mContext, 14));
		ViewUtils.setTextSize(et_reply, 30);
		// Long press and text selection are turned off, and the action mode callback below returns
		// false from onCreateActionMode, so no cut, copy or paste menu can start.
		et_reply.setLongClickable(false);
		et_reply.setTextIsSelectable(false);
		// A hardware Enter key event is consumed (true), so it inserts nothing; soft keyboard
		// actions arrive with a null event and fall through to default handling.
		et_reply.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// 软键盘动作键触发时event为null
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
					return true;
				else
					return false;
			}
		});
		et_reply.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
			@Override
			public void onDestroyActionMode(ActionMode mode) {
			}
			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				return false;
			}
			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				return false;
			}
			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				return false;
			}
		});
		
		et_reply.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {
		
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Only while a prefix is shown and the edit starts at or before its end. Typing at
				// position 0 (start 0, count 0) is left to afterTextChanged. Example: nickname
				// "@Tom", text "@Tom hi", backspace at the space gives start 3 ≤ 4, so the prefix
				// is dropped and removeNameStr becomes " hi".
				if(is_reply && start <= tv_nickName.getText().toString().length()) {
					boolean flag = false;
					if(start == 0 && count > 0) {
						flag = true;
					} else if(start > 0) {
						flag = true;
					}
					if(flag) {
						is_reply = false;
						if (TextUtils.isEmpty(s.toString().trim())) {
							removeNameStr = "";
						} else {
							removeNameStr = s.toString().replace(tv_nickName.getText().toString(), "");
						}
						tv_nickName.setText("");
						isClearReply = true;
					}
				} 
			}
			
			public void afterTextChanged(Editable s) {
				// Detached while it changes the text itself and re-attached at the end, so its own
				// setText and delete calls do not re-enter it.
				et_reply.removeTextChangedListener(this);
				if (isClearReply) {
					isClearReply = false;
					et_reply.setText(removeNameStr.trim());
				} else {
					String sname = tv_nickName.getText().toString();
					int slen = 0;
					int spaceIndex = 0;
					if (is_reply) {
						// In reply mode the prefix and its trailing space are not counted.
						// Example: "@Tom" (4) in "@Tom hello" (10) gives 140 - (10 - 4 - 1) = 135.
						slen = 140 - (s.toString().length() - sname.length() - 1);
						spaceIndex = 1;
					} else {
						slen = 140 - s.toString().length();
					}
					Log.d("=BBB=", "is_reply = "+is_reply+" slen = "+slen + " sname = " + sname.length() + " len = " + s.length());
					if (slen < 0) {
						// Cuts the characters past the limit. Example: a new comment of 145
						// characters has slen -5 and an empty nickname, so delete(140, 145) runs
						// and the counter shows 0. In reply mode the start moves past the prefix
						// and its space.
						s.delete(sname.length() + 140 + spaceIndex, sname.length() + 140 - slen + spaceIndex);
						slen = 0;
						et_reply.setSelection(et_reply.length());
					}
					
					tv_input_num.setText(slen + "");
					
					String str = s.toString();

					// Catches text typed before the prefix. Example: "x" typed in front of "@Tom
					// hi" gives "x@Tom hi", which becomes "x hi" in new-comment mode with the
					// caret at the end.
					if (is_reply && str.length() > 0 && !"@".equals(str.charAt(0)+"")) {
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
		
		tv_nickName = (TextView) view.findViewById(R.id.tv_nickName);
		ViewUtils.setHeight(tv_nickName, 38);
		ViewUtils.setWidth(tv_nickName, 84);
		ViewUtils.setMarginLeft(tv_nickName, 38);
		ViewUtils.setMarginTop(tv_nickName, 22);
		
		img_report = (ImageView) view.findViewById(R.id.img_report);
		ViewUtils.setSize(img_report, 84, 60);
		ViewUtils.setMarginRight(img_report, 24);
		ViewUtils.setMarginTop(img_report, 14);
		ViewUtils.setMarginBottom(img_report, 4);
		img_report.setOnClickListener(editReportListener);
	}
	
	/**
	 * 获取统计事件的type
	 */
	public String getStatisticalType() {
		// A null or non-numeric type keeps 0, which matches no case, so an empty string is
		// returned.
		int typeInt = 0;
		try {
			typeInt = Integer.parseInt(type);
		} catch (Exception e) {
		}
		
		String retStr = "";
		switch (typeInt) {
			case 2:	
				retStr = "moviedetail_comment";
				break;
			case 3:
				retStr = "musicplay_comment";
				break;
			case 4:
				retStr = "noveldetail_comment";
				break;
			case 10:
				retStr = "tvdetail_comment";
				break;
			case 21:
				retStr = "jch_comment";
				break;
			case 22:
				retStr = "tgl_comment";
				break;
			case 23:
				retStr = "yxtdetail_comment";
				break;
			case 25:
				retStr = "varietyradio_comment";
				break;
		}
		
		return retStr;
	}
	
	private void sendComment2Report() {
		// The bar closes and the keyboard hides before the text is read and sent.
		relativeReply.setVisibility(View.GONE);
		// 隐藏键盘
		et_reply.requestFocus();
		mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_reply.getWindowToken(), 0);
		if(!is_reply){// 不是回复评论
			reportComment(et_reply.getText().toString().trim());
		} else {// 是回复评论
			// A reply is sent as "回复:" plus the nickname text, which includes "@", a space and the
			// body, e.g. "回复:@Tom hello".
			String sEdit = et_reply.getText().toString().trim();
			sEdit = sEdit.replace(tv_nickName.getText().toString(), "").trim();
			reportComment("回复:" + tv_nickName.getText().toString() + " "+sEdit);
		}
	}

	private void reportComment(final String content) {
		// Local copy built from the current user's profile, shown as "刚刚" until the server assigns
		// its commentid. Each call replaces this field, while pendingComments keeps a reference to
		// every copy.
		comment = new GsonResponseObject.CommentElem();
		comment.img_path = Requester.getUserInfo().getHead_path();
		comment.datestr = "刚刚";
		comment.content = content;
		if (Requester.getUserInfo() != null) {
			comment.name = Requester.getUserInfo().getNick_name();
			comment.sex = Requester.getUserInfo().getSex();
		} else {
			comment.name = "";
			comment.sex = "";
		}
		comment.userid = Requester.getUserid();
		comment.createid = comment.userid;
		
		// Empty content queues and sends nothing. The recipient is toWho only in reply mode, else
		// empty.
		if(!TextUtils.isEmpty(content)){
			pendingComments.add(comment);
			Requester.requestReportComment(handler, type, objectId, is_reply ? toWho : "", content);
		}
	}

	@Override
	public void onHide() {
		hideLayout();
	}

	public void hideLayout() {
		if (relativeReply != null) {
			relativeReply.setVisibility(View.GONE);
			// In reply mode the draft is the body without the prefix, stored under toWho;
			// otherwise the full untrimmed text becomes lastReportContent.
			if (is_reply) {
				String sEdit = et_reply.getText().toString().trim();
				String lastReplyContent = sEdit.replace(tv_nickName.getText().toString(), "").trim();
				String lastReplyUser = toWho;
				userReportMap.put(lastReplyUser, lastReplyContent);
			}else {
				lastReportContent = et_reply.getText().toString();
			}
		}
	}
	
	private View.OnClickListener editReportListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try {
				// Rejects blank text and, in reply mode, text that is only the prefix. A
				// logged-out user gets no response. An empty nickname opens the nickname dialog,
				// and the send then waits for the nickname update to succeed in handleMessage.
				if (TextUtils.isEmpty(et_reply.getText().toString().trim())) {
					MainApplication.showCommonToast(mContext, R.drawable.qjts_03, "不能发送空白消息！");
				} else if (is_reply && et_reply.getText().toString().trim().equals(tv_nickName.getText().toString())) {
					MainApplication.showCommonToast(mContext, R.drawable.qjts_03, "不能发送空白消息！");
				} else {
					Passenger mLoginUserInfo = Requester.getUserInfo();
					if(mLoginUserInfo != null && mLoginUserInfo.getIslogin()){
						if(TextUtils.isEmpty(Requester.getUserInfo().getNick_name())) {
							initAddNickNameDialog();
							nickNameDialog.show();
						} else {
							sendComment2Report();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Resets to new-comment mode before the login check, so even a refused attempt leaves no reply
	 * state behind.
	 */
	public void reportCheck() {
		ZalsalinClickAgentWrapper.onEvent(mContext, getStatisticalType(), objectId);
		tv_nickName.setText("");
		tv_nickName.setVisibility(View.GONE);
		is_reply = false;
		Passenger mLoginUserInfo = Requester.getUserInfo();
		if (mLoginUserInfo == null || !mLoginUserInfo.getIslogin()) {
			PromptDialog.Dialog(mContext, true, "您尚未登录，是否立即登录？", "登录后可以和箩友互动哦", "立即注册", "立即登录", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 注册
					Intent intent = new Intent(mContext, UserRegisterActivity.class);
					mContext.startActivity(intent);
				}
			}, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(mContext, UserLoginActivity.class);
					mContext.startActivity(intent);
				}
			}, true);
		} else {
			report();
		}
	}
	
	/**
	 * Restores the new-comment draft with the caret at its end, then shows the bar and focuses the
	 * field.
	 */
	private void report() {
		userName = "";
		et_reply.setText(lastReportContent);
		et_reply.setSelection(lastReportContent.length());
		relativeReply.setVisibility(View.VISIBLE);
		mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, 2);
		et_reply.setFocusable(true);
		et_reply.setFocusableInTouchMode(true);
		et_reply.requestFocus();
	}
	
	public void replayCheck(GsonResponseObject.CommentElem elem) {
		ZalsalinClickAgentWrapper.onEvent(mContext, getStatisticalType(), objectId);
		Passenger mLoginUserInfo = Requester.getUserInfo();
		if (mLoginUserInfo == null || !mLoginUserInfo.getIslogin()) {
			PromptDialog.Dialog(mContext, true, "您尚未登录，是否立即登录？", "登录后可以和箩友互动哦", "立即注册", "立即登录", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 注册
					Intent intent = new Intent(mContext, UserRegisterActivity.class);
					mContext.startActivity(intent);
				}
			}, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(mContext, UserLoginActivity.class);
					mContext.startActivity(intent);
				}
			}, true);
		} else {
			// Only the name, sex and userid of elem are used here.
			replay(elem.name, elem.sex, elem.userid);
		}
	}

	private void replay(String _name, String _sex, String userId) {
		userName = StringUtils.nullToEmpty(_name);
		// Kept false while the field is cleared so the watcher does not treat the clearing as an
		// edit of the prefix; it is set true only once the nickname text is in place.
		is_reply = false;
		toWho = userId;
		sex = _sex;
		tv_nickName.setText("");
		et_reply.setText("");
		Log.d("=DDD=", "replaySetting in");
		relativeReply.setVisibility(View.VISIBLE);
		mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null)
			imm.toggleSoftInput(0, 2);
		et_reply.setFocusable(true);
		et_reply.setFocusableInTouchMode(true);
		et_reply.requestFocus();
		// 性别
		int color = 0xFFB0B5BB;
		// "0" and "1" pick their own background and prefix colour; any other value keeps the grey
		// colour and the third background.
		if ("0".equals(sex)) {
			tv_nickName.setBackgroundResource(R.drawable.jpsrk_at_nan);
			color = 0xFF19C1FF;
		} else if ("1".equals(sex)) {
			tv_nickName.setBackgroundResource(R.drawable.jpsrk_at_nv);
			color = 0xFFED22AF;
		} else {
			tv_nickName.setBackgroundResource(R.drawable.jpsrk_at_qt);
		}
		tv_nickName.setText("@" + userName.toString());
		// The nickname view stays hidden; its text only serves as the prefix string that the
		// watcher and the send code match against.
		tv_nickName.setVisibility(View.GONE);
		is_reply = true;
		SpannableStringBuilder style = new SpannableStringBuilder("@"	+ userName.toString() + " ");
		// The colour covers "@" plus the name but not the space; EXCLUSIVE_INCLUSIVE extends it to
		// text typed right at its end.
		style.setSpan(new ForegroundColorSpan(color), 0, userName.length() + 1,	Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		// 输入历史昵称对应的回复内容
		String replyRecord = userReportMap.get(toWho);
		et_reply.setText(style);
		int appLen = 0;
		if (replyRecord != null){
			et_reply.append(replyRecord);
			appLen = replyRecord.length();
		}
		// Caret goes after "@", the name, the space and any restored draft. Example: name "Tom",
		// draft "hi" gives 3 + 2 + 2 = 7, the end of "@Tom hi".
		et_reply.setSelection(userName.length()+2 + appLen);
	}

	private void initAddNickNameDialog() {
		// Built once and reused; the nickname is read from the dialog at click time.
		if (nickNameDialog == null) {
			nickNameDialog = new AddNickNameDialog(mContext, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (null != dialog) {
						if (!TextUtils.isEmpty(nickNameDialog.getNickName())) {
							// Only the nickname is passed; the answer returns as the
							// modify-userinfo message handled below.
							Requester.requestModifyUserinfo(handler, null, null, nickNameDialog.getNickName(), null, null, null, null, null, null);
							nickNameDialog.dismiss();
						} else {
							MainApplication.showDownloadToast(R.drawable.sdk_qjts_03, "昵称不能为空，请重新输入！");
						}
					}
				}
			});
		}
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			// Modify-userinfo answer. On success the nickname is written to the locally stored
			// Passenger and the waiting comment is sent; on failure a toast shows and the text
			// stays in the field.
			case -1171118:
				if (null != msg.obj) {
					if ("0".equals(((GsonResponseObject.ModifyUserinfoResp)msg.obj).status)) {
						
						DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(mContext, "railwifidb", null);
						SQLiteDatabase db = helper.getWritableDatabase();
						DaoMaster daoMaster = new DaoMaster(db);
						DaoSession daoSession = daoMaster.newSession();
						PassengerDao passengerDao = daoSession.getPassengerDao();
						Passenger userPassenger = null;
						// Only the first stored Passenger row is updated; an empty table skips the
						// update.
						if(passengerDao.count()!=0){
							userPassenger = passengerDao.loadAll().get(0);
						}
						if (userPassenger != null) {
							userPassenger.setNick_name(nickNameDialog.getNickName());
							passengerDao.update(userPassenger);
						}
						db.close();
						sendComment2Report();
					} else {
						Toast.makeText(mContext, "发布失败！", Toast.LENGTH_SHORT).show();
					}
				}
				break;
	
			case -1170942:
				GsonResponseObject.DeleteCommentResp deleteResp = (GsonResponseObject.DeleteCommentResp) msg.obj;
				// Only a successful answer with a remembered comment posts a kind 2 CommentEvent
				// for this object.
				if (deleteResp != null && "0".equals(deleteResp.status) && deleteElem != null) {
					EventBus.getDefault().post(new CommentEvent(2, deleteElem, objectId));
					MainApplication.showDownloadToast(R.drawable.qjts_01, "删除评论成功！");
					deleteElem = null;
				}
				break;

			case -1170943:
				GsonResponseObject.ReportCommentResp respComment = (GsonResponseObject.ReportCommentResp) msg.obj;
				// Dequeued before the status check, so a failed send also gives up its entry and
				// later answers stay paired with their own comments.
				GsonResponseObject.CommentElem sent = pendingComments.isEmpty() ? null : pendingComments.remove(0);
				if (respComment != null && "0".equals(respComment.status)) {
					if (sent != null) {
						sent.commentid = respComment.commentid;
					}
					EventBus.getDefault().post(new CommentProcessEvent(1, sent, objectId));
					MainApplication.showDownloadToast(R.drawable.qjts_01, "发布成功");
					// On success the draft of the current mode is dropped. The field is then set
					// to lastReportContent, which is empty after a new comment but may still hold
					// an older new-comment draft after a reply.
					if (is_reply) {
						userReportMap.remove(toWho);
						is_reply = false;
					} else {
						lastReportContent = "";
					}
					
					et_reply.setText(lastReportContent);
					toWho = "";
					sex = "";
				} else {
					MainApplication.showDownloadToast(R.drawable.qjts_02, "发表评论失败");
				}
				
				break;
		}
		// Returning false hands the message on to Handler.handleMessage, which a plain Handler
		// leaves empty.
		return false;
	}
	
}
