/*
 * Butter Knife binding for PrivacyAgreementDialog. The constructor finds the four text views in
 * the inflated layout by id and stores them in the dialog's fields; unbind nulls those fields and
 * drops the target.
 */
package com.talbevan.ttcloud.sdk.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;

public class PrivacyAgreementDialog_ViewBinding implements Unbinder {
  private PrivacyAgreementDialog target;

  public PrivacyAgreementDialog_ViewBinding(PrivacyAgreementDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, so the layout must
    // contain all four.
    target.message1 = Utils.findRequiredViewAsType(source, R.id.dialog_message_1, "field 'message1'", TextView.class);
    target.message2 = Utils.findRequiredViewAsType(source, R.id.dialog_message_2, "field 'message2'", TextView.class);
    target.startBtn = Utils.findRequiredViewAsType(source, R.id.dialog_start_btn, "field 'startBtn'", TextView.class);
    target.endBtn = Utils.findRequiredViewAsType(source, R.id.dialog_end_btn, "field 'endBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    PrivacyAgreementDialog target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message1 = null;
    target.message2 = null;
    target.startBtn = null;
    target.endBtn = null;
  }
}
