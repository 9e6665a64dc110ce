package com.talbevan.ttcloud.sdk.data.entity.event;

/**
 * 首页获得到热搜关键字
 */

public class GetKeywordEvent {
}
