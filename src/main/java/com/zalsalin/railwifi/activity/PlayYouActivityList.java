/*
 * Hosts three content tabs whose fragments are created lazily and swapped into one container
 * according to tabType (1, 2 or 3), which is read from the Intent. Before each swap, every
 * fragment created so far has its playback stopped or paused. Title-bar clicks, double clicks,
 * network reloads and third-level dialog selections go to the fragment that matches tabType;
 * fragments never created are skipped. The left title button and system Back both log a
 * tab-specific event, tell every created fragment to settle its playback, and then finish the
 * activity.
 */
package com.zalsalin.railwifi.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.fragment.PlayyouMusicHallFragment;
import com.zalsalin.railwifi.fragment.PlayyouPhotoHappyFragment;
import com.zalsalin.railwifi.fragment.PlayyouPrincipleFragment;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.utils.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;

public class PlayYouActivityList extends BaseSlidingFragmentActivity implements BaseActivity.ClickThirdDialogListener {
    /**
     * Intent extra key for the starting tab number; onCreate falls back to tab 1 when it is
     * absent.
     */
    public static String EXTRA_TYPE_KEY = "joke_main";

    /**
     * Each fragment is created the first time its tab is selected and kept for later switches, so
     * the same instance is reused.
     */
    private PlayyouPrincipleFragment principleFragment;
    private PlayyouMusicHallFragment musicHallFragment;
    private PlayyouPhotoHappyFragment photoHappyFragment;

