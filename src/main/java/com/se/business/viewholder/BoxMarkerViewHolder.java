/*
 * Renders a box marker as a single image: the item's frame URL is loaded into a SimpleDraweeView
 * and a click with value 3 is attached, but only when the item's show flag is 1.
 */
package com.se.business.viewholder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.se.business.model.PoiResponseBean;
import com.se.business.utils.MapGlideUtils;
import com.se.semapsdk.R;

public class BoxMarkerViewHolder extends BaseMarkerViewHolder<PoiResponseBean.DataBean.DataListBean> {

    private SimpleDraweeView mGifImg;

    @Override
    int getLayoutId() {
        return R.layout.semap_gift_marker_view;
    }

    @Override
    void findViews() {
        mGifImg = (SimpleDraweeView) findViewById(R.id.gift_img);
    }

    @Override
    void bindViews(PoiResponseBean.DataBean.DataListBean markerItem) {
        // Any show value other than 1, such as 0, returns here and leaves the image unloaded with
        // no click attached.
        if(markerItem.getShow()!=1){
            return;
        }
        MapGlideUtils.loadImg(markerItem.getFrame_url(),mGifImg);
        onClick(mGifImg,3);
    }

    @Override
    int getViewHolderType() {
        return 5000;
    }

}
