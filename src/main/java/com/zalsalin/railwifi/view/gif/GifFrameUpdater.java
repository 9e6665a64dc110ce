package com.zalsalin.railwifi.view.gif;

import android.graphics.Bitmap;

/** Shows the view's current GIF frame; posted to the view's Handler by GifLoadThread. */
class GifFrameUpdater implements Runnable {
	private final GifDecoderView view;

	GifFrameUpdater(GifDecoderView view) {
		this.view = view;
	}

	@Override
	public void run() {
		Bitmap frame = view.currentFrame;
		if (frame != null && !frame.isRecycled()) {
			view.setImageBitmap(frame);
		}
	}
}
