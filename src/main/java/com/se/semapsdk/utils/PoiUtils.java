/*
 * Groups map POI items into clusters by screen distance, then picks which cluster representatives
 * can be drawn without their on-screen boxes overlapping. The clustering methods write grouped
 * lists into a caller-supplied result list. filterDisplayedData moves each group's chosen item to
 * index 0 and drops groups with no such item. yieldData or yieldData1 then take each group's first
 * item, compute a center box and a cover box in screen pixels through the controller's Projection,
 * and add the item to a flat result only when isAddRect finds no clash with items already placed.
 * Because every later item is tested against earlier ones, the order of groups decides who wins a
 * contested spot.
 */
package com.se.semapsdk.utils;

import android.graphics.PointF;

import com.se.business.config.MapConfig;
import com.se.business.markerview.PicMarkerView;
import com.se.business.model.PoiResponseBean;
import com.se.business.model.PoiResponseBean.DataBean;
import com.se.business.model.PoiResponseBean.DataBean.DataListBean;
import com.se.semapsdk.LKMap;
import com.se.semapsdk.annotations.MarkerView;
import com.se.semapsdk.geometry.LatLng;
import com.se.semapsdk.maps.LKMapController;
import com.se.semapsdk.maps.Projection;

import java.util.ArrayList;
import java.util.List;

public class PoiUtils {
	
	/**
	 * Puts into result each source item lying more than 80 dp (via dp2px) from the POI of every
	 * PicMarkerView already on the map. Only PicMarkerViews with non-null POI data are compared;
	 * other marker views are ignored.
	 */
	public static void clusterMarker1(LKMapController mController, List<DataListBean> source,
			List<DataListBean> result){
		// The 80 dp threshold is turned into pixels once, before the loop, and compared with
		// MathUtils.distance results computed through the same projection.
		float margin = MathUtils.dp2px(LKMap.getApplicationContext(), 80);
		Projection projection = mController.getProjection();
		if (mController == null || source == null || result == null) {
			return;
		}
		List<MarkerView> markerViews = mController.getMarkerViews();
		// With no marker views on the map there is nothing to collide with, so the else branch
		// copies the whole source.
		if (markerViews != null && markerViews.size() > 0) {
			for (int i = 0; i < source.size(); i++) {
				DataListBean item = source.get(i);
				boolean flag = true;
				if (item != null) {
					for (int j = 0; j < markerViews.size(); j++) {
						MarkerView markerView = markerViews.get(j);
						if (markerView instanceof PicMarkerView) {
							PicMarkerView picMarkerView = (PicMarkerView) markerView;
							DataListBean data = picMarkerView.getPoiData();
							if (data != null) {
								double distance = MathUtils.distance(
										item.getY(), item.getX(),
										data.getY(), data.getX(), projection);
								// The first marker within the margin is enough to reject the item,
								// so the inner loop stops there.
								if (distance <= margin) {
									flag = false;
									break;
								}
							}
						}
					}
				}
				if (flag) {
					result.add(item);
				}
			}
		} else {
			result.addAll(source);
		}
	}
	
	/**
	 * 对返回的数据进行聚合
	 * @param mController
	 * @param clusterDis
	 * @param source
	 * @param result
	 */
	public static void clusterData(LKMapController mController, float clusterDis,
			List<DataListBean> source,List<List<DataListBean>> result, boolean needDivide) {
		// Greedy clustering: one seed item takes every remaining item within clusterDis of it into
		// a group, and the items left over are clustered again by recursion. Example with
		// clusterDis 50: seed A, B at 30, C at 200, D at 210 with D 10 from C gives [A,B] and then
		// [C,D]. The recursion can nest as many times as there are items.
		if (source == null || result == null || mController == null 
				|| source.size() == 0) {
			return;
		}
		// A single item becomes its own group, and the caller's list itself is added to result
		// rather than a copy.
		if (source.size() < 2) {
			DataListBean item = source.get(0);
			item.setCenterY(item.getY());
			item.setCenterX(item.getX());
			result.add(source);
			return;
		}
		Projection projection = mController.getProjection();
		double level = mController.getCameraPosition().zoom;
		List<DataListBean> target = new ArrayList<>();
		List<DataListBean> rest = new ArrayList<DataListBean>();
		// 优先处理发布类的数据
		List<DataListBean> divideList ;
		// The seed is the first item flagged as new-publish. If none is flagged it stays at index
		// 0, so a new-publish item always anchors the first group it can join.
		int selectIndex = 0;
		for (int i = 0; i < source.size(); i++) {
			DataListBean item = source.get(i);
			if (item.isNewPublish()) {
				selectIndex = i;
				break;
			}
		}
		// Only the top-level call divides; the recursive call below passes false. Each type 10999
		// item, and each type 110 item when zoom is 15 or more, is added as a one-item group ahead
		// of the distance clusters.
		if (needDivide) {
			for (int i = 0; i < source.size(); i++) {
				DataListBean item = source.get(i);
				item.setCenter(false);
				int contentType = item.getContent_type();
				if (contentType == 110 && level >= 15) {
					divideList = new ArrayList<DataListBean>();
					item.setCenterY(item.getY());
					item.setCenterX(item.getX());
					divideList.add(item);
					result.add(divideList);
				}
				if (contentType == 10999) {
					divideList = new ArrayList<DataListBean>();
					item.setCenterY(item.getY());
					item.setCenterX(item.getX());
					divideList.add(item);
					result.add(divideList);
				}
			}
		}
		// The center fields are set to each item's own coordinates, not the seed's, both here and
		// for every member added below.
		target.add(source.get(selectIndex));
		DataListBean item = target.get(0);
		item.setCenterY(item.getY());
		item.setCenterX(item.getX());
		for (int i = 0; i < source.size(); i++) {
			if (selectIndex == i) {
				continue;
			}
			DataListBean data = source.get(i);
			// Items of type 110 and 10999 never join target or rest. The needDivide pass above is
			// where they can receive their own groups.
			if (data.getContent_type() == 110) {
				continue;
			}
			if (data.getContent_type() == 10999) {
				continue;
			}
			data.setCenter(false);
			double centerY = item.getY(), centerX = item.getX();
			double dataY = data.getY(), dataX = data.getX();
			// Distance is always measured to the seed, not to the growing group. Two items can
			// therefore end up in one group while lying up to twice clusterDis apart.
			double distance = MathUtils.distance(centerY, centerX, dataY, dataX, projection);
			if (distance <= clusterDis) {
				data.setCenterY(data.getY());
				data.setCenterX(data.getX());
				target.add(data);
			} else {
				rest.add(data);
			}
		}
		result.add(target);
		if (rest.size() == 0) {
			return;
		}
		// When exactly one item is left, it is added as its own group without recursing. Two or
		// more trigger another round with needDivide false.
		int viewType = rest.size() == 1 ? 1 : 0;

		if (viewType == 1) {
			DataListBean poi = rest.get(0);
			if (poi != null) {
				poi.setCenterY(poi.getY());
				poi.setCenterX(poi.getX());
			}
			result.add(rest);
		} else {
			clusterData(mController, clusterDis, rest, result, false);
		}
	}
	/**
	 * 放大聚合算法
	 * @param mController
	 * @param sources
	 * @param results
	 * @param clusterDis
	 */
	public static void clusterDataForScaleIn(LKMapController mController, List<List<DataListBean>> sources,
			List<List<DataListBean>> results, float clusterDis){
		// Splits existing groups that no longer fit: in each group of two or more, items farther
		// than clusterDis from the group's first item are removed in place. Everything removed is
		// reclustered by clusterScaleData, and only those new groups are added to results; the
		// trimmed groups stay in sources.
		if (sources == null || results == null || mController == null 
				|| sources.size() == 0) {
			return;
		}
		Projection projection = mController.getProjection();
		List<DataListBean> remove = new ArrayList<DataListBean>();
		for (List<DataListBean> itemList : sources) {
			// One-item groups cannot split, and the first item is never removed because its
			// distance to itself is zero.
			if (itemList.size() <= 1) continue;
			DataListBean firstItem = itemList.get(0);
			double y = firstItem.getY();
			double x = firstItem.getX();
			List<DataListBean> items = new ArrayList<>();
			for (DataListBean item : itemList) {
				double distance = MathUtils.distance(y, x, item.getY(), item.getX(), projection);
				if (distance > clusterDis) {
					items.add(item);
				}
			}
			// Removal happens after the scan so the loop above does not modify the list it is
			// iterating.
			for (DataListBean item : items) {
				itemList.remove(item);
			}
			remove.addAll(items);
		}
		clusterScaleData(mController, clusterDis, remove, results);
	}
	
