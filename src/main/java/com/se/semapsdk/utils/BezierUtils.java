/*
 * Draws numbered route lines between consecutive footprint or album points on the map, and places
 * the markers for those points. Each drawing path turns point coordinates into screen positions
 * through the controller's projection and builds LineBean segments. It then adds a GeoJsonSource
 * plus a layer for each segment, either at once or one segment every three seconds through an Rx
 * interval. Every source and layer it creates goes into static lists, so enableLines can toggle
 * them and clear can remove them. The two static counters keep map ids unique across calls. yield
 * and generateLineNum place direction-and-number labels where they do not overlap markers or
 * earlier labels.
 */
package com.se.semapsdk.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.se.business.adapter.AlbumMarkerAdapter;
import com.se.business.adapter.FooterMarkerAdapter;
import com.se.business.adapter.FooterMarkerPointAdapter;
import com.se.business.markerview.FooterMarkerView;
import com.se.business.markerviewoptions.AlbumMarkerViewOptions;
import com.se.business.markerviewoptions.FooterMarkerViewOptions;
import com.se.business.model.AlbumMarkBean;
import com.se.business.model.FootMarkBean;
import com.se.geojson.Feature;
import com.se.geojson.FeatureCollection;
import com.se.geojson.Point;
import com.se.semapsdk.LKMap;
import com.se.semapsdk.R;
import com.se.semapsdk.annotations.MarkerView;
import com.se.semapsdk.geometry.LatLng;
import com.se.semapsdk.maps.LKMapController;
import com.se.semapsdk.maps.Projection;
import com.se.semapsdk.model.LineBean;
import com.se.semapsdk.model.LineNumBean;
import com.se.semapsdk.style.layers.Layer;
import com.se.semapsdk.style.layers.LineLayer;
import com.se.semapsdk.style.layers.SymbolLayer;
import com.se.semapsdk.style.sources.GeoJsonSource;
import com.se.semapsdk.style.sources.Source;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.se.semapsdk.style.layers.PropertyFactory.iconAllowOverlap;
import static com.se.semapsdk.style.layers.PropertyFactory.iconImage;
import static com.se.semapsdk.style.layers.PropertyFactory.lineCap;
import static com.se.semapsdk.style.layers.PropertyFactory.lineColor;
import static com.se.semapsdk.style.layers.PropertyFactory.lineDasharray;
import static com.se.semapsdk.style.layers.PropertyFactory.lineOpacity;
import static com.se.semapsdk.style.layers.PropertyFactory.lineWidth;
import static com.se.semapsdk.style.layers.PropertyFactory.visibility;

public class BezierUtils {

    /**
     * Every source added by this class, kept so that clear can remove them later; the list is
     * static, so it is shared by all controllers and calls.
     */
    private static List<Source> sources = new ArrayList<>();
    /**
     * Every layer added by this class (lines, dashed lines and number symbols), used by
     * enableLines and clear.
     */
    private static List<Layer> layers = new ArrayList<>();
    /**
     * Grows by one on each generateLineNum call and is used only to make image, source and layer
     * ids for labels unique; this static field is separate from the local lineNum counters in the
     * initLineData methods.
     */
    private static long lineNum = 0;
    /**
     * Counter behind the "line"/"middle-line" source and layer ids; arcLine, straightLine and
     * drawDynamicLine all share it, so their ids never repeat while the process lives.
     */
    private static long lineIndex = 0;
    /**
     * Subscription of the running timed drawing sequence, if any; it is replaced by each
     * drawLineSmoothly call and disposed by clear.
     */
    private static Disposable disposable = null;

    /**
     * 是否显示两点之间的上下车路线
     */
    public static void enableLines(boolean flag) {
        // Only layers already recorded in the static list are affected, and that list includes the
        // number-label symbol layers, so labels hide and show with their lines.
        for (Layer layer : layers) {
            if (flag) {
                layer.setProperties(visibility("visible"));
            } else {
                layer.setProperties(visibility("none"));
            }
        }
    }

