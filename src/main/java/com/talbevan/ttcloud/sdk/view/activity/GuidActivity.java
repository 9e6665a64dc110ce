/*
 * Runs a splash screen with a per-second countdown and a banner of images from the Splash passed
 * in the extra "extra_data". initData reads that Splash and its stay_time; initListener then shows
 * the banner and starts mRunnable on mHandler. When the count runs out, or the skip button is
 * pressed, goMainActivity leaves for WelcomeActivity or MainActivity. Tapping a banner image of
 * type 2 or 3 cancels the countdown and opens a web page or a news detail on top of MainActivity.
 * Back and destroy remove the pending tick so that no later navigation fires.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.Location;
import ai.talbevan.data.domain.Splash;
import ai.talbevan.data.util.ListUtils;

import android.content.Intent;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.allen.library.SuperButton;
import com.blankj.utilcode.util.LogUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.talbevan.ttcloud.sdk.util.OpenActManager;
import com.talbevan.ttcloud.sdk.util.WeakHandler;
import com.talbevan.ttcloud.sdk.util.WelcomeGulideUtils;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;

import java.util.Arrays;
import java.util.List;

public class GuidActivity extends BaseActivity {

    private static final int DETAIL_TIME = 3000;
    public static final String EXTRA_DATA = "extra_data";

    ImageView iv_splash;
    SuperButton sb_skip;
    /**
     * Seconds left in the countdown, set from stay_time.
     */
    private int time = 0;
    private Splash mSplash;
    private Location mCurrLocation;
    BGABanner banner_guide_content;

    private WeakHandler mHandler = new WeakHandler();
    /**
     * Each tick lowers time, then either schedules the next tick a second later or navigates. With
     * stay_time 3 the button shows 2, then 1, and the third tick, three seconds after the start,
     * opens the next screen. A stay_time of 1 or less navigates on the first tick.
     */
    private Runnable mRunnable = () -> {
        time--;
        if (time > 0) {
            mHandler.postDelayed(this.mRunnable, 1000);
            sb_skip.setText(time + " | 跳过");
        } else {
            LogUtils.i("到时间了");
            goMainActivity();
        }
    };

    @Override
    public void initListener() {
        super.initListener();
        showData(mSplash);
        sb_skip.setText(time + " | 跳过");
        mHandler.postDelayed(mRunnable, 1000);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // The extra must hold a Splash, because reading stay_time throws when it is missing.
        mSplash = (Splash) intent.getSerializableExtra(EXTRA_DATA);
        time = mSplash.stay_time;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_guid;
    }

    private void goMainActivity() {
        LogUtils.i("goMainActivity");
        // WelcomeActivity is chosen when WelcomeGulideUtils reports that the guide window is
        // needed; otherwise MainActivity is chosen.
        if (WelcomeGulideUtils.isNeedShowGulideWindow()) {
            OpenActManager.get().goActivityKill(this, WelcomeActivity.class);
        } else {
            OpenActManager.get().goActivityKill(this, MainActivity.class);
        }
    }

    public void skip() {
        // Removing the pending tick stops the countdown from opening a second screen after this
        // one.
        goMainActivity();
        mHandler.removeCallbacks(mRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen closed before its countdown ends (turned, or finished from outside) opens
        // nothing later.
        mHandler.removeCallbacks(mRunnable);
    }

    @Override
    public void onBackPressed() {
        // Cancels the countdown before leaving, so it does not navigate after back is pressed.
        mHandler.removeCallbacks(mRunnable);
        super.onBackPressed();

    }

    public void showData(Splash model) {
        time = model.stay_time;
        List<Splash.Data> item_config = model.item_config;
        // With no item_config the banner is left unset and only the countdown runs.
        if (ListUtils.isEmpty(item_config)) {
            return;
        }
        for (Splash.Data data : item_config) {
            LogUtils.i("图片链接：" + data.url);
        }
        showBanner(item_config);
    }

    public void showBanner(List<Splash.Data> item_config) {
        // For a single image the indicator is hidden and autoplay is turned off. User swiping is
        // always blocked, so the banner changes only by autoplay.
        banner_guide_content.setIsNeedShowIndicatorOnOnlyOnePage(false);
        // Each page's ImageView is filled from that item's url through GlideUtils.
        banner_guide_content.setAdapter((BGABanner.Adapter<ImageView, Splash.Data>) (banner, itemView, model1, position) -> GlideUtils.load(model1.url, itemView));
        if (item_config.size() == 1) {
            banner_guide_content.setAutoPlayAble(false);
        }
        banner_guide_content.setAllowUserScrollable(false);
        banner_guide_content.setDelegate((banner, itemView, model12, position) -> {
            Splash.Data model = (Splash.Data) model12;
            // Type 3 starts MainActivity and NewsDetailActivity together with the detail on top,
            // so back from the detail lands on MainActivity. The detail gets an Article holding
            // only content.mid as its iid. Type 2 does the same with WebViewActivity and the
            // item's link. Any other type does nothing, and the countdown keeps running.
            if (model.type == 3) {//新闻详情
                mHandler.removeCallbacks(mRunnable);
                Intent newsIntent = new Intent(getCurrentActivity(), MainActivity.class);
                Intent detailIntent = new Intent(getCurrentActivity(), NewsDetailActivity.class);
                Article article = new Article();
                article.iid = model.content.mid;
                detailIntent.putExtra("extra_data", article);
                Intent[] intent = {newsIntent, detailIntent};
                getCurrentActivity().startActivities(intent);//直接进入详情页面
                finish();
            } else if (model.type == 2) {
                mHandler.removeCallbacks(mRunnable);
                Intent intent = new Intent();
                Intent mainIntent = new Intent(getCurrentActivity(), MainActivity.class);
                Intent webViewIntent = new Intent(getCurrentActivity(), WebViewActivity.class);
                webViewIntent.putExtra("extra_url", model.link);
                Intent[] startIntents = new Intent[]{mainIntent, webViewIntent};
                getCurrentActivity().startActivities(startIntents);
                finish();
            }
        });
        banner_guide_content.setData(item_config, Arrays.asList(new String[]{"", "", ""}));
    }

}
