package com.zalsalin.gamecenter.utils;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalsalin.railwifi.R;

/** Flies a copy of a game icon from its row to the download badge at the top right of the screen. */
public class FlyAnimationUtils {

	public static void startFlyAnimation(Context context, String iconUrl, int x, int y) {
		if (!(context instanceof Activity)) {
			return;
		}
		final ViewGroup decor = (ViewGroup) ((Activity) context).getWindow().getDecorView();
		final ImageView icon = new ImageView(context);
		int size = context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
		lp.leftMargin = x;
		lp.topMargin = y;
		decor.addView(icon, lp);
		ImageLoader.displayImage(icon, iconUrl, R.drawable.gc_default_icon);

		AnimationSet set = new AnimationSet(true);
		set.addAnimation(new TranslateAnimation(0, decor.getWidth() - x - size, 0, -y));
		set.addAnimation(new ScaleAnimation(1f, 0.3f, 1f, 0.3f));
		set.setDuration(600);
		set.setInterpolator(new AccelerateInterpolator());
		set.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				decor.post(new Runnable() {
					@Override
					public void run() {
						decor.removeView(icon);
					}
				});
			}
		});
		icon.startAnimation(set);
	}
}
