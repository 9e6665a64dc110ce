package com.zalsalin.railwifi.gif;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView that plays its drawable's animation (an animated GIF) when asked to. */
public class GifImageView extends ImageView {

	private boolean playGif;

	public GifImageView(Context context) {
		super(context);
	}

	public GifImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPlayGif(boolean play) {
		playGif = play;
		Drawable drawable = getDrawable();
		if (drawable instanceof Animatable) {
			if (play) ((Animatable) drawable).start();
			else ((Animatable) drawable).stop();
		}
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		setPlayGif(playGif);
	}
}
