/*
 * A one-to-one chat screen between the current passenger and a target user, or the official
 * account, built from locally stored Msgs rows plus server responses. onCreate reads the intent
 * extras, loads every row of the conversation in time order into msgList and shows the newest page
 * of ten; each pull-down adds the next older page. When an SSID is already connected it schedules
 * a repeating task at once; otherwise it sends a base-info request and schedules the task only
 * after a train number comes back. Replies use the online or offline send request depending on
 * trainNum, and every response is handled in handleMessage, which updates the adapter, the Msgs
 * table and the MsgCenter summary row. receivedCount counts rows added here so onEventMainThread
 * can tell when the database holds a row not yet shown.
 */
package com.zalsalin.railwifi.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.adapter.MessageOneToOneAdapter;
import com.zalsalin.railwifi.dao.DaoSession;
import com.zalsalin.railwifi.dao.MsgCenter;
import com.zalsalin.railwifi.dao.MsgCenterDao;
import com.zalsalin.railwifi.dao.Msgs;
import com.zalsalin.railwifi.dao.MsgsDao;
import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.event.MaskEvent;
import com.zalsalin.railwifi.network.GsonResponseObject.BaseInfoResp;
import com.zalsalin.railwifi.network.GsonResponseObject.MsgItem;
import com.zalsalin.railwifi.network.GsonResponseObject.OffMsgSendResp;
import com.zalsalin.railwifi.network.GsonResponseObject.OnInstantListResp;
import com.zalsalin.railwifi.network.GsonResponseObject.OnMsgSendResp;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.request.BaseInfoRequest;
import com.zalsalin.railwifi.network.request.OffMsgSendRequest;
import com.zalsalin.railwifi.network.request.OnInstantListRequest;
import com.zalsalin.railwifi.network.request.OnMsgSendRequest;
import com.zalsalin.railwifi.receiver.WifiConnectReceiver;
import com.zalsalin.railwifi.utils.DaoManager;
import com.zalsalin.railwifi.utils.DisplayUtils;
import com.zalsalin.railwifi.utils.LogUtil;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 类说明：即时消息聊天界面
 */
public class MessageOneToOneActivity extends TitleRootActivity implements View.OnTouchListener, PullToRefreshBase.OnRefreshListener2<ListView>{

	/**
	 * 即时消息列表的Adapter
	 */
	MessageOneToOneAdapter chatAdapter;

	/**
	 * 即时消息列表刷新控件
	 */
	private PullToRefreshListView chatListView;

	/**
	 * 即时消息列表控件
	 */
	ListView listView;

	/**
	 * 目标人的userId
	 */
	String targetId;

	/**
	 * 目标人的昵称
	 */
	String targetName;

	/**
	 * 目标人的头像
	 */
	String targetHead;

	/**
	 * 当前人的身份信息
	 */
	Passenger currentUser;

	/**
	 * 输入框控件
	 */
	private EditText replyEdit;

	/**
	 * 发送按钮
	 */
	private ImageView reportImage;

	/**
	 * 是否是官方消息
	 */
	boolean isOfficial;

	/**
	 * 从数据库加载的消息列表
	 */
	private List<Msgs> msgList;

	/**
	 * 定时器
	 */
	Timer timer;

	/**
	 * 定时器Task
	 */
	TimerTask timerTask;

	/**
	 * 列车号
	 */
	String trainNum;

	/**
	 * 消息的当前页码
	 */
	private int pageIndex = 0;

	/**
	 * 消息分页【下拉刷新】时每页的消息条数
	 */
	private final int pageSize = 10;

	/**
	 * 接收的消息数量
	 */
	private int receivedCount = 0;

	/**
	 * 发送时标题图标的旋转动画
	 */
	private RotateAnimation rotateAnimation;

	// 供回调类和定时任务调用
	static void requestInstantList(MessageOneToOneActivity activity, String id) {
		// Delegates to the private loadInstantList, which builds and sends a fresh request on
		// every call.
		activity.loadInstantList(id);
	}

	/**
	 * Delegates to markMsgsRead; passing false does nothing.
	 */
	static void setMsgsRead(MessageOneToOneActivity activity, boolean read) {
		activity.markMsgsRead(read);
	}

	@Override
	public int subContentViewId() {
		return R.layout.activity_message_one_to_one;
	}

