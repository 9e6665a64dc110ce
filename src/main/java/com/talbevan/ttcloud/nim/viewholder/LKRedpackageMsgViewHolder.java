/*
 * Shows a red-packet message and handles opening it. bindContentView sets the row's look from the
 * attachment's isopen flag. A tap queries the server through ApiConnection.getImRedPre, and the
 * returned flag decides the next step: mark the packet opened and show its details, report a
 * failure, or post a sticky IMRedpackageEvent and open RedPackageOpenActivity.
 * changeRedPackageState is the shared state change: it sets isopen, updates the message through
 * MsgService and refreshes the adapter, so the next bind shows the opened look. Where a mark-name
 * entry matches the session id, its link_name replaces the sender's nickname.
 */
package com.talbevan.ttcloud.nim.viewholder;

import ai.talbevan.data.entity.IMRedPreEntity;
import ai.talbevan.data.entity.MarkNameEnitiy;
import ai.talbevan.data.entity.RedPackageDirectionalEntity;
import ai.talbevan.data.entity.RedPackageSendRequestParam;
import ai.talbevan.data.entity.UserNameData;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbevan.ttcloud.nim.action.LKTipAction;
import com.talbevan.ttcloud.nim.extension.LKRedpackageAttachment;
import com.talbevan.ttcloud.nim.utils.MarkNameUtils;
import com.talbevan.ttcloud.sdk.data.entity.event.IMRedpackageEvent;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.view.activity.RedEnvelopeActivity;
import com.talbevan.ttcloud.sdk.view.activity.RedPackageOpenActivity;
import com.zalsalin.railwifi.R;
import com.lzy.okgo.model.Response;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LKRedpackageMsgViewHolder extends MsgViewHolderBase {

    private LinearLayout ll_layout;
    private TextView tv_content;
    private ImageView iv_icon;

    private LKRedpackageAttachment attachment;

    public LKRedpackageMsgViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        ll_layout = view.findViewById(R.id.ll_layout);
        tv_content = view.findViewById(R.id.tv_content);
        iv_icon = view.findViewById(R.id.iv_icon);
    }

    @Override
    protected void bindContentView() {
        if (message.getAttachment() == null) {
            return;
        }
        // The cast has no type check, so the adapter may only bind this holder to
        // LKRedpackageAttachment messages.
        attachment = (LKRedpackageAttachment) message.getAttachment();
        RedPackageSendRequestParam.Body entity = attachment.getData();
        if (entity == null) {
            return;
        }
        tv_content.setText(entity.message);
        // isopen chooses between two background colors and two icon drawables; both branches set
        // both values, so a reused row never mixes the two states.
        if (entity.isopen) {
            ll_layout.setBackgroundColor(0xFFEA9A9D);
            iv_icon.setBackgroundResource(R.drawable.ic_redpackage_im_s);
        } else {
            ll_layout.setBackgroundColor(0xFFE8343A);
            iv_icon.setBackgroundResource(R.drawable.ic_redpackage_im);
        }
        // Clears the base container's background, so only ll_layout's color frames the content.
        contentContainer.setBackground(null);
    }

    @Override
    protected void onItemClick() {
        if (message.getAttachment() != null) {
            attachment = (LKRedpackageAttachment) message.getAttachment();
            RedPackageSendRequestParam.Body entity = attachment.getData();
            if (entity == null) {
                super.onItemClick();
                return;
            }
            // The request is asynchronous, so super.onItemClick below runs before any response
            // arrives.
            jumpData(entity);
        }
        super.onItemClick();
    }

    private void jumpData(final RedPackageSendRequestParam.Body entity) {
        // The packet's mid identifies it to the server. The callback reads the holder's message
        // and context fields when the response arrives, not at the time of the tap.
        ApiConnection.getImRedPre(entity.mid, new JsonCallback<LzyResponse<IMRedPreEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<IMRedPreEntity>> response) {
                // A null response counts as a failure and shows the same toast as onError.
                if (response == null) {
                    ToastUtil.showShort(context, "打开红包失败");
                    return;
                }

                IMRedPreEntity data = response.body().data;
                // Any flag other than 1, 2, 3 or 5 falls through and does nothing.
                switch (data.flag) {
                    case 1:
                        // Flags 1 and 2 both mark the packet opened without sending a tip and then
                        // open RedEnvelopeActivity. They differ only in isself (true for 1) and in
                        // tag, which is null for 1 and "6" for 2.
                        changeRedPackageState(message, false);
                        gotoRedDetailsActivity(data.mid, true, data.receive_id, null);
                        break;
                    case 2:
                        changeRedPackageState(message, false);
                        gotoRedDetailsActivity(data.mid, false, data.receive_id, "6");
                        break;
                    case 5:
                        ToastUtil.showShort(context, "打开红包失败");
                        break;
                    case 3:
                        IMRedpackageEvent event = new IMRedpackageEvent();
                        event.message = message;
                        event.holder = LKRedpackageMsgViewHolder.this;
                        // The event is sticky, so a subscriber that registers after this post
                        // still receives it, with this message and this holder.
                        EventBus.getDefault().postSticky(event);
                        // rpItem is filled from the packet body. red_user_name starts as the
                        // nickname and is replaced by the link_name of the first mark-name entry
                        // whose accid equals the session id, even when that link_name is empty.
                        RedPackageDirectionalEntity.RPItem rpItem = new RedPackageDirectionalEntity().getRPItem();
                        rpItem.mid = entity.mid;
                        rpItem.red_message = entity.message;
                        rpItem.red_user_icon = entity.usericon;
                        rpItem.red_user_name = entity.nickname;
                        MarkNameEnitiy markNameEnitiy = MarkNameUtils.getEntity();
                        if (markNameEnitiy != null) {
                            List<UserNameData> userNameDatas = markNameEnitiy.userNameData;
                            for (int i = 0; userNameDatas != null && i < userNameDatas.size(); i++) {
                                if (userNameDatas.get(i).accid != null && userNameDatas.get(i).accid.equals(message.getSessionId())) {
                                    rpItem.red_user_name = userNameDatas.get(i).link_name;
                                    break;
                                }
                            }
                        }
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The target class is resolved against ContextHolder's context, but the
                        // holder's context starts the activity; NEW_TASK allows this from a
                        // non-Activity context.
                        intent.setClass(ContextHolder.getContext(), RedPackageOpenActivity.class);
                        intent.putExtra("extra_redpackage", rpItem);
                        context.startActivity(intent);
                        break;
                }
            }

            @Override
            public void onError(Response<LzyResponse<IMRedPreEntity>> response) {
                // Network and parse errors show the same failure toast as a null response.
                super.onError(response);
                ToastUtil.showShort(context, "打开红包失败");
            }
        });
    }

    /**
     * Builds the extras for RedEnvelopeActivity: mid and isself always, receiveid only when it is
     * non-null, and tag only when it is non-empty, so flag 1 sends no tag. NEW_TASK allows the
     * start from a non-Activity context.
     */
    private void gotoRedDetailsActivity(String id, boolean isself, String receiveid, String tag) {
        Intent intent = new Intent();
        intent.setClass(context, RedEnvelopeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("mid", id);
        bundle.putBoolean("isself", isself);
        if (null != receiveid)
            bundle.putString("receiveid", receiveid);
        if (!TextUtils.isEmpty(tag)) {
            bundle.putString("tag", tag);
        }
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Marks the packet in the given message as opened and can send a tip to the other side. A null
     * message or attachment makes it a no-op, and the attachment's body must be non-null. The body
     * is changed in place, the attachment is set back on the message and the message is passed to
     * MsgService.updateIMMessageStatus. notifyDataSetChanged then makes the visible rows bind
     * again.
     */
    public void changeRedPackageState(IMMessage message, boolean sendTip) {
        if (message == null || message.getAttachment() == null) {
            return;
        }
        LKRedpackageAttachment attachment = (LKRedpackageAttachment) message.getAttachment();
        RedPackageSendRequestParam.Body body = attachment.getData();
        body.isopen = true;
        message.setAttachment(attachment);

        NIMClient.getService(MsgService.class).updateIMMessageStatus(message);

        adapter.notifyDataSetChanged();

        // The tip name starts as the packet's nickname. A matching mark-name entry replaces it
        // only when its link_name is non-empty. The match uses this holder's own message session
        // id, not the session id of the parameter.
        String name = body.nickname;
        MarkNameEnitiy entity = MarkNameUtils.getEntity();
        if (entity != null) {
            List<UserNameData> userNameDatas = entity.userNameData;
            for (int i = 0; userNameDatas != null && i < userNameDatas.size(); i++) {
                if (userNameDatas.get(i).accid != null && userNameDatas.get(i).accid.equals(this.message.getSessionId())) {
                    if (!TextUtils.isEmpty(userNameDatas.get(i).link_name)) {
                        name = userNameDatas.get(i).link_name;//设置了备注名称
                    }
                    break;
                }
            }
        }
        //给对方发送一条提示
        if (sendTip) {
            // The tip goes to the session of the parameter message and carries body.mid. With
            // sendTip false, as on both server paths above, only the local state changes.
            new LKTipAction().sendRedPackageTip(message.getSessionId(), "你领取了" + name + "的红包", "红包", "#ff0000", body.mid);
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.attachment_redpackage;
    }
}
