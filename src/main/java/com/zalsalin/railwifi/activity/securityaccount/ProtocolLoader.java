package com.zalsalin.railwifi.activity.securityaccount;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Reads the registration agreement (assets/protocol_register.txt) off the UI thread and shows it.
 */
class ProtocolLoader implements Runnable {
	private final RegisterProtocolActivity activity;

	ProtocolLoader(RegisterProtocolActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String text = "";
		try {
			InputStream in = activity.getAssets().open("protocol_register.txt");
			Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
			text = scanner.hasNext() ? scanner.next() : "";
			scanner.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		final String protocol = text;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.protocolView.setText(protocol);
			}
		});
	}
}
