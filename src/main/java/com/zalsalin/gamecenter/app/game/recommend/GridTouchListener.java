package com.zalsalin.gamecenter.app.game.recommend;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/** Lets a sideways drag on the grid go to the tab pager, while the grid keeps vertical drags. */
class GridTouchListener implements View.OnTouchListener {

	private final GameRecommendFragment fragment;

	GridTouchListener(GameRecommendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			fragment.touchDownX = event.getX();
			fragment.touchDownY = event.getY();
			fragment.touchSlop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
			v.getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(event.getX() - fragment.touchDownX);
			float dy = Math.abs(event.getY() - fragment.touchDownY);
			if (dx > fragment.touchSlop && dx > dy) {
				v.getParent().requestDisallowInterceptTouchEvent(false);
			}
			break;
		default:
			break;
		}
		return false;
	}
}
