package com.zalsalin.railwifi.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.OriginalMediaListViewActivity;
import com.zalsalin.railwifi.activity.VideoSpecialActivity;
import com.zalsalin.railwifi.activity.ZalsalinVideoPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A video special shows its description and plays its videos one after another; the original videos play from their list. */
@RunWith(RobolectricTestRunner.class)
public class VideoSpecialTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void aSpecialListsItsVideosAndAnOriginalVideoPlays() throws Exception {
        Screens.onWifi();
        VideoSpecialActivity special = Screens.start(VideoSpecialActivity.class,
                Screens.intent(VideoSpecialActivity.class, "mediaid", "vs1"));
        String shown = Screens.texts(special.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[跟着乘务员过一天。]") && shown.contains("[午间餐车]"));
        ListView videos = (ListView) special.findViewById(R.id.lv_video_special_list);
        assertEquals(3, videos.getAdapter().getCount());
        Screens.tapItem(videos, 0);
        Screens.tapItem(videos, 1); // the first video ends as the second starts
        assertEquals(1, videos.getCheckedItemPosition());

        OriginalMediaListViewActivity originals = Screens.start(OriginalMediaListViewActivity.class,
                Screens.intent(OriginalMediaListViewActivity.class));
        ((View) Screens.withText(originals.getWindow().getDecorView(), "北方的山").getParent().getParent()).performClick();
        Intent next = Screens.next(originals);
        assertEquals(ZalsalinVideoPlayer.class.getName(), next.getComponent().getClassName());
        assertEquals("m3", next.getStringExtra("object_id"));
    }
}
