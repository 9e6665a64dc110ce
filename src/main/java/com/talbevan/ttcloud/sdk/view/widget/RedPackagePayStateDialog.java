/*
 * Bottom sheet showing the progress of a red-packet payment. newInstance packs price, balance and
 * a type into the arguments, onCreate reads them back, and bindView binds views and starts in the
 * paying state. Callers switch between the paying, success and failure panels with setState. Back,
 * the pay-type row and retry all close this sheet and reopen a RedPackagePrePayDialog with the
 * same price and balance, passing on the listener given to setListener.
 */
package com.talbevan.ttcloud.sdk.view.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbevan.ttcloud.sdk.R;

import java.text.DecimalFormat;

import me.shaohui.bottomdialog.BottomDialog;

public class RedPackagePayStateDialog extends BottomDialog {
    private static final String EXTRA_PAY_PRICE = "extra_pay_price";
    private static final String EXTRA_PAY_YE = "extra_pay_ye";
    private static final String EXTRA_TYPE = "extra_type";

    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.ll_paying)
    public LinearLayout ll_paying;
    @BindView(R.id.ll_pay_success)
    public LinearLayout ll_pay_success;
    @BindView(R.id.ll_pay_fail)
    public LinearLayout ll_pay_fail;

    @OnClick({R.id.iv_back, R.id.tv_paytype})
    public void back() {
        dismiss();
        // The new pre-pay dialog gets the values read in onCreate, so a retry starts from the
        // original amount and balance.
        RedPackagePrePayDialog redPackagePrePayDialog = RedPackagePrePayDialog.newInstance(payPrice, payYe);
        redPackagePrePayDialog.setListener(listener);
        redPackagePrePayDialog.show(getFragmentManager());
    }

    /**
     * Retry has no logic of its own and takes the same path as back.
     */
    @OnClick({R.id.rt_repay})
    public void rePay() {
        back();
    }

    private RedPackagePrePayDialog.OnClickItemListener listener;
    /**
     * Stays 0 when no arguments were supplied, which leaves the title at its layout text in
     * initData.
     */
    private double payPrice;
    private double payYe;
    private int payType;

    public static RedPackagePayStateDialog newInstance(double price, double ye, int type) {
        RedPackagePayStateDialog payStateDialog = new RedPackagePayStateDialog();
        Bundle bundle = new Bundle();
        bundle.putDouble(EXTRA_PAY_PRICE, price);
        bundle.putDouble(EXTRA_PAY_YE, ye);
        bundle.putInt(EXTRA_TYPE, type);
        payStateDialog.setArguments(bundle);
        return payStateDialog;
    }

    public void setListener(RedPackagePrePayDialog.OnClickItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the dialog was built without newInstance. In that case the
        // fields keep their default of 0.
        if (getArguments() != null) {
            payPrice = getArguments().getDouble(EXTRA_PAY_PRICE);
            payYe = getArguments().getDouble(EXTRA_PAY_YE);
            payType = getArguments().getInt(EXTRA_TYPE);
        }
    }

    @Override
    public void bindView(View view) {
        ButterKnife.bind(this, view);
        initData();
    }

    private void initData() {
        setState(0);
        // The title is rewritten only for a positive price. DecimalFormat "0.00" always gives two
        // decimals, so 12.5 becomes "红包（¥12.50）".
        if (payPrice > 0) {
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String price = decimalFormat.format(payPrice);
            title.setText("红包（¥" + price + "）");
        }
    }

    /**
     * 0 shows only the paying panel, 1 only success, and 2 only failure; any other value leaves
     * visibility unchanged. The views must already be bound, so call this after bindView.
     */
    public void setState(int state) {
        switch (state) {
            case 0:
                ll_paying.setVisibility(View.VISIBLE);
                ll_pay_success.setVisibility(View.GONE);
                ll_pay_fail.setVisibility(View.GONE);
                break;
            case 1:
                ll_paying.setVisibility(View.GONE);
                ll_pay_success.setVisibility(View.VISIBLE);
                ll_pay_fail.setVisibility(View.GONE);
                break;
            case 2:
                ll_paying.setVisibility(View.GONE);
                ll_pay_success.setVisibility(View.GONE);
                ll_pay_fail.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_redpackage_paystate;
    }
}
