package com.zalsalin.railwifi.activity;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.download.DownloadManager;
import com.zalsalin.railwifi.fragment.DownloadedFragment;
import com.zalsalin.railwifi.fragment.DownloadingFragment;

/**
 * Downloading / downloaded tabs of the download manager. Opening the downloaded tab clears the "new download" mark;
 * its "编辑" button shows only there and only when something is downloaded.
 */
class RadioStatusListener implements RadioGroup.OnCheckedChangeListener {
	private final DownloadManageActivity activity;

	RadioStatusListener(DownloadManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.rb_downloaded) {
			activity.switchContent(activity.getFragment(DownloadedFragment.class));
			activity.promptImage.setVisibility(View.GONE);
			activity.getSharedPreferences("has_new_download", Context.MODE_PRIVATE).edit()
					.putBoolean("has_new", false).commit();
			if (DownloadManager.getInstance().getDownloadedList().size() > 0) {
				activity.showRightButton();
			}
		} else {
			activity.switchContent(activity.getFragment(DownloadingFragment.class));
			activity.hideRightButton();
		}
	}
}
