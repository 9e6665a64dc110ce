/*
 * Event object carrying a game's lib_name and object_id together. The constructor sets both, and
 * the getters and setters read or replace them afterward.
 */
package com.zalsalin.gamecenter.model.entity.event;

/**
 * 在游戏详情页启动下载时发送的事件,携带游戏包名和游戏id
 */
public class GameDetailDownloadEvent {
	String lib_name;
	String object_id;
	public GameDetailDownloadEvent(String lib_name,String object_id) {
		super();
		this.lib_name = lib_name;
		this.object_id = object_id;
	}
	public String getObject_id() {
		return object_id;
	}
	public void setObject_id(String object_id) {
		this.object_id = object_id;
	}
	public String getLib_name() {
		return lib_name;
	}
	public void setLib_name(String lib_name) {
		this.lib_name = lib_name;
	}
	
}