	/**
	 * Same greedy seed-and-recurse scheme as clusterData, but the seed is always index 0, there is
	 * no divide pass, and only type 110 items are excluded from grouping. Each group is measured
	 * from its seed alone.
	 */
	private static void clusterScaleData(LKMapController mController, float clusterDis,
			List<DataListBean> source,List<List<DataListBean>> result) {
		if (source == null || result == null || mController == null 
				|| source.size() == 0) {
			return;
		}
		if (source.size() < 2) {
			DataListBean item = source.get(0);
			item.setCenterY(item.getY());
			item.setCenterX(item.getX());
			result.add(source);
			return;
		}
		Projection projection = mController.getProjection();
		double level = mController.getCameraPosition().zoom;
		List<DataListBean> target = new ArrayList<>();
		List<DataListBean> rest = new ArrayList<DataListBean>();
		// Index 0 is the seed here; new-publish status plays no part in choosing it.
		target.add(source.get(0));
		DataListBean item = target.get(0);
		item.setCenterY(item.getY());
		item.setCenterX(item.getX());
		for (int i = 0; i < source.size(); i++) {
			if (0 == i) {
				continue;
			}
			DataListBean data = source.get(i);
			if (data.getContent_type() == 110) {
				continue;
			}
			data.setCenter(false);
			double centerY = item.getY(), centerX = item.getX();
			double dataY = data.getY(), dataX = data.getX();
			double distance = MathUtils.distance(centerY, centerX, dataY, dataX, projection);
			if (distance <= clusterDis) {
				data.setCenterY(data.getY());
				data.setCenterX(data.getX());
				target.add(data);
			} else {
				rest.add(data);
			}
		}
		result.add(target);
		if (rest.size() == 0) {
			return;
		}
		// As in clusterData, a single leftover item is added as its own group and two or more are
		// clustered again.
		int viewType = rest.size() == 1 ? 1 : 0;

		if (viewType == 1) {
			DataListBean poi = rest.get(0);
			if (poi != null) {
				poi.setCenterY(poi.getY());
				poi.setCenterX(poi.getX());
			}
			result.add(rest);
		} else {
			clusterScaleData(mController, clusterDis, rest, result);
		}
	}
	
	/**
	 * Clears both boxes, the four direction flags and the show state, so an item placed on an
	 * earlier pass cannot carry its old rectangles or side into the next overlap test.
	 */
	private static void resetData(DataListBean item) {
		if (item == null) {
			return;
		}
		item.setMinx(0);
		item.setMaxx(0);
		item.setMiny(0);
		item.setMaxy(0);
		item.setCenterMinX(0);
		item.setCenterMaxX(0);
		item.setCenterMinY(0);
		item.setCenterMaxY(0);
		item.setLeft(false);
		item.setRight(false);
		item.setTop(false);
		item.setBottom(false);
		item.setShow(0);
	}

	// 过滤位置点数据
	private static void filterUserLocation(LKMapController mController, List<List<DataListBean>> source,
			List<DataListBean> result) {
		// Places at most one type 2000 item, and only if result does not already hold one. Its
		// center box is sized from the item's w and h strings when both parse, read as full pixel
		// sizes and halved; otherwise it defaults to 40 dp square.
		if (mController == null || source == null || result == null) {
			return;
		}
		boolean viewType = true;
		for (int i = 0; i < result.size(); i++) {
			DataListBean item = result.get(i);
			if (item != null && item.getContent_type() == 2000) {
				viewType = false;
				break;
			}
		}
		float margin0 = MathUtils.dp2px(LKMap.getApplicationContext(), 40);
		// The first group whose first item has type 2000 is the only one considered; the loop
		// breaks after it whether or not it fit.
		if (viewType) {
			Projection projection = mController.getProjection();
			if (projection == null) {
				return;
			}

			for (int i = 0; i < source.size(); i++) {
				List<DataListBean> sourceList = source.get(i);
				if (sourceList == null || sourceList.size() <= 0) {
					continue;
				}
				DataListBean item = sourceList.get(0);
				if (item != null && item.getContent_type() == 2000) {
					double x = item.getX();
					double y = item.getY();
					PointF pointF = projection.toScreenLocation(new LatLng(y, x));

					float margin;
					// 取贴图的宽高作为参数值 如果宽高为空，设置默认宽高
					String w = item.getW();
					String h = item.getH();
					// The w and h values are used directly as pixels, without dp2px. If w fails to
					// parse, both sides fall back to the 40 dp default. If only h fails, w is kept
					// and the height stays at the default.
					if (w != null && !"".equals(w) && h != null && !"".equals(h)) {
						try {
							margin = Float.valueOf(w);
							try {
								margin0 = Float.valueOf(h);
							} catch (Exception e) {
								// 高度解析失败时保留默认高度
							}
						} catch (Exception e) {
							margin = margin0;
						}
					} else {
						margin = margin0;
					}
					
					// Only the center box is set here; the cover box keeps whatever values the
					// item already holds when isAddRect compares it.
					item.setCenterMinX(pointF.x - margin * 0.5f);
					item.setCenterMaxX(pointF.x + margin * 0.5f);
					item.setCenterMinY(pointF.y - margin0 * 0.5f);
					item.setCenterMaxY(pointF.y + margin0 * 0.5f);
					
					item.setCenterX(x);
					item.setCenterY(y);

					if (!isAddRect(item, result)) {
						item.setShow(0);
					}
					else {
						item.setShow(1);
						result.add(item);
					}
					break;
				}
			}
		}
	}
	
