package com.zalsalin.railwifi.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.talbevan.data.domain.Article;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.OpenActManager;
import com.talbevan.ttcloud.sdk.view.activity.AlbumActivity;
import com.talbevan.ttcloud.sdk.view.activity.AlbumMapActivity;
import com.talbevan.ttcloud.sdk.view.activity.NewsDetailActivity;
import com.zalsalin.railwifi.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** An album lists its entries and is collected; an album with a map style opens its web map, whose pins open entries. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void anAlbumListsItsEntriesAndIsCollected() throws Exception {
        SdkSession.signIn("13700001801");
        AlbumActivity.startAlbumActivity(RuntimeEnvironment.getApplication(), "al1");
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, open).setup().get();
        assertEquals("外滩四季", SdkSession.idleFor(album, R.id.album_title, "外滩四季"));
        assertEquals("共3篇", ((TextView) album.findViewById(R.id.album_chapter)).getText().toString());
        RecyclerView entries = album.findViewById(R.id.album_item_list);
        for (int i = 0; i < 100 && entries.getChildCount() < 3; i++) {
            SdkSession.idle(1);
        }
        entries.getChildAt(0).performClick();
        Article entry = (Article) SdkSession.started(album, NewsDetailActivity.class).getSerializableExtra("extra_data");
        assertEquals("a1", entry.iid);

        album.clickCollect();
        for (int i = 0; i < 300 && !album.findViewById(R.id.iv_collect).isSelected(); i++) {
            SdkSession.idle(1);
        }
        assertTrue(album.findViewById(R.id.iv_collect).isSelected());
    }

    @Test
    public void anAlbumMapShowsTheWebMapAndItsPinsOpenEntries() throws Exception {
        SdkSession.signIn("13700001802");
        ActivityController<AlbumActivity> host = Robolectric.buildActivity(AlbumActivity.class,
                new Intent().putExtra("extra_mid", "al1")).setup();
        OpenActManager.get().gotoAlbumMap(host.get(), "al2", null);
        Intent intent = SdkSession.started(host.get(), AlbumMapActivity.class);
        AlbumMapActivity map = Robolectric.buildActivity(AlbumMapActivity.class, intent).setup().get();
        assertEquals("美食地图", ((TextView) map.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("已更新2章节", ((TextView) map.findViewById(R.id.tv_num_info)).getText().toString());
        String page = shadowOf((WebView) SdkSession.find(map.getWindow().getDecorView(), v -> v instanceof WebView)).getLastLoadedUrl();
        assertTrue(page, page.endsWith("/view/lkalbummap/lktrack.html?fp_id=al2&ver=4.6.4&plt=android"));

        map.new AndroidInterface().albumMapAction("a4");
        SdkSession.idle(2);
        Article entry = (Article) SdkSession.started(map, NewsDetailActivity.class).getSerializableExtra("extra_data");
        assertEquals("a4", entry.iid);

        // without the album the screen closes
        assertTrue(Robolectric.buildActivity(AlbumMapActivity.class).setup().get().isFinishing());
    }
}
