/*
 * Connects a RedPackagePayStateDialog to its layout. The constructor fills the title and the three
 * state panels, and routes clicks from iv_back and tv_paytype to back and from rt_repay to rePay.
 * unbind clears those fields and listeners and can run only once.
 */
package com.talbevan.ttcloud.sdk.view.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;

public class RedPackagePayStateDialog_ViewBinding implements Unbinder {
    private RedPackagePayStateDialog target;

    /**
     * Kept only so unbind can remove the click listeners; the dialog has no fields for these
     * views.
     */
    private View ivBackView;
    private View tvPaytypeView;
    private View rtRepayView;

    public RedPackagePayStateDialog_ViewBinding(RedPackagePayStateDialog target, View source) {
        this.target = target;

        // A missing id or wrong view class throws here with the quoted description. After a
        // successful bind, setState therefore never meets a null panel.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.ll_paying = Utils.findRequiredViewAsType(source, R.id.ll_paying, "field 'll_paying'", LinearLayout.class);
        target.ll_pay_success = Utils.findRequiredViewAsType(source, R.id.ll_pay_success, "field 'll_pay_success'", LinearLayout.class);
        target.ll_pay_fail = Utils.findRequiredViewAsType(source, R.id.ll_pay_fail, "field 'll_pay_fail'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        // A second view routed to the same back handler, with its own debounced listener.
        view = Utils.findRequiredView(source, R.id.tv_paytype, "method 'back'");
        tvPaytypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.rt_repay, "method 'rePay'");
        rtRepayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rePay();
            }
        });
    }

    @Override
    public void unbind() {
        RedPackagePayStateDialog target = this.target;
        // target doubles as the bound flag: null means unbind has already run, so this call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.ll_paying = null;
        target.ll_pay_success = null;
        target.ll_pay_fail = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvPaytypeView.setOnClickListener(null);
        tvPaytypeView = null;
        rtRepayView.setOnClickListener(null);
        rtRepayView = null;
    }
}
