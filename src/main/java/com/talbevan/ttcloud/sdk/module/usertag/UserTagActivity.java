/*
 * Screen where the user picks interest tags from a server-supplied list and submits them. initData
 * asks the presenter for the list; getUserTagSuccess fills the texts and builds a two-column grid
 * whose taps toggle each label's selected flag. Submit sends the selected lids and skip sends
 * null. Either way the screen finishes once the presenter reports success or failure.
 */
package com.talbevan.ttcloud.sdk.module.usertag;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.MyStringUtils;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class UserTagActivity extends BaseActivity<UserTagPresenter> implements UserTagView {

    TextView userTagPass;

    TextView userTagTitle;

    RecyclerView tagListView;

    TextView userTagSelector;

    private UserTagAdapter mAdapter;

    /**
     * Read from the "click_count" extra, 0 when absent, and passed unchanged to each sendTags
     * call; the presenter adds one.
     */
    private int clickCount;

    /**
     * The view binding wires both buttons to this method, and other ids do nothing. Skip passes
     * null in place of a tag list.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_tag_pass:
                mPresenter.sendTags(null, clickCount);
                break;
            case R.id.user_tag_selector:
                sendTag();
                break;
            default:
                break;
        }
    }

    @Override
    protected UserTagPresenter createPresenter() {
        return new UserTagPresenter(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Asynchronous; the reply comes back through getUserTagSuccess or getUserTagFail.
        mPresenter.getUserTagList();
        this.clickCount = getIntent().getIntExtra("click_count",0);
    }

    @Override
    public void initView() {
        super.initView();
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        tagListView.setLayoutManager(layoutManager);
    }

    @Override
    public void initListener() {
        super.initListener();

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_user_tag;
    }

    @Override
    public void getUserTagSuccess(UserTag tag) {
        if (!TextUtils.isEmpty(tag.getTitle())) {
            userTagTitle.setText(tag.getTitle());
        }
        if (!TextUtils.isEmpty(tag.getTail())) {
            userTagSelector.setText(tag.getTail());
        }
        // Built anew for each successful response, so mAdapter stays null until the first one
        // arrives.
        mAdapter = new UserTagAdapter(R.layout.item_user_tag, tag.getLabel());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap flips the label's flag, re-checks whether submit may be enabled, then
                // redraws every item so the new state shows.
                UserTag.LabelBean labelBean = (UserTag.LabelBean) adapter.getItem(position);
                if (labelBean != null) {
                    labelBean.setSelector(!labelBean.isSelector());
                    checkSelector();
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        tagListView.setAdapter(mAdapter);
    }

    @Override
    public void getUserTagFail() {

    }

    @Override
    public void sendTagsSuccess() {
        pass();
    }

    @Override
    public void sendTagsFail() {
        // Failure also finishes the screen, just as success does.
        pass();
    }

    /**
     * Enables submit as soon as any label is selected and disables it when none is. For labels
     * [off, on, off], the loop returns at index 1 with submit enabled.
     */
    public void checkSelector() {
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (mAdapter.getData().get(i).isSelector()) {
                userTagSelector.setEnabled(true);
                return;
            }
        }
        userTagSelector.setEnabled(false);
    }


    /**
     * Sends the selected lids as the list's toString text, so lids 3 and 7 go out as "[3, 7]" and
     * no selection gives "[]".
     */
    public void sendTag() {
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (mAdapter.getData().get(i).isSelector()) {
                tags.add(mAdapter.getData().get(i).getLid() + "");
            }
        }
        mPresenter.sendTags(tags.toString(), clickCount);
    }

    private void pass() {
        finish();
    }

    private class UserTagAdapter extends BaseQuickAdapter<UserTag.LabelBean, BaseViewHolder> {

        UserTagAdapter(int layoutResId, List<UserTag.LabelBean> data) {
            super(layoutResId, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, UserTag.LabelBean item) {
            // Names are shortened by MyStringUtils.ellipsis with limit 4. The view's selected
            // state mirrors the label's flag.
            helper.setText(R.id.item_tag_name, MyStringUtils.ellipsis(item.getName(), 4));
            helper.getView(R.id.item_tag_name).setSelected(item.isSelector());
        }

    }
}
