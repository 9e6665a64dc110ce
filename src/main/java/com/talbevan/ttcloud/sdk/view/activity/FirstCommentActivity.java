/*
 * Hosts a FirstCommentFragment for the Article passed under extra_data_article, with a back button
 * that finishes the screen. It implements ReadNewsView with empty methods, so toolbar and action
 * requests made through that interface have no effect here.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.domain.Article;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.talbevan.ttcloud.api.ReadNewsView;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.fragment.FirstCommentFragment;
import com.jaeger.library.StatusBarUtil;

public class FirstCommentActivity extends AppCompatActivity implements View.OnClickListener, ReadNewsView {

    private Article mArticle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView, or the inflated views would not use it.
        setTheme(R.style.tsd_theme_default);
        setContentView(R.layout.tsd_activity_comment_list);

        // Colours the status bar with tsd_color_00000000 and a status-bar alpha of 0.
        StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.tsd_color_00000000), 0);

        findViewById(R.id.ib_back).setOnClickListener(this);

        getData();

        // After recreation, the fragment manager restores the fragment added earlier, so adding it
        // only on a fresh start avoids a duplicate on top of it.
        if (savedInstanceState == null) {
            addFragment(R.id.fragmentContainer, FirstCommentFragment.newInstance(mArticle));
        }
    }

    private void getData() {
        // Null when the extra is missing, and the fragment then receives a null article.
        mArticle = (Article) getIntent().getSerializableExtra("extra_data_article");
    }

    protected void addFragment(int containerViewId, Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(containerViewId, fragment);
        // commit only schedules the transaction, so the fragment is attached after onCreate
        // returns rather than at once.
        fragmentTransaction.commit();
    }

    @Override
    public void hideCollectView() {

    }

    @Override
    public void hideLikeView() {

    }

    @Override
    public void hideShareView() {

    }

    @Override
    public void hideComment() {

    }

    @Override
    public void hideMoreView() {

    }

    @Override
    public void hideRightView() {

    }

    @Override
    public void setToolBarBackgroundColor(int color) {

    }

    @Override
    public void setToolBarInflateMenu(int resId) {

    }

    @Override
    public void setToolBarBackgroundResource(int resId) {

    }

    @Override
    public void setShareImageRes(int resId) {

    }

    @Override
    public void setLikeImageRes(int resId, int selectId) {

    }

    @Override
    public void setToolBarTitleColor(int color) {

    }

    @Override
    public void setToolBarNavigationIcon(int resId) {

    }

    @Override
    public void hideCommentFunction() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ib_back) {
            finish();
        }
    }
}
