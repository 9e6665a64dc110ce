package com.zalsalin.railwifi.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalsalin.railwifi.activity.CommHtmlActivity;
import com.zalsalin.railwifi.activity.NewsDetailActivity;
import com.zalsalin.railwifi.network.GsonResponseObject;

import java.util.List;

/**
 * The banner of the train service screen: one picture a page. The list is the screen's own (filled by the banner
 * answer, then notifyDataSetChanged). A tap opens the banner's page (ad_path) or its news item (object_id).
 */
public class RailServiceBannerAdapter extends FragmentStatePagerAdapter {
	private final List<GsonResponseObject.serviceBannerphotoElem> items;

	public RailServiceBannerAdapter(FragmentManager fm, List<GsonResponseObject.serviceBannerphotoElem> items) {
		super(fm);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Fragment getItem(int position) {
		GsonResponseObject.serviceBannerphotoElem item = items.get(position);
		BannerFragment fragment = new BannerFragment();
		Bundle arguments = new Bundle();
		arguments.putString("img_path", item.img_path);
		arguments.putString("ad_path", item.ad_path);
		arguments.putString("object_id", item.object_id);
		arguments.putString("content", item.content);
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	/** One banner picture. */
	public static class BannerFragment extends Fragment {

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			final Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
			ImageView image = new ImageView(getActivity());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			String path = arguments.getString("img_path");
			if (!TextUtils.isEmpty(path)) {
				try {
					ImageLoader.getInstance().displayImage(path, image);
				} catch (IllegalStateException notConfigured) {
					// the application sets the loader up; without it the picture stays empty
				}
			}
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String url = arguments.getString("ad_path");
					String objectId = arguments.getString("object_id");
					Intent intent = null;
					if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
						intent = new Intent(getActivity(), CommHtmlActivity.class);
						intent.putExtra(CommHtmlActivity.KEY_URL, url);
						intent.putExtra(CommHtmlActivity.KEY_TITLE, arguments.getString("content"));
					} else if (!TextUtils.isEmpty(objectId)) {
						intent = new Intent(getActivity(), NewsDetailActivity.class);
						intent.putExtra("mediaid", objectId);
						intent.putExtra("title", arguments.getString("content"));
					}
					if (intent != null && getActivity() != null) {
						startActivity(intent);
					}
				}
			});
			return image;
		}
	}
}
