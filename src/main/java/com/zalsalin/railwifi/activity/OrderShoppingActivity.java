package com.zalsalin.railwifi.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.dialog.DialogUtils;
import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.GoodOrderRequest;
import com.zalsalin.railwifi.network.request.OrderListRequest;
import com.zalsalin.railwifi.network.response.HttpResponse;
import com.zalsalin.railwifi.receiver.WifiConnectReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * Ordering goods on the train (content type "shop"): the train's goods list (OrderListRequest); a tap adds one
 * piece; with contact, phone, car and seat the order is sent (GoodOrderRequest) and its order number shown.
 */
public class OrderShoppingActivity extends TitleRootActivity {

	private static final int MSG_LIST = 1;
	private static final int MSG_ORDER = 2;

	private final List<GsonResponseObject.orderElem> goods = new ArrayList<GsonResponseObject.orderElem>();
	private final List<Integer> counts = new ArrayList<Integer>();
	private ArrayAdapter<String> adapter;
	private String orderType = "";
	private EditText contactEdit;
	private EditText phoneEdit;
	private EditText carEdit;
	private EditText seatEdit;
	private Button orderButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("在线点餐");

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		ListView listView = new ListView(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				counts.set(position, counts.get(position) + 1);
				refreshList();
			}
		});
		root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		contactEdit = field(root, "联系人", InputType.TYPE_CLASS_TEXT);
		phoneEdit = field(root, "手机号码", InputType.TYPE_CLASS_PHONE);
		carEdit = field(root, "车厢号", InputType.TYPE_CLASS_NUMBER);
		seatEdit = field(root, "座位号", InputType.TYPE_CLASS_TEXT);
		orderButton = new Button(this);
		orderButton.setText("下单");
		orderButton.setOnClickListener(this);
		root.addView(orderButton);
		getSubContentView().addView(root);

		new OrderListRequest(WifiConnectReceiver.getTrainNumber()).sendRequest(
				new HttpResponse<GsonResponseObject.orderListResp>() {
					@Override
					public void onSuccess(GsonResponseObject.orderListResp data) {
						handler.obtainMessage(MSG_LIST, data).sendToTarget();
					}

					@Override
					public void onException(LKException exception) {
						handler.obtainMessage(MSG_LIST).sendToTarget();
					}
				});
	}

	private EditText field(LinearLayout parent, String hint, int inputType) {
		EditText edit = new EditText(this);
		edit.setHint(hint);
		edit.setInputType(inputType);
		parent.addView(edit);
		return edit;
	}

	private void refreshList() {
		adapter.clear();
		for (int i = 0; i < goods.size(); i++) {
			GsonResponseObject.orderElem elem = goods.get(i);
			adapter.add(elem.name + "  ￥" + elem.price + (counts.get(i) > 0 ? "  ×" + counts.get(i) : ""));
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public int subContentViewId() {
		return 0;
	}

	@Override
	public void onClick(View v) {
		if (v != orderButton) {
			super.onClick(v);
			return;
		}
		List<GsonRequestObject.ReqGoodListElem> list = new ArrayList<GsonRequestObject.ReqGoodListElem>();
		int pieces = 0;
		for (int i = 0; i < goods.size(); i++) {
			if (counts.get(i) > 0) {
				GsonRequestObject.ReqGoodListElem elem = new GsonRequestObject.ReqGoodListElem();
				elem.object_id = goods.get(i).object_id;
				elem.num = String.valueOf(counts.get(i));
				list.add(elem);
				pieces += counts.get(i);
			}
		}
		String contact = contactEdit.getText().toString().trim();
		String phone = phoneEdit.getText().toString().trim();
		if (pieces == 0) {
			MainApplication.showToast(R.drawable.qjts_03, "请先选择商品");
			return;
		}
		if (TextUtils.isEmpty(contact) || TextUtils.isEmpty(carEdit.getText()) || TextUtils.isEmpty(seatEdit.getText())) {
			MainApplication.showToast(R.drawable.qjts_03, "请填写联系人、车厢号和座位号");
			return;
		}
		if (!DialogUtils.isPhoneNumber(phone)) {
			MainApplication.showToast(R.drawable.qjts_03, "手机号码有误");
			return;
		}
		orderButton.setEnabled(false);
		new GoodOrderRequest(contact, phone, carEdit.getText().toString().trim(), seatEdit.getText().toString().trim(),
				list.toArray(new GsonRequestObject.ReqGoodListElem[list.size()]), WifiConnectReceiver.getTrainNumber(),
				"", orderType, "1").sendRequest(new HttpResponse<GsonResponseObject.GoodOrderResp>() {
			@Override
			public void onSuccess(GsonResponseObject.GoodOrderResp data) {
				handler.obtainMessage(MSG_ORDER, data).sendToTarget();
			}

			@Override
			public void onException(LKException exception) {
				handler.obtainMessage(MSG_ORDER).sendToTarget();
			}
		});
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_LIST:
			GsonResponseObject.orderListResp resp = (GsonResponseObject.orderListResp) msg.obj;
			if (resp != null && "0".equals(resp.status) && resp.list != null) {
				orderType = resp.current_type == null ? "" : resp.current_type;
				goods.clear();
				counts.clear();
				for (GsonResponseObject.orderElem elem : resp.list) {
					goods.add(elem);
					counts.add(0);
				}
				refreshList();
			} else {
				MainApplication.showToast(R.drawable.qjts_02, "网络异常，请检查网络");
			}
			break;
		case MSG_ORDER:
			orderButton.setEnabled(true);
			GsonResponseObject.GoodOrderResp order = (GsonResponseObject.GoodOrderResp) msg.obj;
			if (order != null && "0".equals(order.status)) {
				MainApplication.showToast(R.drawable.qjts_01, "下单成功，订单号：" + order.order_code);
				for (int i = 0; i < counts.size(); i++) {
					counts.set(i, 0);
				}
				refreshList();
			} else {
				MainApplication.showToast(R.drawable.qjts_02, "请求失败，请稍候再试！");
			}
			break;
		default:
			break;
		}
		return false;
	}

	/** A piece of goods in the order with its count (the rows of GoodAdapter). */
	public static class OrderGoodWrap {
		public GsonResponseObject.orderElem goodItem;
		public int num;

		public OrderGoodWrap(GsonResponseObject.orderElem goodItem, int num) {
			this.goodItem = goodItem;
			this.num = num;
		}
	}
}
