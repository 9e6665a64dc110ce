package com.zalsalin.railwifi.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.VarietyDetailsActivity;
import com.zalsalin.railwifi.activity.VarietyMainActivity;
import com.zalsalin.railwifi.music.MusicPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** H17: a show of the variety home opens; an episode of an audio show plays in the music player (category 3). */
@RunWith(RobolectricTestRunner.class)
public class VarietyTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void anAudioShowPlaysTheTappedEpisode() throws Exception {
        VarietyMainActivity home = Screens.start(VarietyMainActivity.class, Screens.intent(VarietyMainActivity.class));
        Screens.tapItem((AdapterView<?>) home.findViewById(R.id.gv_game_card), 0);
        Intent next = Screens.next(home);
        assertEquals(VarietyDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("v1", next.getStringExtra("mediaid"));
        assertEquals(0, next.getIntExtra("variety_type", -1));

        VarietyDetailsActivity detail = Screens.start(VarietyDetailsActivity.class, next);
        Screens.tapItem((AdapterView<?>) detail.findViewById(R.id.lv_variety), 1);
        assertEquals("第2期", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(3, MusicPlayer.getInstance().getCategory());
        assertTrue(MusicPlayer.getInstance().isPlaying());
    }
}
