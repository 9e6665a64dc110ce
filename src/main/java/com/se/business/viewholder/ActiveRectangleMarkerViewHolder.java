/*
 * Active marker on the rectangle layout. Besides hiding the track icon and play button, it shows a
 * bottom label with the POI remark when there is one. BaseActiveMarkerViewHolder supplies the
 * shared fields and touch handling, and it calls attachViews before anything else.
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

public class ActiveRectangleMarkerViewHolder extends BaseActiveMarkerViewHolder {

    @Override
    int getLayoutId() {
        return R.layout.semap_poi_rectangle_view;
    }

    @Override
    void attachViews(PoiResponseBean.DataBean.DataListBean poiBean) {
        findViewById(R.id.track_icon).setVisibility(View.GONE);
        findViewById(R.id.poi_play_btn).setVisibility(View.GONE);

        LinearLayout markerPic = findViewById(R.id.poi_marker_bottom_pic);
        TextView markerPicText = findViewById(R.id.poi_marker_bottom_text);
        // Hidden first so that a POI without a remark shows no label; a null or empty remark
        // leaves it gone.
        markerPic.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(poiBean.getRemark())) {
            markerPic.setVisibility(View.VISIBLE);
            markerPicText.setText(poiBean.getRemark());
        }
    }

    @Override
    void renderPic(String img, ImageView pic) {
        MapGlideUtils.loadRadius(img, pic, 2f, 0);
    }

    @Override
    int getViewHolderType() {
        return 12000;
    }
}
