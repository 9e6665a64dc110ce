/*
 * Wires CircleListFragment's music-player views from a root view and undoes that wiring on unbind.
 * The constructor looks up each required view by id and casts it to the field's type, and a
 * missing id fails at bind time. The three clickable image views are also kept in fields of this
 * class so that unbind can detach their listeners. Each click goes through a
 * DebouncingOnClickListener, which drops rapid repeat clicks, before calling the matching fragment
 * method. unbind may run only once per binding.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;

public class CircleListFragment_ViewBinding implements Unbinder {
  private CircleListFragment target;

  /**
   * Kept only so unbind can clear this view's click listener.
   */
  private View view7f090308;

  private View view7f09030a;

  private View view7f090309;

  /**
   * The source must contain every bound id, or the lookup throws before any later field is set.
   */
  public CircleListFragment_ViewBinding(final CircleListFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_music, "field 'iv_music' and method 'showMusicPlayer'");
    target.iv_music = Utils.castView(view, R.id.iv_music, "field 'iv_music'", ImageView.class);
    view7f090308 = view;
    // Tapping the music icon calls showMusicPlayer on the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMusicPlayer();
      }
    });
    // musicplayer and sb_music are bound without listeners, so unbind just nulls them.
    target.musicplayer = Utils.findRequiredViewAsType(source, R.id.musicplayer, "field 'musicplayer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_music_play, "field 'iv_music_play' and method 'playOrPauseMusic'");
    target.iv_music_play = Utils.castView(view, R.id.iv_music_play, "field 'iv_music_play'", ImageView.class);
    view7f09030a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playOrPauseMusic();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_music_close, "field 'iv_music_close' and method 'hideMusicPlayer'");
    target.iv_music_close = Utils.castView(view, R.id.iv_music_close, "field 'iv_music_close'", ImageView.class);
    view7f090309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideMusicPlayer();
      }
    });
    target.sb_music = Utils.findRequiredViewAsType(source, R.id.sb_music, "field 'sb_music'", SeekBar.class);
  }

  @Override
  public void unbind() {
    CircleListFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind hit the check above.
    this.target = null;

    target.iv_music = null;
    target.musicplayer = null;
    target.iv_music_play = null;
    target.iv_music_close = null;
    target.sb_music = null;

    // Listeners are removed so the views no longer reference the anonymous listeners, which
    // capture the fragment.
    view7f090308.setOnClickListener(null);
    view7f090308 = null;
    view7f09030a.setOnClickListener(null);
    view7f09030a = null;
    view7f090309.setOnClickListener(null);
    view7f090309 = null;
  }
}
