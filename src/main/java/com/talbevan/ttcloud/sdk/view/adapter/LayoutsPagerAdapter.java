/*
 * Pages through a list of ImagePager entries in a ViewPager, each page a GestureFrameLayout
 * holding an image that Glide loads from the entry's URL. RecyclePagerAdapter creates holders
 * through onCreateViewHolder and reuses them, calling onBindViewHolder with each page position.
 * The data list is kept by reference, so getCount follows changes made to it by the caller.
 */
package com.talbevan.ttcloud.sdk.view.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alexvasilkov.gestures.commons.RecyclePagerAdapter;
import com.alexvasilkov.gestures.views.GestureFrameLayout;
import com.alexvasilkov.gestures.views.interfaces.GestureView;
import com.talbevan.ttcloud.sdk.R;
import ai.talbevan.data.domain.ImagePager;
import com.bumptech.glide.Glide;

import java.util.List;

public class LayoutsPagerAdapter extends RecyclePagerAdapter<LayoutsPagerAdapter.ViewHolder> {

    private final ViewPager mViewPager;
    private final List<ImagePager> mData;
    private final SettingsController mController;
    private Context mContext;

    public LayoutsPagerAdapter(Context context, ViewPager viewPager, List<ImagePager> data, SettingsController controller) {
        this.mContext = context;
        mViewPager = viewPager;
        mData = data;
        mController = controller;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        ViewHolder holder = new ViewHolder(parent);
        // Lets the gesture layout share horizontal scrolling with the pager; done once per holder,
        // at creation, since holders are reused across pages.
        holder.layout.getController().enableScrollInViewPager(mViewPager);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String url = mData.get(position).getImage();

        // Glide.with ties the load to mContext's lifecycle.
        Glide.with(mContext).load(url).into(holder.image);
    }

    static class ViewHolder extends RecyclePagerAdapter.ViewHolder {
        final GestureFrameLayout layout;
        final ImageView image;
        final TextView title;

        /**
         * Inflates the page layout without a parent, then looks up the image and title inside the
         * gesture layout.
         */
        ViewHolder(ViewGroup parent) {
            super(View.inflate(parent.getContext(), R.layout.tsd_layout_pager_item, null));
            layout = (GestureFrameLayout) itemView.findViewById(R.id.frame_item_layout);
            image = (ImageView) layout.findViewById(R.id.frame_item_image);
            title = (TextView) layout.findViewById(R.id.frame_item_title);
        }
    }

    public interface SettingsController {
        void apply(GestureView controller);
    }
}
