package com.zalsalin.railwifi.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.railwifi.activity.CommHtmlActivity;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.utils.StatisticsUtils;

/**
 * Tap on a movie tip: its article opens as an H5 page.
 */
class TipsItemClickListener implements AdapterView.OnItemClickListener {
	private final MovieTipsFragment fragment;

	TipsItemClickListener(MovieTipsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof GsonResponseObject.MovieTipsElem)) {
			return;
		}
		GsonResponseObject.MovieTipsElem tip = (GsonResponseObject.MovieTipsElem) item;
		StatisticsUtils.onEvent(fragment.getActivity(), "movietips_item", tip.object_id);
		Intent intent = new Intent(fragment.getActivity(), CommHtmlActivity.class);
		intent.putExtra("key_url", tip.src_path);
		intent.putExtra("key_title", tip.name);
		intent.putExtra("key_id", tip.object_id);
		intent.putExtra("key_url_shareimg", tip.img_path);
		fragment.startActivity(intent);
	}
}
