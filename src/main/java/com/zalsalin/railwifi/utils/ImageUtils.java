package com.zalsalin.railwifi.utils;

import android.graphics.Bitmap;

/** Bitmap helpers. */
public class ImageUtils {

	/** The centre of the bitmap scaled to cover width x height. */
	public static Bitmap centerCrop(Bitmap source, int width, int height) {
		float scale = Math.max(width / (float) source.getWidth(), height / (float) source.getHeight());
		int w = Math.max(1, Math.round(source.getWidth() * scale));
		int h = Math.max(1, Math.round(source.getHeight() * scale));
		Bitmap scaled = Bitmap.createScaledBitmap(source, w, h, true);
		return Bitmap.createBitmap(scaled, (w - width) / 2, (h - height) / 2, Math.min(width, w), Math.min(height, h));
	}
}
