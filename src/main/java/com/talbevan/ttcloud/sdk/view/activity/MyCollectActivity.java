/*
 * Shows the user's collected articles in a NewsListFragment and runs an edit mode for deleting
 * them. initListener builds the fragment with a fixed Config and adds it to R.id.container, so
 * every later method that reads mFragment depends on initListener having run first. A click on the
 * right button flips editStatus, refreshes the delete label and passes the mode to the fragment.
 * delete() asks for confirmation and hands removal to the fragment, and deleteSuccess() returns
 * the screen to the non-edit state.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.Config;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.HudTipUtil;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.talbevan.ttcloud.sdk.view.fragment.NewsListFragment;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends BaseActivity {

    /**
     * These view fields are filled by MyCollectActivity_ViewBinding from the layout and set back
     * to null by its unbind.
     */
    TextView tv_title;
    ImageButton ib_back;
    TextView tv_delete;
    Button btn_right;
    FrameLayout fl_ok;

    private NewsListFragment mFragment;

    /**
     * 编辑状态
     */
    public boolean editStatus = false;

    @Override
    public void initView() {
        super.initView();
        statusBarWhite();
        tv_title.setText("收藏");
    }

    public void back(){
        finish();
    }

    @Override
    public void initListener() {
        super.initListener();
        Config config = new Config();
        config.channelType = 1;
        config.order = 1;
        config.type = 0;

        // The first argument and the Config values are passed through unchanged; what they select
        // is decided inside NewsListFragment.
        mFragment = NewsListFragment.newInstance(1, config);
        addFragment(R.id.container, mFragment);
    }

    public void btn_right(){
        // With an empty list there is nothing to select, so the toggle is ignored and the button
        // text stays as it is.
        if (mFragment.listSize() == 0){
            return;
        }
        editStatus = !editStatus;

        changeStateForBtnDel();

        changeStatus(editStatus);
    }

    private void changeStatus(boolean editStatus) {
        mFragment.editStatus(editStatus);
        if (editStatus) {
            fl_ok.setVisibility(View.VISIBLE);
            btn_right.setText("取消");
        }else {
            btn_right.setText("编辑");
            fl_ok.setVisibility(View.GONE);
        }
    }

    /**
     * 删除按钮状态判断
     */
    private boolean hasCheckedItem() {
        // Walks the adapter data on every call and stops at the first checked article; an empty
        // list gives false.
        for (Article article : mFragment.mAdapter.getData()) {
            if (article.isChecked) {
                return true;
            }
        }
        return false;
    }

    /**
     * Also runs on each edit toggle, so entering edit mode with nothing checked leaves the delete
     * label disabled and grey until an article is checked.
     */
    public void changeStateForBtnDel() {
        boolean isChecked = hasCheckedItem();
        if (isChecked) {
            tv_delete.setEnabled(true);
            tv_delete.setTextColor(Color.parseColor("#e53147"));
        } else {
            tv_delete.setEnabled(false);
            tv_delete.setTextColor(Color.parseColor("#d3d3d3"));
        }
    }


    /**
     * 删除选中的收藏
     */
    public void delete() {
        List<String> ids = new ArrayList<>();
        for (Article article : mFragment.mAdapter.getData()) {
            if (article.isChecked) {
                ids.add(article.iid);
            }
        }
        // cancalCollects runs only from the button labelled 删除, which is the negative action of
        // this dialog; the positive 取消 button has no callback.
        new MaterialDialog.Builder(this)
                .content("是否删除")
                .positiveText("取消")
                .negativeText("删除")
                .onNegative((dialog, which) -> mFragment.cancalCollects())
                .show();
    }

    /**
     * Does the same as changeStatus(false) and also clears editStatus, so the next btn_right click
     * enters edit mode again.
     */
    public void deleteSuccess(){
        mFragment.editStatus(false);
        fl_ok.setVisibility(View.GONE);
        editStatus = false;
        btn_right.setText("编辑");
        HudTipUtil.deleteArticleSuccess(this);
    }

    @Override
    public void initData() {
        super.initData();
    }

    public boolean getEditStatus(){
        return editStatus;
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_my_collect;
    }

}
