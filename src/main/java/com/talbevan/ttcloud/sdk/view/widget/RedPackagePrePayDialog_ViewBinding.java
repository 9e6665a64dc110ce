/*
 * Connects a RedPackagePrePayDialog to its layout. The constructor fills the title, both option
 * rows, the price text and the pay button, and wires rt_pay clicks to pay and iv_close clicks to
 * close. unbind clears those fields and listeners and throws if run twice.
 */
package com.talbevan.ttcloud.sdk.view.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.talbevan.ttcloud.sdk.R;
import com.flyco.roundview.RoundTextView;

public class RedPackagePrePayDialog_ViewBinding implements Unbinder {
    private RedPackagePrePayDialog target;

    private View rtPayView;
    private View ivCloseView;

    public RedPackagePrePayDialog_ViewBinding(RedPackagePrePayDialog target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.stv_ye = Utils.findRequiredViewAsType(source, R.id.stv_ye, "field 'stv_ye'", SuperTextView.class);
        target.stv_wx = Utils.findRequiredViewAsType(source, R.id.stv_wx, "field 'stv_wx'", SuperTextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        View view;
        // rt_pay is both a field and a click target, so one lookup is cast to RoundTextView for
        // the field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.rt_pay, "field 'rt_pay' and method 'pay'");
        target.rt_pay = Utils.castView(view, R.id.rt_pay, "field 'rt_pay'", RoundTextView.class);
        rtPayView = view;
        // Debounced so a quick double tap calls pay once. pay itself still checks isCanPay before
        // anything happens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pay();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
    }

    @Override
    public void unbind() {
        RedPackagePrePayDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.stv_ye = null;
        target.stv_wx = null;
        target.tv_price = null;
        target.rt_pay = null;

        // Removing the listeners drops the anonymous classes' references to the dialog.
        rtPayView.setOnClickListener(null);
        rtPayView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }
}
