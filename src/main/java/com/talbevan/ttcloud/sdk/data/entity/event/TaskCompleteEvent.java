/*
 * Two public strings, content and money, both null until assigned.
 */
package com.talbevan.ttcloud.sdk.data.entity.event;

public class TaskCompleteEvent {

    public String content;
    public String money;
}
