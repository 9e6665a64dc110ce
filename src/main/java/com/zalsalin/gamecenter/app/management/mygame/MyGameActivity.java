/*
 * Screen for the user's games. It sets the toolbar to a titled bar with back navigation, puts a
 * MyGameFragment into fl_container, and reports page-view start and end to StatisticsUtils. The
 * views are looked up after super.onCreate, so the layout from getLayoutId must be in place by
 * then.
 */
package com.zalsalin.gamecenter.app.management.mygame;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.zalsalin.gamecenter.app.GameBaseActivity;
import com.zalsalin.gamecenter.widgets.ToolBar;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.utils.StatisticsUtils;

public class MyGameActivity extends GameBaseActivity {

	private ToolBar toolBar;
	
	private MyGameFragment gameFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		toolBar = (ToolBar) findViewById(R.id.toolbar_game_center_mygift);
		toolBar.setToolBarMode(ToolBar.ToolBarMode.TitleMode);
		
		toolBar.hideDownloadLayout();
		toolBar.hideSearchButton();
		toolBar.setTitle("我的游戏");
		toolBar.getNavigationBackButton().setOnClickListener(new BackClickListener(this));
		
		
		gameFragment = new MyGameFragment();
		
		// Whatever is in fl_container is replaced by a new MyGameFragment on each onCreate.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.fl_container, gameFragment);
		transaction.commit();
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Page timing starts on every start and ends in onStop with the same event name and
		// label.
		StatisticsUtils.onPageStart(this,
				"game_pageview", "k");
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Runs after super.onStop and closes the interval that onStart opens each time the screen
		// leaves view.
		StatisticsUtils.onPageEnd(this, "game_pageview", "k");
	}
	
	
	@Override
	protected void onFullScreenChanged(boolean fullscreen) {

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_game_center_mygame;
	}
	
	
}
