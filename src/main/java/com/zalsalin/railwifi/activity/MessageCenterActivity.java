/*
 * Message-center list backed by a local table of messages per user. On resume with a known user,
 * it either asks for base info first or fetches messages straight away. Server messages are
 * written into the table, replacing entries with the same uid. reloadMessages then rebuilds the
 * adapter from the table, taking the official announcement out into a header row that cannot be
 * swiped. Deletes and reads change both the adapter and the table. Responses come back through
 * handleMessage as codes -1171135 and -1171095.
 */
package com.zalsalin.railwifi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.adapter.MessageCenterAdapter;
import com.zalsalin.railwifi.dao.MsgCenter;
import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.dao.mng.MessageCenterDaoManager;
import com.zalsalin.railwifi.event.MaskEvent;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.request.OnMsgRequest;
import com.zalsalin.railwifi.receiver.WifiConnectReceiver;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.zalsalin.railwifi.view.SwipeListView;
import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.response.HttpResponse;


import de.greenrobot.event.EventBus;

import java.util.List;

public class MessageCenterActivity extends TitleRootActivity {
	SwipeListView listView;
	MessageCenterAdapter adapter;
	private TextView emptyView;
	/**
	 * Set after initViews in onCreate. When it is null, onResume neither loads nor requests
	 * anything.
	 */
	Passenger currentUser;
	
	// 公告（置顶的第一个）
	GsonResponseObject.MsgCenterItem officialItem;
	/**
	 * The header stores its child views as tags keyed by their own ids, so later refreshes can
	 * reach them without repeated lookups.
	 */
	View headerView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitleText("消息中心");
		setTitleBarColor(0xffeeeeee);
		showLeftButton();
		hideRightButton();
		
		initViews();
		currentUser = Requester.getUserInfoWithoutLogin();
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		StatisticsUtils.onPageStart(this, "message");


