/*
 * Service home screen for the train network. The title shows the current train name, and an
 * auto-scrolling banner is backed by a list that a network request fills through a callback. Five
 * tiles and the right title button each log a "t_service" event with their own code before opening
 * a detail activity. Tile sizes, margins and text sizes are applied in code through ViewUtils
 * after the layout is inflated. Each time the activity resumes, it closes itself if
 * WifiConnectReceiver reports no connection.
 */
package com.zalsalin.railwifi.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.adapter.RailServiceBannerAdapter;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.ServiceBannerPhotoRequest;
import com.zalsalin.railwifi.receiver.WifiConnectReceiver;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.zalsalin.railwifi.view.autoscrollviewpager.AutoScrollViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.viewpagerindicator.PageIndicator;

import java.util.ArrayList;
import java.util.List;

public class RailServiceActivity extends TitleRootActivity {

    ImageView netErrorView;
    AutoScrollViewPager bannerPager = null;
    RailServiceBannerAdapter bannerAdapter = null;
    PageIndicator indicator;
    /**
     * Banner data list, handed to the adapter when the adapter is built in initViews.
     */
    List<GsonResponseObject.serviceBannerphotoElem> bannerItems = new ArrayList<GsonResponseObject.serviceBannerphotoElem>();
    com.nostra13.universalimageloader.core.ImageLoader imageLoader = null;
    DisplayImageOptions displayOptions = null;

    private ScrollView rootScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews must run first: it builds the adapter around bannerItems and stores
        // rootScrollView, which onDoubleClick relies on.
        initViews();
        loadBanners();

        imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // Built once, with memory and disk caching, power-of-two downsampling, RGB_565 bitmaps and
        // the qjmrt drawable for loading, failure and empty URIs.
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(R.drawable.qjmrt)
                .showImageOnFail(R.drawable.qjmrt).showImageOnLoading(R.drawable.qjmrt).displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
    }

    @Override
    protected void onResume() {
        // Checked on each resume, not only at start, so coming back to this screen after the
        // connection drops closes it; super.onResume still runs after finish because Android
        // requires it in every onResume.
        if(!WifiConnectReceiver.isConnected()){
            finish();
        }
        super.onResume();
    }

    private void initViews() {
        // ARGB literals: an opaque white bar with dark grey title text.
        setTitleBarColor(0xffffffff);
        setTitleTextColor(0xff323232);
        // The train name from WifiConnectReceiver, followed by a welcome suffix.
        setTitleText(WifiConnectReceiver.getTrainName() + "欢迎您");
        setLeftButtonBackground(R.drawable.dsj_fhzy);
        // The right title button is the help entry; onClick maps btn_title_right to
        // CallForHelpActivity.
        setRightButtonText("旅客求助", R.drawable.bg_btn_rescure, 0xffff5252, 22);
        setRightButtonSize(126, 42);

        // banner pager
        bannerPager = (AutoScrollViewPager) findViewById(R.id.vp_pager_service);
        // The pager is configured here while bannerItems is still empty; its content depends on
        // the banner request.
        bannerPager.setInterval(3000);
        bannerPager.startAutoScroll();
        bannerPager.setCycle(true);
        bannerPager.setSlideBorderMode(1);

        indicator = (PageIndicator) findViewById(R.id.indicator_service);
        bannerAdapter = new RailServiceBannerAdapter(getSupportFragmentManager(), bannerItems);

        netErrorView = (ImageView) findViewById(R.id.iv_net_error);

        // The four main tiles share one size, top margin, label bottom margin and text size so
        // both rows look the same; the complaint row below has its own height and left offsets.
        ViewUtils.setHeight(findViewById(R.id.rl_view_pager), 384);
        ViewUtils.setHeight(findViewById(R.id.ll_row_1), 302);
        ViewUtils.setHeight(findViewById(R.id.ll_row_2), 302);

        ViewUtils.setSize(findViewById(R.id.iv_order_shopping), 150, 150);
        ViewUtils.setSize(findViewById(R.id.iv_satisfaction_survey), 150, 150);
        ViewUtils.setSize(findViewById(R.id.iv_service_introduce), 150, 150);
        ViewUtils.setSize(findViewById(R.id.iv_railway_news), 150, 150);

        ViewUtils.setTopMargin(findViewById(R.id.iv_order_shopping), 56);
        ViewUtils.setTopMargin(findViewById(R.id.iv_satisfaction_survey), 56);
        ViewUtils.setTopMargin(findViewById(R.id.iv_service_introduce), 56);
        ViewUtils.setTopMargin(findViewById(R.id.iv_railway_news), 56);

        ViewUtils.setBottomMargin(findViewById(R.id.tv_order_shopping), 36);
        ViewUtils.setBottomMargin(findViewById(R.id.tv_satisfaction_survey), 36);
        ViewUtils.setBottomMargin(findViewById(R.id.tv_service_introduce), 36);
        ViewUtils.setBottomMargin(findViewById(R.id.tv_railway_news), 36);

        ViewUtils.setTextSize(findViewById(R.id.tv_order_shopping), 28);
        ViewUtils.setTextSize(findViewById(R.id.tv_satisfaction_survey), 28);
        ViewUtils.setTextSize(findViewById(R.id.tv_service_introduce), 28);
        ViewUtils.setTextSize(findViewById(R.id.tv_railway_news), 28);

        ViewUtils.setHeight(findViewById(R.id.ll_complaint_suggest), 182);
        ViewUtils.setSize(findViewById(R.id.iv_complaint_suggest), 150, 150);
        ViewUtils.setTopMargin(findViewById(R.id.iv_complaint_suggest), 10);
        ViewUtils.setLeftMargin(findViewById(R.id.iv_complaint_suggest), 194);
        ViewUtils.setLeftMargin(findViewById(R.id.tv_complaint_suggest), 48);
        ViewUtils.setTextSize(findViewById(R.id.tv_complaint_suggest), 28);

        // All five tiles send their clicks to this activity's onClick.
        findViewById(R.id.rl_order_shopping).setOnClickListener(this);
        findViewById(R.id.rl_satisfaction_survey).setOnClickListener(this);
        findViewById(R.id.rl_service_introduce).setOnClickListener(this);
        findViewById(R.id.rl_railway_news).setOnClickListener(this);
        findViewById(R.id.ll_complaint_suggest).setOnClickListener(this);

        // Stored for onDoubleClick, which scrolls it back to the top.
        rootScrollView = (ScrollView) findViewById(R.id.sv_root);
    }

    private void loadBanners() {
        ServiceBannerPhotoRequest request = new ServiceBannerPhotoRequest();
        // The result goes to a RailServiceBannerCallback that holds this activity; nothing here
        // waits for it.
        request.sendRequest(new RailServiceBannerCallback(this));
    }

    @Override
    public void onClick(View view) {
        // Each destination logs its own "t_service" code before starting; ids not listed do
        // nothing in this switch.
        switch (view.getId()) {
            case R.id.rl_order_shopping: {
                StatisticsUtils.onEvent(this, "t_service", "1");
                Intent intent = new Intent(this, OrderShoppingActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.rl_satisfaction_survey: {
                StatisticsUtils.onEvent(this, "t_service", "7");
                Intent intent = new Intent(this, SatisfactionSurveyActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.rl_service_introduce: {
                StatisticsUtils.onEvent(this, "t_service", "4");
                Intent intent = new Intent(this, IntroductionActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.rl_railway_news: {
                StatisticsUtils.onEvent(this, "t_service", "2");
                Intent intent = new Intent(this, RailNewsActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.ll_complaint_suggest: {
                StatisticsUtils.onEvent(this, "t_service", "3");
                Intent intent = new Intent(this, ComplaintSuggestActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.btn_title_right: {
                StatisticsUtils.onEvent(this, "t_service", "5");
                Intent intent = new Intent(this, CallForHelpActivity.class);
                startActivity(intent);
                break;
            }
            default: {
                break;
            }
        }
        // Base click handling runs after the local switch for every view, including the ids
        // handled above.
        super.onClick(view);
    }

    @Override
    public void onDoubleClick(){
        // Scrolls the page back to the top before passing the double click to the base class.
        rootScrollView.smoothScrollTo(0, 0);
        super.onDoubleClick();
    }
    @Override
    public int subContentViewId() {
        return R.layout.activity_rail_service;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false marks the message as not handled here.
        return false;
    }

}