	// 过滤红包数据
	private static void filterRedPacket(LKMapController mController, List<List<DataListBean>> source,
			List<DataListBean> result) {
		// Places at most one type 1000 item, and only when result has none yet. Its cover box and
		// center box are the same square of 29 dp on each side of the point, so the item spans 58
		// dp.
		if (mController == null || source == null || result == null) {
			return;
		}
		
		boolean viewType = true;
		for (int i = 0; i < result.size(); i++) {
			DataListBean item = result.get(i);
			if (item != null && item.getContent_type() == 1000) {
				viewType = false;
				break;
			}
		}
		
		float margin = MathUtils.dp2px(LKMap.getApplicationContext(), 29);
		if (viewType) {
			Projection projection = mController.getProjection();
			if (projection == null) {
				return;
			}

			for (int i = 0; i < source.size(); i++) {
				List<DataListBean> sourceList = source.get(i);
				if (sourceList == null || sourceList.size() <= 0) {
					continue;
				}
				DataListBean item = sourceList.get(0);
				if (item != null && item.getContent_type() == 1000) {
					double x = item.getX();
					double y = item.getY();
					PointF pointF = projection.toScreenLocation(new LatLng(y, x));
					
					item.setMinx(pointF.x - margin);
					item.setMaxx(pointF.x + margin);
					item.setMiny(pointF.y - margin);
					item.setMaxy(pointF.y + margin);
					
					item.setCenterMinX(pointF.x - margin);
					item.setCenterMaxX(pointF.x + margin);
					item.setCenterMinY(pointF.y - margin);
					item.setCenterMaxY(pointF.y + margin);
					
					if (!isAddRect(item, result)) {
						item.setShow(0);
					}
					else {
						item.setShow(1);
						result.add(item);
					}
					break;
				}
			}
		}
	}
	// 过滤新发布数据
	private static void filterNewPublish(LKMapController mController, List<List<DataListBean>> source,
			List<DataListBean> result) {
		// Tries each new-publish group head on the top, left, right and bottom sides in that
		// order, and adds it at the first side that clears isAddRect. Each failed side's flag is
		// set false, so at most one flag ends up true. The boxes are not reset first, and a head
		// that fits nowhere keeps the bottom-side boxes.
		for (int i = 0; i < source.size(); i++) {
			List<DataListBean> sourceList = source.get(i);
			if (sourceList == null || sourceList.size() <= 0) {
				continue;
			}
			DataListBean item = sourceList.get(0);
			if (item != null && item.isNewPublish()) {
				setRect(mController, item, "top");
				if (isAddRect(item, result)) {
					item.setTop(true);
					result.add(item);
				} else {
					item.setTop(false);
					setRect(mController, item, "left");
					if (isAddRect(item, result)) {
						item.setLeft(true);
						result.add(item);
					} else {
						item.setLeft(false);
						setRect(mController, item, "right");
						if (isAddRect(item, result)) {
							item.setRight(true);
							result.add(item);
						} else {
							item.setRight(false);
							setRect(mController, item, "bottom");
							if (isAddRect(item, result)) {
								item.setBottom(true);
								result.add(item);
							}
							else {
								item.setBottom(false);
							}
						}
					}
				}
			}
		}
	}
	// 过滤宝箱数据
	private static void filterGift(LKMapController mController, List<List<DataListBean>> source,
			List<DataListBean> result) {
		// Places type 110 heads only at zoom 15 or more. Each gets a 20 dp half-size square, and
		// only cover boxes are compared. This check skips isAddRect, so it ignores center boxes
		// and the isYieldMarker switch.
		if (mController == null) {
			return;
		}
		if(mController.getCameraPosition().zoom < 15){
			return;
		}
		Projection projection = mController.getProjection();
		float margin = MathUtils.dp2px(LKMap.getApplicationContext(), 20);
		if (projection == null) {
			return;
		}
		for (int i = 0; i < source.size(); i++) {
			List<DataListBean> sourceList = source.get(i);
			if (sourceList == null || sourceList.size() <= 0) {
				continue;
			}
			DataListBean item = sourceList.get(0);
			if (item != null && item.getContent_type() == 110) {
				item.setShow(0);
				double x = item.getX();
				double y = item.getY();
				PointF pointF = projection.toScreenLocation(new LatLng(y, x));

				item.setMinx(pointF.x - margin);
				item.setMaxx(pointF.x + margin);
				item.setMiny(pointF.y - margin);
				item.setMaxy(pointF.y + margin);

				item.setCenterMinX(pointF.x - margin);
				item.setCenterMaxX(pointF.x + margin);
				item.setCenterMinY(pointF.y - margin);
				item.setCenterMaxY(pointF.y + margin);
				boolean flag = true;
				// An empty result means nothing can be overlapped, so flag stays true and the item
				// is shown.
				if (result.size() != 0) {
					PoiBox coverBox = new PoiBox(item.getMinx(), item.getMaxx(),
							item.getMiny(), item.getMaxy());
					for (int j = 0; j < result.size(); j++) {
						DataListBean bean = result.get(j);
						if (bean != null) {
							PoiBox target = new PoiBox(bean.getMinx(), bean.getMaxx(),
									bean.getMiny(), bean.getMaxy());
							if (coverBox.intersect(target)) {
								flag = false;
								break;
							}
						}
					}
				}
				if (flag) {
					item.setShow(1);
					result.add(item);
				}
			}
		}
	}
	
