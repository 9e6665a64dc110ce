package com.zalsalin.railwifi.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.fragment.RailTravelCheckOneFragment;
import com.zalsalin.railwifi.fragment.RailTravelCheckThreeFragment;
import com.zalsalin.railwifi.fragment.RailTravelCheckTwoFragment;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.TravelLineDetailRequest;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * A rail-travel line (content type "travel"): TravelLineDetailRequest for the "mediaid" extra; name, dates and
 * prices on top, then three tabs: services and route, introduction, notices.
 */
public class RailTravelDetailAcitivity extends TitleRootActivity {

	private static final int MSG_DETAIL = 1;

	private TextView headerText;
	private RadioGroup tabs;
	private int containerId;
	private final Fragment[] pages = new Fragment[3];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra("title");
		setTitleText(TextUtils.isEmpty(title) ? "线路详情" : title);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		headerText = new TextView(this);
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		headerText.setPadding(padding, padding, padding, padding);
		root.addView(headerText);
		tabs = new RadioGroup(this);
		tabs.setOrientation(RadioGroup.HORIZONTAL);
		String[] names = {"行程服务", "线路介绍", "预订须知"};
		for (int i = 0; i < names.length; i++) {
			RadioButton tab = new RadioButton(this);
			tab.setId(View.generateViewId());
			tab.setTag(i);
			tab.setText(names[i]);
			tabs.addView(tab, new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		root.addView(tabs);
		FrameLayout container = new FrameLayout(this);
		containerId = View.generateViewId();
		container.setId(containerId);
		root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		getSubContentView().addView(root);

		String lineId = getIntent().getStringExtra("mediaid");
		if (TextUtils.isEmpty(lineId)) {
			finish();
			return;
		}
		new TravelLineDetailRequest(lineId).sendRequest(new HttpResponse<GsonResponseObject.travelLineOthersResp>() {
			@Override
			public void onSuccess(GsonResponseObject.travelLineOthersResp data) {
				handler.obtainMessage(MSG_DETAIL, data).sendToTarget();
			}

			@Override
			public void onException(LKException exception) {
				handler.obtainMessage(MSG_DETAIL).sendToTarget();
			}
		});
	}

	@Override
	public int subContentViewId() {
		return 0;
	}

	private void showDetail(GsonResponseObject.travelLineOthersResp resp) {
		StringBuilder header = new StringBuilder();
		header.append(TextUtils.isEmpty(resp.fullname) ? resp.name : resp.fullname);
		if (!TextUtils.isEmpty(resp.startaddress)) {
			header.append("\n出发地：").append(resp.startaddress);
		}
		if (!TextUtils.isEmpty(resp.date)) {
			header.append("\n出发日期：").append(resp.date);
		}
		header.append("\n成人：￥").append(resp.adult_price).append("  儿童：￥").append(resp.kid_price);
		headerText.setText(header.toString());

		Bundle one = new Bundle();
		one.putString("services", resp.services);
		one.putString("linepoint", resp.linepoint);
		pages[0] = new RailTravelCheckOneFragment();
		pages[0].setArguments(one);
		Bundle two = new Bundle();
		two.putString("info", new Gson().toJson(resp));
		pages[1] = new RailTravelCheckTwoFragment();
		pages[1].setArguments(two);
		Bundle three = new Bundle();
		three.putString("notice", resp.notice);
		three.putString("remind", resp.remind);
		three.putString("attention", resp.attention);
		pages[2] = new RailTravelCheckThreeFragment();
		pages[2].setArguments(three);

		tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int index = (Integer) group.findViewById(checkedId).getTag();
				getSupportFragmentManager().beginTransaction().replace(containerId, pages[index])
						.commitAllowingStateLoss();
			}
		});
		tabs.check(tabs.getChildAt(0).getId());
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == MSG_DETAIL) {
			GsonResponseObject.travelLineOthersResp resp = (GsonResponseObject.travelLineOthersResp) msg.obj;
			if (resp != null && "0".equals(resp.status)) {
				showDetail(resp);
			} else {
				MainApplication.showToast(R.drawable.qjts_02, "sorry,该资源不存在");
				finish();
			}
		}
		return false;
	}
}
