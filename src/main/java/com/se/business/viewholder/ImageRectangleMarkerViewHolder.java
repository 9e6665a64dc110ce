/*
 * Fills the rectangle image marker for plain image items: the track badge and play button are both
 * hidden, the picture loads with a 2f corner radius, and a caption row beneath it carries the
 * item's remark when one is present.
 */
package com.se.business.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.se.business.model.PoiResponseBean;
import com.se.business.utils.MapGlideUtils;
import com.se.semapsdk.R;

public class ImageRectangleMarkerViewHolder extends BaseImageMarkerViewHolder {


    @Override
    int getLayoutId() {
        return R.layout.semap_poi_rectangle_view;
    }

    @Override
    void attachViews(PoiResponseBean.DataBean.DataListBean markerItem) {
        View mTrackIcon = findViewById(R.id.track_icon);
        mTrackIcon.setVisibility(View.GONE);
        View mPlayBtnIcon = findViewById(R.id.poi_play_btn);
        mPlayBtnIcon.setVisibility(View.GONE);

        //remark 对应 markerItem.getRemark() 底部子行标题
        LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.poi_marker_bottom_pic);
        TextView tv = (TextView) findViewById(R.id.poi_marker_bottom_text);
        // Resetting the caption row to gone before the check means an item with a null or empty
        // remark never shows the row, whatever state the view held before.
        mLinearLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(markerItem.getRemark())) {
            mLinearLayout.setVisibility(View.VISIBLE);
            tv.setText(markerItem.getRemark());
        }

    }

    @Override
    void renderPic(String url, ImageView target) {
        MapGlideUtils.loadRadius(url, target, 2f, 0);
    }

    @Override
    int getViewHolderType() {
        return 2000;
    }

}
