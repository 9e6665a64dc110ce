package com.zalsalin.gamecenter.app.management.mygame;

import com.zalsalin.gamecenter.model.entity.GameInfo;
import com.zalsalin.railwifi.dao.GCGameManager;

/** An installed game with a newer version on the server; ordered by name. */
public class UpdateGameInfo extends GameInfo implements Comparable<UpdateGameInfo> {

	public String version;
	public String old_version;

	public UpdateGameInfo(GCGameManager g) {
		object_id = g.getObject_id();
		name = g.getName();
		img_path = g.getImg_path();
		lib_name = g.getLib_name();
		version = g.getVersion();
		old_version = g.getOld_version();
		source_id = g.getSource_id();
		source_url = g.getSource_url();
		bytes = g.getBytes();
	}

	@Override
	public int compareTo(UpdateGameInfo other) {
		String a = name == null ? "" : name;
		String b = other.name == null ? "" : other.name;
		return a.compareTo(b);
	}
}
