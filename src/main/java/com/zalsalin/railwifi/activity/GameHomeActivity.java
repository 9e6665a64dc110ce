package com.zalsalin.railwifi.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.zalsalin.gamecenter.app.ContainerFragment;
import com.zalsalin.railwifi.R;

/**
 * The game centre on a screen of its own (the same root fragment as the main screen's game tab).
 */
public class GameHomeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout container = new FrameLayout(this);
		container.setId(R.id.fly_container);
		setContentView(container);
		switchContent(getFragment(ContainerFragment.class));
	}

	@Override
	public int rootViewId() {
		return 0;
	}
}
