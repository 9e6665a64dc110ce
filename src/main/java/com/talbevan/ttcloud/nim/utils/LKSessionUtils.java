/*
 * Configures the IM UI kit for one-to-one chat. On its first call, init registers the custom
 * attachment parser and message view holders, then installs a session customization that
 * LKP2pCustomization builds and keeps in a static field. That customization holds the bottom-bar
 * actions, the top-right options button and a set of callbacks. The callbacks route red packet,
 * tip, forwarding, statistics and relation events to app APIs and activities. Two statics are
 * shared: fragment, used by the options button and forwarding, and lkCustomization. setMarkName
 * and setRelation only update lkCustomization once it has been built.
 */
package com.talbevan.ttcloud.nim.utils;

import ai.talbevan.data.entity.IMRedPreEntity;
import ai.talbevan.data.entity.MarkNameEnitiy;
import ai.talbevan.data.entity.RedPackageSendRequestParam;
import ai.talbevan.data.entity.RelationEntity;
import ai.talbevan.data.entity.UserNameData;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.talbevan.ttcloud.nim.action.LKArticleAction;
import com.talbevan.ttcloud.nim.action.LKRedpackageAction;
import com.talbevan.ttcloud.nim.action.LKTipAction;
import com.talbevan.ttcloud.nim.extension.CustomAttachParser;
import com.talbevan.ttcloud.nim.extension.LKArticleAttachment;
import com.talbevan.ttcloud.nim.extension.LKFootprintAttachment;
import com.talbevan.ttcloud.nim.extension.LKHomepageAttachment;
import com.talbevan.ttcloud.nim.extension.LKRedpackageAttachment;
import com.talbevan.ttcloud.nim.extension.LKTipAttachment;
import com.talbevan.ttcloud.nim.viewholder.LKArticleMsgViewHolder;
import com.talbevan.ttcloud.nim.viewholder.LKFootprintMsgViewHolder;
import com.talbevan.ttcloud.nim.viewholder.LKHomepageMsgViewHolder;
import com.talbevan.ttcloud.nim.viewholder.LKRedpackageMsgViewHolder;
import com.talbevan.ttcloud.nim.viewholder.LKTipMsgViewHolder;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.MobclickManager;
import com.talbevan.ttcloud.sdk.view.activity.ArticleSelectorActivity;
import com.talbevan.ttcloud.sdk.view.activity.ChooseContactsActivity;
import com.talbevan.ttcloud.sdk.view.activity.RedEnvelopeActivity;
import com.talbevan.ttcloud.sdk.view.activity.WeiboActivity;
import com.talbevan.ttcloud.sdk.view.fragment.InteractFragment;
import com.zalsalin.railwifi.R;
import com.google.gson.JsonObject;
import com.lzy.okgo.model.Response;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult;

import java.util.ArrayList;
import java.util.List;

public class LKSessionUtils {
    /**
     * Host for share and forward actions. init(InteractFragment) sets it, or the options button
     * creates a detached instance on first click when none was given.
     */
    private static InteractFragment fragment;
    /**
     * Set on the first init call, so parser and view holder registration happen once per process
     * and later init calls return at once.
     */
    private static boolean isInit;

    public static void init() {
        if (isInit){
            return;
        }
        isInit = true;
        //注册 自定义消息附件解析器
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        //注册 自定义消息的ViewHolder
        registerViewHolders();
        //设置 聊天页面定制项
        setP2PSessionCustomization();
    }

    /**
     * The fragment is stored before the init guard runs, so calling this again after the first
     * init still replaces the host fragment.
     */
    public static void init(InteractFragment fragment) {
        LKSessionUtils.fragment = fragment;
        init();
    }

    public static void setP2PSessionCustomization() {
        // Each call runs LKP2pCustomization again, which reuses the same object but rebuilds its
        // actions, buttons and callbacks before it is installed.
        NimUIKit.setCommonP2PSessionCustomization(LKP2pCustomization());
    }

    /**
     * 聊天头像监听，可以根据需要处理事件
     */
    public static void onAvatarClicked(Context context, IMMessage message) {
        // A null message is ignored. Only P2P messages open a profile page, so clicks on avatars
        // in other session types do nothing.
        if (message == null) {
            return;
        }
        if (message.getSessionType() == SessionTypeEnum.P2P) {
            String accid = message.getFromAccount();
            if (!TextUtils.isEmpty(accid)) {
                Intent intent = new Intent();
                intent.setClass(context, WeiboActivity.class);
                // NEW_TASK lets startActivity work when the context is not an Activity, such as
                // the application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The IM account id is converted to the app's numeric source id, which the profile
                // page reads back as a string extra.
                intent.putExtra("extra_source_id", String.valueOf(TransformIdUtils.transToSourceId(accid)));
                context.startActivity(intent);
            }
        }
    }

