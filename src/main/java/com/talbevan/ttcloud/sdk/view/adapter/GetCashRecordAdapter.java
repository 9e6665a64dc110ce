/*
 * Shows one row per cash record with an avatar, an optional VIP badge, the user name, the received
 * time, the amount in 元 and a lucky tag. refreshData replaces the rows and loadMoreData appends a
 * page, and both refresh the whole list.
 */
package com.talbevan.ttcloud.sdk.view.adapter;

import ai.talbevan.data.entity.GetCashRecordEntity;
import ai.talbevan.data.util.TimeUtil;

import android.view.View;
import android.widget.ImageView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.talbevan.ttcloud.sdk.util.RedPacketUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GetCashRecordAdapter extends BaseQuickAdapter<GetCashRecordEntity.PageData.Data, BaseViewHolder> {

    public GetCashRecordAdapter() {
        super(R.layout.item_rede_info, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetCashRecordEntity.PageData.Data item) {
        ImageView imageView = (ImageView) helper.getView(R.id.iv_avatar);
        GlideUtils.loadRound(item.icon,imageView);
        // The badge is shown only for creator_level "1". Otherwise it is hidden explicitly,
        // because rows are recycled.
        if ("1".equals(item.creator_level)){
            helper.getView(R.id.iv_vip).setVisibility(View.VISIBLE);
            GlideUtils.loadVip(ContextHolder.getContext(),item.creator_level_icon,((ImageView)helper.getView(R.id.iv_vip)));
        } else {
            helper.getView(R.id.iv_vip).setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_user_name, item.user_name);
        helper.setText(R.id.tv_received_time, TimeUtil.getStrDateTime3(item.received_time));

        DecimalFormat decimalFormat=new DecimalFormat("0.00");
        // money passes through RedPacketUtils.changeF2Y, is parsed as a double and printed with
        // exactly two decimals, so a converted "1.5" shows as "1.50元". Double.parseDouble throws
        // if the converted text is not numeric.
        String money = decimalFormat.format(Double.parseDouble(RedPacketUtils.changeF2Y(item.money)))+"元";
        helper.setText(R.id.tv_money, money);
        if (item.isLucky){
            helper.getView(R.id.tv_lucky).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_lucky).setVisibility(View.GONE);
        }
        // Avatar taps reach the host through the item-child click listener.
        helper.addOnClickListener(R.id.iv_avatar);
    }

    public void refreshData(List<GetCashRecordEntity.PageData.Data> dataList) {
        mData.clear();
        // A null list is treated as empty, so the adapter ends up cleared.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        mData.addAll(dataList);
        notifyDataSetChanged();
    }

    public void loadMoreData(List<GetCashRecordEntity.PageData.Data> dataList) {
       // Needs a non-null list, which is appended after the current rows.
       mData.addAll(dataList);
       notifyDataSetChanged();
    }
}
