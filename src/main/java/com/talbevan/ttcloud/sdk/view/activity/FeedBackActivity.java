/*
 * Shows the server's feedback web page in an AgentWeb view and lets the page call back into the
 * activity. The page URL carries the logged-in uid and a device id as query parameters. A
 * JavaScript object named android exposes netError, which shows a network failure tip, and
 * closePage, which finishes the screen; the back button also finishes it.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.util.AndroidIdUtil;
import ai.talbevan.data.util.Urls;

import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.LogUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.HudTipUtil;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.just.agentweb.AgentWeb;

import butterknife.BindView;
import butterknife.OnClick;

public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.ll_webview)
    LinearLayout ll_webview;
    /**
     * Base path only; initListener appends the uid and guid query when the page loads.
     */
    private static final String URL = Urls.SERVER + "/view/h5/v1/LUOKUANGOS/feedback";

    @Override
    public void initListener() {
        super.initListener();
        // The web view is built here rather than in initView, so ll_webview must already be bound.
        // If the main frame fails to load, AgentWeb shows layout_retry, with rl_retry as its
        // clickable part.
        AgentWeb mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(ll_webview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件。
                .useDefaultIndicator()// 使用默认进度条
                .setMainFrameErrorView(R.layout.layout_retry, R.id.rl_retry)
                .createAgentWeb()
                .ready()
                .go(URL + "?uid=" + LoginUtil.getUid() + "&guid=" + AndroidIdUtil.getUniquePsuedoID());
        // Exposes AndroidInterface to page scripts as window.android; only its
        // @JavascriptInterface methods can be called from the page.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android",new AndroidInterface());


    }

    public class AndroidInterface{
        /**
         * The WebView calls these methods on its own background thread, not on the UI thread.
         */
        @JavascriptInterface
        public void netError()
        {
            LogUtils.i("netError");
            HudTipUtil.sendNetFail(FeedBackActivity.this);
        }

        @JavascriptInterface
        public void closePage()
        {
            finish();
        }
    }

    @OnClick(R.id.ib_back)
    public void back(){
        finish();

    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_feed_back;
    }


}
