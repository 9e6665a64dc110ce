package com.zalsalin.railwifi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Asks for a nickname before the first comment. The OK button hands the dialog to the listener, which reads
 * getNickName() and closes the dialog when it takes the name.
 */
public class AddNickNameDialog {

	private final Dialog dialog;
	private final EditText nickNameEdit;

	public AddNickNameDialog(Context context, final DialogInterface.OnClickListener okListener) {
		dialog = new Dialog(context);
		dialog.setTitle("设置昵称");
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		nickNameEdit = new EditText(context);
		nickNameEdit.setHint("请输入昵称");
		nickNameEdit.setSingleLine(true);
		root.addView(nickNameEdit);
		Button okButton = new Button(context);
		okButton.setText("确定");
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				okListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
			}
		});
		root.addView(okButton);
		dialog.setContentView(root);
	}

	public String getNickName() {
		return nickNameEdit.getText().toString().trim();
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
