package com.talbevan.ttcloud.sdk.data.entity.event;

/**
 * desp : 刷新关注列表的事件
 */

public class RefreshAttentionListEvent {

}
