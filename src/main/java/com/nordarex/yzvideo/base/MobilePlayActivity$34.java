/*
 * Device-picker handler for DLNA casting. The clicked index selects a device from mDevices, which
 * is stored in the shared DLNAContainer and read back as mDevice, and a new MultiPointController
 * is installed. With both controller and device present, it shows the control window and starts
 * remote playback of the first address. Otherwise it shows a toast and closes the picker.
 */
package com.nordarex.yzvideo.base;

import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Toast;

import com.nordarex.yzvideo.R;
import com.nordarex.yzvideo.dlna.DLNAContainer;
import com.nordarex.yzvideo.dlna.MultiPointController;

class MobilePlayActivity$34 implements DialogInterface.OnClickListener{ 
	 MobilePlayActivity$34(MobilePlayActivity activity) {
		this.activity = activity;
	}

	final MobilePlayActivity activity;

	public void onClick(DialogInterface dialog, int which) { 
		    
		DLNAContainer.getInstance().setSelectedDevice(activity.mDevices.get(which));
		activity.mDevice = DLNAContainer.getInstance().getSelectedDevice();
		activity.setController(new MultiPointController());

			if (activity.mController != null&&activity.mDevice != null) {
				
				activity.initDlnaView(activity.dlna_ctr_view);

				// The ad is closed, the window shown and local playback paused only if the window
				// is not already visible; play is called in either case.
				if (!activity.dlna_window.isShowing()) {
					activity.imgvCloseAd();
					activity.dlna_window.setAnimationStyle(R.style.DlgAnimSlide);
					activity.dlna_window.showAtLocation(
							activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
					activity.mMediaController.mPlayer.pause();
					activity.mMediaController.hide();
				}
				
				// Uses the first entry of getMultiAddress, so that array must be non-empty.
				activity.play(activity.video.getMultiAddress()[0]);
			} else {
				Toast.makeText(
						activity.getApplicationContext(),
						"Invalidate operation",
						Toast.LENGTH_SHORT).show();

				dialog.dismiss();
				return;
			}
	}
}
