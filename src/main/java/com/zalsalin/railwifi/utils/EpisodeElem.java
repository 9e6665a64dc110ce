/*
 * Holds one episode's key, title and subtitle, with static helpers that search an episode list by
 * key. Each helper returns null or false when the list or the key is null, and matches keys with
 * equals.
 */
package com.zalsalin.railwifi.utils;

import java.util.ArrayList;

public class EpisodeElem {
	public String episodeKey;		// 节目key
	public String episodeTitle;		// 节目标题
	public String episodeSubtitle;	// 节目副标题
	
	public EpisodeElem(String episodeKey, String episodeTitle, String episodeSubtitle) {
		this.episodeKey = episodeKey;
		this.episodeTitle = episodeTitle;
		this.episodeSubtitle = episodeSubtitle;
	}
	
	/*
	 *	获取下一个节目项
	 */
	public static EpisodeElem getNext(String curKey, ArrayList<EpisodeElem> episodeList) {
		if (episodeList == null || curKey == null) {
			return null;
		}
		
		int size = episodeList.size();
		int i = 0;
		while((i < size) && !curKey.equals(episodeList.get(i).episodeKey)) {
			++i;
		}
		
		if (i == size - 1) {
			return episodeList.get(i);
		} else if (i < size - 1) {
			return episodeList.get(i+1);
		} else {
			return null;
		}
	}
	
	/*
	 *	是否最后一个节目
	 */
	public static boolean isLast(String curKey, ArrayList<EpisodeElem> episodeList) {
		if (episodeList == null || curKey == null) {
			return false;
		}
		
		int size = episodeList.size();
		if (size > 0) {
			if (curKey.equals(episodeList.get(size-1).episodeKey)) {
				return true;
			}
		}
		
		return false;
	}
	
	/*
	 *	根据key查询节目项
	 */
	public static EpisodeElem findByKey(String curKey, ArrayList<EpisodeElem> episodeList) {
		if (episodeList == null || curKey == null) {
			return null;
		}
		
		int size = episodeList.size();
		for (int i = 0; i < size; i++) {
			EpisodeElem item = episodeList.get(i);
			if (curKey.equals(item.episodeKey)) {
				return item;
			}
		}
		
		return null;
	}
}
