package com.talbevan.ttcloud.sdk.data.entity.event;

/**
 * 切换共享头部的Fragment显示
 */

public class ChangeTabEvent {
}
