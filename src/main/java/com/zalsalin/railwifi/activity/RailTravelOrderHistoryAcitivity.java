package com.zalsalin.railwifi.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zalsalin.railwifi.fragment.RailTravelOrderCheckFragment;

/**
 * The rail travel orders kept on this device, in two tabs: paid ("ispaid" "1") and not yet paid ("0"), each a
 * RailTravelOrderCheckFragment listing the stored orders newest first.
 */
public class RailTravelOrderHistoryAcitivity extends TitleRootActivity {

	private static final String[] TAB_NAMES = { "已支付", "未支付" };
	private static final String[] TAB_PAID = { "1", "0" };

	private final Fragment[] tabs = new Fragment[TAB_NAMES.length];
	private final Button[] tabButtons = new Button[TAB_NAMES.length];
	private int containerId;
	private int current = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("我的订单");
		hideRightButton();

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout bar = new LinearLayout(this);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < TAB_NAMES.length; i++) {
			final int index = i;
			Button button = new Button(this);
			button.setText(TAB_NAMES[i]);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showTab(index);
				}
			});
			tabButtons[i] = button;
			bar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		root.addView(bar);
		FrameLayout container = new FrameLayout(this);
		containerId = savedInstanceState != null ? savedInstanceState.getInt("containerId", View.NO_ID) : View.NO_ID;
		if (containerId == View.NO_ID) {
			containerId = View.generateViewId();
		}
		container.setId(containerId);
		root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		getSubContentView().addView(root);
		int first = 0;
		if (savedInstanceState != null) {
			for (int i = 0; i < TAB_PAID.length; i++) {
				tabs[i] = getSupportFragmentManager().findFragmentByTag("orders_" + TAB_PAID[i]);
			}
			first = savedInstanceState.getInt("currentTab", 0);
		}
		showTab(first);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("containerId", containerId);
		outState.putInt("currentTab", current);
	}

	final void showTab(int index) {
		if (index == current) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (current >= 0 && tabs[current] != null) {
			transaction.hide(tabs[current]);
		}
		if (tabs[index] == null) {
			RailTravelOrderCheckFragment fragment = new RailTravelOrderCheckFragment();
			Bundle arguments = new Bundle();
			arguments.putString("ispaid", TAB_PAID[index]);
			fragment.setArguments(arguments);
			tabs[index] = fragment;
			transaction.add(containerId, fragment, "orders_" + TAB_PAID[index]);
		} else {
			transaction.show(tabs[index]);
		}
		transaction.commitAllowingStateLoss();
		for (int i = 0; i < tabButtons.length; i++) {
			tabButtons[i].setSelected(i == index);
			tabButtons[i].setEnabled(i != index);
		}
		current = index;
	}

	@Override
	public boolean handleMessage(android.os.Message msg) {
		return false;
	}

	@Override
	public int subContentViewId() {
		return 0;
	}
}
