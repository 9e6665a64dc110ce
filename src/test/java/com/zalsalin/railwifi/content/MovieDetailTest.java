package com.zalsalin.railwifi.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;

import com.google.gson.Gson;
import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.MovieDetailActivity;
import com.zalsalin.railwifi.config.AppConfig;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.receiver.WifiConnectReceiver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * A paid movie plays its free minutes (6 for m1), then stops behind the pay wall, for a guest and for a signed-in
 * user who has not bought it; an unknown movie closes.
 */
@RunWith(RobolectricTestRunner.class)
public class MovieDetailTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void anUnpaidMovieStopsWhenItsFreeMinutesAreOver() throws Exception {
        Screens.guest();
        Screens.noHistory();
        Screens.onWifi();
        MovieDetailActivity screen = Screens.start(MovieDetailActivity.class, Screens.intent(MovieDetailActivity.class, "mediaid", "m1"));
        screen.findViewById(R.id.rly_desc).performClick();
        String shown = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[长江之歌]") && shown.contains("[导演: 王导]"));
        assertTrue(screen.smpv.isPlaying());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertTrue(screen.smpv.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertTrue(screen.smpv.isFreePlayEnded());
        assertFalse(screen.smpv.isPlaying());
    }

    @Test
    public void aSignedInUsersUnboughtMovieStopsWhenItsFreeMinutesAreOver() throws Exception {
        Screens.guest();
        Screens.signIn("13966660001");
        Screens.noHistory();
        Screens.onWifi();
        // on the train's Wi-Fi the screen asks the server whether this user bought the movie
        WifiConnectReceiver.setConnectedSsid("railwifi-G1");
        MovieDetailActivity screen = Screens.start(MovieDetailActivity.class, Screens.intent(MovieDetailActivity.class, "mediaid", "m1"));
        assertTrue(screen.smpv.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(7));
        assertTrue(screen.smpv.isFreePlayEnded());
        assertFalse(screen.smpv.isPlaying());
    }

    @Test
    public void turningThePhoneWithTheRewardSwitchOffKeepsTheMoviePlaying() throws Exception {
        Screens.guest();
        Screens.noHistory();
        Screens.onWifi();
        String rewardSwitch = AppConfig.dashangSwitch;
        AppConfig.dashangSwitch = "0";
        try {
            MovieDetailActivity screen = Screens.start(MovieDetailActivity.class, Screens.intent(MovieDetailActivity.class, "mediaid", "m1"));
            // the orientation sensor's report of a phone turned on its side
            screen.handler.obtainMessage(888, 90, 0).sendToTarget();
            Screens.run(500);
            assertFalse(screen.isFinishing());
            assertTrue(screen.smpv.isPlaying());
        } finally {
            AppConfig.dashangSwitch = rewardSwitch;
        }
    }

    @Test
    public void aMovieDetailWithoutRecommendationsIsShown() throws Exception {
        Screens.guest();
        Screens.noHistory();
        Screens.onWifi();
        MovieDetailActivity screen = Screens.start(MovieDetailActivity.class, Screens.intent(MovieDetailActivity.class, "mediaid", "m1"));
        // the server's detail of a movie with no recommendation list
        GsonResponseObject.movieDetailResp detail = new Gson().fromJson(
                "{\"status\":\"0\",\"media_id\":\"m1\",\"name\":\"无推荐\",\"if_pay\":\"0\",\"re_ct\":\"0\"}",
                GsonResponseObject.movieDetailResp.class);
        screen.handler.obtainMessage(-1171081, detail).sendToTarget();
        Screens.run(500);
        screen.findViewById(R.id.rly_recommend).performClick();
        assertEquals(0, ((GridView) screen.findViewById(R.id.sd_gv_recommend)).getCount());
    }

    @Test
    public void aMovieTheServerDoesNotKnowClosesTheScreen() throws Exception {
        MovieDetailActivity screen = Screens.start(MovieDetailActivity.class, Screens.intent(MovieDetailActivity.class, "mediaid", "m404"));
        assertTrue(screen.isFinishing());
    }
}
