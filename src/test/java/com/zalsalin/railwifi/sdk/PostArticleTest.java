package com.zalsalin.railwifi.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.se.semapsdk.LKMap;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.upload.activity.UploadListActivity;
import com.talbevan.ttcloud.sdk.upload.service.UploadService;
import com.talbevan.ttcloud.sdk.util.HttpParamsManager;
import com.talbevan.ttcloud.sdk.view.activity.CameraActivity;
import com.talbevan.ttcloud.sdk.view.activity.EditContentActivity;
import com.talbevan.ttcloud.sdk.view.activity.LocationActivity;
import com.talbevan.ttcloud.sdk.view.activity.MainActivity;
import com.talbevan.ttcloud.sdk.view.activity.MapActivity;
import com.talbevan.ttcloud.sdk.view.widget.PostArticleDialog;
import com.zalsalin.railwifi.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.Location;
import ai.talbevan.data.entity.RedPackageArrayArticlesEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;
import ai.talbevan.data.source.TalbeVanDataSource;
import ai.talbevan.data.source.TalbeVanRepository;
import ai.talbevan.data.source.local.TalbeVanLocalDataSource;
import ai.talbevan.data.source.remote.TalbeVanRemoteDataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

/** The map's publish sheet; a signed-in user writes a post, takes a photo and picks a topic for it and publishes it; failed uploads wait in the upload queue. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostArticleTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void aPostWithAPhotoIsUploadedAndPublished() throws Exception {
        SdkScreens.signIn("13700001601");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        // 记录 in the map's publish menu
        EditContentActivity edit = SdkScreens.start(EditContentActivity.class, new Intent()
                .putExtra(EditContentActivity.EXTRA_MIME_TYPE, 1).putExtra(EditContentActivity.EXTRA_LOCATION, here()));
        SdkScreens.click(edit, R.id.rt_send);
        assertEquals("内容不能为空", SdkScreens.tip());

        writeWithPhoto(edit, "虹桥站的早晨");
        View topics = edit.findViewById(R.id.flowLayout);
        SdkScreens.waitFor(() -> SdkScreens.shown(topics, "美食") != null);
        SdkScreens.tap(SdkScreens.shown(topics, "美食"));
        SdkScreens.click(edit, R.id.rt_send);
        SdkScreens.waitTicking(edit::isFinishing);

        // the post is the user's, with the uploaded photo
        final RedPackageArrayArticlesEntity[] mine = new RedPackageArrayArticlesEntity[1];
        ApiConnection.getImMyActicleList(0, 15, "", new JsonCallback<LzyResponse<RedPackageArrayArticlesEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<RedPackageArrayArticlesEntity>> response) {
                mine[0] = response.body().data;
            }
        });
        SdkScreens.waitFor(() -> mine[0] != null);
        assertEquals("虹桥站的早晨", mine[0].get(0).summary);
        assertEquals("上海虹桥站", mine[0].get(0).position_name);
        assertTrue(mine[0].get(0).images.get(0).endsWith(".jpg"));
        // the post keeps its topic
        final Article[] post = new Article[1];
        Map<String, String> parameters = HttpParamsManager.getParameters();
        parameters.put("mid", mine[0].get(0).iid);
        TalbeVanRepository.getInstance(TalbeVanRemoteDataSource.getInstance(), TalbeVanLocalDataSource.getInstance())
                .getArticleInfo(parameters, new TalbeVanDataSource.GetArticleCallback() {
                    @Override
                    public void onArticleLoaded(Article article) {
                        post[0] = article;
                    }

                    @Override
                    public void onGetArticleInfoFail(String errorMsg) {
                    }
                });
        SdkScreens.waitFor(() -> post[0] != null);
        assertEquals("美食", post[0].topic.get(0).name);
    }

    @Test
    public void leavingRightAfterPublishingDoesNotCrash() throws Exception {
        SdkScreens.signIn("13700001604");
        SdkScreens.start(MainActivity.class, new Intent());
        ActivityController<EditContentActivity> screen = Robolectric.buildActivity(EditContentActivity.class, new Intent()
                .putExtra(EditContentActivity.EXTRA_MIME_TYPE, 1).putExtra(EditContentActivity.EXTRA_LOCATION, here())).setup();
        EditContentActivity edit = screen.get();
        SdkScreens.type(edit, R.id.et_speak, "列车晚点十分钟");
        SdkScreens.click(edit, R.id.rt_send);
        // published: the text is cleared and the 已发送 hint shows for a second; the user leaves at once
        SdkScreens.waitFor(() -> ((TextView) edit.findViewById(R.id.et_speak)).length() == 0);
        edit.finish();
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void forwardingAnArticleWithoutAPlaceOffersTheNearbyPlaces() throws Exception {
        SdkScreens.signIn("13700001605");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // 转发 on an article that names no place: the detail page sends its id and title, no location
        EditContentActivity edit = SdkScreens.start(EditContentActivity.class, new Intent()
                .putExtra(EditContentActivity.EXTRA_MIME_TYPE, 1).putExtra(EditContentActivity.EXTRA_IID, "1001")
                .putExtra(EditContentActivity.EXTRA_TITLE, "虹桥站的早晨"));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.rv_poi).getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.ll_article_location).getVisibility());
    }

    @Test
    public void theMapsPublishSheetOpensAgain() throws Exception {
        MainActivity home = SdkScreens.start(MainActivity.class, new Intent());
        for (int i = 0; i < 2; i++) {
            // the 发布 button takes one tap in 800 ms
            Thread.sleep(800);
            SdkScreens.click(home, R.id.ll_map_fb);
            SdkScreens.idle(500);
            PostArticleDialog sheet = (PostArticleDialog) home.getSupportFragmentManager().findFragmentByTag("tag");
            assertEquals("足迹", ((TextView) sheet.getView().findViewById(R.id.item1_r2_title_tv)).getText().toString());
            sheet.dismiss();
            SdkScreens.idle(100);
        }
    }

    @Test
    public void footprintOpensTheMapOnceTheUserAllowsTheLocation() throws Exception {
        SdkScreens.signIn("13700001607");
        MainActivity home = SdkScreens.start(MainActivity.class, new Intent());
        // at the start the user allows all but the location, and refuses it again when the sheet asks
        answerPermissions(home, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
        // the 发布 button takes one tap in 800 ms
        Thread.sleep(800);
        SdkScreens.click(home, R.id.ll_map_fb);
        SdkScreens.idle(500);
        answerPermissions(home);
        PostArticleDialog sheet = (PostArticleDialog) home.getSupportFragmentManager().findFragmentByTag("tag");
        // 足迹 asks for the location; now the user allows it
        SdkScreens.tap(sheet.getView().findViewById(R.id.item1_r2_title_tv));
        SdkScreens.idle(100);
        answerPermissions(home, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        assertTrue(SdkScreens.started(MapActivity.class).getBooleanExtra("extra_footprint_create", false));
    }

    @Test
    public void aFailedUploadWaitsInTheQueueUntilItIsRetried() throws Exception {
        SdkScreens.signIn("13700001602");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        EditContentActivity edit = SdkScreens.start(EditContentActivity.class, new Intent()
                .putExtra(EditContentActivity.EXTRA_MIME_TYPE, 1).putExtra(EditContentActivity.EXTRA_LOCATION, here()));
        File photo = writeWithPhoto(edit, "站台上的猫");
        // the photo is gone from the phone before it is sent: the upload fails and waits in the queue
        byte[] bytes = Files.readAllBytes(photo.toPath());
        assertTrue(photo.delete());
        SdkScreens.click(edit, R.id.rt_send);

        UploadListActivity queue = SdkScreens.start(UploadListActivity.class, new Intent());
        View list = queue.findViewById(R.id.recycler_view);
        SdkScreens.waitFor(() -> SdkScreens.shown(list, "站台上的猫") != null && SdkScreens.shown(list, "重试").isShown());
        Files.write(photo.toPath(), bytes);
        SdkScreens.tap(SdkScreens.shown(list, "重试"));
        // the retry starts the upload service (the system runs it)
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!UploadService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        Robolectric.buildService(UploadService.class, service).create().startCommand(0, 1);
        SdkScreens.waitFor(() -> SdkScreens.shown(list, "站台上的猫") == null);
    }

    @Test
    public void aPlaceOfTheUsersOwnIsSavedAtTheDevicesFixAndHandedBack() throws Exception {
        SdkScreens.signIn("13700001603");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // the phone's fix is in Shanghai, with no listed place near it
        android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.44);
        fix.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // the user comes from the map home, which has loaded the map
        LKMap.getInstance(RuntimeEnvironment.getApplication()).loadMap();
        SdkScreens.idle(50);
        EditContentActivity edit = SdkScreens.start(EditContentActivity.class, new Intent().putExtra(EditContentActivity.EXTRA_MIME_TYPE, 1));
        SdkScreens.click(edit, R.id.tv_position);
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        LocationActivity places = SdkScreens.start(LocationActivity.class, pick.intent);
        SdkScreens.click(places, R.id.rt_edit_poi);
        SdkScreens.click(places, R.id.rt_save_btn);
        assertEquals("请输入位置名称", SdkScreens.tip());
        SdkScreens.type(places, R.id.et_custom_location, "候车室二楼");
        SdkScreens.click(places, R.id.rt_save_btn);
        SdkScreens.waitTicking(places::isFinishing);
        assertEquals(212, shadowOf(places).getResultCode());
        Location mine = (Location) shadowOf(places).getResultIntent().getSerializableExtra("data");
        assertEquals("候车室二楼", mine.private_name);
        assertTrue(Integer.parseInt(mine.private_position_id) > 0);
        // the place lies around the phone (the map opens on it, not on its default in Beijing)
        assertEquals(31.2, Double.parseDouble(mine.private_lat), 1);
        shadowOf(edit).receiveResult(pick.intent, 212, shadowOf(places).getResultIntent());
    }

    @Test
    public void aClosedPlacePickerNoLongerFollowsTheSharedMap() throws Exception {
        LKMap.getInstance(RuntimeEnvironment.getApplication()).loadMap();
        SdkScreens.idle(50);
        SdkScreens.start(EditContentActivity.class, new Intent().putExtra(EditContentActivity.EXTRA_MIME_TYPE, 1));
        ActivityController<LocationActivity> places = Robolectric.buildActivity(LocationActivity.class).setup();
        SdkScreens.idle(300);
        SdkScreens.type(places.get(), R.id.et_keyword, "车站");
        places.pause().stop().destroy();
        // the user drags the map on another screen
        View map = LKMap.getInstance(RuntimeEnvironment.getApplication()).getMapView();
        long now = android.os.SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 100, 300, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 100, 300, 0));
        assertEquals("车站", ((TextView) places.get().findViewById(R.id.et_keyword)).getText().toString());
    }

    /** Types the text and takes a photo for it with the camera screen; returns the photo's file. */
    private static File writeWithPhoto(EditContentActivity edit, String text) throws Exception {
        SdkScreens.type(edit, R.id.et_speak, text);
        RecyclerView pictures = edit.findViewById(R.id.recyclerview);
        SdkScreens.waitFor(() -> pictures.getChildCount() == 1);
        SdkScreens.tap(pictures.getChildAt(0));
        SdkScreens.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && SdkScreens.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍摄") != null);
        SdkScreens.tap(SdkScreens.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍摄"));
        ShadowActivity.IntentForResult take = shadowOf(edit).getNextStartedActivityForResult();
        CameraActivity camera = SdkScreens.start(CameraActivity.class, take.intent);
        SdkScreens.tap(SdkScreens.shown(camera.getWindow().getDecorView(), "拍照"));
        SdkScreens.waitFor(camera::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        shadowOf(edit).receiveResult(take.intent, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        SdkScreens.waitFor(() -> pictures.getChildCount() == 2);
        return new File(shadowOf(camera).getResultIntent().getStringExtra("path"));
    }

    /** The user answers the screen's latest permission request: allows those given, refuses the rest. */
    private static void answerPermissions(Activity screen, String... allowed) {
        Intent ask = null;
        for (Intent next = shadowOf(screen).getNextStartedActivity(); next != null; next = shadowOf(screen).getNextStartedActivity()) {
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                ask = next;
            }
        }
        String[] names = ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            results[i] = Arrays.asList(allowed).contains(names[i]) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(allowed);
        shadowOf(screen).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Location here() {
        Location location = new Location();
        location.name = "上海虹桥站";
        location.lat = "31.1945";
        location.lon = "121.3207";
        location.area_code = "310112";
        location.city_code = "310100";
        location.province_code = "310000";
        return location;
    }
}
