package com.zalsalin.railwifi.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog asking to authorise another app (held by BaseActivity).
 */
public class OtherAppAuthDialog extends Dialog {

	public OtherAppAuthDialog(Context context) {
		super(context);
	}
}
