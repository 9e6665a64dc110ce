package com.zalsalin.railwifi.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.MovieDetailActivity;
import com.zalsalin.railwifi.activity.MovieHomeActivity;
import com.zalsalin.railwifi.event.MovieTagEvent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import de.greenrobot.event.EventBus;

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

    /** A tag picked before the discover tab's first answer has come is taken: the title names it. */
    @Test
    public void aTagPickedBeforeTheDiscoverAnswerIsTaken() throws Exception {
        MovieHomeActivity screen = Screens.start(MovieHomeActivity.class, Screens.intent(MovieHomeActivity.class));
        screen.findViewById(R.id.rl_bottom_discover).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        MovieTagEvent tag = new MovieTagEvent();
        tag.tagId = "1";
        tag.tagName = "剧情";
        EventBus.getDefault().post(tag);
        assertEquals("剧情", screen.getTitleText());
    }
}
