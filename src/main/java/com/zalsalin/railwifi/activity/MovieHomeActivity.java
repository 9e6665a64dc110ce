/*
 * Hosts four movie tabs (recommend, special, discover and tips) as fragments behind a bottom bar,
 * choosing the starting tab from the "intent_start_index" extra. A bottom-bar click goes through
 * onClick, which calls selectTab to update the icons, title and right button and then
 * switchContent to show the matching fragment. What the right button does depends on the current
 * tab. On tab 0 it switches between grid and list and posts GRID_TYPE or LIST_TYPE; on tab 2 it
 * posts TAG_TYPE for the discover screen. ViewTypeEvent values received from EventBus restyle or
 * hide the right button, and MovieDiscoverEvent retitles the screen.
 */
package com.zalsalin.railwifi.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.event.MovieDiscoverEvent;
import com.zalsalin.railwifi.fragment.MovieDiscoverFragment;
import com.zalsalin.railwifi.fragment.MovieReccomFragment;
import com.zalsalin.railwifi.fragment.MovieSpecialFragment;
import com.zalsalin.railwifi.fragment.MovieTipsFragment;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.ViewUtils;

import de.greenrobot.event.EventBus;

public class MovieHomeActivity extends TitleRootActivity {

	private ImageView[] bottomIcons = null;
	private boolean gridMode = true;
	/**
	 * -1 means no tab has been selected yet; selectTab uses it to skip statistics for the first
	 * selection.
	 */
	private int currentIndex = -1;

