/*
 * Converts between chat-message custom attachments and their JSON envelope, which holds a type
 * number and a data payload. On receipt, parse reads the type and picks a CustomAttachment
 * subclass. That subclass then reads its payload from the whole string. On send, each attachment's
 * toJson passes its serialized payload to packData, which rebuilds the envelope around it.
 */
package com.talbevan.ttcloud.nim.extension;

import ai.talbevan.data.entity.RedPackageArticlesEntity;
import ai.talbevan.data.entity.RedPackageSendRequestParam;

import android.text.TextUtils;

import com.talbevan.ttcloud.nim.entity.CustomEntity;
import com.talbevan.ttcloud.nim.entity.LKHomepageEntity;
import com.talbevan.ttcloud.sdk.util.GsonUtil;
import com.talbevan.ttcloud.sdk.util.LogUtil;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    /**
     * Returns null when json is null or empty. If construction or fromJson throws, the exception
     * is only logged, and the attachment chosen so far is still returned with whatever fields were
     * already set.
     */
    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        if(!TextUtils.isEmpty(json)) {
            CustomEntity customEntity = GsonUtil.GsonToBean(json, CustomEntity.class);
            try {
                // An unlisted type value, for example 9, falls to DefaultCustomAttachment, which
                // keeps the raw text instead of failing.
                switch (customEntity.type) {
                   case CustomAttachmentType.LKArticle:
                       attachment = new LKArticleAttachment();
                       break;
                   case CustomAttachmentType.LKTip:
                       attachment = new LKTipAttachment();
                       break;
                    case CustomAttachmentType.LKHomePage:
                        attachment = new LKHomepageAttachment();
                        break;
                    case CustomAttachmentType.LKFootPrint:
                        attachment = new LKFootprintAttachment();
                        break;
                    case CustomAttachmentType.LKRedPacket:
                        attachment = new LKRedpackageAttachment();
                        break;
                   default:
                       attachment = new DefaultCustomAttachment();
                       break;
                }
                // The whole envelope is passed on, not only its data part, and each subclass
                // re-parses it with its own typed wrapper.
                attachment.fromJson(json);
            } catch (Exception e) {
                LogUtil.i("LK_IM", ">>>>>>>error: " + e.toString());
            }
        }
        return attachment;
    }

    /**
     * Receives the payload as JSON text from an attachment's packData and parses it back into that
     * type's bean, so the data is written as a nested object rather than as quoted text. Article
     * and footprint both use RedPackageArticlesEntity. For LKTip and unknown types the text is
     * stored as-is, so it ends up as a JSON string inside the envelope.
     */
    public static String packData(int type, String data) {
        CustomEntity customEntity = new CustomEntity();
        customEntity.type = type;
        switch (type) {
            case CustomAttachmentType.LKArticle:
                customEntity.data = GsonUtil.GsonToBean(data, RedPackageArticlesEntity.class);
                break;
            case CustomAttachmentType.LKTip:
                customEntity.data = data;
                break;
            case CustomAttachmentType.LKFootPrint:
                customEntity.data = GsonUtil.GsonToBean(data, RedPackageArticlesEntity.class);
                break;
            case CustomAttachmentType.LKHomePage:
                customEntity.data = GsonUtil.GsonToBean(data, LKHomepageEntity.class);
                break;
            case CustomAttachmentType.LKRedPacket:
                customEntity.data = GsonUtil.GsonToBean(data, RedPackageSendRequestParam.Body.class);
                break;
            default:
                customEntity.data = data;
                break;
        }
        return GsonUtil.GsonString(customEntity);
    }
}
