/*
 * Tab page listing stored travel orders filtered by payment state. The "ispaid" argument picks
 * which orders to show, and loadOrders queries the local DAO session for matching rows, largest
 * Order_time first. It reloads on each resume and each time the fragment is shown again, so the
 * list follows changes made while it was away.
 */
package com.zalsalin.railwifi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.RailTravelOrderHistoryAcitivity;
import com.zalsalin.railwifi.adapter.TravelOrderAdapter;
import com.zalsalin.railwifi.dao.TravelOrderInfo;
import com.zalsalin.railwifi.dao.TravelOrderInfoDao;
import com.zalsalin.railwifi.utils.DaoManager;

import java.util.List;

public class RailTravelOrderCheckFragment extends Fragment implements OnClickListener{
	private View rootView;
	private ListView listView;
	private TravelOrderAdapter orderAdapter;
	private Bundle arguments;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_railtravel_order_history_tab, null);
		rootView = v;
		return v;
	}
	@Override
	public void onResume() {
		super.onResume();
		loadOrders();
	}
	
	/**
	 * Showing a hidden fragment does not call onResume, so the reload must also happen here.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(!hidden){
			loadOrders();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Runs before onResume, so listView and arguments are set before the first loadOrders.
		super.onActivityCreated(savedInstanceState);
		listView = (ListView)rootView.findViewById(R.id.lv_travellist);
		arguments = getArguments();
	}
	private void loadOrders() {
		if(arguments != null){
			String ispaid = arguments.getString("ispaid");
			// Matches rows whose Ispaid equals the argument string exactly; a missing key gives
			// null here.
			List<TravelOrderInfo> result = DaoManager.getDaoSession().getTravelOrderInfoDao()
										.queryBuilder()
										.where(TravelOrderInfoDao.Properties.Ispaid.eq(ispaid))
										.orderDesc(TravelOrderInfoDao.Properties.Order_time)
										.list();
			
			// A new adapter is built on each load, replacing the old one. The cast means the host
			// activity must be RailTravelOrderHistoryAcitivity, or it throws ClassCastException.
			orderAdapter = new TravelOrderAdapter((RailTravelOrderHistoryAcitivity)getActivity(), result);
			listView.setAdapter(orderAdapter);
		}
	}
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	public void scrollToTop(){
		listView.smoothScrollToPosition(0);
	}
}
