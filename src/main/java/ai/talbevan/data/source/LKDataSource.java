/*
 * Declares the contract for fetching circle listings and configuration lists; each fetch returns
 * nothing and reports its outcome later through a callback with separate success and failure
 * methods.
 */
package ai.talbevan.data.source;

import ai.talbevan.data.domain.Circle;
import ai.talbevan.data.domain.CircleTop;
import ai.talbevan.data.domain.Config;

import java.util.List;
import java.util.Map;

public interface LKDataSource {

    interface LoadConfigCallback {
        void onNewsLoaded(List<Config> configList);

        void onDataNotAvailable();
    }

    /**
     * Callback for api callback
     */
    interface LoadCirclesCallback {
        void onSuccess(CircleTop circleTop, List<Circle> circles);

        void onFail();
    }

    void getCircles(Map<String, String> params, LoadCirclesCallback callback);

    void getConfigs(LoadConfigCallback callback);
}
