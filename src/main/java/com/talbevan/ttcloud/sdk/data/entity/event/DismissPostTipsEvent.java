/*
 * Empty class carrying no data; only its type can tell it apart.
 */
package com.talbevan.ttcloud.sdk.data.entity.event;

public class DismissPostTipsEvent {
}
