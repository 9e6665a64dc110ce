/*
 * Converts SDK RecentContact lists into LKRecentContact entries for display. transform copies each
 * contact's SDK fields and keeps the original object in source. It fills the nickname and avatar
 * from the NimUIKit user info provider when that returns a user. For one-to-one sessions only, it
 * rewrites the preview text according to the message type and the class of the custom attachment.
 * The mapper keeps no data between calls, so the single instance from getInstance is only a shared
 * entry point.
 */
package com.talbevan.ttcloud.nim.entity;

import ai.talbevan.data.entity.FootPrintEntity;
import ai.talbevan.data.entity.RedPackageSendRequestParam;

import android.text.TextUtils;

import com.talbevan.ttcloud.nim.extension.LKArticleAttachment;
import com.talbevan.ttcloud.nim.extension.LKFootprintAttachment;
import com.talbevan.ttcloud.nim.extension.LKHomepageAttachment;
import com.talbevan.ttcloud.nim.extension.LKRedpackageAttachment;
import com.talbevan.ttcloud.nim.extension.LKTipAttachment;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class RecentContactMapper {
    private static RecentContactMapper sInstance = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static RecentContactMapper getInstance() {
        if (sInstance == null) {
            sInstance = new RecentContactMapper();
        }
        return sInstance;
    }

    /**
     * Returns a new list with one entry per source contact, in source order; a null or empty
     * source yields an empty list, not null.
     */
    public List<LKRecentContact> transform(List<RecentContact> sourceList) {
        List<LKRecentContact> recents = new ArrayList<>();
        LKRecentContact mapperRecent;
        if (sourceList != null && sourceList.size() > 0) {
            for (RecentContact sourceRecent : sourceList) {
                mapperRecent = new LKRecentContact();
                mapperRecent.attachment = sourceRecent.getAttachment();
                mapperRecent.contactId = sourceRecent.getContactId();
                mapperRecent.extension = sourceRecent.getExtension();
                mapperRecent.fromAccount = sourceRecent.getFromAccount();
                mapperRecent.fromNick = sourceRecent.getFromNick();
                mapperRecent.msgStatus = sourceRecent.getMsgStatus();
                mapperRecent.msgType = sourceRecent.getMsgType();
                mapperRecent.recentMessageId = sourceRecent.getRecentMessageId();
                mapperRecent.sessionType = sourceRecent.getSessionType();
                mapperRecent.tag = sourceRecent.getTag();
                mapperRecent.time = sourceRecent.getTime();
                mapperRecent.unReadCount = sourceRecent.getUnreadCount();
                mapperRecent.source = sourceRecent;

                // Nickname and avatar are looked up by contact id. When the provider returns null,
                // both fields stay null, so display code must allow for missing values.
                UserInfo userInfo = NimUIKit.getUserInfoProvider()
                        .getUserInfo(mapperRecent.contactId);
                if (userInfo != null) {
                    mapperRecent.userIcon = userInfo.getAvatar();
                    mapperRecent.nickName = userInfo.getName();
                }

                // The SDK content is the default preview. The switch below overrides it only for
                // P2P sessions, so every other session type keeps the raw content whatever its
                // message type.
                mapperRecent.lastContentMsg = sourceRecent.getContent();
                if (mapperRecent.sessionType == SessionTypeEnum.P2P) {  //P2P类型的消息
                    // Values 1, 2 and 3 replace the preview with fixed bracketed labels. The other
                    // listed cases and any unlisted value keep the SDK content, and only 100 looks
                    // at the attachment.
                    switch (mapperRecent.msgType.getValue()) {
                        case 0:                                                 //文本类型
                            break;
                        case 1:                                                 //图片类型
                            mapperRecent.lastContentMsg = "[图片]";
                            break;
                        case 2:                                                 //语音类型
                            mapperRecent.lastContentMsg = "[语音]";
                            break;
                        case 3:                                                 //视频类型
                            mapperRecent.lastContentMsg = "[视频]";
                            break;
                        case 4:                                                 //位置类型
                            break;
                        case 5:                                                 //通知类型
                            break;
                        case 6:                                                 //文件类型
                            break;
                        case 10:                                                //提示类型
                            break;
                        case 11:                                                //机器人类型
                            break;
                        case 14:                                                //提醒类型
                            break;
                        case 100:                                               //自定义类型
                            // Custom attachments are matched by class in this fixed order, and the
                            // first match decides the label. An attachment of none of these
                            // classes gets the generic custom label.
                            if (mapperRecent.attachment instanceof LKArticleAttachment) { //文章
                                FootPrintEntity articleEntity = ((LKArticleAttachment) mapperRecent.attachment).getData();
                                // A null article entity gives the bare label.
                                if (articleEntity != null) {
                                    String temp = null;
                                    // The title wins over the summary. For example, an empty title
                                    // with summary "abc" gives the label followed by "abc", and an
                                    // empty title and summary give the bare label.
                                    if (!TextUtils.isEmpty(articleEntity.title)) {
                                        temp = articleEntity.title;
                                    } else if (!TextUtils.isEmpty(articleEntity.summary)) {
                                        temp = articleEntity.summary;
                                    }

                                    if (!TextUtils.isEmpty(temp)) {
                                        mapperRecent.lastContentMsg = "[文章]" + temp;
                                    } else {
                                        mapperRecent.lastContentMsg = "[文章]";
                                    }
                                } else {
                                    mapperRecent.lastContentMsg = "[文章]";
                                }
                            } else if (mapperRecent.attachment instanceof LKFootprintAttachment) { //足迹
                                // A footprint uses only its summary after the label; a null entity
                                // or an empty summary leaves the bare label.
                                FootPrintEntity articleEntity = ((LKFootprintAttachment) mapperRecent.attachment).getData();
                                if (articleEntity != null) {
                                    if (!TextUtils.isEmpty(articleEntity.summary)) {
                                        mapperRecent.lastContentMsg = "[足迹]" + articleEntity.summary;
                                    } else {
                                        mapperRecent.lastContentMsg = "[足迹]";
                                    }
                                } else {
                                    mapperRecent.lastContentMsg = "[足迹]";
                                }
                            } else if (mapperRecent.attachment instanceof LKTipAttachment) { //提示
                                // Unlike the other branches, the tip preview always appends the
                                // content field of the attachment's content object and has no
                                // label-only case.
                                mapperRecent.lastContentMsg = "[提示]" +
                                        ((LKTipAttachment) mapperRecent.attachment).getContent().content;
                            } else if (mapperRecent.attachment instanceof LKRedpackageAttachment) { //红包
                                RedPackageSendRequestParam.Body redpackageEntity =
                                        ((LKRedpackageAttachment) mapperRecent.attachment).getData();


                                // A null body or a null or empty message shows just the label, otherwise the
                                // label followed by the message.
                                if (redpackageEntity == null || TextUtils.isEmpty(redpackageEntity.message)) {
                                    mapperRecent.lastContentMsg = "[箩筐红包]";
                                } else {
                                    mapperRecent.lastContentMsg = "[箩筐红包]" + redpackageEntity.message;
                                }
                            } else if (mapperRecent.attachment instanceof LKHomepageAttachment) {

                                // A homepage share shows a fixed label and uses none of the
                                // attachment's data.
                                mapperRecent.lastContentMsg = "[个人主页]";

                            } else {
                                mapperRecent.lastContentMsg = "[自定义消息]";
                            }
                            break;
                    }
                }
                // Each source contact is added whatever its session or message type, so on a
                // normal return the output has as many entries as the input.
                recents.add(mapperRecent);
            }
        }
        return recents;
    }


}
