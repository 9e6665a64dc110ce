/*
 * Binds the views of a keyboard dialog layout into fields of an LKKeyboardDialog and later clears
 * them. The constructor looks up each of seven views by id in the given source view and assigns it
 * to the matching field of the target. unbind nulls the same fields and drops the target, so it
 * can succeed only once per binding.
 */
package com.talbevan.ttcloud.sdk.rn.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;

public class LKKeyboardDialog_ViewBinding implements Unbinder {
    private LKKeyboardDialog target;

    public LKKeyboardDialog_ViewBinding(LKKeyboardDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view is not of the given
        // class; the quoted string names the field in that error.
        target.rootview = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'rootview'", RelativeLayout.class);
        target.editLl = Utils.findRequiredViewAsType(source, R.id.edit_ll, "field 'editLl'", LinearLayout.class);
        target.emojLike = Utils.findRequiredViewAsType(source, R.id.emoj_like, "field 'emojLike'", ImageView.class);
        target.comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'comment'", EditText.class);
        target.sendTv = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'sendTv'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num2, "field 'tvNum'", TextView.class);
        target.share_ll = Utils.findRequiredViewAsType(source, R.id.share_ll, "field 'share_ll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LKKeyboardDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootview = null;
        target.editLl = null;
        target.emojLike = null;
        target.comment = null;
        target.sendTv = null;
        target.tvNum = null;
        target.share_ll = null;
    }
}
