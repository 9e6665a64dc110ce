/*
 * Binds the album screen by finding its header, list, author row, follow, collect, up and comment
 * views under a root view and storing them in AlbumActivity's fields. It attaches click handlers
 * to eleven views. Five of those views (ib_back, iv_write, iv_comment, iv_share, rt_textinput) are
 * bound only for their clicks and get no field on the activity. Each clicked view is also kept in
 * a private field. unbind, which may run once, nulls the activity's fields and then detaches those
 * listeners.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AlbumActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind nulls it, and a second unbind call detects that.
   */
  private AlbumActivity target;

  /**
   * Keeps album_intro_btn so that unbind can remove its listener. The ten fields below do likewise
   * for the other clickable views.
   */
  private View view2131296365;

  private View view2131296970;

  private View view2131296543;

  private View view2131298155;

  private View view2131296977;

  private View view2131297066;

  private View view2131296848;

  private View view2131297072;

  private View view2131296978;

  private View view2131297055;

  private View view2131297789;

  public AlbumActivity_ViewBinding(AlbumActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set, or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public AlbumActivity_ViewBinding(final AlbumActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing under source, and the AsType form also throws
    // on a wrong class. contentView is untyped, so any View subclass satisfies it.
    target.contentView = Utils.findRequiredView(source, R.id.content_view, "field 'contentView'");
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.listHeader = Utils.findRequiredViewAsType(source, R.id.list_header, "field 'listHeader'", LinearLayout.class);
    target.albumIcon = Utils.findRequiredViewAsType(source, R.id.album_icon, "field 'albumIcon'", ImageView.class);
    target.albumTitle = Utils.findRequiredViewAsType(source, R.id.album_title, "field 'albumTitle'", TextView.class);
    target.albumChapter = Utils.findRequiredViewAsType(source, R.id.album_chapter, "field 'albumChapter'", TextView.class);
    target.albumIntroduction = Utils.findRequiredViewAsType(source, R.id.album_introduction, "field 'albumIntroduction'", TextView.class);
    // album_intro_btn is both a LinearLayout field and the trigger for showIntroductionWindow.
    // That handler takes no argument, so the clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.album_intro_btn, "field 'albumIntroductionBtn' and method 'showIntroductionWindow'");
    target.albumIntroductionBtn = Utils.castView(view, R.id.album_intro_btn, "field 'albumIntroductionBtn'", LinearLayout.class);
    view2131296365 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a double tap opens the window once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showIntroductionWindow();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.album_item_list, "field 'mRecyclerView'", RecyclerView.class);
    // A click on the avatar goes to the activity's no-argument onClick.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar' and method 'onClick'");
    target.iv_avatar = Utils.castView(view, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    view2131296970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_creator = Utils.findRequiredViewAsType(source, R.id.tv_creator, "field 'tv_creator'", TextView.class);
    target.tv_totop = Utils.findRequiredViewAsType(source, R.id.tv_totop, "field 'tv_totop'", TextView.class);
    // chatLayout is stored uncast as a plain View while also triggering sendPrivateMsg.
    view = Utils.findRequiredView(source, R.id.chat_layout, "field 'chatLayout' and method 'sendPrivateMsg'");
    target.chatLayout = view;
    view2131296543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendPrivateMsg();
      }
    });
    target.followLayout = Utils.findRequiredView(source, R.id.follow_layout, "field 'followLayout'");
    target.ivFollow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
    // Of the handlers bound here, only onClickFollow receives the clicked view. tvFollow is the
    // click target, while ivFollow and followLayout have no listener of their own.
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onClickFollow'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    view2131298155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFollow(p0);
      }
    });
    // ivCollect calls clickCollect and ivUp calls clickUp, and neither handler receives the view.
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'clickCollect'");
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    view2131296977 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCollect();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_up, "field 'ivUp' and method 'clickUp'");
    target.ivUp = Utils.castView(view, R.id.iv_up, "field 'ivUp'", ImageView.class);
    view2131297066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUp();
      }
    });
    // rtCommentNum gets no listener. Comment clicks go through iv_comment below.
    target.rtCommentNum = Utils.findRequiredViewAsType(source, R.id.rt_comment_num, "field 'rtCommentNum'", TextView.class);
    // From here on the views are bound only for their clicks, so these private fields hold the
    // only references used later for listener removal.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'backClick'");
    view2131296848 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    // A click on iv_write runs headShare. The handler chosen here, not the id, decides what runs.
    view = Utils.findRequiredView(source, R.id.iv_write, "method 'headShare'");
    view2131297072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_comment, "method 'clickComment'");
    view2131296978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'clickShare'");
    view2131297055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.rt_textinput, "method 'clickTextInput'");
    view2131297789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTextInput();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing the field, so the rest of the method can still null
    // the activity's fields.
    AlbumActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the activity from holding on to its old view tree after
    // unbinding.
    target.contentView = null;
    target.mRefreshLayout = null;
    target.listHeader = null;
    target.albumIcon = null;
    target.albumTitle = null;
    target.albumChapter = null;
    target.albumIntroduction = null;
    target.albumIntroductionBtn = null;
    target.mRecyclerView = null;
    target.iv_avatar = null;
    target.iv_vip = null;
    target.tv_time = null;
    target.tv_creator = null;
    target.tv_totop = null;
    target.chatLayout = null;
    target.followLayout = null;
    target.ivFollow = null;
    target.tvFollow = null;
    target.ivCollect = null;
    target.ivUp = null;
    target.rtCommentNum = null;

    // Each listener captures target, so removing it releases the view's reference to the activity.
    // Every holding field is then nulled, and the order among these pairs does not matter.
    view2131296365.setOnClickListener(null);
    view2131296365 = null;
    view2131296970.setOnClickListener(null);
    view2131296970 = null;
    view2131296543.setOnClickListener(null);
    view2131296543 = null;
    view2131298155.setOnClickListener(null);
    view2131298155 = null;
    view2131296977.setOnClickListener(null);
    view2131296977 = null;
    view2131297066.setOnClickListener(null);
    view2131297066 = null;
    view2131296848.setOnClickListener(null);
    view2131296848 = null;
    view2131297072.setOnClickListener(null);
    view2131297072 = null;
    view2131296978.setOnClickListener(null);
    view2131296978 = null;
    view2131297055.setOnClickListener(null);
    view2131297055 = null;
    view2131297789.setOnClickListener(null);
    view2131297789 = null;
  }
}
