/*
 * Wraps one AreaBean.Region fixed at construction and read through getRegion; null is accepted
 * unchecked.
 */
package com.talbevan.ttcloud.sdk.data.entity.event;

import com.talbevan.ttcloud.sdk.data.AreaBean;

public class RegionChangedEvent {

    private AreaBean.Region region;

    public RegionChangedEvent(AreaBean.Region region) {
        this.region = region;
    }

    public AreaBean.Region getRegion() {
        return region;
    }
}
