/*
 * Places footprint album markers on the current map screen. Points are grouped by distance, each
 * group's first item gets screen boxes for its marker, info card and address label, and
 * overlapping cards are then moved below their point or hidden. filterFootMarkData builds the
 * groups, generateRectForFootMarkData fills the boxes from the map projection, and
 * handleDodgedFootMarkData compares every pair; handleData chains the last two. yieldData is a
 * separate pass that tries four positions per card. All state lives on the shared ItemsBean
 * objects, mutated in place, so boxes must be rebuilt after the camera moves.
 */
package com.se.semapsdk.utils;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.se.business.model.AlbumMarkBean;
import com.se.semapsdk.LKMap;
import com.se.semapsdk.geometry.LatLng;
import com.se.semapsdk.maps.LKMapController;
import com.se.semapsdk.maps.Projection;

import java.util.ArrayList;
import java.util.List;

/**
 * 足迹NewALbum Mark聚合算法
 */
public final class AlbumMarkUtils {
    private AlbumMarkUtils() {
    }

    /**
     * Takes the groups produced by filterFootMarkData and returns the first item of each, with its
     * boxes and visibility flags set. The box step runs first because the overlap step only reads
     * the boxes it writes.
     */
    public static List<AlbumMarkBean.ItemsBean> handleData(LKMapController lkMapController, List<List<AlbumMarkBean.ItemsBean>> listList) {
        List<AlbumMarkBean.ItemsBean> allList = generateRectForFootMarkData(lkMapController, listList);
        // Earlier items win over later ones, so list order decides which cards stay visible.
        handleDodgedFootMarkData(allList);
        return allList;
    }

    /**
     * 处理数据逻辑
     */
    public static List<AlbumMarkBean.ItemsBean> yieldData(LKMapController lkMapController,
                                                          List<List<AlbumMarkBean.ItemsBean>> pointList) {
        // Accepts cards greedily in group order. Each group's first item is tried above its point,
        // then below, with the addRect test, and then the same two positions again with addRect2.
        // The first position that clears every card accepted so far wins. Items that fit nowhere
        // are still appended with a collapsed box and infoVisible false, so the result holds one
        // entry per non-empty group. The result list also serves as the obstacle set for later
        // groups.
        List<AlbumMarkBean.ItemsBean> intersectRects = new ArrayList<AlbumMarkBean.ItemsBean>();

        // Null or empty input yields an empty list rather than null.
        if (pointList == null || pointList.size() <= 0) {
            return intersectRects;
        }

        // Half-size of the square marker box written at the end of each pass, computed once
        // outside the loop.
        float radius = MathUtils.dp2px(LKMap.getApplicationContext(), 7.5f);
        // Any exception, such as a coordinate string that Double.valueOf cannot parse, ends the
        // loop, and the items accepted before it are returned.
        try {
            for (int i = 0; i < pointList.size(); i++) {
                List<AlbumMarkBean.ItemsBean> tempList = pointList.get(i);
                if (tempList == null || tempList.size() <= 0) {
                    continue;
                }
                AlbumMarkBean.ItemsBean firstPoint = tempList.get(0);
                if (firstPoint == null) {
                    continue;
                }
                // Clears the box and flags left from an earlier pass, so an item of view type 0,
                // which setRect leaves untouched, keeps an all-zero box here.
                firstPoint.setInfoMaxX(0);
                firstPoint.setInfoMinX(0);
                firstPoint.setInfoMaxY(0);
                firstPoint.setInfoMinY(0);
                firstPoint.setArrowUp(false);
                firstPoint.setInfoVisible(false);
                int contentType = firstPoint.getContent_type();
                int typeView = viewType(firstPoint.getImages(), contentType, firstPoint.getTitle(), firstPoint.getSummary());
                double lat;
                double lng;
                // position_data, when present, takes precedence over the item's own coordinates;
                // every position read in this class makes the same choice.
                AlbumMarkBean.ItemsBean.PositionData position_data = firstPoint.getPosition_data();
                if (position_data != null) {
                    lat = Double.valueOf(position_data.getPosition_lat());
                    lng = Double.valueOf(position_data.getPosition_lng());
                } else {
                    lat = Double.valueOf(firstPoint.getPosition_lat());
                    lng = Double.valueOf(firstPoint.getPosition_lng());
                }
                LatLng latLng = new LatLng(lat, lng);
                Projection projection = lkMapController.getProjection();
                PointF screenPoint = projection.toScreenLocation(latLng);
                // false places the card above the point: screen y grows downward, so the box spans
                // from the point up by the card height.
                setRect(firstPoint, screenPoint, typeView, false);
                // 首先第一种排布，表示中心点上面
                if (addRect(intersectRects, firstPoint)) {
                    firstPoint.setArrowUp(false);
                    firstPoint.setInfoVisible(true);
                    intersectRects.add(firstPoint);
                } else {
                    // Second try: the same box mirrored below the point, recorded as arrowUp true.
                    setRect(firstPoint, screenPoint, typeView, true);
                    if (addRect(intersectRects, firstPoint)) {
                        firstPoint.setArrowUp(true);
                        firstPoint.setInfoVisible(true);
                        intersectRects.add(firstPoint);
                    } else {
                        // Third and fourth tries repeat the above and below pair with addRect2,
                        // which calls PoiBox.intersect2 instead of intersect.
                        setRect(firstPoint, screenPoint, typeView, false);
                        if (addRect2(intersectRects, firstPoint)) {
                            firstPoint.setArrowUp(false);
                            firstPoint.setInfoVisible(true);
                            intersectRects.add(firstPoint);
                        } else {
                            setRect(firstPoint, screenPoint, typeView, true);
                            if (addRect2(intersectRects, firstPoint)) {
                                firstPoint.setArrowUp(true);
                                firstPoint.setInfoVisible(true);
                                intersectRects.add(firstPoint);
                            } else {
                                // No position fits, so the box is zeroed and the card hidden. The
                                // item is still kept so that its marker box below gets set.
                                firstPoint.setInfoMaxX(0);
                                firstPoint.setInfoMinX(0);
                                firstPoint.setInfoMaxY(0);
                                firstPoint.setInfoMinY(0);
                                firstPoint.setInfoVisible(false);
                                intersectRects.add(firstPoint);
                            }
                        }
                    }
                }

                // The marker box is a square of side 2*radius around the projected point, written
                // whether or not the card was placed.
                firstPoint.setCenterMaxX(screenPoint.x + radius);
                firstPoint.setCenterMinX(screenPoint.x - radius);
                firstPoint.setCenterMaxY(screenPoint.y + radius);
                firstPoint.setCenterMinY(screenPoint.y - radius);
            }
        } catch (Exception e) {

        }
        // Items come back in group order; empty groups and groups whose first item is null are
        // skipped.
        return intersectRects;
    }

