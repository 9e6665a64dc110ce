package com.zalsalin.railwifi.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.BookDetailActivity;
import com.zalsalin.railwifi.activity.DownloadManageActivity;
import com.zalsalin.railwifi.download.DownloadItem;
import com.zalsalin.railwifi.download.DownloadManager;
import com.zalsalin.railwifi.download.DownloadStatus;
import com.zalsalin.railwifi.download.DownloadType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A book's reader download (no reader installed) finishes and shows in the download manager's downloaded tab; a
 * failed one is removed by its book's 重试 and downloaded again from there, or retried by a tap on its row; the
 * downloading tab lists the unfinished downloads as the manager has them, 取消 taking a row away; a download finished
 * while the downloading tab shows marks the downloaded tab until it is opened; sorted by type, an opened group lists
 * each of its downloads once and counts them again when some are removed.
 */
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

    @Test
    public void aFailedDownloadIsRemovedFromItsBookOrRetried() throws Exception {
        Screens.onWifi();
        DownloadItem failed = failedBook();
        BookDetailActivity book = Screens.start(BookDetailActivity.class,
                Screens.intent(BookDetailActivity.class, "mediaid", "b1"));
        TextView read = (TextView) book.findViewById(R.id.btn_read);
        assertEquals("重试", read.getText().toString());
        read.performClick();
        assertFalse(DownloadManager.getInstance().getDownloadList().contains(failed));
        Screens.run(100); // the removal reaches the screen, whose button then downloads the book again
        read.performClick();
        for (int i = 0; i < 100 && !"阅读".equals(read.getText().toString()); i++) {
            Screens.run(100);
        }
        assertEquals("阅读", read.getText().toString());

        DownloadItem retried = failedBook();
        retried.url = System.getProperty("railwifi.server") + "/rw/microblog.html"; // the address answers now
        DownloadManageActivity downloads = Screens.start(DownloadManageActivity.class,
                Screens.intent(DownloadManageActivity.class));
        ListView list = (ListView) downloads.findViewById(R.id.lv_downloading);
        Screens.tapItem(list, DownloadManager.getInstance().getDownloadList().indexOf(retried));
        for (int i = 0; i < 100 && retried.status != DownloadStatus.DONE; i++) {
            Screens.run(100);
        }
        assertEquals(DownloadStatus.DONE, retried.status);
    }

    @Test
    public void theDownloadingListShowsTheManagersDownloads() throws Exception {
        Screens.onWifi();
        DownloadManageActivity downloads = Screens.start(DownloadManageActivity.class,
                Screens.intent(DownloadManageActivity.class));
        ListView list = (ListView) downloads.findViewById(R.id.lv_downloading);
        failedBook(); // queued while the screen shows
        Screens.run(100); // the manager's events reach the screen
        assertEquals(DownloadManager.getInstance().getDownloadList(), rows(list));
        String shown = Screens.texts(list); // the list is as high as its rows
        assertTrue(shown, shown.contains("[列车时刻][取消][下载失败"));

        int count = list.getAdapter().getCount();
        Screens.withText(list, "取消").performClick();
        assertEquals(count - 1, list.getAdapter().getCount());
        Screens.run(100);
        assertEquals(DownloadManager.getInstance().getDownloadList(), rows(list));
    }

    @Test
    public void theTypeSortListsEachDownloadOnce() throws Exception {
        Screens.onWifi();
        Set<String> added = new HashSet<String>();
        for (String key : new String[] {"t1", "t2"}) {
            DownloadItem item = DownloadManager.getInstance().addTask("http://127.0.0.1:1/" + key + ".mp4", key, "剧" + key,
                    "", "", DownloadType.TVSERIAL, "", "", "", "", "");
            for (int i = 0; i < 100 && item.status != DownloadStatus.FAIL; i++) {
                Screens.run(100);
            }
            added.add(item.key);
        }
        int series = 0;
        for (DownloadItem item : DownloadManager.getInstance().getDownloadList()) {
            series += item.type == DownloadType.TVSERIAL ? 1 : 0;
        }
        DownloadManageActivity downloads = Screens.start(DownloadManageActivity.class,
                Screens.intent(DownloadManageActivity.class));
        downloads.findViewById(R.id.tv_sort_type).performClick();
        Screens.run(500);
        ExpandableListView groups = expandable(downloads.getWindow().getDecorView());
        groups.expandGroup(1); // 电视剧
        Screens.run(100);
        int shown = 0; // the rows of every list the expanded group shows
        for (int i = 0; i < groups.getAdapter().getCount(); i++) {
            View row = groups.getAdapter().getView(i, null, groups);
            ListView inner = (ListView) row.findViewById(R.id.lv_downloading);
            shown += inner == null ? 0 : inner.getAdapter().getCount();
        }
        DownloadManager.getInstance().deleteItems(added); // the other cases see the manager's list
        assertEquals(series, shown);
        Screens.run(100); // the removal reaches the grouped list
        View group = groups.getExpandableListAdapter().getGroupView(1, true, null, groups);
        assertEquals(String.valueOf(series - added.size()), ((TextView) group.findViewById(R.id.tv_num)).getText().toString());
    }

    private static ExpandableListView expandable(View view) {
        if (view instanceof ExpandableListView && view.isShown()) {
            return (ExpandableListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ExpandableListView found = expandable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<Object> rows(ListView list) {
        List<Object> rows = new ArrayList<Object>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getItem(i));
        }
        return rows;
    }

    @Test
    public void aDownloadFinishedOnTheDownloadingTabMarksTheDownloadedTab() throws Exception {
        Screens.onWifi();
        DownloadManageActivity downloads = Screens.start(DownloadManageActivity.class,
                Screens.intent(DownloadManageActivity.class));
        View marker = downloads.findViewById(R.id.iv_prompt);
        assertEquals(View.GONE, marker.getVisibility());
        DownloadItem item = DownloadManager.getInstance().addTask(System.getProperty("railwifi.server") + "/book/b3.txt",
                "b3", "b3", "", "", DownloadType.BOOK, "", "", "", "", "");
        for (int i = 0; i < 100 && item.status != DownloadStatus.DONE; i++) {
            Screens.run(100);
        }
        Screens.run(100);
        SharedPreferences flag = downloads.getSharedPreferences("has_new_download", Context.MODE_PRIVATE);
        assertEquals(View.VISIBLE, marker.getVisibility());
        assertTrue(flag.getBoolean("has_new", false)); // what 我的 and the home tab show their prompt from

        downloads.findViewById(R.id.rb_downloaded).performClick();
        assertEquals(View.GONE, marker.getVisibility());
        assertFalse(flag.getBoolean("has_new", true));
    }

    /** A book download from an address that doesn't answer. */
    private static DownloadItem failedBook() throws InterruptedException {
        DownloadItem item = DownloadManager.getInstance().addTask("http://127.0.0.1:1/b1.txt", "b1", "列车时刻", "", "",
                DownloadType.BOOK, "", "", "", "", "");
        for (int i = 0; i < 100 && item.status != DownloadStatus.FAIL; i++) {
            Screens.run(100);
        }
        return item;
    }
}
