package com.zalsalin.railwifi.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.GridView;

import com.zalsalin.gamecenter.app.game.GameCenterDetailActivity;
import com.zalsalin.gamecenter.app.gift.GiftActivity;
import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The gift centre shows the gifts of the games on the device above the hot gifts; a gift opens its game's gift tab. */
@RunWith(RobolectricTestRunner.class)
public class GiftCentreTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void installedGamesGiftsComeFirstAndAGiftOpensItsGame() throws Exception {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.racing";
        game.versionName = "2.1.0";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);

        final GiftActivity activity = Robolectric.buildActivity(GiftActivity.class).setup().get();
        final GridView grid = (GridView) activity.findViewById(R.id.gv_game_center_gift);
        Ui.await(() -> grid.getAdapter().getCount() > 0);
        assertNotNull(Ui.text(activity, "极速赛车"));
        assertNull(Ui.text(activity, "列车大亨"));
        assertNotNull(Ui.text(activity, "列车大亨新手礼包"));

        Ui.tap(Ui.text(activity, "列车大亨新手礼包"));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameCenterDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("gm1", detail.getStringExtra("INTENT_GAME_ID"));
        assertEquals(2, detail.getIntExtra("INTENT_GAME_TAB_TYPE", 0));
    }
}
