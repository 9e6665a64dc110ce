/*
 * Clusters map POIs by on-screen distance and lays out their markers so that marker boxes do not
 * overlap, plus small numeric, unit and rectangle helpers. filterPoiData splits a POI list into
 * groups around reference points, and findDiffContentData reduces each group to a center bean plus
 * at most one bean of each display rank. yieldRect then reorders the groups and gives each center
 * a screen box and up to four corner boxes, keeping a box only when showRect finds no clash with
 * boxes already kept. All shared state lives on the beans, written in place (center flag, count,
 * center coordinates, box bounds, corner flags), so yieldRect must run after findDiffContentData
 * has set the centers and counts it reads.
 */
package com.se.semapsdk.utils;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;

import com.se.business.model.FootMarkBean;
import com.se.business.model.PoiResponseBean;
import com.se.semapsdk.LKMap;
import com.se.semapsdk.geometry.LatLng;
import com.se.semapsdk.maps.LKMapController;
import com.se.semapsdk.maps.Projection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 数学计算方法
 */
public class MathUtils {

    /**
     * Restrict value to the bounds specified.
     *
     * @param value the value to clamp
     * @param min   the minimum bound
     * @param max   the maximum bound
     * @return the clamped value
     */
    public static double clamp(double value, double min, double max) {
        // Math.min caps the value at max first, then Math.max raises it to min, so if min > max
        // every input returns min.
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Restrict value to the bounds specified.
     *
     * @param value the value to clamp
     * @param min   the minimum bound
     * @param max   the maximum bound
     * @return the clamped value
     */
    public static float clamp(float value, float min, float max) {
        // Same rule as the double version: when min > max the result is always min.
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Wrap a value to a different range
     * <p>
     * Allows wrapping 361 degrees to 1 degrees, for example.
     * </p>
     *
     * @param value The value to wrap
     * @param min   The minimum bounds of the result range
     * @param max   The maximum bounds of the result range
     * @return the wrapped value
     */
    public static double wrap(double value, double min, double max) {
        // Java's % keeps the sign of the dividend, so n1 may be negative; adding delta and taking
        // % again moves it into [0, delta). Example in [0, 360): -1 gives n1 = -1, n2 = 359. The
        // result lies in [min, max), so max itself maps to min, and min == max gives NaN because
        // delta is zero.
        double delta = max - min;
        double n1 = (value - min) % delta;
        double n2 = (n1 + delta) % delta;
        return n2 + min;
    }


    /**
     * 计算两点之间的屏幕距离
     */
    public static double distance(double lat1, double lon1, double lat2, double lon2, Projection projection) {
        // An absent projection or a latitude outside ±90 yields 0 rather than an error, so a
        // caller testing against a non-negative threshold treats such a point as within reach;
        // longitude is not checked.
        if (projection == null)
            return 0.0;
        if (lat1 > 90 || lat1 < -90 || lat2 > 90 || lat2 < -90)
            return 0.0;
        // Both points are projected with the current camera, so the result is in screen pixels and
        // changes with zoom and pan.
        PointF pointF1 = projection.toScreenLocation(new LatLng(lat1, lon1));
        PointF pointF2 = projection.toScreenLocation(new LatLng(lat2, lon2));
        double X = pointF2.x - pointF1.x;
        double Y = pointF2.y - pointF1.y;
        return Math.sqrt(X * X + Y * Y);

    }

    /**
     * 基于手机分辨率将DP转成像素PX
     */
    public static float dp2px(Context context, float dp) {
        // A null context yields 0. The +0.5 rounding offset stays in the returned float, so 10dp
        // at density 2 gives 20.5, not 20.
        if (context == null)
            return 0;
        final float scale = context.getResources().getDisplayMetrics().density;
        return dp * scale + 0.5f;
    }

    /**
     * 基于手机分辨率将SP转成像素PX
     */
    public static float sp2px(Context context, float sp) {
        // scaledDensity includes the user's font-size setting; the same +0.5 offset is kept, e.g.
        // 12sp at scaled density 3 gives 36.5.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return sp * fontScale + 0.5f;
    }

    /**
     * 按屏幕距离对poi点进行聚合
     */
    public static void filterPoiData(LKMapController mapController, float distance, List<PoiResponseBean.DataBean.DataListBean> poiList, List<List<PoiResponseBean.DataBean.DataListBean>> result) {
        // A null list adds nothing, but a list of size 0 or 1 is added to result as its own group,
        // empty or not.
        if (poiList == null)
            return;
        if (poiList.size() < 2) {
            result.add(poiList);
            return;
        }
        //拿到手机屏幕投影
        Projection projection = mapController.getProjection();
        //获取相机的缩放级别
        double zoom = mapController.getCameraPosition().zoom;
        //参照点集合
        List<PoiResponseBean.DataBean.DataListBean> list = new ArrayList<>();
        //其余可以聚合的点集合
        List<PoiResponseBean.DataBean.DataListBean> mindlessList = new ArrayList<>();
        //遍历找到第一个新投放的点作为参照点，没有则取第一个非110的点
        int pos = 0;
        while (pos < poiList.size() - 1 && poiList.get(pos).getContent_type() == 110) pos++;
        // The reference point is the first new-publish point, or the first point not of type 110
        // if there is none.
        for (int i = 0; i < poiList.size(); i++) {
            // A new-publish point overrides the choice made by the while loop above, even if it is
            // itself type 110. That loop stops at the last index, so when every point is type 110
            // the last one becomes the reference.
            if (poiList.get(i).isNewPublish()) {
                pos = i;
                break;
            }
        }
        //遍历获取所有110数据，单独作为一组
        for (int i = 0; i < poiList.size(); i++) {
            PoiResponseBean.DataBean.DataListBean bean = poiList.get(i);
            // Every bean's center flag is cleared so flags from an earlier pass do not survive. At
            // zoom 15 and above each type-110 bean becomes a one-bean group placed in result ahead
            // of the clusters; below 15 they form no group at all.
            bean.setCenter(false);
            if (bean.getContent_type() == 110 && zoom >= 15) {
                List<PoiResponseBean.DataBean.DataListBean> grouplist = new ArrayList<>();
                grouplist.add(bean);
                result.add(grouplist);
            }
        }
        //设置参照点
        list.add(poiList.get(pos));
        //开始计算
        PoiResponseBean.DataBean.DataListBean zeroBean = list.get(0);
        // Each bean other than the reference and the type-110 beans is measured in pixels from the
        // reference. Example with distance 50: beans 30px and 80px away go to list and
        // mindlessList respectively.
        for (int i = 0; i < poiList.size(); i++) {
            //如果是参照点，跳过
            if (pos == i)
                continue;
            //计算屏幕距离
            PoiResponseBean.DataBean.DataListBean bean = poiList.get(i);
            if (bean.getContent_type() == 110) {
                continue;
            }
            bean.setCenter(false);
            // getY is passed as latitude and getX as longitude, here and wherever these beans are
            // projected.
            double diff = distance(zeroBean.getY(), zeroBean.getX(), bean.getY(), bean.getX(), projection);
            if (diff <= distance) {
                list.add(bean);
            } else {
                mindlessList.add(bean);
            }
        }
        // The reference's group is added even when nothing joined it, so it may hold only the
        // reference.
        result.add(list);
        //处理不能聚合的孤点
        if (mindlessList.size() == 1) {
            result.add(mindlessList);
        } else {
            if (mindlessList.size() == 0)
                return;
            filterPoiData(mapController, distance, mindlessList, result);
        }
    }


    /**
     * 根据类型标签设置优先显示顺序
     */
    protected static int type(int contentType, String img, String title) {
        // Returns a display rank: content types 1 and 101 give 1 with no title, 4 with a title but
        // no image, and 2 with both. Type 2 gives 4 with a title but no image, else 3. Every other
        // type, 110 included, gives 0. Null and empty strings are treated alike.
        int type = 0;
        if (contentType == 1 || contentType == 101) {
            if (title == null || "".equals(title)) {
                type = 1;
            } else if (img == null || "".equals(img)) {
                type = 4;
            } else {
                type = 2;
            }
        } else if (contentType == 2) {
            if (title == null || "".equals(title)) {
                type = 3;
            } else if (img == null || "".equals(img)) {
                type = 4;
            } else {
                type = 3;
            }
        }
        return type;
    }

    /**
     * Each non-empty group's first bean is its reference. Every list added to result has its first
     * bean flagged center, with the list size stored as num; with islocation true, beans already
     * marked displayed are left out.
     */
    public static void findDiffContentData(List<List<PoiResponseBean.DataBean.DataListBean>> groups, List<List<PoiResponseBean.DataBean.DataListBean>> result, boolean islocation) {
        if (groups == null || groups.size() == 0) {
            return;
        }
        for (int i = 0; i < groups.size(); i++) {
            List<PoiResponseBean.DataBean.DataListBean> list = groups.get(i);
            if (list == null || list.size() <= 0) {
                continue;
            }
            //找出参照点
            PoiResponseBean.DataBean.DataListBean zeroBean = list.get(0);
            // 记录参照点和本聚合的中心点坐标
            zeroBean.setCenterY(zeroBean.getY());
            // The reference's own coordinates become the cluster center, and the loop below copies
            // them to every member, so yieldRect projects the whole group from one point.
            zeroBean.setCenterX(zeroBean.getX());
            // 110类型直接作为中心点
            if (zeroBean.getContent_type() == 110) {
                // A group led by a type-110 bean is passed through whole, with count 1, whatever
                // its size.
                zeroBean.setCenter(true);
                zeroBean.setNum(1);
                result.add(list);
                continue;
            } else {
                if (list.size() < 2) {
                    // A one-bean group becomes its own center with count 1, except that with
                    // islocation true an already displayed bean is dropped and its group is not
                    // added.
                    if (islocation) {
                        PoiResponseBean.DataBean.DataListBean bean = list.get(0);
                        if (!bean.isDisplayed()){
                            bean.setCenter(true);
                            bean.setNum(1);
                            result.add(list);
                        }
                    } else {
                        PoiResponseBean.DataBean.DataListBean bean = list.get(0);
                        bean.setCenter(true);
                        bean.setNum(1);
                        result.add(list);
                    }
                    continue;
                }
            }
            List<PoiResponseBean.DataBean.DataListBean> tolist = new ArrayList<>();
            List<PoiResponseBean.DataBean.DataListBean> type1List = new ArrayList<>();
            List<PoiResponseBean.DataBean.DataListBean> type2List = new ArrayList<>();
            List<PoiResponseBean.DataBean.DataListBean> type3List = new ArrayList<>();
            List<PoiResponseBean.DataBean.DataListBean> type4List = new ArrayList<>();
            // zeroType holds the reference's rank; beans sharing it are skipped so that each rank
            // appears at most once per group. If the reference is skipped as displayed, zeroType
            // stays 0 and no rank 1–4 bean is excluded.
            int zeroType = 0;// 排名参考汇总
            // 遍历添加和其他点进行对比
            for (int j = 0; j < list.size(); j++) {
                PoiResponseBean.DataBean.DataListBean bean = list.get(j);
                bean.setCenterX(zeroBean.getX());
                bean.setCenterY(zeroBean.getY());
                int type = type(bean.getContent_type(), bean.getImg(), bean.getTitle());
                if (j == 0) {
                    if (islocation) {
                        if (!bean.isDisplayed()){
                            tolist.add(bean);
                        }else {
                            continue;
                        }
                    } else {
                        tolist.add(bean);
                    }
                    zeroType = type;
                    continue;
                }
                // In both modes beans with the reference's rank are dropped and rank-0 beans fall
                // into no bucket; with islocation true, displayed beans are ignored as well.
                if (islocation) {
                    if (!bean.isDisplayed()) {
                        if (zeroType != type) {
                            if (type == 1) {
                                type1List.add(bean);
                            } else if (type == 2) {
                                type2List.add(bean);
                            } else if (type == 3) {
                                type3List.add(bean);
                            } else if (type == 4) {
                                type4List.add(bean);
                            }
                        }
                    }
                } else {
                    if (zeroType == type) {
                        continue;
                    } else {
                        if (type == 1) {
                            type1List.add(bean);
                        } else if (type == 2) {
                            type2List.add(bean);
                        } else if (type == 3) {
                            type3List.add(bean);
                        } else if (type == 4) {
                            type4List.add(bean);
                        }
                    }
                }

            }
            // One representative per rank is appended in rank order 1, 2, 3, 4. For ranks 1 and 2,
            // the first content_type 101 bean is preferred unless the bucket's first bean is pre.
            // Example: bucket [A type 1, B type 101] with A not pre picks B.
            if (type1List.size() > 0 && zeroType != 1) {
                int mpos = 0;
                if (!type1List.get(0).isPre()) {
                    for (int j = 0; j < type1List.size(); j++) {
                        PoiResponseBean.DataBean.DataListBean bean = type1List.get(j);
                        if (bean.getContent_type() == 101) {
                            mpos = j;
                            break;
                        }
                    }
                }
                tolist.add(type1List.get(mpos));
            }
            if (type2List.size() > 0 && zeroType != 2) {
                int mpos = 0;
                if (!type2List.get(0).isPre()) {
                    for (int j = 0; j < type2List.size(); j++) {
                        PoiResponseBean.DataBean.DataListBean bean = type2List.get(j);
                        if (bean.getContent_type() == 101) {
                            mpos = j;
                            break;
                        }
                    }
                }
                tolist.add(type2List.get(mpos));
            }
            if (type3List.size() > 0 && zeroType != 3) {
                tolist.add(type3List.get(0));
            }
            if (type4List.size() > 0 && zeroType != 4) {
                tolist.add(type4List.get(0));
            }
            // The first entry is the reference unless it was dropped, so num ranges from 1 to 5.
            // Example: a rank-2 reference plus rank-1 and rank-4 beans gives num 3.
            if (tolist.size() > 0) {
                PoiResponseBean.DataBean.DataListBean bean = tolist.get(0);
                bean.setCenter(true);
                bean.setNum(tolist.size());
                result.add(tolist);
            }
        }
    }

    /**
     * Returns without change when the controller, groups or rects is null, or groups is empty.
     * rects doubles as input and output: boxes already in it block new ones, and every accepted
     * box is appended.
     */
    public static void yieldRect(LKMapController mapController, List<List<PoiResponseBean.DataBean.DataListBean>> groups, List<PoiResponseBean.DataBean.DataListBean> rects) {
        if (mapController == null)
            return;
        if (groups == null || groups.size() == 0)
            return;
        if (rects == null)
            return;
        // In setRect, 100dp is a corner box's extra width, 105dp its extra height, 17dp the gap
        // and 12dp half the center square, all converted to pixels with dp2px's +0.5 offset.
        float primaryRadius = MathUtils.dp2px(LKMap.getApplicationContext(), 100);
        float primaryHalfRadius = MathUtils.dp2px(LKMap.getApplicationContext(), 105);
        float thinMarginHalfRadius = MathUtils.dp2px(LKMap.getApplicationContext(), 17);
        float thinHalfRadius = MathUtils.dp2px(LKMap.getApplicationContext(), 12);
        //缩放等级
        double zoomLevel = mapController.getCameraPosition().zoom;
        //排序，先把110的聚合放前面
        if (zoomLevel >= 15) {
            // Each ranking call moves groups to index 0, so the last call wins. The final order is
            // the first new-publish group, then the first pre group, then the type-110 groups
            // (zoom 15 and above), then the rest. Earlier groups claim space first and so win
            // clashes.
            rank110Data(groups);
        }
        //排序，把预投放排到前面
        rankPreData(groups);
        //排序，把新投放数据排到前面
        rankPublishData(groups);
        for (int i = 0; i < groups.size(); i++) {
            List<PoiResponseBean.DataBean.DataListBean> list = groups.get(i);
            if (list == null || list.size() == 0)
                continue;
            //第一个一定是中心点
            PoiResponseBean.DataBean.DataListBean zeroBean = list.get(0);
            //重新计算手机屏幕投影
            PointF pointF = mapController.getProjection().toScreenLocation(new LatLng(zeroBean.getCenterY(), zeroBean.getCenterX()));
            //110聚合处理
            if (zoomLevel >= 15 && zeroBean.getContent_type() == 110) {
                // A type-110 center gets a 40dp by 30dp box and no corner boxes; below zoom 15
                // such groups are skipped and get no box.
                float primaryHalfRect = MathUtils.dp2px(LKMap.getApplicationContext(), 20);
                float rectHeight = MathUtils.dp2px(LKMap.getApplicationContext(), 15);
                zeroBean.setMinx(pointF.x - primaryHalfRect);
                zeroBean.setMaxx(pointF.x + primaryHalfRect);
                zeroBean.setMiny(pointF.y - rectHeight);
                zeroBean.setMaxy(pointF.y + rectHeight);
                zeroBean.setNumPos(0);
                // numType records the group index; showRect skips boxes with the same numType, so
                // a group's own boxes never block one another. Show 0 marks the box as live for
                // later tests.
                zeroBean.setNumType(i);
                zeroBean.setShow(0);
                if (showRect(rects, zeroBean)) {
                    rects.add(zeroBean);
                }
                continue;
            }else if(zeroBean.getContent_type() == 110){
                continue;
            }
            //中心点的覆盖物，与已有区域不相交时才展示
            double minx = pointF.x - thinHalfRadius;
            double maxx = pointF.x + thinHalfRadius;
            double miny = pointF.y - thinHalfRadius;
            double maxy = pointF.y + thinHalfRadius;
            zeroBean.setMinx(minx);
            zeroBean.setMaxx(maxx);
            zeroBean.setMiny(miny);
            zeroBean.setMaxy(maxy);
            zeroBean.setNumPos(0);
            zeroBean.setNumType(i);
            zeroBean.setShow(0);
            // An accepted center has its corner flags reset before they are chosen again. A
            // rejected center is marked show 1, is not added to rects, and gets no corners.
            if (showRect(rects, zeroBean)) {
                zeroBean.setLeftBottom(false);
                zeroBean.setLeftTop(false);
                zeroBean.setRightBottom(false);
                zeroBean.setRightTop(false);
                rects.add(zeroBean);
            } else {
                zeroBean.setShow(1);
                continue;
            }
            //主要框+左上角
            PoiResponseBean.DataBean.DataListBean firstBean = new PoiResponseBean.DataBean.DataListBean();
            // Each of the four candidate corners is tested against rects as they were after the
            // center was added; since they share the group's numType, they never test against one
            // another.
            setRect(firstBean, pointF, thinHalfRadius, thinMarginHalfRadius, primaryRadius, primaryHalfRadius, i, 1);
            boolean showFirst = showRect(rects, firstBean);
            //主要框+右上角
            PoiResponseBean.DataBean.DataListBean secBean = new PoiResponseBean.DataBean.DataListBean();
            setRect(secBean, pointF, thinHalfRadius, thinMarginHalfRadius, primaryRadius, primaryHalfRadius, i, 2);
            boolean showSec = showRect(rects, secBean);
            //主要框+左下角
            PoiResponseBean.DataBean.DataListBean thrBean = new PoiResponseBean.DataBean.DataListBean();
            setRect(thrBean, pointF, thinHalfRadius, thinMarginHalfRadius, primaryRadius, primaryHalfRadius, i, 3);
            boolean showThr = showRect(rects, thrBean);
            //主要框+右下角
            PoiResponseBean.DataBean.DataListBean forBean = new PoiResponseBean.DataBean.DataListBean();
            setRect(forBean, pointF, thinHalfRadius, thinMarginHalfRadius, primaryRadius, primaryHalfRadius, i, 4);
            boolean showFor = showRect(rects, forBean);
            //显示个数
            int count = 0;
            //需要展示的数量
            int show_count = zeroBean.getNum();
            // Corners are filled in the order left-top, right-top, left-bottom, right-bottom, up
            // to getNum() boxes; num counts the center bean too. Example: num 2 with left-top
            // blocked gives right-top and left-bottom.
            if (showFirst && show_count > 0) {
                //左上角
                rects.add(firstBean);
                count = 1;
                zeroBean.setLeftTop(true);
            }
            if (showSec && count < show_count) {
                //右上角
                rects.add(secBean);
                count += 1;
                zeroBean.setRightTop(true);
            }
            if (showThr && count < show_count) {
                //左下角
                rects.add(thrBean);
                count += 1;
                zeroBean.setLeftBottom(true);
            }
            if (showFor && count < show_count) {
                //右下角
                rects.add(forBean);
                zeroBean.setRightBottom(true);
            }

        }
    }

    /**
     * Returns false on the first live box from another group that intersects other, and true
     * otherwise, including for an empty list.
     */
    public static boolean showRect(List<PoiResponseBean.DataBean.DataListBean> list, PoiResponseBean.DataBean.DataListBean other) {
        boolean show = true;
        if (list.size() == 0)
            return show;
        for (int j = 0; j < list.size(); j++) {
            PoiResponseBean.DataBean.DataListBean bean = list.get(j);
            if (bean.getNumType() == other.getNumType())
                continue;
            // Boxes with a show value other than 0 are treated as hidden and never block.
            if (bean.getShow() != 0) {
                continue;
            }
            PoiBox poibox1 = RectFUtils.getPoiBox(bean);
            PoiBox poibox2 = RectFUtils.getPoiBox(other);
            if (poibox1.intersect(poibox2)) {
                return false;
            }
        }
        return show;
    }

    /**
     * pos 1 to 4 select left-top, right-top, left-bottom and right-bottom; any other pos leaves an
     * all-zero box. Example at density 1 (half 12.5, gap 17.5, width 100.5, height 105.5) with
     * center (500, 800) and pos 1: x runs from 369.5 to 512.5 and y from 664.5 to 787.5.
     */
    public static void setRect(PoiResponseBean.DataBean.DataListBean bean, PointF pointF,
                               float half, float thinMarginHalfRadius, float primaryRadius, float primaryHalfRadius, int i, int pos) {
        double minx = 0.0, maxx = 0.0, miny = 0.0, maxy = 0.0;
        switch (pos) {
            case 1:
                minx = pointF.x - half - primaryRadius - thinMarginHalfRadius;
                maxx = pointF.x + half;
                miny = pointF.y - half - primaryHalfRadius - thinMarginHalfRadius;
                maxy = pointF.y - half;
                break;
            case 2:
                minx = pointF.x - half;
                maxx = pointF.x + half + thinMarginHalfRadius + primaryRadius;
                miny = pointF.y - half - primaryHalfRadius - thinMarginHalfRadius;
                maxy = pointF.y - half;
                break;
            case 3:
                minx = pointF.x - half - primaryRadius - thinMarginHalfRadius;
                maxx = pointF.x + half;
                miny = pointF.y + half;
                maxy = pointF.y + half + thinMarginHalfRadius + primaryHalfRadius;
                break;
            case 4:
                minx = pointF.x - half;
                maxx = pointF.x + half + thinMarginHalfRadius + primaryRadius;
                miny = pointF.y + half;
                maxy = pointF.y + half + thinMarginHalfRadius + primaryHalfRadius;
                break;
            default:
                break;
        }
        bean.setMinx(minx);
        bean.setMaxx(maxx);
        bean.setMiny(miny);
        bean.setMaxy(maxy);
        bean.setNumType(i);
        bean.setNumPos(pos);
    }


    //把110的聚合放前面
    protected static void rank110Data(List<List<PoiResponseBean.DataBean.DataListBean>> dataList) {
        // A group counts as type 110 if any of its beans is a type-110 center, not only the first
        // one.
        List<List<PoiResponseBean.DataBean.DataListBean>> list = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            List<PoiResponseBean.DataBean.DataListBean> tempList = dataList.get(i);
            if (tempList == null || tempList.size() <= 0) {
                continue;
            }
            for (int j = 0; j < tempList.size(); j++) {
                PoiResponseBean.DataBean.DataListBean bean = tempList.get(j);
                if (bean.isCenter()) {
                    if (bean.getContent_type() == 110) {
                        list.add(tempList);
                    }
                }
            }
        }
        // Moving each collected group to index 0 in turn reverses their order: groups found as A
        // then B end up as B, A, then the rest.
        for (int i = 0; i < list.size(); i++) {
            List<PoiResponseBean.DataBean.DataListBean> tempList = list.get(i);
            dataList.remove(tempList);
            dataList.add(0, tempList);
        }
    }

    //把预投放排到前面
    protected static void rankPreData(List<List<PoiResponseBean.DataBean.DataListBean>> dataList) {
        // Only the first group whose first bean is pre is moved; the initial empty list is just
        // overwritten.
        List<PoiResponseBean.DataBean.DataListBean> tempList = new ArrayList<>();
        int pos = -1;
        for (int i = 0; i < dataList.size(); i++) {
            tempList = dataList.get(i);
            if (tempList == null || tempList.size() <= 0) {
                continue;
            }
            PoiResponseBean.DataBean.DataListBean bean = tempList.get(0);
            if (bean.isPre()) {
                pos = i;
                break;
            }
        }
        if (pos > -1) {
            tempList = dataList.get(pos);
            dataList.remove(pos);
            dataList.add(0, tempList);
        }
    }

    //把新投放数据放到前面
    protected static void rankPublishData(List<List<PoiResponseBean.DataBean.DataListBean>> dataList) {
        // Only the first group whose first bean is new-publish is moved to index 0; other such
        // groups keep their places.
        List<PoiResponseBean.DataBean.DataListBean> tempList = new ArrayList<>();
        int pos = -1;
        for (int i = 0; i < dataList.size(); i++) {
            tempList = dataList.get(i);
            if (tempList == null || tempList.size() <= 0) {
                continue;
            }
            PoiResponseBean.DataBean.DataListBean bean = tempList.get(0);
            if (bean.isNewPublish()) {
                pos = i;
                break;
            }
        }
        if (pos > -1) {
            tempList = dataList.get(pos);
            dataList.remove(pos);
            dataList.add(0, tempList);
        }
    }

    public static double distance(double a, double b) {
        // Length of the vector (a, b), e.g. 3 and 4 give 5.
        return Math.sqrt(a * a + b * b);
    }

    //给定经纬度范围，生成划分的各区域编码格点
    public static List<LatLng> obtainAreaCode(double sx, double ex, double sy, double ey, double nowLevel) {
        //等级换成格点
        int mesh = 0;
        // The zoom level sets the grid size, and not monotonically: below 4 gives 4, up to 5 gives
        // 3, up to 6 gives 2, up to 7 gives 4, up to 9 gives 2, up to 10 gives 4, below 12 gives
        // 3, up to 14 gives 2, and above that 1.
        if (nowLevel < 4) {
            mesh = 4;
        } else if (nowLevel <= 5) {
            mesh = 3;
        } else if (nowLevel <= 6) {
            mesh = 2;
        } else if (nowLevel <= 7) {
            mesh = 4;
        } else if (nowLevel <= 9) {
            mesh = 2;
        } else if (nowLevel <= 10) {
            mesh = 4;
        } else if (nowLevel < 12) {
            mesh = 3;
        } else if (nowLevel <= 14) {
            mesh = 2;
        } else {
            mesh = 1;
        }
        List<LatLng> codes = new ArrayList<>();
        //一个格点内部横向距离
        double distanceX = (ex - sx) / mesh;
        //一个格点内部竖向距离
        double distanceY = (ey - sy) / mesh;
        //得到第一个格点的坐标
        double startX = sx + distanceX / 2;
        // x is longitude and y latitude. Points run row by row from the first cell center.
        // Example: sx 0, ex 4, sy 0, ey 2 with mesh 2 gives centers (0.5, 1), (0.5, 3), (1.5, 1),
        // (1.5, 3) as latitude, longitude.
        double startY = sy + distanceY / 2;
        for (int i = 0; i < mesh; i++) {
            for (int j = 0; j < mesh; j++) {
                codes.add(new LatLng(startY + i * distanceY, startX + j * distanceX));
            }
        }
        // The four corners of the range follow the cell centers, so the list always holds mesh² +
        // 4 points.
        codes.add(new LatLng(sy, sx));
        codes.add(new LatLng(ey, sx));
        codes.add(new LatLng(sy, ex));
        codes.add(new LatLng(ey, ex));
        return codes;
    }

    public static void sortTrackData(List<FootMarkBean.ItemsBean> list) {
        // The order is ascending by pub_time. Explicit comparison is used instead of returning the
        // difference, which for long times could not fit an int; Collections.sort keeps equal
        // times in their original order.
        Collections.sort(list, new Comparator<FootMarkBean.ItemsBean>() {
            @Override
            public int compare(FootMarkBean.ItemsBean o1, FootMarkBean.ItemsBean o2) {
                long time1 = o1.getPub_time();
                long time2 = o2.getPub_time();
                if (time1 < time2) {
                    return -1;
                } else if (time1 > time2) {
                    return 1;
                }else {
                    return 0;
                }
            }
        });
    }

    /**
     * Each edge is chosen independently, so the result bounds every input even when the extremes
     * come from different rectangles. Example: (0, 0, 10, 10) and (5, -5, 20, 8) give (0, -5, 20,
     * 10). No arguments makes Collections.min throw NoSuchElementException.
     */
    public static RectF computeRect(RectF... f) {
        RectF rectF = new RectF();
        rectF.left = Collections.min(Arrays.asList(f), new Comparator<RectF>() {
            @Override
            public int compare(RectF rectF, RectF t1) {
                float diff = rectF.left - t1.left;
                return diff > 0 ? 1 : diff == 0 ? 0 : -1;
            }
        }).left;
        rectF.top = Collections.min(Arrays.asList(f), new Comparator<RectF>() {
            @Override
            public int compare(RectF rectF, RectF t1) {
                float diff = rectF.top - t1.top;
                return diff > 0 ? 1 : diff == 0 ? 0 : -1;
            }
        }).top;
        rectF.right = Collections.max(Arrays.asList(f), new Comparator<RectF>() {
            @Override
            public int compare(RectF rectF, RectF t1) {
                float diff = rectF.right - t1.right;
                return diff > 0 ? 1 : diff == 0 ? 0 : -1;
            }
        }).right;
        rectF.bottom = Collections.max(Arrays.asList(f), new Comparator<RectF>() {
            @Override
            public int compare(RectF rectF, RectF t1) {
                float diff = rectF.bottom - t1.bottom;
                return diff > 0 ? 1 : diff == 0 ? 0 : -1;
            }
        }).bottom;
        return rectF;
    }

    /**
     * The same bounding rectangle is built from the beans' box fields, narrowed to float; an empty
     * list throws NoSuchElementException.
     */
    public static RectF computeRect(List<PoiResponseBean.DataBean.DataListBean> list) {
        RectF rectF = new RectF();
        rectF.left = NumberUtils.doubleToFloat(Collections.min(list, new Comparator<PoiResponseBean.DataBean.DataListBean>() {
            @Override
            public int compare(PoiResponseBean.DataBean.DataListBean bean, PoiResponseBean.DataBean.DataListBean t1) {
                double diff = bean.getMinx() - t1.getMinx();
                return diff > 0 ? 1 : diff == 0 ? 0 : -1;
            }
        }).getMinx());
        rectF.top = NumberUtils.doubleToFloat(Collections.min(list, new Comparator<PoiResponseBean.DataBean.DataListBean>() {
            @Override
            public int compare(PoiResponseBean.DataBean.DataListBean bean, PoiResponseBean.DataBean.DataListBean t1) {
                double diff = bean.getMiny() - t1.getMiny();
                return diff > 0 ? 1 : diff == 0 ? 0 : -1;
            }
        }).getMiny());
        rectF.right = NumberUtils.doubleToFloat(Collections.max(list, new Comparator<PoiResponseBean.DataBean.DataListBean>() {
            @Override
            public int compare(PoiResponseBean.DataBean.DataListBean bean, PoiResponseBean.DataBean.DataListBean t1) {
                double diff = bean.getMaxx() - t1.getMaxx();
                return diff > 0 ? 1 : diff == 0 ? 0 : -1;
            }
        }).getMaxx());
        rectF.bottom = NumberUtils.doubleToFloat(Collections.max(list, new Comparator<PoiResponseBean.DataBean.DataListBean>() {
            @Override
            public int compare(PoiResponseBean.DataBean.DataListBean bean, PoiResponseBean.DataBean.DataListBean t1) {
                double diff = bean.getMaxy() - t1.getMaxy();
                return diff > 0 ? 1 : diff == 0 ? 0 : -1;
            }
        }).getMaxy());
        return rectF;
    }

    /**
     * The result is not checked for emptiness: (0, 0, 10, 10) and (20, 0, 30, 10) give left 20 and
     * right 10, an inverted rectangle.
     */
    public static RectF computeIntersectRect(RectF rectA, RectF rectB) {
        RectF rectF = new RectF();
        rectF.left = Math.max(rectA.left, rectB.left);
        rectF.top = Math.max(rectA.top, rectB.top);
        rectF.right = Math.min(rectA.right, rectB.right);
        rectF.bottom = Math.min(rectA.bottom, rectB.bottom);
        return rectF;
    }

    public static RectF computeIntersectRect(PoiBox boxA, PoiBox boxB) {
        // Both boxes are converted with RectFUtils and then intersected the same way as two RectF
        // values.
        return computeIntersectRect(RectFUtils.getRectF(boxA), RectFUtils.getRectF(boxB));
    }

    public static RectF computeIntersectRect(PoiBox boxA, RectF rectB) {
        return computeIntersectRect(RectFUtils.getRectF(boxA), rectB);
    }

    public static boolean isIntersect(PoiBox boxA, PoiBox boxB) {
        // The intersection test is left to PoiBox.intersect; the RectF overloads below convert
        // with RectFUtils.getPoiBox first.
        return boxA.intersect(boxB);
    }

    public static boolean isIntersect(RectF rectA, RectF rectB) {
        return RectFUtils.getPoiBox(rectA).intersect(RectFUtils.getPoiBox(rectB));
    }

    public static boolean isIntersect(PoiBox boxA, RectF rectB) {
        return boxA.intersect(RectFUtils.getPoiBox(rectB));
    }
}
