package com.zalsalin.gamecenter.app.recommend.template;

import android.view.View;
import android.widget.TextView;

import com.zalsalin.gamecenter.model.entity.CategoryInfo;
import com.zalsalin.gamecenter.widgets.HorizontalElementView;

/** The sub-label row of a category list; a tap selects the sub-label and reloads the games. */
class CategoryLabelAdapter implements HorizontalElementView.ItemBinder<CategoryInfo> {

	private final GameTemplateActivity activity;

	CategoryLabelAdapter(GameTemplateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void bindView(final View itemView, final CategoryInfo item, final int position) {
		if (item == null) {
			return;
		}
		((TextView) itemView).setText(item.name);
		itemView.setSelected(position == activity.childIndex);
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.childIndex = position;
				activity.labelId = item.label_id;
				if (!activity.isChannel) {
					activity.pageNum = position == 0 ? "1" : "2";
				}
				((HorizontalElementView) itemView.getParent()).bindItemViews();
				activity.reload();
			}
		});
	}
}
