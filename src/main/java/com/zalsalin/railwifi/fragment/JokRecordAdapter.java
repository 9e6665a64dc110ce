package com.zalsalin.railwifi.fragment;

import android.app.Activity;
import android.widget.TextView;

import com.zalsalin.railwifi.adapter.ViewHolder;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.dao.PlayHistory;

import java.util.List;

/**
 * Row of the audio-joke record: name and how far it was heard.
 */
class JokRecordAdapter extends com.zalsalin.railwifi.adapter.CommonAdapter<PlayHistory> {
	private final JokRecordFragment fragment;

	JokRecordAdapter(JokRecordFragment fragment, Activity activity, int layoutId, List<PlayHistory> records) {
		super(activity, layoutId, records);
		this.fragment = fragment;
	}

	@Override
	protected void convert(ViewHolder holder, PlayHistory item) {
		((TextView) holder.getView(R.id.tv_name)).setText(item.getName());
		boolean over = item.getIs_over() != null && item.getIs_over();
		((TextView) holder.getView(R.id.tv_time)).setText(over ? "已听完" : "继续收听");
	}
}
