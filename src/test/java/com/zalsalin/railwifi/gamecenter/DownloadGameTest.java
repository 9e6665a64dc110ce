package com.zalsalin.railwifi.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsalin.gamecenter.app.game.GameCenterDetailActivity;
import com.zalsalin.gamecenter.app.management.download.DownloadManagerActivity;
import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The detail's button downloads the game's APK and hands it to the installer; the list shows it until installed. */
@RunWith(RobolectricTestRunner.class)
public class DownloadGameTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void aGameIsDownloadedInstalledAndThenOpened() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final GameCenterDetailActivity detail = GameDetailTest.open("gm2");
        final TextView button = (TextView) detail.findViewById(R.id.btn_game_download);
        assertEquals("下载", button.getText().toString());
        button.performClick();
        Ui.await(() -> "安装".equals(button.getText().toString()));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(22020096L, new File(install.getData().getPath()).length());

        DownloadManagerActivity list = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
        assertEquals(1, ((ListView) list.findViewById(R.id.listv_downloads)).getAdapter().getCount());
        assertNotNull(Ui.text(list, "消除乐园"));

        // the system installer puts the game on the device
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.match";
        game.versionName = "3.0.1";
        shadowOf(app.getPackageManager()).installPackage(game);
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.match"));
        Ui.broadcast(added);
        Ui.await(() -> "打开".equals(button.getText().toString()));
        assertEquals("打开", button.getText().toString());
        assertNull(Ui.text(Robolectric.buildActivity(DownloadManagerActivity.class).setup().get(), "消除乐园"));
    }
}
