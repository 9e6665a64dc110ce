/*
 * Adds a red-packet button to the chat panel that, for a logged-in user, opens a composer activity
 * and sends what it returns as a custom message. onClick either launches the composer, passing the
 * peer account converted by TransformIdUtils, or sends the user to the login page.
 * onActivityResult parses the "redpackage" JSON, stamps the sender's avatar and name on it, and
 * sends it.
 */
package com.talbevan.ttcloud.nim.action;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.entity.RedPackageSendRequestParam;

import android.content.Intent;

import com.talbevan.ttcloud.nim.extension.LKRedpackageAttachment;
import com.talbevan.ttcloud.nim.utils.TransformIdUtils;
import com.talbevan.ttcloud.sdk.util.GsonUtil;
import com.talbevan.ttcloud.sdk.util.LogUtil;
import com.talbevan.ttcloud.sdk.util.MarkUtils;
import com.talbevan.ttcloud.sdk.util.OpenActManager;
import com.talbevan.ttcloud.sdk.view.activity.PostRedPackageActivity;
import com.zalsalin.railwifi.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class LKRedpackageAction extends BaseAction {

    /**
     * One attachment instance is reused; each send overwrites its data with the latest red packet.
     */
    private LKRedpackageAttachment attachment;

    public LKRedpackageAction() {
        super(R.drawable.ic_imbtn_redpackage_s, R.string.imbtn_redpackage_text);
        attachment = new LKRedpackageAttachment();

    }

    @Override
    public void onClick() {
        if (LoginUtil.checkLogin()) {
            Intent intent = new Intent();
            // The composer receives the chat peer's converted source id as a string, not the raw
            // account.
            intent.putExtra("extra_from_im", String.valueOf(TransformIdUtils.transToSourceId(getAccount())));
            intent.setClass(getActivity(), PostRedPackageActivity.class);
            getActivity().startActivityForResult(intent, makeRequestCode(11));
            // The analytics event fires only when the composer is actually launched, not when
            // login is required.
            MarkUtils.onEvent("nlk_meg_chat_redpacket");
        } else {
            OpenActManager.get().gotoLoginPage(getActivity(), true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11) {
            if (data != null) {
                RedPackageSendRequestParam.Body redPackage = null;
                if (data.hasExtra("redpackage")) {
                    String json = data.getStringExtra("redpackage");
                    LogUtil.i("LK_IM", "redpackage = " + json);
                    redPackage = GsonUtil.GsonToBean(json, RedPackageSendRequestParam.Body.class);

                    // The profile looked up is the logged-in user's, so the card shows the sender.
                    // If the provider has no info, avatar and name stay as parsed from the JSON.
                    UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(LoginUtil.getAccount());
                    if (userInfo != null) {
                        redPackage.usericon = userInfo.getAvatar();
                        redPackage.nickname = userInfo.getName();
                    }
                }
                // Without the "redpackage" extra nothing is sent.
                if (redPackage == null) {
                    return;
                }
                attachment.setData(redPackage);
                IMMessage message = MessageBuilder.createCustomMessage(getAccount(), getSessionType(), attachment);
                sendMessage(message);
            }
        }

    }
}
