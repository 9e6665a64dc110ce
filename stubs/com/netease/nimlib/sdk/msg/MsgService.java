// Stand-in for the NetEase NIM SDK (not served): the in-memory message service; each account keeps its messages and
// recent contacts, a sent message is stored for the sender and delivered to the receiver, and the observers fire
// when the receiver is the account logged in on this machine
package com.netease.nimlib.sdk.msg;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MsgService {
    public static final String MSG_CHATTING_ACCOUNT_ALL = "all";
    public static final String MSG_CHATTING_ACCOUNT_NONE = "";

    private final Map<String, List<IMMessage>> messages = new HashMap<>();
    private final Map<String, Map<String, RecentContact>> recents = new HashMap<>();
    private MsgAttachmentParser parser;
    private String chattingAccount = MSG_CHATTING_ACCOUNT_NONE;

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    public MsgAttachment parseAttachment(String json) {
        return parser == null ? null : parser.parse(json);
    }

    public MsgAttachment copyAttachment(MsgAttachment attachment) {
        if (attachment == null || parser == null || attachment instanceof FileAttachment) {
            return attachment;
        }
        return parser.parse(attachment.toJson(false));
    }

    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        String me = NIMClient.getCurrentAccount();
        if (me == null) {
            message.setStatus(MsgStatusEnum.fail);
            return new InvocationFuture<>(ResponseCode.RES_UNLOGIN, null);
        }
        message.setFromAccount(me);
        message.setTime(System.currentTimeMillis());
        message.setStatus(MsgStatusEnum.success);
        store(me, message, false);
        String to = message.getSessionId();
        NIMClient.getService(UserService.class).register(to);
        if (!to.equals(me)) {
            IMMessage copy = message.copyForReceiver();
            boolean countUnread = message.getConfig() == null || message.getConfig().enableUnreadCount;
            store(to, copy, countUnread && !(to.equals(NIMClient.getCurrentAccount()) && me.equals(chattingAccount)));
        }
        return new InvocationFuture<>(ResponseCode.RES_SUCCESS, null);
    }

    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        String me = NIMClient.getCurrentAccount();
        if (me == null) {
            return new InvocationFuture<>(ResponseCode.RES_UNLOGIN, null);
        }
        message.setFromAccount(me);
        store(me, message, false);
        if (notify) {
            NIMClient.getService(MsgServiceObserve.class).notifyReceive(Collections.singletonList(message));
        }
        return new InvocationFuture<>(ResponseCode.RES_SUCCESS, null);
    }

    public void updateIMMessageStatus(IMMessage message) {
        List<IMMessage> list = list(NIMClient.getCurrentAccount());
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getUuid().equals(message.getUuid())) {
                list.set(i, message);
            }
        }
    }

    public InvocationFuture<List<IMMessage>> queryMessageList(String account, SessionTypeEnum sessionType, long offset, int limit) {
        List<IMMessage> session = new ArrayList<>();
        for (IMMessage message : list(NIMClient.getCurrentAccount())) {
            if (message.getSessionId().equals(account) && message.getSessionType() == sessionType) {
                session.add(message);
            }
        }
        int end = (int) Math.max(0, session.size() - offset);
        return new InvocationFuture<List<IMMessage>>(ResponseCode.RES_SUCCESS,
                new ArrayList<>(session.subList(Math.max(0, end - limit), end)));
    }

    public LocalAntiSpamResult checkLocalAntiSpam(String content, String replacement) {
        return new LocalAntiSpamResult(0, content);
    }

    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        String me = NIMClient.getCurrentAccount();
        if (me == null) {
            return new InvocationFuture<>(ResponseCode.RES_UNLOGIN, null);
        }
        List<RecentContact> list = new ArrayList<>(recentsOf(me).values());
        Collections.sort(list, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return new InvocationFuture<>(ResponseCode.RES_SUCCESS, list);
    }

    public void updateRecent(RecentContact contact) {
        if (NIMClient.getCurrentAccount() != null) {
            recentsOf(NIMClient.getCurrentAccount()).put(contact.getContactId(), contact);
        }
    }

    public void deleteRecentContact(RecentContact contact) {
        if (NIMClient.getCurrentAccount() != null) {
            recentsOf(NIMClient.getCurrentAccount()).remove(contact.getContactId());
        }
    }

    public void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        List<IMMessage> list = list(NIMClient.getCurrentAccount());
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getSessionId().equals(account) && list.get(i).getSessionType() == sessionType) {
                list.remove(i);
            }
        }
    }

    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        chattingAccount = account;
    }

    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        String me = NIMClient.getCurrentAccount();
        RecentContact contact = me == null ? null : recentsOf(me).get(account);
        if (contact != null && contact.getUnreadCount() > 0) {
            contact.clearUnread();
            NIMClient.getService(MsgServiceObserve.class).notifyRecent(Collections.singletonList(contact));
        }
    }

    private void store(String owner, IMMessage message, boolean countUnread) {
        list(owner).add(message);
        RecentContact contact = recentsOf(owner).get(message.getSessionId());
        if (contact == null) {
            contact = new RecentContact(message.getSessionId(), message.getSessionType());
            recentsOf(owner).put(message.getSessionId(), contact);
        }
        contact.update(message, countUnread);
        if (owner.equals(NIMClient.getCurrentAccount())) {
            MsgServiceObserve observe = NIMClient.getService(MsgServiceObserve.class);
            if (message.getDirect() == MsgDirectionEnum.In) {
                observe.notifyReceive(Collections.singletonList(message));
                if (countUnread) {
                    notifyStatusBar(message);
                }
            }
            observe.notifyRecent(Collections.singletonList(contact));
        }
    }

    private void notifyStatusBar(IMMessage message) {
        Context context = NIMClient.getContext();
        StatusBarNotificationConfig config = NIMClient.getNotificationConfig();
        if (context == null || config == null || config.notificationEntrance == null
                || MSG_CHATTING_ACCOUNT_ALL.equals(chattingAccount) || inDownTime(config)) {
            return;
        }
        MessageNotifierCustomization texts = NIMClient.getOptions().messageNotifierCustomization;
        String text = texts == null ? message.getContent() : texts.makeNotifyContent(message.getFromNick(), message);
        ArrayList<IMMessage> content = new ArrayList<>(Collections.singletonList(message));
        Intent intent = new Intent(context, config.notificationEntrance);
        intent.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", content);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pending = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("nim_message", "IM", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, "nim_message");
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(context.getApplicationInfo().icon).setContentText(text).setContentIntent(pending)
                .setAutoCancel(true).setDefaults((config.ring ? Notification.DEFAULT_SOUND : 0)
                | (config.vibrate ? Notification.DEFAULT_VIBRATE : 0));
        if (!config.titleOnlyShowAppName) {
            builder.setContentTitle(message.getFromAccount());
        } else {
            builder.setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        }
        manager.notify(message.getSessionId().hashCode(), builder.build());
    }

    /** Do-not-disturb from downTimeBegin to downTimeEnd ("HH:mm", the window may pass midnight). */
    private static boolean inDownTime(StatusBarNotificationConfig config) {
        if (!config.downTimeToggle || config.downTimeBegin == null || config.downTimeEnd == null) {
            return false;
        }
        String now = new SimpleDateFormat("HH:mm", Locale.US).format(new Date());
        if (config.downTimeBegin.compareTo(config.downTimeEnd) <= 0) {
            return now.compareTo(config.downTimeBegin) >= 0 && now.compareTo(config.downTimeEnd) < 0;
        }
        return now.compareTo(config.downTimeBegin) >= 0 || now.compareTo(config.downTimeEnd) < 0;
    }

    private List<IMMessage> list(String owner) {
        if (owner == null) {
            return new ArrayList<>();
        }
        List<IMMessage> list = messages.get(owner);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(owner, list);
        }
        return list;
    }

    private Map<String, RecentContact> recentsOf(String owner) {
        Map<String, RecentContact> map = recents.get(owner);
        if (map == null) {
            map = new LinkedHashMap<>();
            recents.put(owner, map);
        }
        return map;
    }
}
