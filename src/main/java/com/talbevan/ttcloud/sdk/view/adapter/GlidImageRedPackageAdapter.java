/*
 * Provides the same picker grid as GlidImageAdapter, with red-packet layouts for both cell types
 * and images loaded through GlideUtils.loadRadius. An empty path marks the add cell. refresh keeps
 * the given list and appends that cell when fewer than nine media are shown and hideAdd is false.
 * Only picture cells are bound.
 */
package com.talbevan.ttcloud.sdk.view.adapter;

import ai.talbevan.data.entity.LocalMedia;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;

import java.util.List;

public class GlidImageRedPackageAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {
    public final static int TYPE_PIC=0;
    public final static int TYPE_ADD=1;
    public GlidImageRedPackageAdapter() {
        super(null);
        setMultiTypeDelegate(new MultiTypeDelegate<LocalMedia>() {
            @Override
            protected int getItemType(LocalMedia entity) {
                //根据你的实体类来判断布局类型
                if (TextUtils.isEmpty(entity.getPath())){
                    return TYPE_ADD;
                }
                return TYPE_PIC;
            }
        });

                //key,是type_item时的值
        getMultiTypeDelegate().registerItemType(TYPE_PIC, R.layout.item_choice_redpackage_pic)
                .registerItemType(TYPE_ADD, R.layout.item_choice_redpackage_add_pic);
    }

    /**
     * Notifies by itself, so it also works when called outside refresh.
     */
    public void addAddView(){
        LocalMedia localMedia=new LocalMedia();
        localMedia.setPath(null);
        mData.add(localMedia);
        notifyDataSetChanged();
    }


    public void refresh(List<LocalMedia> list, boolean hideAdd) {
        mData.clear();
        mData.addAll(list);
        // Example: 8 media give 9 cells, the last being the add cell. Nine or more media give no
        // add cell.
        if (mData.size()<9 && !hideAdd){
            addAddView();
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        if (helper.getItemViewType() == TYPE_PIC){
            ImageView imageView=helper.getView(R.id.iv_del);
            String url=item.getPath();
            // The overlay is set in both branches so that a recycled holder does not keep it.
            if ("video/mp4".equals(item.getPictureType())){
                helper.getView(R.id.iv_video).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.iv_video).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(url)){
                // An item with an empty path is typed as an add cell and never reaches this line.
                // loadRadius receives 10 and 0 as its extra arguments.
                GlideUtils.loadRadius(url,imageView,10,0);
            }
        }
    }
}
