/*
 * Shows a preview image of a video whose path arrives in the "pic" extra, plays that video behind
 * a cover layer when the play button is tapped, and passes the same path to TrimmerActivity when
 * the user confirms. EventBus registration lasts from onStart to onStop. A sticky SaveVideoEvent,
 * delivered on the main thread, finishes the activity, even if it was posted before registration.
 * onPause brings the cover back, so a paused video sits under the preview.
 */
package life.knowledge4.videotrimmer.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

import life.knowledge4.videotrimmer.R;
import life.knowledge4.videotrimmer.event.SaveVideoEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Tip60SVideoActivity extends AppCompatActivity {

    VideoView videoView;
    FrameLayout fl_cover;
    String pic;
    private ImageView iv_pic;

    @Override
    protected void onPause() {
        super.onPause();
        // Shows the cover again that the play handler hid, so on return the user sees the preview
        // rather than a paused frame.
        fl_cover.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so events reach this screen only while it is started;
        // sticky events posted earlier are delivered as soon as it registers.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip60_svideo);
        videoView = findViewById(R.id.videoView);
        ImageView iv_play = findViewById(R.id.iv_play);
        fl_cover = findViewById(R.id.fl_cover);
        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URI is set on every tap, so each tap reloads the video from pic before
                // starting it.
                videoView.setVideoURI(Uri.parse(pic));
                videoView.start();
                fl_cover.setVisibility(View.INVISIBLE);
            }
        });

        iv_pic = findViewById(R.id.iv_pic);
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.picture_tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(Tip60SVideoActivity.this, TrimmerActivity.class);
                // TrimmerActivity reads the path under "extra_path"; this screen stays in the back
                // stack until a SaveVideoEvent finishes it.
                intent.putExtra("extra_path", pic);
                startActivity(intent);
            }
        });

        Intent it = getIntent();
        // pic is assigned only when the extra exists; otherwise it keeps its default.
        if (it != null && it.hasExtra("pic")) {
            pic = it.getStringExtra("pic");
        }
        // Glide loads the preview from the same path the player uses.
        Glide.with(this).load(pic).into(iv_pic);

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void saveV(SaveVideoEvent event) {
        // The event's path is not read, so any SaveVideoEvent closes this screen.
        finish();
    }
}
