/*
 * Shows the logged-in passenger's mileage records in a list. When a successful reply arrives on a
 * connected Wi-Fi with at least one record, it also stores the returned score on the passenger row
 * and shows a "+score" toast. onCreate builds the list and title bar, then sends a MileageRequest
 * with the Wi-Fi identify code, user id and uuid, but only if a logged-in passenger exists.
 * handleMessage handles the reply under code -1171116: it refills trainList and gives the adapter
 * a copy without null entries.
 */
package com.zalsalin.railwifi.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.adapter.MileageRecordAdapter;
import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.dao.PassengerDao;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.MileageRequest;
import com.zalsalin.railwifi.receiver.WifiConnectReceiver;
import com.zalsalin.railwifi.utils.DaoManager;
import com.zalsalin.railwifi.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserMileageActivity extends TitleRootActivity {

	private ListView listView;

	MileageRecordAdapter adapter;
	/**
	 * Reused for each reply and cleared first, so a failed or unknown status leaves the list
	 * empty.
	 */
	List<GsonResponseObject.TrainInfo> trainList = new ArrayList<GsonResponseObject.TrainInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initListView();
		

		setLeftButtonBackground(R.drawable.p_wo_fhj);
		setTitleBarColor(0xffeeeeee);
		setTitleText("箩筐里程记录");
		hideRightButton();

		Passenger passenger = findLoginPassenger();
		if (passenger != null) {
			String identifyCode = WifiConnectReceiver.getIdentifyCode();
			sendMileageRequest(identifyCode, passenger.getUser_id(),
					passenger.getUuid());
		}
	}

	private void sendMileageRequest(String identifyCode, String userid,
			String uuid) {
		MileageRequest request = new MileageRequest(identifyCode, userid, uuid);

		request.sendRequest(new MileageResponseListener(this));
	}

	/**
	 * Returns the first Passenger whose Islogin is true, or null when there is none.
	 */
	public static Passenger findLoginPassenger() {
		List<Passenger> p = DaoManager.getDaoSession()
				.getPassengerDao().queryBuilder()
				.where(PassengerDao.Properties.Islogin.eq(true)).list();
		if (!p.isEmpty())
			return p.get(0);
		else
			return null;
	}

	private void initListView() {
		listView = (ListView) findViewById(R.id.lv_mileage);
		ViewUtils.setMarginTop(listView, 40);
		ViewUtils.setMarginLeft(listView, 30);
		ViewUtils.setMarginRight(listView, 30);

		adapter = new MileageRecordAdapter(this);
		// The adapter starts on the empty trainList; each reply later hands it a new filtered list
		// instead.
		adapter.setData(trainList);
		listView.setAdapter(adapter);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case -1171116:
			if (msg.obj != null) {
				GsonResponseObject.MileageResp res = (GsonResponseObject.MileageResp) msg.obj;

				trainList.clear();
				// Status "0" may update the score before listing, "138123" only lists, and a null
				// or other status shows an empty list.
				if (res.status != null) {
					if ("0".equals(res.status)) {
						Log.d("UserMileageActivity", "mileageRes.status sucess.");
						
						if (WifiConnectReceiver.isConnected()
								&& !isAllTrainInfoNull(res.list)) {
							PassengerDao mPassengerDao = DaoManager.getDaoSession()
									.getPassengerDao();
							Passenger passenger = findLoginPassenger();
							// An unparseable lk_score sets the score to 0 rather than keeping the
							// old one; an empty one leaves the score unchanged, though the row is
							// still updated.
							if (!TextUtils.isEmpty(res.lk_score)) {
								double lkscore = 0;
								try {
									lkscore = Double
											.parseDouble(res.lk_score);
								} catch (Exception e) {
								}
								passenger.setLkscore(lkscore);
							}
							mPassengerDao.update(passenger);
							showAddScoreToast(res.addscore);
						}
						
						if (res.list != null) {
							Collections.addAll(trainList, res.list);
						}
					} else if ("138123".equals(res.status)) {
						if (res.list != null) {
							Collections.addAll(trainList, res.list);
						}
					}

				}

				// Null entries are dropped for display: a list [A, null, B] reaches the adapter as
				// [A, B].
				List<GsonResponseObject.TrainInfo> trainList2 = new ArrayList<GsonResponseObject.TrainInfo>();
				if (trainList.size() > 0) {
					for (GsonResponseObject.TrainInfo trainInfo : trainList) {
						if (trainInfo != null) {
							trainList2.add(trainInfo);
						}
					}
				}
				adapter.setData(trainList2);
			}

			break;
		}
		return false;
	}

	private void showAddScoreToast(String addscore) {
		// 自定义toast
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_sign, null);
		View relativeLayout1 = layout.findViewById(R.id.llyt_content);
		ViewUtils.setHeight(relativeLayout1, 126);
		ViewUtils.setWidth(relativeLayout1, 274);

		TextView tv_add_100 = (TextView) layout.findViewById(R.id.tv_add_100);
		ViewUtils.setTextSize(tv_add_100, 38);
		ViewUtils.setMarginLeft(tv_add_100, 10);
		// A null addscore shows as "+null" through string concatenation.
		tv_add_100.setText("+" + addscore);

		Toast toast = new Toast(getApplication());
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	/**
	 * True for a null array, an empty one, or one whose every entry is null; the first non-null
	 * entry ends the scan.
	 */
	private boolean isAllTrainInfoNull(GsonResponseObject.TrainInfo[] list) {

		boolean isNull = true;

		if (list != null) {
			for (GsonResponseObject.TrainInfo trainInfo : list) {
				if (trainInfo != null) {
					isNull = false;
					break;
				}
			}
		}

		return isNull;
	}

	@Override
	public int subContentViewId() {
		return R.layout.activity_mileage_record;
	}

}
