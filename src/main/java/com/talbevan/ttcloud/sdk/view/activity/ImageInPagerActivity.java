/*
 * Shows an article's images in a full-screen dark ViewPager with the creator's name, for the
 * Article passed as the extra "extra_data". onCreate reads the article, then builds
 * ImageInPagerPresenter from its iid and the shared repository. The page list reaches the screen
 * through showImage. Tapping the content area asks the presenter to open the first comment screen.
 * Many callbacks from ReadNewsView and ImageInPagerView have empty bodies here and do nothing.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.entity.ImagePagerEntity;
import ai.talbevan.data.source.TalbeVanRepository;
import ai.talbevan.data.source.local.TalbeVanLocalDataSource;
import ai.talbevan.data.source.remote.TalbeVanRemoteDataSource;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.talbevan.ttcloud.api.ReadNewsView;
import com.talbevan.ttcloud.sdk.R;
import ai.talbevan.data.domain.ImagePager;
import com.talbevan.ttcloud.sdk.presenter.ImageInPagerPresenter;
import com.talbevan.ttcloud.sdk.swipeBack.SwipeBackActivity;
import com.talbevan.ttcloud.sdk.view.ImageInPagerView;
import com.talbevan.ttcloud.sdk.view.adapter.LayoutsPagerAdapter;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class ImageInPagerActivity extends SwipeBackActivity implements ReadNewsView, ImageInPagerView, View.OnClickListener {

    private ViewPager viewPager;
    private String mIid;
    private ImageInPagerPresenter mPresenter;
    private TextView tv_creator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The night theme is set after super.onCreate but before setContentView, so the layout
        // inflates with it. initView runs before getData because getData fills tv_creator, and
        // getData runs before the presenter is built because it sets mIid.
        super.onCreate(savedInstanceState);
        setTheme(R.style.tsd_theme_night);
        setContentView(R.layout.tsd_activity_image_in_pager);
        initView();
        getData();
        StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.tsd_black), 0);
        // viewPager must be assigned before showImage is called, since showImage sets its adapter.
        viewPager = (ViewPager) findViewById(R.id.frame_pager);
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPresenter = new ImageInPagerPresenter(mIid, this,
                TalbeVanRepository.getInstance(TalbeVanRemoteDataSource.getInstance(),
                        TalbeVanLocalDataSource.getInstance()));
    }

    @Override
    public Context context() {
        return this;
    }

    @Override
    public void showImage(List<ImagePager> model) {
        // Each call replaces the pager's adapter with a new one built from the given list.
        viewPager.setAdapter(new LayoutsPagerAdapter(this, viewPager, model, null));
    }

    private void initView() {
        findViewById(R.id.ll_right).setVisibility(View.GONE);
        tv_creator = findViewById(R.id.tv_creator);
        findViewById(R.id.rl_content1).setOnClickListener(this);
    }

    private void showData(Article model) {
        if (model != null) {
            tv_creator.setText(model.creator);
        }
    }

    /**
     * Wraps each image URL of the extra Article in an ImagePagerEntity and shows the creator. With
     * no extra or a null article the list is empty, mIid stays null and the creator text is
     * unchanged.
     */
    private ArrayList<ImagePagerEntity> getData() {
        ArrayList<ImagePagerEntity> list = new ArrayList<>();
        Intent intent = getIntent();
        if (intent.hasExtra("extra_data")) {
            Article entity = (Article) intent.getSerializableExtra("extra_data");
            if (entity != null) {
                List<String> imageList = entity.images;
                mIid = entity.iid;
                if (imageList != null && imageList.size() > 0) {
                    for (String s : imageList) {
                        ImagePagerEntity itemEntity = new ImagePagerEntity();
                        itemEntity.setImage(s);
                        list.add(itemEntity);
                    }
                }
                showData(entity);
            }
        }
        return list;
    }

    /**
     * This and the callbacks below do nothing on this screen, so calls to them are ignored.
     */
    @Override
    public void Retry() {

    }

    @Override
    public void showError(String info) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showRetry() {

    }

    @Override
    public void setToolBarTitleColor(int colorRes) {

    }

    @Override
    public void setToolBarBackgroundColor(int colorRes) {

    }

    @Override
    public void setToolBarBackgroundResource(int drawableRes) {

    }

    @Override
    public void setToolBarNavigationIcon(int drawableRes) {

    }

    @Override
    public void setToolBarInflateMenu(int menuRes) {

    }

    @Override
    public void hideShareView() {

    }

    @Override
    public void hideLikeView() {

    }

    @Override
    public void setLikeImageRes(int likeFlag, int likes) {

    }

    @Override
    public void hideComment() {

    }

    @Override
    public void hideMoreView() {

    }

    @Override
    public void hideCollectView() {

    }

    @Override
    public void hideCommentFunction() {

    }

    @Override
    public void hideRightView() {

    }

    @Override
    public void setShareImageRes(int shareFlag) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_content1) {
            mPresenter.goToFirstCommentActivity();
        }
    }
}
