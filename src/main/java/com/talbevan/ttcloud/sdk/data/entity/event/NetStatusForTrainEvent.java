/*
 * Carries an int status passed at construction in a public field.
 */
package com.talbevan.ttcloud.sdk.data.entity.event;

/**
 * desp : 网络状态变化事件
 */

public class NetStatusForTrainEvent {

	public int status;

	public NetStatusForTrainEvent(int status) {
		this.status = status;
	}
}
