/*
 * Tile that shows a label's icon and name and, when tapped, passes the label's link type, name,
 * ids, source path and share and login flags to LinkDispatcher.openLabel.
 */
package com.zalsalin.gamecenter.app.recommend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsalin.gamecenter.model.entity.LabelInfo;
import com.zalsalin.gamecenter.utils.ImageLoader;
import com.zalsalin.gamecenter.utils.LinkDispatcher;
import com.imagepicker.R;

public class LabelView extends LinearLayout implements OnClickListener {
	
	private LabelInfo labelInfo;
	private ImageView iconView;
	private TextView nameView;
	
	private Context context;
	
	public LabelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	public LabelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public LabelView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		iconView = (ImageView) findViewById(R.id.icon);
		nameView = (TextView)findViewById(com.zalsalin.railwifi.R.id.icon_name);
		
		setOnClickListener(this);
	}
	
	/**
	 * Must be called before the tile is tapped, because onClick reads the stored label without a
	 * null check.
	 */
	public void setLabelBean(LabelInfo bean) {
		this.labelInfo = bean;
		bindLabel(labelInfo);
	}
	
	private void bindLabel(LabelInfo bean) {
		// A null label leaves the previous icon and name on screen.
		if (bean != null) {
			ImageLoader.displayLabelIcon(iconView, bean.img_path);
			nameView.setText(bean.name);
		}
	}
	
	@Override
	public void onClick(View v) {

		LinkDispatcher.getInstance().openLabel(context, labelInfo.link_type, labelInfo.name, labelInfo.label_id, labelInfo.template_id, labelInfo.src_path, labelInfo.is_share, labelInfo.is_login);
		
	}
}
