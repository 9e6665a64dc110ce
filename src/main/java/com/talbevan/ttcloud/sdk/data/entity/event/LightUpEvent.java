package com.talbevan.ttcloud.sdk.data.entity.event;

/**
 * 点亮事件
 */

public class LightUpEvent {
}
