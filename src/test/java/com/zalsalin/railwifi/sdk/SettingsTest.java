package com.zalsalin.railwifi.sdk;

import static com.zalsalin.railwifi.sdk.SdkScreens.click;
import static com.zalsalin.railwifi.sdk.SdkScreens.signIn;
import static com.zalsalin.railwifi.sdk.SdkScreens.start;
import static com.zalsalin.railwifi.sdk.SdkScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.listener.PermissionListener;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.DownloadService;
import com.talbevan.ttcloud.sdk.view.activity.BlackListActivity;
import com.talbevan.ttcloud.sdk.view.activity.FeedBackActivity;
import com.talbevan.ttcloud.sdk.view.activity.LoginActivity;
import com.talbevan.ttcloud.sdk.view.activity.PrivateMsgSettingActivity;
import com.talbevan.ttcloud.sdk.view.activity.PushSettingActivity;
import com.talbevan.ttcloud.sdk.view.activity.SettingsActivity;
import com.talbevan.ttcloud.sdk.view.activity.WeiboActivity;
import com.talbevan.ttcloud.sdk.view.widget.ShareDialog;
import com.zalsalin.railwifi.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ai.talbevan.data.db.LoginUtil;

/** Settings — account entries need sign-in, cache size and clearing, update check, push / private-message settings, block list, logout; a screen that asks for permissions hears the user's answer. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void aScreenAskingForPermissionsHearsTheUsersAnswer() throws Exception {
        SettingsActivity settings = start(SettingsActivity.class, new Intent());
        final List<String> heard = new ArrayList<>();
        PermissionListener listener = new PermissionListener() {
            @Override
            public void onGranted() {
                heard.add("granted");
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                heard.add("denied " + deniedPermission);
            }
        };
        settings.requestRuntimePermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, listener);
        // the user allows the camera and refuses the microphone
        ShadowActivity.PermissionsRequest asked = shadowOf(settings).getLastRequestedPermission();
        settings.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("[denied [android.permission.RECORD_AUDIO]]", heard.toString());
    }

    @Test
    public void signedOutOnlyFeedbackOpensTheOthersAskForSignIn() throws Exception {
        ContextHolder.out();
        SettingsActivity settings = start(SettingsActivity.class, new Intent());
        assertEquals(View.GONE, settings.findViewById(R.id.logout).getVisibility());
        Application app = RuntimeEnvironment.getApplication();
        for (int item : new int[]{R.id.item1, R.id.item2, R.id.item3}) {
            click(settings, item);
            assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        click(settings, R.id.item4);
        assertEquals(FeedBackActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCacheIsMeasuredAndClearedAndANewerVersionIsDownloaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File cache = new File(app.getCacheDir(), "image_manager_disk_cache");
        cache.mkdirs();
        SettingsActivity empty = start(SettingsActivity.class, new Intent());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_zero_m).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.rt_cache_size).getVisibility());
        FileOutputStream out = new FileOutputStream(new File(cache, "picture.0"));
        out.write(new byte[1024 * 1024]);
        out.close();
        final SettingsActivity settings = start(SettingsActivity.class, new Intent());
        assertEquals("缓存 1.00M", ((TextView) settings.findViewById(R.id.rt_cache_size)).getText().toString());

        // the stand-in's latest version is newer than this build's: the new-version mark, then the download
        waitFor(() -> settings.findViewById(R.id.rtv_new).getVisibility() == View.VISIBLE);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        while (shadowOf(app).getNextStartedService() != null) {
            // the services the app started at its start
        }
        click(settings, R.id.ll_update);
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        assertTrue(download.getStringExtra(DownloadService.EXTRA_DOWN_APK_URL).endsWith(".apk"));

        click(settings, R.id.rt_cache_size);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_zero_m).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.rt_cache_size).getVisibility());
    }

    @Test
    public void pushAndPrivateMessageSettingsAreKeptWhenTheScreenCloses() throws Exception {
        signIn("13700000601");
        SettingsActivity settings = start(SettingsActivity.class, new Intent());
        click(settings, R.id.item1);
        Intent push = shadowOf(settings).getNextStartedActivity();
        assertEquals(PushSettingActivity.class.getName(), push.getComponent().getClassName());
        ActivityController<PushSettingActivity> first = Robolectric.buildActivity(PushSettingActivity.class, push).setup();
        SdkScreens.idle(300);
        CheckBox comments = first.get().findViewById(R.id.cb_comment);
        assertFalse(comments.isChecked());
        comments.setChecked(true);
        first.pause().stop().destroy();
        SdkScreens.idle(300);
        PushSettingActivity again = start(PushSettingActivity.class, push);
        final CheckBox reread = again.findViewById(R.id.cb_comment);
        waitFor(reread::isChecked);

        click(settings, R.id.item3);
        Intent privacy = shadowOf(settings).getNextStartedActivity();
        ActivityController<PrivateMsgSettingActivity> messages = Robolectric.buildActivity(PrivateMsgSettingActivity.class, privacy).setup();
        SdkScreens.idle(300);
        CheckBox allow = messages.get().findViewById(R.id.private_msg_switch);
        assertFalse(allow.isChecked());
        allow.setChecked(true);
        messages.pause().stop().destroy();
        SdkScreens.idle(300);
        final CheckBox allowed = start(PrivateMsgSettingActivity.class, privacy).findViewById(R.id.private_msg_switch);
        waitFor(allowed::isChecked);
    }

    @Test
    public void aBlockedUserIsListedUntilUnblocked() throws Exception {
        signIn("13700000602");
        final String blocked = LoginUtil.getUid();
        final String name = LoginUtil.getName();
        signIn("13700000603");
        // blocked with 屏蔽 in the sheet of the user's home page
        WeiboActivity home = start(WeiboActivity.class, new Intent().putExtra(WeiboActivity.EXTRA_SOURCE_ID, blocked));
        click(home, R.id.ib_more);
        waitFor(() -> SdkScreens.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "屏蔽") != null);
        // the sheet takes 屏蔽 once the backend has told it the relation (tapped before, it does nothing)
        ShareDialog sheet = (ShareDialog) home.getSupportFragmentManager().findFragmentByTag("base_bottom_dialog");
        Field relation = ShareDialog.class.getDeclaredField("mRelationEntity");
        relation.setAccessible(true);
        waitFor(() -> relation.get(sheet) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_add_black_list).performClick();
        waitFor(() -> "✓ 已屏蔽".equals(SdkScreens.tip()));

        SettingsActivity settings = start(SettingsActivity.class, new Intent());
        click(settings, R.id.item2);
        final BlackListActivity list = start(BlackListActivity.class, shadowOf(settings).getNextStartedActivity());
        waitFor(() -> SdkScreens.shown(list.getWindow().getDecorView(), name) != null);
        View row = (View) SdkScreens.shown(list.getWindow().getDecorView(), name).getParent();
        row.findViewById(R.id.black_list_del).performClick();
        waitFor(() -> "✓ 已解除屏蔽".equals(SdkScreens.tip()));
        SdkScreens.idle(100);
        assertNull(SdkScreens.shown(list.getWindow().getDecorView(), name));
        BlackListActivity reopened = start(BlackListActivity.class, new Intent());
        SdkScreens.idle(300);
        assertNull(SdkScreens.shown(reopened.getWindow().getDecorView(), name));
    }

    @Test
    public void theBlackListTurnedShowsOneList() throws Exception {
        signIn("13700000605");
        ActivityController<BlackListActivity> list = Robolectric.buildActivity(BlackListActivity.class, new Intent()).setup();
        list.recreate();
        SdkScreens.idle(300);
        assertEquals(1, list.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void logoutAsksFirstThenSignsOut() throws Exception {
        signIn("13700000604");
        final SettingsActivity settings = start(SettingsActivity.class, new Intent());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.logout).getVisibility());
        click(settings, R.id.logout);
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        ask.getActionButton(DialogAction.NEGATIVE).performClick();
        waitFor(settings::isFinishing);
        assertFalse(LoginUtil.checkLogin());
    }
}
