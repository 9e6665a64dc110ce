/*
 * Connects PostRedPackageActivity's view fields and click handlers to the views of its layout, and
 * undoes that in unbind. The constructor looks up each id under the given root and stores the
 * typed view in the activity's field. For clickable ids it also installs a debouncing listener
 * that calls the matching activity method, and keeps those views in private fields here so unbind
 * can detach their listeners. unbind may run only once: it nulls every bound activity field and
 * listener reference, and a second call throws.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.widget.PowerfulRecyclerView;
import com.flyco.roundview.RoundTextView;

public class PostRedPackageActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a repeated call.
     */
    private PostRedPackageActivity target;

    public PostRedPackageActivity_ViewBinding(PostRedPackageActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    public PostRedPackageActivity_ViewBinding(PostRedPackageActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id
        // is missing or the view has another type, so a layout lacking any of these ids fails here
        // rather than later with a null field.
        target.ll_red_type = Utils.findRequiredViewAsType(source, R.id.ll_red_type, "field 'll_red_type'", LinearLayout.class);
        target.ll_red_num = Utils.findRequiredViewAsType(source, R.id.ll_red_num, "field 'll_red_num'", LinearLayout.class);
        // One lookup serves both the l_usertype field and its click handler; the view is also kept
        // as a plain View so unbind can clear its listener.
        View view = Utils.findRequiredView(source, R.id.l_usertype, "field 'l_usertype' and method 'onClick_l_usertype'");
        target.l_usertype = Utils.castView(view, R.id.l_usertype, "field 'l_usertype'", LinearLayout.class);
        this.lUsertypeView = view;
        // The anonymous listener calls the constructor's target parameter directly, so the view
        // keeps a reference to the activity until unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick_l_usertype();
            }
        });
        target.tv_pin = Utils.findRequiredViewAsType(source, R.id.tv_pin, "field 'tv_pin'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.et_price = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'et_price'", EditText.class);
        target.tv_yuan = Utils.findRequiredViewAsType(source, R.id.tv_yuan, "field 'tv_yuan'", TextView.class);
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        target.et_num = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'et_num'", EditText.class);
        target.tv_ge = Utils.findRequiredViewAsType(source, R.id.tv_ge, "field 'tv_ge'", TextView.class);
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
        target.tv_usertype = Utils.findRequiredViewAsType(source, R.id.tv_usertype, "field 'tv_usertype'", TextView.class);
        target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", PowerfulRecyclerView.class);
        target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
        target.fl_unit = Utils.findRequiredViewAsType(source, R.id.fl_unit, "field 'fl_unit'", FrameLayout.class);
        target.iv_unit_img = Utils.findRequiredViewAsType(source, R.id.iv_unit_img, "field 'iv_unit_img'", ImageView.class);
        target.tv_video_time = Utils.findRequiredViewAsType(source, R.id.tv_video_time, "field 'tv_video_time'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // Same pattern as l_usertype: the pay button is both a field and a click source, with
        // clicks routed to pay.
        View rtpay = Utils.findRequiredView(source, R.id.rt_pay, "field 'rt_pay' and method 'pay'");
        target.rt_pay = Utils.castView(rtpay, R.id.rt_pay, "field 'rt_pay'", RoundTextView.class);
        rtPayView = rtpay;
        rtpay.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.pay();
            }
        });
        target.tipView = Utils.findRequiredViewAsType(source, R.id.tip_view, "field 'tipView'", TextView.class);
        target.tv_input_num = Utils.findRequiredViewAsType(source, R.id.tv_input_num, "field 'tv_input_num'", TextView.class);
        target.tv_redpackage_type = Utils.findRequiredViewAsType(source, R.id.tv_redpackage_type, "field 'tv_redpackage_type'", TextView.class);
        // The type button is bound the same way, with clicks routed to onClickTypeBtn.
        View redtypebtnView = Utils.findRequiredView(source, R.id.tv_redpackage_typebtn, "field 'tv_redpackage_typebtn' and method 'onClickTypeBtn'");
        target.tv_redpackage_typebtn = Utils.castView(redtypebtnView, R.id.tv_redpackage_typebtn, "field 'tv_redpackage_typebtn'", TextView.class);
        tvRedpackageTypebtnView = redtypebtnView;
        redtypebtnView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClickTypeBtn();
            }
        });

        target.fl_artwork = Utils.findRequiredViewAsType(source, R.id.fl_artwork, "field 'fl_artwork'", FrameLayout.class);
        target.cb_pic = Utils.findRequiredViewAsType(source, R.id.cb_pic, "field 'cb_pic'", CheckBox.class);

        // This id is bound for a click only: the activity gets no field for it, so the view is
        // referenced only by icBackView here.
        View ic_back = Utils.findRequiredView(source, R.id.ic_back, "method 'back'");
        icBackView = ic_back;
        ic_back.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.back();
            }
        });

        View iv_help = Utils.findRequiredView(source, R.id.iv_help, "method 'help'");
        ivHelpView = iv_help;
        iv_help.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.help();
            }
        });

        // Click-only binding like ic_back and iv_help; the view is kept in llUnitContentView so
        // unbind can reach it.
        View view1 = Utils.findRequiredView(source, R.id.ll_unit_content, "method 'onClickUnitContent'");
        llUnitContentView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClickUnitContent();
            }
        });
    }

    /**
     * Reverses the constructor, leaving this binding unusable afterwards.
     */
    public void unbind() {
        PostRedPackageActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared first so that a second unbind hits the exception above instead of nulling
            // the fields again.
            this.target = null;
            target.ll_red_type = null;
            target.ll_red_num = null;
            target.l_usertype = null;
            target.tv_pin = null;
            target.tv_price = null;
            target.et_price = null;
            target.tv_yuan = null;
            target.tv_num = null;
            target.et_num = null;
            target.tv_ge = null;
            target.et_content = null;
            target.tv_usertype = null;
            target.et_input = null;
            target.mRecyclerView = null;
            target.tv_unit = null;
            target.fl_unit = null;
            target.iv_unit_img = null;
            target.tv_video_time = null;
            target.tv_title = null;
            target.rt_pay = null;
            target.tipView = null;
            target.tv_input_num = null;
            target.tv_redpackage_type = null;
            target.tv_redpackage_typebtn = null;
            target.fl_artwork = null;
            target.cb_pic = null;
            // Detaching each listener removes the view's path to the activity; the view reference
            // here is then released too.
            this.lUsertypeView.setOnClickListener(null);
            this.lUsertypeView = null;
            this.rtPayView.setOnClickListener(null);
            this.rtPayView = null;
            this.tvRedpackageTypebtnView.setOnClickListener(null);
            this.tvRedpackageTypebtnView = null;
            this.icBackView.setOnClickListener(null);
            this.icBackView = null;
            this.ivHelpView.setOnClickListener(null);
            this.ivHelpView = null;
            this.llUnitContentView.setOnClickListener(null);
            this.llUnitContentView = null;
        }
    }

    /**
     * Views whose click listeners were set in the constructor, kept only so unbind can remove
     * those listeners. All six are set together in the constructor and nulled together in unbind.
     */
    private View lUsertypeView;
    private View rtPayView;
    private View tvRedpackageTypebtnView;
    private View icBackView;
    private View ivHelpView;
    private View llUnitContentView;
}
