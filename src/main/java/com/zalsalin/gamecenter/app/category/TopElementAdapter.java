package com.zalsalin.gamecenter.app.category;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalin.gamecenter.model.entity.LabelInfo;
import com.zalsalin.gamecenter.utils.ImageLoader;
import com.zalsalin.gamecenter.widgets.HorizontalElementView;
import com.zalsalin.railwifi.R;

/** One top label of the categories page: icon and name. */
class TopElementAdapter implements HorizontalElementView.ItemBinder<LabelInfo> {

	TopElementAdapter(CategoryLabelFragment fragment) {
	}

	@Override
	public void bindView(View itemView, LabelInfo item, int position) {
		if (item == null) {
			return;
		}
		ImageLoader.displayLabelIcon((ImageView) itemView.findViewById(R.id.imgb_icon), item.img_path);
		((TextView) itemView.findViewById(R.id.icon_name)).setText(item.name);
	}
}
