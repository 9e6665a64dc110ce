/*
 * Lets the user write a reply to a comment and posts it. initData reads the target iid and parent
 * ids from the intent, send checks the text, and postComment sends it. The mHud progress view
 * shows until the request finishes, and the screen closes on success. EmojUtils is attached in
 * initListener and detached in onDestroy, and the back key first closes its emoji panel if one is
 * showing.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.EmojUtils;
import com.talbevan.ttcloud.sdk.util.HudTipUtil;
import com.talbevan.ttcloud.sdk.util.ShutoutDialogUtils;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.lzy.okgo.model.Response;

public class ReplyCommentActivity extends BaseActivity {

    /**
     * Intent extra keys a caller sets to choose what is replied to; an absent extra leaves the
     * matching field null, and that null is passed on to the request.
     */
    public static final String EXTRA_IID = "EXTRA_IID";
    public static final String EXTRA_PARENT_UID = "EXTRA_PARENT_UID";
    public static final String EXTRA_PARENT_ID = "EXTRA_PARENT_ID";
    EditText et_write;
    View rootView;
    private String mIid, mParentUid, mParentId;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_reply_comment;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    public void back() {
        finish();
        EmojUtils.onBackPress();
    }

    public void send() {
        String writeText = et_write.getText().toString();
        // TextUtils.isEmpty only rejects null or length zero, so text made only of spaces is still
        // posted.
        if (TextUtils.isEmpty(writeText)) {
            ToastUtil.showShort(ContextHolder.getContext(), "评论内容不能为空!");
        } else {
            postComment(writeText, mIid, mParentUid, mParentId);
        }
    }

    private void postComment(String text, String iid, String parent_uid, String parent_id) {
        // When the shutout dialog is shown, the method returns before mHud.show, so nothing needs
        // dismissing.
        if (ShutoutDialogUtils.showMessageDialog(this)){
            return;
        }
        mHud.show();
        ApiConnection.postComment(text, iid, parent_uid, parent_id, new JsonCallback<LzyResponse<String>>() {
            @Override
            public void onSuccess(Response<LzyResponse<String>> response) {
                ToastUtils.showShort("评论成功");
                mHud.dismiss();
                finish();
            }

            @Override
            public void onError(Response<LzyResponse<String>> response) {
                super.onError(response);
                // A null raw response means no HTTP reply came back, so the network failure tip is
                // shown; otherwise the exception message from the failed response is shown.
                if (response.getRawResponse() == null) {
                    HudTipUtil.sendNetFail(ReplyCommentActivity.this);
                } else {
                    ToastUtils.showShort(response.getException().getMessage());
                }
                mHud.dismiss();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        mIid = getIntent().getStringExtra(EXTRA_IID);
        mParentUid = getIntent().getStringExtra(EXTRA_PARENT_UID);
        mParentId = getIntent().getStringExtra(EXTRA_PARENT_ID);
    }

    @Override
    public void initView() {
        super.initView();
        statusBarWhite();
    }

    @Override
    public void initListener() {
        EmojUtils.attachActivity(rootView, et_write);
    }

    @Override
    protected void onDestroy() {
        EmojUtils.detachActivity(rootView);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a held back key is handled here; if the emoji panel is open
        // it is closed and the event consumed, so the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (EmojUtils.isEmojSHow()) {
                EmojUtils.onBackPress();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