    /**
     * 聊天列表头像监听，可以根据需要处理事件
     */
    public static void onAvatarClicked(Context context, String accid) {
        // Same profile navigation as the message overload, driven by an account id taken straight
        // from the list. An empty id does nothing.
        if (!TextUtils.isEmpty(accid)) {
            Intent intent = new Intent();
            intent.setClass(context, WeiboActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("extra_source_id", String.valueOf(TransformIdUtils.transToSourceId(accid)));
            context.startActivity(intent);
        }
    }

    /**
     * Null until LKP2pCustomization first runs. setMarkName does nothing before then, and
     * setRelation's success path skips the update.
     */
    private static SessionCustomization lkCustomization;

    /**
     * Creates the customization once and then, on every call, reassigns the background, a fresh
     * action list, the options buttons and every callback. Calling it again therefore picks up a
     * changed red packet status.
     */
    private static SessionCustomization LKP2pCustomization() {
        if (lkCustomization == null) {
            lkCustomization = new SessionCustomization() {
                @Override
                public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                    super.onActivityResult(activity, requestCode, resultCode, data);
                }

                @Override
                public boolean isAllowSendMessage(IMMessage message) {
                    // checkLocalAntiSpam can also rewrite the content or flag the message before
                    // it is sent.
                    boolean isAllow = checkLocalAntiSpam(message);
                    return isAllow;
                }

                @Override
                public MsgAttachment createStickerAttachment(String category, String item) {
                    return super.createStickerAttachment(category, item);
                }
            };
        }
        // 背景色
        lkCustomization.backgroundColor = 0xFFF8F8F8;
        // 定制底部栏以及按钮
        // 底部栏新增自定义按钮-文章
        ArrayList<BaseAction> actions = new ArrayList<>();
        // The article action is always first. The red packet action is appended only when
        // ContextHolder.defaultImRedStatus equals "0".
        actions.add(new LKArticleAction(ArticleSelectorActivity.class));

        // 底部栏新增自定义按钮-红包
        if (ContextHolder.defaultImRedStatus.equals("0")) {
            actions.add(new LKRedpackageAction());
        }

        lkCustomization.actions = actions;
        lkCustomization.withSticker = true;

        //定制导航右上角按钮
        SessionCustomization.OptionsButton cloudButton = new SessionCustomization.OptionsButton() {
            //按钮被点击后回调此方法，您可以在这个方法中自定义行为并控制页面跳转
            @Override
            public void onClick(Context context, Fragment fragment, View v, String sessionId) {
                // Creates a host fragment on demand, so sharing still works when
                // init(InteractFragment) was never called. openShare gets the UI kit's own
                // fragment as its host.
                if (LKSessionUtils.fragment == null) {
                    LKSessionUtils.fragment = new InteractFragment();
                }
                if (LKSessionUtils.fragment != null && !TextUtils.isEmpty(sessionId)) {
                    // The chat's sessionId is an IM account id, so it is converted to a source id
                    // before sharing. An empty sessionId skips sharing.
                    long sourceId = TransformIdUtils.transToSourceId(sessionId);
                    LKSessionUtils.fragment.openShare(fragment, String.valueOf(sourceId));
                }
            }
        };
        cloudButton.iconId = R.drawable.option_icon;
        ArrayList<SessionCustomization.OptionsButton> buttonList = new ArrayList<>();
        buttonList.add(cloudButton);
        lkCustomization.setForwardMessgeCallback(new SessionCustomization.ForwardMessgeCallback() {
            @Override
            public void fordMessage(IMMessage imMessage, SessionCustomization.ChoosePersonCallback callback) {
                // Red packet messages are never forwarded, and the callback is not invoked for
                // them. Without a static fragment attached to an activity (init(InteractFragment)
                // or the options button), the chooser starts from the application context.
                Activity activity = fragment == null ? null : fragment.getActivity();
                if (!(imMessage.getAttachment() instanceof LKRedpackageAttachment)) {
                    ChooseContactsActivity.start(imMessage
                            , activity != null ? activity : ContextHolder.getContext()
                            , callback);
                }
            }
        });

        //设置发送提示消息会回调
        lkCustomization.setSendNormalTipCallBack(new SessionCustomization.sendNormalTipCallBack() {
            @Override
            public void sendTip(String id, String context) {
                // Each tip callback builds a new LKTipAction and keeps no state between calls.
                new LKTipAction().sendTip(id, context);
            }
        });
        //设置发送提示消息会回调
        lkCustomization.setSendRedPackageTipCallBack(new SessionCustomization.sendRedPackageTipCallBack() {
            @Override
            public void sendTip(String id, String temp, String text, String textColor, String mid) {
                new LKTipAction().sendRedPackageTip(id, temp, text, textColor, mid);
            }
        });

        lkCustomization.setSendAddLKTipCallBack(new SessionCustomization.sendAddLKTipCallBack() {
            @Override
            public void sendTip(String id, String temp, String text, String textColor, int isFriend) {
                new LKTipAction().sendAddTip(id, temp, text, textColor, isFriend);
            }
        });

        lkCustomization.setReadPackageCallback(new SessionCustomization.ChangeReadPackageCallback() {
            @Override
            public void changeReadPackage(IMMessage message) {
                if (message == null || message.getAttachment() == null) {
                    return;
                }
                LKRedpackageAttachment attachment = (LKRedpackageAttachment) message.getAttachment();
                final RedPackageSendRequestParam.Body data = attachment.getData();
                // Marks the packet as opened inside the attachment data and saves it with
                // updateIMMessageStatus, so the opened state is kept when the message is loaded
                // again.
                data.isopen = true;
                message.setAttachment(attachment);
                NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
                // The name defaults to the sender nickname stored in the packet. It is replaced by
                // the stored link_name of the entry whose accid equals the session id, but only if
                // that link_name is non-empty.
                String name = data.nickname;
                // 获取备注名
                MarkNameEnitiy enitiy = MarkNameUtils.getEntity();
                if (enitiy != null) {
                    List<UserNameData> userNameData = enitiy.userNameData;
                    for (int i = 0; userNameData != null && i < userNameData.size(); i++) {
                        if (userNameData.get(i).accid != null && userNameData.get(i).accid.equals(message.getSessionId())) {
                            if (!TextUtils.isEmpty(userNameData.get(i).link_name)) {
                                name = userNameData.get(i).link_name;
                            }
                            // The loop stops at the first entry with a matching accid even when
                            // its link_name is empty, so later duplicate entries are never
                            // consulted.
                            break;
                        }
                    }
                }
                // The tip goes to the same session, colored red and tagged with the packet's mid,
                // so the tip can be tied back to that packet.
                new LKTipAction().sendRedPackageTip(message.getSessionId(), "你领取了" + name + "的红包", "红包", "#ff0000", data.mid);
            }
        });

        lkCustomization.setAddLKv4_imCallback(new SessionCustomization.addLKv4_imCallback() {
            @Override
            public void lkv4_im(Context context, String eventId, String key, String value) {
                MobclickManager.lkv4_im(context, eventId, key, value);
            }
        });

        lkCustomization.setRedPackageTipOnClickListener(new SessionCustomization.redPackageTipOnClickListener() {
            @Override
            public void onClick(String temp) {
                // temp is sent to the server, and the returned flag picks the detail view. Flag 1
                // opens it with isself true and no tag. Flag 2 opens it with isself false and tag
                // "6". Any other flag opens nothing.
                ApiConnection.getImRedPre(temp, new JsonCallback<LzyResponse<IMRedPreEntity>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<IMRedPreEntity>> response) {
                        if (response != null) {
                            IMRedPreEntity body = response.body().data;
                            switch (body.flag){
                                case 1:
                                    gotoRedDetailsActivity(body.mid,true,body.receive_id,null);
                                    break;
                                case 2:
                                    gotoRedDetailsActivity(body.mid,false,body.receive_id,"6");
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<IMRedPreEntity>> response) {
                        // Errors are left to JsonCallback's default handling, and no detail page
                        // is opened.
                        super.onError(response);
                    }
                });
            }
        });
        lkCustomization.setAddLKTipOnClickListener(new SessionCustomization.addLKTipOnClickListener() {
            @Override
            public void onClick(String sessionId) {
                // Sets the partner status to 2 for the converted source id. The confirmation tip
                // is sent only after the server call succeeds.
                ApiConnection.doEditPartnerStatus(String.valueOf(TransformIdUtils.transToSourceId(sessionId)), 2, new JsonCallback<LzyResponse<JsonObject>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<JsonObject>> response) {
                        new LKTipAction().sendTip(sessionId, "已加入筐伴");
                    }
                });
            }
        });
        lkCustomization.setRemoveBlackListTipOnClickListener(new SessionCustomization.removeBlackListTipOnClickListener() {
            @Override
            public void onClick(String sessionId) {
                // Sets the block status to 0 for the converted source id, and sends the tip only
                // once the server reports success.
                ApiConnection.doEditBlackStatus(String.valueOf(TransformIdUtils.transToSourceId(sessionId)), 0, new JsonCallback<LzyResponse<JsonObject>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<JsonObject>> response) {
                        new LKTipAction().sendTip(sessionId, "已解除屏蔽");
                    }
                });
            }
        });


        // The single options button is attached last, replacing any list from an earlier call.
        lkCustomization.buttons = buttonList;

        return lkCustomization;
    }

    /**
     * 跳转红包详情页
     */
    private static void gotoRedDetailsActivity(String mid, boolean isself, String receiveid,String forward_type) {
        Intent intent = new Intent();
        // Uses the application context with NEW_TASK because these callbacks have no Activity at
        // hand. The receiveid extra is added only when non-null, and the tag only when non-empty.
        intent.setClass(ContextHolder.getContext(), RedEnvelopeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("mid", mid);
        bundle.putBoolean("isself",isself);
        if (receiveid != null){
            bundle.putString("receiveid",receiveid);
        }
        if (!TextUtils.isEmpty(forward_type)) {
            bundle.putString("tag", forward_type);
        }
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextHolder.getContext().startActivity(intent);
    }

    /**
     * 获取并设置备注名
     */
    public static void setMarkName(String accid, String name) {
        // Does nothing until the customization exists. The passed name is applied first as the
        // default. If a stored entry matches accid, its link_name then overrides the default, even
        // when that link_name is empty.
        if (lkCustomization != null) {
            lkCustomization.setMarkName(name);
            if (TextUtils.isEmpty(accid)) {
                return;
            }

            MarkNameEnitiy enitiy = MarkNameUtils.getEntity();
            if (enitiy == null) {
                return;
            }
            List<UserNameData> userNameData = enitiy.userNameData;
            for (int i = 0; userNameData != null && i < userNameData.size(); i++) {
                if (userNameData.get(i).accid != null && userNameData.get(i).accid.equals(accid)) {
                    lkCustomization.setMarkName(userNameData.get(i).link_name);
                    break;
                }
            }
        }

    }

    public static void setRelation(String accid, final relationCallback callback) {
        // The account id is converted to a source id for the request. The callback is invoked on
        // both success and error, so it must not be null.
        ApiConnection.getRelation(String.valueOf(TransformIdUtils.transToSourceId(accid)), new JsonCallback<LzyResponse<RelationEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<RelationEntity>> response) {
                Bundle bundle = new Bundle();
                // The RelationEntity is wrapped in a Bundle under
                // SessionCustomization.RELATION_KEY before it is handed to the customization.
                bundle.putSerializable(SessionCustomization.RELATION_KEY, response.body().data);
                if (lkCustomization != null) {
                    lkCustomization.setRelationEntity(bundle);
                }
                callback.getRelationSuccess();
            }

            @Override
            public void onError(Response<LzyResponse<RelationEntity>> response) {
                super.onError(response);
                // Clears any earlier relation so the chat page does not keep a previous contact's
                // relation after a failed request.
                lkCustomization.setRelationEntity(null);
                callback.getRelationError();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Notified after setRelation has updated, or on error cleared, the relation held by the
     * customization.
     */
    public interface relationCallback {
        void getRelationSuccess();

        void getRelationError();
    }


    /**
     * **********************自定义消息ViewHolder**********************
     */
    private static void registerViewHolders() {
        // 自定义的文章消息展示View
        NimUIKit.registerMsgItemViewHolder(LKArticleAttachment.class, LKArticleMsgViewHolder.class);
        // 自定义的浏览记录
        NimUIKit.registerMsgItemViewHolder(LKFootprintAttachment.class, LKFootprintMsgViewHolder.class);

        // Tip, red packet and homepage attachments get their own item views. These attachment
        // classes must match what CustomAttachParser produces for the messages to render with
        // these holders.
        NimUIKit.registerMsgItemViewHolder(LKTipAttachment.class, LKTipMsgViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(LKRedpackageAttachment.class, LKRedpackageMsgViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(LKHomepageAttachment.class, LKHomepageMsgViewHolder.class);
    }

    /**
     * 发送前对消息内容做本地反垃圾检查，返回是否允许发送该条消息
     */
    private static boolean checkLocalAntiSpam(IMMessage message) {
        // Runs the SDK's local check on the text content, with "**" passed as the replacement
        // argument.
        LocalAntiSpamResult result = NIMClient.getService(MsgService.class).
                checkLocalAntiSpam(message.getContent(), "**");
        // A null result counts as operator 0, which falls to the default branch and allows the
        // message unchanged.
        int operator = result == null ? 0 : result.getOperator();
        switch (operator) {
            // Operator 1 swaps in the returned content and sends it. Operator 2 blocks sending.
            // Operator 3 sends with the client anti-spam flag set.
            case 1:
                message.setContent(result.getContent());
                return true;
            case 2:
                return false;
            case 3:
                message.setClientAntiSpam(true);
                return true;
            default:
                return true;
        }
    }

}
