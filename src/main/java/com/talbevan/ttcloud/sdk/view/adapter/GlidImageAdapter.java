/*
 * Backs a picker grid of chosen media, with an optional add cell at the end. A LocalMedia with an
 * empty path is the add cell: the type delegate maps it to TYPE_ADD and every media with a path to
 * TYPE_PIC, each with its own layout. refresh rebuilds the list and appends the add cell while
 * there is room.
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

public class GlidImageAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {
    public final static int TYPE_PIC=0;
    public final static int TYPE_ADD=1;
    public GlidImageAdapter() {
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
        getMultiTypeDelegate().registerItemType(TYPE_PIC, R.layout.item_choice_pic)
                .registerItemType(TYPE_ADD, R.layout.item_choice_add_pic);
    }

    /**
     * Notifies on its own, so it can be called directly as well as from refresh.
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
        // The add cell appears only with fewer than nine items and when hideAdd is false. Example:
        // 3 media give 4 cells, while 9 media give 9 cells and no add cell.
        if (mData.size()<9 && !hideAdd){
            addAddView();
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        // Only picture cells are bound. The add cell keeps its inflated layout.
        if (helper.getItemViewType() == TYPE_PIC){
            ImageView imageView=helper.getView(R.id.iv_del);
            String url=item.getPath();
            // Items typed video/mp4 get the iv_video overlay and others hide it, because holders
            // are recycled.
            if ("video/mp4".equals(item.getPictureType())){
                helper.getView(R.id.iv_video).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.iv_video).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(url)){
                GlideUtils.load(url,imageView);
            }
        }
    }
}
