/*
 * Shows the personal-centre sign-in prompt for a user who is not logged in and starts the login or
 * register screen from its buttons. onCreateView inflates the layout, and bindViews sizes the
 * views and wires each button to this fragment's onClick.
 */
package com.zalsalin.railwifi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.UserLoginActivity;
import com.zalsalin.railwifi.activity.UserRegisterActivity;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.ViewUtils;

/**
 * 未登录状态下的个人中心页面.
 */
public class UserNoLoginFragment extends Fragment implements
View.OnClickListener{
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = null;
		// Any exception is swallowed: a failed inflate makes the method return null, and a failure
		// in bindViews returns the inflated view only partly wired.
		try{
			view = inflater.inflate(R.layout.fragment_no_login, null);
			bindViews(view);
		}catch(Exception e){
		}
		return view;
		
	}
	
	/**
	 * Applies sizes and margins through ViewUtils and sets this fragment as the click listener of
	 * both image buttons and the login container.
	 */
	private void bindViews(View view){
		ImageView iv_default_icon = (ImageView)view.findViewById(R.id.iv_default_icon);
		ViewUtils.setMarginTop(iv_default_icon, 114);
		ViewUtils.setMarginBottom(iv_default_icon, 54);
		ImageButton btn_register = (ImageButton)view.findViewById(R.id.ibt_register);
		ViewUtils.setMarginBottom(btn_register, 18);
		btn_register.setOnClickListener(this);
		ImageButton btn_login = (ImageButton)view.findViewById(R.id.ibt_login);
		ViewUtils.setMarginBottom(btn_login, 80);
		btn_login.setOnClickListener(this);
		LinearLayout lay_btn_login = (LinearLayout) view.findViewById(R.id.btn_login);
		ViewUtils.setMarginTop(lay_btn_login, 72);
		ViewUtils.setMarginBottom(lay_btn_login, 72);
		ViewUtils.setHeight(lay_btn_login, 96);
		ViewUtils.setWidth(lay_btn_login, 408);
		lay_btn_login.setOnClickListener(this);
	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	
	@Override
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {
		// The login image button and the login container both open login with request code 10000;
		// register uses 10001, and each click is also reported through StatisticsUtils.
		case R.id.ibt_login:
		case R.id.btn_login:
			i = new Intent(getActivity(), UserLoginActivity.class);
			startActivityForResult(i, 10000);
			StatisticsUtils.trackEvent(getActivity(), "", "2");
			break;
		case R.id.ibt_register:
			i = new Intent(getActivity(), UserRegisterActivity.class);
			startActivityForResult(i, 10001);
			StatisticsUtils.trackEvent(getActivity(), "", "1");
			break;
		default:
			break;
		}
	}
	

}
