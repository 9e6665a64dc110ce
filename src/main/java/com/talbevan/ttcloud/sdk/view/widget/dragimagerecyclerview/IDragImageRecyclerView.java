/*
 * Contract that DragImageRecyclerView implements: bindView sets list, status bar, bottom layout
 * and remove listener in one call and must come before refresh, which replaces the shown images.
 */
package com.talbevan.ttcloud.sdk.view.widget.dragimagerecyclerview;

import ai.talbevan.data.entity.LocalMedia;

import android.widget.LinearLayout;

import java.util.List;

public interface IDragImageRecyclerView {

    void bindView(List<LocalMedia> origins, LinearLayout status, LinearLayout bottom, OnImageRemoveListener
            onImageRemoveListener);

    /**
     * Stores the list reference only; set it before bindView's setup for it to be shown.
     */
    void setOriginImages(List<LocalMedia> originImages);
    /**
     * 设置"拖动 删除" 图片的状态
     *
     * @param statusLl
     */
    void setDelStatusTextView(LinearLayout statusLl);

    /**
     * 设置底部整体的布局
     *
     * @param bottom
     */
    void setBottomLinearLayout(LinearLayout bottom);

    /**
     * 设置监听图片被移除的事件
     *
     * @param imageRemoveListener
     */
    void setOnImageRemoveListener(OnImageRemoveListener imageRemoveListener);

    /**
     * 设置底部 编辑输入框的高度
     *
     * @param height
     */
    void setInputEditHeight(int height);

    /**
     * 刷新数据
     */
    void refresh(List<LocalMedia> origins, boolean save);
}
