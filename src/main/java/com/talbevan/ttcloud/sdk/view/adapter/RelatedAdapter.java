/*
 * Shows related articles as image-and-title cards whose whole list is swapped by initRefresh. Each
 * bind loads the first image, marks type 101 with a tag icon and shows the title, or the summary
 * when the title is empty.
 */
package com.talbevan.ttcloud.sdk.view.adapter;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.util.ListUtils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RelatedAdapter extends BaseQuickAdapter<Article, BaseViewHolder> {

    public RelatedAdapter() {
        super(R.layout.bbn_item_landscape_img, null);
    }

    /**
     * Clears before adding, so each call shows exactly the given list.
     */
    public void initRefresh(List<Article> list) {
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, Article item) {
        ImageView mIvContent = helper.getView(R.id.iv_img);
        // The tag is hidden first so a recycled row shows it only when this item is type 101.
        helper.setVisible(R.id.iv_tag, false);
        if (!TextUtils.isEmpty(ListUtils.get(item.images, 0))) {
            // A first image whose URL contains .gif in any letter case is loaded as is; others get
            // the 500 compression suffix.
            if (ListUtils.get(item.images, 0).toLowerCase().contains(".gif")) {
                GlideUtils.load(ListUtils.get(item.images, 0), mIvContent);
            } else {
                GlideUtils.load(ListUtils.get(item.images, 0) + GlideUtils.getCompress(500), mIvContent);
            }
        }
        if (item.content_type == 101) {
            helper.setVisible(R.id.iv_tag, true);
        }
        helper.setText(R.id.tv_title, TextUtils.isEmpty(item.title) ? item.summary : item.title);
    }
}
