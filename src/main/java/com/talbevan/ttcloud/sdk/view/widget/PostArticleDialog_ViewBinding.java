/*
 * Wires a PostArticleDialog to its inflated layout. The constructor looks up each required view
 * under source, stores it in the dialog's fields, and attaches debounced click listeners that
 * forward to the dialog's handlers; unbind reverses all of it. The five clickable views are also
 * kept in private fields so unbind can detach their listeners, because two of them (the upload
 * status and sb_cancel views) have no dialog field. The constructor must run before unbind, and
 * unbind may run only once.
 */
package com.talbevan.ttcloud.sdk.view.widget;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;

public class PostArticleDialog_ViewBinding implements Unbinder {
    /**
     * Dialog being bound. unbind sets it to null, and that is how a second unbind call is
     * detected.
     */
    private PostArticleDialog target;

    /**
     * Clickable views remembered only so unbind can clear their listeners.
     */
    private View item1RlView;
    private View item1R2View;
    private View item1R3View;
    private View uploadingStatusView;
    private View sbCancelView;

    public PostArticleDialog_ViewBinding(PostArticleDialog target, View source) {
        this.target = target;

        // Each findRequiredViewAsType throws an exception carrying the quoted description if the
        // id is missing from source or the view is not of the given class. A layout mismatch
        // therefore fails at bind time instead of leaving a null field.
        target.mItemIv1 = Utils.findRequiredViewAsType(source, R.id.item1_rl_iv, "field 'mItemIv1'", ImageView.class);
        target.mItemIv2 = Utils.findRequiredViewAsType(source, R.id.item1_r2_iv, "field 'mItemIv2'", ImageView.class);
        target.mItemIv3 = Utils.findRequiredViewAsType(source, R.id.item1_r3_iv, "field 'mItemIv3'", ImageView.class);
        target.mItemTitleTv1 = Utils.findRequiredViewAsType(source, R.id.item1_rl_title_tv, "field 'mItemTitleTv1'", TextView.class);
        target.mItemTitleTv2 = Utils.findRequiredViewAsType(source, R.id.item1_r2_title_tv, "field 'mItemTitleTv2'", TextView.class);
        target.mItemTitleTv3 = Utils.findRequiredViewAsType(source, R.id.item1_r3_title_tv, "field 'mItemTitleTv3'", TextView.class);
        target.mItemDescTv1 = Utils.findRequiredViewAsType(source, R.id.item1_rl_desc_tv, "field 'mItemDescTv1'", TextView.class);
        target.mItemDescTv2 = Utils.findRequiredViewAsType(source, R.id.item1_r2_desc_tv, "field 'mItemDescTv2'", TextView.class);
        target.mItemDescTv3 = Utils.findRequiredViewAsType(source, R.id.item1_r3_desc_tv, "field 'mItemDescTv3'", TextView.class);
        View view;
        // One lookup serves both the mCardView1 field and its click handler, and castView then
        // checks the type. The second and third cards repeat this pattern.
        view = Utils.findRequiredView(source, R.id.item1_rl, "field 'mCardView1' and method 'cacel'");
        target.mCardView1 = Utils.castView(view, R.id.item1_rl, "field 'mCardView1'", CardView.class);
        item1RlView = view;
        // The debouncing listener drops repeat taps that arrive before it resets, so a quick
        // double tap calls cacel once; the tapped view is passed through.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cacel(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item1_r2, "field 'mCardView2' and method 'footprint'");
        target.mCardView2 = Utils.castView(view, R.id.item1_r2, "field 'mCardView2'", CardView.class);
        item1R2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.footprint();
            }
        });
        view = Utils.findRequiredView(source, R.id.item1_r3, "field 'mCardView3' and method 'redpackage'");
        target.mCardView3 = Utils.castView(view, R.id.item1_r3, "field 'mCardView3'", CardView.class);
        item1R3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.redpackage();
            }
        });
        target.mGuideLayout = Utils.findRequiredViewAsType(source, R.id.guide_layout, "field 'mGuideLayout'", LinearLayout.class);
        // This view and sb_cancel are bound only for clicks, so they get no dialog field, only the
        // private reference kept for unbind.
        view = Utils.findRequiredView(source, R.id.uploading_status_tv, "method 'jumpUploadActivity'");
        uploadingStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jumpUploadActivity();
            }
        });
        view = Utils.findRequiredView(source, R.id.sb_cancel, "method 'cancel'");
        sbCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PostArticleDialog target = this.target;
        // A second unbind finds target already null and throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the dialog's view fields stops it from holding the old view tree.
        target.mItemIv1 = null;
        target.mItemIv2 = null;
        target.mItemIv3 = null;
        target.mItemTitleTv1 = null;
        target.mItemTitleTv2 = null;
        target.mItemTitleTv3 = null;
        target.mItemDescTv1 = null;
        target.mItemDescTv2 = null;
        target.mItemDescTv3 = null;
        target.mCardView1 = null;
        target.mCardView2 = null;
        target.mCardView3 = null;
        target.mGuideLayout = null;

        // Listeners are removed too, because each anonymous listener holds the dialog and would
        // otherwise keep it reachable through the views.
        item1RlView.setOnClickListener(null);
        item1RlView = null;
        item1R2View.setOnClickListener(null);
        item1R2View = null;
        item1R3View.setOnClickListener(null);
        item1R3View = null;
        uploadingStatusView.setOnClickListener(null);
        uploadingStatusView = null;
        sbCancelView.setOnClickListener(null);
        sbCancelView = null;
    }
}
