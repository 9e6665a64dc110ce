/*
 * Chooses how each POI marker is drawn. One static table maps every marker style code to a shared
 * view-holder instance, and a second maps a POI's content type to a default style code. getUiType
 * finds a POI's default style, then looks in the selected channel style from MapChannelManeger for
 * an entry keyed by that default style. If that entry parses, getUiType uses its ui_type and
 * copies frame, icon and text color onto the POI. addPoiIcon can then override the icon by channel
 * id when all_enable is "0".
 */
package com.se.business.manager;

import com.se.business.contants.MarkerContants;
import com.se.business.model.LKMapStyleDataBean;
import com.se.business.model.MarkerAllStyle;
import com.se.business.model.MarkerContentStyleBean;
import com.se.business.model.PoiResponseBean;
import com.se.business.viewholder.ActiveDefaultMarkerViewHolder;
import com.se.business.viewholder.ActiveDownMarkerViewHolder;
import com.se.business.viewholder.ActiveRectangleMarkerViewHolder;
import com.se.business.viewholder.ActiveRoundMarkerViewHolder;
import com.se.business.viewholder.AlbumDownMarkerViewHolder;
import com.se.business.viewholder.AlbumRectangleMarkerViewHolder;
import com.se.business.viewholder.AlbumRoundMarkerViewHolder;
import com.se.business.viewholder.AudioDownMarkerViewHolder;
import com.se.business.viewholder.AudioRectangleMarkerViewHolder;
import com.se.business.viewholder.AudioRoundMarkerViewHolder;
import com.se.business.viewholder.BaseMarkerViewHolder;
import com.se.business.viewholder.BoxMarkerViewHolder;
import com.se.business.viewholder.FootDownMarkerViewHolder;
import com.se.business.viewholder.FootRectangleMarkerViewHolder;
import com.se.business.viewholder.FootRoundMarkerViewHolder;
import com.se.business.viewholder.ImageDownMarkerViewHolder;
import com.se.business.viewholder.ImageRectangleMarkerViewHolder;
import com.se.business.viewholder.ImageRoundMarkerViewHolder;
import com.se.business.viewholder.LocationMarkerViewHolder;
import com.se.business.viewholder.RedPacketMarkerViewHolder;
import com.se.business.viewholder.SearchMarkerViewHolder;
import com.se.business.viewholder.TextMarkerViewHolder;
import com.se.business.viewholder.VideoDownMarkerViewHolder;
import com.se.business.viewholder.VideoRectangleMarkerViewHolder;
import com.se.business.viewholder.VideoRoundMarkerViewHolder;
import com.se.core.utils.TextUtils;

import java.util.HashMap;
import java.util.List;

