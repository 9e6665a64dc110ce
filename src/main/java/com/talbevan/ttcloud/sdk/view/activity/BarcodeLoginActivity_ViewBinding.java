/*
 * Binds the five views of BarcodeLoginActivity by id into its fields, searching the activity's
 * decor view when no root is given. The title and subtitle fields come from tv_title and
 * tv_subtitle. There are no click bindings, so unbind() only clears the fields, and a second call
 * throws IllegalStateException.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;

public class BarcodeLoginActivity_ViewBinding implements Unbinder {
  private BarcodeLoginActivity target;

  public BarcodeLoginActivity_ViewBinding(BarcodeLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BarcodeLoginActivity_ViewBinding(BarcodeLoginActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has a different type.
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'subTitle'", TextView.class);
    target.okBtn = Utils.findRequiredViewAsType(source, R.id.ok_btn, "field 'okBtn'", Button.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancelBtn'", Button.class);
  }

  @Override
  public void unbind() {
    BarcodeLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo = null;
    target.title = null;
    target.subTitle = null;
    target.okBtn = null;
    target.cancelBtn = null;
  }
}
