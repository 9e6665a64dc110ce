/*
 * Searches users by name and follows or unfollows one, building each request from
 * HttpParamsManager's shared parameters and reporting the result to the SearchFansView.
 */
package com.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.data.domain.Fans;
import ai.talbevan.data.source.TalbeVanDataSource;

import com.talbevan.ttcloud.sdk.util.HttpParamsManager;
import com.talbevan.ttcloud.sdk.view.SearchFansView;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;

import java.util.List;
import java.util.Map;

public class SearchFansPresenter extends BasePresenter<SearchFansView> {

    public SearchFansPresenter(SearchFansView view) {
        super(view);
    }

    /**
     * Adds the search text as "name" to the common parameters. Results always go to the view with
     * a fixed second argument of 1.
     */
    public void searchFans(String searchStr){
        Map<String, String> params = HttpParamsManager.getParameters();
        params.put("name",searchStr);
        mRepository.searchFans(params, new TalbeVanDataSource.SearchFansListCallback() {
            @Override
            public void onSuccess(List<Fans> list) {
                mView.searchFansSuccess(list, 1);
            }

            @Override
            public void onFail(String message) {
                mView.searchFansFail(message);
            }
        });
    }


    /**
     * type goes to the server as the follow action and also picks the error wording: 0 gets the
     * follow-failed text and any other value gets the cancel-failed text. position is only echoed
     * back so the view can update that row.
     */
    public void attention(String source_id, final int position, final int type) {
        Map<String, String> params = HttpParamsManager.getParameters();
        params.put("dt", HttpParamsManager.getValueDt());
        params.put("type", String.valueOf(type));
        params.put("source_id", source_id);
        params.put("source_type", "1");
        mRepository.attention(params, new TalbeVanDataSource.AttentionCallback() {
            @Override
            public void onSuccess() {
                mView.attentionSuccess(position, type);
            }

            @Override
            public void onFail(String message) {
                // Only the repository's exact network-error text is replaced. Any other message
                // reaches the view unchanged.
                if (message.equals("网络异常")){
                    if (type == 0){
                        message = "关注失败，请稍后再试";
                    } else {
                        message = "取消失败，请稍后再试";
                    }
                }
                mView.attentionFail(message);
            }
        });
    }

}
