/*
 * Draws the user's location marker in one of three forms picked from the currently selected map
 * style: an eye animation (8000), an avatar (8001) or a style-provided image (8002). getLayoutId
 * reads the type into mUiType and picks the layout; bindViews and setBearing then branch on that
 * stored value. On each bind the holder attaches a click with value 5 and registers a compass
 * listener whose bearings reach setBearing, which keeps successive angles within 180 degrees of
 * each other before rotating the form's view. The eye form also runs a repeating main-thread timer
 * that replays its animation.
 */
package com.se.business.viewholder;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.se.LKMapSDKApp;
import com.se.business.manager.CompassListenerManager;
import com.se.business.manager.MapChannelManeger;
import com.se.business.model.LKMapStyleBean;
import com.se.business.model.LKMapStyleDataBean;
import com.se.business.model.PoiResponseBean;
import com.se.business.utils.MapGlideUtils;
import com.se.business.utils.MapTsdSPUtils;
import com.se.core.utils.TextUtils;
import com.se.semapsdk.R;

import java.util.HashMap;

/**
 * 定位标记的UI类型
 * 8000 眼睛动画形式
 * 8001 头像形式
 * 8002 图片形式
 */
public class LocationMarkerViewHolder extends BaseMarkerViewHolder<PoiResponseBean.DataBean.DataListBean> {

    /**
     * Maps each supported UI type to its layout; types other than 8000, 8001 and 8002 have no
     * entry.
     */
    private static HashMap<Integer, Integer> mLayoutIds = new HashMap<>();
    /**
     * Set once the eye-animation loop has been posted, so later binds of the same holder do not
     * start a second loop.
     */
    private boolean isStartAnimRunnable;

    static {
        mLayoutIds.put(8000, R.layout.semap_eyes_location_view);
        mLayoutIds.put(8001, R.layout.semap_avata_location_view);
        mLayoutIds.put(8002, R.layout.semap_location_view);
    }

    private ImageView eyes_anim_iv;
    private ImageView eyes_bg_iv;
    private ImageView eyes_icon_iv;

    private ImageView pic_user_icon;
    private ImageView marker_view_avata_bg;
    private ImageView mLocationImg;

    // 上次传递过来的角度
    private float previousDirection;
    /**
     * Bound to the main looper, so the eye-animation runnables touch views on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private AnimationDrawable mAnimationDrawable;
    /**
     * Assigned only in getLayoutId; until that runs it is 0, and bindViews and setBearing match
     * none of their cases.
     */
    private int mUiType;

    @Override
    int getLayoutId() {
        try {
            mUiType = getLocationUiType();
            // A configured type with no map entry, e.g. 9000, makes get return null; unboxing it
            // throws NullPointerException, which is caught so -1 is returned instead of a layout
            // id.
            return mLayoutIds.get(mUiType <= 0 ? 8000 : mUiType);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    void findViews() {
        // 默认的
        mLocationImg = (ImageView) findViewById(R.id.user_location);
        // 眼睛装饰
        eyes_anim_iv = (ImageView) findViewById(R.id.eyes_anim_iv);
        eyes_bg_iv = (ImageView) findViewById(R.id.eyes_bg_iv);
        eyes_icon_iv = (ImageView) findViewById(R.id.eyes_icon_iv);

        // 头像
        pic_user_icon = (ImageView) findViewById(R.id.pic_user_icon);
        marker_view_avata_bg = (ImageView) findViewById(R.id.marker_view_avata_bg);
    }

    @Override
    void bindViews(PoiResponseBean.DataBean.DataListBean dataBean) {
        switch (mUiType) {
            case 8000:
                bindEyeLocationView();
                break;
            case 8001:
                bindAvataLocationView();
                break;
            case 8002:
                bindImageLocationView();
                break;
            default:
                break;
        }
        // The whole marker view receives the click with value 5, whichever form was bound.
        onClick(mConvertView, 5);
        // The holder's one compass listener is registered again on each bind, as the manager keeps
        // only the latest.
        addOnCompassListener();
    }

    @Override
    int getViewHolderType() {
        // Reads the style afresh rather than returning mUiType, so the result reflects the style
        // at the time of this call.
        return getLocationUiType();
    }

    private CompassListenerManager.LKCompassListener mCompassListener;

    /**
     * Builds the listener once and keeps it in mCompassListener; later calls only register that
     * same instance again.
     */
    private void addOnCompassListener() {
        if (mCompassListener != null) {
            CompassListenerManager.addCompassListener(mCompassListener);
            return;
        }
        mCompassListener = new CompassListenerManager.LKCompassListener() {
            @Override
            public void onCustomBearing(float bearing) {
                // The eye form rotates on every bearing; the avatar and image forms rotate only
                // when the style's location_type is 1.
                if (mUiType == 8000) {
                    setBearing(bearing);
                    return;
                }
                if (!isSetRotation()) {
                    return;
                }
                setBearing(bearing);
            }
        };
        CompassListenerManager.addCompassListener(mCompassListener);
    }

    private void bindImageLocationView() {
        MapGlideUtils.loadImg(getLocationIcon(), mLocationImg);
    }

    private void bindAvataLocationView() {
        // The avatar URL is read through MapTsdSPUtils under the key acache_avatar with "" as
        // default, so a missing entry falls back to the bundled avatar drawable.
        String avatar = (String) MapTsdSPUtils.get(LKMapSDKApp.getContext(), "acache_avatar", "");
        if (!TextUtils.isEmpty(avatar)) {
            MapGlideUtils.loadRadius(avatar, pic_user_icon, 11f, 0);
        } else {
            pic_user_icon.setImageResource(R.drawable.ic_avatar);
        }
        String locationIcon = getLocationIcon();
        // Without a style icon the frame falls back to a drawable set as background rather than as
        // the image.
        if (!TextUtils.isEmpty(locationIcon)) {
            MapGlideUtils.loadImg(locationIcon, marker_view_avata_bg);
        } else {
            marker_view_avata_bg.setBackgroundResource(R.drawable.marker_view_avata);
        }
    }

    private void bindEyeLocationView() {

        // Returns when the eye view is absent, which leaves the animation loop unstarted.
        if (eyes_anim_iv == null) return;
        eyes_anim_iv.setImageResource(R.drawable.marker_eyes_selected);
        // The drawable is re-read on every bind, so the running loop starts whichever
        // AnimationDrawable the view currently holds.
        mAnimationDrawable = (AnimationDrawable) eyes_anim_iv.getDrawable();
        if (isStartAnimRunnable) {
            return;
        }
        isStartAnimRunnable = true;
        // Timeline: the first run comes 5000 ms after the first bind; each run shows the eye view,
        // starts the animation, reposts itself 4000 ms later and hides the view after 4000 - 3400
        // = 600 ms, so the eyes show for 600 ms in every 4000.
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                if (eyes_anim_iv != null) eyes_anim_iv.setVisibility(View.VISIBLE);
                if (mAnimationDrawable != null) mAnimationDrawable.start();
                if (null != mHandler) {
                    mHandler.postDelayed(this, 4000);
                    mHandler.postDelayed(() -> {
                        if (eyes_anim_iv != null) {
                            eyes_anim_iv.setVisibility(View.GONE);
                        }
                    }, 4000 - 3400);
                }
            }
        };
        mHandler.postDelayed(mRunnable, 5000);

    }

