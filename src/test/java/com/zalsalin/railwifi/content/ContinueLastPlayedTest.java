package com.zalsalin.railwifi.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.MainActivity;
import com.zalsalin.railwifi.activity.MovieDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** After a movie was watched, the home page's record bar offers it; "继续" opens it to continue. */
@RunWith(RobolectricTestRunner.class)
public class ContinueLastPlayedTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void theLastMovieIsOfferedAndContinues() throws Exception {
        Screens.watchMovie("m6");

        MainActivity main = Screens.start(MainActivity.class, Screens.intent(MainActivity.class));
        Screens.run(3000);
        View bar = main.findViewById(R.id.rl_record_tips);
        assertEquals(View.VISIBLE, bar.getVisibility());
        String shown = Screens.texts(bar);
        assertTrue(shown, shown.contains("远方来信"));

        main.findViewById(R.id.tv_record_continue).performClick();
        Intent next = Screens.next(main);
        while (next != null && !MovieDetailActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = Screens.next(main);
        }
        assertEquals("m6", next.getStringExtra("mediaid"));
        assertTrue(next.getBooleanExtra("is_continue_play", false));
    }
}
