/*
 * Image marker on the round layout. It hides the track icon and play button and, for content type
 * 102, puts the same badge text into two separate text views. Its picture uses the 37.5f
 * loadRadius value that the other round styles also use.
 */
package com.se.business.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.se.business.model.PoiResponseBean;
import com.se.business.utils.MapGlideUtils;
import com.se.semapsdk.R;

public class AlbumRoundMarkerViewHolder extends BaseImageMarkerViewHolder {
    @Override
    int getLayoutId() {
        return R.layout.semap_poi_round_view;
    }

    @Override
    void attachViews(PoiResponseBean.DataBean.DataListBean poiBean) {
        findViewById(R.id.track_icon).setVisibility(View.GONE);
        findViewById(R.id.poi_play_btn).setVisibility(View.GONE);

        TextView markerAlbumText = findViewById(R.id.poi_marker_album_bottom_text);
        TextView markerAlbumTextSecond = findViewById(R.id.poi_marker_album_bottom_text1);
        // Both texts start hidden and are always shown or hidden together. They carry the first
        // label when isAlbumMap finds a styleId and the second label otherwise.
        markerAlbumText.setVisibility(View.GONE);
        markerAlbumTextSecond.setVisibility(View.GONE);

        if (poiBean.getContent_type() == 102) {
            markerAlbumText.setVisibility(View.VISIBLE);
            markerAlbumTextSecond.setVisibility(View.VISIBLE);
            if (isAlbumMap(poiBean.getContent())) {
                markerAlbumText.setText("专属地图");
                markerAlbumTextSecond.setText("专属地图");
            } else {
                markerAlbumText.setText("合辑");
                markerAlbumTextSecond.setText("合辑");
            }
        }
    }

    @Override
    void renderPic(String img, ImageView pic) {
        MapGlideUtils.loadRadius(img, pic, 37.5f, 0);
    }

    @Override
    int getViewHolderType() {
        return 11001;
    }
}
