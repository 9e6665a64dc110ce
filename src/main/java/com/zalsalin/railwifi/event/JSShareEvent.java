package com.zalsalin.railwifi.event;

/** EventBus event: a web page asks to share; the JSON parameters and the call's arguments. */
public class JSShareEvent {

	private final String params;
	private final String args;

	public JSShareEvent(String params, String args) {
		this.params = params;
		this.args = args;
	}

	public String getParams() {
		return params;
	}

	public String getArgs() {
		return args;
	}
}