	/**
	 * All setup sits inside the currentUser check, so if finish() is called every view and field
	 * set below stays null.
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		currentUser = Requester.getUserInfoWithoutLogin();
		targetId = getIntent().getStringExtra("TAG_INTENT_SID");
		targetHead = getIntent().getStringExtra("TAG_INTENT_SHEAD");
		targetName = getIntent().getStringExtra("TAG_INTENT_SNAME");
		isOfficial = getIntent().getBooleanExtra("TAG_INTENT_IS_OFFICIAL", false);
		// Without a user the screen closes at once; onStop checks currentUser again for this
		// reason.
		if (currentUser == null) {
			finish();
		} else {

			// 如果是官方消息
			if (isOfficial) {
				// The official conversation is read-only: the reply bar is hidden and targetId
				// becomes an empty string, so the DB queries and the MsgCenter row use "" as the
				// peer id, matching the empty Sid stored for incoming official rows in
				// handleMessage.
				findViewById(R.id.relative_reply).setVisibility(View.GONE);
				targetId = "";
				targetName = "官方助手";
				targetHead = "drawable://2130838012";

				new OfficialInfoLoader(this).start();
			}

			setTitleBarColor(0xffeeeeee);
			setTitleTextAndDrawable(targetName, -1);
			setTitleDrawableSize(38, 38);
			hideRightButton();

			// With no connected SSID, trainNum stays null until the base-info response sets it;
			// until then sends take the offline path.
			if (!WifiConnectReceiver.hasConnectedSsid()) {
				this.requestBaseInfo();
			} else {
				trainNum = WifiConnectReceiver.getConnectedSsid();

				// Delay 0 and period 5000 ms run the task immediately and then every five seconds
				// until onDestroy cancels the timer.
				timer = new Timer();
				timerTask = new InstantListPollTask(this);
				timer.schedule(timerTask, 0, 5000);
			}

			QueryBuilder<Msgs> qb = DaoManager.getDaoSession().getMsgsDao().queryBuilder();
			// Matches both directions of the conversation: rows the target sent to the current
			// user and rows the current user sent to the target.
			qb.where(qb.or(qb.and(MsgsDao.Properties.Rid.eq(currentUser.getUser_id()), MsgsDao.Properties.Sid.eq(targetId)), qb.and(MsgsDao.Properties.Sid.eq(currentUser.getUser_id()), MsgsDao.Properties.Rid.eq(targetId))));
			// Ascending time puts the newest row at the last index, which the paging loop below
			// and onEventMainThread rely on.
			qb.orderAsc(MsgsDao.Properties.Time);
			msgList = qb.list();

			chatListView = (PullToRefreshListView) findViewById(R.id.chat_list);
			chatListView.setShowIndicator(false);
			chatListView.setOnRefreshListener(this);
			ViewUtils.setMarginLeft(chatListView, 14);
			ViewUtils.setMarginBottom(chatListView, 50);

			listView = chatListView.getRefreshableView();
			listView.setOnTouchListener(this);
			chatAdapter = new MessageOneToOneAdapter(this, targetId, targetHead);
			listView.setAdapter(chatAdapter);

			// Pages are counted back from the newest row. With 25 rows and pageIndex 0, i starts
			// at 24 and the check needs i > 14, so indices 24 to 15 are passed to insertData,
			// newest first; with 5 rows the bound is -6 and all five are added; with none, i
			// starts at -1 and the loop never runs.
			for(int i = (msgList.size() - 1 - pageIndex*pageSize); i >= 0;i--) {
				if(i > (msgList.size() - 1 - (pageIndex+1)*pageSize)) {
					MsgItem temp = new MsgItem();
					temp.datetime = msgList.get(i).getTime();
					temp.uid = msgList.get(i).getSid();
					temp.msg = msgList.get(i).getLmsg();
					temp.source = msgList.get(i).getSource();
					temp.type = msgList.get(i).getType();
					temp.type_id = msgList.get(i).getType_id();
					temp.title_name = msgList.get(i).getTitle_name();
					temp.is_more = msgList.get(i).getIs_more();
					temp.h5_path = msgList.get(i).getH5_path();
					temp.official = msgList.get(i).getOfficial();
					LogUtil.d("MessageOneToOneActivity", "历史消息：[datetime : " + temp.datetime + " , uid : " + temp.uid + " , msg : " + temp.msg +
							  " , source : " + temp.source + " , type : " + temp.type + " , type_id : " + temp.type_id + 
							  " , title_name : " + temp.title_name + " , is_more : " + temp.is_more + " , h5_path : " + temp.h5_path +
							  " , official : " + temp.official + "]");
					chatAdapter.insertData(temp);
				}else {
					break;
				}
			}

			chatAdapter.notifyDataSetChanged();

			// Scrolls to the last row so the newest message is visible; skipped when the list is
			// empty.
			if (chatAdapter.getCount() > 0) {
				listView.setSelection(chatAdapter.getCount() - 1);
			}

			// Advances the page so the first pull-down starts at the next older ten rows.
			pageIndex++;

			replyEdit = (EditText) findViewById(R.id.et_reply);
			replyEdit.setPadding(DisplayUtils.scaleWidth(this, 50), DisplayUtils.scaleHeight(this, 7), DisplayUtils.scaleWidth(this, 142), DisplayUtils.scaleHeight(this, 7));
			
			reportImage = (ImageView) findViewById(R.id.img_report);
			reportImage.setOnClickListener(this);
			ViewUtils.setSize(reportImage, 90, 60);
			ViewUtils.setMarginRight(reportImage, 13);

			// One full turn about the view's centre over 150 ms; fillAfter keeps the end angle. It
			// is started on the title icon when a reply is sent.
			rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation.setDuration(150);
			rotateAnimation.setFillAfter(true);
		}
	}

	/**
	 * The response arrives in the base-info case of handleMessage, which sets trainNum and starts
	 * the repeating task.
	 */
	private void requestBaseInfo() {
		BaseInfoRequest baseInfoRequest = new BaseInfoRequest();
		baseInfoRequest.sendRequest(new BaseInfoCallback(MessageOneToOneActivity.this));
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Marks this conversation's summary row read with a zero count, then checks every summary row
	 * of the user; HIDE_MASK is posted only when none is unread, and nothing is posted otherwise.
	 */
	@Override
	public void onStop() {
		super.onStop();

		// currentUser is null only when onCreate finished early, in which case the queries below
		// cannot run.
		if (currentUser == null) {
			return;
		}

		MsgCenterDao mcDao = DaoManager.getDaoSession().getMsgCenterDao();
		List<MsgCenter> mcList = mcDao.queryBuilder().where(MsgCenterDao.Properties.Uid.eq(targetId), MsgCenterDao.Properties.MUid.eq(currentUser.getUser_id())).list();
		if (mcList.size() > 0) {
			mcList.get(0).setIsRead(true);
			mcList.get(0).setCount("0");
			mcDao.update(mcList.get(0));
		}

		List<MsgCenter> mcList2 = mcDao.queryBuilder().where(MsgCenterDao.Properties.MUid.eq(currentUser.getUser_id())).list();
		MaskEvent e = MaskEvent.HIDE_MASK;
		for (int i = 0; i < mcList2.size(); i++) {
			if (!mcList2.get(i).getIsRead()) {
				e = MaskEvent.SHOW_MASK;
				break;
			}
		}

		if (e == MaskEvent.HIDE_MASK) {
			de.greenrobot.event.EventBus.getDefault().post(e);
		}
	}

	/**
	 * timer stays null when no train number ever arrived, hence the null check.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.img_report :
			// Text is trimmed first, so input made only of spaces is treated as empty and shows
			// the prompt toast instead of sending.
			if (!TextUtils.isEmpty(replyEdit.getText().toString().trim())) {
				String msgText = replyEdit.getText().toString().trim();
				// Switches the title icon to a spinning drawable while sending; both send-response
				// cases reset it with -1 whatever the outcome.
				setTitleTextAndDrawable(targetName, R.drawable.qjts_jzgd);
				setTitleDrawableSize(38, 38);
				getIvTitle().startAnimation(rotateAnimation);
				replyEdit.setText("");

				// Hides the soft keyboard using the input's window token, and falls back to the
				// focused view's token; if both throw, the failure is ignored and sending still
				// goes ahead.
				InputMethodManager imm = null;
				if ((imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)) != null) {
					try {
						imm.hideSoftInputFromWindow(replyEdit.getWindowToken(), 0);
					} catch (Exception e) {
						try {
							imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
						} catch (Exception e1) {
						}
					}
				}

				// trainNum is set either from the connected SSID in onCreate or from the base-info
				// response; while it is empty the offline request is used.
				if (!TextUtils.isEmpty(trainNum)) {
					this.sendOnlineMsg(targetId, msgText);
				} else {
					this.sendOfflineMsg(targetId, msgText);
				}
			} else {
				MainApplication.showToast(R.drawable.sdk_qjts_03,"请输入文字");
			}
			break;
		default :
			break;
		}
	}

	/**
	 * 在线消息发送
	 */
	private void sendOnlineMsg(String peerId, String msgText) {
		OnMsgSendRequest onMsgSendRequest = new OnMsgSendRequest(peerId, msgText);
		onMsgSendRequest.sendRequest(new OnMsgSendCallback(this));
	}

	/**
	 * 离线消息发送
	 */
	private void sendOfflineMsg(String peerId, String msgText) {
		OffMsgSendRequest offMsgSendRequest = new OffMsgSendRequest(peerId, msgText);
		offMsgSendRequest.sendRequest(new OffMsgSendCallback(this));
	}

	/**
	 * Dispatches on message.what, one case per response type named in its inline comment, and
	 * always returns false.
	 */
	@Override
	public boolean handleMessage(Message message) {
		switch (message.what) {
		case -1171135 : // 列车基本信息返回
			if (message.obj != null) {
				BaseInfoResp baseInfoResp = (BaseInfoResp)message.obj;
				// A status of "0" with a non-empty train number starts the same five-second
				// schedule as onCreate, using TrainInstantListPollTask.
				if ("0".equals(baseInfoResp.status)) {
					if (!TextUtils.isEmpty(baseInfoResp.train_num)) {
						trainNum = baseInfoResp.train_num;
						timer = new Timer();
						timerTask = new TrainInstantListPollTask(this);
						timer.schedule(timerTask, 0, 5000);
					}
				}
			}
			break;
		case -1171088: // 即时消息列表返回
			if (message.obj != null) {
				OnInstantListResp onInstantListResp = (OnInstantListResp) message.obj;
				if ("0".equals(onInstantListResp.status)) {
					// An empty or missing list changes nothing: no adapter update, no stored rows,
					// no summary change.
					if(onInstantListResp.list != null && onInstantListResp.list.length > 0) {
						MsgItem msgItem = null;
						ArrayList<MsgItem> list = new ArrayList<MsgItem>();
						for(int i = 0; i < onInstantListResp.list.length; i++) {
							 msgItem = onInstantListResp.list[i];
							 list.add(msgItem);
							 LogUtil.d("MessageOneToOneActivity", "收到消息：[datetime : " + msgItem.datetime + " , uid : " + msgItem.uid + " , msg : " + msgItem.msg +
										  " , source : " + msgItem.source + " , type : " + msgItem.type + " , type_id : " + msgItem.type_id + 
										  " , title_name : " + msgItem.title_name + " , is_more : " + msgItem.is_more + " , h5_path : " + msgItem.h5_path +
										  " , official : " + msgItem.official + "]");
						}
						// The sorted copy orders items by datetime with null times last, and only
						// this copy goes to the adapter; rows are stored below in the original
						// array order.
						Collections.sort(list, new MsgTimeComparator());
						chatAdapter.addDatas(list);
						// getCount() - 1 scrolls to the newly appended last item.
						listView.setSelection(chatAdapter.getCount() - 1);

						DaoSession ds = DaoManager.getDaoSession();
						MsgsDao msgsDao = ds.getMsgsDao();
						// Each incoming item becomes a Msgs row addressed to the current user,
						// already marked read. receivedCount rises once per stored row, so
						// onEventMainThread does not show these rows a second time.
						for (int i = 0; i < onInstantListResp.list.length; i++) {
							Msgs msg = new Msgs();
							msg.setRid(currentUser.getUser_id());
							// For the official conversation Sid is stored as "", matching the
							// emptied targetId used by the conversation queries.
							msg.setSid(isOfficial ? "" : onInstantListResp.list[i].uid);
							msg.setLmsg(onInstantListResp.list[i].msg);
							msg.setTime(onInstantListResp.list[i].datetime);
							msg.setSource(onInstantListResp.list[i].source);
							msg.setType_id(onInstantListResp.list[i].type_id);
							msg.setType(onInstantListResp.list[i].type);
							msg.setTitle_name(onInstantListResp.list[i].title_name);
							msg.setIs_more(onInstantListResp.list[i].is_more);
							msg.setH5_path(onInstantListResp.list[i].h5_path);
							msg.setOfficial(onInstantListResp.list[i].official);
							msg.setRead("1");
							msgsDao.insert(msg);
							receivedCount ++;
						}

						MsgCenterDao msgCenterDao = ds.getMsgCenterDao();
						// The summary row is keyed by peer (Uid) and owner (MUid); when found it
						// is updated, otherwise a new one is created with the same preview text
						// and timestamp.
						List<MsgCenter> msgCenterList = msgCenterDao.queryBuilder().where(MsgCenterDao.Properties.Uid.eq(targetId), MsgCenterDao.Properties.MUid.eq(currentUser.getUser_id())).list();
						if (msgCenterList.size() > 0) {
							// The preview is the last item of the sorted list; since null times
							// sort last, an item without a datetime would be chosen over a timed
							// one.
							msgCenterList.get(0).setLmsg(list.get(list.size() - 1).msg);
							msgCenterList.get(0).setIsRead(true);
							msgCenterList.get(0).setDatetime("" + System.currentTimeMillis());
							msgCenterDao.update(msgCenterList.get(0));
						} else {
							MsgCenter msg = new MsgCenter(null, targetId, targetName, list.get(list.size() - 1).msg, targetHead, true, currentUser.getUser_id(), "0", "0", "" + System.currentTimeMillis());
							msgCenterDao.insert(msg);
						}
					}
				}
			}
			break;
		// On success the echoed message is appended as sent by the current user and stored with
		// Sid self and Rid target; any other status shows a network toast and stores nothing.
		case -1171083 : // 在线消息发送返回
			if (message.obj != null) {
				OnMsgSendResp onMsgSendResp = (OnMsgSendResp)message.obj;
				if ("0".equals(onMsgSendResp.status)) {
					MsgItem msgItem = new MsgItem();
					msgItem.datetime = onMsgSendResp.datetime;
					msgItem.uid = currentUser.getUser_id();
					msgItem.msg = onMsgSendResp.msg;
					chatAdapter.addData(msgItem);

					DaoSession ds = DaoManager.getDaoSession();
					MsgsDao msgsDao = ds.getMsgsDao();
					Msgs msg = new Msgs();
					msg.setRid(targetId);
					msg.setSid(currentUser.getUser_id());
					msg.setLmsg(onMsgSendResp.msg);
					msg.setTime(onMsgSendResp.datetime);
					msg.setRead("1");

					msgsDao.insert(msg);
					// Counted like received rows so the stored total stays in step with the
					// onEventMainThread threshold.
					receivedCount ++;

					MsgCenterDao msgCenterDao = ds.getMsgCenterDao();
					List<MsgCenter> msgCenterList = msgCenterDao.queryBuilder().where(MsgCenterDao.Properties.Uid.eq(targetId), MsgCenterDao.Properties.MUid.eq(currentUser.getUser_id())).list();
					if (msgCenterList.size() > 0) {
						msgCenterList.get(0).setLmsg(onMsgSendResp.msg);
						msgCenterList.get(0).setIsRead(true);
						msgCenterList.get(0).setDatetime("" + System.currentTimeMillis());
						msgCenterDao.update(msgCenterList.get(0));
					} else {
						MsgCenter msgCenter = new MsgCenter(null, targetId, targetName, onMsgSendResp.msg, targetHead, true, currentUser.getUser_id(), "0", "0", "" + System.currentTimeMillis());
						msgCenterDao.insert(msgCenter);
					}                                          
					listView.setSelection(chatAdapter.getCount() - 1);  
				} else {
					MainApplication.showToast(R.drawable.qjts_02,"网络不佳，请稍后再试！");
				}
			}
			// Runs even when obj is null, so the sending icon is always cleared.
			setTitleTextAndDrawable(targetName, -1);
			break;
		// Same handling as the online case, using the offline response fields.
		case -1171082 : // 离线消息发送返回
			if (message.obj != null) {
				OffMsgSendResp offMsgSendResp = (OffMsgSendResp)message.obj;
				if ("0".equals(offMsgSendResp.status)) {
					MsgItem msgItem = new MsgItem();
					msgItem.datetime = offMsgSendResp.datetime;
					msgItem.uid = currentUser.getUser_id();
					msgItem.msg = offMsgSendResp.msg;
					chatAdapter.addData(msgItem);

					DaoSession ds = DaoManager.getDaoSession();
					MsgsDao msgsDao = ds.getMsgsDao();
					Msgs msg = new Msgs();
					msg.setRid(targetId);
					msg.setSid(currentUser.getUser_id());
					msg.setLmsg(offMsgSendResp.msg);
					msg.setTime(offMsgSendResp.datetime);
					msg.setRead("1");

					msgsDao.insert(msg);
					receivedCount ++;

					MsgCenterDao msgCenterDao = ds.getMsgCenterDao();
					List<MsgCenter> msgCenterList = msgCenterDao.queryBuilder().where(MsgCenterDao.Properties.Uid.eq(targetId), MsgCenterDao.Properties.MUid.eq(currentUser.getUser_id())).list();
					if (msgCenterList.size() > 0) {
						msgCenterList.get(0).setLmsg(offMsgSendResp.msg);
						msgCenterList.get(0).setIsRead(true);
						msgCenterList.get(0).setDatetime("" + System.currentTimeMillis());
						msgCenterDao.update(msgCenterList.get(0));
					} else {
						MsgCenter msgCenter = new MsgCenter(null, targetId, targetName, offMsgSendResp.msg, targetHead, true, currentUser.getUser_id(), "0", "0", "" + System.currentTimeMillis());
						msgCenterDao.insert(msgCenter);
					}
					listView.setSelection(chatAdapter.getCount() - 1);  
				} else {
					MainApplication.showToast(R.drawable.qjts_02,"网络不佳，请稍后再试！");
				}
			}
			setTitleTextAndDrawable(targetName, -1);
			break;
		// Both pull handlers post this message through the handler rather than ending the refresh
		// inside their own callback.
		case 120153223 : // 下拉刷新完成
			chatListView.onRefreshComplete();
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 *从服务器拉取最新消息
	 */
	private void loadInstantList(String id) {
		OnInstantListRequest onInstantListRequest = new OnInstantListRequest(id);
		onInstantListRequest.sendRequest(new OnInstantListCallback(this));
	}

	/**
	 * Uses the same window formula as onCreate. After the oldest row has been added, i starts
	 * below zero, nothing is added, yet pageIndex still advances and the refresh is still ended.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		for(int i = (msgList.size() - 1 - pageIndex*pageSize); i >= 0;i--) {
			if(i > (msgList.size() - 1 - (pageIndex+1)*pageSize)) {
				MsgItem temp = new MsgItem();
				temp.datetime = msgList.get(i).getTime();
				temp.uid = msgList.get(i).getSid();
				temp.msg = msgList.get(i).getLmsg();
				temp.source = msgList.get(i).getSource();
				temp.type = msgList.get(i).getType();
				temp.type_id = msgList.get(i).getType_id();
				temp.title_name = msgList.get(i).getTitle_name();
				temp.is_more = msgList.get(i).getIs_more();
				temp.h5_path = msgList.get(i).getH5_path();
				temp.official = msgList.get(i).getOfficial();
				chatAdapter.insertData(temp);                 
			}else {
				break;
			}
		}
		
        chatAdapter.notifyDataSetChanged();
		pageIndex++;
		handler.sendEmptyMessage(120153223);
	}

	/**
	 * Pulling up loads nothing; it only ends the refresh.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		handler.sendEmptyMessage(120153223);
	}

	/**
	 * Returning false leaves the touch to the list's own scrolling and clicks.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	/**
	 * On SHOW_MASK the conversation is queried again and at most one newly stored row is shown;
	 * HIDE_MASK is ignored.
	 */
	public void onEventMainThread(MaskEvent e) {
		// 读消息
		if (e == MaskEvent.SHOW_MASK) {
			DaoSession ds = DaoManager.getDaoSession();
			MsgsDao msgsDao = ds.getMsgsDao();
			QueryBuilder<Msgs> qb = msgsDao.queryBuilder();
			qb.where(qb.or(qb.and(MsgsDao.Properties.Rid.eq(currentUser.getUser_id()), MsgsDao.Properties.Sid.eq(targetId)), qb.and(MsgsDao.Properties.Sid.eq(currentUser.getUser_id()), MsgsDao.Properties.Rid.eq(targetId))));
			qb.orderAsc(MsgsDao.Properties.Time);
			// This local list hides the field; the check below uses this.msgList, the snapshot
			// from onCreate, which is never reloaded.
			List<Msgs> msgList = qb.list();
			// A new row is shown only when the conversation holds more rows than were loaded at
			// open plus those already appended, sent or polled here. For example, with 20 rows at open and
			// receivedCount 0, a 21st row is appended and receivedCount becomes 1, so the next
			// append needs 22 rows. Only the newest row is appended per event, even if several
			// arrived.
			if (msgList.size() > (this.msgList.size() + receivedCount)) {
				receivedCount ++;
				// Only the newest row is marked read and saved.
				msgList.get(msgList.size() - 1).setRead("1");
				msgsDao.update(msgList.get(msgList.size() - 1));
				MsgItem msgItem = new MsgItem();
				msgItem.datetime = msgList.get(msgList.size() - 1).getTime();
				msgItem.uid = msgList.get(msgList.size() - 1).getSid();
				msgItem.msg = msgList.get(msgList.size() - 1).getLmsg();
				msgItem.source = msgList.get(msgList.size() - 1).getSource();
				msgItem.type = msgList.get(msgList.size() - 1).getType();
				msgItem.type_id = msgList.get(msgList.size() - 1).getType_id();
				msgItem.title_name = msgList.get(msgList.size() - 1).getTitle_name();
				msgItem.is_more = msgList.get(msgList.size() - 1).getIs_more();
				msgItem.h5_path = msgList.get(msgList.size() - 1).getH5_path();
				msgItem.official = msgList.get(msgList.size() - 1).getOfficial();
				chatAdapter.addData(msgItem);
				chatAdapter.notifyDataSetChanged();

				// Repeats onStop's summary update, but here the resulting event is posted whether
				// it is HIDE_MASK or SHOW_MASK.
				MsgCenterDao msgCenterDao = ds.getMsgCenterDao();
				List<MsgCenter> mcList = msgCenterDao.queryBuilder().where(MsgCenterDao.Properties.Uid.eq(targetId), MsgCenterDao.Properties.MUid.eq(currentUser.getUser_id())).list();
				if (mcList.size() > 0) {
					mcList.get(0).setIsRead(true);
					mcList.get(0).setCount("0");
					msgCenterDao.update(mcList.get(0));
				}

				List<MsgCenter> mcList2 = msgCenterDao.queryBuilder().where(MsgCenterDao.Properties.MUid.eq(currentUser.getUser_id())).list();
				MaskEvent maskEvent = MaskEvent.HIDE_MASK;
				for (int i = 0; i < mcList2.size(); i++) {
					if (!mcList2.get(i).getIsRead()) {
						maskEvent = MaskEvent.SHOW_MASK;
						break;
					}
				}

				de.greenrobot.event.EventBus.getDefault().post(maskEvent);
				
				listView.setSelection(chatAdapter.getCount() - 1);
			}
		}
	}

	/**
	 * Marks every row of the conversation read in both directions, updating only rows whose flag
	 * is not already "1".
	 */
	private void markMsgsRead(boolean read) {
		if (read) {
			DaoSession ds = DaoManager.getDaoSession();
			MsgsDao msgsDao = ds.getMsgsDao();
			QueryBuilder<Msgs> qb = msgsDao.queryBuilder();
			qb.where(qb.or(qb.and(MsgsDao.Properties.Rid.eq(currentUser.getUser_id()), MsgsDao.Properties.Sid.eq(targetId)), qb.and(MsgsDao.Properties.Sid.eq(currentUser.getUser_id()), MsgsDao.Properties.Rid.eq(targetId))));
			List<Msgs> msgList = qb.list();

			for (Msgs msg : msgList) {
				if (!"1".equals(msg.getRead())) {
					msg.setRead("1");
					msgsDao.update(msg);
				}
			}
		}
	}

	/**
	 * 消息按时间排序的比较器，时间为空的排在最后
	 */
	class MsgTimeComparator implements Comparator<MsgItem>{
		@Override
		public int compare(MsgItem o1, MsgItem o2) {
			return compareByDatetime(o1, o2);
		}

		/**
		 * A null datetime sorts after any non-null one and two nulls compare equal; for example a
		 * timed item against an untimed one gives -1, so the timed item comes first.
		 */
		public int compareByDatetime(MsgItem o1, MsgItem o2) {
			return o1.datetime == null && o2.datetime != null ? 1
					: o1.datetime != null && o2.datetime == null ? -1
					: o1.datetime == null && o2.datetime == null ? 0 : o1.datetime.compareTo(o2.datetime);
		}
	}
}