	// 过滤轨迹数据
	private static void filterTrack(LKMapController mController, List<List<DataListBean>> source,
			List<DataListBean> result) {
		// Places non-new-publish type 101 heads on the left side, or on the right if the left
		// clashes. Top and bottom are never tried, and a head that fits neither side is left out
		// of result.
		for (int i = 0; i < source.size(); i++) {
			List<DataListBean> sourceList = source.get(i);
			if (sourceList == null || sourceList.size() <= 0) {
				continue;
			}
			DataListBean item = sourceList.get(0);
			if (item != null && item.getContent_type() == 101  && !item.isNewPublish()) {
				resetData(item);
				setRect(mController, item, "left");
				if(isAddRect(item, result)){
					item.setLeft(true);
					result.add(item);
				}else{
					setRect(mController, item, "right");
					if(isAddRect(item, result)){
						item.setRight(true);
						result.add(item);
					}
				}
			}
		}
	}
	/**
	 * Recomputes screen boxes for items already in data from the current projection. Types 1000,
	 * 2000, 110 and 2001 use fixed sizes. Every other type is rebuilt with setRect, using
	 * whichever direction flag is set, checked in the order left, right, top, bottom.
	 */
	public static void calculateRect(LKMapController mController, List<DataListBean> data){
		if (mController == null || data == null) {
			return;
		}
		
		Projection projection = mController.getProjection();
		for (int i = 0; i < data.size(); i++) {
			DataListBean item = data.get(i);
			float margin;
			double x, y;
			float margin0;
			PointF pointF;
			int ctype;
			if (item != null) {
				ctype = item.getContent_type();
				// A type-specific item never reaches the direction branch, so its direction flags
				// do not matter here.
				if(ctype == 1000 || ctype == 2000 || ctype == 110 || ctype == 2001){
					if(ctype == 2000){
						margin0 = MathUtils.dp2px(LKMap.getApplicationContext(), 20);
						float margin1 = MathUtils.dp2px(LKMap.getApplicationContext(), 20 * 4);
						x = item.getX();
						y = item.getY();
						pointF = projection.toScreenLocation(new LatLng(y, x));
						
						item.setCenterMinX(pointF.x - margin0);
						item.setCenterMaxX(pointF.x + margin0);
						item.setCenterMinY(pointF.y - margin0);
						item.setCenterMaxY(pointF.y + margin0);
								
						// For type 2000 the cover box sits to the right of the point, not around
						// it. With point (100, 200) and 20 dp as 20 px, the center box is 80..120
						// by 180..220. The cover box spans x from 120 to 200 (20 plus 80 further)
						// and y from 200 to 220.
						item.setMinx(pointF.x + margin0);
						item.setMaxx(pointF.x + margin0 + margin1 );
						item.setMiny(pointF.y);
						item.setMaxy(pointF.y + margin0);
						continue;
					}
					if(ctype == 2001){
						margin0 = MathUtils.dp2px(LKMap.getApplicationContext(), 65);
						float margin2 = MathUtils.dp2px(LKMap.getApplicationContext(), 20 * 4);
						x = item.getX();
						y = item.getY();
						pointF = projection.toScreenLocation(new LatLng(y, x));
						
						item.setCenterMinX(pointF.x - margin0);
						item.setCenterMaxX(pointF.x + margin0);
						item.setCenterMinY(pointF.y - margin0);
						item.setCenterMaxY(pointF.y + margin0);
								
						// Type 2001 follows the same layout as type 2000 but with a 65 dp
						// half-size center box, so its cover box starts 65 dp right of the point
						// and reaches 80 dp further.
						item.setMinx(pointF.x + margin0);
						item.setMaxx(pointF.x + margin0 + margin2);
						item.setMiny(pointF.y);
						item.setMaxy(pointF.y + margin0);
						continue;
					}
					if (ctype == 1000) {
						margin = MathUtils.dp2px(LKMap.getApplicationContext(), 20);
						x = item.getX();
						y = item.getY();
						pointF = projection.toScreenLocation(new LatLng(y, x));
						
						item.setMinx(pointF.x - margin);
						item.setMaxx(pointF.x + margin);
						item.setMiny(pointF.y - margin);
						item.setMaxy(pointF.y + margin);

						item.setCenterMinX(pointF.x - margin);
						item.setCenterMaxX(pointF.x + margin);
						item.setCenterMinY(pointF.y - margin);
						item.setCenterMaxY(pointF.y + margin);
						continue;
					}
					if (ctype == 110) {
						margin = MathUtils.dp2px(LKMap.getApplicationContext(), 20);
						x = item.getX();
						y = item.getY();
						pointF = projection.toScreenLocation(new LatLng(y, x));

						item.setMinx(pointF.x - margin);
						item.setMaxx(pointF.x + margin);
						item.setMiny(pointF.y - margin);
						item.setMaxy(pointF.y + margin);

						item.setCenterMinX(pointF.x - margin);
						item.setCenterMaxX(pointF.x + margin);
						item.setCenterMinY(pointF.y - margin);
						item.setCenterMaxY(pointF.y + margin);
					}
				}else{
					// An item with no direction flag set keeps its old boxes unchanged.
					if(item.isLeft()){
						setRect(mController, item, "left");
						continue;
					}
					if(item.isRight()){
						setRect(mController, item, "right");
						continue;
					}
					if(item.isTop()){
						setRect(mController, item, "top");
						continue;
					}
					if(item.isBottom()){
						setRect(mController, item, "bottom");
						continue;
					}
				}
			}
		}
	}
	
	//去重处理
	public static void filterDisplayedData(List<List<DataListBean>> data){
		// Chooses each group's representative: the first item of type 110, 1000, 2000 or 10999, or
		// the first one not yet displayed. It moves that item to index 0. Groups with no such item
		// are removed from data after the scan, so indexes stay valid while iterating.
		if (data == null || data.size() == 0) {
			return;
		}
		int selectIndex;
		List<List<DataListBean>> emptyData = new ArrayList<List<DataListBean>>(); 
		for (int i = 0; i < data.size(); i++) {
			List<DataListBean> poiData = data.get(i);
			if (poiData == null) {
				continue;
			}
			selectIndex = -1;
			for (int j = 0; j < poiData.size(); j++) {
				DataListBean item = poiData.get(j);
				if (item == null) {
					continue;
				}
				int type = item.getContent_type();
				if (type == 110|| type == 1000 || type == 2000 
						|| type == 10999 || !item.isDisplayed()) {
					selectIndex = j;
					break;
				}
			}
			if (selectIndex == -1) {
				emptyData.add(poiData);
				continue;
			}
			// The chosen item moves to the front because the placement methods read only
			// sourceList.get(0). Example: [a shown, b not shown] becomes [b, a].
			DataListBean temp = poiData.get(selectIndex);
			poiData.remove(selectIndex);
			poiData.add(0, temp);
		}
		if (emptyData.size() > 0) {
			for (int k = 0; k < emptyData.size(); k++) {
				List<DataListBean> item = emptyData.get(k);
				// List.remove(Object) removes the first group that equals this one by content, so
				// a different group with identical items could be removed in its place.
				if (item != null && data.contains(item)) {
					data.remove(item);
				}
			}
		}
	}
	
