package com.zalsalin.railwifi.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.AlbumDetailActivity;
import com.zalsalin.railwifi.activity.CollectionDetailActivity;
import com.zalsalin.railwifi.activity.MovieDetailActivity;
import com.zalsalin.railwifi.activity.PictureListShow;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A movie collection shows its films and plays the tapped one; a photo album shows its title, author and photos and opens the tapped one. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void aCollectionPlaysTheTappedFilmAndAnAlbumShows() throws Exception {
        CollectionDetailActivity collection = Screens.start(CollectionDetailActivity.class,
                Screens.intent(CollectionDetailActivity.class, "mediaid", "cl1"));
        String shown = Screens.texts(collection.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[长江之歌]") && shown.contains("[列车上的夜晚]") && shown.contains("[远方来信]"));
        ListView films = (ListView) collection.findViewById(R.id.lv_collection_list);
        films.getAdapter().getView(0, null, films).findViewById(R.id.iv_collection_play).performClick();
        Intent next = Screens.next(collection);
        assertEquals(MovieDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("m2", next.getStringExtra("mediaid"));

        AlbumDetailActivity album = Screens.start(AlbumDetailActivity.class,
                Screens.intent(AlbumDetailActivity.class, "mediaid", "ps1").putExtra("intent_page_type", 65));
        shown = Screens.texts(album.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[沿途风光]") && shown.contains("[摄影部]"));
        ListView items = (ListView) album.findViewById(R.id.lv_album_list);
        assertEquals(3, items.getAdapter().getCount());
        items.getAdapter().getView(0, null, items).findViewById(R.id.iv_album_pic).performClick();
        assertEquals(PictureListShow.class.getName(), Screens.next(album).getComponent().getClassName());
    }
}
