package com.zalsalin.railwifi.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.CustomChannelActivity;
import com.zalsalin.railwifi.activity.MovieDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A server-templated channel page shows its modules; a tapped film opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class CustomChannelTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void aFilmOfTheTemplatedPageOpens() throws Exception {
        CustomChannelActivity screen = Screens.start(CustomChannelActivity.class,
                Screens.intent(CustomChannelActivity.class, "intent_template_id", "1"));
        View film = Screens.withText(screen.getWindow().getDecorView(), "北方的山");
        View cell = film;
        while (!(cell.getParent() instanceof AdapterView) && !cell.hasOnClickListeners()) {
            cell = (View) cell.getParent();
        }
        if (cell.getParent() instanceof AdapterView) {
            AdapterView<?> grid = (AdapterView<?>) cell.getParent();
            Screens.tapItem(grid, grid.getPositionForView(cell));
        } else {
            cell.performClick();
        }
        Intent next = Screens.next(screen);
        assertEquals(MovieDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("m3", next.getStringExtra("mediaid"));
    }

    @Test
    public void aTapOnAPagedPageWithoutTheRewardPanelKeepsItOpen() throws Exception {
        CustomChannelActivity screen = Screens.start(CustomChannelActivity.class,
                Screens.intent(CustomChannelActivity.class, "intent_template_id", "2"));
        View page = screen.findViewById(R.id.sv_root);
        // a tap on the page below its modules
        float x = page.getWidth() / 2f;
        float y = page.getHeight() - 5f;
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Screens.run(500);
        assertFalse(screen.isFinishing());
    }
}