public class MarkerStyleManager {
    /**
     * Holds one holder object per style code, created once in the static block. The same object is
     * handed out for every marker of that style, so any state a holder keeps is shared across
     * markers.
     */
    private static HashMap<Integer, BaseMarkerViewHolder> mMarkerDataLayoutHM = new HashMap<>();
    /**
     * Maps each content-type code to its default style code. Content types missing from this table
     * make getUiType return -1.
     */
    private static HashMap<Integer, Integer> mMarkerLocalMappingHM;
    static {
        // 文本
        mMarkerDataLayoutHM.put(MarkerContants.LK_POI_MARKER_DATA_TEXT, new TextMarkerViewHolder());
        // 图片
        mMarkerDataLayoutHM.put(MarkerContants.LK_POI_MARKER_DATA_RECTANGLE_IMAGE, new ImageRectangleMarkerViewHolder());
        mMarkerDataLayoutHM.put(MarkerContants.LK_POI_MARKER_DATA_ROUND_IMAGE, new ImageRoundMarkerViewHolder());
        mMarkerDataLayoutHM.put(MarkerContants.LK_POI_MARKER_DATA_HANG_IMAGE, new ImageDownMarkerViewHolder());
        // 视频
        mMarkerDataLayoutHM.put(MarkerContants.LK_POI_MARKER_DATA_RECTANGLE_VIDEO, new VideoRectangleMarkerViewHolder());
        mMarkerDataLayoutHM.put(MarkerContants.LK_POI_MARKER_DATA_ROUND_VIDEO, new VideoRoundMarkerViewHolder());
        mMarkerDataLayoutHM.put(MarkerContants.LK_POI_MARKER_DATA_HANG_VIDEO, new VideoDownMarkerViewHolder());
        // 足迹
        mMarkerDataLayoutHM.put(MarkerContants.LK_POI_MARKER_DATA_RECTANGLE_FOOT, new FootRectangleMarkerViewHolder());
        mMarkerDataLayoutHM.put(MarkerContants.LK_POI_MARKER_DATA_ROUND_FOOT, new FootRoundMarkerViewHolder());
        mMarkerDataLayoutHM.put(MarkerContants.LK_POI_MARKER_DATA_HANG_FOOT, new FootDownMarkerViewHolder());
        // 宝箱
        mMarkerDataLayoutHM.put(MarkerContants.LK_POI_MARKER_DATA_BOX, new BoxMarkerViewHolder());
        // 红包
        mMarkerDataLayoutHM.put(MarkerContants.LK_POI_MARKER_DATA_RED_PACKET, new RedPacketMarkerViewHolder());
        // 定位
        mMarkerDataLayoutHM.put(MarkerContants.LK_POI_MARKER_DATA_LOCATION_AVATA, new LocationMarkerViewHolder());
        // Each of the three location style codes gets its own LocationMarkerViewHolder instance
        // rather than sharing one.
        mMarkerDataLayoutHM.put(MarkerContants.LK_POI_MARKER_DATA_LOCATION_IMAGE, new LocationMarkerViewHolder());
        mMarkerDataLayoutHM.put(MarkerContants.LK_POI_MARKER_DATA_LOCATION, new LocationMarkerViewHolder());

        // 搜索
        mMarkerDataLayoutHM.put(MarkerContants.LK_POI_MARKER_DATA_SEARCH, new SearchMarkerViewHolder());

        // 音频
        mMarkerDataLayoutHM.put(MarkerContants.LK_POI_MARKER_DATA_RECTANGLE_AUDIO, new AudioRectangleMarkerViewHolder());
        mMarkerDataLayoutHM.put(MarkerContants.LK_POI_MARKER_DATA_ROUND_AUDIO, new AudioRoundMarkerViewHolder());
        mMarkerDataLayoutHM.put(MarkerContants.LK_POI_MARKER_DATA_HANG_AUDIO, new AudioDownMarkerViewHolder());

        // 专辑
        mMarkerDataLayoutHM.put(MarkerContants.LK_POI_MARKER_DATA_RECTANGLE_ALBUM_MAP, new AlbumRectangleMarkerViewHolder());
        mMarkerDataLayoutHM.put(MarkerContants.LK_POI_MARKER_DATA_ROUND_ALBUM_MAP, new AlbumRoundMarkerViewHolder());
        mMarkerDataLayoutHM.put(MarkerContants.LK_POI_MARKER_DATA_HANG_ALBUM_MAP, new AlbumDownMarkerViewHolder());

        // 默认活动型
        mMarkerDataLayoutHM.put(MarkerContants.LK_POI_MARKER_DATA_DEFAULT_ACTIVE, new ActiveDefaultMarkerViewHolder());

        // 活动
        mMarkerDataLayoutHM.put(MarkerContants.LK_POI_MARKER_DATA_RECTANGLE_ACTIVE, new ActiveRectangleMarkerViewHolder());
        mMarkerDataLayoutHM.put(MarkerContants.LK_POI_MARKER_DATA_ROUND_ACTIVE, new ActiveRoundMarkerViewHolder());
        mMarkerDataLayoutHM.put(MarkerContants.LK_POI_MARKER_DATA_HANG_ACTIVE, new ActiveDownMarkerViewHolder());
        mMarkerLocalMappingHM = new HashMap<>();

        // 本地 content_type mapping 到 ui
        mMarkerLocalMappingHM.put(MarkerContants.LK_GET_POI_CONTENT_ARTICLE, MarkerContants.LK_POI_MARKER_DATA_RECTANGLE_IMAGE);
        mMarkerLocalMappingHM.put(MarkerContants.LK_GET_POI_CONTENT_AUDIO, MarkerContants.LK_POI_MARKER_DATA_RECTANGLE_AUDIO);
        // 后一次 put 覆盖前一次，最终为 LK_POI_MARKER_DATA_LOCATION_IMAGE
        mMarkerLocalMappingHM.put(MarkerContants.LK_GET_POI_CONTENT_LOCATION, MarkerContants.LK_POI_MARKER_DATA_LOCATION);
        mMarkerLocalMappingHM.put(MarkerContants.LK_GET_POI_CONTENT_LOCATION, MarkerContants.LK_POI_MARKER_DATA_LOCATION_AVATA);
        mMarkerLocalMappingHM.put(MarkerContants.LK_GET_POI_CONTENT_LOCATION, MarkerContants.LK_POI_MARKER_DATA_LOCATION_IMAGE);
        mMarkerLocalMappingHM.put(MarkerContants.LK_GET_POI_CONTENT_RED_PACKET, MarkerContants.LK_POI_MARKER_DATA_RED_PACKET);
        mMarkerLocalMappingHM.put(MarkerContants.LK_GET_POI_CONTENT_TEXT, MarkerContants.LK_POI_MARKER_DATA_TEXT);
        mMarkerLocalMappingHM.put(MarkerContants.LK_GET_POI_CONTENT_SEARCH, MarkerContants.LK_POI_MARKER_DATA_SEARCH);
        mMarkerLocalMappingHM.put(MarkerContants.LK_GET_POI_CONTENT_VIDEO, MarkerContants.LK_POI_MARKER_DATA_RECTANGLE_VIDEO);
        mMarkerLocalMappingHM.put(MarkerContants.LK_GET_POI_CONTENT_PIC, MarkerContants.LK_POI_MARKER_DATA_RECTANGLE_IMAGE);
        mMarkerLocalMappingHM.put(MarkerContants.LK_GET_POI_CONTENT_ONE_AUDIO, MarkerContants.LK_POI_MARKER_DATA_RECTANGLE_AUDIO);
        mMarkerLocalMappingHM.put(MarkerContants.LK_GET_POI_CONTENT_FOOT, MarkerContants.LK_POI_MARKER_DATA_RECTANGLE_FOOT);
        mMarkerLocalMappingHM.put(MarkerContants.LK_GET_POI_CONTENT_BOX, MarkerContants.LK_POI_MARKER_DATA_BOX);
        mMarkerLocalMappingHM.put(MarkerContants.LK_GET_POI_CONTENT_FX, MarkerContants.LK_POI_MARKER_DATA_RECTANGLE_VIDEO);
        mMarkerLocalMappingHM.put(MarkerContants.LK_GET_POI_CONTENT_ALBUM_MAP, MarkerContants.LK_POI_MARKER_DATA_RECTANGLE_ALBUM_MAP);
        mMarkerLocalMappingHM.put(MarkerContants.LK_GET_POI_CONTENT_VIDEO_APP, MarkerContants.LK_POI_MARKER_DATA_RECTANGLE_VIDEO);
        mMarkerLocalMappingHM.put(MarkerContants.LK_GET_POI_CONTENT_ACTIVE, MarkerContants.LK_POI_MARKER_DATA_RECTANGLE_ACTIVE);
        // The default-active content type maps to 12999, which has its own
        // ActiveDefaultMarkerViewHolder.
        mMarkerLocalMappingHM.put(MarkerContants.LK_GET_POI_CONTENT_ACTIVE_DEFAULT, MarkerContants.LK_POI_MARKER_DATA_DEFAULT_ACTIVE);
    }

