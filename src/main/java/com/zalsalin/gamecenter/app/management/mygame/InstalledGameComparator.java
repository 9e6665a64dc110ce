package com.zalsalin.gamecenter.app.management.mygame;

import com.zalsalin.railwifi.dao.GCGameManager;

import java.util.Comparator;

/** Installed games, the most recently installed or updated first. */
class InstalledGameComparator implements Comparator<GCGameManager> {

	@Override
	public int compare(GCGameManager a, GCGameManager b) {
		return Long.compare(b.getLast_update_time(), a.getLast_update_time());
	}
}