	public enum ViewTypeEvent {
		LIST_TYPE, GRID_TYPE, TAG_TYPE, DOUBLE_CLICK_TYPE,  
		SHOW_RIGHT_BTN_NOTAG, SHOW_RIGHT_BTN_HASTAG, HIDE_RIGHT_BTN
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public int subContentViewId() {
		return R.layout.activity_movie_home;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initViews();
		
		// Values outside 0 to 3 select no tab and show no fragment.
		int index = getIntent().getIntExtra("intent_start_index", 0);
		if (index == 0) {
			// Routes through onClick so the start tab gets the same icon, title and fragment setup
			// as a user tap.
			onClick(findViewById(R.id.rl_bottom_reccom));
		} else if (index == 1) {
			onClick(findViewById(R.id.rl_bottom_album));
		} else if (index == 2) {
			onClick(findViewById(R.id.rl_bottom_discover));
		} else if (index == 3) {
			onClick(findViewById(R.id.rl_bottom_tips));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	public void onEventMainThread(MovieDiscoverEvent event) {
		setTitleText(event.getTitle());
	}
	
	/**
	 * Only the three right-button events are handled here; the other ViewTypeEvent values are
	 * ignored.
	 */
	public void onEventMainThread(ViewTypeEvent event) {
		switch (event) {
			case SHOW_RIGHT_BTN_NOTAG:
				rightButton.setBackgroundResource(R.drawable.dy_sx);
				showRightButton();
				break;
			case SHOW_RIGHT_BTN_HASTAG:
				rightButton.setBackgroundResource(R.drawable.dnw_yxtxqy_fl_white_1080);
				showRightButton();
				break;
			case HIDE_RIGHT_BTN:
				hideRightButton();
				break;
		}
	}
	
	private void initViews() {
		setTitleBarColor(0xFF292929);
		setTitleTextColor(0xFF989898);
		setLeftButtonBackground(R.drawable.dy_fxsy_dbt_fh);

		findViewById(R.id.rl_bottom_reccom).setOnClickListener(this);
		findViewById(R.id.rl_bottom_album).setOnClickListener(this);
		findViewById(R.id.rl_bottom_discover).setOnClickListener(this);
		findViewById(R.id.rl_bottom_tips).setOnClickListener(this);

		bottomIcons = new ImageView[4];
		bottomIcons[0] = (ImageView) findViewById(R.id.iv_bottom_reccom);
		bottomIcons[1] = (ImageView) findViewById(R.id.iv_bottom_album);
		bottomIcons[2] = (ImageView) findViewById(R.id.iv_bottom_discover);
		bottomIcons[3] = (ImageView) findViewById(R.id.iv_bottom_tips);

		ViewUtils.setHeight(findViewById(R.id.ll_bottom_control), 94);
		ViewUtils.setSize(bottomIcons[0], 54, 80);
		ViewUtils.setSize(bottomIcons[1], 54, 80);
		ViewUtils.setSize(bottomIcons[2], 54, 80);
		ViewUtils.setSize(bottomIcons[3], 54, 80);
	}

	private void selectTab(int index) {
		if (currentIndex != index) {
			if (currentIndex != -1) {
				// The statistics label is the 1-based tab number, e.g. tab 2 is logged as "3".
				StatisticsUtils.trackLabeledEvent(this, "nav_movie", (index + 1) + "");
			}
			currentIndex = index;
			for (int i = 0; i < bottomIcons.length; ++i) {
				if (i != index) {
					bottomIcons[i].setSelected(false);
				} else {
					bottomIcons[i].setSelected(true);
				}
			}
			switch (index) {
				case 0:
					setTitleText("推荐");
					rightButton.setBackgroundResource(R.drawable.dy_dbt_qh_s);
					showRightButton();
					break;
				case 1:
					setTitleText("专题");
					hideRightButton();
					break;
				case 2:
					setTitleText("发现");
					rightButton.setBackgroundResource(R.drawable.dy_sx);
					// The discover tab sets only the icon; whether the button shows is decided by
					// the SHOW or HIDE events handled in onEventMainThread.
					break;
				case 3:
					setTitleText("资讯");
					hideRightButton();
					break;
			}
		}
	}

	@Override
	public void onDoubleClick() {
		EventBus.getDefault().post(ViewTypeEvent.DOUBLE_CLICK_TYPE);
		super.onDoubleClick();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_title_left:
				StatisticsUtils.trackLabeledEvent(this, getBackEventName(), "1");
				break;
			case R.id.btn_title_right:
				// gridMode starts true, so the first press on tab 0 shows the dy_dbt_qh_h icon,
				// posts GRID_TYPE and sets gridMode to false; the next press posts LIST_TYPE.
				if (currentIndex == 0) {
					StatisticsUtils.trackEvent(this, "movierecommend_listbutton");
					if (gridMode) {
						setRightButtonBackground(R.drawable.dy_dbt_qh_h);
						EventBus.getDefault().post(ViewTypeEvent.GRID_TYPE);
					} else {
						setRightButtonBackground(R.drawable.dy_dbt_qh_s);
						EventBus.getDefault().post(ViewTypeEvent.LIST_TYPE);
					}
					gridMode = !gridMode;
				} else if (currentIndex == 2) {
					EventBus.getDefault().post(ViewTypeEvent.TAG_TYPE);
				}
				break;
			case R.id.rl_bottom_discover:
				selectTab(2);
				switchContent(getFragment(MovieDiscoverFragment.class));
				break;
			case R.id.rl_bottom_reccom:
				selectTab(0);
				switchContent(getFragment(MovieReccomFragment.class));
				break;
			case R.id.rl_bottom_album:
				selectTab(1);
				switchContent(getFragment(MovieSpecialFragment.class));
				break;
			case R.id.rl_bottom_tips:
				selectTab(3);
				switchContent(getFragment(MovieTipsFragment.class));
				break;
		}

		super.onClick(v);
	}
	
	@Override
	public void onBackPressed() {
		StatisticsUtils.trackLabeledEvent(this, getBackEventName(), "2");
		super.onBackPressed();
	}
	
	/**
	 * Returns an empty name when no tab is selected (currentIndex -1).
	 */
	private String getBackEventName() {
		String eventName = "";
		switch (currentIndex) {
			case 0:
				eventName = "movierecommend_back";
				break;
			case 1:
				eventName = "moviespecial_back";
				break;
			case 2:
				eventName = "moviediscover_back";
				break;
			case 3:
				eventName = "movienews_back";
				break;
		}
		return eventName;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (mCurrFragmentTag.equals(MovieDiscoverFragment.class.getName())) {
		}
		return super.onTouchEvent(event);
	}
}