    /**
     * 获取有弯曲角度的坐标对象
     */
    private static List<LineBean> initLineData(LKMapController controller,
                                               List<FootMarkBean.ItemsBean> footMarks,
                                               Context context) {
        // A null list, an empty list or a missing controller gives null, not an empty list; a
        // single point gives an empty list because no pair exists.
        if (footMarks == null || footMarks.size() == 0 || controller == null)
            return null;
        List<LineBean> lineBeans = new ArrayList<>();
        // Base bend distance in pixels; each repeat of the same segment moves its curve a further
        // multiple of this away from the straight line.
        float offset = MathUtils.dp2px(context, 30);
        // Local counter, separate from the static field of the same name; it numbers only segments
        // actually drawn, because pairs skipped below never reach the increment.
        int lineNum = 0;
        Projection projection = controller.getProjection();
        // Walks consecutive pairs (i, i+1), so n points give at most n-1 segments.
        for (int i = 0; i < footMarks.size(); i++) {
            if (i < footMarks.size() - 1) {
                FootMarkBean.ItemsBean m1 = footMarks.get(i);
                FootMarkBean.ItemsBean m2 = footMarks.get(i + 1);
                String m1X = m1.getCenterX();
                String m1Y = m1.getCenterY();
                String m2X = m2.getCenterX();
                String m2Y = m2.getCenterY();
                // Consecutive points whose coordinate strings are equal produce no segment, which
                // avoids a zero-length line and a skipped number.
                if (m1X.equals(m2X) && m1Y.equals(m2Y)) {
                    continue;
                }
                // The strings are parsed as longitude (X) and latitude (Y); a null or non-numeric
                // string throws here.
                LatLng m1LatLng = new LatLng(Double.valueOf(m1Y), Double.valueOf(m1X));
                LatLng m2LatLng = new LatLng(Double.valueOf(m2Y), Double.valueOf(m2X));
                PointF startPoint = projection.toScreenLocation(m1LatLng);
                PointF endPoint = projection.toScreenLocation(m2LatLng);
                lineNum++;
                // 两点所成的线是否需要弯曲
                boolean isArc = false;
                // 曲线的弯曲距离
                float disSum = 0;
                // 相同直线的数目
                int sameNum = 0;
                LineBean lineBean = new LineBean();
                // Counts earlier segments with exactly the same screen endpoints in either
                // direction; the float comparison is exact, so near-identical points count as
                // different.
                for (int j = 0; j < lineBeans.size(); j++) {
                    LineBean one = lineBeans.get(j);
                    PointF ot1 = one.getStart();
                    PointF ot2 = one.getEnd();
                    if (startPoint.x == ot1.x && startPoint.y == ot1.y
                            && endPoint.x == ot2.x && endPoint.y == ot2.y) {
                        sameNum++;
                    } else if (startPoint.x == ot2.x && startPoint.y == ot2.y
                            && endPoint.x == ot1.x && endPoint.y == ot1.y) {
                        sameNum++;
                    }
                }
                if (sameNum == 0) {
                    isArc = false;
                } else {
                    isArc = true;
                    // Repeats alternate sides and grow with integer halving: sameNum 1 becomes 2
                    // and gives +offset; sameNum 2 gives -offset; sameNum 3 becomes 4 and gives
                    // +2*offset; sameNum 4 gives -2*offset.
                    if (sameNum % 2 == 0) {
                        disSum = (float) (sameNum / 2 * offset * -1.0);
                    } else {
                        sameNum++;
                        disSum = sameNum / 2 * offset;
                    }
                }
                lineBean.setStart(startPoint);
                lineBean.setEnd(endPoint);
                lineBean.setLineNum(lineNum);
                lineBean.setArcValue(disSum);
                lineBean.setArc(isArc);
                lineBeans.add(lineBean);
            }
        }
        return lineBeans;
    }

    /**
     * 获取相册点的连线数据
     */
    private static List<LineBean> initLineData(LKMapController controller,
                                               List<AlbumMarkBean.ItemsBean> albumMarks) {
        // Album variant: the same pairing and duplicate skipping as the footprint version, but
        // every segment is straight with an arc value of 0, so no context is needed.
        if (albumMarks == null || albumMarks.size() == 0 || controller == null)
            return null;
        List<LineBean> lineBeans = new ArrayList<>();
        int lineNum = 0;
        Projection projection = controller.getProjection();
        for (int i = 0; i < albumMarks.size(); i++) {
            if (i < albumMarks.size() - 1) {
                AlbumMarkBean.ItemsBean m1 = albumMarks.get(i);
                AlbumMarkBean.ItemsBean m2 = albumMarks.get(i + 1);
                String m1X = m1.getCenterX();
                String m1Y = m1.getCenterY();
                String m2X = m2.getCenterX();
                String m2Y = m2.getCenterY();
                if (m1X.equals(m2X) && m1Y.equals(m2Y)) {
                    continue;
                }
                LatLng m1LatLng = new LatLng(Double.valueOf(m1Y), Double.valueOf(m1X));
                LatLng m2LatLng = new LatLng(Double.valueOf(m2Y), Double.valueOf(m2X));
                PointF startPoint = projection.toScreenLocation(m1LatLng);
                PointF endPoint = projection.toScreenLocation(m2LatLng);
                lineNum++;

                float disSum = 0;
                LineBean lineBean = new LineBean();

                lineBean.setStart(startPoint);
                lineBean.setEnd(endPoint);
                lineBean.setLineNum(lineNum);
                lineBean.setArcValue(disSum);
                lineBean.setArc(false);
                lineBeans.add(lineBean);
            }
        }
        return lineBeans;
    }

    /**
     * 获取整个直线数据
     */
    private static List<LineBean> initStraightLineData(LKMapController controller,
                                                       List<FootMarkBean.ItemsBean> footMarks,
                                                       Context context) {
        // Builds the segments for the timed drawing path; besides the screen ends it stores the
        // original LatLng ends, which drawLineSmoothly hands to the controller.
        if (footMarks == null || footMarks.size() == 0 || controller == null)
            return null;
        List<LineBean> lineBeans = new ArrayList<>();
        int lineNum = 0;
        Projection projection = controller.getProjection();
        for (int i = 0; i < footMarks.size(); i++) {
            if (i < footMarks.size() - 1) {
                FootMarkBean.ItemsBean m1 = footMarks.get(i);
                FootMarkBean.ItemsBean m2 = footMarks.get(i + 1);
                String m1X = m1.getCenterX();
                String m1Y = m1.getCenterY();
                String m2X = m2.getCenterX();
                String m2Y = m2.getCenterY();
                if (m1X.equals(m2X) && m1Y.equals(m2Y)) {
                    continue;
                }
                LatLng m1LatLng = new LatLng(Double.valueOf(m1Y), Double.valueOf(m1X));
                LatLng m2LatLng = new LatLng(Double.valueOf(m2Y), Double.valueOf(m2X));
                PointF startPoint = projection.toScreenLocation(m1LatLng);
                PointF endPoint = projection.toScreenLocation(m2LatLng);
                lineNum++;
                float disSum = 0;
                int sameNum = 0;
                LineBean lineBean = new LineBean();
                for (int j = 0; j < lineBeans.size(); j++) {
                    LineBean one = lineBeans.get(j);
                    PointF ot1 = one.getStart();
                    PointF ot2 = one.getEnd();
                    if (startPoint.x == ot1.x && startPoint.y == ot1.y
                            && endPoint.x == ot2.x && endPoint.y == ot2.y) {

                    } else if (startPoint.x == ot2.x && startPoint.y == ot2.y
                            && endPoint.x == ot1.x && endPoint.y == ot1.y) {
                        sameNum++;
                        if (endPoint.y > ot1.y) {

                        }
                    }
                }

                // The arc value stays 0 here, so these beans always describe straight segments.
                lineBean.setStart(startPoint);
                lineBean.setEnd(endPoint);
                lineBean.setLineNum(lineNum);
                lineBean.setArcValue(disSum);
                lineBean.setStartLatLng(m1LatLng);
                lineBean.setEndLatLng(m2LatLng);
                lineBeans.add(lineBean);
            }
        }
        return lineBeans;
    }

