/*
 * Pager adapter that inflates one banner image page per URL and loads the image into it. The URL
 * list is held by reference, so URLs the caller adds later appear after notifyDataSetChanged.
 */
package com.zalsalin.gamecenter.app.management.pointsmall;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalsalin.gamecenter.utils.ImageLoader;
import com.zalsalin.railwifi.R;

import java.util.ArrayList;
import java.util.List;

public class GoodsBannerAdapter extends PagerAdapter {

	private List<String> imageUrls;
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	private Context context;

    public GoodsBannerAdapter(Context context, List<String> imageUrls) {
        this.imageUrls = imageUrls;

        this.context = context;

    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    	container.removeView((View) object);
    }

    /**
     * The page view itself is the key object: isViewFromObject compares it by identity, and
     * destroyItem removes it from the container.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
    	ImageView iv = (ImageView) View.inflate(context, R.layout.widget_banner_header_item, null);
		if (imageUrls.size() > 0) {
			ImageLoader.displayBannerImage(iv, imageUrls.get(position));
		}
		container.addView(iv);
        return iv;
    }
    
    /**
     * POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so a
     * changed URL list is reloaded.
     */
    @Override
    public int getItemPosition(Object object) {
    	return PagerAdapter.POSITION_NONE;
    }
}
