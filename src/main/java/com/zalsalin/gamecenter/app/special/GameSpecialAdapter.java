package com.zalsalin.gamecenter.app.special;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalin.gamecenter.model.entity.SpecialInfo;
import com.zalsalin.gamecenter.utils.ImageLoader;
import com.zalsalin.railwifi.R;

import java.util.List;

/** Rows of the special list; a tap opens the special (template 4 as the boutique page). */
class GameSpecialAdapter extends BaseAdapter {

	private final GameSpecialActivity activity;
	private final List<SpecialInfo> specials;

	GameSpecialAdapter(GameSpecialActivity activity, List<SpecialInfo> specials) {
		this.activity = activity;
		this.specials = specials;
	}

	@Override
	public int getCount() {
		return specials.size();
	}

	@Override
	public Object getItem(int position) {
		return specials.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.item_gamecenter_special, null);
		}
		final SpecialInfo info = specials.get(position);
		ImageLoader.displayBanner((ImageView) convertView.findViewById(R.id.special_img), info.img_path);
		((TextView) convertView.findViewById(R.id.tv_special_name)).setText(info.name);
		((TextView) convertView.findViewById(R.id.special_intro)).setText(info.introduction);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, "4".equals(info.template_id) ? GameSpecialBoutiqueActivity.class
						: GameSpecialDetailActivity.class);
				intent.putExtra("object_id", info.object_id);
				intent.putExtra("template_id", info.template_id);
				activity.startActivity(intent);
			}
		});
		return convertView;
	}
}
