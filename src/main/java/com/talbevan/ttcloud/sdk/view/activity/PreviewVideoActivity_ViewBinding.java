/*
 * Connects PreviewVideoActivity's image and video fields to its layout, and routes clicks on the
 * play button, the back area and the delete icon to play, back and delete. The three clicked views
 * are kept in private fields only so unbind can remove their listeners. unbind nulls every binding
 * and throws if called a second time.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;

public class PreviewVideoActivity_ViewBinding implements Unbinder {
    private PreviewVideoActivity target;

    public PreviewVideoActivity_ViewBinding(PreviewVideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PreviewVideoActivity_ViewBinding(PreviewVideoActivity target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException naming the quoted field if the id is
        // absent or the view is not of the given type.
        target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
        // iv_play is both a field and a click source; tapping it calls play, which hides this same
        // button.
        View ivPlay = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'play'");
        target.iv_play = Utils.castView(ivPlay, R.id.iv_play, "field 'iv_play'", ImageView.class);
        ivPlayView = ivPlay;
        ivPlay.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.play();
            }
        });
        // Click-only bindings: ll_back and iv_delete get no activity field and are held here only
        // so unbind can reach them.
        View ll_back = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
        llBackView = ll_back;
        ll_back.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.back();
            }
        });
        View iv_delete = Utils.findRequiredView(source, R.id.iv_delete, "method 'delete'");
        ivDeleteView = iv_delete;
        iv_delete.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.delete();
            }
        });
    }

    public void unbind() {
        PreviewVideoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling target first makes any later unbind fail with the exception above.
            this.target = null;
            target.iv_video = null;
            target.videoView = null;
            target.iv_play = null;
            this.ivPlayView.setOnClickListener(null);
            this.ivPlayView = null;
            this.llBackView.setOnClickListener(null);
            this.llBackView = null;
            this.ivDeleteView.setOnClickListener(null);
            this.ivDeleteView = null;
        }
    }

    private View ivPlayView;
    private View llBackView;
    private View ivDeleteView;
}
