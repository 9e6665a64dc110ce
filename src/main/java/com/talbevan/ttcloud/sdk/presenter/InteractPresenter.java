/*
 * Drives the interaction screen of InteractView from the NetEase IM SDK and one HTTP call. login()
 * signs into IM, by local mode or by account plus token, or only fetches the badge when the SDK
 * needs no re-login. The get*Data methods each register a system-message observer that filters one
 * message type and forwards its payload to the view, and the chat methods load, watch, pin, unpin
 * and delete recent contacts through RecentContactUtils. The static lastId dedups notification
 * messages across all instances, and obeserverOtherClient records the onlineClient that
 * kickOtherClient needs; each view callback checks mView for null first.
 */
package com.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.net.JsonCallback;
import ai.talbevan.data.util.Urls;

import android.text.TextUtils;

import com.talbevan.ttcloud.nim.action.LKTipAction;
import com.talbevan.ttcloud.nim.callback.DeleteRecentContactCallBack;
import com.talbevan.ttcloud.nim.callback.IMLoginCallBack;
import com.talbevan.ttcloud.nim.callback.OnLineStatusCallback;
import com.talbevan.ttcloud.nim.callback.RecentContactCallBack;
import com.talbevan.ttcloud.nim.callback.RecentContactChangeCallBack;
import com.talbevan.ttcloud.nim.callback.SystemMessageCallBack;
import com.talbevan.ttcloud.nim.callback.TopRecentContactCallBack;
import com.talbevan.ttcloud.nim.entity.LKRecentContact;
import com.talbevan.ttcloud.nim.entity.SystemMessageEntity;
import com.talbevan.ttcloud.nim.utils.IMLoginUtils;
import com.talbevan.ttcloud.nim.utils.LKSystemMessageUtils;
import com.talbevan.ttcloud.nim.utils.RecentContactUtils;
import com.talbevan.ttcloud.sdk.view.InteractView;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.OnlineClient;

import java.util.List;

public class InteractPresenter extends BasePresenter<InteractView> {

    /**
     * Id of the last system message seen by getNotificationData. It is static, so all instances
     * share it and it lasts for the life of the process. Example: ids A, A, B arrive; the first A
     * is handled, the second A is dropped, and B is handled and stored.
     */
    private static String lastId;
    /**
     * Set by the obeserverOtherClient observer to the first entry of a non-empty client list. It
     * stays null until such a list arrives, and an empty or null list keeps the previous value.
     */
    private OnlineClient onlineClient;

    public InteractPresenter(InteractView mView) {
        super(mView);
    }

    /**
     * When the SDK status says no re-login is needed, the user counts as signed in: only the badge
     * request is sent and no view callback fires. Otherwise local login is used when IMLoginUtils
     * allows it, else a full login with the stored account and IM token.
     */
    public void login() {
        if (!NIMClient.getStatus().shouldReLogin()) {
            getBagefromServer();
            return;
        }
        // Read before the branch, although only the full-login path uses them.
        String token = getToken();
        String account = getAccount();
        if (IMLoginUtils.getInstance().bCanUseLocalLoginMode()) {
            IMLoginUtils.getInstance().localLogin(new IMLoginCallBack() {
                @Override
                public void onSuccess() {
                    if (mView == null)
                        return;
                    mView.loginSuccess();
                }

                @Override
                public void onFail(int code) {
                    // The SDK error code is dropped, so the view learns only that login failed;
                    // the full-login callbacks below behave the same way.
                    if (mView == null)
                        return;
                    mView.loginFail();
                }

                @Override
                public void onError(String errString) {
                    if (mView == null)
                        return;
                    mView.loginError(errString);
                }
            });
        } else {
            IMLoginUtils.getInstance().login(account, token, new IMLoginCallBack() {
                @Override
                public void onSuccess() {
                    if (mView == null)
                        return;
                    mView.loginSuccess();
                }

                @Override
                public void onFail(int code) {
                    if (mView == null)
                        return;
                    mView.loginFail();
                }

                @Override
                public void onError(String errString) {
                    if (mView == null)
                        return;
                    mView.loginError(errString);
                }
            });
        }
    }

    private String getToken() {
        return LoginUtil.getImToken();
    }

    private String getAccount() {
        return LoginUtil.getAccount();
    }

