/*
 * Exposes a native view named LKRNSurfaceStatusView that relays the host activity's surface
 * lifecycle to JS. Each created view registers this manager as a SurfaceStatusListener with the
 * current ReactNativeActivity. It registers again when attached to a window and unregisters when
 * detached. The activity's callbacks then arrive here and are emitted as onBootResume, onResume
 * and onPause events on the view.
 */
package com.talbevan.ttcloud.sdk.rn.view.surfacestatusview;

import android.view.View;

import com.talbevan.ttcloud.sdk.view.activity.ReactNativeActivity;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class LKRNSurfaceStatusViewManager extends ViewGroupManager implements SurfaceStatusListener {

    /**
     * Holds only the most recently created view, so events go to that one even when several
     * instances exist.
     */
    private View mView;

    @Nonnull
    @Override
    protected View createViewInstance(@Nonnull final ThemedReactContext reactContext) {
        registerSurfaceStatusListener(reactContext);
        mView = new View(reactContext);
        mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                //v is mView
                registerSurfaceStatusListener(reactContext);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                //v is mView
                unRegisterSurfaceStatusListener(reactContext);
            }
        });
        return mView;
    }

    @Override
    public void onBootResume() {
        // Before the first view is created there is no target, so the event is dropped.
        if (mView == null) {
            return;
        }
        ((ReactContext) mView.getContext()).getJSModule(RCTEventEmitter.class).receiveEvent(mView.getId(), "onBootResume", null);
    }

    @Override
    public void onResume() {
        if (mView == null) {
            return;
        }
        ((ReactContext) mView.getContext()).getJSModule(RCTEventEmitter.class).receiveEvent(mView.getId(), "onResume", null);
    }

    @Override
    public void onPause() {
        if (mView == null) {
            return;
        }
        ((ReactContext) mView.getContext()).getJSModule(RCTEventEmitter.class).receiveEvent(mView.getId(), "onPause", null);
    }

    private void registerSurfaceStatusListener(ReactContext reactContext) {
        // The current activity must be a ReactNativeActivity or null; any other activity type
        // makes this cast throw.
        ReactNativeActivity activity = (ReactNativeActivity) reactContext.getCurrentActivity();
        if (activity != null) {
            activity.registerSurfaceStatusListener(this);
        }
    }

    private void unRegisterSurfaceStatusListener(ReactContext reactContext) {
        ReactNativeActivity activity = (ReactNativeActivity) reactContext.getCurrentActivity();
        if (activity != null) {
            activity.unRegisterSurfaceStatusListener(this);
        }
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        // Each native event name maps to the same bubbled registration name, which lets JS attach
        // onBootResume, onResume and onPause props. These strings must match the ones passed to
        // receiveEvent.
        MapBuilder.Builder builder = MapBuilder.builder();
        builder.put("onBootResume", MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onBootResume")));
        builder.put("onResume", MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onResume")));
        builder.put("onPause", MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onPause")));
        return builder.build();
    }

    @Nonnull
    @Override
    public String getName() {
        // The name JS uses with requireNativeComponent to get this view.
        return "LKRNSurfaceStatusView";
    }
}