    /**
     * Writes the info box for a card hanging from screenPoint. The box is centred horizontally on
     * the point. It extends the height value up from the point when isArrowDown is false, or down
     * from it when true. For example, if dp2px returned 170 for the width and 134 for the height,
     * point (500, 800) would give x 330..670 with y 666..800 above, or y 800..934 below. The three
     * size pairs use the same dp values, so types 1 to 5 get the same box. Type 0 falls to the
     * default branch and leaves the box as it was.
     */
    public static void setRect(AlbumMarkBean.ItemsBean itemsBean, PointF screenPoint, int type, boolean isArrowDown) {
        float width13 = MathUtils.dp2px(LKMap.getApplicationContext(), 85);
        float height13 = MathUtils.dp2px(LKMap.getApplicationContext(), 67);
        float width24 = MathUtils.dp2px(LKMap.getApplicationContext(), 85);
        float height24 = MathUtils.dp2px(LKMap.getApplicationContext(), 67);
        float width5 = MathUtils.dp2px(LKMap.getApplicationContext(), 85);
        float height5 = MathUtils.dp2px(LKMap.getApplicationContext(), 67);
        if (isArrowDown) {
            switch (type) {
                case 1: // 不规则
                case 3://不规则
                    itemsBean.setInfoMaxX(screenPoint.x + width13);
                    itemsBean.setInfoMinX(screenPoint.x - width13);
                    itemsBean.setInfoMaxY(screenPoint.y + height13);
                    itemsBean.setInfoMinY(screenPoint.y);
                    break;
                case 2: // 规则
                case 4://规则
                    itemsBean.setInfoMaxX(screenPoint.x + width24);
                    itemsBean.setInfoMinX(screenPoint.x - width24);
                    itemsBean.setInfoMaxY(screenPoint.y + height24);
                    itemsBean.setInfoMinY(screenPoint.y);
                    break;
                case 5://不规则
                    itemsBean.setInfoMaxX(screenPoint.x + width5);
                    itemsBean.setInfoMinX(screenPoint.x - width5);
                    itemsBean.setInfoMaxY(screenPoint.y + height5);
                    itemsBean.setInfoMinY(screenPoint.y);
                    break;
                default:
                    break;
            }
        } else {
            switch (type) {
                case 1: // 不规则
                case 3://不规则
                    itemsBean.setInfoMaxX(screenPoint.x + width13);
                    itemsBean.setInfoMinX(screenPoint.x - width13);
                    itemsBean.setInfoMaxY(screenPoint.y);
                    itemsBean.setInfoMinY(screenPoint.y - height13);
                    break;
                case 2: // 规则
                case 4://规则
                    itemsBean.setInfoMaxX(screenPoint.x + width24);
                    itemsBean.setInfoMinX(screenPoint.x - width24);
                    itemsBean.setInfoMaxY(screenPoint.y);
                    itemsBean.setInfoMinY(screenPoint.y - height24);
                    break;
                case 5://不规则
                    itemsBean.setInfoMaxX(screenPoint.x + width5);
                    itemsBean.setInfoMinX(screenPoint.x - width5);
                    itemsBean.setInfoMaxY(screenPoint.y);
                    itemsBean.setInfoMinY(screenPoint.y - height5);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Returns true when the list is empty or when no accepted item's info box intersects the
     * candidate's box by PoiBox.intersect; the scan stops at the first hit. The candidate is not
     * yet in the list, so it is never compared with itself.
     */
    public static boolean addRect(List<AlbumMarkBean.ItemsBean> intersectRects, AlbumMarkBean.ItemsBean item) {
        if (intersectRects.size() > 0) {// 已经有选择的显示点了，再和选择的点进行风险比较
            PoiBox currentBox = new PoiBox(item.getInfoMinX(), item.getInfoMaxX(), item.getInfoMinY(),
                    item.getInfoMaxY());

            for (int i = 0; i < intersectRects.size(); i++) {
                AlbumMarkBean.ItemsBean itemsBean = intersectRects.get(i);
                PoiBox IntersectItemBox = new PoiBox(itemsBean.getInfoMinX(), itemsBean.getInfoMaxX(),
                        itemsBean.getInfoMinY(), itemsBean.getInfoMaxY());
                if (IntersectItemBox.intersect(currentBox)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Same scan as addRect, but the overlap test is PoiBox.intersect2. yieldData uses it only
     * after both addRect tries fail.
     */
    public static boolean addRect2(List<AlbumMarkBean.ItemsBean> intersectRects, AlbumMarkBean.ItemsBean item) {
        if (intersectRects.size() > 0) {// 已经有选择的显示点了，再和选择的点进行风险比较
            PoiBox currentBox = new PoiBox(item.getInfoMinX(), item.getInfoMaxX(), item.getInfoMinY(),
                    item.getInfoMaxY());

            for (int i = 0; i < intersectRects.size(); i++) {
                AlbumMarkBean.ItemsBean itemsBean = intersectRects.get(i);
                PoiBox IntersectItemBox = new PoiBox(itemsBean.getInfoMinX(), itemsBean.getInfoMaxX(),
                        itemsBean.getInfoMinY(), itemsBean.getInfoMaxY());
                if (IntersectItemBox.intersect2(currentBox)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Greedy distance clustering, applied recursively. The first item of list becomes a centre,
     * and every later item within compareRange of it joins its group and copies the centre's
     * coordinates into centerX and centerY. The rest are clustered again by the recursive call.
     * Each group is appended to allList with its centre first, and only the centre gets totalNum
     * and isCenter. Example: for [A, B, C] where only B is within range of A, allList gains [A, B]
     * then [C], and A's totalNum is 2.
     */
    private static void filterFootMarkData(LKMapController lkMapController, float compareRange, List<AlbumMarkBean.ItemsBean> list, List<List<AlbumMarkBean.ItemsBean>> allList) {
        // 下次不会在进行更多的筛选聚合
        if (list.size() < 2) {
            // Reached with 0 or 1 items: an empty list adds nothing, and a single item becomes its
            // own group of one.
            for (int j = 0; j < list.size(); j++) {
                AlbumMarkBean.ItemsBean MPOIItem = list.get(j);
                AlbumMarkBean.ItemsBean.PositionData position_data = MPOIItem.getPosition_data();
                if (position_data != null) {
                    // centerY holds the latitude and centerX the longitude, both as strings.
                    MPOIItem.setCenterY(position_data.getPosition_lat());
                    MPOIItem.setCenterX(position_data.getPosition_lng());
                } else {
                    MPOIItem.setCenterY(MPOIItem.getPosition_lat());
                    MPOIItem.setCenterX(MPOIItem.getPosition_lng());
                }
                // A lone item counts only itself and is marked as its own centre.
                MPOIItem.setTotalNum(1);
                MPOIItem.setCenter(true);
                allList.add(list);
            }
        } else {
            List<AlbumMarkBean.ItemsBean> containList = new ArrayList<>();
            Projection projection = lkMapController.getProjection();
            List<AlbumMarkBean.ItemsBean> modelList = new ArrayList<>();
            String centerY;
            String centerX;
            AlbumMarkBean.ItemsBean model = list.get(0);
            AlbumMarkBean.ItemsBean.PositionData position_data = model.getPosition_data();
            if (position_data != null) {
                centerY = position_data.getPosition_lat();
                centerX = position_data.getPosition_lng();
            } else {
                centerY = model.getPosition_lat();
                centerX = model.getPosition_lng();
            }
            model.setCenterY(centerY);
            model.setCenterX(centerX);
            modelList.add(model);
            // 集合, modelList 和 containList组成了列表所有选项
            for (int j = 0; j < list.size(); j++) {
                if (j == 0) {
                    continue;
                }
                AlbumMarkBean.ItemsBean MPOIItem = list.get(j);
                String optionY;
                String optionX;
                AlbumMarkBean.ItemsBean.PositionData optionPositionData = MPOIItem.getPosition_data();
                if (optionPositionData != null) {
                    optionY = optionPositionData.getPosition_lat();
                    optionX = optionPositionData.getPosition_lng();
                } else {
                    optionY = MPOIItem.getPosition_lat();
                    optionX = MPOIItem.getPosition_lng();
                }
                // Distance is measured from the group's centre, not from the nearest member, so
                // groups do not chain. Its units are whatever MathUtils.distance returns for this
                // projection and must match compareRange. Double.parseDouble throws on a malformed
                // coordinate, and nothing in this method catches it.
                double distance = MathUtils.distance(Double.parseDouble(centerY), Double.parseDouble(centerX),
                        Double.parseDouble(optionY), Double.parseDouble(optionX), projection);
                if (distance <= compareRange) {
                    MPOIItem.setCenterX(centerX);
                    MPOIItem.setCenterY(centerY);
                    // Only the start and end points carry firstPriority. So this fires when the
                    // end point falls in the start point's group, and both then get pointType 3 in
                    // place of 1 and 2.
                    if (model.isFirstPriority() && MPOIItem.isFirstPriority()) {
                        MPOIItem.setPointType(3);//左右居中
                        model.setPointType(3);
                    }
                    modelList.add(MPOIItem);
                } else {
                    containList.add(MPOIItem);
                }
            }


            // totalNum counts the centre plus every member that joined it.
            model.setTotalNum(modelList.size());
            model.setCenter(true);
            allList.add(modelList);

            // A single leftover is finished here directly, with the same result the recursive
            // call's size-one branch would give.
            if (containList.size() == 1) {
                AlbumMarkBean.ItemsBean modelzi = containList.get(0);
                AlbumMarkBean.ItemsBean.PositionData position_data2 = modelzi.getPosition_data();
                String lat;
                String lng;
                if (position_data2 != null) {
                    lat = position_data2.getPosition_lat();
                    lng = position_data2.getPosition_lng();
                } else {
                    lat = modelzi.getPosition_lat();
                    lng = modelzi.getPosition_lng();
                }
                modelzi.setCenterY(lat);
                modelzi.setCenterX(lng);
                modelzi.setTotalNum(1);
                modelzi.setCenter(true);
                allList.add(containList);
            } else if (containList.size() != 0) {
                // Two or more leftovers: the first of them becomes the next centre.
                filterFootMarkData(lkMapController, compareRange, containList, allList);
            }
        }

    }

    /**
     * 对showList中的点进行距离聚合
     */
    public static List<List<AlbumMarkBean.ItemsBean>> filterFootMarkData(LKMapController lkMapController, float compareRange, List<AlbumMarkBean.ItemsBean> showList) {

        // Clusters a copy of showList, so the caller's list order is unchanged, though the items
        // themselves are marked. The first item is flagged firstPriority with pointType 1. With
        // two or more items, the last is also flagged, given pointType 2 and moved to index 1.
        // Start and end are thus the first two items considered, and the end point joins the
        // start's group if it is within range. For example, [A, B, C, D] is clustered as [A, D, B,
        // C]. An empty showList throws at list.get(0).
        List<AlbumMarkBean.ItemsBean> list = new ArrayList<AlbumMarkBean.ItemsBean>(showList);

        List<List<AlbumMarkBean.ItemsBean>> allList = new ArrayList<List<AlbumMarkBean.ItemsBean>>();
        AlbumMarkBean.ItemsBean optimalPointItem = list.get(0);
        optimalPointItem.setFirstPriority(true);
        // 首先，完善集合数据，给出端点数据
        if (showList.size() >= 2) {//头尾需要单独配置
            optimalPointItem.setPointType(1);
            AlbumMarkBean.ItemsBean endPointItem = list.get(list.size() - 1);
            list.remove(list.size() - 1);
            endPointItem.setFirstPriority(true);
            endPointItem.setPointType(2);
            list.add(1, endPointItem);
        } else {
            optimalPointItem.setPointType(1);
        }

        filterFootMarkData(lkMapController, compareRange, list, allList);
        return allList;
    }

    /**
     * 生成四边形
     */
    public static List<AlbumMarkBean.ItemsBean> generateRectForFootMarkData(LKMapController lkMapController, List<List<AlbumMarkBean.ItemsBean>> poiItemList) {
        // For the first item of each group, projects its position to the screen and writes four
        // boxes. These are an info card 140 dp wide centred on the point and lifted clear of it by
        // addrHeight, the same card mirrored below the point (the inverse box, used when arrowUp
        // is set), a square marker box of half-side addrHeight, and an address-label box sized
        // from the measured text. Card height depends on viewType, and type 0 gets a zero-height
        // card. Each group must be non-empty, since get(0) is called on it.
        List<AlbumMarkBean.ItemsBean> list = new ArrayList<AlbumMarkBean.ItemsBean>();
        int contentType = 0;

        // Zoom is read once, so every item uses the same address granularity.
        double zoom = lkMapController.getCameraPosition().zoom;
        float infoWidth = MathUtils.dp2px(LKMap.getApplicationContext(), 140);
        float infoHeight13 = MathUtils.dp2px(LKMap.getApplicationContext(), 70);
        float infoHeight24 = MathUtils.dp2px(LKMap.getApplicationContext(), 70);
        float infoHeight5 = MathUtils.dp2px(LKMap.getApplicationContext(), 50);
        float addrHeight = MathUtils.dp2px(LKMap.getApplicationContext(), 10);
        // One Paint and one Rect are reused for all measurements; each getTextBounds call
        // overwrites the Rect.
        Paint p = new Paint();
        Rect textRect = new Rect();
        p.setTextSize(MathUtils.sp2px(LKMap.getApplicationContext(), 14));

        String addrInfo = "";
        for (List<AlbumMarkBean.ItemsBean> tempPoiItemList : poiItemList) {
            AlbumMarkBean.ItemsBean item = tempPoiItemList.get(0);
            contentType = item.getContent_type();

            int viewType = viewType(item.getImages(), contentType, item.getTitle(), item.getSummary());

            // Zoom up to 9 shows the city name, above 9 up to 13 the area name, and above 13 the
            // position name. A null name throws at length().
            if (zoom <= 9) {
                addrInfo = item.getPosition_city_name();
            } else if (9 < zoom && zoom <= 13) {
                addrInfo = item.getPosition_area_name();
            } else {
                addrInfo = item.getPosition_name();
            }

            // Only the first nine characters are measured, so a longer name gets the label width
            // of its first nine characters.
            int length = addrInfo.length();
            if (length > 9) {
                length = 9;
            }
            p.getTextBounds(addrInfo, 0, length, textRect);
            float addrWidth = textRect.width();
            float addrHeight1 = textRect.height();

            String optionY;
            String optionX;
            AlbumMarkBean.ItemsBean.PositionData position_data12 = item.getPosition_data();
            if (position_data12 != null) {
                optionY = position_data12.getPosition_lat();
                optionX = position_data12.getPosition_lng();
            } else {
                optionY = item.getPosition_lat();
                optionX = item.getPosition_lng();
            }

            LatLng location = new LatLng(Double.parseDouble(optionY), Double.parseDouble(optionX));
            PointF screenPoint = lkMapController.getProjection().toScreenLocation(location);
            // Worked case for type 1 at screen y 800, taking dp2px results of 210 for the card
            // height and 30 for addrHeight: the card spans y 560..770 above the point, and the
            // inverse card spans 830..1040 below it.
            item.setInfoMinX(screenPoint.x - 0.5f * infoWidth);//居中
            if (viewType == 1 || viewType == 3) {//有图有文字
                item.setInfoMinY(screenPoint.y - infoHeight13 - addrHeight);
            } else if (viewType == 2 || viewType == 4) {//有图无文字
                item.setInfoMinY(screenPoint.y - infoHeight24 - addrHeight);
            } else if (viewType == 5) {//不规则
                item.setInfoMinY(screenPoint.y - infoHeight5 - addrHeight);
            } else {
                item.setInfoMinY(screenPoint.y - addrHeight);
            }
            item.setInfoMaxX(screenPoint.x + 0.5f * infoWidth);//居中
            // The card stops addrHeight above the point, exactly where the marker box's top edge
            // lies, so card and marker only touch; the inverse card likewise starts at the marker
            // box's bottom edge.
            item.setInfoMaxY(screenPoint.y - addrHeight);
            item.setCenterMinX(screenPoint.x - addrHeight);
            item.setCenterMinY(screenPoint.y - addrHeight);
            item.setCenterMaxX(screenPoint.x + addrHeight);
            item.setCenterMaxY(screenPoint.y + addrHeight);

            // The label box is the text width centred on x, spanning from y minus the text height
            // to y plus it.
            item.setPoiMinX(screenPoint.x - 0.5f * addrWidth);
            item.setPoiMinY(screenPoint.y - addrHeight1);
            item.setPoiMaxX(screenPoint.x + 0.5f * addrWidth);
            item.setPoiMaxY(screenPoint.y + addrHeight1);

            item.setInverseInfoMinX(screenPoint.x - 0.5f * infoWidth);
            if (viewType == 1 || viewType == 3) {
                item.setInverseInfoMaxY(screenPoint.y + infoHeight13 + addrHeight);
            } else if (viewType == 2 || viewType == 4) {
                item.setInverseInfoMaxY(screenPoint.y + infoHeight24 + addrHeight);
            } else if (viewType == 5) {
                item.setInverseInfoMaxY(screenPoint.y + infoHeight5 + addrHeight);
            } else {
                item.setInverseInfoMaxY(screenPoint.y + addrHeight);
            }
            item.setInverseInfoMaxX(screenPoint.x + 0.5f * infoWidth);
            item.setInverseInfoMinY(screenPoint.y + addrHeight);
            list.add(item);
        }
        return list;
    }

    /**
     * 根据数据做不同展示
     */
    private static int viewType(List<String> images, int contentType, String title, String content) {
        // Sorts an item into a layout code. With images, content types 1 and 6 give 1 when the
        // title or summary is non-empty, and 2 when both are empty; other content types give 3 and
        // 4 in the same two cases. Without images the content type is ignored: the result is 5 if
        // the title or summary is non-empty, else 0. A null or empty image list counts as no
        // images.
        int viewType = 0;
        if (contentType != 1 && contentType != 6) {
            if (images != null && images.size() > 0) {//有图
                if (title != null && !"".equals(title)) {//有title
                    viewType = 3;
                } else {
                    if (content != null && !"".equals(content)) {//有内容
                        viewType = 3;
                    } else {
                        viewType = 4;
                    }
                }
            } else {//无图
                if (title != null && !"".equals(title)) {//有title
                    viewType = 5;//无图文字微调
                } else {
                    if (content != null && !"".equals(content)) {
                        viewType = 5;//无图文字微调
                    } else {//默认情况
                        viewType = 0;
                    }
                }
            }
        } else {//type为1或6
            if (images != null && images.size() > 0) {//有图
                if (title != null && !"".equals(title)) {//有title
                    viewType = 1;
                } else {
                    if (content != null && !"".equals(content)) {
                        viewType = 1;
                    } else {
                        viewType = 2;
                    }
                }
            } else {//没图
                if (title != null && !"".equals(title)) {//有title
                    viewType = 5;//无图文字微调
                } else {
                    if (content != null && !"".equals(content)) {
                        viewType = 5;//无图文字微调
                    } else {//默认情况
                        viewType = 0;
                    }
                }
            }
        }

        return viewType;
    }

    /**
     * 处理碰撞点线
     */
    public static void handleDodgedFootMarkData(List<AlbumMarkBean.ItemsBean> allList) {
        // Visits every unordered pair once, earlier index first. An item can therefore only move
        // or hide items after it, never one before it, and later pairs see flags changed by
        // earlier ones. Lists of 0 or 1 items return immediately.
        if (allList.size() == 0) {
            return;
        }

        if (allList.size() == 1) {
            return;
        }

        for (int i = 0; i < allList.size(); i++) {
            AlbumMarkBean.ItemsBean item = allList.get(i);
            for (int j = i + 1; j < allList.size(); j++) {
                AlbumMarkBean.ItemsBean item1 = allList.get(j);
                handleContentIntersect(item, item1);
            }
        }
    }

    private static void handleContentIntersect(AlbumMarkBean.ItemsBean item, AlbumMarkBean.ItemsBean item1) {
        // When the two widened cards overlap, the later item's card is moved below its point by
        // setting arrowUp, then tested again. Only if it still overlaps does handleBothInfo decide
        // visibility. arrowUp stays set even when the move does not help, and if it was already
        // set, the second test repeats the first.
        if (isFullRectIntersect(item, item1)) {
            item1.setArrowUp(true);
            if (isFullRectIntersect(item, item1)) {//上下判断一遍
                handleIntersect(item, item1);
            }
        }
    }

    private static void handleIntersect(AlbumMarkBean.ItemsBean item, AlbumMarkBean.ItemsBean item1) {
        // handleBothInfo tests the unwidened boxes, so cards that overlap only in the widened test
        // stay visible.
        handleBothInfo(item, item1);
    }

    /**
     * 处理两poi碰撞
     */
    private static void handleBothPoi(AlbumMarkBean.ItemsBean item, AlbumMarkBean.ItemsBean item1) {
        // When the two address labels overlap and the first label is visible, a first-priority
        // item hides the second item's label. Any other item hides the second item's info card
        // instead.
        if (MathUtils.isIntersect(getPoiRectF(item), getPoiRectF(item1))) {
            if (item.isFirstPriority()) {
                if (item.isPoiVisible()) {
                    item1.setPoiVisible(false);
                }
            } else {
                if (item.isPoiVisible()) {
                    item1.setInfoVisible(false);
                }
            }
        }
    }

    /**
     * 获取poi的展示范围
     */
    private static RectF getPoiRectF(AlbumMarkBean.ItemsBean item) {
        // Address-label box as a RectF, with each edge narrowed to float.
        return RectFUtils.getRectF(getFloatValue(item.getPoiMinX()), getFloatValue(item.getPoiMinY()), getFloatValue(item.getPoiMaxX()), getFloatValue(item.getPoiMaxY()));
    }

    /**
     * 当前的poi信息和后一个的中心点信息是否重叠，重叠的话，舍弃当前的poi
     */
    private static void handlePoiWithOtherCenterPoint(AlbumMarkBean.ItemsBean item, AlbumMarkBean.ItemsBean item1) {
        // Hides the first item's label when it overlaps the second item's marker box, unless the
        // first is a priority point.
        if (MathUtils.isIntersect(getPoiRectF(item), getCenterPointRectF(item1))) {
            if (!item.isFirstPriority()) {
                item.setPoiVisible(false);
            }
        }
    }

    /**
     * 后一个的中心点信息和当前的详情信息是否重叠，重叠的话，舍弃后一个的详情
     */
    private static void handleCenterPointWithNextInfo(AlbumMarkBean.ItemsBean item, AlbumMarkBean.ItemsBean item1) {
        // Hides the second item's card whenever that item's marker box overlaps the first item's
        // card, with no priority check.
        if (MathUtils.isIntersect(getCenterPointRectF(item1), getInfoRectF(item))) {
            item1.setInfoVisible(false);
        }
    }

    private static void handleCenterPointWithOtherPoi(AlbumMarkBean.ItemsBean item, AlbumMarkBean.ItemsBean item1) {
        // Hides the second item's label when that item's marker box overlaps the first item's
        // label.
        if (MathUtils.isIntersect(getCenterPointRectF(item1), getPoiRectF(item))) {
            item1.setPoiVisible(false);
        }
    }

    private static void handlePoiWithOtherInfo(AlbumMarkBean.ItemsBean item, AlbumMarkBean.ItemsBean item1) {
        // When the first item's visible label overlaps the second item's card, a priority first
        // item hides that card, and any other hides the second item's label.
        if (MathUtils.isIntersect(getPoiRectF(item), getInfoRectF(item1))) {
            if (item.isFirstPriority()) {
                if (item.isPoiVisible()) {
                    item1.setInfoVisible(false);
                }
            } else {
                if (item.isPoiVisible()) {
                    item1.setPoiVisible(false);
                }
            }
        }
    }

    private static void handleInfoWithNextPoi(AlbumMarkBean.ItemsBean item, AlbumMarkBean.ItemsBean item1) {
        // When the first item's visible card overlaps the second item's label, a priority first
        // item hides that label, and any other hides the second item's card.
        if (MathUtils.isIntersect(getInfoRectF(item), getPoiRectF(item1))) {
            if (item.isFirstPriority()) {//第一个是优先点
                if (item.isInfoVisible()) {
                    item1.setPoiVisible(false);
                }
            } else {
                if (item.isInfoVisible()) {
                    item1.setInfoVisible(false);
                }
            }
        }
    }

    /**
     * 获取详情的展示范围
     */
    private static RectF getInfoRectF(AlbumMarkBean.ItemsBean item) {
        // arrowUp selects the mirrored box below the point; otherwise the card sits above it.
        if (!item.isArrowUp()) {
            return RectFUtils.getRectF(getFloatValue(item.getInfoMinX()), getFloatValue(item.getInfoMinY()), getFloatValue(item.getInfoMaxX()), getFloatValue(item.getInfoMaxY()));
        } else {
            return RectFUtils.getRectF(
                    (getFloatValue(item.getInverseInfoMinX())),
                    (getFloatValue(item.getInverseInfoMinY())),
                    (getFloatValue(item.getInverseInfoMaxX())),
                    (getFloatValue(item.getInverseInfoMaxY())));
        }
    }

    /**
     * 当前的详情信息和后一个的中心点信息是否重叠，重叠的话，舍弃当前的详情
     */
    private static void handleInfoWithNextCenterPoint(AlbumMarkBean.ItemsBean item, AlbumMarkBean.ItemsBean item1) {
        // A non-priority item gives up its own card when it covers the next item's marker box;
        // priority points keep theirs.
        if (MathUtils.isIntersect(getInfoRectF(item), getCenterPointRectF(item1))) {
            if (!item.isFirstPriority()) {
                item.setInfoVisible(false);
            }
        }
    }

    /**
     * 获取抽稀点的展示范围
     */
    private static RectF getCenterPointRectF(AlbumMarkBean.ItemsBean item) {
        // Marker box as a RectF, with each edge narrowed to float.
        return RectFUtils.getRectF(getFloatValue(item.getCenterMinX()), getFloatValue(item.getCenterMinY()), getFloatValue(item.getCenterMaxX()), getFloatValue(item.getCenterMaxY()));
    }

    /**
     * 处理两个全信息碰撞
     */
    private static void handleBothInfo(AlbumMarkBean.ItemsBean item, AlbumMarkBean.ItemsBean item1) {
        // In both priority cases, the second card is hidden only while the first is still visible.
        // A card already hidden by an earlier pair therefore no longer blocks others.
        if (MathUtils.isIntersect(getInfoRectF(item), getInfoRectF(item1))) {//有交点
            if (item.isFirstPriority()) {//第一个是优先点
                if (item.isInfoVisible()) {
                    item1.setInfoVisible(false);
                }
            } else {
                if (item.isInfoVisible()) {
                    item1.setInfoVisible(false);
                }
            }
        }
    }

    /**
     * Compares the two cards after scaling every x edge by 7/6, leaving y edges unchanged. For
     * each item, arrowUp picks the box above or below its point. Scaling about screen x 0 both
     * widens and shifts a box: x 300..720 becomes 350..840.
     */
    private static boolean isFullRectIntersect(AlbumMarkBean.ItemsBean item, AlbumMarkBean.ItemsBean item1) {
        if (!item.isArrowUp()) {
            if (!item1.isArrowUp()) {
                return MathUtils.isIntersect(RectFUtils.getRectF((getFloatValue(item.getInfoMinX() * 7.0d / 6.0d)),
                        (getFloatValue(item.getInfoMinY())),
                        (getFloatValue(item.getInfoMaxX() * 7.0d / 6.0d)),
                        (getFloatValue(item.getInfoMaxY()))),
                        RectFUtils.getRectF(
                                (getFloatValue(item1.getInfoMinX() * 7.0d / 6.0d)),
                                (getFloatValue(item1.getInfoMinY())),
                                (getFloatValue(item1.getInfoMaxX() * 7.0d / 6.0d)),
                                (getFloatValue(item1.getInfoMaxY()))));
            } else {
                return MathUtils.isIntersect(RectFUtils.getRectF((getFloatValue(item.getInfoMinX() * 7.0d / 6.0d)),
                        (getFloatValue(item.getInfoMinY())),
                        (getFloatValue(item.getInfoMaxX() * 7.0d / 6.0d)),
                        (getFloatValue(item.getInfoMaxY()))),
                        RectFUtils.getRectF(
                                (getFloatValue(item1.getInverseInfoMinX() * 7.0d / 6.0d)),
                                (getFloatValue(item1.getInverseInfoMinY())),
                                (getFloatValue(item1.getInverseInfoMaxX() * 7.0d / 6.0d)),
                                (getFloatValue(item1.getInverseInfoMaxY()))));
            }
        } else {
            if (!item1.isArrowUp()) {
                return MathUtils.isIntersect(RectFUtils.getRectF((getFloatValue(item.getInverseInfoMinX() * 7.0d / 6.0d)),
                        (getFloatValue(item.getInverseInfoMinY())),
                        (getFloatValue(item.getInverseInfoMaxX() * 7.0d / 6.0d)),
                        (getFloatValue(item.getInverseInfoMaxY()))),
                        RectFUtils.getRectF(
                                (getFloatValue(item1.getInfoMinX() * 7.0d / 6.0d)),
                                (getFloatValue(item1.getInfoMinY())),
                                (getFloatValue(item1.getInfoMaxX() * 7.0d / 6.0d)),
                                (getFloatValue(item1.getInfoMaxY()))));
            } else {
                return MathUtils.isIntersect(RectFUtils.getRectF((getFloatValue(item.getInverseInfoMinX() * 7.0d / 6.0d)),
                        (getFloatValue(item.getInverseInfoMinY())),
                        (getFloatValue(item.getInverseInfoMaxX() * 7.0d / 6.0d)),
                        (getFloatValue(item.getInverseInfoMaxY()))),
                        RectFUtils.getRectF(
                                (getFloatValue(item1.getInverseInfoMinX() * 7.0d / 6.0d)),
                                (getFloatValue(item1.getInverseInfoMinY())),
                                (getFloatValue(item1.getInverseInfoMaxX() * 7.0d / 6.0d)),
                                (getFloatValue(item1.getInverseInfoMaxY()))));
            }
        }
    }

    /**
     * Narrows a double to float; values beyond float range become infinite.
     */
    private static float getFloatValue(double value) {
        return Double.valueOf(value).floatValue();
    }
}
