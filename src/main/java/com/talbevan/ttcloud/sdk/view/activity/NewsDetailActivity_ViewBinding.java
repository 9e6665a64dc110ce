/*
 * Binds the views of NewsDetailActivity's layout to the activity's fields, attaches three click
 * handlers, and later undoes all of it. The constructor lets the parent binding bind its own views
 * first. It then looks up each view by id and, where a class is given, checks its type, so a
 * missing or mistyped view fails at bind time. The three clickable views are also kept in this
 * binding's own fields, so unbind can detach their listeners after the activity's references are
 * cleared. unbind works once, then hands off to the parent's unbind.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.banner.Banner;
import com.zhy.view.flowlayout.TagFlowLayout;

public class NewsDetailActivity_ViewBinding extends NewsDetailLKBaseActivity_ViewBinding {
  /**
   * Non-null only while bound; unbind uses its null state to reject a second call.
   */
  private NewsDetailActivity target;

  /**
   * Kept here as well as on the activity, so unbind can remove the listener after the activity's
   * field has been nulled.
   */
  private View floatChatLayoutView;
  private View floatFollowLayoutView;
  private View flHelpView;

  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    // Parent bindings come first; its fields are in place before this class's lookups start.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // text names the field in that error.
    target.ll_web_container = Utils.findRequiredViewAsType(source, R.id.ll_web_container, "field 'll_web_container'", LinearLayout.class);
    target.layout_avatar = Utils.findRequiredViewAsType(source, R.id.layout_avatar, "field 'layout_avatar'", LinearLayout.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", TagFlowLayout.class);
    target.tv_creator = Utils.findRequiredViewAsType(source, R.id.tv_creator, "field 'tv_creator'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_ll, "field 'rootView'", FrameLayout.class);
    target.ll_task_news = Utils.findRequiredViewAsType(source, R.id.ll_task_news, "field 'll_task_news'", LinearLayout.class);
    target.progress_task_news = Utils.findRequiredViewAsType(source, R.id.progress_task_news, "field 'progress_task_news'", ProgressBar.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    // Bound as a plain View, so no type check applies.
    target.bannerShadow = Utils.findRequiredView(source, R.id.banner_shadow, "field 'bannerShadow'");
    target.articleTitle = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'articleTitle'", TextView.class);
    target.backIcon1 = Utils.findRequiredViewAsType(source, R.id.ib_back1, "field 'backIcon1'", ImageView.class);
    target.shareIcon1 = Utils.findRequiredViewAsType(source, R.id.iv_write1, "field 'shareIcon1'", ImageView.class);
    target.statusBarHolder = Utils.findRequiredView(source, R.id.status_bar_holder, "field 'statusBarHolder'");
    target.floatAvatarLayout = Utils.findRequiredViewAsType(source, R.id.float_avatar_layout, "field 'floatAvatarLayout'", FrameLayout.class);
    target.floatAvatarImg = Utils.findRequiredViewAsType(source, R.id.float_iv_avatar, "field 'floatAvatarImg'", ImageView.class);
    target.floatWatchTip = Utils.findRequiredViewAsType(source, R.id.float_btn_watch, "field 'floatWatchTip'", Button.class);
    target.floatVipImg = Utils.findRequiredViewAsType(source, R.id.float_iv_vip, "field 'floatVipImg'", ImageView.class);
    target.floatCreatorTv = Utils.findRequiredViewAsType(source, R.id.float_tv_creator, "field 'floatCreatorTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.float_chat_layout, "field 'floatChatLayout' and method 'onFloatChatClick'");
    target.floatChatLayout = view;
    floatChatLayoutView = view;
    // The debouncing listener suppresses clicks that arrive in quick succession, so a double tap
    // does not run onFloatChatClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures the activity, which is why unbind must detach it.
        target.onFloatChatClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.float_follow_layout, "field 'floatFollowLayout' and method 'onFloatFollowClick'");
    target.floatFollowLayout = view;
    floatFollowLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFloatFollowClick(v);
      }
    });
    target.pgcLayout = Utils.findRequiredView(source, R.id.pgc_layout, "field 'pgcLayout'");
    target.pgcSourceTextView = Utils.findRequiredViewAsType(source, R.id.tv_pgc_source, "field 'pgcSourceTextView'", TextView.class);
    target.pgcTimeTextView = Utils.findRequiredViewAsType(source, R.id.tv_pgc_time, "field 'pgcTimeTextView'", TextView.class);
    // Found as a plain View first, so the same instance serves both the typed field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.fl_help, "field 'fl_help' and method 'closeHelpView'");
    // castView throws if the view is not a FrameLayout.
    target.fl_help = Utils.castView(view, R.id.fl_help, "field 'fl_help'", FrameLayout.class);
    flHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // closeHelpView takes no argument, so the clicked view is not passed on.
        target.closeHelpView();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the binding's own reference can be cleared before the activity's fields
    // are.
    NewsDetailActivity target = this.target;
    // A second unbind fails here rather than dereferencing nulled listener holders below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the activity's references to the views.
    target.ll_web_container = null;
    target.layout_avatar = null;
    target.flowLayout = null;
    target.tv_creator = null;
    target.tv_time = null;
    target.rootView = null;
    target.ll_task_news = null;
    target.progress_task_news = null;
    target.banner = null;
    target.bannerShadow = null;
    target.articleTitle = null;
    target.backIcon1 = null;
    target.shareIcon1 = null;
    target.statusBarHolder = null;
    target.floatAvatarLayout = null;
    target.floatAvatarImg = null;
    target.floatWatchTip = null;
    target.floatVipImg = null;
    target.floatCreatorTv = null;
    target.floatChatLayout = null;
    target.floatFollowLayout = null;
    target.pgcLayout = null;
    target.pgcSourceTextView = null;
    target.pgcTimeTextView = null;
    target.fl_help = null;

    // Removing the listeners drops the views' references back to the activity through the captured
    // target.
    floatChatLayoutView.setOnClickListener(null);
    floatChatLayoutView = null;
    floatFollowLayoutView.setOnClickListener(null);
    floatFollowLayoutView = null;
    flHelpView.setOnClickListener(null);
    flHelpView = null;

    // The parent is unbound last, the reverse of the constructor's order.
    super.unbind();
  }
}
