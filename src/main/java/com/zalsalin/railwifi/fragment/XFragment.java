package com.zalsalin.railwifi.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

/**
 * Base of the tab fragments: a support Fragment with its own Handler, which the request callbacks post to.
 */
public abstract class XFragment extends Fragment implements Handler.Callback {

	protected Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler(this);
	}

	/** Hook run by subclasses once their view is built. */
	protected void afterViewCreated() {
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
}
