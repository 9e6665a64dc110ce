/*
 * Abstract holder base that keeps the shared data list; bindData does nothing unless a subclass
 * overrides it.
 */
package com.talbevan.ttcloud.sdk.view.viewholder;

import android.view.View;

import java.util.List;

abstract class BaseHolder<T> {
    public List<T> mDatas;
    BaseHolder(View itemView, List<T> data) {
        mDatas = data;
    }

    void bindData(int position){}
}
