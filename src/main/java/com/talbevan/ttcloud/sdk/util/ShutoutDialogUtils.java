/*
 * Shows a notice dialog to a logged-in user whose cached account state marks them as banned or
 * muted. The one-argument showMessageDialog reads the stored user JSON from preferences and checks
 * that it belongs to the current login. It then picks a message from able_status and calls the
 * two-argument overload, which inflates dialog_shutout and shows it.
 */
package com.talbevan.ttcloud.sdk.util;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.entity.CheckUserStateEntity;
import ai.talbevan.data.util.TsdSPUtils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.talbevan.ttcloud.sdk.R;

public class ShutoutDialogUtils {
    public static boolean showMessageDialog(Context context){
        String jsonStr = (String) TsdSPUtils.get(context, "sp_base_user_info", "");
        if (TextUtils.isEmpty(jsonStr)){
            return false;
        }
        CheckUserStateEntity checkUserState = GsonUtil.GsonToBean(jsonStr, CheckUserStateEntity.class);
        // The cached state is ignored when nobody is logged in or when it was stored for a
        // different uid.
        if (!LoginUtil.checkLogin()|| !checkUserState.uid.equals(LoginUtil.getUid())) {
            return false;
        }
        // Status 1 or 2 shows nothing. Status 3 shows the mute message, adding the end time when
        // nuTalk is set. Any other value shows the ban message.
        if (checkUserState.able_status!=1 && checkUserState.able_status!=2){
            String msg = "你有违规操作已封号，无法正常登录";
            if (checkUserState.able_status==3){
                msg = "你有违规操作已被禁言";
                if (!TextUtils.isEmpty(checkUserState.nuTalk)){
                    msg = msg+"，"+"于"+ DateUtil.time2Date1(Long.parseLong(checkUserState.nuTalk)) + "解除禁言";
                }
            }
            showMessageDialog(context, msg);
        }
        // Returns true for status 3 and above. Statuses below 1 show the ban dialog but return
        // false.
        return checkUserState.able_status > 2 ? true : false;
    }

    public static void showTickoutMessageDialog(Context context) {
        showMessageDialog(context,"你有违规操作已封号，无法正常登录");
    }

    public static void showMessageDialog(Context context, String msg){
        MaterialDialog materialDialog = new MaterialDialog.Builder(context).customView(R.layout.dialog_shutout,true).build();
        TextView textview = materialDialog.getCustomView().findViewById(R.id.tv_content);
        textview.setText(msg);
        materialDialog.getCustomView().findViewById(R.id.rt_ok).setOnClickListener((view) -> {
            materialDialog.dismiss();
        });
        // The width is fixed at 270dp converted to pixels and the height wraps the content. This
        // is set on the built dialog's window before show().
        materialDialog.getWindow().setLayout(UIUtils.dip2Px(270), LinearLayout.LayoutParams.WRAP_CONTENT);
        materialDialog.show();
    }
}