    /**
     * 初始化数据
     */
    private static List<LineBean> initStraightLineData(LKMapController controller,
                                                       List<AlbumMarkBean.ItemsBean> albumMarks) {
        // Album counterpart of the method above, storing both screen and LatLng ends for each
        // consecutive distinct pair.
        if (albumMarks == null || albumMarks.size() == 0 || controller == null)
            return null;
        List<LineBean> lineBeans = new ArrayList<>();
        int lineNum = 0;
        Projection projection = controller.getProjection();
        for (int i = 0; i < albumMarks.size(); i++) {
            if (i < albumMarks.size() - 1) {
                AlbumMarkBean.ItemsBean m1 = albumMarks.get(i);
                AlbumMarkBean.ItemsBean m2 = albumMarks.get(i + 1);
                String m1X = m1.getCenterX();
                String m1Y = m1.getCenterY();
                String m2X = m2.getCenterX();
                String m2Y = m2.getCenterY();
                if (m1X.equals(m2X) && m1Y.equals(m2Y)) {
                    continue;
                }
                LatLng m1LatLng = new LatLng(Double.valueOf(m1Y), Double.valueOf(m1X));
                LatLng m2LatLng = new LatLng(Double.valueOf(m2Y), Double.valueOf(m2X));
                PointF startPoint = projection.toScreenLocation(m1LatLng);
                PointF endPoint = projection.toScreenLocation(m2LatLng);
                lineNum++;
                float disSum = 0;

                LineBean lineBean = new LineBean();
                lineBean.setStart(startPoint);
                lineBean.setEnd(endPoint);
                lineBean.setLineNum(lineNum);
                lineBean.setArcValue(disSum);
                lineBean.setStartLatLng(m1LatLng);
                lineBean.setEndLatLng(m2LatLng);
                lineBeans.add(lineBean);
            }
        }
        return lineBeans;
    }

    /**
     * 曲线的点
     */
    public static List<LatLng> arcPoint(LKMapController controller, LineBean lineBean) {
        // Returns null when the ends share an x or a y, which keeps the slope below from dividing
        // by zero; the caller then draws a straight line.
        List<LatLng> arcPoints = new ArrayList<>();
        PointF startPoint = lineBean.getStart();
        PointF endPoint = lineBean.getEnd();
        float dis = lineBean.getArcValue();
        float startX = startPoint.x;
        float startY = startPoint.y;
        float endX = endPoint.x;
        float endY = endPoint.y;
        if (startX == endX || startY == endY) {
            return null;
        }
        // 中垂线的斜率
        double k = -(startX - endX) / (startY - endY);
        // 中垂线的中点
        double cx = 0.5 * (endX + startX);
        double cy = 0.5 * (endY + startY);
        // 控制点的坐标
        float controlPointX = 0;
        float controlPointY = 0;
        // The control point lies on the bisector at distance |dis| from the midpoint, since the x
        // step sqrt(dis²/(1+k²)) combined with slope k has length |dis|; the sign of dis chooses
        // the side. Example: midpoint (50,50), k = -1 and dis = 60 give x = 50+42.43 = 92.43 and y
        // = -92.43+100 = 7.57.
        if (dis > 0) {
            controlPointX = (float) (cx + Math.sqrt(dis * dis / (1 + k * k)));
            controlPointY = (float) (k * controlPointX + cy - k * cx);
        } else {
            controlPointX = (float) (cx - Math.sqrt(dis * dis / (1 + k * k)));
            controlPointY = (float) (k * controlPointX + cy - k * cx);
        }
        Projection projection = controller.getProjection();
        if (projection != null) {
            // 根据贝塞尔曲线公式
            // B { ( 1 - t )^2 P0 } + { 2 ( 1 - t ) t P1 } + { t ^2 P2 }
            float point=0.01f;
            // Samples the quadratic Bézier at t = 0.00, 0.01 … 1.00, giving 101 points that run
            // from start to end. The term t*i*point equals t², and each screen point is turned
            // back into a LatLng. If the projection is null the returned list is empty.
            for (int i = 0; i < 101; i++) {
                float t = i * point;
                float currentPoint = 1.0f - t;
                float x = currentPoint * currentPoint * startX
                        + 2 * i * point *currentPoint * controlPointX +
                        t * i * point * endX;
                float y = currentPoint * currentPoint * startY
                        + 2 * i * point *currentPoint * controlPointY +
                        t * i * point * endY;
                PointF pointF = new PointF(x, y);
                LatLng latLng = projection.fromScreenLocation(pointF);
                arcPoints.add(latLng);
            }
        }
        return arcPoints;
    }

