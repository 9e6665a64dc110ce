/*
 * Converts bounds between Android RectF, PoiBox and POI response entries, mapping minimum x and y
 * to left and top and maximum x and y to right and bottom.
 */
package com.se.semapsdk.utils;

import android.graphics.RectF;

import com.se.business.model.PoiResponseBean;

public final class RectFUtils {

    private RectFUtils() {
    }

    public static RectF getRectF(float left, float top, float right, float bottom) {
        return new RectF(left, top, right, bottom);
    }

    public static RectF getRectF(PoiBox box) {
        // Each double bound is narrowed to float, so very precise coordinates lose digits.
        return new RectF(NumberUtils.doubleToFloat(box.getMinX()),
                NumberUtils.doubleToFloat(box.getMinY()),
                NumberUtils.doubleToFloat(box.getMaxX()),
                NumberUtils.doubleToFloat(box.getMaxY()));
    }

    public static PoiBox getPoiBox(RectF rectF) {
        // PoiBox's constructor takes both x bounds before both y bounds, unlike RectF's left, top,
        // right, bottom order.
        return new PoiBox(rectF.left, rectF.right, rectF.top, rectF.bottom);
    }

    public static PoiBox getPoiBox(PoiResponseBean.DataBean.DataListBean dataListBean) {
        return new PoiBox(dataListBean.getMinx(), dataListBean.getMaxx(), dataListBean.getMiny(), dataListBean.getMaxy());
    }

    public static RectF getRectF(PoiResponseBean.DataBean.DataListBean dataListBean) {
        // Goes through a PoiBox so the response bounds get the same min-to-left and min-to-top
        // mapping.
        return getRectF(getPoiBox(dataListBean));
    }
}
