/*
 * Detail page showing two headed text sections, services and line points, whose bodies come from
 * the fragment arguments. onCreateView only inflates and keeps the root. onActivityCreated, which
 * runs after it, looks up every view in that root and applies density-scaled padding, text sizes
 * and margins. scrollToTop later reuses the same root to reset the scroll position.
 */
package com.zalsalin.railwifi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.ViewUtils;

public class RailTravelCheckOneFragment extends Fragment{
	private View rootView;
	private LinearLayout checkOneLayout;
	private TextView servicesView,linepointView;
	private TextView servicesDetailView,linepointDetailView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_railtravel_detail_check_one, null);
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
	/**
	 * Relies on rootView from onCreateView; all lookups below fail if the view was never created.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		checkOneLayout = (LinearLayout)rootView.findViewById(R.id.ll_check_one);
		// Padding is given in dp and converted to pixels; at density 2.0, 12 dp becomes 24 px and
		// 24 dp becomes 48 px.
		checkOneLayout.setPadding(DensityUtils.dipToPx(getActivity(), 12), DensityUtils.dipToPx(getActivity(), 24), 
				DensityUtils.dipToPx(getActivity(), 12), DensityUtils.dipToPx(getActivity(), 12));
		servicesView = (TextView)rootView.findViewById(R.id.tv_services);
		ViewUtils.setTextSize(servicesView, 26);
		ViewUtils.setMarginBottom(servicesView, 22);
		servicesDetailView = (TextView)rootView.findViewById(R.id.tv_services_detail);
		// Adds no extra spacing and multiplies line height by 1.5, so body text is spaced wider
		// than the headings.
		servicesDetailView.setLineSpacing(0, 1.5f);
		ViewUtils.setTextSize(servicesDetailView, 24);
		linepointView = (TextView)rootView.findViewById(R.id.tv_linepoint);
		ViewUtils.setTextSize(linepointView, 26);
		ViewUtils.setMarginTop(linepointView, 24);
		ViewUtils.setMarginBottom(linepointView, 22);
		linepointDetailView = (TextView)rootView.findViewById(R.id.tv_linepoint_detail);
		linepointDetailView.setLineSpacing(0, 1.5f);
		ViewUtils.setTextSize(linepointDetailView, 24);
		
		Bundle bundle = this.getArguments();
		// Without arguments the detail views keep their layout text; missing keys yield null from
		// getString.
		if (bundle != null) {
			String services = bundle.getString("services");
			String linepoint = bundle.getString("linepoint");
			linepointDetailView.setText(linepoint);
			servicesDetailView.setText(services);
		}
		
		// Large top and bottom margins space the logo away from the text above and the page end.
		ImageView zt_logo = (ImageView)rootView.findViewById(R.id.iv_zt_logo);
		ViewUtils.setMarginBottom(zt_logo, 100);
		ViewUtils.setMarginTop(zt_logo, 130);
	}
	/**
	 * Looks the scroll view up on each call, so it works only after onCreateView has set rootView.
	 */
	public void scrollToTop(){
		ScrollView sv = (ScrollView)rootView.findViewById(R.id.sv_fragment_one);
		sv.smoothScrollTo(0, 0);
	}
}
