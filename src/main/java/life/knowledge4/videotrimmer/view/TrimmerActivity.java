package life.knowledge4.videotrimmer.view;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.VideoView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import life.knowledge4.videotrimmer.event.SaveVideoEvent;

/**
 * Cuts the video given in "extra_path" to its first 60 seconds (tracks copied as they are, no re-encoding),
 * then hands the new file on as a sticky SaveVideoEvent and closes.
 */
public class TrimmerActivity extends AppCompatActivity {

	static final long MAX_DURATION_US = 60L * 1000 * 1000;

	private String path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		path = getIntent().getStringExtra("extra_path");

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		VideoView videoView = new VideoView(this);
		root.addView(videoView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		Button save = new Button(this);
		save.setText("保存");
		root.addView(save);
		setContentView(root);

		if (path != null) {
			videoView.setVideoURI(Uri.parse(path));
			videoView.start();
		}
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	private void save() {
		File out = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "trim_" + System.currentTimeMillis() + ".mp4");
		try {
			trim(path, out.getAbsolutePath(), MAX_DURATION_US);
		} catch (Exception e) {
			Toast.makeText(this, "视频处理失败", Toast.LENGTH_SHORT).show();
			return;
		}
		SaveVideoEvent event = new SaveVideoEvent();
		event.path = out.getAbsolutePath();
		EventBus.getDefault().postSticky(event);
		finish();
	}

	static void trim(String src, String dst, long maxUs) throws Exception {
		MediaExtractor extractor = new MediaExtractor();
		MediaMuxer muxer = null;
		try {
		extractor.setDataSource(src);
		muxer = new MediaMuxer(dst, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
		Map<Integer, Integer> tracks = new HashMap<Integer, Integer>();
		int bufferSize = 1024 * 1024;
		for (int i = 0; i < extractor.getTrackCount(); i++) {
			MediaFormat format = extractor.getTrackFormat(i);
			String mime = format.getString(MediaFormat.KEY_MIME);
			if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
				extractor.selectTrack(i);
				tracks.put(i, muxer.addTrack(format));
				if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
					bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
				}
			}
		}
		muxer.start();
		ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
		MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
		while (true) {
			info.size = extractor.readSampleData(buffer, 0);
			if (info.size < 0 || extractor.getSampleTime() > maxUs) {
				break;
			}
			info.offset = 0;
			info.presentationTimeUs = extractor.getSampleTime();
			info.flags = extractor.getSampleFlags();
			muxer.writeSampleData(tracks.get(extractor.getSampleTrackIndex()), buffer, info);
			extractor.advance();
		}
		muxer.stop();
		} finally {
			if (muxer != null) {
				muxer.release();
			}
			extractor.release();
		}
	}
}
