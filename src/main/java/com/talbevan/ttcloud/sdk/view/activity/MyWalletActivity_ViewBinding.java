/*
 * Attaches MyWalletActivity's view fields and its two click handlers to the views of the layout.
 * Every lookup is required, so a missing id or a mismatched view type fails in the constructor.
 * tv_get_cash calls getCash() and ib_back calls back(), both through debouncing listeners.
 * unbind() sets the fields to null, removes both listeners and may run only once.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;
import com.flyco.tablayout.SlidingTabLayout;

public class MyWalletActivity_ViewBinding implements Unbinder {
    private MyWalletActivity target;

    private View tvGetCashView;
    private View ibBackView;

    public MyWalletActivity_ViewBinding(MyWalletActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Field order here does not matter; each view is looked up by id in the given source view.
     */
    public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_master_balance = Utils.findRequiredViewAsType(source, R.id.tv_master_balance, "field 'tv_master_balance'", TextView.class);
        target.tv_today_red_packet_money = Utils.findRequiredViewAsType(source, R.id.tv_today_red_packet_money, "field 'tv_today_red_packet_money'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_get_cash, "field 'tv_get_cash' and method 'getCash'");
        target.tv_get_cash = Utils.castView(view, R.id.tv_get_cash, "field 'tv_get_cash'", TextView.class);
        tvGetCashView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getCash();
            }
        });
        target.btn_right = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btn_right'", Button.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        // Only the click is bound for ib_back, because the activity keeps no field for it. The
        // view is held here only so its listener can be removed.
        view = Utils.findRequiredView(source, R.id.ib_back, "method 'back'");
        ibBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        MyWalletActivity target = this.target;
        // A second call throws, because target is set to null right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.tv_master_balance = null;
        target.tv_today_red_packet_money = null;
        target.tv_get_cash = null;
        target.btn_right = null;
        target.mTabLayout = null;
        target.mViewPager = null;

        // Removing the listeners drops their captured reference to the activity, and setting the
        // fields to null lets the views be released.
        tvGetCashView.setOnClickListener(null);
        tvGetCashView = null;
        ibBackView.setOnClickListener(null);
        ibBackView = null;
    }
}
