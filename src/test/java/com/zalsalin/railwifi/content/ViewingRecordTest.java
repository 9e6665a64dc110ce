package com.zalsalin.railwifi.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.ViewingRecordActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A movie watched shows in the viewing history; "全部清空" empties it. */
@RunWith(RobolectricTestRunner.class)
public class ViewingRecordTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void aWatchedMovieIsListedAndClearingEmptiesTheHistory() throws Exception {
        Screens.noHistory();
        Screens.watchMovie("m4");

        ViewingRecordActivity records = Screens.start(ViewingRecordActivity.class, Screens.intent(ViewingRecordActivity.class));
        ListView movies = (ListView) records.findViewById(R.id.lv_movie_record);
        String shown = Screens.texts(movies.getAdapter().getView(0, null, movies));
        assertTrue(shown, shown.contains("城市之光"));

        records.findViewById(R.id.btn_title_right).performClick();
        Screens.run(1000);
        assertEquals(0, movies.getAdapter().getCount());
        assertEquals(View.VISIBLE, records.findViewById(R.id.tv_empty).getVisibility());
    }
}
