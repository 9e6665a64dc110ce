/*
 * Fills a diagnostic screen once in onCreate with the IMEI, the user id when one is logged in, the
 * push device id, and details of the service.jsbundle file in the app files folder: path,
 * existence, size, stored script version from the script_ver_share preferences (default "0") and
 * MD5. The last line shows the version as major.minor; nothing refreshes after creation.
 */
package com.zalsalin.railwifi.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.zalsalin.push.common.tools.Info;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.utils.DeviceUtils;
import com.zalsalin.railwifi.utils.Md5Utils;
import com.zalsalin.railwifi.utils.PreferenceUtils;

import java.io.File;

public class InfoForTestActivity extends TitleRootActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("信息");
		hideRightButton();
		
		TextView tv = (TextView) findViewById(R.id.tv_imei);
		tv.setText(DeviceUtils.getImei());
		tv = (TextView) findViewById(R.id.tv_userid);
		Passenger p = Requester.getUserInfo();
		// With no user info the user id view keeps its layout text.
		if(p != null){
			tv.setText(p.getUser_id());
		}
		tv = (TextView) findViewById(R.id.tv_devid);
		tv.setText(Info.getDevId(this));
		
		String filePath = getFilesDir().getAbsolutePath() + "/service.jsbundle";
		tv = (TextView) findViewById(R.id.tv_js_path);
		tv.setText(filePath);
		tv = (TextView) findViewById(R.id.tv_js_exist);
		File f = new File(filePath);
		boolean e = f.exists();
		tv.setText(e? "true" : "false");
		tv = (TextView) findViewById(R.id.tv_js_size);
		// Size in bytes when the file exists, else "0"; the MD5 line below is set only when it
		// exists.
		tv.setText(e? ("" + f.length()) : "0");
		tv = (TextView) findViewById(R.id.tv_js_version);
		tv.setText(PreferenceUtils.getString("script_ver", "0", this, "script_ver_share"));
		tv = (TextView) findViewById(R.id.tv_js_md5);
		if(e){
			tv.setText(Md5Utils.getFileMd5(getFilesDir().getAbsolutePath() + "/service.jsbundle"));
		}
		tv = (TextView) findViewById(R.id.tv_version_build);
		tv.setText(MainApplication.getVersionMajor() + "." + MainApplication.getVersionMinor());
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public int subContentViewId() {
		return R.layout.activity_info_for_test;
	}

}
