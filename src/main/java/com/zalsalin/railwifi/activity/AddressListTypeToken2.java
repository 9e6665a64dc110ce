package com.zalsalin.railwifi.activity;

import com.google.gson.reflect.TypeToken;
import com.zalsalin.railwifi.network.GsonRequestObject;

import java.util.List;

/** Gson type of the address list kept (as JSON) in the user's Passenger row. */
class AddressListTypeToken2 extends TypeToken<List<GsonRequestObject.UserAddress>> {

	AddressListTypeToken2(UserSetReceiptAddressActivity activity) {
	}
}
