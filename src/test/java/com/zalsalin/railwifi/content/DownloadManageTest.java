package com.zalsalin.railwifi.content;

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

/** H43: a book's reader download (no reader installed) finishes and shows in the download manager's downloaded tab. */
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

        DownloadManageActivity downloads = Screens.start(DownloadManageActivity.class,
                Screens.intent(DownloadManageActivity.class).putExtra("intent_tab", true));
        ListView list = (ListView) downloads.findViewById(R.id.slv_downloaded);
        String shown = "";
        for (int i = 0; i < list.getAdapter().getCount(); i++) { // the downloads of other tests in this JVM stay
            shown += Screens.texts(list.getAdapter().getView(i, null, list));
        }
        assertTrue(shown, shown.contains("远行"));
    }
}
