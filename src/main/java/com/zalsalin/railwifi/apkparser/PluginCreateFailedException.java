/*
 * Unchecked exception, so callers need not declare it; it is built with or without a message.
 */
package com.zalsalin.railwifi.apkparser;

/**
 * 插件创建错误
 */
@SuppressWarnings("serial")
public class PluginCreateFailedException extends RuntimeException {

	public PluginCreateFailedException() {

	}

	public PluginCreateFailedException(String message) {
		super(message);
	}
	
}
