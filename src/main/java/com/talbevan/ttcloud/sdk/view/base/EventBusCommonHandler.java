/*
 * Does the work BaseActivity hands over for one activity: guarded EventBus registration, the
 * tick-out dialog and the bundle-update prompt. Register and unregister check isRegistered first,
 * so repeated calls cause no EventBus error, and any throwable is printed rather than rethrown. On
 * tick-out it builds a non-auto-dismissing dialog once and reuses it, and confirming or cancelling
 * logs the user out. On a bundle update it either stores the text for MainActivity or asks the
 * user, and on OK it closes every activity and schedules a relaunch before ending the process.
 */
package com.talbevan.ttcloud.sdk.view.base;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.talbevan.ttcloud.App;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.data.entity.event.RNBundleUpdateEvent;
import com.talbevan.ttcloud.sdk.data.entity.event.TickOutEvent;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.DateUtil;
import com.talbevan.ttcloud.sdk.util.UIUtils;
import com.talbevan.ttcloud.sdk.view.activity.GuidActivity;
import com.talbevan.ttcloud.sdk.view.activity.MainActivity;
import com.talbevan.ttcloud.sdk.view.activity.SplashActivity;
import com.talbevan.ttcloud.sdk.view.activity.WelcomeActivity;
import com.flyco.roundview.RoundTextView;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialog;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;

import org.greenrobot.eventbus.EventBus;

public class EventBusCommonHandler implements EventBusCommonInterface {

    private Activity mActivity;

    public EventBusCommonHandler(Activity activity) {
        mActivity = activity;
    }

    @Override
    public boolean isEventBusRegistered(Object subscribor) {
        return EventBus.getDefault().isRegistered(subscribor);
    }

    @Override
    public void registerEventBus(Object subscribor) {
        if (subscribor == null) {
            return;
        }
        try {
            // EventBus throws when an object is registered twice, so the isRegistered check makes
            // calls from every onResume harmless.
            if (!isEventBusRegistered(subscribor)) {
                EventBus.getDefault().register(subscribor);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unregisterEventBus(Object subscribor) {
        if (subscribor == null) {
            return;
        }
        try {
            if (isEventBusRegistered(subscribor)) {
                EventBus.getDefault().unregister(subscribor);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Built on the first tick-out event and reused for the life of this handler, along with the
     * two views found inside it.
     */
    private MaterialDialog tickDialog;
    private TextView tv_tick_content;
    private RoundTextView rv_tick_btn;
    @Override
    public void onUserTickOut(TickOutEvent event) {
        // Acts only when isTickout is set and an activity is present; any other event is ignored.
        if(event !=null){
            if(event.isTickout){
                if(mActivity!=null){
                    String date = DateUtil.time2Date1(System.currentTimeMillis());
                    // On the first event the layout is inflated and the dialog built without
                    // auto-dismiss or outside-touch cancel, at 220 dp wide. On later events the
                    // dialog is re-shown with a fresh time only if it is not already showing, so
                    // repeated events never stack dialogs.
                    if(tickDialog==null){
                        LinearLayout cv_tip =  (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.kickout_tip_layout, null, false);
                        tv_tick_content = (TextView) cv_tip.findViewById(R.id.tip_content);
                        rv_tick_btn = (RoundTextView) cv_tip.findViewById(R.id.tip_button_ok);
                        tv_tick_content.setText("你的箩筐账号于"+date+"已在其他设备上登陆，如果不是你的操作，你的箩筐密码已经泄露。请尽快登陆箩筐修改箩筐密码。");
                        tickDialog =  new MaterialDialog.Builder(mActivity)
                                .autoDismiss(false)
                                .customView(cv_tip,false)
                                .canceledOnTouchOutside(false)
                                .build();
                        tickDialog.getWindow().setLayout(UIUtils.dip2Px(220), ViewGroup.LayoutParams.WRAP_CONTENT);
                        tickDialog.show();
                    }else {
                        if(!tickDialog.isShowing()){
                            tv_tick_content.setText("你的箩筐账号于"+date+"已在其他设备上登陆，如果不是你的操作，你的箩筐密码已经泄露。请尽快登陆箩筐修改箩筐密码。");
                            tickDialog.getWindow().setLayout(UIUtils.dip2Px(220), ViewGroup.LayoutParams.WRAP_CONTENT);
                            tickDialog.show();
                        }

                    }
                    // Both listeners are set again on every event. Either path dismisses the
                    // dialog, then calls ContextHolder.out and sendLogoutEvent_RN, so any cancel
                    // of the dialog logs out just as the button does.
                    tickDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            tickDialog.dismiss();
                            ContextHolder.out();
                            ContextHolder.sendLogoutEvent_RN();
                        }
                    });
                    rv_tick_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            tickDialog.dismiss();
                            ContextHolder.out();
                            ContextHolder.sendLogoutEvent_RN();
                        }
                    });
                }

            }
        }
    }

    @Override
    public void onRNBundleUpdate(RNBundleUpdateEvent event) {
        // Skipped when the activity is null or finishing, since no dialog can be shown there.
        if(event!=null && mActivity!=null&&!mActivity.isFinishing()){
            // On the launch screens and MainActivity the text is stored through
            // MainActivity.setPendingShowRNUpdate instead of being shown now; on every other
            // screen the dialog appears at once.
            if(mActivity instanceof SplashActivity || mActivity instanceof WelcomeActivity || mActivity instanceof GuidActivity || mActivity instanceof MainActivity){

                //在这几个页面先暂存升级提示，交给MainActivity稍后显示
                MainActivity.setPendingShowRNUpdate(event.des);
            }else{
                showRNUpdateDialog(event.des);
            }

        }
    }
    public void showRNUpdateDialog(String des){
        // Cancel does nothing; OK closes every activity through App and then restarts the process.
        EasyAlertDialog dialog = EasyAlertDialogHelper.createOkCancelDiolag(mActivity, null, des,
                mActivity.getString(R.string.ok),
                mActivity.getString(R.string.cancel), true, true,
                new EasyAlertDialogHelper.OnDialogActionListener() {

                    @Override
                    public void doCancelAction() {
                    }

                    @Override
                    public void doOkAction() {
                        App.getInstance().destroyActivities();
                        restartApp(mActivity.getApplicationContext());
                    }


                });
        dialog.setDialogWidth(UIUtils.dip2Px(260));
        dialog.show();
    }
    private void restartApp(Context mContext){
        // The app's own launch intent is wrapped in a one-shot PendingIntent and an RTC alarm is
        // set 1000 ms ahead. System.exit then ends the process, and the alarm starts the app again
        // about one second later.
        Intent intent = mContext.getPackageManager()
                .getLaunchIntentForPackage(mContext.getPackageName());
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(mContext, mPendingIntentId,
                intent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager mgr = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, mPendingIntent);
        System.exit(0);
    }
}
