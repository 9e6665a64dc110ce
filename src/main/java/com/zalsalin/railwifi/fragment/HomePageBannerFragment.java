/*
 * Shows one home-page banner and opens its target when the banner is tapped. The factory methods
 * store the banner element and copy its image and superscript paths into the base class's fields.
 * A tap turns the element's fields, plus the class-wide pageSource, into an Intent through
 * ActionIntentBuilder and starts it when one is returned. The public static fields belong to the
 * class, so every banner instance shares them.
 */
package com.zalsalin.railwifi.fragment;

import android.content.Intent;
import android.view.View;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.utils.ActionIntentBuilder;
import com.zalsalin.railwifi.utils.StringUtils;

public class HomePageBannerFragment extends BaseBannerFragment{
    
	GsonResponseObject.HomePageBannerElem bannerElem;
	
	private String fragmentTag = null;
	
	public static String pageTag = "";
	public static String pageTitle = "";
	public static String pageId = "";
	public static String pageSource = "";
	public static int displayMode = 0;
	public static boolean isVisible = false;
    
    public static HomePageBannerFragment newInstance(GsonResponseObject.HomePageBannerElem elem){
    	HomePageBannerFragment componentFragment = new HomePageBannerFragment();
    	componentFragment.bannerElem = elem;
    	componentFragment.imageUrl = elem.img_path;
    	componentFragment.tagUrl = elem.superscript_path;
    	return componentFragment;
    }
    
    /**
     * Same as newInstance, but it also stores a fragment tag.
     */
    public static HomePageBannerFragment newInstanceWithTag(GsonResponseObject.HomePageBannerElem elem, String tag){
    	HomePageBannerFragment componentFragment = new HomePageBannerFragment();
    	componentFragment.bannerElem = elem;
    	componentFragment.imageUrl = elem.img_path;
    	componentFragment.fragmentTag = tag;
    	componentFragment.tagUrl = elem.superscript_path;
    	return componentFragment;
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.rl_item_view_pager:
            	// A fragment created without a factory method has no element, so a tap does
            	// nothing.
            	if(bannerElem != null){
            		// type stays 0 when the string cannot be parsed. For example, "3" gives 3,
            		// while "abc" or null throws, is caught, and leaves 0.
            		int type = 0;
					try {
						type = Integer.parseInt(bannerElem.type);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					String contentName = bannerElem.title_name;
					// When a template id is present, the element's name is used as the content
					// name; otherwise the title name is used.
					if(!StringUtils.isEmpty(bannerElem.template_id)){
						contentName = bannerElem.name;
					}
                    ActionIntentBuilder actionIntentBuilder = new ActionIntentBuilder(getActivity());
                	actionIntentBuilder.setEnabled(true);
                	actionIntentBuilder.setListener(new BannerActionListener(this, contentName, type));
                	
                	Intent intent = null;
					intent = actionIntentBuilder.buildIntent(true, "index_bigbanner", contentName, bannerElem.title_name, bannerElem.object_id, 
							bannerElem.src_path, bannerElem.video_type, bannerElem.link_type, bannerElem.type, 
							bannerElem.template_id, bannerElem.is_login, bannerElem.is_share, bannerElem.img_path, pageSource);
                	
					// buildIntent may return null, and in that case no activity is started.
					if(intent!=null){
		                startActivity(intent);
					}
            	}
                break; 
            default:
                break;
        }
    }

}
