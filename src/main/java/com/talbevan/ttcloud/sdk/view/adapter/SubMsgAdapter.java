/*
 * Shows SubMsgEntity items in adapter_submsg rows with an avatar, a name, a fixed description
 * text, a date and an optional VIP badge. An edit mode, stored per item in editStatus and
 * isChecked, shows a selectable checkbox. Taps on the avatar and on rt_each_other, rt_attention
 * and rt_followed reach the host through child click listeners. initRefresh replaces the data and
 * loadMoreData appends.
 */
package com.talbevan.ttcloud.sdk.view.adapter;

import ai.talbevan.data.entity.SubMsgEntity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class SubMsgAdapter extends BaseQuickAdapter<SubMsgEntity, BaseViewHolder> {
    public void initRefresh(List<SubMsgEntity> list) {
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public void loadMoreData(List<SubMsgEntity> list) {
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public SubMsgAdapter() {
        super(R.layout.adapter_submsg, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubMsgEntity item) {
        // Visibility and selection are both set on every bind, because the row may be reused from
        // an item in a different edit state.
        TextView checkbox = (TextView) helper.getView(R.id.checkbox);
        if (item.editStatus) {
            checkbox.setVisibility(View.VISIBLE);
        } else {
            checkbox.setVisibility(View.GONE);
        }
        checkbox.setSelected(item.isChecked);
        helper.setText(R.id.tv_name, item.source_name)
                .setText(R.id.tv_des, "关注了您");
        // subscribe_time is formatted by getStrTime below into a "yyyy.MM.dd" date.
        helper.setText(R.id.tv_time, getStrTime(item.subscribe_time));
        GlideUtils.loadRound2(item.icon, (ImageView) helper.getView(R.id.iv_avatar));
        helper.addOnClickListener(R.id.iv_avatar);
        // The badge is shown and loaded only when creator_level is exactly "1". Any other value,
        // including null, hides it.
        if ("1".equals(item.creator_level)) {
            helper.getView(R.id.iv_vip).setVisibility(View.VISIBLE);
            GlideUtils.loadVip(ContextHolder.getContext(), item.creator_level_icon,
                    (ImageView) helper.getView(R.id.iv_vip));
        } else {
            helper.getView(R.id.iv_vip).setVisibility(View.GONE);
        }
        // These three views only get listeners here; their visibility is not set in convert.
        helper.addOnClickListener(R.id.rt_each_other);
        helper.addOnClickListener(R.id.rt_attention);
        helper.addOnClickListener(R.id.rt_followed);
    }

    /**
     * Parses timeStamp as epoch milliseconds and formats it with the default locale. A null or
     * non-numeric value is caught and returns "".
     */
    private String getStrTime(String timeStamp) {
        String timeString = "";
        try {
            SimpleDateFormat sdf;
            sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
            timeString = sdf.format(Long.valueOf(timeStamp));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(timeString)) {
            return timeString;
        }
        return "";
    }

}
