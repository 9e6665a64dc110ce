/*
 * Shows three tasks that each earn extra chances to claim red envelopes, with texts built from
 * counts held in ContextHolder. Every click handler first requires a login. When logged in, it
 * opens the screen for sending an envelope, posting content or sharing an article, and then
 * finishes itself. Otherwise it opens the login page and this activity stays open. finish() also
 * turns off the transition animation for every exit path.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.db.LoginUtil;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.OpenActManager;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.flyco.roundview.RoundTextView;

public class RedPackageTaskActivity extends BaseActivity  {

    /**
     * Buttons for the three tasks, in display order: send an envelope, publish content, share an
     * article.
     */
    public RoundTextView rt_one;
    public RoundTextView rt_two;
    public RoundTextView rt_three;

    public TextView tv_max;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_red_package_task;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
    public void close(){
        finish();
    }



    public void clickOne() {
        if (checkLogin()) {
            Intent intent = new Intent();
            intent.setClass(this, PostRedPackageActivity.class);
            startActivity(intent);
            finish();
        }
    }

    public void clickTwo(){
        if (checkLogin()) {
            Intent intent = new Intent();
            intent.setClass(this, EditContentActivity.class);
            // Mime type 1 and, when one is known, the current location are passed to the content
            // editor.
            intent.putExtra("extra_mime_type",1);
            if (ContextHolder.getLocation() != null)
            intent.putExtra("extra_location",ContextHolder.getLocation());
            startActivity(intent);
            finish();
        }
    }

    public void clickThree(){
        if (checkLogin()) {
            Intent intent = new Intent();
            intent.setClass(this, ShareRedEnvelopeActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animation resources removes the exit transition, including for the
        // finish() calls made by the click handlers.
        overridePendingTransition(0,0);
    }

    @Override
    public void initView() {
        super.initView();

        // Builds the daily limit note and the three task labels by joining fixed text with the
        // counts current at view creation.
        tv_max.setText("（领定向红包不限次，非定向红包每天封顶" + ContextHolder.defaultRedTopCountOneDay + "次）");
        rt_one.setText("发一个红包，加" + ContextHolder.defaultPublishRedCount + "次领红包机会");
        rt_two.setText("发布一个内容，加" + ContextHolder.defaultPublishArticleCount + "次领红包机会");
        rt_three.setText("分享一篇指定文章，加" + ContextHolder.defaultShareArticleCount + "次领红包机会");
    }


    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    /**
     * Returns true when already logged in. Otherwise it opens the login page through
     * OpenActManager and returns false, so the caller neither navigates nor finishes.
     */
    private boolean checkLogin() {
        if (LoginUtil.checkLogin()) {
            return true;
        } else {
            OpenActManager.get().gotoLoginPage(this, true);
            return false;
        }
    }


}
