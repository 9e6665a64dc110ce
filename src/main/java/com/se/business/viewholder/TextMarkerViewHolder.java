/*
 * Renders a text POI marker: a title bubble over an optional custom frame image, a theme icon, an
 * optional caption below, and, for authority items that carry a source icon, a source avatar with
 * care and V badges. bindViews reads every field from the item first, derives a single isAuthority
 * flag, and then sets each view, most of them only when they were found. The title gets onClick
 * with value 2, while the icon and the caption both get value 1.
 */
package com.se.business.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luokuang.emojresolve.MoonUtil;
import com.se.business.model.PoiResponseBean;
import com.se.business.utils.MapGlideUtils;
import com.se.core.utils.TextUtils;
import com.se.semapsdk.R;

/**
 * 文字poi
 */
public class TextMarkerViewHolder extends BaseMarkerViewHolder<PoiResponseBean.DataBean.DataListBean> {

    private ImageView textUserIcon = null;
    private ImageView textVicon = null;
    private TextView txtTitle = null;
    private TextView textCare = null;
    private ImageView careBg = null;
    private TextView bottomPoiTitle = null;
    private ImageView markIv = null;
    private RelativeLayout rl_text_bg = null;
    private ImageView text_bg_iv = null;


    @Override
    int getLayoutId() {
        return R.layout.semap_poi_marker_text_view;
    }

    @Override
    void findViews() {
        //V标识图标
        textVicon = (ImageView) findViewById(R.id.poi_txt_v_icon);
        //来源图标
        textUserIcon = (ImageView) findViewById(R.id.text_user_icon);
        //文字标题
        txtTitle = (TextView) findViewById(R.id.poi_title);
        //关注文字
        textCare = (TextView) findViewById(R.id.care_text);
        //关注背景
        careBg = (ImageView) findViewById(R.id.care_bg_icon);
        //下方Title
        bottomPoiTitle = (TextView) findViewById(R.id.bottom_poi_title_iv);
        //POI主题icon
        markIv = (ImageView) findViewById(R.id.mark_iv);
        rl_text_bg = (RelativeLayout) findViewById(R.id.rl_text_bg);
        text_bg_iv = (ImageView) findViewById(R.id.text_bg_iv);
    }

    @Override
    void bindViews(PoiResponseBean.DataBean.DataListBean markerItem) {

        /**
         * 自定义文字poi背景图
         * frame_url	文字poi自定义背景框，默认文字背景框
         */
        String title = markerItem.getTitle();  //marker文字
        String poi_icon = markerItem.getPoi_icon();  //icon
        String poi_text_color = markerItem.getPoi_text_color();  //下方title颜色
        int c_level = markerItem.getCreator_level(); //创作者等级
        boolean sub = markerItem.isIs_subscribe();

        int content_type = markerItem.getContent_type(); //类型
        int source_type = markerItem.getSource_type(); // 来源类型
        String source_icon = markerItem.getSource_icon();
        String position_name = markerItem.getPosition_name();  //底部title
        //权威类型且有来源图标
        boolean isAuthority = false;

        // isAuthority needs both a qualifying type, content_type 101 or source_type 1, 5 or 20,
        // and a non-null, non-empty source_icon; e.g. source_type 5 with source_icon "" stays
        // false.
        if ((content_type == 101 || source_type == 1 || source_type == 5 || source_type == 20)
                && source_icon != null && !"".equals(source_icon)) {
            isAuthority = true;
        }

        //marker 背景图
        String frame_url = markerItem.getFrame_url();
        if (text_bg_iv != null) {
            // A custom frame is loaded as the image; without one the default bubble drawable is
            // applied as the background instead.
            if (!TextUtils.isEmpty(frame_url)) {
                MapGlideUtils.loadImg(frame_url, text_bg_iv);
            } else {
                text_bg_iv.setBackgroundResource(R.drawable.text_marker_bg);
            }
        }

        if (txtTitle != null) {
            // The title passes through MoonUtil.identifyFaceExpression with 0.2f before display,
            // and the title view gets onClick with value 2.
            txtTitle.setText(MoonUtil.identifyFaceExpression(txtTitle.getContext(), title, 0.2f));
            onClick(txtTitle, 2);
        }

        if (careBg != null) {
            // The care background and care text show only when isAuthority and isIs_subscribe are
            // both true; otherwise both are gone.
            careBg.setVisibility(isAuthority && sub ? View.VISIBLE : View.GONE);
            if (isAuthority && sub) {
                careBg.setImageResource(R.drawable.semap_care_bg);
            }
        }
        if (textCare != null) {
            textCare.setVisibility(isAuthority && sub ? View.VISIBLE : View.GONE);
        }
        if (textVicon != null) {
            // The V badge needs isAuthority and a creator level of exactly 1; a level of 0 or 2
            // hides it.
            textVicon.setVisibility(isAuthority && c_level == 1 ? View.VISIBLE : View.GONE);
            if (isAuthority && c_level == 1) {
                textVicon.setImageResource(R.drawable.semap_v);
            }
        }
        if (textUserIcon != null) {
            textUserIcon.setVisibility(isAuthority ? View.VISIBLE : View.GONE);
            if (isAuthority) {
                // Appends a query to the source icon URL that requests a 40x40 thumbnail converted
                // to JPEG, then loads the result with radius 14f.
                MapGlideUtils.loadRadius(source_icon + "?iopcmd=thumbnail&type=13&width=40&height=40|iopcmd=convert&dst=jpg&Q=80", textUserIcon, 14f, 0);
            }
        }

        if (markIv != null) {
            // An empty poi_icon still goes through loadImg, and the default POI icon is then set
            // directly on the view.
            MapGlideUtils.loadImg(poi_icon, markIv);
            if (TextUtils.isEmpty(poi_icon)) {
                markIv.setImageResource(R.drawable.default_marker_poi_icon);
            }
            onClick(markIv, 1);
        }
        // Only a non-empty position_name touches the caption; otherwise its visibility and text
        // stay as they were.
        if (!TextUtils.isEmpty(position_name)) {
            bottomPoiTitle.setVisibility(View.VISIBLE);
            bottomPoiTitle.setText(position_name);
            // A colour is applied only when non-empty; Color.parseColor accepts forms such as
            // #RRGGBB or #AARRGGBB, e.g. "#FF8800".
            if (!android.text.TextUtils.isEmpty(poi_text_color)) {
                try {
                    bottomPoiTitle.setTextColor(Color.parseColor(poi_text_color));
                } catch (IllegalArgumentException ignored) {
                    // Keep the current text color.
                }
            }
            onClick(bottomPoiTitle, 1);
        }

    }

    @Override
    int getViewHolderType() {
        return 1000;
    }

}
