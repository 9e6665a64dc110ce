/*
 * Binds LoginActivity's fields and click handlers to its layout. The constructor finds each
 * required view by id, casts it into the matching field and attaches a DebouncingOnClickListener
 * that calls getCode, login, findPwd, wxLogin, qqLogin or agree. unbind reverses all of this,
 * nulling the fields and detaching the listeners. unbind may be called only once.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a second call.
     */
    private LoginActivity target;

    /**
     * Kept only so unbind can remove these views' click listeners.
     */
    private View btnCodeView;
    private View btnLogin1View;
    private View btnLogin2View;
    private View btnFindPwdView;
    private View ivQqView;
    private View ivWxView;
    private View llAgreeView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Looks up views under the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted description goes into that error message.
        target.et_num = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'et_num'", EditText.class);
        target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
        target.et_num2 = Utils.findRequiredViewAsType(source, R.id.et_num2, "field 'et_num2'", EditText.class);
        target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.btn_code, "field 'btn_code' and method 'getCode'");
        target.btn_code = Utils.castView(view, R.id.btn_code, "field 'btn_code'", Button.class);
        btnCodeView = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so a quick
        // double tap does not send two code requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getCode(p0);
            }
        });
        target.iv_del = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'iv_del'", ImageView.class);
        // Both login buttons call the same login(), which picks the form by the visible frame.
        view = Utils.findRequiredView(source, R.id.btn_login1, "field 'btn_login1' and method 'login'");
        target.btn_login1 = Utils.castView(view, R.id.btn_login1, "field 'btn_login1'", Button.class);
        btnLogin1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login2, "field 'btn_login2' and method 'login'");
        target.btn_login2 = Utils.castView(view, R.id.btn_login2, "field 'btn_login2'", Button.class);
        btnLogin2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login();
            }
        });
        // These views have no field in LoginActivity; only their listeners are bound.
        view = Utils.findRequiredView(source, R.id.btn_find_pwd, "method 'findPwd'");
        btnFindPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.findPwd();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_wx, "method 'wxLogin'");
        ivWxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.wxLogin();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_qq, "method 'qqLogin'");
        ivQqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.qqLogin();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_agree, "method 'agree'");
        llAgreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.agree();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind fails here instead of reaching the null views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_num = null;
        target.et_pwd = null;
        target.et_num2 = null;
        target.et_code = null;
        target.btn_code = null;
        target.iv_del = null;
        target.btn_login1 = null;
        target.btn_login2 = null;

        // Detaching the listeners drops the anonymous listeners' references to target.
        btnCodeView.setOnClickListener(null);
        btnCodeView = null;
        btnLogin1View.setOnClickListener(null);
        btnLogin1View = null;
        btnLogin2View.setOnClickListener(null);
        btnLogin2View = null;
        btnFindPwdView.setOnClickListener(null);
        btnFindPwdView = null;
        ivWxView.setOnClickListener(null);
        ivWxView = null;
        ivQqView.setOnClickListener(null);
        ivQqView = null;
        llAgreeView.setOnClickListener(null);
        llAgreeView = null;
    }
}
