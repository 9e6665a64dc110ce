/*
 * Fills the round image marker for plain image items: the track badge and play button are hidden
 * and the picture loads with radius 37.5f, the value the round-layout holders pass instead of 2f.
 */
package com.se.business.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.se.business.model.PoiResponseBean;
import com.se.business.utils.MapGlideUtils;
import com.se.semapsdk.R;

public class ImageRoundMarkerViewHolder extends BaseImageMarkerViewHolder {


    @Override
    int getLayoutId() {
        return R.layout.semap_poi_round_view;
    }

    @Override
    void attachViews(PoiResponseBean.DataBean.DataListBean markerItem) {
        // Both badges are hidden here; the same round layout also serves foot items, which show
        // the track badge.
        View mTrackIcon = findViewById(R.id.track_icon);
        mTrackIcon.setVisibility(View.GONE);
        View mPlayBtnIcon = findViewById(R.id.poi_play_btn);
        mPlayBtnIcon.setVisibility(View.GONE);
    }

    @Override
    void renderPic(String url, ImageView target) {
        MapGlideUtils.loadRadius(url, target, 37.5f, 0);

    }

    @Override
    int getViewHolderType() {
        return 2001;
    }

}
