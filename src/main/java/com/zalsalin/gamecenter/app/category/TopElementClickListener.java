package com.zalsalin.gamecenter.app.category;

import android.view.View;

import com.zalsalin.gamecenter.model.entity.LabelInfo;
import com.zalsalin.gamecenter.utils.LinkDispatcher;
import com.zalsalin.gamecenter.widgets.HorizontalElementView;

import java.util.List;

/** A tap on a top label opens where the label links to. */
class TopElementClickListener implements HorizontalElementView.OnItemClickListener<LabelInfo> {

	private final CategoryLabelFragment fragment;

	TopElementClickListener(CategoryLabelFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(View view, List<LabelInfo> list, LabelInfo item, int position) {
		if (item != null) {
			LinkDispatcher.getInstance().openLabel(fragment.getActivity(), item.link_type, item.name, item.label_id,
					item.template_id, item.src_path, item.is_share, item.is_login);
		}
	}
}
