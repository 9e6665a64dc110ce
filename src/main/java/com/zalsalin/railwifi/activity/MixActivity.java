/*
 * Shows a MovieFragment in the container layout under the title "电影", and the right title button
 * opens MovieDiscoverActivity. The title back button and the system back key both report a
 * statistics event. Its tag comes from tabIndex through getBackTag, with "1" for the button and
 * "2" for the key. When certain request codes return RESULT_OK, the page details held in
 * HomePageBannerFragment's static fields are opened in CommHtmlActivity, and pageTag is then
 * cleared.
 */
package com.zalsalin.railwifi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zalsalin.gamecenter.utils.NetworkUtil;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.fragment.HomePageBannerFragment;
import com.zalsalin.railwifi.fragment.MovieFragment;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.StringUtils;

/**
 * 电影 发现
 */
public class MixActivity extends TitleRootActivity {
	private FragmentManager fragmentManager;
	/**
	 * Read by getBackTag: 0 to 3 select a back tag, and any other value gives an empty tag.
	 */
	public int tabIndex = 0;

	@Override
	public int subContentViewId() {
		return R.layout.activity_container;
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getExtras() != null) {

		}
		setRightButtonBackground(R.drawable.ico_discover_right_btn);
		fragmentManager = getSupportFragmentManager();

		// replace leaves exactly one fragment in f_container, even when one was restored from
		// savedInstanceState.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.f_container, new MovieFragment());
		transaction.commit();
		this.setTitleText("电影");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// The first code is compared after masking to the low 16 bits, which drops the higher bits
		// the support FragmentActivity adds to requests started from a fragment; 59954 is compared
		// unmasked.
		if (59953 == (0xffff & requestCode) || 59954 == requestCode) {
			if (RESULT_OK == resultCode) {
				// An empty pageTag means no banner page is waiting, so nothing is opened.
				if (!StringUtils.isEmpty(HomePageBannerFragment.pageTag)) {
					Intent webActivity = new Intent(this, CommHtmlActivity.class);
					webActivity.putExtra("key_url", HomePageBannerFragment.pageTag);
					webActivity.putExtra("key_title", HomePageBannerFragment.pageTitle);
					webActivity.putExtra("key_share", HomePageBannerFragment.displayMode);
					webActivity.putExtra("key_hide_share", HomePageBannerFragment.isVisible);
					webActivity.putExtra("key_url_shareimg", HomePageBannerFragment.pageId);
					webActivity.putExtra("key__share_title_second", HomePageBannerFragment.pageSource);
					webActivity.putExtra("key_need_login", true);
					startActivity(webActivity);						
					// Clearing pageTag stops a later result from opening the same page again.
					HomePageBannerFragment.pageTag = "";
				}
			}
		}
		// super still runs for every code so the support library can pass the result on to
		// fragments.
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onClick(View v) {
		// A skipped click returns before both the statistics event and super.onClick.
		if (NetworkUtil.shouldSkipClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.btn_title_left:
			
			// "1" marks the title button; onBackPressed sends the same tag with "2".
			StatisticsUtils.onEvent(this, getBackTag(), "1");
			
			break;
		case R.id.btn_title_right:
			StatisticsUtils.onEvent(this, "movierecommend_alllist");
			openDiscover();
			break;
		}
		// Runs for every view id, after any statistics event for the title buttons.
		super.onClick(v);
	}
	
	/**
     * 进入更多发现的界面
     */
    public void openDiscover() {
        Intent intent = new Intent(MixActivity.this, MovieDiscoverActivity.class);
        startActivity(intent);
    }
	
	
	@Override
	public void onBackPressed() {		
		StatisticsUtils.onEvent(this, getBackTag(), "2");	
		super.onBackPressed();
	}

	/**
	 * Example: tabIndex 2 gives "moviediscover_back"; tabIndex 5 matches no case and returns "".
	 */
	private String getBackTag(){
		String tab = "";
		switch (tabIndex) {
		case 0:
			tab = "movierecommend_back";
		break;
		case 1:
			tab = "moviespecial_back";
		break;
		case 2:
			tab = "moviediscover_back";
		break;
		case 3:
			tab = "movienews_back";
		break;
		}
		
		return tab;
	}
}
