/*
 * Lists users (AllUgcEntity) with name, description, round avatar and an optional VIP badge, plus
 * one of three follow-state buttons chosen by subsource_status. Taps on the avatar, the name area
 * and the buttons are registered as child clicks for the owner's listener to handle. initRefresh
 * replaces the rows and loadMoreData appends to them.
 */
package com.talbevan.ttcloud.sdk.view.adapter;

import ai.talbevan.data.entity.AllUgcEntity;

import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RecFansAdapter extends BaseQuickAdapter<AllUgcEntity, BaseViewHolder> {


    public void initRefresh(List<AllUgcEntity> results) {
        mData.clear();
        mData.addAll(results);
        notifyDataSetChanged();
    }

    public void loadMoreData(List<AllUgcEntity> items) {
        mData.addAll(items);
        notifyDataSetChanged();
    }

    public RecFansAdapter() {
        super(R.layout.adapter_fans, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllUgcEntity item) {
        helper.setText(R.id.tv_name, item.source_name);
        // A null description shows as an empty string rather than the text 'null'.
        helper.setText(R.id.tv_des, StringUtils.null2Length0(item.description));
        GlideUtils.loadRound2(item.icon, (ImageView) helper.getView(R.id.iv_avatar));
        helper.addOnClickListener(R.id.iv_avatar);
        // Creator level "1" shows the badge from creator_level_icon; any other value hides it,
        // which recycled rows need.
        if ("1".equals(item.creator_level)) {
            helper.getView(R.id.iv_vip).setVisibility(View.VISIBLE);
            GlideUtils.loadVip(ContextHolder.getContext(), item.creator_level_icon, (ImageView) helper.getView(R.id.iv_vip));
        } else {
            helper.getView(R.id.iv_vip).setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.name_ll);
        helper.addOnClickListener(R.id.attention_layout);
        helper.addOnClickListener(R.id.rt_each_other);
        helper.addOnClickListener(R.id.rt_attention);
        helper.addOnClickListener(R.id.rt_followed);

        // All three buttons are hidden first because rows are recycled; status 1 then shows
        // rt_attention, 2 shows rt_followed, 3 shows rt_each_other, and any other value leaves all
        // three hidden.
        reset(helper);
        if (item.subsource_status == 1) {
            helper.getView(R.id.rt_attention).setVisibility(View.VISIBLE);
        } else if (item.subsource_status == 2) {
            helper.getView(R.id.rt_followed).setVisibility(View.VISIBLE);
        } else if (item.subsource_status == 3) {
            helper.getView(R.id.rt_each_other).setVisibility(View.VISIBLE);
        }
    }

    private void reset(BaseViewHolder helper) {
        helper.getView(R.id.rt_each_other).setVisibility(View.GONE);
        helper.getView(R.id.rt_attention).setVisibility(View.GONE);
        helper.getView(R.id.rt_followed).setVisibility(View.GONE);
    }
}
