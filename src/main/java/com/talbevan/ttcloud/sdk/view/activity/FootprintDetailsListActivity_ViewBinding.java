/*
 * Wires a FootprintDetailsListActivity to its layout with ButterKnife. The constructor finds each
 * view by id under a source view, stores typed views into the activity's fields and attaches
 * debounced click listeners that call the activity's handler methods. Views that carry a listener
 * are also kept in this object's private fields so that unbind can detach those listeners later.
 * The binding must be created after the activity's content is in the window, and unbind may run
 * only once: it nulls the activity's view fields, then removes every listener it set.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;

public class FootprintDetailsListActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; unbind sets it to null, which is how a second unbind
     * call is detected.
     */
    private FootprintDetailsListActivity target;

    /**
     * Each View field below holds a view that got a click listener, so unbind can clear it; views
     * bound only as fields, such as ll_web_container or iv_vip, have no entry here.
     */
    private View rtAttentionView;
    private View rtFollowedView;
    private View ivFootprintDetailsIconView;
    private View tvFootprintDetailsNameView;
    private View ivFootprintDetailsCollectView;
    private View ivFootprintDetailsUpView;
    private View ivFootprintDetailsBackView;
    private View ivFootprintDetailsToMapView;
    private View ivFootprintDetailsCommentView;
    private View rtFootprintTextinputView;
    private View ivFootprintDetailsShareView;

    /**
     * Uses the window's decor view as the search root, so the activity's content must already be
     * set, otherwise the required lookups below fail.
     */
    public FootprintDetailsListActivity_ViewBinding(FootprintDetailsListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: ButterKnife's Utils throws an IllegalStateException naming the
     * quoted field or method when an id is absent under source, and castView throws when the view
     * is not of the requested class.
     */
    public FootprintDetailsListActivity_ViewBinding(final FootprintDetailsListActivity target, View source) {
        this.target = target;

        target.ll_web_container = Utils.findRequiredViewAsType(source, R.id.ll_web_container, "field 'll_web_container'", LinearLayout.class);

        // Reused for each listener-bearing view: found once as a plain View, cast for the target
        // field where there is one, then kept in the matching private field.
        View view;

        view = Utils.findRequiredView(source, R.id.rt_attention, "field 'rt_attention' and method 'click_rt_attention'");

        target.rt_attention = Utils.castView(view, R.id.rt_attention, "field 'rt_attention'", TextView.class);
        rtAttentionView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one is
        // re-enabled on the next main-thread post; its flag is shared across instances, so quick
        // taps on two different views here also yield just one handler call.
        rtAttentionView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.click_rt_attention();
                    }
                });

        // rt_each_other, iv_vip and rt_footprint_comment_num are bound as fields only and get no
        // click handler.
        target.rt_each_other = Utils.findRequiredViewAsType(source, R.id.rt_each_other, "field 'rt_each_other'", TextView.class);

        view = Utils.findRequiredView(source, R.id.rt_followed, "field 'rt_followed' and method 'click_rt_followed'");

        target.rt_followed = Utils.castView(view, R.id.rt_followed, "field 'rt_followed'", TextView.class);
        rtFollowedView = view;
        rtFollowedView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.click_rt_followed();
                    }
                });

        view = Utils.findRequiredView(source, R.id.iv_footprint_details_icon, "field 'iv_footprint_details_icon' and method 'click_iv_footprint_details_icon'");

        target.iv_footprint_details_icon = Utils.castView(view, R.id.iv_footprint_details_icon, "field 'iv_footprint_details_icon'", ImageView.class);
        ivFootprintDetailsIconView = view;
        ivFootprintDetailsIconView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.click_iv_footprint_details_icon();
                    }
                });

        target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);

        // The name text and the avatar icon both route to click_iv_footprint_details_icon, so
        // tapping either runs the same handler.
        view = Utils.findRequiredView(source, R.id.tv_footprint_details_name, "field 'tv_footprint_details_name' and method 'click_iv_footprint_details_icon'");

        target.tv_footprint_details_name = Utils.castView(view, R.id.tv_footprint_details_name, "field 'tv_footprint_details_name'", TextView.class);
        tvFootprintDetailsNameView = view;
        tvFootprintDetailsNameView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.click_iv_footprint_details_icon();
                    }
                });

        target.rt_footprint_comment_num = Utils.findRequiredViewAsType(source, R.id.rt_footprint_comment_num, "field 'rt_footprint_comment_num'", TextView.class);

        view = Utils.findRequiredView(source, R.id.iv_footprint_details_collect, "field 'iv_footprint_details_collect' and method 'click_iv_footprint_details_collect'");

        target.iv_footprint_details_collect = Utils.castView(view, R.id.iv_footprint_details_collect, "field 'iv_footprint_details_collect'", ImageView.class);
        ivFootprintDetailsCollectView = view;
        ivFootprintDetailsCollectView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.click_iv_footprint_details_collect();
                    }
                });

        view = Utils.findRequiredView(source, R.id.iv_footprint_details_up, "field 'iv_footprint_details_up' and method 'click_iv_footprint_details_up'");

        target.iv_footprint_details_up = Utils.castView(view, R.id.iv_footprint_details_up, "field 'iv_footprint_details_up'", ImageView.class);
        ivFootprintDetailsUpView = view;
        ivFootprintDetailsUpView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.click_iv_footprint_details_up();
                    }
                });

        // From here on the views are bound only for their click methods: no activity field is set,
        // so only this binding holds a reference to them.
        view = Utils.findRequiredView(source, R.id.iv_footprint_details_back, "method 'back'");

        ivFootprintDetailsBackView = view;
        ivFootprintDetailsBackView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.back();
                    }
                });

        view = Utils.findRequiredView(source, R.id.iv_footprint_details_tomap, "method 'gotoMap'");

        ivFootprintDetailsToMapView = view;
        ivFootprintDetailsToMapView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.gotoMap();
                    }
                });

        view = Utils.findRequiredView(source, R.id.iv_footprint_details_comment, "method 'clickComment'");

        ivFootprintDetailsCommentView = view;
        ivFootprintDetailsCommentView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.clickComment();
                    }
                });

        view = Utils.findRequiredView(source, R.id.rt_footprint_textinput, "method 'click_rt_footprint_textinput'");

        rtFootprintTextinputView = view;
        rtFootprintTextinputView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.click_rt_footprint_textinput();
                    }
                });

        view = Utils.findRequiredView(source, R.id.iv_footprint_details_share, "method 'click_iv_footprint_details_share'");

        ivFootprintDetailsShareView = view;
        ivFootprintDetailsShareView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.click_iv_footprint_details_share();
                    }
                });
    }

    @Override
    public void unbind() {
        // Guards against a repeated call, which would otherwise call setOnClickListener on fields
        // already set to null.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        FootprintDetailsListActivity target = this.target;

        // Cleared before anything else so that any later call hits the check above and throws.
        this.target = null;

        // Nulls exactly the ten fields the constructor assigned, releasing the activity's hold on
        // the view tree.
        target.ll_web_container = null;
        target.rt_attention = null;
        target.rt_each_other = null;
        target.rt_followed = null;
        target.iv_footprint_details_icon = null;
        target.iv_vip = null;
        target.tv_footprint_details_name = null;
        target.rt_footprint_comment_num = null;
        target.iv_footprint_details_collect = null;
        target.iv_footprint_details_up = null;

        // Each listener is removed before its reference is dropped, because the anonymous
        // listeners capture target and would otherwise keep the activity reachable through any
        // view that is still referenced.
        rtAttentionView.setOnClickListener(null);
        rtAttentionView = null;
        rtFollowedView.setOnClickListener(null);
        rtFollowedView = null;
        ivFootprintDetailsIconView.setOnClickListener(null);
        ivFootprintDetailsIconView = null;
        tvFootprintDetailsNameView.setOnClickListener(null);
        tvFootprintDetailsNameView = null;
        ivFootprintDetailsCollectView.setOnClickListener(null);
        ivFootprintDetailsCollectView = null;
        ivFootprintDetailsUpView.setOnClickListener(null);
        ivFootprintDetailsUpView = null;
        ivFootprintDetailsBackView.setOnClickListener(null);
        ivFootprintDetailsBackView = null;
        ivFootprintDetailsToMapView.setOnClickListener(null);
        ivFootprintDetailsToMapView = null;
        ivFootprintDetailsCommentView.setOnClickListener(null);
        ivFootprintDetailsCommentView = null;
        rtFootprintTextinputView.setOnClickListener(null);
        rtFootprintTextinputView = null;
        ivFootprintDetailsShareView.setOnClickListener(null);
        ivFootprintDetailsShareView = null;
    }
}