	/**
	 * 生成不重叠的数据
	 * @param mController
	 * @param source
	 * @param result
	 */
	public static void yieldData1(LKMapController mController, List<List<DataListBean>> source,
			List<DataListBean> result) {
		// Older placement pipeline: special types go first through fixed passes (new-publish,
		// 1000, 110, 2000, 101), then every other head tries top, left, right and bottom. Each
		// pass tests against what earlier passes added, so this call order sets priority.
		if (mController == null || source == null || result == null) {
			return;
		}
		
		// 剩下一个点数据
		if (source.size() == 1) {
			List<DataListBean> itemList = source.get(0);
			if (itemList != null) {
				if (itemList.size() > 0) {
					DataListBean item = itemList.get(0);
					int contentType = item.getContent_type();
					if(contentType == 1000 || contentType == 2000
							|| contentType == 110 || contentType == 2001){
						item.setShow(1);
					}else{
						item.setTop(true);
					}
					result.add(item);
				}
			}
			return;
		}
		
		// 先过滤新发布点
		filterNewPublish(mController, source, result);
		
		// 过滤红包数据
		filterRedPacket(mController, source, result);
		
		// 过滤宝箱数据
		filterGift(mController, source, result);
		
		// 过滤位置点数据
		filterUserLocation(mController, source, result);
		
		// 过滤轨迹数据
		filterTrack(mController, source, result);
		
		
		for (int i = 0; i < source.size(); i++) {
			List<DataListBean> sourceList = source.get(i);
			if (sourceList == null || sourceList.size() <= 0) {
				continue;
			}
			DataListBean item = sourceList.get(0);
			if (item != null) {
				int tag = item.getContent_type();
				boolean isPublish = item.isNewPublish();
				// This skips heads of types and flags already handled by the filter passes above,
				// so no item is added twice. Type 2001 is not excluded, so here it goes through
				// the four-side search.
				if(tag != 2000 && tag != 1000 && tag != 110 && tag != 101 && !isPublish){
					resetData(item);
					setRect(mController, item, "top");
					if (isAddRect(item, result)) {
						item.setTop(true);
						result.add(item);
					} else {
						setRect(mController, item, "left");
						if (isAddRect(item, result)) {
							item.setLeft(true);
							result.add(item);
						} else {
							setRect(mController, item, "right");
							if (isAddRect(item, result)) {
								item.setRight(true);
								result.add(item);
							} else {
								setRect(mController, item, "bottom");
								if (isAddRect(item, result)) {
									item.setBottom(true);
									result.add(item);
								}
							}
						}
					}
				}
			}
		}
	}
	/**
	 * 将数据进行分级处理
	 * 后移到最前面的分组优先级更高
	 * @param sourceData
	 */
	private static void handlePriority(List<List<DataListBean>> sourceData){
		// Reorders sourceData in place by moving groups to index 0 in a fixed sequence, so the
		// category moved last ends up first. The final front-to-back order is: new-publish, 10004,
		// 1000, 110, 2001, the kept 10999 group, 2000, 101, then every unmoved group in its
		// original order.
		List<List<DataListBean>> poiData = new ArrayList<List<DataListBean>>();
		List<List<DataListBean>> weatherData = new ArrayList<List<DataListBean>>();
		List<List<DataListBean>> hexagonView = new ArrayList<List<DataListBean>>();
		List<List<DataListBean>> chests = new ArrayList<List<DataListBean>>();
		List<List<DataListBean>> otherData1 = new ArrayList<List<DataListBean>>();
		List<List<DataListBean>> otherData2 = new ArrayList<List<DataListBean>>();
		List<List<DataListBean>> otherData3 = new ArrayList<List<DataListBean>>();
		List<List<DataListBean>> trackData = new ArrayList<List<DataListBean>>();
		boolean isHexagon = false;
		for (int i = 0; i < sourceData.size(); i++) {
			List<DataListBean> sourceList = sourceData.get(i);
			if (sourceList == null || sourceList.size() <= 0) {
				continue;
			}
			DataListBean item = sourceList.get(0);
			if (item != null) {
				int contentType = item.getContent_type();
				// The type checks come before the new-publish check, so a new-publish head of type
				// 2000, 1000, 110, 101, 10004 or 10999 is ordered by its type. Non-new-publish
				// heads of any other type than 2001 are not collected and stay where they were.
				if(contentType == 2000){
					poiData.add(sourceList);
				}else if(contentType == 1000){
					weatherData.add(sourceList);
				}else if(contentType == 110){
					chests.add(sourceList);
				}else if(contentType == 101){
					trackData.add(sourceList);
				}else if(contentType == 10004){
					hexagonView.add(sourceList);
					isHexagon = true;
				}else if (contentType == 10999) {
					otherData1.add(sourceList);
				}else{
					if (item.isNewPublish()) {
						otherData2.add(sourceList);
					} else {
						if (contentType == 2001) {
							otherData3.add(sourceList);
						}
					}
				}
			}
		}
		// Moving each group to the front reverses order within a category: groups A then B end up
		// as B, A.
		if (trackData.size() > 0) { // 轨迹点优先级
			for(int i = 0; i < trackData.size(); i++){
				List<DataListBean> item = trackData.get(i);
				if(sourceData.contains(item)){
					sourceData.remove(item);
					sourceData.add(0, item);
				}
			}
		}
		if (poiData.size() > 0) { // 位置点优先级
			for(int i = 0; i < poiData.size(); i++){
				List<DataListBean> item = poiData.get(i);
				if(sourceData.contains(item)){
					sourceData.remove(item);
					sourceData.add(0, item);
				}
			}
		}

		// Every 10999 group is removed, and only the first one is put back at the front. Even that
		// one is put back only when no 10004 group exists, so 10999 groups and 10004 groups never
		// coexist in the output.
		if (otherData1.size() > 0) { // 只保留第一组，且没有六边形数据时才放回
			List<DataListBean> temp = otherData1.get(0);
			for(int i = 0; i < otherData1.size(); i++){
				List<DataListBean> item = otherData1.get(i);
				if(sourceData.contains(item)){
					sourceData.remove(item);
				}
			}
			if (!isHexagon) {
				sourceData.add(0, temp);
			}
		}
		if (otherData3.size() > 0) {
			for(int i = 0; i < otherData3.size(); i++){
				List<DataListBean> item = otherData3.get(i);
				if(sourceData.contains(item)){
					sourceData.remove(item);
					sourceData.add(0, item);
				}
			}
		}
		
		if (chests.size() > 0) { // 宝箱优先级
			for(int i = 0; i < chests.size(); i++){
				List<DataListBean> item = chests.get(i);
				if(sourceData.contains(item)){
					sourceData.remove(item);
					sourceData.add(0, item);
				}
			}
		}
		
		if (weatherData.size() > 0) { // 红包优先级
			for(int i = 0; i < weatherData.size(); i++){
				List<DataListBean> item = weatherData.get(i);
				if(sourceData.contains(item)){
					sourceData.remove(item);
					sourceData.add(0, item);
				}
			}
		}
		if (hexagonView.size() > 0) { // 六边形优先级
			for(int i = 0; i < hexagonView.size(); i++){
				List<DataListBean> item = hexagonView.get(i);
				if(sourceData.contains(item)){
					sourceData.remove(item);
					sourceData.add(0, item);
				}
			}
		}
		if (otherData2.size() > 0) { // 新发布数据，最高优先级
			for(int i = 0; i < otherData2.size(); i++){
				List<DataListBean> item = otherData2.get(i);
				if(sourceData.contains(item)){
					sourceData.remove(item);
					sourceData.add(0, item);
				}
			}
		}
		
	}

