package com.zalsalin.railwifi.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zalsalin.railwifi.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import life.knowledge4.videotrimmer.event.SaveVideoEvent;
import life.knowledge4.videotrimmer.view.Tip60SVideoActivity;
import life.knowledge4.videotrimmer.view.TrimmerActivity;

/** The preview of a picked video hands it on to the trimmer, and closes when the trimmer has saved. */
@RunWith(RobolectricTestRunner.class)
public class VideoTrimPreviewTest {

    @Test
    public void okOpensTheTrimmerWithTheVideo() throws Exception {
        Tip60SVideoActivity preview = Screens.start(Tip60SVideoActivity.class,
                Screens.intent(Tip60SVideoActivity.class, "pic", "file:///sdcard/DCIM/trip.mp4"));
        preview.findViewById(R.id.picture_tv_ok).performClick();
        Intent next = Screens.next(preview);
        assertEquals(TrimmerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("file:///sdcard/DCIM/trip.mp4", next.getStringExtra("extra_path"));
        EventBus.getDefault().postSticky(new SaveVideoEvent());
        assertTrue(preview.isFinishing());
        EventBus.getDefault().removeAllStickyEvents();
    }
}
