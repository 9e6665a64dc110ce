/*
 * Base for news detail screens, handling the "like" action for one article. initData reads the
 * Article from the launching intent and marks it liked if the repository already records its iid
 * as liked. initListener then renders the like count and icon. A click on the like area updates
 * the screen at once and sends the like request. Subclasses only supply the layout id; showData
 * and upArticle rely on initView and initData having run first.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.source.TalbeVanDataSource;
import ai.talbevan.data.source.TalbeVanRepository;
import ai.talbevan.data.source.local.TalbeVanLocalDataSource;
import ai.talbevan.data.source.remote.TalbeVanRemoteDataSource;
import ai.talbevan.data.util.TimeUtil;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.HttpParamsManager;
import com.talbevan.ttcloud.sdk.util.SendEventUtil;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.widget.GoodView;

import java.util.Map;

public abstract class NewsDetailBaseActivity extends BaseActivity {

    /**
     * Taken from the intent extra in initData; every method here dereferences it without a null
     * check.
     */
    protected Article mArticle;

    private GoodView mGoodView;
    private ImageView iv_up;
    private TextView tv_up_num;
    private TalbeVanRepository mRepository;

    @Override
    protected int provideContentViewId() {
        return getViewContentViewId();
    }

    @Override
    public void initView() {
        super.initView();
        mGoodView = new GoodView(getCurrentActivity());
        iv_up =  (ImageView)findViewById(R.id.iv_up);
        tv_up_num = (TextView)findViewById(R.id.tv_up_num);
        findViewById(R.id.ll_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upArticle();
            }
        });
    }

    /**
     * An already liked article only gets a toast ("you have liked"), so each article is liked at
     * most once per screen.
     */
    public void upArticle() {
        if (mArticle.isUp) {
            ToastUtil.showShort(ContextHolder.getContext(), "您已赞!");
            return;
        }
        final String iid = mArticle.iid;
        // Set before the request, so further taps hit the early return even while the request is
        // pending.
        mArticle.isUp =true;
        upArticleSucce(mArticle);
        Map<String, String> parames = HttpParamsManager.getParameters();
        // Request parameters are the shared set from HttpParamsManager plus a timestamp and the
        // article iid.
        parames.put("dt", TimeUtil.getTimestamp());
        parames.put("iid",iid);
        // Both callbacks are empty, so the request's outcome never changes what the screen already
        // shows.
        mRepository.upArticle(parames, new TalbeVanDataSource.upArticleCallback() {
            @Override
            public void onLikeArticleLoaded(boolean response) {

            }

            @Override
            public void upArticleFail() {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        mRepository = TalbeVanRepository.getInstance(TalbeVanRemoteDataSource.getInstance(), TalbeVanLocalDataSource.getInstance());
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("extra_data")) {
            mArticle = (Article) intent.getSerializableExtra("extra_data");
        }
        // Can only turn isUp on; a locally recorded like overrides the intent's article.
        if (mRepository.isUpArticle(mArticle.iid)){
            mArticle.isUp =true;
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        showData(mArticle);
    }

    protected void share() {
        SendEventUtil.sendOnClickShare(getCurrentActivity(), mArticle);
    }


    protected abstract int getViewContentViewId();

    public void upArticleSucce(Article article) {
        // Shows one more than up_count without storing it: up_count 4 displays 5.
        final int count = article.up_count + 1;
        tv_up_num.setText(String.valueOf(count));
        iv_up.setImageResource(R.drawable.tsd_read_news_down_16dp);
        mGoodView.setImage(getResources().getDrawable(R.drawable.tsd_read_news_down_16dp));
        mGoodView.show(iv_up);
    }

    public void showData(Article article) {
        // Above zero shows the count as is; zero but liked shows 1; otherwise shows the label "赞"
        // (like). For example, up_count 0 with isUp true displays "1".
        final int count = article.up_count;
        if (count > 0) {
            tv_up_num.setText(String.valueOf(count));
        } else if (count == 0&& article.isUp) {
            tv_up_num.setText(String.valueOf(1));
        } else {
            tv_up_num.setText("赞");
        }
        // Only the liked icon is set here; an unliked article keeps the layout's default icon.
        if (article.isUp) {
            iv_up.setImageResource(R.drawable.tsd_read_news_down_16dp);
        }
    }
}
