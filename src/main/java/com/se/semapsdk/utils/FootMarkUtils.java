/*
 * Lays out footprint markers on a map view in screen pixels. filterFootMarkData groups footprints
 * greedily by distance from a center item. The layout methods use only the first item of each
 * group: they project its coordinates through the controller's current projection and write label,
 * mirrored-label, center and place-name boxes into that bean. handleData builds the boxes and then
 * walks every pair in list order, flipping the later label below its point or hiding it; yieldData
 * instead places groups one by one, trying above and then below against the labels already
 * accepted. All results and flags are written into the passed FootMarkBean.ItemsBean objects in
 * place, so the boxes match only the camera position at the time of the call.
 */
package com.se.semapsdk.utils;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.se.business.model.FootMarkBean;
import com.se.semapsdk.LKMap;
import com.se.semapsdk.geometry.LatLng;
import com.se.semapsdk.maps.LKMapController;
import com.se.semapsdk.maps.Projection;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state of its own; layout results are written into the passed ItemsBean objects, so a
 * second call on the same beans overwrites earlier boxes.
 */
public final class FootMarkUtils {
    /**
     * Private constructor keeps the class from being instantiated.
     */
    private FootMarkUtils() {
    }

    /**
     * Dodge path: computes the boxes of each group's first item, then compares each pair in list
     * order, so earlier groups keep their labels and later ones are flipped below or hidden. The
     * returned beans are the same objects that sit at index 0 of each group.
     */
    public static List<FootMarkBean.ItemsBean> handleData(LKMapController controller,List<List<FootMarkBean.ItemsBean>> filterFootMarkData){
        List<FootMarkBean.ItemsBean> foots = generateRectForFootMarkData(controller,filterFootMarkData);
        handleDodgedFootMarkData(foots);
        return foots;
    }

    /**
     * Placement path that places groups one at a time against the labels already accepted, in list
     * order. For each group's first item it tries the label above the point under addRect, then
     * below under addRect, then above and below under addRect2. The first that passes is kept,
     * visible, with arrowUp matching its side. If none passes, the label box is zeroed and hidden
     * but the bean is still appended.
     */
    public static List<FootMarkBean.ItemsBean> yieldData(LKMapController controller,List<List<FootMarkBean.ItemsBean>> filterFootMarkData){
        List<FootMarkBean.ItemsBean> exchangePoints = new ArrayList<>();
        // Null or empty input returns an empty list.
        if(filterFootMarkData != null && filterFootMarkData.size() > 0){
            // Half-size of the center box; 7.5dp here against the 10dp used by
            // generateRectForFootMarkData.
            float centerMinMargin = MathUtils.dp2px(LKMap.getApplicationContext(),7.5f);
            // Any exception, such as a coordinate string that does not parse, ends the whole loop
            // silently and the beans placed so far are returned.
            try {
                for (int i = 0; i < filterFootMarkData.size(); i++) {
                    List<FootMarkBean.ItemsBean> items = filterFootMarkData.get(i);
                    if(items != null && items.size() > 0){
                        FootMarkBean.ItemsBean exchangePoint = items.get(0);
                        if(exchangePoint!=null){
                            // Clears any box left by an earlier run; for viewType 0 setRect writes
                            // nothing, so this zero box is what addRect tests.
                            exchangePoint.setInfoMaxX(0);
                            exchangePoint.setInfoMinX(0);
                            exchangePoint.setInfoMaxY(0);
                            exchangePoint.setInfoMinY(0);
                            exchangePoint.setArrowUp(false);
                            exchangePoint.setInfoVisible(false);//先设置不显示，如果碰撞检测没有成功则一直不显示

                            int content_type = exchangePoint.getContent_type();
                            int type = viewType(exchangePoint.getImages(),content_type,exchangePoint.getTitle(),exchangePoint.getSummary());

                            FootMarkBean.ItemsBean.PositionData position_data = exchangePoint.getPosition_data();
                            double lat;
                            double lon;
                            // Position_data, when present, overrides the bean's own coordinates;
                            // every method here follows the same rule.
                            if(position_data == null){
                                lat = Double.valueOf(exchangePoint.getPosition_lat());
                                lon = Double.valueOf(exchangePoint.getPosition_lng());
                            }else{
                                lat = Double.valueOf(position_data.getPosition_lat());
                                lon = Double.valueOf(position_data.getPosition_lng());
                            }
                            LatLng latLng = new LatLng(lat,lon);
                            // Screen pixels from the current camera; screen y grows downward, so a
                            // box above the point has smaller y.
                            PointF screenPointC = controller.getProjection().toScreenLocation(latLng);
                            // First attempt: changeRect false puts the label box above the point.
                            setRect(exchangePoint,screenPointC,type,false);
                            if(addRect(exchangePoints,exchangePoint)){
                                exchangePoint.setArrowUp(false);
                                exchangePoint.setInfoVisible(true);
                                exchangePoints.add(exchangePoint);
                            }else{
                                // Second attempt: the same test with the box below the point,
                                // marked arrowUp.
                                setRect(exchangePoint,screenPointC,type,true);
                                if(addRect(exchangePoints,exchangePoint)){
                                    exchangePoint.setArrowUp(true);
                                    exchangePoint.setInfoVisible(true);
                                    exchangePoints.add(exchangePoint);
                                }else{
                                    // Third and fourth attempts repeat above, then below, using
                                    // addRect2's intersect2 test instead of intersect.
                                    setRect(exchangePoint,screenPointC,type,false);
                                    if(addRect2(exchangePoints,exchangePoint)){
                                        exchangePoint.setArrowUp(false);
                                        exchangePoint.setInfoVisible(true);
                                        exchangePoints.add(exchangePoint);
                                    }else{
                                        setRect(exchangePoint,screenPointC,type,true);
                                        if(addRect2(exchangePoints,exchangePoint)){
                                            exchangePoint.setArrowUp(true);
                                            exchangePoint.setInfoVisible(true);
                                            exchangePoints.add(exchangePoint);
                                        }else{
                                            // No placement passed: the bean is zeroed and hidden
                                            // yet still appended, so later groups are also tested
                                            // against this zero box.
                                            exchangePoint.setInfoMaxX(0);
                                            exchangePoint.setInfoMinX(0);
                                            exchangePoint.setInfoMaxY(0);
                                            exchangePoint.setInfoMinY(0);
                                            exchangePoint.setInfoVisible(false);
                                            exchangePoints.add(exchangePoint);
                                        }
                                    }
                                }
                            }
                            // The center box is set whatever the label outcome: the screen point
                            // plus or minus 7.5dp on each axis.
                            exchangePoint.setCenterMaxX(screenPointC.x + centerMinMargin);
                            exchangePoint.setCenterMinX(screenPointC.x - centerMinMargin);
                            exchangePoint.setCenterMaxY(screenPointC.y + centerMinMargin);
                            exchangePoint.setCenterMinY(screenPointC.y - centerMinMargin);
                        }
                    }
                }
            }catch (Exception e){

            }
        }
        return exchangePoints;
    }