    //组装画线的geojson字符串
    private static String getLineGemetry(List<LatLng> lineLatLngs) {
        // Null or empty input gives an empty string instead of a geometry.
        if (lineLatLngs == null || lineLatLngs.size() == 0) {
            return "";
        }
        // Builds a single GeoJSON Feature whose LineString coordinates are in [longitude,
        // latitude] order, as GeoJSON requires.
        StringBuffer sources = new StringBuffer("{\"type\": \"Feature\",\"properties\": {},\"geometry\": {" +
                "\"type\": \"LineString\",\"coordinates\": [");
        for (int i = 0; i < lineLatLngs.size(); i++) {
            LatLng latLng = lineLatLngs.get(i);
            String lineGemetry = "[" + latLng.getLongitude() + "," + latLng.getLatitude() + "]";
            sources.append(lineGemetry);
            // A comma goes between coordinates but not after the last one, so the JSON array stays
            // valid.
            if (i != lineLatLngs.size() - 1) {
                sources.append(",");
            }
        }
        String endGemetry = "]}}";
        sources.append(endGemetry);
        return sources.toString();
    }

    /**
     * 卡片上面的点的线连接
     */
    public static void drawLine(LKMapController controller, List<FootMarkBean.ItemsBean> footMarks,
                                Context context) {
        // Segments that repeat an earlier pair become curves and all others stay straight; both
        // kinds get a number label because straightLine is called with true.
        List<LineBean> beans = initLineData(controller, footMarks, context);
        if (beans != null) {
            for (int i = 0; i < beans.size(); i++) {
                LineBean lineBean = beans.get(i);
                if (lineBean.isArc()) {
                    arcLine(controller, lineBean);
                } else {
                    straightLine(controller, lineBean,true);
                }
            }
        }
    }

    /**
     * 相册点的线连接
     */
    public static void drawLine(LKMapController controller, List<AlbumMarkBean.ItemsBean> albumMarks) {
        // Album lines are always straight and, with false passed, get no number label.
        List<LineBean> beans = initLineData(controller, albumMarks);
        if (beans != null) {
            for (int i = 0; i < beans.size(); i++) {
                LineBean lineBean = beans.get(i);
                straightLine(controller, lineBean,false);
            }
        }
    }

    /**
     * 卡片上面的点的线平滑的添加
     */
    public static void drawLineSmoothly(ValueAnimator.AnimatorUpdateListener animatorUpdateListener,
                                        Animator.AnimatorListener animatorListener, LKMapController controller,
                                        List<FootMarkBean.ItemsBean> footMarks, Context context) {

        // Stops any timed sequence still running from an earlier call, so two sequences never draw
        // into the map together.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }

        // The context argument is passed on but the straight-data builder does not use it.
        List<LineBean> beans = initStraightLineData(controller, footMarks, context);
        if (beans == null) {
            return;
        }
        // Emits 0, 1, 2 … every 3000 ms, with the first emission after 3 s; take(size) ends the
        // stream after one emission per segment, and an empty list completes at once without
        // drawing.
        Observable.interval(3000, TimeUnit.MILLISECONDS)
                .take(beans.size()).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Storing the subscription here lets clear or the next drawLineSmoothly call
                // cancel segments not yet drawn.
                disposable = d;
            }

            @Override
            public void onNext(Long aLong) {
                // The interval value doubles as the segment index, which take() keeps inside the
                // list bounds.
                int index = aLong.intValue();
                LineBean lineBean = beans.get(index);
                controller.drawLine(animatorUpdateListener, animatorListener,
                        lineBean.getStartLatLng(), lineBean.getEndLatLng());
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 相册点的线平滑的添加
     */
    public static void drawLineSmoothly(ValueAnimator.AnimatorUpdateListener animatorUpdateListener,
                                        Animator.AnimatorListener animatorListener, LKMapController controller,
                                        List<AlbumMarkBean.ItemsBean> albumMarks) {

        // Album variant of the timed drawing; it shares the same static subscription, so starting
        // either variant cancels the other.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }

        List<LineBean> beans = initStraightLineData(controller, albumMarks);
        if (beans == null) {
            return;
        }
        // Draws one album segment every three seconds on the main thread, in list order.
        Observable.interval(3000, TimeUnit.MILLISECONDS)
                .take(beans.size()).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(Long aLong) {
                int index = aLong.intValue();
                LineBean lineBean = beans.get(index);
                controller.drawLine(animatorUpdateListener, animatorListener,
                        lineBean.getStartLatLng(), lineBean.getEndLatLng());
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 画直线,只有一个线图层的数据
     */
    private static void straightLine(LKMapController controller, LineBean lineBean,boolean line) {
        // The screen ends are turned back into LatLng with the current projection, so the line
        // matches the map as projected when the data was built.
        PointF point1 = lineBean.getStart();
        PointF point2 = lineBean.getEnd();
        Projection projection = controller.getProjection();
        LatLng startLatLng = projection.fromScreenLocation(point1);
        LatLng endLatLng = projection.fromScreenLocation(point2);

        List<LatLng> lineLatLngs = new ArrayList<>();
        lineLatLngs.add(startLatLng);
        lineLatLngs.add(endLatLng);

        String gemetry = LineUtils.getLineGemetry(lineLatLngs);
        // The counter is raised before building ids, so each straight line gets its own
        // "middle-line" source and layer id.
        lineIndex++;
        GeoJsonSource geoJsonSource = new GeoJsonSource("middle-line" + lineIndex, gemetry);
        sources.add(geoJsonSource);
        // The source is added before the layer that names it as its source id.
        controller.addSource(geoJsonSource);

        String layerIdNew = "middle-line-layer" + lineIndex;
        LineLayer geoMidLineLayer = new LineLayer(layerIdNew, "middle-line" + lineIndex)
                .withProperties(
                        lineColor("#41C364"),
                        lineOpacity(0.8f),
                        lineWidth(1.5f)
                );

        layers.add(geoMidLineLayer);
        controller.addLayer(geoMidLineLayer);
        // Candidate label positions, ordered from the middle of the segment outward.
        List<LatLng> obtainPoints = obtainPoints(projection, point1, point2);
        lineBean.setLatLngs(obtainPoints);
        if(line){
            generateLineNum(controller, LKMap.getApplicationContext(),
                    lineBean, layerIdNew, false);
        }
    }

    /**
     * Interpolates 11 screen points at fractions 0.0 … 1.0 and returns nine of them, ordered 0.5,
     * 0.6, 0.4, 0.7, 0.3, 0.8, 0.2, 0.9, 0.1. The ends are left out so a label never sits on a
     * marker, and yield tries the centre first.
     */
    public static List<LatLng> obtainPoints(Projection projection, PointF m1LatLng, PointF m2LatLng) {
        float x1 = m1LatLng.x;
        float y1 = m1LatLng.y;
        float x2 = m2LatLng.x;
        float y2 = m2LatLng.y;
        List<LatLng> latLngList = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            float point = i * 0.1f;
            float x = (1.0f - point) * x1 + point * x2;
            float y = (1.0f - point) * y1 + point * y2;
            PointF pointF = new PointF(x, y);
            LatLng latLng = projection.fromScreenLocation(pointF);
            latLngList.add(latLng);
        }
        List<LatLng> pointList=new ArrayList<>();
        pointList.add(latLngList.get(5));
        pointList.add(latLngList.get(6));
        pointList.add(latLngList.get(4));
        pointList.add(latLngList.get(7));
        pointList.add(latLngList.get(3));
        pointList.add(latLngList.get(8));
        pointList.add(latLngList.get(2));
        pointList.add(latLngList.get(9));
        pointList.add(latLngList.get(1));
        return pointList;
    }
    /**
     * Same 11-point screen interpolation as obtainPoints, but all points are returned in order
     * from start to end, ends included.
     */
    public static List<LatLng> obtainStraightPoints(Projection projection, PointF m1LatLng, PointF m2LatLng) {
        float x1 = m1LatLng.x;
        float y1 = m1LatLng.y;
        float x2 = m2LatLng.x;
        float y2 = m2LatLng.y;
        List<LatLng> latLngList = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            float point = i * 0.1f;
            float x = x1 + point * (x2 - x1);
            float y = y1 + point * (y2 - y1);
            PointF pointF = new PointF(x, y);
            LatLng latLng = projection.fromScreenLocation(pointF);
            latLngList.add(latLng);
        }
        return latLngList;
    }

    /**
     * Interpolates directly in degrees, so the projection argument is not used; the points are
     * evenly spaced in longitude and latitude rather than on screen.
     */
    public static List<LatLng> obtainStraightPoints(Projection projection, LatLng m1LatLng, LatLng m2LatLng) {
        double x1 = m1LatLng.getLongitude();
        double y1 = m1LatLng.getLatitude();
        double x2 = m2LatLng.getLongitude();
        double y2 = m2LatLng.getLatitude();
        List<LatLng> latLngList = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            float point = i * 0.1f;
            double x = x1 + point * (x2 - x1);
            double y = y1 + point * (y2 - y1);
            // LatLng takes latitude first, so y goes before x.
            latLngList.add(new LatLng(y, x));
        }
        return latLngList;
    }

