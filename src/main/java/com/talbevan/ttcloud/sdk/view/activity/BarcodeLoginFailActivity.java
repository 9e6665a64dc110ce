/*
 * Shows a fixed barcode-login failure message and lets the user leave. The type and businessId
 * extras are kept only to send a cancel request through ApiConnection when the user leaves by the
 * toolbar arrow or the back key. The retry button just closes the screen without sending anything,
 * and no presenter is used.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

public class BarcodeLoginFailActivity extends BaseActivity {
    private String type;
    private String businessId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.icon_back_black));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Read before any listener can fire, so the toolbar arrow always sees the values from the
        // intent.
        type = getIntent().getStringExtra("type");
        businessId = getIntent().getStringExtra("businessId");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCancelRequest(type, businessId);
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.tv_title);
        TextView subTitle = (TextView) findViewById(R.id.tv_subtitle);
        title.setText(getString(R.string.barcode_login_failtip_title));
        subTitle.setText(getString(R.string.barcode_login_failtip_subtitle));
        Button btn = (Button) findViewById(R.id.ok_retry);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_barcode_login_fail;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * The reply is ignored, and the screen closes straight after the call.
     */
    private void sendCancelRequest(String type, String businessId) {
        ApiConnection.barcodeLoginCancel(type, businessId, new JsonCallback<LzyResponse<JSONObject>>() {
            @Override
            public void onSuccess(Response<LzyResponse<JSONObject>> response) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A cancel is sent only when both extras are non-empty, unlike the toolbar arrow, which
        // sends it regardless. finish() then runs after super has already started closing the
        // activity.
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(businessId))
            sendCancelRequest(type, businessId);
        finish();
    }
}
