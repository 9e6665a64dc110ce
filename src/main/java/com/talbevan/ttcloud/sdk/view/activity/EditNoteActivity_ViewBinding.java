/*
 * Connects EditNoteActivity to its layout. The constructor looks up the nickname text view and
 * note edit field by id and stores them in the activity's fields, then attaches click listeners
 * that call cancelEdit and doneEdit. unbind clears those fields and listeners, and a second call
 * throws.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;

public class EditNoteActivity_ViewBinding implements Unbinder {
  private EditNoteActivity target;

  /**
   * Both button views are kept only so unbind can detach the listeners it attached.
   */
  private View view2131296526;

  private View view2131296649;

  /**
   * The decor view is the lookup root, so setContentView must already have run.
   */
  public EditNoteActivity_ViewBinding(EditNoteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditNoteActivity_ViewBinding(final EditNoteActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing or has the wrong type.
    target.mNikeName = Utils.findRequiredViewAsType(source, R.id.nike_name_content_tv, "field 'mNikeName'", TextView.class);
    target.mNoteName = Utils.findRequiredViewAsType(source, R.id.note_name_content_et, "field 'mNoteName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cancel_bt, "method 'cancelEdit'");
    view2131296526 = view;
    // The debouncing listener ignores a click that follows another too closely, so a quick double
    // tap on done sends one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.done_bt, "method 'doneEdit'");
    view2131296649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doneEdit();
      }
    });
  }

  @Override
  public void unbind() {
    EditNoteActivity target = this.target;
    // The target is nulled right after this check, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNikeName = null;
    target.mNoteName = null;

    // Removing the listeners drops their captured reference to the activity.
    view2131296526.setOnClickListener(null);
    view2131296526 = null;
    view2131296649.setOnClickListener(null);
    view2131296649 = null;
  }
}
