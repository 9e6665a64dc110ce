/*
 * Binds twenty views of an InteractFragment from its inflated layout and clears them on unbind.
 * The views are a title bar, a contact list, a refresh tip, four item rows each with a badge
 * image, and a toast area. The fragment can use these fields only after the constructor has run;
 * after unbind they are all null again.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;

public class InteractFragment_ViewBinding implements Unbinder {
  private InteractFragment target;

  /**
   * Each lookup throws if the id is absent or the view has another type, so the layout must
   * contain all twenty ids.
   */
  public InteractFragment_ViewBinding(InteractFragment target, View source) {
    this.target = target;

    // Bound as a plain View, so only its existence is checked, not its type.
    target.needOffsetView = Utils.findRequiredView(source, R.id.needOffsetView, "field 'needOffsetView'");
    target.contactBtn = Utils.findRequiredViewAsType(source, R.id.contact_btn, "field 'contactBtn'", ImageView.class);
    target.rvContact = Utils.findRequiredViewAsType(source, R.id.rv_contact, "field 'rvContact'", RecyclerView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.interact_title, "field 'titleTv'", TextView.class);
    target.backTipImg = Utils.findRequiredViewAsType(source, R.id.back_tip, "field 'backTipImg'", ImageView.class);
    target.backIcon = Utils.findRequiredViewAsType(source, R.id.interact_back_icon, "field 'backIcon'", ImageView.class);
    target.tipLayout = Utils.findRequiredViewAsType(source, R.id.refresh_tip, "field 'tipLayout'", LinearLayout.class);
    target.tipIcon = Utils.findRequiredViewAsType(source, R.id.tip_icon, "field 'tipIcon'", ImageView.class);
    target.tipText = Utils.findRequiredViewAsType(source, R.id.tip_text, "field 'tipText'", TextView.class);
    target.notify_item = Utils.findRequiredViewAsType(source, R.id.notify_item, "field 'notify_item'", RelativeLayout.class);
    target.activity_item = Utils.findRequiredViewAsType(source, R.id.activity_item, "field 'activity_item'", RelativeLayout.class);
    target.like_item = Utils.findRequiredViewAsType(source, R.id.like_item, "field 'like_item'", RelativeLayout.class);
    target.comment_item = Utils.findRequiredViewAsType(source, R.id.comment_item, "field 'comment_item'", RelativeLayout.class);
    target.notifyBadge = Utils.findRequiredViewAsType(source, R.id.notify_badge, "field 'notifyBadge'", ImageView.class);
    target.activityBadge = Utils.findRequiredViewAsType(source, R.id.activity_badge, "field 'activityBadge'", ImageView.class);
    target.likeBadge = Utils.findRequiredViewAsType(source, R.id.like_badge, "field 'likeBadge'", ImageView.class);
    target.commentBadge = Utils.findRequiredViewAsType(source, R.id.comment_badge, "field 'commentBadge'", ImageView.class);
    target.ll_toast = Utils.findRequiredViewAsType(source, R.id.ll_toast, "field 'll_toast'", LinearLayout.class);
    target.tv_toast = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'tv_toast'", TextView.class);
    target.iv_toast = Utils.findRequiredViewAsType(source, R.id.iv_toast, "field 'iv_toast'", ImageView.class);
  }

  @Override
  public void unbind() {
    InteractFragment target = this.target;
    // The first unbind cleared the target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null means the fragment no longer holds these views after unbind.
    target.needOffsetView = null;
    target.contactBtn = null;
    target.rvContact = null;
    target.titleTv = null;
    target.backTipImg = null;
    target.backIcon = null;
    target.tipLayout = null;
    target.tipIcon = null;
    target.tipText = null;
    target.notify_item = null;
    target.activity_item = null;
    target.like_item = null;
    target.comment_item = null;
    target.notifyBadge = null;
    target.activityBadge = null;
    target.likeBadge = null;
    target.commentBadge = null;
    target.ll_toast = null;
    target.tv_toast = null;
    target.iv_toast = null;
  }
}