    /**
     * 画弧线单个
     */
    private static void arcLine(LKMapController controller, LineBean lineBean) {
        // The counter is raised before the fallback check, so a fallback to straightLine raises it
        // again and one id number goes unused.
        lineIndex++;
        List<LatLng> arcPoints = arcPoint(controller, lineBean);
        if (arcPoints == null) {
            straightLine(controller, lineBean, true);
            return;
        }
        // The full arc is kept on the bean so generateLineNum can find a point further along the
        // curve to aim its arrow.
        lineBean.setArcPoints(arcPoints);
        String gemetry = getLineGemetry(arcPoints);
        GeoJsonSource geoJsonSource = new GeoJsonSource("line" + lineIndex, gemetry);
        sources.add(geoJsonSource);
        controller.addSource(geoJsonSource);

        String layerId = "line-layer" + lineIndex;
        LineLayer geoLineLayer = new LineLayer(layerId, "line" + lineIndex)
                .withProperties(
                        lineColor("#41C364"),
                        lineCap("round"),
                        lineOpacity(0.8f),
                        lineWidth(1.5f)
                );
        layers.add(geoLineLayer);
        controller.addLayer(geoLineLayer);
        // Label candidates are taken from the arc samples, starting at its middle.
        List<LatLng> pointList = getPoints(arcPoints);
        lineBean.setLatLngs(pointList);
        generateLineNum(controller, LKMap.getApplicationContext(), lineBean, layerId, true);
    }

    /**
     * Picks samples 50, 60, 40, 70, 30, 80, 20, 10 and 90, which spread out from the middle of the
     * curve; the list needs at least 91 points, and arcPoint supplies 101.
     */
    public static List<LatLng> getPoints(List<LatLng> arcPoints) {
        List<LatLng> pointList = new ArrayList<>();
        pointList.add(arcPoints.get(50));
        pointList.add(arcPoints.get(60));
        pointList.add(arcPoints.get(40));
        pointList.add(arcPoints.get(70));
        pointList.add(arcPoints.get(30));
        pointList.add(arcPoints.get(80));
        pointList.add(arcPoints.get(20));
        pointList.add(arcPoints.get(10));
        pointList.add(arcPoints.get(90));
        return pointList;
    }

