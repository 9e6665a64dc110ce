package com.zalsalin.gamecenter.app.management.mygame;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalin.railwifi.adapter.ViewHolder;
import com.zalsalin.gamecenter.utils.ImageLoader;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.dao.GCGameManager;

import java.util.List;

/** Rows of the installed games: icon, name, version and an open button. */
class InstalledGameAdapter extends com.zalsalin.railwifi.adapter.CommonAdapter<GCGameManager> {

	InstalledGameAdapter(InstalledGameFragment fragment, Context context, int layoutResId, List<GCGameManager> data) {
		super(context, layoutResId, data);
	}

	@Override
	protected void convert(ViewHolder holder, final GCGameManager item) {
		ImageLoader.displayIcon((ImageView) holder.getView(R.id.game_icon), item.getImg_path());
		((TextView) holder.getView(R.id.tv_title)).setText(item.getName());
		((TextView) holder.getView(R.id.tv_game_version)).setText("V" + item.getOld_version());
		holder.getView(R.id.btn_download).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = context.getPackageManager().getLaunchIntentForPackage(item.getLib_name());
				if (intent != null) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}
		});
	}
}
