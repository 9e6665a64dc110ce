/*
 * Loads the news home screen's channel tabs and banner. loadConfig fetches the channel configs and
 * records the ids of native channels in settings, creating cache tables for newly added ones,
 * before the view renders the tabs. loadBanner passes banner data to the view, or reports failure
 * when the body is missing or the request errors. Each callback returns early if the view is
 * already gone.
 */
package com.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.data.domain.Config;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;
import ai.talbevan.data.source.TalbeVanDataSource;
import ai.talbevan.data.util.SettingSPUtils;

import android.text.TextUtils;

import com.talbevan.ttcloud.App;
import com.talbevan.ttcloud.api.NewsView;
import com.talbevan.ttcloud.sdk.data.NewsBanner;
import com.talbevan.ttcloud.sdk.database.NewsCacheDBManager;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.util.HttpParamsManager;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewsPresenter extends BasePresenter<NewsView> {

    public NewsPresenter(NewsView mView) {
        super(mView);
    }

    public void loadConfig() {
        Map<String, String> params = HttpParamsManager.getParameters();
        mRepository.getConfigArticle(params, new TalbeVanDataSource.LoadConfigCallback() {
            @Override
            public void onConfigLoaded(List<Config> configs) {
                // Runs before the view null check, so channel ids are stored even if the screen
                // has closed.
                cacheConfigChannelIds(configs);
                if (mView == null) return;
                mView.renderTabLayout(configs);
            }


            @Override
            public void onConfigNotAvailable() {
                if (mView == null) return;
                mView.showRetry();
            }
        });
    }

    public void loadBanner() {
        ApiConnection.getNewsBanner(new JsonCallback<LzyResponse<List<NewsBanner>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<List<NewsBanner>>> response) {
                if (mView == null) return;
                // A response without a body counts as a banner failure, not an empty banner.
                if (response.body() != null) {
                    List<NewsBanner> data = response.body().data;
                    mView.loadBannerSuccess(data);
                } else {
                    mView.loadBannerFailed();
                }
            }

            @Override
            public void onError(Response<LzyResponse<List<NewsBanner>>> response) {
                super.onError(response);
                if (mView == null) return;
                mView.loadBannerFailed();
            }
        });
    }

    /**
     * 把config表中的频道id存储到setting表中
     */
    private void cacheConfigChannelIds(List<Config> configs) {
        if (configs == null || configs.size() == 0) return;

        List<String> strings = new ArrayList<>();
        for (int i = 0; i < configs.size(); i++) {
            if (TextUtils.isEmpty(configs.get(i).link_url)) {
                strings.add(String.valueOf(configs.get(i).id));
            }
        }
        String[] configsNewsIds = strings.toArray(new String[0]);

        App context = App.getInstance();
        String[] newsTabChannelIds = SettingSPUtils.getNewsTabChannelIds(context);
        if (newsTabChannelIds == null) {
            SettingSPUtils.setNewsTabChannelIds(context, configsNewsIds);
        } else {
            String[] newNewsTab = SettingSPUtils.getNewNewsTab(context, configsNewsIds);
            if (newNewsTab != null && newNewsTab.length > 0) {
                SettingSPUtils.setNewsTabChannelIds(context, configsNewsIds);
                NewsCacheDBManager.getInstance().createNewTables(newNewsTab);
            }
        }
    }
}