    /**
     * 点聚类的处理
     */
    public static void drawTrackContent(LKMapController controller, List<List<FootMarkBean.ItemsBean>> footMarkList) {
        // Puts one marker per non-empty cluster, at the first item's position, with the cluster
        // size as its count.
        if (controller == null || footMarkList == null) {
            return;
        }
        List<MarkerView> markerViewList = new ArrayList<>();
        for (int j = 0; j < footMarkList.size(); j++) {
            List<FootMarkBean.ItemsBean> items = footMarkList.get(j);
            if (items != null && items.size() > 0) {
                FootMarkBean.ItemsBean item = items.get(0);
                // position_data, when present, takes priority over the item's own position fields.
                String centerX = item.getPosition_data() != null ? item.getPosition_data().getPosition_lng() : item.getPosition_lng();
                String centerY = item.getPosition_data() != null ? item.getPosition_data().getPosition_lat() : item.getPosition_lat();
                double centerXD = Double.valueOf(centerX);
                double centerYD = Double.valueOf(centerY);
                LatLng latLng = new LatLng(centerYD, centerXD);
                MarkerView markerView = controller.addMarker(new FooterMarkerViewOptions().clusterNum(items.size()).itemsBean(item).position(latLng));
                markerViewList.add(markerView);
            }
        }
        // The marker list replaces the one yield checks for overlap, so labels drawn afterwards
        // avoid these markers.
        controller.setMarkerViews(markerViewList);
        FooterMarkerAdapter markerViewAdapter = new FooterMarkerAdapter(LKMap.getApplicationContext(), controller);
        controller.getMarkerViewManager().addMarkerViewAdapter(markerViewAdapter);
    }

    /**
     * 添加各个点
     */
    public static void drawFootMarkContent(final LKMapController controller, List<FootMarkBean.ItemsBean> items) {
        if (controller == null || items == null) {
            return;
        }
        // Sorts the caller's list in place, newest pub_time first; equal times keep their order
        // because the sort is stable.
        Collections.sort(items, (ItemsBean1, ItemsBean2) -> {
            if (ItemsBean1.getPub_time() < ItemsBean2.getPub_time()) {
                return 1;
            }
            if (ItemsBean1.getPub_time() > ItemsBean2.getPub_time()) {
                return -1;
            }
            return 0;
        });

        // With more than two items, the newest moves to the second-to-last slot: [A,B,C,D] loses A
        // to become [B,C,D], then A goes in at index 2 to give [B,C,A,D].
        if(items.size()>2){
            FootMarkBean.ItemsBean itemsBean0 = items.get(0);
            items.remove(0);
            items.add((items.size()-1), itemsBean0);
        }
        List<MarkerView> markerViewList = new ArrayList<>();
        for (int j = 0; j < items.size(); j++) {
            FootMarkBean.ItemsBean item = items.get(j);
            if (item != null) {
                String centerX = item.getPosition_data() != null ? item.getPosition_data().getPosition_lng() : item.getPosition_lng();
                String centerY = item.getPosition_data() != null ? item.getPosition_data().getPosition_lat() : item.getPosition_lat();
                double centerXD = Double.valueOf(centerX);
                double centerYD = Double.valueOf(centerY);
                LatLng latLng = new LatLng(centerYD, centerXD);

                // Each item becomes one marker whose count is the item's own total, drawn fully
                // opaque.
                MarkerView markerView = controller.addMarker(new FooterMarkerViewOptions().clusterNum(item.getTotalNum())
                        .itemsBean(item).alpha(1f).position(latLng));
                markerViewList.add(markerView);
            }
        }
        // Stored for the overlap checks in yield; the adapter renders this controller's footprint
        // marker views.
        controller.setMarkerViews(markerViewList);
        FooterMarkerAdapter markerViewAdapter = new FooterMarkerAdapter(LKMap.getApplicationContext(), controller);
        controller.getMarkerViewManager().addMarkerViewAdapter(markerViewAdapter);
    }

    /**
     * 添加相册各个点
     */
    public static void drawAlbumMarkContent(LKMapController controller, List<AlbumMarkBean.ItemsBean> albumMarkList) {
        if (controller == null || albumMarkList == null) {
            return;
        }

        // Album points are not sorted; only the first item is moved to the second-to-last slot,
        // the same way as for footprints.
        if(albumMarkList.size()>2){
            AlbumMarkBean.ItemsBean itemsBean0 = albumMarkList.get(0);
            albumMarkList.remove(0);
            albumMarkList.add((albumMarkList.size()-1), itemsBean0);
        }
        List<MarkerView> markerViewList = new ArrayList<>();
        for (int j = 0; j < albumMarkList.size(); j++) {
            AlbumMarkBean.ItemsBean item = albumMarkList.get(j);
            if (item != null) {
                // The first position gets type 1, the last type 2 and the others 0; a one-item
                // list gets 1, since the first check wins.
                if(j==0){
                    item.setPointType(1);
                }else if(j==albumMarkList.size()-1){
                    item.setPointType(2);
                }else {
                    item.setPointType(0);
                }
                String centerX = item.getPosition_data() != null ? item.getPosition_data().getPosition_lng() : item.getPosition_lng();
                String centerY = item.getPosition_data() != null ? item.getPosition_data().getPosition_lat() : item.getPosition_lat();
                double centerXD = Double.valueOf(centerX);
                double centerYD = Double.valueOf(centerY);
                LatLng latLng = new LatLng(centerYD, centerXD);
                MarkerView markerView = controller.addMarker(new AlbumMarkerViewOptions().clusterNum(item.getTotalNum())
                        .itemsBean(item).alpha(1f).position(latLng).posType(item.getPointType()));
                markerViewList.add(markerView);
            }
        }
        controller.setMarkerViews(markerViewList);
        AlbumMarkerAdapter markerViewAdapter = new AlbumMarkerAdapter(LKMap.getApplicationContext(), controller);
        controller.getMarkerViewManager().addMarkerViewAdapter(markerViewAdapter);
    }

