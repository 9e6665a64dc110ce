package com.zalsalin.railwifi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;

/**
 * A receipt address, new or edited. In: "addressmodify" (area, full address, name, phone, postcode) to edit one,
 * "addressid" its position, "is_default" whether it is the default address. Out (RESULT_OK): "receipt" the five
 * fields in that order, "position", "delete" when the user deleted it, "default" as given.
 */
public class NewReceiptAddressActivity extends TitleRootActivity {

	private static final String[] HINTS = { "所在地区", "详细地址", "收货人姓名", "手机号码", "邮政编码" };
	private static final int[] TYPES = { InputType.TYPE_CLASS_TEXT, InputType.TYPE_CLASS_TEXT, InputType.TYPE_CLASS_TEXT,
			InputType.TYPE_CLASS_PHONE, InputType.TYPE_CLASS_NUMBER };

	private static final int NEW_POSITION = Integer.MAX_VALUE / 2;

	private final EditText[] fields = new EditText[HINTS.length];
	private int position = -1;
	private boolean isDefault;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] receipt = getIntent().getStringArrayExtra("addressmodify");
		// a new address has no place in the list yet: a position past its end makes the list add it
		position = getIntent().getIntExtra("addressid", receipt == null ? NEW_POSITION : -1);
		isDefault = getIntent().getBooleanExtra("is_default", false);
		setTitleText(receipt == null ? "新增收货地址" : "编辑收货地址");
		hideRightButton();

		LinearLayout form = new LinearLayout(this);
		form.setOrientation(LinearLayout.VERTICAL);
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		form.setPadding(padding, padding, padding, padding);
		for (int i = 0; i < HINTS.length; i++) {
			EditText field = new EditText(this);
			field.setHint(HINTS[i]);
			field.setInputType(TYPES[i]);
			field.setSingleLine(i != 1);
			if (receipt != null && i < receipt.length && receipt[i] != null) {
				field.setText(receipt[i]);
			}
			fields[i] = field;
			form.addView(field, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		Button save = new Button(this);
		save.setText("保存");
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
		form.addView(save);
		if (receipt != null) {
			Button delete = new Button(this);
			delete.setText("删除");
			delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finishWith(true);
				}
			});
			form.addView(delete);
		}
		ScrollView scroll = new ScrollView(this);
		scroll.addView(form);
		getSubContentView().addView(scroll);
	}

	private void save() {
		String area = text(0), address = text(1), name = text(2), phone = text(3);
		if (TextUtils.isEmpty(name)) {
			MainApplication.showToast(R.drawable.qjts_03, "请填写收货人姓名");
		} else if (!phone.matches("1\\d{10}")) {
			MainApplication.showToast(R.drawable.qjts_03, "请填写正确的手机号码");
		} else if (TextUtils.isEmpty(area) || TextUtils.isEmpty(address)) {
			MainApplication.showToast(R.drawable.qjts_03, "请填写收货地址");
		} else {
			finishWith(false);
		}
	}

	private void finishWith(boolean delete) {
		String[] receipt = new String[HINTS.length];
		for (int i = 0; i < receipt.length; i++) {
			receipt[i] = text(i);
		}
		Intent data = new Intent();
		data.putExtra("receipt", receipt);
		data.putExtra("position", position);
		data.putExtra("delete", delete);
		data.putExtra("default", isDefault);
		setResult(RESULT_OK, data);
		finish();
	}

	private String text(int i) {
		return fields[i].getText().toString().trim();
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