	/**
	 * 生成不重叠的数据
	 * @param mController
	 * @param source
	 * @param result
	 */
    public static void yieldData(LKMapController mController, List<List<DataListBean>> source,
            List<DataListBean> result) {
    	// Main placement: priority-orders the groups, then places each group's first item in turn,
    	// so earlier groups claim screen space first. Type 2001 uses the search box; new-publish
    	// items and types 101 and others try one side, top or bottom; types 1000, 110 and 2000 use
    	// fixed squares. Items that clash get show 0 or are simply left out of result.
    	if(mController == null || source == null || result == null){
    		return;
    	}
    	// 剩下一个点数据
    	if (source.size() == 1) {
    		List<DataListBean> itemList = source.get(0);
			if(itemList != null){
				if (itemList.size() > 0) {
					DataListBean item = itemList.get(0);
					int contentType = item.getContent_type();
					if(contentType == 1000 || contentType == 2000
							|| contentType == 110 || contentType == 2001){
						item.setShow(1);
					}else{
						// A lone head still respects its ui type: bottom-anchored ui types are
						// marked bottom and all others top. No boxes are computed on this path.
						if (isBottom(item)) {
							item.setBottom(true);
						} else {
							item.setTop(true);
						}
					}
					result.add(item);
				}
			}
    		return;
    	}
    	handlePriority(source);
    	for (int i = 0; i < source.size(); i++) {
			List<DataListBean> sourceList = source.get(i);
			if(sourceList == null || sourceList.size() <=0){
				continue;
			}
			DataListBean item = sourceList.get(0);
			if (item != null) {
				int contentType = item.getContent_type();
				boolean isPublish = item.isNewPublish();
				if (contentType == 2001) {
					setSearchRect(mController, item);
					setShowState(item, result);
				} else {
					if (isPublish) {
						if (contentType == 101) { // 轨迹点
							handleNormalDataOnlyTopOrBottom(mController, item, result);
						} else { // 发布的数据
							// A new-publish item of type 1000 keeps the fixed square; any other
							// new-publish type except 2001 and 101 gets the one-side treatment.
							if (contentType == 1000) {
								setRedRect(mController, item);
								setShowState(item, result);
							} else {
								handleNormalDataOnlyTopOrBottom(mController, item, result);
							}
						}
					} else {
						if (contentType == 1000) {
							setRedRect(mController, item);
							setShowState(item, result);
						} else if (contentType == 110) {
							setBoxRect(mController, item);
							setShowState(item, result);
						} else if (contentType == 2000) {
							setUserRect(mController, item);
							setShowState(item, result);
						} else if (contentType == 101) { // 轨迹点
							handleNormalDataOnlyTopOrBottom(mController, item, result);
						} else { // 其他轻提示
							handleNormalDataOnlyTopOrBottom(mController, item, result);
						}
					}
				}
			}
		}
    	
    }
    /**
     * 数据的位置在底部
     * @param item
     * @return
     */
    private static boolean isBottom(DataListBean item) {
    	// Types 2002, 3002 and 4002 are the same ui types that getPicW and getPicH size at 83, and
    	// they decide the bottom side in placement.
    	return (item.getUi_type() == 2002) || (item.getUi_type() == 3002) || (item.getUi_type() == 4002);
	}
    // 判断是否显示
    private static void setShowState(DataListBean item,
    		List<DataListBean> result) {
    	// The show flag mirrors membership in result: 1 exactly when the item was added, 0
    	// otherwise.
    	if (isAddRect(item, result)) {
    		item.setShow(1);
    		result.add(item);
    	} else {
    		item.setShow(0);
    	}
	}
    // 上-左-右-下 处理
    private static void handleNormalData(LKMapController mController, DataListBean item,
    		List<DataListBean> result) {
    	// Tries the four sides in the order top, left, right, bottom and stops at the first clear
    	// one. Unlike filterNewPublish, the boxes are reset first and no flag is set false on
    	// failure, because resetData already cleared them.
    	resetData(item);
    	setRect(mController, item, "top");
    	if (isAddRect(item, result)) {
    		item.setTop(true);
    		result.add(item);
    	} else {
    		setRect(mController, item, "left");
    		if (isAddRect(item, result)) {
    			item.setLeft(true);
    			result.add(item);
    		} else {
    			setRect(mController, item, "right");
    			if (isAddRect(item, result)) {
    				item.setRight(true);
    				result.add(item);
    			} else {
    				setRect(mController, item, "bottom");
    				if (isAddRect(item, result)) {
    					item.setBottom(true);
    					result.add(item);
    				}
    			}
    		}
    	}
    }
    // 上-下 处理
    private static void handleNormalDataOnlyTopOrBottom(LKMapController mController, DataListBean item,
    		List<DataListBean> result) {
    	// Makes one attempt only, on the side given by isBottom; if that side clashes, the item is
    	// not added.
    	resetData(item);
    	if (isBottom(item)) {
    		setRect(mController, item, "bottom");
    		if (isAddRect(item, result)) {
    			item.setBottom(true);
    			result.add(item);
    		}
    	} else {
    		setRect(mController, item, "top");
    		if (isAddRect(item, result)) {
    			item.setTop(true);
    			result.add(item);
    		}
    	}
	}
    /**
     * Returns 2 when there is an image, else 1 when there is a title, else 0. Only the value 2
     * changes sizing in setRect; 1 and 0 both use the mini size.
     */
    public static int viewType(DataListBean item) {
        String img = item.getImg();
        String title = item.getTitle();
        if (img != null && !"".equals(img)) {
            return 2;
        }
        if (title != null && !"".equals(title)) {
            return 1;
        }
        return 0;
    }
    
