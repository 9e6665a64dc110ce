/*
 * A preference screen activity that adds swipe-back behaviour by forwarding lifecycle steps to a
 * SwipeBackActivityHelper and exposing its SwipeBackLayout. The helper is created in onCreate, so
 * the swipe-back methods need onCreate to have run first.
 */
package com.talbevan.ttcloud.sdk.swipeBack;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;

@SuppressWarnings("deprecation")
public class SwipeBackPreferenceActivity extends PreferenceActivity implements
        SwipeBackActivityBase {

    private SwipeBackActivityHelper mHelper;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate();
    }

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // mHelper is still null during super.onCreate, so falling back to the helper's views only
        // happens once the helper exists.
        if (v == null && mHelper != null)
            return mHelper.findViewById(id);
        return v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean banStatus) {
        // Passes the flag straight through to setEnableGesture.
        getSwipeBackLayout().setEnableGesture(banStatus);
    }

    @Override
    public void scrollToFinishActivity() {
        getSwipeBackLayout().scrollToFinishActivity();
    }
}
