package com.zalsalin.railwifi.fragment;

import android.app.Activity;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

import java.util.Collections;

/**
 * Answer of SpecialAreaRequest: the entries replace the grid's list in place (the adapter holds that list).
 */
class SpecialAreaCallback implements HttpResponse<GsonResponseObject.SpecialAreaListResp> {
	private final SpecailAreaFragment fragment;

	SpecialAreaCallback(SpecailAreaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(final GsonResponseObject.SpecialAreaListResp resp) {
		Activity activity = fragment.getActivity();
		if (activity == null || resp == null || !"0".equals(resp.status) || resp.list == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				fragment.hideNoNetwork();
				fragment.specialAreas.clear();
				Collections.addAll(fragment.specialAreas, resp.list);
				fragment.specialAreaAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onException(LKException exception) {
		Activity activity = fragment.getActivity();
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (fragment.specialAreas.isEmpty()) {
					fragment.showNoNetwork();
				}
			}
		});
	}
}
