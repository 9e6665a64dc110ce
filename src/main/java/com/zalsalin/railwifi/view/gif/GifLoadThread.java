package com.zalsalin.railwifi.view.gif;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

/**
 * Plays the view's GIF: hands each frame to the view (through its Handler, GifFrameUpdater) and waits the frame's
 * delay, round and round. It ends when the view was given another GIF or its screen is closing.
 */
class GifLoadThread extends Thread {
	private final GifDecoderView view;
	private final GifDecoder decoder;

	GifLoadThread(GifDecoderView view) {
		super("GifLoadThread");
		setDaemon(true);
		this.view = view;
		this.decoder = view.decoder;
	}

	@Override
	public void run() {
		int count = decoder == null ? 0 : decoder.getFrameCount();
		if (count == 0) {
			return;
		}
		int frame = 0;
		while (view.decoder == decoder && !closing()) {
			Bitmap bitmap = decoder.getFrame(frame);
			view.currentFrame = bitmap;
			view.frameHandler.post(view.frameUpdater);
			if (count == 1) {
				return;
			}
			try {
				Thread.sleep(decoder.getDelay(frame));
			} catch (InterruptedException e) {
				return;
			}
			frame = (frame + 1) % count;
		}
	}

	private boolean closing() {
		Context context = view.getContext();
		return context instanceof Activity && ((Activity) context).isFinishing();
	}
}
