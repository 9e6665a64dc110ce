/*
 * Image marker on the down layout that shows the play button with the audio icon and hides the
 * track icon. Its type 3002 also makes BaseImageMarkerViewHolder use the hanging default mark icon
 * when the POI icon URL is empty.
 */
package com.se.business.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.se.business.model.PoiResponseBean;
import com.se.business.utils.MapGlideUtils;
import com.se.semapsdk.R;

public class AudioDownMarkerViewHolder extends BaseImageMarkerViewHolder {
    @Override
    int getLayoutId() {
        return R.layout.semap_poi_down_view;
    }

    @Override
    void attachViews(PoiResponseBean.DataBean.DataListBean poiBean) {
        findViewById(R.id.track_icon).setVisibility(View.GONE);
        ImageView playBtn = findViewById(R.id.poi_play_btn);
        playBtn.setVisibility(View.VISIBLE);
        playBtn.setImageResource(R.drawable.audio_icon);
    }

    @Override
    void renderPic(String img, ImageView pic) {
        MapGlideUtils.loadRadius(img, pic, 2f, 0);
    }

    @Override
    int getViewHolderType() {
        return 3002;
    }
}
