package com.talbevan.ttcloud.sdk.view.widget.dragimagerecyclerview;

/**
 * 拖拽图片的配置文件
 */

public class DragImageConfig {

    /**
     * 最多可以放多少张图
     */
    public static final int IMAGE_SIZE = 9;

    /**
     * 是否改变移动过程中vh的透明度
     */
    public static final boolean IS_CHANGE_MOVE_VH_ALPHA = false;
    /**
     * 是否改变移动过程中vh的宽度
     */
    public static final boolean IS_CHANGE_MOVE_VH_WIDTH = true;
}
