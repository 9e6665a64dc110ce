package com.zalsalin.railwifi.content;

import static org.junit.Assert.assertTrue;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.activity.PlayYouActivityList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The funny pictures ("精彩图片", type 3) show their tags ("全部" first) and pictures; a tag shows its own. */
@RunWith(RobolectricTestRunner.class)
public class FunnyPictureTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void thePicturesShowWithTheirTags() throws Exception {
        PlayYouActivityList screen = Screens.start(PlayYouActivityList.class,
                Screens.intent(PlayYouActivityList.class).putExtra(PlayYouActivityList.EXTRA_TYPE_KEY, 3));
        String shown = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[精彩图片]") && shown.contains("[全部]") && shown.contains("[萌宠]") && shown.contains("[趣图0]"));

        Screens.withText(screen.getWindow().getDecorView(), "生活").performClick();
        Screens.run(1000);
        shown = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[趣图2]") && !shown.contains("[趣图0]"));
    }
}
