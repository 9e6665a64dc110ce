/*
 * Defines the int codes shared by the marker code: content-type codes (LK_GET_POI_CONTENT_*)
 * carried in a POI's content_type, marker style codes (LK_POI_MARKER_DATA_*) that
 * MarkerStyleManager uses as view-holder keys, click ids and marker sizes. MarkerStyleManager
 * turns a content-type code into a default style code, which the selected channel may then
 * replace. The two code sets overlap in value: 1000 is both the red-packet content type and the
 * text style, and 2000 is both the location content type and the rectangle image style. A number
 * therefore only means something together with the table it is looked up in.
 */
package com.se.business.contants;

/** marker 默认请求字段常量类 */
public class MarkerContants {
    // 曝光单位
    /** 文章 */
    public final static int LK_GET_POI_CONTENT_ARTICLE = 1;
    /** 视频 */
    public final static int LK_GET_POI_CONTENT_VIDEO = 2;
    /** 单音频 */
    public final static int LK_GET_POI_CONTENT_ONE_AUDIO = 3;
    /** 图组 */
    public final static int LK_GET_POI_CONTENT_PIC = 6;
    /** 音频 */
    public final static int LK_GET_POI_CONTENT_AUDIO = 10;
    /** 人文 */
    public final static int LK_GET_POI_CONTENT_FX = 9;
    /** 优美短视频 */
    public final static int LK_GET_POI_CONTENT_VIDEO_APP = 8;

    // 任务
    /** 打卡活动 */
    public final static int LK_GET_POI_CONTENT_ACTIVE = 10004;
    /** 默认活动 */
    public final static int LK_GET_POI_CONTENT_ACTIVE_DEFAULT = 10999;
    /** 足迹 */
    public final static int LK_GET_POI_CONTENT_FOOT = 101;
    /** 专辑地图 */
    public final static int LK_GET_POI_CONTENT_ALBUM_MAP = 102;

    // 特殊
    /** 宝箱 */
    public final static int LK_GET_POI_CONTENT_BOX = 110;
    /**坐标点*/
    public final static int LK_GET_POI_CONTENT_LOCATION = 2000;
    /**红包*/
    public final static int LK_GET_POI_CONTENT_RED_PACKET = 1000;
    /**文字*/
    public final static int LK_GET_POI_CONTENT_TEXT = 30;
    /**搜索*/
    public final static int LK_GET_POI_CONTENT_SEARCH = 2001;

    // marker 样式
    /**文字*/
    public final static int LK_POI_MARKER_DATA_TEXT = 1000;
    /**图片长方形*/
    public final static int LK_POI_MARKER_DATA_RECTANGLE_IMAGE = 2000;
    /**图片圆形*/
    public final static int LK_POI_MARKER_DATA_ROUND_IMAGE = 2001;
    /**图片悬挂*/
    public final static int LK_POI_MARKER_DATA_HANG_IMAGE = 2002;
    /**视频长方形*/
    public final static int LK_POI_MARKER_DATA_RECTANGLE_VIDEO = 3000;
    /**视频圆形*/
    public final static int LK_POI_MARKER_DATA_ROUND_VIDEO = 3001;
    /**视频悬挂*/
    public final static int LK_POI_MARKER_DATA_HANG_VIDEO = 3002;
    /**足迹长方形*/
    public final static int LK_POI_MARKER_DATA_RECTANGLE_FOOT = 4000;
    /**足迹圆形*/
    public final static int LK_POI_MARKER_DATA_ROUND_FOOT = 4001;
    /**足迹悬挂*/
    public final static int LK_POI_MARKER_DATA_HANG_FOOT = 4002;
    /**宝箱*/
    public final static int LK_POI_MARKER_DATA_BOX = 5000;
    /**红包*/
    public final static int LK_POI_MARKER_DATA_RED_PACKET = 6000;
    /**定位头像*/
    public final static int LK_POI_MARKER_DATA_LOCATION_AVATA = 8001;
    /**定位默认*/
    public final static int LK_POI_MARKER_DATA_LOCATION_IMAGE = 8002;
    /**定位*/
    public final static int LK_POI_MARKER_DATA_LOCATION = 8000;
    /**搜索*/
    public final static int LK_POI_MARKER_DATA_SEARCH = 9000;
    /**音频长方形*/
    public final static int LK_POI_MARKER_DATA_RECTANGLE_AUDIO = 10000;
    /**音频圆形*/
    public final static int LK_POI_MARKER_DATA_ROUND_AUDIO = 10001;
    /**音频悬挂*/
    public final static int LK_POI_MARKER_DATA_HANG_AUDIO = 10002;
    /**专辑地图长方形*/
    public final static int LK_POI_MARKER_DATA_RECTANGLE_ALBUM_MAP = 11000;
    /**专辑地图圆形*/
    public final static int LK_POI_MARKER_DATA_ROUND_ALBUM_MAP = 11001;
    /**专辑地图悬挂*/
    public final static int LK_POI_MARKER_DATA_HANG_ALBUM_MAP = 11002;

    /**活动默认长方形*/
    public final static int LK_POI_MARKER_DATA_RECTANGLE_ACTIVE = 12000;
    /**活动默认圆形*/
    public final static int LK_POI_MARKER_DATA_ROUND_ACTIVE = 12001;
    /**活动默认悬挂*/
    public final static int LK_POI_MARKER_DATA_HANG_ACTIVE = 12002;

    /** 定位点的时候，选中的字段 */
    public final static int LK_CLICK_ID_CENTER = 1;
    /** 定位点的时候，选中的字段 */
    public final static int LK_CLICK_ID_TOPLEFT = 2;
    /** 宝箱，选中的字段 */
    public final static int LK_CLICK_ID_BOX = 3;
    /** 红包，选中的字段 */
    public final static int LK_CLICK_ID_REDPACKAGE = 4;
    /** 用户位置，选中的字段 */
    public final static int LK_CLICK_ID_USER_LOCATION = 5;
    /** 搜索 */
    public final static int LK_CLICK_ID_SEARCH = 6;
    /** 默认型（无 poi ui_type） */
    public final static int LK_CLICK_ID_DEFAULT_ACTIVE = 7;

    /**默认点的时候，选中的id*/
    public final static int LK_POI_MARKER_DATA_DEFAULT_ACTIVE = 12999;


    /**
     * Text marker size, 91 wide by 37 high. The pairs below keep the same width-then-height order
     * for the rectangle, round and hang shapes, which the style codes mark with a last digit of 0,
     * 1 and 2.
     */
    public final static int TEXT_W = 91;
    public final static int TEXT_H = 37;
    /**
     * Rectangle is the only shape that is not square, 84 by 66, so swapping its width and height
     * changes the shape.
     */
    public final static int PIC_W_RECTANGLE = 84;
    public final static int PIC_H_RECTANGLE = 66;
    /**
     * Round markers are square, at 75 by 75.
     */
    public final static int PIC_W_ROUND = 75;
    public final static int PIC_H_ROUND = 75;
    /**
     * Hang markers are square at 83 by 83, a little larger than round ones.
     */
    public final static int PIC_W_HANG = 83;
    public final static int PIC_H_HANG = 83;
}
