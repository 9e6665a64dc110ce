package com.zalsalin.railwifi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.railwifi.network.GsonRequestObject;

/**
 * Tap on an address of the list (the list leaves out the default one): edits it in NewReceiptAddressActivity
 * (request 999, not default, so the answer's position is shifted past the default as the screen expects).
 */
class ReceiptItemClickListener implements AdapterView.OnItemClickListener {
	private final UserSetReceiptAddressActivity activity;

	ReceiptItemClickListener(UserSetReceiptAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof GsonRequestObject.UserAddress)) {
			return;
		}
		GsonRequestObject.UserAddress address = (GsonRequestObject.UserAddress) item;
		String[] receipt = { address.area, address.full_address, address.contacts_name, address.contacts_phone,
				address.contacts_postcode };
		Intent intent = new Intent(activity, NewReceiptAddressActivity.class);
		intent.putExtra("addressmodify", receipt);
		intent.putExtra("addressid", position);
		intent.putExtra("is_default", false);
		activity.startActivityForResult(intent, 999);
	}
}
