package com.zalsalin.gamecenter.utils;

import java.util.Collections;
import java.util.List;

/** Puts the prizes of a draw board in random places. */
public class PrizeUtils {

	public static <T> void shuffle(List<T> list) {
		if (list != null) {
			Collections.shuffle(list);
		}
	}
}
