/*
 * Map that keeps only the most recently inserted message keys, dropping the oldest insertion.
 */
package com.zalsalin.push.common.client;

import java.util.LinkedHashMap;
import java.util.Map;

class MsgIdCache extends LinkedHashMap<String, Long> {
	// 只保留最近的10个消息id
	@Override
	protected boolean removeEldestEntry(Map.Entry<String, Long> eldest) {
		// Checked after each put: once an 11th key arrives, the oldest inserted entry is evicted.
		// Lookups with get do not reorder entries, because insertion order is the default
		// ordering.
		return size() > 10;
	}
}
