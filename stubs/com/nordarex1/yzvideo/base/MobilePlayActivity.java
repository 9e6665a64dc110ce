// Stand-in for the player SDK's MobilePlayActivity (com.nordarex1.yzvideo.base): a screen that shows the subclass's
// layout and hands it the first NordarexPlayView in it as smpv
package com.nordarex1.yzvideo.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.nordarex1.yzvideo.entity.Video;

import nativeInterface1.NordarexPlayView;

public abstract class MobilePlayActivity extends Activity {

	protected NordarexPlayView smpv;
	protected Video video;

	public abstract int getLayoutId();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		smpv = find(getWindow().getDecorView());
	}

	private static NordarexPlayView find(View view) {
		if (view instanceof NordarexPlayView) {
			return (NordarexPlayView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				NordarexPlayView found = find(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (smpv != null) {
			smpv.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (smpv != null) {
			smpv.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (smpv != null) {
			smpv.onDestroy();
		}
	}
}
