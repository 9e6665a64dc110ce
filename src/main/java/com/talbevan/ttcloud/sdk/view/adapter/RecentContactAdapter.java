/*
 * Binds each recent-conversation entry to a row of the contact list, shading pinned entries,
 * flagging the official account and filling in avatar, display name, last-message preview and
 * time. The list given to the constructor is the adapter's backing data, and the base adapter
 * calls convert for each row it shows, so every view property is set in both directions for
 * recycled rows.
 */
package com.talbevan.ttcloud.sdk.view.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbevan.ttcloud.nim.entity.LKRecentContact;
import com.talbevan.ttcloud.nim.utils.RecentContactUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luokuang.emojresolve.MoonUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.util.List;

public class RecentContactAdapter extends BaseQuickAdapter<LKRecentContact, BaseViewHolder> {

    //官方账号，显示官方标识
    public static final String ADMIN_ACCID = "38f571c3ee128fafa63f227c700867a9";
    public RecentContactAdapter(List<LKRecentContact> data) {
        super(R.layout.fragment_interact_contact_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LKRecentContact item) {
        RelativeLayout mRlLayout = helper.getView(R.id.contact_item_rl);
        // Both branches set a background because rows are reused; without the transparent branch a
        // recycled row would keep the grey shade of an earlier pinned entry.
        if (RecentContactUtils.isTop(item)){
            mRlLayout.setBackgroundColor(Color.parseColor("#EDEDED"));
        }else{
            mRlLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        // A null or empty contactId hides the badge before the equality check is reached.
        if (TextUtils.isEmpty(item.contactId)) {
            helper.getView(R.id.iv_guanfang).setVisibility(View.GONE);
        } else if (ADMIN_ACCID.equals(item.contactId)){
            helper.getView(R.id.iv_guanfang).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_guanfang).setVisibility(View.GONE);
        }

        ImageView ivAvatar = helper.getView(R.id.profile_icon);
        TextView tvName = helper.getView(R.id.message_title);
        TextView tvDes = helper.getView(R.id.message_content);
        TextView tvTime = helper.getView(R.id.message_time);
        // The compression suffix from GlideUtils.getCompress(80) is appended to the icon URL
        // before loading.
        String avatar = item.userIcon + GlideUtils.getCompress(80);
        GlideUtils.load(avatar, ivAvatar);
        // A non-empty remark name wins over the nickname; a null nickname shows an empty name so a
        // recycled row never keeps the previous text.
        if (!TextUtils.isEmpty(item.markName)) {
            tvName.setText(item.markName);
        } else {
            tvName.setText(item.nickName == null ? "" : item.nickName);
        }
        // Emoji codes in the last message are turned into face images by MoonUtil, using the UIKit
        // context rather than the row's context.
        tvDes.setText(MoonUtil.identifyFaceExpression(NimUIKit.getContext(), item.lastContentMsg));
        tvTime.setText(TimeUtil.getTimeShowString(item.time, false));
    }
}