    /**
     * 添加各个点
     */
    public static void drawFootMarkPointContent(final LKMapController controller, List<FootMarkBean.ItemsBean> items) {
        if (controller == null || items == null) {
            return;
        }
        // Same sorting and reordering as drawFootMarkContent, but the markers get no alpha setting
        // and use the point adapter instead.
        Collections.sort(items, (ItemsBean1, ItemsBean2) -> {
            if (ItemsBean1.getPub_time() < ItemsBean2.getPub_time()) {
                return 1;
            }
            if (ItemsBean1.getPub_time() > ItemsBean2.getPub_time()) {
                return -1;
            }
            return 0;
        });
        if(items.size()>2){
            FootMarkBean.ItemsBean itemsBean0 = items.get(0);
            items.remove(0);
            items.add((items.size()-1), itemsBean0);
        }
        List<MarkerView> markerViewList = new ArrayList<>();
        for (int j = 0; j < items.size(); j++) {
            FootMarkBean.ItemsBean item = items.get(j);
            if (item != null) {
                String centerX = item.getPosition_data() != null ? item.getPosition_data().getPosition_lng() : item.getPosition_lng();
                String centerY = item.getPosition_data() != null ? item.getPosition_data().getPosition_lat() : item.getPosition_lat();
                double centerXD = Double.valueOf(centerX);
                double centerYD = Double.valueOf(centerY);
                LatLng latLng = new LatLng(centerYD, centerXD);
                MarkerView markerView = controller.addMarker(new FooterMarkerViewOptions().clusterNum(item.getTotalNum())
                        .itemsBean(item).position(latLng));
                markerViewList.add(markerView);
            }
        }
        controller.setMarkerViews(markerViewList);
        FooterMarkerPointAdapter markerViewAdapter = new FooterMarkerPointAdapter(LKMap.getApplicationContext(), controller);
        controller.getMarkerViewManager().addMarkerViewAdapter(markerViewAdapter);
    }

