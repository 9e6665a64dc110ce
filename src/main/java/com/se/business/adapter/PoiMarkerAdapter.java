/*
 * Builds the Android views that the map controller shows for each marker, and turns touches on
 * those views into calls back to the controller. getView picks a builder from the marker's content
 * type. Gift box, red packet, location and search markers each inflate their own layout. Every
 * other type gets the POI layout, with an arrow, a centre point and picture or text content placed
 * on one side. Touch listeners on these views only record the touched marker and a click kind in
 * shared fields. The no-argument onSelect later reads those fields, forwards the marker's data to
 * the matching controller method and drops a repeat tap on the same id within one second.
 */
package com.se.business.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.se.business.manager.MarkerStyleManager;
import com.se.business.markerview.PicMarkerView;
import com.se.business.model.PoiResponseBean;
import com.se.semapsdk.R;
import com.se.semapsdk.bubbleview.CustomRoundAngleImageView;
import com.se.semapsdk.maps.LKMapController;
import com.se.semapsdk.utils.MathUtils;
import com.se.semapsdk.utils.PoiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：poi点接管类
 */
public class PoiMarkerAdapter extends LKMapController.MarkerViewAdapter<PicMarkerView> {
    /**
     * Query suffix that the picture branch appends to the main image URL, but only when the URL
     * contains one of three host substrings. It asks for a 150 by 100 thumbnail converted to jpg.
     */
    private static final String LAST_URL = "?iopcmd=thumbnail&type=13&width=150&height=100|iopcmd=convert&dst=jpg&Q=80";
    /**
     * Avatar suffix, like LAST_URL but 40 by 40. The picture branch appends it only for the same
     * three hosts, while the text branch appends it to every avatar URL.
     */
    private String HEAD_URL = "?iopcmd=thumbnail&type=13&width=40&height=40|iopcmd=convert&dst=jpg&Q=80";
    private Context context;
    private LayoutInflater inflater;
    private LKMapController lKMapController;
    private int typePic = 1;
    private double zoom;
    private MarkerStyleManager mMarkerStyleManager;
    /**
     * Time in milliseconds of the previous no-argument onSelect call, whether or not that call
     * forwarded anything. onSelect measures the one-second repeat window from it.
     */
    private long firstTime;
    /**
     * Written by the touch listeners just before the map selection runs. onSelect resets it to 0
     * once it has been read.
     */
    private int clickStatus = 0; // 1闪烁点 2图片点 3礼品盒点 4红包点 5位置点 6搜索点
    /**
     * mid of the last marker whose data was forwarded to the controller. A tap on the same mid
     * within one second of the previous onSelect call is dropped.
     */
    private String clickId = "";
    /**
     * Marker touched most recently, written together with clickStatus by the touch listeners.
     * onSelect clears it after each check, so a stale touch is never replayed on a later
     * selection.
     */
    private PicMarkerView markerView;

