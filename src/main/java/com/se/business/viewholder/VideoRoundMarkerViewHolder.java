package com.se.business.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.se.business.model.PoiResponseBean;
import com.se.business.utils.MapGlideUtils;
import com.se.semapsdk.R;

public class VideoRoundMarkerViewHolder extends BaseImageMarkerViewHolder {


    @Override
    int getLayoutId() {
        return R.layout.semap_poi_round_view;
    }

    @Override
    void attachViews(PoiResponseBean.DataBean.DataListBean markerItem) {
        // Video markers hide the track icon and show the play button with the video drawable in
        // the shared round layout.
        View mTrackIcon = findViewById(R.id.track_icon);
        mTrackIcon.setVisibility(View.GONE);
        ImageView mPlayBtnIcon = (ImageView) findViewById(R.id.poi_play_btn);
        mPlayBtnIcon.setVisibility(View.VISIBLE);
        mPlayBtnIcon.setImageResource(R.drawable.semap_poi_video);
    }

    @Override
    void renderPic(String url, ImageView target) {
        MapGlideUtils.loadRadius(url, target, 37.5f, 0);

    }

    @Override
    int getViewHolderType() {
        return 3001;
    }

}
