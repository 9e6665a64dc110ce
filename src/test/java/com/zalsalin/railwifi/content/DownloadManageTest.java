package com.zalsalin.railwifi.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.BookDetailActivity;
import com.zalsalin.railwifi.activity.DownloadManageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** H43: a book's reader download (no reader installed) shows in the download manager. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManageTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void aBookDownloadIsListed() throws Exception {
        Screens.onWifi();
        BookDetailActivity book = Screens.start(BookDetailActivity.class, Screens.intent(BookDetailActivity.class, "mediaid", "b2"));
        book.findViewById(R.id.btn_read).performClick();
        Screens.run(500);

        DownloadManageActivity downloads = Screens.start(DownloadManageActivity.class, Screens.intent(DownloadManageActivity.class));
        ListView list = (ListView) downloads.findViewById(R.id.lv_downloading);
        assertEquals(1, list.getAdapter().getCount());
        String shown = Screens.texts(list.getAdapter().getView(0, null, list));
        assertTrue(shown, shown.contains("远行"));
    }
}
