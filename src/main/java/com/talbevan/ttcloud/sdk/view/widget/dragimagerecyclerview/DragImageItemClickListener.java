/*
 * Handed to PostArticleImgAdapter through DragImageRecyclerView.setAdapterItemClick to receive
 * grid image clicks with holder and position.
 */
package com.talbevan.ttcloud.sdk.view.widget.dragimagerecyclerview;

import android.view.View;

public interface DragImageItemClickListener {
    /**
     * 文章编辑界面 点击图片的事件
     *
     * @param v
     */
    void onClick(View v, PostArticleImgAdapter.MyViewHolder holder, int position);
}
