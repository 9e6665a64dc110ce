package com.zalsalin.gamecenter.app.category.labelgames;

import android.view.View;
import android.widget.Button;

import com.zalsalin.gamecenter.model.entity.CategoryInfo;
import com.zalsalin.gamecenter.model.entity.LabelInfo;
import com.zalsalin.gamecenter.widgets.HorizontalElementView;
import com.zalsalin.railwifi.R;

/** One label button of the label row; the selected one is disabled. */
class LabelElementAdapter implements HorizontalElementView.ItemBinder<Object> {

	private final LabelGamesActivity activity;

	LabelElementAdapter(LabelGamesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void bindView(View itemView, Object item, int position) {
		Button button = (Button) itemView.findViewById(R.id.btn_label);
		if (item instanceof CategoryInfo) {
			button.setText(((CategoryInfo) item).name);
		} else if (item instanceof LabelInfo) {
			button.setText(((LabelInfo) item).name);
		}
		button.setTag(item);
		button.setOnClickListener(activity);
		boolean selected = position == activity.childIndex;
		button.setEnabled(!selected);
		if (selected) {
			activity.selectedButton = button;
		}
	}
}
