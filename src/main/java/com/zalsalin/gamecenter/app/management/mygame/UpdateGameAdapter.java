package com.zalsalin.gamecenter.app.management.mygame;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalin.railwifi.adapter.ViewHolder;
import com.zalsalin.gamecenter.model.download.manager.DownloadManager;
import com.zalsalin.gamecenter.model.net.download.DownloadFormatter;
import com.zalsalin.gamecenter.utils.ImageLoader;
import com.zalsalin.railwifi.R;

import java.util.List;

/** Rows of the updatable games: old and new version, size and the download button. */
class UpdateGameAdapter extends com.zalsalin.railwifi.adapter.CommonAdapter<UpdateGameInfo> {

	UpdateGameAdapter(UpdateGameFragment fragment, Context context, int layoutResId, List<UpdateGameInfo> data) {
		super(context, layoutResId, data);
	}

	@Override
	protected void convert(ViewHolder holder, final UpdateGameInfo item) {
		ImageLoader.displayIcon((ImageView) holder.getView(R.id.game_icon), item.img_path);
		((TextView) holder.getView(R.id.tv_title)).setText(item.name);
		((TextView) holder.getView(R.id.tv_game_version)).setText("V" + item.old_version + " → V" + item.version);
		((TextView) holder.getView(R.id.tv_size)).setText(DownloadFormatter.formatSize(item.getDownloadBean().totalSize));
		Button button = holder.getView(R.id.btn_download);
		button.setText(DownloadFormatter.getButtonText(item.getDownloadBean()));
		button.setTextColor(context.getResources().getColor(DownloadFormatter.getButtonTextColor(item.getDownloadBean())));
		button.setBackgroundResource(DownloadFormatter.getButtonBackground(item.getDownloadBean()));
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DownloadManager.getInstance().toggleDownload(item);
			}
		});
	}
}
