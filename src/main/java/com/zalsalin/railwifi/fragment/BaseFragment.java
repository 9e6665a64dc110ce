/*
 * Gives subclasses a shared frame: a content area into which the layout from getLayoutId is
 * inflated, and a no-network panel with a reload button. onCreate creates a Handler that sends its
 * messages to the subclass's handleMessage. onCreateView builds the view once, calls initViews on
 * it and caches it in rootView. Later calls only detach the cached view from its old parent and
 * return it, so initViews runs once per fragment instance. A tap on the reload button goes through
 * onClick to onReload, which does nothing unless a subclass overrides it.
 */
package com.zalsalin.railwifi.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.utils.ViewUtils;

public abstract class BaseFragment extends Fragment implements Handler.Callback, OnClickListener {
	protected Handler handler;
	protected RelativeLayout noNetworkLayout;
	protected ImageView reloadView;
	protected View rootView;
	private FrameLayout contentLayout;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This fragment is the Handler.Callback, so messages sent through handler reach
		// handleMessage on the looper of the thread that ran onCreate.
		handler = new Handler(this);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Reuse the view created earlier, detaching it from its old parent first
		if(rootView != null){
			ViewGroup vp = (ViewGroup)rootView.getParent();
			if(null != vp){
				// A View can have only one parent, so the cached view must leave its old container
				// before it is returned for a new one.
				vp.removeView(rootView);
			}
		}else{
			super.onCreateView(inflater, container, savedInstanceState);
			// This local shadows the field, which is assigned only after initViews returns, so
			// initViews must work from its parameter.
			View rootView = inflater.inflate(R.layout.fragment_base_fragment, null);
			contentLayout = (FrameLayout) rootView.findViewById(R.id.rly_fg_content);
			noNetworkLayout = (RelativeLayout) rootView.findViewById(R.id.rl_no_network);
			reloadView = (ImageView) rootView.findViewById(R.id.iv_reload);
			ViewUtils.setMarginTop(rootView.findViewById(R.id.iv_img_no_network), 270);
			ViewUtils.setSize(rootView.findViewById(R.id.iv_img_no_network), 222, 170);
			ViewUtils.setMarginTop(rootView.findViewById(R.id.tv_no_network), 60);
			ViewUtils.setTextSize(rootView.findViewById(R.id.tv_no_network), 40);
			ViewUtils.setTextSize(rootView.findViewById(R.id.tv_no_network_tips), 26);
			ViewUtils.setMarginTop(rootView.findViewById(R.id.tv_no_network_tips), 24);
			ViewUtils.setSize(reloadView, 422, 70);
			reloadView.setOnClickListener(this);
			// A layout id of 0 leaves the content area empty.
			if(getLayoutId() != 0){
				inflater.inflate(getLayoutId(), contentLayout);
			}
			initViews(rootView);
			this.rootView = rootView;
		}
		return rootView;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_reload:
			onReload();
			break;
		default:
			break;
		}
	}
	
	protected void onReload() {
		
	}
	
	protected abstract void initViews(View rootView);
	
	public abstract int getLayoutId();
	
	/**
	 * Only valid after onCreateView has run; before that noNetworkLayout is null.
	 */
	protected void showNoNetwork(){
		noNetworkLayout.setVisibility(View.VISIBLE);
	}
	
	protected void hideNoNetwork(){
		noNetworkLayout.setVisibility(View.GONE);
	}
}
