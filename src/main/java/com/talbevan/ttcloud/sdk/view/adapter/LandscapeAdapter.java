/*
 * Shows a list of Article.Pic images, each with its title and loaded through GlideUtils;
 * initRefresh replaces the whole list.
 */
package com.talbevan.ttcloud.sdk.view.adapter;

import ai.talbevan.data.domain.Article;

import android.widget.ImageView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LandscapeAdapter extends BaseQuickAdapter<Article.Pic, BaseViewHolder> {
    LandscapeAdapter() {
        super(R.layout.bbn_item_landscape_img, null);
    }

    public void initRefresh(List<Article.Pic> mArrayList) {
        mData.clear();
        mData.addAll(mArrayList);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, Article.Pic item) {
        helper.setText(R.id.tv_title, item.title);
        // A URL containing '.gif' anywhere, in any case, loads as is, while any other gets the
        // getCompress(500) suffix appended; imgUrl must be non-null.
        if (item.imgUrl.toLowerCase().contains(".gif")) {
            GlideUtils.load(item.imgUrl, (ImageView) helper.getView(R.id.iv_img));
        } else {
            GlideUtils.load(item.imgUrl + GlideUtils.getCompress(500), (ImageView) helper.getView(R.id.iv_img));
        }
        helper.addOnClickListener(R.id.iv_img);
    }
}
