package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.entity.FootprintViewPagerEntity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.talbevan.ttcloud.sdk.view.fragment.BigImageFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

/**
 * Full-screen pictures to page through: the urls in "mImageUrls", or the footprint pictures and
 * videos in "data", starting at "position". The shown picture can be saved to the gallery.
 */
public class ImageViewPagerActivity extends BaseActivity<BasePresenter> {

    TextView tv_curr_num;
    TextView tv_total_num;
    CircleIndicator mIndicator;
    ImageView mSaveImg;

    private final List<String> mUrls = new ArrayList<>();
    private final List<FootprintViewPagerEntity.Entity> mEntities = new ArrayList<>();
    private ViewPager mViewPager;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_image_view_pager;
    }

    @Override
    public void initView() {
        super.initView();
        Intent intent = getIntent();
        FootprintViewPagerEntity data = (FootprintViewPagerEntity) intent.getSerializableExtra("data");
        if (data != null && data.entitys != null) {
            for (FootprintViewPagerEntity.Entity entity : data.entitys) {
                mEntities.add(entity);
                mUrls.add(entity.img);
            }
        } else {
            ArrayList<String> urls = intent.getStringArrayListExtra("mImageUrls");
            if (urls != null) {
                mUrls.addAll(urls);
            }
        }
        mViewPager = findViewById(R.id.view_pager);
        final View.OnClickListener saveListener = v -> clickSave();
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                BigImageFragment fragment = BigImageFragment.newInstance(saveListener);
                Bundle args = new Bundle();
                args.putString(BigImageFragment.IMG_URL, mUrls.get(position));
                if (position < mEntities.size()) {
                    args.putSerializable(BigImageFragment.EXTRA_DATA, mEntities.get(position));
                }
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return mUrls.size();
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showNumber(position);
            }
        });
        mIndicator.setViewPager(mViewPager);
        tv_total_num.setText(String.valueOf(mUrls.size()));
        int position = intent.getIntExtra("position", 0);
        if (position > 0 && position < mUrls.size()) {
            mViewPager.setCurrentItem(position, false);
        }
        showNumber(mViewPager.getCurrentItem());
    }

    private void showNumber(int position) {
        tv_curr_num.setText(String.valueOf(mUrls.isEmpty() ? 0 : position + 1));
    }

    /**
     * Saves the shown picture into /sdcard/lk_share and the gallery.
     */
    public void clickSave() {
        if (mUrls.isEmpty()) {
            return;
        }
        Glide.with(this).asBitmap().load(mUrls.get(mViewPager.getCurrentItem())).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                saveBitmap(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                ToastUtil.showShort(ImageViewPagerActivity.this, "保存失败");
            }
        });
    }

    private void saveBitmap(Bitmap bitmap) {
        try {
            File appDir = new File(Environment.getExternalStorageDirectory(), "lk_share");
            if (!appDir.exists()) {
                appDir.mkdir();
            }
            String fileName = "lk_share_" + System.currentTimeMillis() + ".png";
            File file = new File(appDir, fileName);
            try (FileOutputStream fos = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            }
            MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), fileName, null);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            ToastUtil.showShort(this, "保存成功");
        } catch (Exception e) {
            ToastUtil.showShort(this, "保存失败");
            e.printStackTrace();
        }
    }

    public void back() {
        finish();
    }
}
