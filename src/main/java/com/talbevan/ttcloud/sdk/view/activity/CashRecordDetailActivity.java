/*
 * Shows the details of one cash account record, passed in the intent as a serializable "entity"
 * extra. initView sets the title, hides the right button and calls getData. getData fills the
 * labels according to record_type: income, expense or withdrawal. A missing intent, extras bundle
 * or entity shows a toast and finishes the screen. The view fields are assigned by
 * CashRecordDetailActivity_ViewBinding.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.entity.CashAnyRecordEntity;
import ai.talbevan.data.util.TimeUtil;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.RedPacketUtils;
import com.talbevan.ttcloud.sdk.util.UIUtils;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;

import java.text.DecimalFormat;

/**
 * 现金 明细界面
 */

public class CashRecordDetailActivity extends BaseActivity{
    /**
     * These are assigned by CashRecordDetailActivity_ViewBinding and set back to null when it
     * unbinds.
     */
    TextView tv_title;
    Button btn_right;
    TextView tv_account_type;
    TextView tv_money;
    TextView tv_type;
    TextView tv_time;
    TextView tv_account_no;
    TextView tv_remark;
    private CashAnyRecordEntity mData;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_cash_record_detail;
    }

    @Override
    public void initView() {
        super.initView();
        statusBarWhite();
        tv_title.setText("明细");
        btn_right.setVisibility(View.INVISIBLE);
        getData();
    }

    private void getData() {
        Intent mIntent = getIntent();
        // Each of the three checks returns right after finish. finish does not end this method, so
        // the code below would otherwise dereference null.
        if (mIntent == null){
            UIUtils.showToast("未传入数据");
            finish();
            return;
        }
        Bundle bundle = mIntent.getExtras();
        if (bundle == null){
            UIUtils.showToast("未传入数据");
            finish();
            return;
        }
        mData = (CashAnyRecordEntity) bundle.getSerializable("entity");
        if (mData == null){
            UIUtils.showToast("未传入数据");
            finish();
            return;
        }
        // Income ("1") shows received_time, while expense ("2") and withdrawal ("3") show
        // gmt_create. A withdrawal shows draw_code in place of the account flow number. Any other
        // record_type leaves these four labels untouched, but the amount below is still filled.
        switch (mData.record_type){
            case "1":
                tv_account_type.setText("账户收入");
                tv_type.setText("收入");
                tv_time.setText(TimeUtil.getStrTime(mData.received_time));
                tv_account_no.setText(mData.account_flow_no);
                // An empty or "1" type wraps sent_user_name in a fixed phrase. Any other type
                // shows the name on its own.
                if (TextUtils.isEmpty(mData.type) || "1".equals(mData.type)) {
                    tv_remark.setText("领取" + mData.sent_user_name + "的红包");
                } else {
                    tv_remark.setText(mData.sent_user_name);
                }
                break;
            case "2":
                tv_account_type.setText("账户支出");
                tv_type.setText("支出");
                tv_time.setText(TimeUtil.getStrTime(mData.gmt_create));
                tv_account_no.setText(mData.account_flow_no);
                tv_remark.setText("发红包");
                break;
            case "3":
                tv_account_type.setText("提现");
                tv_type.setText("提现");
                tv_time.setText(TimeUtil.getStrTime(mData.gmt_create));
                tv_account_no.setText(mData.draw_code);
                tv_remark.setText("余额提现");
                break;
        }
        // The amount goes through RedPacketUtils.changeF2Y and is then parsed and formatted to two
        // decimals. For example, "12.5" is shown as "¥ 12.50". A result that is not numeric makes
        // Double.parseDouble throw NumberFormatException.
        tv_money.setText("¥ " + new DecimalFormat("0.00").format(Double.parseDouble(RedPacketUtils.changeF2Y(mData.money))));
    }

    /**
     * Called by the binding when ib_back is clicked.
     */
    public void back() {
        finish();
    }
}
