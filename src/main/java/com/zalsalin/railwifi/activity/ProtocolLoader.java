package com.zalsalin.railwifi.activity;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Reads the rail-travel payment agreement (assets/protocol_rail_travel.txt) off the UI thread and shows it.
 */
class ProtocolLoader implements Runnable {
	private final RailTravelProtocolActivity activity;

	ProtocolLoader(RailTravelProtocolActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String text = "";
		try {
			InputStream in = activity.getAssets().open("protocol_rail_travel.txt");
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
				activity.protocolText.setText(protocol);
			}
		});
	}
}
