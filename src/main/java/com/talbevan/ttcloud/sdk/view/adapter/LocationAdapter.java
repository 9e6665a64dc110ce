/*
 * Lists Location rows with a name line and a description line, highlighting the search keyword in
 * both when refresh stored one. Without a keyword the description falls back from area and
 * address, to area alone, to coordinates in degrees, minutes and seconds from latlonToNE. The
 * first row, when marked as nearby, also shows its distance in metres or kilometres.
 */
package com.talbevan.ttcloud.sdk.view.adapter;

import ai.talbevan.data.domain.Location;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.KeywordUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class LocationAdapter extends BaseQuickAdapter<Location, BaseViewHolder> {

    private String mKeyWord;

    public LocationAdapter() {
        super(R.layout.adapter_location, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Location item) {
        // A non-empty private_name wins over name; the private coordinates below follow the same
        // rule.
        String name = TextUtils.isEmpty(item.private_name) ? item.name : item.private_name;
        if (!TextUtils.isEmpty(mKeyWord)) {
            // Each highlighted line passes its own colour to KeywordUtil.matcherSearchTitle.
            SpannableString spannableString = KeywordUtil.matcherSearchTitle(0xFF212120, name, mKeyWord);
            ((TextView) helper.getView(R.id.title)).setText(spannableString);
        } else {
            helper.setText(R.id.title, name + "");
        }

        if (!TextUtils.isEmpty(mKeyWord)) {
            String address = item.area_name + "-" + item.address;
            SpannableString spannableString = KeywordUtil.matcherSearchTitle(0xFF757474, address, mKeyWord);
            ((TextView) helper.getView(R.id.tv_des)).setText(spannableString);
        } else {
            if (TextUtils.isEmpty(item.address)) {
                if (TextUtils.isEmpty(item.area_name)) {
                    String lon = TextUtils.isEmpty(item.private_lon) ? item.lon : item.private_lon;
                    String lat = TextUtils.isEmpty(item.private_lat) ? item.lat : item.private_lat;
                    helper.setText(R.id.tv_des, latlonToNE(true, lon) + "," + latlonToNE(false, lat));
                } else {
                    helper.setText(R.id.tv_des, item.area_name + "");
                }
            } else {
                helper.setText(R.id.tv_des, item.area_name + "-" + item.address);
            }
        }

        // Only position 0 with isNearbyLocation set shows the distance; every other row must hide
        // both views because rows are recycled.
        if (helper.getAdapterPosition() == 0 && item.isNearbyLocation) {
            helper.getView(R.id.rt_near).setVisibility(View.VISIBLE);
            String distance = item.distance;
            helper.getView(R.id.tv_gl).setVisibility(View.VISIBLE);
            // Zero written as 0.0 or 0.00 becomes 0 and is stored back on the item. The distance
            // is in metres and must parse as a double: 1500 shows 1.5公里 and 850 shows 850米.
            if ("0.0".equals(distance) || "0.00".equals(distance)) {
                distance = "0";
                item.distance = distance;
            }

            double d = Double.parseDouble(distance);
            if (d >= 1000) {
                DecimalFormat df = new DecimalFormat("0.0");
                helper.setText(R.id.tv_gl, df.format(d / 1000) + "公里");
            } else {
                DecimalFormat df = new DecimalFormat("0");
                helper.setText(R.id.tv_gl, df.format(d) + "米");
            }
        } else {
            helper.getView(R.id.tv_gl).setVisibility(View.GONE);
            helper.getView(R.id.rt_near).setVisibility(View.GONE);
        }
    }

    /**
     * Stores the keyword convert uses; null, as the one-argument overload passes, turns
     * highlighting off.
     */
    public void refresh(List<Location> data, String keyWord) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
        mKeyWord = keyWord;
    }

    public void refresh(List<Location> data) {
        refresh(data, null);
    }


    public void loadMore(List<Location> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Turns a decimal-degree string into a hemisphere label plus whole degrees, minutes and
     * seconds, truncating at each step. Example: longitude 116.5 gives 116, then (0.5*60) = 30
     * minutes, 0 seconds, written 东经116°30′0″. A negative value takes the west or south label and
     * is then made positive; an empty string returns empty.
     */
    private static String latlonToNE(boolean longitude, String d) {
        if (TextUtils.isEmpty(d)) {
            return "";
        }
        StringBuffer latlon = new StringBuffer();
        double godd = Double.parseDouble(d);
        if (longitude)
            if (godd >= 0) {
                latlon.append("东经");
            } else {
                latlon.append("西经");
            }
        else {
            if (godd >= 0) {
                latlon.append("北纬");
            } else {
                latlon.append("南纬");
            }
        }
        godd = Math.abs(godd);
        int du = (int) godd;
        int min = (int) ((godd - du) * 60);
        int sec = (int) (((godd - du) * 60 - min) * 60);
        latlon.append(du).append("°").append(min).append("′").append(sec).append("″");
        return latlon.toString();
    }


}
