/*
 * Seek bar listener for remote playback that suspends automatic progress while the user drags and
 * resumes it on release. Progress is treated as seconds and formatted by secToTime, both for the
 * currenttv label and for the seek target.
 */
package com.nordarex.yzvideo.base;

import android.widget.SeekBar;

class MobilePlayActivity$38 implements
SeekBar.OnSeekBarChangeListener {
	 MobilePlayActivity$38(MobilePlayActivity activity) {
		this.activity = activity;
	}

	final MobilePlayActivity activity;

	// 完成滑动
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		activity.startAutoIncreasing();
		int progress = seekBar.getProgress();
		activity.seek(MobilePlayActivity.secToTime(progress));
	}

	// 开始滑动
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		activity.stopAutoIncreasing();
	}

	// 进度变化
	@Override
	public void onProgressChanged(SeekBar seekBar,
			int progress, boolean fromUser) {
		activity.currenttv.setText(MobilePlayActivity.secToTime(progress));
		if (fromUser) {
			activity.stopAutoIncreasing();
		}
	}
}
