package com.zalsalin.railwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.zalsalin.railwifi.activity.BaseActivity;
import com.zalsalin.railwifi.activity.BookListActivity;
import com.zalsalin.railwifi.activity.MainActivity;
import com.zalsalin.railwifi.activity.MovieDetailActivity;
import com.zalsalin.railwifi.activity.MovieHomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The home tab fills from the backend (banners that open their content, the H5 strip, channel blocks with their
 * items); a block's "更多" and a module icon open their channel; scrolled to the end, the next page of blocks follows;
 * on a first start with no channels kept, the module icons show once the channel list arrives.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void homeShowsTheBannersAndTheChannelBlocks() throws Exception {
        BaseActivity.requestChannelList(); // as the launcher does: the module grid shows the channels kept
        SharedPreferences kept = RuntimeEnvironment.getApplication()
                .getSharedPreferences("init_modules", Context.MODE_PRIVATE);
        for (int i = 0; i < 300 && kept.getString("offtrainlist", "").isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 300 && !texts(main.getWindow().getDecorView()).contains("城市之光"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        String home = texts(main.getWindow().getDecorView());
        assertTrue(home, home.contains("|热播电影|更多|长江之歌|") && home.contains("|电视剧|更多|家在远方|"));
        assertTrue(home, home.contains("|首页|列车服务|本次列车|"));
        assertEquals(3, ((ViewPager) main.findViewById(R.id.vp_pager_banner)).getAdapter().getCount());
        main.findViewById(R.id.rl_item_view_pager).performClick(); // a guest, and the banner asks no login (is_login "0")
        assertEquals(MovieDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.tv_channel_reccom_more).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MovieHomeActivity.class.getName(), next.getComponent().getClassName());

        GridView modules = (GridView) main.findViewById(R.id.gv_modules);
        modules.performItemClick(null, 4, 0);
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(BookListActivity.class.getName(), next.getComponent().getClassName());

        assertTrue(home, !home.contains("|民谣|"));
        main.findViewById(R.id.msv_root).scrollTo(0, 100000);
        for (int i = 0; i < 300 && !texts(main.getWindow().getDecorView()).contains("|民谣|"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(texts(main.getWindow().getDecorView()).contains("|民谣|"));
    }

    @Test
    public void withNoChannelsKeptTheModulesFillOnceTheChannelListArrives() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get(); // first start: nothing kept
        BaseActivity.requestChannelList();
        for (int i = 0; i < 300 && main.findViewById(R.id.gv_modules) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_modules_root).getVisibility());
        GridView modules = (GridView) main.findViewById(R.id.gv_modules);
        modules.performItemClick(null, 4, 0);
        assertEquals(BookListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
