/*
 * Timer task that feeds buffered bullet-comment items into the main danmaku view at a limited rate
 * and filters them against the current one-to-one chat. Each run takes the shared locks in this
 * order: danmakus, then bufferDanmakus, then oneToOneDanmakus. It moves at most one item from the
 * head of bufferDanmakus into both the view and the danmakus list. Private messages that involve
 * the signed-in user are also copied into oneToOneDanmakus. That whole list is then saved as JSON
 * in the "spHistoryChat" preferences under the key user id + type + objId.
 */
package com.nordarex.yzvideo.base;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.nordarex.yzvideo.util.SDKDisplayUtil;

import java.util.TimerTask;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

class MobilePlayActivity$23 extends TimerTask {

	/**
	 * Activity whose lists, views and user state this task reads and changes on every run.
	 */
	final MobilePlayActivity activity;

	MobilePlayActivity$23(MobilePlayActivity paramMobilePlayActivity) {
		this.activity = paramMobilePlayActivity;
	}

	public void run() {
		int i = 0;
		Boolean flag;
		BaseDanmaku basedanmaku;
		if (this.activity.danmakus == null) {
			return;
		}
		synchronized (this.activity.danmakus) {
			// Checked again after taking the lock, because the first check ran without it.
			if (this.activity.danmakus == null) {
				return;
			}
			// count danmakus still entering from the right edge of the screen
			for (int k = -1 + this.activity.danmakus.size(); k >= 0; k--) {
				if (((BaseDanmaku) this.activity.danmakus.get(k))
						.getRight() > SDKDisplayUtil
						.getScreenWidth(this.activity)) {
					i++;
				}
			}
			// Limits the rate: a new item is released only while fewer than three are still
			// entering. For example, with three items past the screen width, i is 3 and this run
			// adds nothing.
			if (i < 3) {
				synchronized (this.activity.bufferDanmakus) {
					if (this.activity.bufferDanmakus.size() > 0) {
						basedanmaku = (BaseDanmaku) this.activity.bufferDanmakus
								.get(0);
						// Stays false unless a head item qualifies to be shown. If the loop below
						// empties the buffer without a match, nothing is shown this run.
						flag = false;
						// With a chat partner selected, only messages between the user and that
						// partner are shown. Without a partner or without user info, the head item
						// is shown as it is.
						if (this.activity.mMediaController.mCurrentReceiver != null
								&& this.activity.mUserInfo != null) {
							// drop buffered danmakus that are not part of the current one-to-one chat,
							// keeping the private ones in the chat history
							while (this.activity.bufferDanmakus.size() > 0) {
								basedanmaku = (BaseDanmaku) this.activity.bufferDanmakus
										.get(0);
								// Head item goes from the user to the current partner, so it stays
								// at index 0 and is shown.
								if (basedanmaku.senderUserid.equals(this.activity.mUserInfo
										.getUser_id())
										&& this.activity.mMediaController.mCurrentReceiver.uid
												.equals(basedanmaku.receiverUserid)) {
									flag = true;
									break;
								}
								// Head item goes from the partner to the user, so it stays at
								// index 0 and is shown.
								if (this.activity.mMediaController.mCurrentReceiver.uid
										.equals(basedanmaku.senderUserid)
										&& !TextUtils
												.isEmpty(basedanmaku.receiverUserid)
										&& basedanmaku.receiverUserid
												.equals(this.activity.mUserInfo
														.getUser_id())) {
									flag = true;
									break;
								}

								// Any other item is dropped from the buffer, so the loop moves on
								// to the next head.
								this.activity.bufferDanmakus.remove(0);

								// Evaluates as (sender is the user and receiver is non-empty) or
								// (receiver is the user). This means a private message to or from
								// the user, even with another partner, is kept in the history
								// although it is not shown.
								if ((this.activity.mUserInfo != null)
										&& ((basedanmaku.senderUserid
												.equals(this.activity.mUserInfo
														.getUser_id())
												&& (!TextUtils
														.isEmpty(basedanmaku.receiverUserid)) || this.activity.mUserInfo
												.getUser_id().equals(
														basedanmaku.receiverUserid)))) {
									synchronized (this.activity.oneToOneDanmakus) {
										MobilePlayActivity.DanmakuLocalItem danmakulocalitem = new MobilePlayActivity.DanmakuLocalItem();
										danmakulocalitem.isRead = false;
										danmakulocalitem.receiver = basedanmaku.receiver;
										danmakulocalitem.receiverHead = basedanmaku.receiverHead;
										danmakulocalitem.receiverSex = basedanmaku.receiverSex;
										danmakulocalitem.receiverUserid = basedanmaku.receiverUserid;
										danmakulocalitem.sender = basedanmaku.sender;
										danmakulocalitem.senderHead = basedanmaku.senderHead;
										danmakulocalitem.senderUserid = basedanmaku.senderUserid;
										danmakulocalitem.senderSex = basedanmaku.senderSex;
										danmakulocalitem.text = basedanmaku.text;
										danmakulocalitem.time = basedanmaku.time;
										this.activity.oneToOneDanmakus
												.add(danmakulocalitem);

										// The user id must be non-empty because it starts the
										// storage key; the size check always holds right after an
										// add.
										if ((this.activity.mUserInfo != null)
												&& (!TextUtils
														.isEmpty(this.activity.mUserInfo
																.getUser_id()))
												&& (this.activity.oneToOneDanmakus
														.size() > 0)) {
											SharedPreferences sharedpreferences = this.activity
													.getSharedPreferences(
															"spHistoryChat",
															Activity.MODE_PRIVATE);
											android.content.SharedPreferences.Editor editor = sharedpreferences
													.edit();
											// The entire history list is rewritten each time, not
											// just the new item. The TypeToken subclass gives Gson
											// the generic list type.
											editor.putString(
													this.activity.mUserInfo
															.getUser_id()
															+ this.activity.type
															+ this.activity.objId,
													(new Gson())
															.toJson(this.activity.oneToOneDanmakus,
																	new MobilePlayActivity$23$1(this).getType()));
											// commit writes synchronously on this timer thread
											// while all three locks are held.
											editor.commit();
										}
									}
								}
							}
						} else {
							// No partner filter applies, so the head item is shown.
							flag = true;
						}

						if ((flag) && (basedanmaku != null)) {
							// Stamps the item with the view's current time so it appears now
							// rather than at its original time.
							basedanmaku.time = this.activity.mDanmakuView
									.getCurrentTime();
							// Index 0 still holds the chosen item, because both breaks leave it in
							// the buffer.
							this.activity.bufferDanmakus.remove(0);
							this.activity.mDanmakuView
									.addDanmaku(basedanmaku);
							this.activity.danmakus.add(basedanmaku);
							// isRead follows whether the danmaku display is switched on.
							basedanmaku.isRead = this.activity.isDanmakuOpen;

							// Same private-message test as above. Shown items enter the history
							// with their isRead state, while dropped ones are stored as unread.
							if ((this.activity.mUserInfo != null)
									&& ((basedanmaku.senderUserid
											.equals(this.activity.mUserInfo
													.getUser_id())
											&& (!TextUtils
													.isEmpty(basedanmaku.receiverUserid)) || this.activity.mUserInfo
											.getUser_id().equals(
													basedanmaku.receiverUserid)))) {
								synchronized (this.activity.oneToOneDanmakus) {
									MobilePlayActivity.DanmakuLocalItem danmakulocalitem1 = new MobilePlayActivity.DanmakuLocalItem();
									danmakulocalitem1.isRead = basedanmaku.isRead;
									danmakulocalitem1.receiver = basedanmaku.receiver;
									danmakulocalitem1.receiverHead = basedanmaku.receiverHead;
									danmakulocalitem1.receiverSex = basedanmaku.receiverSex;
									danmakulocalitem1.receiverUserid = basedanmaku.receiverUserid;
									danmakulocalitem1.sender = basedanmaku.sender;
									danmakulocalitem1.senderHead = basedanmaku.senderHead;
									danmakulocalitem1.senderUserid = basedanmaku.senderUserid;
									danmakulocalitem1.senderSex = basedanmaku.senderSex;
									danmakulocalitem1.text = basedanmaku.text;
									danmakulocalitem1.time = basedanmaku.time;
									this.activity.oneToOneDanmakus
											.add(danmakulocalitem1);

									if ((this.activity.mUserInfo != null)
											&& (!TextUtils
													.isEmpty(this.activity.mUserInfo
															.getUser_id()))
											&& (this.activity.oneToOneDanmakus
													.size() > 0)) {
										SharedPreferences sharedpreferences1 = this.activity
												.getSharedPreferences(
														"spHistoryChat",
														Activity.MODE_PRIVATE);
										android.content.SharedPreferences.Editor editor1 = sharedpreferences1
												.edit();
										editor1.putString(
												this.activity.mUserInfo
														.getUser_id()
														+ this.activity.type
														+ this.activity.objId,
												(new Gson())
														.toJson(this.activity.oneToOneDanmakus,
																new MobilePlayActivity$23$2(this).getType()));
										editor1.commit();
									}
								}
							}
						}
					}
				}
			}
		}
	}
}
