package com.zalsalin.railwifi.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.PlayYouActivityList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The funny videos ("热门视频", type 1) list their clips; a tap on a clip's praise counts it, on the server too, and a quick second tap counts no more. */
@RunWith(RobolectricTestRunner.class)
public class FunnyVideoTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void theClipsShowAndAPraiseCounts() throws Exception {
        Screens.guest();
        PlayYouActivityList screen = Screens.start(PlayYouActivityList.class,
                Screens.intent(PlayYouActivityList.class).putExtra(PlayYouActivityList.EXTRA_TYPE_KEY, 1));
        ListView list = (ListView) screen.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.xlv_principle_data);
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        View row = list.getChildAt(list.getHeaderViewsCount());
        assertEquals("一个小道理。", ((TextView) row.findViewById(R.id.tv_desc)).getText().toString());
        TextView praise = (TextView) row.findViewById(R.id.tv_praise_num);
        int before = Integer.parseInt(praise.getText().toString());

        praise.performClick();
        Screens.run(1000);
        assertEquals(String.valueOf(before + 1), praise.getText().toString());
        for (int i = 0; i < 100 && !Backend.records("praise", "21/p1").contains("uid"); i++) {
            Thread.sleep(50);
        }
        assertTrue("the like reaches the server as type 21, the clip's id, action 1",
                Backend.records("praise", "21/p1").contains("uid"));
    }

    @Test
    public void aQuickSecondTapOnThePraiseCountsOnce() throws Exception {
        Screens.guest();
        PlayYouActivityList screen = Screens.start(PlayYouActivityList.class,
                Screens.intent(PlayYouActivityList.class).putExtra(PlayYouActivityList.EXTRA_TYPE_KEY, 1));
        ListView list = (ListView) screen.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.xlv_principle_data);
        TextView praise = (TextView) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.tv_praise_num);
        int before = Integer.parseInt(praise.getText().toString());

        praise.performClick();
        praise.performClick(); // within the half second before the count changes
        Screens.run(1000);
        assertEquals(String.valueOf(before + 1), praise.getText().toString());
    }
}
