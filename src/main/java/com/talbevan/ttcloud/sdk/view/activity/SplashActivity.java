/*
 * Runs the splash screen: it shows a fixed image, hosts a map view and counts down before opening
 * the next screen. A location fix triggers getPic, and its result is stored in mSplash. When the
 * countdown ends or skip is tapped, goMainActivity opens GuidActivity with that data, or opens the
 * welcome or main screen if there is no data. Deep-link handlers set up in register and dispatched
 * by checkMLink can leave earlier for a specific screen. Each exit removes mRunnable from mHandler
 * and sets mHandler to null, so once any exit has run, the countdown stops and goMainActivity does
 * nothing.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.Location;
import ai.talbevan.data.domain.Splash;
import ai.talbevan.data.entity.AlbumEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;
import ai.talbevan.data.util.TsdSPUtils;
import ai.talbevan.data.util.Urls;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.magicwindow.MLinkAPIFactory;
import cn.magicwindow.MWConfiguration;
import cn.magicwindow.MagicWindowSDK;
import cn.magicwindow.mlink.MLinkCallback;
import cn.magicwindow.mlink.MLinkIntentBuilder;
import cn.magicwindow.mlink.YYBCallback;

import com.allen.library.SuperButton;
import com.blankj.utilcode.util.LogUtils;
import com.talbevan.ttcloud.api.TtCloudManager;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.presenter.SplashPresenter;
import com.talbevan.ttcloud.sdk.rn.RnLauncher;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.FileUtils;
import com.talbevan.ttcloud.sdk.util.FireDataManager;
import com.talbevan.ttcloud.sdk.util.MapboxUtil;
import com.talbevan.ttcloud.sdk.util.OpenActManager;
import com.talbevan.ttcloud.sdk.util.WeakHandler;
import com.talbevan.ttcloud.sdk.util.WelcomeGulideUtils;
import com.talbevan.ttcloud.sdk.view.SplashView;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zalsalin.railwifi.wxpay.MD5;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.se.semapsdk.LKMap;
import com.se.semapsdk.maps.MapView;

import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashView {
    /**
     * Set by SplashActivity_ViewBinding, together with sb_skip, banner_guide_content and
     * map_group.
     */
    ImageView iv_splash;
    SuperButton sb_skip;
    BGABanner banner_guide_content;
    RelativeLayout map_group;
    /**
     * Created in initView; mapView receives the activity lifecycle calls below.
     */
    LKMap lkMap;
    MapView mapView;
    /**
     * Written only by getPic's success callback. It affects navigation only if it arrives before
     * goMainActivity runs; data that arrives later is ignored.
     */
    private Splash mSplash;
    /**
     * Stays null until the first location fix, so later fixes do not start another getPic request.
     */
    private Location mCurrLocation;

    /**
     * File name passed to FileUtils' SD-card read and write helpers; it holds a copy of the device
     * GUID.
     */
    private static final String key_file = "GD.lk";
    /**
     * Preference key under which the device GUID is stored through TsdSPUtils.
     */
    private static final String key_guid = "KEY_APP_GUID";
    @Override
    public void initListener() {
        super.initListener();
        // Location permission gates the countdown. Both outcomes (conti or permissionDenied) call
        // method(), so the countdown starts only after the permission dialog has been answered,
        // whichever way.
        SplashActivityPermissionsDispatcher.contiWithPermissionCheck(this);
    }

    /**
     * Seconds left on the countdown. method() posts mRunnable with no delay, so the first run
     * lowers the count from 3 to 2 at once. Trace: 2 is shown, one second later 1 is shown, and
     * one second after that 0 is reached, so navigation happens about two seconds after the start.
     */
    private int time = 3;
    /**
     * A non-null value means no exit has happened yet; every exit path clears it, and
     * goMainActivity and method() check it.
     */
    private WeakHandler mHandler = new WeakHandler();
    /**
     * Re-posts itself every second while time is above zero and updates the skip button label; at
     * zero it leaves through goMainActivity.
     */
    private Runnable mRunnable = () -> {
        time--;
        if (time > 0) {
            mHandler.postDelayed(this.mRunnable, 1000L);
            sb_skip.setText(time + " | 跳过");
        } else {
            LogUtils.i("到时间了!");
            goMainActivity();
        }
    };

    public void initView() {
        super.initView();
        lkMap = LKMap.getInstance(this);
        mapView = lkMap.loadMap();
        // map_group has to be bound before this call, because the loaded map view is added to it.
        lkMap.addMapToGroup(map_group);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView must already be set by initView here, or this forwarding would fail with a null
        // reference.
        mapView.onCreate(savedInstanceState);
        // 初始化设备guid
        SplashActivityPermissionsDispatcher.initGuidWithPermissionCheck(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * A splash closed before its countdown ends (rotated, or finished from outside) stops it, so
     * this instance opens nothing later.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler = null;
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Sets up the MagicWindow SDK, registers the deep-link handlers, creates a session id, loads
     * the splash image, starts location and finally routes any incoming link.
     */
    public void initData() {
        super.initData();
        MWConfiguration configuration = new MWConfiguration(this);
        configuration.setLogEnable(TtCloudManager.LOG);
        MagicWindowSDK.initSDK(configuration);
        // Handlers must be registered before checkMLink calls router, so the router can find a
        // handler for the incoming link.
        register(this);
        // 创建sid
        String sid = FireDataManager.getGuid() + System.currentTimeMillis();
        TsdSPUtils.put(ContextHolder.getContext(), "sid", sid);
        ApiConnection.getBucket();

        // With disk caching off, Glide does not keep a disk-cached copy of the splash drawable.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(this).load(R.drawable.bg_splash).apply(options).into(iv_splash);

        MapboxUtil.getcurrentLocation(this, new MapboxUtil.PositionCallback() {
            @Override
            public void onSuccess(Location location) {
                LogUtils.i("定位成功");
                // Location can be reported more than once; only the first fix is used.
                if (mCurrLocation != null) return;
                LogUtils.i(location.name);
                mCurrLocation = location;
                getPic(location.province_code, location.city_code, location.area_code);
            }

            @Override
            public void onFail(String msg) {
                LogUtils.i("getLocation fail!");
            }
        });
        // Runs after register so that any link in the launch intent goes to a registered handler.
        checkMLink();
        // The response is not used; the request is only sent.
        ApiConnection.postTaskUserInit(new JsonCallback<JSONObject>() {
            @Override
            public void onSuccess(Response<JSONObject> response) {
            }
        });
    }

    @Override
    protected SplashPresenter createPresenter() {
        return new SplashPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_splash;
    }

    /**
     * The countdown and the skip button both call this method. The null check makes it act only
     * once: the first call clears mHandler, and any later call returns.
     */
    private void goMainActivity() {
        if (mHandler == null) return;
        mHandler.removeCallbacks(mRunnable);
        mHandler = null;
        // Fallback applies when no splash data arrived or it has no item_config entries. Otherwise
        // mSplash is passed to GuidActivity as "extra_data".
        if (mSplash == null || mSplash.item_config == null || mSplash.item_config.size() == 0) {
            LogUtils.i("splash is null");
            if (WelcomeGulideUtils.isNeedShowGulideWindow()) {
                OpenActManager.get().goActivityKill(this, WelcomeActivity.class);
            } else {
                OpenActManager.get().goActivityKill(this, MainActivity.class);
            }
        } else {
            LogUtils.i("splash not null");
            lkMap.removeMapGroup(mapView, map_group);
            Intent intent = new Intent();
            intent.setClass(this, GuidActivity.class);
            intent.putExtra("extra_data", mSplash);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 跳过
     */
    public void skip() {
        goMainActivity();
    }

    @Override
    public void onBackPressed() {
        // Stops the countdown so it cannot open another screen after back has closed this one.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler = null;
        }
        super.onBackPressed();
    }

    /**
     * Asks for splash content for the given region codes. On success it only stores the result;
     * navigation still waits for the countdown or skip.
     */
    public void getPic(String province, String city, String area) {
        LogUtils.i("get pic ------");
        // The request is tagged with this activity.
        OkGo.<LzyResponse<Splash>>get(Urls.URL_CHOICEST_PIC)
                .tag(this)
                .params("provinceId", province)
                .params("cityId", city)
                .params("areaId", area)
                .execute(new JsonCallback<LzyResponse<Splash>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<Splash>> response) {
                        LogUtils.i("splash set data");
                        mSplash = response.body().data;
                    }

                    @Override
                    public void onError(Response<LzyResponse<Splash>> response) {
                        super.onError(response);
                        LogUtils.i("onError data");
                    }
                });
    }

    /**
     * Registers the default deep-link handler and one handler per link key. Each handler that
     * navigates here first stops the countdown, then starts its target and finishes this screen.
     * lkInfoDetail and lkAlbumMap instead leave the countdown running while a request completes.
     */
    private void register(Context context) {
        MLinkAPIFactory.createAPI(context).registerDefault(new MLinkCallback() {
            @Override
            public void execute(Map paramsMap, Uri uri, Context context) {
                if (mHandler != null) {
                    mHandler.removeCallbacks(mRunnable);
                    mHandler = null;
                }
                // Fallback for links with no matching key: it builds the intent for MainActivity
                // from the link parameters.
                MLinkIntentBuilder.buildIntent(paramsMap, context, MainActivity.class);
                finish();
            }
        });

        MLinkAPIFactory.createAPI(context).register("lkInfoDetail", new MLinkCallback() {
            @Override
            public void execute(Map<String, String> paramsMap, Uri uri, Context callbackContext) {
                //内容详情界面
                if (paramsMap.containsKey("iid")) {
                    String id = paramsMap.get("iid");
                    // Navigation is left to loadArticleInfoSuccess. The countdown keeps running
                    // until that callback stops it.
                    mPresenter.getArticleInfo(id);
                }
            }
        });
        MLinkAPIFactory.createAPI(context).register("lkAudioDetail", new MLinkCallback() {
            @Override
            public void execute(Map<String, String> paramsMap, Uri uri, Context callbackContext) {
                if (paramsMap.containsKey("iid")) {
                    String id = paramsMap.get("iid");
                    // An iid that is present but empty is ignored, so the countdown goes on.
                    if (TextUtils.isEmpty(id)) return;
                    if (mHandler != null) {
                        mHandler.removeCallbacks(mRunnable);
                        mHandler = null;
                    }
                    RnLauncher.getInstance().startAudioDetail(SplashActivity.this, id);
                    finish();
                }
            }
        });
        MLinkAPIFactory.createAPI(context).register("lkUserPublicHomepage", new MLinkCallback() {
            @Override
            public void execute(Map<String, String> paramsMap, Uri uri, Context callbackContext) {
                if (paramsMap.containsKey("source_id")) {
                    // The value goes to WeiboActivity without an emptiness check; only the
                    // presence of the key is required.
                    String id = paramsMap.get("source_id");
                    if (mHandler != null) {
                        mHandler.removeCallbacks(mRunnable);
                        mHandler = null;
                    }
                    Intent intent = new Intent();
                    intent.setClass(SplashActivity.this, WeiboActivity.class);
                    intent.putExtra("extra_source_id", id);
                    intent.putExtra("extra_mw_into", true);
                    startActivity(intent);
                    finish();
                }
            }
        });
        MLinkAPIFactory.createAPI(context).register("lkFpMapListDetails", new MLinkCallback() {
            @Override
            public void execute(Map<String, String> paramsMap, Uri uri, Context callbackContext) {
                String fp_id = null;
                String mid = null;
                String sourceId = null;
                if (paramsMap.containsKey("fp_id")) {
                    fp_id = paramsMap.get("fp_id");
                }
                if (paramsMap.containsKey("mid")) {
                    mid = paramsMap.get("mid");
                }
                if (paramsMap.containsKey("sourceId")) {
                    sourceId = paramsMap.get("sourceId");
                }
                // All three keys must be present; with any one missing, the link is ignored.
                if (fp_id != null && mid != null && sourceId != null) {
                    if (mHandler != null) {
                        mHandler.removeCallbacks(mRunnable);
                        mHandler = null;
                    }
                    // Builds the details address from the base URL. For example, fp_id "7", mid
                    // "3" and sourceId "9" give listDetailsUrl + "7/3/9".
                    String details_url = Urls.listDetailsUrl + fp_id + "/" + mid + "/" + sourceId;
                    Intent intent = new Intent();
                    intent.setClass(SplashActivity.this, FootprintDetailsListActivity.class);
                    intent.putExtra("url", details_url);
                    intent.putExtra("fp_id", fp_id);
                    intent.putExtra("mid", mid);
                    intent.putExtra("extra_mw_into", true);
                    startActivity(intent);
                    finish();
                }
            }
        });

        MLinkAPIFactory.createAPI(context).register("lkFpMapDetails", new MLinkCallback() {
            @Override
            public void execute(Map<String, String> paramsMap, Uri uri, Context callbackContext) {
                String fp_id = null;
                if (paramsMap.containsKey("fp_id")) {
                    fp_id = paramsMap.get("fp_id");
                }
                if (fp_id != null) {
                    if (mHandler != null) {
                        mHandler.removeCallbacks(mRunnable);
                        mHandler = null;
                    }
                    Intent intent = new Intent();
                    intent.setClass(SplashActivity.this, MapActivity.class);
                    intent.putExtra("extra_footprint_details", fp_id);
                    intent.putExtra("extra_mw_into", true);
                    startActivity(intent);
                    finish();
                }
            }
        });

        MLinkAPIFactory.createAPI(context).register("lkNewYear", new MLinkCallback() {
            @Override
            public void execute(Map<String, String> paramsMap, Uri uri, Context callbackContext) {
                String url = paramsMap.containsKey("url") ? paramsMap.get("url") : null;
                String title = paramsMap.containsKey("title") ? paramsMap.get("title") : null;
                String des = paramsMap.containsKey("des") ? paramsMap.get("des") : null;
                // Only url is required; title and des may be passed on as null.
                if (!TextUtils.isEmpty(url)) {
                    if (mHandler != null) {
                        mHandler.removeCallbacks(mRunnable);
                        mHandler = null;
                    }
                    Intent intent = new Intent();
                    intent.setClass(SplashActivity.this, MainActivity.class);
                    intent.putExtra("extra_url", url);
                    intent.putExtra("extra_title", title);
                    intent.putExtra("extra_des", des);
                    startActivity(intent);
                    finish();
                }
            }
        });

        MLinkAPIFactory.createAPI(context).register("lkAlbumDetail" , new MLinkCallback(){
            @Override
            public void execute(Map paramsMap, Uri uri, Context callbackContext) {
                String id = "";
                if(paramsMap != null){
                    // The id is read from the "mid" parameter; a missing or empty value leaves the
                    // countdown running.
                    id = (String) paramsMap.get("mid");
                }
                if(!TextUtils.isEmpty(id)){
                    if (mHandler != null) {
                        mHandler.removeCallbacks(mRunnable);
                        mHandler = null;
                    }
                    AlbumActivity.startAlbumActivity(SplashActivity.this, id, true);
                    finish();
                }
            }
        });

        MLinkAPIFactory.createAPI(context).register("lkAlbumMap" , new MLinkCallback(){
            @Override
            public void execute(Map paramsMap, Uri uri, Context callbackContext) {
                String iid = "";
                if(paramsMap != null){
                    iid = (String) paramsMap.get("iid");
                }
                if(TextUtils.isEmpty(iid)) return;
                // Album data is fetched first, and the countdown keeps running meanwhile. If the
                // countdown ends before the fetch, goMainActivity leaves first.
                ApiConnection.getAlbumDetails(iid, new JsonCallback<LzyResponse<AlbumEntity>>() {

                    @Override
                    public void onSuccess(Response<LzyResponse<AlbumEntity>> response) {
                        if(response != null && response.body() != null){
                            AlbumEntity data = response.body().data;
                            // Navigation happens only when the response carries album data;
                            // otherwise the splash flow goes on.
                            if(data != null) {
                                if (mHandler != null) {
                                    mHandler.removeCallbacks(mRunnable);
                                    mHandler = null;
                                }

                                Intent mapIntent = new Intent();
                                mapIntent.setClass(ContextHolder.getContext(), AlbumMapActivity.class);
                                mapIntent.putExtra("extra_album_data", data);
                                mapIntent.putExtra("extra_mw_into", true);
                                startActivity(mapIntent);
                                finish();
                            }
                        }
                    }
                });
            }
        });

        MLinkAPIFactory.createAPI(context).register("lkActivityDetail", new MLinkCallback() {
            @Override
            public void execute(Map<String, String> paramsMap, Uri uri, Context callbackContext) {
                String actId = "";
                if (paramsMap != null) {
                    actId = paramsMap.get("iid");
                }
                // Both a null map and an empty iid leave the countdown running.
                if(TextUtils.isEmpty(actId)) return;
                if (mHandler != null) {
                    mHandler.removeCallbacks(mRunnable);
                    mHandler = null;
                }
                ActivityAreaDetailActivity.startActivityAreaDetail(SplashActivity.this, actId, true);
                finish();
            }
        });
    }

    private void checkMLink() {
        //判断是否存在MLink链接数据
        if (null != getIntent().getData()) {
            MLinkAPIFactory.createAPI(this).router(this, getIntent().getData());
        } else {
            MLinkAPIFactory.createAPI(this).checkYYB(this, new YYBCallback() {
                @Override
                public void onFailed(Context context) {

                }

                @Override
                public void onSuccess() {

                }
            });
        }
    }

    @Override
    public void loadArticleInfoSuccess(Article data) {
        // Called after mPresenter.getArticleInfo from the lkInfoDetail handler. It stops the
        // countdown, then picks the screen by content_type.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler = null;
        }
        Intent intent = new Intent();
        // content_type 2, 8 and 9 open LKVideoActivity; 4 opens PushH5Activity with the source URL
        // and share flag "1"; any other value opens NewsDetailActivity.
        if (data.content_type == 2) {
            intent.setClass(getCurrentActivity(), LKVideoActivity.class);
        } else if (data.content_type == 8 || data.content_type == 9) {
            intent.setClass(getCurrentActivity(), LKVideoActivity.class);
        } else if (data.content_type == 4) {
            intent.setClass(getCurrentActivity(), PushH5Activity.class);
            intent.putExtra("extra_url", data.source_url);
            intent.putExtra("extra_share", "1");
        } else {
            intent.setClass(getCurrentActivity(), NewsDetailActivity.class);
        }
        intent.putExtra("extra_mw_into", true);
        intent.putExtra("extra_data", data);
        startActivity(intent);
        finish();
    }

    @Override
    public void loadArticleInfoFail(String msg) {

    }

    public void conti() {
        method();
    }

    /**
     * A denied location permission still starts the countdown; the location request in initData
     * then has no permission to rely on.
     */
    public void permissionDenied() {
        method();
    }

    /**
     * Posts the first countdown tick. If an exit already cleared mHandler (for example, a deep
     * link that finished this screen), nothing is posted.
     */
    private void method() {
        if (mHandler != null) {
            mHandler.post(mRunnable);
        }
    }

    /**
     * 初始化设备号
     */
    public void initGuid(){
        String data = FileUtils.readSDCardFile(key_file);
        if(TextUtils.isEmpty(data)){
            String s = (String) TsdSPUtils.get(this, key_guid, "");
            if(TextUtils.isEmpty(s)){
                String guid = createGuid();
                TsdSPUtils.put(this, key_guid, guid);
                FileUtils.writeToSDCardFile(key_file, guid);
            }else{
                FileUtils.writeToSDCardFile(key_file, s);
            }
        }else{
            TsdSPUtils.put(this, key_guid, data);
        }
    }

    /**
     * Without storage permission only preferences are used: an existing GUID is kept, and a new
     * one is created only when none is stored.
     */
    public void initGuidDenied(){
        String s = (String) TsdSPUtils.get(this, key_guid, "");
        if(TextUtils.isEmpty(s)){
            String guid = createGuid();
            TsdSPUtils.put(this, key_guid, guid);
        }
    }

    /**
     * Hashes the current milliseconds concatenated with a random non-negative int. For example,
     * time 1000 and random 42 hash the string "100042". Math.abs of Integer.MIN_VALUE stays
     * negative, so that one case adds a minus sign to the string.
     */
    private static String createGuid(){
        long time = System.currentTimeMillis();
        Random generator = new Random();
        int i = Math.abs(generator.nextInt());
        String tmp = String.valueOf(time) + String.valueOf(i);
        byte[] bs = tmp.getBytes();
        return MD5.getMessageDigest(bs);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 转发权限处理
        SplashActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
