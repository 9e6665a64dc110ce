package com.zalsalin.railwifi.gamecenter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.zalsalin.gamecenter.app.game.GameCenterDetailActivity;
import com.zalsalin.railwifi.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** G6: a game's detail. */
@RunWith(RobolectricTestRunner.class)
public class GameDetailTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void detail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameCenterDetailActivity.class)
                .putExtra("INTENT_GAME_ID", "gm1").putExtra("INTENT_GAME_NAME", "列车大亨");
        final GameCenterDetailActivity activity = Robolectric.buildActivity(GameCenterDetailActivity.class, intent).setup().get();
        Ui.await(() -> Ui.text(activity, "示例游戏公司") != null);
        Ui.print(activity.getWindow().getDecorView(), "");
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            System.out.println("F " + f + " added=" + f.isAdded() + " view=" + f.getView());
            for (android.support.v4.app.Fragment c : f.getChildFragmentManager().getFragments()) {
                System.out.println("  C " + c + " added=" + c.isAdded() + " view=" + (c.getView() != null) + " vis=" + c.getUserVisibleHint());
            }
        }
    }
}
