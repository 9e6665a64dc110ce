package com.zalsalin.railwifi.content;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.PicShowActivity2;
import com.zalsalin.railwifi.activity.PlayYouActivityList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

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

    /** A GIF picture (the stand-in names none, so one from a file) opened full size shows once it has come. */
    @Test
    public void aGifPictureShowsFullSize() throws Exception {
        File gif = File.createTempFile("funny", ".gif");
        gif.deleteOnExit();
        Files.copy(new File("stubs/server/placeholder.png").toPath(), gif.toPath(), StandardCopyOption.REPLACE_EXISTING);
        PicShowActivity2 show = Screens.start(PicShowActivity2.class, Screens.intent(PicShowActivity2.class,
                "intent_pic_url", "[{\"img_path\":\"file://" + gif.getPath() + "\",\"width\":\"48\",\"height\":\"16\"}]"));
        ImageView photo = (ImageView) show.findViewById(R.id.iv_photo);
        for (int i = 0; i < 20 && photo.getDrawable() == null; i++) {
            Screens.run(250);
        }
        assertNotNull("the GIF row shows no picture", photo.getDrawable());
    }
}
