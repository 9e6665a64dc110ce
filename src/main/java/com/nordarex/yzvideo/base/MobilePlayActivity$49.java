/*
 * Turns a page of bulletscreen messages from the server into right-to-left scrolling danmaku and
 * queues them on the activity. Each entry takes the danmaku view's current time as its time, along
 * with the sender's name, colour, id, sex and head. Entries whose isop is "1" go into
 * bufferSopDanmakus and the rest into bufferDanmakus. Both lists belong to the activity, so each
 * addition is made while holding a lock on that list.
 */
package com.nordarex.yzvideo.base;

import android.graphics.Color;
import android.text.TextUtils;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.parser.DanmakuFactory;

class MobilePlayActivity$49 implements HttpResponse<GsonResponseObject.BulletscreenMsgListResp> {
    final /* synthetic */ MobilePlayActivity this$0;

    MobilePlayActivity$49(MobilePlayActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onSuccess(GsonResponseObject.BulletscreenMsgListResp t) {
        // ldt is saved before the list check, so it updates even when the reply carries no
        // messages.
        this.this$0.danmakuListLdt = t.ldt;
        if (t.list != null && t.list.length > 0) {

            List<BaseDanmaku> danmakus = new ArrayList<BaseDanmaku>();

            BaseDanmaku danmaku;
            for (int i = 0; i < t.list.length; i++) {
                danmaku = DanmakuFactory
                        .createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
                // A null from the factory skips that message.
                if (danmaku != null) {
                    danmaku.text = t.list[i].msg;
                    danmaku.padding = 5;
                    danmaku.priority = 1; // 一定会显示
                    danmaku.isLive = false;
                    danmaku.time = this.this$0.mDanmakuView.getCurrentTime();
                    danmaku.textSize = this.this$0.danmakuTextSize;
                    danmaku.textColor = Color.WHITE;
                    danmaku.sender = t.list[i].sname + " ";
                    danmaku.senderColor = MobilePlayActivity.getColorForDanmaku(t.list[i].ssex);
                    danmaku.senderUserid = t.list[i].sid;
                    danmaku.senderSex = t.list[i].ssex;
                    danmaku.senderHead = t.list[i].head;
                    // An addressed message is kept only when rid matches the logged-in user.
                    // Messages for other users, or any addressed message while mUserInfo is null,
                    // are dropped. Unaddressed messages get an empty receiver and are kept.
                    if (!TextUtils.isEmpty(t.list[i].rid)) {
                        if (this.this$0.mUserInfo != null && t.list[i].rid.equals(this.this$0.mUserInfo.getUser_id())) {
                            danmaku.receiver = "@" + this.this$0.mUserInfo.getNick_name()
                                    + " ";
                            danmaku.receiverColor = MobilePlayActivity.getColorForDanmaku(this.this$0.mUserInfo.getSex());
                            danmaku.receiverUserid = this.this$0.mUserInfo.getUser_id();
                            danmaku.receiverHead = this.this$0.mUserInfo.getHead_path();
                            danmaku.receiverSex = this.this$0.mUserInfo.getSex();

                            if ("1".equals(t.list[i].isop)) {
                                synchronized (this.this$0.bufferSopDanmakus) {
                                    this.this$0.bufferSopDanmakus.add(danmaku);
                                }
                            } else {
                                danmakus.add(danmaku);
                            }
                        }
                    } else {
                        danmaku.receiver = "";
                        if ("1".equals(t.list[i].isop)) {
                            synchronized (this.this$0.bufferSopDanmakus) {
                                this.this$0.bufferSopDanmakus.add(danmaku);
                            }
                        } else {
                            danmakus.add(danmaku);
                        }
                    }
                }
            }
            // Ordinary danmaku are first gathered in a local list, so bufferDanmakus is locked
            // once per reply rather than once per message.
            synchronized (this.this$0.bufferDanmakus) {
                this.this$0.bufferDanmakus.addAll(danmakus);
            }
        }
    }

    @Override
    public void onException(LKException exception) {
    }
}
