package com.zalsalin.railwifi.view.moviedetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalsalin.gamecenter.widgets.HorizontalElementView;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.network.GsonResponseObject;

/**
 * Cell of the recommended-movies strip: poster and name.
 */
class RecommendAdapter implements HorizontalElementView.ItemBinder<GsonResponseObject.movieDetailReccomElem> {
	private final MovieDetailView view;

	RecommendAdapter(MovieDetailView view) {
		this.view = view;
	}

	@Override
	public void bindView(View itemView, GsonResponseObject.movieDetailReccomElem item, int position) {
		((TextView) itemView.findViewById(R.id.tv_name)).setText(item.name);
		ImageLoader.getInstance().displayImage(item.img_path, (ImageView) itemView.findViewById(R.id.iv_img),
				view.displayOptions);
	}
}
