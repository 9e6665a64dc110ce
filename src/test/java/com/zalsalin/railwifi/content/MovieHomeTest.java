package com.zalsalin.railwifi.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.MovieDetailActivity;
import com.zalsalin.railwifi.activity.MovieHomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The movie home's recommend tab opens a movie; the tips tab lists the clips. */
@RunWith(RobolectricTestRunner.class)
public class MovieHomeTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void aRecommendedMovieOpensItsDetailAndTheTipsTabLists() throws Exception {
        MovieHomeActivity screen = Screens.start(MovieHomeActivity.class, Screens.intent(MovieHomeActivity.class));
        ListView list = (ListView) screen.findViewById(R.id.lv_reccom_list);
        assertEquals(6, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        Screens.tapItem(list, list.getHeaderViewsCount());
        Intent next = Screens.next(screen);
        assertEquals(MovieDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("m1", next.getStringExtra("mediaid"));

        screen.findViewById(R.id.rl_bottom_tips).performClick();
        Screens.run(1500);
        ListView tips = (ListView) screen.findViewById(R.id.xlv_movie_tips_list);
        String shown = Screens.texts(tips.getAdapter().getView(5, null, tips));
        assertTrue(shown, shown.contains("[远方来信]"));
    }
}
