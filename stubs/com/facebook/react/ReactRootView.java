// Stand-in for React Native (its JS runtime is native and no JS bundle ships): the view a JS app component renders into; with no JS runtime it shows the component's name and page
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ReactRootView extends FrameLayout {
    private ReactInstanceManager reactInstanceManager;

    public ReactRootView(Context context) {
        super(context);
    }

    public ReactRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
        this.reactInstanceManager = reactInstanceManager;
        if (reactInstanceManager != null) {
            reactInstanceManager.createReactContextInBackground();
        }
        String page = initialProperties == null ? null : initialProperties.getString("componentName");
        TextView label = new TextView(getContext());
        label.setGravity(Gravity.CENTER);
        label.setText(page == null ? moduleName : moduleName + ": " + page);
        removeAllViews();
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void unmountReactApplication() {
        reactInstanceManager = null;
        removeAllViews();
    }
}