	/**
	 * Width in dp for picture markers, keyed by ui type family; unknown ui types fall back to 75.
	 */
	private static int getPicW(int ui_type) {
		int w = 75;
		if (ui_type == 2000 || ui_type == 3000 || ui_type == 4000) {
			w = 84;
		} else if (ui_type == 2001 || ui_type == 3001 || ui_type == 4001) {
			w = 75;
		} else if (ui_type == 2002 || ui_type == 3002 || ui_type == 4002) {
			w = 83;
		}
		return w;
	}

	/**
	 * Height in dp, paired with getPicW: 66 for the x000 family, 75 for x001, 83 for x002, and 66
	 * otherwise.
	 */
	private static int getPicH(int ui_type) {
		int h = 66;
		if (ui_type == 2000 || ui_type == 3000 || ui_type == 4000) {
			h = 66;
		} else if (ui_type == 2001 || ui_type == 3001 || ui_type == 4001) {
			h = 75;
		} else if (ui_type == 2002 || ui_type == 3002 || ui_type == 4002) {
			h = 83;
		}
		return h;
	}
	/**
	 * Builds only the center box for type 2001, from full-size w and h in pixels halved, with a 65
	 * dp default. The cover box is left untouched and still goes into the isAddRect test.
	 */
	private static void setSearchRect(LKMapController mController,
			DataListBean item) {
		float margin0 = MathUtils.dp2px(LKMap.getApplicationContext(), 65);
		Projection projection = mController.getProjection();
		if (projection == null) {
			return;
		}
		if (item != null) {
			double x = item.getX();
			double y = item.getY();
			PointF pointF = projection.toScreenLocation(new LatLng(y, x));

			float margin;
			// 取贴图的宽高作为参数值 如果宽高为空，设置默认宽高
			String w = item.getW();
			String h = item.getH();
			if (w != null && !"".equals(w) && h != null && !"".equals(h)) {
				try {
					// Parsing w first means a bad w discards both values, while a bad h keeps the
					// parsed width with the default height.
					margin = Float.valueOf(w);
					try {
						margin0 = Float.valueOf(h);
					} catch (Exception e) {
						// 高度解析失败时保留默认高度
					}
				} catch (Exception e) {
					margin = margin0;
				}
			} else {
				margin = margin0;
			}
			
			item.setCenterMinX(pointF.x - margin * 0.5f);
			item.setCenterMaxX(pointF.x + margin * 0.5f);
			item.setCenterMinY(pointF.y - margin0 * 0.5f);
			item.setCenterMaxY(pointF.y + margin0 * 0.5f);
					
			item.setCenterX(x);
			item.setCenterY(y);
		}
	}
	/**
	 * The default half-size is 34 dp times about √2. Unlike setSearchRect, parsed w and h are used
	 * as half extents without halving. So w = 40 gives a center box 80 px wide.
	 */
	private static void setUserRect(LKMapController mController,
			DataListBean item) {
		float margin0 = MathUtils.dp2px(LKMap.getApplicationContext(), 34) * 1.4142f;
		Projection projection = mController.getProjection();
		if (projection == null) {
			return;
		}
		if (item != null) {
			double x = item.getX();
			double y = item.getY();
			PointF pointF = projection.toScreenLocation(new LatLng(y, x));

			float margin = margin0;
			// 取贴图的宽高作为参数值 如果宽高为空，设置默认宽高
			String w = item.getW();
			String h = item.getH();
			if (w != null && !"".equals(w) && h != null && !"".equals(h)) {
				try {
					// If w parses and h fails, margin keeps the new width and margin0 keeps the
					// default height, because the assignments run in order before the exception.
					margin = Float.valueOf(w);
					margin0 = Float.valueOf(h);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			item.setCenterMinX(pointF.x - margin);
			item.setCenterMaxX(pointF.x + margin);
			item.setCenterMinY(pointF.y - margin0);
			item.setCenterMaxY(pointF.y + margin0);
					
			item.setCenterX(x);
			item.setCenterY(y);
		}
	}
	private static void setBoxRect(LKMapController mController,
			DataListBean item) {
		// Below zoom 15 nothing is written, so the item keeps whatever boxes it already had when
		// setShowState tests it.
		if(mController.getCameraPosition().zoom < 15){
			return;
		}
		// The half-size is 20 dp times about √2. Example: 20 px gives about 28.3, a square about
		// 56.6 px wide used for both the cover and the center box.
		float margin = MathUtils.dp2px(LKMap.getApplicationContext(), 20);
		margin = margin * 1.4142f;
		Projection projection = mController.getProjection();
		if (projection == null) {
			return;
		}
		if (item != null) {
			item.setShow(0);
			double x = item.getX();
			double y = item.getY();
			PointF pointF = projection.toScreenLocation(new LatLng(y, x));

			item.setMinx(pointF.x - margin);
			item.setMaxx(pointF.x + margin);
			item.setMiny(pointF.y - margin);
			item.setMaxy(pointF.y + margin);

			item.setCenterMinX(pointF.x - margin);
			item.setCenterMaxX(pointF.x + margin);
			item.setCenterMinY(pointF.y - margin);
			item.setCenterMaxY(pointF.y + margin);
		}
	}
	/**
	 * Same square layout as setBoxRect but with a 29 dp half-size and no zoom limit.
	 */
	private static void setRedRect(LKMapController mController,
			DataListBean item) {
		if (item != null) {
			float margin = MathUtils.dp2px(LKMap.getApplicationContext(), 29);
			margin = margin * 1.4142f;
			Projection projection = mController.getProjection();
			if (projection == null) {
				return;
			}
			double x = item.getX();
			double y = item.getY();
			PointF pointF = projection.toScreenLocation(new LatLng(y, x));
			
			item.setMinx(pointF.x - margin);
			item.setMaxx(pointF.x + margin);
			item.setMiny(pointF.y - margin);
			item.setMaxy(pointF.y + margin);
			
			item.setCenterMinX(pointF.x - margin);
			item.setCenterMaxX(pointF.x + margin);
			item.setCenterMinY(pointF.y - margin);
			item.setCenterMaxY(pointF.y + margin);
		}
	}
    /**
     * Sets both boxes for one placement side. The center box hugs the anchor point; the cover box
     * is the marker itself, either picture size when viewType is 2 or 91 by 37 dp otherwise,
     * placed beside the point. Any turn other than left, top or right is treated as bottom.
     */
    private static void setRect(LKMapController mController, DataListBean item, String turn) {
        int viewType = viewType(item);
        float margin = MathUtils.dp2px(LKMap.getApplicationContext(),
                getPicW(item.getUi_type()));
        float margin0 = MathUtils.dp2px(LKMap.getApplicationContext(),
                getPicH(item.getUi_type()));

        float width, height;
        // 轻提示窗宽度和高度
        float miniWidth = MathUtils.dp2px(LKMap.getApplicationContext(), 91);
        float miniHeight = MathUtils.dp2px(LKMap.getApplicationContext(), 37);
        width = viewType == 2 ? margin : miniWidth;
        height = viewType == 2 ? margin0 : miniHeight;

        // 上-左-右-下边距计算
        float gap = MathUtils.dp2px(LKMap.getApplicationContext(), 0);
        float gap0 = MathUtils.dp2px(LKMap.getApplicationContext(), 10);
        float gap1 = MathUtils.dp2px(LKMap.getApplicationContext(), 0);
        float margin1 = MathUtils.dp2px(LKMap.getApplicationContext(), 15);
        // The center box is the marker width minus 5 dp on each side of the point. For a 91 px
        // mini width that is 40.5 px each way.
        float margin2 = width / 2 - MathUtils.dp2px(LKMap.getApplicationContext(), 5);
        // 轨迹点中心区域高度增加指定长度
        float margin3 = MathUtils.dp2px(LKMap.getApplicationContext(), 15);


        Projection projection = mController.getProjection();
        if(projection == null){
        	return;
        }
        double y = item.getY();
        double x = item.getX();
        int type = item.getContent_type();
        PointF pointF = projection.toScreenLocation(new LatLng(y, x));
        // Left and right share a cover box that starts 10 dp above the point and drops by the
        // marker height. Left ends 10 dp left of the point; right starts 10 dp to its right.
        if ("left".equals(turn)) {
            item.setCenterMaxX(pointF.x + margin2);
            item.setCenterMinX(pointF.x - margin2);
            item.setCenterMinY(pointF.y - gap0 - margin1);
            // For type 101 the center box reaches a further 15 dp below the point on the left and
            // right sides only.
            if (type == 101) {
                item.setCenterMaxY(pointF.y + gap0 + margin3);
            } else {
                item.setCenterMaxY(pointF.y + gap0);
            }


            item.setMinx(pointF.x - gap0 - gap1 - width - gap);
            item.setMaxx(pointF.x - gap0 - gap1 - gap);
            item.setMiny(pointF.y - gap0);
            item.setMaxy(pointF.y - gap0 + height);
        } else if ("top".equals(turn)) {
            item.setCenterMaxX(pointF.x + margin2);
            item.setCenterMinX(pointF.x - margin2);
            item.setCenterMinY(pointF.y - gap0 - gap1);
            item.setCenterMaxY(pointF.y + gap0 + margin1);

            // Top example: with gap0 10, height 37 and point (100, 200), the cover box spans y
            // 153..190 and x from 100 minus half the width to 100 plus half the width.
            item.setMinx(pointF.x - width * 0.5f);
            item.setMaxx(pointF.x + width * 0.5f);
            item.setMiny(pointF.y - gap0 - gap1 - height - gap);
            item.setMaxy(pointF.y - gap0 - gap1 - gap);
        }  else if ("right".equals(turn)) {
            item.setCenterMaxX(pointF.x + margin2);
            item.setCenterMinX(pointF.x - margin2);
            item.setCenterMinY(pointF.y - gap0 - margin1);
            if (type == 101) {
                item.setCenterMaxY(pointF.y + gap0 + margin3);
            } else {
                item.setCenterMaxY(pointF.y + gap0);
            }

            item.setMinx(pointF.x + gap0 + gap1 + gap * 2);
            item.setMaxx(pointF.x + gap0 + gap1 + width + gap * 2);
            item.setMiny(pointF.y - gap0);
            item.setMaxy(pointF.y - gap0 + height);
        }  else {
            item.setCenterMaxX(pointF.x + margin2);
            item.setCenterMinX(pointF.x - margin2);
            item.setCenterMinY(pointF.y - gap0 - margin1);
            item.setCenterMaxY(pointF.y + gap0 + gap1);

            // The bottom cover box mirrors the top one, starting 10 dp below the point and
            // extending down by the marker height.
            item.setMinx(pointF.x - width * 0.5f);
            item.setMaxx(pointF.x + width * 0.5f);
            item.setMiny(pointF.y + gap0 + gap1 + gap);
            item.setMaxy(pointF.y + gap0 + gap1 + height + gap);
        }

    }
    /**
     * Accepts the item when result is empty or the isYieldMarker switch is off. Otherwise it
     * rejects the item if either of its boxes intersects either box of any non-null placed item,
     * so all four pairings are tested.
     */
    private static boolean isAddRect(DataListBean item, List<DataListBean> result) {
        if (result.size() == 0) {
            return true;
        } else {
        	if (!MapConfig.getInstance().isYieldMarker()) {
				return true;
			}
			PoiBox coverBox = new PoiBox(item.getMinx(), item.getMaxx(),
					item.getMiny(), item.getMaxy());
			PoiBox centerBox = new PoiBox(item.getCenterMinX(), item.getCenterMaxX(),
					item.getCenterMinY(), item.getCenterMaxY());
            for (int i = 0; i < result.size(); i++) {
                DataListBean bean = result.get(i);
                if (bean == null) {
                    continue;
                }
                PoiBox target = new PoiBox(bean.getMinx(), bean.getMaxx(),
                        bean.getMiny(), bean.getMaxy());
                
                PoiBox centerBox1 = new PoiBox(bean.getCenterMinX(), bean.getCenterMaxX(),
                		bean.getCenterMinY(), bean.getCenterMaxY());
                boolean centerIntersectTarget = centerBox.intersect(target);
                boolean centerIntersectCenterBox1 = centerBox.intersect(centerBox1);
                boolean coverIntersectCenterBox1 = coverBox.intersect(centerBox1);
                boolean coverIntersectTarget = coverBox.intersect(target);
                if (centerIntersectTarget || centerIntersectCenterBox1
                		|| coverIntersectCenterBox1 || coverIntersectTarget) {
                    return false;
                }
            }
            return true;
        }
    }
    
	/**
	 * 处理返回的数据
	 */
	public static List<DataListBean> handleData(
			PoiResponseBean response) {
		// Flattens every DataBean's data_list into one new list in response order; null or empty
		// entries contribute nothing, and an empty response gives an empty list.
		List<DataBean> responseData = response.getData();
		List<DataListBean> result = new ArrayList<>();
		if (responseData != null && responseData.size() > 0) {
			for (int i = 0; i < responseData.size(); i++) {
				DataBean item = responseData.get(i);
				if (item != null) {
					List<DataListBean> data_list = item.getData_list();
					if (data_list != null && data_list.size() > 0) {
						result.addAll(data_list);
					}
				}
			}
		}
		return result;
	}
}
