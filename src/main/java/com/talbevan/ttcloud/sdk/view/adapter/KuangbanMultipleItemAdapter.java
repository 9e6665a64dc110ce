/*
 * Shows contact section rows of three kinds, each with its own layout and title view. A row's item
 * type picks both the layout it is inflated from and the text view that receives its title.
 */
package com.talbevan.ttcloud.sdk.view.adapter;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.entity.MultipleItem;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class KuangbanMultipleItemAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {
    public KuangbanMultipleItemAdapter(List data) {
        super(data);
        // 1: interest, 2: fans, 3: kuangban
        addItemType(1, R.layout.activity_contact_interest);
        addItemType(2, R.layout.activity_contact_fans);
        addItemType(3, R.layout.activity_contact_kuangban);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MultipleItem multipleItem) {
        // The view type is one of the keys registered in the constructor, so the cases must match
        // those keys. Any other type binds nothing.
        switch (baseViewHolder.getItemViewType()) {
            case 1:
                baseViewHolder.setText(R.id.interest_title, multipleItem.getTitle());
                break;
            case 2:
                baseViewHolder.setText(R.id.fans_title, multipleItem.getTitle());
                break;
            case 3:
                baseViewHolder.setText(R.id.kuangban_title, multipleItem.getTitle());
                break;
        }
    }
}
