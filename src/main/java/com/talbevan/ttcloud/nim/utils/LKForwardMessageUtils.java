/*
 * Forwards an existing IM message to one or more accounts as peer-to-peer messages through the
 * SDK's MsgService.
 */
package com.talbevan.ttcloud.nim.utils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class LKForwardMessageUtils {
    public static void forwordMessage(IMMessage message, String account) {
        if (message != null) {
            IMMessage imMessage = MessageBuilder.createForwardMessage(message, account, SessionTypeEnum.P2P);
            NIMClient.getService(MsgService.class).sendMessage(imMessage, false);
        }
    }

    public static void forwordMessage(IMMessage message, List<String> accounts) {
        if (message != null) {
            // A null list sends nothing; each account gets its own forward copy built by the
            // single-account overload, so a list with duplicate accounts sends duplicate messages.
            for (int i = 0; accounts != null && i < accounts.size(); i++) {
                forwordMessage(message, accounts.get(i));
            }
        }
    }
}
