/*
 * Page that lists travel lines decoded from a JSON string in the arguments. onCreateView inflates
 * and stores the root. onActivityCreated finds the list, parses the "info" string with Gson and
 * hands its travellist to a PicShowFlags adapter. The list stays without an adapter when no
 * arguments are given.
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
import com.zalsalin.railwifi.adapter.PicShowFlags;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.google.gson.Gson;

public class RailTravelCheckTwoFragment extends Fragment implements OnClickListener{
	private View rootView;
	private ListView travelListView;
	private PicShowFlags travelAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_railtravel_detail_check_two, null);
		rootView = v;
		return v;
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		travelListView = (ListView)rootView.findViewById(R.id.lv_travellist);
		// Bottom padding alone, 12 dp converted to pixels, leaves space under the last row.
		travelListView.setPadding(0, 0, 0, DensityUtils.dipToPx(getActivity(), 12));
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			String info = bundle.getString("info");
			Gson gson = new Gson();
			// The whole JSON string is decoded into one response object, and only its travellist
			// field reaches the adapter.
			GsonResponseObject.travelLineOthersResp respobj = gson.fromJson(info, GsonResponseObject.travelLineOthersResp.class);
			travelAdapter = new PicShowFlags(this.getActivity(), respobj.travellist);

			travelListView.setAdapter(travelAdapter);
			
			
		}
	}
	/**
	 * No view ids are handled, so every click falls through to default and does nothing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
	/**
	 * Uses the list found in onActivityCreated, so it must not be called before that.
	 */
	public void scrollToTop(){
		travelListView.smoothScrollToPosition(0);
	}
}
