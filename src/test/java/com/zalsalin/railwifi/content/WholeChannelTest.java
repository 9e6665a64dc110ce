package com.zalsalin.railwifi.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.AdapterView;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.TvMainListActivity;
import com.zalsalin.railwifi.activity.WholeChannelActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** All channels from the home page's "more"; a tap opens the channel's screen under its name. */
@RunWith(RobolectricTestRunner.class)
public class WholeChannelTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void theChannelsShowAndATapOpensTheChannel() throws Exception {
        WholeChannelActivity screen = Screens.start(WholeChannelActivity.class, Screens.intent(WholeChannelActivity.class));
        String shown = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[电影]") && shown.contains("[电视剧]") && shown.contains("[游戏]"));

        Screens.tapItem((AdapterView<?>) screen.findViewById(R.id.gv_channel), 1);
        Intent next = Screens.next(screen);
        assertEquals(TvMainListActivity.class.getName(), next.getComponent().getClassName());
    }
}
