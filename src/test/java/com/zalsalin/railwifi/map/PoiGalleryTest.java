package com.zalsalin.railwifi.map;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.activity.ChoicenessActivity;
import com.talbevan.ttcloud.sdk.view.activity.ImageViewPagerActivity;
import com.zalsalin.railwifi.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** A place's photo gallery lists the place's pictures; a tapped picture opens the pager at that picture. */
@RunWith(RobolectricTestRunner.class)
public class PoiGalleryTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void aTappedPictureOpensThePagerAtIt() throws Exception {
        Intent intent = new Intent().putExtra(ChoicenessActivity.EXTRA_POI_ID, "p1");
        ChoicenessActivity gallery = Robolectric.buildActivity(ChoicenessActivity.class, intent).setup().get();
        RecyclerView list = gallery.findViewById(R.id.recyclerView);
        for (int i = 0; i < 300 && list.getChildCount() < 2; i++) {
            SdkSession.idle(1);
        }
        list.getChildAt(1).performClick();
        Intent pager = SdkSession.started(gallery, ImageViewPagerActivity.class);
        assertEquals(1, pager.getIntExtra("position", -1));
        // the photos kept for this place
        String server = System.getProperty("railwifi.server");
        assertEquals(Arrays.asList(server + "/img/p1-1.jpg", server + "/img/p1-2.jpg"), pager.getStringArrayListExtra("mImageUrls"));

        ImageViewPagerActivity shown = Robolectric.buildActivity(ImageViewPagerActivity.class, pager).setup().get();
        assertEquals("2", SdkSession.idleFor(shown, R.id.tv_curr_num, "2"));
        assertEquals("2", ((TextView) shown.findViewById(R.id.tv_total_num)).getText().toString());
    }
}
