/*
 * Connects a MapFragment to the views of an already inflated layout and later releases those
 * links. The constructor finds each required view under the given root by id, checks its type and
 * stores it in a field of the fragment. For clickable views it also keeps its own reference and
 * attaches a ButterKnife DebouncingOnClickListener that calls a method on the fragment. unbind is
 * meant to be called once, after construction: it clears the fragment's view fields, removes each
 * listener and drops the kept references, and a second call throws IllegalStateException.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.SatelliteMenu;
import com.talbevan.ttcloud.sdk.view.ScreenTouchFrameLayout;
import com.flyco.roundview.RoundTextView;

public class MapFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; unbind uses null here as the sign that bindings were
   * already cleared.
   */
  private MapFragment target;

  /**
   * Each of these private View fields keeps one view that received a click listener, so unbind can
   * remove that listener later, including from views the fragment holds no field for.
   */
  private View view2131297731;

  private View view2131297730;

  private View view2131296866;

  private View view2131296963;

  private View view2131296964;

  private View view2131296965;

  private View view2131296966;

  private View view2131297027;

  private View view2131296616;

  private View view2131297248;

  private View view2131297249;

  private View view2131297247;

  /**
   * Every lookup is a required one, so if the layout under source lacks any of these ids, or a
   * view has another type, ButterKnife throws and binding stops partway. The listeners capture the
   * final target parameter, not this.target, so they keep calling the fragment until unbind
   * removes them.
   */
  public MapFragment_ViewBinding(final MapFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, then both cast into the fragment's
    // field and given a listener.
    View view;
    // Views with no click handler use the one-step lookup that finds and checks the type together;
    // the quoted description only feeds the error message.
    target.mScreenTouchLayout = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mScreenTouchLayout'", ScreenTouchFrameLayout.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
    // Found untyped first because the same view serves the field and the refresh handler, and the
    // description names both for the error message.
    view = Utils.findRequiredView(source, R.id.rl_refresh, "field 'rl_refresh' and method 'refresh'");
    target.rl_refresh = Utils.castView(view, R.id.rl_refresh, "field 'rl_refresh'", LinearLayout.class);
    // Kept here so unbind can reach this view even after the fragment's rl_refresh field has been
    // nulled.
    view2131297731 = view;
    // The debouncing listener drops further clicks that arrive before its reset runs, so a quick
    // double tap calls refresh only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_position, "field 'rl_position' and method 'position'");
    target.rl_position = Utils.castView(view, R.id.rl_position, "field 'rl_position'", LinearLayout.class);
    view2131297730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.position();
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_map_redpackage, "field 'ic_map_redpackage' and method 'click_redpackage'");
    target.ic_map_redpackage = Utils.castView(view, R.id.ic_map_redpackage, "field 'ic_map_redpackage'", ImageView.class);
    view2131296866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click_redpackage();
      }
    });
    target.fl_map_redpackage = Utils.findRequiredViewAsType(source, R.id.fl_map_redpackage, "field 'fl_map_redpackage'", FrameLayout.class);
    target.rv_red_num = Utils.findRequiredViewAsType(source, R.id.rv_red_num, "field 'rv_red_num'", RoundTextView.class);
    target.mSatelliteMenu = Utils.findRequiredViewAsType(source, R.id.share_menu, "field 'mSatelliteMenu'", SatelliteMenu.class);
    // The four activity images all forward to clickActivity with the clicked view, so that one
    // handler can tell iv_activity1 through iv_activity4 apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.iv_activity1, "field 'iv_activity1' and method 'clickActivity'");
    target.iv_activity1 = Utils.castView(view, R.id.iv_activity1, "field 'iv_activity1'", ImageView.class);
    view2131296963 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_activity2, "field 'iv_activity2' and method 'clickActivity'");
    target.iv_activity2 = Utils.castView(view, R.id.iv_activity2, "field 'iv_activity2'", ImageView.class);
    view2131296964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_activity3, "field 'iv_activity3' and method 'clickActivity'");
    target.iv_activity3 = Utils.castView(view, R.id.iv_activity3, "field 'iv_activity3'", ImageView.class);
    view2131296965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_activity4, "field 'iv_activity4' and method 'clickActivity'");
    target.iv_activity4 = Utils.castView(view, R.id.iv_activity4, "field 'iv_activity4'", ImageView.class);
    view2131296966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickActivity(p0);
      }
    });
    // Bound with no cast, so whiteBg accepts any View type in the layout.
    target.whiteBg = Utils.findRequiredView(source, R.id.white_bg, "field 'whiteBg'");
    target.dot_gz = Utils.findRequiredViewAsType(source, R.id.dot_gz, "field 'dot_gz'", ImageView.class);
    target.mTabUploadFaildIv = Utils.findRequiredViewAsType(source, R.id.tab_upload_faild_iv, "field 'mTabUploadFaildIv'", ImageView.class);
    target.dot_hd = Utils.findRequiredViewAsType(source, R.id.dot_hd, "field 'dot_hd'", ImageView.class);
    target.ll_channel = Utils.findRequiredViewAsType(source, R.id.ll_channel, "field 'll_channel'", RelativeLayout.class);
    target.ll_recyclerView = Utils.findRequiredViewAsType(source, R.id.ll_recyclerView, "field 'll_recyclerView'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_map_usericon, "field 'iv_map_usericon' and method 'jumpMineActivity'");
    target.iv_map_usericon = Utils.castView(view, R.id.iv_map_usericon, "field 'iv_map_usericon'", ImageView.class);
    view2131297027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpMineActivity();
      }
    });
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    // Clicking the search container calls et_keyword on the fragment; the search container is the
    // LinearLayout stored in cv_map_search.
    view = Utils.findRequiredView(source, R.id.cv_map_search, "field 'cv_map_search' and method 'et_keyword'");
    target.cv_map_search = Utils.castView(view, R.id.cv_map_search, "field 'cv_map_search'", LinearLayout.class);
    view2131296616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.et_keyword();
      }
    });
    target.iv_tsd_search_news = Utils.findRequiredViewAsType(source, R.id.iv_tsd_search_news, "field 'iv_tsd_search_news'", ImageView.class);
    target.tv_input_hint = Utils.findRequiredViewAsType(source, R.id.tv_input_hint, "field 'tv_input_hint'", TextView.class);
    target.ll_content_operation = Utils.findRequiredViewAsType(source, R.id.ll_content_operation, "field 'll_content_operation'", LinearLayout.class);
    target.iv_refresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'iv_refresh'", ImageView.class);
    target.iv_position = Utils.findRequiredViewAsType(source, R.id.iv_position, "field 'iv_position'", ImageView.class);
    target.ll_map_bottombar = Utils.findRequiredViewAsType(source, R.id.ll_map_bottombar, "field 'll_map_bottombar'", LinearLayout.class);
    target.tv_gz = Utils.findRequiredViewAsType(source, R.id.tv_gz, "field 'tv_gz'", TextView.class);
    target.iv_fb = Utils.findRequiredViewAsType(source, R.id.iv_fb, "field 'iv_fb'", ImageView.class);
    target.tv_hd = Utils.findRequiredViewAsType(source, R.id.tv_hd, "field 'tv_hd'", TextView.class);
    // The three bottom-bar containers found from here on get a click handler but no fragment
    // field, so the field in this class is their only reference.
    view = Utils.findRequiredView(source, R.id.ll_map_gz, "method 'onClickMapGZ'");
    view2131297248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMapGZ();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_map_hd, "method 'onClickMapHD'");
    view2131297249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMapHD();
      }
    });
    // Binds the last click target; its listener calls doShowPublishDialog on the fragment.
    view = Utils.findRequiredView(source, R.id.ll_map_fb, "method 'doShowPublishDialog'");
    view2131297247 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doShowPublishDialog();
      }
    });
  }

  /**
   * Reads target into a local before clearing the field, because the rest of the method still
   * needs the fragment after this.target is set to null.
   */
  @Override
  public void unbind() {
    MapFragment target = this.target;
    // A repeated unbind lands here, since the first call left this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so even if a later step fails, the next call still sees the
    // bindings as cleared.
    this.target = null;

    // Nulls every view field that the constructor set on the fragment, including the clickable
    // ones, so the fragment no longer points at this view tree.
    target.mScreenTouchLayout = null;
    target.parent = null;
    target.rl_refresh = null;
    target.rl_position = null;
    target.ic_map_redpackage = null;
    target.fl_map_redpackage = null;
    target.rv_red_num = null;
    target.mSatelliteMenu = null;
    target.iv_activity1 = null;
    target.iv_activity2 = null;
    target.iv_activity3 = null;
    target.iv_activity4 = null;
    target.whiteBg = null;
    target.dot_gz = null;
    target.mTabUploadFaildIv = null;
    target.dot_hd = null;
    target.ll_channel = null;
    target.ll_recyclerView = null;
    target.recyclerView = null;
    target.iv_map_usericon = null;
    target.iv_vip = null;
    target.cv_map_search = null;
    target.iv_tsd_search_news = null;
    target.tv_input_hint = null;
    target.ll_content_operation = null;
    target.iv_refresh = null;
    target.iv_position = null;
    target.ll_map_bottombar = null;
    target.tv_gz = null;
    target.iv_fb = null;
    target.tv_hd = null;

    // Removing each listener breaks the link from the view to its anonymous listener, which holds
    // the fragment; nulling the field then drops this binding's own hold on the view. This would
    // throw if the constructor had failed partway and left a field unset, but a failed constructor
    // returns no object to call unbind on.
    view2131297731.setOnClickListener(null);
    view2131297731 = null;
    view2131297730.setOnClickListener(null);
    view2131297730 = null;
    view2131296866.setOnClickListener(null);
    view2131296866 = null;
    view2131296963.setOnClickListener(null);
    view2131296963 = null;
    view2131296964.setOnClickListener(null);
    view2131296964 = null;
    view2131296965.setOnClickListener(null);
    view2131296965 = null;
    view2131296966.setOnClickListener(null);
    view2131296966 = null;
    view2131297027.setOnClickListener(null);
    view2131297027 = null;
    view2131296616.setOnClickListener(null);
    view2131296616 = null;
    // The three bottom-bar containers are released the same way, though only this class ever
    // referred to them.
    view2131297248.setOnClickListener(null);
    view2131297248 = null;
    view2131297249.setOnClickListener(null);
    view2131297249 = null;
    view2131297247.setOnClickListener(null);
    view2131297247 = null;
  }
}
