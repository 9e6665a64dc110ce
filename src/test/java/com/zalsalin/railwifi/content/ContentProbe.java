package com.zalsalin.railwifi.content;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsalin.railwifi.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Scratch probe (to delete): starts each screen and prints what comes back. */
@RunWith(RobolectricTestRunner.class)
public class ContentProbe {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void probe() throws Exception {
        String only = System.getProperty("probe", "");
        String[][] screens = {
            {"activity.WholeChannelActivity"},
            {"activity.CommHtmlActivity", "key_url", "http://example.com/a.html", "key_title", "T"},
            {"activity.MovieDetailActivity", "mediaid", "m1"},
            {"activity.MovieHomeActivity"},
            {"activity.CollectionDetailActivity", "mediaid", "cl1"},
            {"activity.AlbumDetailActivity", "mediaid", "cl1"},
            {"activity.VideoSpecialActivity", "mediaid", "cl1"},
            {"activity.OriginalMediaListViewActivity"},
            {"activity.DaShangDialogActivity"},
            {"activity.TvMainListActivity"},
            {"activity.TvAllListActivity"},
            {"activity.TvDetailsActivity", "mediaid", "t1"},
            {"activity.VarietyMainActivity"},
            {"activity.VarietyListActivity", "mediaid", "1", "key_first_title", "真人秀"},
            {"activity.VarietyAllListActivity"},
            {"activity.VarietyDetailsActivity", "mediaid", "v1", "#variety_type", "0"},
            {"activity.ListenMusicActivity"},
            {"activity.AlbumListActivity"},
            {"activity.SingleSongActivity"},
            {"activity.SongsAlbumDetailActivity", "mediaid", "a1"},
            {"activity.MusicPlayActivity"},
            {"activity.PlayYouActivityList", "#type", "1"},
            {"activity.PlayYouActivityList", "#type", "2"},
            {"activity.PlayYouActivityList", "#type", "3"},
            {"activity.MusicHallDetailActivity", "mediaid", "j1"},
            {"activity.BookListActivity"},
            {"activity.BookDetailActivity", "mediaid", "b1"},
            {"activity.CityIntroduceActivity"},
            {"activity.RailServiceActivity"},
            {"activity.RailTravelActivity"},
            {"activity.ViewingRecordActivity"},
            {"activity.DownloadManageActivity"},
            {"activity.CustomChannelActivity", "intent_template_id", "22"},
            {"life.knowledge4.videotrimmer.view.Tip60SVideoActivity", "pic", "file:///sdcard/a.mp4"},
            {"life.knowledge4.videotrimmer.view.TrimmerActivity", "extra_path", "file:///sdcard/a.mp4"},
            {"fragment.SpecailAreaFragment"},
            {"fragment.CityCircleFragment"},
            {"fragment.ReactNativieFragment"},
            {"fragment.MovieSpecialFragment"},
            {"fragment.MovieDiscoverFragment"},
            {"fragment.MovieTipsFragment"},
        };
        final Thread main = Thread.currentThread();
        final long[] started = {System.currentTimeMillis()};
        Thread dog = new Thread() {
            public void run() {
                while (true) {
                    try { Thread.sleep(1000); } catch (InterruptedException e) { return; }
                    if (System.currentTimeMillis() - started[0] > 40000) {
                        System.out.println("HANG");
                        for (StackTraceElement e : main.getStackTrace()) {
                            String t = e.toString();
                            if (t.contains("zalsalin") || t.contains("knowledge4") || t.contains("stubs")) System.out.println("   at " + t);
                        }
                        System.out.flush();
                        Runtime.getRuntime().halt(3);
                    }
                }
            }
        };
        dog.setDaemon(true);
        dog.start();
        String skip = System.getProperty("probe.skip", "");
        for (String[] s : screens) {
            started[0] = System.currentTimeMillis();
            if (!skip.isEmpty() && java.util.Arrays.asList(skip.split(",")).contains(s[0].substring(s[0].lastIndexOf('.') + 1))) continue;
            String name = s[0].startsWith("life") ? s[0] : "com.zalsalin.railwifi." + s[0];
            if (!only.isEmpty() && !name.contains(only)) continue;
            System.out.println("=== " + name);
            try {
                Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
                for (int i = 1; i + 1 < s.length; i += 2) {
                    if (s[i].equals("#type")) intent.putExtra("joke_main", Integer.parseInt(s[i + 1]));
                    else if (s[i].startsWith("#")) intent.putExtra(s[i].substring(1), Integer.parseInt(s[i + 1]));
                    else intent.putExtra(s[i], s[i + 1]);
                }
                Activity a;
                if (name.contains(".fragment.")) {
                    a = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
                    ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().beginTransaction()
                            .add(android.R.id.content, (android.support.v4.app.Fragment) Class.forName(name).newInstance()).commitNow();
                } else {
                    a = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
                }
                for (int i = 0; i < 20; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(20);
                }
                StringBuilder sb = new StringBuilder();
                texts(a.getWindow().getDecorView(), sb);
                System.out.println("TEXTS: " + (sb.length() > 600 ? sb.substring(0, 600) : sb));
                Intent next = shadowOf(a).getNextStartedActivity();
                System.out.println("NEXT: " + next + " finishing=" + a.isFinishing());
            } catch (Throwable e) {
                System.out.println("FAIL: " + e);
                Throwable c = e;
                while (c.getCause() != null) c = c.getCause();
                if (c != e) System.out.println("CAUSE: " + c);
                StackTraceElement[] st = c.getStackTrace();
                for (int i = 0; i < Math.min(8, st.length); i++) System.out.println("   at " + st[i]);
            }
        }
    }

    static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof android.widget.AdapterView && ((android.widget.AdapterView) v).getAdapter() != null) sb.append("{list ").append(((android.widget.AdapterView) v).getAdapter().getCount()).append(" h=").append(v.getHeight()).append("}");
        if (v instanceof android.support.v7.widget.RecyclerView && ((android.support.v7.widget.RecyclerView) v).getAdapter() != null) sb.append("{rv ").append(((android.support.v7.widget.RecyclerView) v).getAdapter().getItemCount()).append("}");
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append('[').append(((TextView) v).getText()).append(']');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
    }
}
