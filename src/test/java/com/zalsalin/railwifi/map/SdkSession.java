package com.zalsalin.railwifi.map;

import static org.robolectric.Shadows.shadowOf;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.Location;
import ai.talbevan.data.domain.User;
import ai.talbevan.data.entity.LoginEntityNew;
import ai.talbevan.data.entity.RedPackageDirectionalEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;
import ai.talbevan.data.net.RestApiImpl;
import ai.talbevan.data.source.TalbeVanDataSource;
import ai.talbevan.data.source.TalbeVanRepository;
import ai.talbevan.data.source.local.TalbeVanLocalDataSource;
import ai.talbevan.data.source.remote.TalbeVanRemoteDataSource;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.se.semapsdk.LKMap;
import com.se.semapsdk.maps.MapView;
import com.lzy.okgo.model.Response;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.HttpParamsManager;
import com.talbevan.ttcloud.sdk.view.activity.RedPackageOpenActivity;
import com.zalsalin.railwifi.Backend;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

/** Signs a phone in through the SDK's own quick login (as the login screen does) and waits for answers. */
final class SdkSession {

    private SdkSession() {
    }

    static void signIn(String phone) throws Exception {
        final boolean[] done = new boolean[1];
        ApiConnection.getCaptcha(phone, new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                done[0] = true;
            }
        });
        idleUntil(done);
        done[0] = false;
        ApiConnection.loginQuick(ApiConnection.LoginType.QUICK_LOGIN, phone, Backend.smsCode(phone),
                new JsonCallback<LzyResponse<LoginEntityNew>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<LoginEntityNew>> response) {
                        done[0] = true;
                    }
                });
        idleUntil(done);
        // then, as the login screen does, the profile (source id, name) is fetched and kept
        done[0] = false;
        Map<String, String> params = HttpParamsManager.getParameters();
        params.put("uid", LoginUtil.getUid());
        params.put("access_token", LoginUtil.getAccessToken());
        TalbeVanRepository.getInstance(TalbeVanRemoteDataSource.getInstance(), TalbeVanLocalDataSource.getInstance())
                .getUserInfo(params, new TalbeVanDataSource.UserInfoCallback() {
                    @Override
                    public void onSuccess(User user) {
                        LoginUtil.saveUserInfo(user);
                        done[0] = true;
                    }

                    @Override
                    public void onFail(String msg) {
                        done[0] = true;
                    }
                });
        idleUntil(done);
    }

    /** The place the map hands on as the user's location. */
    static Location here() {
        Location location = new Location();
        location.lat = "31.2397";
        location.lon = "121.4998";
        location.name = "外滩";
        location.area_code = "310101";
        location.city_code = "310100";
        location.province_code = "310000";
        ContextHolder.setLocation(location);
        return location;
    }

    /** Publishes a text article at the given place as the signed-in user (the editor's request); returns its id. */
    static String post(String summary, String lat, String lng) throws InterruptedException {
        final String[] id = new String[1];
        Map<String, Object> body = new HashMap<>();
        body.put("summary", summary);
        body.put("content_type", "1");
        body.put("lat", lat);
        body.put("lng", lng);
        body.put("position_name", summary);
        new RestApiImpl().PostArticle(body, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                id[0] = new com.google.gson.JsonParser().parse(response.body()).getAsJsonObject().get("data").getAsString();
            }
        });
        for (int i = 0; i < 500 && id[0] == null; i++) {
            idle(1);
        }
        return id[0];
    }

    /** The SDK's shared map shown full screen in an activity, once its controller is ready. */
    static MapView showMap() throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(host);
        host.setContentView(frame);
        LKMap sdk = LKMap.getInstance(host);
        sdk.addMapToGroup(frame);
        for (int i = 0; i < 100 && sdk.getLKMapController() == null; i++) {
            idle(1);
        }
        return sdk.getMapView();
    }

    /** The first view under root, depth first, that matches. */
    static View find(View root, Predicate<View> match) {
        if (match.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the packet as the map's red-packet marker does and taps the coin; returns the screen it starts. */
    static Intent openPacket(String mid) throws InterruptedException {
        RedPackageDirectionalEntity.RPItem item = new RedPackageDirectionalEntity().getRPItem();
        item.mid = mid;
        Intent intent = new Intent().putExtra(RedPackageOpenActivity.EXTRA_REDPACKAGE, item);
        RedPackageOpenActivity open = Robolectric.buildActivity(RedPackageOpenActivity.class, intent).setup().get();
        open.findViewById(R.id.iv_coin).performClick();
        for (int i = 0; i < 300 && !open.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return shadowOf(open).getNextStartedActivity();
    }

    /** Runs the main looper until the activity starts the given screen; returns its intent (other starts are skipped). */
    static Intent started(Activity activity, Class<?> screen) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
            if (next == null) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            }
        }
        return null;
    }

    static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    static void idleUntil(boolean[] done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** Runs the main looper until the activity's text view shows the text (backend answers arrive on other threads). */
    static String idleFor(Activity activity, int id, String text) throws InterruptedException {
        String shown = null;
        for (int i = 0; i < 1000 && !text.equals(shown); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
            View view = activity.findViewById(id);
            shown = view instanceof TextView ? ((TextView) view).getText().toString() : null;
        }
        return shown;
    }
}
