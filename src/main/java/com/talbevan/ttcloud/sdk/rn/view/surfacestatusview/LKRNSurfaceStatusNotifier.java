/*
 * Keeps a list of SurfaceStatusListener objects and forwards each lifecycle call to all of them in
 * registration order.
 */
package com.talbevan.ttcloud.sdk.rn.view.surfacestatusview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * rn 事件通知，rn组件View调用该方法通知register listener
 */
public class LKRNSurfaceStatusNotifier implements Serializable {
    /**
     * An ArrayList, so adding the same listener twice calls it twice and remove drops only the
     * first copy. Listeners must not add or remove themselves inside a callback, since the
     * for-each loops would throw ConcurrentModificationException.
     */
    private List<SurfaceStatusListener> mListeners;

    public LKRNSurfaceStatusNotifier() {
        mListeners = new ArrayList<>();
    }

    public void addSurfaceStatusListener(SurfaceStatusListener listener) {
        mListeners.add(listener);
    }

    public void removeSurfaceStatusListener(SurfaceStatusListener listener) {
        mListeners.remove(listener);
    }

    public void clearListener() {
        mListeners.clear();
    }

    public void notifyOnBootResume() {
        for (SurfaceStatusListener listener : mListeners) {
            listener.onBootResume();
        }
    }

    public void notifyOnResume() {
        for (SurfaceStatusListener listener : mListeners) {
            listener.onResume();
        }
    }

    public void notifyOnPause() {
        for (SurfaceStatusListener listener : mListeners) {
            listener.onPause();
        }
    }
}
