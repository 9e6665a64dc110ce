/*
 * Contract through which BaseActivity hands EventBus registration and its tick-out and
 * bundle-update events to a helper, which EventBusCommonHandler implements.
 */
package com.talbevan.ttcloud.sdk.view.base;

import com.talbevan.ttcloud.sdk.data.entity.event.RNBundleUpdateEvent;
import com.talbevan.ttcloud.sdk.data.entity.event.TickOutEvent;

public interface EventBusCommonInterface {

    boolean isEventBusRegistered(Object subscribor);

    void registerEventBus(Object subscribor);

    void unregisterEventBus(Object subscribor);

    void onUserTickOut(TickOutEvent event);

    void onRNBundleUpdate(RNBundleUpdateEvent event);
}
