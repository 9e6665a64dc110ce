/*
 * Bottom sheet where the user picks one of two payment rows, stv_ye or stv_wx, and confirms a
 * red-packet payment. newInstance stores price and balance in the arguments and onCreate restores
 * them. bindView binds the views, then initData sets the texts and whether paying is allowed, then
 * initListener makes the rows switch payType and isCanPay. Pressing pay, when allowed and a
 * listener is set, closes the sheet and reports type, price and balance through
 * OnClickItemListener.
 */
package com.talbevan.ttcloud.sdk.view.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.talbevan.ttcloud.sdk.R;
import com.flyco.roundview.RoundTextView;

import java.text.DecimalFormat;

import me.shaohui.bottomdialog.BottomDialog;

public class RedPackagePrePayDialog extends BottomDialog {
    private static final String EXTRA_PAY_PRICE = "extra_pay_price";
    private static final String EXTRA_PAY_YE = "extra_pay_ye";

    /**
     * These values are written to payType and passed to onPay. payType starts at 1, the PAYTYPE_YE
     * value.
     */
    private static final int PAYTYPE_YE = 1;
    private static final int PAYTYPE_WX = 2;

    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.stv_ye)
    public SuperTextView stv_ye;
    @BindView(R.id.stv_wx)
    public SuperTextView stv_wx;
    @BindView(R.id.tv_price)
    public TextView tv_price;
    @BindView(R.id.rt_pay)
    public RoundTextView rt_pay;

    @OnClick(R.id.iv_close)
    public void close() {
        dismiss();
    }

    @OnClick({R.id.rt_pay})
    public void pay() {
        // Taps do nothing while isCanPay is false or no listener is set, and the sheet stays open.
        if (isCanPay && mListener != null) {
            dismiss();
            mListener.onPay(payType, payPrice, payYe);
        }
    }

    public interface OnClickItemListener {
        void onPay(int type, double payPrice, double payYe);
    }
    private double payPrice;
    private double payYe;
    private int payType = 1;
    /**
     * Tracks the pay button's colour: each place that sets this true also applies 0xFFE8343A, and
     * each place that sets it false applies 0xFFDDDDDD.
     */
    private boolean isCanPay;
    private OnClickItemListener mListener;

    public static RedPackagePrePayDialog newInstance(double price, double ye) {
        RedPackagePrePayDialog payDialog = new RedPackagePrePayDialog();
        Bundle bundle = new Bundle();
        bundle.putDouble(EXTRA_PAY_PRICE, price);
        bundle.putDouble(EXTRA_PAY_YE, ye);
        payDialog.setArguments(bundle);
        return payDialog;
    }

    public void setListener(OnClickItemListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            payPrice = getArguments().getDouble(EXTRA_PAY_PRICE);
            payYe = getArguments().getDouble(EXTRA_PAY_YE);
        }
    }

    @Override
    public void bindView(View view) {
        ButterKnife.bind(this, view);
        initData();
        initListener();
    }

    public void initData() {
        final DecimalFormat df = new DecimalFormat("0.00");
        // The price texts are set only for a positive price; the balance line below is written
        // regardless.
        if (payPrice > 0) {
            String price = df.format(payPrice);
            title.setText("红包（¥" + price + "）");
            tv_price.setText("¥" + df.format(payPrice));
        }
        stv_ye.setLeftBottomString("余额：¥" + df.format(payYe));
        // Equal amounts count as enough: a price of 5.00 with a balance of 5.00 enables paying.
        // The check compares the raw doubles, not the formatted strings.
        if (payYe >= payPrice) {
            stv_ye.setCenterBottomString(" ");
            rt_pay.getDelegate().setBackgroundColor(0xFFE8343A);
            isCanPay = true;
        } else {
            stv_ye.setCenterBottomString("（余额不足）");
            rt_pay.getDelegate().setBackgroundColor(0xFFDDDDDD);
            isCanPay = false;
        }
    }

    public void initListener() {
        stv_ye.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {
                payType = PAYTYPE_YE;
                stv_ye.setRightIcon(R.drawable.ic_redpackage_prepay_select);
                stv_wx.setRightIcon(R.drawable.ic_redpackage_prepay_unselect);
                // Selecting stv_ye disables paying only when the balance is short. Otherwise
                // isCanPay keeps its earlier value, which is true whenever the balance covers the
                // price.
                if (payYe < payPrice) {
                    rt_pay.getDelegate().setBackgroundColor(0xFFDDDDDD);
                    isCanPay = false;
                }
            }
        });
        stv_wx.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {
                payType = PAYTYPE_WX;
                stv_ye.setRightIcon(R.drawable.ic_redpackage_prepay_unselect);
                stv_wx.setRightIcon(R.drawable.ic_redpackage_prepay_select);
                // Choosing stv_wx enables paying whatever the balance.
                rt_pay.getDelegate().setBackgroundColor(0xFFE8343A);
                isCanPay = true;
            }
        });
    }

    /**
     * Has the same effect as setListener; both write mListener.
     */
    public void setOnClickItemListener(OnClickItemListener lisener) {
        mListener = lisener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_redpackage_prepay;
    }
}
