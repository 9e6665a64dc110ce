/*
 * Active marker on the down layout: it hides the track icon and play button before
 * BaseActiveMarkerViewHolder fills the shared views, and it loads its picture with the same
 * loadRadius arguments as the rectangle style.
 */
package com.se.business.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.se.business.model.PoiResponseBean;
import com.se.business.utils.MapGlideUtils;
import com.se.semapsdk.R;

/**
 * activity
 */
public class ActiveDownMarkerViewHolder extends BaseActiveMarkerViewHolder {

    @Override
    int getLayoutId() {
        return R.layout.semap_poi_down_view;
    }

    @Override
    void attachViews(PoiResponseBean.DataBean.DataListBean poiBean) {
        findViewById(R.id.track_icon).setVisibility(View.GONE);
        findViewById(R.id.poi_play_btn).setVisibility(View.GONE);
    }

    @Override
    void renderPic(String img, ImageView pic) {
        MapGlideUtils.loadRadius(img, pic, 2f, 0);
    }

    @Override
    int getViewHolderType() {
        // BaseActiveMarkerViewHolder also reads this code when it picks the default mark icon.
        return 12002;
    }
}
