/*
 * Declares the Retrofit calls the SDK makes to its map, POI and location services. Each method
 * only builds a Call, and the caller runs it with execute or enqueue. Methods taking @Url get
 * their address when called. The others use fixed paths resolved against the base URL of the
 * Retrofit instance that creates this interface. GET methods send query parameters, and POST
 * methods send a body converted by that instance's converter factory.
 */
package com.se.semapsdk.http;

import com.se.business.model.GlobalResponseBean;
import com.se.business.model.GlobalResponseLandMarkBean;
import com.se.business.model.PoiEntity;
import com.se.business.model.PoiRequestBean;
import com.se.business.model.PoiResponseBean;
import com.se.semapsdk.model.LocationBean;
import com.se.semapsdk.model.LocationEntity;
import com.se.semapsdk.model.PhoneIpEntity;
import com.se.semapsdk.model.TilePoiContentBean;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiRequest {

    /**
     * The sign argument goes out as the query parameter named "key".
     */
    @GET
    Call<PhoneIpEntity> getPhoneIp(@Url String url, @Query("key")String sign);

    @GET
    Call<LocationEntity> getLocationInfo(@Url String url, @QueryMap HashMap<String,String> parmas);

    /**
     * 获取地图 styles
     */
    @GET
    Call<GlobalResponseBean> getMapStyle(@Url String url, @QueryMap HashMap<String,String> parmas);


    /**
     * The whole address, including any query string, comes from the caller.
     */
    @GET
    Call<LocationBean> getLocationBean(@Url String url);

    /**
     * 获取 地名立地信息
     */
    @GET
    Call<GlobalResponseLandMarkBean> getLandMarker(@Url String url, @QueryMap HashMap<String,String> parmas);


    /***
     * 获取poi
     */
    @GET("/meta/v1/LUOKUANGOS/poi/get_poi_content_v2")
    Call<PoiResponseBean> getPoiContent_V2(@Query("querys") String poiBean);



   /**
    * A path with a leading slash is resolved from the host root, so any path part of the base URL
    * is dropped.
    */
   @POST("/luokuang/v1/query")
    Call<TilePoiContentBean> getTilePoiContent(@Body HashMap<String,Object> paramsMap);


    /**
     * 获取 poi 信息
     */
    @POST("/meta/v1/LUOKUANGOS/rec/get_poi_content") Call<PoiEntity> getPoiContent(@Body
            HashMap<String, Object> paramsMap);


    /**
     * The list is sent as one JSON array body.
     */
    @POST("/map/v1/LUOKUANGOS/get_poi_content")
    Call<PoiResponseBean> getPoiContent3(@Body List<PoiRequestBean> poiRequestBeans);


    /**
     * 获取 poi content
     */
 @POST("/meta/v1/LUOKUANGOS/rec/get_poi_content") Call<PoiResponseBean> getPoiContent2(@Body
         HashMap<String, Object> paramsMap);


    /**
     * Combines a caller-supplied address with a map body.
     */
    @POST
    Call<PoiResponseBean> getPoiContent1(@Url String url,@Body HashMap<String, Object> paramsMap);


    //获取省市区的code
    @GET("/api/location")
    Call<AreaCodeEntity> getLocationCode(@QueryMap HashMap<String,String> parmas);
}
