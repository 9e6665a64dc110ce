/*
 * Binds PrivateMsgSettingActivity's title text and switch from its layout and sends clicks on the
 * back button to cancelEdit. unbind clears these bindings and removes the click listener, and
 * throws if called twice.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;

public class PrivateMsgSettingActivity_ViewBinding implements Unbinder {
    private PrivateMsgSettingActivity target;

    public PrivateMsgSettingActivity_ViewBinding(PrivateMsgSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PrivateMsgSettingActivity_ViewBinding(PrivateMsgSettingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has
        // another type, so a successful bind never leaves these fields null.
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
        target.mPrivateMsgSwitch = Utils.findRequiredViewAsType(source, R.id.private_msg_switch, "field 'mPrivateMsgSwitch'", CheckBox.class);

        // ib_back is click-only, with no activity field; it is kept in ibBackView so unbind can
        // remove its listener.
        View ibBack = Utils.findRequiredView(source, R.id.ib_back, "method 'cancelEdit'");
        ibBackView = ibBack;
        ibBack.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.cancelEdit();
            }
        });
    }

    public void unbind() {
        PrivateMsgSettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mTitleTv = null;
            target.mPrivateMsgSwitch = null;
            this.ibBackView.setOnClickListener(null);
            this.ibBackView = null;
        }
    }

    private View ibBackView;
}