    public List<GsonResponseObject.TagList> tagList = new ArrayList<GsonResponseObject.TagList>();
    /**
     * 1热门视频 2搞笑段子 3精彩图片
     */
    public int tabType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before selectTab so the first tab shown matches the caller's request.
        tabType = getIntent().getIntExtra(EXTRA_TYPE_KEY, 1);
        initTitleBar();
        selectTab();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause, so this activity is the dialog listener only between onResume and
        // onPause.
        setClickThirdDialogListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        setClickThirdDialogListener(null);
    }

    public void selectTab() {
        // Runs before the swap so media in the outgoing tab stops before its fragment is replaced;
        // it reaches every created fragment, not only the current one.
        stopFragments();
        // For a tabType outside 1 to 3, only the playback stop takes effect; the title and content
        // stay as they were.
        switch (tabType) {
            case 1: {
                setTitleTextAndDrawable("热门视频", R.drawable.drawable_joke_pull);
                if (principleFragment == null) {
                    principleFragment = new PlayyouPrincipleFragment();
                }
                showFragment(principleFragment);
                break;
            }
            case 2: {
                setTitleTextAndDrawable("搞笑段子", R.drawable.drawable_joke_pull);
                if (musicHallFragment == null) {
                    musicHallFragment = new PlayyouMusicHallFragment();
                }
                showFragment(musicHallFragment);
                break;
            }
            case 3: {
                setTitleTextAndDrawable("精彩图片", R.drawable.drawable_joke_pull);
                if (photoHappyFragment == null) {
                    photoHappyFragment = new PlayyouPhotoHappyFragment();
                }
                showFragment(photoHappyFragment);
                break;
            }
        }
    }

    private void stopFragments() {
        // The two header-based fragments have their header playback stopped, while the tab 1
        // fragment is only paused.
        if (photoHappyFragment != null) {
            photoHappyFragment.stopHeaderPlayback();
        }
        if (musicHallFragment != null) {
            musicHallFragment.stopHeaderPlayback();
        }
        if (principleFragment != null) {
            principleFragment.pausePlayback();
        }
    }

    public void reportTabStat() {
        // Logs "nav_joke" with the tab number as text, for example tab 2 gives "2"; other values
        // log nothing.
        switch (tabType) {
            case 1: {
                StatisticsUtils.onEvent(this, "nav_joke", "1");
                break;
            }
            case 2: {
                StatisticsUtils.onEvent(this, "nav_joke", "2");
                break;
            }
            case 3: {
                StatisticsUtils.onEvent(this, "nav_joke", "3");
                break;
            }
        }
    }

    public void refreshCurrentFragment() {
        // Reloads the first page of the current tab only, and does nothing if that tab's fragment
        // has not been created yet.
        switch (tabType) {
            case 1: {
                if (principleFragment != null) {
                    principleFragment.loadInitialData();
                }
                break;
            }
            case 2: {
                if (musicHallFragment != null) {
                    musicHallFragment.loadInitialPage();
                }
                break;
            }
            case 3: {
                if (photoHappyFragment != null) {
                    photoHappyFragment.loadInitialPage();
                }
                break;
            }
        }
    }

    @Override
    public void onDoubleClick() {
        // Scrolls the current tab's content back to the top; the other tabs are not touched.
        switch (tabType) {
            case 1: {
                if (principleFragment != null) {
                    principleFragment.scrollToTop();
                }
                break;
            }
            case 2: {
                if (musicHallFragment != null) {
                    musicHallFragment.scrollToTop();
                }
                break;
            }
            case 3: {
                if (photoHappyFragment != null) {
                    photoHappyFragment.scrollToTop();
                }
                break;
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initTitleBar() {
        setTitleBarColor(getResources().getColor(R.color.joke_title_bar_bg_color));
        setLeftButtonBackground(R.drawable.dnw_yxtzjy_fh);
        setRightButtonBackground(R.drawable.btn_joke_type_selector);
        // The initial title is the tab 1 title, whichever tab the Intent asks for; selectTab then
        // sets the title that matches tabType.
        setTitleTextAndDrawable("热门视频", R.drawable.drawable_joke_pull);
        setTitleDrawableSize(30, 17);

        // The whole title row gets a touch listener that holds this activity; hideTitleForTemplate
        // removes it again.
        findViewById(R.id.rl_title).setOnTouchListener(new PlayYouTitleTouchListener(this));
    }

    /**
     * 有模版id时,隐藏标题图标和右侧按钮
     */
    public void hideTitleForTemplate() {
        // Template mode is read from the Intent on each call, so this can run at any time after
        // onCreate.
        if (hasTemplateId()) {
            iv_title.setVisibility(View.GONE);
            rightButton.setVisibility(View.INVISIBLE);
            findViewById(R.id.rl_title).setClickable(false);
            findViewById(R.id.rl_title).setOnTouchListener(null);
        }
    }

    public boolean hasTemplateId() {
        String templateId = getIntent().getStringExtra("intent_template_id");
        // TextUtils.isEmpty treats null and "" alike, so only a present, non-empty template id
        // counts.
        if (!TextUtils.isEmpty(templateId)) {
            return true;
        }
        return false;
    }

    public void updateRightButton(boolean haveList) {
        // Three outcomes: a template id makes the button INVISIBLE, so it keeps its space; no list
        // makes it GONE; otherwise it is visible, and its background depends on whether the
        // current fragment reports active playback or an active tag header. If that fragment is
        // not created, the button is shown with its background unchanged.
        if (hasTemplateId()) {
            rightButton.setVisibility(View.INVISIBLE);
        } else {
            if (haveList) {
                rightButton.setVisibility(View.VISIBLE);
                switch (tabType) {
                    case 1: {
                        if (principleFragment != null) {
                            if (principleFragment.isPlaybackActive()) {
                                setRightButtonBackground(R.drawable.dnw_yxtxqy_fl_black_1080);
                            } else {
                                setRightButtonBackground(R.drawable.btn_joke_type_selector);
                            }
                        }
                        break;
                    }
                    case 2: {
                        if (musicHallFragment != null) {
                            if (musicHallFragment.isTagHeaderActive()) {
                                setRightButtonBackground(R.drawable.dnw_yxtxqy_fl_black_1080);
                            } else {
                                setRightButtonBackground(R.drawable.btn_joke_type_selector);
                            }
                        }
                        break;
                    }
                    case 3: {
                        if (photoHappyFragment != null) {
                            if (photoHappyFragment.isTagHeaderActive()) {
                                setRightButtonBackground(R.drawable.dnw_yxtxqy_fl_black_1080);
                            } else {
                                setRightButtonBackground(R.drawable.btn_joke_type_selector);
                            }
                        }
                        break;
                    }
                }
            } else {
                rightButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first; then only the two title buttons are handled here, and other
        // ids fall through to default.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_title_right: {
                // Tab 2 always starts header playback, while tabs 1 and 3 toggle theirs.
                switch (tabType) {
                    case 1: {
                        if (principleFragment != null) {
                            principleFragment.togglePlayback();
                        }
                        break;
                    }
                    case 2: {
                        if (musicHallFragment != null) {
                            musicHallFragment.startHeaderPlayback();
                        }
                        break;
                    }
                    case 3: {
                        if (photoHappyFragment != null) {
                            photoHappyFragment.toggleHeaderPlayback();
                        }
                        break;
                    }
                }
                break;
            }
            case R.id.btn_title_left: {
                // The left button logs "1" under the same event names that system Back logs with
                // "2", so the two ways of leaving can be told apart.
                switch (tabType) {
                    case 1: {
                        StatisticsUtils.onEvent(this, "jch_back", "1");
                        break;
                    }
                    case 2: {
                        StatisticsUtils.onEvent(this, "yxt_back", "1");
                        break;
                    }
                    case 3: {
                        StatisticsUtils.onEvent(this, "tgl_back", "1");
                        break;
                    }
                }
                // Every created fragment is notified, not only the current one, before the
                // activity finishes.
                if (principleFragment != null) {
                    principleFragment.handleBarPause();
                }
                if (musicHallFragment != null) {
                    musicHallFragment.resumePlaybackIfPaused();
                }
                if (photoHappyFragment != null) {
                    photoHappyFragment.resumePlaybackIfPaused();
                }
                finish();
                break;
            }
            default: {
                break;
            }
        }
    }

    public void showFragment(Fragment f) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.rly_fg_content, f);
        // Each tab switch pushes a back-stack entry, but onBackPressed finishes without calling
        // super, so Back never pops these entries.
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false marks the message as not handled here.
        return false;
    }

    @Override
    public int subContentViewId() {
        // Layout id this activity returns for its content area.
        return R.layout.activity_principle;
    }

    @Override
    public void onBackPressed() {
        // Replaces the default Back handling: super is not called, so the fragment back stack is
        // skipped and the activity closes directly.
        switch (tabType) {
            case 1: {
                StatisticsUtils.onEvent(this, "jch_back", "2");
                break;
            }
            case 2: {
                StatisticsUtils.onEvent(this, "yxt_back", "2");
                break;
            }
            case 3: {
                StatisticsUtils.onEvent(this, "tgl_back", "2");
                break;
            }
        }
        if (principleFragment != null) {
            principleFragment.handleBarPause();
        }
        if (musicHallFragment != null) {
            musicHallFragment.resumePlaybackIfPaused();
        }
        if (photoHappyFragment != null) {
            photoHappyFragment.resumePlaybackIfPaused();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void reloadNet() {
        // Runs the same first-page reload as refreshCurrentFragment, after the base class's own
        // reload.
        super.reloadNet();
        switch (tabType) {
            case 1: {
                if (principleFragment != null) {
                    principleFragment.loadInitialData();
                }
                break;
            }
            case 2: {
                if (musicHallFragment != null) {
                    musicHallFragment.loadInitialPage();
                }
                break;
            }
            case 3: {
                if (photoHappyFragment != null) {
                    photoHappyFragment.loadInitialPage();
                }
                break;
            }
        }
    }

    @Override
    public void onClickThird(int selectPos) {
        // selectPos is zero-based and the fragments log it one-based, so position 0 is logged as
        // 1.
        switch (tabType) {
            case 1: {
                if (principleFragment != null) {
                    principleFragment.logChooseEvent(selectPos + 1);
                }
                break;
            }
            case 2: {
                if (musicHallFragment != null) {
                    musicHallFragment.logChooseEvent(selectPos + 1);
                }
                break;
            }
            case 3: {
                if (photoHappyFragment != null) {
                    photoHappyFragment.logChooseEvent(selectPos + 1);
                }
                break;
            }
        }
    }

}
