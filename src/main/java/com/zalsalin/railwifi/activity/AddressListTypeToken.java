package com.zalsalin.railwifi.activity;

import com.google.gson.reflect.TypeToken;
import com.zalsalin.railwifi.network.GsonRequestObject;

import java.util.List;

/** Gson type of the address list handed to the receipt address screen (as JSON, extra "addrlist"). */
class AddressListTypeToken extends TypeToken<List<GsonRequestObject.UserAddress>> {

	AddressListTypeToken(ReceiptAddressActivity activity) {
	}
}
