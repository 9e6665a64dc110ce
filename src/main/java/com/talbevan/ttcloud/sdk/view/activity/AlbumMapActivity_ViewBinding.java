/*
 * Looks up the album map screen's views in a given root view, stores them in fields of an
 * AlbumMapActivity, and attaches click listeners that pass taps on to the activity's handler
 * methods. The constructor does all the binding at once. unbind() later reverses it by nulling the
 * activity's view fields and detaching every listener this object attached. The class keeps its
 * own reference to each clicked view, so unbind() can clear listeners even on views that have no
 * activity field. One instance binds one target, and unbind() may run only once.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Implementing Unbinder lets the owner release all bindings with a single unbind() call, without
 * knowing which views were bound.
 */
public class AlbumMapActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind(); a null value marks the bindings as already
     * released.
     */
    private AlbumMapActivity target;

    /**
     * Each of these fields holds a view that received a click listener, kept so unbind() can
     * remove it. Six of them (back, more, share, location button, text input, comment) exist only
     * here, because the activity has no field for those views.
     */
    private View ivAvatarView;
    private View tvFollowView;
    private View chatLayoutView;
    private View tvLocationView;
    private View ivFootprintDetailsCollectView;
    private View ivFootprintDetailsUpView;
    private View ivBackView;
    private View ivMoreView;
    private View ivFootprintDetailsShareView;
    private View ibLocationView;
    private View rtFootprintTextinputView;
    private View ivFootprintDetailsCommentView;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set; otherwise the lookups find nothing and the required-view checks throw.
     */
    public AlbumMapActivity_ViewBinding(AlbumMapActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The target is final so the anonymous listeners below can call its handlers. Each lookup
     * fails fast rather than leaving a field null, so a layout missing any of these ids makes
     * construction throw.
     */
    public AlbumMapActivity_ViewBinding(final AlbumMapActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is
        // not of the given class; the quoted description only names the field in that error
        // message.
        target.ll_webview = Utils.findRequiredViewAsType(source, R.id.ll_webview, "field 'll_webview'", FrameLayout.class);
        target.albumDetail = Utils.findRequiredViewAsType(source, R.id.cl_search_result, "field 'albumDetail'", LinearLayout.class);
        target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_num_info = Utils.findRequiredViewAsType(source, R.id.tv_num_info, "field 'tv_num_info'", TextView.class);
        target.layout_avatar = Utils.findRequiredViewAsType(source, R.id.layout_avatar, "field 'layout_avatar'", LinearLayout.class);
        target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", TagFlowLayout.class);
        target.tv_creator = Utils.findRequiredViewAsType(source, R.id.tv_creator, "field 'tv_creator'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        // When a view has both a field and a click handler, it is found once as a plain View and
        // cast for the field. That same View is then kept for unbind() and given the listener.
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar' and method 'avatar'");
        target.iv_avatar = Utils.castView(view, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
        ivAvatarView = view;
        // DebouncingOnClickListener drops further clicks that arrive before the main thread resets
        // its shared enabled flag, so a fast double tap triggers at most one handler call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.avatar();
            }
        });
        target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
        // followLayout is stored as a plain View with no cast, so any view type with this id is
        // accepted.
        target.followLayout = Utils.findRequiredView(source, R.id.follow_layout, "field 'followLayout'");
        view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onClickFollow'");
        target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
        tvFollowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onClickFollow and ClickMore receive the clicked view; every other handler here
                // takes no arguments.
                target.onClickFollow(p0);
            }
        });
        target.ivFollow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
        // The chat layout is assigned without castView, so its field is a plain View; its click
        // goes to ClickMore.
        view = Utils.findRequiredView(source, R.id.chat_layout, "field 'chatLayout' and method 'ClickMore'");
        target.chatLayout = view;
        chatLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickMore(p0);
            }
        });
        target.tv_summary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tv_summary'", TextView.class);
        // Tapping the location text calls onClickMapLocation, which is a different handler from
        // the one the location button below uses.
        view = Utils.findRequiredView(source, R.id.tv_location, "field 'tv_location' and method 'onClickMapLocation'");
        target.tv_location = Utils.castView(view, R.id.tv_location, "field 'tv_location'", TextView.class);
        tvLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMapLocation();
            }
        });
        target.rt_footprint_comment_num = Utils.findRequiredViewAsType(source, R.id.rt_footprint_comment_num, "field 'rt_footprint_comment_num'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_footprint_details_collect, "field 'iv_footprint_details_collect' and method 'click_iv_footprint_details_collect'");
        target.iv_footprint_details_collect = Utils.castView(view, R.id.iv_footprint_details_collect, "field 'iv_footprint_details_collect'", ImageView.class);
        ivFootprintDetailsCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click_iv_footprint_details_collect();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_footprint_details_up, "field 'iv_footprint_details_up' and method 'click_iv_footprint_details_up'");
        target.iv_footprint_details_up = Utils.castView(view, R.id.iv_footprint_details_up, "field 'iv_footprint_details_up'", ImageView.class);
        ivFootprintDetailsUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click_iv_footprint_details_up();
            }
        });
        // Views from here on are bound only for clicks. The description names just the method, and
        // the view is kept only in this object's field, never in the activity.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickIv_Back'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickIv_Back();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_more, "method 'onClickIv_More'");
        ivMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickIv_More();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_footprint_details_share, "method 'click_iv_footprint_details_share'");
        ivFootprintDetailsShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click_iv_footprint_details_share();
            }
        });
        // The location button calls onClickLocation, not the onClickMapLocation handler bound to
        // the location text above.
        view = Utils.findRequiredView(source, R.id.ib_location, "method 'onClickLocation'");
        ibLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLocation();
            }
        });
        view = Utils.findRequiredView(source, R.id.rt_footprint_textinput, "method 'click_rt_footprint_textinput'");
        rtFootprintTextinputView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click_rt_footprint_textinput();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_footprint_details_comment, "method 'clickComment'");
        ivFootprintDetailsCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickComment();
            }
        });
    }

    /**
     * Must be called at most once; a second call finds target null and throws.
     */
    @Override
    public void unbind() {
        AlbumMapActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before anything else means a repeated unbind() fails fast, even if a
        // later step here throws.
        this.target = null;

        // Exactly the twenty activity fields assigned in the constructor are cleared; the six
        // click-only views were never stored in the activity.
        target.ll_webview = null;
        target.albumDetail = null;
        target.iv_cover = null;
        target.tv_title = null;
        target.tv_num_info = null;
        target.layout_avatar = null;
        target.flowLayout = null;
        target.tv_creator = null;
        target.tv_time = null;
        target.iv_avatar = null;
        target.iv_vip = null;
        target.followLayout = null;
        target.tvFollow = null;
        target.ivFollow = null;
        target.chatLayout = null;
        target.tv_summary = null;
        target.tv_location = null;
        target.rt_footprint_comment_num = null;
        target.iv_footprint_details_collect = null;
        target.iv_footprint_details_up = null;

        // Removing each listener drops the anonymous listener's reference to the activity, so a
        // view that outlives the screen does not keep the activity reachable. Every one of these
        // fields was set in the constructor, so none is null on the first call.
        ivAvatarView.setOnClickListener(null);
        ivAvatarView = null;
        tvFollowView.setOnClickListener(null);
        tvFollowView = null;
        chatLayoutView.setOnClickListener(null);
        chatLayoutView = null;
        tvLocationView.setOnClickListener(null);
        tvLocationView = null;
        ivFootprintDetailsCollectView.setOnClickListener(null);
        ivFootprintDetailsCollectView = null;
        ivFootprintDetailsUpView.setOnClickListener(null);
        ivFootprintDetailsUpView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivMoreView.setOnClickListener(null);
        ivMoreView = null;
        ivFootprintDetailsShareView.setOnClickListener(null);
        ivFootprintDetailsShareView = null;
        ibLocationView.setOnClickListener(null);
        ibLocationView = null;
        rtFootprintTextinputView.setOnClickListener(null);
        rtFootprintTextinputView = null;
        ivFootprintDetailsCommentView.setOnClickListener(null);
        ivFootprintDetailsCommentView = null;
    }
}
