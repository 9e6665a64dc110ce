/*
 * Shows a chat message whose attachment carries a user account id, using the avatar and display
 * name from the UIKit user-info provider; tapping opens WeiboActivity for that account.
 * bindContentView and onItemClick each read the attachment again from the current message, because
 * the holder is reused across rows.
 */
package com.talbevan.ttcloud.nim.viewholder;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbevan.ttcloud.nim.entity.LKHomepageEntity;
import com.talbevan.ttcloud.nim.extension.LKHomepageAttachment;
import com.talbevan.ttcloud.nim.utils.TransformIdUtils;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.talbevan.ttcloud.sdk.view.activity.WeiboActivity;
import com.zalsalin.railwifi.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class LKHomepageMsgViewHolder extends MsgViewHolderBase {

    private ImageView iv_icon;
    private TextView tv_content;
    private LKHomepageAttachment attachment;

    public LKHomepageMsgViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        iv_icon = view.findViewById(R.id.iv_icon);
        tv_content = view.findViewById(R.id.tv_content);
    }

    @Override
    protected void bindContentView() {
        if (message.getAttachment() == null) {
            return;
        }
        // The cast has no type check, so the adapter may only bind this holder to messages whose
        // attachment is an LKHomepageAttachment.
        attachment = (LKHomepageAttachment) message.getAttachment();
        LKHomepageEntity entity = attachment.getData();
        if (entity == null) {
            return;
        }
        // If the provider returns null, the avatar and text are cleared, so a recycled view
        // does not keep whatever it showed before.
        UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(entity.accid);
        if (userInfo != null) {
            // The compress suffix for 80 is appended to the avatar URL before Glide loads it, and
            // the provider's name is placed inside a fixed phrase.
            GlideUtils.load(userInfo.getAvatar() + GlideUtils.getCompress(80), iv_icon);
            tv_content.setText("推荐了" + userInfo.getName() + "的主页");
        } else {
            iv_icon.setImageDrawable(null);
            tv_content.setText("");
        }
    }

    @Override
    protected void onItemClick() {
        if (message.getAttachment() != null) {
            attachment = (LKHomepageAttachment) message.getAttachment();
            LKHomepageEntity entity = attachment.getData();
            // With no accid there is nothing to open, so only the base click handling runs.
            if (entity == null || TextUtils.isEmpty(entity.accid)) {
                super.onItemClick();
                return;
            }
            Intent intent = new Intent();
            intent.setClass(context, WeiboActivity.class);
            // NEW_TASK lets startActivity succeed even when context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The accid is converted by TransformIdUtils, and the result is passed as a string
            // extra.
            intent.putExtra("extra_source_id", String.valueOf(TransformIdUtils.transToSourceId(entity.accid)));
            context.startActivity(intent);
        }
        // Runs after the intent is launched and also when the attachment is null; the early return
        // above keeps it from running twice.
        super.onItemClick();
    }

    @Override
    protected int getContentResId() {
        return R.layout.attachment_homepage;
    }
}
