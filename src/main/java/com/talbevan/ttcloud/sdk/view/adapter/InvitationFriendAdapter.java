/*
 * Lists invited friends, one row each with avatar, user name and creation time. firstLoad clears
 * the rows and then reuses loadMore, which appends a page and refreshes the whole list.
 */
package com.talbevan.ttcloud.sdk.view.adapter;

import ai.talbevan.data.entity.InvitationFriendEntity;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.DateUtil;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InvitationFriendAdapter extends BaseQuickAdapter<InvitationFriendEntity.Data, BaseViewHolder> {

    public InvitationFriendAdapter(List<InvitationFriendEntity.Data> dataBeans) {
        super(R.layout.invitation_friend_item_layout, dataBeans);
    }

    public void firstLoad(List<InvitationFriendEntity.Data> list) {
        mData.clear();
        // Going through loadMore gives the first page and later pages one shared append-and-notify
        // path. The list must not be null.
        loadMore(list);
    }

    public void loadMore(List<InvitationFriendEntity.Data> list) {
        mData.addAll(list);
        notifyDataSetChanged();
    }



    @Override
    protected void convert(BaseViewHolder helper, InvitationFriendEntity.Data item) {
        ImageView imageView = helper.getView(R.id.iv_avatar);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvTime = helper.getView(R.id.tv_time);
        // The avatar URL gets the GlideUtils.getCompress(80) suffix, and an empty user name shows
        // as empty text.
        GlideUtils.loadRound(item.icon + GlideUtils.getCompress(80), imageView);
        tvName.setText(TextUtils.isEmpty(item.user_name) ? "" : item.user_name);
        tvTime.setText(DateUtil.time2Date(item.gmt_create));
        helper.addOnClickListener(R.id.iv_avatar);
    }
}
