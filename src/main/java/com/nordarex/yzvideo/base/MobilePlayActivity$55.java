/*
 * Dialog click handler for the nickname dialog. It checks the input and submits it as the new nick
 * name.
 */
package com.nordarex.yzvideo.base;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.zalsalin.railwifi.MainApplication;
import com.nordarex.yzvideo.R;

class MobilePlayActivity$55 implements DialogInterface.OnClickListener {
    final /* synthetic */ MobilePlayActivity this$0;

    MobilePlayActivity$55(MobilePlayActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null dialog ends the handler before any input is read.
        if (dialog == null) {
            return;
        }
        // An empty entry shows a toast and leaves the dialog open. Otherwise only the nick name
        // argument is passed to requestModifyUserInfo, every other field is null, and then the
        // dialog closes.
        if (TextUtils.isEmpty(this.this$0.nickNameDialog.getInputText())) {
            MainApplication.showToast(R.drawable.sdk_qjts_03, "昵称不能为空，请重新输入！");
            return;
        }
        this.this$0.requestModifyUserInfo(null, null, this.this$0.nickNameDialog.getInputText(), null, null, null, null, null, null);
        this.this$0.nickNameDialog.dismiss();
    }
}
