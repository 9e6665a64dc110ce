/*
 * Shows contacts as an icon and a name, plus a VIP badge for creator level "1". The badge needs a
 * Context, so it is shown only when the two-argument constructor received a non-null context and
 * the item has a level icon.
 */
package com.talbevan.ttcloud.sdk.view.adapter;

import ai.talbevan.data.domain.Fans;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class KuangbanAdapter extends BaseQuickAdapter<Fans, BaseViewHolder> {
    /**
     * Null when the one-argument constructor is used, and convert then never shows the VIP badge.
     */
    private Context context;
    public KuangbanAdapter(List<Fans> data) {
        super(R.layout.kuangban_item, data);
    }

    public KuangbanAdapter(Context context, List<Fans> data) {
        super(R.layout.kuangban_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseVIewHolder, Fans item) {
        ImageView icon = baseVIewHolder.getView(R.id.kuangban_icon);
        TextView name = baseVIewHolder.getView(R.id.name);

        // Both the icon and the name report taps through the item-child click listener.
        baseVIewHolder.addOnClickListener(R.id.kuangban_icon);
        baseVIewHolder.addOnClickListener(R.id.name);

        // link_name is preferred, and name is the fallback when link_name is null or empty.
        if (!TextUtils.isEmpty(item.link_name)) {
            name.setText(item.link_name);
        } else {
            name.setText(item.name);
        }
        GlideUtils.load(item.avatar + GlideUtils.getCompress(80), icon);
        // Reset to hidden on every bind so that a recycled row does not keep a badge from an
        // earlier item.
        baseVIewHolder.getView(R.id.iv_vip).setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.creator_level) && "1".equals(item.creator_level)){
            if (context!=null && !TextUtils.isEmpty(item.creator_level_icon)){
                baseVIewHolder.getView(R.id.iv_vip).setVisibility(View.VISIBLE);
                GlideUtils.loadVip(context,item.creator_level_icon,((ImageView)baseVIewHolder.getView(R.id.iv_vip)));
            }
        }
    }

}