    /**
     * Writes the label box for the given viewType around the screen point. x spans 85dp on each
     * side, and y spans 67dp either below the point (changeRect true) or above it (false).
     * Example: point (500, 800) with 85dp = 170px and 67dp = 134px gives x 330..670, with y
     * 666..800 above or 800..934 below. For viewType 0 nothing is written and the previous box
     * stays. The three size pairs hold equal values, so types 1 to 5 get the same box.
     */
    public static void setRect(FootMarkBean.ItemsBean exchangePoint,PointF screenPointC,int type,boolean changeRect){
        float WRect = MathUtils.dp2px(LKMap.getApplicationContext(), 85);
        float HRectOne = MathUtils.dp2px(LKMap.getApplicationContext(), 67);
        float WRectTwo = MathUtils.dp2px(LKMap.getApplicationContext(), 85);
        float HRectTwo = MathUtils.dp2px(LKMap.getApplicationContext(), 67);
        float WRectFive = MathUtils.dp2px(LKMap.getApplicationContext(), 85);
        float HRectFive = MathUtils.dp2px(LKMap.getApplicationContext(), 67);
        if(changeRect){
            if (type == 1 || type == 3)//此处type为存储type,进入此if，说明有大图点
            {
                exchangePoint.setInfoMaxX(screenPointC.x + WRect);
                exchangePoint.setInfoMinX(screenPointC.x - WRect);
                exchangePoint.setInfoMaxY(screenPointC.y + HRectOne);
                exchangePoint.setInfoMinY(screenPointC.y);
            }else if (type == 2 || type == 4)//此处type为存储type,进入此if，说明有图，没有内容（标题，summry)
            {
                exchangePoint.setInfoMaxX(screenPointC.x + WRectTwo);
                exchangePoint.setInfoMinX(screenPointC.x - WRectTwo);
                exchangePoint.setInfoMaxY(screenPointC.y + HRectTwo);
                exchangePoint.setInfoMinY(screenPointC.y);
            }
            else if (type == 5)//进入此if，说明没有大图点
            {
                exchangePoint.setInfoMaxX(screenPointC.x + WRectFive);
                exchangePoint.setInfoMinX(screenPointC.x - WRectFive);
                exchangePoint.setInfoMaxY(screenPointC.y + HRectFive);
                exchangePoint.setInfoMinY(screenPointC.y);
            }
        }else{
            if (type == 1 || type == 3)//此处type为存储type,进入此if，说明有大图点
            {
                exchangePoint.setInfoMaxX(screenPointC.x + WRect);
                exchangePoint.setInfoMinX(screenPointC.x - WRect);
                exchangePoint.setInfoMaxY(screenPointC.y);
                exchangePoint.setInfoMinY(screenPointC.y - HRectOne);
            } else if (type == 2 || type == 4)//此处type为存储type,进入此if，说明有图，没有内容（标题，summry)
            {
                exchangePoint.setInfoMaxX(screenPointC.x + WRectTwo);
                exchangePoint.setInfoMinX(screenPointC.x - WRectTwo);
                exchangePoint.setInfoMaxY(screenPointC.y);
                exchangePoint.setInfoMinY(screenPointC.y - HRectTwo);
            }
            else if (type == 5)//进入此if，说明没有大图点
            {
                exchangePoint.setInfoMaxX(screenPointC.x + WRectFive);
                exchangePoint.setInfoMinX(screenPointC.x - WRectFive);
                exchangePoint.setInfoMaxY(screenPointC.y);
                exchangePoint.setInfoMinY(screenPointC.y - HRectFive);
            }
        }
    }

