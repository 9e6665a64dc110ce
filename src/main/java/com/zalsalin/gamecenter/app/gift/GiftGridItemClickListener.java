package com.zalsalin.gamecenter.app.gift;

import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.gamecenter.model.entity.GiftInfo;
import com.zalsalin.railwifi.view.GridViewWithHeaderAndFooter;

/** A tap on a hot gift opens its game on the gift tab. */
class GiftGridItemClickListener implements AdapterView.OnItemClickListener {

	private final GiftActivity activity;

	GiftGridItemClickListener(GiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the grid's positions count the header row's cells; its adapter holds the gifts alone
		GridViewWithHeaderAndFooter grid = (GridViewWithHeaderAndFooter) parent;
		int index = position - grid.getHeaderViewsCount() * Math.max(grid.getNumColumns(), 1);
		Object item = index >= 0 && index < grid.getAdapter().getCount() ? grid.getAdapter().getItem(index) : null;
		if (item instanceof GiftInfo) {
			GiftInfo gift = (GiftInfo) item;
			activity.openGameDetail(gift.getObject_id(), gift.getGift_name());
		}
	}
}
