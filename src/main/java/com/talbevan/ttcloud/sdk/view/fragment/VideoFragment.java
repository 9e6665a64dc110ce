package com.talbevan.ttcloud.sdk.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talbevan.ttcloud.sdk.R;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

/**
 * The video of a video article in the reader: a player set up with the video's url and title.
 */
public class VideoFragment extends Fragment {

    private static final String ARG_URL = "url";
    private static final String ARG_TITLE = "title";

    public static VideoFragment newInstance(String url, String title) {
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        JZVideoPlayerStandard player = view.findViewById(R.id.video_player);
        Bundle args = getArguments();
        if (args != null) {
            player.setUp(args.getString(ARG_URL), JZVideoPlayer.SCREEN_WINDOW_NORMAL, args.getString(ARG_TITLE));
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
    }
}
