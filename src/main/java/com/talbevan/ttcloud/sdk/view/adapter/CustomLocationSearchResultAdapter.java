/*
 * Binds location search results: each row shows the place name, formatted with the current
 * keyword, an optional address, an optional coloured category label and the distance from the
 * user's location. setNewData stores the keyword and location before handing the list to the base
 * adapter, so rows bound after that call see the new values.
 */
package com.talbevan.ttcloud.sdk.view.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.data.SearchResultBean;
import com.talbevan.ttcloud.sdk.util.DistanceUtil;
import com.talbevan.ttcloud.sdk.util.TextUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.se.semapsdk.geometry.LatLng;
import com.se.semapsdk.utils.LocationUtils;

import java.util.List;

public class CustomLocationSearchResultAdapter extends BaseQuickAdapter<SearchResultBean.DataBeanX.SearchResult, BaseViewHolder> {
    /**
     * Starts empty and changes only through the three-argument setNewData; rows bound after a
     * plain base setNewData reuse whatever was stored last.
     */
    private String keyword = "";
    private LatLng userLocation;

    public CustomLocationSearchResultAdapter(List<SearchResultBean.DataBeanX.SearchResult> data) {
        super(data);
        // The data-only constructor takes no layout id, so the row layout is set on the inherited
        // field here, before any row is created.
        this.mLayoutResId = R.layout.item_search_result_view;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultBean.DataBeanX.SearchResult item) {
        String name = item.getName();
        String address = item.getAddress();

        // A failure, such as a non-numeric lat/lon, is printed, and the rest of this row stays
        // unbound. A malformed colour string only skips that colour.
        try {
            // Without an address, the name moves to the centred view and the two-line views are
            // hidden; INVISIBLE keeps their space.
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
            // Each label colour is optional and parsed on its own, so a malformed background
            // colour does not stop the text colour from being applied.
            if (!TextUtils.isEmpty(item.getCategoryName())) {
                helper.setVisible(R.id.tv_search_result_label, true);
                helper.setText(R.id.tv_search_result_label, item.getCategoryName());
                String categoryBackColor = item.getCategoryBackColor();
                if (!TextUtils.isEmpty(categoryBackColor)) {
                    try {
                        helper.setBackgroundColor(R.id.tv_search_result_label, Color.parseColor(categoryBackColor));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                String categoryTextColor = item.getCategoryTextColor();
                if (!TextUtils.isEmpty(categoryTextColor)) {
                    try {
                        helper.setTextColor(R.id.tv_search_result_label, Color.parseColor(categoryTextColor));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                helper.setVisible(R.id.tv_search_result_label, false);
            }
            // Distance needs both coordinates; the Double from LocationUtils.getDistance is
            // truncated by longValue, so 1234.9 becomes 1234, before DistanceUtil formats it.
            // Missing coordinates clear the text so a recycled row shows no old distance.
            if(!TextUtils.isEmpty(item.getLat()) && !TextUtils.isEmpty(item.getLon())) {
                Double aDouble = LocationUtils.getDistance(userLocation, new LatLng(Double.parseDouble(item.getLat()), Double.parseDouble(item.getLon())));
                helper.setText(R.id.tv_search_result_address_distance, DistanceUtil.convertDistance(aDouble.longValue()));
            } else {
                helper.setText(R.id.tv_search_result_address_distance, "");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the keyword and location first, then calls the base setNewData to replace the list,
     * so the rows bound after this call use them.
     */
    public void setNewData(List<SearchResultBean.DataBeanX.SearchResult> data, String keyword, LatLng userLocation) {
        this.keyword = keyword;
        this.userLocation = userLocation;
        setNewData(data);
    }
}
