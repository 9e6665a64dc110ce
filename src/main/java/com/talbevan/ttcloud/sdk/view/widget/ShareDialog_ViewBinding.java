/*
 * Connects a ShareDialog to its inflated layout. It looks up twelve views by id to fill the
 * dialog's fields, and attaches debounced click listeners to twelve views that call the matching
 * dialog methods. Five views serve both roles, seven are only stored in fields, and seven only
 * take clicks. Every clickable view is also kept in a private field here. unbind() uses those
 * fields to detach each listener, and it nulls both the dialog's fields and its own, leaving all
 * of them null.
 */
package com.talbevan.ttcloud.sdk.view.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;

public class ShareDialog_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind(); null means the bindings have already been
     * cleared.
     */
    private ShareDialog target;

    /**
     * Each of these fields keeps one clickable view only so that unbind() can remove its listener.
     * Five of the same views are also held in dialog fields.
     */
    private View view7f0801fe;
    private View view7f080195;
    private View view7f08019e;
    private View view7f0801db;
    private View view7f08011a;
    private View view7f080236;
    private View view7f08029c;
    private View view7f080199;
    private View view7f080145;
    private View view7f080147;
    private View view7f080146;
    private View view7f080148;

    /**
     * source is the root of the inflated layout, and every id looked up here must exist in it. A
     * missing id or a wrong view type makes a Utils call throw, which stops the binding partway,
     * with the earlier fields already set.
     */
    public ShareDialog_ViewBinding(final ShareDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView is used here rather than findRequiredViewAsType because this view is
        // both stored and clicked. castView then checks that it is a LinearLayout.
        view = Utils.findRequiredView(source, R.id.operation_report, "field 'reportLayout' and method 'clickReport'");
        target.reportLayout = Utils.castView(view, R.id.operation_report, "field 'reportLayout'", LinearLayout.class);
        view7f0801fe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickReport();
            }
        });
        view = Utils.findRequiredView(source, R.id.operation_delete, "field 'deleteLayout' and method 'onClickDelete'");
        target.deleteLayout = Utils.castView(view, R.id.operation_delete, "field 'deleteLayout'", LinearLayout.class);
        view7f0801db = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDelete();
            }
        });
        // These seven views are only stored for the dialog to read or change. No listener is
        // attached to them, so they need no private field here.
        target.userActionLayout = Utils.findRequiredViewAsType(source, R.id.share_dialog_user_style_ll, "field 'userActionLayout'", LinearLayout.class);
        target.addKungFriend = Utils.findRequiredViewAsType(source, R.id.add_kung_friend_tv, "field 'addKungFriend'", TextView.class);
        target.addKungFriendIv = Utils.findRequiredViewAsType(source, R.id.add_kung_friend_iv, "field 'addKungFriendIv'", ImageView.class);
        target.mAddBlackTv = Utils.findRequiredViewAsType(source, R.id.add_black_list_tv, "field 'mAddBlackTv'", TextView.class);
        target.mAddBlackIv = Utils.findRequiredViewAsType(source, R.id.add_black_iv, "field 'mAddBlackIv'", ImageView.class);
        target.mReportTv = Utils.findRequiredViewAsType(source, R.id.operation_report_tv, "field 'mReportTv'", TextView.class);
        target.mReportIv = Utils.findRequiredViewAsType(source, R.id.operation_report_iv, "field 'mReportIv'", ImageView.class);
        // The blacklist and friend rows are both stored in dialog fields and wired to their click
        // methods, unlike their text and icon children above.
        view = Utils.findRequiredView(source, R.id.ll_add_black_list, "field 'mAddBlackList' and method 'clickAddBlackList'");
        target.mAddBlackList = Utils.castView(view, R.id.ll_add_black_list, "field 'mAddBlackList'", LinearLayout.class);
        view7f080199 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAddBlackList();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_add_kung_friend, "field 'mAddKungFriend' and method 'clickAddKungBan'");
        target.mAddKungFriend = Utils.castView(view, R.id.ll_add_kung_friend, "field 'mAddKungFriend'", LinearLayout.class);
        view7f08019e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAddKungBan();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_fire_up, "field 'llFireUp' and method 'fireUp'");
        target.llFireUp = Utils.castView(view, R.id.ll_fire_up, "field 'llFireUp'", LinearLayout.class);
        view7f080195 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fireUp();
            }
        });
        // From here on the views only take clicks; the target has no fields for them.
        view = Utils.findRequiredView(source, R.id.ll_luokung_friend, "method 'clickLuokungFriend'");
        view7f080236 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickLuokungFriend();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
        view7f08011a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
        // The ids map to methods as ll_0 to clickWX, ll_1 to clickCircle, ll_4 to clickSina, ll_2
        // to clickQ and ll_3 to clickQZom. Renumbering these layout ids changes which action a row
        // runs.
        view = Utils.findRequiredView(source, R.id.ll_0, "method 'clickWX'");
        view7f080145 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickWX();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_1, "method 'clickCircle'");
        view7f080147 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCircle();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_4, "method 'clickSina'");
        view7f08029c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSina();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_2, "method 'clickQ'");
        view7f080146 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickQ();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_3, "method 'clickQZom'");
        view7f080148 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickQZom();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is cleared, so the dialog's fields can
        // still be nulled through it.
        ShareDialog target = this.target;
        // Calling unbind() twice throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dialog fields are nulled first; after this, any dialog code that reads them gets null.
        target.reportLayout = null;
        target.deleteLayout = null;
        target.userActionLayout = null;
        target.addKungFriend = null;
        target.addKungFriendIv = null;
        target.mAddBlackTv = null;
        target.mAddBlackIv = null;
        target.mReportTv = null;
        target.mReportIv = null;
        target.mAddBlackList = null;
        target.mAddKungFriend = null;
        target.llFireUp = null;

        // Listeners are removed so the views no longer reach the dialog through them, and then the
        // private references are dropped.
        view7f0801fe.setOnClickListener(null);
        view7f0801fe = null;
        view7f0801db.setOnClickListener(null);
        view7f0801db = null;
        view7f080199.setOnClickListener(null);
        view7f080199 = null;
        view7f08019e.setOnClickListener(null);
        view7f08019e = null;
        view7f080195.setOnClickListener(null);
        view7f080195 = null;
        view7f080236.setOnClickListener(null);
        view7f080236 = null;
        view7f08011a.setOnClickListener(null);
        view7f08011a = null;
        view7f080145.setOnClickListener(null);
        view7f080145 = null;
        view7f080147.setOnClickListener(null);
        view7f080147 = null;
        view7f08029c.setOnClickListener(null);
        view7f08029c = null;
        view7f080146.setOnClickListener(null);
        view7f080146 = null;
        view7f080148.setOnClickListener(null);
        view7f080148 = null;
    }
}
