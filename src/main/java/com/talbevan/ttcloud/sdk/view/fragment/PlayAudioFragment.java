package com.talbevan.ttcloud.sdk.view.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.util.WeakHandler;

import java.io.IOException;

/**
 * The audio of an audio article in the reader: title, play/pause and a seek bar.
 */
public class PlayAudioFragment extends Fragment {

    private static final String ARG_URL = "url";
    private static final String ARG_TITLE = "title";

    private MediaPlayer mPlayer;
    private ImageView mPlay;
    private SeekBar mSeekBar;
    private boolean isPrepared;
    private final WeakHandler mHandler = new WeakHandler();
    private final Runnable mProgress = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null && mPlayer.isPlaying()) {
                mSeekBar.setProgress(mPlayer.getCurrentPosition());
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public static PlayAudioFragment newInstance(String url, String title) {
        PlayAudioFragment fragment = new PlayAudioFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_play_audio, container, false);
        TextView title = view.findViewById(R.id.tv_audio_title);
        mPlay = view.findViewById(R.id.iv_audio_play);
        mSeekBar = view.findViewById(R.id.sb_audio);
        Bundle args = getArguments();
        title.setText(args != null ? args.getString(ARG_TITLE) : "");
        mPlay.setOnClickListener(v -> playOrPause());
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && isPrepared) {
                    mPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return view;
    }

    private void playOrPause() {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            try {
                mPlayer.setDataSource(getArguments().getString(ARG_URL));
            } catch (IOException | RuntimeException e) {
                ToastUtil.showShort(getContext(), "音频播放失败");
                mPlayer.release();
                mPlayer = null;
                return;
            }
            mPlayer.setOnPreparedListener(mp -> {
                isPrepared = true;
                mSeekBar.setMax(mp.getDuration());
                if (isResumed()) {
                    start();
                }
            });
            mPlayer.setOnCompletionListener(mp -> mPlay.setSelected(false));
            mPlayer.setOnErrorListener((mp, what, extra) -> {
                ToastUtil.showShort(getContext(), "音频播放失败");
                mPlay.setSelected(false);
                mPlayer.release();
                mPlayer = null;
                isPrepared = false;
                return true;
            });
            mPlayer.prepareAsync();
        } else if (mPlayer.isPlaying()) {
            mPlayer.pause();
            mPlay.setSelected(false);
        } else if (isPrepared) {
            start();
        }
    }

    private void start() {
        mPlayer.start();
        mPlay.setSelected(true);
        mHandler.post(mProgress);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            mPlay.setSelected(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
