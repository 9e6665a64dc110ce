/*
 * Shows an app-update prompt. newInstance keeps the type, description and download URL both in
 * fields and in the arguments, so onCreate can restore them after recreation. The MainActivity is
 * recovered from getActivity() when the direct reference is missing. onResume sizes the window and
 * applies the forced-update rules for type "1". Pressing update swaps the buttons for a progress
 * bar and hands the URL to MainActivity.update, and setCurProgress shows the percentage.
 * Dismissing a non-forced dialog moves on to MainActivity.checkAndShowRnUpdateDialog.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import android.app.DownloadManager;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.activity.MainActivity;

public class UpdateApkDialogFragment extends DialogFragment {
    /**
     * A reference to this fragment, used by onViewClicked to dismiss it.
     */
    private UpdateApkDialogFragment dialog = this;
    private DownloadManager downloadManager;
    Unbinder unbinder;

    private String updateType;
    private String describeStr;
    private String downloadUrl;
    private MainActivity activity;

    TextView title, describe, cancelUp, appUpdate, tv_updata;
    ImageView iv_close;
    LinearLayout ll_progressbar, ll_btn_layout;
    ProgressBar progress_updata;


    public UpdateApkDialogFragment() {
    }

    public static UpdateApkDialogFragment newInstance(MainActivity ac, String type, String des, String url) {
        UpdateApkDialogFragment dialogFragment = new UpdateApkDialogFragment();
        // The activity reference is not stored in the arguments; onCreate fills it from
        // getActivity() if it is lost.
        dialogFragment.activity = ac;
        dialogFragment.updateType = type;
        dialogFragment.describeStr = des;
        dialogFragment.downloadUrl = url;
        Bundle args = new Bundle();
        args.putString("updateType", type);
        args.putString("describeStr", des);
        args.putString("downloadUrl", url);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            updateType = args.getString("updateType");
            describeStr = args.getString("describeStr");
            downloadUrl = args.getString("downloadUrl");
        }
        if (activity == null && getActivity() instanceof MainActivity) {
            activity = (MainActivity) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //去掉Dialog的标题栏
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background, so only the inflated layout is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.update_apk_dialog, container);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        // updateType must be non-null at this point, since equals is called on it.
        if (updateType.equals("1")) {//更新类型 0：选择更新 1：强制更新
            cancelUp.setVisibility(View.GONE);
            iv_close.setVisibility(View.GONE);
        } else {
            cancelUp.setVisibility(View.GONE);
            iv_close.setVisibility(View.VISIBLE);

        }
        // Returns true, consuming the event, only for the back key in forced mode; every other key
        // passes through.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && updateType.equals("1"));
        describe.setText(describeStr);
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        // Close and cancel only dismiss; update shows progress first, then starts the download
        // through the activity.
        if (id == R.id.iv_close || id == R.id.cancel_up) {
            dialog.dismiss();
        } else if (id == R.id.app_update) {
            showProgressLayout();
            activity.update(downloadUrl);
        }
    }

    /**
     * 进度条展示
     */

    private void showProgressLayout() {
        ll_btn_layout.setVisibility(View.GONE);
        ll_progressbar.setVisibility(View.VISIBLE);
    }

    /**
     * 设置下载进度
     */
    public void setCurProgress(int value) {
        // Progress calls are ignored while progress_updata is null. Otherwise the value is shown
        // as a percentage, e.g. 42 becomes "42%".
        if (progress_updata == null) {
            return;
        }
        progress_updata.setProgress(value);
        tv_updata.setText(String.valueOf(value) + "%");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A forced update stops the chain here; any other type goes on to the next update check.
        if (!updateType.equals("1")) {
            activity.checkAndShowRnUpdateDialog();
        }
    }


}
