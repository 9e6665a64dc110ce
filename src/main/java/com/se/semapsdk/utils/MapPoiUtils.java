/*
 * Orders groups of POI items, each group represented by its first item, for display on the map.
 * Most methods project that item's latitude (getY) and longitude (getX) to screen pixels through
 * the controller's Projection. They then measure the pixel distance to the centre of the visible
 * region, so nearer groups come first; rankData instead measures degrees from (-180, 90). The
 * input lists are changed in place: sorted, cleared or emptied of the groups moved out.
 * findPublishData pulls out groups flagged as newly published and orders them with findPoint.
 */
package com.se.semapsdk.utils;

import android.graphics.PointF;

import com.se.business.model.PoiResponseBean;
import com.se.semapsdk.geometry.LatLng;
import com.se.semapsdk.maps.LKMapController;
import com.se.semapsdk.maps.Projection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MapPoiUtils {


    /**
     * Sorts the groups nearest-to-centre first, appends them all to mNewPublishPoints and then
     * empties mPublishPoints. Every group must be non-empty, because the comparator reads get(0)
     * without a check.
     */
    public static void sortPoint(List<List<PoiResponseBean.DataBean.DataListBean>> mPublishPoints, List<List<PoiResponseBean.DataBean.DataListBean>> mNewPublishPoints, LKMapController mMapController) {
        if (mPublishPoints == null || mPublishPoints.size() == 0) {
            return;
        }
        if (mMapController == null) {
            return;
        }
        // 估计地图当前屏幕中心点位置
        Projection mProjection = mMapController.getProjection();
        PointF pointC = mProjection.toScreenLocation(mProjection.getVisibleRegion().latLngBounds.getCenter()); // 屏幕中心点
        Collections.sort(mPublishPoints, (o1, o2) -> {
            PoiResponseBean.DataBean.DataListBean poiItemPoint = o1.get(0);
            PoiResponseBean.DataBean.DataListBean poiItemPoint2 = o2.get(0);
            //把LatLng转化为屏幕中的Point坐标，然后计算和中心的距离
            PointF pointF1 = mProjection.toScreenLocation(new LatLng(poiItemPoint.getY(), poiItemPoint.getX()));
            PointF pointF2 = mProjection.toScreenLocation(new LatLng(poiItemPoint2.getY(), poiItemPoint2.getX()));
            double d1 = distance(pointC, pointF1);
            double d2 = distance(pointC, pointF2);
            // Maps the distance difference to -1, 0 or 1. For example, 40 px against 25 px gives v
            // = 15 and flag 1, so the second group sorts first.
            double v = d1 - d2;
            int flag = 0;
            if (v > 0) {
                flag = 1;
            } else if (v == 0) {
                flag = 0;
            } else {
                flag = -1;
            }
            return flag;
        });
        mNewPublishPoints.addAll(mPublishPoints);
        mPublishPoints.clear();
    }

    /**
     * Uses the same ordering as the overload above, but returns a new list of the sorted groups
     * and clears mTopPoints. There are no null checks, so the list and the controller must both be
     * non-null.
     */
    public static List<List<PoiResponseBean.DataBean.DataListBean>> sortPoint(List<List<PoiResponseBean.DataBean.DataListBean>> mTopPoints, LKMapController mMapController) {
        // 估计地图当前屏幕中心点位置
        Projection mProjection = mMapController.getProjection();
        PointF pointC = mProjection.toScreenLocation(mProjection.getVisibleRegion().latLngBounds.getCenter()); // 屏幕中心点
        Collections.sort(mTopPoints, (o1, o2) -> {
            PoiResponseBean.DataBean.DataListBean poiItemPoint = o1.get(0);
            PoiResponseBean.DataBean.DataListBean poiItemPoint2 = o2.get(0);
            //把LatLng转化为屏幕中的Point坐标，然后计算和中心的距离
            PointF pointF1 = mProjection.toScreenLocation(new LatLng(poiItemPoint.getY(), poiItemPoint.getX()));
            PointF pointF2 = mProjection.toScreenLocation(new LatLng(poiItemPoint2.getY(), poiItemPoint2.getX()));
            double d1 = distance(pointC, pointF1);
            double d2 = distance(pointC, pointF2);
            double v = d1 - d2;
            int flag = 0;
            if (v > 0) {
                flag = 1;
            } else if (v == 0) {
                flag = 0;
            } else {
                flag = -1;
            }
            return flag;
        });
        List<List<PoiResponseBean.DataBean.DataListBean>> list = new ArrayList<>(mTopPoints);
        mTopPoints.clear();
        return list;
    }

    /**
     * Selection sort by recursion: each call finds the group nearest the screen centre, appends it
     * to mNewPublishPoints, removes it from pointsList and recurses on what is left. With
     * distances of 50, 10 and 30 px, the output order is 10, 30, 50. There is one call per group
     * except the last one.
     */
    public static void findPoint(List<List<PoiResponseBean.DataBean.DataListBean>> pointsList, List<List<PoiResponseBean.DataBean.DataListBean>> mNewPublishPoints, LKMapController mMapController) {
        if (pointsList == null || pointsList.size() == 0) {
            return;
        }
        if (mMapController == null) {
            return;
        }
        // 估计地图当前屏幕中心点位置
        Projection mProjection = mMapController.getProjection();
        PointF pointC = mMapController.getProjection().toScreenLocation(mProjection.getVisibleRegion().latLngBounds.getCenter());
        // -1 means no group has been measured yet, and the first usable group replaces it. Ties
        // keep the earlier index because the comparison is strict. If no group has a usable first
        // item, tag stays 0 and the group at index 0 is still moved.
        double distance = -1;
        int tag = 0;

        for (int i = 0; i < pointsList.size(); i++) {
            List<PoiResponseBean.DataBean.DataListBean> poiItem = pointsList.get(i);
            if (poiItem == null || poiItem.size() <= 0) {
                continue;
            }
            PoiResponseBean.DataBean.DataListBean dataListBean = poiItem.get(0);
            if (dataListBean == null) {
                continue;
            }
            if (distance < 0) {
                distance = distance(pointC, mMapController.getProjection().toScreenLocation(new LatLng(dataListBean.getY(), dataListBean.getX())));
                tag = i;
            } else {
                //以屏幕中心为原点，比较相距之间的距离大小
                double distance1 = distance(pointC, mMapController.getProjection().toScreenLocation(new LatLng(dataListBean.getY(), dataListBean.getX())));
                if (distance1 < distance) {
                    distance = distance1;
                    tag = i;
                }
            }
        }
        mNewPublishPoints.add(pointsList.get(tag));
        // remove(Object) drops the first group that is equal to the chosen one under List.equals.
        pointsList.remove(pointsList.get(tag));
        if (pointsList.size() == 0) {
            return;
        }
        // A single remaining group needs no comparison, so it is appended directly instead of
        // recursing.
        if (pointsList.size() == 1) {
            mNewPublishPoints.add(pointsList.get(0));
        } else {
            findPoint(pointsList, mNewPublishPoints, mMapController);
        }

    }


    public static void handlePublishData(List<List<PoiResponseBean.DataBean.DataListBean>> mPublishPoints,  List<List<PoiResponseBean.DataBean.DataListBean>> mNewPublishPoints, LKMapController mMapController){
        if(mPublishPoints == null || mNewPublishPoints == null){
            return;
        }
        // 估计地图当前屏幕中心点位置
        Projection mProjection = mMapController.getProjection();
        mMapController.getProjection().toScreenLocation(mProjection.getVisibleRegion().latLngBounds.getCenter());

        for (int i = 0; i < mPublishPoints.size(); i++) {
            List<PoiResponseBean.DataBean.DataListBean> poiItem = mPublishPoints.get(i);
            if(poiItem == null || poiItem.size() <= 0){
                continue;
            }
            PoiResponseBean.DataBean.DataListBean dataListBean = poiItem.get(0);
            if(dataListBean == null){
                continue;
            }
            dataListBean.isNewPublish();
        }
    }






    /**
     * Collects the groups whose first item reports isNewPublish, in their original order, and
     * removes them from mPublishPoints. It then hands them to findPoint, which puts them into
     * mPublishPointsTop nearest-to-centre first. If mMapController is null, findPoint returns at
     * once and the collected groups end up in neither list.
     */
    public static void findPublishData(List<List<PoiResponseBean.DataBean.DataListBean>> mPublishPoints, List<List<PoiResponseBean.DataBean.DataListBean>> mPublishPointsTop, LKMapController mMapController) {
        if (mPublishPoints == null) {
            return;
        }
        List<List<PoiResponseBean.DataBean.DataListBean>> list = new ArrayList<>();
        for (int i = 0; i < mPublishPoints.size(); i++) {
            List<PoiResponseBean.DataBean.DataListBean> poiItem = mPublishPoints.get(i);
            if (poiItem == null || poiItem.size() <= 0) {
                continue;
            }
            PoiResponseBean.DataBean.DataListBean dataListBean = poiItem.get(0);
            if (dataListBean == null) {
                continue;
            }
            if (dataListBean.isNewPublish()) {
                list.add(poiItem);
            }
        }
        for (int i = 0; i < list.size(); i++) {
            List<PoiResponseBean.DataBean.DataListBean> poiItem = list.get(i);
            if (mPublishPoints.contains(poiItem)) {
                mPublishPoints.remove(poiItem);
            }
        }

        if (list.size() != 0) {
            findPoint(list, mPublishPointsTop, mMapController);
        }
    }

    /**
     * 计算两点之间的距离
     */
    public static double distance(PointF pointF1, PointF pointF2) {
        // Plain Euclidean distance in screen pixels; for example, (0,0) to (3,4) gives 5.
        double v = (pointF2.x - pointF1.x) * (pointF2.x - pointF1.x) + (pointF2.y - pointF1.y) * (pointF2.y - pointF1.y);
        return Math.sqrt(v);
    }


    /**
     * Sorts topPoints in place by the degree distance of each group's first item from longitude
     * -180, latitude 90, weighting degrees of longitude and latitude equally. It then appends them
     * to newList without clearing topPoints. Example: (-170, 80) is about 14.1 away and (0, 0)
     * about 201.2, so (-170, 80) comes first.
     */
    public static void rankData(List<List<PoiResponseBean.DataBean.DataListBean>> topPoints, List<List<PoiResponseBean.DataBean.DataListBean>> newList) {
        if (topPoints == null || topPoints.size() == 0) {
            return;
        }
        Collections.sort(topPoints, (o1, o2) -> {
            PoiResponseBean.DataBean.DataListBean poiItemPoint = o1.get(0);
            PoiResponseBean.DataBean.DataListBean poiItemPoint2 = o2.get(0);

            //以经纬度(-180, 90)即地图左上角为原点计算距离，离左上角越近越靠前
            double d1 = Math.sqrt((poiItemPoint.getX() - (-180.0)) * (poiItemPoint.getX() - (-180.0)) + (poiItemPoint.getY() - 90.0) * (poiItemPoint.getY() - 90.0));
            double d2 = Math.sqrt((poiItemPoint2.getX() - (-180.0)) * (poiItemPoint2.getX() - (-180.0)) + (poiItemPoint2.getY() - 90.0) * (poiItemPoint2.getY() - 90.0));
            int flag = 0;
            if (d1 < d2) {
                flag = -1;
            } else if (d1 > d2) {
                flag = 1;
            } else {
                flag = 0;
            }
            return flag;
        });
        newList.addAll(topPoints);
    }
}
