/*
 * Gson TypeToken subclass that captures the generic type ArrayList of DanmakuLocalItem at runtime
 * and keeps a reference to its creator.
 */
package com.nordarex.yzvideo.base;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class MobilePlayActivity$4$1  extends TypeToken<ArrayList<MobilePlayActivity.DanmakuLocalItem>> {
	 MobilePlayActivity$4$1(MobilePlayActivity$4 listener) {
		this.listener = listener;
	}

	final MobilePlayActivity$4 listener;
}
