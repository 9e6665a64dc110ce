/*
 * Binds each sent red-envelope record to one row of item_sent_red_envelope: the claim-range label,
 * the claimed-versus-total count, a finished marker, the amount, the creation time and the last
 * receiver. Callers replace the list with refreshData and append pages with loadMoreData. Both
 * call notifyDataSetChanged, so every visible row is bound again through convert.
 */
package com.talbevan.ttcloud.sdk.view.adapter;

import ai.talbevan.data.entity.SentRedEInfoEntity;
import ai.talbevan.data.util.TimeUtil;

import android.text.TextUtils;
import android.view.View;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.RedPacketUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SentRedEnvelopeAdapter extends BaseQuickAdapter<SentRedEInfoEntity, BaseViewHolder> {
    public SentRedEnvelopeAdapter() {
        super(R.layout.item_sent_red_envelope, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, SentRedEInfoEntity item) {
        helper.setText(R.id.tv_message, item.message);
        // range is a string code. "1" to "4" map to fixed labels and "5" builds a label from
        // names. Any other value leaves tv_range unset in this call.
        switch (item.range) {
            case "1":
                helper.setText(R.id.tv_range, "全部人可领");
                break;
            case "2":
                helper.setText(R.id.tv_range, "我关注的人可领");
                break;
            case "3":
                helper.setText(R.id.tv_range, "关注我的人可领");
                break;
            case "4":
                helper.setText(R.id.tv_range, "相互关注的人可领");
                break;
            case "5":
                // For range "5" the label uses im_link_name first and falls back to
                // im_source_name. The fixed label is used only when both are empty.
                if (!TextUtils.isEmpty(item.im_link_name)) {
                    helper.setText(R.id.tv_range, item.im_link_name + "可领");
                } else if (!TextUtils.isEmpty(item.im_source_name)) {
                    helper.setText(R.id.tv_range, item.im_source_name + "可领");
                } else {
                    helper.setText(R.id.tv_range, "私信可领");
                }
                break;
        }
        String received = item.received_number + "";
        String number = item.number + "";
        helper.setText(R.id.tv_received, "共" + number + "份，已领取" + received + "份");
        // The two counts are compared with equals, so both fields are objects. For example, number
        // 10 and received_number 10 show iv_sent_over, while 10 and 3 hide it. Both branches set
        // visibility because row views are reused.
        if (item.number.equals(item.received_number)) {
            helper.getView(R.id.iv_sent_over).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_sent_over).setVisibility(View.GONE);
        }
        // The string from changeF2Y is parsed and formatted to exactly two decimals, so "12.5"
        // becomes "12.50元". A result that is not a number makes parseDouble throw.
        helper.setText(R.id.tv_money,
                new DecimalFormat("0.00").format(Double.parseDouble(RedPacketUtils.changeF2Y(item.money))) + "元");
        helper.setText(R.id.tv_time, TimeUtil.getStrTime(item.gmt_creat));
        // tv_last_got and tv_got are shown or hidden together, depending on whether a last
        // receiver name exists.
        if (TextUtils.isEmpty(item.last_receiver_name)) {
            helper.getView(R.id.tv_last_got).setVisibility(View.GONE);
            helper.getView(R.id.tv_got).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_last_got).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_got).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_last_got, item.last_receiver_name);
        }
    }

    public void refreshData(List<SentRedEInfoEntity> entities) {
        mData.clear();
        // A null list is treated as empty, so the adapter ends up cleared instead of failing.
        if (entities == null)
            entities = new ArrayList<>();
        mData.addAll(entities);
        notifyDataSetChanged();
    }

    /**
     * Appends a further page after the current rows without clearing them.
     */
    public void loadMoreData(List<SentRedEInfoEntity> entities) {
        mData.addAll(entities);
        notifyDataSetChanged();
    }
}
