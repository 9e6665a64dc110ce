/*
 * Shows a five-page first-run guide in a banner and opens MainActivity from a button on the last
 * page. initView inflates the pages and hands them to banner_guide_content, which
 * WelcomeActivity_ViewBinding must already have set. It keeps the fifth page so rt_go can be found
 * on it. initListener then attaches the button handler, which stores the viewed flag and the
 * string "464" through WelcomeGulideUtils before switching activities.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.OpenActManager;
import com.talbevan.ttcloud.sdk.util.WelcomeGulideUtils;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity {

    /**
     * Package-visible so WelcomeActivity_ViewBinding can assign it.
     */
    BGABanner banner_guide_content;
    private TextView rt_go;
    private FrameLayout guilde5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        // Inflated without a parent so the banner can add it; held separately from the list so its
        // rt_go button can be looked up.
        guilde5 = (FrameLayout) View.inflate(this, R.layout.bga_guilde_5, null);
        rt_go = guilde5.findViewById(R.id.rt_go);
        List<View> list = new ArrayList<>();
        list.add(View.inflate(this, R.layout.bga_guilde_1, null));
        list.add(View.inflate(this, R.layout.bga_guilde_2, null));
        list.add(View.inflate(this, R.layout.bga_guilde_3, null));
        list.add(View.inflate(this, R.layout.bga_guilde_4, null));
        list.add(guilde5);
        // The pages appear in list order, so the page holding rt_go is last.
        banner_guide_content.setData(list);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Does nothing if initView did not find rt_go.
        if(rt_go != null) {
            rt_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WelcomeGulideUtils.setAcacheViewed(true);
                    WelcomeGulideUtils.setAcacheVersion("464");
                    OpenActManager.get().goActivityKill(WelcomeActivity.this, MainActivity.class);
                }
            });
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen has no presenter.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_welcome;
    }
}