    /**
     * Returns true when the list is empty or when no accepted bean's label box intersects the
     * candidate's under PoiBox.intersect, stopping at the first hit. Zeroed boxes of hidden beans
     * are checked too. PoiBox takes minX, maxX, minY, maxY in that order.
     */
    public static boolean addRect(List<FootMarkBean.ItemsBean> exchangePoints,FootMarkBean.ItemsBean exchangePoint){
        if(exchangePoints.size() >0){
            PoiBox curPoiBox = new PoiBox(exchangePoint.getInfoMinX(),exchangePoint.getInfoMaxX(),exchangePoint.getInfoMinY(),exchangePoint.getInfoMaxY());
            for(int i = 0 ; i < exchangePoints.size();i++){
                FootMarkBean.ItemsBean itemsBean = exchangePoints.get(i);
                PoiBox poiBox = new PoiBox(itemsBean.getInfoMinX(),itemsBean.getInfoMaxX(),itemsBean.getInfoMinY(),itemsBean.getInfoMaxY());
                if(poiBox.intersect(curPoiBox)){
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Same scan as addRect but with PoiBox.intersect2, the test yieldData falls back to once both
     * sides fail under intersect.
     */
    public static boolean addRect2(List<FootMarkBean.ItemsBean> exchangePoints,FootMarkBean.ItemsBean exchangePoint){
        if(exchangePoints.size() >0){
            PoiBox curPoiBox = new PoiBox(exchangePoint.getInfoMinX(),exchangePoint.getInfoMaxX(),exchangePoint.getInfoMinY(),exchangePoint.getInfoMaxY());
            for(int i = 0 ; i < exchangePoints.size();i++){
                FootMarkBean.ItemsBean itemsBean = exchangePoints.get(i);
                PoiBox poiBox = new PoiBox(itemsBean.getInfoMinX(),itemsBean.getInfoMaxX(),itemsBean.getInfoMinY(),itemsBean.getInfoMaxY());
                if(poiBox.intersect2(curPoiBox)){
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 按距离把足迹分组，结果追加到 result
     */
    private static void filterFootMarkData(LKMapController controller, float mapRadius, List<FootMarkBean.ItemsBean> list, List<List<FootMarkBean.ItemsBean>> result) {
        // Greedy clustering. The first item becomes the center, each later item within mapRadius
        // of it joins its group, and the rest recurse as a new list, so recursion depth is at most
        // the list size. Example: [A, B, C, D] with only B near A, and C and D far from A and from
        // each other, gives [[A, B], [C], [D]]. With fewer than two items, an empty list adds
        // nothing and a single item becomes its own center with total 1.
        if (list.size() < 2) {
            for (int i = 0; i < list.size(); i++) {
                FootMarkBean.ItemsBean itemsBean = list.get(i);
                FootMarkBean.ItemsBean.PositionData position_data = itemsBean.getPosition_data();
                if(position_data != null){
                    itemsBean.setCenterY(position_data.getPosition_lat());
                    itemsBean.setCenterX(position_data.getPosition_lng());
                }else{
                    itemsBean.setCenterY(itemsBean.getPosition_lat());
                    itemsBean.setCenterX(itemsBean.getPosition_lng());
                }
                itemsBean.setTotalNum(1);
                itemsBean.setCenter(true);
                result.add(list);
            }
            return;
        }

        Projection projection = controller.getProjection();

        List<FootMarkBean.ItemsBean> group = new ArrayList<>();
        List<FootMarkBean.ItemsBean> remains = new ArrayList<>();

        // The center's coordinate strings are parsed again for every comparison below.
        FootMarkBean.ItemsBean center = list.get(0);

        FootMarkBean.ItemsBean.PositionData position_data = center.getPosition_data();

        String lat;
        String lon;
        if(position_data != null){
            lat = position_data.getPosition_lat();
            lon = position_data.getPosition_lng();
        }else{
            lat = center.getPosition_lat();
            lon = center.getPosition_lng();
        }
        // Center x holds longitude and y latitude, kept as the original strings.
        center.setCenterY(lat);
        center.setCenterX(lon);
        group.add(center);
        for (int i = 0; i < list.size(); i++) {
            if(i == 0){
                continue;
            }
            FootMarkBean.ItemsBean itemsBean = list.get(i);

            FootMarkBean.ItemsBean.PositionData position_data1 = itemsBean.getPosition_data();
            String lat1;
            String lon1;
            if(position_data1 != null){
                lat1 = position_data1.getPosition_lat();
                lon1 = position_data1.getPosition_lng();
            }else{
                lat1 = itemsBean.getPosition_lat();
                lon1 = itemsBean.getPosition_lng();
            }

            // A null or non-numeric coordinate string throws here, and nothing in this class
            // catches it on this path.
            double distance = MathUtils.distance(Double.parseDouble(lat), Double.parseDouble(lon), Double.parseDouble(lat1), Double.parseDouble(lon1), projection);

            if (distance <= mapRadius) {
                // Members take the center's coordinates, not their own, so a whole group carries
                // one position.
                itemsBean.setCenterX(lon);
                itemsBean.setCenterY(lat);
                // Two first-priority items in one group are both typed 3. In the public entry
                // point the first and the moved last item are first-priority, so when they lie
                // within mapRadius of each other their types 1 and 2 are overwritten.
                if(center.isFirstPriority() && itemsBean.isFirstPriority()){
                    center.setPointType(3);
                    itemsBean.setPointType(3);
                }
                group.add(itemsBean);
            } else {
                remains.add(itemsBean);
            }
        }

        // totalNum and isCenter are set only on the center; members keep whatever those fields
        // held before.
        center.setTotalNum(group.size());
        center.setCenter(true);
        result.add(group);
        // A single leftover is finished here without recursing, the same way as the fewer-than-two
        // case.
        if (remains.size() == 1) {
            FootMarkBean.ItemsBean itemsBean = remains.get(0);
            FootMarkBean.ItemsBean.PositionData position_data1 = itemsBean.getPosition_data();
            String lat1;
            String lon2;
            if(position_data1 != null){
                lat1 = position_data1.getPosition_lat();
                lon2 = position_data1.getPosition_lng();
            }else{
                lat1 = itemsBean.getPosition_lat();
                lon2 = itemsBean.getPosition_lng();
            }
            itemsBean.setCenterY(lat1);
            itemsBean.setCenterX(lon2);
            itemsBean.setTotalNum(1);
            itemsBean.setCenter(true);
            result.add(remains);
        } else if (remains.size() == 0) {
            return;
        } else {
            // Two or more leftovers: the first of them becomes the next center.
            filterFootMarkData(controller, mapRadius, remains, result);
        }
    }

    /**
     * @param list 足迹数据，最后一个会被移到第二个位置
     * @return 按距离分组后的结果
     */
    public static List<List<FootMarkBean.ItemsBean>> filterFootMarkData(LKMapController controller, float mapRadius, List<FootMarkBean.ItemsBean> list) {
        // Copies the list so the caller's order is untouched, though the beans themselves are
        // modified; an empty list throws at get(0). Moving the last item to index 1 makes it the
        // head of the remaining items, so when it is not within mapRadius of the first it becomes
        // the second center. Example: [A, B, C, D] becomes [A, D, B, C], and with D far from A the
        // second group is centered on D.
        List<FootMarkBean.ItemsBean> temps = new ArrayList<>(list);
        List<List<FootMarkBean.ItemsBean>> result = new ArrayList<>();
        FootMarkBean.ItemsBean exchangePoint = temps.get(0);
        exchangePoint.setFirstPriority(true);
        if (list.size() >= 2) {
            exchangePoint.setPointType(1);
            FootMarkBean.ItemsBean last = temps.get(temps.size() - 1);
            temps.remove(temps.size() - 1);
            last.setFirstPriority(true);
            last.setPointType(2);
            temps.add(1,last);//往第二个位置插入
        }else{
            // A single item is typed 1 and made first-priority, with no second item to move.
            exchangePoint.setPointType(1);
        }

        filterFootMarkData(controller, mapRadius, temps, result);
        return result;
    }

    /**
     * 生成足迹的矩形区域
     */
    public static List<FootMarkBean.ItemsBean> generateRectForFootMarkData(LKMapController controller,List<List<FootMarkBean.ItemsBean>> filterFootMarkData) {
        // For the first item of every group, computes four screen-pixel boxes: the label above the
        // point (info), the same label mirrored below it (inverseInfo), the marker center, and the
        // place-name text (poi). Only boxes are written; arrowUp and visibility flags keep their
        // earlier values. An empty group throws at get(0).
        List<FootMarkBean.ItemsBean> exchangePoints = new ArrayList<>();

        double zoom = controller.getCameraPosition().zoom;
        // The label is 140dp wide, centered on the point; heights are 70dp for view types 1 to 4
        // and 50dp for type 5, plus a 10dp gap from the point.
        float WRect = MathUtils.dp2px(LKMap.getApplicationContext(), 140);
        float HRectOne = MathUtils.dp2px(LKMap.getApplicationContext(), 70);
        float HRectTwo = MathUtils.dp2px(LKMap.getApplicationContext(), 70);
        float HRectFive = MathUtils.dp2px(LKMap.getApplicationContext(), 50);
        float centerMinMargin = MathUtils.dp2px(LKMap.getApplicationContext(), 10);
        // One Paint and one Rect are reused for every measurement; the 14sp text size determines
        // the poi box.
        Paint paint = new Paint();
        Rect rect = new Rect();
        paint.setTextSize(MathUtils.sp2px(LKMap.getApplicationContext(), 14));//设置你的textsize
        String text = "";
        for (List<FootMarkBean.ItemsBean> items : filterFootMarkData) {

            FootMarkBean.ItemsBean exchangePoint = items.get(0);
            int content_type = exchangePoint.getContent_type();
            int viewType =  viewType(exchangePoint.getImages(),content_type,exchangePoint.getTitle(),exchangePoint.getSummary());

            // Zoom picks the name to measure: city up to 9, area above 9 up to 13, and position
            // name above 13.
            if(zoom <= 9){
                text = exchangePoint.getPosition_city_name();
            }else if(9 < zoom && zoom <= 13){
                text = exchangePoint.getPosition_area_name();
            }else{
                text = exchangePoint.getPosition_name();
            }
            // Only the first nine characters are measured, so a longer name gets the width of its
            // first nine; a null name throws here.
            int  measuredWidth = text.length();
            if(measuredWidth > 9){
                measuredWidth = 9;
            }
            paint.getTextBounds(text,0,measuredWidth,rect);
            float poiWidth = rect.width();//用getTextBounds获得正确的宽
            float poiHeight = rect.height();//用getTextBounds获得正确的高


            FootMarkBean.ItemsBean.PositionData position_data = exchangePoint.getPosition_data();
            String lat;
            String lon;
            if(position_data != null){
                lat = position_data.getPosition_lat();
                lon = position_data.getPosition_lng();
            }else{
                lat = exchangePoint.getPosition_lat();
                lon = exchangePoint.getPosition_lng();
            }
            LatLng latLng = new LatLng(Double.parseDouble(lat),Double.parseDouble(lon));
            PointF screenPointC = controller.getProjection().toScreenLocation(latLng);

            /**
             * 设置info、center、poi、inverseInfo 的矩形区域
             */
            exchangePoint.setInfoMinX(screenPointC.x - WRect * 0.5f);
            // The info box ends 10dp above the point and reaches up by the type's height; viewType
            // 0 gets a zero-height box at y minus 10dp. Example with 10dp = 20px, a type 5 height
            // of 100px and the point at y 1000: info y runs 880..980.
            if (viewType == 1 || viewType == 3)//此处viewType为存储type,进入此if，说明有大图点
            {
                exchangePoint.setInfoMinY(screenPointC.y - HRectOne - centerMinMargin);
            } else if (viewType == 2 || viewType == 4)//此处viewType为存储type,进入此if，说明有图，没有内容（标题，summry)
            {
                exchangePoint.setInfoMinY(screenPointC.y - HRectTwo - centerMinMargin);
            }
            else if (viewType == 5)//进入此if，说明没有大图点
            {
                exchangePoint.setInfoMinY(screenPointC.y - HRectFive - centerMinMargin);
            }else{//无数据type
                exchangePoint.setInfoMinY(screenPointC.y - centerMinMargin);
            }
            exchangePoint.setInfoMaxX(screenPointC.x + WRect * 0.5f);
            exchangePoint.setInfoMaxY(screenPointC.y - centerMinMargin);
            // Center box: the point plus or minus 10dp on each axis.
            exchangePoint.setCenterMinX(screenPointC.x - centerMinMargin);
            exchangePoint.setCenterMinY(screenPointC.y - centerMinMargin);
            exchangePoint.setCenterMaxX(screenPointC.x + centerMinMargin);
            exchangePoint.setCenterMaxY(screenPointC.y + centerMinMargin);

            // The poi box is centered horizontally on the text width but spans the text height
            // both above and below the point, so it is twice the measured height tall.
            exchangePoint.setPoiMinX(screenPointC.x - poiWidth * 0.5f);
            exchangePoint.setPoiMinY(screenPointC.y - poiHeight);
            exchangePoint.setPoiMaxX(screenPointC.x + poiWidth * 0.5f);
            exchangePoint.setPoiMaxY(screenPointC.y + poiHeight);

            // The inverse box mirrors the info box below the point; the earlier example gives y
            // 1020..1120. The box readers use it when arrowUp is set.
            exchangePoint.setInverseInfoMinX(screenPointC.x - WRect * 0.5f);
            if (viewType == 1 || viewType == 3)//此处viewType为存储type,进入此if，说明有大图点
            {
                exchangePoint.setInverseInfoMaxY(screenPointC.y + HRectOne + centerMinMargin);
            } else if (viewType == 2 || viewType == 4)//此处viewType为存储type,进入此if，说明有图，没有内容（标题，summry)
            {
                exchangePoint.setInverseInfoMaxY(screenPointC.y + HRectTwo + centerMinMargin);
            } else if (viewType == 5)//进入此if，说明没有大图点
            {
                exchangePoint.setInverseInfoMaxY(screenPointC.y + HRectFive + centerMinMargin);
            }else{
                exchangePoint.setInverseInfoMaxY(screenPointC.y + centerMinMargin);
            }
            exchangePoint.setInverseInfoMaxX(screenPointC.x + WRect * 0.5f);
            exchangePoint.setInverseInfoMinY(screenPointC.y + centerMinMargin);
            exchangePoints.add(exchangePoint);
        }
        return exchangePoints;
    }

    /**
     * Classifies a bean by content. It returns 1 or 3 with images and a title or summary, and 2 or
     * 4 with images but neither text; the lower number is used when content_type is 1 or 6. It
     * returns 5 with text but no images, and 0 with neither. Null and empty strings count as no
     * text, and either field being non-empty counts as text. Example: content_type 6, two images,
     * an empty title and summary "hi" gives 1.
     */
    private static int viewType(List<String> images, int content_type, String title, String summry) {
        if (content_type == 6 ||
                content_type == 1) {
            if (images != null && images.size() > 0) {
                //笔记点
                if ((title == null || "".equals(title)) && (summry == null || "".equals(summry))) {
                    return 2;
                } else {
                    return 1;
                }
            } else {
                //无图
                if ((title == null || "".equals(title)) && (summry == null || "".equals(summry))) {
                    return 0;
                } else {
                    return 5;//小提示
                }
            }
        } else {
            //普通点
            if (images != null && images.size() > 0) {
                if ((title == null || "".equals(title)) && (summry == null || "".equals(summry))) {
                    return 4;
                } else {
                    return 3;//大图
                }
            } else {
                if ((title == null || "".equals(title)) && (summry == null || "".equals(summry))) {
                    return 0;
                } else {
                    return 5;//小提示
                }
            }
        }
    }

    /**
     * Compares every pair once, with i before j in list order. The later bean of each pair is the
     * one flipped or hidden, so earlier groups win conflicts, and flags changed by one pair affect
     * the tests of later pairs. Fewer than two beans means nothing to compare.
     */
    public static void handleDodgedFootMarkData(List<FootMarkBean.ItemsBean> exchangePoints) {
        if(exchangePoints.size() == 0 || exchangePoints.size() == 1){
            //说明没有数据或者只有一个，不用避让
        }else{
            for (int i = 0; i < exchangePoints.size(); i++) {
                FootMarkBean.ItemsBean exchangePoint1 = exchangePoints.get(i);
                //点与点相交检测
                for (int j = i + 1; j < exchangePoints.size(); j++) {
                    FootMarkBean.ItemsBean exchangePoint2 = exchangePoints.get(j);
                    handleContentIntersect(exchangePoint1, exchangePoint2);
                }
            }
        }

    }

    /**
     * If the two labels, on their current sides, overlap under the widened test, the second bean's
     * label is flipped below its point and tested again. Only if it still overlaps does
     * handleIntersect decide visibility. The flip is kept either way, and exchangePoint1's side is
     * never changed here.
     */
    private static void handleContentIntersect(FootMarkBean.ItemsBean exchangePoint1, FootMarkBean.ItemsBean exchangePoint2) {
        boolean fullRectIntersect = isFullRectIntersect(exchangePoint1, exchangePoint2);
        if (fullRectIntersect) {
            //改变信息标签的位置，下到上
            exchangePoint2.setArrowUp(true);
            fullRectIntersect = isFullRectIntersect(exchangePoint1, exchangePoint2);
            if (fullRectIntersect) {
                //处理标签相交
                handleIntersect(exchangePoint1, exchangePoint2);
            }
        }
    }

    /**
     * Decides visibility only by the two label boxes, through handleBothInfo.
     */
    private static void handleIntersect(FootMarkBean.ItemsBean exchangePoint1, FootMarkBean.ItemsBean exchangePoint2) {
        //判断文本框是否相交
        handleBothInfo(exchangePoint1, exchangePoint2);
    }

    /**
     * When the two name boxes overlap and the first bean's name is visible, a first-priority first
     * bean hides the second's name; otherwise the second's label is hidden.
     */
    private static void handleBothPoi(FootMarkBean.ItemsBean exchangePoint1, FootMarkBean.ItemsBean exchangePoint2) {
        RectF poiRectF1 = getPoiRectF(exchangePoint1);
        RectF poiRectF2 = getPoiRectF(exchangePoint2);
        if(MathUtils.isIntersect(poiRectF1,poiRectF2)){
            if(exchangePoint1.isFirstPriority()){
                if(exchangePoint1.isPoiVisible()){
                    exchangePoint2.setPoiVisible(false);
                }

            }else{
                if(exchangePoint1.isPoiVisible()){
                    exchangePoint2.setInfoVisible(false);
                }
            }
        }
    }

    /**
     * Builds the name box from the stored doubles narrowed to float, passed as min x, min y, max
     * x, max y.
     */
    private static RectF getPoiRectF(FootMarkBean.ItemsBean exchangePoint){
        RectF rectF = RectFUtils.getRectF(getFloatValue(exchangePoint.getPoiMinX()),getFloatValue(exchangePoint.getPoiMinY()),getFloatValue(exchangePoint.getPoiMaxX()),getFloatValue(exchangePoint.getPoiMaxY()));
        return rectF;
    }

    /**
     * If the first bean's name box overlaps the second bean's center box, the first bean's name is
     * hidden unless it is first-priority.
     */
    private static void handlePoiWithOtherCenterPoint(FootMarkBean.ItemsBean exchangePoint1, FootMarkBean.ItemsBean exchangePoint2) {
        RectF rectF1 = getPoiRectF(exchangePoint1);
        RectF rectF2 = getCenterPointRectF(exchangePoint2);
        boolean intersect = MathUtils.isIntersect(rectF1, rectF2);
        if(intersect){
            //如果不是重要点，直接去掉显示
            if(!exchangePoint1.isFirstPriority()){
                exchangePoint1.setPoiVisible(false);
            }
        }
    }

    /**
     * The second bean's center box is tested against the first bean's name box; on overlap the
     * second bean's name is hidden, whatever its priority.
     */
    private static void handleCenterPointWithOtherPoi(FootMarkBean.ItemsBean exchangePoint1, FootMarkBean.ItemsBean exchangePoint2) {
        RectF rectF1 = getCenterPointRectF(exchangePoint2);
        RectF infoRectF = getPoiRectF(exchangePoint1);
        boolean intersect = MathUtils.isIntersect(rectF1, infoRectF);
        if(intersect){
                exchangePoint2.setPoiVisible(false);
        }
    }

    /**
     * When the first bean's name overlaps the second's label on its current side and the name is
     * visible, a first-priority first bean hides the second's label; otherwise it hides the
     * second's name.
     */
    private static void handlePoiWithOtherInfo(FootMarkBean.ItemsBean exchangePoint1, FootMarkBean.ItemsBean exchangePoint2) {
        RectF rectF1 = getPoiRectF(exchangePoint1);
        RectF rectF2 = getInfoRectF(exchangePoint2);
        boolean intersect = MathUtils.isIntersect(rectF1, rectF2);
        if(intersect){
            if(exchangePoint1.isFirstPriority()){
                if(exchangePoint1.isPoiVisible()){
                    exchangePoint2.setInfoVisible(false);
                }
            }else{
                if(exchangePoint1.isPoiVisible()){
                    exchangePoint2.setPoiVisible(false);
                }
            }
        }
    }

    /**
     * When the first bean's visible label overlaps the second bean's name, a first-priority first
     * bean hides the second's name; otherwise it hides the second's label.
     */
    private static void handleInfoWithNextPoi(FootMarkBean.ItemsBean exchangePoint1, FootMarkBean.ItemsBean exchangePoint2) {
        RectF rectF1 = getInfoRectF(exchangePoint1);
        RectF rectF2 = getPoiRectF(exchangePoint2);
        boolean intersect = MathUtils.isIntersect(rectF1, rectF2);
        if(intersect){
            if(exchangePoint1.isFirstPriority()){
                if(exchangePoint1.isInfoVisible()){
                    exchangePoint2.setPoiVisible(false);
                }
            }else{
                if(exchangePoint1.isInfoVisible()){
                    exchangePoint2.setInfoVisible(false);
                }
            }
        }
    }

    /**
     * Picks the box on the label's current side: the info box above the point unless arrowUp, else
     * the inverse box below. yieldData writes only the info box, flipping it in place, so for
     * arrowUp beans the inverse fields read here come from generateRectForFootMarkData.
     */
    private static RectF getInfoRectF(FootMarkBean.ItemsBean exchangePoint){
        RectF rectF;
        if(!exchangePoint.isArrowUp()){
            rectF = RectFUtils.getRectF(getFloatValue(exchangePoint.getInfoMinX()),getFloatValue(exchangePoint.getInfoMinY()),getFloatValue(exchangePoint.getInfoMaxX()),getFloatValue(exchangePoint.getInfoMaxY()));
        }else{
            rectF = RectFUtils.getRectF(getFloatValue(exchangePoint.getInverseInfoMinX()),getFloatValue(exchangePoint.getInverseInfoMinY()),getFloatValue(exchangePoint.getInverseInfoMaxX()),getFloatValue(exchangePoint.getInverseInfoMaxY()));
        }

        return rectF;
    }

    /**
     * If the first bean's label covers the second bean's center box, the first bean's label is
     * hidden.
     */
    private static void handleInfoWithNextCenterPoint(FootMarkBean.ItemsBean exchangePoint1, FootMarkBean.ItemsBean exchangePoint2) {
        RectF rectF1 = getInfoRectF(exchangePoint1);
        RectF infoRectF = getCenterPointRectF(exchangePoint2);
        boolean intersect = MathUtils.isIntersect(rectF1, infoRectF);
        if(intersect){
            if(!exchangePoint1.isFirstPriority()){
                //此代码如果块属于第一优先级，那么一直都显示，不会消失掉
                exchangePoint1.setInfoVisible(false);
            }
        }
    }

    /**
     * If the second bean's center box meets the first bean's label, the second bean's label is
     * hidden, whatever either priority.
     */
    private static void handleCenterPointWithNextInfo(FootMarkBean.ItemsBean exchangePoint1, FootMarkBean.ItemsBean exchangePoint2) {
        RectF rectF1 = getCenterPointRectF(exchangePoint2);
        RectF infoRectF = getInfoRectF(exchangePoint1);
        boolean intersect = MathUtils.isIntersect(rectF1, infoRectF);
        if(intersect){
            exchangePoint2.setInfoVisible(false);
        }
    }

    /**
     * Center box of the marker itself, narrowed to float.
     */
    private static RectF getCenterPointRectF(FootMarkBean.ItemsBean exchangePoint){
        RectF rectF = RectFUtils.getRectF(getFloatValue(exchangePoint.getCenterMinX()),getFloatValue(exchangePoint.getCenterMinY()),getFloatValue(exchangePoint.getCenterMaxX()),getFloatValue(exchangePoint.getCenterMaxY()));
        return rectF;
    }

    /**
     * The second label is hidden only when the first is still visible, so a label already hidden
     * by an earlier pair does not hide others. The first bean's priority leads to the same outcome
     * in both branches.
     */
    private static void handleBothInfo(FootMarkBean.ItemsBean exchangePoint1, FootMarkBean.ItemsBean exchangePoint2) {
        RectF rectF1 = getInfoRectF(exchangePoint1);
        RectF rectF2 = getInfoRectF(exchangePoint2);
        boolean intersect = MathUtils.isIntersect(rectF1, rectF2);
        if(intersect){
            if(exchangePoint1.isFirstPriority()){
                if(exchangePoint1.isInfoVisible()){
                    exchangePoint2.setInfoVisible(false);
                }
            }else{
                if(exchangePoint1.isInfoVisible()){
                    exchangePoint2.setInfoVisible(false);
                }
            }
        }
    }

    /**
     * Tests the two labels on their current sides, one of four arrowUp combinations, taking info
     * or inverseInfo for each bean as getInfoRectF would. Each x bound is multiplied by 7/6 before
     * the test, so 300 becomes 350 and 600 becomes 700; y bounds are used as stored.
     */
    private static boolean isFullRectIntersect(FootMarkBean.ItemsBean exchangePoint1, FootMarkBean.ItemsBean exchangePoint2) {
        RectF rectF;
        RectF rectF2;
        boolean infoType1 = false;
        //总共四种相交的类型
        float inflateScale1 = 7.0f;
        float inflateScale2 = 6.0f;
        if(!exchangePoint1.isArrowUp()){
            if(exchangePoint2.isArrowUp()){

                rectF = RectFUtils.getRectF(getFloatValue(exchangePoint1.getInfoMinX() * inflateScale1 / inflateScale2), getFloatValue(exchangePoint1.getInfoMinY()), getFloatValue(exchangePoint1.getInfoMaxX() * inflateScale1 / inflateScale2),
                        getFloatValue(exchangePoint1.getInfoMaxY()));
                rectF2 = RectFUtils.getRectF(getFloatValue(exchangePoint2.getInverseInfoMinX() * inflateScale1 / inflateScale2), getFloatValue(exchangePoint2.getInverseInfoMinY()), getFloatValue(exchangePoint2.getInverseInfoMaxX() * inflateScale1 / inflateScale2),
                        getFloatValue(exchangePoint2.getInverseInfoMaxY()));
                infoType1 = MathUtils.isIntersect(rectF, rectF2);
            }else{
                rectF = RectFUtils.getRectF(getFloatValue(exchangePoint1.getInfoMinX() * inflateScale1 / inflateScale2), getFloatValue(exchangePoint1.getInfoMinY()), getFloatValue(exchangePoint1.getInfoMaxX() * inflateScale1 / inflateScale2),
                        getFloatValue(exchangePoint1.getInfoMaxY()));
                rectF2 = RectFUtils.getRectF(getFloatValue(exchangePoint2.getInfoMinX() * inflateScale1 / inflateScale2), getFloatValue(exchangePoint2.getInfoMinY()), getFloatValue(exchangePoint2.getInfoMaxX() * inflateScale1 / inflateScale2),
                        getFloatValue(exchangePoint2.getInfoMaxY()));
                infoType1 = MathUtils.isIntersect(rectF, rectF2);
            }
        }else{
            //一般情况不可能这样，但可能相交
            if(exchangePoint2.isArrowUp()){
                rectF = RectFUtils.getRectF(getFloatValue(exchangePoint1.getInverseInfoMinX() * inflateScale1 / inflateScale2), getFloatValue(exchangePoint1.getInverseInfoMinY()), getFloatValue(exchangePoint1.getInverseInfoMaxX() * inflateScale1 / inflateScale2),
                        getFloatValue(exchangePoint1.getInverseInfoMaxY()));
                rectF2 = RectFUtils.getRectF(getFloatValue(exchangePoint2.getInverseInfoMinX() * inflateScale1 / inflateScale2), getFloatValue(exchangePoint2.getInverseInfoMinY()), getFloatValue(exchangePoint2.getInverseInfoMaxX() * inflateScale1 / inflateScale2),
                        getFloatValue(exchangePoint2.getInverseInfoMaxY()));
                infoType1 = MathUtils.isIntersect(rectF, rectF2);
            }else{
                rectF = RectFUtils.getRectF(getFloatValue(exchangePoint1.getInverseInfoMinX() * inflateScale1 / inflateScale2), getFloatValue(exchangePoint1.getInverseInfoMinY()), getFloatValue(exchangePoint1.getInverseInfoMaxX() * inflateScale1 / inflateScale2),
                        getFloatValue(exchangePoint1.getInverseInfoMaxY()));
                rectF2 = RectFUtils.getRectF(getFloatValue(exchangePoint2.getInfoMinX() * inflateScale1 / inflateScale2), getFloatValue(exchangePoint2.getInfoMinY()), getFloatValue(exchangePoint2.getInfoMaxX() * inflateScale1 / inflateScale2),
                        getFloatValue(exchangePoint2.getInfoMaxY()));
                infoType1 = MathUtils.isIntersect(rectF, rectF2);
            }

        }
        return infoType1;
    }

    /**
     * Narrows a stored double to float for RectF; digits beyond float precision are rounded off.
     */
    private static float getFloatValue(double value){
        return Double.valueOf(value).floatValue();
    }



}