    /**
     * 产生线点序号
     */
    public static void generateLineNum(LKMapController controller, Context context, LineBean lineBean,
                                       String layerId, boolean pline) {
        // Raised even when no free spot is found, so label ids stay unique across calls.
        lineNum++;
        int num = lineBean.getLineNum();
        List<LatLng> latLngs = lineBean.getLatLngs();
        // Picks the first candidate that overlaps no marker or earlier label; if there is none,
        // nothing is drawn for this segment.
        LatLng latLng = BezierUtils.yield(controller, latLngs);
        Projection projection = controller.getProjection();
        if (latLng != null) {
            PointF center = projection.toScreenLocation(latLng);
            PointF endPoint = lineBean.getEnd();
            if (pline) {
                // For a curve, the arrow points from the label toward the arc sample four steps
                // after it rather than toward the segment's end, so it follows the bend.
                List<LatLng> arcPoints = lineBean.getArcPoints();
                if (arcPoints != null) {
                    LatLng aLatLng = null;
                    for (int i = 0; i < arcPoints.size(); i++) {
                        LatLng ll = arcPoints.get(i);
                        if (ll.getLongitude() == latLng.getLongitude()
                                && ll.getLatitude() == latLng.getLatitude()
                                && i < (arcPoints.size() - 4)) {
                            aLatLng = arcPoints.get(i + 4);
                        }
                    }
                    endPoint = projection.toScreenLocation(aLatLng);
                }
            }
            // Screen y grows downward, so a negative dy means the target lies above the label.
            float currentDX = (endPoint.x - center.x);
            float currentDY = (endPoint.y - center.y);
            View rootView = LayoutInflater.from(context).inflate(R.layout.semap_line_num_view, null);
            View numDirection = rootView.findViewById(R.id.num_direction);
            TextView numView = rootView.findViewById(R.id.line_num);
            float angle = 0;
            // Angles are clockwise degrees from straight up, matching View.setRotation: dx=10,
            // dy=10 gives 90+45 = 135 (down-right), and dx=10, dy=-10 gives 90-45 = 45 (up-right);
            // if both are 0 the angle stays 0.
            if (currentDX > 0 && currentDY > 0) {
                double atan = Math.atan(Math.abs(currentDY / currentDX));
                float i = 90 + (float) (atan / Math.PI * 180);
                angle = i;
            } else if (currentDX > 0 && currentDY < 0) {
                double v = Math.atan(Math.abs(currentDY / currentDX));
                float i1 = 90 - (float) (v / Math.PI * 180);
                angle = i1;
            } else if (currentDX < 0 && currentDY > 0) {
                double v = Math.atan(Math.abs(currentDY / currentDX));
                float i2 = 270 - (float) (v / Math.PI * 180);
                angle = i2;
            } else if (currentDX < 0 && currentDY < 0) {
                double v = Math.atan(Math.abs(currentDY / currentDX));
                float i3 = 270 + (float) (v / Math.PI * 180);
                angle = i3;
            } else if (currentDX == 0 && currentDY > 0) {
                angle = 180;
            } else if (currentDX == 0 && currentDY < 0) {
                angle = 0;
            } else if (currentDY == 0 && currentDX > 0) {
                angle = 90;
            } else if (currentDY == 0 && currentDX < 0) {
                angle = 270;
            }

            // The arrow turns to face the direction while the number turns back by the same
            // amount, so the digits stay upright.
            numDirection.setRotation(angle);
            numView.setRotation(-angle);
            numView.setText(num + "");
            // The inflated view is rendered to a bitmap and registered as a map image that the
            // symbol layer below refers to by id.
            Bitmap bitmap = BitmapUtils.generateBitmap(rootView);
            controller.addImage("track-line-num-" + lineNum, bitmap);
            Point p1 = Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude());
            GeoJsonSource geoJsonSource = new GeoJsonSource("track-line-source-" + lineNum,
                    FeatureCollection.fromFeatures(new Feature[]{Feature.fromGeometry(p1)}));
            sources.add(geoJsonSource);
            controller.addSource(geoJsonSource);
            String layerIdNew2 = "track-line-layer-" + lineNum;
            // Overlap is allowed because yield has already placed the label clear of other labels
            // and markers.
            SymbolLayer geoLineLayer = new SymbolLayer(layerIdNew2, "track-line-source-" + lineNum).withProperties(
                    iconImage("track-line-num-" + lineNum),
                    iconAllowOverlap(true));
            layers.add(geoLineLayer);
            // Placed above its line's layer so the label is drawn over the line.
            controller.addLayerAbove(geoLineLayer, layerId);
        }
    }

    /**
     * 寻找有无遮挡的点
     */
    public static LatLng yield(LKMapController controller, List<LatLng> latLngs) {
        // Walks the candidates in order and returns the first whose 18dp square (9dp on each side
        // of its screen point) is clear.
        List<MarkerView> markerViews = controller.getMarkerViews();
        List<LineNumBean> lineNumBeans = controller.getLineNumBeans();
        float offset = MathUtils.dp2px(LKMap.getApplicationContext(), 9);
        Projection projection = controller.getProjection();
        for (int i = 0; i < latLngs.size(); i++) {
            LatLng latLng = latLngs.get(i);
            PointF point = projection.toScreenLocation(latLng);
            double minX = point.x - offset;
            double maxX = point.x + offset;
            double minY = point.y - offset;
            double maxY = point.y + offset;
            LineNumBean lineNumBean = new LineNumBean(minX, maxX, minY, maxY);
            PoiBox poiBox = new PoiBox(minX, maxX, minY, maxY);
            boolean isFree = true;
            // A null list of earlier labels is treated as no labels.
            if (lineNumBeans != null) {
                for (int j = 0; j < lineNumBeans.size(); j++) {
                    LineNumBean lb = lineNumBeans.get(j);
                    PoiBox lbpoiBox = new PoiBox(lb.getMinX(),
                            lb.getMaxX(),
                            lb.getMinY(),
                            lb.getMaxY());
                    if (poiBox.intersect(lbpoiBox)) {
                        isFree = false;
                        break;
                    }
                }
            }

            boolean isMarkerViewFree = true;
            //判断注记点有无遮挡
            if (markerViews != null) {
                // Only FooterMarkerView markers are checked; the centre box always counts, while
                // the info box counts only while it is visible.
                for (int j = 0; j < markerViews.size(); j++) {
                    MarkerView markerView = markerViews.get(j);
                    if (markerView instanceof FooterMarkerView) {
                        FootMarkBean.ItemsBean itemsBean = ((FooterMarkerView) markerView).getItemsBean();
                        boolean isInfoVisible = itemsBean.isInfoVisible();
                        boolean isPoiVisible = itemsBean.isPoiVisible();

                        double infoMinX = itemsBean.getInfoMinX();
                        double infoMaxX = itemsBean.getInfoMaxX();
                        double infoMinY = itemsBean.getInfoMinY();
                        double infoMaxY = itemsBean.getInfoMaxY();

                        double cMinX = itemsBean.getCenterMinX();
                        double cMaxX = itemsBean.getCenterMaxX();
                        double cMinY = itemsBean.getCenterMinY();
                        double cMaxY = itemsBean.getCenterMaxY();

                        PoiBox cpoiBox = new PoiBox(cMinX, cMaxX, cMinY, cMaxY);
                        if (poiBox.intersect(cpoiBox)) {
                            isMarkerViewFree = false;
                            break;
                        }
                        if (isInfoVisible) {
                            PoiBox lbpoiBox = new PoiBox(infoMinX, infoMaxX, infoMinY, infoMaxY);
                            if (poiBox.intersect(lbpoiBox)) {
                                isMarkerViewFree = false;
                                break;
                            }
                        }
                    }
                }
            }

            //判断有无overlap
            if (isFree && isMarkerViewFree) {
                // Records the chosen box so later labels avoid it, then returns the point; null
                // means every candidate was blocked.
                controller.addLineNumBean(lineNumBean);
                return latLng;
            }
        }
        return null;
    }

    /**
     * 清除线的图层和资源列表
     */
    public static void clear(LKMapController controller) {
        if (controller == null || layers == null || sources == null) {
            return;
        }
        // Cancels any timed drawing first, so no new segment is added after the clean-up.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        // Layers are removed before sources because each layer refers to a source by id.
        for (int i = 0; i < layers.size(); i++) {
            controller.removeLayer(layers.get(i));
        }
        for (int i = 0; i < sources.size(); i++) {
            controller.removeSource(sources.get(i));
        }
        // The static lists are emptied, but lineIndex and lineNum keep counting, so later ids
        // still do not repeat.
        layers.clear();
        sources.clear();
        controller.clearLineNumBeans();
        // Markers are removed only when a marker list is set; the list is then reset to null, so
        // yield no longer checks them.
        if (controller.getMarkerViews() != null) {
            controller.removeAnnotations();
            controller.setMarkerViews(null);
        }
    }

    /**
     * 绘制虚线型
     */
    public static void drawDynamicLine(LKMapController controller,
                                       List<LatLng> points) {
        // Draws the points as a single dashed, thicker line with no label; it shares the "line" id
        // counter with arcLine, and it is recorded for enableLines and clear.
        lineIndex++;
        String gemetry = getLineGemetry(points);
        GeoJsonSource geoJsonSource = new GeoJsonSource("line" + lineIndex, gemetry);
        sources.add(geoJsonSource);
        controller.addSource(geoJsonSource);

        String layerId = "line-layer" + lineIndex;
        LineLayer geoLineLayer = new LineLayer(layerId, "line" + lineIndex)
                .withProperties(
                        lineColor("#41C364"),
                        lineDasharray(new Float[]{1.5f, 2f}),
                        lineCap("round"),
                        lineWidth(3f)
                );
        layers.add(geoLineLayer);
        controller.addLayer(geoLineLayer);
    }

}
