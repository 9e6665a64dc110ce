package com.zalsalin.railwifi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalsalin.railwifi.activity.RailTravelDetailAcitivity;
import com.zalsalin.railwifi.network.GsonResponseObject;

/**
 * One picture of the rail travel screen's banner. A tap opens the line (or the ad page the picture stands for).
 */
public class RailTravelBannerFragment extends Fragment {

	private static final String ARG_LINE = "line";

	public static RailTravelBannerFragment newInstance(GsonResponseObject.LineC line) {
		RailTravelBannerFragment fragment = new RailTravelBannerFragment();
		Bundle arguments = new Bundle();
		arguments.putString(ARG_LINE, new Gson().toJson(line));
		fragment.setArguments(arguments);
		return fragment;
	}

	private GsonResponseObject.LineC line;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String json = getArguments() == null ? null : getArguments().getString(ARG_LINE);
		line = json == null ? null : new Gson().fromJson(json, GsonResponseObject.LineC.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ImageView image = new ImageView(getActivity());
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		if (line != null && line.img_path != null) {
			try {
				ImageLoader.getInstance().displayImage(line.img_path, image);
			} catch (IllegalStateException notConfigured) {
				// the application sets the loader up; without it the picture stays empty
			}
		}
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (line == null || getActivity() == null || line.isAdGoH5(getActivity(), line.line_id)) {
					return;
				}
				Intent intent = new Intent(getActivity(), RailTravelDetailAcitivity.class);
				intent.putExtra("mediaid", line.line_id);
				startActivity(intent);
			}
		});
		return image;
	}
}
