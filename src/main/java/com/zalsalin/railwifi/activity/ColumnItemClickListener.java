package com.zalsalin.railwifi.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.railwifi.music.PlayBean;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.utils.StatisticsUtils;

import java.util.ArrayList;

/**
 * Tap on a music column: an ad column opens its page; otherwise the column's audio plays.
 */
class ColumnItemClickListener implements AdapterView.OnItemClickListener {
	private final ListenMusicActivity activity;

	ColumnItemClickListener(ListenMusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GsonResponseObject.ColumnListElem column = (GsonResponseObject.ColumnListElem) parent.getItemAtPosition(position);
		if (column == null || column.isAdGoH5(activity, column.column_id)) {
			return;
		}
		StatisticsUtils.trackItemEvent(activity, "musicrecommend_column", column.column_id, "3");
		PlayBean bean = new PlayBean(column.column_id, column.src_path, "", column.name, "", 1, column.img_path);
		ArrayList<PlayBean> playlist = new ArrayList<PlayBean>();
		playlist.add(bean);
		ListenMusicActivity.startPlayback(activity, playlist, bean);
	}
}