    public void setBearing(float bearing) {
        // 和上次方向比对一下, 相差超过180°, 就加减360
        float previousDirectionOld = previousDirection;
        // Example: previous 350, new 10 gives a change of 340, so 370 is used and the view turns
        // 20 degrees forward instead of 340 back; previous 10, new 350 gives -340, so -10 is used.
        float changeDirection = previousDirectionOld - bearing;
        if (changeDirection > 180) {
            bearing += 360;
        } else if (changeDirection < -180) {
            bearing -= 360;
        }
        // The adjusted value is stored, so it can drift past 360 or below 0 as turns accumulate,
        // and each later comparison is made against it.
        previousDirection = bearing;
        switch (mUiType) {
            case 8000:
                if (eyes_icon_iv != null) {
                    eyes_icon_iv.setRotation(bearing);
                }
                break;
            case 8001:
                if (mConvertView != null) {
                    // In the avatar form the whole marker view rotates, not one child view.
                    mConvertView.setRotation(bearing);
                }
                break;
            case 8002:
                if (mLocationImg != null) {
                    mLocationImg.setRotation(bearing);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取定位的UI类型
     */
    private int getLocationUiType() {

        LKMapStyleBean mapStyle = getLKMapStyleBean();
        // A missing style, an empty type, a non-number such as "abc" or a value of 0 or less all
        // yield 8000; any other integer, even one without a layout, is returned as is.
        if (mapStyle == null || TextUtils.isEmpty(mapStyle.location_ui_type)) {
            return 8000;
        } else {
            int locationUiType = 8000;
            try {
                locationUiType = Integer.valueOf(mapStyle.location_ui_type);
                if (locationUiType <= 0) {
                    return 8000;
                }
            } catch (NumberFormatException numberFormatException) {
                numberFormatException.printStackTrace();
                return 8000;
            }
            return locationUiType;
        }

    }


    /**
     * 定位图片的地址
     */
    private String getLocationIcon() {
        LKMapStyleBean mapStyle = getLKMapStyleBean();
        if (mapStyle == null) {
            return null;
        }
        return mapStyle.location_icon;
    }


    /**
     * 是否设置旋转
     */
    private boolean isSetRotation() {
        int location_type = getLocationType();
        return location_type == 1;
    }

    /**
     * 定位类型, 为 1 时定位标记随方向旋转
     * 未配置或解析失败时返回 -1
     */
    private int getLocationType() {
        LKMapStyleBean mapStyle = getLKMapStyleBean();
        if (mapStyle == null || TextUtils.isEmpty(mapStyle.location_type)) {
            return -1;
        } else {
            int locationUiType = -1;
            try {
                // A non-numeric value leaves -1, the same result as an unconfigured one, so
                // rotation stays off.
                locationUiType = Integer.valueOf(mapStyle.location_type);
            } catch (NumberFormatException numberFormatException) {
                numberFormatException.printStackTrace();
            }
            return locationUiType;
        }
    }

    /**
     * 当前选中的地图样式
     */
    private LKMapStyleBean getLKMapStyleBean() {
        // Each call queries MapChannelManeger again, so the style read by getLayoutId and by
        // getViewHolderType can differ if the selection changes between them.
        LKMapStyleDataBean lkMapStyleDataBean = MapChannelManeger.getInstance().getSelectedMapStyleDataBean();
        if (lkMapStyleDataBean == null) {
            return null;
        }
        if (lkMapStyleDataBean.map_style == null) {
            return null;
        }
        return lkMapStyleDataBean.map_style;
    }

}
