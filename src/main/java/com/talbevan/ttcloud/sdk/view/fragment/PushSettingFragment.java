package com.talbevan.ttcloud.sdk.view.fragment;

import ai.talbevan.data.entity.PushSettingEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;
import ai.talbevan.data.util.SettingSPUtils;

import android.app.TimePickerDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.util.NetworkUtil;
import com.talbevan.ttcloud.sdk.view.base.BaseFragment;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;

import java.util.Locale;

/**
 * Push settings: which notices come (comments, red packets, private messages)
 * and the do-not-disturb hours. The server's settings are shown; the screen's state is sent back
 * when it closes, and the do-not-disturb hours are also kept on the device.
 */
public class PushSettingFragment extends BaseFragment<BasePresenter> {

    private static final String DEFAULT_START = "22:00";
    private static final String DEFAULT_END = "08:00";

    private CheckBox cbComment;
    private CheckBox cbRed;
    private CheckBox cbIm;
    private CheckBox cbUndisturb;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private PushSettingEntity mSetting;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_push_setting;
    }

    @Override
    public void initView(View rootView) {
        cbComment = rootView.findViewById(R.id.cb_comment);
        cbRed = rootView.findViewById(R.id.cb_red);
        cbIm = rootView.findViewById(R.id.cb_im);
        cbUndisturb = rootView.findViewById(R.id.cb_undisturb);
        tvStartTime = rootView.findViewById(R.id.tv_start_time);
        tvEndTime = rootView.findViewById(R.id.tv_end_time);
        cbUndisturb.setChecked(SettingSPUtils.getPushTimeSwitch(getContext()));
        tvStartTime.setText(orDefault(SettingSPUtils.getPushStartTime(getContext()), DEFAULT_START));
        tvEndTime.setText(orDefault(SettingSPUtils.getPushEndTime(getContext()), DEFAULT_END));
    }

    @Override
    public void initListener() {
        tvStartTime.setOnClickListener(v -> pickTime(tvStartTime));
        tvEndTime.setOnClickListener(v -> pickTime(tvEndTime));
    }

    @Override
    protected void loadData() {
        ApiConnection.doQueryUserSetting(new JsonCallback<LzyResponse<PushSettingEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<PushSettingEntity>> response) {
                mSetting = response.body().data;
                if (mSetting == null || cbComment == null) {
                    return;
                }
                cbComment.setChecked(mSetting.comment_status == 0);
                cbRed.setChecked(mSetting.red_status == 0);
                cbIm.setChecked(mSetting.im_status == 0);
                cbUndisturb.setChecked(mSetting.undisturb_status == 0);
                if (!TextUtils.isEmpty(mSetting.undisturb_start)) {
                    tvStartTime.setText(mSetting.undisturb_start);
                }
                if (!TextUtils.isEmpty(mSetting.undisturb_end)) {
                    tvEndTime.setText(mSetting.undisturb_end);
                }
            }
        });
    }

    private void pickTime(final TextView target) {
        String[] parts = target.getText().toString().split(":");
        int hour = parts.length == 2 ? Integer.parseInt(parts[0]) : 0;
        int minute = parts.length == 2 ? Integer.parseInt(parts[1]) : 0;
        new TimePickerDialog(getContext(), (view, h, m) -> target.setText(String.format(Locale.US, "%02d:%02d", h, m)),
                hour, minute, true).show();
    }

    private static String orDefault(String value, String fallback) {
        return TextUtils.isEmpty(value) ? fallback : value;
    }

    @Override
    public void onDestroy() {
        if (cbComment != null) {
            save();
        }
        super.onDestroy();
    }

    private void save() {
        String start = tvStartTime.getText().toString();
        String end = tvEndTime.getText().toString();
        SettingSPUtils.setPushTimeSwitch(getContext(), cbUndisturb.isChecked() ? 1 : 0);
        SettingSPUtils.setPushStartTime(getContext(), start);
        SettingSPUtils.setPushEndTime(getContext(), end);
        if (!NetworkUtil.isAvailable(getContext())) {
            return;
        }
        if (mSetting == null) {
            mSetting = new PushSettingEntity();
        }
        mSetting.comment_status = cbComment.isChecked() ? 0 : 1;
        mSetting.red_status = cbRed.isChecked() ? 0 : 1;
        mSetting.im_status = cbIm.isChecked() ? 0 : 1;
        mSetting.undisturb_status = cbUndisturb.isChecked() ? 0 : 1;
        mSetting.undisturb_start = start;
        mSetting.undisturb_end = end;
        ApiConnection.doUpdateUserSetting(mSetting, new JsonCallback<LzyResponse<Boolean>>() {
            @Override
            public void onSuccess(Response<LzyResponse<Boolean>> response) {
            }
        });
    }
}
