package com.zalsalin.railwifi.sdk;

import static com.zalsalin.railwifi.sdk.SdkScreens.click;
import static com.zalsalin.railwifi.sdk.SdkScreens.signIn;
import static com.zalsalin.railwifi.sdk.SdkScreens.start;
import static com.zalsalin.railwifi.sdk.SdkScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.webkit.WebView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.activity.MineActivity;
import com.talbevan.ttcloud.sdk.view.activity.PersonInfoActivity;
import com.zalsalin.railwifi.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.entity.LocalMedia;

/** The profile page (H5) picks a new avatar through its bridge; it is uploaded and the account shows it. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void thePagePicksAnAvatarThatIsUploadedAndShownOnTheMinePage() throws Exception {
        signIn("13700000401");
        MineActivity mine = start(MineActivity.class, new Intent());
        click(mine, R.id.rl_info);
        final PersonInfoActivity info = start(PersonInfoActivity.class, shadowOf(mine).getNextStartedActivity());
        WebView page = SdkScreens.webView(info.getWindow().getDecorView());
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/view/h5/v1/APPOS/personal?plt=android&uid="
                + LoginUtil.getUid() + "&access_token=" + LoginUtil.getAccessToken()));
        PersonInfoActivity.AndroidInterface bridge = (PersonInfoActivity.AndroidInterface) shadowOf(page).getJavascriptInterface("android");

        // the camera without its permissions: refused, no camera opens
        bridge.selectImage();
        SdkScreens.idle(100);
        pick(R.id.stv_take);
        ShadowActivity.PermissionsRequest asked = shadowOf(info).getLastRequestedPermission();
        shadowOf(info).getNextStartedActivity(); // the system's permission dialog
        info.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(info).getNextStartedActivity());

        // the gallery: the picked picture is uploaded and becomes the avatar
        bridge.selectImage();
        SdkScreens.idle(100);
        pick(R.id.stv_select);
        ShadowActivity.IntentForResult gallery = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), gallery.intent.getComponent().getClassName());
        File picture = File.createTempFile("avatar", ".jpg");
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xe0, 0, 16, 'J', 'F', 'I', 'F', 0, 1});
        out.close();
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        final String before = LoginUtil.getAvatar();
        shadowOf(info).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));

        // the page is reloaded once the avatar is changed; leaving it refreshes the mine page's user
        waitFor(() -> shadowOf(page).getReloadInvocations() > 0);
        click(info, R.id.iv_back);
        waitFor(() -> !LoginUtil.getAvatar().equals(before));
        assertTrue(LoginUtil.getAvatar().endsWith(".jpg"));
    }

    /** Taps an entry of the take-a-picture sheet. */
    private static void pick(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
