package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.Config;
import ai.talbevan.data.util.ConvertUtil;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.talbevan.ttcloud.sdk.view.fragment.NewsListFragment;

/**
 * The articles of one topic ("extra_data", an Article.Topic): its name and description over the
 * topic's article list.
 */
public class TopicListActivity extends BaseActivity<BasePresenter> {

    private static final int TOPIC_CHANNEL = 4;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_topic_list;
    }

    @Override
    public void initView() {
        super.initView();
        statusBarWhite();
        Article.Topic topic = (Article.Topic) getIntent().getSerializableExtra("extra_data");
        if (topic == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_title)).setText("#" + (TextUtils.isEmpty(topic.name) ? "" : topic.name) + "#");
        TextView desc = findViewById(R.id.tv_desc);
        desc.setText(topic.desc);
        desc.setVisibility(TextUtils.isEmpty(topic.desc) ? View.GONE : View.VISIBLE);
        findViewById(R.id.ib_back).setOnClickListener(v -> finish());
        Config config = new Config();
        config.channelType = TOPIC_CHANNEL;
        config.topicId = ConvertUtil.convertToInt(topic.id, 0);
        config.title = topic.name;
        addFragment(R.id.fl_container, NewsListFragment.newInstance(0, config));
    }
}
