/*
 * Holds the list of users attached to a directional red packet and shows each one's round avatar
 * and name. firstLoad replaces the list and loadMoreData appends a page, both reading
 * page_data.data from the entity, while remove drops a single entry by index.
 */
package com.talbevan.ttcloud.sdk.view.adapter;

import ai.talbevan.data.entity.RedPackageDirectionalEntity;

import android.widget.ImageView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RedPackageDirectionalAdapter extends BaseQuickAdapter<RedPackageDirectionalEntity.RPItem, BaseViewHolder> {

    public RedPackageDirectionalAdapter() {
        super(R.layout.redpackage_directional_item, null);
    }

    /**
     * A null entity or an empty page returns early, so an empty refresh leaves the entries already
     * shown in place instead of clearing them.
     */
    public void firstLoad(RedPackageDirectionalEntity feedEntity) {
        if (feedEntity == null || feedEntity.page_data.data.size() == 0) {
            return;
        }
        mData.clear();
        mData.addAll(feedEntity.page_data.data);
        notifyDataSetChanged();
    }

    public void loadMoreData(RedPackageDirectionalEntity feedEntity) {
        if (feedEntity == null || feedEntity.page_data.data.size() == 0) {
            return;
        }
        mData.addAll(feedEntity.page_data.data);
        notifyDataSetChanged();
    }

    /**
     * Reports 0 when the backing list is null instead of throwing.
     */
    public int getCount() {
        if (mData == null) {
            return 0;
        }
        return mData.size();
    }

    /**
     * Positions at or beyond the end are ignored; after removal the whole list is redrawn rather
     * than notifying a single item.
     */
    @Override
    public void remove(int position) {
        if (mData == null)
            return;
        if (position >= mData.size())
            return;
        mData.remove(position);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, RedPackageDirectionalEntity.RPItem item) {
        ImageView mIvContent = helper.getView(R.id.iv_icon);
        GlideUtils.loadRound(item.red_user_icon, mIvContent);
        helper.setText(R.id.tv_name, item.red_user_name);
    }
}
