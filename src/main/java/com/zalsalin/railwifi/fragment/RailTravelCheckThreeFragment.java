/*
 * Shows a page with three text sections (notice, reminder, attention) and a logo, all styled in
 * code after the layout is inflated. onCreateView only inflates and stores rootView;
 * onActivityCreated then looks up each view, sets padding, text sizes, margins and line spacing,
 * and fills the three detail texts from the fragment arguments under the keys "notice", "remind"
 * and "attention". scrollToTop smoothly scrolls the page's ScrollView back to its origin and
 * relies on rootView already being set.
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

public class RailTravelCheckThreeFragment extends Fragment implements View.OnClickListener {

	private View rootView;
	private LinearLayout checkThreeLayout;
	private TextView noticeView;
	private TextView noticeDetailView;
	
	private TextView remindView;
	private TextView remindDetailView;
	
	private TextView attentionView;
	private TextView attentionDetailView;

	public RailTravelCheckThreeFragment() {
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Inflating with a null parent means the layout_* attributes on the XML root are not
		// resolved against the container.
		rootView = inflater.inflate(R.layout.activity_railtravel_detail_check_three, null);

		return rootView;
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
		
		// Runs after onCreateView, so rootView is already set. Padding is given as left, top,
		// right, bottom (12, 24, 12, 12), each converted through DensityUtils.dip2px with the
		// activity.
		checkThreeLayout = (LinearLayout) rootView.findViewById(R.id.ll_check_three);
		checkThreeLayout.setPadding(DensityUtils.dip2px(getActivity(), 12),
				DensityUtils.dip2px(getActivity(), 24),
				DensityUtils.dip2px(getActivity(), 12),
				DensityUtils.dip2px(getActivity(), 12));
		
		noticeView = (TextView) rootView.findViewById(R.id.tv_notice);
		ViewUtils.setTextSize(noticeView, 24);
		ViewUtils.setMarginLeft(noticeView, 22);
		noticeDetailView = (TextView) rootView.findViewById(R.id.tv_notice_detail);
		noticeDetailView.setLineSpacing(0, 1.5f);
		ViewUtils.setTextSize(noticeDetailView, 24);
		
		remindView = (TextView) rootView.findViewById(R.id.tv_remind);
		ViewUtils.setTextSize(remindView, 26);
		ViewUtils.setMarginTop(remindView, 24);
		ViewUtils.setMarginLeft(remindView, 22);
		remindDetailView = (TextView) rootView.findViewById(R.id.tv_remind_detail);
		remindDetailView.setLineSpacing(0, 1.5f);
		ViewUtils.setTextSize(remindDetailView, 24);
		
		attentionView = (TextView) rootView.findViewById(R.id.tv_attention);
		ViewUtils.setTextSize(attentionView, 26);
		ViewUtils.setMarginTop(attentionView, 24);
		ViewUtils.setMarginLeft(attentionView, 22);
		attentionDetailView = (TextView) rootView.findViewById(R.id.tv_attention_detail);
		attentionDetailView.setLineSpacing(0, 1.5f);
		ViewUtils.setTextSize(attentionDetailView, 24);
		
		// Without arguments the detail views keep whatever text the layout gives them. A missing
		// key makes Bundle.getString return null for that section only.
		Bundle bundle = getArguments();
		if(bundle != null) {
			String notice = bundle.getString("notice");
			String remind = bundle.getString("remind");
			String attention = bundle.getString("attention");
			
			noticeDetailView.setText(notice);
			remindDetailView.setText(remind);
			attentionDetailView.setText(attention);
		}
		
		ImageView ztLogo = (ImageView) rootView.findViewById(R.id.iv_zt_logo);
		ViewUtils.setMarginLeft(ztLogo, 100);
		ViewUtils.setMarginTop(ztLogo, 130);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
				}
	}
	
	/**
	 * The ScrollView is looked up on every call, so this must not run before onCreateView has set
	 * rootView.
	 */
	public void scrollToTop() {
		((ScrollView)rootView.findViewById(R.id.sv_fragment_three)).smoothScrollTo(0, 0);
    }
	
}
