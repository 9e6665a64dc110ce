package com.zalsalin.railwifi.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.railwifi.activity.BookDetailActivity;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.utils.StatisticsUtils;

/**
 * Tap on a favourite book: opens its detail screen.
 */
class BookFavouriteItemClickListener implements AdapterView.OnItemClickListener {
	private final BookFavouriteFragment fragment;

	BookFavouriteItemClickListener(BookFavouriteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof GsonResponseObject.StoreListSubElem)) {
			return;
		}
		GsonResponseObject.StoreListSubElem elem = (GsonResponseObject.StoreListSubElem) item;
		StatisticsUtils.onEvent(fragment.getActivity(), "favourite_book", elem.object_id);
		Intent intent = new Intent(fragment.getActivity(), BookDetailActivity.class);
		intent.putExtra("mediaid", elem.object_id);
		fragment.startActivity(intent);
	}
}
