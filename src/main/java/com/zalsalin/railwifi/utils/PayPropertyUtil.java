package com.zalsalin.railwifi.utils;

import android.content.Context;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.moviepay.bean.PayBeanCreator;
import com.zalsalin.railwifi.moviepay.bean.PrePayBean;

/**
 * The media bought on this phone, as kept in the preferences file "paid_media": per paying account (the one that
 * PayBeanCreator names in the order) and for 7 days from the purchase.
 */
public class PayPropertyUtil {

	private static final long PAID_DAYS_MILLIS = 7L * 24 * 60 * 60 * 1000;

	private static final PayPropertyUtil instance = new PayPropertyUtil();

	public static PayPropertyUtil getInstance() {
		return instance;
	}

	public boolean isPaid(String mediaId) {
		long paidAt = mediaId == null ? 0 : MainApplication.getAppContext()
				.getSharedPreferences("paid_media", Context.MODE_PRIVATE).getLong(key(mediaId), 0);
		return paidAt > 0 && System.currentTimeMillis() - paidAt < PAID_DAYS_MILLIS;
	}

	/** Keeps that the current account bought this media now (isPaid then says so for 7 days). */
	public void setPaid(String mediaId) {
		if (mediaId != null) {
			MainApplication.getAppContext().getSharedPreferences("paid_media", Context.MODE_PRIVATE).edit()
					.putLong(key(mediaId), System.currentTimeMillis()).apply();
		}
	}

	/** The paying account's id and the media id. */
	private static String key(String mediaId) {
		PrePayBean payer = new PrePayBean();
		PayBeanCreator.setLkInfo(payer);
		return payer.getLkUid() + "/" + mediaId;
	}
}
