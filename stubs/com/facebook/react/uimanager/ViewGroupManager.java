// Stand-in for React Native (its JS runtime is native and no JS bundle ships): a view manager whose views hold children
package com.facebook.react.uimanager;

import android.view.ViewGroup;

public abstract class ViewGroupManager<T extends ViewGroup> extends ViewManager<T> {
}
