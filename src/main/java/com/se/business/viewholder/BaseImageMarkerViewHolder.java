/*
 * Shared binding for image markers. Subclasses pick the layout and fill their own views in
 * attachViews; this class then shows the creator avatar, verified icon and follow label from the
 * POI fields, loads the picture, mark icon and frame, and styles the title. findViews must run
 * before bindViews, and BaseMarkerViewHolder keeps that order. Each view is optional, because its
 * field stays null when the layout lacks that id. Subclasses use isAlbumMap to choose their album
 * badge text.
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

import org.json.JSONObject;

abstract class BaseImageMarkerViewHolder extends BaseMarkerViewHolder<PoiResponseBean.DataBean
        .DataListBean> {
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
        attachViews(bean);
        String img = bean.getImg();
        String iconUrl = bean.getPoi_icon();
        String imgUrl = bean.getFrame_url();
        String poi_text_color = bean.getPoi_text_color();
        int creator_level = bean.getCreator_level();
        boolean is_subscribe = bean.isIs_subscribe();
        int source_type = bean.getSource_type();
        String user_icon = bean.getSource_icon();
        int content_type = bean.getContent_type();
        String position_name = bean.getPosition_name();
        // The avatar is needed for content type 101, or for source type 1, 5 or 20, and only when
        // the icon URL is non-empty. Example: content type 3 with source type 5 and icon "a.png"
        // gives true, and the same with icon "" gives false.
        boolean needUserImg =
                (content_type == 101 || (source_type == 1 || source_type == 5 || source_type ==
                        20)) && user_icon != null && !"".equals(user_icon);
        if (picUserIcon != null) {
            picUserIcon.setVisibility((needUserImg) ? View.VISIBLE : View.GONE);
            if (needUserImg) {
                // When the URL contains one of the three listed hosts, a thumbnail query for width
                // and height 40 is appended; other URLs load unchanged.
                if (user_icon != null && (user_icon.contains("luokuang.com") || user_icon.contains("ufileos.com")
                    || user_icon.contains("ucloud.cn"))) {
                    user_icon = user_icon + "?iopcmd=thumbnail&type=13&width=40&height=40|iopcmd=convert&dst=jpg&Q=80";
                }
                picUserIcon.setVisibility(View.VISIBLE);
                MapGlideUtils.loadRadius(user_icon, picUserIcon, 1f);
            }
        }
        if (picVIcon != null) {
            // The verified icon appears only together with the avatar, and only when creator_level
            // is 1.
            picVIcon.setVisibility((needUserImg && creator_level == 1) ? View.VISIBLE : View.GONE);
            if (needUserImg && creator_level == 1) {
                picVIcon.setImageResource(R.drawable.semap_v);
            }
        }
        if (picCare != null) {
            // The follow label depends on is_subscribe alone, independent of the avatar.
            picCare.setVisibility((is_subscribe) ? View.VISIBLE : View.GONE);
            if (is_subscribe) {
                picCare.setBackgroundResource(R.drawable.semap_gz_bg);
            }
        }
        if (pic != null) {
            renderPic(img, pic);
            // Touches on the picture report MORE_TYPES_POI_MARKER; the mark icon and the title
            // report SINGLE_TYPE_POI_MARKER.
            onClick(pic, MORE_TYPES_POI_MARKER);
        }
        if (markIv != null) {
            // A POI icon URL is loaded when TextUtils.isEmpty reports it non-empty; otherwise
            // getViewHolderType picks the default, so AudioDownMarkerViewHolder with type 3002
            // gets the hanging icon.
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
            // A remark switches the title to the city in #323233 at 10f; with no remark, the
            // position name is shown at 8f in poi_text_color when that color parses. A remark with
            // an empty city leaves the title as the layout had it.
            if (!TextUtils.isEmpty(bean.getRemark())) {
                if (!TextUtils.isEmpty(bean.getPosition_city())) {
                    bottomPoiTitle.setText(bean.getPosition_city());
                    bottomPoiTitle.setTextColor(Color.parseColor("#323233"));
                    bottomPoiTitle.setTextSize(10f);
                }
            } else {
                if (!TextUtils.isEmpty(position_name)) {
                    bottomPoiTitle.setText(position_name);
                    if (!android.text.TextUtils.isEmpty(poi_text_color)) {
                        try {
                            // Color.parseColor throws IllegalArgumentException for values like
                            // "#12", so an unparseable color keeps the current one rather than
                            // failing the bind.
                            bottomPoiTitle.setTextColor(Color.parseColor(poi_text_color));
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

    abstract void renderPic(String img, ImageView marker);

    abstract void attachViews(PoiResponseBean.DataBean.DataListBean dataBean);

    /**
     * Parses content as a JSON object and returns true when its styleId passes the TextUtils
     * check. Any parse failure is caught and yields false; for example, content "[1]" is an array
     * and throws JSONException.
     */
    boolean isAlbumMap(String content){
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        try {
            JSONObject resp = new JSONObject(content);
            String styleId = resp.optString("styleId");
            if (!TextUtils.isEmpty(styleId)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }
}
