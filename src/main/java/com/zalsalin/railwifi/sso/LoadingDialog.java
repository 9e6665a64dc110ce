package com.zalsalin.railwifi.sso;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/** The sign-in form of the authorisation screen: account and password, handed to the listener. */
class LoadingDialog extends Dialog {

	interface DialogListener {
		void onLogin(String account, String password);
	}

	private final EditText accountET;
	private final EditText passwordET;
	private DialogListener listener;

	LoadingDialog(Context context, int theme) {
		super(context, theme);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		accountET = new EditText(context);
		accountET.setHint("手机号");
		accountET.setInputType(InputType.TYPE_CLASS_PHONE);
		passwordET = new EditText(context);
		passwordET.setHint("密码");
		passwordET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		Button loginBtn = new Button(context);
		loginBtn.setText("登录");
		loginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String account = accountET.getText().toString().trim();
				String password = passwordET.getText().toString();
				if (listener != null && !TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
					listener.onLogin(account, password);
				}
			}
		});
		layout.addView(accountET);
		layout.addView(passwordET);
		layout.addView(loginBtn);
		setContentView(layout);
	}

	void setDialogListener(DialogListener listener) {
		this.listener = listener;
	}

	void resetState() {
		passwordET.setText("");
	}
}