    /**
     * Registers an observer that acts only on type 1 messages whose items, commentMsg and content
     * are all non-null, and passes that content on. Other types and incomplete payloads are
     * ignored.
     */
    public void getCommentData() {
        LKSystemMessageUtils.getInstance().observeSystemMessage(true, new SystemMessageCallBack() {
            @Override
            public void onSuccess(SystemMessageEntity systemMessageEntity) {
                if (systemMessageEntity.type == 1) {
                    if (systemMessageEntity.items != null && systemMessageEntity.items.commentMsg != null) {
                        if (systemMessageEntity.items.commentMsg.content == null)
                            return;
                        if (mView == null)
                            return;
                        mView.receiveCommentMessage(systemMessageEntity.items.commentMsg.content);
                    }
                }
            }
        });
    }

    /**
     * Type 7 messages that have items.activityMsg pass only its showRedPoint flag to the view.
     */
    public void getActivityData() {
        LKSystemMessageUtils.getInstance().observeSystemMessage(true, new SystemMessageCallBack() {
            @Override
            public void onSuccess(SystemMessageEntity systemMessageEntity) {
                if (systemMessageEntity.type == 7) {
                    if (systemMessageEntity.items != null && systemMessageEntity.items.activityMsg != null) {
                        if (mView == null)
                            return;
                        mView.receiveActivityMessage(systemMessageEntity.items.activityMsg.showRedPoint);
                    }
                }
            }
        });
    }

    /**
     * Type 2 messages with a non-null items.upMsg.icons pass those icons to the view. A missing
     * upMsg or missing icons is ignored.
     */
    public void getLikeData() {
        LKSystemMessageUtils.getInstance().observeSystemMessage(true, new SystemMessageCallBack() {
            @Override
            public void onSuccess(SystemMessageEntity systemMessageEntity) {
                if (systemMessageEntity.type == 2) {
                    if (systemMessageEntity.items != null && systemMessageEntity.items.upMsg != null) {
                        if (systemMessageEntity.items.upMsg.icons == null)
                            return;
                        if (mView == null)
                            return;
                        mView.receiveLikeMessage(systemMessageEntity.items.upMsg.icons);
                    }
                }
            }
        });
    }

