/*
 * Builds custom messages that carry a user's account id as a homepage card. shareHomepage creates
 * the card addressed to the target, wraps it with createForwardMessage and sends it peer-to-peer.
 * The list overload repeats that for each target.
 */
package com.talbevan.ttcloud.nim.action;

import com.talbevan.ttcloud.nim.entity.LKHomepageEntity;
import com.talbevan.ttcloud.nim.extension.LKHomepageAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class LKHomepageAction {

    public LKHomepageAction(){
    }

    public static void shareHomepage(String accid, String toAccid){

        LKHomepageAttachment attachment = new LKHomepageAttachment();
        LKHomepageEntity entity = new LKHomepageEntity();
        entity.accid = accid;
        attachment.setData(entity);

        IMMessage message = MessageBuilder.createCustomMessage(toAccid, SessionTypeEnum.P2P, attachment);
        IMMessage tmpIMMessage = MessageBuilder.createForwardMessage(message, toAccid, SessionTypeEnum.P2P);
        NIMClient.getService(MsgService.class).sendMessage(tmpIMMessage, false);
    }

    /**
     * Builds the card without sending it; the message's session is the same accid the card
     * describes.
     */
    public static IMMessage createHomePageIMMessage(String accid){
        LKHomepageAttachment attachment = new LKHomepageAttachment();
        LKHomepageEntity entity = new LKHomepageEntity();
        entity.accid = accid;
        attachment.setData(entity);
        return MessageBuilder.createCustomMessage(accid, SessionTypeEnum.P2P, attachment);
    }


    public static void shareHomepage(String accid, List<String> toAccids){
        // A null or empty list sends nothing; each entry gets its own separately sent message.
        if(toAccids != null){
            for(int i = 0; i< toAccids.size(); i++){
                shareHomepage(accid, toAccids.get(i));
            }
        }
    }
}
