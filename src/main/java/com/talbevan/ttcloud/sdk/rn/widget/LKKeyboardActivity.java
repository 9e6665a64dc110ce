/*
 * Full-screen comment input. It hides the share row and shows the edit row. After a 200 ms delay
 * it focuses the text box and opens the soft keyboard unless the emoji panel is showing. Sending
 * hides the keyboard and emoji panel and refuses empty text. For a logged-in user it hands the
 * text to the static listener and closes; otherwise it opens the login page and stays open.
 * Tapping the root layout closes without sending.
 */
package com.talbevan.ttcloud.sdk.rn.widget;

import ai.talbevan.data.db.LoginUtil;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talbevan.ttcloud.App;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.rn.data.ILKKeyboardClickListener;
import com.talbevan.ttcloud.sdk.util.LogUtil;
import com.talbevan.ttcloud.sdk.util.OpenActManager;
import com.talbevan.ttcloud.sdk.util.RnEmojContentUtil;
import com.talbevan.ttcloud.sdk.util.StatusBarUtil;
import com.talbevan.ttcloud.sdk.util.WeakHandler;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.talbevan.ttcloud.sdk.view.widget.kprogresshud.KProgressHUD;

public class LKKeyboardActivity extends BaseActivity {


    /**
     * These fields are package-private so that LKKeyboardActivity_ViewBinding can assign them;
     * they hold null until that binding runs.
     */
    RelativeLayout rootview;
    LinearLayout editLl;
    ImageView emojLike;
    EditText comment;
    TextView sendTv;
    LinearLayout share_ll;
    TextView tvNum;
    private WeakHandler mHandler = new WeakHandler();

    protected KProgressHUD mHud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.bbn_news_detail_tool_bar_rn;
    }

    public void initView() {
        super.initView();
        statusBarWhite();
        StatusBarUtil.immersive(this);
        RnEmojContentUtil.attachActivity(rootview,editLl,share_ll,emojLike,comment);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListener(){
        super.initListener();
        // Registers all click handlers and schedules the keyboard, so the view fields must already
        // be bound.
        showKeyBoard();
    }
    /**
     * Static, so it can be set before the activity starts and is shared by every instance. With a
     * null listener, sent text is dropped but the page still closes.
     */
    public static ILKKeyboardClickListener listener;
    public static synchronized void setLKKeyboardClickListener(ILKKeyboardClickListener l) {
        listener = l;
    }


    private void showKeyBoard() {
        share_ll.setVisibility(View.GONE);
        editLl.setVisibility(View.VISIBLE);
        editLl.setClickable(false);
        // 延迟0.2s 弹出键盘
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                comment.requestFocus();
                // If the emoji panel is already open, the keyboard is not forced up over it.
                if (!RnEmojContentUtil.isEmojSHow()) {
                    RnEmojContentUtil.showKeyboard();
                }
            }
        }, 200);
        emojLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RnEmojContentUtil.onEmojIconClick();
                //点击表情按钮后，输入框重新获取焦点
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        comment.requestFocus();
                    }
                }, 200);
            }
        });
        sendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 隐藏键盘
                RnEmojContentUtil.hideKeyboardFrom(App.getContext(),editLl);
                if (RnEmojContentUtil.isEmojSHow()){
                    RnEmojContentUtil.onBackPress();
                }

                String text=comment.getText().toString();

                //数据为空
                if (TextUtils.isEmpty(text)){
                    // Empty text only shows a toast; the keyboard is already hidden and the page
                    // stays open.
                    Toast.makeText(LKKeyboardActivity.this,"输入内容为空", Toast.LENGTH_LONG).show();
                    return;
                }

                // A logged-out user is sent to the login page and the typed text is kept, since
                // the activity is not finished.
                if (LoginUtil.checkLogin()){
                    if (listener != null){
                        LogUtil.i("LK_RN", "send msg = " + text);
                        listener.click(text);
                    }
                    // 重置剩余字数
                    tvNum.setText(String.valueOf(500));

                    // Reached only after a logged-in send, once the listener has been called.
                    finish();
                }else {
                    OpenActManager.get().gotoLoginPage(LKKeyboardActivity.this,true);
                }

            }
        });

        //点击键盘外侧区域，收起键盘并关闭页面
        rootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without sending, so any typed text is discarded with the activity.
                RnEmojContentUtil.hideKeyboardFrom(App.getContext(),editLl);
                finish();

            }
        });
    }


    @Override
    public void finish(){
        super.finish();
        // Passing 0, 0 removes the exit animation, so the page disappears immediately.
        overridePendingTransition(0, 0);
    }



}
