/*
 * Two-by-two grid of image buttons that show the first four entries of a QuarterBannerInfo list,
 * top-left, top-right, bottom-left, bottom-right, and ignore any further entries. The bound info
 * is kept so a click maps its button id to the same index, logs a "game_index_banner" event with
 * that entry's id, and opens the entry's link through LinkDispatcher.openBanner.
 */
package com.zalsalin.gamecenter.app.recommend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.zalsalin.gamecenter.model.entity.HeadBannerInfo;
import com.zalsalin.gamecenter.model.entity.QuarterBannerInfo;
import com.zalsalin.gamecenter.utils.ImageLoader;
import com.zalsalin.gamecenter.utils.LinkDispatcher;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.utils.StatisticsUtils;

import java.util.List;

public class QuarterBannerView extends RelativeLayout implements OnClickListener {
	private ImageButton topLeftButton;
	private ImageButton topRightButton;
	private ImageButton bottomLeftButton;
	private ImageButton bottomRightButton;

	private Context context;
	private QuarterBannerInfo bannerInfo;
	
	public QuarterBannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	public QuarterBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public QuarterBannerView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		topLeftButton = (ImageButton)findViewById(R.id.iv_t_l);
		topLeftButton.setOnClickListener(this);
		topRightButton = (ImageButton)findViewById(R.id.iv_t_r);
		topRightButton.setOnClickListener(this);
		bottomLeftButton = (ImageButton)findViewById(R.id.iv_b_l);
		bottomLeftButton.setOnClickListener(this);
		bottomRightButton = (ImageButton)findViewById(R.id.iv_b_r);
		bottomRightButton.setOnClickListener(this);
	}

	public void setQuarterBanner(QuarterBannerInfo bannerInfo) {
		// Stored so onClick looks up entries in the same list the images came from.
		this.bannerInfo = bannerInfo;
		bindBanners(bannerInfo);
	}
	
	private void bindBanners(QuarterBannerInfo quarterBannerInfo) {
		// A null info or list leaves the buttons as they were, including images from an earlier
		// binding.
		if (quarterBannerInfo != null) {
			if (quarterBannerInfo.list != null) {

				List<HeadBannerInfo> list = quarterBannerInfo.list;
				// Positions beyond the end of a shorter list are skipped.
				// A null entry only leaves its button's image unset.
				if (list.size() > 0 && list.get(0) != null ) {
					ImageLoader.displayBanner(topLeftButton, list.get(0).img_path);
				}
				if (list.size() > 1 && list.get(1) != null ) {
					ImageLoader.displayBanner(topRightButton, list.get(1).img_path);
				}
				if (list.size() > 2 && list.get(2) != null ) {
					ImageLoader.displayBanner(bottomLeftButton, list.get(2).img_path);
				}
				if (list.size() > 3 && list.get(3) != null ) {
					ImageLoader.displayBanner(bottomRightButton, list.get(3).img_path);
				}
				
			}
			
		}
		
	}

	@Override
	public void onClick(View v) {
		HeadBannerInfo hbi = null;
		if (bannerInfo != null && bannerInfo.list != null) {
		// Uses the same index order as bindBanners; with a three-entry list a tap on the
		// bottom-right button finds no entry.
		switch( v.getId() ) {
		case R.id.iv_t_l:
			hbi = bannerInfo.list.size() > 0 ? bannerInfo.list.get(0) : null;
			break;
		case R.id.iv_t_r:
			hbi = bannerInfo.list.size() > 1 ? bannerInfo.list.get(1) : null;
			break;
		case R.id.iv_b_l:
			hbi = bannerInfo.list.size() > 2 ? bannerInfo.list.get(2) : null;
			break;
		case R.id.iv_b_r:
			hbi = bannerInfo.list.size() > 3 ? bannerInfo.list.get(3) : null;
			break;
		}
		}
		
		// Null or missing entries make the tap do nothing, with no event logged.
		if(hbi != null) {
			StatisticsUtils.onEvent(context, "game_index_banner", hbi.id);
			LinkDispatcher.getInstance().openBanner(context, hbi.link_type, hbi.type, hbi.object_id, hbi.src_path, hbi.title_name, hbi.is_share, hbi.is_login, hbi.template_id);
		}
	}

}
