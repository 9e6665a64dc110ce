package com.talbevan.ttcloud.sdk.data.entity.event;

/**
 * desp : 更新删除文章状态事件
 */

public class UpdateDeleteArticleStateEvent {
}
