package com.zalsalin.railwifi.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.AdapterView;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.VarietyDetailsActivity;
import com.zalsalin.railwifi.activity.VarietyMainActivity;
import com.zalsalin.railwifi.activity.ZalsalinVideoPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A show of the variety home opens; a tapped episode of a video show plays in the video player. */
@RunWith(RobolectricTestRunner.class)
public class VarietyTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void aVideoShowPlaysTheTappedEpisode() throws Exception {
        VarietyMainActivity home = Screens.start(VarietyMainActivity.class, Screens.intent(VarietyMainActivity.class));
        Screens.tapItem((AdapterView<?>) home.findViewById(R.id.gv_game_card), 0);
        Intent next = Screens.next(home);
        assertEquals(VarietyDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("v1", next.getStringExtra("mediaid"));
        assertEquals(1, next.getIntExtra("variety_type", -1));

        VarietyDetailsActivity detail = Screens.start(VarietyDetailsActivity.class, next);
        String shown = Screens.texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[欢乐旅途]") && shown.contains("[第2期]"));
        Screens.tapItem((AdapterView<?>) detail.findViewById(R.id.lv_variety), 1);
        Intent play = Screens.next(detail);
        assertEquals(ZalsalinVideoPlayer.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("history"), play.getStringExtra("history").contains("第2期"));
    }
}