    public void getNotificationData() {
        LKSystemMessageUtils.getInstance().observeSystemMessage(true, new SystemMessageCallBack() {
            @Override
            public void onSuccess(SystemMessageEntity systemMessageEntity) {
                //避免通知消息收到两条
                boolean isEqual = false;
                // Dedup runs before the type check, so a repeated id is dropped whatever its type.
                // A null or empty lastId never counts as a match: if messages carry null ids,
                // lastId stays null and each one is handled.
                if (TextUtils.isEmpty(lastId)) {
                    lastId = systemMessageEntity.id;
                    isEqual = false;
                } else {
                    if (!lastId.equals(systemMessageEntity.id)) {
                        lastId = systemMessageEntity.id;
                        isEqual = false;
                    } else {
                        isEqual = true;
                    }
                }
                if (isEqual) {
                    return;
                }
                // Type 3 only tells the view that a notification exists, and only when items is
                // present and hasSystemMsgPoint is set.
                if (systemMessageEntity.type == 3) {
                    if (systemMessageEntity.items != null &&
                            systemMessageEntity.hasSystemMsgPoint) {
                        if (mView == null)
                            return;
                        mView.receiveNotification();
                    }
                } else if (systemMessageEntity.type == 4) {
                    // Type 4 makes no view callback. It inserts a tip into the chat of
                    // session.accountId, chosen by session.type: 1 sends a plain tip, 3 sends a
                    // tip with a fixed label, a colour and the value 3, and 2 sends a red-package
                    // tip tied to session.msgId. Other session types do nothing.
                    if (systemMessageEntity.items != null) {
                        if (systemMessageEntity.items.session != null) {
                            if (systemMessageEntity.items.session.type == 1) {
                                LKTipAction tipAction = new LKTipAction();
                                tipAction.sendTip(systemMessageEntity.items.session.accountId, systemMessageEntity.items.session.tipContent);
                            } else if (systemMessageEntity.items.session.type == 3) {
                                LKTipAction tipAction = new LKTipAction();
                                tipAction.sendAddTip(systemMessageEntity.items.session.accountId, systemMessageEntity.items.session.tipContent, "解除屏蔽", "#FF239ffd", 3);
                            } else if (systemMessageEntity.items.session.type == 2) {
                                LKTipAction tipAction = new LKTipAction();
                                tipAction.sendRedPackageTip(systemMessageEntity.items.session.accountId, systemMessageEntity.items.session.tipContent, "", "#E8343AFF", systemMessageEntity.items.session.msgId);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Loads the recent contact list once. Success hands the whole list to the view, and failure
     * calls receiveChatMessageFail with no detail.
     */
    public void getChatMessage() {
        RecentContactUtils.getInstance().initRecentContact(new RecentContactCallBack() {
            @Override
            public void onSuccess(List<LKRecentContact> lkRecentContacts) {
                if (mView == null)
                    return;
                mView.receiveChatMessage(lkRecentContacts);
            }

            @Override
            public void onFail() {
                if (mView == null)
                    return;
                mView.receiveChatMessageFail();
            }
        });
    }

    /**
     * Sends a GET to the badge URL with the current uid from LoginUtil. login() also calls it when
     * no re-login is needed.
     */
    public void getBagefromServer() {
        OkGo.<Object>get(Urls.URL_USER_MSG_BADGE)
                .params("uid", LoginUtil.getUid())
                .execute(new JsonCallback<Object>() {
                    @Override
                    public void onSuccess(Response<Object> response) {

                    }
                });
    }

    /**
     * register goes unchanged to RecentContactUtils. Each change sends the same list first to
     * receiveChatStatusChange and then to receiveChatMessage, so the chat list updates without a
     * separate getChatMessage call.
     */
    public void registerChangeListener(boolean register) {
        RecentContactUtils.getInstance().observeRecentContactChange(register, new RecentContactChangeCallBack() {
            @Override
            public void change(List<LKRecentContact> lkRecentContacts) {
                if (mView == null)
                    return;
                mView.receiveChatStatusChange(lkRecentContacts);
                mView.receiveChatMessage(lkRecentContacts);
            }
        });
    }

    /**
     * Pins a contact. The updated list that afterTop receives is not passed on; the view only gets
     * afterStickChatMessage, and a failure reaches it in no way.
     */
    public void stickChatMessage(LKRecentContact recent) {
        RecentContactUtils.getInstance().addTop(recent, new TopRecentContactCallBack() {
            @Override
            public void afterTop(List<LKRecentContact> lkRecentContacts) {
                if (mView == null)
                    return;
                mView.afterStickChatMessage();
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * The unpinning counterpart of stickChatMessage: only afterUnStickChatMessage is signalled,
     * with no list and no failure report.
     */
    public void unStickChatMessage(LKRecentContact recent) {
        RecentContactUtils.getInstance().removeTop(recent, new TopRecentContactCallBack() {
            @Override
            public void afterTop(List<LKRecentContact> lkRecentContacts) {
                if (mView == null)
                    return;
                mView.afterUnStickChatMessage();
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * Deletes one recent contact. Success calls afterDeleteChatMessage without the remaining list,
     * and a failure reaches the view in no way.
     */
    public void deleteChatMessage(LKRecentContact recent) {
        RecentContactUtils.getInstance().deleteRecentContact(recent, new DeleteRecentContactCallBack() {
            @Override
            public void onSuccess(List<LKRecentContact> lkRecentContacts) {
                if (mView == null)
                    return;
                mView.afterDeleteChatMessage();
            }

            @Override
            public void onFail() {

            }
        });
    }

    //是否同时在多个手机和设备大连线
    public void obeserverOtherClient(boolean register) {
        // Only the first client in the list is kept, so when several other clients are online
        // kickOtherClient can target just that one.
        Observer<List<OnlineClient>> clientsObserver = new Observer<List<OnlineClient>>() {
            @Override
            public void onEvent(List<OnlineClient> onlineClients) {
                if (onlineClients != null && onlineClients.size() != 0) {
                    onlineClient = onlineClients.get(0);
                }
            }
        };

        IMLoginUtils.getInstance().obeserverOtherClient(clientsObserver, register);
    }

    //是否被踢出
    public void kickOut(boolean register) {
        IMLoginUtils.getInstance().getOnlineStatus(register, new OnLineStatusCallback() {
            @Override
            public void status(String string) {
                // Matches by substring, so any status text containing KICKOUT or
                // KICK_BY_OTHER_CLIENT triggers receiveTickOut. Null or empty text is ignored.
                if (!TextUtils.isEmpty(string)) {
                    if (string.contains("KICKOUT") || string.contains("KICK_BY_OTHER_CLIENT")) {
                        if (mView == null)
                            return;
                        mView.receiveTickOut();
                    }
                }

            }
        });
    }

    /**
     * Does nothing unless obeserverOtherClient has already recorded a client. The view is not told
     * whether the kick succeeded or failed.
     */
    public void kickOtherClient() {
        if (onlineClient != null) {
            NIMClient.getService(AuthService.class).kickOtherClient(onlineClient)
                    .setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void v) {
                        }

                        @Override
                        public void onFailed(int code) {
                        }

                        @Override
                        public void onException(Throwable exception) {
                        }
                    });
        }
    }

}