		if(currentUser != null){
			// With no train SSID recorded, base info is fetched first, and its reply arrives as
			// -1171135.
			if (!WifiConnectReceiver.hasConnectedSsid()) {
				Requester.requestBaseInfo(handler);
			} else {
				requestOfficialMessages();
				// 获取本地的公告
				List<MsgCenter> that_offical = MessageCenterDaoManager.getAllOfficialMsg(currentUser.getUser_id());
				// Shows the first stored announcement at once, before the server reply arrives.
				if (that_offical.size() > 0) {
					officialItem = toMsgItem(that_offical.get(0));
					refreshOfficialHeader();
				}
			}
			refreshUnreadBadge();
		}

	}
	
	@Override
	protected void onPause() {
		super.onPause();

		StatisticsUtils.onPageEnd(this, "message");

	}
	
	private void initViews()
    {
    	emptyView = (TextView)findViewById(R.id.tv_null);
    	ViewUtils.setMarginTop(emptyView, 292);
    	ViewUtils.setTextSize(emptyView, 29);

    	listView = (SwipeListView) findViewById(R.id.listview);
    	// The swipe-revealed area is 142 dp, converted to pixels, and the adapter gets the same
    	// width.
    	listView.setRightViewWidth(DensityUtils.dip2px(this, 71 * 2));

    	adapter = new MessageCenterAdapter(this, listView.getRightViewWidth(), new MessageCenterAdapter.IOnItemRightClickListener() {
    		
			@Override
			public void onRightClick(View v, int position) {
				// The item is read before removal. Its row is then deleted from the table by the
				// user id and item uid pair, first match only.
				GsonResponseObject.MsgCenterItem item = adapter.getItem(position);
				adapter.removeData(position);
				List<MsgCenter> stored = MessageCenterDaoManager.getMsgCenterByMUseridAndUserid(
						currentUser.getUser_id(), item.uid);
				if (stored.size() > 0) MessageCenterDaoManager.delMessageCenter(stored.get(0));
				adapter.notifyDataSetChanged();
				refreshEmptyView();
			}
		});


		headerView = LayoutInflater.from(this).inflate(R.layout.list_header_message_center, null);
		adjustHeaderLayout(headerView);
    	listView.addHeaderView(headerView);
		headerView.setTag(R.id.tv_unread_count, headerView.findViewById(R.id.tv_unread_count));
		headerView.setTag(R.id.iv_mark, headerView.findViewById(R.id.iv_mark));
		headerView.setTag(R.id.tv_line_6, headerView.findViewById(R.id.tv_line_6));
		headerView.setTag(R.id.tv_line_1, headerView.findViewById(R.id.tv_line_1));
		// Stays hidden until an announcement exists and refreshOfficialHeader shows it.
		headerView.setVisibility(View.GONE);

    	listView.setAdapter(adapter);
    	listView.setHeaderViewCanSwipe(false); // 公告不可左滑删除
    	listView.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
                Intent in;
                // Positions below the header count belong to the header row, which is the
                // announcement.
                if (arg2 < listView.getHeaderViewsCount()) { // 进入公告详情
                    if (officialItem == null) return;
                    in = new Intent(MessageCenterActivity.this, MessageNoticeActivity.class);
                    in.putExtra("head", officialItem.head);
                    in.putExtra("name", officialItem.name);
                    in.putExtra("info", officialItem.lmsg);
                    in.putExtra("datetime", officialItem.datetime);
                    startActivity(in);

                    // Saves the read state to the table, then flags the in-memory item, so the
                    // badge refresh hides the mark.
                    MessageCenterDaoManager.updateMessageNoticeReadStatus(officialItem.uid, currentUser.getUser_id());

                    officialItem.isRead = true;

                    refreshUnreadBadge();
                } else {

                    GsonResponseObject.MsgCenterItem item = (GsonResponseObject.MsgCenterItem) listView.getAdapter().getItem(arg2);

                    // The table is written only on the first tap of an unread item.
                    if (item.isRead == false) {
                        item.isRead = true;
                        List<MsgCenter> stored = MessageCenterDaoManager.getMsgCenterByMUseridAndUserid(
                                currentUser.getUser_id(), item.uid);
                        if (stored.size() > 0) {
                            MsgCenter msg = stored.get(0);
                            msg.setIsRead(true);
                            MessageCenterDaoManager.updateMessageCenterReadStatus(msg);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }

			}});

    }
	
	@Override
	public int subContentViewId() {
		return R.layout.activity_message_center;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// With status "0" and a train number, the number is recorded as the SSID and messages are
		// fetched. Any other reply, including a null obj from a failed message request, just shows
		// the stored list.
		case -1171135:
			// 在轨状态下请求原来的消息页面
			if (msg.obj != null) {
				GsonResponseObject.BaseInfoResp response = (GsonResponseObject.BaseInfoResp) msg.obj;
				if ("0".equals(response.status) && !TextUtils.isEmpty(response.train_num)) {
					WifiConnectReceiver.setConnectedSsid(response.train_num);
					requestOfficialMessages();
				} else {
					reloadMessages();
					refreshEmptyView();
				}
			} else {
				reloadMessages();
				refreshEmptyView();
			}

			 break;

		case -1171095:
			 // 在轨状态下，拉取公告
			 if (msg.obj != null) {
				 GsonResponseObject.OnMsgResp response = (GsonResponseObject.OnMsgResp) msg.obj;
				 if ("0".equals(response.status)) {
                     if (response.list != null && response.list.length > 0) {
                         EventBus.getDefault().post(MaskEvent.SHOW_MASK);
                     }

					 if (response.list != null && response.list.length > 0) {
					 for (int i=0; i<response.list.length; i++) {
						 // 如果是官方推送消息，uid置空
						 if ("1".equals(response.list[i].official)) {
							 response.list[i].uid = "";
						 }
						List<MsgCenter> old = MessageCenterDaoManager.getMsgCenterByMUseridAndUserid(
								currentUser.getUser_id(),
								response.list[i].uid);
						 // 先清除本地数据
						 if (old.size()>0) MessageCenterDaoManager.delMessageCenter(old.get(0));

						 // 再覆盖原始数据
							MsgCenter msg2 = new MsgCenter(null,
									response.list[i].uid,
									response.list[i].name,
									response.list[i].lmsg,
									response.list[i].head,
									false /* 写假则表示未读 */,
									currentUser.getUser_id(),
									response.list[i].official,
									response.list[i].count,
									response.list[i].datetime
							);
						MessageCenterDaoManager.insetMessageCenter(msg2);
					 }
					 }

					 reloadMessages();
					 refreshEmptyView();
				 }
			 }
			 break;

		}
		return false;
	}

	private void requestOfficialMessages() {
		OnMsgRequest request = new OnMsgRequest();
		request.sendRequest(new HttpResponse<GsonResponseObject.OnMsgResp>() {

			@Override
			public void onException(LKException exception) {
				// The failure carries no obj, so the handler falls back to the local list.
				handler.sendMessage(handler.obtainMessage(-1171135));
			}

			@Override
			public void onSuccess(GsonResponseObject.OnMsgResp arg3) {
				Message msg = handler.obtainMessage(-1171095);
				msg.obj = arg3;
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * SHOW_MASK, posted when new messages arrive, reloads the list and the empty view.
	 */
	public void onEventMainThread(MaskEvent event) {
		if (event == MaskEvent.SHOW_MASK) {
			reloadMessages();
			refreshEmptyView();
		}
	}

	/**
	 * 消息更新（或删除）后写进数据表，并重载消息中心列表数据
	 */
	final void reloadMessages() {
		List<MsgCenter> that_msgs =MessageCenterDaoManager.getAllMsgCenterByMUserid(
				currentUser.getUser_id()
		);

		adapter.removeDatas();
		officialItem = null; // 清空公告（置顶的第一个）
		for (int i=that_msgs.size()-1; i>=0; i--) {
			GsonResponseObject.MsgCenterItem item = toMsgItem(that_msgs.get(i));

			// 公告
			if ("1".equals(item.official)) {
				officialItem = item;
				continue;
			}

			adapter.addData(item);

		}
		// This only ever shows the header. A null officialItem leaves its visibility as it was.
		refreshOfficialHeader();
		adapter.notifyDataSetChanged();
	}

	private GsonResponseObject.MsgCenterItem toMsgItem(MsgCenter msg) {
		GsonResponseObject.MsgCenterItem item = new GsonResponseObject.MsgCenterItem();
		item.isRead = msg.getIsRead();
		item.head = msg.getHead();
		item.lmsg = msg.getLmsg();
		item.name = msg.getName();
		item.uid = msg.getUid();
		item.datetime = msg.getDatetime();
		item.official = msg.getOfficial();
		item.count = msg.getCount();
		return item;
	}

	private void refreshOfficialHeader() {
		if (officialItem != null) {
			headerView.setVisibility(View.VISIBLE);

			refreshUnreadBadge();

			refreshHeaderDividers();
		}
	}

	/**
	 * Acts only while the header is visible. The mark and count are hidden when the announcement
	 * is read or the table counts 0 unread official messages; otherwise the count is shown, for
	 * example "3".
	 */
	private void refreshUnreadBadge() {
		if (headerView != null && officialItem != null
				&& headerView.getVisibility() == View.VISIBLE) {
			TextView unread_count = (TextView) headerView.getTag(R.id.tv_unread_count);
			int unreads = MessageCenterDaoManager.getOffcialMsgUnreadCount(currentUser.getUser_id());
			View iv_mark = (View) headerView.getTag(R.id.iv_mark);
			if (officialItem.isRead || unreads==0) {
				iv_mark.setVisibility(View.GONE);
				unread_count.setText("");
			} else {
				iv_mark.setVisibility(View.VISIBLE);
				unread_count.setText(unreads==0 ? "" : ""+unreads);
			}
		}
	}

	/**
	 * Divider line_6 is shown under the header when the list has items, and line_1 when it is
	 * empty.
	 */
	final void refreshHeaderDividers() {
		if (headerView != null || headerView.getVisibility() == View.VISIBLE) {
			if (adapter.getCount() > 0) {
				((View)headerView.getTag(R.id.tv_line_1)).setVisibility(View.GONE);
				((View)headerView.getTag(R.id.tv_line_6)).setVisibility(View.VISIBLE);
			} else {
				((View)headerView.getTag(R.id.tv_line_1)).setVisibility(View.VISIBLE);
				((View)headerView.getTag(R.id.tv_line_6)).setVisibility(View.GONE);
			}
		}
	}

	final void refreshEmptyView() {
		if ((adapter == null || adapter.getCount() == 0)
				&& ((headerView == null? true: false) || (headerView.getVisibility() == View.VISIBLE ? false: true))) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	/**
	 * Sizes and margins for the header children are applied through ViewUtils after inflation.
	 */
	private void adjustHeaderLayout(View inflatedView) {
		ViewUtils.setHeight(inflatedView.findViewById(R.id.item_left), 134);
		ImageView iv_photo = (ImageView)inflatedView.findViewById(R.id.iv_photo);
		ViewUtils.setSize(iv_photo, 86, 86);
		ViewUtils.setMarginRight(iv_photo, 26);
		ViewUtils.setMarginLeft(iv_photo, 30);
		ViewUtils.setTextSize((TextView)inflatedView.findViewById(R.id.tv_nickname), 28);
		ImageView iv_mark = (ImageView)inflatedView.findViewById(R.id.iv_mark);
		ViewUtils.setMarginTop(iv_mark, 4);
		ViewUtils.setMarginRight(iv_mark, 4);
		ViewUtils.setSize(iv_mark, 18, 18);
		ViewUtils.setMarginRight((TextView)inflatedView.findViewById(R.id.tv_unread_count), 30);
	}
}
