/*
 * Shows search results with the query highlighted in each name. A row either centers the name when
 * it has no address, or shows the name above the address. It can also show a category label in
 * colors taken from the item, and a distance. setNewData swaps the list and stores the keyword
 * that convert uses for highlighting.
 */
package com.talbevan.ttcloud.sdk.view.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.data.SearchResultBean;
import com.talbevan.ttcloud.sdk.util.DistanceUtil;
import com.talbevan.ttcloud.sdk.util.TextUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The keyword is shared by all rows and changes only through setNewData with two arguments.
 */
public class ClassifiedSearchResultAdapter extends BaseQuickAdapter<SearchResultBean.DataBeanX.SearchResult, BaseViewHolder> {

    private String keyword = "";

    public ClassifiedSearchResultAdapter(@Nullable List<SearchResultBean.DataBeanX.SearchResult> data) {
        super(data);
        // The single-argument constructor takes no layout id, so the row layout is set through
        // mLayoutResId.
        mLayoutResId = R.layout.item_search_result_view;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultBean.DataBeanX.SearchResult item) {
        String name = item.getName();
        String address = item.getAddress();
        try {
            // The two layouts are switched with INVISIBLE rather than GONE, so the hidden views
            // still take up their space and the row height stays the same.
            if (TextUtils.isEmpty(address)) {
                if (!TextUtils.isEmpty(name)) {
                    helper.setText(R.id.tv_search_result_name_center, TextUtil.highlightText(name, keyword));
                } else {
                    helper.setText(R.id.tv_search_result_name_center, "");
                }
                helper.getView(R.id.tv_search_result_address).setVisibility(View.INVISIBLE);
                helper.getView(R.id.tv_search_result_name).setVisibility(View.INVISIBLE);
                helper.getView(R.id.tv_search_result_name_center).setVisibility(View.VISIBLE);
            } else {
                if (!TextUtils.isEmpty(name)) {
                    helper.setText(R.id.tv_search_result_name, TextUtil.highlightText(name, keyword));
                } else {
                    helper.setText(R.id.tv_search_result_name, "");
                }
                helper.getView(R.id.tv_search_result_address).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_search_result_name).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_search_result_name_center).setVisibility(View.INVISIBLE);
                helper.setText(R.id.tv_search_result_address, address);
            }
            // The label colors are set only when the item provides them. Otherwise the label keeps
            // the colors it last had, which on a reused holder may be another row's.
            if (!TextUtils.isEmpty(item.getCategoryName())) {
                helper.setVisible(R.id.tv_search_result_label, true);
                helper.setText(R.id.tv_search_result_label, item.getCategoryName());
                String backColor = item.getCategoryBackColor();
                if (!TextUtils.isEmpty(backColor)) {
                    // Color.parseColor throws on a malformed color string. That color is then
                    // skipped, and the text color and the distance for that row are still
                    // set.
                    try {
                        helper.setBackgroundColor(R.id.tv_search_result_label, Color.parseColor(backColor));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                String textColor = item.getCategoryTextColor();
                if (!TextUtils.isEmpty(textColor)) {
                    try {
                        helper.setTextColor(R.id.tv_search_result_label, Color.parseColor(textColor));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                helper.setVisible(R.id.tv_search_result_label, false);
            }
            String distance = DistanceUtil.convertDistance(item.getDistance());
            helper.setText(R.id.tv_search_result_address_distance, distance);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the list to the library first, then stores keyword. Rows bound after this call
     * highlight the new keyword.
     */
    public void setNewData(@Nullable List<SearchResultBean.DataBeanX.SearchResult> data, String keyword) {
        this.setNewData(data);
        this.keyword = keyword;
    }

}
