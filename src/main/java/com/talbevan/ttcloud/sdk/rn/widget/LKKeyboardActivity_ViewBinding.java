/*
 * Looks up each of LKKeyboardActivity's views by id with ButterKnife's Utils and assigns them to
 * the activity's fields; unbind reverses this.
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

public class LKKeyboardActivity_ViewBinding implements Unbinder {
    private LKKeyboardActivity target;

    public LKKeyboardActivity_ViewBinding(LKKeyboardActivity target) {
        // Without an explicit source view, the lookups search the activity's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    public LKKeyboardActivity_ViewBinding(LKKeyboardActivity target, View source) {
        this.target = target;

        // rootview is bound to R.id.bottom_bar. findRequiredViewAsType throws if an id is missing
        // from the layout or the view has the wrong type.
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
        LKKeyboardActivity target = this.target;
        // A second unbind call throws instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field, so the activity keeps no reference to the views.
        target.rootview = null;
        target.editLl = null;
        target.emojLike = null;
        target.comment = null;
        target.sendTv = null;
        target.tvNum = null;
        target.share_ll = null;
    }
}
