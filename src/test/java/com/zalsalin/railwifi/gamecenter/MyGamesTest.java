package com.zalsalin.railwifi.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.zalsalin.gamecenter.app.management.mygame.MyGameActivity;
import com.zalsalin.gamecenter.model.data.GameDataManager;
import com.zalsalin.railwifi.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My games lists the installed apps the catalogue knows as games; an older version is offered as an update; a game installed meanwhile joins the list. */
@RunWith(RobolectricTestRunner.class)
public class MyGamesTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void installedGamesAndTheirUpdatesAreListed() throws Exception {
        install("com.example.tycoon", "1.2.0");
        install("com.example.racing", "2.0.0");
        install("com.example.notes", "1.0");
        // MainActivity asks for the user's games at start
        GameDataManager.getInstance().requestGameList();
        Ui.await(() -> GameDataManager.getInstance().getMyGameCount() > 0);

        final MyGameActivity activity = Robolectric.buildActivity(MyGameActivity.class).setup().get();
        Ui.await(() -> Ui.text(activity, "列车大亨") != null);
        assertNotNull(Ui.text(activity, "极速赛车"));
        assertNull(Ui.text(activity, "com.example.notes"));
        assertNotNull(Ui.text(activity, "更新游戏(1)"));
        Ui.text(activity, "更新游戏(1)").performClick();
        Ui.await(() -> Ui.text(activity, "V2.0.0 → V2.1.0") != null);
        assertNotNull(Ui.text(activity, "V2.0.0 → V2.1.0"));

        // a game installed while the list is open joins it
        install("com.example.match", "3.0.1");
        Ui.broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.match")));
        Ui.await(() -> Ui.text(activity, "消除乐园") != null);
        assertNotNull(Ui.text(activity, "消除乐园"));
    }

    private static void install(String name, String version) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.versionName = version;
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}
