/*
 * Fills the down-style image marker for foot items: the track badge is shown with the track
 * drawable, the play button is hidden, and the picture is loaded with a corner radius of 2f.
 */
package com.se.business.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.se.business.model.PoiResponseBean;
import com.se.business.utils.MapGlideUtils;
import com.se.semapsdk.R;

public class FootDownMarkerViewHolder extends BaseImageMarkerViewHolder {


    @Override
    int getLayoutId() {
        return R.layout.semap_poi_down_view;
    }

    @Override
    void attachViews(PoiResponseBean.DataBean.DataListBean markerItem) {
        // Both badges are set on every attach, so neither depends on the visibility the down
        // layout gives them by default.
        ImageView mTrackIcon = (ImageView) findViewById(R.id.track_icon);
        mTrackIcon.setVisibility(View.VISIBLE);
        mTrackIcon.setImageResource(R.drawable.semap_poi_track);
        View mPlayBtnIcon = findViewById(R.id.poi_play_btn);
        mPlayBtnIcon.setVisibility(View.GONE);

    }

    @Override
    void renderPic(String url, ImageView target) {
        MapGlideUtils.loadRadius(url, target, 2f, 0);
    }

    @Override
    int getViewHolderType() {
        return 4002;
    }

}
