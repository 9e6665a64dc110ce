/*
 * Callback that receives the key code of a clicked key as a string.
 */
package com.talbevan.ttcloud.sdk.rn.data;

public interface ILKKeyboardClickListener {
	public void click(String keyCode);
}
