/*
 * Shared binding for active markers. Subclasses choose the layout, set up their own views in
 * attachViews and load the picture in renderPic, while this class fills the common views.
 * findViews must run before bindViews so that the fields point into the inflated layout, and
 * BaseMarkerViewHolder keeps that order. A field stays null when the subclass layout lacks that
 * id, and every use checks for null, so one class serves layouts with different children. The
 * creator avatar, verified icon and follow label are always hidden here.
 */
package com.se.business.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.se.business.model.PoiResponseBean;
import com.se.business.utils.MapGlideUtils;
import com.se.core.utils.TextUtils;
import com.se.semapsdk.R;

/**
 * activity的基类
 */
abstract class BaseActiveMarkerViewHolder extends BaseMarkerViewHolder<PoiResponseBean.DataBean
        .DataListBean> {
    /**
     * Each of these stays null until findViews runs, and also stays null when the layout has no
     * view with that id.
     */
    ImageView picVIcon = null;
    ImageView picPlayIcon = null;
    ImageView pic = null;
    ImageView picUserIcon = null;
    TextView picCare = null;
    TextView bottomPoiTitle = null;
    ImageView markIv = null;
    ImageView markImg = null;

    @Override
    void findViews() {
        picVIcon = findViewById(R.id.pic_v_icon);
        picPlayIcon = findViewById(R.id.poi_play_btn);
        pic = findViewById(R.id.pic);
        picUserIcon = findViewById(R.id.pic_user_icon);
        picCare = findViewById(R.id.pic_care);
        bottomPoiTitle = findViewById(R.id.bottom_poi_title_iv);
        markIv = findViewById(R.id.mark_iv);
        markImg = findViewById(R.id.iv_mark_img);
    }

    @Override
    void bindViews(PoiResponseBean.DataBean.DataListBean bean) {
        // Runs first, so subclass visibility changes are already in place; the shared steps below
        // never touch the track icon, play button or bottom badge that subclasses set.
        attachViews(bean);
        String img = bean.getImg();
        String iconUrl = bean.getPoi_icon();
        String imgUrl = bean.getFrame_url();
        String position_name = bean.getPosition_name();

        String textColor = bean.getPoi_text_color();
        if (picUserIcon != null) {
            picUserIcon.setVisibility(View.GONE);
        }
        if (picVIcon != null) {
            picVIcon.setVisibility(View.GONE);
        }
        if (picCare != null) {
            picCare.setVisibility(View.GONE);
        }
        if (pic != null) {
            // Touches on the picture report MORE_TYPES_POI_MARKER, while the mark icon and the
            // title report SINGLE_TYPE_POI_MARKER.
            renderPic(img, pic);
            onClick(pic, MORE_TYPES_POI_MARKER);
        }
        if (markIv != null) {
            // A POI icon URL is loaded when TextUtils.isEmpty reports it non-empty; otherwise
            // getViewHolderType decides the default, and types 2002, 3002 and 4002 get the hanging
            // icon.
            if (!TextUtils.isEmpty(iconUrl)) {
                MapGlideUtils.loadImg(iconUrl, markIv);
            } else {
                int viewHolderType = getViewHolderType();
                // "down" style markers use the hanging icon
                if (viewHolderType == 2002
                        || viewHolderType == 3002
                        || viewHolderType == 4002) {
                    markIv.setImageResource(R.drawable.default_poi_hang);
                } else {
                    markIv.setImageResource(R.drawable.default_marker_poi_icon);
                }
            }
            onClick(markIv, SINGLE_TYPE_POI_MARKER);
        }
        if (markImg != null) {
            MapGlideUtils.loadImg(imgUrl, markImg);
        }
        if (bottomPoiTitle != null) {
            bottomPoiTitle.setVisibility(View.VISIBLE);
            // With a remark, the title shows the city in #323233 at 10f; without one, it shows the
            // position name in the POI's color at 8f. Example: a remark with an empty city leaves
            // the layout's own title text and style untouched.
            if (!TextUtils.isEmpty(bean.getRemark())) {
                if (!TextUtils.isEmpty(bean.getPosition_city())) {
                    bottomPoiTitle.setText(bean.getPosition_city());
                    bottomPoiTitle.setTextColor(Color.parseColor("#323233"));
                    bottomPoiTitle.setTextSize(10f);
                }
            } else {
                if (!TextUtils.isEmpty(position_name)) {
                    bottomPoiTitle.setText(position_name);
                    if (!android.text.TextUtils.isEmpty(textColor)) {
                        try {
                            // Color.parseColor throws IllegalArgumentException for values such as
                            // "#12" or "red1", so a malformed color keeps the previous one instead
                            // of aborting the bind.
                            bottomPoiTitle.setTextColor(Color.parseColor(textColor));
                        } catch (IllegalArgumentException ignored) {
                            // Keep the current text color.
                        }
                    }
                    bottomPoiTitle.setTextSize(8f);
                }
            }
            onClick(bottomPoiTitle, SINGLE_TYPE_POI_MARKER);
        }
    }

    /**
     * Loads the marker picture into the given view
     */
    abstract void renderPic(String img, ImageView marker);

    /**
     * Sets up the views specific to each marker style
     */
    abstract void attachViews(PoiResponseBean.DataBean.DataListBean dataBean);
}
