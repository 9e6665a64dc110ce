/*
 * Lists blocked users with a name and avatar. firstLoad replaces the list, loadMoreData appends a
 * page, and taps on the delete control or the avatar go to the child click listener.
 */
package com.talbevan.ttcloud.sdk.view.adapter;

import ai.talbevan.data.domain.Fans;

import android.text.TextUtils;
import android.widget.ImageView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BlackListAdapter extends BaseQuickAdapter<Fans, BaseViewHolder> {


    public BlackListAdapter() {
        super(R.layout.adapter_black_list, null);
    }

    public void firstLoad(List<Fans> items) {
        getData().clear();
        getData().addAll(items);
        notifyDataSetChanged();
    }


    public void loadMoreData(List<Fans> items) {
        getData().addAll(items);
        notifyDataSetChanged();
    }


    @Override
    protected void convert(BaseViewHolder helper, Fans item) {
        // The link_name field takes priority, and name is used only when link_name is empty.
        helper.setText(R.id.tv_name,
                !TextUtils.isEmpty(item.link_name) ? item.link_name : item.name);
        GlideUtils.loadRound2(item.avatar, (ImageView) helper.getView(R.id.iv_avatar));

        helper.addOnClickListener(R.id.black_list_del);
        helper.addOnClickListener(R.id.iv_avatar);
    }

}
