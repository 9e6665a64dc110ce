/*
 * Fetches the list of map style entries from the style endpoint through Retrofit and hands it to a
 * caller-supplied Callback. The request is asynchronous, and when the caller passes no parameters,
 * the shared global request parameters from MapChannelManeger are sent instead, with the style
 * path taken from MapUrls with the current os key filled in.
 */
package com.se.business.net;

import com.se.business.manager.MapChannelManeger;
import com.se.business.model.GlobalResponseBean;
import com.se.business.model.LKMapStyleDataBean;
import com.se.business.utils.RetrofitUtils;
import com.se.semapsdk.http.ApiRequest;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @Description 获取地图样式
 */
public class LKMapStyleQuery {

    private ApiRequest mRequest;

    public LKMapStyleQuery() {
        mRequest = RetrofitUtils.buildRetrofit().create(ApiRequest.class);
    }

    public void request(HashMap<String, String> map, final Callback callback) {
        if (map == null || map.size() == 0) {
            map = MapChannelManeger.getInstance().getGlobalRequestParams();
        }
        Call<GlobalResponseBean> call = mRequest.getMapStyle(MapUrls.getMapStyleUrl(), map);
        call.enqueue(new retrofit2.Callback<GlobalResponseBean>() {
            @Override
            public void onResponse(Call<GlobalResponseBean> call, Response<GlobalResponseBean> response) {
                // With no callback the result is dropped. A response without a body, which
                // Retrofit gives for non-2xx status codes, or a body without data, is reported as
                // success(null) rather than faild().
                if(callback != null) {
                    GlobalResponseBean body = response.body();
                    if (body == null) {
                        callback.success(null);
                        return;
                    }
                    callback.success(response.body().data != null ? response.body().data.style_data : null);
                }
            }

            @Override
            public void onFailure(Call<GlobalResponseBean> call, Throwable t) {
                if(callback != null) {
                    callback.faild();
                }
            }
        });
    }

    public interface Callback {

        void success(List<LKMapStyleDataBean> collectionBeanList);

        void faild();

    }


}
