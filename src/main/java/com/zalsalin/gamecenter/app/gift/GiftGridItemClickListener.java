package com.zalsalin.gamecenter.app.gift;

import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.gamecenter.model.entity.GiftInfo;

/** A tap on a hot gift opens its game on the gift tab. */
class GiftGridItemClickListener implements AdapterView.OnItemClickListener {

	private final GiftActivity activity;

	GiftGridItemClickListener(GiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof GiftInfo) {
			GiftInfo gift = (GiftInfo) item;
			activity.openGameDetail(gift.getObject_id(), gift.getGift_name());
		}
	}
}
