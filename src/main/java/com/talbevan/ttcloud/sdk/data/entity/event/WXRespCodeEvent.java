/*
 * Holds one code string passed to its constructor in a public field.
 */
package com.talbevan.ttcloud.sdk.data.entity.event;

public class WXRespCodeEvent {

	public String code;

	public WXRespCodeEvent(String code){
		this.code=code;
	}
}
