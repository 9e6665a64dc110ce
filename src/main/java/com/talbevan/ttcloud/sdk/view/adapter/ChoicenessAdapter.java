/*
 * Shows a grid of image tiles, one per ChoicenessEntity.Images item, loading each from its
 * img_url. refresh replaces the list and load appends to it, and both redraw every row.
 */
package com.talbevan.ttcloud.sdk.view.adapter;

import ai.talbevan.data.entity.ChoicenessEntity;

import android.widget.ImageView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ChoicenessAdapter extends BaseQuickAdapter<ChoicenessEntity.Images, BaseViewHolder> {

    public ChoicenessAdapter() {
        super(R.layout.adapter_choiceness, null);
    }

    public void refresh(List<ChoicenessEntity.Images> list) {
        getData().clear();
        getData().addAll(list);
        notifyDataSetChanged();
    }

    public void load(List<ChoicenessEntity.Images> list) {
        getData().addAll(list);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ChoicenessEntity.Images item) {
        // Only the image is bound, so the row has no click wiring in this adapter.
        GlideUtils.loadRadius(item.img_url, (ImageView) helper.getView(R.id.iv_pic));

    }

}
