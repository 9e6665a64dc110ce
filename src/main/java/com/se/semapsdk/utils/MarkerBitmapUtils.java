/*
 * Builds map markers from records that carry a screen position and display fields. It inflates one
 * of several Android layouts, fills it from the record, renders it into a bitmap and adds that
 * bitmap as a marker icon. addRectToPoiData separately stores two screen-space hit rectangles on a
 * record, computed from where its coordinates currently project. Each createMarker overload fills
 * its view and starts Glide loads. A load's success callback, or for text layouts without an
 * avatar a direct post, queues a BitmapTask on the MapView 50 ms later, and that task draws the
 * view on the main thread and adds the marker in onPostExecute. The only shared state is two
 * static lists of background drawable ids.
 */
package com.se.semapsdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.se.business.model.PoiResponseBean;
import com.se.semapsdk.R;
import com.se.semapsdk.annotations.Icon;
import com.se.semapsdk.annotations.IconFactory;
import com.se.semapsdk.annotations.MarkerOptions;
import com.se.semapsdk.bubbleview.CustomRoundAngleImageView;
import com.se.semapsdk.geometry.LatLng;
import com.se.semapsdk.maps.LKMapController;
import com.se.semapsdk.maps.MapView;
import com.se.semapsdk.maps.Projection;
import com.se.semapsdk.model.PoiMarkerBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Has no instance fields, so one instance can serve any number of calls; each call works only on
 * the objects passed to it. The background lists used by the PoiMarkerBean overload are static and
 * shared by every instance.
 */
public class MarkerBitmapUtils {

    /**
     * Query suffix joined by plain string concatenation onto source_icon whenever an avatar is
     * loaded into a user_icon or icon view in the first createMarker overload.
     */
    private static final String HEAD_URL = "?iopcmd=thumbnail&type=13&width=40&height=40|iopcmd=convert&dst=jpg&Q=80";
    /**
     * Query suffix joined onto img for the large picture of the picture layouts; if img is null,
     * Java concatenation turns it into the text null followed by this suffix.
     */
    private static final String LAST_URL = "?iopcmd=thumbnail&type=13&width=150&height=100|iopcmd=convert&dst=jpg&Q=80";

    /**
     * 向Maker的对象中封装circleRect对象和picRect
     */
    public void addRectToPoiData(LKMapController lkMapController, Context context, PoiResponseBean.DataBean.DataListBean poiData){
        // The rectangles below are screen pixels for the camera as it stands at call time; this
        // class does not recompute them when the map is panned or zoomed.
        Projection projection = lkMapController.getProjection();
        double x = poiData.getX();
        double y = poiData.getY();
        // LatLng takes latitude first, so y is passed as latitude and x as longitude, the same
        // mapping BitmapTask.onPostExecute and loadImg use.
        PointF pointF = projection.toScreenLocation(new LatLng(y, x));
        int viewType = PoiUtils.viewType(poiData);
        // These three lengths size the circle hit area around the projected point: circleHalfWidth
        // on each side, two shadow widths above the point and circleHeight below it.
        float circleHalfWidth = MathUtils.dp2px(context, 27f);
        float circleShadow = MathUtils.dp2px(context, 4f);
        float circleHeight = MathUtils.dp2px(context, 30f);
        // Example: with the point at (500, 800) and circleHalfWidth, circleShadow and circleHeight
        // coming out as 54, 8 and 60 px, the rect is left 446, top 800 - 16 = 784, right 554,
        // bottom 860.
        RectF circleRectF = new RectF(pointF.x - circleHalfWidth, pointF.y - (circleShadow * 2f), pointF.x + circleHalfWidth, pointF.y + circleHeight);
        poiData.setCircleRect(circleRectF);
        // A viewType of 2 from PoiUtils selects the 44 dp half width and 69 dp tall picture box;
        // every other value gets the 50 dp half width and 45 dp tall box. createMarker runs the
        // same test to choose between its picture and text layouts.
        if(viewType == 2){
            float picHalfWidth = MathUtils.dp2px(context, 44f);
            float picHeight = MathUtils.dp2px(context, 69f);
            // The picture box stacks directly on the circle box: its bottom equals the circle's
            // top. With the example point (500, 800), shadow 8 px, picHalfWidth 88 px and
            // picHeight 138 px, it spans x 412 to 588 and y 646 to 784.
            RectF picRectF = new RectF(pointF.x - picHalfWidth, pointF.y - (circleShadow * 2f) - picHeight,
                    pointF.x + picHalfWidth, pointF.y - (circleShadow * 2f));
            poiData.setPicRect(picRectF);
        }else{
            // Same stacking with a wider, shorter box: at picHalfWidth 100 px and picHeight 90 px
            // and the same example point, it spans x 400 to 600 and y 694 to 784.
            float picHalfWidth = MathUtils.dp2px(context, 50f);
            float picHeight = MathUtils.dp2px(context, 45f);
            RectF picRectF = new RectF(pointF.x - picHalfWidth, pointF.y - (circleShadow * 2f) - picHeight,
                    pointF.x + picHalfWidth, pointF.y - (circleShadow * 2f));
            poiData.setPicRect(picRectF);
        }



    }