    /**
     * Registers this instance with the controller inside the constructor, so the adapter is
     * attached before construction finishes. The controller must already have a camera position,
     * because zoom is read from it on the next lines.
     */
    public PoiMarkerAdapter(Context context, LKMapController lKMapController) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.lKMapController = lKMapController;
        this.lKMapController.setMarkerViewAdapter(this);
        // zoom is read here and read again in getBoxView for each gift box.
        zoom = lKMapController.getCameraPosition().zoom;
        mMarkerStyleManager = new MarkerStyleManager();
    }

    /**
     * Types 110, 1000, 2000 and 2001 have dedicated builders gated by show. Every other type,
     * including 101 track points, goes to the POI builder, which never looks at show.
     */
    @Override
    public View getView(PicMarkerView marker, View convertView, ViewGroup parent) {
        PoiResponseBean.DataBean.DataListBean poiData = marker.getPoiData();
        int type = poiData.getContent_type();
        int show = poiData.getShow();
        // No branch reuses convertView; the default branch only detaches its old content. The other
        // types inflate a new view on every call and return null unless show is 1.
        switch (type) {
            case 110: //礼品盒
                return getBoxView(show, parent, marker, poiData);
            case 1000://红包
                return getRedPacketView(show, parent, marker, poiData);
            case 2000: //位置
                return getLocationView(show, parent, marker, poiData);
            case 2001: //searchData
                return getSearchView(show, parent, marker, poiData);
            default:
                //全是选中的poi点
                return getPoiMarkerView(convertView, parent, marker, poiData);
        }
    }

    /**
     * Builds the standard POI marker. The side flags are tested in the order top, left, right,
     * bottom, and only the first true one is laid out. A marker with both isTop and isLeft
     * therefore shows only the top arrow and top content.
     */
    private View getPoiMarkerView(View convertView, ViewGroup parent, PicMarkerView marker, PoiResponseBean.DataBean.DataListBean poiData) {
        int type = poiData.getContent_type(); //101轨迹点
        boolean isLeft = poiData.isLeft();
        boolean isTop = poiData.isTop();
        boolean isRight = poiData.isRight();
        boolean isBottom = poiData.isBottom();
        // With no side flag the method returns null before inflating anything or marking the data
        // as displayed.
        if (!isTop && !isLeft && !isRight && !isBottom) {
            return null;
        }
        View view;
        ViewHolder mHolder;
        if (convertView == null) {
            view = this.inflater.inflate(R.layout.semap_poi_view, parent, false);
            mHolder = new ViewHolder(view);
            view.setTag(mHolder);
        } else {
            // A recycled view still holds the previous marker's state, so its content is detached
            // and a fresh view is used.
            releaseContent(convertView.getTag());
            view = this.inflater.inflate(R.layout.semap_poi_view, parent, false);
            mHolder = new ViewHolder(view);
            view.setTag(mHolder);
        }
        // Set only on the path that returns a view, once the side checks have passed.
        poiData.setDisplayed(true);
        if (type == 101) { //轨迹点
            mHolder.trackIcon.setVisibility(View.VISIBLE);
        }
        String imgUrl = poiData.getImg();
        String poiTitle = poiData.getTitle();
        String poiName = poiData.getPosition_name();
        int hotLevel = poiData.getHot_level(); //5展示闪烁图标
        int creatorLevel = poiData.getCreator_level();//1代表大V
        boolean isSubscribe = poiData.isIs_subscribe();//是否关注了
        int sourceType = poiData.getSource_type();//1手机版 5微信公众号 20微信用户 3-PC 110-礼品盒 101轨迹点
        String sourceIcon = poiData.getSource_icon();//头像
        // An avatar counts only for track points or for source types 1, 5 and 20 with a non-empty
        // icon URL. For example, source type 3 with an icon URL still leaves existIcon false, so
        // no avatar or v badge is shown.
        boolean existIcon = false;
        if (type == 101 || sourceType == 1 || sourceType == 5 || sourceType == 20) {
            if (sourceIcon != null && !"".equals(sourceIcon)) {
                existIcon = true;
            }
        }
        View contentView;
        // viewType 2 selects picture content and any other value selects text content. The same
        // value later decides which set of side containers receives the content.
        int cType = PoiUtils.viewType(poiData);
        if (cType == 2) { //上下左右图片
            // Pooled picture views live in a list that the controller stores under this key. A
            // pooled view is free only while it has no parent, because one attached to a marker
            // container has that container as its parent.
            List<View> viewList = lKMapController.getView("semap_poi_pic");
            if (viewList != null) {
                contentView = null;
                for (int n = 0; n < viewList.size(); n++) {
                    View poiView = viewList.get(n);
                    if (poiView.getParent() == null) {
                        contentView = poiView;
                        break;
                    }
                }
            } else {
                // First use of the key: the list is created, registered with the controller and
                // seeded with a fresh view, which becomes the content directly.
                viewList = new ArrayList<>();
                lKMapController.putView("semap_poi_pic", viewList);
                // Inflated with no root, so the view starts detached and can be added to whichever
                // side container is chosen below.
                contentView = inflater.inflate(R.layout.semap_poi_pic_view, null);
                viewList.add(contentView);
            }
            // Reached when every pooled view is attached somewhere. A new view is inflated and
            // added to the pool, so the pool grows by one for each marker shown at once.
            if (contentView == null) {
                contentView = inflater.inflate(R.layout.semap_poi_pic_view, null);
                if (viewList == null) {
                    viewList = new ArrayList<>();
                }
                viewList.add(contentView);
            }
            //填充数据
            ImageView poiVicon = contentView.findViewById(R.id.pic_v_icon);
            ImageView poiPlayIcon = contentView.findViewById(R.id.poi_play_btn);
            CustomRoundAngleImageView poiImg = contentView.findViewById(R.id.pic);
            SimpleDraweeView poiUserIcon = contentView.findViewById(R.id.pic_user_icon);
            TextView poiText = contentView.findViewById(R.id.poi_text);
            TextView careIcon = contentView.findViewById(R.id.pic_care);
            View poiBottomBg = contentView.findViewById(R.id.bottom_bg);
            // The v badge appears only with an avatar and a creatorLevel of 1. Without an avatar,
            // both the avatar and the badge are hidden.
            if (existIcon) { //有头像才有v icon
                if (poiVicon != null) {
                    if (creatorLevel == 1) {
                        poiVicon.setVisibility(View.VISIBLE);
                    } else {
                        poiVicon.setVisibility(View.GONE);
                    }
                }
                if (poiUserIcon != null) {
                    if (sourceIcon != null) {
                        // The thumbnail suffix is added only for the three host substrings; any
                        // other avatar URL is loaded as given.
                        if (sourceIcon.contains("mapmedia.example") || sourceIcon.contains("ufileos.com") || sourceIcon.contains("ucloud.cn")) {
                            sourceIcon += HEAD_URL;
                        }
                    }
                    poiUserIcon.setVisibility(View.VISIBLE);
                    poiUserIcon.setImageURI(sourceIcon);
                }
            } else {
                if (poiUserIcon != null) {
                    poiUserIcon.setVisibility(View.GONE);
                }
                if (poiVicon != null) {
                    poiVicon.setVisibility(View.GONE);
                }
            }
            // In the picture layout the follow marker depends only on isSubscribe, so it can show
            // even when there is no avatar.
            if (isSubscribe) {
                if (careIcon != null) {
                    careIcon.setVisibility(View.VISIBLE);
                }
            } else {
                if (careIcon != null) {
                    careIcon.setVisibility(View.GONE);
                }
            }
            //视频播放icon
            if (type == 2) { //视频
                if (poiPlayIcon != null) {
                    poiPlayIcon.setVisibility(View.VISIBLE);
                }
            } else {
                if (poiPlayIcon != null) {
                    poiPlayIcon.setVisibility(View.GONE);
                }
            }
            // The title text and its bottom background are shown or hidden together, and an empty
            // title counts as none.
            if (poiTitle != null && !"".equals(poiTitle)) {
                if (poiText != null) {
                    poiText.setText(poiTitle);
                    poiText.setVisibility(View.VISIBLE);
                }
                if (poiBottomBg != null) {
                    poiBottomBg.setVisibility(View.VISIBLE);
                }
            } else {
                if (poiBottomBg != null) {
                    poiBottomBg.setVisibility(View.GONE);
                }
                if (poiText != null) {
                    poiText.setVisibility(View.GONE);
                }
            }

            // The main image is loaded with Glide into the rounded image view, with the 150 by 100
            // suffix added only for the three hosts.
            if (poiImg != null) {
                if (imgUrl.contains("mapmedia.example") || imgUrl.contains("ufileos.com") || imgUrl.contains("ucloud.cn")) {
                    imgUrl += LAST_URL;
                }
                Glide.with(context).load(imgUrl)
                        .into(poiImg);
            }
        } else {
            // Same pooling as the picture branch, under a separate key and layout, so text and
            // picture content views are never mixed in one pool.
            List<View> viewList = lKMapController.getView("semap_poi_text");
            if (viewList != null) {
                contentView = null;
                for (int n = 0; n < viewList.size(); n++) {
                    View poiView = viewList.get(n);
                    if (poiView.getParent() == null) {
                        contentView = poiView;
                        break;
                    }
                }
            } else {
                viewList = new ArrayList<>();
                lKMapController.putView("semap_poi_text", viewList);
                contentView = inflater.inflate(R.layout.semap_poi_text_view, null);
                viewList.add(contentView);
            }
            if (contentView == null) {
                contentView = inflater.inflate(R.layout.semap_poi_text_view, null);
                if (viewList == null) {
                    viewList = new ArrayList<>();
                }
                viewList.add(contentView);
            }
            ImageView titleVIcon = contentView.findViewById(R.id.poi_txt_v_icon);
            SimpleDraweeView titleUserIcon = contentView.findViewById(R.id.text_user_icon);
            TextView poiTitleView = contentView.findViewById(R.id.poi_title);
            TextView careText = contentView.findViewById(R.id.care_text);
            ImageView careBgIcon = contentView.findViewById(R.id.care_bg_icon);
            if (poiTitleView != null) {
                poiTitleView.setText(poiTitle);
            }
            if (existIcon) {
                if (titleUserIcon != null) {
                    titleUserIcon.setVisibility(View.VISIBLE);
                    // Unlike the picture branch, the avatar suffix is appended here whatever the
                    // host.
                    titleUserIcon.setImageURI(sourceIcon + HEAD_URL);
                }
                 if (titleVIcon != null) {
                     if (creatorLevel == 1) {
                         titleVIcon.setVisibility(View.VISIBLE);
                     } else {
                         titleVIcon.setVisibility(View.GONE);
                     }
                 }
                // The follow background and the follow text appear only when the marker has both
                // an avatar and a subscription. Without an avatar, all four extras are hidden.
                if (isSubscribe) {
                    if (careBgIcon != null) {
                        careBgIcon.setVisibility(View.VISIBLE);
                    }
                    if (careText != null) {
                        careText.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (careBgIcon != null) {
                        careBgIcon.setVisibility(View.GONE);
                    }
                    if (careText != null) {
                        careText.setVisibility(View.GONE);
                    }
                }
            } else {
                if (titleUserIcon != null) {
                    titleUserIcon.setVisibility(View.GONE);
                }
                if (titleVIcon != null) {
                    titleVIcon.setVisibility(View.GONE);
                }
                if (careBgIcon != null) {
                    careBgIcon.setVisibility(View.GONE);
                }
                if (careText != null) {
                    careText.setVisibility(View.GONE);
                }
            }
        }
        // A hotLevel of 5 swaps in alternate arrow and centre-point drawables. Other levels keep
        // the layout's defaults.
        if (isTop) {
            mHolder.topArrowIcon.setVisibility(View.VISIBLE);
            if (hotLevel == 5) {
                mHolder.topArrowIcon.setImageResource(R.drawable.semap_z_arrow_bottom);
                mHolder.middlePoiIcon.setImageResource(R.drawable.semap_hot_middle_point);
            }
            if (cType == 2) {
                mHolder.poiTopContainer.setVisibility(View.VISIBLE);
                // Adding contentView here gives it a parent, so later pool scans skip it until
                // releaseContent detaches it again.
                mHolder.poiTopContainer.addView(contentView);

                // Each listener only records the marker and click kind 2, and it returns false so
                // the view's own touch handling still runs. The selection itself happens in the
                // no-argument onSelect.
                mHolder.poiTopContainer.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        markerView = marker;
                        clickStatus = 2;
                        return false;
                    }
                });
            } else {
                mHolder.txtTopContainer.setVisibility(View.VISIBLE);
                mHolder.txtTopContainer.addView(contentView);

                mHolder.txtTopContainer.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        markerView = marker;
                        clickStatus = 2;
                        return false;
                    }
                });
            }
            //显示在点上
            if (poiName != null && !"".equals(poiName)) {
                mHolder.bottomPoiTitle.setVisibility(View.VISIBLE);
                mHolder.bottomPoiTitle.setText(poiName);
                mHolder.bottomPoiTitle.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        markerView = marker;
                        clickStatus = 1;
                        return false;
                    }
                });
            }
        } else if (isLeft) {
            mHolder.leftArrowIcon.setVisibility(View.VISIBLE);
            if (hotLevel == 5) {
                mHolder.leftArrowIcon.setImageResource(R.drawable.semap_z_arrow_right);
                mHolder.middlePoiIcon.setImageResource(R.drawable.semap_hot_middle_point);
            }
            if (cType == 2) {
                mHolder.poiLeftContainer.setVisibility(View.VISIBLE);
                mHolder.poiLeftContainer.addView(contentView);

                mHolder.poiLeftContainer.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        markerView = marker;
                        clickStatus = 2;
                        return false;
                    }
                });
            } else {
                mHolder.txtLeftContainer.setVisibility(View.VISIBLE);
                mHolder.txtLeftContainer.addView(contentView);

                mHolder.txtLeftContainer.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        markerView = marker;
                        clickStatus = 2;
                        return false;
                    }
                });
            }
            if (poiName != null && !"".equals(poiName)) {
                // For text content on the left, the name is capped at three lines and its width is
                // set to 38 dp converted to pixels. Picture content keeps the layout's width.
                if (cType != 2) {
                    mHolder.topPoiTitle.setMaxLines(3);
                    ViewGroup.LayoutParams poiTitleParams = mHolder.topPoiTitle.getLayoutParams();
                    poiTitleParams.width = (int) MathUtils.dp2px(context, 38);

                    mHolder.topPoiTitle.setLayoutParams(poiTitleParams);
                }
                mHolder.topPoiTitle.setVisibility(View.VISIBLE);
                mHolder.topPoiTitle.setText(poiName);
                mHolder.topPoiTitle.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        markerView = marker;
                        clickStatus = 1;
                        return false;
                    }
                });
            }
        } else if (isRight) {
            mHolder.rightArrowIcon.setVisibility(View.VISIBLE);
            if (hotLevel == 5) {
                mHolder.rightArrowIcon.setImageResource(R.drawable.semap_z_arrow_left);
                mHolder.middlePoiIcon.setImageResource(R.drawable.semap_hot_middle_point);
            }
            if (cType == 2) {
                mHolder.poiRightContainer.setVisibility(View.VISIBLE);
                // Without an avatar, the right picture container gets a 13 dp left margin and a
                // negative 6 dp top margin, both converted to pixels.
                if (!existIcon) {
                    int leftMargin = (int) (MathUtils.dp2px(context, 13));
                    int topMargin = (int) (MathUtils.dp2px(context, 6));
                    RelativeLayout.LayoutParams relaImgParams = (RelativeLayout.LayoutParams)
                            mHolder.poiRightContainer.getLayoutParams();
                    relaImgParams.setMargins(leftMargin, -topMargin, 0, 0);
                }
                mHolder.poiRightContainer.addView(contentView);

                mHolder.poiRightContainer.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        markerView = marker;
                        clickStatus = 2;
                        return false;
                    }
                });
            } else {
                mHolder.txtRightContainer.setVisibility(View.VISIBLE);
                mHolder.txtRightContainer.addView(contentView);

                mHolder.txtRightContainer.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        markerView = marker;
                        clickStatus = 2;
                        return false;
                    }
                });
            }
            if (poiName != null && !"".equals(poiName)) {
                // Same three-line cap and 38 dp width as on the left, again only for text content.
                if (cType != 2) {
                    mHolder.topPoiTitle.setMaxLines(3);
                    ViewGroup.LayoutParams poiTitleParams = mHolder.topPoiTitle.getLayoutParams();
                    poiTitleParams.width = (int) MathUtils.dp2px(context, 38);

                    mHolder.topPoiTitle.setLayoutParams(poiTitleParams);
                }
                mHolder.topPoiTitle.setVisibility(View.VISIBLE);
                mHolder.topPoiTitle.setText(poiName);
                mHolder.topPoiTitle.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        markerView = marker;
                        clickStatus = 1;
                        return false;
                    }
                });
            }
        } else if (isBottom) {
            mHolder.bottomArrowIcon.setVisibility(View.VISIBLE);
            if (hotLevel == 5) {
                mHolder.bottomArrowIcon.setImageResource(R.drawable.semap_z_arrow_top);
                mHolder.middlePoiIcon.setImageResource(R.drawable.semap_hot_middle_point);
            }
            if (cType == 2) {
                mHolder.poiBottomContainer.setVisibility(View.VISIBLE);
                mHolder.poiBottomContainer.addView(contentView);
                mHolder.poiBottomContainer.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        markerView = marker;
                        clickStatus = 2;
                        return false;
                    }
                });
            } else {
                mHolder.txtBottomContainer.setVisibility(View.VISIBLE);
                mHolder.txtBottomContainer.addView(contentView);
                mHolder.txtBottomContainer.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        markerView = marker;
                        clickStatus = 2;
                        return false;
                    }
                });
            }
            // For bottom content the name uses topPoiTitle without the three-line cap or width
            // change applied on the left and right.
            if (poiName != null && !"".equals(poiName)) {
                mHolder.topPoiTitle.setVisibility(View.VISIBLE);
                mHolder.topPoiTitle.setText(poiName);
                mHolder.topPoiTitle.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        markerView = marker;
                        clickStatus = 1;
                        return false;
                    }
                });
            }
        }
        return view;
    }

    /**
     * Detaches every child from the holder's eight content containers. Pooled content views then
     * lose their parent, and later pool scans treat them as free again. A tag that is not a
     * ViewHolder is ignored.
     */
    private void releaseContent(Object tag) {
        if (tag instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) tag;
            ViewGroup[] containers = {holder.poiLeftContainer, holder.poiRightContainer, holder.poiTopContainer,
                    holder.poiBottomContainer, holder.txtLeftContainer, holder.txtRightContainer,
                    holder.txtTopContainer, holder.txtBottomContainer};
            for (ViewGroup container : containers) {
                if (container != null) {
                    container.removeAllViews();
                }
            }
        }
    }

    /**
     * Looks up the POI layout's child views once per inflate. getPoiMarkerView stores it as the
     * view's tag, so releaseContent can reach the containers of a recycled view.
     */
    private class ViewHolder {
        ImageView middlePoiIcon, leftArrowIcon, rightArrowIcon, topArrowIcon;
        RelativeLayout poiLeftContainer, poiRightContainer, poiTopContainer, poiBottomContainer;
        RelativeLayout txtLeftContainer, txtRightContainer, txtTopContainer, txtBottomContainer;
        TextView topPoiTitle, bottomPoiTitle;
        ImageView trackIcon, bottomArrowIcon;

        public ViewHolder(View view) {
            middlePoiIcon = view.findViewById(R.id.poi_middle_point);
            leftArrowIcon = view.findViewById(R.id.poi_left_arrow);
            rightArrowIcon = view.findViewById(R.id.poi_right_arrow);
            topArrowIcon = view.findViewById(R.id.poi_top_arrow);
            trackIcon = view.findViewById(R.id.track_icon);
            bottomArrowIcon = view.findViewById(R.id.poi_bottom_arrow);

            poiLeftContainer = view.findViewById(R.id.poi_left_container);
            poiRightContainer = view.findViewById(R.id.poi_right_container);
            poiTopContainer = view.findViewById(R.id.poi_top_container);
            poiBottomContainer = view.findViewById(R.id.poi_bottom_container);

            txtLeftContainer = view.findViewById(R.id.poi_left_text_container);
            txtRightContainer = view.findViewById(R.id.poi_right_text_container);
            txtTopContainer = view.findViewById(R.id.poi_top_text_container);
            txtBottomContainer = view.findViewById(R.id.poi_bottom_text_container);

            topPoiTitle = view.findViewById(R.id.top_poi_title);
            bottomPoiTitle = view.findViewById(R.id.bottom_poi_title);
        }
    }

    private View getBoxView(int show, ViewGroup parent, PicMarkerView marker, PoiResponseBean.DataBean.DataListBean poiData) {
        // A gift box is shown only when show is 1 and the current camera zoom is 15 or more.
        zoom = lKMapController.getCameraPosition().zoom;
        if (zoom >= 15 && show == 1) {
            // A fresh view is inflated on every call, and its image is set from the data's img
            // through a parsed Uri.
            View view = this.inflater.inflate(R.layout.semap_gift_marker_view, parent, false);
            SimpleDraweeView giftImg = view.findViewById(R.id.gift_img);
            String img = poiData.getImg();
            Uri uri = Uri.parse(img);
            giftImg.setImageURI(uri);

            // Records click kind 3. onSelect forwards that kind through setPoi, the same call used
            // for ordinary picture and text touches.
            giftImg.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    markerView = marker;
                    clickStatus = 3;
                    return false;
                }
            });
            return view;
        } else {
            return null;
        }
    }

    /**
     * Shown only when show is 1. The image is loaded only for a non-empty URL, but the view and
     * its kind-4 listener are returned either way, so an empty URL still gives a packet view, just
     * without a loaded image.
     */
    private View getRedPacketView(int show, ViewGroup parent, PicMarkerView marker, PoiResponseBean.DataBean.DataListBean poiData) {
        if (show == 1) {
            View view = this.inflater.inflate(R.layout.semap_red_packet_view, parent, false);
            ImageView redPacketIv = view.findViewById(R.id.red_packet);
            String url = poiData.getImg();
            if (url != null && !"".equals(url)) {
                Glide.with(context).load(url).into(redPacketIv);
            }
            redPacketIv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    markerView = marker;
                    clickStatus = 4;
                    return false;
                }
            });

            return view;
        } else {
            return null;
        }
    }

    private View getLocationView(int show, ViewGroup parent, PicMarkerView marker, PoiResponseBean.DataBean.DataListBean poiData) {
        if (show == 1) {
            View view = this.inflater.inflate(R.layout.semap_location_view, parent, false);
            ImageView locationIv = view.findViewById(R.id.user_location);
            String userLocationUrl = poiData.getImg();
            String h = poiData.getH();
            String w = poiData.getW();
            float radios = MathUtils.dp2px(context, 20);

            // Width and height arrive as strings and are parsed as floats, then truncated to whole
            // pixels: for example "48.7" becomes 48. If either string is empty or unparsable, the
            // exception is swallowed and the layout's own size is kept.
            if (w != null && !"".equals(w) && h != null && !"".equals(h)) {
                try {
                    float wf = Float.valueOf(w);
                    float hf = Float.valueOf(h);
                    ViewGroup.LayoutParams rParams = locationIv.getLayoutParams();
                    rParams.width = (int) wf;
                    rParams.height = (int) hf;

                    locationIv.setLayoutParams(rParams);
                } catch (Exception e) {
                }
            }
            if (userLocationUrl != null && !"".equals(userLocationUrl)) {
                Glide.with(context).load(userLocationUrl).into(locationIv);
            }

            // Records click kind 5, which onSelect forwards through setUserLocationData.
            locationIv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    markerView = marker;
                    clickStatus = 5;
                    return false;
                }
            });

            return view;
        } else {
            return null;
        }
    }

    /**
     * Uses a fixed location icon and the position name instead of the data's image. Touches record
     * click kind 6, which onSelect forwards through setSearchLocationData.
     */
    private View getSearchView(int show, ViewGroup parent, PicMarkerView marker, PoiResponseBean.DataBean.DataListBean poiData) {
        if (show == 1) {
            View view = this.inflater.inflate(R.layout.semap_position_location_view, parent, false);
            ImageView locationIv = view.findViewById(R.id.user_location);
            TextView nameTv = view.findViewById(R.id.tv_user_location_name);

            locationIv.setImageResource(R.drawable.map_icon_location);
            nameTv.setText(poiData.getPosition_name());

            locationIv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    markerView = marker;
                    clickStatus = 6;
                    return false;
                }
            });
            return view;
        } else {
            return null;
        }
    }

    /**
     * Puts the selected view on a hardware layer and always returns true.
     */
    @Override
    public boolean onSelect(PicMarkerView marker, View view, boolean fromClick) {
        //开启view硬件加速。
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        return true;
    }

    /**
     * closeInfoWindow,选中点，该次点击有碰撞回调，不会点击地图背景无碰撞才会回调
     * 连续点击两个poi点有重复弹框的情况
     **/
    @Override
    public boolean onSelect() {
        // Elapsed time is measured from the previous call of either outcome, because firstTime is
        // refreshed at the end even when nothing is forwarded.
        long secondTime = System.currentTimeMillis();
        long time = secondTime - firstTime;
        if (markerView != null) {
            if (clickStatus == 1) {
                // Title touches forward the marker's whole flag list through setPoiList, using the
                // mid of its first entry for the repeat check. A null or empty list falls through
                // to the reset below without forwarding.
                List<PoiResponseBean.DataBean.DataListBean> flagRes = markerView.getFlagRes();
                if (lKMapController != null && flagRes != null && flagRes.size() > 0) {
                    String mid = flagRes.get(0).getMid();
                    // A tap is dropped only when it comes under 1000 ms after the previous call
                    // and carries the same mid as the last forwarded one. With clickId "a", a tap
                    // on "a" 400 ms later is dropped. A tap on "b" 400 ms later, or on "a" 1200 ms
                    // later, is forwarded.
                    if ((time < 1000 && !clickId.equals(mid)) || time >= 1000) {
                        lKMapController.setPoiList(flagRes);
                        markerView = null;
                        clickStatus = 0;
                        clickId = mid;
                        firstTime = secondTime;
                        return true;
                    }

                }
            } else if (clickStatus == 2) {
                PoiResponseBean.DataBean.DataListBean poiData = markerView.getPoiData();
                if (lKMapController != null && poiData != null) {
                    String mid = poiData.getMid();
                    if ((time < 1000 && !clickId.equals(mid)) || time >= 1000) {
                        // Content type 101 goes to setPoiTrackData; every other picture or text
                        // touch goes to setPoi.
                        if (poiData.getContent_type() == 101) { //轨迹点
                            lKMapController.setPoiTrackData(poiData);
                        } else {
                            lKMapController.setPoi(poiData);
                        }
                        markerView = null;
                        clickStatus = 0;
                        clickId = mid;
                        firstTime = secondTime;
                        return true;
                    }
                }
            } else if (clickStatus == 3) {
                PoiResponseBean.DataBean.DataListBean poiData = markerView.getPoiData();
                if (lKMapController != null && poiData != null) {
                    String mid = poiData.getMid();
                    if ((time < 1000 && !clickId.equals(mid)) || time >= 1000) {
                        lKMapController.setPoi(poiData);
                        markerView = null;
                        clickStatus = 0;
                        clickId = mid;
                        firstTime = secondTime;
                        return true;
                    }
                }
            } else if (clickStatus == 4) {
                PoiResponseBean.DataBean.DataListBean poiData = markerView.getPoiData();
                if (lKMapController != null && poiData != null) {
                    String mid = poiData.getMid();
                    if ((time < 1000 && !clickId.equals(mid)) || time >= 1000) {
                        lKMapController.setRedPacketData(poiData);
                        markerView = null;
                        clickStatus = 0;
                        clickId = mid;
                        firstTime = secondTime;
                        return true;
                    }
                }
            } else if (clickStatus == 5) {
                PoiResponseBean.DataBean.DataListBean poiData = markerView.getPoiData();
                if (lKMapController != null && poiData != null) {
                    String mid = poiData.getMid();
                    if ((time < 1000 && !clickId.equals(mid)) || time >= 1000) {
                        lKMapController.setUserLocationData(poiData);
                        markerView = null;
                        clickStatus = 0;
                        clickId = mid;
                        firstTime = secondTime;
                        return true;
                    }
                }
            } else if (clickStatus == 6) {
                PoiResponseBean.DataBean.DataListBean poiData = markerView.getPoiData();
                if (lKMapController != null && poiData != null) {
                    String mid = poiData.getMid();
                    if ((time < 1000 && !clickId.equals(mid)) || time >= 1000) {
                        lKMapController.setSearchLocationData(poiData);
                        markerView = null;
                        clickStatus = 0;
                        clickId = mid;
                        firstTime = secondTime;
                        return true;
                    }
                }
            }
            // Reached when nothing was forwarded. The recorded touch is discarded so it cannot
            // fire on a later selection, but clickId keeps its old value.
            markerView = null;
            clickStatus = 0;
        }
        // Also runs after a dropped repeat. Taps on the same marker every 500 ms therefore keep
        // being dropped, each measured from the tap before it rather than from the last forwarded
        // one.
        firstTime = secondTime;
        return false;
    }

    @Override
    public void onDeselect(PicMarkerView marker, View view) {
        //开启view硬件加速。
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }
}
