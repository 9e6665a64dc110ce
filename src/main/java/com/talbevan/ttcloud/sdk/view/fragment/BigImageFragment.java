/*
 * Shows one zoomable image, with a play button for video entries. loadData reads the image URL and
 * an optional entity from the arguments and loads the picture into the PhotoView. It reveals the
 * play button when the entity's type is 1. Tapping play opens FootprintVideoActivity with the
 * entity's media extras. A long press on the image opens SaveImageDialog with the listener given
 * to newInstance.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import ai.talbevan.data.entity.FootprintViewPagerEntity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.view.activity.FootprintVideoActivity;
import com.talbevan.ttcloud.sdk.view.base.BaseFragment;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.talbevan.ttcloud.sdk.view.widget.SaveImageDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;

public class BigImageFragment extends BaseFragment {

    PhotoView mIvPic;
    ImageView iv_play;
    private View.OnClickListener mSaveImageListener;
    public static final String IMG_URL = "imgUrl";
    public static final String EXTRA_DATA = "extra_data";

    FootprintViewPagerEntity.Entity mEntity;

    /**
     * The listener is kept on the instance. loadData still reads IMG_URL and EXTRA_DATA from
     * getArguments(), so a bundle must be set before it runs.
     */
    public static BigImageFragment newInstance(View.OnClickListener listener) {
        BigImageFragment fragment = new BigImageFragment();
        fragment.mSaveImageListener = listener;
        return fragment;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.bbn_fragment_big_image;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mIvPic = view.findViewById(R.id.pv_pic);
        iv_play = view.findViewById(R.id.iv_play);

    }

    @Override
    public void initListener() {
        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mEntity stays null until loadData runs. Only type 1 starts the video screen; a
                // tap for any other entity does nothing.
                if (mEntity != null && mEntity.type == 1) {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, FootprintVideoActivity.class);
                    intent.putExtra("extra_url", mEntity.url);
                    intent.putExtra("extra_img", mEntity.img);
                    intent.putExtra("extra_width", mEntity.width);
                    intent.putExtra("extra_height", mEntity.height);
                    startActivity(intent);
                    // Zero for both resources turns off the enter and exit animations.
                    mActivity.overridePendingTransition(0, 0);
                }
            }
        });

        mIvPic.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showSaveImageDialog();
                // Returning true consumes the long press, so it is not also treated as a click.
                return true;
            }
        });
    }

    private void showSaveImageDialog() {
        SaveImageDialog.newInstance(mSaveImageListener).show(getFragmentManager());
    }


    @Override
    protected void loadData() {
        String url = getArguments().getString(IMG_URL);
        mEntity = (FootprintViewPagerEntity.Entity) getArguments().getSerializable(EXTRA_DATA);
        // SIZE_ORIGINAL makes Glide decode the image at its own size rather than the view's, which
        // keeps detail when the user zooms.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        Glide.with(ContextHolder.getContext()).load(url).apply(options).into(mIvPic);
        if (mEntity != null && mEntity.type == 1) {
            iv_play.setVisibility(View.VISIBLE);
        }
    }

}
