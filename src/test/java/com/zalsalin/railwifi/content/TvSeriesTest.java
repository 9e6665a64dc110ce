package com.zalsalin.railwifi.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.AdapterView;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.TvDetailsActivity;
import com.zalsalin.railwifi.activity.TvMainListActivity;
import com.zalsalin.railwifi.activity.ZalsalinVideoPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The TV list opens a series, whose detail shows its cast and episodes and plays one; an unknown series closes. */
@RunWith(RobolectricTestRunner.class)
public class TvSeriesTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void aSeriesOfTheListOpensWithItsEpisodes() throws Exception {
        TvMainListActivity list = Screens.start(TvMainListActivity.class, Screens.intent(TvMainListActivity.class));
        AdapterView<?> rows = (AdapterView<?>) list.findViewById(R.id.xlv_movie_reccom_list);
        int first = 0;
        while (!(rows.getItemAtPosition(first) instanceof com.zalsalin.railwifi.network.GsonResponseObject.MainTvListItem)) {
            first++;
        }
        Screens.tapItem(rows, first);
        Intent next = Screens.next(list);
        assertEquals(TvDetailsActivity.class.getName(), next.getComponent().getClassName());

        TvDetailsActivity detail = Screens.start(TvDetailsActivity.class, next);
        // the cast and the story are on the 详情 tab
        detail.findViewById(R.id.tv_details).performClick();
        String shown = Screens.texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[家在远方]") && shown.contains("[主演：演员甲,演员乙]") && shown.contains("[20集]"));

        Screens.tapItem((AdapterView<?>) detail.findViewById(R.id.gv_tv_select), 1);
        Intent play = Screens.next(detail);
        assertEquals(ZalsalinVideoPlayer.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("url"), play.getStringExtra("url").endsWith("/video/t1/2.mp4"));
    }

    @Test
    public void aSeriesTheServerDoesNotKnowClosesTheScreen() throws Exception {
        TvDetailsActivity detail = Screens.start(TvDetailsActivity.class, Screens.intent(TvDetailsActivity.class, "mediaid", "t404"));
        assertTrue(detail.isFinishing());
    }
}