    /**
     * 调用子线程生成Maker图片
     * @param lkMapController lkMapController对象
     * @param context context对象
     * @param mapView mapView对象
     * @param iconFactory iconFactory对象
     * @param poiData marker的poi数据
     */
    public void createMarker(final LKMapController lkMapController, final Context context,
                             final MapView mapView, final IconFactory iconFactory, final PoiResponseBean.DataBean.DataListBean poiData){
        // Every layout below is inflated with a null parent, so it never joins a window;
        // BitmapTask later measures, lays out and draws it by hand, and its size comes only from
        // its own XML.
        LayoutInflater from = LayoutInflater.from(context);
        int content_type = poiData.getContent_type();
        boolean isTop = poiData.isTop();
        boolean isLeft = poiData.isLeft();
        boolean isRight = poiData.isRight();
        boolean isBottom = poiData.isBottom();
        // The record is flagged as displayed before any image loads, so it stays flagged even when
        // a load fails and no marker is ever added for it.
        poiData.setDisplayed(true);
        String img = poiData.getImg();
        String title = poiData.getTitle();
        String position_name = poiData.getPosition_name();
        int hot_level = poiData.getHot_level();
        int creatorLevel = poiData.getCreator_level();
        boolean is_subscribe = poiData.isIs_subscribe();
        // source_type is final because it is captured by anonymous classes in this method, as are
        // the parameters and each inflated view.
        final int source_type = poiData.getSource_type();
        String source_icon = poiData.getSource_icon();

        boolean iconVisible = false;
        // The avatar shows only when content_type is 101 or source_type is 1, 5 or 20, and
        // source_icon is also non-null and non-empty. Example: content_type 101 with source_icon
        // "" leaves iconVisible false.
        if((content_type == 101 || source_type == 1 || source_type == 5 || source_type == 20) && !(source_icon == null || "".equals(source_icon))){
            iconVisible = true;
        }
        // The side flags are tested in the order top, left, right, bottom, and the first true one
        // picks the layout. If none is true, nothing is inflated, no task is queued and no marker
        // appears, though setDisplayed(true) has already run.
        int viewType = PoiUtils.viewType(poiData);
        // Picture layouts: in each of the four branches only the big picture's successful load
        // queues the snapshot; the avatar request is started but not waited for.
        if(viewType == 2){
            if(isTop){
                // Top picture layout. Here position_name goes into bottom_title, while the left,
                // right and bottom picture layouts write it into a top title view.
                final View topView = from.inflate(R.layout.semap_poi_pic_top_view, null);
                ImageView worm = topView.findViewById(R.id.top_poi_middle_point);
                ImageView arrow = topView.findViewById(R.id.top_poi_top_arrow);
                CustomRoundAngleImageView bigImage = topView.findViewById(R.id.top_pic);
                TextView my_care = topView.findViewById(R.id.top_pic_care);
                ImageView playButton = topView.findViewById(R.id.top_poi_play_btn);
                View bottom_bg = topView.findViewById(R.id.top_bottom_bg);
                TextView bottom_title = topView.findViewById(R.id.top_bottom_poi_title);
                TextView poi_text = topView.findViewById(R.id.top_poi_text);

                ImageView user_icon = topView.findViewById(R.id.top_pic_user_icon);
                ImageView v_icon = topView.findViewById(R.id.top_pic_v_icon);
                // A hot_level of exactly 5 swaps in the alternate arrow and middle point
                // drawables; any other value keeps the drawables set in the layout XML. Each side
                // uses its own arrow drawable.
                if (hot_level == 5) {
                    arrow.setImageResource(R.drawable.semap_z_arrow_bottom);
                    worm.setImageResource(R.drawable.semap_hot_middle_point);
                }
                // The badge view v_icon shows only for creatorLevel 1. When iconVisible is false,
                // both avatar and badge are hidden whatever the level is.
                if (iconVisible) {
                    if (creatorLevel == 1){
                        v_icon.setVisibility(View.VISIBLE);
                    } else {
                        v_icon.setVisibility(View.GONE);
                    }
                    user_icon.setVisibility(View.VISIBLE);
                    RoundedCorners roundedCorners = new RoundedCorners(30);
                    RequestOptions options = new RequestOptions();

                    // The avatar's request options come from this bitmapTransform call:
                    // GlideCircleBorderTransform with width 3f and the colour 0xFF41C364.
                    options = RequestOptions.bitmapTransform(new GlideCircleBorderTransform(3f, 0xFF41C364));
                    Glide.with(context)
                            .load(source_icon + HEAD_URL)
                            .apply(options)
                            .into(user_icon);
                } else {
                    user_icon.setVisibility(View.GONE);
                    v_icon.setVisibility(View.GONE);
                }
                // my_care and playButton are null-checked because findViewById returns null when
                // the inflated layout has no view with that id.
                if (is_subscribe) {
                    if (my_care != null) {
                        my_care.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (my_care != null) {
                        my_care.setVisibility(View.GONE);
                    }
                }
                // content_type 2 is the only value that shows the play button; every other value
                // hides it.
                if (content_type == 2) {
                    if (playButton != null) {
                        playButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (playButton != null) {
                        playButton.setVisibility(View.GONE);
                    }
                }

                // If bigImage is absent from the layout, or its load fails, no BitmapTask runs for
                // this view and the record gets no marker.
                if (bigImage != null) {
                    Glide.with(context)
                            .load(img + LAST_URL)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // Glide puts the drawable into bigImage only after this
                                    // callback returns false, and into() must run on the main
                                    // thread. Because the snapshot is posted rather than run here,
                                    // the picture and every text set later in createMarker are in
                                    // place when the view is drawn, even if Glide answers from
                                    // memory during into().
                                    mapView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A new BitmapTask is built on each run because an
                                            // AsyncTask instance can be executed only once.
                                            new BitmapTask(mapView, lkMapController, iconFactory, poiData).execute(topView);
                                        }
                                    }, 50);
                                    return false;
                                }
                            }).into(bigImage);
                }

                // The caption text and its background are shown or hidden together; a null or
                // empty title hides both.
                if (title != null && !"".equals(title)) {
                    poi_text.setText(title);
                    poi_text.setVisibility(View.VISIBLE);
                    bottom_bg.setVisibility(View.VISIBLE);
                } else {
                    bottom_bg.setVisibility(View.GONE);
                    poi_text.setVisibility(View.GONE);
                }

                // A null or empty position_name leaves whatever text the layout XML gives this
                // view.
                if (position_name != null && !"".equals(position_name)) {
                    bottom_title.setText(position_name);
                }

            }else if(isLeft){
                // Left picture layout: the same steps as the top one, except that position_name
                // fills top_title and the hot arrow uses semap_z_arrow_right.
                final View leftView = from.inflate(R.layout.semap_poi_pic_left_view, null);
                ImageView worm = leftView.findViewById(R.id.left_poi_middle_point);
                ImageView arrow = leftView.findViewById(R.id.left_poi_left_arrow);
                CustomRoundAngleImageView bigImage = leftView.findViewById(R.id.left_pic);
                TextView my_care = leftView.findViewById(R.id.left_pic_care);
                ImageView playButton = leftView.findViewById(R.id.left_poi_play_btn);
                View bottom_bg = leftView.findViewById(R.id.left_bottom_bg);
                TextView top_title = leftView.findViewById(R.id.left_top_poi_title);
                TextView poi_text = leftView.findViewById(R.id.left_poi_text);
                ImageView user_icon = leftView.findViewById(R.id.left_pic_user_icon);
                ImageView v_icon = leftView.findViewById(R.id.left_pic_v_icon);
                if (hot_level == 5) {
                    arrow.setImageResource(R.drawable.semap_z_arrow_right);
                    worm.setImageResource(R.drawable.semap_hot_middle_point);
                }
                if (iconVisible) {
                    if (creatorLevel == 1){
                        v_icon.setVisibility(View.VISIBLE);
                    } else {
                        v_icon.setVisibility(View.GONE);
                    }
                    user_icon.setVisibility(View.VISIBLE);
                    RoundedCorners roundedCorners = new RoundedCorners(30);
                    RequestOptions options = new RequestOptions();
                    options = RequestOptions.bitmapTransform(new GlideCircleBorderTransform(3f, 0xFF41C364));
                    Glide.with(context)
                            .load(source_icon + HEAD_URL)
                            .apply(options)
                            .into(user_icon);
                } else {
                    user_icon.setVisibility(View.GONE);
                    v_icon.setVisibility(View.GONE);
                }
                if (is_subscribe) {
                    if (my_care != null) {
                        my_care.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (my_care != null) {
                        my_care.setVisibility(View.GONE);
                    }
                }
                if (content_type == 2) {
                    if (playButton != null) {
                        playButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (playButton != null) {
                        playButton.setVisibility(View.GONE);
                    }
                }
                // As in the top layout, leftView is rendered only from this load's success
                // callback.
                if (bigImage != null) {
                    Glide.with(context)
                            .load(img + LAST_URL)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    mapView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            new BitmapTask(mapView, lkMapController, iconFactory, poiData).execute(leftView);
                                        }
                                    }, 50);

                                    return false;
                                }
                            }).into(bigImage);
                }
                if (title != null && !"".equals(title)) {
                    poi_text.setText(title);
                    poi_text.setVisibility(View.VISIBLE);
                    bottom_bg.setVisibility(View.VISIBLE);
                } else {
                    bottom_bg.setVisibility(View.GONE);
                    poi_text.setVisibility(View.GONE);
                }

                if (position_name != null && !"".equals(position_name)) {
                    top_title.setText(position_name);
                }

            }else if(isRight){
                // Right picture layout: it sets subscription and play-button visibility before the
                // avatar, and also moves a container when the avatar is shown.
                final View rightView = from.inflate(R.layout.semap_poi_pic_right_view, null);
                ImageView worm = rightView.findViewById(R.id.right_poi_middle_point);
                ImageView arrow = rightView.findViewById(R.id.right_poi_right_arrow);
                CustomRoundAngleImageView bigImage = rightView.findViewById(R.id.right_pic);
                TextView my_care = rightView.findViewById(R.id.right_pic_care);
                ImageView playButton = rightView.findViewById(R.id.right_poi_play_btn);
                View bottom_bg = rightView.findViewById(R.id.right_bottom_bg);
                TextView top_title = rightView.findViewById(R.id.right_top_poi_title);
                TextView poi_text = rightView.findViewById(R.id.right_poi_text);
                ImageView user_icon = rightView.findViewById(R.id.right_pic_user_icon);
                ImageView v_icon = rightView.findViewById(R.id.right_pic_v_icon);
                // Container whose margins are rewritten below when the avatar is visible; with no
                // avatar it keeps its XML margins.
                RelativeLayout right_poi_right_container = rightView.findViewById(R.id.right_poi_right_container);
                if (hot_level == 5) {
                    arrow.setImageResource(R.drawable.semap_z_arrow_left);
                    worm.setImageResource(R.drawable.semap_hot_middle_point);
                }
                if (is_subscribe) {
                    if (my_care != null) {
                        my_care.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (my_care != null) {
                        my_care.setVisibility(View.GONE);
                    }
                }
                if (content_type == 2) {
                    if (playButton != null) {
                        playButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (playButton != null) {
                        playButton.setVisibility(View.GONE);
                    }
                }
                if (iconVisible) {
                    if (creatorLevel == 1){
                        v_icon.setVisibility(View.VISIBLE);
                    } else {
                        v_icon.setVisibility(View.GONE);
                    }
                    user_icon.setVisibility(View.VISIBLE);
                    // The container's existing layout params are changed in place. The view has
                    // not been measured yet, so margins of 5 dp left and 65 dp top, as returned by
                    // dp2px and truncated to int, take effect when BitmapTask measures and lays it
                    // out. The cast requires the container's parent to be a RelativeLayout.
                    int dp2px = (int) MathUtils.dp2px(context, 5f);
                    int dp65px = (int) MathUtils.dp2px(context, 65f);
                    RelativeLayout.LayoutParams rightCareLayoutParams = (RelativeLayout.LayoutParams) right_poi_right_container.getLayoutParams();
                    rightCareLayoutParams.setMargins(dp2px, dp65px, 0, 0);
                    RoundedCorners roundedCorners = new RoundedCorners(30);
                    RequestOptions options = new RequestOptions();
                    options = RequestOptions.bitmapTransform(new GlideCircleBorderTransform(3f, 0xFF41C364));

                    Glide.with(context)
                            .load(source_icon + HEAD_URL).apply(options)
                            .into(user_icon);
                } else {
                    user_icon.setVisibility(View.GONE);
                    v_icon.setVisibility(View.GONE);
                }
                // The snapshot of rightView waits on the big picture, as in the other picture
                // layouts.
                if (bigImage != null) {
                    Glide.with(context)
                            .load(img + LAST_URL)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    mapView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            new BitmapTask(mapView, lkMapController, iconFactory, poiData).execute(rightView);
                                        }
                                    }, 50);
                                    return false;
                                }
                            }).into(bigImage);
                }
                if (title != null && !"".equals(title)) {
                    poi_text.setText(title);
                    poi_text.setVisibility(View.VISIBLE);
                    bottom_bg.setVisibility(View.VISIBLE);
                } else {
                    bottom_bg.setVisibility(View.GONE);
                    poi_text.setVisibility(View.GONE);
                }

                if (position_name != null && !"".equals(position_name)) {
                    top_title.setText(position_name);
                }

            }else if(isBottom){
                // Bottom picture layout: the same order of steps as the right one, without the
                // container shift, with semap_z_arrow_top as the hot arrow.
                final View bottomView = from.inflate(R.layout.semap_poi_pic_bottom_view, null);
                ImageView worm = bottomView.findViewById(R.id.bottom_poi_middle_point);
                ImageView arrow = bottomView.findViewById(R.id.bottom_poi_bottom_arrow);
                CustomRoundAngleImageView bigImage = bottomView.findViewById(R.id.bottom_pic);
                TextView my_care = bottomView.findViewById(R.id.bottom_pic_care);
                ImageView playButton = bottomView.findViewById(R.id.bottom_poi_play_btn);
                View bottom_bg = bottomView.findViewById(R.id.bottom_bottom_bg);
                TextView top_title = bottomView.findViewById(R.id.bottom_top_poi_title);
                TextView poi_text = bottomView.findViewById(R.id.bottom_poi_text);
                ImageView user_icon = bottomView.findViewById(R.id.bottom_pic_user_icon);
                ImageView v_icon = bottomView.findViewById(R.id.bottom_pic_v_icon);
                if (hot_level == 5) {
                    arrow.setImageResource(R.drawable.semap_z_arrow_top);
                    worm.setImageResource(R.drawable.semap_hot_middle_point);
                }
                if (is_subscribe) {
                    if (my_care != null) {
                        my_care.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (my_care != null) {
                        my_care.setVisibility(View.GONE);
                    }
                }
                if (content_type == 2) {
                    if (playButton != null) {
                        playButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (playButton != null) {
                        playButton.setVisibility(View.GONE);
                    }
                }
                if (iconVisible) {
                    if (creatorLevel == 1){
                        v_icon.setVisibility(View.VISIBLE);
                    } else {
                        v_icon.setVisibility(View.GONE);
                    }
                    user_icon.setVisibility(View.VISIBLE);
                    RequestOptions options = new RequestOptions();
                    options = RequestOptions.bitmapTransform(new GlideCircleBorderTransform(3f, 0xFF41C364));

                    Glide.with(context)
                            .load(source_icon + HEAD_URL).apply(options)
                            .into(user_icon);
                } else {
                    user_icon.setVisibility(View.GONE);
                    v_icon.setVisibility(View.GONE);
                }
                // The snapshot of bottomView is queued only from this load's success callback.
                if (bigImage != null) {
                    Glide.with(context)
                            .load(img + LAST_URL)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    mapView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            new BitmapTask(mapView, lkMapController, iconFactory, poiData).execute(bottomView);
                                        }
                                    }, 50);
                                    return false;
                                }
                            }).into(bigImage);
                }
                if (title != null && !"".equals(title)) {
                    poi_text.setText(title);
                    poi_text.setVisibility(View.VISIBLE);
                    bottom_bg.setVisibility(View.VISIBLE);
                } else {
                    bottom_bg.setVisibility(View.GONE);
                    poi_text.setVisibility(View.GONE);
                }

                if (position_name != null && !"".equals(position_name)) {
                    top_title.setText(position_name);
                }

            }
        }else{
            // Text layouts: when iconVisible, the snapshot waits for the avatar load; otherwise it
            // is posted straight away, so a text marker needs no network image at all.
            if(isTop){
                final View topTxtView = from.inflate(R.layout.semap_poi_text_top_view, null);
                ImageView worm = topTxtView.findViewById(R.id.t_poi_middle_point);
                ImageView arrow = topTxtView.findViewById(R.id.t_poi_top_arrow);
                TextView top_title = topTxtView.findViewById(R.id.t_poi_title);
                TextView bottom_title = topTxtView.findViewById(R.id.t_bottom_poi_title);
                // In these layouts the avatar view is named icon and the subscription state uses
                // care_text and care_bg_icon rather than my_care.
                ImageView icon = topTxtView.findViewById(R.id.t_text_user_icon);
                ImageView v_icon = topTxtView.findViewById(R.id.t_poi_txt_v_icon);
                TextView care_text = topTxtView.findViewById(R.id.t_care_text);
                ImageView care_bg_icon = topTxtView.findViewById(R.id.t_care_bg_icon);
                if (hot_level == 5) {
                    arrow.setImageResource(R.drawable.semap_z_arrow_bottom);
                    worm.setImageResource(R.drawable.semap_hot_middle_point);
                }
                RoundedCorners roundedCorners = new RoundedCorners(30);
                RequestOptions options = new RequestOptions();
                options = RequestOptions.bitmapTransform(new GlideCircleBorderTransform(3f, 0xFF41C364));
                // title is written even when null or empty; TextView shows a null text as empty.
                if (top_title != null) {
                    top_title.setText(title);
                }
                if (position_name != null && !"".equals(position_name)) {
                    bottom_title.setText(position_name);
                }
                // Unlike the picture layouts, the subscription views can show only inside the
                // avatar case; without an avatar both care views are hidden regardless of
                // is_subscribe.
                if (iconVisible) {
                    if (v_icon != null) {
                        if (creatorLevel == 1){
                            v_icon.setVisibility(View.VISIBLE);
                        } else {
                            v_icon.setVisibility(View.GONE);
                        }
                    }
                    if (is_subscribe) {
                        if (care_bg_icon != null) {
                            care_bg_icon.setVisibility(View.VISIBLE);
                        }
                        if (care_text != null) {
                            care_text.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (care_bg_icon != null) {
                            care_bg_icon.setVisibility(View.GONE);
                        }
                        if (care_text != null) {
                            care_text.setVisibility(View.GONE);
                        }
                    }
                    // Here the avatar is the gating load: on success the view is drawn once the
                    // avatar is in place, and on failure no marker is added for this record.
                    Glide.with(context)
                            .load(source_icon + HEAD_URL)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    mapView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            new BitmapTask(mapView, lkMapController, iconFactory, poiData).execute(topTxtView);
                                        }
                                    }, 50);

                                    return false;
                                }
                            })
                            .apply(options).into(icon);
                } else {
                    // Every optional view is null-checked in the text layouts, so a layout lacking
                    // any of them still renders.
                    if (icon != null) {
                        icon.setVisibility(View.GONE);
                    }
                    if (v_icon != null) {
                        v_icon.setVisibility(View.GONE);
                    }
                    if (care_bg_icon != null) {
                        care_bg_icon.setVisibility(View.GONE);
                    }
                    if (care_text != null) {
                        care_text.setVisibility(View.GONE);
                    }
                    // With no avatar there is nothing to wait for, so the snapshot is posted
                    // directly, with the same 50 ms delay as the other paths.
                    mapView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new BitmapTask(mapView, lkMapController, iconFactory, poiData).execute(topTxtView);
                        }
                    }, 50);

                }

            }else if(isLeft){
                // Left text layout: same flow as the top text layout, but title goes into
                // poi_title, position_name into top_title, and the hot arrow is
                // semap_z_arrow_right.
                final View leftTxtView = from.inflate(R.layout.semap_poi_text_left_view, null);
                ImageView worm = leftTxtView.findViewById(R.id.l_poi_middle_point);
                ImageView arrow = leftTxtView.findViewById(R.id.l_poi_left_arrow);
                TextView poi_title = leftTxtView.findViewById(R.id.l_poi_title);
                TextView top_title = leftTxtView.findViewById(R.id.l_top_poi_title);
                ImageView icon = leftTxtView.findViewById(R.id.l_text_user_icon);
                ImageView v_icon = leftTxtView.findViewById(R.id.l_poi_txt_v_icon);
                TextView care_text = leftTxtView.findViewById(R.id.l_care_text);
                ImageView care_bg_icon = leftTxtView.findViewById(R.id.l_care_bg_icon);
                if (hot_level == 5) {
                    arrow.setImageResource(R.drawable.semap_z_arrow_right);
                    worm.setImageResource(R.drawable.semap_hot_middle_point);
                }
                RoundedCorners roundedCorners = new RoundedCorners(30);
                RequestOptions options = new RequestOptions();
                options = RequestOptions.bitmapTransform(new GlideCircleBorderTransform(3f, 0xFF41C364));
                if (poi_title != null) {
                    poi_title.setText(title);
                }
                if (position_name != null && !"".equals(position_name)) {
                    top_title.setText(position_name);
                }
                if (iconVisible) {
                    if (v_icon != null) {
                        if (creatorLevel == 1){
                            v_icon.setVisibility(View.VISIBLE);
                        } else {
                            v_icon.setVisibility(View.GONE);
                        }
                    }
                    if (is_subscribe) {
                        if (care_bg_icon != null) {
                            care_bg_icon.setVisibility(View.VISIBLE);
                        }
                        if (care_text != null) {
                            care_text.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (care_bg_icon != null) {
                            care_bg_icon.setVisibility(View.GONE);
                        }
                        if (care_text != null) {
                            care_text.setVisibility(View.GONE);
                        }
                    }
                    // Same gating as the top text layout: leftTxtView is drawn only after the
                    // avatar loads.
                    Glide.with(context)
                            .load(source_icon + HEAD_URL)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    mapView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            new BitmapTask(mapView, lkMapController, iconFactory, poiData).execute(leftTxtView);
                                        }
                                    }, 50);

                                    return false;
                                }
                            })
                            .apply(options).into(icon);
                } else {
                    if (icon != null) {
                        icon.setVisibility(View.GONE);
                    }
                    if (v_icon != null) {
                        v_icon.setVisibility(View.GONE);
                    }
                    if (care_bg_icon != null) {
                        care_bg_icon.setVisibility(View.GONE);
                    }
                    if (care_text != null) {
                        care_text.setVisibility(View.GONE);
                    }
                    // No avatar to wait for, so leftTxtView is posted for rendering directly.
                    mapView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new BitmapTask(mapView, lkMapController, iconFactory, poiData).execute(leftTxtView);
                        }
                    }, 50);

                }

            }else if(isRight){
                // Right text layout: same flow as the left text layout, with semap_z_arrow_left as
                // the hot arrow.
                final View rightTxtView = from.inflate(R.layout.semap_poi_text_right_view, null);
                ImageView worm = rightTxtView.findViewById(R.id.r_poi_middle_point);
                ImageView arrow = rightTxtView.findViewById(R.id.r_poi_right_arrow);
                TextView poi_title = rightTxtView.findViewById(R.id.r_poi_title);
                TextView top_title = rightTxtView.findViewById(R.id.r_top_poi_title);
                ImageView icon = rightTxtView.findViewById(R.id.r_text_user_icon);
                ImageView v_icon = rightTxtView.findViewById(R.id.r_poi_txt_v_icon);
                TextView care_text = rightTxtView.findViewById(R.id.r_care_text);
                ImageView care_bg_icon = rightTxtView.findViewById(R.id.r_care_bg_icon);
                if (hot_level == 5) {
                    arrow.setImageResource(R.drawable.semap_z_arrow_left);
                    worm.setImageResource(R.drawable.semap_hot_middle_point);
                }
                RoundedCorners roundedCorners = new RoundedCorners(30);
                RequestOptions options = new RequestOptions();
                options = RequestOptions.bitmapTransform(new GlideCircleBorderTransform(3f, 0xFF41C364));
                if (poi_title != null) {
                    poi_title.setText(title);
                }
                if (position_name != null && !"".equals(position_name)) {
                    top_title.setText(position_name);
                }
                if (iconVisible) {
                    if (v_icon != null) {
                        if (creatorLevel == 1){
                            v_icon.setVisibility(View.VISIBLE);
                        } else {
                            v_icon.setVisibility(View.GONE);
                        }
                    }
                    if (is_subscribe) {
                        if (care_bg_icon != null) {
                            care_bg_icon.setVisibility(View.VISIBLE);
                        }
                        if (care_text != null) {
                            care_text.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (care_bg_icon != null) {
                            care_bg_icon.setVisibility(View.GONE);
                        }
                        if (care_text != null) {
                            care_text.setVisibility(View.GONE);
                        }
                    }
                    // rightTxtView is drawn only after this avatar load succeeds.
                    Glide.with(context)
                            .load(source_icon + HEAD_URL)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    mapView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            new BitmapTask(mapView, lkMapController, iconFactory, poiData).execute(rightTxtView);
                                        }
                                    }, 50);

                                    return false;
                                }
                            })
                            .apply(options).into(icon);
                } else {
                    if (icon != null) {
                        icon.setVisibility(View.GONE);
                    }
                    if (v_icon != null) {
                        v_icon.setVisibility(View.GONE);
                    }
                    if (care_bg_icon != null) {
                        care_bg_icon.setVisibility(View.GONE);
                    }
                    if (care_text != null) {
                        care_text.setVisibility(View.GONE);
                    }
                    // No avatar to wait for, so rightTxtView is posted for rendering directly.
                    mapView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new BitmapTask(mapView, lkMapController, iconFactory, poiData).execute(rightTxtView);
                        }
                    }, 50);

                }

            }else if(isBottom){
                // Bottom text layout: same flow again, with semap_z_arrow_top as the hot arrow.
                final View bottomTxtView = from.inflate(R.layout.semap_poi_text_bottom_view, null);
                ImageView worm = bottomTxtView.findViewById(R.id.b_poi_middle_point);
                ImageView arrow = bottomTxtView.findViewById(R.id.b_poi_bottom_arrow);
                TextView poi_title = bottomTxtView.findViewById(R.id.b_poi_title);
                TextView top_title = bottomTxtView.findViewById(R.id.b_top_poi_title);
                ImageView icon = bottomTxtView.findViewById(R.id.b_text_user_icon);
                ImageView v_icon = bottomTxtView.findViewById(R.id.b_poi_txt_v_icon);
                TextView care_text = bottomTxtView.findViewById(R.id.b_care_text);
                ImageView care_bg_icon = bottomTxtView.findViewById(R.id.b_care_bg_icon);
                if (hot_level == 5) {
                    arrow.setImageResource(R.drawable.semap_z_arrow_top);
                    worm.setImageResource(R.drawable.semap_hot_middle_point);
                }
                RoundedCorners roundedCorners = new RoundedCorners(30);
                RequestOptions options = new RequestOptions();
                options = RequestOptions.bitmapTransform(new GlideCircleBorderTransform(3f, 0xFF41C364));
                if (poi_title != null) {
                    poi_title.setText(title);
                }
                if (position_name != null && !"".equals(position_name)) {
                    top_title.setText(position_name);
                }
                if (iconVisible) {
                    if (v_icon != null) {
                        if (creatorLevel == 1){
                            v_icon.setVisibility(View.VISIBLE);
                        } else {
                            v_icon.setVisibility(View.GONE);
                        }
                    }
                    if (is_subscribe) {
                        if (care_bg_icon != null) {
                            care_bg_icon.setVisibility(View.VISIBLE);
                        }
                        if (care_text != null) {
                            care_text.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (care_bg_icon != null) {
                            care_bg_icon.setVisibility(View.GONE);
                        }
                        if (care_text != null) {
                            care_text.setVisibility(View.GONE);
                        }
                    }
                    // bottomTxtView is drawn only after this avatar load succeeds.
                    Glide.with(context)
                            .load(source_icon + HEAD_URL)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    mapView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            new BitmapTask(mapView, lkMapController, iconFactory, poiData).execute(bottomTxtView);
                                        }
                                    }, 50);

                                    return false;
                                }
                            })
                            .apply(options).into(icon);
                } else {
                    if (icon != null) {
                        icon.setVisibility(View.GONE);
                    }
                    if (v_icon != null) {
                        v_icon.setVisibility(View.GONE);
                    }
                    if (care_bg_icon != null) {
                        care_bg_icon.setVisibility(View.GONE);
                    }
                    if (care_text != null) {
                        care_text.setVisibility(View.GONE);
                    }
                    // No avatar to wait for, so bottomTxtView is posted for rendering directly.
                    mapView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new BitmapTask(mapView, lkMapController, iconFactory, poiData).execute(bottomTxtView);
                        }
                    }, 50);

                }

            }
        }
    }


    /**
     * 生成自带poi标注的maker图片
     * @param lkMapController lkMapController对象
     * @param context context对象
     * @param mapView mapView对象
     * @param iconFactory iconFactory对象
     * @param poiMarkerBean 自定义的poi数据结构
     */
    public void createMarker(final LKMapController lkMapController, final Context context,
                             final MapView mapView, final IconFactory iconFactory, final PoiMarkerBean poiMarkerBean){

        // This overload always uses one fixed layout, filled with a random day background and one
        // picture; only the picture load gates the snapshot.
        final View bottomTxtView = LayoutInflater.from(context).inflate(R.layout.semap_poi_train_view, null);
        ImageView poi_bg_img = bottomTxtView.findViewById(R.id.poi_bg_img);
        // nextInt(size) yields 0 to size - 1, so 0, 1 or 2 for the three day drawables; an empty
        // list would make nextInt throw.
        int iSelect = new Random().nextInt(mDayBgImgs.size());
        poi_bg_img.setImageResource(mDayBgImgs.get(iSelect));
        ImageView poi_img = bottomTxtView.findViewById(R.id.poi_img);
        // Nothing more is set on the view after this call, so the snapshot depends only on
        // loadImg's picture.
        loadImg(lkMapController,context, mapView, iconFactory, poiMarkerBean,bottomTxtView, poi_img);

    }

    /**
     * Loads the first entry of poiMarkerBean.imgs into img through the circular border transform
     * and, on success, queues a BitmapTask for trainView. imgs must hold at least one entry, since
     * get(0) throws on an empty list. The task gets a new DataListBean carrying only lat as y and
     * lng as x, so the marker's attached data has coordinates and default values for all other
     * fields.
     */
    private void loadImg(final LKMapController lkMapController, final Context context,
                         final MapView mapView, final IconFactory iconFactory,
                         final PoiMarkerBean poiMarkerBean, final View trainView, final ImageView img) {

        RequestOptions options = new RequestOptions();
        options = RequestOptions.bitmapTransform(new GlideCircleBorderTransform(3f, 0xFF41C364));
        Glide.with(context)
                .load(poiMarkerBean.imgs.get(0))
                .apply(options)
                .listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            // Posted for the same reason as in createMarker: the drawable is placed into img after
            // this callback returns false, so drawing later includes it.
            mapView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // onPostExecute reads only getY and getX, so these two setters are all the
                    // task needs to place the marker.
                    PoiResponseBean.DataBean.DataListBean poiResponseBean = new PoiResponseBean.DataBean.DataListBean();
                    poiResponseBean.setY(poiMarkerBean.lat);
                    poiResponseBean.setX(poiMarkerBean.lng);
                    new BitmapTask(mapView, lkMapController, iconFactory, poiResponseBean).execute(trainView);
                }
            }, 50);

            return false;
        }
        }).into(img);
    }



    /**
     * 生成bitmap的异步任务
     */
    public class BitmapTask extends AsyncTask<View, Void, Bitmap>{
        /**
         * The record whose y and x place the marker and which is attached to the new marker in
         * onPostExecute.
         */
        private PoiResponseBean.DataBean.DataListBean poiData;
        /**
         * Controller that receives the finished marker.
         */
        private LKMapController lkMapController;
        private MapView mapView;
        /**
         * Turns the rendered bitmap into the marker's Icon.
         */
        private IconFactory iconFactory;

        /**
         * 构造器
         */
        public BitmapTask(MapView inmapView, LKMapController inlkMapController,
                          IconFactory iniconFactory, PoiResponseBean.DataBean.DataListBean inpoiData) {
            mapView = inmapView;
            lkMapController = inlkMapController;
            iconFactory = iniconFactory;
            poiData = inpoiData;
        }

        @Override
        protected Bitmap doInBackground(View... view) {
            // Only the first view is used; every caller in this class passes exactly one.
            final View rootView = view[0];
            // The view is measured and drawn on the main thread, where it is also changed.
            FutureTask<Bitmap> render = new FutureTask<>(() -> draw(rootView));
            // The FutureTask is posted to the main looper and this worker thread then blocks in
            // get() until draw has run there, so the worker thread itself never touches the view.
            new Handler(Looper.getMainLooper()).post(render);
            try {
                // get() returns the bitmap draw made; any exception thrown inside draw, such as
                // createBitmap rejecting a zero width or height, arrives wrapped in an
                // ExecutionException.
                return render.get();
            } catch (InterruptedException | ExecutionException e) {
                // Both interruption and a failed draw are rethrown unchecked, so the task ends
                // with that exception instead of a bitmap.
                throw new RuntimeException(e);
            }
        }

        /**
         * Renders an unattached view at its natural size in four steps: measure, allocate a
         * bitmap, lay out, draw. It touches the view, so it must run on the main thread, which
         * doInBackground arranges.
         */
        private Bitmap draw(View rootView) {
            Bitmap b = null;
            // 算 View 繪製所需的尺寸
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            // UNSPECIFIED with size 0 sets no limit on either axis, so the measured width and
            // height are the size the layout itself asks for.
            rootView.measure(spec, spec);
            // 根據上面的尺寸, 建立一個 Bitmap
            int w = rootView.getMeasuredWidth();
            int h = rootView.getMeasuredHeight();
            // ARGB_8888 keeps an alpha channel, so transparent parts of the layout stay
            // see-through on the map; createBitmap throws if w or h is 0.
            b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // Every pixel is cleared to transparent first, so whatever the view does not paint
            // shows the map beneath.
            b.eraseColor(Color.TRANSPARENT);
            // 用 Bitmap 初始化一個 Canvas
            Canvas c = new Canvas(b);
            // 把 View 的 Layout 大小設定成剛剛算到的大小, 然後把 View 畫到 Canvas 上
            rootView.layout(0, 0, w, h);
            // The layout call just above gives the view and its children their bounds; a view that
            // was never laid out has zero size and draws nothing.
            rootView.draw(c);
            return b;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // onPostExecute runs on the main thread, where the marker is added to the map.
            super.onPostExecute(bitmap);
            // y is used as latitude and x as longitude, matching addRectToPoiData and loadImg.
            LatLng coordinate = new LatLng(poiData.getY(), poiData.getX());
            Icon icon = iconFactory.fromBitmap(bitmap);
            MarkerOptions markerOptions = new MarkerOptions()
                    .icon(icon)
                    .position(coordinate);
            // The record is attached to the marker that addMarker returns, so the marker carries
            // the same record object this task was given.
            lkMapController.addMarker(markerOptions).setPoiData(poiData);

        }

    }

    /**
     * Resource ids of the three day backgrounds, filled once in the static block below; the
     * PoiMarkerBean overload picks one at random.
     */
    private static List<Integer> mDayBgImgs = new ArrayList<>();
    /**
     * Resource ids of the three night backgrounds, added in the same order as the day list.
     */
    private static List<Integer> mNightBgImgs = new ArrayList<>();
    static {
        // The static block runs once when the class is loaded, before any createMarker call can
        // read either list.
        mDayBgImgs.add(R.drawable.day_poi_bg_1);
        mDayBgImgs.add(R.drawable.day_poi_bg_2);
        mDayBgImgs.add(R.drawable.day_poi_bg_3);

        mNightBgImgs.add(R.drawable.night_poi_bg_1);
        mNightBgImgs.add(R.drawable.night_poi_bg_2);
        mNightBgImgs.add(R.drawable.night_poi_bg_3);
    }
}