    /**
     * Returns the shared holder for a style code, or null for an unknown one. The cast is
     * unchecked, so asking for the wrong holder type fails with a ClassCastException where the
     * caller assigns the result.
     */
    public <T extends BaseMarkerViewHolder> T getViewHolder(int uiType) {
        return (T) mMarkerDataLayoutHM.get(uiType);
    }

    /**
     * 根据频道图样获取对于 poi 呈现的样式
     * @param dataBean
     */
    public int getUiType(PoiResponseBean.DataBean.DataListBean dataBean) {
        // A null POI, a content type of 0 or less, or a content type absent from the local table
        // all give -1 before any channel style is read.
        if (dataBean == null) {
            return -1;
        }
        int mapping = dataBean.getContent_type(); // 根据 dataBean.content_type 来获取
        if (mapping <= 0) {
            return -1;
        }
        if (!mMarkerLocalMappingHM.containsKey(mapping)) {
            return -1;
        }
        int type = mMarkerLocalMappingHM.get(mapping);
        LKMapStyleDataBean curMapStyle = MapChannelManeger.getInstance().getSelectedMapStyleDataBean();
        int uiType = -1;
        if (curMapStyle != null) {
            List<MarkerContentStyleBean> contentStyles = curMapStyle.content_styles;
            // An empty or missing content_styles list returns -1 rather than the default style,
            // and addPoiIcon is skipped.
            if (contentStyles == null || contentStyles.isEmpty()) { // 频道图样 JSON 是空的
                return -1;
            }
            // 根据频道图样 JSON 配置获取样式
            for (MarkerContentStyleBean bean : contentStyles) {
                if (bean == null) {
                    continue;
                }
                if (TextUtils.isEmpty(bean.content_type)) {
                    continue;
                }
                // Entries are matched by the default style code as text, not by the POI's content
                // type. For example, content type 6 maps to 2000, so the entry whose content_type
                // is "2000" is used.
                if (bean.content_type.equals(type+"")) {
                    try {
                        // Parsing comes first, so an entry whose ui_type is not a number leaves
                        // the POI unchanged, and the search moves on to the next matching entry.
                        uiType = Integer.valueOf(bean.ui_type);
                        dataBean.setFrame_url(bean.frame_url);

                        // The channel-wide icon and text color are copied only when they are
                        // non-empty, so they never blank out values the POI already has.
                        if (curMapStyle.map_style != null && !android.text.TextUtils.isEmpty(curMapStyle.map_style.poi_icon)) {
                            dataBean.setPoi_icon(curMapStyle.map_style.poi_icon);
                        }
                        if (curMapStyle.map_style != null && !android.text.TextUtils.isEmpty(curMapStyle.map_style.poi_text_color)) {
                            dataBean.setPoi_text_color(curMapStyle.map_style.poi_text_color);
                        }
                        dataBean.setUi_type(uiType);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        continue;
                    }
                    // The first matching entry with a numeric ui_type wins.
                    break;
                }
            }
            // 根据 频道图样 接口 all_style 给 icon
            addPoiIcon(dataBean);
            // With no usable entry, the default style is returned and setUi_type is not called.
            // For content type 6, an entry "2000" with ui_type "2001" returns 2001 instead of
            // 2000.
            if (uiType == -1) {
                uiType = type;
            }
            return uiType;
        } else { // 如果 频道图样 为 null，则用默认
            // With no selected channel style, the default style is returned as it is, without
            // addPoiIcon and without writing anything onto the POI.
            return type;
        }
    }

