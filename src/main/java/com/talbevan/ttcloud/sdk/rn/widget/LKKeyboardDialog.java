/*
 * Bottom-dialog version of the comment input, shared through one static instance. getInstance
 * creates it if needed and updates the Context used for toasts, the progress HUD and the login
 * page. onDestroy clears the static slot only if it still points at this dialog. Once the view is
 * bound, the dialog focuses the text box and opens the keyboard at once. Sending shows a progress
 * HUD, passes the text to the click listener and clears the box without dismissing the dialog.
 */
package com.talbevan.ttcloud.sdk.rn.widget;

import ai.talbevan.data.db.LoginUtil;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.talbevan.ttcloud.App;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.OpenActManager;
import com.talbevan.ttcloud.sdk.util.RnEmojContentUtil;
import com.talbevan.ttcloud.sdk.util.WeakHandler;
import com.talbevan.ttcloud.sdk.view.widget.kprogresshud.KProgressHUD;

import me.shaohui.bottomdialog.BottomDialog;

public class LKKeyboardDialog extends BottomDialog {
    private OnClickItemListener mListener;

    private static LKKeyboardDialog sInstance;

    private Context context;

    LinearLayout share_ll;

    EditText comment;

    RelativeLayout rootview;

    protected KProgressHUD mHud;

    TextView tvNum;

    ImageView emojLike;
    LinearLayout editLl;

    TextView sendTv;

    private WeakHandler mHandler = new WeakHandler();


    /**
     * Each call replaces the stored Context, so the last caller's Context is the one later clicks
     * use.
     */
    public static LKKeyboardDialog getInstance(Context context) {
        synchronized (LKKeyboardDialog.class) {
            if (sInstance == null) {
                sInstance = new LKKeyboardDialog();
            }
            sInstance.setContext(context);
            return sInstance;
        }
    }

    private void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        synchronized (LKKeyboardDialog.class) {
            // Compared with this so that destroying an older dialog does not clear a newer one.
            if (sInstance == this) {
                sInstance = null;
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void bindView(View v) {
        super.bindView(v);
        // Fills the view fields from v. This must come before showKeyBoard, which uses them
        // straight away.
        ButterKnife.bind(this, v);

        showKeyBoard();
    }


    private void showKeyBoard() {
        // Unlike LKKeyboardActivity, the views are handed to RnEmojContentUtil here and focus is
        // requested without delay.
        RnEmojContentUtil.attachActivity(rootview,editLl,share_ll,emojLike,comment);
        share_ll.setVisibility(View.GONE);
        editLl.setVisibility(View.VISIBLE);
        editLl.setClickable(false);

        comment.requestFocus();
        if (!RnEmojContentUtil.isEmojSHow()) {
            RnEmojContentUtil.showKeyboard();
        }
        emojLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RnEmojContentUtil.onEmojIconClick();
                //点击表情按钮后，输入框重新获取焦点
                comment.requestFocus();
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
                    // Empty text only shows a toast; the keyboard is already hidden.
                    Toast.makeText(context,"输入内容为空", Toast.LENGTH_LONG).show();
                    return;
                }

                // When not logged in, the login page opens and the text stays in the box.
                if (LoginUtil.checkLogin()){
                    //显示发表中的进度框
                    mHud = KProgressHUD.create(context)
                            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                            .setDetailsLabel("发表中...");
                    mHud.show();

                    // setOnClickItemListener must have been called before the user sends, because
                    // mListener is used without a null check.
                    mListener.onItemClick(text);
                    // The box is cleared after the listener runs, while the dialog stays open.
                    comment.setText("");
                    // 重置剩余字数
                    tvNum.setText(String.valueOf(500));

                }else {
                    OpenActManager.get().gotoLoginPage(context,true);

                }

            }
        });

    }

    public void setOnClickItemListener(OnClickItemListener l) {
        mListener = l;
    }


    @Override
    public int getLayoutRes() {
        // Same layout resource as LKKeyboardActivity.
        return R.layout.bbn_news_detail_tool_bar_rn;
    }

    /**
     * 发表评论模块: 发送评论事件回调
     */
    public interface OnClickItemListener {
        void onItemClick(String  msg);
    }


}
