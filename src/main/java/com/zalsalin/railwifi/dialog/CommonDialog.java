package com.zalsalin.railwifi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zalsalin.push.common.tools.SpHelper;
import com.zalsalin.railwifi.activity.BaseActivity;
import com.zalsalin.railwifi.utils.DateFormatter;

/**
 * Update dialogs of the user centre, and a dialog with a content view and two buttons (Builder).
 */
public class CommonDialog {

	/** Update offer; remembers today in "promt_date" so the daily prompt shows once a day. */
	public static void showUpdateDialog(final Context context, String title, String description, final String url) {
		SpHelper.setEditor(context, "promt_date", DateFormatter.getCurrentDate());
		showWifiUpdateDialog(context, title, description, url);
	}

	/** Update offer; "立即下载" opens the package URL in the browser. */
	public static void showWifiUpdateDialog(final Context context, String title, String description, final String url) {
		new CustomDialogBuilder(context).setTitle(title).setMessage(description)
				.setPositiveButton("立即下载", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						BaseActivity.launchWebBrower(context, url);
					}
				}).setNegativeButton("以后再说", null).build().show();
	}

	public static class Builder {
		private final Context context;
		private final Dialog dialog;
		private final FrameLayout contentLayout;
		private final Button positiveButton;
		private final Button negativeButton;
		private View contentView;

		public Builder(Context context) {
			this.context = context;
			dialog = new Dialog(context);
			LinearLayout root = new LinearLayout(context);
			root.setOrientation(LinearLayout.VERTICAL);
			contentLayout = new FrameLayout(context);
			root.addView(contentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			LinearLayout buttons = new LinearLayout(context);
			negativeButton = new Button(context);
			positiveButton = new Button(context);
			buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			root.addView(buttons);
			dialog.setContentView(root);
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			bind(positiveButton, text, listener, DialogInterface.BUTTON_POSITIVE);
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			bind(negativeButton, text, listener, DialogInterface.BUTTON_NEGATIVE);
			return this;
		}

		private void bind(Button button, String text, final DialogInterface.OnClickListener listener, final int which) {
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (listener != null) {
						listener.onClick(dialog, which);
					}
				}
			});
		}

		public Button getPositiveButton() {
			return positiveButton;
		}

		public Builder setContentView(int layoutId) {
			contentLayout.removeAllViews();
			contentView = LayoutInflater.from(context).inflate(layoutId, contentLayout, false);
			contentLayout.addView(contentView);
			return this;
		}

		public View getContentView() {
			return contentView;
		}

		public Dialog getDialog() {
			return dialog;
		}

		public void show() {
			dialog.show();
		}
	}
}
