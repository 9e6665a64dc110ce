package com.zalsalin.railwifi.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.RailTravelActivity;
import com.zalsalin.railwifi.activity.RailTravelDetailAcitivity;
import com.zalsalin.railwifi.activity.RailTravelOrderHistoryAcitivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tours list all lines; a city chosen in the title's drop-down keeps the lines starting there; a line opens, and its 线路介绍 tab lists its days. */
@RunWith(RobolectricTestRunner.class)
public class RailTravelTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void aCityKeepsItsLinesAndALineOpens() throws Exception {
        RailTravelActivity screen = Screens.start(RailTravelActivity.class, Screens.intent(RailTravelActivity.class));
        ListView lines = (ListView) screen.findViewById(R.id.lv_travel_data);
        assertEquals(2, lines.getCount() - lines.getHeaderViewsCount());

        screen.findViewById(R.id.rl_title).performClick();
        ListView cities = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_selector);
        int nanjing = 0;
        while (!"南京".equals(cities.getItemAtPosition(nanjing))) {
            nanjing++;
        }
        Screens.tapItem(cities, nanjing);
        assertEquals(1, lines.getCount() - lines.getHeaderViewsCount());
        String shown = Screens.texts(lines.getAdapter().getView(lines.getHeaderViewsCount(), null, lines));
        assertTrue(shown, shown.contains("南京一日游"));

        Screens.tapItem(lines, lines.getHeaderViewsCount());
        Intent next = Screens.next(screen);
        assertEquals(RailTravelDetailAcitivity.class.getName(), next.getComponent().getClassName());
        assertEquals("l2", next.getStringExtra("mediaid"));
        RailTravelDetailAcitivity line = Screens.start(RailTravelDetailAcitivity.class, next);
        Screens.withText(line.getWindow().getDecorView(), "线路介绍").performClick();
        Screens.run(500);
        assertEquals(1, ((ListView) line.findViewById(R.id.lv_travellist)).getCount());
    }

    @Test
    public void turningTheOrdersScreenKeepsOneOrderList() throws Exception {
        RailTravelOrderHistoryAcitivity orders = Robolectric.buildActivity(RailTravelOrderHistoryAcitivity.class).setup()
                .recreate().get();
        Screens.run(500);
        assertEquals(1, orders.getSupportFragmentManager().getFragments().size());
        assertTrue(orders.getSupportFragmentManager().findFragmentByTag("orders_1").isVisible());
    }
}
