/*
 * Base bottom-sheet dialog whose subclasses supply only a layout id and get ButterKnife binding,
 * plus a shared item-click listener that reports a position.
 */
package com.talbevan.ttcloud.sdk.view.widget;

import android.view.View;

import butterknife.ButterKnife;

import me.shaohui.bottomdialog.BaseBottomDialog;

public abstract class MyBaseBottomDialog extends BaseBottomDialog {

    protected abstract int provideContentViewId();

    protected OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mListener = onItemClickListener;
    }

    @Override
    public int getLayoutRes() {
        return provideContentViewId();
    }

    /**
     * Binds the subclass's annotated fields against the inflated root; a subclass that overrides
     * this must still bind.
     */
    @Override
    public void bindView(View v) {
        ButterKnife.bind(this, v);
    }

    public interface OnItemClickListener{
        void onItemClick(int pos);
    }
}
