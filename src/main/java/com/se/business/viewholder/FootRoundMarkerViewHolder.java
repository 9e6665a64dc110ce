/*
 * Fills the round image marker for foot items: it shows the track badge with the track drawable,
 * hides the play button, and loads the picture with radius 37.5f rather than the 2f used by the
 * down and rectangle holders.
 */
package com.se.business.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.se.business.model.PoiResponseBean;
import com.se.business.utils.MapGlideUtils;
import com.se.semapsdk.R;

public class FootRoundMarkerViewHolder extends BaseImageMarkerViewHolder {


    @Override
    int getLayoutId() {
        return R.layout.semap_poi_round_view;
    }

    @Override
    void attachViews(PoiResponseBean.DataBean.DataListBean markerItem) {
        // ImageRoundMarkerViewHolder uses the same round layout and the same 37.5f radius; showing
        // this track badge is the only difference between the two.
        ImageView mTrackIcon = (ImageView) findViewById(R.id.track_icon);
        mTrackIcon.setVisibility(View.VISIBLE);
        mTrackIcon.setImageResource(R.drawable.semap_poi_track);
        View mPlayBtnIcon = findViewById(R.id.poi_play_btn);
        mPlayBtnIcon.setVisibility(View.GONE);
    }

    @Override
    void renderPic(String url, ImageView target) {
        MapGlideUtils.loadRadius(url, target, 37.5f, 0);

    }

    @Override
    int getViewHolderType() {
        return 4001;
    }

}