    /**
     * 根据 频道图样 接口 all_style 给 icon
     * @param dataBean
     */
    public void addPoiIcon(PoiResponseBean.DataBean.DataListBean dataBean) {
        if (dataBean == null) {
            return;
        }
        String[] ids = dataBean.getChannel_id();
        // A POI with no channel ids, or with no selected channel style, keeps its icon.
        if (ids == null || ids.length <= 0) {
            return;
        }
        LKMapStyleDataBean curMapStyle = MapChannelManeger.getInstance().getSelectedMapStyleDataBean();
        if (curMapStyle == null) {
            return;
        }
        boolean isOpen = false;
        // Icons by channel apply only when all_enable is exactly "0"; any other value, or an empty
        // one, leaves the POI unchanged.
        if (!TextUtils.isEmpty(curMapStyle.all_enable) && curMapStyle.all_enable.equals("0")) { // all_enable 为 "0" 时使用 all_style
            isOpen = true;
        }
        if (!isOpen) {
            return;
        }
        // Every channel id of the POI is checked in order, and each match sets the icon, so the
        // icon of the last matching id remains. The text color is filled only while the POI has
        // none, so the first one set stays.
        for (int i = 0; i < ids.length; i++) {
            String id = ids[i];
            for (MarkerAllStyle style : curMapStyle.all_style) {
                if (style == null) {
                    continue;
                }
                if (TextUtils.isEmpty(style.channel_id)) {
                    continue;

                }
                if (style.channel_id.equals(id)) {
                    dataBean.setPoi_icon(style.poi_icon);
                    if (TextUtils.isEmpty(dataBean.getPoi_text_color())) {
                        dataBean.setPoi_text_color(style.poi_text_color);
                    }
                    // Stops at the first all_style entry for this id, then moves on to the POI's
                    // next id.
                    break;
                }
            }
        }
    }
}
