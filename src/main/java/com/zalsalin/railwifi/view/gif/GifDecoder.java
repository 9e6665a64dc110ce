package com.zalsalin.railwifi.view.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

import java.io.InputStream;

/**
 * The frames of an animated GIF for GifDecoderView. The platform's GIF decoder (Movie) reads the stream; the frames
 * are the picture at every DELAY ms of the animation, drawn into bitmaps of the GIF's size when asked for.
 */
class GifDecoder {

	/** Time between two frames, ms. */
	static final int DELAY = 100;

	private Movie movie;

	/** Reads the whole stream; true when it held a GIF. */
	boolean read(InputStream is) {
		movie = null;
		if (is == null) {
			return false;
		}
		try {
			movie = Movie.decodeStream(is);
		} catch (RuntimeException e) {
			movie = null;
		}
		return movie != null && movie.width() > 0 && movie.height() > 0;
	}

	/** Number of frames; 1 for a still picture, 0 when nothing was read. */
	int getFrameCount() {
		if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
			return 0;
		}
		return Math.max(1, (movie.duration() + DELAY - 1) / DELAY);
	}

	int getDelay(int frame) {
		return DELAY;
	}

	/** The picture of this frame, or null when nothing was read. */
	Bitmap getFrame(int frame) {
		if (getFrameCount() == 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
		movie.setTime(movie.duration() == 0 ? 0 : (frame * DELAY) % movie.duration());
		movie.draw(new Canvas(bitmap), 0, 0);
		return bitmap;
	}
}
