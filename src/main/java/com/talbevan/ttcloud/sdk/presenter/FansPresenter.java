/*
 * Drives the fans screen: loads a user's fans page by page, searches fans on the server or within
 * an already loaded list, toggles follow state, and loads the KungBan list. Results go to
 * FansView. The server callbacks check mView for null, except doQueryKungBanList, which uses
 * isAttach. searchLocal filters synchronously without a network call.
 */
package com.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.data.domain.Fans;
import ai.talbevan.data.entity.AttentionEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;
import ai.talbevan.data.source.TalbeVanDataSource;

import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.util.HttpParamsManager;
import com.talbevan.ttcloud.sdk.view.FansView;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FansPresenter extends BasePresenter<FansView> {

    public FansPresenter(FansView view) {
        super(view);
    }

    /**
     * A negative page is ignored. loadType is passed back to the view with the results so it can
     * tell which kind of load finished.
     */
    public void loadFansList(final int loadType, String uid, int page, String sort, String keywords) {
        if (page < 0) {
            return;
        }
        Map parameters = HttpParamsManager.getParameters();
        parameters.put("other_uid", uid);
        // A null keyword is sent as an empty string.
        parameters.put("keyword", keywords == null ? "" : keywords);
        // 3: 加载更多
        if (loadType == 3) {
            // sort is sent as subscribe_time only when loading more; String.valueOf turns a null
            // sort into "null".
            parameters.put("subscribe_time", String.valueOf(sort));
        }
        mRepository.loadFansOrAttention(parameters, page, new TalbeVanDataSource.loadFansOrAttentionCallback() {
            @Override
            public void onSuccess(List<Fans> list) {
                if (mView == null) return;
                mView.loadFansListSuccess(list, loadType);
            }

            @Override
            public void onFail(String error) {
                if (mView == null) return;
                mView.loadFansListFail(error);
            }
        });

    }

    /**
     * Case-sensitive substring filter on each fan's name, skipping null names. For example,
     * keyword "an" matches "Dan" but not "AN". Any match reports success with type 1, and no match
     * or a null list reports the same no-more-users message. keyword must be non-null, since
     * contains(null) throws.
     */
    public void searchLocal(String keyword, List<Fans> fansList) {
        List<Fans> searchList = new ArrayList<>();
        if (fansList != null) {
            for (Fans fans : fansList) {
                if (fans.name == null) {
                    continue;
                }
                if (fans.name.contains(keyword)) {
                    searchList.add(fans);
                }
            }
            if (searchList.size() > 0) {
                mView.searchFansSuccess(searchList, 1);
            } else {
                mView.searchFansFail("没有更多用户数据");
            }
        } else {
            mView.searchFansFail("没有更多用户数据");
        }
    }

    public void searchFans(String keyword) {
        Map parameters = HttpParamsManager.getParameters();
        parameters.put("name", keyword);

        mRepository.searchFans(parameters, new TalbeVanDataSource.SearchFansListCallback() {
            @Override
            public void onSuccess(List<Fans> list) {
                if (mView == null) return;
                mView.searchFansSuccess(list, 1);
            }

            @Override
            public void onFail(String error) {
                if (mView == null) return;
                mView.searchFansFail(error);
            }
        });
    }

    /**
     * type selects the failure text: 0 gives the follow-failed message and any other value the
     * cancel-failed message.
     */
    public void attention(final String uid, final int position, final int type) {
        ApiConnection.attentionSync(type, uid, new JsonCallback<LzyResponse<AttentionEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<AttentionEntity>> response) {
                // The new status comes from the response data and is passed to the view along with
                // the list position.
                int status = response.body().data.subsource_status;
                if (mView == null) return;
                mView.attentionSuccess(position, status);
            }

            @Override
            public void onError(Response<LzyResponse<AttentionEntity>> response) {
                super.onError(response);
                if (mView == null) return;
                mView.attentionFail((type == 0 ? "关注失败，请稍后再试" : "取消失败，请稍后再试"));
            }
        });
    }

    /**
     * Loads one page of the KungBan list for uid; a failure reaches the view with an empty
     * message.
     */
    public void doQueryKungBanList(int page, String uid) {
        ApiConnection.doQueryUserKungBanList(page, uid, new JsonCallback<LzyResponse<ArrayList<Fans>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<ArrayList<Fans>>> response) {
                if (isAttach()) {
                    mView.loadKungBanListSuccess(response.body().data);
                }
            }

            @Override
            public void onError(Response<LzyResponse<ArrayList<Fans>>> response) {
                super.onError(response);
                if (isAttach()) {
                    mView.loadKungBanListFail("");
                }
            }
        });
    }
}
