/*
 * Asks the user to confirm a barcode login identified by the type and businessId extras, then
 * reports the choice to the server through ApiConnection. OK sends a login request and marks the
 * button as in progress. Cancel, the toolbar arrow and the back key send a cancel request and
 * close the screen. The login reply's result_code either opens the account page through RnLauncher
 * or turns this screen into a failure view in place, while a network error puts the OK button into
 * a retry state; no presenter is used.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.rn.RnLauncher;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BarcodeLoginActivity extends BaseActivity {
    /**
     * Taken from the launching intent and sent unchanged with both login and cancel requests.
     */
    private String type;
    private String businessId;
    /**
     * Bound by the view binding. The login callback changes these fields, while onCreate wires its
     * own local lookups of the two buttons.
     */
    ImageView logo;
    TextView title;
    TextView subTitle;
    Button okBtn;
    Button cancelBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        type = getIntent().getStringExtra("type");
        businessId = getIntent().getStringExtra("businessId");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.icon_back_black));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendCancelRequest(type, businessId);
                finish();
            }
        });

        // These locals point at the same views as the bound okBtn and cancelBtn fields, since they
        // are found by the same ids.
        final Button okBtn = (Button) findViewById(R.id.ok_btn);
        Button cancelBtn = (Button) findViewById(R.id.cancel_btn);

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Making the button unclickable blocks repeat login requests while one is in
                // flight. onError and the failure branch make it clickable again.
                okBtn.setText(getResources().getString(R.string.barcode_login_logining));
                okBtn.setClickable(false);
                sendLoginRequest(type, businessId);
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCancelRequest(type, businessId);
                finish();
            }
        });

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_barcode_login;
    }

    /**
     * The reply is not read, and the callers close the screen without waiting for it.
     */
    private void sendCancelRequest(String type, String businessId) {
        ApiConnection.barcodeLoginCancel(type, businessId, new JsonCallback<LzyResponse<JSONObject>>() {
            @Override
            public void onSuccess(Response<LzyResponse<JSONObject>> response) {
            }
        });
    }

    private void sendLoginRequest(String type, String businessId) {
        ApiConnection.barcodeLoginOk(type, businessId, new JsonCallback<JSONObject>() {
            @Override
            public void onSuccess(Response<JSONObject> response) {
                JSONObject data = null;
                try {
                    // If the body has no data object, data stays null and nothing on screen
                    // changes.
                    data = response.body().getJSONObject("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (data != null) {
                    try {
                        String result_code = data.getString("result_code");

                        // Codes 0, 5 and 6 open the account page, and codes 4 and 7 switch to the
                        // failure view. Any other code, or a missing result_code, leaves the
                        // button showing the in-progress text and unclickable.
                        if (result_code.equals("0") || result_code.equals("5") || result_code.equals("6")) {
                            RnLauncher.getInstance().startAccountPageForDialog(BarcodeLoginActivity.this);
                        } else if (result_code.equals("4") || result_code.equals("7")){
                            logo.setImageDrawable(getResources().getDrawable(R.drawable.login_fail_logo));
                            title.setText(getString(R.string.barcode_login_fail_title));
                            title.setTextColor(getResources().getColor(R.color.login_fail_text_color));
                            subTitle.setText(getString(R.string.barcode_login_fail_subtitle));
                            subTitle.setVisibility(View.VISIBLE);
                            okBtn.setText(getString(R.string.barcode_login_retry));
                            // Setting a listener also makes the button clickable again. The retry
                            // button now closes the screen instead of resending.
                            okBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });
                            cancelBtn.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Response<JSONObject> response) {
                super.onError(response);
                // The button is looked up again by id and keeps its original listener, so the next
                // tap resends the login request.
                Button retryBtn = (Button) findViewById(R.id.ok_btn);
                retryBtn.setText(getString(R.string.barcode_login_retry));
                retryBtn.setClickable(true);
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Unlike the buttons, the back key sends a cancel only when both extras are non-empty. By
        // this point super has already started finishing the activity.
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(businessId))
            sendCancelRequest(type, businessId);
    }
}
