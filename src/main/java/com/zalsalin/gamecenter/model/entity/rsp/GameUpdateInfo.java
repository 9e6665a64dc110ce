/*
 * Holds one game's update data and converts it to and from the GCGameManager database bean. The
 * copy constructor fills fields from an existing bean. createGameManagerBean goes the other way,
 * building a new bean from these fields plus the old version and update time the caller supplies.
 * Getters and setters give plain access to each field.
 */
package com.zalsalin.gamecenter.model.entity.rsp;

import com.zalsalin.railwifi.dao.GCGameManager;

public class GameUpdateInfo {

	private String img_path;
	private String version;
	private String is_update;
	private String object_id;
	private String name;
	private String source_id;
	private String source_url;
	private String lib_name;
	private String bytes;	
	
	public String getImg_path() {
		return img_path;
	}
	public void setImg_path(String img_path) {
		this.img_path = img_path;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getObject_id() {
		return object_id;
	}
	public void setObject_id(String object_id) {
		this.object_id = object_id;
	}
	public String getSource_id() {
		return source_id;
	}
	public void setSource_id(String source_id) {
		this.source_id = source_id;
	}
	public String getSource_url() {
		return source_url;
	}
	public void setSource_url(String source_url) {
		this.source_url = source_url;
	}
	public String getLib_name() {
		return lib_name;
	}
	public void setLib_name(String lib_name) {
		this.lib_name = lib_name;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	
	public String getIs_update() {
		return is_update;
	}
	public void setIs_update(String is_update) {
		this.is_update = is_update;
	}
	public String getBytes() {
		return bytes;
	}
	public void setBytes(String bytes) {
		this.bytes = bytes;
	}
	public GameUpdateInfo(){
		
	}
	/**
	 * Copies eight fields from the bean; bytes is not among them, so it stays null until setBytes
	 * is called.
	 */
	public GameUpdateInfo(GCGameManager info){
		// A null bean leaves every field null, the same result as the no-argument constructor.
		if(info != null) {
			this.setImg_path(info.getImg_path());
			this.setIs_update(info.getIs_update());
			this.setLib_name(info.getLib_name());
			this.setName(info.getName());
			this.setObject_id(info.getObject_id());
			this.setSource_id(info.getSource_id());
			this.setSource_url(info.getSource_url());
			this.setVersion(info.getVersion());
		}
	}
	/**
	 * 将返回数据转换为数据库Bean
	 * @param version 旧的游戏版本
	 */
	public GCGameManager createGameManagerBean(String version,long update_time){
		
		// Each call builds a new bean, and this object is left unchanged.
		GCGameManager gameManager = new GCGameManager();
		// The this.version field, the new version, goes into version, while the parameter of the
		// same name becomes old_version below, so the two must not be swapped.
		gameManager.setVersion(this.version);//新版本号
		gameManager.setObject_id(this.object_id);
		gameManager.setOld_version(version);//旧版本号
		
		gameManager.setSource_id(this.source_id);//游戏源ID
		gameManager.setSource_url(this.source_url);
		gameManager.setLib_name(this.lib_name);
		gameManager.setIs_update(this.is_update);
		gameManager.setImg_path(this.img_path);
		
		// update_time is stored exactly as passed in; no clock is read here.
		gameManager.setLast_update_time(update_time);
		gameManager.setName(this.name);
		// bytes is written out even though the copy constructor never reads it back.
		gameManager.setBytes(this.bytes);
		return gameManager;
	}
	
}
