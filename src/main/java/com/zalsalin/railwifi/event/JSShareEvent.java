package com.zalsalin.railwifi.event;

import com.facebook.react.bridge.ReadableMap;

/** EventBus event: a React Native page asks to share; the call's parameters and arguments (title, content, url, image …). */
public class JSShareEvent {

	private final ReadableMap params;
	private final ReadableMap args;

	public JSShareEvent(ReadableMap params, ReadableMap args) {
		this.params = params;
		this.args = args;
	}

	public ReadableMap getParams() {
		return params;
	}

	public ReadableMap getArgs() {
		return args;
	}
}
